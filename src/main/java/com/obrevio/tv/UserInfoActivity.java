/*
 * Shows the signed-in user's nickname and avatar, and lets the user change the avatar, open the
 * password and account-binding screens, or log out. Each time the screen resumes, the values are
 * read again from the application's user object. A picked or captured picture is cached, shown,
 * saved to a file and then posted as a multipart request by the UploadImg background task. The
 * task parses the reply, updates the user object and posts a message to the handler. The handler
 * hides the spinner, shows the server's message and reloads the avatar on success.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.AvatarEntity;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.FileUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.CircleImageView;
import com.obrevio.tv.view.MyAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UserInfoActivity extends BaseActivity {
	private final String TAG = "UserInfoActivity";
	/**
	 * views
	 */
	private ImageView mButton_back;
	private CircleImageView mImage_avatar;
	private Button mButton_quit;
	private EditText mETnickname;
	private RelativeLayout mRelativeLayout_modifypwd;
	private RelativeLayout mRelativeLayout_bindaccount;
	private RelativeLayout mRelativeLayout_nick;
	private ImageLoader loader;
	private Bitmap bitmap;
	private AppApplication appApplication;
	private RotateLoading rotateLoading;
	/**
	 * Keys into the ACache store: picking a picture writes USER_AVATAR, and logout writes both
	 * keys.
	 */
	private final String USER_AVATAR = "User_avatar";
	private final String LOGIN_INFO = "Login_info";
	private ACache mAcache;
	private DisplayImageOptions options;
	private FileUtils mFileUtils;
	private String result_json;
	/**
	 * 导入图片请求接口
	 */
	private static final String EDITAVATAR = System.getProperty("tvapp.url", "http://api.tvapp.example/api/app") + "/android/editavatar";

	/**
	 * File name that FileUtils is asked for when the saved avatar is fetched for upload.
	 */
	private final String IMAGE_NAME = "avatar.png";
	/**
	 * Set only when a server reply was parsed; on other paths the handler's toast shows whatever
	 * value this last held.
	 */
	private String tipString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_layout);
		// initData must run before anything reads appApplication, and initView must run before
		// initOnClickListener, which attaches listeners to the views that initView looks up.
		initData();
		initView();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initOnClickListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobileAppTracker.onResume(UserInfoActivity.this);

		// Refilled on every resume, so changes made on other screens show up; onCreate has already
		// set up appApplication, the views and options by this point.
		setUserData();
	}

	private void setUserData() {

		mETnickname.setText(appApplication.getUserinfo().getUser_name());
		// Puts the cursor at the end of the nickname; for a five-character name the selection
		// index is 5.
		mETnickname.setSelection(appApplication.getUserinfo().getUser_name()
				.length());
		loader.getInstance().displayImage(
				appApplication.getUserinfo().getUser_avatar(), mImage_avatar,
				options);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobileAppTracker.onPause(UserInfoActivity.this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		appApplication = AppApplication.getApp();
		mFileUtils = new FileUtils();

	}

	/**
	 * 初始化view控件
	 */
	private void initView() {
		mButton_back = (ImageView) findViewById(R.id.titlebar_userinfo_back);
		mImage_avatar = (CircleImageView) findViewById(R.id.imageView_photo_userInfo);
		mButton_quit = (Button) findViewById(R.id.button_quit_userinfo);
		mETnickname = (EditText) findViewById(R.id.textView_username_userinfo_bak);
		mRelativeLayout_modifypwd = (RelativeLayout) findViewById(R.id.relativeLayout_modifypwd_userinfoLayout);
		mRelativeLayout_bindaccount = (RelativeLayout) findViewById(R.id.individual_setting_rl_bindaccount);
		mRelativeLayout_nick = (RelativeLayout) findViewById(R.id.userinfo_top_rl_nick);
		rotateLoading = (RotateLoading) findViewById(R.id.id_rotateloading_userinfo);
		// The spinner animation is started once and then hidden; afterwards only its visibility
		// changes, shown in uploadAvatar and hidden again in the handler.
		rotateLoading.start();
		rotateLoading.setVisibility(View.GONE);
		mRelativeLayout_nick.requestFocus();
		mAcache = ACache.get(this);
		// The default tx drawable covers loading, empty URIs and failures; images are cached on
		// disk but not in memory, and are decoded as RGB_565 to halve the bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tx)
				.showImageForEmptyUri(R.drawable.tx)
				.showImageOnFail(R.drawable.tx).cacheInMemory(false)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	}

	/**
	 * 初始化OnClickListener
	 */
	@SuppressWarnings("deprecation")
	private void initOnClickListener() {

		// 返回上一页
		mButton_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfoActivity.this.onBackPressed();

			}
		});

		// 修改用户头像
		mImage_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 1; onActivityResult branches on the result code only, not on this
				// request code.
				startActivityForResult(new Intent(UserInfoActivity.this,
						SelectPicPopupWindow.class), 1);
			}
		});

		// 修改登录密码
		mRelativeLayout_modifypwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_modifypwd = new Intent(UserInfoActivity.this,
						ModifyPWDActivity.class);
				// onActivityResult ignores any result code other than 1, so a result from this
				// screen triggers nothing here.
				startActivityForResult(intent_modifypwd, 3);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

		// 第三方账号绑定
		mRelativeLayout_bindaccount
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UserInfoActivity.this,
								ThirdPlatformBIndActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});

		// 退出登录
		mButton_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyAlertDialog.Builder alertDialog = new MyAlertDialog.Builder(
						UserInfoActivity.this);
				alertDialog
						.setMessage(getString(R.string.are_you_sure_quit))
						.setNegativeButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {

									}
								})
						.setPositiveButton(getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										// The screen finishes first. Then the cached avatar is
										// reset to the default drawable and the login info is
										// replaced by an empty JSON object, so the cache no longer
										// holds this user's data.
										UserInfoActivity.this.finish();
										overridePendingTransition(
												R.anim.slide_in_left,
												R.anim.slide_out_right);
										/** 退出清空用户数据 */
										mAcache.put(USER_AVATAR,
												getResources().getDrawable(
														R.drawable.tx));

										mAcache.put(LOGIN_INFO, "{}");

									}
								}).create();
				alertDialog.show();

			}
		});
	}

	/**
	 * Returns true only when v is an EditText and the touch lies outside its window bounds.
	 * Example: a field at left 10, top 100, width 200, height 50 spans x 10–210 and y 100–150; a
	 * touch at (50,120) gives false and a touch at (50,200) gives true.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {

		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };

			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on an edge counts as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			}

			else {
				return true;
			}

		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 是否保存本地图片成功 */
		boolean bFile = false;

		// Only result code 1 is handled; every other result code falls through to default and does
		// nothing.
		switch (resultCode) {
		case 1:
			/**
			 * 选择本地相册图片
			 */
			if (null != data) {
				
				// A URI means a gallery image, decoded through the content resolver. Without one,
				// the bitmap is read from the "data" extra instead.
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					try {
						// 这个方法是根据Uri获取Bitmap图片的静态方法
						bitmap = MediaStore.Images.Media.getBitmap(
								this.getContentResolver(), mImageCaptureUri);
						if (bitmap != null) {
							mAcache.put(USER_AVATAR, bitmap);
							mImage_avatar.setImageBitmap(bitmap);
							bFile = FileUtils.saveBitmap(bitmap);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Bundle extras = data.getExtras();
					Log.i("UserInfoActivityeeeee", String.valueOf(extras));
					if (extras != null) {
						// 这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
						bitmap = (Bitmap) extras.getParcelable("data");
						if (bitmap != null) {
							mAcache.put(USER_AVATAR, bitmap);
							mImage_avatar.setImageBitmap(bitmap);
							// 图片保存本地成功,上传
							bFile = FileUtils.saveBitmap(bitmap);

						}
					}
				}

				// bFile is true only when saveBitmap succeeded on one of the two paths above. A
				// null data intent skips this check and shows the unsupported-phone toast instead.
				if (bFile) {
					// run() is called directly, so uploadAvatar runs at once on this thread; the
					// network work itself happens inside UploadImg's background step.
					new Runnable() {

						@Override
						public void run() {
							try {
								uploadAvatar(FileUtils
										.getImageFile(IMAGE_NAME));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}.run();
				} else {
					Toast.makeText(this,
							getString(R.string.savephoto_failure),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.unsupport_phone),
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;

		}

	}

	/**
	 * 获取上传头像参数
	 * 
	 * @throws IOException
	 */
	private void uploadAvatar(File file) throws IOException {
		File pathToOurFile = file;
		// A null file shows a toast and starts no upload or spinner.
		if (pathToOurFile != null) {
			Map<String, String> mAvatarRequestParamsMap = null;
			rotateLoading.setVisibility(View.VISIBLE);

			// These common parameters become the string parts of the multipart body.
			mAvatarRequestParamsMap = CommonRequestParams
					.GetCommonRequestParams(true);

			new UploadImg(mAvatarRequestParamsMap, pathToOurFile, EDITAVATAR)
					.execute();
		} else {
			Toast.makeText(this, getString(R.string.file_not_exit),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 使用http协议上传map集合和文件(一张)，mulipartentity提交
	 */
	class UploadImg extends AsyncTask<Void, Void, String> {
		/**
		 * Captured at construction, so the task uses the map, file and URL it was given, even if
		 * they change later.
		 */
		private Map<String, String> par;
		private File pathToOurFile;
		private String urlServer;

		public UploadImg(Map<String, String> params, File filepath, String url) {
			super();
			this.par = params;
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

			if (result != null) {
				Logger.d("upload->async_onPostExecute" + result);
				/** 上传头像 */
				AvatarEntity avatarEntity = JSON.parseObject(
						result.toString(), AvatarEntity.class);
				UserBean userBean = appApplication.getUserinfo();
				tipString = avatarEntity.getMessage();
				// A result of "0" counts as success, and the new avatar URL from the reply is
				// stored on the shared user object. Any other result, a missing user object or a
				// null reply posts 2821 instead.
				if (avatarEntity.getResult().equals("0")) {
					if (userBean != null) {
						userBean.setUser_avatar(avatarEntity.getData()
								.getUser_avatar());
						appApplication
								.setUserinfo(userBean);
						
						// 2817 makes the handler reload the avatar; 2821 only hides the spinner
						// and shows the toast.
						handler.obtainMessage(2817).sendToTarget();

					} else {
						handler.obtainMessage(2821).sendToTarget();
					}
				} else {
					handler.obtainMessage(2821).sendToTarget();
				}
			} else {
				handler.obtainMessage(2821).sendToTarget();
			}
			Logger.d("async", "onPostExecute" + result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			Logger.d("async", "onProgressUpdate" + values);
		}

		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
			Logger.d("async", "onCancelled" + result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			Logger.d("async", "onCancelled");
		}

		@Override
		protected String doInBackground(Void... params) {
			Logger.d("async", "doInBackground");
			// Returns null when the file is missing, the request fails or the status is not 2xx,
			// and onPostExecute treats null as failure.
			return upload(par);

		}

		/**
		 * 将参数与文件组装到一个HTTP POST中提交，每一次提交一张相片
		 */
		private String upload(Map<String, String> params) {
			String responseText = null;
			File file = pathToOurFile;
			// A missing file is only logged; no request is sent.
			if (!file.exists()) {
				Logger.d(TAG, "file not exists");
			} else {
				HttpClient client = new DefaultHttpClient();

				// execute函数是提交函数
				HttpPost post = new HttpPost(urlServer);
				FileBody fileBody = null;
				MultipartEntity entity = null;
				HttpResponse response = null;

				fileBody = new FileBody(file, "image/png");
				// 下面这个类是提交内容的类，可以是字符串也可以直接是文件
				entity = new MultipartEntity();

				/**
				 * 添加一个字符串 ，"parameter"是对应服务器端的parameter名
				 */
				try {
					// Each map entry becomes a text part named by its key. If a StringBody throws,
					// the loop stops, but the request is still sent with the parts added so far.
					for (Map.Entry<String, String> entry : params.entrySet()) {

						entity.addPart(entry.getKey(), new StringBody(entry
								.getValue()));
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// The image goes in a part named "photo" with type image/png, added after all the
				// text parts.
				entity.addPart("photo", fileBody);

				post.setEntity(entity);
				try {
					response = client.execute(post);
					int statusCode = response.getStatusLine().getStatusCode();
					// Only a 2xx status reads the body as UTF-8; any other status leaves
					// responseText null.
					if (statusCode >= 200 && statusCode < 300) {
						responseText = EntityUtils.toString(response.getEntity(),
								"utf-8");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			return responseText;
		}
	}

	/** 接收子线程消息 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both message codes hide the spinner and toast tipString before the switch; only 2817
			// goes on to reload the avatar.
			rotateLoading.setVisibility(View.GONE);
			Toast.makeText(UserInfoActivity.this, tipString,
					Toast.LENGTH_SHORT).show();
			switch (msg.what) {

			case 2817:
				// Loads the URL that onPostExecute stored, using the same display options as
				// setUserData.
				loader.getInstance().displayImage(
						appApplication.getUserinfo().getUser_avatar(),
						mImage_avatar, options);
				break;

			default:
				break;

			}
			super.handleMessage(msg);
		}
	};

}
