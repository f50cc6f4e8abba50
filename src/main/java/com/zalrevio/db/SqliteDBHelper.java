/*
 * Opens the SQLite database weather.db at schema version 1 and creates its three tables on first
 * open. Each table is keyed by an integer _id and carries an areaId column for matching rows
 * across tables.
 */
package com.zalrevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDBHelper extends SQLiteOpenHelper {

	public SqliteDBHelper(Context context) {
		super(context, "weather.db", null, 1);
	}

	//存放 所有城市的
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table citys (_id integer primary key not null, areaId integer, pinyin text, py text, areaName text, cityName text, provinceName text)");
		db.execSQL("create table menu_citys (_id integer primary key not null, areaId integer, areaName text, isLocation text)");
		db.execSQL("create table weather_data (_id integer primary key not null, areaId integer, weatherData text)");
	}

	/**
	 * Upgrade does nothing, so raising the version passed to super would keep the existing tables
	 * and data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
