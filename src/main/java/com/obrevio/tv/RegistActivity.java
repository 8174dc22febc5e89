/*
 * Runs the registration screen: the user enters an 11-digit phone number, asks for a verification
 * code, then submits the password, the repeated password and the code. Both server calls go
 * through ApiConnector with a parameter map built from CommonRequestParams plus the form fields.
 * Each successful reply body is parsed to JSON and handed to SignAnalysisJsonData, which wraps it
 * in ResponseCommonBean and reacts on the UI thread according to a request-type tag. The static
 * codeflag links the two actions, so registration is refused until a code request has been sent
 * since the screen was created. A successful registration hands the phone number and password back
 * to the caller through setResult and closes the screen.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.TimeButton;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * Registration activity whose two button actions share the countdown button, the spinner and the
 * codeflag counter.
 */
@SuppressLint("ShowToast")
public class RegistActivity extends BaseActivity {
	private final String TAG = "RegistActivity";

	private RotateLoading rotateLoading;

	private ImageView mButton_back;
	private Button mButton_regist;
	private TimeButton mButton_getCode;

	private EditText mEditText_phone_number;
	private EditText mEditText_pwd;
	private EditText mEditText_Rpwd;
	private EditText mEditText_verification_code;

	/**
	 * Request-type tags passed to parseAction and switched on in onPostExecute to choose how a
	 * server reply is handled; their values only need to differ from each other.
	 */
	private final int TYPE_SENDCODE = 10000;
	private final int TYPE_SIGN = 10001;

	/**
	 * Counts the code requests sent, and a value of zero blocks doRegistAction. Being static, it
	 * is shared by every instance of this activity, and initView resets it to zero on each
	 * onCreate.
	 */
	private static int codeflag;

	/************************************************************************
	 * @UIAction
	 ***********************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_layout);
		Log.i(TAG, "onCreate initVIewBE");
		// Must run before the TimeButton calls below, because it is what assigns mButton_getCode.
		initView();
		// 按默认时间初始化验证码获取按钮
		Log.i(TAG, "onCreate initVIewEN");
		// Gives the saved state to the countdown button before configuring it. The length 60 *
		// 1500 evaluates to 90000, the same value doGetVerifyCode sets for a valid number.
		mButton_getCode.onCreate(savedInstanceState);
		// 设置验证码等待时间
		Log.i(TAG, "mButton_getCode initVIewEN");
		mButton_getCode.setTextAfter(getString(R.string.wait_and_reget))
				.setTextBefore(getString(R.string.click_for_get_code))
				.setLenght(60 * 1500);
		Log.i(TAG, "setTextAfter initVIewEN");
		initOnClickListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown button's onDestroy hook runs on every pause, not only when the activity is
		// destroyed.
		mButton_getCode.onDestroy();
		MobileAppTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobileAppTracker.onResume(this);
	}

	private void initView() {
		mButton_back = (ImageView) findViewById(R.id.titlebar_regist_back);
		mButton_regist = (Button) findViewById(R.id.button_regist);
		mButton_getCode = (TimeButton) findViewById(R.id.button_regist_send_code);
		mEditText_phone_number = (EditText) findViewById(R.id.editText_phone_number_Regist);
		mEditText_pwd = (EditText) findViewById(R.id.editText_pwd_Regist);
		mEditText_Rpwd = (EditText) findViewById(R.id.EditText_Rpwd_Regist);
		mEditText_phone_number = (EditText) findViewById(R.id.editText_phone_number_Regist);
		mEditText_verification_code = (EditText) findViewById(R.id.editText_verification_code_Regist);

		rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
		// 加载动画
		rotateLoading.start();
		rotateLoading.setVisibility(View.GONE);

		codeflag = 0;

	}

	private void initOnClickListener() {
		mButton_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen without calling setResult, so the caller receives no phone
				// number or password.
				finish();
				/** 自定义动画效果 */
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		mEditText_phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Validation runs only when the length is exactly 11, and shorter or longer input
				// is left alone. A failed match clears the field, which re-enters this callback
				// with length 0 and then does nothing.
				if (s.length() == 11) {
					Pattern p = Pattern
							.compile(getString(R.string.pattern_check));
					Matcher m = p.matcher(s);
					if (m.matches()) {
						mEditText_pwd.requestFocus();
					} else {
						mEditText_phone_number.setText("");
						Toast.makeText(
								RegistActivity.this,
								getString(R.string.please_input_correct_telno),
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mButton_getCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doGetVerifyCode();
			}
		});

