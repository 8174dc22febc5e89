/*
 * Plays a TV channel's live stream or an earlier program, and shows an eight-day program guide
 * next to the player. On create it builds the date tabs, wires up the Jj video view and requests
 * the channel's guide; when the guide arrives, InitLivingInfo picks today's live program (or the
 * plain channel address) and PlayFilm asks the server for the real stream URL, which
 * AsyncTaskGetRealUrl then passes to the view. Broadcasts carrying a tapped guide row reach
 * LivingPlayerReceiver, which uses that row's play flag to start a replay, jump to a live
 * position, or add or remove a reminder. Server replies are parsed in AsyncTask subclasses, and
 * guide flag changes go through mUpdateEPGHandler; all of these share allEpgLists,
 * liveDetailEpgDate, epgDateNumSel and requestItemPosition. When a video tracker is configured, it
 * is told about each play.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.OnJjSeekCompleteListener;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.play.LivePlay;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.adapter.LivingFragmentPagerAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.EpgDateInfo;
import com.obrevio.tv.bean.LiveDetailDataEpg;
import com.obrevio.tv.bean.LiveDetailDataEpgDate;
import com.obrevio.tv.bean.LiveDetailDataEpgDetail;
import com.obrevio.tv.bean.LiveDetailDataLive;
import com.obrevio.tv.bean.LiveDetailEntity;
import com.obrevio.tv.bean.LiveRealUrlEntity;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.fragment.LivingEpgFragment;
import com.obrevio.tv.josn.JsonTools;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.AppUtils;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that owns both the player and the guide pager; most methods read and write the shared
 * selection fields below rather than passing values along.
 */
public class LivingActivity extends FragmentActivity {

	private static final String TAG = "LivingActivity";

	private AppApplication appApplication;

	private RotateLoading rotateloading;
	private ViewPager epgViewPager;
	private SlidingTabLayout epgIndicator;
	private LinearLayout livingProgramListLayout;

	private JjVideoView jjVideoView;
	private RelativeLayout mLayout;
	private LinearLayout timeLayout;
	private TextView mLoadText;
	private View mLoadView; // 视频加载
	private View mLoadBufferView; // 缓冲
	private TextView mLoadBufferTextView;
	private UsetMediaContoller usetMediaContoller;
	private ImageButton share;
	private ImageButton back;
	private SeekBar seekBar; // 时移条
	private RelativeLayout tvCinemaRootLayout; // 电影切换

	/**
	 * Channel data from the launching intent, used as the fallback address whenever the guide
	 * gives no playable program.
	 */
	private String liveId = null;
	private String name = null;
	private String androidUrl = null;
	private String thumb = null;

	/**
	 * Registered in InitBaseData and unregistered in onDestroy, so those two steps must stay
	 * paired.
	 */
	private LivingPlayerReceiver livingPlayerReceiver = null;
	/**
	 * Intent action that the receiver's filter listens for; senders must use this exact string.
	 */
	private static String LIVING_PLAYER_RECEIVER = "com.obrevio.tv.living.player";

	/**
	 * Toggled only by the collect tasks' results; LivingCollectOnClick reads it to choose add or
	 * delete.
	 */
	private boolean collectStatus = false; // 收藏

	/**
	 * Filled by AsyncTaskLivingProgramEpg on a background thread and read in its onPostExecute on
	 * the main thread.
	 */
	private LiveDetailEntity liveDetailEntity = null;
	/**
	 * Channel record from the guide reply; its android address is the base that live and replay
	 * URLs are built from, so it is copied before any address change.
	 */
	private LiveDetailDataLive curLive = null;
	/**
	 * One entry per guide day, indexed like epgDateLists (0 to 7); InitLivingInfo replaces this
	 * list with the one parsed from the reply.
	 */
	private List<LiveDetailDataEpg> allEpgLists = new ArrayList<LiveDetailDataEpg>();
	/**
	 * The day whose rows the receiver resolves taps against; set by SetViewPagerListViewData and
	 * InitEpgDateData, and null when nothing valid is shown.
	 */
	private LiveDetailDataEpg liveDetailEpgDate = null;

	private List<Fragment> epgFragments = new ArrayList<Fragment>();
	private LivingEpgFragment epgFragmentDate1;
	private LivingEpgFragment epgFragmentDate2;
	private LivingEpgFragment epgFragmentDate3;
	private LivingEpgFragment epgFragmentDate4;
	private LivingEpgFragment epgFragmentDate5;
	private LivingEpgFragment epgFragmentDate6;
	private LivingEpgFragment epgFragmentDate7;
	private LivingEpgFragment epgFragmentDate8;
	private LivingFragmentPagerAdapter epgAdapter = null;

	/**
	 * Index of the guide day in view; it goes with requestItemPosition so that the handler updates
	 * flags on the right row of the right day.
	 */
	private int epgDateNumSel = -1; // epg 第n天(相对) ,-1未选中数据, 0....7

	/**
	 * Eight dates built in InitBaseData: five past days, today at index 5, then two following
	 * days; each entry stores midnight in seconds.
	 */
	private List<EpgDateInfo> epgDateLists = new ArrayList<EpgDateInfo>();

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms; declared long so that i * ONE_DAY_MILLIS is computed in
	 * long arithmetic.
	 */
	private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

	/**
	 * Index of today in epgDateLists, because five past days come before it; changing the date
	 * layout means changing this too.
	 */
	private int EPG_SELECT_TODAY_NUM = 5; // 默认今天节目单


	/**
	 * Date of the selected tab as produced by DateTools.GetTimeStamp_YMD; GetReplayUrl puts it
	 * into replay addresses.
	 */
	private String timesdate = null;


	// GS 统计

	private VideoTracker gsVideoTracker = null;
	private VideoInfo gsVideoInfo = null;
	private LivePlay gsLivePlay = null;
	private LiveMetaInfo gsLiveMetaInfo =null;

	/**
	 * Breadcrumb passed in the intent as "Crumbs"; when present its four parts become the
	 * tracker's web channel.
	 */
	private CrumbsEntity crumbsEntity; // 面包屑实体信息


	/**
	 * Last collect or remind reply; each of those tasks overwrites it.
	 */
	private ReqMsg reqMsg = null; // 请求返回实体

	// 直播(1) / 回看(0)

	private int livingStatus = -1;

	// 广播参数
	private static final String ITEM_POSITION = "ItemPosition";
	/**
	 * Intent extras read by LivingPlayerReceiver: the tapped row index, and whether that row
	 * already has a reminder.
	 */
	private static final String REMIND_STATUS = "RemindStatus";

	/**
	 * Message codes for mUpdateEPGHandler; UpdateAllEpgSelect reuses them as its type argument.
	 */
	private final int UPDATE_EPG_REPLAY = 80; // 更新EPG 选中 回看
	private final int UPDATE_EPG_LIVING = 81; // 更新EPG 选中 直播
	private final int UPDATE_EPG_REMIND_ADD = 82; // 更新EPG 添加提醒
	private final int UPDATE_EPG_REMIND_DELETE = 83; // 更新EPG 取消提醒

	/**
	 * Address and title of the last PlayFilm call, replayed by onRestart and onResume after
	 * onPause has released the view.
	 */
	private String restartUrl = null;
	private String restartName = null;

	/**
	 * Every message first rewrites the flags in allEpgLists for the row at (epgDateNumSel,
	 * requestItemPosition), then pushes that day's list to its fragment again so the change shows;
	 * unknown codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler mUpdateEPGHandler = new Handler(){
		@Override
        public void handleMessage(Message message) {
			switch (message.what) {
			case UPDATE_EPG_REPLAY:
				Logger.i(TAG, "===UPDATE_EPG_REPLAY===");
				UpdateAllEpgSelect(UPDATE_EPG_REPLAY, epgDateNumSel, requestItemPosition);
				SetViewPagerListViewData(allEpgLists, epgDateNumSel);
				break;
			case UPDATE_EPG_LIVING:
				Logger.i(TAG, "===UPDATE_EPG_LIVING===");
				UpdateAllEpgSelect(UPDATE_EPG_LIVING, epgDateNumSel, requestItemPosition);
				SetViewPagerListViewData(allEpgLists, epgDateNumSel);
				break;
			case UPDATE_EPG_REMIND_ADD:
				Logger.i(TAG, "===UPDATE_EPG_REMIND_ADD===");
				UpdateAllEpgSelect(UPDATE_EPG_REMIND_ADD, epgDateNumSel, requestItemPosition);
				SetViewPagerListViewData(allEpgLists, epgDateNumSel);
				break;
			case UPDATE_EPG_REMIND_DELETE:
				Logger.i(TAG, "===UPDATE_EPG_REMIND_DELETE===");
				UpdateAllEpgSelect(UPDATE_EPG_REMIND_DELETE, epgDateNumSel, requestItemPosition);
				SetViewPagerListViewData(allEpgLists, epgDateNumSel);
				break;
			default:
				break;
			}
        }
    };

	// 播放时间
	private int curPosition = 0;
	private int seekPosition = -1;

	private boolean pressSystemHome = false;

	/**
	 * Row index within liveDetailEpgDate that the user last tapped, or that InitItemPosition found
	 * live; -1 means no row.
	 */
	private int requestItemPosition = -1;

