/*
 * Static helpers that read and write a local SQLite database through SqliteDBHelper, using three
 * tables. citys is the reference list of areas with their city, province and spelling columns;
 * menu_citys is the user's own list of areas, where isLocation = 'yes' marks the location entry;
 * weather_data caches one weather text per areaId. Most methods open their own helper and
 * database, run one query or statement, then close cursor, database and helper in a finally block,
 * printing or dropping any exception and returning an empty, null, false or zero result.
 * saveLocationCity and addAreaToMenuCityList add rows to menu_citys only when the areaId is
 * absent, and getAllUserAddCitys, deleteCity and getAllUserAddAreas move the 'yes' row to the
 * front of their results. saveWeatherDataByAreaId wraps the text in CDATA markers and
 * getWeatherDataByAreaId strips them again.
 */
package com.zalrevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrevio.classes.Area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and no fields, so callers need no instance, and nothing is shared
 * between calls except the database file itself.
 */
public class DbUtils {
    
    /**
     * 添加一条区县信息
     * @param sqliteDb
     * @param area
     * @param context
     */
    public static void addArea(SQLiteDatabase sqliteDb, Area area, Context context) {
    	// Uses the caller's open database and never closes it, so many calls can run on one
    	// connection, for example inside a transaction the caller controls.
    	try {
			ContentValues values = new ContentValues();
			values.put("areaId", area.getAreaId());
			values.put("pinyin", area.getPinyin());
			// The value from getShouzimu goes into the py column; searchAreas and
			// getDistrictInProvienceAndCity read py back into setShouzimu.
			values.put("py", area.getShouzimu());
			values.put("areaName", area.getAreaName());
			values.put("cityName", area.getCityName());
			values.put("provinceName", area.getProvinceName());
			// insert returns -1 on failure instead of throwing, and that return value is not
			// checked here, so only exceptions reach the catch below.
			sqliteDb.insert("citys", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
    
	public static int saveDataToDB(String str) { 
		return 0;
	}
	
	/**
	 * 判断是否保存着初始化数据
	 * @param context
	 * @return
	 */
	public static boolean isDataInDB(Context context) {
		boolean isIn = false;
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			// Looks for one fixed areaId in citys; the initial data counts as present only if that
			// row exists, so a table holding other rows but not this one still gives false.
			cursor = db.rawQuery("select areaName from citys where areaId = 54511", null);
			if (cursor.getCount() > 0) {
				isIn = true;
			}
		} catch (Exception e) {
			// The exception is discarded and isIn stays false, the same answer an empty table
			// gives.
			e.toString();
		} finally {
			// Cleanup in this method and most others runs cursor, then database, then helper; any
			// exception it raises, including one from a reference an earlier failure left null,
			// stays inside this inner catch.
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e2) {
			}
		}
		return isIn;
	}
	
	
	/**
	 * 获得所有一级地区
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getAllProvince(Context context) {
		ArrayList<String> provinceList = new ArrayList<String>();
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			// DISTINCT folds the many area rows of each province into one name; without ORDER BY
			// the order is whatever SQLite returns.
			cursor = db.rawQuery("select DISTINCT provinceName from citys", null);
			while (cursor.moveToNext()) {
				provinceList.add(cursor.getString(cursor.getColumnIndex("provinceName")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		
		return provinceList;
	}
	
	
	/**
	 * Returns the areaId of every menu_citys row as a string in table order, duplicates included,
	 * or an empty list when the query fails.
	 */
	public static ArrayList<String> getAllUserAddCityId(Context context) {
		ArrayList<String> areaIdNameList = new ArrayList<String>();
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery("select areaId from menu_citys;", null);
			while (cursor.moveToNext()) {
				areaIdNameList.add(cursor.getString(cursor.getColumnIndex("areaId")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return areaIdNameList ;
	}
	
	
	
	
	/**
	 * 获得某省下所有地级市城市名
	 * @return
	 */
	public static ArrayList<String> getCitysInProvince(String provinceName, Context context) {
		ArrayList<String> cityList = new ArrayList<String>();
		// DISTINCT is needed because citys repeats the city name once for every area row under it.
		String sql = "select DISTINCT cityName from citys where provinceName=?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			// The province is bound as a parameter, so names containing quotes need no escaping.
			cursor = db.rawQuery(sql, new String[] { provinceName });
			while (cursor.moveToNext()) {
				cityList.add(cursor.getString(cursor.getColumnIndex("cityName")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cityList;
	}
	
	
	/**
	 * 修复关于定位坐标修改错误的
	 * @param areaId
	 * @param context
	 */
	public static  void repairLocationIndicator(String areaId, Context context) {
		// Sets the flag on every row with this areaId but clears no other row, so afterwards
		// several rows can carry 'yes', and getLocationAreaId returns the first the cursor yields.
		String sql = "update menu_citys set isLocation = 'yes' where areaId = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getWritableDatabase();
			db.execSQL(sql, new Object[] { areaId });
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 获得某城市下所有地区的名称及其id
	 * @param nameList
	 * @param cityName
	 * @param context
	 * @return
	 */
	public static HashMap<String, String> getAreaNameANdIdInCity(ArrayList<String> nameList, String cityName, Context context) {
	    // nameList is an output parameter: it is emptied first, then filled with area names in
	    // cursor order, in step with the returned map.
	    nameList.clear();
		HashMap<String, String> areaMap = new HashMap<String, String>();
		String sql = "select distinct  areaName,areaId from citys where cityName=?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { cityName }); 
			while (cursor.moveToNext()) {
				String areaName = cursor.getString(cursor.getColumnIndex("areaName"));
				nameList.add(areaName);
				String areaId = cursor.getString(cursor.getColumnIndex("areaId"));
				// Keys join area and city with an underscore, e.g. area "X" in city "Y" gives
				// "X_Y"; two ids sharing one name in a city overwrite each other here, while
				// nameList still gets both names.
				areaMap.put(areaName + "_" + cityName, areaId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return areaMap;
	}
	
	
	
	
	/**
	 * 获取某一普通地级市下的所有区县名称
	 * @param cityName
	 * @return
	 */
	public static ArrayList<String> getAreaInCity(String cityName, Context context) {
		ArrayList<String> areaList =  new ArrayList<String>();
		// Same query shape as getAreaNameANdIdInCity but returns names only and leaves any caller
		// list alone; an empty list means no match or a failed query.
		String sql = "select DISTINCT areaName from citys where cityName=?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { cityName });
			while (cursor.moveToNext()) {
				areaList.add(cursor.getString(cursor.getColumnIndex("areaName")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaList;
	}
	
	
	/**
	 * 添加一条区县信息
	 * @param area
	 */
	public static void addAnArea(Area area, Context context) {
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("areaName", area.getAreaName());
			values.put("areaId", area.getAreaId());
			// Unlike addAreaToMenuCityList this inserts without checking for an existing areaId
			// and without an isLocation value, so repeated calls add repeated rows.
			db.insert("menu_citys", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static ArrayList<HashMap<String, String>> deleteCity(int id, Context context) {
		// id is an int, so the concatenated statement always carries a plain numeric literal.
		String sql = "delete from menu_citys where _id = " + id + ";";
		ArrayList<HashMap<String, String>> areaList = new ArrayList<HashMap<String,String>>();
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getWritableDatabase();
			// The delete runs first on the same connection, so the re-read below already excludes
			// the removed row.
			db.execSQL(sql);
			cursor = db.rawQuery("select DISTINCT * from menu_citys;", null);
			while (cursor.moveToNext()) {
				HashMap<String, String> areaNew = new HashMap<String, String>();
				// _id and areaId are read as ints and stored as strings, e.g. areaId 101 becomes
				// "101".
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				areaNew.put("_id", String.valueOf(_id));
				int areaId = cursor.getInt(cursor.getColumnIndex("areaId"));
				areaNew.put("areaId", areaId+"");
				areaNew.put("areaName", cursor.getString(cursor.getColumnIndex("areaName")));
				String isLocationInDBString = cursor.getString(cursor.getColumnIndex("isLocation"));
				areaNew.put("isLocation", cursor.getString(cursor.getColumnIndex("isLocation")));
				// A row flagged 'yes' goes to index 0, so the location entry comes first; if
				// several rows are flagged, the last one read ends up first.
				if (isLocationInDBString != null && isLocationInDBString.equals("yes")) {
					areaList.add(0, areaNew);
				} else {
					areaList.add(areaNew);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaList;
	}
	
	
	/**
	 * 通过id删除一条menuCity地区
	 * @param id
	 * @param context
	 */
	public static void deleteMenuCityById(String id, Context context) {
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		try {
			 sqlitdbhelper = new SqliteDBHelper(context);
			 db = sqlitdbhelper.getWritableDatabase();
			 // The id string is bound as a parameter; if no _id matches, the table is left as it
			 // was and no error is raised.
			 db.execSQL("delete from menu_citys where _id = ?;", new Object[] { id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 根据地区id删除某个地区
	 * @param areaId
	 * @param context
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> deleteCityByAreaId(int areaId, Context context) {
		// Removes every menu_citys row with this areaId, then returns the rest in table order;
		// unlike deleteCity, no row is moved to the front.
		String sql = "delete from menu_citys where areaId = " + areaId + ";";
		ArrayList<HashMap<String, String>> areaList = new ArrayList<HashMap<String,String>>();
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getWritableDatabase();
			db.execSQL(sql);
			cursor = db.rawQuery("select DISTINCT * from menu_citys;", null);
			while (cursor.moveToNext()) {
				HashMap<String, String> areaNew = new HashMap<String, String>();
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				areaNew.put("_id", String.valueOf(_id));
				int geId = cursor.getInt(cursor.getColumnIndex("areaId"));
				areaNew.put("areaId", geId+"");
				areaNew.put("areaName", cursor.getString(cursor.getColumnIndex("areaName")));
				areaNew.put("isLocation", cursor.getString(cursor.getColumnIndex("isLocation")));
				areaList.add(areaNew);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaList;
	}
	
	
	/**
	 * 清空所有的menuCity中的信息
	 * @param context
	 */
	public static void deleteAllMenuCity(Context context) {
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		try {
			 sqlitdbhelper = new SqliteDBHelper(context);
			 db = sqlitdbhelper.getWritableDatabase();
			 // Empties the user's list, the location row included; citys and weather_data are not
			 // touched.
			 db.execSQL("delete from menu_citys;");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 通过areaId查询areaName,并添加该地区到用户添加的列表中
	 * @param areaId
	 * @return
	 */
	public static Area addAreaInfo(String areaId, Context context) {
		// Returns null both when the areaId is not in citys and when the lookup fails; only on a
		// hit is the area also added to menu_citys.
		Area area = null;
		String areaName = null;
		String sql = "select * from citys where areaId = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { areaId });
			if (cursor.moveToNext()) {
				area = new Area();
				areaName = cursor.getString(cursor.getColumnIndex("areaName"));
				area.setAreaId(areaId);
				area.setAreaName(areaName);
			} else {
				// Returning inside try still runs the finally block, so the cursor and database
				// are closed before null reaches the caller.
				return area;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs after this connection is closed because addAreaToMenuCityList opens its own;
		// passing "no" means the new row never becomes the location entry, and an areaId already
		// listed is left as it is.
		addAreaToMenuCityList(area, context, "no");
		return area;
	}
	
	
	
	/**
	 * 通过地区名称添加该地区到用户添加的menu列表
	 * @param areaName
	 * @return
	 */
	public static Area getAreaInfoByName(String areaName, Context context) {
		Area area = null;
		String sql = "select * from citys where areaName = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { areaName });
			// When several areas share this name, only the first row read is used.
			if (cursor.moveToNext()) {
				area = new Area();
				areaName = cursor.getString(cursor.getColumnIndex("areaName"));
				// areaId is read as an int and turned back into a string, e.g. 101 becomes "101",
				// so it matches the text form other methods bind.
				int areaId = cursor.getInt(cursor.getColumnIndex("areaId"));
				area.setAreaId(areaId + "");
				area.setAreaName(areaName);
			} else {
				return area;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		addAreaToMenuCityList(area, context, "no");
		return area;
	}
	
	public static void saveLocationCity(String areaId, Context context) {
		String sql = "select * from citys where areaId = ?";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			// Writable because the flag may be cleared and a row inserted below.
			db = sqlitdbhelper.getWritableDatabase();
			// All reads and writes below share one transaction; setTransactionSuccessful is
			// reached only when nothing throws, so a failure part-way rolls back the flag clearing
			// and the insert together.
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { areaId });
			// If the areaId is not in citys nothing is written, and the empty transaction still
			// commits.
			if (cursor.moveToNext()) {
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				String areaName = cursor.getString(cursor.getColumnIndex("areaName"));
				Area area = new Area();
				area.set_id(_id);
				area.setAreaId(areaId);
				area.setAreaName(areaName);
				Cursor cursor2 = db.rawQuery("select * from menu_citys where areaId = ?;", new String[] { String.valueOf(area.getAreaId()) });
				// Only an areaId not yet in menu_citys is added; if it is already listed, even as
				// an ordinary entry, nothing changes and the location flag stays where it was.
				if (!cursor2.moveToNext()) {
					// 取消原来的定位地区标记，再把新地区作为定位地区加入
					Cursor cursor3  = db.rawQuery("select * from menu_citys where isLocation = 'yes'", null);
					// Only the first row read with 'yes' is cleared; any further flagged rows keep
					// their flag.
					if (cursor3.moveToNext()) {
						 int lId = cursor3.getInt(cursor3.getColumnIndex("_id"));
						db.execSQL("update menu_citys set isLocation = 'no' where _id = " + lId);
					}
					ContentValues values = new ContentValues();
					values.put("areaId", area.getAreaId());
					values.put("areaName", area.getAreaName());
					values.put("isLocation", "yes");
					db.insert("menu_citys", null, values);
					cursor3.close();
				}
				cursor2.close();
			} 
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				// endTransaction commits when the transaction was marked successful and rolls back
				// otherwise; it has to run before db.close.
				db.endTransaction();
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加地区到用户添加列表
	 * @param area
	 */
	public static void addAreaToMenuCityList(Area area, Context context, String isLocation) {
		// Works as insert-if-absent keyed on areaId: an existing row keeps its name and its
		// isLocation value, whatever flag is passed.
		String sql = "select * from menu_citys where areaId = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(area.getAreaId()) });
			if (!cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("areaId", area.getAreaId());
				values.put("areaName", area.getAreaName());
				// Stored as given; the readers in this class treat only the exact string "yes" as
				// the location flag.
				values.put("isLocation", isLocation);
				db.insert("menu_citys", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 获得用户添加的所有地区，定位地区排在最前
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getAllUserAddCitys(Context context) {
		ArrayList<HashMap<String, String>> areaList = new ArrayList<HashMap<String,String>>();
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			// DISTINCT * compares whole rows including _id, so rows that differ only in _id are
			// all returned.
			cursor = db.rawQuery("select DISTINCT * from menu_citys;", null);
			while (cursor.moveToNext()) {
				HashMap<String, String> areaNew = new HashMap<String, String>();
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				areaNew.put("_id", String.valueOf(_id));
				int geId = cursor.getInt(cursor.getColumnIndex("areaId"));
				areaNew.put("areaId", geId+"");
				areaNew.put("areaName", cursor.getString(cursor.getColumnIndex("areaName")));
				areaNew.put("isLocation", cursor.getString(cursor.getColumnIndex("isLocation")));
				areaList.add(areaNew);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		// Second pass: each row whose isLocation is "yes" moves to areaLi in its original order,
		// then the remaining rows follow. Example: A(no), B(yes), C(no) becomes B, A, C.
		ArrayList<HashMap<String, String>> areaLi = new ArrayList<HashMap<String,String>>();
		try {
			for (int i = 0; i < areaList.size(); i++) {
				if (areaList.get(i).get("isLocation").equals("yes")) {
					areaLi.add(areaList.get(i));
					// Removing during a forward scan shifts the next element into slot i, and i--
					// makes the loop look at that slot again.
					areaList.remove(i);
					i--;
				}
			}
			for (int j = 0; j < areaList.size(); j++) {
				areaLi.add(areaList.get(j));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return areaLi;
	}
	
	/**
	 * 根据areaId判断是不是定位地区
	 * @param areaId
	 * @param context
	 * @return
	 */
	public static boolean isLocationArea(String areaId, Context context) {
		// Looks only at the first menu_citys row with this areaId; no row, any value other than
		// exactly "yes", or a failure all give false.
		String sql = "select isLocation from menu_citys where areaId = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { areaId });
			if (cursor.moveToNext()) {
				String isLocation = cursor.getString(cursor.getColumnIndex("isLocation"));
				if (isLocation.equals("yes")) {
					// Returning from inside try still runs the finally block, so resources are
					// closed before the result is handed back.
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * 获得定位地区的areaId
	 * @param context
	 * @return
	 */
	public static String getLocationAreaId(Context context) {
		String locationAreaId = null;
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			// Returns the areaId of the first row flagged 'yes', or null when none is flagged or
			// the query fails.
			cursor = db.rawQuery("select areaId from menu_citys where isLocation = 'yes'", null);
			if (cursor.moveToNext()) {
				locationAreaId=  cursor.getString(cursor.getColumnIndex("areaId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return locationAreaId;
	}
	
	
	public static String getLocationAreaName(Context context) {
		String locationAreaName = null;
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			// Same lookup as getLocationAreaId but returns the stored areaName; null when no row
			// is flagged.
			cursor = db.rawQuery("select areaName from menu_citys where isLocation = 'yes'", null);
			if (cursor.moveToNext()) {
				locationAreaName=  cursor.getString(cursor.getColumnIndex("areaName"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return locationAreaName;
	}
	
	/**
	 * 根据地区名字查找地区id
	 * @param areaName
	 * @param cityName
	 * @param context
	 * @return
	 */
	public static String getAreaIdByName(String areaName, String cityName, Context context) {
		String areaId = null;
		String sql = null;
		String[] args = null;
		// A null cityName widens the search to all cities, where several areas may share a name
		// and only the first row's areaId is returned; giving the city narrows the match.
		if (cityName == null) {
			sql = "select areaId from citys where areaName = ?;";
			args = new String[] { areaName };
		} else {
			sql = "select areaId from citys where areaName = ? and cityName = ?;";
			args = new String[] { areaName, cityName };
		}
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, args);
			if (cursor.moveToNext()) {
				areaId = cursor.getString(cursor.getColumnIndex("areaId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaId;
	}
	
	/**
	 * 根据地区id查找，地区名称
	 * @param areaId
	 * @param context
	 * @return
	 */
	public static String getAreaNameById(String areaId, Context context) {
		String areaName = null;
		String sql = "select areaName from citys where areaId = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { areaId });
			// Only the first matching row is read; null means the areaId is absent or the query
			// failed.
			if (cursor.moveToNext()) {
				areaName = cursor.getString(cursor.getColumnIndex("areaName"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaName;
	}
	/**
	 * Runs on a caller-supplied open database and leaves it open; returns an empty string instead
	 * of null when nothing matches or the query fails, unlike the two-argument overload.
	 */
	public static String getAreaNameById(String areaId, Context context,SQLiteDatabase db) {
		String areaName = "";
		String sql = "select areaName from citys where areaId = ?;";
		
		Cursor cursor;
		try {
			cursor = db.rawQuery(sql, new String[] { areaId });
			if (cursor.moveToNext()) {
				areaName = cursor.getString(cursor.getColumnIndex("areaName"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return areaName;
	}
	
	/**
	 * 获得用户添加的地区的个数
	 * @return
	 */
	public static int getUserAddedAreaCount(Context context) {
		int areaCount = 0;
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			// Counts every row, duplicates included, while getAllUserAddCityCount counts distinct
			// areaIds; two rows with one areaId plus one other row give 3 here and 2 there.
			cursor = db.rawQuery("select * from menu_citys;", null);
			areaCount = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaCount;
	}
	
	public static void saveWeatherDataByAreaId(String areaId, Context context, String weatherDatas) {
		// A null areaId or null data makes the whole call do nothing.
		if (areaId != null && weatherDatas != null) {
			String sql = "select weatherData from weather_data where areaId = ?;";
			SqliteDBHelper sqlitdbhelper = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				sqlitdbhelper = new SqliteDBHelper(context);
				db = sqlitdbhelper.getWritableDatabase();
				cursor = db.rawQuery(sql, new String[] { areaId });
				// Both branches end by inserting one fresh row; when a row exists, every row for
				// this areaId is deleted first, so the insert acts as a replace.
				if (cursor.moveToNext()) {
					db.execSQL("delete from weather_data where areaId = ?;", new Object[] { areaId });
					ContentValues values = new ContentValues();
					// parseInt needs a numeric areaId; a non-numeric one throws, the catch absorbs
					// it, and no new row is written.
					values.put("areaId", Integer.parseInt(areaId));
					// The text is wrapped in CDATA markers on save and unwrapped on read; e.g.
					// "abc" is stored as "<![CDATA[abc]]>".
					values.put("weatherData", "<![CDATA[" + weatherDatas + "]]>");
					db.insert("weather_data", null, values);
				} else {
					ContentValues values = new ContentValues();
					values.put("areaId", Integer.parseInt(areaId));
					values.put("weatherData", "<![CDATA[" + weatherDatas + "]]>");
					db.insert("weather_data", null, values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					cursor.close();
					db.close();
					sqlitdbhelper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	public static void deleteWeatherDataByAreaId(String areaId, Context context) {
		// Drops the cached weather for one area; an areaId with no row leaves the table unchanged.
		String sql = "delete from weather_data where areaId = ?";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getWritableDatabase();
			db.execSQL(sql, new Object[] { areaId });
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static void deleteAllCitys(Context context) {
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		try {
			 sqlitdbhelper = new SqliteDBHelper(context);
			 db = sqlitdbhelper.getWritableDatabase();
			 // Empties the reference table; afterwards isDataInDB returns false and lookups
			 // against citys come back empty or null. menu_citys and weather_data keep their rows.
			 db.execSQL("delete from citys;");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 清除所有天气详情数据
	 * @param context
	 */
	public static void deleteAllCitysData(Context context) {
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		try {
			 sqlitdbhelper = new SqliteDBHelper(context);
			 db = sqlitdbhelper.getWritableDatabase();
			 // Clears every cached weather entry; both area tables are left as they are.
			 db.execSQL("delete from weather_data;");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 根据areaId获得天气详情数据
	 * @param areaId
	 * @param context
	 */
	public static String getWeatherDataByAreaId(String areaId, Context context) {
		String weatherData = null;
		String sql = "select * from weather_data where areaId = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { areaId });
			if (cursor.moveToNext()) {
				String readDataString = cursor.getString(cursor.getColumnIndex("weatherData"));
				if (readDataString != null) {
					// replace removes every occurrence of each marker, so the result equals the
					// saved text only when that text held neither marker itself.
					weatherData = readDataString.replace("<![CDATA[", "").replace("]]>", "");
				}
			} 
		} catch (Exception e) {
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
			}
		}
		return weatherData;
	}
	
	
	/**
	 * 根据地区id查找到该地区的拼音
	 * @param areaId
	 * @param context
	 * @return
	 */
	public static String getCityPinyinByAreaId(String areaId, Context context) {
		String cityPinyin = null;
		String sql = "select * from citys where areaId = ?;";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { areaId });
			if (cursor.moveToNext()) {
				// Reads the pinyin column of the first row with this areaId; null when none
				// matches.
				cityPinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cityPinyin;
	}
	
	
	
	
	
	
	/**
	 * 根据输入框查询地区
	 * @param context
	 * @param edtKW
	 * @return
	 */
	public static List<Area> searchAreas(String edtKW, Context context) {
		List<Area> areaList = null;
		// A keyword that trims to exactly "%" or "_" is turned away and null is returned; after
		// the appended "%" such a pattern would match every row or every non-empty one.
		if (edtKW == null || !edtKW.trim().equals("%") && !edtKW.trim().equals("_")) {
			List<String> nameList = new ArrayList<String>();
			// Matches a prefix of either areaName or pinyin and stops after 15 rows.
			String sql = "select  distinct * from citys    where areaName like ?   or pinyin like ?"+"  limit 15 offset 0";
			SqliteDBHelper sqlitdbhelper = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				sqlitdbhelper = new SqliteDBHelper(context);
				db = sqlitdbhelper.getReadableDatabase();
				// Appending "%" makes the keyword a prefix pattern, e.g. "bei" becomes "bei%",
				// bound once for each column.
				cursor = db.rawQuery(sql, new String[] { edtKW + "%", edtKW + "%" });
				// Created only after the query succeeds, so a failure before this point returns
				// null while a query with no hits returns an empty list.
				areaList = new ArrayList<Area>();
				while (cursor.moveToNext()) {
					String areaName = cursor.getString(cursor.getColumnIndex("areaName"));
					String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
					String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
					String py = cursor.getString(cursor.getColumnIndex("py"));
					String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
					String areaId = cursor.getString(cursor.getColumnIndex("areaId"));
					// Deduplicates by areaId because distinct * still returns rows that differ in
					// any column; despite its name nameList holds ids, not names.
					if (!nameList.contains(areaId)) {
						nameList.add(areaId);
						Area area = new Area();
						area.setAreaId(areaId);
						area.setAreaName(areaName);
						area.setCityName(cityName);
						area.setProvinceName(provinceName);
						area.setPinyin(pinyin);
						area.setShouzimu(py);
						areaList.add(area);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					cursor.close();
					db.close();
					sqlitdbhelper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return areaList;
	}
	
	
	public static List<Area> getDistrictInProvienceAndCity(Context context, String provience, String city) {
		List<Area> areaList =  null;
		String sql = "select * from citys where provinceName = ?" + "and cityName=?";
			SqliteDBHelper sqlitdbhelper = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				sqlitdbhelper = new SqliteDBHelper(context);
				db = sqlitdbhelper.getReadableDatabase();
				// String.valueOf turns a null province or city into the text "null", so the query
				// simply finds no row for it.
				cursor = db.rawQuery(sql, new String[] { String.valueOf(provience), String.valueOf(city) });
				areaList = new ArrayList<Area>();
				while (cursor.moveToNext()) {
					String areaName = cursor.getString(cursor.getColumnIndex("areaName"));
					String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
					String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
					String py = cursor.getString(cursor.getColumnIndex("py"));
					String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
					String areaId = cursor.getString(cursor.getColumnIndex("areaId"));
						Area area = new Area();
						area.setAreaId(areaId);
						area.setAreaName(areaName);
						area.setCityName(cityName);
						area.setProvinceName(provinceName);
						area.setPinyin(pinyin);
						area.setShouzimu(py);
						areaList.add(area);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Returns null on failure, while a query with no matching rows returns an empty
				// list.
				return null;
			}finally {
				try {
					cursor.close();
					db.close();
					sqlitdbhelper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return areaList;
	}
	
	
	
	public static List<Area> getAllUserAddAreas(Context mContext) {
        ArrayList<Area> areaL = null;
        String sql;
        SQLiteDatabase database = null;
        List<Area> areaList = new ArrayList<Area>();
        Cursor cursor = null;
        SqliteDBHelper dbHelper = null;
        try {
            dbHelper = new SqliteDBHelper(mContext);
            database = dbHelper.getReadableDatabase();
            sql = "select DISTINCT * from menu_citys;";
            cursor = database.rawQuery(sql, null);
            // areaL is created only when the cursor holds rows.
            if (cursor.getCount() > 0) {
                areaL = new ArrayList<Area>();
            }
            while (cursor.moveToNext()) {
                Area area = new Area();
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                String areaId = cursor.getInt(cursor.getColumnIndex("areaId")) + "";
                String areaName = cursor.getString(cursor.getColumnIndex("areaName"));
                String isLocationInDBString = cursor.getString(cursor.getColumnIndex("isLocation"));
                area.set_id(_id);
                area.setAreaId(areaId);
                area.setAreaName(areaName);
                // "yes".equals is safe on a null column value, and only the exact string "yes"
                // counts as true.
                area.setLocation("yes".equals(isLocationInDBString));
                areaL.add(area);
                // 定位地区排在最前
                if (isLocationArea(areaId, mContext)) {
                    areaList.add(area);
                    areaL.remove(area);
                }
            }
            // Non-location areas are appended after the location ones, so flagged areas come first
            // and each group keeps table order.
            areaList.addAll(areaL);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
                database.close();
                dbHelper.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return areaList;
    }
	
	
	public static List<String> getAllAreaId(Context context) {
		// Returns every areaId in citys as strings in table order, an empty list for an empty
		// table, or null when the query fails.
		List<String> areaIdList = null;
		String sql = "select areaId from citys";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			areaIdList  = new ArrayList<String>();
			while (cursor.moveToNext()) {
				String areaId = cursor.getString(cursor.getColumnIndex("areaId"));
				areaIdList.add(areaId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaIdList;
	}
	
	
	public static List<Area> getAreasInSameProvience(String areaId, Context context) {
		// The subquery finds the province of the given areaId; if that id is absent it yields
		// NULL, nothing compares equal to NULL, and the list comes back empty.
		String sql = "select distinct * from citys where provinceName = " +
				"(select distinct provinceName from citys where areaId = ?)";
		SqliteDBHelper sqlitdbhelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<Area> areaList = new ArrayList<Area>();
		try {
			sqlitdbhelper = new SqliteDBHelper(context);
			db = sqlitdbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { String.valueOf(areaId) });
			while (cursor.moveToNext()) {
				String cityAreaId = cursor.getString(cursor.getColumnIndex("areaId"));
				String areaName = cursor.getString(cursor.getColumnIndex("areaName"));
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
				Area area = new Area();
				area.setAreaId(cityAreaId);
				area.setAreaName(areaName);
				area.setCityName(cityName);
				area.setProvinceName(provinceName);
				areaList.add(area);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on failure, while an unknown areaId gives an empty list.
			return null;
		}finally {
			try {
				cursor.close();
				db.close();
				sqlitdbhelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areaList;
	}
	
	
	
	/**
	 * 获得用户添加的areaID的个数
	 * @param context
	 * @return
	 */
	public static int getAllUserAddCityCount(Context context) {
		int count = 0;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        SqliteDBHelper dbHelper = null;
        try {
            dbHelper = new SqliteDBHelper(context);
            database = dbHelper.getReadableDatabase();
            // DISTINCT counts each areaId once, so rows repeated by addAnArea do not raise the
            // count.
            cursor = database.rawQuery("select DISTINCT areaId from menu_citys;", null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
                database.close();
                dbHelper.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return count;
	}
}
