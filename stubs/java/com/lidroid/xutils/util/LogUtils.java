// Replacement of xUtils 2 (com.lidroid.xutils): its log helper, on android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void e(String msg, Throwable tr) {
		Log.e("xUtils", msg, tr);
	}
}
