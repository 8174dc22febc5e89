// Replacement of LiteOrm (com.litesuits.orm): the settings of a LiteOrm database.
package com.litesuits.orm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseConfig {
	public Context context;
	public String dbName;
	/** Logs each statement when true. */
	public boolean debugged;
	public int dbVersion = 1;
	public OnUpdateListener onUpdateListener;

	public DataBaseConfig(Context context, String dbName) {
		this.context = context.getApplicationContext();
		this.dbName = dbName;
	}

	public interface OnUpdateListener {
		void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
	}
}
