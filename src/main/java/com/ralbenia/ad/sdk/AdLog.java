/*
 * Serves two roles: a singly linked node that pairs a Bitmap with a position, and static log
 * helpers that check Log.isLoggable against the caller's tag but always write under one fixed tag.
 */
package com.ralbenia.ad.sdk;

import android.graphics.Bitmap;
import android.util.Log;

public final class AdLog {
	public Bitmap bitmap;
	public int position;
	public AdLog next;

	public AdLog() {
		this.next = null;
	}

	public AdLog(Bitmap bitmap, int position) {
		this.next = null;
		this.bitmap = bitmap;
		this.position = position;
	}

	public static void debug(String tag, String message) {
		if (isLoggable(tag, 3)) {
			Log.d("Acme-Ad", message);
		}
	}

	public static void error(String tag, String message, Throwable e) {
		if (isLoggable(tag, 6)) {
			Log.e("Acme-Ad", message, e);
		}
	}

	/**
	 * Levels 3 to 6 are Log's DEBUG to ERROR; any level below VERBOSE is refused before Log is
	 * asked.
	 */
	private static boolean isLoggable(String tag, int level) {
		if (level < 2) {
			return false;
		}
		return Log.isLoggable(tag, level);
	}

	public static void error(String tag, String message) {
		if (isLoggable(tag, 6)) {
			Log.e("Acme-Ad", message);
		}
	}

	public static void info(String tag, String message) {
		if (isLoggable(tag, 4)) {
			Log.i("Acme-Ad", message);
		}
	}

	public static void warn(String tag, String message) {
		if (isLoggable(tag, 5)) {
			Log.w("Acme-Ad", message);
		}
	}
}
