/*
 * Shows a film detail screen with a player, collect, share, recommendation and comment sections,
 * driven by a content id read from the launching Intent. Startup fetches the film detail; its
 * result requests a real stream URL for the JJ video view and then loads the first comment page,
 * and pulling up the scroll view loads later pages. Every network call builds common parameters,
 * sends them through ApiConnector, parses the reply with fastjson and hands it to an AsyncTask:
 * doInBackground maps the result code, and onPostExecute updates shared fields and views on the UI
 * thread. Users whose userRoot is 3 or 5 are polled once a second by mUIHandler and paused after
 * five minutes unless isBuy has been set. Like, reply and comment popups share commentLists and
 * the adapter's selected index.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.play.VodPlay;
import com.alnonia.videotracker.provider.IVodInfoProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.RecommendAdapterA;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CommentEntity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.LocalProgramEntity;
import com.obrevio.tv.bean.MyCollectionData;
import com.obrevio.tv.bean.RecommendInfoA;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.bean.SendMessageEntity;
import com.obrevio.tv.bean.VodRealUrlEntity;
import com.obrevio.tv.manager.ShareManager;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.AppUtils;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DataTools;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.ListView_xjnt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 电视院线->影片详情
 * 
 * 
 */
public class TvCinemaActivity extends BaseActivity {
	private final static String TAG = "TvCinemaActivity";
	/**
	 * Source of the login status that every request checks before choosing its common parameters
	 * and whether to send at all.
	 */
	private AppApplication appApplication;

	/** 评论->点赞刷新UI */
	private static final int UPDATE_COMMENT_ZAN = 1000;
	/** 评论->回复刷新UI */
	private static final int UPDATE_COMMENT_REPLAY = 1001;

	/** 源类型 */
	private String sourcetypes = null;
	/** 内容ID */
	private String contentid = null;

	/** 收藏状态 */
	private boolean collectStatus = false;

	/** 推荐数据 -> A样式 */
	private List<RecommendInfoA> recommendListsA = new ArrayList<RecommendInfoA>();
	/**
	 * Rebuilt by each SetRecommendAdapter call with the normal type and attached to the inline
	 * recommendation list.
	 */
	private RecommendAdapterA recommendAdapterA = null;

	/** 推荐数据 -> B样式 */
	private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();
	private RecommendAdapterB recommendAdapterB = null;

	/** 推荐->更多界面 */
	private PopupWindow recommendSeeMore = null;
	/**
	 * The three see-more widgets below are created only in InitRecommendPopuptWindow, the first
	 * time the see-more popup is needed.
	 */
	private RecommendAdapterA recommendSeeMoreAdapterA = null;
	private RecommendAdapterB recommendSeeMoreAdapterB = null;
	private ListView recommendSeeMoreListView = null;
	private ImageButton recommendSeeMoreClose;
	// A 布局样式标志
	private static final String RECOMMEND_TYPE_NORMAL = "normal";
	// B 布局样式标志
	private static final String RECOMMEND_TYPE_SEEMORE = "seemore";

	/** 评论初始化数据 */
	private CommentEntity commentEntity = null;
	/**
	 * Data block of the first comment page; later pages go to commentMoreData instead.
	 */
	private CommentData commentData = null;
	private CommentDetail commentDetail = null;
	/**
	 * Shared by the comment adapter and by the like and reply handlers, which index it with the
	 * adapter's selected position. InitCommentData replaces the reference and LoadMoreCommentData
	 * appends to it, so a new adapter is built after each change.
	 */
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
	/**
	 * Its getItemSelected() is the row index that the like, reply and send-reply handlers all read
	 * from commentLists.
	 */
	private CommentAdapter commentAdapter = null;

	/** 评论->当前页 */
	private int commentCurPage = 1;
	/** 评论->总页数 */
	private int commentTotalPage = 0;
	/** 评论->当前页数据数 */
	private int commentCurCount = 0;
	/** 评论->总数据数 */
	private int commentTotalCount = 0;
	/** 评论标题数 */
	private int commentTitleNums = 0;

	/** 评论->回复PopupWindow */
	private PopupWindow commentReplyPopupWindow;
	private EditText commentReplyEditText;
	private Button commentReplyCancel;
	private Button commentReplySend;

	/** 评论->加载更多 */
	private CommentEntity commentMoreEntity = null;
	private CommentData commentMoreData = null;
	private CommentDetail commentMoreDetail = null;
	/** 评论->请求最多条数 */
	private int COMMENT_LIMIT = 20;

	/** PopupWindow */
	private PopupWindow commentPopupWindow; // 评论
	private PopupWindow tuCaoPopupWindow; // 吐槽
	private PopupWindow sharePopupWindow; // 分享

	/** 分享按钮 */
	private ImageButton sinaShare;
	private ImageButton weixinShare;
	private ImageButton weixinFriendsShare;
	private ImageButton qqFriendsShare;
	private ImageButton qqZoneShare;

	/** tuCaoPopupWindow -> 赞, 回复 */
	private LinearLayout tucaoPopupWindowZan;
	private LinearLayout tucaoPopupWindowReply;
	private ImageButton tucaoPopupWindowZanIcon;
	private ImageButton tucaoPopupWindowReplyIcon;
	private TextView tucaoPopupWindowZanText;
	private TextView tucaoPopupWindowReplyText;

	/**
	 * Measured size of the like/reply popup, used to centre it over the tapped comment row.
	 */
	private int tuCaoPopupWindowWidth;
	private int tuCaoPopupWindowHeight;

	/** 图片加载 */
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;

	/** UI控件 */
	private TextView tucaoTitleNums; // 吐槽
	private TextView localType;
	private TextView localName;
	private TextView localActor;
	private TextView localDirector;
	private ImageButton localCollectIcon;
	private TextView locaCcollectContent;
	private TextView localRecommendTitle;

	@Bind(R.id.goumai_layout)
	LinearLayout goumaiLayout;

	/** 播放器分享按钮 */
	private ImageButton share;
	/** 播放器返回 */
	private ImageButton back;

	// 数据来源类型
	private String datatype = null;
	private PullToRefreshScrollView pullRefreshScrollView;
	private ListView_xjnt recommendListview;
	private ListView_xjnt tuCaoListView;

	private ListBeanL listBeanL;
	private LocalProgramEntity localProgramEntity = null;
	private LocalProgramDetail localProgramDetail = null;
	private CrumbsEntity crumbsEntity;

	private TextView movieScore;
	private UsetMediaContoller usetMediaContoller;
	/** 微信 */
	private WeixinShareManager weixinShareManager;
	private WeixinShareManager.ShareContentText shareContentText;
	private WeixinShareManager.ShareContentPic shareContentPic;
	private WeixinShareManager.ShareContentWebpage shareContentWebpage;
	// 普通视频类型
	private final String VIDEO_TYPE_ORDINARY = "1";

	/** 古松视频跟踪器 */
	private VideoTracker gsVideoTracker;
	/** 古松 视频信息 */
	private VideoInfo gsVideoInfo;
	/** 古松 点播信息 */
	private VodPlay gsVodPlay;
	/** 古松 点播视频基本信息 */
	private VodMetaInfo gsVodMetaInfo;

	// 当前视频播放进度
	private long curPosition = 0;
	// 当前视频的总时长
	private long duration = 0;

	/** JJ媒体播放 */
	private JjVideoView jjVideoView;

	private ImageButton commentPopupWindowSend;
	/**
	 * Filler value passed to ShareManager for every share field this screen has no value for.
	 */
	private String mStrNull = "-null";
	private ShareManager shareManager;
	private Platform platform;
	private RotateLoading rotateloading;
	private EditText commentPopupWindowEditText;
	private RelativeLayout mLayout;
	private int mScreenHeight;
	private int mScreenWidth;
	private RelativeLayout tvCinemaPayTimeoutLayout;
	private RelativeLayout tvCinemaPayQuanLayout;
	private EditText tvCinemaPayQuanInput;

	private TextView mLoadText;
	private View mLoadView;// 加载层
	private View mLoadBufferView;// 加载缓冲层

	private TextView mLoadBufferTextView;

	/** 接口返回信息 */
	private ReqMsg reqMsg = null;
	/** 发表评论/回复返回信息 */
	private SendMessageEntity sendMessageEntity;

