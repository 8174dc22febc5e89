/*
 * Answers yes/no questions about the current network by asking ConnectivityManager for the active
 * NetworkInfo on every call, so nothing is cached and each answer reflects the moment of the call.
 * Every public check returns false when no network is active. Mobile networks are split by
 * subtype: the subtypes listed in is2GType count as 2G, and any other mobile subtype, including
 * unknown ones, counts as 3G.
 */
package com.obrevio.tv.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * State of the active network, from ConnectivityManager.
 */
public class NetUtils {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active; each caller checks for that before reading the info.
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean CheckNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 是否为WiFi
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 是否为3G(移动网络, 非2G)
	 */
	public static boolean is3G(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && !is2GType(info.getSubtype());
	}

	/**
	 * 是否为2G
	 */
	public static boolean is2G(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && is2GType(info.getSubtype());
	}

	/**
	 * For example, EDGE returns true, while a subtype absent from this list returns false and so
	 * makes is3G true.
	 */
	private static boolean is2GType(int subtype) {
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return true;
		default:
			return false;
		}
	}
}
