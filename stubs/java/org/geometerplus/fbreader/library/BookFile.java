// Stand-in for the reader engine's book file (org.geometerplus.*): here always a plain file on disk.
package org.geometerplus.fbreader.library;

import java.io.File;

public class BookFile extends File {
	BookFile(String path) {
		super(path);
	}

	/**
	 * The physical file that holds the book.
	 */
	public BookFile c() {
		return this;
	}

	public boolean k() {
		return delete();
	}
}
