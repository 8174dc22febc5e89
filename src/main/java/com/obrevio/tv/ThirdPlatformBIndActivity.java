package com.obrevio.tv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.obrevio.tv.base.BaseActivity;

import java.util.HashMap;

/**
 * Binds the QQ, WeChat and Sina accounts. A row per platform shows whether the platform holds an account; a tap
 * authorises an unbound platform as LoginActivity does, or removes a bound one's account.
 */
public class ThirdPlatformBIndActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
	/**
	 * These three arrays run in parallel: index i in rows, labels and platforms is the same
	 * platform.
	 */
	private final int[] rows = { R.id.bind_qq, R.id.bind_wechat, R.id.bind_sina };
	private final int[] labels = { R.string.qq_account, R.string.wechat_account, R.string.sina_account };
	private final String[] platforms = { QQ.NAME, Wechat.NAME, SinaWeibo.NAME };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_thirdplatform);
		// Initialised before showState and onClick ask it for platforms.
		ShareSDK.initSDK(this);
		findViewById(R.id.bind_back).setOnClickListener(this);
		for (int i = 0; i < rows.length; i++) {
			View row = findViewById(rows[i]);
			// The tag carries the platform name that onClick reads back.
			row.setTag(platforms[i]);
			row.setOnClickListener(this);
		}
		showState();
	}

	private void showState() {
		for (int i = 0; i < rows.length; i++) {
			boolean bound = ShareSDK.getPlatform(platforms[i]).isValid();
			((TextView) findViewById(rows[i])).setText(getString(labels[i]) + "    "
					+ getString(bound ? R.string.bind_state_bound : R.string.bind_state_unbound));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bind_back) {
			finish();
			return;
		}
		Platform plat = ShareSDK.getPlatform((String) v.getTag());
		// A tap on a bound row removes the account at once, with no confirm.
		if (plat.isValid()) {
			plat.removeAccount();
			showState();
		} else {
			plat.setPlatformActionListener(this);
			plat.SSOSetting(false);
			// The outcome arrives through onComplete, onError or onCancel, which refresh the rows.
			plat.showUser(null);
		}
	}

	/** The platform may answer on another thread; the rows and the toast are updated on the main thread. */
	private void showResult(final int message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showState();
				Toast.makeText(mActivity, getString(message), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		showResult(R.string.auth_success);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		showResult(R.string.auth_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		showResult(R.string.auth_cancel);
	}
}