	/** 对话框返回键监听 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		// Finishes the activity on the down event of the back key; returning false leaves the key
		// unconsumed, so the dialog still handles it as usual.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appApplication = AppApplication.getApp();
		Logger.d(TAG, "onCreate");

		// 获取Intent的数据
		datatype = getIntent().getStringExtra("datatype");
		// datatype must be a decimal string, since Integer.parseInt throws on anything else. Only
		// 1 (home list) and 3 (collection) fill contentid; any other number leaves it null, and
		// InitActivity then skips the detail request.
		if (datatype != null && datatype.length() > 0) {
			switch (Integer.parseInt(datatype)) {
			// 首页
			case 1:
				try {
					listBeanL = getIntent().getParcelableExtra("data");
					crumbsEntity = getIntent().getParcelableExtra("Crumbs");
					if (listBeanL != null) {
						contentid = listBeanL.getContentid();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Logger.e(e);
				}
				break;
			/* 我的收藏 */
			case 3:
				try {
					myCollectionData = getIntent().getParcelableExtra("data");
					if (myCollectionData != null) {
						contentid = myCollectionData.getSource_id();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Logger.e(e);
				}
				break;
			}
		} else {
			// finish() only schedules the close, so the rest of onCreate still runs and the layout
			// is inflated either way.
			this.finish();
		}

		// 电影院线
		sourcetypes = "1";

		// The layout must be set before ButterKnife binds and before InitActivity looks up views,
		// or every findViewById would return null.
		setContentView(R.layout.activity_local_tv_cinema_detail);
		ButterKnife.bind(this);

		InitActivity();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.d(TAG, "onRestart");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.d(TAG, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobileAppTracker.onResume(this);

		Logger.d(TAG, "onResume");
	}

	/** 更新播放进度 */
	private final int UI_EVENT_UPDATE_CURRPOSITION = 110;
	/** 预览结束 */
	private final int UI_PREVIEW_COMPLETE = 111;
	/** 预览播放限制(5分钟) */
	private final long PREVIEW_MILLIS_LIMIT = 1000 * 60 * 5;
	/** 播放记录时间 */
	private long seekPosition = -1;

	@Override
	protected void onPause() {
		super.onPause();
		MobileAppTracker.onPause(this);
		// Marks that the screen has left the foreground.
		pressSystemHome = true;

		// Tells the tracked play that the video is no longer on screen.
		if (gsVodPlay != null) {
			gsVodPlay.setVisibility(false);
		}

		Logger.d(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();

		Logger.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(TAG, "onDestroy");

		// Drops queued position polls first so the handler does not query the player after
		// playback stops.
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		jjVideoView.stopPlayback();
		mLoadView.setVisibility(View.VISIBLE);
		jjVideoView.destroyDrawingCache();
	}

	/**
	 * 初始化Activity
	 */
	private void InitActivity() {
		// Order matters: the tracker exists before any play can begin, and InitUI looks up the
		// views that InitListener and the network callbacks use. InitVideoJJ sets up the player
		// the stream URL will later reach.
		InitVodVideoTracker();
		InitUI();
		InitListener();
		InitVideoJJ();

		SetPullRefreshScrollView();
		SetImageLoader();

		// The detail request runs only when both ids are non-empty. Otherwise the spinner started
		// in InitUI stays up, because only network callbacks hide it and reveal the scroll view.
		if (sourcetypes != null && contentid != null && !"".equals(sourcetypes)
				&& !"".equals(contentid)) {
			AsyncLocalProgramDetailInfo();
		} else {
			Logger.e(TAG, "sourcetypes or contentid is null !");
		}

		// The score comes from the home-list item first, then the collection entry, and falls back
		// to "0.0".
		if (listBeanL != null) {
			setScoreStyle(listBeanL.getFilmmark());
		} else if (myCollectionData != null) {
			setScoreStyle(myCollectionData.getMark());
		} else {
			setScoreStyle("0.0");
		}

		// Fills the inline recommendation list with fixed local entries and attaches its adapter;
		// the detail callback repeats this.
		InitRecommendData(RECOMMEND_TYPE_NORMAL);
		SetRecommendAdapter(RECOMMEND_TYPE_NORMAL);
	}

	/**
	 * 图片加载设置
	 */
	private void SetImageLoader() {
		// Placeholder drawable for loading, empty and failed images. Caching is on disk only, and
		// RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888.
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren)
				.showImageForEmptyUri(R.drawable.moren)
				.showImageOnFail(R.drawable.moren).cacheInMemory(false)
				.cacheOnDisc(true) // 开启硬盘缓存
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
				.build();// 构建完成
	}

	/**
	 * 视频追踪初始化
	 */
	private void InitVodVideoTracker() {
		gsVodMetaInfo = new VodMetaInfo();

		// GS_getInstance returns null when either profile id is null or empty; every later use of
		// gsVideoTracker or gsVodPlay is null-guarded, so tracking then does nothing.
		gsVideoTracker = GS_getInstance("YOUR_VD_PROFILE_ID", "YOUR_SD_PROFILE_ID", this);

		Logger.i(TAG, "手机型号: " + android.os.Build.MODEL);
		Logger.i(TAG, "系统版本: " + android.os.Build.VERSION.RELEASE);
		if (gsVideoTracker != null) {
			// Device model and OS release are set on the tracker class only when a tracker
			// instance exists.
			VideoTracker.setMfrs("" + android.os.Build.MODEL);
			VideoTracker.setChip("Android" + android.os.Build.VERSION.RELEASE);
			VideoTracker.setConfigSource("android");
		}
	}

	/**
	 * UI初始化
	 */
	private void InitUI() {

		// Reset on each creation so the five-minute preview limit applies again until a coupon is
		// committed.
		isBuy = false;

		rotateloading = (RotateLoading) findViewById(R.id.tv_cinema_rotateloading);
		tucaoTitleNums = (TextView) findViewById(R.id.local_tucao_title_nums);
		localRecommendTitle = (TextView) findViewById(R.id.local_recommend_title);

		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.local_pull_refresh_scrollview_tv_cinema);
		localType = (TextView) findViewById(R.id.local_tv_cinema_content_detail_type);
		localName = (TextView) findViewById(R.id.local_tv_cinema_content_detail_name);
		localActor = (TextView) findViewById(R.id.local_tv_cinema_content_detail_actor);
		localDirector = (TextView) findViewById(R.id.local_tv_cinema_content_detail_director);

		localCollectIcon = (ImageButton) findViewById(R.id.local_tv_cinema_collect_icon);
		locaCcollectContent = (TextView) findViewById(R.id.local_tv_cinema_collect_content);

		// 推荐
		recommendListview = (ListView_xjnt) findViewById(R.id.local_tv_cinema_recommend_listview);
		// 吐槽
		tuCaoListView = (ListView_xjnt) findViewById(R.id.local_tucao_listview);
		// 发表评论
		commentEditText = (EditText) findViewById(R.id.comment_edittext);

		tvCinemaPayTimeoutLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
		tvCinemaPayQuanLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_quan_layout);
		tvCinemaPayQuanInput = (EditText) findViewById(R.id.local_tv_cinema_player_pay_quan_input);

		movieScore = (TextView) findViewById(R.id.local_tv_cinema_content_detail_score_value);

		// Both pay overlays start hidden; only the preview-complete message or the coupon buttons
		// show them.
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);

		// The content stays invisible behind the spinner until the detail or comment request
		// finishes or fails.
		pullRefreshScrollView.setVisibility(View.INVISIBLE);

		// 微信
		weixinShareManager = WeixinShareManager.getInstance(this);

		rotateloading.start();
	}

	/**
	 * 设置监听
	 */
	private void InitListener() {

		// A pull triggers a comment page load. Item taps on the recommendation and comment lists,
		// and taps on the comment field, open their own handlers.
		pullRefreshScrollView
				.setOnRefreshListener(new ScrollViewOnRefreshListener());
		recommendListview
				.setOnItemClickListener(new RecommendListviewOnItemClickListener()); // 推荐
		tuCaoListView
				.setOnItemClickListener(new TuCaoListviewOnItemClickListener()); // 吐槽
		commentEditText.setOnClickListener(new CommentOnClickListener()); // 评论点击

	}

	/**
	 * PullToRefreshScrollView 设置
	 */
	private void SetPullRefreshScrollView() {
		// PULL_FROM_END means only pulling up at the bottom fires onRefresh, so
		// LoadMoreCommentInfo normally takes its load-more branch.
		pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		pullRefreshScrollView.setMode(Mode.PULL_FROM_END);
	}

	/**
	 * Bound by ButterKnife to the view whose resource id is given; opens the purchase screen.
	 */
	@OnClick(2131493483)
	public void onClick() {
		Intent settingIntent = new Intent(this, BuyMovieActivity.class);
		startActivity(settingIntent);
	}

	/**
	 * 影片评论->加载更多
	 * 
	 * @param contentid
	 *            内容ID
	 */
	private void LoadMoreCommentInfo(String contentid) {
		// Branch on the pull direction that started this refresh.
		Mode mMode = pullRefreshScrollView.getCurrentMode();
		if (mMode == Mode.PULL_FROM_START) {
			// 下拉刷新功能
			Logger.i(TAG, "下拉刷新出来的数据");
		} else {
			// 上拉加载更多
			Logger.i(TAG, "上拉加载出来的数据");

			// No total known yet (0 or less) restarts at page 1. With a total of 3 and page 1
			// loaded, page 2 is requested; commentCurPage only advances when the reply's page
			// value is stored.
			if (commentTotalPage <= 0) {
				commentCurPage = 1;
				AsyncLocalProgramMoreTuCaoInfo(contentid, commentCurPage,
						COMMENT_LIMIT);
			} else {
				if (commentCurPage < commentTotalPage) {
					// 加载更多操作
					AsyncLocalProgramMoreTuCaoInfo(contentid,
							commentCurPage + 1, COMMENT_LIMIT);
				} else if (commentCurPage == commentTotalPage) {
					// 加载完成
					Toast.makeText(this,
							getString(R.string.comment_load_complete),
							Toast.LENGTH_SHORT).show();
					pullRefreshScrollView.onRefreshComplete();
				}
			}
		}
	}

	/**
	 * 获取电影三级页 -> 评论 -> 更多界面
	 * 
	 * @param contentid
	 *            内容ID
	 * @param page
	 *            当前页
	 * @param limit
	 *            显示个数
	 */
	private void AsyncLocalProgramMoreTuCaoInfo(String contentid, int page,
			int limit) {
		// Same request shape as the first-page load; the reply goes to the more-comments task,
		// which appends instead of replacing.
		RequestParams params;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		HashMap<String, String> commonparamsMap;
		// The flag passed for common parameters follows the login status, where "0" means logged
		// in.
		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
		} else {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(false); // 公共参数
		}

		commonparamsMap.put("Contentid", contentid);
		commonparamsMap.put("Page", Integer.toString(page));
		commonparamsMap.put("Limit", Integer.toString(limit));
		commonparamsMap.put("From", "1");
		params = new RequestParams(commonparamsMap);

		ApiConnector.instance().ProgramTuCaoInfo(params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalProgramMoreTuCaoInfo(jsonObject)
								.execute();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Closes the pull indicator on a network failure so it does not stay
						// spinning.
						pullRefreshScrollView.onRefreshComplete();
					}
				});
	}

	/**
	 * 从网络数据加载更多
	 * 
	 * @param commentMoreData
	 */
	private void LoadMoreCommentData(CommentData commentMoreData) {
		// Counters and the title count are updated first, then the page's rows are appended in
		// server order. A null or empty page list leaves commentLists unchanged.
		SetMoreCommentInfo(commentMoreData);
		List<CommentDetail> lists = new ArrayList<CommentDetail>();
		lists.clear();
		lists = commentMoreData.getList();
		if (lists != null && !lists.isEmpty()) {
			for (int i = 0; i < lists.size(); i++) {
				commentLists.add(lists.get(i));
			}
		} else {
			Logger.e(TAG, "评论->加载更多的lists为 null !");
		}
	}

	/**
	 * 评论->加载更多信息->如:当前页、总页数
	 * 
	 * @param commentMoreData
	 *            评论 实体类
	 */
	private void SetMoreCommentInfo(CommentData commentMoreData) {
		// Each server field is parsed with Integer.valueOf, which throws NumberFormatException on
		// null or non-numeric text.
		commentTotalPage = Integer.valueOf(commentMoreData.getTotal());
		commentCurPage = Integer.valueOf(commentMoreData.getPage());
		commentTotalCount = Integer.valueOf(commentMoreData.getAllcount());
		commentCurCount = Integer.valueOf(commentMoreData.getCount());

		// The title count accumulates page by page: a first page of 20 followed by a page of 7
		// shows 27.
		commentTitleNums += commentCurCount;
		// 设置 评论标题中的评论数
		tucaoTitleNums
				.setText(String.format(getResources().getString(
						R.string.tucao_title_nums),
						Integer.toString(commentTitleNums)));
	}

	/** 判断是否按下系统Home键 */
	private boolean pressSystemHome = false;
	/** 标记是否分享过 */
	private boolean shareStatus = false;
	/** 标记是否购买过 */
	private boolean isBuy = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back is handled; key repeats go to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// The requested orientation, not the current one, decides the mode. In portrait, back
			// ends tracking, stops the player and closes the screen; in landscape it only switches
			// back to portrait.
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				Logger.d(TAG, "当前为半屏");
				if (gsVodPlay != null) {
					// Tracking is ended before playback stops so the tracker records the end of
					// the play.
					gsVodPlay.endPlay();
				}
				jjVideoView.stopPlayback();
				mLoadView.setVisibility(View.VISIBLE);
				jjVideoView.destroyDrawingCache();
				finish();
				return true;
			} else {
				Logger.d(TAG, "当前为全屏");
				// Consuming the event keeps the activity open, so the first back press from
				// fullscreen just leaves fullscreen.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 上报本地视频播放时间
	 * 
	 * @param contentid
	 *            对应的ID
	 * @param type
	 *            类型
	 * @param playtime
	 *            播放时间
	 */
	private void AsyncLocalPlayedTimes(String contentid, String type,
			String playtime) {
		RequestParams params;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		HashMap<String, String> commonparamsMap;

		// Play time is reported only for logged-in users; otherwise nothing is sent.
		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数

			commonparamsMap.put("Contentid", contentid);
			commonparamsMap.put("Types", type);
			commonparamsMap.put("playtime", playtime);
			params = new RequestParams(commonparamsMap);

			ApiConnector.instance().ReportPlayedTimes(params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalPlayedTimes(jsonObject)
									.execute();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);

						}
					});
		}
	}

	/**
	 * 影片详情->分享
	 * 
	 * @param view
	 *            View
	 */
	public void LocalTvCinemaShareOnClick(View view) {
	}

	/**
	 * 影片详情->收藏
	 * 
	 * @param view
	 *            View
	 */
	public void LocalTvCinemaCollectOnClick(View view) {
		// collectStatus selects the action: delete when already collected, add with type "1"
		// otherwise. A null or empty contentid only logs.
		if (collectStatus) {
			if (contentid != null && !"".equals(contentid)) {
				AsyncLocalVodDelCollect(contentid);
			} else {
				Logger.e(TAG, "[lovcaldelcollect]source id is null or empty!");
			}
		} else {
			if (contentid != null && !"".equals(contentid)) {
				AsyncLocalVodAddCollect(contentid, "1");
			} else {
				Logger.e(TAG, "[lovcaladdcollect]source id is null or empty!");
			}
		}
	}

	/**
	 * 影片详情->观影券
	 * 
	 * @param view
	 *            View
	 */
	public void LocalTvCinemaQuanOnClick(View view) {
		Logger.d(TAG, "使用观影券");
	}

	/**
	 * 影片详情->购买
	 * 
	 * @param view
	 *            View
	 */
	public void LocalTvCinemaBuyOnClick(View view) {
		Logger.d(TAG, "购买");

		Intent intent = new Intent(this, BuyMovieActivity.class);
		startActivity(intent);
	}

	/**
	 * 视频播放器->观影券
	 * 
	 * @param view
	 *            View
	 */
	public void PlayerTvCinemaPayQuan(View view) {
		Logger.d(TAG, "播放器=>观影券");
		// Swaps the timeout overlay for the coupon input and clears the field so no earlier code
		// is shown.
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
		tvCinemaPayQuanLayout.setVisibility(View.VISIBLE);

		// 清空观影券编辑框
		tvCinemaPayQuanInput.setText("");
	}

	/**
	 * 视频播放器->购买
	 * 
	 * @param view
	 *            View
	 */
	public void PlayerTvCinemaPayBuy(View view) {
		Logger.d(TAG, "播放器=>购买");
		Intent intent = new Intent(this, BuyMovieActivity.class);
		startActivity(intent);
	}

	/**
	 * 视频播放器-> 输入券进行播放提交
	 * 
	 * @param view
	 *            View
	 */
	public void PlayerTvCinemaQuanCommit(View view) {
		Logger.d(TAG, "播放器=>提交");
		Logger.d(TAG, "观影码:" + tvCinemaPayQuanInput.getText().toString());
		// Both overlays close and playback resumes only when the media controller exists.
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);

		if (usetMediaContoller != null) {
			jjVideoView.start();
			usetMediaContoller.setVisibility(View.VISIBLE);
		}

		// With isBuy set, any later poll no longer pauses playback. The poll loop was removed on
		// preview completion and is not restarted here.
		isBuy = true;
	}

	/**
	 * 视频播放器->退出
	 * 
	 * @param view
	 *            View
	 */
	public void PlayerTvCinemaPayQuanExit(View view) {
		// Returns from coupon entry to the timeout overlay, keeping playback paused.
		Logger.d(TAG, "播放器=>观影券=>退出");
		tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取推荐ListView中选中的位置
	 * 
	 * @return 位置
	 */
	private int GetRecommendPosition() {
		int aPosition;
		int bPosition;
		int ret;
		// See-more selection counts only once that popup exists; otherwise it is -1.
		aPosition = recommendAdapterB.getItemSelected();
		if (recommendSeeMore != null) {
			bPosition = recommendSeeMoreAdapterB.getItemSelected();
		} else {
			bPosition = -1;
		}
		// Returns -1 when neither list has a selection, otherwise the larger index: a=2, b=-1
		// gives 2.
		ret = (aPosition < 0 && bPosition < 0) ? -1
				: (bPosition > aPosition ? bPosition : aPosition);
		return ret;
	}

	/**
	 * 推荐->查看更多
	 * 
	 * @param view
	 *            View
	 */
	public void LocalTvCinemaRecommendSeeMore(View view) {
		// The first call builds the popup; later calls dismiss the showing one and show it again
		// from the bottom.
		RecommendPopupWindowGetInstance();
		recommendSeeMore.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM,
				0, 0);
	}

	/**
	 * 获取PopupWindow 的对象
	 */
	private void RecommendPopupWindowGetInstance() {
		// Lazy creation shared by the see-more entry points; dismissing first avoids showing the
		// same window twice.
		if (recommendSeeMore != null) {
			recommendSeeMore.dismiss();
		} else {
			InitRecommendPopuptWindow();
		}
	}

	/**
	 * 推荐->更多->PopupWindow 初始化
	 */
	private void InitRecommendPopuptWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = layoutInflater.inflate(
				R.layout.recommend_popupwindow_layout, null);

		// Screen size is read from the default display with the older getWidth/getHeight calls.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		recommendSeeMoreListView = (ListView) popupWindow
				.findViewById(R.id.popupwindow_recommend_seemore_listview);
		recommendSeeMoreClose = (ImageButton) popupWindow
				.findViewById(R.id.popupwindow_recommend_seemore_title_close);

		// Data and adapter must be in place before the popup is built, since the list view already
		// belongs to its content.
		InitRecommendData(RECOMMEND_TYPE_SEEMORE);
		SetRecommendAdapter(RECOMMEND_TYPE_SEEMORE);

		// The Rect is never filled, so rect.bottom is 0 and the height is the whole display
		// height: 1920 - 0 = 1920.
		Rect rect = new Rect();
		recommendSeeMore = new PopupWindow(popupWindow, mScreenWidth,
				(mScreenHeight - rect.bottom));
		recommendSeeMore.setAnimationStyle(R.style.popupwindow_anim);
		recommendSeeMore.setOutsideTouchable(true); // 添加外部监听
		recommendSeeMore.setFocusable(true); // 加上可以自动响应键盘
		// A background drawable lets outside touches and the back key dismiss the popup.
		recommendSeeMore.setBackgroundDrawable(new BitmapDrawable());

		recommendSeeMoreClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				recommendSeeMore.dismiss();
			}
		});
	}

	/**
	 * 显示吐槽PopupWindow
	 */
	private void TuCaoPopupWindowGetInstance() {
		if (tuCaoPopupWindow != null) {
			tuCaoPopupWindow.dismiss();
		} else {
			TuCaoInitPopuptWindow();
		}
	}

	/**
	 * 吐槽->PopupWindow 初始化
	 */
	private void TuCaoInitPopuptWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = layoutInflater.inflate(
				R.layout.tucao_popupwindow_layout, null);

		// Measuring with unspecified specs gives the content a measured size before the window is
		// shown; the width and height read below depend on it.
		popupWindow.measure(0, 0);

		tucaoPopupWindowZan = (LinearLayout) popupWindow
				.findViewById(R.id.tucao_popupwindow_zan);
		tucaoPopupWindowZanIcon = (ImageButton) popupWindow
				.findViewById(R.id.tucao_popupwindow_zan_icon);
		tucaoPopupWindowZanText = (TextView) popupWindow
				.findViewById(R.id.tucao_popupwindow_zan_text);

		tucaoPopupWindowReply = (LinearLayout) popupWindow
				.findViewById(R.id.tucao_popupwindow_reply);
		tucaoPopupWindowReplyIcon = (ImageButton) popupWindow
				.findViewById(R.id.tucao_popupwindow_reply_icon);
		tucaoPopupWindowReplyText = (TextView) popupWindow
				.findViewById(R.id.tucao_popupwindow_reply_text);

		// 初始化控件状态
		tucaoPopupWindowZanIcon.setPressed(false);
		tucaoPopupWindowZanIcon.setSelected(false);
		tucaoPopupWindowReplyIcon.setPressed(false);
		tucaoPopupWindowReplyIcon.setSelected(false);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenWidth = getWindowManager().getDefaultDisplay().getHeight();

		tuCaoPopupWindow = new PopupWindow(popupWindow,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		tuCaoPopupWindow.setOutsideTouchable(true); // 添加外部监听
		tuCaoPopupWindow.setFocusable(true); // 加上可以自动响应键盘
		tuCaoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		tucaoPopupWindowZan.setOnClickListener(new ZanOnClickListener());
		tucaoPopupWindowReply.setOnClickListener(new ReplyOnClickListener());

		// These measured values are what TuCaoListviewOnItemClickListener uses to centre the popup
		// over a row.
		tuCaoPopupWindowWidth = tuCaoPopupWindow.getContentView()
				.getMeasuredWidth();
		tuCaoPopupWindowHeight = tuCaoPopupWindow.getContentView()
				.getMeasuredHeight();
	}

	/**
	 * 影片评论->点赞(本地)
	 * 
	 * @param commentid
	 *            评论ID
	 */
	private void AsyncLocalCommentZan(String commentid) {
		RequestParams params;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		HashMap<String, String> commonparamsMap;

		// The like/reply popup closes before the request, whether or not the user is logged in.
		if (tuCaoPopupWindow != null) {
			tuCaoPopupWindow.dismiss();
		}

		// Likes are sent only when logged in; otherwise a toast asks the user to log in.
		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
			commonparamsMap.put("Commentid", commentid);
			params = new RequestParams(commonparamsMap);

			ApiConnector.instance().CommentZan(params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalCommentZan(jsonObject).execute();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);

						}
					});
		} else {
			// 请先登入后再来点赞
			Toast.makeText(this, getString(R.string.please_log_in_first),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示回复PopupWindow
	 */
	private void CommentReplyPopupWindowGetInstance() {
		// The first call builds the reply popup and also closes the like/reply popup; later calls
		// just dismiss the existing reply popup.
		if (commentReplyPopupWindow != null) {
			commentReplyPopupWindow.dismiss();
		} else {
			// 关闭吐槽内的对话框
			if (tuCaoPopupWindow != null) {
				tuCaoPopupWindow.dismiss();
			}

			InitCommentReplyPopuptWindow();
		}
	}

	/**
	 * 更新评论列表中的控件显示
	 * 
	 * @param type
	 *            类型(点赞, 回复)
	 * @param position
	 *            位置
	 */
	public void UpdateCommentList(int type, int position) {
		// Mirrors a successful like or reply locally by bumping the count stored as text, e.g.
		// "12" becomes "13", without refetching. position must be a valid index into commentLists,
		// and parseInt throws on non-numeric counts.
		switch (type) {
		case UPDATE_COMMENT_ZAN:
			// 点赞
			int zan = Integer.parseInt(commentLists.get(position).getZan());
			commentLists.get(position).setZan(Integer.toString(zan + 1));
			break;
		case UPDATE_COMMENT_REPLAY:
			// 回复
			int replay = Integer.parseInt(commentLists.get(position)
					.getComment_count());
			commentLists.get(position).setComment_count(
					Integer.toString(replay + 1));
			break;
		}
	}

	/**
	 * 评论 -> 点击回复按钮 -> 回复PopupWindow
	 */
	private void InitCommentReplyPopuptWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = layoutInflater.inflate(
				R.layout.comment_popupwindow_reply, null);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		commentReplyCancel = (Button) popupWindow
				.findViewById(R.id.comment_reply_cancel);
		commentReplySend = (Button) popupWindow
				.findViewById(R.id.comment_reply_send);
		commentReplyEditText = (EditText) popupWindow
				.findViewById(R.id.comment_reply_edittext);

		Logger.i(TAG, "(width,height) = " + mScreenWidth + "x" + mScreenHeight);

		Rect rect = new Rect();
		commentReplyPopupWindow = new PopupWindow(popupWindow, mScreenWidth,
				(mScreenHeight - rect.bottom));
		commentReplyPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
		commentReplyPopupWindow.setOutsideTouchable(true); // 添加外部监听
		commentReplyPopupWindow.setFocusable(true); // 加上可以自动响应键盘
		commentReplyPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		commentReplyCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentReplyPopupWindow.dismiss();
			}
		});

		commentReplySend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击回复按钮后的事件->评论->提交回复
				int position = commentAdapter.getItemSelected();

				CommentDetail list = commentLists.get(position);
				String to_id = list.getComment_id();
				String to_user_id = list.getUser_id();
				String comment = commentReplyEditText.getText().toString();
				// Replies use the same "From" value as the other comment requests.
				String from = "1";

				AsyncLocalCommentReply(contentid, comment, to_id, to_user_id,
						from);
			}

		});
	}

	/**
	 * 影片评论->回复(本地)
	 * 
	 * @param contentid
	 *            影片ID
	 * @param comment
	 *            评论
	 * @param to_id
	 *            回复评论ID
	 * @param to_user_id
	 *            回复用户ID
	 * @param from
	 *            来源
	 */
	private void AsyncLocalCommentReply(String contentid, String comment,
			String to_id, String to_user_id, String from) {
		RequestParams params;
		HashMap<String, String> commonparamsMap;
		// The logged-in flag is always passed here; ReplyOnClickListener only opens the reply
		// popup after checking the login.
		commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
		commonparamsMap.put("Contentid", contentid);
		commonparamsMap.put("comment", comment);
		commonparamsMap.put("to_id", to_id);
		commonparamsMap.put("to_user_id", to_user_id);

		commonparamsMap.put("From", from);
		params = new RequestParams(commonparamsMap);

		ApiConnector.instance().CommentReply(params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalCommentReply(jsonObject).execute();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}
				});
	}

	/**
	 * 获取影片详情(本地)
	 */
	private void AsyncLocalProgramDetailInfo() {
		RequestParams params;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		HashMap<String, String> commonparamsMap;
		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
		} else {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(false); // 公共参数
		}

		commonparamsMap.put("Sourcetypes", sourcetypes);
		commonparamsMap.put("Contentid", contentid);
		params = new RequestParams(commonparamsMap);

		ApiConnector.instance().ProgramDetailInfo(params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						JSONObject jsonObject = JSON.parseObject(content);
						// contentid is passed to the task so its failure log can name the film.
						new AsyncTaskLocalProgramDetailInfo(jsonObject)
								.execute(contentid);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// On a network failure the spinner is hidden and the content revealed so
						// the screen does not stay stuck loading.
						rotateloading.setVisibility(View.GONE);
						pullRefreshScrollView.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 综艺初始化
	 * 
	 * @param detaillist
	 *            综艺序列号 列表
	 * @param type
	 *            <P>
	 *            类型(推荐显示3条, 点击更多后显示全部)
	 *            </P>
	 */
	private void VarietyInitRecommendData(List<LocalDramaDetail> detaillist,
			String type) {
		// The normal type keeps the first min(3, size) episodes (5 gives 3, 2 gives 2); the
		// see-more type keeps them all. Publish times go through DateTools.getStrTime_ymd.
		int listsize = detaillist.size();
		int normalcount = listsize > 3 ? 3 : listsize;
		Logger.i(TAG, "list size = " + listsize);
		Logger.i(TAG, "normal count = " + normalcount);

		if ("normal".equals(type)) {
			recommendListsB.clear();
			LocalDramaDetail detail;
			RecommendInfoB list;
			for (int i = 0; i < normalcount; i++) {
				detail = detaillist.get(i);
				list = new RecommendInfoB(i, detail.getThumb(),
						detail.getVideo(), detail.getTitle(),
						DateTools.getStrTime_ymd(detail.getPublished()), "");
				recommendListsB.add(list);
			}
		} else if ("seemore".equals(type)) {
			recommendSeeMorelistsB.clear();
			LocalDramaDetail detail;
			RecommendInfoB list;
			for (int i = 0; i < listsize; i++) {
				detail = detaillist.get(i);
				list = new RecommendInfoB(i, detail.getThumb(),
						detail.getVideo(), detail.getTitle(),
						DateTools.getStrTime_ymd(detail.getPublished()), "");
				recommendSeeMorelistsB.add(list);
			}
		}
	}

	/**
	 * 设置影片详情信息
	 */
	private void SetProgramDetailInfo(LocalProgramDetail program) {

		// 播放视频
		getRealPlayUrl(program.getVideo(), "0", program.getContentid(),
				program.getTitle());

		localName.setText(program.getTitle());
		localType.setText(program.getShow_type());
		localActor.setText(program.getActors());
		localDirector.setText(program.getDirector());

		String collect = program.getCollect();
		// Only "1" marks the film as collected; any other value leaves the current collect state
		// as it is.
		if ("1".equals(collect)) {
			collectStatus = true;
			localCollectIcon.setSelected(true);
			locaCcollectContent
					.setTextAppearance(this, R.style.detail_operation_content_on);
		}
	}

	/**
	 * 获取影片-推荐
	 */
	private void AsyncLocalProgramRecommendInfo() {
		RequestParams params;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		HashMap<String, String> commonparamsMap;
		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
		} else {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(false); // 公共参数
		}

		// Only common parameters are sent; the task started on success then requests comment page
		// 1.
		params = new RequestParams(commonparamsMap);

		ApiConnector.instance().ProgramRecommendInfo(params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalProgramRecommendInfo(jsonObject)
								.execute();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}
				});

	}

	/**
	 * 获取电影三级页 -> 吐槽 -> 评论
	 * 
	 * @param contentid
	 *            内容ID
	 * @param page
	 *            当前页
	 * @param limit
	 *            显示个数
	 */
	private void AsyncLocalProgramTuCaoInfo(String contentid, int page,
			int limit) {
		RequestParams params;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		HashMap<String, String> commonparamsMap;
		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
		} else {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(false); // 公共参数
		}

		// First-page request; its task replaces commentLists instead of appending.
		commonparamsMap.put("Contentid", contentid);
		commonparamsMap.put("Page", Integer.toString(page));
		commonparamsMap.put("Limit", Integer.toString(limit));
		commonparamsMap.put("From", "1");
		params = new RequestParams(commonparamsMap);

		ApiConnector.instance().ProgramTuCaoInfo(params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalProgramTuCaoInfo(jsonObject)
								.execute();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// On failure the spinner is hidden and the content shown, the same as
						// after a parsed reply.
						rotateloading.setVisibility(View.GONE);
						pullRefreshScrollView.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 初始化评论数据
	 * 
	 * @param commentData
	 *            评论数据
	 */
	private void InitCommentData(CommentData commentData) {
		// 清空commentLists
		commentLists.clear();

		SetCommentInfo(commentData);
		commentLists = commentData.getList();
	}

	/**
	 * 评论 -> 信息设置
	 * 
	 * @param commentData
	 *            评论 实体类
	 */
	private void SetCommentInfo(CommentData commentData) {
		// Same parsing as SetMoreCommentInfo, with the same NumberFormatException on bad fields.
		commentTotalPage = Integer.valueOf(commentData.getTotal());
		commentCurPage = Integer.valueOf(commentData.getPage());
		commentTotalCount = Integer.valueOf(commentData.getAllcount());
		commentCurCount = Integer.valueOf(commentData.getCount());

		// The count is added, not assigned, so it keeps growing if more pages load later.
		commentTitleNums += commentCurCount;
		// 设置 评论标题中的评论数
		tucaoTitleNums
				.setText(String.format(getResources().getString(
						R.string.tucao_title_nums),
						Integer.toString(commentTitleNums)));
	}

	/**
	 * 本地剧集详情
	 * 
	 * @param program
	 *            本地剧集
	 * @return 剧集数据
	 */
	public List<LocalDramaDetail> GetLocalDramaSeriesLists(
			LocalDramaDetailSeries program) {
		List<LocalDramaDetail> lists = new ArrayList<LocalDramaDetail>();
		lists.clear();

		if (lists == null || lists.isEmpty()) {
			Logger.e(TAG, "剧集为空！");
			lists = null;
		}
		return lists;
	}

	/**
	 * 初始化推荐分类器
	 */
	public void SetRecommendAdapter(String type) {
		// Each call builds a new adapter over the matching list; see-more requires
		// InitRecommendPopuptWindow to have created its list view.
		if (RECOMMEND_TYPE_NORMAL.equals(type)) {
			recommendAdapterA = new RecommendAdapterA(recommendListsA, this);
			recommendListview.setAdapter(recommendAdapterA);
		} else if (RECOMMEND_TYPE_SEEMORE.equals(type)) {
			recommendSeeMoreAdapterA = new RecommendAdapterA(
					recommendSeeMorelistsA, this);
			recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterA);
		}
	}

	/**
	 * 推荐数据初始化
	 */
	public void InitRecommendData(String type) {

		// Both types use fixed local sample values, not server data.
		if (RECOMMEND_TYPE_NORMAL.equals(type)) {
			InitDataRecommendA(R.drawable.test_post, "当幸福来敲门", "2015",
					"内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "01:11:20");
		} else if (RECOMMEND_TYPE_SEEMORE.equals(type)) {
			InitDataSeeMoreRecommendA(R.drawable.test_post, "+电影->查看更多 推荐样式",
					"2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "01:11:20");
		}
	}

	/**
	 * 设置推荐数据A
	 * 
	 * @param post
	 *            图片
	 * @param name
	 *            名字
	 * @param year
	 *            年份
	 * @param type
	 *            类型
	 * @param detail
	 *            详细
	 * @param postInfo
	 *            视频信息
	 */
	private void InitDataRecommendA(int post, String name, String year,
			String type, String detail, String postInfo) {
		// Three identical entries with ids 0 to 2.
		recommendListsA.clear();

		RecommendInfoA list;
		int count = 3;
		for (int i = 0; i < count; i++) {
			list = new RecommendInfoA(i, post, name, year, type, detail,
					postInfo);
			recommendListsA.add(list);
		}
	}

	/**
	 * 设置推荐数据B
	 * 
	 * @param post
	 *            图片
	 * @param name
	 *            名字
	 * @param updateTime
	 *            更新时间
	 * @param postInfo
	 *            视频信息
	 */
	private void InitDataRecommendB(int post, String name, String updateTime,
			String postInfo) {
		// Three entries sharing the name and time, with empty image and video fields.
		recommendListsB.clear();

		RecommendInfoB list;
		int count = 3;
		for (int i = 0; i < count; i++) {
			list = new RecommendInfoB(i, "", "", name, updateTime, postInfo);
			recommendListsB.add(list);
		}
	}

	private List<RecommendInfoA> recommendSeeMorelistsA = new ArrayList<RecommendInfoA>();
	private List<RecommendInfoB> recommendSeeMorelistsB = new ArrayList<RecommendInfoB>();

	/**
	 * 推荐更多页面数据
	 * 
	 * @param post
	 *            图片
	 * @param name
	 *            名字
	 * @param year
	 *            年份
	 * @param type
	 *            类型
	 * @param detail
	 *            详细
	 * @param postInfo
	 *            视频信息
	 */
	private void InitDataSeeMoreRecommendA(int post, String name, String year,
			String type, String detail, String postInfo) {
		recommendSeeMorelistsA.clear();

		RecommendInfoA list;
		int count = 6;
		for (int i = 0; i < count; i++) {
			// Six entries whose names are prefixed by their index: with name "X", entry 2 is "2X".
			list = new RecommendInfoA(i, post, (i + name), year, type, detail,
					postInfo);
			recommendSeeMorelistsA.add(list);
		}
	}

	/**
	 * 推荐更多页面数据
	 * 
	 * @param post
	 *            图片
	 * @param name
	 *            名字
	 * @param updateTime
	 *            时间
	 * @param postInfo
	 *            视频信息
	 */
	private void InitDataSeeMoreRecommendB(int post, String name,
			String updateTime, String postInfo) {
		recommendSeeMorelistsB.clear();

		RecommendInfoB list;
		int count = 6;
		for (int i = 0; i < count; i++) {
			// Same index prefix as the A style, with empty image and video fields.
			list = new RecommendInfoB(i, "", "", (i + name), updateTime,
					postInfo);
			recommendSeeMorelistsB.add(list);
		}
	}

	/**
	 * 获取PopupWindow 的对象
	 */
	private void CommentPopupWindowGetInstance() {
		// Lazy creation on first use; later calls dismiss the existing popup before it is shown
		// again.
		if (commentPopupWindow != null) {
			commentPopupWindow.dismiss();
		} else {
			InitCommentPopuptWindow();
		}
	}

	/**
	 * 初始化评论PopupWindow
	 */
	private void InitCommentPopuptWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = layoutInflater.inflate(
				R.layout.comment_popupwindow_layout, null);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		commentPopupWindowEditText = (EditText) popupWindow
				.findViewById(R.id.popupwindow_comment_edittext);
		commentPopupWindowSend = (ImageButton) popupWindow
				.findViewById(R.id.popupwindow_comment_send_message);

		commentPopupWindowSend.setOnClickListener(new CommentPopupWindowSendMessage());

		Logger.i(TAG, "(width,height) = " + mScreenWidth + "x" + mScreenHeight);
		// The popup spans the screen width and wraps its content's height; the caller anchors it
		// to the bottom.
		commentPopupWindow = new PopupWindow(popupWindow, mScreenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		commentPopupWindow.setOutsideTouchable(true); // 添加外部监听
		commentPopupWindow.setFocusable(true); // 加上可以自动响应键盘
		commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 影片 -评论
	 * 
	 * @param contentid
	 *            内容ID
	 * @param comment
	 *            评论
	 */
	private void AsyncLocalCommentSendMessage(String contentid, String comment) {
		RequestParams params;
		HashMap<String, String> commonparamsMap;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		// Comments are sent whether or not the user is logged in; only the common-parameter flag
		// differs.
		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
		} else {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(false); // 公共参数
		}

		commonparamsMap.put("Contentid", contentid);
		commonparamsMap.put("comment", comment);
		commonparamsMap.put("From", "1");
		params = new RequestParams(commonparamsMap);

		ApiConnector.instance().CommentSendMessage(params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalCommentSendMessage(jsonObject)
								.execute();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}
				});
	}

	/** 收藏 **/
	private MyCollectionData myCollectionData;// 收藏

	// //////////////////////////////////////////////////
	// 收藏
	// //////////////////////////////////////////////////

	/**
	 * 添加收藏(本地)
	 * 
	 * @param sourceid
	 *            内容ID
	 * @param types
	 *            类型
	 */
	private void AsyncLocalVodAddCollect(String sourceid, String types) {
		RequestParams params;
		HashMap<String, String> commonparamsMap;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		Logger.i(TAG, "[add]login status = " + loginstatus);

		// The local database entry and the collected UI are written first, for everyone; the
		// server call follows only when logged in, and its task can flip the UI back.
		addCollectSaveToDB(sourceid, types);

		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
			commonparamsMap.put("Source_id", sourceid);
			commonparamsMap.put("Types", types);
			params = new RequestParams(commonparamsMap);

			ApiConnector.instance().VodAddCollect(params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalVodAddCollect(jsonObject)
									.execute();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);

						}
					});
		}
	}

	/**
	 * 添加收藏到数据库
	 * 
	 * @param sourceid
	 *            内容ID
	 * @param types
	 */
	private void addCollectSaveToDB(String sourceid, String types) {
		// Nothing is saved and the UI is unchanged until the film detail has loaded.
		if (localProgramDetail == null) {
			return;
		}
		String subname = "";
		String thumb = localProgramDetail.getThumb();
		String title = localProgramDetail.getTitle();

		MyCollectionData myCollectionData = new MyCollectionData();
		myCollectionData.setSource_id(sourceid);
		myCollectionData.setSubname(subname);
		myCollectionData.setThumb(thumb);
		myCollectionData.setTitle(title);
		myCollectionData.setTypes(types);
		myCollectionData.setVideotype("1");

		// The mark comes from the home-list item, then the existing collection entry, then "10.0".
		if (listBeanL != null) {
			myCollectionData.setMark(listBeanL.getFilmmark());
		} else if (this.myCollectionData != null) {
			myCollectionData.setMark(this.myCollectionData.getMark());
		} else {
			myCollectionData.setMark("10.0");
		}
		myCollectionData.setBelongsColumn(2);

		MyCollectionData.saveDataToDB(myCollectionData);

		collectStatus = true;
		localCollectIcon.setSelected(true);
		locaCcollectContent
				.setTextAppearance(this, R.style.detail_operation_content_on);
	}

	/**
	 * 删除收藏(本地)
	 * 
	 * @param sourceids
	 *            内容ID集合
	 */
	private void AsyncLocalVodDelCollect(String sourceids) {
		RequestParams params;
		HashMap<String, String> commonparamsMap;
		String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
		Logger.i(TAG, "[delete]login status = " + loginstatus);

		// The local row is deleted and the UI marked uncollected before any server call, even when
		// logged out.
		delCollectSaveToDB(sourceids);

		if ("0".equals(loginstatus)) {
			commonparamsMap = CommonRequestParams.GetCommonRequestParams(true); // 公共参数
			commonparamsMap.put("Source_ids", sourceids);
			params = new RequestParams(commonparamsMap);

			ApiConnector.instance().VodDelCollect(params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalVodDelCollect(jsonObject)
									.execute();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);

						}
					});
		}
	}

	/**
	 * 从数据库中删除收藏
	 * 
	 * @param sourceids
	 *            内容ID
	 */
	private void delCollectSaveToDB(String sourceids) {
		// The contentid string is used directly as the database key.
		MyCollectionData.deleteDataFromDB(sourceids);

		collectStatus = false;
		localCollectIcon.setSelected(false);
		locaCcollectContent.setTextAppearance(this,
				R.style.detail_operation_content_normal);
	}

	/**
	 * 调用视频播放->SD
	 * 
	 * @param program
	 *            影片信息
	 */
	private void PlayFilm(LocalProgramDetail program) {

		// Tracking info is built and the tracked play begun before the stream URL is requested
		// with the current user's id.
		GS_InitVideoInfo(program);
		String url = program.getVideo();
		String userId = AppApplication.getApp().GetUserId();
		String movieId = program.getContentid();
		String name = program.getTitle();

		getRealPlayUrl(url, userId, movieId, name);

	}

	private void PlayFilm(String url, String name) {

		// The old stream is stopped and the buffering view hidden before the reset, so the new
		// source starts from a clean state.
		jjVideoView.stopPlayback();
		mLoadBufferView.setVisibility(View.GONE);

		jjVideoView.setVideoJjResetState();
		// Same player type as set in InitVideoJJ.
		jjVideoView.setVideoJjType(3);
		jjVideoView.setVideoJjTitle(name);
		jjVideoView.setResourceVideo(url);

	}

	/**
	 * 调用视频播放->SD
	 * 
	 * @param vodRealUrlEntity
	 *            真实播放地址信息
	 * @param name
	 *            影片名
	 */
	private void PlayFilm(VodRealUrlEntity vodRealUrlEntity, String name) {
		// userRoot must be numeric for parseInt. Values 3 and 5 also start the one-second position
		// poll that enforces the preview limit. 1, 2 and 4 play without it, and any other value,
		// such as 6, plays nothing.
		String vodRealUrl = vodRealUrlEntity.getData().getRealUrl();
		String userRoot = vodRealUrlEntity.getData().getUserRoot();

		// 3 和 5 需要开始预览计时
		switch (Integer.parseInt(userRoot)) {
		case 1:
			PlayFilm(vodRealUrl, name);
			break;
		case 2:
			PlayFilm(vodRealUrl, name);
			break;
		case 3:
			PlayFilm(vodRealUrl, name);
			mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
			break;
		case 4:
			PlayFilm(vodRealUrl, name);
			break;
		case 5:
			PlayFilm(vodRealUrl, name);
			mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
			break;
		}

	}

	@SuppressLint("HandlerLeak")
	Handler mUIHandler = new Handler() {
		// Every second the poll stores the player position, triggers the preview end once an
		// unbought play reaches 300000 ms, and reposts itself.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_EVENT_UPDATE_CURRPOSITION:
				// 获得当前播放时间和当前视频的长度
				curPosition = jjVideoView.getCurrentPosition();
				duration = jjVideoView.getDuration();

				seekPosition = curPosition;

				if (!isBuy) {
					if (curPosition >= PREVIEW_MILLIS_LIMIT) {
						Logger.d(TAG, "curPosition = " + curPosition);
						// The completion message is queued before the next delayed poll; handling
						// it removes that pending poll, so the loop stops.
						mUIHandler.sendEmptyMessage(UI_PREVIEW_COMPLETE);
					}
				}
				mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION,
						1000);
				break;
			case UI_PREVIEW_COMPLETE:
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
				// Pause only if still playing, and hide the controller so playback cannot be
				// resumed from it.
				if (jjVideoView.isPlaying()) {
					jjVideoView.pause();
					if (usetMediaContoller != null) {
						usetMediaContoller.setVisibility(View.GONE);
					}
				}

				// The timeout overlay is shown and made focusable, and any half-open coupon input
				// is hidden.
				tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
				tvCinemaPayTimeoutLayout.setFocusable(true);
				tvCinemaPayQuanLayout.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * 生成古松视频跟踪器实例
	 * 
	 * @param vdProfileID
	 *            视频跟踪 Profile ID
	 * @param sdProfileID
	 *            Profile ID
	 * @param context
	 *            上下文
	 */
	private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID,
			Context context) {
		// Both profile ids must be non-null and non-empty; otherwise no tracker is created and
		// tracking is disabled.
		if (vdProfileID != null && !"".equals(vdProfileID) && sdProfileID != null
				&& !"".equals(sdProfileID)) {
			return VideoTracker.getInstance(vdProfileID, sdProfileID, context);
		} else {
			return null;
		}
	}

	/**
	 * 生成古松视频信息
	 * 
	 * @param program
	 *            视频信息bean
	 */
	private void GS_InitVideoInfo(LocalProgramDetail program) {
		String id = program.getContentid();
		String originalName = program.getTitle();
		String name = program.getTitle();
		String url = program.getVideo();
		String tvChannel = "";
		String webChannel = "";
		// The web channel joins the crumbs with "/", e.g. "a/b/c/name"; without crumbs it stays
		// empty.
		if (crumbsEntity != null) {
			webChannel = crumbsEntity.getFirstColumn() + "/"
					+ crumbsEntity.getSecondColumn() + "/"
					+ crumbsEntity.getThirdColumn() + "/"
					+ crumbsEntity.getProgramName();
		}
		String tag = "电视院线";
		String cdn = "";
		String extendProperty1 = AppUtils.getApplicationName(this) + "";
		String extendProperty2 = AppUtils.getApplicationName(this) + "_"
				+ AppUtils.getVersionCode(this);// 版本号
		// May be null when the network is none of WiFi, 3G or 2G.
		String extendProperty3 = getNetStatus();// 网络状态
		String extendProperty4 = "";
		if (id != null && !"".equals(id)) {
			// Only the first call builds the info and begins a tracked play; later calls just log,
			// so the info stays that of the first program.
			if (gsVideoInfo == null) {
				gsVideoInfo = new VideoInfo(id);
				gsVideoInfo.VideoOriginalName = originalName;
				gsVideoInfo.VideoName = name;
				gsVideoInfo.VideoUrl = url;
				gsVideoInfo.VideoTVChannel = tvChannel;
				gsVideoInfo.VideoWebChannel = webChannel;
				gsVideoInfo.VideoTag = tag;
				gsVideoInfo.Cdn = cdn;
				gsVideoInfo.extendProperty1 = extendProperty1;
				gsVideoInfo.extendProperty2 = extendProperty2;
				gsVideoInfo.extendProperty3 = extendProperty3;
				gsVideoInfo.extendProperty4 = extendProperty4;
				GS_BeginPlay();
			} else {
				Logger.i(TAG, "gsVideoInfo 已初始化!");
			}
		}
	}

	/**
	 * 获取当前网络状态
	 * 
	 * @return 当前网络状态
	 */
	private String getNetStatus() {
		// Checked in order WiFi, 3G, 2G; the first match wins and no match returns null.
		if (NetUtils.isWifi(this)) {
			return "WiFi";
		} else if (NetUtils.is3G(this)) {
			return "3G";
		} else if (NetUtils.is2G(this)) {
			return "2G";
		}
		return null;
	}

	/**
	 * 获取真实播放地址
	 * 
	 * @param url
	 * @param userId
	 * @param movieId
	 * @param programName
	 */
	public void getRealPlayUrl(String url, String userId, String movieId,
			final String programName) {
		HashMap<String, String> commonparamsMap;
		RequestParams params;
		// Always uses the logged-out common parameters. On success the reply goes to
		// AsyncTaskGetRealUrl, which starts playback only when the result is "0"; failures are
		// silent.
		commonparamsMap = CommonRequestParams.GetCommonRequestParams(false); // 公共参数

		commonparamsMap.put("StreamingUrl", url);
		commonparamsMap.put("UserId", userId);
		commonparamsMap.put("MovieId", movieId);

		params = new RequestParams(commonparamsMap);
		ApiConnector.instance().GetVodRealPlayUrl(params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Logger.i(TAG, "content = " + content.toString());
						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskGetRealUrl(jsonObject, programName)
								.execute();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}
				});
	}

	/**
	 * 获取PopupWindow 的对象
	 */
	private void SharePopupWindowGetInstance() {
		if (sharePopupWindow != null) {
			sharePopupWindow.dismiss();
		} else {
			InitSharePopupWindow();
		}
	}

	/**
	 * 初始化分享PopupWindow
	 */
	private void InitSharePopupWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = layoutInflater.inflate(R.layout.popupwindow_share,
				null);

		sinaShare = (ImageButton) popupWindow.findViewById(R.id.share_sina);
		weixinShare = (ImageButton) popupWindow.findViewById(R.id.share_weixin);
		weixinFriendsShare = (ImageButton) popupWindow
				.findViewById(R.id.share_weixin_friends);
		qqFriendsShare = (ImageButton) popupWindow
				.findViewById(R.id.share_qq_friends);
		qqZoneShare = (ImageButton) popupWindow
				.findViewById(R.id.share_qq_zone);

		// The window fills its parent; the five buttons share one listener class that dispatches
		// by view id.
		sharePopupWindow = new PopupWindow(popupWindow,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		sharePopupWindow.setAnimationStyle(R.style.ShareAnimationPopupWindow);
		sharePopupWindow.setOutsideTouchable(true); // 添加外部监听
		sharePopupWindow.setFocusable(true); // 加上可以自动响应键盘
		sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Created once, together with the popup, and reused for each later share.
		shareManager = new ShareManager(this);

		sinaShare.setOnClickListener(new LayoutOnClickListener());
		weixinShare.setOnClickListener(new LayoutOnClickListener());
		weixinFriendsShare.setOnClickListener(new LayoutOnClickListener());
		qqFriendsShare.setOnClickListener(new LayoutOnClickListener());
		qqZoneShare.setOnClickListener(new LayoutOnClickListener());
	}

	/**
	 * 裁切 url
	 * 
	 * @param url
	 *            URL地址
	 * @return URL地址
	 */
	private String getSubURL(String url) {
		String shareURL;
		// A null or empty URL gives the default site address. Otherwise the text after the first
		// "upload_data/" is returned: ".../upload_data/v/a.mp4" gives "v/a.mp4". Without that
		// marker split yields one element and [1] throws ArrayIndexOutOfBoundsException.
		if (url == null || url.isEmpty()) {
			shareURL = "http://www.videoshare.example";
		} else {
			shareURL = url.split("upload_data/")[1];
		}
		return shareURL;
	}

	/**
	 * 设置TextView -> 字体风格
	 * 
	 * @param score
	 *            评分
	 */
	private void setScoreStyle(String score) {
		// Null or empty scores show as "0.0".
		if (score == null || score.length() == 0) {
			score = "0.0";
		}
		movieScore.setText(score);

		int start = 0;
		// The integer part is 28dp and the rest 20dp, all in one colour. For "8.5" split is 1 and
		// end 3, so "8" is large and ".5" small; for "9" split equals end and the small span is
		// empty.
		int split = score.indexOf(".");
		int end = score.length();
		if (split < 0) {
			split = end;
		}

		Spannable span = new SpannableString(movieScore.getText());
		span.setSpan(
				new AbsoluteSizeSpan(DataTools.dip2px(this, 28.0f)), start, split,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(
				new AbsoluteSizeSpan(DataTools.dip2px(this, 20.0f)), split, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.tv_cinema_score_value)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		movieScore.setText(span);
	}

	/**
	 * JJ播放器初始化
	 */
	private void InitVideoJJ() {
		jjVideoView = (JjVideoView) findViewById(R.id.video_jj_video_view);
		// 加载中及数值变动
		mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
		mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
		// 缓冲中及数值变动
		mLoadBufferView = findViewById(R.id.sdk_load_layout);
		mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);

		// The controller must be attached before its share and back buttons are looked up inside
		// it.
		usetMediaContoller = new UsetMediaContoller(TvCinemaActivity.this);
		jjVideoView.setMediaController(usetMediaContoller);
		// view控件内容样式设置
		mLoadBufferTextView.setTextColor(Color.RED);

		if (usetMediaContoller != null) {
			share = (ImageButton) usetMediaContoller
					.findViewById(R.id.sdk_media_controller_video_share);
			share.setOnClickListener(new shareOnClick());

			back = (ImageButton) usetMediaContoller
					.findViewById(R.id.sdk_media_controller_back);
			back.setOnClickListener(new backOnClick());
		}

		jjVideoView.scale(1.5f);// 视频缩放
		// The player shows and hides this view itself while buffering.
		jjVideoView.setMediaBufferingView(mLoadBufferView);

		// 初期化
		jjVideoView.setVideoJjAppKey("YOUR_JJ_APP_KEY");// 平台AppKey
		jjVideoView.setVideoJjPageName("com.obrevio.tv");// 包名
		jjVideoView.setVideoJjType(3);

		// The player root is also the anchor used to show the share popup.
		mLayout = (RelativeLayout) findViewById(R.id.video_jj_player_root);
		JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_jj_layout);
		mJjVideoRelativeLayout.setJjToFront(mLayout);
		// 外链点击事件监听
		jjVideoView
				.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());
		// 初始化开始时加载数据实现事件
		jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());
		// 初始化成功后加载数据实现事件
		jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());
		// 播放器缓冲开始监听
		jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());
		// 播放器缓冲中监听
		jjVideoView
				.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());
		// 播放器缓冲完成监听
		jjVideoView
				.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());
		// seekto方法结束
		jjVideoView
				.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());
	}

	/**
	 * 调用JJSDK接口，进行资源链接或者广告链接点击事件,可设置点击操作。
	 */
	private class VideoJJOnJjOutsideLinkClickListener implements
			OnJjOutsideLinkClickListener {
		@Override
		public void onJjOutsideLinkClose() {
		}

		@Override
		public void onJjOutsideLinkClick(String outsideLink) {
		}
	}

	/**
	 * 初始化开始监听
	 */
	private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener {
		@Override
		public void onJjOpenStart(String text) {
			// Shows the player's status text on the loading overlay while the stream opens.
			mLoadText.setText(text);
		}
	}

	/**
	 * 初始化成功监听
	 */
	private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener {
		@Override
		public void onJjOpenSuccess() {
			// Ends the tracker's loading phase begun in GS_BeginPlay, then hides the loading
			// overlay.
			if (gsVodPlay != null) {
				gsVodPlay.endLoading(true);
			}
			mLoadView.setVisibility(View.GONE);
			Logger.d(
					TAG,
					"width:height = " + jjVideoView.getVideoWidth()
							+ ":" + jjVideoView.getVideoHeight());
		}
	}

	/**
	 * 缓冲开始监听
	 */
	private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener {
		@Override
		public void onJjBufferStartListener(int what) {
			// The buffering overlay is shown here and hidden again by the buffer-complete
			// listener.
			mLoadBufferView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 缓冲数值变动监听
	 */
	private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener {
		@Override
		public void onJjBufferingUpdate(int percent) {
		}
	}

	/**
	 * 缓冲完成监听
	 */
	private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener {
		@Override
		public void onJjBufferCompleteListener(int percent) {
			mLoadBufferView.setVisibility(View.GONE);
		}
	}

	/**
	 * seekto方法结束监听
	 */
	private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener {
		@Override
		public void onJjSeekComplete() {

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The current resource configuration decides fullscreen; orientations other than landscape
		// and portrait change nothing.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullscreen(true);

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			fullscreen(false);
		}
	}

	private void fullscreen(boolean enable) {
		// Both flags are set together and cleared together, so leaving fullscreen fully restores
		// the window.
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(lp);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	private class shareOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Builds the share popup on first use, or dismisses the showing one, then shows it at
			// the top of the player root.
			SharePopupWindowGetInstance();
			sharePopupWindow.showAtLocation(mLayout, Gravity.TOP, 0, 0);
		}
	}

	private class backOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Like the back key, but the player is stopped only if it is playing, and the drawing
			// cache is left alone.
			if (TvCinemaActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				Logger.d(TAG, "当前为半屏");
				if (gsVodPlay != null) {
					gsVodPlay.endPlay();
				}
				if (jjVideoView.isPlaying()) {
					jjVideoView.stopPlayback();
					mLoadView.setVisibility(View.VISIBLE);
				}
				finish();
			} else {
				Logger.d(TAG, "当前为全屏");
				TvCinemaActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/** 虚拟评论控件 */
	private EditText commentEditText;

	/** 分享平台点击监听 */
	private class LayoutOnClickListener implements View.OnClickListener {
		/** URL模板 */
		private String SHARE_URL = "http://www.videoshare.example/share-en/index.html?a=%s&b=%s&c=%s&d=%s&i=%s&g=%s&v=%s";

		@Override
		public void onClick(View view) {
			// 指定平台
			switch (view.getId()) {
			case R.id.share_sina: // 新浪微博
				Logger.i(TAG, "分享->新浪微博");
				platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				platform.SSOSetting(true);
				break;
			case R.id.share_weixin:// 微信好友
				Logger.i(TAG, "分享->微信好友");
				platform = ShareSDK.getPlatform(Wechat.NAME);
				// getShareUrl reads platform.getName(), so platform has to be assigned just before
				// this call.
				shareContentWebpage = weixinShareManager.new ShareContentWebpage(
						getShareName(), getShareDescription(), getShareUrl(),
						R.drawable.icon_tip, null);
				weixinShareManager.shareByWeixin(shareContentWebpage, 0);
				break;
			case R.id.share_weixin_friends:// 微信朋友圈
				Logger.i(TAG, "分享->朋友圈");
				platform = ShareSDK.getPlatform(WechatMoments.NAME);
				shareContentWebpage = weixinShareManager.new ShareContentWebpage(
						getShareName(), getShareDescription(), getShareUrl(),
						R.drawable.icon_tip, null);
				weixinShareManager.shareByWeixin(shareContentWebpage, 1);
				break;
			case R.id.share_qq_friends:// QQ好友
				Logger.i(TAG, "分享->QQ好友");
				platform = ShareSDK.getPlatform(QQ.NAME);
				break;
			case R.id.share_qq_zone:// QQ空间
				Logger.i(TAG, "分享->QQ空间");
				platform = ShareSDK.getPlatform(QZone.NAME);
				break;
			case R.id.share_copy_link: // 复制链接

				Logger.i(TAG, "复制链接");
				break;
			case R.id.share_forward: // 仅转发

				Logger.i(TAG, "仅转发");
				break;
			}
			// Weibo, QQ and QZone go through ShareSDK with the shared content; every unused field
			// gets mStrNull.
			switch (view.getId()) {
			case R.id.share_sina:// 新浪微博
			case R.id.share_qq_friends:// QQ好友
			case R.id.share_qq_zone:// QQ空间
				shareManager.setShareContent(mStrNull, getShareName(),
						getShareUrl(), getShareDescription(), mStrNull,
						getSharePicture(), mStrNull, mStrNull, mStrNull,
						mStrNull, mStrNull, mStrNull, mStrNull);

				shareManager.getShareSDK(platform);
				break;
			}

			// The popup closes after every tap, including ids that only log.
			sharePopupWindow.dismiss();
			shareStatus = false;
		}

		/**
		 * 获取分享名
		 * 
		 * @return
		 */
		private String getShareName() {
			// The share getters need the film detail loaded; before that localProgramDetail is
			// null.
			return localProgramDetail.getTitle();
		}

		/**
		 * 获取分享描述
		 * 
		 * @return
		 */
		private String getShareDescription() {
			return localProgramDetail.getDescription();
		}

		/**
		 * 获取分享图片
		 * 
		 * @return
		 */
		private String getSharePicture() {
			return localProgramDetail.getThumb();
		}

		/**
		 * 获取分享地址
		 * 
		 * @return
		 */
		private String getShareUrl() {

			// QQ links leave the description empty; other platforms include it in the URL.
			if (platform.getName().equals(QQ.NAME)) {
				shareManager.formatShareURL(SHARE_URL, VIDEO_TYPE_ORDINARY,
						getSubURL(localProgramDetail.getDownloadurl()),
						localProgramDetail.getTitle(),
						localProgramDetail.getPv(), "", "", "");
			} else {
				localProgramDetail.getDescription();
				shareManager.formatShareURL(SHARE_URL, VIDEO_TYPE_ORDINARY,
						getSubURL(localProgramDetail.getDownloadurl()),
						localProgramDetail.getTitle(),
						localProgramDetail.getPv(), localProgramDetail.getDescription(), "", "");
			}

			// formatShareURL stores the result inside ShareManager, and it is read back here.
			String shareUrl = shareManager.getmStrShareUrl();
			Logger.i(TAG, "shareURL:" + shareUrl);
			return shareUrl;
		}
	};

	/** 发表评论->点击打开评论Window(本地) */
	private class CommentOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The popup must be showing before the edit field can take focus.
			CommentPopupWindowGetInstance();
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();

			// The keyboard request runs 200 ms later on a Timer thread, after the popup has been
			// attached.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) commentPopupWindowEditText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(commentPopupWindowEditText, 0);
				}
			}, 200); // 设置延时自动弹出键盘
		}
	}

	/** 发表评论->发送评论内容(本地) */
	private class CommentPopupWindowSendMessage implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// 判断输入框是否为空
			String sendMessage = commentPopupWindowEditText.getText()
					.toString();
			// Empty input shows a toast and sends nothing.
			if (sendMessage != null && !"".equals(sendMessage)) {
				AsyncLocalCommentSendMessage(contentid, sendMessage);
			} else {
				Toast.makeText(TvCinemaActivity.this,
						getString(R.string.please_enter_comments),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 异步任务-> 显示所有评论 ->加载更多
	 */
	private class AsyncTaskLocalProgramMoreTuCaoInfo extends
			AsyncTask<Void, Void, Integer> {
		String seqNo;
		String result;
		String message;

		private JSONObject jsonObject;

		public AsyncTaskLocalProgramMoreTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Parsing writes the activity field commentMoreEntity, which onPostExecute reads. Null
			// maps to -1, "1" to 1 and every other result to 0.
			commentMoreEntity = JSON.toJavaObject(jsonObject,
					CommentEntity.class);

			if (commentMoreEntity == null) {
				return -1;
			} else {
				seqNo = commentMoreEntity.getSeqNo();
				result = commentMoreEntity.getResult();
				message = commentMoreEntity.getMessage();

				if ("0".equals(result)) {
					// 加载更多完成
					return 0;
				} else if ("1".equals(result)) {
					// 加载更多出错
					Logger.e(TAG, "点播(本地)->更多吐槽->Message = " + message);
					return 1;
				} else {
					return 0;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				// 加载更多
				Logger.i(TAG, "影片(更多)评论更多息获取完成");

				if (commentMoreEntity != null) {
					// 获取评论中的data
					commentMoreData = commentMoreEntity.getData();
					if (commentMoreData != null) {
						// 加载更多数据
						LoadMoreCommentData(commentMoreData);
						// The adapter is rebuilt over the grown list and reattached.
						commentAdapter = new CommentAdapter(commentLists,
								TvCinemaActivity.this);
						tuCaoListView.setAdapter(commentAdapter);
						commentAdapter.notifyDataSetChanged(0);
					} else {
						Logger.e(TAG, "评论 -> commentMoreData 数据为 Null!");
					}
				} else {
					Logger.e(TAG, "评论 -> commentMoreInfo 数据为 Null!");
				}
				// The pull indicator closes whether or not the page held any data.
				pullRefreshScrollView.onRefreshComplete();
				break;
			case 1:
				// 加载更多出错
				pullRefreshScrollView.onRefreshComplete();
				break;
			}
		}
	}

	/**
	 * 吐槽 -> ScrollView 刷新监听
	 */
	private class ScrollViewOnRefreshListener implements
			OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// 设置最后更新时间
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Stamps the current time as the pull header's last-updated label before loading.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			LoadMoreCommentInfo(contentid);
		}
	}

	/**
	 * 异步任务-> 吐槽 -> 点赞(本地)
	 */
	private class AsyncTaskLocalCommentZan extends
			AsyncTask<Void, Void, Integer> {

		String seqNo;
		String result;
		String message;

		private JSONObject jsonObject;

		public AsyncTaskLocalCommentZan(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Null parse maps to -1, "1" to 1 and any other result to 0; only 0 updates the UI.
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);

			if (reqMsg == null) {
				return -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();

				if ("0".equals(result)) {
					// 点赞完成
					return 0;
				} else if ("1".equals(result)) {
					// 点赞出错
					return 1;
				} else {
					return 0;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case 0:
				// 点赞完成
				Logger.i(TAG, "影片(本地)评论->点赞完成");
				Toast.makeText(TvCinemaActivity.this,
						getString(R.string.comment_zan_complete),
						Toast.LENGTH_SHORT).show();

				// The liked row is still the adapter's selected index when the reply arrives.
				int position = commentAdapter.getItemSelected();
				UpdateCommentList(UPDATE_COMMENT_ZAN, position);
				commentAdapter.notifyDataSetChanged(position);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 评论 -> 发表评论完成 -> 事件回调
	 */
	private class AsyncTaskLocalCommentSendMessage extends
			AsyncTask<Void, Void, Integer> {
		String seqNo;
		String result;
		String message;

		private JSONObject jsonObject;

		public AsyncTaskLocalCommentSendMessage(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			sendMessageEntity = JSON.toJavaObject(jsonObject,
					SendMessageEntity.class);

			if (sendMessageEntity == null) {
				return -1;
			} else {
				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();

				if ("0".equals(result)) {
					// 发表评论完成
					return 0;
				} else if ("1".equals(result)) {
					// 发表评论出错
					return 1;
				} else {
					return 0;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case 0:
				// 发表评论完成
				Logger.i(TAG, "影片(本地)评论完成");
				Toast.makeText(
						TvCinemaActivity.this,
						getString(R.string.comment_complete_waiting_checked),
						Toast.LENGTH_SHORT).show();

				// The popup closes and the text is cleared only on success; otherwise the typed
				// comment stays for another try.
				if (commentPopupWindow != null) {
					commentPopupWindow.dismiss();
				}

				commentPopupWindowEditText.setText("");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 异步任务->电影评论->回复(本地)
	 */
	private class AsyncTaskLocalCommentReply extends
			AsyncTask<Void, Void, Integer> {

		String seqNo;
		String result;
		String message;

		private JSONObject jsonObject;

		public AsyncTaskLocalCommentReply(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			sendMessageEntity = JSON.toJavaObject(jsonObject,
					SendMessageEntity.class);

			if (sendMessageEntity == null) {
				return -1;
			} else {
				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();

				if ("0".equals(result)) {
					// 回复完成
					return 0;
				} else if ("1".equals(result)) {
					// 回复出错
					return 1;
				} else {
					return 0;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case 0:
				// 回复完成
				Logger.i(TAG, "影片评论->回复完成");
				Toast.makeText(TvCinemaActivity.this,
						getString(R.string.comment_reply_complete),
						Toast.LENGTH_SHORT).show();

				if (commentReplyPopupWindow != null) {
					commentReplyPopupWindow.dismiss();
				}

				// The reply count of the selected row is bumped locally; on error the popup just
				// closes.
				int position = commentAdapter.getItemSelected();

				UpdateCommentList(UPDATE_COMMENT_REPLAY, position);
				commentAdapter.notifyDataSetChanged(position);
				break;
			case 1:
				// 回复出错
				if (commentReplyPopupWindow != null) {
					commentReplyPopupWindow.dismiss();
				}

				break;
			}
		}
	}

	/**
	 * 异步任务-> 影片详情 -> 视频推荐
	 */
	private class AsyncTaskLocalProgramRecommendInfo extends
			AsyncTask<Void, Void, Boolean> {
		private JSONObject jsonObject;

		public AsyncTaskLocalProgramRecommendInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// No parsing happens; success always leads to requesting comment page 1.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				Logger.i(TAG, "影片推荐信息获取完成");
				commentCurPage = 1;
				// 点播->影片
				AsyncLocalProgramTuCaoInfo(contentid, commentCurPage,
						COMMENT_LIMIT);
			}
		}
	}

	/**
	 * 异步任务-> 影片点播详情
	 */
	private class AsyncTaskLocalProgramDetailInfo extends
			AsyncTask<String, Void, Boolean> {
		private JSONObject jsonObject;

		public AsyncTaskLocalProgramDetailInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Null parse and result "1" give false; "0" and any other result give true.
			localProgramEntity = JSON.toJavaObject(jsonObject,
					LocalProgramEntity.class);
			if (localProgramEntity == null) {
				Logger.e(TAG, "电影Json解析出错！");
				return false;
			} else {
				if (localProgramEntity == null) {
					return false;
				} else {
					localProgramEntity.getSeqNo();
					String result = localProgramEntity.getResult();
					String message = localProgramEntity.getMessage();

					if ("0".equals(result)) {
						// 数据完成
						return true;
					} else if ("1".equals(result)) {
						// 获取详情出错
						Logger.d(TAG, "首页->影片详情(本地-" + params[0]
								+ "),message=[" + message + "]->获取信息失败");
						return false;
					} else {
						return true;
					}
				}
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				Logger.i(TAG, "本地详细信息获取完成");
				// The detail drives the player URL, the text fields and the collect state; a null
				// data block only logs.
				localProgramDetail = localProgramEntity.getData();
				if (localProgramDetail == null) {
					Logger.e(TAG, "本地->电影信息为空 !");
				} else {
					SetProgramDetailInfo(localProgramDetail);
				}

				// 推荐数据
				InitRecommendData(RECOMMEND_TYPE_NORMAL);
				SetRecommendAdapter(RECOMMEND_TYPE_NORMAL);
				// Keeps the nested recommendation list from taking focus.
				recommendListview.setFocusable(false);
				// The comment request goes out only after the detail is parsed, so the first page
				// follows the detail.
				commentCurPage = 1;
				// 点播->影片
				AsyncLocalProgramTuCaoInfo(contentid, commentCurPage,
						COMMENT_LIMIT);
			} else {
				rotateloading.setVisibility(View.GONE);
				pullRefreshScrollView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 异步任务-> 影片评论(本地)
	 */
	private class AsyncTaskLocalProgramTuCaoInfo extends
			AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;

		public AsyncTaskLocalProgramTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Same result mapping as the other tasks: null gives -1, "1" gives 1, any other result
			// gives 0.
			commentEntity = JSON.toJavaObject(jsonObject, CommentEntity.class);

			if (commentEntity == null) {
				return -1;
			} else {
				commentEntity.getSeqNo();
				String result = commentEntity.getResult();
				String message = commentEntity.getMessage();

				if ("0".equals(result)) {
					// 评论获取完成
					return 0;
				} else if ("1".equals(result)) {
					// 评论获取出错
					Logger.e(TAG, "点播(本地)->吐槽->Message = " + message);
					return 1;
				} else {
					return 0;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case 0:
				// 加载完成
				Logger.i(TAG, "影片评论(本地)信息获取完成");

				// A null data block shows a count of 0 and leaves the previous list and adapter in
				// place.
				commentData = commentEntity.getData();
				if (commentData != null) {
					// 初始化评论数据
					InitCommentData(commentData);

					commentAdapter = new CommentAdapter(commentLists,
							TvCinemaActivity.this);
					tuCaoListView.setAdapter(commentAdapter);
				} else {
					Logger.e(TAG, "评论 -> commentData 数据为 Null!");
					tucaoTitleNums
							.setText(String.format(getResources().getString(
									R.string.tucao_title_nums),
									Integer.toString(0)));
				}

				break;
			case 1:
				tucaoTitleNums.setText(String.format(getResources().getString(
						R.string.tucao_title_nums), Integer.toString(0)));
				break;
			}

			// Reached for every result, -1 included, so the spinner always gives way to the
			// content.
			rotateloading.setVisibility(View.GONE);
			pullRefreshScrollView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 吐槽 -> 点赞事件监听
	 */
	private class ZanOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			tucaoPopupWindowZanIcon.setPressed(true);

			if (tuCaoPopupWindow != null) {
				tuCaoPopupWindow.dismiss();
			}

			int position = commentAdapter.getItemSelected();
			String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
			// 登入
			if ("0".equals(loginstatus)) {
				// Logged-in users can like any comment except those with user id "0", which mark
				// anonymous authors.
				String userId = commentLists.get(position).getUser_id();
				// 匿名用户不能被点赞
				if ("0".equals(userId)) {
					Toast.makeText(TvCinemaActivity.this,
							getString(R.string.anonymous_users_cannot_zan),
							Toast.LENGTH_SHORT).show();
				} else {
					String commentId = commentLists.get(position)
							.getComment_id();
					AsyncLocalCommentZan(commentId);
				}
			} else {
				// 请先登入后再来点赞
				Toast.makeText(TvCinemaActivity.this,
						getString(R.string.please_log_in_first),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 吐槽 -> 回复事件监听
	 */
	private class ReplyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// 回复
			tucaoPopupWindowReplyIcon.setPressed(true);
			int position = commentAdapter.getItemSelected();
			String loginstatus = appApplication.GetLoginStatus(); // 获取登入状态(0=>已登入,else=>未登入)
			// 登入
			if ("0".equals(loginstatus)) {
				// Same login and anonymous-author checks as liking, before the reply popup opens.
				String userId = commentLists.get(position).getUser_id();
				// 匿名用户不能被回复
				if ("0".equals(userId)) {
					Toast.makeText(TvCinemaActivity.this,
							getString(R.string.anonymous_users_cannot_reply),
							Toast.LENGTH_SHORT).show();
				} else {
					CommentReplyPopupWindowGetInstance();
					commentReplyPopupWindow.showAtLocation(
							pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
				}
			} else {
				// 请先登入后再来回复
				Toast.makeText(TvCinemaActivity.this,
						getString(R.string.please_log_in_first),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 吐槽ListView监听 -> 显示PopupWindow
	 */
	private class TuCaoListviewOnItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Passes the tapped position to the adapter before the popup is placed.
			commentAdapter.notifyDataSetChanged(position);

			LinearLayout tucaoReplyLinearLayout = (LinearLayout) view
					.findViewById(R.id.tucao_item_user_reply);

			int left = view.getLeft();
			int right = view.getRight();
			int top = view.getTop();
			int bottom = view.getBottom();

			int replyTop = tucaoReplyLinearLayout.getTop();
			int replyBottom = tucaoReplyLinearLayout.getBottom();

			TuCaoPopupWindowGetInstance();

			// Centres the popup horizontally on the row: row width 720 and popup width 200 give
			// xoff 260.
			int xoff = (right - left - tuCaoPopupWindowWidth) / 2;
			// A negative offset lifts the drop-down above the row's bottom: row height 300, reply
			// block 60 and popup 100 give yoff -230.
			int yoff = ((bottom - top + replyBottom - replyTop + tuCaoPopupWindowHeight) / 2)
					* (-1);

			tuCaoPopupWindow.showAsDropDown(view, xoff, yoff);
		}
	}

	/**
	 * 推荐ListView监听
	 */
	private class RecommendListviewOnItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}

	/**
	 * 异步任务-> 上报播放时间(本地)
	 */
	private class AsyncTaskLocalPlayedTimes extends
			AsyncTask<Void, Void, Integer> {
		String seqNo;
		String result;
		String message;

		private JSONObject jsonObject;

		public AsyncTaskLocalPlayedTimes(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);

			if (reqMsg == null) {
				return -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();

				if ("0".equals(result)) {
					return 0;
				} else if ("1".equals(result)) {
					return 1;
				} else {
					return 0;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case 0:
				Logger.i(TAG, "影片(本地)播放记录上报完成!");
				break;
			default:
				break;
			}
			// The stored position is reset after every report, whatever its result.
			curPosition = 0;
		}
	}

	/**
	 * 异步任务-> 电影评论->添加收藏(本地)
	 */
	private class AsyncTaskLocalVodAddCollect extends
			AsyncTask<Void, Void, Boolean> {
		private JSONObject jsonObject;

		public AsyncTaskLocalVodAddCollect(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Null parse and result "1" give false; "0" and any other result give true.
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);

			if (reqMsg == null) {
				return false;
			} else {
				reqMsg.getSeqNo();
				String result = reqMsg.getResult();
				String message = reqMsg.getMessage();

				if ("0".equals(result)) {
					return true;
				} else if ("1".equals(result)) {
					Logger.d(TAG, "message = " + message);
					return false;
				} else {
					return true;
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only the flag and views change here; the database row written by addCollectSaveToDB
			// is left as it is.
			if (result) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.collect_success), Toast.LENGTH_SHORT)
						.show();
				collectStatus = true;
				localCollectIcon.setSelected(true);
				locaCcollectContent
						.setTextAppearance(TvCinemaActivity.this, R.style.detail_operation_content_on);
			} else {
				collectStatus = false;
				localCollectIcon.setSelected(false);
				locaCcollectContent
						.setTextAppearance(TvCinemaActivity.this,
								R.style.detail_operation_content_normal);
			}
		}
	}

	/**
	 * 异步任务-> 电影评论->删除收藏(本地)
	 */
	private class AsyncTaskLocalVodDelCollect extends
			AsyncTask<Void, Void, Boolean> {

		private JSONObject jsonObject;

		public AsyncTaskLocalVodDelCollect(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Same mapping as the add task; false restores the collected state on screen.
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);

			if (reqMsg == null) {
				return false;
			} else {
				reqMsg.getSeqNo();
				String result = reqMsg.getResult();
				reqMsg.getMessage();

				if ("0".equals(result)) {
					// 取消收藏完成
					return true;
				} else if ("1".equals(result)) {
					return false;
				} else {
					return true;
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.collect_cancel), Toast.LENGTH_SHORT)
						.show();
				collectStatus = false;
				localCollectIcon.setSelected(false);
				locaCcollectContent
						.setTextAppearance(TvCinemaActivity.this, R.style.detail_operation_content_normal);
			} else {
				collectStatus = true;
				localCollectIcon.setSelected(true);
				locaCcollectContent
						.setTextAppearance(TvCinemaActivity.this, R.style.detail_operation_content_on);
			}
		}
	}

	/** 真实播放地址 */
	private VodRealUrlEntity vodRealUrlEntity;

	/**
	 * 异步任务->获取真实地址
	 */
	private class AsyncTaskGetRealUrl extends
			AsyncTask<Void, Void, VodRealUrlEntity> {

		private JSONObject jsonObject;
		private String programName;

		public AsyncTaskGetRealUrl(JSONObject jsonObject, String programName) {
			this.jsonObject = jsonObject;
			this.programName = programName;
		}

		@Override
		protected VodRealUrlEntity doInBackground(Void... params) {
			// Any result other than "0" logs the message and returns null, so nothing plays.
			vodRealUrlEntity = JSON.toJavaObject(jsonObject,
					VodRealUrlEntity.class);

			if (vodRealUrlEntity == null) {
				return null;
			} else {
				vodRealUrlEntity.getSeqNo();
				String result = vodRealUrlEntity.getResult();
				String message = vodRealUrlEntity.getMessage();

				if ("0".equals(result)) {
					// 获取成功
					return vodRealUrlEntity;
				} else {
					// 获取失败
					Logger.e(TAG, "message = " + message);
					return null;
				}
			}
		}

		@Override
		protected void onPostExecute(VodRealUrlEntity result) {
			super.onPostExecute(result);
			if (result != null) {
				PlayFilm(result, programName);
			}
		}
	}

	/** Hands the filled gsVideoInfo on to a new tracked play, which begins loading; a previous play ends. */
	private void GS_BeginPlay() {
		if (gsVideoTracker != null) {
			if (gsVodPlay != null) {
				gsVodPlay.endPlay();
			}
			gsVodPlay = gsVideoTracker.newVodPlay(gsVideoInfo, gsVodMetaInfo, new VodInfoProvider());
			// The loading phase begun here is closed by endLoading(true) when the player reports a
			// successful open.
			gsVodPlay.beginLoading();
		}
	}

	/**
	 * 古松提供IVodInfoProvider三个方法getBitrate getPosition 和 getFramesPerSecond
	 */
	private class VodInfoProvider implements IVodInfoProvider {

		@Override
		public double getBitrate() {
			// Every getter returns a fixed 0, so the tracker receives no live bitrate, position or
			// frame rate.
			return 0;
		}

		@Override
		public double getPosition() {
			return 0;
		}

		@Override
		public double getFramesPerSecond() {
			return 0;
		}

	}
}
