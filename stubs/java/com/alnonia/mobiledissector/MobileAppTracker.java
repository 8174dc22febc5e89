// Plain stand-in for the analytics SDK (com.alnonia.mobiledissector): page and event calls are logged when debug
// is on; nothing is sent.
package com.alnonia.mobiledissector;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
	private static final String TAG = "MobileAppTracker";
	public static boolean debug;

	public static void initialize(Context context) {
		record("init " + context.getPackageName());
	}

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void setPolicy(int sendPolicy) {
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

	private static void record(String line) {
		if (debug) {
			Log.d(TAG, line);
		}
	}
}
