package com.obrevio.tv.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as a title, e.g. "05月20日 星期一".
 */
public class DateString {

	public static String StringData() {
		// Locale.CHINA gives Chinese weekday names; the date is in the device time zone.
		return new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date());
	}
}
