package com.obrevio.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database; it holds the channel table of ChannelDaoInface, one row per ChannelItem.
 */
public class SQLHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "xjnttv.db";
	public static final int VERSION = 1;

	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String ISCREATEINDEX = "iscreateindex";
	public static final String MSORT = "msort";
	public static final String ICOURL = "icoURL";

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER, " + NAME + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER, "
				+ ISCREATEINDEX + " INTEGER, " + MSORT + " INTEGER, " + ICOURL + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
		onCreate(db);
	}

}
