/*
 * Sets up process-wide services when the app starts, then serves as a static access point for
 * them. onCreate starts the tracking SDK, the image loader, the telephony handle, the ACache
 * instance and the Share cache directory, then configures Bugly's Beta upgrade UI and calls Bugly
 * and crash-report initialization. The login record is kept as a JSON string in ACache.
 * getUserinfo parses it on every call, and the user id, token and login status getters all go
 * through it. The static helpers read mAppApplication, tm or mCache, which are only set in
 * onCreate, so they must not be called before the application has been created.
 */
package com.obrevio.tv.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.obrevio.tv.MainActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.LoginInfo;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.db.SQLHelper;
import com.yjx.sharelibrary.Share;

import java.io.File;
import java.util.Map;

import org.afinal.simplecache.ACache;

public class AppApplication extends Application{
    /**
     * 应用程序APP_ID
     * */
    public static final String APP_ID = "YOUR_BUGLY_APP_ID";
    
    /**
     * 应用程序 APP_CHANNEL
     * */
    public static final String APP_CHANNEL = "示例渠道";
    
    /**
     * 应用程序类
     */
    private static AppApplication mAppApplication;
    /**
     * Tag for the upgrade-dialog lifecycle logs below.
     */
    private static final String TAG = "AppApplication";
    
    public static Map<String,Long> map;
    /**
     * ACache key holding the login record as a JSON string, written by setLoginInfo and parsed by
     * getLoginInfo.
     */
    private static final String LOGIN_INFO = "Login_info";
    private static final String USER_ID = "User_id";
    private static final String ACCESS_TOKEN = "User_token";
    private static final String LOGIN_STATUS = "login_status";
    /**
     * LOGIN and LOGOUT are the values GetLoginStatus returns: "0" when a user is cached, "1"
     * otherwise.
     */
    public static final String LOGIN = "0";
    public static final String LOGOUT = "1";
    /**
     * ACache key for the net-mode flag, stored as the string "true" or "false".
     */
    private static final String NET_MODE = "netMode";
    
	 /**
	  * Set in onCreate. GetCallState and GetIMei dereference it with no null check.
	  */
	 private static TelephonyManager tm;
	  private SQLHelper sqlHelper;
	  
	  /**
	   * Created lazily by getLiteOrm and then kept for the life of the process.
	   */
	  private static LiteOrm liteOrm;
	  
	private static ACache mCache;
	
