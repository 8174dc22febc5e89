package com.obrevio.tv.tool.logger;

import android.util.Log;

/**
 * Log output of the app, through android.util.Log; the one-argument forms use a fixed tag.
 */
public class Logger {
	/**
	 * Tag used by the one-argument forms.
	 */
	private static final String TAG = "Logger";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(Throwable tr) {
		// getMessage() may be null; String.valueOf turns it into "null", and the stack trace still
		// goes out with tr.
		Log.e(TAG, String.valueOf(tr.getMessage()), tr);
	}
}
