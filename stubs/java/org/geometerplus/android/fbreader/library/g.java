// Stand-in for the reader engine's Android library (org.geometerplus.*): the library stored under
// the app's files folder.
package org.geometerplus.android.fbreader.library;

import android.content.Context;

import java.io.File;

import org.geometerplus.fbreader.library.k;

public class g extends k {
	private static g instance;

	public g(Context context, String name) {
		super(new File(context.getApplicationContext().getFilesDir(), name + ".library"));
		instance = this;
	}

	/**
	 * The library made last, or null before one is made.
	 */
	public static g f() {
		return instance;
	}
}
