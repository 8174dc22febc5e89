/*
 * Binds a mobile number and password to the logged-in user in two round trips. The timer button
 * asks for a verification code for an 11-character number and sets codeflag. Submit is refused
 * until that flag is set; after that, doBindTel checks the fields and posts them with the user id.
 * SignAnalysisJsonData parses the code reply and AnalysisJsonData parses the bind reply, both on
 * background threads. The bind outcome reaches the handler as a message code, which shows the tip,
 * clears codeflag and closes the screen on success, after the stored user record has taken the new
 * number.
 */
package com.obrevio.tv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.TimeButton;

import java.util.HashMap;

import org.apache.http.Header;

public class BindTelActivity extends BaseActivity
{
	private final String TAG = BindTelActivity.class.getSimpleName();
	private ImageView mButton_back;
	private EditText mETTel;
	private EditText mETPWD;
	private EditText mETConfirmPWD;
	private EditText mETVerifyCode;
	private Button mBtton_submit;
	private RotateLoading rotateLoading;
	private TextView mTVJumpOver;
	private TimeButton timeButton;
	private AppApplication mApp;
	/**
	 * Tip text for the bind reply. It is set in AnalysisJsonData.onPostExecute before the message
	 * is sent, and the handler reads it.
	 */
	private String mTipStr;
	/**
	 * Read from the "data" extra, which defaults to 1 when absent; 1 hides the skip link, and any
	 * other value keeps it.
	 */
	private int fromWhichActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindtel_layout);
		// initData must run before initView, because initView reads fromWhichActivity to decide
		// whether the skip link is shown.
		initData();
		initView();
		initonClickListner();
		mApp = new AppApplication();
		mApp = AppApplication.getApp();
	}

	private void initData()
	{
		Intent intent = this.getIntent();
		fromWhichActivity = intent.getIntExtra("data", 1);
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

	private void initView()
	{
		mButton_back = (ImageView) findViewById(R.id.id_titlebar_bind_tel_img_back);
		mETTel = (EditText) findViewById(R.id.id_bind_tel_et_tel);
		mETPWD = (EditText) findViewById(R.id.id_bind_tel_et_pwd);
		mETConfirmPWD = (EditText) findViewById(R.id.id_bind_tel_et_rpwd);
		mETVerifyCode = (EditText) findViewById(R.id.id_bind_tel_et_verifycode);
		mTVJumpOver = (TextView) findViewById(R.id.id_titlebar_bind_tel_tv_jump_over);
		if (1 == fromWhichActivity)
		{
			mTVJumpOver.setVisibility(View.GONE);
		}
		timeButton = (TimeButton) findViewById(R.id.id_bind_tel_tbtn);
		mBtton_submit = (Button) findViewById(R.id.id_bind_tel_btn_submit);
		rotateLoading = (RotateLoading) findViewById(R.id.id_rotateloading_modify_pwd);
		rotateLoading.start();
		rotateLoading.setVisibility(View.GONE);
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

		mTVJumpOver.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Skipping calls finish right away, with no request and no prompt.
				BindTelActivity.this.finish();
			}
		});
		timeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				doGetVerifyCode();
			}
		});
		mBtton_submit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// codeflag turns true only when a code request is sent, and each bind reply clears
				// it, so every bind attempt needs a fresh code request first.
				if (codeflag)
				{
					doBindTel();
				}
				else
				{
					Toast.makeText(BindTelActivity.this, getString(R.string.please_get_code_first), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void doBindTel()
	{
		if (NetUtils.CheckNetwork(this))
		{
			// The user id is read from the application's current user record before any field is
			// checked.
			String uid = AppApplication.getApp().getUserinfo().getUser_id();
			String tel = mETTel.getText().toString();
			String pwd = mETPWD.getText().toString();
			String rpwd = mETConfirmPWD.getText().toString();
			String verifyCode = mETVerifyCode.getText().toString();
			// Checks run in this order: code, number, password, confirmation, then equality. The
			// first check that fails shows a toast and stops, so one tap gives at most one
			// message.
			if (!verifyCode.equals(""))
			{
				if (!tel.equals(""))
				{
					if (!pwd.equals(""))
					{
						if (!rpwd.equals(""))
						{
							// This is an exact string match; for example, "abc1" and "abc1 "
							// differ and are rejected.
							if (pwd.equals(rpwd))
							{
								// Besides the common parameters, the map carries the user id, the
								// number, both password fields and the code.
								HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
								mRequestParamsMap.put("UserId", uid);
								mRequestParamsMap.put("Mobile", tel);
								mRequestParamsMap.put("Password", pwd);
								mRequestParamsMap.put("rePassword", rpwd);
								mRequestParamsMap.put("Code", verifyCode);

								RequestParams params = new RequestParams(mRequestParamsMap);
								ApiConnector.instance().BindTel(params, new AsyncHttpResponseHandler()
								{
									@Override
									public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable error)
									{
										super.onFailure(statusCode, headers, content, error);
										// Only a timeout (status 0) or a 5xx status reaches the
										// handler and shows a toast. Other failures, such as a
										// 404, only hide the spinner and log.
										rotateLoading.setVisibility(View.GONE);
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
											handler.obtainMessage(0).sendToTarget();
										}
										if (statusCode >= 500 && statusCode < 600)
										{
											Logger.d(TAG, "服务器错误");
											handler.obtainMessage(500).sendToTarget();
										}
									}

									@Override
									public void onFinish()
									{
										super.onFinish();
										Log.i(TAG, "onFinish content = ");
									}

									@Override
									public void onStart()
									{
										super.onStart();
										rotateLoading.setVisibility(View.VISIBLE);
										Log.i(TAG, "onStart content = ");
									}

									@Override
									public void onSuccess(String content)
									{
										super.onSuccess(content);
										Log.i(TAG, "content = " + content.toString());
										// The condition compares two constants, so every
										// successful reply goes to AnalysisJsonData; the handler
										// later hides the spinner shown in onStart.
										if (0 == (Integer) 0)
										{
											try
											{
												AnalysisJsonData mTask = new AnalysisJsonData(content);
												mTask.execute();
												mTask = null;
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
										}
									}
								});
							}
							else
							{
								Toast.makeText(this, getString(R.string.input_new_pwd_different), Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(this, getString(R.string.confirm_pwd), Toast.LENGTH_SHORT).show();
						}

					}
					else
					{
						Toast.makeText(this, getString(R.string.input_new_pwd), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(this, getString(R.string.input_old_pwd), Toast.LENGTH_SHORT).show();
				}

			}
			else
			{
				Toast.makeText(this, getString(R.string.please_input_code_first), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(this, getString(R.string.disconected_net_and_check), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created while the activity is built on the main thread, so it runs on the main looper and
	 * may touch views. Every message first hides the spinner, and codes not listed below do
	 * nothing else.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			rotateLoading.setVisibility(View.GONE);
			switch (msg.what)
			{
			// Codes 0 and 500 come from the bind request's onFailure and stand for a timeout and a
			// server error.
			case 0:
				Toast.makeText(mActivity, getString(R.string.time_out), Toast.LENGTH_SHORT).show();

				break;
			case 500:
				Toast.makeText(mActivity, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				break;
			// Sent only for a successful bind reply; failed replies use 2818 so the screen stays
			// open.
			case 2817:
				Toast.makeText(BindTelActivity.this, mTipStr, Toast.LENGTH_SHORT).show();
				codeflag = false;
				finish();
				break;
			// The screen stays open, but codeflag is cleared, so another submit first needs a new
			// code request.
			case 2818:
			case 2821:
				Toast.makeText(BindTelActivity.this, mTipStr, Toast.LENGTH_SHORT).show();
				codeflag = false;
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Starts false when the instance is built, so the first submit is refused until a code has
	 * been requested.
	 */
	private boolean codeflag = false;

	private void doGetVerifyCode()
	{
		if (NetUtils.CheckNetwork(this))
		{
			// The number is checked only by its length. An empty field or any length other than 11
			// sets the timer button to 3 * 1000 = 3000 ms and shows a toast; exactly 11 characters
			// sets it to 90 * 1000 = 90000 ms and sends the request.
			if (mETTel.getText().length() != 0)
			{
				if (mETTel.getText().length() == 11)
				{
					timeButton.setTextAfter(getString(R.string.wait_and_reget)).setTextBefore(getString(R.string.click_for_get_code))
							.setLenght(90 * 1000);
					// Set as soon as the request is sent, before any reply, so a failed code
					// request still leaves it true.
					codeflag = true;
					HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
					mRequestParamsMap.put("Mobile", mETTel.getText().toString());
					RequestParams params = new RequestParams(mRequestParamsMap);
					ApiConnector.instance().GetCodeInterInterface(params, new AsyncHttpResponseHandler()
					{
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable error)
						{
							super.onFailure(statusCode, headers, content, error);
							// The spinner stays hidden for this request until
							// SignAnalysisJsonData.onPreExecute shows it; a failure only logs.
							rotateLoading.setVisibility(View.GONE);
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
						}

						@Override
						public void onSuccess(String content)
						{
							super.onSuccess(content);
							Log.i(TAG, "content = " + content.toString());
							new SignAnalysisJsonData(content).execute();
						}
					});

				}
				else
				{
					timeButton.setTextAfter(getString(R.string.wait_and_reget)).setTextBefore(getString(R.string.click_for_get_code))
							.setLenght(3 * 1000);
					Toast.makeText(this, getString(R.string.please_input_correct_telno), Toast.LENGTH_SHORT).show();
				}

			}
			else
			{
				timeButton.setTextAfter(getString(R.string.wait_and_reget)).setTextBefore(getString(R.string.click_for_get_code))
						.setLenght(3 * 1000);
				Toast.makeText(this, getString(R.string.please_input_correct_telno), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(this, getString(R.string.disconected_net_and_check), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Parses the code-request reply and shows its message in a toast, or the retry text when the
	 * body is null or cannot be parsed; it never changes codeflag.
	 */
	private class SignAnalysisJsonData extends AsyncTask<Void, Void, ResponseCommonBean>
	{
		private String mJsonResponse = null;
		private int mType;
		private ResponseCommonBean responseCommonBean;

		public SignAnalysisJsonData(String jsonResponse)
		{
			mJsonResponse = jsonResponse;
		}

		@Override
		protected ResponseCommonBean doInBackground(Void... params)
		{

			if (mJsonResponse != null)
			{
				Log.i(TAG, "TYPE_SENDCODE=" + mJsonResponse.toString());

				// A malformed body is caught here and reported as no result.
				try
				{
					responseCommonBean = new ResponseCommonBean(JSON.parseObject(mJsonResponse));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return null;
				}

				Log.i(TAG, "TYPE_SENDCODE=" + responseCommonBean.toString());

				return responseCommonBean;
			}
			else
			{
				return null;
			}
		}

		@Override
		protected void onPreExecute()
		{
			/**
			 * 在doInBackground执行前，系统首先执行该方法
			 */
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so the spinner is shown here and hidden again in
			// onPostExecute.
			rotateLoading.setVisibility(View.VISIBLE);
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
		protected void onPostExecute(ResponseCommonBean result)
		{
			/** doInBackground执行完毕后，会被执行 **/

			super.onPostExecute(result);
			Log.i(TAG, "onPostExecute  preExcute");
			rotateLoading.setVisibility(View.GONE);
			if (result != null)
			{
				Toast.makeText(BindTelActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

			}
			else
			{
				Toast.makeText(BindTelActivity.this, getString(R.string.retry), Toast.LENGTH_SHORT).show();
			}
			Log.i(TAG, "onPostExecute");

		}
	}

	private class AnalysisJsonData extends AsyncTask<Void, Void, ResponseCommonBean>
	{
		private String mJsonResponse = null;

		public AnalysisJsonData(String jsonResponse)
		{
			mJsonResponse = jsonResponse;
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
		protected ResponseCommonBean doInBackground(Void... params)
		{
			// Stays null when the body is null or cannot be parsed, and onPostExecute turns that
			// into the get_data_failed tip and message 2818.
			ResponseCommonBean mSubmitResponse = null;
			if (mJsonResponse != null)
			{
				Logger.d(TAG, "AdviceAnalysisJsonData=" + mJsonResponse);
				try
				{
					mSubmitResponse = new ResponseCommonBean(JSON.parseObject(mJsonResponse));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			return mSubmitResponse;
		}

		@Override
		protected void onPostExecute(ResponseCommonBean result)
		{
			/** doInBackground执行完毕后，会被执行 **/

			super.onPostExecute(result);
			if (result != null)
			{
				// A non-empty Result field makes the server's message the tip. For example, Result
				// "0" updates the user record and leads to 2817, while Result "3" shows its
				// message and leads to 2818.
				if (result.getResult() != null && result.getResult().length() > 0)
				{
					Logger.d(TAG, "result_json=" + result.getResult());
					mTipStr = result.getMessage();
					Logger.d(TAG, "mTipStr=" + mTipStr);
					if (result.getResult().equals("0"))
					{
						// The user bean is read, given the number from the field, and written back
						// through setUserinfo, so later readers of the app's user record see the
						// new number.
						UserBean userBean = AppApplication.getApp().getUserinfo();
						userBean.setUser_mobile(mETTel.getText().toString());
						AppApplication.getApp().setUserinfo(userBean);
					}
				}
				else
				{
					mTipStr = getString(R.string.get_data_failed);
				}
			}
			else
			{
				mTipStr = getString(R.string.get_data_failed);
			}
			// Every branch above sets mTipStr before this send, so the handler shows the tip from
			// this reply.
			handler.sendEmptyMessage(result != null && "0".equals(result.getResult()) ? 2817 : 2818);
		}
	}
}
