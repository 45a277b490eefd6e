// Stand-in for the reader engine's Android image manager (org.geometerplus.*).
package org.geometerplus.zlibrary.ui.android.b;

import org.geometerplus.zlibrary.core.image.ZLImage;
import org.geometerplus.zlibrary.core.image.e;

public class g {
	private static final g instance = new g();

	public static g a() {
		return instance;
	}

	/**
	 * The image's data, or null when it holds none.
	 */
	public b b(ZLImage image) {
		byte[] data = image instanceof e ? ((e) image).data() : null;
		return data != null ? new b(data) : null;
	}
}
