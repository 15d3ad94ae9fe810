/*
 * Wraps a SQLite database named fb_db that stores Facebook ids in tables whose names the caller
 * chooses. Call open before any other method, since every table method uses the db field that open
 * sets; close releases the database. Creating the database makes no tables. CreateTable or
 * DeleteTable makes a table with an autoincrement id and a non-null fbid column, after which ids
 * are inserted, listed, updated or removed by row id.
 */
package com.talnora.fbcommunity.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnora.core.tools.EfunLogUtil;

import java.util.ArrayList;
import java.util.List;

public class FBDataBase {

	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "fb_db";
	private static final String DATABASE_TABLE = "fbuserinfo";
	private static final String TAG = "FBDataBase";

	public static final String KEY_ROWID = "id";
	public static final String KEY_FBID = "fbid";
	public static final String KEY_FBNAME = "fbname";

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	private final Context context;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	public FBDataBase(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	public FBDataBase open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * The table name is joined into the SQL text, so it must be a plain identifier. IF NOT EXISTS
	 * makes repeat calls harmless.
	 */
	public void CreateTable(String tableName){
		String sql="CREATE TABLE IF NOT EXISTS "+tableName+
                " (id integer primary key autoincrement, fbid text not null )";
		db.execSQL(sql);
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
	 */
	public long InsertFBUserInfo(String id, String tableName) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_FBID, id);
		return db.insert(tableName, null, initialValues);
	}

	public boolean DeleteFBUserInfo(long rowId, String tableName) {
		return db.delete(tableName, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Passing 1 as the where clause deletes every row and makes delete return their count.
	 */
	public int DeleteAllFBUserInfo(String tableName) {
		return db.delete(tableName, "1", null);
	}

	/**
	 * Returns the fbid values trimmed and in query order, or an empty list when the table has no
	 * rows. The cursor is closed on both paths.
	 */
	public List<String> GetAllFBUserInfo(String tableName) {
		Cursor c = db.query(tableName, new String[] { KEY_ROWID, KEY_FBID },
				null, null, null, null, null);
		List<String> ids = new ArrayList<String>();
		if (c != null && !c.isClosed() && c.getCount() > 0) {
			EfunLogUtil.logI("count--:"+c.getCount());
			c.moveToFirst();
			do {
				ids.add(c.getString(c.getColumnIndex(KEY_FBID)).trim());
			} while (c.moveToNext());
			c.close();
			EfunLogUtil.logI("id in db:"+ids.toString());
		} else {
			if (c != null) {
				c.close();
			}
			EfunLogUtil.logI("id in db null");
		}

		return ids;
	}

	/**
	 * The cursor is moved to its first row, if any; the caller owns the cursor and must close it.
	 */
	public Cursor GetFBUserInfo(long rowId, String tableName)
			throws SQLException {
		Cursor mCursor = db.query(true, tableName, new String[] { KEY_ROWID,
				KEY_FBID }, KEY_ROWID + "=" + rowId, null, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public boolean UpdateFBUserInfo(long rowId, String fbid, String tableName) {
		ContentValues args = new ContentValues();
		args.put(KEY_FBID, fbid);
		return db.update(tableName, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Drops the table and creates it again empty.
	 */
	public void DeleteTable(String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		CreateTable(tableName);
	}

	/**
	 * Loads every id only to check the count, so its cost grows with the table.
	 */
	public boolean IsTableEmpty(String tableName) {
		List<String> ids = GetAllFBUserInfo(tableName);
		if (ids.size() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * All inserts run in one transaction. endTransaction in the finally block commits only if the
	 * loop finished. A null id throws at trim and rolls back every insert.
	 */
	public void SaveIds(List<String> ids, String tableName) {
		db.beginTransaction();
		try {
			for (String id : ids) {
				InsertFBUserInfo(id.trim(), tableName);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	
	/**
	 * Counts sqlite_master entries of type table with the trimmed name. A null name, or any
	 * exception during the query, gives false.
	 */
	public boolean IsTabbleExist(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return result;
		}
		try {
			String sql = "select count(*) as c from sqlite_master  where type ='table' and name =? ";
			Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
			
		} catch (Exception e) {
		}
		return result;
	}
}
