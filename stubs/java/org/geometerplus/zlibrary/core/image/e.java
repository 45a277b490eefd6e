// Stand-in for the reader engine's loadable image (org.geometerplus.*): an image entry of a zip file.
package org.geometerplus.zlibrary.core.image;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

public class e implements ZLImage {
	private final File zip;
	private final String entry;
	private byte[] data;

	public e(File zip, String entry) {
		this.zip = zip;
		this.entry = entry;
	}

	public boolean h() {
		return data != null;
	}

	public void e() {
		try (ZipFile file = new ZipFile(zip); InputStream in = file.getInputStream(file.getEntry(entry))) {
			data = in.readAllBytes();
		} catch (IOException ex) {
			data = null;
		}
	}

	/**
	 * The loaded bytes, or null before e() or when loading failed.
	 */
	public byte[] data() {
		return data;
	}
}
