// Plain stand-in for the analytics SDK (com.alnonia.mobiledissector): page and event calls are recorded in memory
// (and logged when debug is on); nothing is sent.
package com.alnonia.mobiledissector;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobileAppTracker {
	private static final String TAG = "MobileAppTracker";
	/** The calls so far, one line each: "resume <page>", "pause <page>", "event <name>|<type>|<tag>|<value>...". */
	public static final List<String> records = new ArrayList<String>();
	public static boolean debug;
	public static int policy;

	public static void initialize(Context context) {
		record("init " + context.getPackageName());
	}

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void setPolicy(int sendPolicy) {
		policy = sendPolicy;
	}

	public static void onResume(Context context) {
		record("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		record("pause " + context.getClass().getSimpleName());
	}

	public static void trackEvent(String name, String type, String tag, int value, Context context) {
		record("event " + name + "|" + type + "|" + tag + "|" + value);
	}

	public static void trackEvent(String name, String type, String tag, int value, String extra1, String extra2,
			Context context) {
		record("event " + name + "|" + type + "|" + tag + "|" + value + "|" + extra1 + "|" + extra2);
	}

	private static synchronized void record(String line) {
		records.add(line);
		if (debug) {
			Log.d(TAG, line);
		}
	}
}
