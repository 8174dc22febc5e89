/*
 * Shows the detail page for a 3D movie, series or variety program, plays it in the embedded
 * JjVideoView, and handles comments, collecting, downloading and sharing for it. onCreate reads a
 * list bean from the Intent, joins its video type and type into programType (31, 32 or 33), picks
 * the matching layout and calls InitActivity, which binds the views and sends the detail request.
 * AsyncTaskLocalProgramDetailInfo then fills the page, gets a playable address through
 * getRealPlayUrl and AsyncTaskGetRealUrl, starts the player, and only then asks for the first
 * comment page. Most handlers switch on programType and read the shared detail fields
 * (localProgramDetail, localDramaDetail, dramaDetailSeries), so those must be filled before play,
 * share, collect or history actions run. Popup windows are built on first use by their GetInstance
 * methods and reused afterwards.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.DownloadGridViewAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesGridViewAdapter;
import com.obrevio.tv.adapter.RecommendAdapterA;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CollectDramaSeriesSourceDetail;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CommentEntity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.DownloadPopupWindowInfo;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.ListBeanM;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalDramaEntity;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.LocalProgramEntity;
import com.obrevio.tv.bean.RecommendInfoA;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.bean.SearchResultBeanL;
import com.obrevio.tv.bean.SendMessageEntity;
import com.obrevio.tv.bean.VodRealUrlEntity;
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.manager.ShareManager;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.AppUtils;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.tool.FileUtils;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import com.obrevio.tv.view.ListView_xjnt;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most fields below are shared state: network callbacks and AsyncTasks write them, and click
 * handlers on the UI thread read them later, so the order in which the requests finish decides
 * what a handler sees.
 */
public class Local3DDetailActivity extends BaseActivity {
	private static final String TAG = "Local3DDetailActivity";

	/**
	 * Codes passed to UpdateCommentList: 1001 adds one reply to a comment and 1000 adds one like;
	 * that method compares against the same literal values.
	 */
	private static final int UPDATE_COMMENT_REPLAY = 1001;
	private static final int UPDATE_COMMENT_ZAN = 1000;

	/**
	 * Two-digit kind of the current program, built in onCreate as the bean's video type followed
	 * by its type, e.g. "3" + "1" gives "31". Nearly every switch in this class parses it again,
	 * so it must hold 31, 32 or 33 once a layout is set.
	 */
	private String programType = null;
	/**
	 * Sent as Sourcetypes with the detail request; onCreate sets it to "1" for each accepted data
	 * type.
	 */
	private String sourcetypes = null;
	/**
	 * Id of the program taken from the launching Intent; it is sent with the detail, comment,
	 * collect and played-time requests, and collect does nothing while it is null or empty.
	 */
	private String contentid = null;

	private ImageButton back;
	private ImageView bfSeeMoreIcon;
	private TextView bfSeeMoreText;
	/**
	 * Whether the brief introduction is expanded; LocalBriefIntroductionSeeMore flips it on each
	 * tap.
	 */
	private boolean bfSeeMoreStatus = false;
	/**
	 * Local copy of the server's collected flag: the detail setters turn it on when the collect
	 * field is "1", the add and remove tasks set it from their reply, and LocalCollectOnClick
	 * reads it to choose between removing and adding.
	 */
	private boolean collectStatus = false;
	private boolean downloadStatus = false;

	private TextView locaCcollectContent;
	private TextView localActor;
	private TextView localArea;
	private TextView localBriefIntroduction;
	private ImageView localCollectIcon;
	private LinearLayout localContentDetailLayout;
	private LinearLayout localContentTucaoLayout;
	private TextView localDownloadContent;
	private ImageView localDownloadIcon;
	private LinearLayout localDramaSeriesLayout;
	private TextView localName;
	private ImageView localPost;
	private LinearLayout localRecommendLayout;
	private TextView localRecommendTitle;
	private TextView localShow;
	private TextView localType;
	private PullToRefreshScrollView pullRefreshScrollView;

	private RecommendAdapterA recommendAdapterA;
	private RecommendAdapterB recommendAdapterB;
	private ListView_xjnt recommendListview;
	private List<RecommendInfoA> recommendListsA = new ArrayList<RecommendInfoA>();
	private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();
	private PopupWindow recommendSeeMore;
	private ImageButton recommendSeeMoreClose;
	private ListView recommendSeeMoreListView;
	private RecommendAdapterA recommendSeeMoreAdapterA;
	private RecommendAdapterB recommendSeeMoreAdapterB;
	private List<RecommendInfoA> recommendSeeMorelistsA = new ArrayList<RecommendInfoA>();
	private List<RecommendInfoB> recommendSeeMorelistsB = new ArrayList<RecommendInfoB>();

	/**
	 * Values programType takes once parsed: 31 movie, 32 series, 33 variety; the switches below
	 * mostly use the bare numbers.
	 */
	private static final int VIDEO_TYPE_3D_MOVIE = 31;
	private static final int VIDEO_TYPE_3D_SERIES = 32;
	private static final int VIDEO_TYPE_3D_VARIETY = 33;
	/**
	 * Video type a 3D list bean carries; playedTimeSaveToDB writes the same "3" into its record.
	 */
	private final String VIDEO_TYPE_3D = "3";

	/**
	 * Keys that pick the on-page recommend list ("normal") or the see-more popup list ("seemore");
	 * callers pass the same strings literally.
	 */
	private static final String RECOMMEND_TYPE_NORMAL = "normal";
	private static final String RECOMMEND_TYPE_SEEMORE = "seemore";

	private AppApplication appApplication;

	private Button download;
	private DownloadManager downloadManager;
	private DownloadGridViewAdapter downloadGridViewAdapter;
	private PopupWindow downloadInfoPopupWindow;
	private ImageButton downloadInfoPopupWindowClose;
	private GridView downloadInfoPopupWindowGridView;
	private List<DownloadPopupWindowInfo> downloadInfoLists = new ArrayList<DownloadPopupWindowInfo>();

	private LocalDramaSeriesAdapter dramaSeriesAdapter;
	private HorizontalListView dramaSeriesListView;
	private ImageButton dramaSeriesPopupWindowClose;
	private LocalDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter;
	private PopupWindow dramaSeriesSeeMorePopupWindow;
	private GridView dramaSeriesSeeMorePopupWindowGridView;
	private TextView dramaSeriesUpdateInfo;
	private List<CollectDramaSeriesSourceDetail> dramaSeriesSeeMoreLists = new ArrayList<CollectDramaSeriesSourceDetail>();

	/**
	 * Video tracker state: the tracker built in InitVodVideoTracker, the record of the video being
	 * played, the meta info passed to each play, and the current tracked play, which GS_BeginPlay
	 * ends and replaces.
	 */
	private VideoInfo gsVideoInfo;
	private VideoTracker gsVideoTracker;
	private VodMetaInfo gsVodMetaInfo;
	private VodPlay gsVodPlay;

	private JjVideoView jjVideoView;
	private VodRealUrlEntity vodRealUrlEntity;
	private TextView mLoadText;
	private TextView mLoadBufferTextView;
	private RelativeLayout mLayout;
	private int mScreenWidth;
	private int mScreenHeight;
	private View mLoadView;
	private View mLoadBufferView;
	private RelativeLayout tvCinemaRootLayout;
	private RelativeLayout tvCinemaPayTimeoutLayout;
	private RelativeLayout tvCinemaPayQuanLayout;
	private ImageButton mDirectionView;
	private UsetMediaContoller usetMediaContoller;

	/**
	 * Playback timing in milliseconds as read from JjVideoView; mUIHandler refreshes both once per
	 * second while its poll runs.
	 */
	private long duration = 0;
	private long curPosition = 0;
	private final int UI_EVENT_UPDATE_CURRPOSITION = 0x6e;
	private final int UI_PREVIEW_COMPLETE = 0x6f;
	/**
	 * Preview limit for videos not bought: 5 × 60 × 1000 = 300000 ms, five minutes of playback.
	 */
	private final long PREVIEW_MILLIS_LIMIT = 5 * 60 * 1000L;
	/**
	 * Last polled position; -1 until the first poll runs.
	 */
	private long seekPosition = -1L;
	/**
	 * Set true in onPause, once the activity leaves the foreground.
	 */
	private boolean pressSystemHome = false;
	/**
	 * While false, mUIHandler pauses playback and shows the pay layer once the position reaches
	 * PREVIEW_MILLIS_LIMIT.
	 */
	private boolean isBuy = false;

	/**
	 * Column path from the Intent's "Crumbs" extra; GS_InitVideoInfo joins its parts into the
	 * tracker's web channel, and leaves the channel empty when it is null.
	 */
	private CrumbsEntity crumbsEntity;
	private LocalProgramEntity localProgramEntity = null;
	private LocalProgramDetail localProgramDetail = null;
	private LocalDramaEntity localDramaEntity = null;
	private LocalDramaDetail localDramaDetail = null;
	/**
	 * Episode list of localDramaDetail (the same list object); the positions reported by the
	 * series adapter and the variety recommend adapters index into it.
	 */
	private List<LocalDramaDetailSeries> dramaDetailSeries = null;

	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;

	private CommentAdapter commentAdapter;
	private EditText commentEditText;
	private PopupWindow commentPopupWindow;
	private EditText commentPopupWindowEditText;
	private ImageButton commentPopupWindowSend;
	private Button commentReplyCancel;
	private EditText commentReplyEditText;
	private PopupWindow commentReplyPopupWindow;
	private Button commentReplySend;
	private SendMessageEntity sendMessageEntity;
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
	/**
	 * Comment paging as last reported by the server; LoadMoreCommentInfo asks for commentCurPage +
	 * 1 while it is below commentTotalPage, and restarts at 1 while the total is 0.
	 */
	private int commentCurPage = 1;
	private int commentTotalPage = 0;
	private int commentCurCount = 0;
	private int commentTotalCount = 0;
	/**
	 * Running total shown in the comment title; each loaded page adds its own count instead of
	 * replacing it.
	 */
	private int commentTitleNums = 0;
	/**
	 * Page size sent as Limit with both the first and the load-more comment requests.
	 */
	private int COMMENT_LIMIT = 20;
	/**
	 * Results of the load-more comment request, written in the task's background step and read in
	 * its onPostExecute.
	 */
	private CommentEntity commentMoreEntity = null;
	private CommentData commentMoreData = null;
	private CommentDetail commentMoreDetail = null;
	/**
	 * Results of the first comment request, kept apart from the load-more ones so the two tasks do
	 * not overwrite each other's entity.
	 */
	private CommentEntity commentEntity = null;
	private CommentData commentData = null;
	private CommentDetail commentDetail = null;

	private ListView_xjnt tuCaoListView;
	private PopupWindow tuCaoPopupWindow;
	/**
	 * Size of the like/reply menu, measured once when the menu is built and used to centre it over
	 * a tapped comment.
	 */
	private int tuCaoPopupWindowWidth;
	private int tuCaoPopupWindowHeight;
	private LinearLayout tucaoPopupWindowReply;
	private ImageButton tucaoPopupWindowReplyIcon = null;
	private TextView tucaoPopupWindowReplyText;
	private LinearLayout tucaoPopupWindowZan;
	private ImageButton tucaoPopupWindowZanIcon = null;
	private TextView tucaoPopupWindowZanText;
	private TextView tucaoTitleNums;

	private ImageButton share;

	private PopupWindow sharePopupWindow;

	private ImageButton weixinFriendsShare;

	private ImageButton weixinShare;

	private ImageButton qqFriendsShare;

	private ImageButton qqZoneShare;

	private ImageButton sinaShare;

	/**
	 * ShareManager sends Sina Weibo, QQ and QZone shares through ShareSDK; WeixinShareManager
	 * sends the two WeChat shares itself.
	 */
	private ShareManager shareManager;

	private WeixinShareManager weixinShareManager;

	/**
	 * Platform chosen by the last share button; getShareDescription and getShareUrl read its name,
	 * so LayoutOnClickListener sets it before calling them.
	 */
	private Platform platform;

	private WeixinShareManager.ShareContentText shareContentText;

	private WeixinShareManager.ShareContentPic shareContentPic;

	private WeixinShareManager.ShareContentWebpage shareContentWebpage;
	
	/**
	 * Reply of the last collect, like or played-time request, written in a task's background step
	 * and read right after by the same task.
	 */
	private ReqMsg reqMsg = null;
	
	/**
	 * Only the bean matching dataType is filled from the Intent; the others stay null.
	 */
	private ListBeanL listBeanL = null;
	private ListBeanM listBeanM = null;
	private ListBeanPR listBeanPR = null;
	private SearchResultBeanL searchResultBeanL = null;
	
	/**
	 * Intent extra naming which bean class the "data" extra holds: 1, 2, 4 or 5 are accepted.
	 */
	private String dataType = null;

	/**
	 * Passed to ShareManager.setShareContent in the argument slots a share does not fill.
	 */
	private String mStrNull = "-null";

	// 未购买时试看超过时限则暂停播放并显示付费提示层
	@SuppressLint("HandlerLeak")
	Handler mUIHandler = new Handler() {
		int ret = -1;

		@Override
		public void handleMessage(Message msg) {
			// Two message kinds: UI_EVENT_UPDATE_CURRPOSITION (110) reads the player and reposts
			// itself every 1000 ms, and UI_PREVIEW_COMPLETE cancels that poll, pauses the player
			// and shows the pay-timeout layer. The poll starts when PlayFilm(VodRealUrlEntity,
			// String) sends 110, which happens for userRoot 3 and 5.
			switch (msg.what) {
			case UI_EVENT_UPDATE_CURRPOSITION:
				curPosition = jjVideoView.getCurrentPosition();
				duration = jjVideoView.getDuration();
				seekPosition = curPosition;

				// Example: at 300000 ms with isBuy false the preview is over. UI_PREVIEW_COMPLETE
				// is queued without delay, so it runs before the poll posted on the next line and
				// removes it.
				if (!isBuy && curPosition >= PREVIEW_MILLIS_LIMIT) {
					Logger.d(TAG, "curPosition = " + curPosition);
					mUIHandler.sendEmptyMessage(UI_PREVIEW_COMPLETE);
				}
				mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 1000);
				break;
			case UI_PREVIEW_COMPLETE:
				// Removing the pending poll ends the loop; without this the next poll would post
				// UI_PREVIEW_COMPLETE again every second.
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
				if (jjVideoView.isPlaying()) {
					jjVideoView.pause();
				}
				tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
				tvCinemaPayTimeoutLayout.setFocusable(true);
				// The coupon layer is hidden in favour of the timeout layer, so only the timeout
				// notice is visible after the preview ends.
				tvCinemaPayQuanLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Finishes the activity when Back is pressed down in a dialog that uses this listener;
	 * returning false leaves the key to the dialog's own handling as well.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full screen is requested before any content view; the layout itself is set further down
		// once programType is known.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appApplication = AppApplication.getApp();

		dataType = getIntent().getStringExtra("datatype");
		// A missing or empty datatype ends the activity at once; onCreate then returns without
		// setting a layout, so none of the Init methods run.
		if (dataType == null || "".equals(dataType)) {
			finish();
		} else {
			// 获取程序参数
			switch(Integer.parseInt(dataType)) {
			// Cases 1, 2, 4 and 5 differ only in the bean class read from "data"; each one builds
			// programType from video type and type, sets sourcetypes to "1" and takes contentid
			// from the bean.
			case 1:
				listBeanL = getIntent().getParcelableExtra("data");
				if (listBeanL != null) {
					programType = listBeanL.getVideotype() + listBeanL.getTypes();
					sourcetypes = "1";
					contentid = listBeanL.getContentid();
				} else {
					// finish() does not return from onCreate, so execution continues to the
					// programType check below.
					finish();
				}
				break;

			case 2:
				listBeanM = getIntent().getParcelableExtra("data");
				if (listBeanM != null) {
					programType = listBeanM.getVideotype() + listBeanM.getTypes();
					sourcetypes = "1";
					contentid = listBeanM.getContentid();
				} else {
					finish();
				}
				break;

			case 4:
				listBeanPR = getIntent().getParcelableExtra("data");
				if (listBeanPR != null) {
					programType = listBeanPR.getVideotype() + listBeanPR.getTypes();
					sourcetypes = "1";
					contentid = listBeanPR.getContentid();
				} else {
					finish();
				}
				break;

			case 5:
				searchResultBeanL = getIntent().getParcelableExtra("data");
				if (searchResultBeanL != null) {
					programType = searchResultBeanL.getVideotype() + searchResultBeanL.getTypes();
					sourcetypes = "1";
					contentid = searchResultBeanL.getContentid();
				} else {
					finish();
				}
				break;

			// Any other data type, 3 included, closes the activity; programType stays null, so the
			// check below returns.
			default:
				finish();
				break;
			}

			// Also reached after finish() on a missing bean; returning here skips setContentView
			// and InitActivity, which leaves jjVideoView null for onDestroy.
			if (programType == null) {
				return;
			}
			Logger.d(TAG, "programType = " + programType);
			Logger.d(TAG, "sourcetypes = " + sourcetypes);
			Logger.d(TAG, "contentid = " + contentid);
			// Each accepted type has its own layout; InitActivity has to follow setContentView
			// because every lookup it makes searches that layout. A type such as "34" is logged
			// and the activity finishes.
			switch (Integer.parseInt(programType)) {
			case VIDEO_TYPE_3D_MOVIE:
				setContentView(R.layout.activity_local_3d_movie_detail);
				InitActivity();
				break;
			case VIDEO_TYPE_3D_SERIES:
				setContentView(R.layout.activity_local_3d_series_detail);
				InitActivity();
				break;
			case VIDEO_TYPE_3D_VARIETY:
				setContentView(R.layout.activity_local_3d_variety_detail);
				InitActivity();
				break;
			default:
				Logger.e(TAG, "本地视频类型出错 (" + programType + ")");
				finish();
				break;
			}
		}
	}

	/**
	 * Sets the screen up in a fixed order: download manager and tracker first, then the player,
	 * which also sets mLayout, then the views and their listeners, and last the detail request
	 * whose reply fills those views.
	 */
	private void InitActivity() {
		// Optional extra; when it is absent the tracker's web channel stays empty.
		crumbsEntity = getIntent().getParcelableExtra("Crumbs");
		downloadManager = DownloadService.getDownloadManager(Local3DDetailActivity.this);
		InitVodVideoTracker();
		InitVideoJJ();
		InitUI();
		InitListener();
		SetPullRefreshScrollView();
		InitImageLoader();


		// 视频未购买时，各个提示，错误层
		tvCinemaRootLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_root);
		tvCinemaPayTimeoutLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
		tvCinemaPayQuanLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_quan_layout);

