// Stand-in for the reader engine's book record (org.geometerplus.*), which is not to be had here.
package org.geometerplus.fbreader.library;

public class Book {
	public final BookFile File;
	private final long id;

	Book(long id, String path) {
		this.id = id;
		this.File = new BookFile(path);
	}

	/**
	 * The file name without its extension.
	 */
	public String getTitle() {
		String name = File.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public long f() {
		return id;
	}
}
