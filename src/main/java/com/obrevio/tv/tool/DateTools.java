/*
 * Turns the server's Unix-second strings into local date and time text through one shared helper.
 * It also turns a clock time or a duration into numbers.
 */
package com.obrevio.tv.tool;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates and times of the server's data; the server sends them as Unix seconds in strings.
 */
@SuppressLint("SimpleDateFormat")
public class DateTools {

	private static String format(String seconds, String pattern) {
		// Seconds are multiplied by 1000 for Date; "0" is the 1970 epoch, shown in the device's
		// time zone. A string that is not a number throws NumberFormatException.
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000L));
	}

	/**
	 * 今天该时刻("HH:mm:ss")的时间戳(毫秒)
	 */
	public static long getTimpStampTime(String time) {
		// Three colon-separated parts are expected; "20:30:00" sets today to 20:30:00.000 local
		// time and returns its milliseconds.
		String[] hms = time.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
		calendar.set(Calendar.SECOND, Integer.parseInt(hms[2]));
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * 回看地址用的时间: yyyyMMddHHmmss
	 */
	public static String getStrTime_ymdhms(String seconds) {
		return format(seconds, "yyyyMMddHHmmss");
	}

	public static String getStrTime_ymd(String seconds) {
		return format(seconds, "yyyy-MM-dd");
	}

	public static String getStrTime_hm(String seconds) {
		return format(seconds, "HH:mm");
	}

	/**
	 * 评论时间
	 */
	public static String getNewsDetailsDate(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 回看地址用的日期: yyyyMMdd
	 */
	public static String GetTimeStamp_YMD(String seconds) {
		return format(seconds, "yyyyMMdd");
	}

	/**
	 * 播放时长(秒) -> HH:mm:ss
	 */
	public String FormatStr(String playtime) {
		long seconds = Long.parseLong(playtime);
		// "3725" gives 01:02:05: 3725/3600 = 1 hour, 125/60 = 2 minutes, 5 seconds left.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
