/*
 * Small static helpers: random numbers drawn from one shared Random, the external storage root
 * path, and a random pick among ten stock cover drawables.
 */
package com.jx.android.util;

import android.os.Environment;

import com.jx.android.R;

import java.io.File;
import java.util.Random;

public class AppUtil {
	static Random random = new Random();

	/**
	 * Returns a value from 0 to max - 1. max must be positive, or nextInt throws
	 * IllegalArgumentException.
	 */
	public static int randomInt(int max) {
		return random.nextInt(max);
	}

	/**
	 * Returns null when external storage is not mounted, so callers must handle having no path.
	 */
	public static String getSdCardPath() {
		String path = null;

		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			path = null;
		else {
			File sdCardDir = android.os.Environment.getExternalStorageDirectory();
			path = sdCardDir.getAbsolutePath();
		}
		return path;
	}

	public static int randomCover() {
		int result = R.drawable.cover_01;
		// Values run 1..10, one for each cover.
		int randomInt = randomInt(10) + 1;
		// For example, randomInt(10) giving 4 yields 5 and cover_05. The cover_01 set above is
		// kept only if no case matches.
		switch (randomInt) {
		case 1:
			result = R.drawable.cover_01;
			break;
		case 2:
			result = R.drawable.cover_02;
			break;
		case 3:
			result = R.drawable.cover_03;
			break;
		case 4:
			result = R.drawable.cover_04;
			break;
		case 5:
			result = R.drawable.cover_05;
			break;
		case 6:
			result = R.drawable.cover_06;
			break;
		case 7:
			result = R.drawable.cover_07;
			break;
		case 8:
			result = R.drawable.cover_08;
			break;
		case 9:
			result = R.drawable.cover_09;
			break;
		case 10:
			result = R.drawable.cover_10;
			break;
		}
		return result;
	}
}
