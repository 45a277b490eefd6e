package com.ralbenia.ad.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The ad cache: stored replies in the ad table, and their resources under the app's cache folder.
 */
public final class AdDatabase {
	private static AdDatabase instance;
	private final Context context;
	private final AdDatabaseHelper helper;

	private AdDatabase(Context context) {
		this.context = context;
		helper = new AdDatabaseHelper(context);
	}

	public static synchronized AdDatabase getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new AdDatabase(appContext);
		}
		return instance;
	}

	/**
	 * The oldest cached ad as {its stored text, its row id}, or null when none is cached.
	 */
	public synchronized String[] getAdIds() {
		try (Cursor cursor = helper.getReadableDatabase().query("ad", new String[] { "ad", "_id" }, null, null,
				null, null, "created, _id", "1")) {
			return cursor.moveToFirst() ? new String[] { cursor.getString(0), cursor.getString(1) } : null;
		}
	}

	public synchronized long insert(ContentValues values) {
		long now = System.currentTimeMillis();
		values.put("created", now);
		values.put("modified", now);
		return helper.getWritableDatabase().insert("ad", null, values);
	}

	public synchronized void delete(String table, String where) {
		helper.getWritableDatabase().delete(table, where, null);
	}

	/**
	 * The local path of url's resource for the ad adKey, downloaded unless reuse finds it there
	 * already; null when it can't be had.
	 */
	public static String cacheResource(Context context, String url, String adKey, boolean reuse) {
		File file = new File(new File(context.getCacheDir(), "ad" + File.separator + adKey),
				Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
		if (reuse && file.isFile()) {
			return file.getAbsolutePath();
		}
		byte[] data = AdHttpClient.download(url);
		if (data == null) {
			return null;
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			return null;
		}
		return file.getAbsolutePath();
	}
}
