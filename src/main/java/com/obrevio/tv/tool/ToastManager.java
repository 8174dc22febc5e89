package com.obrevio.tv.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the app: a new message replaces the one showing instead of queueing behind it.
 */
public class ToastManager {
	/**
	 * Created on the first call and reused afterwards.
	 */
	private static Toast mToast;

	public static void showToast(Context context, String text) {
		if (mToast == null) {
			// The application context keeps this static toast from holding on to an activity.
			mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}
}
