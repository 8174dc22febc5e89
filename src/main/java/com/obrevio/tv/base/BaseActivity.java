package com.obrevio.tv.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's plain screens; mActivity is the screen itself, for use inside listeners and
 * handlers.
 */
public class BaseActivity extends Activity {

	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate; null until onCreate has run.
		mActivity = this;
	}

}
