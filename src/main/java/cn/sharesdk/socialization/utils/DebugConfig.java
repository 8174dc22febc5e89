package cn.sharesdk.socialization.utils;

/**
 * When true, the socialization database logs its errors.
 */
public class DebugConfig {

	/**
	 * Not volatile, so a change made on another thread may go unseen.
	 */
	public static boolean enabled = false;
}
