/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday, bound phone) from the
 * shared AppApplication user info and lets the user edit it. Gender and birthday edits update the
 * local user info, then send them with the common request parameters through ApiConnector; the
 * JSON reply is parsed off the UI thread by GetDataAnalysisJsonData. A picked or captured avatar
 * is cached, shown, saved to a file and posted as multipart by UploadImg. Both background tasks
 * report back by posting message 2817 (success) or 2821 (failure) to the handler, which reads the
 * shared tipString for its toast. Popup button clicks reach the same handler, keyed by view id.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.AvatarEntity;
import com.obrevio.tv.bean.Gender;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.FileUtils;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.CircleImageView;
import com.obrevio.tv.view.MyAlertDialog;
import com.obrevio.tv.view.SelectDateWidget;
import com.obrevio.tv.view.SelectGenderPopWindow;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.afinal.simplecache.ACache;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 普通用户个人信息页面
 */
public class UserInfoActivity2 extends BaseActivity implements OnClickListener  {
	/**
	 * Message text for the next toast; written by the background tasks and read by the handler on
	 * the UI thread, so it must be set before 2817 or 2821 is posted.
	 */
	private String tipString;
	/**
	 * Avatar upload endpoint: the base URL comes from the system property tvapp.url, falling back
	 * to the built-in default, with the edit-avatar path appended.
	 */
	private final static String EDITAVATAR=System.getProperty("tvapp.url", "http://www.tvservice.example/api/app") + "/android/editavatar";
	private DisplayImageOptions options;
	private final String TAG = "UserInfoActivity";
	private FileUtils mFileUtils;
	/**
	 * ACache key for the avatar; holds the picked bitmap and is reset to the default drawable on
	 * logout.
	 */
	private final String USER_AVATAR ="User_avatar";
	/**
	 * ACache key for the login info; logout overwrites it with the empty JSON object "{}".
	 */
	private final String LOGIN_INFO ="Login_info";
	private AppApplication appApplication;
	private ACache mAcache;
	/**存储文件名*/
	private final  String IMAGE_NAME ="avatar.png";
	/**
	 * Current reply-parsing task; gender and birthday replies cancel and replace it, so at most
	 * one is kept here.
	 */
	private GetDataAnalysisJsonData mTask;
	private ImageLoader loader;
	/**
	 * Last bitmap from the picker or camera; it stays set between results.
	 */
	private Bitmap bitmap;
	private RotateLoading rotateLoading;
	private RelativeLayout mRelativeLayout_avatar;//用户头像
	private RelativeLayout mRelativeLayout_nick; //用户昵称
	private RelativeLayout mRelativeLayout_gender;//用户性别
	private RelativeLayout mRelativeLayout_birthday;//用户出生年月
	private RelativeLayout mRelativeLayout_bind_tel;//绑定电话
	private RelativeLayout mRelativeLayout_modifypwd;//修改密码
	private Button mButton_quit;//退出登录按钮
	private ImageView mButton_back; //返回按钮
	private CircleImageView mImage_avatar;
	private TextView mTVnick;//用户昵称
	private TextView mTVgender;//性别
	private TextView mTVbirthday;//出生年月
	private TextView mTVbind_tel;//绑定电话
	private SelectGenderPopWindow selectGenderPopWindow;//设置用户性别的弹出框
	private SelectDateWidget birth;//设置用户出生年月的弹出控件
	/**
	 * Runs on the UI thread, so the background tasks and popup clicks come here to touch views.
	 * Codes 2817 and 2821 come from the tasks; the R.id cases come from onClick, which uses the
	 * clicked view's id as the message code.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success: hide the spinner, show the server message and reload the avatar from the
			// user info, which UploadImg may just have updated.
			case 2817:
				rotateLoading.setVisibility(View.GONE);
				Toast.makeText(UserInfoActivity2.this, tipString, Toast.LENGTH_SHORT).show();
				ImageLoader.getInstance().displayImage(appApplication.getUserinfo().getUser_avatar(), mImage_avatar, options);
				break;
			case 2821:
				rotateLoading.setVisibility(View.GONE);
				Toast.makeText(UserInfoActivity2.this, tipString, Toast.LENGTH_SHORT).show();
				break; 
			// Gender confirm: the text view is set first because AsycModifyGender reads the gender
			// back from mTVgender.
			case R.id.id_popwindow_gender_btn_confirm://弹出性别选择框的确定按钮的事件处理
				Logger.d("UserInfoActivityhandleMessage->selectGenderPopWindow.getGender():"+selectGenderPopWindow.getGender());
				mTVgender.setText(selectGenderPopWindow.getGender());
				AsycModifyGender();
				if (null !=selectGenderPopWindow) {
					selectGenderPopWindow.dismiss();
				}
				break;
			case R.id.id_date_select_cancel: //弹出日期选择控件的取消按钮的事件处理
				birth.dismissPopwindow();
				break;
			// Shows the picked date; the birthday TextWatcher sees the text change and sends it to
			// the server. Falls through to default, which only breaks.
			case R.id.id_date_select_submit://弹出日期选择控件的确定按钮的事件处理
				mTVbirthday.setText(birth.getAge()); //在用户出生年月的文本区显示用户选择的值
				birth.dismissPopwindow();
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.userinfo_layout);
		initData();
		initView();
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initOnClickListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobileAppTracker.onResume(this);
		setUserData();
		//手机号已绑定时不再响应点击
		if(mTVbind_tel.getText().length()==11) {
			mRelativeLayout_bind_tel.setOnClickListener(null);
		}
	}
	@Override
	protected
	void onPause() {
		super.onPause();
		MobileAppTracker.onPause(this);
	}
	/**
	 * 将Application对象的用户信息取出来显示在界面
	 */
	private void setUserData() {
		 // Reads the shared user info on each resume, so changes made on the edit screens opened
		 // from here appear on return.
		 UserBean userBean =appApplication.getUserinfo();
		final String  mStrName = userBean.getUser_name();
		final String mStrGender =userBean.getUser_sex("1");
		final String mStrBirthday=userBean.getUser_birthday();
	    final  String mStrTel = userBean.getUser_mobile();
	    Gender gender = new Gender();
		// Nick, gender and birthday are overwritten only when non-null; a null keeps whatever the
		// view already shows.
		if(mStrName!=null) {
			mTVnick.setText(mStrName);
		}
	    if (mStrGender !=null) {
    		mTVgender.setText(mStrGender);
		}
		if (mStrBirthday !=null) {
			mTVbirthday.setText(mStrBirthday);
		}
		if (mStrTel!=null) {
			// A blank or whitespace-only number shows the bind prompt instead; a null number
			// leaves the view unchanged.
			if (mStrTel.trim().length()>0) {
				mTVbind_tel.setText(mStrTel);
			}else{
				mTVbind_tel.setText(getString(R.string.please_bind_telephone));
			}
		
		}
	    if (mTVbirthday.getOnFocusChangeListener()==null) {
	    	// Added after the birthday text is set, so the first fill does not trigger an upload.
	    	mTVbirthday.addTextChangedListener(new TextWatcher() {
				
				String previousText;
				String currentText;
				String spareText;
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					currentText=s.toString();
					// Sends only on a real change: beforeTextChanged saved the old text, so
					// re-setting the same birthday on a later resume, e.g. "1990-01" over
					// "1990-01", sends nothing.
					if (!previousText.equals(currentText)) {
						AsycModifyBirthday();
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					previousText= s.toString();
				}
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		ImageLoader.getInstance().displayImage(appApplication.getUserinfo().getUser_avatar(), mImage_avatar, options);
		
	}
	private void initData() {
		// No reply-parsing task exists yet; the first gender or birthday reply creates one.
		mTask =null;
		appApplication = AppApplication.getApp();
		mFileUtils = new FileUtils();
	}
	/**
	 * 
	 * 初始化资源和控件
	 */
	private void initView() {
		mButton_back =(ImageView) findViewById(R.id.titlebar_userinfo_back);
		mImage_avatar =(CircleImageView) findViewById(R.id.imageView_photo_userInfo);
		mButton_quit  =(Button) findViewById(R.id.button_quit_userinfo);
		mTVnick =(TextView) findViewById(R.id.id_userinfo_tv_nick);
		mTVgender  =(TextView) findViewById(R.id.id_userinfo_tv_gender);
		mTVbirthday =(TextView) findViewById(R.id.id_userinfo_tv_birthday);
		mTVbind_tel =(TextView) findViewById(R.id.id_userinfo_tv_bind_tel);
		mRelativeLayout_avatar =(RelativeLayout) findViewById(R.id.id_userinfo_rl_avatar);
		mRelativeLayout_nick  =(RelativeLayout) findViewById(R.id.id_userinfo_rl_nick);
		mRelativeLayout_gender =(RelativeLayout) findViewById(R.id.id_userinfo_rl_gender);
		mRelativeLayout_birthday =(RelativeLayout) findViewById(R.id.id_userinfo_rl_birthday);
		mRelativeLayout_bind_tel =(RelativeLayout) findViewById(R.id.id_userinfo_rl_bind_tel);
		mRelativeLayout_modifypwd =(RelativeLayout) findViewById(R.id.id_userinfo_rl_modify_pwd);
		rotateLoading =(RotateLoading) findViewById(R.id.id_rotateloading_userinfo);
		// The spinner animates from here on; later code only toggles its visibility around network
		// calls.
		rotateLoading.start();
		rotateLoading.setVisibility(View.GONE);
		mRelativeLayout_nick.requestFocus();
		mAcache =ACache.get(this);
		// Avatar display: the default drawable tx for loading, empty URI and failure; cached on
		// disk but not in memory; decoded as RGB_565 with power-of-two sampling.
		options =new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.tx)
			.showImageForEmptyUri(R.drawable.tx) 
			.showImageOnFail(R.drawable.tx)
			.cacheInMemory(false)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片的缩放方式
			.build();
	}
	private void initOnClickListener () {
		mButton_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		} );
		mRelativeLayout_avatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1; onActivityResult switches on the result code, not this request
				// code.
				startActivityForResult(new Intent(UserInfoActivity2.this, SelectPicPopupWindow.class), 1);
			}
		});
		mRelativeLayout_nick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_bind_tel = new Intent (UserInfoActivity2.this, ModifyUserInfoActivity.class);
				// Both the nickname and the bind-phone screens get the extra "data" = 1.
				intent_bind_tel.putExtra("data", 1);
				startActivity(intent_bind_tel);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		// The popup gets myOnClickListner, which sends its button clicks through this activity's
		// onClick to the handler.
		mRelativeLayout_gender.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 实例化SelectGenderPopWindow
				selectGenderPopWindow = new SelectGenderPopWindow(mActivity, new myOnClickListner());
				// 显示窗口
				selectGenderPopWindow.showAtLocation((View) mActivity.findViewById(R.id.scrollView1), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		mRelativeLayout_bind_tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_bind_tel = new Intent (UserInfoActivity2.this, BindTelActivity.class);
				intent_bind_tel.putExtra("data", 1);
				startActivity(intent_bind_tel);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		mRelativeLayout_modifypwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_modifypwd =new Intent (UserInfoActivity2.this,ModifyPWDActivity.class);
				// Request code 3; its result reaches onActivityResult but is handled only if the
				// result code is 1.
				startActivityForResult(intent_modifypwd, 3);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		mRelativeLayout_birthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new widget is built on each tap, so the birth field the handler dismisses is
				// always the one shown last.
				birth = new SelectDateWidget (UserInfoActivity2.this, UserInfoActivity2.this);
				birth.showAtLocation((View) findViewById(R.id.id_userinfo_rl_root), Gravity.BOTTOM , 0, 0);
			}
		});
		mButton_quit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAlertDialog.Builder alertDialog =new MyAlertDialog.Builder(UserInfoActivity2.this);
				alertDialog.setMessage(getString(R.string.are_you_sure_quit)).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logout finishes this screen, then resets the cached avatar and login
						// info to their signed-out values.
						finish();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						mAcache.put(USER_AVATAR, getResources().getDrawable(R.drawable.tx));
						mAcache.put(LOGIN_INFO ,"{}");
					}
				}).create();
				alertDialog.show();
			
			}
		});
	}
	/**
	 * 用于异步解析服务器返回数据的程序
	 *
	 */
	private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, Boolean> {
		private String mJsonResponse;
		private int mType;
		/**
		 * Only stores the reply; parsing happens in doInBackground.
		 */
		public GetDataAnalysisJsonData(String jsonResponse,int type) {
			try {
				this.mJsonResponse=jsonResponse;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mType =type;
			// Clears the previous message so a reply that fails to parse toasts an empty text, not
			// a stale one.
			tipString ="";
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
		protected Boolean doInBackground(Void... params) {
			// A null reply or any parse error yields false, which becomes message 2821.
			if (mJsonResponse != null) {
				Logger.d("UserInfoActivityGetDataAnalysisJsonData="+mJsonResponse );
				try {
					ResponseCommonBean responseCommonBean = new ResponseCommonBean(JSON.parseObject(mJsonResponse));
					Log.i(TAG, "responseCommonBean="+responseCommonBean.toString());
					tipString =responseCommonBean.getMessage();
					Logger.d("UserInfoActivitytipString="+tipString);
					// The server marks success with result "0"; any other value, or a missing
					// result that throws, goes to the failure path.
					if (responseCommonBean.getResult().equals("0")) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Log.i(TAG, "onPostExecute"+"  preExcute");
			if (result) {
				// Posting to the handler keeps view work on the UI thread; on success the avatar
				// is reloaded as well.
				handler.obtainMessage(2817).sendToTarget();
				Log.i(TAG, "onPostExecute");
			} else {
				handler.obtainMessage(2821).sendToTarget();
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Turns a click into a handler message whose code is the view id, for the popup buttons
		// sent here by myOnClickListner.
		handler.obtainMessage(v.getId()).sendToTarget();
	}
	/**
	 * 处理选择或拍摄的图片，显示并上传为用户的头像
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		boolean bFile = false;
		// Only result code 1, the picture selector's result, is handled; all others, including the
		// password screen's, are ignored.
		switch (resultCode) {
		case 1:
			/*选择图片的返回结果*/
			if (data != null) {
				/*用户从列表选择图片获得图片URI*/
				Uri mImageCaptureUri  = data.getData();

				// A gallery pick returns a content URI; a camera capture returns no URI and puts a
				// thumbnail bitmap under the "data" extra.
				if ( mImageCaptureUri != null) {
					try {
						bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					//通过照相机界面获得了图片
					final Bundle extras =data.getExtras();
					Log.i(TAG+"eeeee", String.valueOf(extras));
					if (extras != null) {
						bitmap = extras.getParcelable("data");
					}
				}
				// The bitmap is cached and shown before upload, so the new avatar appears even if
				// the upload later fails.
				if (bitmap != null) {
					mAcache.put(USER_AVATAR, bitmap);
					mImage_avatar.setImageBitmap(bitmap);
					// The upload starts only when FileUtils.saveBitmap reports success; otherwise
					// a save-failure toast is shown.
					if (FileUtils.saveBitmap(bitmap)) {
						bFile = true;
					}
				}
				if (bFile) {
					 // run() is called directly, so this runs at once on the UI thread; the
					 // network work itself is in the UploadImg AsyncTask that uploadAvatar starts.
					 new Runnable (){
						@Override
						public void run() {
							try {
								// The file is looked up by IMAGE_NAME.
								uploadAvatar(FileUtils.getImageFile(IMAGE_NAME));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}}.run();
				} else {
					Toast.makeText(this, getString(R.string.savephoto_failure), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.unsupport_phone), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 上传用户的头像到服务器端
	 * @param file
	 * @throws IOException
	 */
	private void uploadAvatar(File file) throws IOException {
		// A null file gets a file-missing toast and no request.
		if(file != null) {
			rotateLoading.setVisibility(View.VISIBLE);
			//获取到包含公共参数的Map
			Map<String, String> mAvatarRequestParamsMap=CommonRequestParams.GetCommonRequestParams(true);
			// The spinner is shown before the task starts; the handler hides it on 2817 or 2821.
			new UploadImg(mAvatarRequestParamsMap, file, EDITAVATAR).execute();
		} else {
			Toast.makeText(this, getString(R.string.file_not_exit), Toast.LENGTH_SHORT).show();
		}
	}
	class UploadImg extends AsyncTask<Void, Void, String> {
		private File pathToOurFile;
		private String urlServer;
		private Map<String, String> par;
		public UploadImg(Map<String,String> p, File filepath, String url) {
			this.par=p;
			this.pathToOurFile = filepath;
			this.urlServer = url;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Logger.d("async", "onPreExecute");
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the file was missing or the request threw in upload().
			if (result !=null) {
			Logger.d("upload->async_onPostExecute"+result);
				try {
				AvatarEntity avatarEntity =JSON.parseObject(result.toString(),AvatarEntity.class);  
				UserBean userBean =appApplication.getUserinfo();
				tipString =avatarEntity.getMessage();
				//判断为0表示上传头像成功
				if (avatarEntity.getResult().equals("0")) {
					// On success the new avatar URL from the reply is stored in the shared user
					// info before 2817 is posted, since the handler reloads the image from there.
					if (userBean != null) {
						userBean.setUser_avatar(avatarEntity.getData().getUser_avatar());
						appApplication.setUserinfo(userBean);
						handler.obtainMessage(2817).sendToTarget();
					} else{
						handler.obtainMessage(2821).sendToTarget();
					}
				}  else {
					handler.obtainMessage(2821).sendToTarget();
				}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(2821).sendToTarget();
				}
			} else {
				handler.obtainMessage(2821).sendToTarget();
			}
			Logger.d("async", "onPostExecute"+result);
		}
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			Logger.d("async", "onProgressUpdate"+values);
		}
		@Override
		protected void onCancelled(String s) {
			super.onCancelled(s);
			Logger.d("async", "onCancelled"+s);
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Logger.d("async", "onCancelled");
		}
		@Override
		protected String doInBackground(Void... params) {
			Logger.d("async", "doInBackground");
			return upload(par);
		}
		private String upload(Map<String, String> params) {
			String serverResponse = null;
			File sourceFile = pathToOurFile;
			// A missing file sends nothing and returns null.
			if (!sourceFile.exists()) {
				Logger.d(TAG, "file not exists");
			} else {
				HttpClient httpclient = new DefaultHttpClient();  
				HttpPost httppost = new HttpPost(urlServer);  
				FileBody bin = new FileBody(sourceFile, "image/png");  
				MultipartEntity reqEntity = new MultipartEntity();  
				try {
					// Each common parameter becomes a text part; a value that fails encoding is
					// skipped along with the rest of the loop.
					Iterator<Entry<String, String>> it = params.entrySet().iterator();
					while(it.hasNext()) {
						Map.Entry<String, String> entry = it.next();
						reqEntity.addPart(entry.getKey(), new StringBody(entry.getValue()));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} 
				// The image goes in the "photo" part, typed image/png.
				reqEntity.addPart("photo", bin);
				httppost.setEntity(reqEntity);  
				try {  
					HttpResponse response = httpclient.execute(httppost);
					@SuppressWarnings("unused")
					int responseCode = response.getStatusLine().getStatusCode();
					// The body is read as UTF-8 whatever the HTTP status; the status code is not
					// checked.
					serverResponse = EntityUtils.toString(response.getEntity(), "utf-8");  
				} catch (ClientProtocolException e) {  
					e.printStackTrace();  
				} catch (IOException e) {  
					e.printStackTrace();  
				}  
			}
			// Null when the file is missing or the request threw; otherwise the raw reply for
			// onPostExecute.
			return serverResponse;
		}       
	}
	private class myOnClickListner implements OnClickListener {
		@Override
		public void onClick(View v) {
			  // Hands the click over to the activity: the button's listener is replaced and the
			  // click replayed, so the activity's onClick posts the button id to the handler.
			  v.setOnClickListener(UserInfoActivity2.this);
			  v.performClick();
		}

	}
	/**
	 * 异步请求网络修改用户性别
	 */
	private void AsycModifyGender () {
		if (NetUtils.CheckNetwork(this)) {
			// Common parameters plus UserSex, which holds the code Gender.getI_gender returns for
			// the shown text.
			HashMap<String, String> mRequestParamsMap=CommonRequestParams.GetCommonRequestParams(true);
			String content =mTVgender.getText().toString();
			Gender gender=new Gender();
			mRequestParamsMap.put("UserSex", gender.getI_gender(content));
			RequestParams mRequestParams = new RequestParams(mRequestParamsMap);
			UserBean userBean =appApplication.getUserinfo();
			// The local user info is updated before the request is sent; onFailure does not
			// restore it.
			userBean.setUser_sex(gender.getI_gender(content));
			appApplication.setUserinfo(userBean);
			ApiConnector.instance().EditUserSex(mRequestParams,new AsyncHttpResponseHandler () {
				@Override
				public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					rotateLoading.setVisibility(View.GONE);
					Logger.d(TAG , "statusCode = "+statusCode);
					if (headers !=null) {
						Logger.d(TAG , "headers="+headers.toString() );
					}
					if (error !=null) {
						Logger.d(TAG , "error="+error.toString());
					}
					if (responseBody !=null)
						Logger.d(TAG ,"content="+responseBody);
					// A status code of 0 is logged as a timeout.
					if (statusCode == 0) {
						Logger.d(TAG, "网络超时");
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
				@Override
				public void onStart() {
					super.onStart();
					rotateLoading.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						// Both branches start a new parse task; an existing one is cancelled
						// first.
						if (mTask == null) {
							mTask = new GetDataAnalysisJsonData (content, 10003);
							mTask.execute();
						} else if (mTask != null) {
							mTask.cancel(true);
							mTask = new GetDataAnalysisJsonData (content, 10003);
							mTask.execute();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toast.makeText(this, getString(R.string.net_disconnect), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 异步请求网络修改用户出生年月
	 */
	private void AsycModifyBirthday () {
		// Same flow as AsycModifyGender, sending the displayed birthday text as UserBirthday.
		if (NetUtils.CheckNetwork(this)) {
			HashMap<String, String> mRequestParamsMap=CommonRequestParams.GetCommonRequestParams(true);
			String content =mTVbirthday.getText().toString();
			mRequestParamsMap.put("UserBirthday", content);
			RequestParams mRequestParams = new RequestParams(mRequestParamsMap);
			UserBean userBean =appApplication.getUserinfo();
			// As with gender, the local birthday changes before the server replies.
			userBean.setUser_birthday(content);
			appApplication.setUserinfo(userBean);
			ApiConnector.instance().EditUserBirthday(mRequestParams,new AsyncHttpResponseHandler () {
				@Override
				public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					rotateLoading.setVisibility(View.GONE);
					Logger.d(TAG , "statusCode = "+statusCode);
					if (headers !=null) {
						Logger.d(TAG , "headers="+headers.toString() );
					}
					if (error !=null) {
						Logger.d(TAG , "error="+error.toString());
					}
					if (responseBody !=null)
						Logger.d(TAG ,"content="+responseBody);
					if (statusCode == 0) {
						Logger.d(TAG, "网络超时");
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
				@Override
				public void onStart() {
					super.onStart();
					rotateLoading.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						// Same task replacement as for gender, so a birthday reply cancels a
						// gender parse still running.
						if (mTask == null) {
							mTask = new GetDataAnalysisJsonData (content, 10003);
							mTask.execute();
						} else if (mTask != null) {
							mTask.cancel(true);
							mTask = new GetDataAnalysisJsonData (content, 10003);
							mTask.execute();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toast.makeText(this, getString(R.string.net_disconnect), Toast.LENGTH_SHORT).show();
		}
	}
}
