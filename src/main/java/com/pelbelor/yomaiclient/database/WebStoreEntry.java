/*
 * Column names and SQL for the t_webstore table, which SQLiteHelper creates and drops. Its columns
 * match WebhistoryEntry exactly, so rows in the two tables differ only in which table holds them.
 */
package com.pelbelor.yomaiclient.database;

import android.provider.BaseColumns;

public class WebStoreEntry {
 // 表名
 public static final String TABLE_NAME = "t_webstore";

 // _id列名
 public static final String COLUMN_ID = BaseColumns._ID;

 // 网页ID
 public static final String WEB_ID = "webid";

 // 网页名称
 public static final String WEB_NAME = "name";

 /**
  * url and time are both stored as text, so time values compare as strings in any ordering.
  */
 public static final String WEB_URL = "url";
 
 public static final String WEB_TIME = "time";

 // 默认排序为webid升序
 public static final String DEFAULT_ORDER = WEB_ID + " asc ";

 // 创建表的SQL语句
 public static final String SQL_CREATE_TABLE = "create table " + TABLE_NAME + " ( " + COLUMN_ID + " INTEGER PRIMARY KEY autoincrement, " + WEB_ID + " text," + WEB_NAME + " text," + WEB_URL + " text," + WEB_TIME + " text );";

 // 删除表的SQL语句
 public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

 // 全部列的字段列表
 public static final String[] PROJECTION = new String[] {

 COLUMN_ID, WEB_ID, WEB_NAME, WEB_URL, WEB_TIME

 };

}
