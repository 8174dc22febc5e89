package com.alnonia.videotracker.util;

import java.util.UUID;

public class UniqueIDGenerator {

	/**
	 * A new play id: 32 hex digits.
	 */
	public static String Generate() {
		// Dropping the four hyphens leaves the 32 hex digits of a random UUID.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
