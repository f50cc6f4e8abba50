/*
 * Opens the userinfo database at version 5 and creates the four tables whose SQL is defined in the
 * Entry classes. Insert, query, update, delete and raw SQL calls each open the database and store
 * the handle in the db field. Because db is reassigned on every call, closeDatabase closes
 * whichever handle was obtained last. Cursors returned by query must be finished before
 * closeDatabase runs.
 */
package com.pelbelor.yomaiclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @说明：用户信息数据库操作辅助类
 * 写操作不关闭数据库，以免关掉query返回的游标；用完后调用close()
 */
public class SQLiteHelper extends SQLiteOpenHelper {

 // 数据库文件名
 private static final String DATABASE_NAME = "userinfo";

 // 数据库版本
 private static final int DATABASE_VERSION = 5;

 // 数据库管理对象
 private SQLiteDatabase db = null;

 public SQLiteHelper(Context context) {
  super(context, DATABASE_NAME, null, DATABASE_VERSION);
 }

 @Override
 public void onCreate(SQLiteDatabase db) {
  db.execSQL(ContentEntry.SQL_CREATE_TABLE);
  db.execSQL(WebhistoryEntry.SQL_CREATE_TABLE);
  db.execSQL(WebStoreEntry.SQL_CREATE_TABLE);
  db.execSQL(SearchhistoryEntry.SQL_CREATE_TABLE);

 }

 /**
  * Any version change drops all four tables, losing their rows, and then rebuilds them through
  * onCreate; IF EXISTS lets each drop pass when a table is missing.
  */
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  db.execSQL(ContentEntry.SQL_DELETE_TABLE);
  db.execSQL(WebhistoryEntry.SQL_DELETE_TABLE);
  db.execSQL(WebStoreEntry.SQL_DELETE_TABLE);
  db.execSQL(SearchhistoryEntry.SQL_DELETE_TABLE);
  onCreate(db);
 }

 /**
  * 插入数据
  * 
  * @param table_name
  *            表名
  * @param cv
  *            内容
  * @return 插入id值
  */
 public long insert(String table_name, ContentValues cv) {
  db = this.getWritableDatabase();
  // The returned row id is -1 when the insert fails, as SQLiteDatabase.insert reports.
  long rowid = db.insert(table_name, null, cv);
  return rowid;
 }

 /**
  * 查询数据
  * 
  * @param table_name
  *            表名
  * @param projection
  *            字段列表
  * @param selection
  *            条件
  * @param selectionArgs
  *            参数
  * @param sortOrder
  *            排序依据
  * @return Cursor对象
  */
 public Cursor query(String table_name, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
  db = this.getReadableDatabase();

  // The cursor is returned open, and the caller owns it.
  Cursor c = db.query(table_name, projection, selection, selectionArgs, null, null, sortOrder);

  return c;
 }

 /**
  * 删除数据
  * 
  * @param table_name
  *            表名
  * @param where
  *            条件表达式
  * @param whereArgs
  *            参数
  */
 public void delete(String table_name, String where, String[] whereArgs) {
  db = this.getWritableDatabase();

  // The count of deleted rows is discarded, so callers cannot tell whether anything matched.
  db.delete(table_name, where, whereArgs);
 }

 /**
  * 更新数据
  * 
  * @param table_name
  *            表名
  * @param where
  *            条件表达式
  * @param whereArgs
  *            参数
  * @param cv
  *            内容
  * @return 成功返回true 失败返回false
  */
 public boolean update(String table_name, String where, String[] whereArgs, ContentValues cv) {
  boolean ret = false;
  int rows = 0;

  db = this.getWritableDatabase();
  rows = db.update(table_name, cv, where, whereArgs);

  // Returns true only when at least one row changed; a where clause that matches no rows gives
  // false.
  if (rows > 0)
   ret = true;
  return ret;
 }

 /**
  * 执行SQL语句
  * 
  * @throws SQLException
  */
 public void execSQL(String sql) throws SQLException {
  db = this.getWritableDatabase();
  db.execSQL(sql);
 }

 /**
  * 数据库关闭
  */
 public void closeDatabase() {
  if (db != null) {
   db.close();
   db = null;
  }
 }
}
