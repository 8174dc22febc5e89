package com.obrevio.tv.tool;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Name and version of the installed app, for the analytics fields.
 */
public class AppUtils {

	public static String getApplicationName(Context context) {
		// loadLabel resolves a string resource, so the name follows the device language.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * @return the version code, 0 if the package can't be read
	 */
	public static int getVersionCode(Context context) {
		try {
			// No flags are needed, since versionCode is always filled in.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 also marks a failed lookup, so callers can't tell it from a real code.
			return 0;
		}
	}
}
