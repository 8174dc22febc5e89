/*
 * Opens socialization.db at schema version 2. onCreate makes a single table, socialization, with
 * an autoincrement _id and a non-null integer post_id. onUpgrade is empty, so a database created
 * at an older version keeps its existing tables.
 */
package cn.sharesdk.socialization.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SocializationDbHelper extends SQLiteOpenHelper {

	public SocializationDbHelper(Context context) {
		super(context.getApplicationContext(), "socialization.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// post_id has no unique constraint, so replace in SocializationDb adds duplicate ids as
		// new rows. Because of integer affinity, SQLite stores numeric-looking id text as integers
		// and keeps any other text as it is.
		db.execSQL(" create table  socialization(_id integer primary key autoincrement,"
						+ "post_id integer not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
