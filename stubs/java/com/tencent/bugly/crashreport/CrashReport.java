// Plain stand-in for Bugly's crash report (com.tencent.bugly.crashreport): records its settings; reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	public static String appId;
	public static boolean debug;

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		CrashReport.appId = appId;
		CrashReport.debug = isDebug;
	}
}
