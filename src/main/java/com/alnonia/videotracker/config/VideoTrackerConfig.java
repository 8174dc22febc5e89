package com.alnonia.videotracker.config;

/**
 * The period of the data sending timer, in seconds; replaced by each config whose send
 * frequency changed.
 */
public class VideoTrackerConfig {

	private static long _dataSendInterval = 60;

	public static long getDataSendInterval() {
		return _dataSendInterval;
	}

	/**
	 * Takes seconds, while Config's send frequency is in milliseconds.
	 */
	public static void setDataSendInterval(long seconds) {
		_dataSendInterval = seconds;
	}
}
