package com.ralbenia.ad.sdk;

import android.content.Context;

/**
 * The application context, kept for the whole process.
 */
public final class AppContext {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context appContext) {
		context = appContext;
	}
}
