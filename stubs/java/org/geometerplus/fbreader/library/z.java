// Stand-in for the reader engine's library helpers (org.geometerplus.*): its text resource and book
// covers.
package org.geometerplus.fbreader.library;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.geometerplus.zlibrary.core.g.b;
import org.geometerplus.zlibrary.core.image.ZLImage;
import org.geometerplus.zlibrary.core.image.e;

public class z {
	public static b a() {
		return b.b("library");
	}

	/**
	 * A zip book (.epub, .zip) gives its first image entry named like cover; any other book gives
	 * null.
	 */
	public static ZLImage a(Book book) {
		String path = book.File.getPath().toLowerCase();
		if (!path.endsWith(".epub") && !path.endsWith(".zip"))
			return null;
		try (ZipFile zip = new ZipFile(book.File)) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				String name = entries.nextElement().getName();
				String lower = name.toLowerCase();
				if (lower.contains("cover") && (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")))
					return new e(book.File, name);
			}
		} catch (IOException ex) {
			// Not a readable zip: no cover.
		}
		return null;
	}
}
