package com.ralbenia.ad.sdk;

import android.content.Context;

/**
 * The banner's size in pixels: 320 by 50 density-independent pixels on the device's screen.
 */
public final class AdSettings {
	private final int width;
	private final int height;

	private AdSettings(float density) {
		width = (int) (320 * density);
		height = (int) (50 * density);
	}

	public static AdSettings getInstance(Context context) {
		return new AdSettings(context.getResources().getDisplayMetrics().density);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
