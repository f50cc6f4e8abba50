/*
 * Column names and SQL for the t_searchhistory table, which SQLiteHelper creates and drops along
 * with the other tables. WEB_ID names the searchid column and WEB_NAME names the searchname
 * column.
 */
package com.pelbelor.yomaiclient.database;

import android.provider.BaseColumns;

/**
 * searchid is text, so DEFAULT_ORDER sorts it as strings.
 */
public class SearchhistoryEntry {
 // 表名
 public static final String TABLE_NAME = "t_searchhistory";

 // _id列名
 public static final String COLUMN_ID = BaseColumns._ID;

 // 搜索记录ID
 public static final String WEB_ID = "searchid";

 // 搜索内容
 public static final String WEB_NAME = "searchname";


 // 默认排序为searchid升序
 public static final String DEFAULT_ORDER = WEB_ID + " asc ";

 // 创建表的SQL语句
 public static final String SQL_CREATE_TABLE = "create table " + TABLE_NAME + " ( " + COLUMN_ID + " INTEGER PRIMARY KEY autoincrement, " + WEB_ID + " text," + WEB_NAME + " text );";

 // 删除表的SQL语句
 public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

 // _id列、searchid列和searchname列的字段列表
 public static final String[] PROJECTION = new String[] {

 COLUMN_ID, WEB_ID, WEB_NAME 

 };

}