		// All pay layers start hidden; mUIHandler reveals the timeout layer when the preview ends.
		tvCinemaRootLayout.setVisibility(View.GONE);
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);

		// Without a source type and id there is nothing to request, so the detail and comment
		// areas stay invisible.
		if (sourcetypes == null || contentid == null || "".equals(sourcetypes) || "".equals(contentid)) {
			Logger.e(TAG, "sourcetypes or contentid is null !");
		} else {
			AsyncLocalProgramDetailInfo();
		}
		
		weixinShareManager = WeixinShareManager.getInstance(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Logger.i(TAG, "=====> onRestart");

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobileAppTracker.onResume(this);
		Logger.i(TAG, "=====> onResume");

	}

	/**
	 * Marks the tracked play as not visible while the activity is in the background; the play
	 * itself is ended only by the back handlers or by GS_BeginPlay starting a new one.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		MobileAppTracker.onPause(this);

		pressSystemHome = true;
		if (gsVodPlay != null) {
			gsVodPlay.setVisibility(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// Removing every message stops the preview poll, so mUIHandler does not read the player
		// after the activity is gone.
		super.onDestroy();

		mUIHandler.removeCallbacksAndMessages(null);
		// Null when onCreate finished before InitActivity ran, for example on a missing bean or an
		// unknown program type.
		if (jjVideoView == null) {
			return;
		}

		jjVideoView.stopPlayback();
		mLoadView.setVisibility(View.VISIBLE);
		jjVideoView.destroyDrawingCache();
	}

	/**
	 * Builds a local history record and stores it with ListBeanPR.saveDataToDB. playtime arrives
	 * in whole seconds from onKeyDown; the record is tagged with video type "3" and column 3, and
	 * its title and thumbnail are chosen per program type below.
	 */
	private void playedTimeSaveToDB(String contentid, String type, String playtime) {
		ListBeanPR listBeanM = new ListBeanPR();
		listBeanM.setContentid(contentid);
		listBeanM.setTypes(type);
		listBeanM.setVideotype("3");
		listBeanM.setPlaytime(playtime);
		listBeanM.setBelongsColumn(3);
		// position stays 0 for movies. For variety it comes from GetRecommendPosition, but the
		// title and thumbnail are still taken from the drama detail.
		int position = 0;
		// 根据节目类型填写播放记录的标题和封面
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_3D_MOVIE:
			listBeanM.setTitle(localProgramDetail.getTitle());
			listBeanM.setThumb_h(localProgramDetail.getThumb());
			break;
		case VIDEO_TYPE_3D_VARIETY:
			position = GetRecommendPosition();
			listBeanM.setTitle(localDramaDetail.getTitle());
			listBeanM.setThumb_h(localDramaDetail.getThumb());
			break;
		case VIDEO_TYPE_3D_SERIES:
			// A negative value means no episode was picked, so episode 0 supplies the title and
			// thumbnail.
			position = dramaSeriesAdapter.getSelectedPosition();
			if (position < 0) {
				listBeanM.setTitle(dramaDetailSeries.get(0).getTitle());
				listBeanM.setThumb_h(dramaDetailSeries.get(0).getThumb());
			} else {
				listBeanM.setTitle(dramaDetailSeries.get(position).getTitle());
				listBeanM.setThumb_h(dramaDetailSeries.get(position).getThumb());
			}
			break;
		default:
			break;
		}
		// 存储播放记录到数据库
		ListBeanPR.saveDataToDB(listBeanM);
	}

	/**
	 * Looks up the views that differ per layout into the same shared fields (localName, localPost,
	 * localType and so on), so later code can fill them without knowing the layout. Fields a
	 * layout lacks stay null: localShow is found for movies only, localActor for series and
	 * localArea for variety.
	 */
	private void InitUI()
	{
		tvCinemaRootLayout = (RelativeLayout)findViewById(R.id.local_tv_cinema_player_pay_root);
		tvCinemaPayTimeoutLayout = (RelativeLayout)findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
		tvCinemaPayQuanLayout = (RelativeLayout)findViewById(R.id.local_tv_cinema_player_pay_quan_layout);
		
		localRecommendLayout = (LinearLayout)findViewById(R.id.local_recommend_layout);
		localRecommendTitle = (TextView)findViewById(R.id.local_recommend_title);
		recommendListview = (ListView_xjnt)findViewById(R.id.local_recommend_listview);
		
		tucaoTitleNums = (TextView)findViewById(R.id.local_tucao_title_nums);
		localContentTucaoLayout = (LinearLayout)findViewById(R.id.local_tucao_layout);
		tuCaoListView = (ListView_xjnt)findViewById(R.id.local_tucao_listview);
		commentEditText = (EditText)findViewById(R.id.comment_edittext);
		
		/*
		 * programType: 31、电影; 32、电视剧; 33、综艺;
		 */
		switch (Integer.parseInt(programType))
		{
			case 31:
			{
				pullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.local_pull_refresh_scrollview_movie);
				localContentDetailLayout = (LinearLayout)findViewById(R.id.local_detail_layout_movie);
				
				localName = (TextView)findViewById(R.id.local_movie_name);
				localPost = (ImageView)findViewById(R.id.local_movie_post);
				
				localType = (TextView)findViewById(R.id.local_movie_type_content);
				localShow = (TextView)findViewById(R.id.local_movie_show_content);
				localBriefIntroduction = (TextView)findViewById(R.id.local_movie_brief_introduction_content);
				
				localRecommendTitle.setText(R.string.recommend_title);
				// Movie and series layouts hide the on-page recommend list; only variety shows it,
				// titled as past programs.
				localRecommendLayout.setVisibility(View.GONE);
				break;
			}
			case 32:
			{
				localContentDetailLayout = (LinearLayout)findViewById(R.id.local_tvshows_detail_layout);
				localDramaSeriesLayout = (LinearLayout)findViewById(R.id.drama_series_layout);
				pullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.local_pull_refresh_scrollview_tvshows);
				dramaSeriesUpdateInfo = (TextView)findViewById(R.id.drama_series_title_update_info);
				dramaSeriesListView = (HorizontalListView)findViewById(R.id.drama_series_listView);
				
				localName = (TextView)findViewById(R.id.local_tvshows_name);
				localPost = (ImageView)findViewById(R.id.local_tvshows_post);
				
				localType = (TextView)findViewById(R.id.local_tvshows_type_content);
				localActor = (TextView)findViewById(R.id.local_tvshows_actor_content);
				localBriefIntroduction = (TextView)findViewById(R.id.local_tvshows_brief_introduction_content);
				
				// INVISIBLE keeps the episode strip's space reserved until the detail task or a
				// failed request makes it visible.
				localDramaSeriesLayout.setVisibility(View.INVISIBLE);
				
				localRecommendTitle.setText(R.string.recommend_title);
				localRecommendLayout.setVisibility(View.GONE);
				break;
			}
			case 33:
			{
				localContentDetailLayout = (LinearLayout)findViewById(R.id.local_variety_detail_layout);
				pullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.local_pull_refresh_scrollview_variety);
				
				localName = (TextView)findViewById(R.id.local_variety_name);
				localPost = (ImageView)findViewById(R.id.local_variety_post);
				
				localArea = (TextView)findViewById(R.id.local_variety_area_content);
				localType = (TextView)findViewById(R.id.local_variety_type_content);
				localBriefIntroduction = (TextView)findViewById(R.id.local_variety_brief_introduction_content);
				
				localRecommendTitle.setText(R.string.recommend_past_program);
				localRecommendLayout.setVisibility(View.VISIBLE);
				break;
			}
			default:
			{
				break;
			}

		}
		
		bfSeeMoreText = (TextView)findViewById(R.id.local_brief_introduction_see_more_content);
		bfSeeMoreIcon = (ImageView)findViewById(R.id.local_brief_introduction_see_more_icon);
		
		localCollectIcon = (ImageView)findViewById(R.id.local_collect_icon);
		locaCcollectContent = (TextView)findViewById(R.id.local_collect_content);
		
		localDownloadIcon = (ImageView)findViewById(R.id.local_download_icon);
		localDownloadContent = (TextView)findViewById(R.id.local_download_content);
		
		// Detail and comment areas stay invisible until their requests finish or fail.
		localContentDetailLayout.setVisibility(View.INVISIBLE); //Initial;
		localContentTucaoLayout.setVisibility(View.INVISIBLE); //Initial;
		
		tvCinemaRootLayout.setVisibility(View.GONE);
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);
		
		weixinShareManager = WeixinShareManager.getInstance(this);
	}

	/**
	 * Pull-up handler: stamps the refresh header with the current date and time, then asks
	 * LoadMoreCommentInfo for the next comment page.
	 */
	private class ScrollViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>
	{

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) 
		{
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			LoadMoreCommentInfo(contentid);
		}
		
	}
	
	/**
	 * Only variety (33) reacts: the tapped past program is played, the position goes to the
	 * on-page adapter, and the see-more adapter is given -1, the value GetRecommendPosition treats
	 * as no selection.
	 */
	private class RecommendListviewOnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			/*
			 * programType: 31、电影; 32、电视剧; 33、综艺; 
			 */
			switch (Integer.parseInt(programType))
			{
				case 33:
				{
					PlayFilm(localDramaDetail, position);
					recommendAdapterB.notifyDataSetChanged(position);
					// recommendSeeMore exists only after the see-more popup was opened, which is
					// also when recommendSeeMoreAdapterB is created.
					if (recommendSeeMore != null)
						recommendSeeMoreAdapterB.notifyDataSetChanged(-1);
					break;
				}

			}
		}

	}
	
	/**
	 * Tapping an episode passes its position to the strip adapter, shows that episode's own detail
	 * and plays it; position indexes dramaDetailSeries and localDramaDetail's list alike, since
	 * they are the same list.
	 */
	private class DramaSeriesOnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			dramaSeriesAdapter.notifyDataSetChanged(position);
			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
			PlayFilm(localDramaDetail, position);
		}
		
	}
	
	/**
	 * The recommend and comment list listeners are set for each type; the episode strip exists
	 * only in the series layout, so it is wired only for 32.
	 */
	private void InitListener()
	{
		pullRefreshScrollView.setOnRefreshListener(new ScrollViewOnRefreshListener());

        recommendListview.setOnItemClickListener(new RecommendListviewOnItemClickListener());
		tuCaoListView.setOnItemClickListener(new TuCaoListviewOnItemClickListener());
		
		/*
		 * programType: 31、电影; 32、电视剧; 33、综艺;
		 */
		switch (Integer.parseInt(programType))
		{
			case 32:
			{
				dramaSeriesListView.setOnItemClickListener(new DramaSeriesOnItemClickListener());
				break;
			}
			case 33:
			{
				break;
			}
		}
		
		commentEditText.setOnClickListener(new CommentOnClickListener());
	}
	
	/**
	 * Posters are cached on disc but not in memory; RGB_565 takes 2 bytes per pixel instead of 4,
	 * and the same placeholder drawable covers loading, empty and failed images.
	 */
	private void InitImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()  
			        .showImageOnLoading(R.drawable.moren)
			        .showImageForEmptyUri(R.drawable.moren)
			        .showImageOnFail(R.drawable.moren)
			        .cacheInMemory(false)
			        .cacheOnDisc(true)
			        .considerExifParams(true)
			        .bitmapConfig(Bitmap.Config.RGB_565)
			        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .build(); 
	}
	
	/**
	 * Creates the tracker and records the device model and OS version in it; gsVideoTracker stays
	 * null if either profile id is empty, and GS_BeginPlay then tracks nothing.
	 */
	private void InitVodVideoTracker()
	{
		gsVodMetaInfo = new VodMetaInfo();
		gsVideoTracker = GS_getInstance("GVD-210007", " GSD-210007", this);
		Logger.i("Local3DDetailActivity", "手机型号: " + android.os.Build.MODEL);
        Logger.i("Local3DDetailActivity", "系统版本: " + android.os.Build.VERSION.RELEASE);
        if (gsVideoTracker != null) 
        {
        	VideoTracker.setMfrs("" + Build.MODEL);	//手机oem信息；Setter for mfrs 设置OEM信息
        	VideoTracker.setChip("Android" + Build.VERSION.RELEASE); //操作系统详细信息；Setter for chip，  设置操作系统类型版本号
        	VideoTracker.setConfigSource("android");
		}
	}
	
	/**
	 * PULL_FROM_END allows only the pull-up gesture, which LoadMoreCommentInfo treats as load
	 * more; the view can still scroll while a refresh is running.
	 */
	private void SetPullRefreshScrollView()
	{
		pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);

		pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}
	
	/**
	 * Chooses the comment page to fetch from the paging state the last reply left. Example: total
	 * 4 and current 2 requests page 3; current 4 of 4 shows the load-complete toast and closes the
	 * refresh; a total of 0, as after a failed first page, restarts at page 1.
	 */
	private void LoadMoreCommentInfo(String contentid)
	{
		PullToRefreshBase.Mode mode = pullRefreshScrollView.getCurrentMode();

		if (mode == PullToRefreshBase.Mode.PULL_FROM_START)
		{
			Logger.i("Local3DDetailActivity","下拉刷新出来的数据");
		} 
		else 
		{
			Logger.i("Local3DDetailActivity","上拉加载出来的数据");
			//异步去请求更多评论数据 -> 继续加载该节目评论(20一页);
			
			if (commentTotalPage <= 0)//第一页出现问题的时候;
			{
				commentCurPage = 1;
				AsyncLocalProgramMoreTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			}
			else
			{
				if (commentCurPage < commentTotalPage)
				{
					AsyncLocalProgramMoreTuCaoInfo(contentid, commentCurPage + 1, COMMENT_LIMIT);
				}
				else if (commentCurPage == commentTotalPage)
				{
					Toast.makeText(Local3DDetailActivity.this, getString(R.string.comment_load_complete), Toast.LENGTH_SHORT).show();
					// No request runs in this case, so the refresh is closed here; otherwise the
					// pull indicator would keep spinning.
					pullRefreshScrollView.onRefreshComplete();
				}
			}
		}
	}
	
	/**
	 * 去服务器上 拉去新的更多的吐槽信息;
	 * @param contentid
	 * @param page
	 * @param limit
	 */
	private void AsyncLocalProgramMoreTuCaoInfo(String contentid, int page, int limit)
	{
		// Login status "0" selects authenticated common parameters, as in the other requests here;
		// the same Contentid, Page, Limit and From fields as the first comment request are sent.
		String authorName = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap = null;
		
		if ("0".equals(authorName))
		{
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true); // Is Authenticated;
		}else
		{
			requestParamsMap =  CommonRequestParams.GetCommonRequestParams(false); 
		}
		
		requestParamsMap.put("Contentid", contentid); 
		requestParamsMap.put("Page", Integer.toString(page));
		requestParamsMap.put("Limit", Integer.toString(limit));
		requestParamsMap.put("From", "1");
		
		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler()
		{

			@Override
			public void onFailure(Throwable error, String content) 
			{
				super.onFailure(error, content);
				// Closing the refresh on failure releases the pull indicator; on success
				// AsyncTaskLocalProgramMoreTuCaoInfo closes it after appending the page.
				pullRefreshScrollView.onRefreshComplete();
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
				
				JSONObject jsonObject = JSON.parseObject(content);
				// The body is parsed to a JSONObject here; its conversion to CommentEntity happens
				// in the task's background step.
				new AsyncTaskLocalProgramMoreTuCaoInfo(jsonObject).execute();
			}
	        
	    });
		
	}
	
	/**
	 * Add more TuCao Info to The Existing TuCao Info;
	 * UI side to Load More Datas;
	 * @param commentMoreData
	 */
	private void LoadMoreCommentData(CommentData commentMoreData)
	{
		// Paging state is updated first so the next pull asks for the right page; the new comments
		// are then appended to commentLists, the list the adapter is rebuilt on afterwards.
		SetMoreCommentInfo(commentMoreData);
		List<CommentDetail> lists = new ArrayList<CommentDetail>();
		lists.clear();
		
		// The list created above is replaced by the page's own list; a null or empty page is only
		// logged and adds nothing.
		lists = commentMoreData.getList();
		if (lists != null && !lists.isEmpty())
		{
			for (int i = 0; i < lists.size(); i++) 
			{
				commentLists.add(lists.get(i)); //Add All Comments to The Existing Comments Items;
			}
		}else
		{
			Logger.e("Local3DDetailActivity", "评论->加载更多的lists为 null !");
		}
	}
	
	/**
	 * Add more Comemnt Info – Update commentCurCount and commentTotalCount and commentCurPage;
	 * @param commentMoreData
	 */
	private void SetMoreCommentInfo(CommentData commentMoreData)
	{
		// Counts arrive as strings and are parsed: total is the number of pages, page the page
		// just returned, allcount all comments, count those on this page.
		commentTotalPage = Integer.valueOf(commentMoreData.getTotal());
		commentCurPage = Integer.valueOf(commentMoreData.getPage());
		commentTotalCount = Integer.valueOf(commentMoreData.getAllcount());
		commentCurCount = Integer.valueOf(commentMoreData.getCount());
		
		// Example: 20 comments on page 1 and 7 on page 2 give a title count of 27.
		commentTitleNums += commentCurCount;
		tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(commentTitleNums)));
	}
	
	/**
	 * Opens the comment input popup at the bottom of the screen and raises the soft keyboard on
	 * its text field.
	 */
	private class CommentOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			CommentPopupWindowGetInstance();
			
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			
			/**
			 * 软键盘弹起CommentPopupWindow第一个EditText;
			 */
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();
			// The keyboard is requested 200 ms later, so the request comes after the popup is
			// shown and the field has taken focus.
			Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					InputMethodManager inputManager =
					(InputMethodManager)commentPopupWindowEditText.getContext().
					getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(commentPopupWindowEditText, 0);
				}
			}, 200L);
		}
		
	}

	/**
	 * Back is consumed in every case: in landscape a playing video's position is first saved
	 * locally and reported, then the tracked play ends, playback stops and the activity finishes.
	 * Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean flag = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			/*
			 * 当前横屏还是竖屏;
			 */
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				Logger.d("Local3DDetailActivity", "当前为半屏");
			}
			else
			{
				Logger.d("Local3DDetailActivity", "当前为全屏");

				/*
				 * programType: 31、电影; 32、电视剧; 33、综艺;
				 */
				switch (Integer.parseInt(programType))
				{
					case 31: //电影;
					{
						if (jjVideoView.isPlaying())
						{
							// Position is sent in whole seconds: 125400 ms / 1000 gives "125". The
							// types "1", "2" and "3" stand for programs 31, 32 and 33.
							playedTimeSaveToDB(contentid, "1", Long.toString(jjVideoView.getCurrentPosition()/1000L));
							AsyncLocalPlayedTimes(contentid, "1", Long.toString(jjVideoView.getCurrentPosition()/1000L));
						}
						
						break;
					}
					case 32: //电视剧;
					{
						if (jjVideoView.isPlaying())
						{
							playedTimeSaveToDB(contentid, "2", Long.toString(jjVideoView.getCurrentPosition()/1000L));
							AsyncLocalPlayedTimes(contentid, "2", Long.toString(jjVideoView.getCurrentPosition()/1000L));
						}
						
						break;
					}
					case 33: //综艺;
					{
						if (jjVideoView.isPlaying())
						{
							playedTimeSaveToDB(contentid, "3", Long.toString(jjVideoView.getCurrentPosition()/1000L));
							AsyncLocalPlayedTimes(contentid, "3", Long.toString(jjVideoView.getCurrentPosition()/1000L));
						}
						
						break;
					}
				}
				
			}
			
			if (gsVodPlay != null)
			{
				gsVodPlay.endPlay();
			}
			mLoadBufferTextView.setVisibility(View.GONE);
			jjVideoView.stopPlayback();
			mLoadView.setVisibility(View.VISIBLE);
			jjVideoView.destroyDrawingCache();
			
			Local3DDetailActivity.this.finish();

			flag = true;
			return flag;
			
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
			return flag;
			
		}
	}
	
	/**
	 * Reports the played position. A logged-in user (status "0") posts Contentid, Types and
	 * playtime to the server; for anyone else a ListBeanPR is filled from the current program or
	 * the chosen episode instead.
	 */
	private void AsyncLocalPlayedTimes(String contentid, String type, String playtime)
	{
		String authorName = appApplication.GetLoginStatus();
		ListBeanPR mVI = new ListBeanPR();
		if ("0".equals(authorName))
		{
			HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true); // Is Authenticated;
			
			requestParamsMap.put("Contentid", contentid); 
			requestParamsMap.put("Types", type);
			requestParamsMap.put("playtime", playtime);
			
			ApiConnector.instance().ReportPlayedTimes(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler()
			{

				@Override
				public void onFailure(Throwable error, String content) 
				{
					super.onFailure(error, content);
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
					
					JSONObject jsonObject = JSON.parseObject(content);
					new AsyncTaskLocalPlayedTimes(jsonObject).execute();
				}
		        
		    });
		}
		else
		{
			switch (Integer.parseInt(programType))
			{
				case 31: //最近观看_电影;
				{
					mVI.setContentid(localProgramDetail.getContentid());
					mVI.setTypes(localProgramDetail.getTypes());
					mVI.setTitle(localProgramDetail.getTitle());
					mVI.setThumb_h(localProgramDetail.getThumb());
					
					break;
				}
				case 32: //最近观看_电视剧;
				{
					// With no episode picked, episode 0 is used; episodes are recorded with type
					// "3" and their own contentid.
					int position = dramaSeriesAdapter.getSelectedPosition();
					if (position < 0)
					{
						mVI.setContentid(dramaDetailSeries.get(0).getContentid() + "");
						mVI.setTypes("3");
						mVI.setTitle(dramaDetailSeries.get(0).getTitle());
						mVI.setThumb_h(dramaDetailSeries.get(0).getThumb());
						
					}else
					{
						mVI.setContentid(dramaDetailSeries.get(position).getContentid() + "");
						mVI.setTypes("3");
						mVI.setTitle(dramaDetailSeries.get(position).getTitle());
						mVI.setThumb_h(dramaDetailSeries.get(position).getThumb());
					}
					
					break;
				}
				case 33: //最近观看_综艺;
				{
					// Variety takes the selection from the recommend lists: a chosen past program
					// is recorded with type "2", otherwise the whole program with its own type.
					int position = GetRecommendPosition();
					if (position < 0)
					{
						mVI.setContentid(localDramaDetail.getContentid() + "");
						mVI.setTypes(localDramaDetail.getTypes()); 
						mVI.setTitle(localDramaDetail.getTitle());
						mVI.setThumb_h(localDramaDetail.getThumb());
						
					}else
					{
						mVI.setContentid(dramaDetailSeries.get(position).getContentid() + "");
						mVI.setTypes("2");
						mVI.setTitle(dramaDetailSeries.get(position).getTitle());
						mVI.setThumb_h(dramaDetailSeries.get(position).getThumb());
					}
					
					break;
				}
			}
		}
		
	}
	
	/**
	 * 分享
	 * @param view
	 */
	public void LocalShareOnClick(View view) {

		SharePopupWindowGetInstance();

		// mLayout is the player root, so the share panel opens at the top of the player area.
		sharePopupWindow.showAtLocation(mLayout, Gravity.TOP, 0, 0);

	}

	/**
	 * Merges the selections of the on-page and see-more variety lists, which index the same
	 * episode list, by taking the larger. Example: on-page 1 and see-more -1 give 1; both -1 give
	 * -1; on-page -1 and see-more 4 give 4. Before the see-more popup exists its side counts as
	 * -1.
	 */
	private int GetRecommendPosition() {

		int position1 = recommendAdapterB.getItemSelected();
		int position2;
		if (null != recommendSeeMore) {
			position2 = recommendSeeMoreAdapterB.getItemSelected();
		} else {
			position2 = -1;
		}

		int position = -1;

		if ((position1 < 0) && (position2 < 0)) {
			position = -1;
		} else {
			if (position2 > position1) {
				position = position2;
			} else {
				position = position1;
			}
		}

		return position;
	}

	/**
	 * Removes the collection when collectStatus is true, otherwise adds it with type "1", "2" or
	 * "3" for programs 31, 32 and 33; without a contentid nothing is sent and only a log line is
	 * written.
	 */
	public void LocalCollectOnClick(View view) {

		if (collectStatus) {
			if ((null != contentid) && !"".equals(contentid)) {

				AsyncLocalVodDelCollect(contentid);
			} else {
				Logger.d("Local3DDetailActivity", "[lovcaldelcollect]source id is null or empty!");
			}

		} else {
			if ((null != contentid) && !"".equals(contentid)) {
				switch (Integer.parseInt(programType)) {
				case 31:
					AsyncLocalVodAddCollect(contentid, "1");
					break;
				case 32:
					AsyncLocalVodAddCollect(contentid, "2");
					break;
				case 33:
					AsyncLocalVodAddCollect(contentid, "3");
					break;
				default:
					break;
				}
			} else {
				Logger.d("Local3DDetailActivity", "[lovcaladdcollect]source id is null or empty!");
			}
		}
	}

	/**
	 * 下载，非wifi网络时先弹框确认
	 * @param view
	 * @throws DbException 
	 */
	public void ThreeDDownloadOnClick(View view) throws DbException {
		// On Wi-Fi the download starts at once; on any other network the user confirms in a dialog
		// first, and cancelling does nothing.
		if (NetUtils.isWifi(Local3DDetailActivity.this)) {// 判断是否是wifi
			DownLoadProgram();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Local3DDetailActivity.this);
			builder.setIcon(R.drawable.moren);
			builder.setTitle(getString(R.string.down_load_dialog_title));
			builder.setMessage(getString(R.string.down_load_dialog_message));
			builder.setPositiveButton(getString(R.string.down_load_dialog_positive_button_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							try {
								DownLoadProgram();
							} catch (DbException e) {
								// A database error from the download manager is only printed; no
								// toast is shown.
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton(getString(R.string.down_load_dialog_positive_button_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
						}
					});
			builder.show();
		}
	}

	/**
	 * Movies download in one step; series and variety open the episode picker, whose entries
	 * InitDownloadInfo prepared when the detail arrived.
	 */
	private void DownLoadProgram() throws DbException {
		String url = null,filename = null,target = null,postpath = null;
		switch (Integer.parseInt(programType)) {
		case 31:
			// 电影经典作品
			if(null != localProgramDetail){
				url = localProgramDetail.getDownloadurl();
				// The suffix runs from the last dot: an address ending in "/b.mp4" gives ".mp4",
				// so a movie titled Title is saved as "Title.mp4".
				String fileSuffix = url.subSequence(url.lastIndexOf("."), url.length()).toString();
				filename = localProgramDetail.getTitle() + fileSuffix;
				// The file is saved into the "xjnt_tv" folder returned by FileUtils.CreateFolder.
				target = FileUtils.CreateFolder(getApplicationContext(), "xjnt_tv") + "/" + filename;
				postpath = localProgramDetail.getThumb();
			}
			// 自动恢复下载文件，不自动重命名
			int dlRet = CreateDownload(url,filename,target,postpath,true,false,null);
			if (dlRet < 0) {
				Toast.makeText(Local3DDetailActivity.this,
						getString(R.string.down_load_error), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 32:
			// 电视剧经典作品
		case 33:
			// 综艺经典作品
			DwnloadPopupWindowGetInstance();
			downloadInfoPopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Reuse pattern shared by every popup here: the first call builds the window, later calls only
	 * dismiss it, and the caller shows it again straight after.
	 */
	private void DwnloadPopupWindowGetInstance() {
		if (null != downloadInfoPopupWindow) {
			downloadInfoPopupWindow.dismiss();
		} else {
			InitDownloadPopuptWindow();
		}
	}

	private void InitDownloadPopuptWindow() {
		
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.download_popupwindow_layout,null);
	                    
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// 通过view来找到对应的控件
		downloadInfoPopupWindowGridView = (GridView) popupWindow.findViewById(R.id.popupwindow_download_gridview);
		downloadInfoPopupWindowClose = (ImageButton) popupWindow.findViewById(R.id.popupwindow_download_seemore_title_close);
		download = (Button) popupWindow.findViewById(R.id.popupwindow_download_bottom);
		// 设置监听
		downloadInfoPopupWindowGridView.setOnItemClickListener(new DownloadPopupWindowOnItemClickListener());
		// 设置监听
		download.setOnClickListener(new DownloadOnClickListener());

		// With no entries the grid gets no adapter and the popup opens empty.
		if ((null != downloadInfoLists)&& !downloadInfoLists.isEmpty()) {
			downloadGridViewAdapter = new DownloadGridViewAdapter(downloadInfoLists,Local3DDetailActivity.this);
			downloadInfoPopupWindowGridView.setAdapter(downloadGridViewAdapter);
		} else {
			Logger.e("Local3DDetailActivity", "本地->电视剧下载列表为空!");
		}

		int statusBarHeight = 0;
		Rect rect = new Rect();
		// A new Rect has bottom 0, so statusBarHeight is 0 and the popup takes the full display
		// height.
		statusBarHeight = rect.bottom;

		// 通过view 和宽高，定义PopUpWindow
		downloadInfoPopupWindow = new PopupWindow(popupWindow, mScreenWidth,mScreenHeight - statusBarHeight);
		downloadInfoPopupWindow.setAnimationStyle(R.style.popupwindow_anim);// 设置动画
		downloadInfoPopupWindow.setOutsideTouchable(true);// 设置外部可触摸
		downloadInfoPopupWindow.setFocusable(true);// 获取焦点
		downloadInfoPopupWindow.setTouchable(true); // 设置PopupWindow可触摸
		// A background drawable is set so touches outside the window and Back can dismiss it.
		downloadInfoPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 背景
		downloadInfoPopupWindow.update();

		downloadInfoPopupWindowClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						downloadInfoPopupWindow.dismiss();
					}
				});
	}

	/**
	 * Starts every entry whose status is "1" (picked) or "3" (known to the manager but
	 * unfinished); finished entries ("2") only show a toast. Failures are reported per entry, and
	 * a DbException on one entry does not stop the loop.
	 */
	private class DownloadOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// As in LocalProgramDetailActivity: the chosen items (status "1" or "3") are downloaded.
			downloadInfoPopupWindow.dismiss();
			for (int i = 0; i < downloadInfoLists.size(); i++) {
				try {
					String status = downloadInfoLists.get(i).getStatus();
					if ("1".equals(status) || "3".equals(status)) {
						if (CreateDownload(downloadInfoLists.get(i).getDownloadUrl(),
								downloadInfoLists.get(i).getFileName(),
								downloadInfoLists.get(i).getFileSavePath(),
								downloadInfoLists.get(i).getPostPath(), true, false, null) < 0) {
							Toast.makeText(Local3DDetailActivity.this,
									getString(R.string.down_load_error), Toast.LENGTH_SHORT).show();
						}
					} else if ("2".equals(status)) {
						Toast.makeText(Local3DDetailActivity.this,
								downloadInfoLists.get(i).getFileName() + getString(R.string.down_load_complete),
								Toast.LENGTH_SHORT).show();
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class DownloadPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The status is toggled in downloadInfoLists first, then the adapter is handed the
			// updated list before redrawing.
			UpdateDownloadInfo(position);
			downloadGridViewAdapter.updateDownloadList(downloadInfoLists);
			downloadGridViewAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 切换下载项的选中状态（0/1），状态 2、3 保持不变
	 * 
	 * @param position
	 */
	private void UpdateDownloadInfo(int position) {
		// Example: a picked-off entry goes "0" to "1" to "0" over two taps; an unknown or null
		// status becomes "0".
		String downloadStatus = downloadInfoLists.get(position).getStatus();
		if ("0".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("1");
		} else if ("1".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("0");
		} else if ("2".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("2");
		} else if ("3".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("3");
		} else {
			downloadInfoLists.get(position).setStatus("0");
		}
	}

	/**
	 * 电影获取下载状态
	 * 
	 * @param filmName
	 * @return 0 未下载，2 下载完成，3 已在下载列表中但未完成，-1 文件名为空
	 */
	private int GetFilmDownloadStatus(String filmName) {
		// Looks the file up by name in the download manager. Every unfinished state, failed and
		// cancelled included, maps to 3, so DownloadOnClickListener, which starts status 3
		// entries, resumes them through CreateDownload.
		DownloadInfo downloadInfo = null;
		int downloadStatus = 0;
		if ((null != filmName) && (!"".equals(filmName))) {
			try {
				downloadInfo = downloadManager.FileDownLoadStatus(filmName);
			} catch (DbException e) {
				e.printStackTrace();
			}

			if (null == downloadInfo) {
				downloadStatus = 0;// 未下载状态
			} else {
				HttpHandler.State state = downloadInfo.getState();
				switch (state) {
				case WAITING:
					downloadStatus = 3;
					break;
				case STARTED:
					downloadStatus = 3;
					break;
				case LOADING:
					downloadStatus = 3;
					break;
				case FAILURE:
					downloadStatus = 3;
					break;
				case CANCELLED:
					downloadStatus = 3;
					break;
				case SUCCESS:
					downloadStatus = 2;
					break;
				default:
					downloadStatus = 0;
					break;
				}
			}
		} else {
			downloadStatus = -1;
		}
		return downloadStatus;
	}

	/**
	 * 创建下载任务
	 * @param url：下载地址
	 * @param filename：下载文件名
	 * @param target：文件保存路径
	 * @param postpath：下载封面地址
	 * @param autoResume：自动恢复下载文件
	 * @param autoRename：自动重命名下载文件 
	 * @param callback：回调
	 * @return result:0 成功（该文件状态不在下载列表中，新建下载任务）
	 * 	              1 该文件已在下载列表中（失败或取消的任务会继续下载）
	 * 				 -1 失败（参数为空，或无法继续下载）
	 * 				 -2 失败（没有要下载的项目）
	 * @throws DbException
	 */
	private int CreateDownload(String url,String filename,String target,
			String postpath,final boolean autoResume,final boolean autoRename,
			final RequestCallBack<File> callback) throws DbException {
		// Adds a new task when the file name is unknown to the manager; for a known name it
		// reports the state and resumes failed or cancelled tasks at their list position. A null
		// argument gives -1 and an empty one -2; postpath is not checked.
		int result;
		//校验数据合法性
		if(null != url && null != filename && null != target ){
			if ((!"".equals(url)) && (!"".equals(filename))&& (!"".equals(target))) {
				DownloadInfo downloadInfo = downloadManager
						.FileDownLoadStatus(filename);

				if (null == downloadInfo) {//不存在下载列表中
					result = 0;
					downloadManager.addNewDownload(url, filename, target,
							postpath, autoResume, autoRename, callback);
					Toast.makeText(Local3DDetailActivity.this,getResources().getString(R.string.down_load_start) + filename, Toast.LENGTH_SHORT).show();
				} else {
					result = 1;
					// A position below 0 means the task is missing from the manager's list, so it
					// cannot be resumed and -1 is returned.
					int position = downloadManager.getPositionOfList(downloadInfo);
					HttpHandler.State state = downloadInfo.getState();
					switch (state) {
					case WAITING:
						Logger.i("Local3DDetailActivity", "download is  WAITING ");
						Toast.makeText(
								Local3DDetailActivity.this,
								getResources().getString(R.string.down_load_waiting),
								Toast.LENGTH_SHORT).show();
						break;
					case STARTED:
						Logger.i("Local3DDetailActivity", "download is  STARTED ");
						break;
					case LOADING:
						Logger.i("Local3DDetailActivity", "download is  LOADING ");
						Toast.makeText(
								Local3DDetailActivity.this,
								getResources().getString(R.string.down_load_loading) + filename,
								Toast.LENGTH_SHORT).show();
						break;
					case FAILURE:
						Logger.i("Local3DDetailActivity", "download is  FAILURE ");
						if (position >= 0) {
							Toast.makeText(Local3DDetailActivity.this,getResources().getString(R.string.down_load_error_continue) + filename, Toast.LENGTH_SHORT).show();
							downloadManager.resumeDownload(position, null);
						} else {
							result = -1;
						}

						break;
					case CANCELLED:
						Logger.i("Local3DDetailActivity", "download is  CANCELLED ");
						if (position >= 0) {
							Toast.makeText(Local3DDetailActivity.this,getResources().getString(R.string.down_load_break_continue)+ filename, Toast.LENGTH_SHORT).show();
							downloadManager.resumeDownload(position, null);
						} else {
							result = -1;
						}
						break;
					case SUCCESS:
						Logger.i("Local3DDetailActivity", "download is  SUCCESS ");
						break;
					default:
						break;
					}
				}
			} else {
				result = -2;
			}
		}else{
			result = -1;
		}
		return result;
	}
	

	/**
	 * 简介查看更多展开/收起按钮
	 * 
	 * @param view
	 */
	public void LocalBriefIntroductionSeeMore(View view) {

		if (!bfSeeMoreStatus) {
			Logger.i("Local3DDetailActivity", "简介->查看更多");
			bfSeeMoreStatus = true;
			bfSeeMoreText
					.setText(getResources().getString(R.string.content_detail_info_shouqi));
			// Setting the line count to the text's current line count shows every line; collapsing
			// sets it back to two.
			localBriefIntroduction.setLines(localBriefIntroduction.getLineCount());
			bfSeeMoreIcon.setBackgroundResource(R.drawable.bf_shouqi_icon);
		} else {
			Logger.i("Local3DDetailActivity", "简介->收起");
			bfSeeMoreStatus = false;
			bfSeeMoreText.setText(getResources().getString(
					R.string.content_detail_info_see_more));
			bfSeeMoreIcon.setBackgroundResource(R.drawable.bf_zhankai_icon);
			localBriefIntroduction.setLines(2);
		}
	}

	/**
	 * 查看更多相关推荐
	 * 
	 * @param view
	 */
	public void LocalRecommendSeeMore(View view) {
		// Opens the see-more list anchored at the bottom of the scroll view.
		RecommendPopupWindowGetInstance();
		recommendSeeMore.showAtLocation(pullRefreshScrollView,Gravity.BOTTOM, 0, 0);
	}

	private void RecommendPopupWindowGetInstance() {
		if (null != recommendSeeMore) {
			recommendSeeMore.dismiss();
		} else {
			InitRecommendPopuptWindow();
		}
	}

	private void InitRecommendPopuptWindow() {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.recommend_popupwindow_layout,null);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// 通过view来找到对应的控件
		recommendSeeMoreListView = (ListView) popupWindow
				.findViewById(R.id.popupwindow_recommend_seemore_listview);
		recommendSeeMoreClose = (ImageButton) popupWindow
				.findViewById(R.id.popupwindow_recommend_seemore_title_close);

		// Only variety fills the see-more list, with all episodes; for other types the list gets
		// no adapter.
		switch (Integer.parseInt(programType)) {
		case 31:
			// 电影经典作品
			break;
		case 32:
			// 电视剧经典作品
			break;
		case 33:
			// 综艺经典作品
			VarietyInitRecommendData(dramaDetailSeries, "seemore");
			// Builds the see-more adapter on the list just filled; both steps need
			// dramaDetailSeries from the detail task.
			SetRecommendAdapter(programType, "seemore");	
			break;
		default:
			break;
		}

		int statusBarHeight = 0;
		Rect rect = new Rect();
		statusBarHeight = rect.bottom;

		recommendSeeMore = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - statusBarHeight);
		recommendSeeMore.setAnimationStyle(R.style.popupwindow_anim);// 设置动画
		recommendSeeMore.setOutsideTouchable(true);// 设置外部可触摸
		recommendSeeMore.setFocusable(true);// 获取焦点
		recommendSeeMore.setBackgroundDrawable(new BitmapDrawable());// 背景

		recommendSeeMoreClose
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						recommendSeeMore.dismiss();
					}
				});

		recommendSeeMoreListView.setOnItemClickListener(new RecommendSeeMoreListviewOnItemClickListener());
	}

	/**
	 * Mirror of the on-page handler: the tapped past program plays, its position goes to the
	 * see-more adapter, and the on-page adapter is given -1, so GetRecommendPosition sees the
	 * see-more choice.
	 */
	private class RecommendSeeMoreListviewOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {

			switch (Integer.parseInt(programType)) {
			case 31:
				// 电影经典作品
				break;
			case 32:
				// 电视剧经典作品
				break;
			case 33:
				// 综艺经典作品
				PlayFilm(localDramaDetail, position);
				recommendSeeMoreAdapterB
						.notifyDataSetChanged(position);
				recommendAdapterB.notifyDataSetChanged(-1);
				break;
			default:
				break;
			}
		}
	}

	private void TuCaoPopupWindowGetInstance() {
		if (null != tuCaoPopupWindow) {
			tuCaoPopupWindow.dismiss();
		} else {
			TuCaoInitPopuptWindow();
		}
	}

	/**
	 * Builds the like/reply menu at its natural size: measure(0, 0) passes unspecified specs, and
	 * the measured width and height are kept for centring in TuCaoListviewOnItemClickListener.
	 */
	private void TuCaoInitPopuptWindow() {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.tucao_popupwindow_layout,null);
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

		// 置为false
		tucaoPopupWindowZanIcon.setPressed(false);
		tucaoPopupWindowZanIcon.setSelected(false);
		tucaoPopupWindowReplyIcon.setPressed(false);
		tucaoPopupWindowReplyIcon.setSelected(false);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		tuCaoPopupWindow = new PopupWindow(popupWindow,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tuCaoPopupWindow.setOutsideTouchable(true);// 设置外部可触摸
		tuCaoPopupWindow.setFocusable(true);// 获取焦点
		tuCaoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		tucaoPopupWindowZan.setOnClickListener(new ZanOnClickListener());
		tucaoPopupWindowReply.setOnClickListener(new ReplyOnClickListener());

		tuCaoPopupWindowWidth = tuCaoPopupWindow.getContentView().getMeasuredWidth();
		tuCaoPopupWindowHeight = tuCaoPopupWindow.getContentView().getMeasuredHeight();
	}

	/**
	 * Dismisses the menu, then posts a like when the login status is "0"; any other status gets
	 * the log-in toast. AsyncTaskLocalCommentZan handles the reply.
	 */
	private void AsyncLocalCommentZan(String commentid) {

		String loginStatus = appApplication.GetLoginStatus();

		if (null != tuCaoPopupWindow) {
			tuCaoPopupWindow.dismiss();
		}

		if (!"0".equals(loginStatus)) {
			Toast.makeText(Local3DDetailActivity.this,
					getString(R.string.please_log_in_first), Toast.LENGTH_SHORT)
					.show();
		} else {

			HashMap<String,String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
			requestParamsMap.put("Commentid", commentid);

			ApiConnector.instance().CommentZan(new RequestParams(requestParamsMap),
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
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
							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalCommentZan(jsonObject).execute();
						}

					});
		}
	}

	/**
	 * The like/reply menu is dismissed only when the reply window is first built; later calls only
	 * dismiss the reply window itself.
	 */
	private void CommentReplyPopupWindowGetInstance() {
		if (null != commentReplyPopupWindow) {
			commentReplyPopupWindow.dismiss();
		} else {
			if (null != tuCaoPopupWindow) {
				tuCaoPopupWindow.dismiss();
			}

			InitCommentReplyPopuptWindow();
		}
	}
	//更新评论列表的点赞(1000)或者回复(1001)数
	public void UpdateCommentList(int itemViewType, int position) {
		// Adds one to the local count without reloading the comments; e.g. a zan of "5" becomes
		// "6". The stored count must be a number string for parseInt.
		switch (itemViewType) {
		case 1000:
			int zan = Integer.parseInt(commentLists.get(position)
					.getZan()) + 1;
			commentLists.get(position).setZan(Integer.toString(zan));
			break;
		case 1001:
			int replay = Integer.parseInt(commentLists
					.get(position).getComment_count()) + 1;
			commentLists.get(position).setComment_count(
					Integer.toString(replay));
			break;
		default:
			break;
		}
	}

    /**
     * Applies recommend data for the current type once the recommend request succeeds;
     * doInBackground does no work and returns true, so onPostExecute always rebuilds the normal
     * list.
     */
    private class AsyncTaskLocalProgramRecommendInfo extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;
        public AsyncTaskLocalProgramRecommendInfo(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }
        @Override
        protected Boolean doInBackground(Void... arg0) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(result) {
                Logger.i("Local3DDetailActivity", "影片推荐信息获取完成");

                // 重新初始化推荐数据
                InitRecommendData(programType, "normal");

                // 设置适配器
                SetRecommendAdapter(programType, "normal");
            }
        }
    }

    /**
     * 初始化回复弹窗
     */
    private void InitCommentReplyPopuptWindow() {
        // Full-width reply window; a new Rect has bottom 0, so its height is the full display
        // height.
        View view = ((LayoutInflater) this.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.comment_popupwindow_reply, null);
        mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        commentReplyCancel = (Button) view.findViewById(R.id.comment_reply_cancel);
        commentReplySend = (Button) view.findViewById(R.id.comment_reply_send);
        commentReplyEditText= (EditText) view.findViewById(R.id.comment_reply_edittext);

        Logger.i("Local3DDetailActivity", "(width,height) = " + mScreenWidth
                + "x" + mScreenHeight);

        Rect r = new Rect();

        commentReplyPopupWindow = new PopupWindow(view, mScreenWidth,
                mScreenHeight - r.bottom);

        commentReplyPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        commentReplyPopupWindow.setOutsideTouchable(true);
        commentReplyPopupWindow.setFocusable(true);
        commentReplyPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        commentReplyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentReplyPopupWindow.dismiss();
            }
        });
        // The reply goes to the comment the adapter reports as selected when the menu was opened;
        // its comment id and author id are sent with the text, and From is "1".
        commentReplySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取要回复的吐槽ID
                int position = commentAdapter.getItemSelected();
                CommentDetail list = commentLists.get(position);
                String to_id = list.getComment_id();        // 被回复吐槽的ID
                String to_user_id = list.getUser_id();      // 被评论者的用户ID
                String comment = commentReplyEditText.getText().toString();
                String from = "1";                           // 评论来源

                // 发送评论请求
                AsyncLocalCommentReply(contentid, comment, to_id, to_user_id, from);
            }
        });
    }

    /**
     * 本地回复评论
     */
    private void AsyncLocalCommentReply(String contentid, String comment, String to_id,
                                        String to_user_id, String from) {
        // Always authenticated parameters; ReplyOnClickListener opens the reply window only for a
        // logged-in user.
        HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        requestParamsMap.put("Contentid", contentid);
        requestParamsMap.put("comment", comment);
        requestParamsMap.put("to_id", to_id);
        requestParamsMap.put("to_user_id", to_user_id);
        requestParamsMap.put("From", from);

        RequestParams requestParams = new RequestParams(requestParamsMap);

        ApiConnector.instance().CommentReply(requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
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

                JSONObject jsonObject = JSON.parseObject(content);
                new AsyncTaskLocalCommentReply(jsonObject).execute();
            }
        });
    }

    /**
     * 获取3D影片详情
     */
    private void AsyncLocal3DDetailInfo() {
        // Same request as AsyncLocalProgramDetailInfo, but its task only starts playback and does
        // not fill the page.
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        requestParamsMap.put("Sourcetypes", sourcetypes);
        requestParamsMap.put("Contentid", contentid);

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramDetailInfo(requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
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

                JSONObject jsonObject = JSON.parseObject(content);
                new AsyncTaskLocal3DDetailInfo(jsonObject).execute(programType);
            }
        });
    }

    /**
     * 获取影片详情
     */
    private void AsyncLocalProgramDetailInfo() {
        // First request of the page: sends Sourcetypes and Contentid, and
        // AsyncTaskLocalProgramDetailInfo parses the reply by programType.
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        requestParamsMap.put("Sourcetypes", sourcetypes);
        requestParamsMap.put("Contentid", contentid);

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramDetailInfo(requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // 请求失败时仍显示对应布局
                switch (Integer.parseInt(programType)) {
                    case 31:
                    case 33:
                        localContentDetailLayout.setVisibility(View.VISIBLE);
                        localContentTucaoLayout.setVisibility(View.VISIBLE);
                        break;

                    // Only the series layout has an episode strip, so only this case reveals it.
                    case 32:
                        localContentDetailLayout.setVisibility(View.VISIBLE);
                        localContentTucaoLayout.setVisibility(View.VISIBLE);
                        localDramaSeriesLayout.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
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

                JSONObject jsonObject = JSON.parseObject(content);
                new AsyncTaskLocalProgramDetailInfo(jsonObject).execute(programType);
            }
        });
    }



    /**
     * 初始化下载选择信息
     * @param lists
     */
    public void InitDownloadInfo(List<LocalDramaDetailSeries> lists) {
        // Builds one picker entry per episode with its index, address, file name, save path,
        // poster and download status. Example: an episode titled E1 whose address ends in ".mp4"
        // becomes "E1.mp4", saved as the folder path + "/E1.mp4".
        String url = null;
        String filename = null;
        String target = null;
        String postpath = null;
        String status = null;

        String folder = FileUtils.CreateFolder(this.getApplicationContext(), "xjnt_tv");
        Logger.d("Local3DDetailActivity", "save folder = " + folder);

        // Cleared first so a repeated call does not duplicate entries; an empty or null list
        // leaves the picker empty.
        downloadInfoLists.clear();
        if(lists == null || lists.isEmpty()) {
            return;
        }

        for(int i = 0; i < lists.size(); i++) {
            switch (Integer.parseInt(programType)) {
                case 32:
                case 33:
                    url = lists.get(i).getDownloadurl();
                    if(url != null) {
                        String suffix = url.subSequence(url.lastIndexOf("."),
                                url.length()).toString();
                        filename = lists.get(i).getTitle() + suffix;
                        target = folder + "/" + filename;

                        // Posters come from dramaDetailSeries, which is the list passed in by
                        // every caller here.
                        postpath = dramaDetailSeries.get(i).getThumb();
                    }
                    // Status mapping: unknown to the manager gives "0", finished "2", unfinished
                    // "3".
                    switch (GetFilmDownloadStatus(filename)) {
                        case 0:
                            status = "0";
                            break;

                        case 2:
                            status = "2";
                            break;

                        case 3:
                            status = "3";
                            break;
                    }
                    break;
            }

            // Index i keeps each picker entry aligned with its episode.
            DownloadPopupWindowInfo list =
                    new DownloadPopupWindowInfo(i, url, filename, target, postpath, status);
            downloadInfoLists.add(list);
        }
    }
    /**
     * 综艺的推荐
     * @param detaillist
     * @param type
     */
    private void VarietyInitRecommendData(List<LocalDramaDetailSeries> detaillist, String type) {
        // Normal shows at most the first three episodes; seemore shows all. Example: 5 episodes
        // give 3 and 5 items; 2 give 2 and 2. Publish dates are formatted by
        // DateTools.getStrTime_ymd.
        int listsize = detaillist.size();
        int normalcount = 0;
        if(listsize > 3) {
            normalcount = 3;
        } else {
            normalcount = listsize;
        }
        Logger.i("Local3DDetailActivity", "list size = " + listsize);
        Logger.i("Local3DDetailActivity", "normal count = " + normalcount);

        if("normal".equals(type)) {
            recommendListsB.clear();
            for(int i = 0; i < normalcount; i++) {
                LocalDramaDetailSeries detail = detaillist.get(i);
                RecommendInfoB list = new RecommendInfoB(i, detail.getThumb(), detail.getVideo(),
                        detail.getTitle(), DateTools.getStrTime_ymd(detail.getPublished()), "");
                recommendListsB.add(list);
            }
        } else if("seemore".equals(type)) {
            recommendSeeMorelistsB.clear();
            for(int i = 0; i < listsize; i++) {
                LocalDramaDetailSeries detail = detaillist.get(i);
                RecommendInfoB list = new RecommendInfoB(i, detail.getThumb(), detail.getVideo(),
                        detail.getTitle(), DateTools.getStrTime_ymd(detail.getPublished()), "");
                recommendSeeMorelistsB.add(list);
            }
        }
    }


    /**
     * 设置普通电影详情
     * @param program
     */
    private void SetNormalMovieDetail(LocalProgramDetail program) {
        // Fills the shared detail views for a movie; a collect field of "1" turns the collect
        // marker on, and any other value leaves the marker as it was.
        localName.setText(program.getTitle());
        // 显示图片
        imageLoader.displayImage(program.getThumb(), localPost, options);
        localType.setText(program.getShow_type());
        localShow.setText("");
        localBriefIntroduction.setText(program.getDescription());


        if("1".equals(program.getCollect())) {
            collectStatus = true;

            localCollectIcon.setSelected(true);
            locaCcollectContent.setTextAppearance(this, R.style.detail_operation_content_on);
        }
    }

    /**
     * 设置普通电视剧详情
     * @param dramaDetail
     */
    private void SetNormalSeriesDetail(LocalDramaDetail dramaDetail) {
        String videoNum = dramaDetail.getVideonum();
        String allVideoNum = dramaDetail.getAllvideonum();
        // Example: 38 of 38 episodes shows "38集全"; 25 of 38 fills the update string with both
        // numbers.
        if(videoNum.equals(allVideoNum)) {
            dramaSeriesUpdateInfo.setText(allVideoNum+"集全");
        } else {
            dramaSeriesUpdateInfo.setText(String.format(getResources()
                    .getString(R.string.drama_series_title_update_info),
                    videoNum, allVideoNum));
        }
        localName.setText(dramaDetail.getListname());
        // 显示图片
        imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
        localType.setText(dramaDetail.getShow_type());
        localActor.setText(dramaDetail.getActors());
        localBriefIntroduction.setText(dramaDetail.getDescription());


        if("1".equals(dramaDetail.getCollect())) {
            collectStatus = true;

            localCollectIcon.setSelected(true);
            locaCcollectContent.setTextAppearance(this, R.style.detail_operation_content_on);
        }
    }

    /**
     * 普通综艺详情布局
     * @param dramaDetail
     */
    private void SetNormalVarietyDetail(LocalDramaDetail dramaDetail) {
        localName.setText(dramaDetail.getListname());
        // 显示图片
        imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
        localArea.setText("");
        localType.setText(dramaDetail.getShow_type());
        localBriefIntroduction.setText(dramaDetail.getDescription());


        if("1".equals(dramaDetail.getCollect())) {
            collectStatus = true;

            localCollectIcon.setSelected(true);
            locaCcollectContent.setTextAppearance(this, R.style.detail_operation_content_on);
        }
    }


    /**
     * 获取影片推荐信息
     */
    private void AsyncLocalProgramRecommendInfo() {
        // Sends only the common parameters; on success AsyncTaskLocalProgramRecommendInfo fills
        // the normal list.
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramRecommendInfo(requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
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

                        JSONObject jsonObject = JSON.parseObject(content);
                        new AsyncTaskLocalProgramRecommendInfo(jsonObject).execute();
                    }
                });
    }


    /**
     * 请求影片吐槽信息
     * @param contentid
     * @param page
     * @param limit
     */
    private void AsyncLocalProgramTuCaoInfo(String contentid, int page, int limit) {
        // Requests one page of comments; the detail task makes the first call with page 1. On
        // failure the comment area is still shown, empty.
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        requestParamsMap.put("Contentid", contentid);
        requestParamsMap.put("Page", Integer.toString(page));
        requestParamsMap.put("Limit", Integer.toString(limit));
        requestParamsMap.put("From", "1");

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramTuCaoInfo(requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                localContentTucaoLayout.setVisibility(View.VISIBLE);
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

                JSONObject jsonObject = JSON.parseObject(content);
                new AsyncTaskLocalProgramTuCaoInfo(jsonObject).execute();
            }
        });
    }

    /**
     * 根据剧集内容获取点击位置
     * @param dramaseries
     * @return
     */
    private int GetDramaSeriesPosition(LocalDramaDetail dramaseries) {
        // Finds the episode whose contentid equals the drama's own. Example: a drama id "77"
        // matching the third entry gives 2; no match, no id or no list gives -1.
        if(dramaseries == null) {
            return -1;
        }

        String contentid = dramaseries.getContentid();
        if(contentid == null) {
            return -1;
        }

        List<LocalDramaDetailSeries> lists = dramaseries.getList();
        if(lists == null || lists.isEmpty()) {
            return -1;
        }

        for(int i = 0; i < lists.size(); i++) {
            if(contentid.equals(lists.get(i).getContentid())) {
                return i;
            }
        }

        return -1;
    }



    /**
     * 初始化吐槽信息
     * @param commentData
     */
    private void InitCommentData(CommentData commentData){
        // Clearing first empties the old list object; the field then takes the page's own list,
        // which later load-more pages append to.
        commentLists.clear();
        // 设置吐槽信息
        SetCommentInfo(commentData);

        commentLists = commentData.getList();
    }

    /**
     * 影片吐槽条数的显示
     * @param commentData
     */
    private void SetCommentInfo(CommentData commentData) {
        commentTotalPage = Integer.valueOf(commentData.getTotal());
        commentCurPage = Integer.valueOf(commentData.getPage());
        commentTotalCount = Integer.valueOf(commentData.getAllcount());
        commentCurCount = Integer.valueOf(commentData.getCount());

        // Same accounting as SetMoreCommentInfo: the page count is added to the running title
        // total.
        commentTitleNums += commentCurCount;
        tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums),
                Integer.toString(commentTitleNums)));
    }

    /**
     * 获取剧集列表
     * @param program
     * @return
     */
    public List<LocalDramaDetailSeries> GetLocalDramaDetailSeries(LocalDramaDetail program) {
        // Returns null rather than an empty list when there are no episodes; the callers test for
        // null.
        List<LocalDramaDetailSeries> lists = new ArrayList<LocalDramaDetailSeries>();
        lists.clear();

        lists = program.getList();
        if(lists == null || lists.isEmpty()) {
            Logger.e("Local3DDetailActivity", "剧集为空！");
            return null;
        }

        return lists;
    }

    /**
     * 为剧集设置适配器
     */
    public void SetDramaSeriesAdapter(List<LocalDramaDetailSeries> lists) {
        // The adapter wraps dramaDetailSeries; its selected position drives the episode-dependent
        // choices in collect, share and play history.
        dramaSeriesAdapter = new LocalDramaSeriesAdapter(getApplicationContext(), lists);
        dramaSeriesListView.setAdapter(dramaSeriesAdapter);
    }

    /**
     * 设置剧集详情
     * @param programs
     * @param position
     */
    private void SetLocalDramSeriesByPosition(List<LocalDramaDetailSeries> programs, int position) {
        // Shows the chosen episode's own title, poster, type, actors and description in the shared
        // detail views.
        LocalDramaDetailSeries program = programs.get(position);
        if(program == null) {
            Logger.e("Local3DDetailActivity", "本地->电视剧节目信息获取失败!");
            return;
        } else {
            localName.setText(program.getTitle());
            // 显示图片
            imageLoader.displayImage(program.getThumb(), localPost, options);
            localType.setText(program.getShow_type());
            localActor.setText(program.getActors());
            localBriefIntroduction.setText(program.getDescription());
        }
    }


    /****************************************
     * 点击事件
     **************************************************/
    /**
     * 电视剧
     */
    private class DramaSeriesPopupWindowOnItemClickListener implements
            AdapterView.OnItemClickListener {
        /**
         * Passes the tapped position to both the popup grid adapter and the strip adapter so they
         * agree, then shows and plays that episode.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
            dramaSeriesAdapter.notifyDataSetChanged(position);

            SetLocalDramSeriesByPosition(dramaDetailSeries, position);
            PlayFilm(localDramaDetail, position);
        }
    }


    /**
     * An empty comment only shows a prompt; otherwise the text is sent for the current contentid.
     */
    private class CommentPopupWindowSendMessage implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String sendMessage = commentPopupWindowEditText.getText().toString();

            if (sendMessage == null || "".equals(sendMessage)) {
                Toast.makeText(Local3DDetailActivity.this, getString(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
            } else {
                AsyncLocalCommentSendMessage(contentid, sendMessage);
            }
        }
    }


    /**
     * 推荐界面适配器
     **********************************************************/
    public void SetRecommendAdapter(String programType, String type) {
        // Movie and series share the A adapters, variety the B adapters; normal sets the page
        // list, seemore the popup list.
        switch (Integer.parseInt(programType)) {
            case 31://电影
            case 32: {//电视剧
                if ("normal".equals(type)) {
                    recommendAdapterA = new RecommendAdapterA(recommendListsA, Local3DDetailActivity.this);
                    recommendListview.setAdapter(recommendAdapterA);
                } else if ("seemore".equals(type)) {
                    recommendSeeMoreAdapterA = new RecommendAdapterA(recommendSeeMorelistsA, Local3DDetailActivity.this);
                    recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterA);
                }
                break;
            }
            case 33: {//综艺
                if ("normal".equals(type)) {
                    recommendAdapterB = new RecommendAdapterB(recommendListsB, Local3DDetailActivity.this);
                    recommendListview.setAdapter(recommendAdapterB);
                } else if ("seemore".equals(type)) {
                    recommendSeeMoreAdapterB = new RecommendAdapterB(recommendSeeMorelistsB, Local3DDetailActivity.this);
                    recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterB);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fills the recommend lists with the fixed fields given here for each type: three entries for
     * normal, six for seemore.
     */
    public void InitRecommendData(String programType, String type) {
        switch (Integer.parseInt(programType)) {
            case 31://电影
                if ("normal".equals(type)) {
                    InitDataRecommendA(R.drawable.test_post, "当幸福来敲门", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "01:11:20");
                } else if ("seemore".equals(type)) {
                    InitDataSeeMoreRecommendA(R.drawable.test_post, "+电影->查看更多 推荐样式", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "01:11:20");
                }
                break;
            case 32://电视剧
                if ("normal".equals(type)) {
                    InitDataRecommendA(R.drawable.test_post, "神雕侠侣", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "更新至25集/共38集");
                } else if ("seemore".equals(type)) {
                    InitDataSeeMoreRecommendA(R.drawable.test_post, "+电视剧->查看更多  推荐样式", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "更新至25集/共38集");
                }
                break;
            case 33://综艺
                if ("normal".equals(type)) {
                    InitDataRecommendB(R.drawable.test_post, "奔跑吧,兄弟！", "2015.04.01", "01:20:10");
                } else if ("seemore".equals(type)) {
                    InitDataSeeMoreRecommendB(R.drawable.test_post, "+综艺->查看更多  推荐样式", "2015.04.01", "01:20:10");

                }
                break;
            default:
                break;
        }
    }

    /**
     * 底部推荐数据处理方法(A、B)
     */
    /***************************Normal********************************/
    private void InitDataRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
        // Three entries with the same fields, indexed 0 to 2.
        recommendListsA.clear();
        for (int i = 0; i < 3; i++) {
            RecommendInfoA list = new RecommendInfoA(i, post, name, year, type, detail, postInfo);
            recommendListsA.add(list);
        }
    }

    private void InitDataRecommendB(int post, String name, String updateTime, String postInfo) {
        recommendListsB.clear();
        for (int i = 0; i < 3; i++) {
            RecommendInfoB list = new RecommendInfoB(i, "", "", name, updateTime, postInfo);
            recommendListsB.add(list);
        }
    }

    /***************************SeeMore********************************/
    private void InitDataSeeMoreRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
        recommendSeeMorelistsA.clear();
        for (int i = 0; i < 6; i++) {
            // Six entries; the index is put in front of the name, giving "0" + name, "1" + name
            // and so on.
            RecommendInfoA list = new RecommendInfoA(i, post, i + name, year, type, detail, postInfo);
            recommendSeeMorelistsA.add(list);
        }
    }

    private void InitDataSeeMoreRecommendB(int post, String name, String updateTime, String postInfo) {
        recommendSeeMorelistsB.clear();
        for (int i = 0; i < 6; i++) {
            RecommendInfoB list = new RecommendInfoB(i, "", "", i + name, updateTime, postInfo);
            recommendSeeMorelistsB.add(list);
        }
    }

    /***********************************评论相关*******************************************************/


    private void CommentPopupWindowGetInstance() {
        if (commentPopupWindow != null) {
            commentPopupWindow.dismiss();
        } else {
            InitCommentPopuptWindow();
        }
    }

    /**
     * Full width and wrap-content height; CommentOnClickListener shows it at the bottom and
     * focuses its field.
     */
    private void InitCommentPopuptWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) Local3DDetailActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow = mLayoutInflater.inflate(R.layout.comment_popupwindow_layout, null);

        //获取屏幕宽、高
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();


        commentPopupWindowEditText = (EditText) popupWindow.findViewById(R.id.popupwindow_comment_edittext);
        commentPopupWindowSend = (ImageButton) popupWindow.findViewById(R.id.popupwindow_comment_send_message);

        commentPopupWindowSend.setOnClickListener(new CommentPopupWindowSendMessage());

        Logger.i("Local3DDetailActivity", "(width,height) = " + mScreenWidth + "x" + mScreenHeight);
        commentPopupWindow = new PopupWindow(popupWindow, mScreenWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Users not logged in post with unauthenticated parameters; on success
     * AsyncTaskLocalCommentSendMessage closes the popup and clears the text.
     */
    private void AsyncLocalCommentSendMessage(String contentid, String comment) {
        String loginstatus = appApplication.GetLoginStatus();
        HashMap<String, String> requestParamsMap;

        if ("0".equals(loginstatus)) {//登录用户
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }
        requestParamsMap.put("Contentid", contentid);
        requestParamsMap.put("comment", comment);
        requestParamsMap.put("From", "1");

        ApiConnector.instance().CommentSendMessage(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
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
                JSONObject jsonObject = JSON.parseObject(content);

                new AsyncTaskLocalCommentSendMessage(jsonObject).execute();
            }
        });
    }//End


    /***********************************电视剧相关*******************************************************/
    public void DramaSeriesMoreOnClick(View view) {
        // After showing, the grid adapter is given -1.
        DramaSeriesPopupWindowGetInstance();
        dramaSeriesSeeMorePopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);

        dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(-1);
    }


    private void DramaSeriesPopupWindowGetInstance() {
        if (dramaSeriesSeeMorePopupWindow != null) {
            dramaSeriesSeeMorePopupWindow.dismiss();
        } else {
            InitDramaSeriesPopuptWindow();
        }
    }

    private void InitDramaSeriesPopuptWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) Local3DDetailActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow = mLayoutInflater.inflate(R.layout.drama_series_popupwindow_layout, null);

        //获取屏幕宽、高
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();


        dramaSeriesSeeMorePopupWindowGridView = (GridView) popupWindow.findViewById(R.id.popupwindow_dramaseries_gridview);
        dramaSeriesPopupWindowClose = (ImageButton) popupWindow.findViewById(R.id.popupwindow_drama_series_seemore_title_close);

        dramaSeriesSeeMorePopupWindowGridView.setOnItemClickListener(new DramaSeriesPopupWindowOnItemClickListener());

        if (dramaDetailSeries != null && !dramaDetailSeries.isEmpty()) {
            dramaSeriesSeeMoreGridViewAdapter = new LocalDramaSeriesGridViewAdapter(dramaDetailSeries, getApplicationContext());
            dramaSeriesSeeMorePopupWindowGridView.setAdapter(dramaSeriesSeeMoreGridViewAdapter);
        } else {
            Logger.e("Local3DDetailActivity", "本地->电视剧剧集信息为空!");
        }
        Rect frame = new Rect();
        // The popup fills the space below the player. Example: a display 1920 px high with the
        // player bottom at 700 gives a popup 1220 px high.
        mLayout.getGlobalVisibleRect(frame);
        dramaSeriesSeeMorePopupWindow = new PopupWindow(popupWindow, mScreenWidth, (mScreenHeight - frame.bottom));

        dramaSeriesSeeMorePopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        dramaSeriesSeeMorePopupWindow.setOutsideTouchable(true);
        dramaSeriesSeeMorePopupWindow.setFocusable(true);
        dramaSeriesSeeMorePopupWindow.setTouchable(true);
        dramaSeriesSeeMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        dramaSeriesSeeMorePopupWindow.update();

        dramaSeriesPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dramaSeriesSeeMorePopupWindow.dismiss();
            }
        });

    }

    /************
     *收藏
     *************************************************************************/
    private void AsyncLocalVodAddCollect(String sourceid, String types) {
        // A logged-in user's collection is added on the server; for anyone else a VideoInfo is
        // filled from the current program or the chosen episode.
        String loginstatus = appApplication.GetLoginStatus();
        com.obrevio.tv.bean.VideoInfo mVI = new com.obrevio.tv.bean.VideoInfo();
        Logger.d("Local3DDetailActivity", "[add]login status = " + loginstatus);

        if (!"0".equals(loginstatus)) {//未登录
            switch (Integer.parseInt(programType)) {
                case 31:  //1、电影
                    mVI.setmID(localProgramDetail.getContentid());
                    mVI.setmTypes(localProgramDetail.getTypes());
                    mVI.setmMainTitle(localProgramDetail.getTitle());
                    mVI.setmPoster(localProgramDetail.getThumb());
                    mVI.setmSubTitle(localProgramDetail.getDescription());
                    break;
                case 32:  //2、电视剧
                    /**
                     *  注意:！电视剧默认点击收藏，若已点击剧集，则按照点击的剧集收藏
                     */
                    int position = dramaSeriesAdapter.getSelectedPosition();
                    if (position < 0) {
                        mVI.setmID("" + dramaDetailSeries.get(0).getContentid());
                        mVI.setmTypes("3");
                        mVI.setmMainTitle(dramaDetailSeries.get(0).getTitle());
                        mVI.setmPoster(dramaDetailSeries.get(0).getThumb());
                        mVI.setmSubTitle(dramaDetailSeries.get(0).getDescription());
                    } else {
                        mVI.setmID("" + dramaDetailSeries.get(position).getContentid());
                        mVI.setmTypes("3");
                        mVI.setmMainTitle(dramaDetailSeries.get(position).getTitle());
                        mVI.setmPoster(dramaDetailSeries.get(position).getThumb());
                        mVI.setmSubTitle(dramaDetailSeries.get(position).getDescription());

                    }

                    break;
                case 33: //3、综艺

                    position = GetRecommendPosition();

                    if (position < 0) {
                        mVI.setmID("" + localDramaDetail.getContentid());
                        mVI.setmTypes(localDramaDetail.getTypes());
                        mVI.setmMainTitle(localDramaDetail.getTitle());
                        mVI.setmPoster(localDramaDetail.getThumb());
                        mVI.setmSubTitle(localDramaDetail.getDescription());
                    } else {
                        mVI.setmID(dramaDetailSeries.get(position).getContentid());
                        mVI.setmTypes("2");
                        mVI.setmMainTitle(dramaDetailSeries.get(position).getTitle());
                        mVI.setmPoster(dramaDetailSeries.get(position).getThumb());
                        mVI.setmSubTitle(dramaDetailSeries.get(position).getDescription());

                    }
                    break;

                default:
                    break;
            }//end switch
        } else {
            HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
            requestParamsMap.put("Source_id", sourceid);
            requestParamsMap.put("Types", types);

            ApiConnector.instance().VodAddCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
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
                    JSONObject jsonObject = JSON.parseObject(content);

                    new AsyncTaskLocalVodAddCollect(jsonObject).execute();
                }
            });

        }
    }

    private void AsyncLocalVodDelCollect(String sourceids) {
        // Removal is sent to the server only for a logged-in user.
        String loginstatus = appApplication.GetLoginStatus();
        com.obrevio.tv.bean.VideoInfo mVI = new com.obrevio.tv.bean.VideoInfo();
        Logger.d("Local3DDetailActivity", "[delete]login status = " + loginstatus);

        if ("0".equals(loginstatus)) {//登录
            HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
            requestParamsMap.put("Source_ids", sourceids);


            ApiConnector.instance().VodDelCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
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
                    JSONObject jsonObject = JSON.parseObject(content);

                    new AsyncTaskLocalVodDelCollect(jsonObject).execute();
                }
            });
        }
    }

    /***********************************播放*******************************************************/

    /**
     * 电视剧，点击播放按钮
     *
     * @param video    剧集信息
     * @param position -1 默认播放，其余对应点击的集数
     */
    private void PlayFilm(LocalDramaDetail video, int position) {
        // Picks the video to play: -1 means the drama itself, any other value the episode at that
        // position. A missing user id is sent as "0", and the address to play comes back through
        // getRealPlayUrl.
        GS_InitVideoInfo(video, position);  //Alnonia

        String userid = AppApplication.getApp().GetUserId();
        if (userid == null) {
            userid = "0";
        }
        String url = "";
        String movieId = "";
        String programName = "";

        if (-1 == position) {
            url = video.getVideo();
            movieId = video.getContentid();
            programName = video.getTitle();
        } else {
            url = video.getList().get(position).getVideo();
            movieId = video.getList().get(position).getContentid();
            programName = video.getList().get(position).getTitle();

        }

        getRealPlayUrl(url, userid, movieId, programName);
    }

    private void PlayFilm(LocalProgramDetail program) {
        String userid = AppApplication.getApp().GetUserId();
        if (userid == null) {
            userid = "0";
        }
        String movieId = program.getContentid();
        GS_InitVideoInfo(program);//Alnonia


        String url = program.getVideo();
        getRealPlayUrl(url, userid, movieId, program.getTitle());
    }

    //更新播放器信息
    private void PlayFilm(String url, String name) {
        // Resets the player and loads the resolved address with the program name as its title.
        jjVideoView.setVideoJjResetState();
        jjVideoView.setVideoJjType(3);
        jjVideoView.setVideoJjTitle(name);
        jjVideoView.setResourceVideo(url);
        Logger.d("Local3DDetailActivity", "Width:Height" + jjVideoView.getVideoWidth() + jjVideoView.getVideoHeight());
    }
    /**
     * 
    	 * 播放影片, 按 userRoot 取值选择播放方式
     * @param vodRealUrlEntity
     * @param programName
     */
    private void PlayFilm(VodRealUrlEntity vodRealUrlEntity,String programName){
 	   // userRoot selects the branch; 3 and 5 also send 110, which equals
 	   // UI_EVENT_UPDATE_CURRPOSITION (0x6e) and starts the preview poll. Values outside 1 to 5
 	   // play nothing.
 	   String vodRealUrl = vodRealUrlEntity.getData().getRealUrl();
 	   String userRoot = vodRealUrlEntity.getData().getUserRoot();
    	switch(Integer.parseInt(userRoot)){
    	case 1:
    		PlayFilm(vodRealUrl, programName);
    		break;
    	case 2:
    		PlayFilm(vodRealUrl, programName);
    		break;
    	case 3:
    		PlayFilm(vodRealUrl, programName);
    		mUIHandler.sendEmptyMessage(110);
    		break;
    	case 4:
    		PlayFilm(vodRealUrl, programName);
    		break;
    	case 5:
    		PlayFilm(vodRealUrl, programName);
    		mUIHandler.sendEmptyMessage(110);
    		break;
    	}
    }

    /**
     * 返回 VideoTracker 对象, 任一参数为空时返回 null
     * 
     * @param vdProfileID
     * @param sdProfileID
     * @param context
     *            传入当前的 Context
     * 
     * @return VideoTracker 对象
     */
    private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID, Context context) {
        // Both profile ids must be non-empty; otherwise null is returned and no tracker is
        // created.
        VideoTracker vt = null;
        if (vdProfileID != null && !"".equals(vdProfileID) && sdProfileID != null && !"".equals(sdProfileID)) {
            // 创建一个 VideoTracker 对象
            vt = VideoTracker.getInstance(vdProfileID, sdProfileID, context);
        }
        return vt;
    }

    /**
     * 初始化播放器的信息
     * 
     * @param info
     */
    private void GS_InitVideoInfo(LocalProgramDetail info) {
        // Builds the tracker's record for a movie. Only a call made while gsVideoInfo is null
        // creates the record and begins a tracked play; later calls keep the first record.
        String VideoID = "";
        String VideoOriginalName = "";
        String VideoName = "";
        String VideoTag = ""; // 视频类型
        String VideoUrl = "";
        String VideoTVChannel = "";
        String VideoWebChannel = ""; // 栏目路径
        String Cdn = "";
        String extendProperty1 = ""; // 应用名称
        String extendProperty2 = ""; // 应用名称_应用版本号
        String extendProperty3 = ""; // 网络类型
        String extendProperty4 = "";
        VideoID = info.getContentid();// 影片的唯一id
        VideoOriginalName = info.getTitle();
        VideoName = info.getTitle();
        VideoUrl = info.getVideo();
        // 频道
        VideoTVChannel = "";
        if(crumbsEntity!=null){
            // Example: columns A, B, C and program P give "A/B/C/P".
            VideoWebChannel = crumbsEntity.getFirstColumn()+"/"+crumbsEntity.getSecondColumn()+"/"+crumbsEntity.getThirdColumn()+"/"+crumbsEntity.getProgramName();
        }else{
        	VideoWebChannel = "";
        }

        Cdn = "";
        extendProperty1 = ""+AppUtils.getApplicationName(Local3DDetailActivity.this);
        extendProperty2 = AppUtils.getApplicationName(Local3DDetailActivity.this) + "_" + AppUtils.getVersionCode(Local3DDetailActivity.this);
        extendProperty3 = getNetStatus();
        extendProperty4 = "";
        // The tag is the Chinese name for movie, series or variety, and 其它 for any other type.
        switch(Integer.parseInt(programType)){
    	case 31://电影 
    		VideoTag = "电影";
    		break;
    	case 32://电视剧
    		VideoTag = "电视剧";
    		break;
    	case 33://综艺
    		VideoTag = "综艺";
    		break;
    		default:
    			VideoTag = "其它";
    			break;
    	}
        
        if (VideoID != null && !"".equals(VideoID)) {
            if (gsVideoInfo == null) {
                gsVideoInfo = new VideoInfo(VideoID);
                gsVideoInfo.VideoOriginalName = VideoOriginalName;
                gsVideoInfo.VideoName = VideoName;
                gsVideoInfo.VideoUrl = VideoUrl;
                gsVideoInfo.VideoTVChannel = VideoTVChannel;
                gsVideoInfo.VideoWebChannel = VideoWebChannel;
                gsVideoInfo.VideoTag = VideoTag;
                gsVideoInfo.Cdn = Cdn;
                gsVideoInfo.extendProperty1 = extendProperty1;
                gsVideoInfo.extendProperty2 = extendProperty2;
                gsVideoInfo.extendProperty3 = extendProperty3;
                gsVideoInfo.extendProperty4 = extendProperty4;
                GS_BeginPlay();
            } else
                Logger.i("Local3DDetailActivity", "gsVideoInfo 已初始化!");
        }
    }

    /**
     * 初始化播放器的信息
     * 
     * @param info
     * @param episodeSendNumber 剧集序号, -1 表示整部影片
     */
    private void GS_InitVideoInfo(LocalDramaDetail info, int episodeSendNumber) {
        String VideoID = "";
        String VideoOriginalName = "";
        String VideoName = "";
        String VideoTag = ""; // 视频类型
        String VideoUrl = "";
        String VideoTVChannel = "";
        String VideoWebChannel = ""; // 栏目路径
        String Cdn = "";
        String extendProperty1 = ""; // 应用名称
        String extendProperty2 = ""; // 应用名称_应用版本号
        String extendProperty3 = ""; // 网络类型
        String extendProperty4 = "";
        // -1 takes the drama's own id, title and address; other values index its episode list.
        if (-1 == episodeSendNumber) {
            VideoID = info.getContentid() + "";// 影片的唯一id
            VideoOriginalName = info.getTitle();
            VideoName = info.getTitle();
            VideoUrl = info.getVideo();

        } else {
            VideoID = info.getList().get(episodeSendNumber).getContentid();// 影片的唯一id
            VideoOriginalName = info.getList().get(episodeSendNumber).getTitle();
            VideoName = info.getList().get(episodeSendNumber).getTitle();
            VideoUrl = info.getList().get(episodeSendNumber).getVideo();
        }

        // 频道
        VideoTVChannel = "";
        if(crumbsEntity!=null){
            VideoWebChannel = crumbsEntity.getFirstColumn()+"/"+crumbsEntity.getSecondColumn()+"/"+crumbsEntity.getThirdColumn()+"/"+crumbsEntity.getProgramName();
        }else{
        	VideoWebChannel = "";
        }

        Cdn = "";
        extendProperty1 = ""+AppUtils.getApplicationName(Local3DDetailActivity.this);
        extendProperty2 = AppUtils.getApplicationName(Local3DDetailActivity.this) + "_" + AppUtils.getVersionCode(Local3DDetailActivity.this);
        extendProperty3 = getNetStatus();
        extendProperty4 = "";
        switch(Integer.parseInt(programType)){
    	case 31://电影 
    		VideoTag = "电影";
    		break;
    	case 32://电视剧
    		VideoTag = "电视剧";
    		break;
    	case 33://综艺
    		VideoTag = "综艺";
    		break;
    		default:
    			VideoTag = "其它";
    			break;
    	}

        if (VideoID != null && !"".equals(VideoID)) {
            if (gsVideoInfo == null) {
                gsVideoInfo = new VideoInfo(VideoID);
                gsVideoInfo.VideoOriginalName = VideoOriginalName;
                gsVideoInfo.VideoName = VideoName;
                gsVideoInfo.VideoUrl = VideoUrl;
                gsVideoInfo.VideoTVChannel = VideoTVChannel;
                gsVideoInfo.VideoWebChannel = VideoWebChannel;
                gsVideoInfo.VideoTag = VideoTag;
                gsVideoInfo.Cdn = Cdn;
                gsVideoInfo.extendProperty1 = extendProperty1;
                gsVideoInfo.extendProperty2 = extendProperty2;
                gsVideoInfo.extendProperty3 = extendProperty3;
                gsVideoInfo.extendProperty4 = extendProperty4;
                GS_BeginPlay();

            }
        }
    }

    /**
     * Checks Wi-Fi, then 3G, then 2G and returns the first match, or null when none matches.
     */
    private String getNetStatus() {
        String strNetStatus = null;
        
		boolean wifi = NetUtils.isWifi(this);//判断是WiFi
		if(wifi) {
			strNetStatus = "WiFi";
		}else {
			boolean is3G = NetUtils.is3G(this); //是3g
			if(is3G) {
			    strNetStatus = "3G";
			}else {
			    boolean is2G = NetUtils.is2G(this);//是2g网络
			    if(is2G) {
			        strNetStatus = "2G";
			    }
			}
        }
        return strNetStatus;
    };
	   /**
     * 
     * @param requestStreamUrl 播放地址
     * @param usID 为用户ID
     * @param id 为电影id
     * @param programName
     */
    public void getRealPlayUrl(String requestStreamUrl,String usID,String id,final String programName) {
        // Always unauthenticated common parameters; the stream address, user id and movie id are
        // sent, and the reply carries the address to play.
        HashMap<String, String> params = CommonRequestParams.GetCommonRequestParams(false);
        params.put("StreamingUrl", requestStreamUrl);
        params.put("UserId", usID);
        params.put("MovieId", id);
        RequestParams param = new RequestParams(params);
        ApiConnector.instance().GetVodRealPlayUrl(param, new AsyncHttpResponseHandler(){
        	@Override
        	public void onFailure(Throwable error, String content) {
        		super.onFailure(error, content);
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
        		JSONObject jsonObject = JSON.parseObject(content);
        		// programName travels with the task so the title is still known when the reply is
        		// played.
        		AsyncTaskGetRealUrl aSyncTaskGetRealUrl = new AsyncTaskGetRealUrl(jsonObject,programName);
        		aSyncTaskGetRealUrl.execute();
        	}
        });
    }
    
    private void SharePopupWindowGetInstance(){
	   if(sharePopupWindow!=null){
		   sharePopupWindow.dismiss();
	   }else{
		   InitSharePopupWindow();
	   }
    }
    
    @SuppressWarnings("deprecation")
	private void InitSharePopupWindow(){
    	// Builds the full-screen share panel and binds the five platform buttons, each to its own
    	// LayoutOnClickListener.
    	LayoutInflater li = (LayoutInflater) getApplicationContext()
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View contentView = li.inflate(R.layout.popupwindow_share, null);
    	sinaShare = (ImageButton) contentView.findViewById(R.id.share_sina);
    	weixinShare = (ImageButton) contentView.findViewById(R.id.share_weixin);
    	weixinFriendsShare = (ImageButton) contentView.findViewById(R.id.share_weixin_friends);
    	qqFriendsShare = (ImageButton) contentView.findViewById(R.id.share_qq_friends);
    	qqZoneShare = (ImageButton) contentView.findViewById(R.id.share_qq_zone);
    	
    	sharePopupWindow = new PopupWindow(contentView,
    			LayoutParams.FILL_PARENT, 
    			LayoutParams.FILL_PARENT);
    	sharePopupWindow.setAnimationStyle(R.style.ShareAnimationPopupWindow);
    	
    	sharePopupWindow.setOutsideTouchable(true);
    	sharePopupWindow.setFocusable(true);
    	sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
    	
    	shareManager = new ShareManager(Local3DDetailActivity.this);
    	
    	sinaShare.setOnClickListener(new LayoutOnClickListener());
    	weixinShare.setOnClickListener(new LayoutOnClickListener());
    	weixinFriendsShare.setOnClickListener(new LayoutOnClickListener());
    	qqFriendsShare.setOnClickListener(new LayoutOnClickListener());
    	qqZoneShare.setOnClickListener(new LayoutOnClickListener());
    }
    
	  // 截取 upload_data/ 之后的路径
	  private String getSubURL(String videoLinkUrl){

	      // Returns the text after the "upload_data/" marker, up to any second marker; a null or
	      // empty address gives a fixed site address instead. Example: ".../upload_data/v/a.mp4"
	      // gives "v/a.mp4".
	      return videoLinkUrl==null||videoLinkUrl.isEmpty()?"http://www.media-portal.example":videoLinkUrl.split("upload_data/")[1];
	  }
   
   /**
    * Share button in the player controls; same behaviour as LocalShareOnClick.
    */
   private class shareOnClick implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		SharePopupWindowGetInstance();
		sharePopupWindow.showAtLocation(mLayout,Gravity.TOP, 0, 0);
	}
   }
   
   /**
    * 
    * 初始化播放器
    */
   private void InitVideoJJ(){
	   // Binds the player views and sets mLayout, the player root that the share panel uses as
	   // anchor and the series popup uses for its height; those popups rely on this having run.
	   jjVideoView = (JjVideoView) this.findViewById(R.id.video_jj_video_view);
	   
	   mLoadView = this.findViewById(R.id.sdk_ijk_progress_bar_layout);
	   mLoadText = (TextView) this.findViewById(R.id.sdk_ijk_progress_bar_text);
	   mLoadBufferView = this.findViewById(R.id.sdk_load_layout);
	   mLoadBufferTextView = (TextView) this.findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
	   
		// The controller supplies the back and share buttons; its direction button is hidden.
		usetMediaContoller = new UsetMediaContoller(this);
		jjVideoView.setMediaController(usetMediaContoller);
		mLoadBufferTextView.setTextColor(Color.RED);
		
		if (null != usetMediaContoller) {
            mDirectionView = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_direction);
            mDirectionView.setVisibility(View.INVISIBLE);
            back = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_back);
            back.setOnClickListener(new backOnClick());
            share = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_video_share);
            share.setOnClickListener(new shareOnClick());
        }
		jjVideoView.setMediaBufferingView(mLoadBufferView);

        jjVideoView.setVideoJjAppKey("YOUR_JJ_APP_KEY");
        jjVideoView.setVideoJjPageName("com.obrevio.tv");
        
        jjVideoView.setVideoJjType(3);
        
        /*
		 * 设置用来显示和控制JJ的布局
		 */
        mLayout = (RelativeLayout) findViewById(R.id.video_jj_player_root);
		JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_jj_layout);
		
		mJjVideoRelativeLayout.setJjToFront(mLayout);
		
		// Of these listeners, only open start and open success act; the rest are left empty.
		jjVideoView.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());
		jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());
		jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());
	    jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());
	    jjVideoView.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());
	    jjVideoView.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());
	    jjVideoView.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());
	    
   }
   
   /**
    * 
    * JJ广告实现类
    *
    */
   private class VideoJJOnJjOutsideLinkClickListener implements OnJjOutsideLinkClickListener{
		@Override
		public void onJjOutsideLinkClose() {
		}
		@Override
		public void onJjOutsideLinkClick(String url) {
		}
   }
   
   private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener{
		@Override
		public void onJjOpenStart(String adInfo) {
			// Shows the text the player passes at open start on the loading view.
			mLoadText.setText(adInfo);
		}
	}
	
	private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener{
		@Override
		public void onJjOpenSuccess() {
			// Opening succeeded: the tracked play's loading phase ends and the loading view is
			// hidden.
			if (gsVodPlay != null) {
				gsVodPlay.endLoading(true);
			}
			mLoadView.setVisibility(View.GONE);
			Logger.d("Local3DDetailActivity", "width:height = "+jjVideoView.getVideoWidth()+":"+jjVideoView.getVideoHeight());
		}
	}
	
	private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener{
		@Override
		public void onJjBufferStartListener(int precent) {
		}
	}
	
	private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener{
		
		@Override
		public void onJjBufferingUpdate(int percent) {
		}
	}
	
	private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener{

		@Override
		public void onJjBufferCompleteListener(int precent) {
		}
		
	}
	
	private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener{
		@Override
		public void onJjSeekComplete() {
			
		}
	}
   
   /**
    * 
    *
    * 返回 back事件监听
    */
   private class backOnClick implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// Same saving path as Back in onKeyDown, except that no local history record is written
		// and playback is stopped only if it is running.
		if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			 Logger.d("Local3DDetailActivity", "当前为全屏");
			 
			 switch(Integer.parseInt(programType)){
		     	case 31:
		     		if(jjVideoView.isPlaying()){
		     			// Position in whole seconds, as in onKeyDown.
		     			AsyncLocalPlayedTimes(contentid, "1",Long.toString(((Number)(jjVideoView.getCurrentPosition() / 1000)).longValue()));
		     		}
		     		break;
		     	case 32:
		     		if(jjVideoView.isPlaying()){
		     			AsyncLocalPlayedTimes(contentid, "2",
		     					Long.toString(((Number)(jjVideoView.getCurrentPosition() / 1000)).longValue()));
		     		}
		     		break;
		     	case 33:
		     		if(jjVideoView.isPlaying()){
		     			AsyncLocalPlayedTimes(contentid, "3", 
		     					Long.toString(((Number)(jjVideoView.getCurrentPosition() / 1000)).longValue()));
		     		}
		     		break;
		     	}
	     	
		 }else{
			 Logger.d("Local3DDetailActivity", "当前为半屏");
		 }
		 
		 if(gsVodPlay!=null){
			 gsVodPlay.endPlay();
		 }
		 mLoadBufferTextView.setVisibility(View.GONE);
		 if(jjVideoView.isPlaying()){
			 jjVideoView.stopPlayback();
			 mLoadView.setVisibility(View.VISIBLE);
		 }
		 Local3DDetailActivity.this.finish();
	}
   }

    /**
     * Handles the share buttons in two passes: the first picks the ShareSDK platform and sends the
     * two WeChat shares directly, the second fills ShareManager content and sends Sina Weibo, QQ
     * and QZone shares.
     */
    private class LayoutOnClickListener implements View.OnClickListener {
        /**
         * Seven %s slots, filled by ShareManager.formatShareURL in getShareUrl.
         */
        private String SHARE_URL = "http://www.sharehost.example/share-en/index.html?" +
                "a=%s&b=%s&c=%s&d=%s&i=%s&g=%s&v=%s";

        @Override
        public void onClick(View v) {
            int type = Integer.parseInt(programType);
            switch (v.getId()) {
                case R.id.share_sina:
                    Logger.i("Local3DDetailActivity", "分享->新浪微博");
                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.SSOSetting(true);
                    break;
                case R.id.share_weixin:
                    Logger.i("Local3DDetailActivity", "分享->微信好友");
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(
                            getShareName(type), getShareDescription(type), getShareUrl(type),
                            R.drawable.icon_tip, null);
                    // The WeChat friend and moments shares differ only in the 0 passed here and
                    // the 1 passed below.
                    weixinShareManager.shareByWeixin(shareContentWebpage, 0);
                    break;
                case R.id.share_weixin_friends:
                    Logger.i("Local3DDetailActivity", "分享->朋友圈");
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(
                            getShareName(type), getShareDescription(type), getShareUrl(type),
                            R.drawable.icon_tip, null);
                    weixinShareManager.shareByWeixin(shareContentWebpage, 1);
                    break;
                case R.id.share_qq_friends:
                    Logger.i("Local3DDetailActivity", "分享->QQ好友");
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    break;
                case R.id.share_qq_zone:
                    Logger.i("Local3DDetailActivity", "分享->QQ空间");
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    break;
                case R.id.share_copy_link:
                    Logger.i("Local3DDetailActivity", "复制链接");
                    break;
                case R.id.share_forward:
                    Logger.i("Local3DDetailActivity", "仅转发");
                    break;
                default:
                    break;
            }
            // This second pass needs platform set by the first; WeChat was already sent, so only
            // Sina Weibo, QQ and QZone continue.
            switch (v.getId()) {
                case R.id.share_sina:
                    // The Weibo text is a fixed mention and the program name in brackets, plus the
                    // share address cut before "&_c" and a client tag; the address argument itself
                    // is passed whole.
                    shareManager.setShareContent(mStrNull, getShareName(type),
                            getShareUrl(type), ("@示例TV" + "[视频:" + getShareName(type) + "]" + getShareUrl(type).split("&_c")[0])
                                    + "(来自于示例TV-中文-客户端)",
                            mStrNull, getSharePicture(type),
                            mStrNull, mStrNull, mStrNull, mStrNull,
                            mStrNull, mStrNull, mStrNull);
                    shareManager.getShareSDK(platform);
                    break;
                case R.id.share_qq_friends:
                case R.id.share_qq_zone:
                    shareManager.setShareContent(mStrNull, getShareName(type),
                            getShareUrl(type), getShareDescription(type),
                            mStrNull, getSharePicture(type),
                            mStrNull, mStrNull, mStrNull, mStrNull,
                            mStrNull, mStrNull, mStrNull);
                    shareManager.getShareSDK(platform);
                    break;
                default:
                    break;
            }
            // The panel closes after any button.
            sharePopupWindow.dismiss();
        }

        /**
         * Series uses the chosen episode or episode 0, movie its own title, and variety the chosen
         * past program or the whole drama; the next three helpers repeat the same choice.
         */
        private String getShareName(int type) {
            String sharename = "";
            switch (type) {
                case 32:
                    int size = dramaSeriesAdapter.getSelectedPosition();
                    if (size < 0) {
                        sharename = localDramaDetail.getList().get(0).getTitle();
                    } else {
                        sharename = localDramaDetail.getList().get(size).getTitle();
                    }
                    break;
                case 31:
                    sharename = localProgramDetail.getTitle();
                    break;
                case 33:
                    int value = GetRecommendPosition();
                    if (value < 0) {
                        sharename = localDramaDetail.getTitle();
                    } else {
                        sharename = localDramaDetail.getList().get(value).getTitle();
                    }
                    break;
                default:
                    break;
            }
            return sharename;
        }

        private String getShareDescription(int type) {
            String shareDescripton = "";
            // QQ friend shares use a fixed description instead of the program's own.
            if (platform.getName().equals(QQ.NAME)) {
                shareDescripton = "示例视频";
            } else {
                switch (Integer.parseInt(programType)) {
                    case 32:
                        int size = dramaSeriesAdapter.getSelectedPosition();
                        if (size < 0) {
                            shareDescripton = localDramaDetail.getList().get(0).getDescription();
                        } else {
                            shareDescripton = localDramaDetail.getList().get(size).getDescription();
                        }
                        break;
                    case 31:
                        shareDescripton = localProgramDetail.getDescription();
                        break;
                    case 33:
                        int value = GetRecommendPosition();
                        if (value < 0) {
                            shareDescripton = localDramaDetail.getDescription();
                        } else {
                            shareDescripton = localDramaDetail.getList().get(value).getDescription();
                        }
                        break;
                    default:
                        break;
                }
            }
            return shareDescripton;
        }

        private String getSharePicture(int type) {
            String sharePicture = "";
            switch (Integer.parseInt(programType)) {
                case 32:
                    int size = dramaSeriesAdapter.getSelectedPosition();
                    if (size < 0) {
                        sharePicture = localDramaDetail.getList().get(0).getThumb();
                    } else {
                        sharePicture = localDramaDetail.getList().get(size).getThumb();
                    }
                    break;
                case 31:
                    sharePicture = localProgramDetail.getThumb();
                    break;
                case 33:
                    int value = GetRecommendPosition();
                    if (value < 0) {
                        sharePicture = localDramaDetail.getThumb();
                    } else {
                        sharePicture = localDramaDetail.getList().get(value).getThumb();
                    }
                    break;
                default:
                    break;
            }
            return sharePicture;
        }

        private String getShareUrl(int type) {
            String shareUrl = "";
            switch (Integer.parseInt(programType)) {
                case 32:
                    LocalDramaDetailSeries localVodInfo;
                    int index = dramaSeriesAdapter.getSelectedPosition();
                    if (index < 0) {
                        localVodInfo = localDramaDetail.getList().get(0);
                    } else {
                        localVodInfo = localDramaDetail.getList().get(index);
                    }
                    if (!platform.getName().equals(QQ.NAME))
                        localVodInfo.getDescription();
                    // The seven %s slots of SHARE_URL take, in order: the kind flag, the sub URL
                    // of the download address, the title, pv, the description ("" for QQ), an
                    // empty value, and the total episode count.
                    shareManager.formatShareURL(SHARE_URL, "2", getSubURL(localVodInfo.getDownloadurl()),
                            localVodInfo.getTitle(), localVodInfo.getPv(), platform.getName().equals(QQ.NAME) ? "" : localVodInfo.getDescription(), "", localDramaDetail.getAllvideonum());
                    shareUrl = shareManager.getmStrShareUrl();
                    break;

                case 31:
                    if (!platform.getName().equals(QQ.NAME))
                        localProgramDetail.getDescription();
                    shareManager.formatShareURL(SHARE_URL, "1",
                            getSubURL(localProgramDetail.getDownloadurl()),
                            localProgramDetail.getTitle(), localProgramDetail.getPv(), platform.getName().equals(QQ.NAME) ? "" : localProgramDetail.getDescription(), "", "");
                    shareUrl = shareManager.getmStrShareUrl();
                    break;
                case 33:

                    int value = GetRecommendPosition();
                    if (value < 0) {
                        if (!platform.getName().equals(QQ.NAME)) {
                            localDramaDetail.getDescription();
                        }
                        shareManager.formatShareURL(SHARE_URL, "2",
                                getSubURL(localDramaDetail.getDownloadurl()), localDramaDetail.getTitle(),
                                localDramaDetail.getPv(), platform.getName().equals(QQ.NAME) ? "" : localDramaDetail.getDescription(), "", localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();
                    } else {
                        LocalDramaDetailSeries recommend = localDramaDetail.getList().get(value);
                        if (!platform.getName().equals(QQ.NAME))
                            recommend.getDescription();
                        shareManager.formatShareURL(SHARE_URL, "2",
                                getSubURL(recommend.getDownloadurl()), recommend.getTitle(),
                                recommend.getPv(), platform.getName().equals(QQ.NAME) ? "" : recommend.getDescription(), "", localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();
                    }
                    break;
                default:
                    break;
            }
            Logger.i("Local3DDetailActivity", "shareURL:" + shareUrl);
            return shareUrl;
        }
    }

    /**
     * Maps the removal reply: "1" shows the server message and keeps the item collected, "0" and
     * other codes count as removed, and a reply that does not parse counts as not removed.
     */
    private class AsyncTaskLocalVodDelCollect extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;

        public AsyncTaskLocalVodDelCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Writes the shared reqMsg field during the background step.
            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) {
                return false;
            } else {
                reqMsg.getSeqNo();
                String result = reqMsg.getResult();
                final String message = reqMsg.getMessage();
                if ("0".equals(result)) {
                    return true;
                } else if ("1".equals(result)) {
                    // Toasts must be shown on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_cancel), Toast.LENGTH_SHORT).show();
                collectStatus = false;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_normal);
            } else {
                collectStatus = true;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_on);
            }
        }
    }

    /**
     * Same codes as removal: "1" only logs the message and leaves the item not collected.
     */
    private class AsyncTaskLocalVodAddCollect extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;

        public AsyncTaskLocalVodAddCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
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
                    Logger.d("Local3DDetailActivity", "message = " + message);
                } else {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
                collectStatus = true;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_on);
            } else {
                collectStatus = false;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_normal);
            }
        }
    }

    /**
     * Parses the real-address reply; only result "0" returns the entity, which onPostExecute plays
     * under the stored program name.
     */
    private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, VodRealUrlEntity> {
        private JSONObject jsonObject;
        private String programName;

        public AsyncTaskGetRealUrl(JSONObject jsonObject, String programName) {
            this.jsonObject = jsonObject;
            this.programName = programName;
        }

        @Override
        protected VodRealUrlEntity doInBackground(Void... voids) {
            vodRealUrlEntity = JSON.toJavaObject(jsonObject, VodRealUrlEntity.class);

            if (vodRealUrlEntity == null) {
                return null;
            } else {
                vodRealUrlEntity.getSeqNo();
                String result = vodRealUrlEntity.getResult();
                String message = vodRealUrlEntity.getMessage();
                if ("0".equals(result)) {
                    return vodRealUrlEntity;
                } else {
                    Logger.e("Local3DDetailActivity", "message = " + message);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(VodRealUrlEntity value) {
            super.onPostExecute(value);
            if (value != null) {
                PlayFilm(value, programName);
            }
        }
    }

    /** Hands the filled gsVideoInfo on to a new tracked play, which begins loading; a previous play ends. */
    private void GS_BeginPlay() {
        // Without a tracker nothing is tracked; an open play is ended before the new one begins
        // loading.
        if (gsVideoTracker != null) {
            if (gsVodPlay != null) {
                gsVodPlay.endPlay();
            }
            gsVodPlay = gsVideoTracker.newVodPlay(gsVideoInfo, gsVodMetaInfo, new VodInfoProvider());
            gsVodPlay.beginLoading();
        }
    }

    /**
     * Reports zero for position, bitrate and frame rate to the tracker.
     */
    private class VodInfoProvider implements IVodInfoProvider {
        @Override
        public double getPosition() {
            return 0;
        }

        @Override
        public double getBitrate() {
            return 0;
        }

        @Override
        public double getFramesPerSecond() {
            return 0;
        }
    }
	
	/**
	 * 
	 * 本地视频评论发布,AsyncTask<Void, Void, Integer>
	 *
	 */
	private class AsyncTaskLocalCommentSendMessage extends AsyncTask<Void, Void, Integer> {
		
		private JSONObject jsonObject;
		
		String seqNo;
		
		String result;
		
		String message;
		
		public AsyncTaskLocalCommentSendMessage(JSONObject jsonObject) {
			this.jsonObject= jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// A reply that does not parse gives -1; any code other than "1" counts as success (0),
			// and onPostExecute acts only on 0.
			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {
				return -1;
			}
				
			seqNo = sendMessageEntity.getSeqNo();
			result = sendMessageEntity.getResult();
			message = sendMessageEntity.getMessage();
			if ("0".equals(result)) {
				//成功
				return 0;
			} else if ("1".equals(result)) {
				//失败
				return 1;
			}
			
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片(本地)评论完成");
				Toast.makeText(Local3DDetailActivity.this, getString(R.string.comment_complete_waiting_checked), Toast.LENGTH_SHORT).show();
				//关闭评论窗口
				if (commentPopupWindow != null) {
					commentPopupWindow.dismiss();
				}
				// The text is cleared because the popup window is reused, so the next opening
				// starts empty.
				commentPopupWindowEditText.setText("");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 
	 * 本地吐槽信息查询,AsyncTask<Void, Void, Integer>
	 *
	 */
	private class AsyncTaskLocalProgramTuCaoInfo extends AsyncTask<Void, Void, Integer> {
		
		private JSONObject jsonObject;
		
		public AsyncTaskLocalProgramTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// commentEntity is kept in a field because onPostExecute reads its data.
			commentEntity = JSON.toJavaObject(jsonObject, CommentEntity.class);
			if (commentEntity == null) {
				return -1;
			}
				
			commentEntity.getSeqNo();
			String result = commentEntity.getResult();
			String message = commentEntity.getMessage();
			if ("0".equals(result)) {
				//成功
				return 0;
			} else if ("1".equals(result)) {
				Logger.e("Local3DDetailActivity", "点播(本地)->吐槽->Message = " + message);
				return 1;
			}
			
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片评论(本地)信息获取完成");
				// Success with data: the first page becomes commentLists and a new CommentAdapter
				// is built on it; success without data shows 0 in the title.
				commentData = commentEntity.getData();
				if (commentData != null) {
					//评论列表
					InitCommentData(commentData);
					commentAdapter = new CommentAdapter(commentLists, Local3DDetailActivity.this);
					tuCaoListView.setAdapter(commentAdapter);
				} else {
					//评论列表数据为空
					Logger.e("Local3DDetailActivity", "评论 -> commentData 数据为 Null!");
					tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				}
				break;
			case 1:
				//数据为空
				tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				break;
			default:
				break;
			}
			
			// 吐槽
			localContentTucaoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * 本地视频详细信息,AsyncTask<String, Void, Boolean>
	 *
	 */
	private class AsyncTaskLocalProgramDetailInfo extends AsyncTask<String, Void, Boolean> {
		
		private JSONObject jsonObject;
		
		public AsyncTaskLocalProgramDetailInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			
			// params[0] is the programType handed to execute; it picks the entity class,
			// LocalProgramEntity for movies and LocalDramaEntity for series and variety.
			if (params[0] == null || "".equals(params[0])) {
				//本地视频source出错
				Logger.e("Local3DDetailActivity", "AsyncTask " + "本地视频源出错!");
				return false;
			} else {
				switch (Integer.parseInt(params[0])) {
				case 31:
					//电影
					localProgramEntity = JSON.toJavaObject(jsonObject, LocalProgramEntity.class);
					if (localProgramEntity == null) {
						Logger.e("Local3DDetailActivity", "电影Json解析出错！");
						return false;
					}
					break;
				case 32:
					//电视剧
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "电视剧Json解析出错！");
						return false;
					}
					break;
				case 33:
					//综艺
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "综艺Json解析出错！");
						return false;
					}
					break;
				default:
					break;
				}
			}
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The areas are revealed whatever the result, so a parse failure still shows the page,
			// empty.
			super.onPostExecute(result);
			
			// 显示详细信息区域
			switch (Integer.parseInt(programType)) {
			case 31:
				//电影
				localContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case 32:
				//电视剧
				localDramaSeriesLayout.setVisibility(View.VISIBLE);
				localContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case 33:
				//综艺
				localContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			
			// On success the page is filled, playback starts and the first comment page is
			// requested, in that order.
			if (result) {
				Logger.i("Local3DDetailActivity", "本地详细信息获取完成");
				switch (Integer.parseInt(programType)) {
				case 31:
					//电影
					localProgramDetail = localProgramEntity.getData();
					if (localProgramDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->电影信息为空 !");
						break;
					}
					//电影详细信息
					SetNormalMovieDetail(localProgramDetail);
					break;
				case 32:
					//电视剧
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->电视剧信息为空 !");
						break;
					}
					// Drama needs a non-empty series list; without one, the adapter, detail and
					// download info are skipped, and so is playback below.
					dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
					if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {
						Logger.e("Local3DDetailActivity", "本地->电视剧无剧集信息 !");
						break;
					}
					//电视剧剧集信息
					SetDramaSeriesAdapter(dramaDetailSeries);
					//电视剧详细信息
					SetNormalSeriesDetail(localDramaDetail);
					InitDownloadInfo(dramaDetailSeries);
					break;
				case 33:
					//综艺
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->综艺信息为空 !");
						break;
					}
					//综艺详细信息
					SetNormalVarietyDetail(localDramaDetail);
					dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
					if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {
						Logger.e("Local3DDetailActivity", "本地->综艺无列表信息 !");
						break;
					}
					//综艺推荐信息
					VarietyInitRecommendData(dramaDetailSeries, "normal");
					SetRecommendAdapter(programType, "normal");
					InitDownloadInfo(dramaDetailSeries);
					break;			
				default:
					break;
				}
				
				// 开始播放
				switch (Integer.parseInt(programType)) {
				case 31:
					//电影
					PlayFilm(localProgramDetail);
					break;
				case 32:
					//电视剧
					if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {
						break;
					}
					int position = GetDramaSeriesPosition(localDramaDetail);
					// Series starts at the episode whose id equals the drama's own, or at episode
					// 0 when none matches; the strip adapter is given the same position.
					if (position < 0 || position > dramaDetailSeries.size()) {
						//未找到节目，则从第0集播放
						dramaSeriesAdapter.notifyDataSetChanged(0);
						PlayFilm(localDramaDetail, 0);
					} else {
						//存在本条节目的剧集，则显示
						dramaSeriesAdapter.notifyDataSetChanged(position);
						PlayFilm(localDramaDetail, position);
					}
					break;
				case 33:
					//综艺
					PlayFilm(localDramaDetail, -1);
					break;
				default:
					break;
				}
				
				recommendListview.setFocusable(false);

				// 查询评论
				commentCurPage = 1;
				// Paging restarts at page 1 for the first comment request.
				AsyncLocalProgramTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			}
		}
	}
	
	/**
	 * 
	 * 本地3D视频详细信息,AsyncTask<String, Void, Boolean>
	 *
	 */
	private class AsyncTaskLocal3DDetailInfo extends AsyncTask<String, Void, Boolean> {
		
		private JSONObject jsonObject;
		
		public AsyncTaskLocal3DDetailInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			
			if (params[0] == null || "".equals(params[0])) {
				//本地视频source出错
				Logger.e("Local3DDetailActivity", "AsyncTask " + "本地视频源出错!");
				return false;
			} else {
				switch (Integer.parseInt(params[0])) {
				case 31:
					//电影
					localProgramEntity = JSON.toJavaObject(jsonObject, LocalProgramEntity.class);
					if (localProgramEntity == null) {
						Logger.e("Local3DDetailActivity", "电影Json解析出错！");
						return false;
					}
					break;
				case 32:
					//电视剧
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "电视剧Json解析出错！");
						return false;
					}
					break;
				case 33:
					//综艺
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "综艺Json解析出错！");
						return false;
					}
					break;
				default:
					break;
				}
			}
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// Same parsing as AsyncTaskLocalProgramDetailInfo, but this step only plays; for
			// series it relies on localDramaDetail, dramaDetailSeries and dramaSeriesAdapter
			// already set by the detail task.
			if (result) {
				Logger.i("Local3DDetailActivity", "本地详细信息获取完成");
				switch (Integer.parseInt(programType)) {
				case 31:
					//电影
					localProgramDetail = localProgramEntity.getData();
					if (localProgramDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->电影信息为空 !");
						break;
					}
					PlayFilm(localProgramDetail);
					break;
				case 32:
					//电视剧
					int position = GetDramaSeriesPosition(localDramaDetail);
					if (position < 0 || position > dramaDetailSeries.size()) {
						//未找到节目，则从第0集播放
						dramaSeriesAdapter.notifyDataSetChanged(0);
						PlayFilm(localDramaDetail, 0);
					} else {
						//存在本条节目的剧集，则显示
						dramaSeriesAdapter.notifyDataSetChanged(position);
						PlayFilm(localDramaDetail, position);
					}
					break;
				case 33:
					//综艺
					PlayFilm(localDramaDetail, -1);
					break;
				default:
					break;
				}
				
			}
		}
	}

	/**
	 * Maps the played-time reply: 0 for "0" or any code but "1", 1 for "1", -1 when the reply does
	 * not parse; only 0 is logged.
	 */
	private class AsyncTaskLocalPlayedTimes extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalPlayedTimes(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer iResult = 0;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null) {
				iResult = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				if ("0".equals(result)) {
					iResult = 0;
				} else if ("1".equals(result)) {
					iResult = 1;
				} else {
					iResult = 0;
				}
			}

			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.d("Local3DDetailActivity", "影片(本地)播放记录上报完成!");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Parses the load-more reply; doInBackground returns 0, so onPostExecute appends the page when
	 * data is present and then closes the refresh.
	 */
	private class AsyncTaskLocalProgramMoreTuCaoInfo extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;

		public AsyncTaskLocalProgramMoreTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer iResult = 0;
			commentMoreEntity = JSON.toJavaObject(jsonObject, CommentEntity.class);
			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片(更多)评论更多息获取完成");
				if (null != commentMoreEntity) {
					commentMoreData = commentMoreEntity.getData();
					if (null != commentMoreData) {

						// 加载更多评论列表
						LoadMoreCommentData(commentMoreData);

						// 显示更多评论列表
						commentAdapter = new CommentAdapter(commentLists, Local3DDetailActivity.this);
						tuCaoListView.setAdapter(commentAdapter);
						commentAdapter.notifyDataSetChanged(0);
					} else {
						Logger.e("Local3DDetailActivity", "评论 -> commentMoreData 数据为 Null!");
					}
				} else {
					Logger.e("Local3DDetailActivity", "评论 -> commentMoreInfo 数据为 Null!");
				}

				// The pull indicator is released whether or not data came back.
				pullRefreshScrollView.onRefreshComplete();
				break;

			case 1:
				pullRefreshScrollView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Passes the tapped position to the comment adapter, then shows the like/reply menu centred
	 * over the item. Example: an item 720 px wide and a menu 200 px wide give xoff 260; an item
	 * 100 px high, a reply row 40 px and a menu 60 px give yoff 100, so the menu is drawn 100 px
	 * up from the item's bottom edge.
	 */
	private class TuCaoListviewOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			commentAdapter.notifyDataSetChanged(position);

			// 获取点击项的坐标
			LinearLayout tucaoReplyLinearLayout = (LinearLayout) view.findViewById(R.id.tucao_item_user_reply);
			int centerLeft = view.getLeft();
			int centerRight = view.getRight();
			int centerTop = view.getTop();
			int centerBottom = view.getBottom();
			int replyTop = tucaoReplyLinearLayout.getTop();
			int replyBottom = tucaoReplyLinearLayout.getBottom();

			// 获取弹出菜单的长和宽

			TuCaoPopupWindowGetInstance();

			int xoff, yoff;
			xoff = ((centerRight - centerLeft) - tuCaoPopupWindowWidth) / 2;
			yoff = ((centerBottom - centerTop) + (replyBottom - replyTop) + tuCaoPopupWindowHeight) / 2;

			// 设置popupWindow显示的位置，参照对象，x轴的偏移量，y轴的偏移量
			tuCaoPopupWindow.showAsDropDown(view, xoff, -yoff);
		}
	}

	/**
	 * Likes the comment the adapter reports as selected: a logged-in user may like any comment
	 * except one whose author id is "0"; anyone else is asked to log in.
	 */
	private class ZanOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			tucaoPopupWindowZanIcon.setPressed(true);
			if (null != tuCaoPopupWindow) {
				tuCaoPopupWindow.dismiss();
			}

			int position = commentAdapter.getItemSelected();
			String loginstatus = appApplication.GetLoginStatus();
			if ("0".equals(loginstatus)) {
				String userId = commentLists.get(position).getUser_id();
				if ("0".equals(userId)) {
					Toast.makeText(Local3DDetailActivity.this, getString(R.string.anonymous_users_cannot_zan),
							Toast.LENGTH_SHORT).show();
				} else {
					String commentId = commentLists.get(position).getComment_id();
					AsyncLocalCommentZan(commentId);
				}
			} else {
				Toast.makeText(Local3DDetailActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Same code mapping as the played-time task; on success the selected comment's like count goes
	 * up by one and the adapter is given its position.
	 */
	private class AsyncTaskLocalCommentZan extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalCommentZan(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer iResult = 0;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null) {
				iResult = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				if ("0".equals(result)) {
					iResult = 0;
				} else if ("1".equals(result)) {
					iResult = 1;
				} else {
					iResult = 0;
				}
			}

			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片(本地)评论->点赞完成");

				Toast.makeText(Local3DDetailActivity.this, getString(R.string.comment_zan_complete), Toast.LENGTH_SHORT)
						.show();
				// The adapter's selected item is the comment the menu was opened for.
				int position = commentAdapter.getItemSelected();
				UpdateCommentList(1000, position);
				commentAdapter.notifyDataSetChanged(position);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Same checks as liking; passing them opens the reply window at the bottom of the scroll view.
	 */
	private class ReplyOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			tucaoPopupWindowReplyIcon.setPressed(true);
			int position = commentAdapter.getItemSelected();
			String loginstatus = appApplication.GetLoginStatus();
			if ("0".equals(loginstatus)) {
				String userId = commentLists.get(position).getUser_id();
				if ("0".equals(userId)) {
					Toast.makeText(Local3DDetailActivity.this, getString(R.string.anonymous_users_cannot_reply),
							Toast.LENGTH_SHORT).show();
				} else {
					CommentReplyPopupWindowGetInstance();
					commentReplyPopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
				}
			} else {
				Toast.makeText(Local3DDetailActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Success closes the reply window and adds one to the selected comment's reply count; "1" only
	 * closes the window.
	 */
	private class AsyncTaskLocalCommentReply extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalCommentReply(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer iResult = 0;

			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {
				iResult = -1;
			} else {
				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();
				if ("0".equals(result)) {
					iResult = 0;
				} else if ("1".equals(result)) {
					iResult = 1;
				} else {
					iResult = 0;
				}
			}

			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片评论->回复完成");

				Toast.makeText(Local3DDetailActivity.this, getString(R.string.comment_reply_complete),
						Toast.LENGTH_SHORT).show();
				if (null != commentReplyPopupWindow) {
					commentReplyPopupWindow.dismiss();
				}
				int position = commentAdapter.getItemSelected();
				UpdateCommentList(1001, position);
				commentAdapter.notifyDataSetChanged(position);
				break;

			case 1:
				if (null != commentReplyPopupWindow) {
					commentReplyPopupWindow.dismiss();
				}
				break;

			default:
				break;
			}
		}
	}

    
}
