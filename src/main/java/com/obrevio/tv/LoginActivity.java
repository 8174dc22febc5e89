/*
 * Runs the login screen, with a phone number and password login plus QQ, WeChat and Sina Weibo
 * login through ShareSDK. Password login goes from the login button through doLoginAction to the
 * server. Third-party login goes from ThreeLoginClickListener to authorize, and the SDK callbacks
 * then post to the handler, whose case 4 calls checkThreeLogin. Both server replies are parsed off
 * the UI thread by LoginAnalysisJsonData, which stores login info in the application object and
 * then passes the result to backPreActivity or notifyMessage according to the login type it was
 * given. The fields typeString, Openid and Token are shared: checkThreeLogin fills them, and
 * doLoginAction and the dialog listener reuse them.
 */
package com.obrevio.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.LoginInfo;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.ToastManager;
import com.obrevio.tv.tool.logger.Logger;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.afinal.simplecache.ACache;
import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback{

    private final String TAG = "LoginActivity";
    /**
     * Built in onCreate with this activity as its callback, so messages from SDK callbacks and
     * HTTP failures are handled in handleMessage on the thread that created it.
     */
    private Handler handler;

    private ACache mAcache;

	private EditText mEditText_phone_number;
	private EditText mEditText_pwd;
	
	private ImageView mButton_back;
	private TextView mButton_regist;
	private Button mButton_longin;
	private TextView mButton_forget_pwd;
	
	/**
	 * Login-type marker for password login; onPostExecute compares the task's type with this value
	 * to choose backPreActivity over notifyMessage.
	 */
	private String TSY_SYSTEM = "system";
	private AppApplication appApplication;

	private ImageView imageView1, imageView2, imageView3;
	
	private AlertDialog dialog1;
	private RotateLoading rotateloading;
	TextView button1,button2,button3;
	private Platform platform;
    private ImageView loginMascot;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);

        // Created in onCreate, so the handler is bound to the main thread's looper and
        // handleMessage may touch views.
        handler = new Handler(this);

		appApplication = AppApplication.getApp();

		mAcache = ACache.get(this);
        //三方登录：初始化ShareSDK
		ShareSDK.initSDK(this);
		// Views must be found before initOnClickListener runs, because every listener there is
		// attached to a field set in initView.
		initView();
		initOnClickListener();
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobileAppTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAppTracker.onPause(this);
    }

    /**
     * Prefills the phone field from the stored user; any exception, such as one from a null user
     * object, is printed and the field is left as it was.
     */
    private void setTelAndPwd(){
		try {
			String mTel = appApplication.getUserinfo().getUser_mobile();
			mEditText_phone_number.setText(mTel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initView(){
		mButton_back = (ImageView) findViewById(R.id.titlebar_login_back);
		mButton_regist = (TextView) findViewById(R.id.titlebar_login_regist);
		mButton_longin = (Button) findViewById(R.id.login_button);
		mButton_forget_pwd = (TextView) findViewById(R.id.forget_password_textView);
		mEditText_phone_number = (EditText) findViewById(R.id.editText_phone_number);
		mEditText_pwd = (EditText) findViewById(R.id.editText_pwd);
		
		imageView1 = (ImageView) findViewById(R.id.id_login_qq);
		imageView2 = (ImageView) findViewById(R.id.id_login_wechat);
		imageView3 = (ImageView) findViewById(R.id.id_login_sina);
		// Each icon gets its own listener instance, and that listener picks the platform by the
		// clicked view's id.
		imageView1.setOnClickListener(new ThreeLoginClickListener());
		imageView2.setOnClickListener(new ThreeLoginClickListener());
		imageView3.setOnClickListener(new ThreeLoginClickListener());
		
		rotateloading = (RotateLoading) findViewById(R.id.id_rotateloading_login);
        // Started and then hidden, so the spinner is already animating whenever a request makes it
        // visible.
        rotateloading.start();
		rotateloading.setVisibility(View.GONE);

        loginMascot = (ImageView) findViewById(R.id.id_login_mascot);
	}
	
	private void initOnClickListener(){
		mButton_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoginActivity.this.onBackPressed();
			}
		});
		mButton_regist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                MobileAppTracker.trackEvent("", "注册", "马上登陆", 0, "", "", LoginActivity.this);
				Intent intent_regist = new Intent(LoginActivity.this, RegistActivity.class);
				// Request code 1; onActivityResult branches on the result code it receives, not on
				// this request code.
				startActivityForResult(intent_regist, 1);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
		});
		mEditText_phone_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// The check runs only when the text reaches exactly 11 characters. A match moves
				// focus to the password field, and a mismatch clears the field and shows a toast.
				// Clearing fires this watcher again with length 0, which does nothing.
				if(s.length() == 11){
					Pattern check = Pattern.compile(getString(R.string.pattern_check));
					Matcher matcher = check.matcher(s);
					if (matcher.matches()) {
					    mEditText_pwd.requestFocus();
					}else{
						mEditText_phone_number.setText("");
						Toast.makeText(LoginActivity.this, getString(R.string.please_input_correct_telno), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		mButton_forget_pwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_forget_pwd = new Intent(LoginActivity.this, ForgetPWDActivity.class);
				startActivityForResult(intent_forget_pwd, 2);				
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				// This screen closes as soon as the forgot-password screen is started.
				finish();
			}
		});
		mButton_longin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The network check comes first, then both fields must be non-empty; only then is
				// the event tracked and the request sent. Either failure shows a toast and sends
				// nothing.
				if (NetUtils.CheckNetwork(LoginActivity.this)) {
					
					if(!(mEditText_phone_number.getText().toString()).equals("") && !(mEditText_pwd.getText().toString()).equals("")){
						
						MobileAppTracker.trackEvent("", "登录", "马上登陆", 0, "", "", LoginActivity.this);
						
						doLoginAction();
					}else{
						Toast.makeText(LoginActivity.this, getString(R.string.please_input_correct_telno), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LoginActivity.this, getString(R.string.disconected_net_and_check), Toast.LENGTH_SHORT).show();
				}
			}
		});
		mEditText_phone_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

        mEditText_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The mascot image swaps to open eyes while the phone field has focus and to
				// closed eyes while the password field has focus.
				if(hasFocus) loginMascot.setImageResource(R.drawable.login_mascot_eye_open);
			}
		});

        mEditText_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) loginMascot.setImageResource(R.drawable.login_mascot_eye_close);
            }
        });

	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result code of 1 carries tel and pwd extras, which are filled in before the login
		// button is clicked, so the same checks and request run as for a manual login. A null
		// intent throws inside the try and is only printed.
		switch (resultCode) {
		//注册
		case 1:
			
			try {
			String tel = data.getStringExtra("tel");
			String pwd = data.getStringExtra("pwd");
			mEditText_phone_number.setText(tel);
			mEditText_pwd.setText(pwd);
			mButton_longin.performClick();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			break;

		default:
			break;
		}
	}
	
	private void doLoginAction(){
		// The common parameters come first, and the mobile number and password are added to the
		// same map.
		HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		mRequestParamsMap.put("Mobile", mEditText_phone_number.getText().toString());
		mRequestParamsMap.put("Password", mEditText_pwd.getText().toString());
		// Third-party fields are added only when typeString and Openid are both non-empty. They
		// start as empty strings, so this happens only after checkThreeLogin has run in this
		// activity instance.
		if(!"".equals(typeString) && !"".equals(Openid)){
			mRequestParamsMap.put("Type", typeString);
			mRequestParamsMap.put("Openid", Openid);
			mRequestParamsMap.put("Token", Token);
		}
		RequestParams mRequestParams = new RequestParams(mRequestParamsMap);
		ApiConnector.instance().LoginInterInterface(mRequestParams, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				
				// Hides the spinner that onStart showed, whatever the failure.
				rotateloading.setVisibility(View.GONE);
				
				Logger.d(TAG, "statusCode = "+statusCode);
				if(headers!=null){
					Logger.d(TAG, "headers="+headers.toString());
				}
				if(error!=null){
					Logger.d(TAG, "error="+error.toString());
				}
				if(responseBody!=null){
					Logger.d(TAG, "responseBody="+responseBody);
				}
				// Status 0 is treated as a timeout, and message 0 makes handleMessage show the
				// time_out toast. A status of 500 and all other statuses are only logged.
				if(statusCode==0){
					Logger.d(TAG, "网络超时");
					handler.obtainMessage(0).sendToTarget();
				}
				if(statusCode == 500){
					Logger.d(TAG+"getChanelDetails->onFailure=服务器错误500");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onStart() {
				// The spinner is shown when the request starts and is hidden on failure or after
				// parsing in onPostExecute.
				rotateloading.setVisibility(View.VISIBLE);
				super.onStart();
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.i(TAG,"content = " + content.toString());
				
				if (null == null){
					// Passing TSY_SYSTEM as the type makes onPostExecute route the parsed result
					// to backPreActivity.
					LoginAnalysisJsonData mTask = new LoginAnalysisJsonData(content, TSY_SYSTEM);
					mTask.execute();
				}
			}

		});
	}
	
	@Override
	public void onBackPressed() {
		// The transition is set right after finish so that it applies to this screen's exit.
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		super.onBackPressed();
	}
	
	public void backPreActivity(ResponseCommonBean responseCommonBean){
		rotateloading.setVisibility(View.GONE);
		// Only result "0" counts as success: a toast, then a click on the back button, which
		// closes the screen through onBackPressed. Any other result shows the server's message and
		// keeps the screen open. onPostExecute calls this only with a non-null result.
		if(responseCommonBean.getResult().equals("0")){
			Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			mButton_back.performClick();
			
		}else{
			Toast.makeText(this, responseCommonBean.getMessage(), Toast.LENGTH_SHORT).show();
		}	
		Logger.d(TAG, "backPreActivity="+responseCommonBean.toString());

	}
	
	public void notifyMessage(ResponseCommonBean r){
		
        // Used for third-party logins after doInBackground has stored the login info.
        rotateloading.setVisibility(View.GONE);
        Toast.makeText(this,r.getMessage(), Toast.LENGTH_SHORT).show();
        Logger.d(TAG, "notifyMessage="+r.toString());
        UserBean userBean = appApplication.getUserinfo();
        // Only a stored user whose mobile is present but blank after trimming is sent to
        // BindTelActivity with data=0, and this screen then closes. A null user, a null mobile or
        // a non-blank mobile falls through to backPreActivity.
        if (userBean != null && userBean.getUser_mobile() != null && userBean.getUser_mobile().toString().trim().length() == 0) {
        	Intent intent = new Intent(this, BindTelActivity.class);
        	intent.putExtra("data", 0);
        	startActivity(intent);
        	overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        	finish();
        }else{
        	backPreActivity(r);
        }
    
	}
	
	/** 用户登录认证的接口回调，异步任务*/
	
	private class LoginAnalysisJsonData extends AsyncTask<Void, Void, ResponseCommonBean>{
		/**
		 * Raw response body; a null body skips parsing and yields a null result.
		 */
		private String mJsonResponse;
		/**
		 * Either TSY_SYSTEM for password login or the SDK platform name for third-party login.
		 */
		String loginType;

		public LoginAnalysisJsonData(String response, String type) {
			mJsonResponse = response;
			loginType = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected ResponseCommonBean doInBackground(Void... params) {
			// Runs off the UI thread. A null body or a parse failure returns null, which
			// onPostExecute reports as a server error.
			ResponseCommonBean responseCommonBean = null;
			if(mJsonResponse != null){
				
				Logger.d(TAG, mJsonResponse);
				
				// A malformed body is caught here and reported as no result.
				try {
					responseCommonBean = new ResponseCommonBean(JSON.parseObject(mJsonResponse));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				// Results "0" and "20001" both store login info: the raw JSON when it maps to a
				// LoginInfo, otherwise an empty string. Any other result stores nothing.
				if (responseCommonBean.getResult().equals("0")||responseCommonBean.getResult().equals("20001")) {
					LoginInfo loginInfo = JSON.parseObject(mJsonResponse, LoginInfo.class);
					if(loginInfo != null){
						appApplication.setLoginInfo(mJsonResponse); 
					}else{
						appApplication.setLoginInfo("");
					}
				}
			}
			return responseCommonBean;
		}

		@Override
		protected void onPostExecute(ResponseCommonBean result) {
			super.onPostExecute(result);
			Log.i(TAG, "onPostExecute  preExcute");

			rotateloading.setVisibility(View.GONE);
			
			// With a non-null result, a type of "system" equals TSY_SYSTEM and goes to
			// backPreActivity, while a type such as "QQ" goes to notifyMessage. A null result
			// shows the server_error and retry toast.
			if (result != null) {
				if (!loginType.equals(TSY_SYSTEM)){
					notifyMessage(result);
				}else{
					backPreActivity(result);
				}
				Log.i(TAG, "onPostExecute");
			}else {
				Toast.makeText(LoginActivity.this, getString(R.string.server_error)+","+getString(R.string.retry), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**三方登录库，授权登录*/
	private void authorize (Platform plat) {
	    // An account that is already valid is removed first, so every click authorizes again.
	    if (plat.isValid()) {
	        plat.removeAccount();
	    }
	    // Registers this activity for the SDK's onComplete, onError and onCancel callbacks.
	    plat.setPlatformActionListener(this);
	    plat.SSOSetting(false);
	    // Requests the user's info, and the callbacks for this action, ACTION_USER_INFOR, are the
	    // only ones acted on.
	    plat.showUser(null);
	}
	/**
	 * Third-party login state, which stays empty until checkThreeLogin fills it; doLoginAction and
	 * dialogClickListener both read it.
	 */
	String Token="",Openid="",typeString="";
	/** 处理三方登录库，回调状态信息*/
	@Override
	public boolean handleMessage(Message msg) {
		// Message codes are 0 from an HTTP failure with status 0, 2 from onCancel, 3 from onError
		// and 4 from onComplete.
		switch (msg.what) {
		case 0:
			Toast.makeText(this, getString(R.string.time_out), Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, getString(R.string.auth_cancel), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			{
				// Case 3 picks its toast by whether a platform name is attached to the message
				// data.
				String platform = msg.getData().getString("Platform");
				if (platform != null) {
					ToastManager.showToast(this, "请先安装微信客户端");
				}else {
					Toast.makeText(this, getString(R.string.auth_failed), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 4:
			{
				Toast.makeText(this, getString(R.string.auth_success), Toast.LENGTH_LONG).show();
				
				// msg.obj is the two-element array built in onComplete: the platform name first,
				// then the user-info map.
				Object[] objs =(Object[])msg.obj;
				final String platform = (String)objs[0];
				System.out.println("11111111："+"成功："+platform);
				@SuppressWarnings("unchecked")
				final HashMap<String, String> res = (HashMap<String, String>)objs[1];
				checkThreeLogin(platform);
				
			}
			
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}

	/**三方登录库，取消授权*/
	@Override
	public void onCancel(Platform platform, int action) {
		
		// Only cancellations of the user-info action are reported; others are ignored.
		if(action == Platform.ACTION_USER_INFOR){
            handler.sendEmptyMessage(2);
		}	
		
		
	}

	/**三方登录库，授权成功*/
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		
		if (action == Platform.ACTION_USER_INFOR) {
            // The callback is passed to the handler so that the toast and the request in
            // handleMessage run on the handler's thread.
            Message msg = new Message();
            msg.what = 4;
            msg.obj = new Object[] { platform.getName(), res };
            handler.sendMessage(msg);
        }
	}

	/**三方登录库，授权失败*/
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if(action == Platform.ACTION_USER_INFOR){
			Bundle bundle = new Bundle();
            // The platform name is attached to the message data for handleMessage case 3 to read.
            bundle.putString("Platform", platform.getName());
            Message m = new Message();
            m.setData(bundle);
            m.what = 3;
            handler.sendMessage(m);
			
		}	
		// The error is printed for every action, including those not reported to the handler.
		t.printStackTrace();
	}
	
	/**
	 * 三方登录声明监听类
	 *
	 */
	public class ThreeLoginClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Each case tracks an event and then authorizes the platform that ShareSDK returns for
			// its name.
			switch (v.getId()) {
			case R.id.id_login_qq:
                MobileAppTracker.trackEvent("", "QQ", "马上登陆", 0, "", "", LoginActivity.this);
                // QQ登陆
				Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
			    authorize(qqPlatform);
				break;
			case R.id.id_login_wechat:
                MobileAppTracker.trackEvent("", "微信", "马上登陆", 0, "", "", LoginActivity.this);
                //微信登陆
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				authorize(wechat);
				
				break;
			case R.id.id_login_sina:
                MobileAppTracker.trackEvent("", "新浪微博", "马上登陆", 0, "", "", LoginActivity.this);
                //新浪微博登陆
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				authorize(sina);
				
				break;

			default:
				break;
			}
		}

	
	}
	
	private void initDialogView(View dialogView){
		button1 = (TextView) dialogView.findViewById(R.id.button1);
		button2 = (TextView) dialogView.findViewById(R.id.button2);
		button3 = (TextView) dialogView.findViewById(R.id.button3);
		// Each dialog button gets its own listener instance, and that listener switches on the
		// view id.
		button1.setOnClickListener(new dialogClickListener());
		button2.setOnClickListener(new dialogClickListener());
		button3.setOnClickListener(new dialogClickListener());
	}




	private void checkThreeLogin(String platform) {
		// The spinner is shown here because this request's onStart does not show it.
		Toast.makeText(this, "正在登陆...", Toast.LENGTH_SHORT).show();
		rotateloading.setVisibility(View.VISIBLE);
		// Maps the SDK platform name to the server's type code: QQ to "QQ", Wechat to "WeiXin" and
		// SinaWeibo to "WeiBo". Any other name leaves typeString with its earlier value.
		if("QQ".equals(platform)){
			typeString ="QQ";
		}
		if("Wechat".equals(platform)) {
			typeString ="WeiXin";
		}
		if("SinaWeibo".equals(platform)) {
			typeString ="WeiBo";
		}
		// Kept in a field so onSuccess can pass its name as the login type.
		this.platform =ShareSDK.getPlatform(platform);
		
		// The user id and token come from the platform's stored data, which the authorization in
		// authorize has just filled.
		Openid =this.platform.getDb().getUserId();
		
		Token  =this.platform.getDb().getToken();

		Logger.d("3333333333333333333:Openid:",Openid);
		// The access token itself is never written to the log
		Logger.e("3333333333333333333:Token:",(Token != null && Token.length() > 0) ? "***" : "");

		HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		mRequestParamsMap.put("Type", typeString);
		mRequestParamsMap.put("Openid", Openid);
		mRequestParamsMap.put("Token", Token);

		RequestParams mRequestParams = new RequestParams(mRequestParamsMap);

		
		ApiConnector.instance().ThreeLogin( mRequestParams, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				
				rotateloading.setVisibility(View.GONE);
				
				Logger.d(TAG, "statusCode = "+statusCode);
				if(headers!=null){
					Logger.d(TAG, "headers="+headers.toString());
				}
				if(error!=null){
					Logger.d(TAG, "error="+error.toString());
				}
				if(responseBody!=null){
					Logger.d(TAG, "responseBody="+responseBody);
				}
				if(statusCode==0){
					Logger.d(TAG, "网络超时");
					// As in doLoginAction, status 0 shows the timeout toast through handler
					// message 0.
					handler.obtainMessage(0).sendToTarget();
				}
				if(statusCode == 500){
					Logger.d(TAG+"getChanelDetails->onFailure=服务器错误500");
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
				
				Logger.e("333333333:onsuccess",content);
				
				if (null == null){
					// The platform name is used instead of TSY_SYSTEM, so onPostExecute routes the
					// result to notifyMessage.
					LoginAnalysisJsonData mTask = new LoginAnalysisJsonData(content, LoginActivity.this.platform.getName());
					mTask.execute();
				}
			}

		});
	}
	
	public class dialogClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The spinner is hidden on any dialog button click.
			rotateloading.setVisibility(View.GONE);
			switch (v.getId()) {
			//第一个按钮，绑定所选平台登录的手机号
			case R.id.button1:
				Intent intent =new Intent(LoginActivity.this,RegistActivity.class);
				// Opens registration in third-party mode with threelogin set to "1" and the
				// current Type, Openid and Token from checkThreeLogin.
				intent.putExtra("threelogin", "1");
				intent.putExtra("Type",typeString);
				intent.putExtra("Openid",Openid);
				intent.putExtra("Token",Token);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				break;
			case R.id.button2:
				dialog1.dismiss();
				break;
			case R.id.button3:
				dialog1.dismiss();
				// Both button2 and button3 dismiss the dialog, but only button3 also shows the
				// cancellation toast.
				Toast.makeText(mActivity, getString(R.string.login_platform_cancel), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
