/*
 * Process-wide singleton over SocializationDbHelper that offers a row count, insert-or-replace,
 * batch insert and query. Each method opens the writable database and catches exceptions, logging
 * them only when DebugConfig.enabled is set. It then returns a fallback: 0 for count2, -1 for
 * insert and null for query, while insertAll simply returns. Cursors returned by query belong to
 * the caller, who must close them.
 */
package cn.sharesdk.socialization.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.sharesdk.socialization.utils.DebugConfig;

import java.util.List;

public class SocializationDb {
	private static SocializationDb instance = null;
	/**
	 * SocializationDbHelper的实例化对象
	 */
	private SocializationDbHelper dbHelper;
	/**
	 * 上下文
	 */
	private Context appContext;

	private SocializationDb(Context context) {
		this.appContext = context.getApplicationContext();
		dbHelper = new SocializationDbHelper(appContext);
	}

	/**
	 * 获取SocializationDb的单例
	 *
	 * @param context
	 * @return
	 */
	public static synchronized SocializationDb getInstance(Context context) {
		// Synchronized, so concurrent first calls build only one instance.
		if (instance == null) {
			instance = new SocializationDb(context);
		}
		return instance;
	}

	public int count2(String tabName) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// tabName is joined straight into the SQL text, so it must be a known table name.
			cursor = db.rawQuery("select count(*) from " + tabName, null);
			// count(*) always yields one row, and moveToNext moves the cursor onto it.
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		} catch (Exception ex) {
			if (DebugConfig.enabled) {
				ex.printStackTrace();
			}
			return count;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	public long insert(String tableName, ContentValues values) {
		long rowid = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// replace deletes any row that conflicts on a unique column and then inserts. It
			// returns the row id, or -1 on failure.
			rowid = db.replace(tableName, null, values);             //向数据库中插入一条数据
		} catch (Exception ex) {
			if (DebugConfig.enabled) {
				Log.e("when insert database occur error table:%s,", tableName
						+ ex.getMessage());
			}
		}
		return rowid;
	}


	public Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(tableName, columns, selection, selectionArgs, null,
					null, orderBy);
		} catch (Exception ex) {
			if (DebugConfig.enabled) {
				ex.printStackTrace();
			}
		}
		return cursor;

	}

	public void insertAll(String tabName, List listValue) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction(); // 手动设置开始事务
			// Each item must be a ContentValues; any other item throws and rolls back the whole
			// batch.
			for (int i = 0; i < listValue.size(); i++) {
				// SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing, so
				// a rejected row does not abort the rest of the batch.
				db.insert(tabName, null, (ContentValues) listValue.get(i));
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception ex) {
			if (DebugConfig.enabled) {
				Log.e("when insert database occur error table:%s,", tabName + "==>>"
						+ ex.getMessage());
			}
		} finally {
			db.endTransaction(); // 处理完成
		}
	}

}
