/*
 * Shows the about screen: the version label gets the application's version name with a "V" in
 * front, resume and pause are reported to MobileAppTracker, and the title-bar back image closes
 * the screen.
 */
package com.obrevio.tv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;

public class AboutActivity extends BaseActivity
{

	private AppApplication mAppApplication;
	private ImageView mButton_back;
	private TextView mTVVersion;
	private TextView mTextView_about;
	private final String TAG = AboutActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		// Fetched before initView, because initView reads the version name through this reference.
		mAppApplication = AppApplication.getApp();
		initView();
		initonClickListner();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobileAppTracker.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobileAppTracker.onResume(this);
	}

	@Override
	public void onBackPressed()
	{

		super.onBackPressed();
	}

	private void initView()
	{
		mButton_back = (ImageView) findViewById(R.id.titlebar_about_back);
		mTextView_about = (TextView) findViewById(R.id.textView_about_aboutLayout);
		mTVVersion = (TextView) findViewById(R.id.textView_version_aboutLayout);
		// Any exception from the version lookup is only printed, and the label keeps its layout
		// text; a version name of "2.1" shows as "V2.1".
		try
		{
			mTVVersion.setText("V"+mAppApplication.getVersionName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initonClickListner()
	{
		// Sends the title-bar image through onBackPressed, so it acts like the system back key.
		mButton_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}

}
