/*
 * Orders directories before files and otherwise by name ignoring case, e.g. folder Zeta, then
 * a.txt, then B.epub.
 */
package com.jx.android.activity;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
	final BookStoreActivity activity;
	FileNameComparator(BookStoreActivity bookstoreActivity) {
		activity = bookstoreActivity;
	}
	public int compareFiles(File file1, File file2){
		if (file1.isDirectory() && file2.isFile())
			return -1;
		else if (file1.isFile() && file2.isDirectory())
			return 1;
		else
			return file1.getName().compareToIgnoreCase(file2.getName());
	}
	public int compare(Object arg0, Object arg1) {
		return compareFiles((File)arg0, (File)arg1);
	}
}
