/*
 * Records post ids in the socialization table through the SocializationDb singleton and checks
 * whether an id is present. addPost and addPosts write rows, containsPost looks an id up, and
 * getCount counts rows. The three methods besides getCount are synchronized on the class.
 */
package cn.sharesdk.socialization.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class PostStore {

	public static int getCount(Context con){
		// Returns 0 if the count query fails.
		return SocializationDb.getInstance(con).count2("socialization");
	}

	public synchronized static long addPost(Context con, String postId) {
		SocializationDb socializationDb = SocializationDb.getInstance(con);

		ContentValues values = new ContentValues();
		values.put("post_id", postId);
		// Returns the new row id, or -1 if the insert failed.
		long result = socializationDb.insert("socialization", values);
		return result;
	}

	public synchronized static void addPosts(Context con, HashSet mList) {
		SocializationDb socializationDb = SocializationDb.getInstance(con);
		ArrayList listValue = new ArrayList<>();
		// The set is raw, so an element that is not a String throws ClassCastException here,
		// before any row is written.
		Iterator<String> it = mList.iterator();
		while (it.hasNext()) {
			ContentValues values = new ContentValues();
			String postId = it.next();
			values.put("post_id", postId);
			listValue.add(values);
		}
		// Every row goes in as one transaction.
		socializationDb.insertAll("socialization", listValue);
	}

	public synchronized static boolean containsPost(Context con, String postId) {
		SocializationDb socializationDb = SocializationDb.getInstance(con);
		// query returns null when it throws, and that case falls through to false below.
		Cursor cursor = socializationDb.query("socialization", new String[] { "_id" },"post_id= ?", new String[] { postId }, null);
		if (cursor != null) {
			// True when at least one row matches. The cursor is closed before returning.
			try {
				return cursor.moveToFirst();
			} finally {
				cursor.close();
			}
		}
		return false;
	}

}
