/*
 * Forwards the tracker's info and error messages to Android's Log unchanged.
 */
package com.alnonia.videotracker.debug;

import android.util.Log;

public class TrackerLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