		mButton_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doRegistAction();
			}
		});
	}

	/************************************************************************
	 * end @UIAction
	 ***********************************************************************/

	/************************************************************************
	 * @doAction
	 ***********************************************************************/
	private void doRegistAction() {
		// Checks run in order: network, code requested, code entered, password length, passwords
		// equal. The first check that fails shows its toast, and no request is sent.
		if (NetUtils.CheckNetwork(this)) {
			if (codeflag == 0) {
				Toast.makeText(this,
						getString(R.string.please_get_code_first),
						Toast.LENGTH_SHORT).show();
			} else {
				if (mEditText_verification_code.length() != 0) {
					Log.i(TAG,
							"content = "
									+ mEditText_pwd.length()
									+ "="
									+ mEditText_Rpwd.length());
					// Accepts 6 to 16 characters. A 5-character password fails the first test,
					// while a 16-character one passes both.
					if (mEditText_pwd.length() > 5
							&& mEditText_pwd.length() < 17) {
						if (mEditText_pwd.getText().toString()
								.equals(mEditText_Rpwd.getText().toString())) {

							// Common parameters are fetched with false, then the four form fields
							// are added under the key names the server reads.
							HashMap<String, String> mRequestParamsMap = CommonRequestParams
									.GetCommonRequestParams(false);
							mRequestParamsMap.put("Mobile",
									mEditText_phone_number.getText()
											.toString());
							mRequestParamsMap.put("Password", mEditText_pwd
									.getText().toString());
							mRequestParamsMap.put("rePassword", mEditText_Rpwd
									.getText().toString());
							mRequestParamsMap.put("Code",
									mEditText_verification_code.getText()
											.toString());
							RequestParams params = new RequestParams(
									mRequestParamsMap);
							// onSuccess forwards the raw body to parseAction tagged TYPE_SIGN,
							// while onFailure only hides the spinner and logs.
							ApiConnector.instance().RegistInterInterface(
									params, new AsyncHttpResponseHandler() {

										@Override
										public void onFailure(int statusCode,
												Header[] headers,
												byte[] responseBody,
												Throwable error) {
											super.onFailure(statusCode,
													headers, responseBody,
													error);
											rotateLoading
													.setVisibility(View.GONE);
											Logger.d(TAG, "statusCode = "
													+ statusCode);
											if (null != headers) {
												Logger.d(TAG, "headers="
														+ headers.toString());
											}
											if (null != error) {
												Logger.d(TAG, "error="
														+ error.toString());
											}
											if (null != responseBody) {
												Logger.d(TAG, "content="
														+ responseBody);
											}
											// Status 0 is logged as a network timeout and any 5xx
											// status as a server error; neither case shows
											// anything to the user.
											if ((statusCode) == 0) {
												Logger.d(TAG, "网络超时");
											}
											if (statusCode >= 500
													&& statusCode < 600) {
												Logger.d(TAG, "服务器错误");
											}
										}

										@Override
										public void onFinish() {
											super.onFinish();
										}

										@Override
										public void onStart() {
											super.onStart();
										}

										@Override
										public void onSuccess(String content) {
											super.onSuccess(content);
											Log.i(TAG,
													"content = "
															+ content
																	.toString());
											parseAction(TYPE_SIGN, content);
										}
									});
						} else {
							Toast.makeText(this,
									getString(R.string.pwd_unequal),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this,
								getString(R.string.pwd_length_tip),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this,
							getString(R.string.please_input_code_first),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this,
					getString(R.string.disconected_net_and_check),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void doGetVerifyCode() {
		if (NetUtils.CheckNetwork(this)) {
			if (mEditText_phone_number.length() != 0) {
				// Only the length is checked here; the pattern check is done by the phone field's
				// text watcher.
				if (mEditText_phone_number.length() == 11) {
					mButton_getCode
							.setTextAfter(getString(R.string.wait_and_reget))
							.setTextBefore(
									getString(R.string.click_for_get_code))
							.setLenght(60 * 1500);
					// Incremented as soon as the request is issued, before any reply arrives, so a
					// failed or rejected code request still unlocks registration.
					codeflag++;

					HashMap<String, String> mRequestParamsMap = CommonRequestParams
							.GetCommonRequestParams(false);
					mRequestParamsMap.put("Mobile", mEditText_phone_number
							.getText().toString());
					RequestParams params = new RequestParams(
							mRequestParamsMap);
					// Same handler shape as the registration call, except that successful bodies
					// are tagged TYPE_SENDCODE.
					ApiConnector.instance().GetCodeInterInterface(params,
							new AsyncHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									super.onFailure(statusCode, headers,
											responseBody, error);
									rotateLoading.setVisibility(View.GONE);
									Logger.d(TAG, "statusCode = " + statusCode);
									if (null != headers) {
										Logger.d(TAG, "headers="
												+ headers.toString());
									}
									if (null != error) {
										Logger.d(TAG, "error="
												+ error.toString());
									}
									if (null != responseBody) {
										Logger.d(TAG, "content="
												+ responseBody);
									}
									if ((statusCode) == 0) {
										Logger.d(TAG, "网络超时");
									}
									if (statusCode >= 500
											&& statusCode < 600) {
										Logger.d(TAG, "服务器错误");
									}
								}

								@Override
								public void onFinish() {
									super.onFinish();
								}

								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									Log.i(TAG, "content = " + content.toString());
									parseAction(TYPE_SENDCODE, content);
								}
							});
				} else {
					// For an empty or wrong-length number the countdown length is set to 3 * 1000,
					// which is 3000 instead of 90000, and no request is sent.
					mButton_getCode
							.setTextAfter(getString(R.string.wait_and_reget))
							.setTextBefore(
									getString(R.string.click_for_get_code))
							.setLenght(3 * 1000);
					Toast.makeText(this,
							getString(R.string.please_input_correct_telno),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				mButton_getCode
						.setTextAfter(getString(R.string.wait_and_reget))
						.setTextBefore(getString(R.string.click_for_get_code))
						.setLenght(3 * 1000);
				Toast.makeText(this,
						getString(R.string.please_input_correct_telno),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this,
					getString(R.string.disconected_net_and_check),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void parseAction(int type, String content) {
		boolean mError = false;
		try {
			// A JSONException is caught and only printed, so a malformed reply produces no toast
			// and leaves the spinner as it was.
			JSONObject mjson = JSON.parseObject(content);

			// mError is never set to true above, so the task is created whenever parsing did not
			// throw.
			if (!mError) {
				SignAnalysisJsonData mTask = new SignAnalysisJsonData(mjson,
						type);
				mTask.execute();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts a parsed reply into ResponseCommonBean off the UI thread, then shows the outcome on
	 * the UI thread. The spinner is visible from onPreExecute until onPostExecute.
	 */
	@SuppressWarnings("unused")
	@SuppressLint("ShowToast")
	private class SignAnalysisJsonData extends
			AsyncTask<Void, Void, ResponseCommonBean> {

		private JSONObject mJsonResponse = null;
		private ResponseCommonBean responseCommonBean;
		private int mType;

		public SignAnalysisJsonData(JSONObject mJsonResponse, int type) {
			this.mJsonResponse = mJsonResponse;
			mType = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			rotateLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected ResponseCommonBean doInBackground(Void... params) {
			// Returns null when the JSON is null or the bean constructor throws, and onPostExecute
			// treats that null as a server error asking the user to retry.
			if (null != mJsonResponse) {
				Log.i(TAG, "TYPE_SENDCODE=" + mJsonResponse.toString());

				try {
					responseCommonBean = new ResponseCommonBean(
							mJsonResponse);
					Log.i(TAG, "TYPE_SENDCODE=" + mJsonResponse.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return responseCommonBean;
		}

		@Override
		@SuppressLint("ShowToast")
		protected void onPostExecute(ResponseCommonBean result)
				throws NullPointerException {
			super.onPostExecute(result);
			Log.i(TAG, "onPostExecute  preExcute");
			rotateLoading.setVisibility(View.GONE);
			Log.i(TAG, "result_json=" + result);
			// A result of "0" means success, and "1" means failure with a server message shown as
			// a toast. Any other result value shows nothing.
			if (null != result) {
				switch (mType) {
				case TYPE_SENDCODE:
					if (result.getResult().equals("0")) {
						Toast.makeText(RegistActivity.this, "已发送",
								Toast.LENGTH_SHORT).show();
					} else if (result.getResult().equals("1")) {
						Toast.makeText(RegistActivity.this,
								result.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case TYPE_SIGN:
					if (result.getResult().equals("0")) {

						Toast.makeText(RegistActivity.this, "注册成功",
								Toast.LENGTH_SHORT).show();
						// The caller gets result code 1 with the trimmed phone number and password
						// as the "tel" and "pwd" extras, read before finish closes the screen.
						Intent intent = new Intent();
						intent.putExtra("tel", mEditText_phone_number.getText()
								.toString().trim());
						intent.putExtra("pwd",
								mEditText_pwd.getText().toString().trim());
						setResult(1, intent);
						finish();

					} else if (result.getResult().equals("1")) {
						Toast.makeText(RegistActivity.this,
								result.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(
						RegistActivity.this,
						getString(R.string.server_error)
								+ ","
								+ getString(R.string.retry),
						Toast.LENGTH_SHORT).show();
			}
			Log.i(TAG, "onPostExecute");
		}
	}

	/************************************************************************
	 * end @doAction
	 ***********************************************************************/

}