    @Override
    public void onCreate() {
        super.onCreate();
        
        // The tracking SDK is started before anything else in onCreate.
        InitGuoShuangSDK();
        
       
        
        // The image loader has to be initialised before any ImageLoader display call elsewhere in
        // the app.
        initImageLoader(getApplicationContext());
        // The singleton is assigned before getLiteOrm or getSQLHelper can use it as their context.
        mAppApplication = this;
		 tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mCache = ACache.get(getApplicationContext());
	
		// A "sample" directory on external storage is created if absent, and its path is handed to
		// Share.init as the cache root.
		File cacheLocation = new File(Environment
				.getExternalStorageDirectory().toString()
				+ File.separator + "sample");
		if (!cacheLocation.exists()) {
			cacheLocation.mkdirs();

		}
		
		
		
		// The size argument evaluates to 1024 × 100000 = 102,400,000.
		Share.init("CACHE", 1024 * 100000, cacheLocation.toString());
        // Every Beta field is assigned before Bugly.init is called further down.
        Beta.autoInit = true;
        /**
         * true表示初始化时自动检查升级; false表示不会自动检查升级,需要手动调用Beta.checkUpgrade()方法;
         */
        Beta.autoCheckUpgrade = true;

        /**
         * 设置初始化延时，SDK后台线程延时执行;
         */
        Beta.initDelay = 1 * 1000;

        /**
         * 设置通知栏大图标
         */
        Beta.largeIconId = R.drawable.ic_launcher;

        /**
         * 设置状态栏小图标
         */
        Beta.smallIconId = R.drawable.ic_launcher;

        /**
         * 设置更新弹窗默认展示的banner
         */
        Beta.defaultBannerId = R.drawable.ic_launcher;

        /**
         * 设置sd卡的Download为更新资源保存目录;
         * 后续更新资源会保存在此目录，需要在manifest中添加WRITE_EXTERNAL_STORAGE权限;
         */
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = true;

        /**
         * 可以允许某个activity可以展示升级提示，同时开发者可以在这个实现UI回调。
         */
        Beta.canShowUpgradeActs.add(MainActivity.class);

        /**
         * 设置自定义升级对话框UI布局
         * commit中的控件Id不能更改
         */
         Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;

        // 自定义tips对话框
          Beta.tipsDialogLayoutId = R.layout.tips_dialog;

        /**
         * 设置自定义升级对话框UI回调
         */

        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d(TAG, "onCreate");

                // The custom upgrade_dialog layout must contain a view tagged
                // "beta_upgrade_banner". Otherwise findViewWithTag returns null and the next line
                // throws.
                ImageView imageView = (ImageView) view.findViewWithTag("beta_upgrade_banner");
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d(TAG, "onResume");
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d(TAG, "onPause");

            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d(TAG, "onStop");
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
                Log.d(TAG, "onDestory");
            }
        };

        /**
         * 统一初始化bugly产品
         * 第三个参数为SDK调试模式开关
         */
        Bugly.init(getApplicationContext(), APP_ID, true);

        // The strategy carries the channel name, which is passed into the second Bugly.init call.
        BuglyStrategy strategy = new BuglyStrategy();
        // 设置app渠道号
        strategy.setAppChannel(APP_CHANNEL);
        Bugly.init(getApplicationContext(), APP_ID, true, strategy);

        /**
         * 第三个参数为SDK调试模式开关
         */
        CrashReport.initCrashReport(getApplicationContext(), APP_ID, true);
    }
    
    /**
	 * 获取 AppApplication 实例
	 */
	public static AppApplication getApp() {
		return mAppApplication;
	}
	
	public static LiteOrm getLiteOrm()
	{
		if(null==liteOrm)
		{
			// The database file is opened with the application instance as context, so this needs
			// onCreate to have run first.
			DataBaseConfig cfg = new DataBaseConfig(mAppApplication, "xjnttvliteorm.db");

			cfg.debugged = true; // 开启debug会输出log
            cfg.dbVersion = 1; // 设置数据库版本号
            cfg.onUpdateListener = null; // 设置数据库版本更新监听
            // The result is kept in the static field so later calls reuse the same instance.
            liteOrm = LiteOrm.newSingleInstance(cfg);
		}
		return liteOrm;
	}
	
	public SQLHelper getSQLHelper() {

	    // Created lazily on first request. onTerminate closes it only if it was ever created.
	    if(sqlHelper == null ) {
	        sqlHelper = new SQLHelper(mAppApplication);
	    }

	    return sqlHelper;
	}

	@Override
	public void onTerminate() {
	    super.onTerminate();

	    if(sqlHelper != null) {
	        sqlHelper.close();
	    }
	}

    /**
     * 初始化图片缓存工具
     *
     */
    public static void initImageLoader(Context context) {
        File cacheDir=StorageUtils.getOwnCacheDirectory(context, "tsy/Cache");//获取sd卡缓存目录
        Log.d("cacheDir", cacheDir.getPath());
        // Three loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3. Only one
        // decoded size of each image is kept in memory, and the disk cache in cacheDir has no size
        // limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)

                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()

                .discCacheFileNameGenerator(new Md5FileNameGenerator())// 将所存图片的uri进行MD5加密来给 该图片进行命名
                .tasksProcessingOrder(QueueProcessingType.LIFO)// 设置用户加载图片task(这里是线程)execution的顺序，后进先出
                .discCache(new UnlimitedDiskCache(cacheDir))//自定义缓存路径
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static int GetCallState()
    {
    	// Returns the TelephonyManager call state, which needs tm from onCreate.
    	return tm.getCallState();
    }
    
    /**
     * 获取手机IMEI
     * */
    public static String GetIMei()
    {
        // getDeviceId requires the READ_PHONE_STATE permission at runtime.
        return tm.getDeviceId();
    }
    
    /**
     * 获取用户信息
     */
    private LoginInfo getLoginInfo()
	{
		// A missing or empty cache entry yields null, and anything else is parsed into LoginInfo
		// with fastjson.
		String strJson = mCache.getAsString(LOGIN_INFO);
		if(null==strJson||strJson.length()==0)
		{
			return null;
		}else{
			LoginInfo loginInfo = JSON.parseObject(strJson, LoginInfo.class);
			return loginInfo;
		}

	}
    /**
     * 缓存用户信息
     * @param loginInfo
     */
    public void setLoginInfo(String loginInfo)
	{
		// Passing null stores "{}" instead of removing the key. getLoginInfo then parses an empty
		// object rather than returning null, so whether a user is reported depends on LoginInfo's
		// default data.
		if(null!=loginInfo)
		{
			mCache.put(LOGIN_INFO, loginInfo);
		}else{
			mCache.put(LOGIN_INFO, "{}");
		}
	}
    /**
     * 获取用户信息
     * @return
     */
    public UserBean getUserinfo()
 	{
    	// The result is null when no login record is cached or when the record has no data.
    	UserBean user = null;
     	LoginInfo login = getLoginInfo();
     	if(null!=login)
     	{
     		user = login.getData();
     	}
     	return user;
 	}
    /**
     * 获取存储的网络模式信息
     * @return
     */
    public boolean getAllowNetMode()
 	{
    	// Only the exact string "true" gives true, and any other stored value gives false. When
    	// the key is missing or empty, "false" is written back so the key exists on the next read.
    	boolean allow = false;
    	String mode = mCache.getAsString(NET_MODE);
    	if(null!=mode&&mode.length()>0)
    	{
    	   allow = mode.equals("true")?true:false;
    	}else{
    		 mode = "false";
    		 allow = false;
    		 setAllowNetMode(mode);
    	}
     	return allow;
 	}
    
    /**
     * 更新用户信息
     */
    public void setUserinfo(UserBean userbean)
 	{
     	// This only takes effect when a login record already exists; with nothing cached the call
     	// does nothing. The whole LoginInfo is re-serialized and stored again.
     	LoginInfo login = getLoginInfo();
     	if(null!=login)
     	{
     		login.setData(userbean);
     		setLoginInfo(JSON.toJSONString(login));
     	}
 	}
    
    /**
     * 存储网络模式信息
     */
    public void setAllowNetMode(String allow)
 	{
    	mCache.put(NET_MODE, allow);    	
 	}
    
    
    /**
     * 获取用户ID
     * @return
     */
    public String GetUserId()
	{
		// Each getUserinfo call re-reads and re-parses the cached JSON, so this does it twice. The
		// result is null when no user is cached.
		return  getUserinfo()!=null?getUserinfo().getUser_id():null;
	}
    /**
     * 获取用户访问Token
     * @return
     */
    public String GetAccessToken()
   	{
   		return  getUserinfo()!=null?getUserinfo().getUser_token():null;
   	}
    /**
     * 获取用户是否已经登陆
     * @return
     */
    public String GetLoginStatus()
	{
    	// The absence of a parsed user is what marks the session as logged out.
    	return  getUserinfo()==null?LOGOUT:LOGIN;
	}
      
    
    
    /**
     * 国双sdk
     */
    private void InitGuoShuangSDK()
    {
    	
    	// shall call initialize for Android Context before open MobileAppTracker.
    	MobileAppTracker.initialize(AppApplication.this);

    	// Developer uses this interface to turn on the Debug Info output
    	MobileAppTracker.setDebug(true);

    	// Developer uses this interface to set the policy of communication of the SDK.
    	MobileAppTracker.setPolicy(2);
    }
    
    
    
    /**
     * Reads versionName for this app's own package with flags 0.
     * PackageManager.NameNotFoundException passes out through the declared Exception.
     */
    public String getVersionName() throws Exception
    {
    	// 获取packagemanager的实例
		 PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		String version = packInfo.versionName;
		return version;
    }
}
