/*
 * SQLite helper for the SDK's "priroren.db" at schema version 1, with one table, t_ad, recording
 * ad downloads.
 */
package com.priroren.android.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**广告下载记录**/
class AdDatabaseHelper extends SQLiteOpenHelper {
	AdDatabaseHelper(Context context) {
		super(context, "priroren.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, which happens on the first
		// getWritableDatabase call.
		db.execSQL("CREATE TABLE t_ad (_id INTEGER PRIMARY KEY AUTOINCREMENT, cmsID TEXT, ActivityID TEXT, showtime INT, pkgname TEXT, adtype INT, state TEXT, softwareName TEXT, notifyid INT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 if the insert fails.
		return getWritableDatabase().insert(table, null, values);
	}
}
