/*
 * Defines the SQLite schema: an ad table for stored response text and an ad_click table of counts
 * per ad space, ad id and date.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdDatabaseHelper extends SQLiteOpenHelper {
	public AdDatabaseHelper(Context context) {
		// Raising the version from 2 makes SQLiteOpenHelper call onUpgrade on existing installs.
		super(context, "allyes_db.db", null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ad (_id INTEGER PRIMARY KEY,ad TEXT,created INTEGER,modified INTEGER);");

		db.execSQL("CREATE TABLE ad_click (_id INTEGER PRIMARY KEY,adspaceid TEXT,adid TEXT,count INTEGER,date TEXT,created INTEGER,modified INTEGER);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AdLog.warn("DatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		// Every version change drops both tables, losing all cached ads and click counts.
		db.execSQL("DROP TABLE IF EXISTS ad");
		db.execSQL("DROP TABLE IF EXISTS ad_click");
		onCreate(db);
	}
}
