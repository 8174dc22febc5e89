/*
 * Lets the user send free-text feedback. Tapping submit checks the network and that the text is
 * not empty, then posts the text with the common request parameters through ApiConnector. A
 * successful reply is parsed into a JSON object and handed to AdviceAnalysisJsonData, which stores
 * its "Result" field in the static result_json off the UI thread. Its onPostExecute then calls
 * tipSubmit, which hides the spinner and shows a success or failure toast. The request's onStart
 * shows the spinner, and only onFailure or tipSubmit hides it again.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvicementActivity extends Activity
{
	private ImageView mButton_back;
	private EditText mEditText_advice;
	private Button mBtton_submit;
	private RotateLoading rotateloading;
	/**
	 * Static, so the last parsed result outlives this activity instance. It is written in
	 * doInBackground and read in tipSubmit, and a reply without a readable "Result" leaves the
	 * earlier value in place.
	 */
	private static String result_json;
	private final String TAG = AdvicementActivity.class.getSimpleName();
	/**
	 * Key of the reply field that holds the outcome code; tipSubmit reacts only to the two codes
	 * below, "0" for accepted and "1" for rejected.
	 */
	private final String RESULT_SUBMIT_RESULT = "Result";
	private final String RESULT_SUBMIT_RESULT_SUCCESS = "0";
	private final String RESULT_SUBMIT_RESULT_FAILD = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advicement_layout);
		initView();
		initonClickListner();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobileAppTracker.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobileAppTracker.onPause(this);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	private void initView()
	{
		mButton_back = (ImageView) findViewById(R.id.titlebar_advicement_back);
		mEditText_advice = (EditText) findViewById(R.id.editText_advicement_advicementlayout);
		mBtton_submit = (Button) findViewById(R.id.button_submit_advice_advicementlayout);

		rotateloading = (RotateLoading) findViewById(R.id.id_rotateloading_advice);
		// The animation is started once here and keeps running while hidden; later steps only
		// switch its visibility.
		rotateloading.start();
		rotateloading.setVisibility(View.GONE);
	}

	private void initonClickListner()
	{
		mButton_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		mBtton_submit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (NetUtils.CheckNetwork(AdvicementActivity.this))
				{
					// Only the exact empty string is rejected, so text made only of spaces is
					// still sent.
					if (!mEditText_advice.getText().toString().equals(""))
					{
						HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
						// The shared request parameters are extended with the feedback text under
						// "Content".
						mRequestParamsMap.put("Content", mEditText_advice.getText().toString());

						RequestParams params = new RequestParams(mRequestParamsMap);
						ApiConnector.instance().AdviceInterInterface(params, new AsyncHttpResponseHandler()
						{
							@Override
							public void onFailure(int statusCode, Header[] headers, Throwable error, String content)
							{
								super.onFailure(statusCode, headers, error, content);
								// A failure only hides the spinner and logs, so the user sees no
								// toast; statusCode 0 is logged as a timeout.
								rotateloading.setVisibility(View.GONE);
								Logger.d(TAG, "statusCode = " + statusCode);
								if (headers != null)
								{
									Logger.d(TAG, "headers=" + headers.toString());
								}
								if (error != null)
								{
									Logger.d(TAG, "error=" + error.toString());
								}
								if (content != null)
								{
									Logger.d(TAG, "content=" + content);
								}
								if (statusCode == 0)
								{
									Logger.d(TAG, "网络超时");
								}
							}

							@Override
							public void onFinish()
							{
								super.onFinish();
							}

							@Override
							public void onStart()
							{
								super.onStart();
								rotateloading.setVisibility(View.VISIBLE);
							}

							@Override
							public void onSuccess(String content)
							{
								super.onSuccess(content);
								Log.i(TAG, "content = " + content.toString());

								JSONObject mjson = null;
								AdviceAnalysisJsonData mTask;
								try
								{
									mjson = new JSONObject(content);
									// The condition compares two constants, so the task runs
									// whenever the body parses as a JSON object. A JSONException
									// skips the task, and the spinner stays visible.
									if (0 ==(Integer) 0)
									{
										mTask = new AdviceAnalysisJsonData(mjson);
										mTask.execute();
										mTask = null;
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
						});
					}
					else
					{
						Toast.makeText(AdvicementActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(AdvicementActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Called from onPostExecute on the UI thread after result_json has been written. For example,
	 * a reply {"Result":"1"} shows advice_failed, while a "Result" of "2" is only logged.
	 */
	public void tipSubmit()
	{
		rotateloading.setVisibility(View.GONE);
		if (RESULT_SUBMIT_RESULT_SUCCESS.equals(result_json))
		{
			Toast.makeText(this, getString(R.string.advice_success), Toast.LENGTH_SHORT).show();
		}
		else if (RESULT_SUBMIT_RESULT_FAILD.equals(result_json))
		{
			Toast.makeText(this, getString(R.string.advice_failed), Toast.LENGTH_SHORT).show();
		}
		Log.i(TAG, "tipSubmit=" + result_json);
	}

	private class AdviceAnalysisJsonData extends AsyncTask<Void, Void, Boolean>
	{
		private JSONObject mJsonResponse = null;

		public AdviceAnalysisJsonData(JSONObject jsonResponse)
		{
			mJsonResponse = jsonResponse;
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			if (mJsonResponse != null)
			{
				Log.i(TAG, "AdviceAnalysisJsonData=" + mJsonResponse.toString());
				try
				{
					// getString throws JSONException when the key is missing; the exception is
					// printed and result_json keeps its old value.
					result_json = mJsonResponse.getString(RESULT_SUBMIT_RESULT);
					Log.i(TAG, "result_json=" + result_json);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
			// The Boolean result goes unused, because onPostExecute reads the outcome from
			// result_json instead.
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			/**
			 * 在doInBackground执行前，系统首先执行该方法
			 */
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{
			/**
			 * doInBackground方法中，去调用onProgressUpdate(int
			 * i)自动调用的方法，UI thread
			 */
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			/** doInBackground执行完毕后，会被执行 **/

			super.onPostExecute(result);
			Log.i(TAG, "onPostExecute  preExcute");
			tipSubmit();
			Log.i(TAG, "onPostExecute");
		}
	}

}
