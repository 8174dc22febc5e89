/*
 * Runs the settings menu, sending each row through the one onClick switch by view id. The
 * cache-size label is filled from DataCleanManager in onCreate and again after a confirmed clear,
 * so it shows the state after clearing. The version check is an asynchronous request whose reply,
 * success or failure, is reported only as a toast. Feedback and about open their own screens with
 * the slide-in animation.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DataCleanManager;
import com.obrevio.tv.view.MyAlertDialog;

/**
 * Settings: clear the cache (its size shown, cleared after a confirm), check for a new version
 * (the server's Message is shown), feedback and about.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

	/**
	 * Shows DataCleanManager's size text. It is written in onCreate and after each confirmed
	 * clear.
	 */
	private TextView mTVCacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findViewById(R.id.titlebar_settings_back).setOnClickListener(this);
		findViewById(R.id.settings_clear_cache).setOnClickListener(this);
		findViewById(R.id.settings_check_version).setOnClickListener(this);
		findViewById(R.id.settings_feedback).setOnClickListener(this);
		findViewById(R.id.settings_about).setOnClickListener(this);
		mTVCacheSize = (TextView) findViewById(R.id.settings_cache_size);
		mTVCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_settings_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.settings_clear_cache:
			// Nothing is cleared until the positive button is pressed. The negative button is
			// given no listener.
			new MyAlertDialog.Builder(this)
					.setMessage(getString(R.string.sure_to_clear_cache))
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DataCleanManager.clearAllCache();
							// The size is read again after clearing rather than set to a fixed
							// value, so the label shows whatever remains.
							mTVCacheSize.setText(DataCleanManager.getTotalCacheSize(SettingsActivity.this));
							Toast.makeText(SettingsActivity.this, getString(R.string.clear_cache_tip), Toast.LENGTH_SHORT).show();
						}
					})
					.setNegativeButton(getString(R.string.cancel), null)
					.show();
			break;
		case R.id.settings_check_version:
			// Sends only the common parameters; the reply is parsed as a ReqMsg.
			ApiConnector.instance().CheckVersionInterInterface(new RequestParams(CommonRequestParams.GetCommonRequestParams(false)),
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							try {
								// The Message field is shown as it came; no other field of the
								// reply is checked here.
								ReqMsg reqMsg = JSON.parseObject(content, ReqMsg.class);
								Toast.makeText(SettingsActivity.this, reqMsg.getMessage(), Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// A request failure shows the generic get-data-failed text instead.
							Toast.makeText(SettingsActivity.this, getString(R.string.get_data_failed), Toast.LENGTH_SHORT).show();
						}
					});
			break;
		case R.id.settings_feedback:
			startActivity(new Intent(this, AdvicementActivity.class));
			// Forward screens slide in from the right, and back uses the reverse pair of
			// animations.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.settings_about:
			startActivity(new Intent(this, AboutActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}
}
