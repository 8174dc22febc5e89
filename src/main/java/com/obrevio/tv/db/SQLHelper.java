/*
 * Opens the app's SQLite database at version 1 with one table, channel; a version change drops
 * that table and creates it again empty.
 */
package com.obrevio.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database; it holds the channel table of ChannelDaoInface, one row per ChannelItem.
 */
public class SQLHelper extends SQLiteOpenHelper {

	public SQLHelper(Context context) {
		super(context, "xjnttv.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, name TEXT,"
				+ " orderId INTEGER, selected INTEGER, iscreateindex INTEGER, msort INTEGER, icoURL TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped rather than migrated, so every stored channel row, with its order
		// and selection, is lost on an upgrade.
		db.execSQL("DROP TABLE IF EXISTS channel");
		onCreate(db);
	}

}
