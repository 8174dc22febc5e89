/*
 * Reads string values, null when a key is absent, and writes each value by a synchronous commit
 * that finishes before addOrSetValue returns.
 */
package com.alnonia.videotracker.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A persistent key/value store: one SharedPreferences file per name.
 */
public class CookieStore {

	private SharedPreferences _prefs;

	private CookieStore(SharedPreferences prefs) {
		_prefs = prefs;
	}

	public static CookieStore getInstance(String name, Context context) {
		// Each call makes a new wrapper; wrappers with the same name read the same file.
		return new CookieStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public String getValue(String key) {
		return _prefs.getString(key, null);
	}

	public void addOrSetValue(String key, String value) {
		_prefs.edit().putString(key, value).commit();
	}
}
