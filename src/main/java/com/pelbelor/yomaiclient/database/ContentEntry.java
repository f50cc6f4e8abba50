/*
 * Column names and SQL for the t_user table, which SQLiteHelper creates and drops.
 * SQL_CREATE_TABLE expands to "create table t_user ( _id INTEGER PRIMARY KEY autoincrement, userid
 * text,username text,score INTEGER );".
 */
package com.pelbelor.yomaiclient.database;

import android.provider.BaseColumns;

/**
 * userid is a text column, so DEFAULT_ORDER compares it as strings and places "10" before "9".
 */
public class ContentEntry {

	/** 表名 */
	public static final String	TABLE_NAME			= "t_user";

	/** _id列名 */
	public static final String	COLUMN_ID			= BaseColumns._ID;

	/** 用户ID */
	public static final String	USER_ID			= "userid";

	/** 用户名 */
	public static final String	USER_NAME		= "username";

	/** 积分 */
	public static final String	SCORES	= "score";

	/** 默认排序为userid升序 */
	public static final String	DEFAULT_ORDER	= USER_ID + " asc ";

	/** 创建表的SQL语句 */
	public static final String	SQL_CREATE_TABLE	= "create table " + TABLE_NAME + " ( "				+ COLUMN_ID + " INTEGER PRIMARY KEY autoincrement, " + USER_ID + " text," + USER_NAME + " text," + SCORES + " INTEGER );";

	/** 删除表的SQL语句 */
	public static final String	SQL_DELETE_TABLE	= "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

	/** _id列、userid列、username列和score列的字段列表 */
	public static final String[] PROJECTION = new String[] {

	COLUMN_ID, USER_ID, USER_NAME , SCORES

	};

}
