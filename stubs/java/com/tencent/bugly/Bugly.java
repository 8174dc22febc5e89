// Plain stand-in for Bugly (com.tencent.bugly): init records its arguments; nothing is sent anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
	public static String appId;
	public static boolean debug;
	public static BuglyStrategy strategy;

	public static void init(Context context, String appId, boolean isDebug) {
		init(context, appId, isDebug, null);
	}

	public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
		Bugly.appId = appId;
		Bugly.debug = isDebug;
		Bugly.strategy = strategy;
	}
}
