package com.obrevio.tv.tool;

import android.content.Context;

/**
 * Unit conversion for sizes set in code.
 */
public class DataTools {

	/**
	 * dp -> px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds to the nearest pixel: 10dp at density 1.5 gives 15px.
		return (int) (dpValue * scale + 0.5f);
	}
}
