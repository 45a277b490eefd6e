/*
 * Accepts visible directories and files whose last extension is in the list, compared without
 * regard to case.
 */
package com.jx.android.filter;

import java.io.File;
import java.io.FileFilter;

public class BookFileFilter implements FileFilter {
	static String[] extensions = new String[] {".txt",".ini",".lrc",".xml",".log",".epub",".pdf",
		".doc",".docx",".umd",".fb2",".html",".zip",".chm",".mobi",".pdb",".prc",".htm",".oebzip",".opf",".djvu",".djv"};
	/**
	 * Hidden directories are not accepted outright but checked like files. The extension runs from
	 * the last dot: "a.b.TXT" gives ".TXT", which is accepted, while "x.tar.gz" gives ".gz", which
	 * is rejected.
	 */
	public boolean accept(File file) {
		String name;
		if (!file.isDirectory() || file.isHidden()){
			name = file.getName();
		}else {
			return true;
		}
		// 跳过隐藏文件
		if (name.startsWith("."))
			return false;

		// 跳过没有扩展名的文件
		if (!name.contains("."))
			return false;

		String ext = name.substring(name.lastIndexOf('.'));
		for (String e : extensions) {
			if (e.equalsIgnoreCase(ext)) {
				return true;
			}
		}

		return false;
	}
}
