// Stand-in for the reader engine's Android image data (org.geometerplus.*): encoded image bytes.
package org.geometerplus.zlibrary.ui.android.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class b {
	private final byte[] data;

	b(byte[] data) {
		this.data = data;
	}

	/**
	 * The image scaled down to fit in width by height, keeping its shape; null when it does not
	 * decode.
	 */
	public Bitmap a(int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height))
			return bitmap;
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}
}