	/**
	 * Lets a dialog close the whole activity on a back key press; returning false still lets the
	 * dialog handle the key itself.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
			return false;
		}
	};

	private LiveRealUrlEntity liveUrlEntity = null;

	/**
	 * Order matters: the tracker must exist before any play is reported, and the views, including
	 * the seek bar and time layout that InitVideoJJ binds, must exist before the guide reply can
	 * call PlayFilm.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.e(TAG, "onCreate::");

		super.onCreate(savedInstanceState);
		appApplication = AppApplication.getApp();

		setContentView(R.layout.activity_living_detail);

		InitVideoTracker();
		InitBaseData();
		InitUI();
		InitListener();

		InitVideoJJ();

		// Builds the eight fragments against the date list prepared in InitBaseData; they stay
		// empty until the guide reply fills them.
		InitViewPager(epgDateLists);

		// Without a channel id, no guide is requested and nothing plays.
		if (liveId != null && !"".equals(liveId)) {
			AsyncLivingProgramEpg(liveId);
		} else {
			Logger.e(TAG, "liveId is null !");
		}

	}

	/**
	 * If onPause released the view, rebuild it and request the last address again; onResume makes
	 * the same check, and after the first rebuild the second check finds a view and does nothing.
	 */
	@Override
	protected void onRestart() {
		Logger.e(TAG, "onRestart::");
		super.onRestart();
		if (jjVideoView == null) {
			InitVideoJJ();
			getRealPlayUrl(restartUrl, restartName);
		}
	}

	@Override
	protected void onStart() {
		Logger.e(TAG, "onStart::");
		super.onStart();
	}

	/**
	 * Reports resume to the app tracker and restores playback the same way as onRestart.
	 */
	@Override
	protected void onResume() {
		Logger.e(TAG, "onResume::");
		super.onResume();
		MobileAppTracker.onResume(this);
		if (jjVideoView == null) {
			InitVideoJJ();
			getRealPlayUrl(restartUrl, restartName);
		}
	}

	/**
	 * Stops tracking visibility and, only while playing, stops and releases the view and nulls it,
	 * which is the signal onRestart and onResume use to rebuild it.
	 */
	@Override
	protected void onPause() {
		Logger.e(TAG, "onPause::");
		super.onPause();

		MobileAppTracker.onPause(this);

		pressSystemHome = true;

		if (gsLivePlay != null) {
			gsLivePlay.setVisibility(false);
		}

		if (jjVideoView.isPlaying()) {
			jjVideoView.stopPlayback();
			// Shows the connecting overlay again so that a resumed play starts behind the loading
			// view.
			mLoadView.setVisibility(View.VISIBLE);
			mLoadBufferView.setVisibility(View.GONE);
			mLoadText.setText(getString(R.string.sdk_video_connect_server_text));
			jjVideoView.destroyDrawingCache();
			jjVideoView.release(true);
			jjVideoView = null;
		}
	}

	@Override
	protected void onStop() {
		Logger.e(TAG, "onStop::");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.e(TAG, "onDestroy::");
		super.onDestroy();

		// Releases the player if onPause did not already null it.
		if (jjVideoView != null) {
			jjVideoView.stopPlayback();
			jjVideoView.destroyDrawingCache();
			jjVideoView.release(true);
			jjVideoView = null;
		}

		// Matches the registerReceiver call in InitBaseData.
		unregisterReceiver(livingPlayerReceiver);
	}

	/**
	 * 初始化基本数据
	 */

	private void InitBaseData() {
		// Reads the channel fields from the intent, builds the eight-day date list and registers
		// the guide broadcast receiver.
		crumbsEntity = (CrumbsEntity) getIntent().getParcelableExtra("Crumbs");
		liveId = getIntent().getStringExtra("LiveId");
		name = getIntent().getStringExtra("Name");
		androidUrl = getIntent().getStringExtra("Android_addr");
		thumb = getIntent().getStringExtra("thumb");

		Logger.i(TAG, "liveId = " + liveId);
		Logger.i(TAG, "name = " + name);
		Logger.i(TAG, "androidUrl = " + androidUrl);
		Logger.i(TAG, "thumb = " + thumb);

		epgDateLists.clear();

		// Midnight today as epoch milliseconds, call it T; every tab date is computed from it.
		long curTimeStamp = DateTools.getTimpStampTime("00:00:00");
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");

		// i runs 5, 4, 3, 2, 1, giving T - 5 days up to T - 1 day as indices 0 to 4; for example
		// index 0 is T - 432,000,000 ms.
		for (int i=5; i>0; i--) {
			long timeStamp = curTimeStamp - i * ONE_DAY_MILLIS;
			// The label uses the month/day pattern; the stored stamp is divided by 1000, so it is
			// in seconds.
			EpgDateInfo epgDate = new EpgDateInfo(formatter.format(timeStamp), Long.toString(timeStamp/1000));
			epgDateLists.add(epgDate);
		}

		// i runs 0, 1, 2, giving T, T + 1 day and T + 2 days at indices 5, 6 and 7, eight entries
		// in all.
		for (int i=0; i<3; i++) {
			long timeStamp = curTimeStamp + i * ONE_DAY_MILLIS;
			EpgDateInfo epgDate = new EpgDateInfo(formatter.format(timeStamp), Long.toString(timeStamp/1000));
			epgDateLists.add(epgDate);
		}

		// Registered here instead of in onStart, so broadcasts are received for the activity's
		// whole life until onDestroy.
		livingPlayerReceiver = new LivingPlayerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(LIVING_PLAYER_RECEIVER);
		registerReceiver(livingPlayerReceiver, filter);

	}

	/**
	 * GS 统计
	 */

	private void InitVideoTracker() {

		gsLiveMetaInfo = new LiveMetaInfo();
		// GS_getInstance returns null when either id is null or empty, so every later use of
		// gsVideoTracker or gsLivePlay is guarded by a null check.
		gsVideoTracker = GS_getInstance("YOUR_GS_VIDEO_PROFILE_ID", "YOUR_GS_SITE_PROFILE_ID", LivingActivity.this);

		Logger.i(TAG, "手机型号: " + android.os.Build.MODEL);
		Logger.i(TAG, "系统版本: " + android.os.Build.VERSION.RELEASE);

		if (gsVideoTracker != null) {
			VideoTracker.setMfrs(android.os.Build.MODEL+ "");
			VideoTracker.setChip("Android"+  android.os.Build.VERSION.RELEASE);
			VideoTracker.setConfigSource("android");
		}
	}

