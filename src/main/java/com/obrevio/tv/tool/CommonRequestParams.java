package com.obrevio.tv.tool;

import com.obrevio.tv.app.AppApplication;

import java.util.HashMap;

/**
 * The fields sent with every request: the device and app version, and, for a request that needs
 * a user, the logged-in user's id and token (under the names AppApplication stores them by). A
 * value the app doesn't have is left out.
 */
public class CommonRequestParams {

	/**
	 * @param isAuthenticated 是否带上用户信息
	 */
	public static HashMap<String, String> GetCommonRequestParams(boolean isAuthenticated) {
		HashMap<String, String> map = new HashMap<String, String>();
		// User fields are sent only when asked for. put drops null values, so a logged-out user
		// sends neither field.
		AppApplication app = AppApplication.getApp();
		if (isAuthenticated) {
			put(map, "User_id", app.GetUserId());
			put(map, "User_token", app.GetAccessToken());
		}
		put(map, "DeviceId", AppApplication.GetIMei());
		// If the version can't be read, the field is left out instead of failing the request.
		try {
			put(map, "Version", app.getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	private static void put(HashMap<String, String> map, String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}
}
