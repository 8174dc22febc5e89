package com.alnonia.videotracker.util;

import java.util.Arrays;
import java.util.List;

public class StringUtil {

	/**
	 * Splits text into its lines; null for null text.
	 */
	public static List<String> readAllLineToList(String text) {
		if (text == null) {
			return null;
		}
		// Splits on both \r\n and \n. The returned list is fixed-size, so add and remove throw.
		return Arrays.asList(text.split("\r?\n"));
	}
}