	/**
	 * Creates one fragment per date in the same order as epgDateLists; SetViewPagerListViewData
	 * depends on that index mapping, so both must stay eight long.
	 */
	private void InitViewPager(List<EpgDateInfo> epgDateLists) {
		epgFragmentDate1 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);
		epgFragmentDate2 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);
		epgFragmentDate3 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);
		epgFragmentDate4 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);
		epgFragmentDate5 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);
		epgFragmentDate6 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);
		epgFragmentDate7 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);
		epgFragmentDate8 = new LivingEpgFragment(getSupportFragmentManager(), LivingActivity.this);

		epgFragments.add(epgFragmentDate1);
		epgFragments.add(epgFragmentDate2);
		epgFragments.add(epgFragmentDate3);
		epgFragments.add(epgFragmentDate4);
		epgFragments.add(epgFragmentDate5);
		epgFragments.add(epgFragmentDate6);
		epgFragments.add(epgFragmentDate7);
		epgFragments.add(epgFragmentDate8);

		// The adapter receives the dates, and the tab strip shows them as titles.
		epgAdapter = new LivingFragmentPagerAdapter(getSupportFragmentManager(), epgFragments, epgDateLists);

		epgViewPager.setAdapter(epgAdapter);
		epgIndicator.setViewPager(epgViewPager);
		// Opens the pager on today's tab (index 5).
		epgIndicator.setCurrentTab(EPG_SELECT_TODAY_NUM);

	}

	/**
	 * 初始化UI
	 */

	private void InitUI() {
		// Shows the spinner until the guide reply arrives; the reply's callbacks hide it and show
		// the list layout.
		collectStatus = false;

		rotateloading = (RotateLoading) findViewById(R.id.living_rotateloading);
		tvCinemaRootLayout = (RelativeLayout) this.findViewById(R.id.local_tv_cinema_player_pay_root);
		epgViewPager = (ViewPager) findViewById(R.id.living_viewpager);
		epgIndicator  = (SlidingTabLayout) findViewById(R.id.living_tabpage_indicator);
		livingProgramListLayout = (LinearLayout) findViewById(R.id.living_program_list_layout);

		// Hidden by default.
		tvCinemaRootLayout.setVisibility(View.GONE);
		rotateloading.start();

	}

	/**
	 * 初始化监听
	 */

	private void InitListener() {
		// Keeps the tab strip in step with manual swipes, and records the chosen day for later
		// taps and replay URLs.
		epgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				epgIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				epgIndicator.onPageSelected(position);

				// Updated on every swipe, including before the guide has loaded, so it always
				// matches the visible tab.
				epgDateNumSel = position;
				timesdate = DateTools.GetTimeStamp_YMD(epgDateLists.get(position).getTimeStamp());

				// Before the guide arrives there is no data to push; InitLivingInfo fills today's
				// page itself.
				if (allEpgLists != null && !allEpgLists.isEmpty()) {
					SetViewPagerListViewData(allEpgLists, position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				epgIndicator.onPageScrollStateChanged(state);
			}
		});
	}

	/**
	 * 设置ItemPosition的list 到设置ViewPager的各个Fragment
	 * @param lists
	 * @param position
	 */

	public void SetViewPagerListViewData(List<LiveDetailDataEpg> lists, int position) {
		// Pushes day position's data into its fragment with mode 0 and makes that day the target
		// for later row taps; a position outside 0 to 7 clears liveDetailEpgDate, so the receiver
		// ignores taps until a valid day is set.
		switch (position) {
		case 0:
			epgFragmentDate1.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		case 1:
			epgFragmentDate2.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		case 2:
			epgFragmentDate3.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		case 3:
			epgFragmentDate4.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		case 4:
			epgFragmentDate5.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		case 5:
			epgFragmentDate6.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		case 6:
			epgFragmentDate7.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		case 7:
			epgFragmentDate8.setEpgList(lists.get(position), 0);
			liveDetailEpgDate = lists.get(position);
			break;
		// Only reached with an index outside the eight tabs.
		default:
			Logger.e(TAG, "position = " + position + " is error!");
			liveDetailEpgDate = null;
			break;
		}
	}

	/**
	 * 初始化EPG(节目单)日期数据
	 */

	@SuppressLint("SimpleDateFormat")
	private void InitEpgDate() {
		// Rebuilds the same eight-entry list as InitBaseData: five past days, today, then two
		// following days, with stamps in seconds.
		epgDateLists.clear();

		long curTimeStamp = DateTools.getTimpStampTime("00:00:00");
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");

		for (int i=5; i>0; i--) {
			long timeStamp = curTimeStamp - i * ONE_DAY_MILLIS;
			EpgDateInfo epgDate = new EpgDateInfo(formatter.format(timeStamp), Long.toString(timeStamp/1000));
			epgDateLists.add(epgDate);
		}
		for (int i=0; i<3; i++) {
			long timeStamp = curTimeStamp + i * ONE_DAY_MILLIS;
			EpgDateInfo epgDate = new EpgDateInfo(formatter.format(timeStamp), Long.toString(timeStamp/1000));
			epgDateLists.add(epgDate);
		}
	}

	/**
	 * 点击返回
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; repeats go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
			// In portrait, back ends tracking, stops playback and closes the activity; in
			// landscape it only rotates back to portrait, and returning true keeps the system from
			// also finishing the activity.
			if (getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				Logger.d(TAG, "当前为半屏");
				if (gsLivePlay != null)
					gsLivePlay.endPlay();
				jjVideoView.stopPlayback();
				jjVideoView.destroyDrawingCache();
				finish();
			} else {
				Logger.d(TAG, "当前为全屏");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}


	/**
	 * 点击收藏按钮
	 * @param view
	 */

	public void LivingCollectOnClick(View view) {

		// collectStatus decides whether this click removes or adds the channel; the task result
		// then sets the flag.
		if (collectStatus) {
			AsyncLivingDeleteCollect(liveId);
		} else {
			AsyncLivingAddCollect(liveId);
		}
	}


	/**
	 * 选中列表，判断播放状态
	 * @return 返回播放状态(0:回看， 1:直播，2:直播提醒, -1:其他)
	 */

	private int GetProgramPlayStatus(LiveDetailDataEpg liveDetail, int itemPosition) {

		// Uses the fields liveDetailEpgDate and requestItemPosition instead of its arguments, so
		// the receiver must set requestItemPosition before calling it.
		int status = -1;
		if (liveDetailEpgDate == null) {
			Logger.e(TAG, "liveDetailEpgDate is null !");
			status = -1;
		} else {
			if (requestItemPosition < 0 ) {
				Logger.e(TAG, "requestItemPosition < 0!");
				status = -1;
			} else {
				// The row's play string is parsed as a number; anything other than 0, 1 or 2 maps
				// to -1, and a non-numeric string throws NumberFormatException.
				String play = liveDetailEpgDate.getList().getList().get(requestItemPosition).getPlay();
				if (play == null) {
					status = -1;
				} else {
					switch (Integer.parseInt(play)) {
					case 0:
						status = 0;
						break;
					case 1:
						status = 1;
						break;
					case 2:
						status = 2;
						break;
					default:
						status = -1;
						break;
					}
				}

			}
		}
		return status;
	}

	/**
	 * 得到直播Url
	 * @param liveDetail
	 * @param position
	 * @return
	 */
	private String GetLiveUrl(LiveDetailDataEpg liveDetail, int position, String url) {
		// Builds a DVR address that starts from the row's begin time; returns null when either
		// input is null.
		String liveUrlFormat = "%s.stream%s%s?DVR&wowzadvrplayliststart=%s";

		if (url == null || liveDetail == null) {
			Logger.e(TAG, "url or liveDetail is null !");
			return null;
		}

		// Requires the base address to contain ".stream"; for "A.streamB" the parts are "A" and
		// "B".
		String[] split = url.split(".stream");

		String beginTime = liveDetail.getList().getList().get(position).getBegintime();
		String timestamp = DateTools.getStrTime_ymdhms(beginTime);

		Logger.i(TAG, "live url = " +  String.format(liveUrlFormat, split[0], beginTime, split[1], timestamp));
		// For base "A.streamB" and begin time b, the result is "A.stream" + b +
		// "B?DVR&wowzadvrplayliststart=" + getStrTime_ymdhms(b).
		return String.format(liveUrlFormat, split[0], beginTime, split[1], DateTools.getStrTime_ymdhms(beginTime));

	}

	/**
	 * 得到回看的Url
	 * @param liveDetail
	 * @param position
	 * @param url
	 * @return
	 */

	private String GetReplayUrl(LiveDetailDataEpg liveDetail, int position, String url, String timedate) {
		// Builds a VOD playlist address from the server part of the live URL, the chosen date, and
		// the row's channel id and begin time.
		String returnUrlFormat = "%s/vod/mp4:%sC%sT%s.mp4/playlist.m3u8";

		if (url == null || liveDetail == null) {
			Logger.e(TAG, "url or liveDetail is null !");
			return null;
		}
		String beginTime = liveDetail.getList().getList().get(position).getBegintime();
		String channelId = liveDetail.getList().getList().get(position).getChannelid();

		String regex = "(\\w+://[^/:]+)";

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(url);
		if (!matcher.find()) {
			return null;
		}

		String serverAdd = matcher.group();
		return String.format(returnUrlFormat, serverAdd, timedate, channelId, beginTime);
	}


	/**
	 * 根据日期，以及是否为直播和回看日，得到回看或直播的地址
	 * @param liveDetail (直播数据)
	 * @param position (选中列表的哪一行)
	 * @param url(当前直播的地址) 注: 直播和回看地址文字不一样
	 * @param timedate(选中日期) 
	 * @return
	 */

	private String GetPlayUrl(LiveDetailDataEpg liveDetail, int position, String url, String timedate) {
		// Splits first, so url must be non-null and contain ".stream" for split[1] to exist.
		String[] split = url.split(".stream");

		if (liveDetail == null) {
			return null;
		}

		String playurl = null;
		String starttime = liveDetail.getList().getList().get(position).getBegintime();
		String endtime = liveDetail.getList().getList().get(position).getEndtime();

		if (starttime == null || "".equals(starttime)) {
			return null;
		}

		if (endtime == null || "".equals(endtime)) {
			return null;
		}

		// The day's "on" flag chooses the address form; a value other than "YES" or "NO" leaves
		// playurl null.
		String on = liveDetail.getList().getOn();
		if (on == null || "".equals(on)) {
			return null;
		}

		// Appending "000" to each time turns decimal seconds into milliseconds as text, for
		// example start "1200" becomes "1200000".
		if ("YES".equals(on)) {
			playurl = split[0] + ".stream" + split[1]  + "&start=" + starttime + "000"+ "&end="+ endtime + "000";
		} else if ("NO".equals(on)) {
			// The "NO" form inserts ".<timedate>" after ".stream" to point at a dated stream.
			playurl = split[0] +".stream." + timedate + split[1] + "&start=" + starttime + "000"+ "&end="+ endtime + "000";
		}

		return playurl;
	}


	/**
	 * 添加提醒
	 * @param liveId
	 * @param epgId
	 */

	private void AsyncLivingAddRemind(String liveId, String epgId) {
		// A login status of "0" means logged in; any other value only shows a toast and sends
		// nothing.
		String loginStatus = appApplication.GetLoginStatus();
		if (!"0".equals(loginStatus)) {
			Toast.makeText(LivingActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT).show();
			return;
		}

		// true asks for the common parameters of a logged-in request, the same flag
		// AsyncLivingProgramEpg uses when the status is "0".
		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		requestParamsMap.put("LiveId", liveId);
		requestParamsMap.put("EpgId", epgId);

		ApiConnector.instance().LivingAddRemind(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
			public void onFailure ( Throwable error, String content ) {
				super.onFailure(error, content);
			}
			public void onFinish ( ) {
				super.onFinish();
			}
			public void onStart ( ) {
				super.onStart();
			}
			public void onSuccess ( String content ) {
				super.onSuccess(content);

				// Parsing is done here on the callback; the AsyncTask then maps the result code
				// and updates the guide flags on success.
				JSONObject jsonObject = JSON.parseObject(content);
				new AsyncTaskLivingAddRemind(jsonObject).execute();
			}
		});
	}

	/**
	 * 取消提醒
	 * @param liveId
	 * @param epdId
	 */

	private void AsyncLivingDeleteRemind(String liveId, String epdId) {
		// Same login gate and parameter set as AsyncLivingAddRemind, with the opposite server
		// call.
		String loginStatus = appApplication.GetLoginStatus();
		if (!"0".equals(loginStatus)) {
			Toast.makeText(LivingActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT).show();	
			return;
		}

		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		requestParamsMap.put("LiveId", liveId);
		requestParamsMap.put("EpgId", epdId);

		ApiConnector.instance().LivingDeleteRemind(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
			public void onFailure ( Throwable error, String content ) {
				super.onFailure(error, content);
			}

			public void onFinish ( ) {
				super.onFinish();
			}

			public void onStart ( ) {
				super.onStart();
			}

			public void onSuccess ( String content ) {
				super.onSuccess(content);

				JSONObject jsonObject = JSON.parseObject(content);
				new AsyncTaskLivingDeleteRemind(jsonObject).execute();
			}
		});
	}

	/**
	 * 获取 接口:直播->频道节目单详情
	 * @param liveId
	 */

	private void AsyncLivingProgramEpg(String liveId) {

		// Unlike the collect and remind calls, this request is also sent when logged out, using
		// the logged-out parameter set.
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap = null;

		if ("0".equals(loginstatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		requestParamsMap.put("LiveId", liveId);		

		ApiConnector.instance().LivingEpgProgramDetailInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
			// On network failure the spinner is hidden, the list is shown empty, and row taps are
			// disabled by clearing liveDetailEpgDate.
			public void onFailure ( Throwable error, String content ) {
				super.onFailure(error, content);
				rotateloading.setVisibility(View.GONE);
				livingProgramListLayout.setVisibility(View.VISIBLE);
				liveDetailEpgDate = null;
			}
			public void onFinish ( ) {
				super.onFinish();
			}
			public void onStart ( ) {
				super.onStart();
			}
			public void onSuccess ( String content ) {
				super.onSuccess(content);

				// Converts the entity on a background thread; its onPostExecute calls
				// InitLivingInfo.
				JSONObject jObject = JSON.parseObject(content);
				new AsyncTaskLivingProgramEpg(jObject).execute();
			}
		});
	}


	/**
	 * 初始化EPG第6天(今天)的日期列表
	 * @param lists
	 * @param position
	 */

	public void InitEpgDateData(List<LiveDetailDataEpg> lists, int position) {
		// Fills only today's fragment (position 5), with mode 1 instead of the mode 0 that
		// SetViewPagerListViewData uses, and makes today the tap target; other positions change
		// nothing.
		switch (position) {
		case 5:
			epgFragmentDate6.setEpgList(lists.get(position), 1);
			liveDetailEpgDate = lists.get(position);
			break;
		case 6:
			// nothing to do.
			break;
		case 7:
			// nothing to do.
			break;
		default:
			break;
		}
	}

	/**
	 * 更新UI，修改选中状态
	 * @param datenum
	 * @param itempos
	 */

	public void UpdateAllEpgSelect(int type, int datenum, int itempos) {

		// Walks every row of every day, so changing one row's selection also clears the "yes" flag
		// on all other days.
		if (allEpgLists == null || allEpgLists.isEmpty()) {
			Logger.e(TAG, "allEpgLists is null or is empty !");
			return;
		}

		for (int i=0; i<allEpgLists.size(); i++) {

			LiveDetailDataEpg liveDetailDataEpg = allEpgLists.get(i);
			if (liveDetailDataEpg == null) {
				continue;
			}
			List<LiveDetailDataEpgDate> detailLists = liveDetailDataEpg.getList().getList();
			if (detailLists == null || detailLists.isEmpty()) {
				continue;
			}
			for (int j=0; j<detailLists.size(); j++) {

				switch (type) {

				// Replay and live share one branch: exactly the row (datenum, itempos) gets "yes"
				// and every other row "no"; for (5, 2) only day 5, row 2 is "yes".
				case UPDATE_EPG_REPLAY: // 回看

				case UPDATE_EPG_LIVING: // 直播
					if ((i == datenum) && (j == itempos)) {
						allEpgLists.get(i).getList().getList().get(j).setSelStatus("yes");
					} else  {
						allEpgLists.get(i).getList().getList().get(j).setSelStatus("no");
					}
					break;

				// Reminder codes change only the target row's remind flag, "1" to add and "0" to
				// remove, and leave selection flags alone.
				case UPDATE_EPG_REMIND_ADD: // 添加提醒
					if ((i == datenum) && (j == itempos)) {
						allEpgLists.get(i).getList().getList().get(j).setRemind("1");
					}
					break;

				case UPDATE_EPG_REMIND_DELETE: // 取消提醒
					if ((i == datenum) && (j == itempos)) {
						allEpgLists.get(i).getList().getList().get(j).setRemind("0");
					}
					break;

				default:
					break;
				}

			}
		}

	}

	/**
	 * 初始化选中的 ItemPosition
	 * @param liveDetail
	 * @return
	 */
	public int InitItemPosition(LiveDetailDataEpg liveDetail) {
		// Returns the first row whose play is "1"; for plays ["0", "0", "1", "2"] that is 2, and
		// -1 when no row is live or the detail is missing.
		int ret = -1;

		LiveDetailDataEpgDetail liveDetailDataEpgDetail = liveDetail.getList();
		if (liveDetailDataEpgDetail == null) {
			return -1;
		}
		List<LiveDetailDataEpgDate> epgList = liveDetailDataEpgDetail.getList();
		if (epgList != null) {
			for (int i=0; i<epgList.size(); i++) {
				if ("1".equals(epgList.get(i).getPlay())) {
					ret = i;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Chooses the first play after the guide loads: with eight days and a live row it plays the
	 * DVR address for that row; otherwise it plays the intent's plain address with the seek bar
	 * hidden.
	 */
	public void InitLivingInfo(LiveDetailEntity liveDetailEntity) {
		// Clears the old list before the field is replaced by the reply's list object.
		allEpgLists.clear();

		curLive = liveDetailEntity.getData().getLive();

		allEpgLists = liveDetailEntity.getData().getList();
		if (allEpgLists != null && !allEpgLists.isEmpty()) {

			// The guide must have exactly eight days to line up with the tabs; any other count is
			// only logged and nothing plays.
			if (8 != allEpgLists.size()) {
				Logger.e(TAG, "EPG 天数错误!");
			} else {
				liveDetailEpgDate = allEpgLists.get(EPG_SELECT_TODAY_NUM); // 默认设置今天
				epgDateNumSel = EPG_SELECT_TODAY_NUM;

				livingStatus = 1;

				InitEpgDateData(allEpgLists, EPG_SELECT_TODAY_NUM);
				timesdate = DateTools.GetTimeStamp_YMD(epgDateLists.get(EPG_SELECT_TODAY_NUM).getTimeStamp());
				// Finds today's live row, which becomes the selected row for the handler and the
				// receiver.
				requestItemPosition = InitItemPosition(liveDetailEpgDate);

				// Reached only if today's entry itself is null; the channel's plain address is
				// played without guide data.
				if (liveDetailEpgDate == null) { // 无日期的地址
					LiveDetailDataLive curliveTmp = new LiveDetailDataLive();
					curliveTmp.setAndroid_addr(androidUrl);
					curliveTmp.setLiveid(liveId);
					curliveTmp.setName(name);
					curliveTmp.setThumb(thumb);
					PlayFilm(curliveTmp, name);
					seekBar.setVisibility(View.INVISIBLE); // 隐藏进度条
				} else {
					String count = liveDetailEpgDate.getCount();

					// 节目单为空 或者没有直播节目， 显示直播地址

					if (count == null || "".equals(count) || "0".equals(count) || -1 == requestItemPosition) { // 节目单为空
						LiveDetailDataLive curliveTmp = new LiveDetailDataLive();
						curliveTmp.setAndroid_addr(androidUrl);
						curliveTmp.setLiveid(liveId);
						curliveTmp.setName(name);
						curliveTmp.setThumb(thumb);
						PlayFilm(curliveTmp, name);
						seekBar.setVisibility(View.INVISIBLE); // 隐藏进度条
					} else {
						// Marks today's live row as selected before playback so the guide shows
						// the highlight.
						UpdateAllEpgSelect(UPDATE_EPG_LIVING, epgDateNumSel, requestItemPosition); // 默认选中今天正在直播的节目
						// 播放当前的直播
						if (curLive != null) {

							// Works on a copy, because GetLiveUrl and GetReplayUrl later read
							// curLive's own address as their base and would break if it were
							// overwritten.
							LiveDetailDataLive tmp = CopyCurrentLive(curLive); // 深拷贝一个地址

							tmp.setAndroid_addr(GetLiveUrl(liveDetailEpgDate, requestItemPosition, curLive.getAndroid_addr()));
							PlayFilm(tmp, curLive.getName());
							seekBar.setVisibility(View.VISIBLE);

						}
					}

				}

			}

		} else {
			// An empty or missing guide still plays the intent address when one was passed.
			Logger.i(TAG, "allEpgLists is null!"); // 节目单列表为空
			if (androidUrl != null) {
				LiveDetailDataLive curliveTmp = new LiveDetailDataLive();
				curliveTmp.setAndroid_addr(androidUrl);
				curliveTmp.setLiveid(liveId);
				curliveTmp.setName(name);
				curliveTmp.setThumb(thumb);
				PlayFilm(curliveTmp, name);
				seekBar.setVisibility(View.INVISIBLE); // 隐藏进度条
			}

		}
	}

	/**
	 * Copies every listed field into a new record so the caller can change the copy's address; the
	 * field values themselves are shared, not copied.
	 */
	private LiveDetailDataLive CopyCurrentLive(LiveDetailDataLive curLive) { // 深拷贝LIVE

		LiveDetailDataLive tmp = new LiveDetailDataLive();

		tmp.setLiveid(curLive.getLiveid()); // 直播id
		tmp.setName(curLive.getName()); // 显示名称
		tmp.setCoderate(curLive.getCoderate()); // 码率
		tmp.setIos_addr(curLive.getIos_addr()); // ios地址
		tmp.setAndroid_addr(curLive.getAndroid_addr()); // android地址
		tmp.setIpad_addr(curLive.getIpad_addr()); // ipad地址
		tmp.setApad_addr(curLive.getApad_addr()); // 安卓pad地址
		tmp.setWphone_addr(curLive.getWphone_addr()); // windows地址
		tmp.setThumb(curLive.getThumb()); // 缩略图
		tmp.setThumb_fm(curLive.getThumb_fm());
		tmp.setRemarks(curLive.getRemarks()); // 备注
		tmp.setDescription(curLive.getDescription()); // 描述
		tmp.setSort(curLive.getSort()); // 排序
		tmp.setIs_show(curLive.getIs_show());
		tmp.setTsid(curLive.getTsid()); // tsid
		tmp.setServicesid(curLive.getServicesid()); // 服务id
		tmp.setNetid(curLive.getNetid()); // 网络id
		tmp.setIs_recommend(curLive.getIs_recommend());
		tmp.setIs_hot(curLive.getIs_hot());
		tmp.setRepeat(curLive.getRepeat());
		tmp.setCatid(curLive.getCatid()); // 分类id
		tmp.setIzhen(curLive.getIzhen());
		tmp.setCollect(curLive.getCollect()); // 收藏标志

		return tmp;
	}


	/**
	 * 接口:直播->添加直播收藏
	 * @param liveId
	 */


	private void AsyncLivingAddCollect(String liveId) {
		// Logged-in check, then the add call; the reply decides collectStatus.
		String loginStatus = appApplication.GetLoginStatus();
		if (!"0".equals(loginStatus)) {
			Toast.makeText(LivingActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT).show();
			return;
		}

		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		requestParamsMap.put("LiveId", liveId);

		ApiConnector.instance().LivingAddCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
			public void onFailure ( Throwable error, String content ) {
				super.onFailure(error, content);
			}

			public void onFinish ( ) {
				super.onFinish();
			}

			public void onStart ( ) {
				super.onStart();
			}

			public void onSuccess ( String content ) {
				super.onSuccess(content);

				JSONObject jsonObject = JSON.parseObject(content);

				new AsyncTaskLivingAddCollect(jsonObject).execute();
			}
		});
	}


	/**
	 * 接口:直播->删除直播收藏
	 * @param liveId
	 */

	private void AsyncLivingDeleteCollect(String liveId) {
		// Mirror of AsyncLivingAddCollect for removal.
		String loginStatus = appApplication.GetLoginStatus();
		if (!"0".equals(loginStatus)) {
			Toast.makeText(LivingActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT).show();
			return;
		}

		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		requestParamsMap.put("LiveId", liveId);

		ApiConnector.instance().LivingDeleteCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
			public void onFailure ( Throwable error, String content ) {
				super.onFailure(error, content);
			}

			public void onFinish ( ) {
				super.onFinish();
			}

			public void onStart ( ) {
				super.onStart();
			}

			public void onSuccess ( String content ) {
				super.onSuccess(content);

				JSONObject jsonObject = JSON.parseObject(content);

				new AsyncTaskLivingDeleteCollect(jsonObject).execute();
			}
		});
	}

	/**
	 * 播放视频
	 * @param curlive
	 * @param name
	 */

	private void PlayFilm(LiveDetailDataLive curlive, String name) {
		// Used for live and fallback plays; hides the time layout, while the three-argument
		// overload shows it for replays.
		timeLayout.setVisibility(View.INVISIBLE);

		GS_InitVideoInfo(curlive); // 初始化GS

		// Saved so that onRestart and onResume can request this same address again after onPause
		// has released the view.
		restartUrl = curlive.getAndroid_addr();
		restartName = name;

		getRealPlayUrl(curlive.getAndroid_addr(), name);
	}

	/**
	 * 播放重载 (时间轴使用)
	 * @param curlive
	 * @param replyUrl
	 * @param name
	 */

	private void PlayFilm(LiveDetailDataLive curlive, String replyUrl, String name) {

		// Replay variant: shows the seek bar and time layout, reports replayUrl rather than the
		// record's own address to the tracker, and resolves replayUrl.
		seekBar.setVisibility(View.VISIBLE);
		timeLayout.setVisibility(View.VISIBLE);
		GS_InitVideoInfo(curlive, replyUrl);

		restartUrl = replyUrl;
		restartName = name;

		getRealPlayUrl(replyUrl, name);
	}

	/**
	 * 播放
	 * @param url
	 * @param name
	 */

	public void PlayFilm(String url, String name) {
		// Receives the server-resolved address from AsyncTaskGetRealUrl; resets the view's state
		// before setting the new source, so a previous stream does not carry over.
		if (url != null && !"".equals(url)) {
			Logger.d(TAG, "url = " + url);
			jjVideoView.setVideoJjResetState();
			jjVideoView.setVideoJjType(2); // 视频模式
			jjVideoView.setVideoJjTitle(name);
			jjVideoView.setResourceVideo(url);
		} else {
			Logger.d(TAG, "url is null or empty");
		}
	}

	/**
	 * 初始化 GS_Tracker
	 * @param vdProfileID
	 * @param sdProfileID
	 * @param context
	 * @return
	 */

	private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID, Context context) {
		// Returns null when either profile id is null or empty, and the activity then runs without
		// video tracking.
		if ((vdProfileID == null || "".equals(vdProfileID)) || (sdProfileID == null || "".equals(sdProfileID))) {
			return null;
		} else {
			return VideoTracker.getInstance(vdProfileID, sdProfileID, context);
		}
	}

	/**
	 * 初始化 GS_VideoInfo(重载一)
	 * @param curlive
	 */

	private void GS_InitVideoInfo(LiveDetailDataLive curlive) {
		// Fills the tracker's record from the channel record and starts a new tracked play;
		// without a channel id nothing is reported.
		String id, originalName, name, url, tvChannel, webChannel;

		id = curlive.getLiveid();
		originalName = curlive.getName();
		name = curlive.getName();
		url = curlive.getAndroid_addr();

		tvChannel= curlive.getName();

		// Joins the four breadcrumb parts as "first/second/third/program", or uses an empty string
		// when no breadcrumb was passed.
		if (crumbsEntity != null) {
			webChannel = crumbsEntity.getFirstColumn() + "/" + crumbsEntity.getSecondColumn() + "/" + crumbsEntity.getThirdColumn() + "/" + crumbsEntity.getProgramName();
		} else {
			webChannel = "";
		}

		String tag ="";
		String cdn = "";

		//应用名

		String extendProperty1 = "" + AppUtils.getApplicationName(LivingActivity.this);

		//版本号

		String extendProperty2 = AppUtils.getApplicationName(LivingActivity.this) + "_" +  AppUtils.getVersionCode(LivingActivity.this);

		//网络状态

		String extendProperty3 = getNetStatus();
		String extendProperty4 = "";

		// A new VideoInfo is built on every play, so the previous play's record is never reused.
		if (id != null && !"".equals(id)) {
			gsVideoInfo = new VideoInfo(id);

			// GS统计初始化
			gsVideoInfo.VideoOriginalName = originalName; // 视频原始名
			gsVideoInfo.VideoName = name; // 视频名
			gsVideoInfo.VideoUrl = url; // 视频地址
			gsVideoInfo.VideoTVChannel = tvChannel; // tv频道
			gsVideoInfo.VideoWebChannel = webChannel; // 互联网频道
			gsVideoInfo.VideoTag = tag; // 标签
			gsVideoInfo.Cdn = cdn; // CDN标签

			gsVideoInfo.extendProperty1 = extendProperty1; // 应用名
			gsVideoInfo.extendProperty2 = extendProperty2; // 版本号
			gsVideoInfo.extendProperty3 = extendProperty3; // 网络状态
			gsVideoInfo.extendProperty4 = extendProperty4;
			GS_BeginPlay();
		}
	}

	/**
	 * 初始化 GS_VideoInfo (重载二)
	 * @param curlive
	 * @param replayUrl
	 */

	private void GS_InitVideoInfo(LiveDetailDataLive curlive, String replayUrl) {
		// Same as the first overload except that the reported URL is the replay address passed in.
		String id, originalName, name, url, tvChannel, webChannel;

		id = curlive.getLiveid();
		originalName = curlive.getName();
		name = curlive.getName();
		url = replayUrl;
		tvChannel= curlive.getName();
		if (crumbsEntity != null) {
			webChannel = crumbsEntity.getFirstColumn() + "/" + crumbsEntity.getSecondColumn() + "/" + crumbsEntity.getThirdColumn() + "/" + crumbsEntity.getProgramName();
		} else {
			webChannel = "";
		}
		String tag = "";
		String cdn = "";

		//应用名

		String extendProperty1 = "" + AppUtils.getApplicationName(LivingActivity.this);

		//版本号

		String extendProperty2 = AppUtils.getApplicationName(LivingActivity.this) + "_" +  AppUtils.getVersionCode(LivingActivity.this);

		//网络状态

		String extendProperty3 = getNetStatus();
		String extendProperty4 = "";

		if (id != null && !"".equals(id)) {

			gsVideoInfo = new VideoInfo(id);
			gsVideoInfo.VideoOriginalName = originalName; // 视频原始名
			gsVideoInfo.VideoName = name; // 视频名
			gsVideoInfo.VideoUrl = url; // 视频地址
			gsVideoInfo.VideoTVChannel = tvChannel; // tv频道
			gsVideoInfo.VideoWebChannel = webChannel; // 互联网频道
			gsVideoInfo.VideoTag = tag; // 标签
			gsVideoInfo.Cdn = cdn; // CDN标签

			gsVideoInfo.extendProperty1 = extendProperty1; // 应用名
			gsVideoInfo.extendProperty2 = extendProperty2; // 版本号
			gsVideoInfo.extendProperty3 = extendProperty3; // 网络状态
			gsVideoInfo.extendProperty4 = extendProperty4;
			GS_BeginPlay();

		}
	}

	/**
	 * Checks Wi-Fi first, then 3G, then 2G, so a device on Wi-Fi reports "WiFi" whatever its
	 * mobile state; otherwise it reports the unknown label.
	 */
	private String getNetStatus() {
		if (NetUtils.isWifi(LivingActivity.this)) { // WIFI
			return "WiFi";
		} else if (NetUtils.is3G(LivingActivity.this)) { // 3G
			return "3G";
		} else if (NetUtils.is2G(LivingActivity.this)) { // 2G
			return "2G";
		} else {
			return "未知"; // unknown
		}
	}

	/**
	 * 获取真实播放地址
	 */

	String mStrtmp;
	/**
	 * Holds the resolved address from the last successful reply; written in doInBackground and
	 * read in onPostExecute.
	 */
	String data;

	/**
	 * Asks the server to turn a streaming address into the real play address; the title is kept in
	 * mStrtmp, so when two requests overlap the latest title is used for whichever reply arrives.
	 */
	public void getRealPlayUrl(String url, String channelname) {
		mStrtmp = channelname;
		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		requestParamsMap.put("StreamingUrl", url);

		ApiConnector.instance().GetRealPlayUrl(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
			public void onFailure ( Throwable error, String content ) {
				super.onFailure(error, content);
				Toast.makeText(LivingActivity.this, "获取播放地址失败!", Toast.LENGTH_SHORT).show();
			}
			public void onFinish ( ) {
				super.onFinish();
			}
			public void onStart ( ) {
				super.onStart();
			}
			public void onSuccess ( String content ) {
				super.onSuccess(content);

				JSONObject jsonObject = JSON.parseObject(content);
				new AsyncTaskGetRealUrl(jsonObject).execute();
			}
		});

	}

	/**
	 * 初始化JJ视频
	 */

	private void InitVideoJJ() {

		// Binds the player and its overlays; it can run more than once, because onRestart and
		// onResume call it again after onPause nulls jjVideoView.
		jjVideoView = (JjVideoView) findViewById(R.id.video_jj_video_view);
		mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
		mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
		mLoadBufferView = findViewById(R.id.sdk_load_layout);
		mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);

		// JJ控制器
		usetMediaContoller = new UsetMediaContoller(this);
		// The seek bar, time layout, share and back buttons are looked up inside this controller,
		// so they are available only after this call.
		jjVideoView.setMediaController(usetMediaContoller);

		// 设置缓冲view
		mLoadBufferTextView.setTextColor(Color.RED);

		if (usetMediaContoller != null) {
			share = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_video_share);
			share.setVisibility(View.INVISIBLE);

			back = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_back);

			back.setOnClickListener(new backOnClick());

			// PlayFilm reads these two fields, so any PlayFilm before InitVideoJJ would find them
			// unset.
			seekBar = (SeekBar) usetMediaContoller.findViewById(R.id.sdk_media_controller_seek);
			timeLayout =  (LinearLayout) usetMediaContoller.findViewById(R.id.venvy_media_controller_time_layout);
		}

		// 缓冲的view
		jjVideoView.scale(1.5f);
		jjVideoView.setMediaBufferingView(mLoadBufferView);

		// 动态设置方法
		jjVideoView.setVideoJjAppKey("YOUR_JJ_APP_KEY");
		jjVideoView.setVideoJjPageName("com.obrevio.tv");
		// 直播
		jjVideoView.setVideoJjType(2);// 直播模式

		// 视频容器布局
		mLayout = (RelativeLayout) findViewById(R.id.video_jj_player_root);

		// 外链容器布局
		JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_jj_layout);
		// Puts the player root in front inside the outer layout.
		mJjVideoRelativeLayout.setJjToFront(mLayout);

		/**
		 * 外链点击
		 */
		jjVideoView.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());

		/**
		 * 开始准备打开视频,会回调 提示用户正在加载。
		 */
		jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());

		/**
		 * 视频源打开成功回调，通知用户准备成功。
		 */
		jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());

		/**
		 * 开始缓存视频回调
		 */
		jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());

		/**
		 * 变化缓存回调
		 */
		jjVideoView.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());

		/**
		 * 视频缓存完成回调
		 */
		jjVideoView.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());

		/**
		 * 跳转视频seek完成
		 */
		jjVideoView.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());
	}

	/**
	 * 回调接口 设置监听
	 */

	private class VideoJJOnJjOutsideLinkClickListener implements OnJjOutsideLinkClickListener {
		/**
		 * Link click and close events are accepted and ignored.
		 */
		@Override
		public void onJjOutsideLinkClick(String arg0) {
		}

		@Override
		public void onJjOutsideLinkClose() {
		}
	}

	/**
	 * Shows the player's own loading text in the connecting overlay.
	 */
	private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener {
		@Override
		public void onJjOpenStart(String str) {
			mLoadText.setText(str);
		}
	}

	/**
	 * Opening success ends the tracker's loading phase and removes the connecting overlay.
	 */
	private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener {
		@Override
		public void onJjOpenSuccess() {
			if (gsLivePlay != null) {
				gsLivePlay.endLoading(true);
			}
			// 准备成功，隐藏加载界面
			mLoadView.setVisibility(View.GONE);

		}
	}


	/**
	 * Buffer start and complete only show and hide the buffering overlay; the speed and percent
	 * values are not used.
	 */
	private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener {
		@Override
		public void onJjBufferStartListener(int speed) {
			mLoadBufferView.setVisibility(View.VISIBLE);
		}
	}

	private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener {
		@Override
		public void onJjBufferingUpdate(int percent) {
		}
	}

	private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener {
		@Override
		public void onJjBufferCompleteListener(int percent) {
			mLoadBufferView.setVisibility(View.GONE);
		}
	}

	private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener {

		@Override
		public void onJjSeekComplete() {
		}
	}

	/**
	 * 横竖屏切换
	 */

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reads the resource orientation rather than newConfig; landscape turns on full screen,
		// portrait turns it off, and other values change nothing.
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullscreen(true);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			fullscreen(false);
		}
	}

	/**
	 * Sets or clears the full-screen flag and FLAG_LAYOUT_NO_LIMITS together, so the window can
	 * extend past the screen edges in full screen.
	 */
	private void fullscreen(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(lp);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * 获取真实Url 回调 异步
	 */

	private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Maps the play-URL reply: result "0" stores the address in data and plays it; "1" and any
		 * other code are failures that skip playback.
		 */
		private JSONObject jsonObject;

		public AsyncTaskGetRealUrl(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean success = false;

			// Written to a shared field on the background thread; onPostExecute runs on the main
			// thread after this returns.
			liveUrlEntity = JSON.toJavaObject(jsonObject, LiveRealUrlEntity.class);
			if (liveUrlEntity == null ) {
				success = false;
			} else {
				liveUrlEntity.getSeqNo();
				String result = liveUrlEntity.getResult();
				String message = liveUrlEntity.getMessage();
				if ("0".equals(result)) {
					data = liveUrlEntity.getData();
					success = true;
				} else if ("1".equals(result)) {
					Logger.e(TAG, "message = " + message);
					success = false;
				} else {
					success = false;
				}
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// PlayFilm(String, String) is chosen here because both arguments are Strings.
			if (result) { // 获取真实播放地址
				PlayFilm(data, mStrtmp);
			}
		}
	}

	/** Hands the filled gsVideoInfo on to a new tracked play, which begins loading; a previous play ends. */
	private void GS_BeginPlay() {
		// Ending the previous play first keeps at most one tracked play open.
		if (gsVideoTracker != null) {
			if (gsLivePlay != null) {
				gsLivePlay.endPlay();
			}
			gsLivePlay = gsVideoTracker.newLivePlay(gsVideoInfo, gsLiveMetaInfo, new liveInfoProvider());
			gsLivePlay.beginLoading();
		}
	}

	/**
	 * Reports zero bitrate and zero frame rate to the tracker for every play.
	 */
	private class liveInfoProvider implements ILiveInfoProvider {
		@Override
		public double getBitrate() {
			return 0.0;
		}

		@Override
		public double getFramesPerSecond() {
			return 0.0;
		}
	}


	/**
	 * The player's back button: same portrait and landscape rule as onKeyDown, but playback is
	 * stopped only if it is playing.
	 */
	private class backOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				Logger.d(TAG, "当前为半屏");
				if (gsLivePlay != null) {
					gsLivePlay.endPlay();
				}

				if (jjVideoView.isPlaying()) {
					jjVideoView.stopPlayback();
				}
				finish();
			}else{
				Logger.d(TAG, "当前为全屏");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * 添加直播收藏
	 */

	private class AsyncTaskLivingAddCollect extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Result "0" or any code other than "1" counts as success and sets collectStatus to true;
		 * "1" or an unparsable reply sets it to false.
		 */
		private JSONObject jsonObject;

		public AsyncTaskLivingAddCollect(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean success = false;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null ) {
				success = false;
			} else {
				reqMsg.getSeqNo();
				String result = reqMsg.getResult();
				String message = reqMsg.getMessage();
				if ("0".equals(result)) {
					success = true;
				} else if ("1".equals(result)) {
					Logger.d(TAG, "message = " + message);
					success = false;
				} else {
					success = true;
				}
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Success toast only; failure changes the flag silently.
			if (result) { // 收藏成功
				Toast.makeText(getApplicationContext(), getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
				collectStatus = true;
			} else {
				collectStatus = false;
			}
		}
	}

	/**
	 * 删除直播收藏
	 */
	private class AsyncTaskLivingDeleteCollect extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Result "1" or an unparsable reply keeps the channel marked as collected; any other code
		 * clears the mark.
		 */
		private JSONObject jsonObject;

		public AsyncTaskLivingDeleteCollect(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean success = false;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null ) {
				success = false;
			} else {
				reqMsg.getSeqNo();
				String result = reqMsg.getResult();
				reqMsg.getMessage();
				if ("0".equals(result)) {
					success = true;
				} else if ("1".equals(result)) {
					success = false;
				} else {
					success = true;
				}
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) { // 取消收藏成功

				Toast.makeText(getApplicationContext(), getString(R.string.collect_cancel), Toast.LENGTH_SHORT).show();
				collectStatus = false;
			} else {
				collectStatus = true;
			}
		}
	}


	/**
	 * 删除直播提醒
	 */
	private class AsyncTaskLivingDeleteRemind extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Same code mapping as AsyncTaskLivingAddRemind: "1" or a null entity fails, any other
		 * result succeeds.
		 */
		private JSONObject jsonObject;

		public AsyncTaskLivingDeleteRemind(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean success = false;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null ) {
				success = false;
			} else {
				reqMsg.getSeqNo();
				String result = reqMsg.getResult();
				String message = reqMsg.getMessage();
				if ("0".equals(result)) {
					success = true;
				} else if ("1".equals(result)) {
					Logger.d(TAG, "message = " + message);
					success = false;
				} else {
					success = true;
				}
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) { // 取消提醒

				// The handler clears the remind flag on the row at the current day and row index.
				Toast.makeText(LivingActivity.this, getString(R.string.living_cancel_remind_success), Toast.LENGTH_SHORT).show();

				// 更新UI
				mUpdateEPGHandler.sendEmptyMessage(UPDATE_EPG_REMIND_DELETE);

			} else {
				Toast.makeText(LivingActivity.this, getString(R.string.living_cancel_remind_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 添加直播提醒
	 */
	private class AsyncTaskLivingAddRemind extends AsyncTask<Void, Void, Boolean> {
		/**
		 * "0" and unknown codes count as success; "1" or an unparsable reply fails.
		 */
		private JSONObject jsonObject;

		public AsyncTaskLivingAddRemind(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean success = false;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null ) {
				success = false;
			} else {
				reqMsg.getSeqNo();
				String result = reqMsg.getResult();
				String message = reqMsg.getMessage();
				if ("0".equals(result)) {
					success = true;
				} else if ("1".equals(result)) {
					Logger.d(TAG, "message = " + message);
					success = false;
				} else {
					success = true;
				}
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) { // 已添加到“我的提醒”


				// The handler sets the remind flag on the row at the current day and row index; on
				// failure only the toast is shown.
				Toast.makeText(LivingActivity.this, getString(R.string.living_add_remind_success), Toast.LENGTH_SHORT).show();

				// 更新UI
				mUpdateEPGHandler.sendEmptyMessage(UPDATE_EPG_REMIND_ADD);

			} else {
				Toast.makeText(LivingActivity.this, getString(R.string.living_add_remind_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 接口->频道节目单详情 回调 异步
	 */

	private class AsyncTaskLivingProgramEpg extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Parses the guide reply; result "0" continues to InitLivingInfo, while "1", an empty
		 * result or any other code is logged and nothing plays.
		 */
		private JSONObject jsonObject;

		public AsyncTaskLivingProgramEpg(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean success = false;

			// Parsed on the background thread with the date list supplied; the result is stored in
			// the shared field read by onPostExecute.
			liveDetailEntity = JsonTools.GetLiveDetailEntity(jsonObject, epgDateLists);
			if (liveDetailEntity == null ) {
				success = false;
			} else {
				liveDetailEntity.getSeqNo();
				String result = liveDetailEntity.getResult();
				liveDetailEntity.getMessage();
				if ("0".equals(result)) {
					success = true;
				} else if ("1".equals(result) || "".equals(result)) {
					Logger.e(TAG, "获取 直播->频道节目单详情 失败");
					success = false;
				} else {
					Logger.e(TAG, "直播->频道节目单详情->result= " + result + "(未知错误)");
					success = false;
				}
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {  // 解析本地数据
				Logger.i(TAG, "直播节目单(EPG)详情获取成功！");
				InitLivingInfo(liveDetailEntity);
			} else {
				Logger.e(TAG, "直播节目单(EPG)详情获取失败！");
			}
			// Runs on success and on failure, so the spinner always goes away once a reply has
			// been parsed.
			rotateloading.setVisibility(View.GONE);
			livingProgramListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 接受节目单->播放广播
	 */

	private class LivingPlayerReceiver extends BroadcastReceiver {

		/**
		 * Handles a tapped guide row: checks the index against the current day's list, stores it
		 * as requestItemPosition, then branches on the row's play flag.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to no reminder and index -1, which the range check below
			// rejects.
			boolean requestRemindStatus = intent.getBooleanExtra(REMIND_STATUS, false);
			int itemPosition = intent.getIntExtra(ITEM_POSITION, -1);
			if (liveDetailEpgDate == null || liveDetailEpgDate.getList() == null) {
				Logger.e(TAG, "liveDetailEpgDate is null !");
				return;
			}
			List<LiveDetailDataEpgDate> programs = liveDetailEpgDate.getList().getList();
			// An index outside 0 to size - 1 is rejected before it is stored, so the handler never
			// marks a nonexistent row.
			if (programs == null || itemPosition < 0 || itemPosition >= programs.size()) {
				Logger.e(TAG, "itemPosition = " + itemPosition + " is error!");
				return;
			}
			requestItemPosition = itemPosition;
			LiveDetailDataEpgDate mLivingProgram = programs.get(requestItemPosition);
			String channelname = mLivingProgram.getChannelname();
			String name = mLivingProgram.getName();

			// Must follow the assignment above, because this method reads requestItemPosition from
			// the field.
			int status = GetProgramPlayStatus(liveDetailEpgDate, requestItemPosition);

			String playUrl = null;

			seekPosition = 0; // 滑动条

			String epgid = null;
			String loginstatus = null;

			// 0 means a past program (replay), 1 means the live program (live DVR), 2 means a
			// future program (reminder toggle); -1 does nothing.
			switch (status) {
			case 0: // 回看

				livingStatus = 0;

				// With no channel record the base address is null and GetReplayUrl returns null,
				// so nothing plays.
				playUrl = GetReplayUrl(liveDetailEpgDate, requestItemPosition, curLive == null ? null : curLive.getAndroid_addr(), timesdate);

				if (playUrl != null && !"".equals(playUrl)) { // 播放回看

					Logger.i(TAG, "playUrl = " + playUrl);

					// Stops the current stream and shows the connecting overlay before the new
					// address is resolved.
					if (jjVideoView.isPlaying()) {
						jjVideoView.stopPlayback();
						mLoadView.setVisibility(View.VISIBLE);
						mLoadBufferView.setVisibility(View.GONE);
						mLoadText.setText(getString(R.string.sdk_video_connect_server_text));
						jjVideoView.destroyDrawingCache();
					}


					// 播放并启动回看
					PlayFilm(curLive, playUrl, channelname + " " + name);

					// Marks the tapped row as selected in the guide after the replay has been
					// requested.
					mUpdateEPGHandler.sendEmptyMessage(UPDATE_EPG_REPLAY);

				} else {
					Logger.e(TAG, "playUrl is null or is empty !");
				}

				break;

			case 1: // 直播

				livingStatus = 1;

				// Uses the channel address as the base, the same way InitLivingInfo does for the
				// first live play.
				playUrl = GetLiveUrl(liveDetailEpgDate, requestItemPosition, curLive == null ? null : curLive.getAndroid_addr());

				if (playUrl != null && !"".equals(playUrl)) { // 播放直播

					Logger.i(TAG, "playUrl = " + playUrl);

					if (jjVideoView.isPlaying()) {
						jjVideoView.stopPlayback();
						mLoadView.setVisibility(View.VISIBLE);
						mLoadBufferView.setVisibility(View.GONE);
						jjVideoView.getDuration();
						mLoadText.setText(getString(R.string.sdk_video_connect_server_text));
						jjVideoView.destroyDrawingCache();
					}

					if (curLive != null) {

						// The copy carries the new DVR address, so curLive keeps its base address
						// for later taps.
						LiveDetailDataLive tmp = CopyCurrentLive(curLive); // 深拷贝一个地址

						tmp.setAndroid_addr(playUrl);

						PlayFilm(tmp, channelname);

						seekBar.setVisibility(View.VISIBLE); // 显示进度条

						mUpdateEPGHandler.sendEmptyMessage(UPDATE_EPG_LIVING);
					}

				} else {
					Logger.e(TAG, "playUrl is null or is empty !");
				}
				break;
			case 2: // 直播提醒
				// Reminders need a logged-in user; otherwise only a toast is shown and the flags
				// stay as they are.
				mLivingProgram = liveDetailEpgDate.getList().getList().get(requestItemPosition);

				epgid = mLivingProgram.getId();
				loginstatus = appApplication.GetLoginStatus();

				if (!"0".equals(loginstatus)) {
					Toast.makeText(LivingActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT).show();
					break;
				}

				// The flag is updated before the request is sent and set again by the task on
				// success; a failed request only shows a toast.
				if (requestRemindStatus) {

					// 取消提醒
					mUpdateEPGHandler.sendEmptyMessage(UPDATE_EPG_REMIND_DELETE);

					AsyncLivingDeleteRemind(liveId, epgid);

				} else {

					// 设置提醒
					mUpdateEPGHandler.sendEmptyMessage(UPDATE_EPG_REMIND_ADD);

					AsyncLivingAddRemind(liveId, epgid);
				}

				break;
			default:
				break;

			}
		}
	}
}
