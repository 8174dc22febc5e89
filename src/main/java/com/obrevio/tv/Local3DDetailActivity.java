package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.widget.UsetMediaContoller;
import cn.sharesdk.framework.Platform;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.play.VodPlay;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.manager.ShareManager;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.List;

public class Local3DDetailActivity extends BaseActivity {
	private static final String TAG = "Local3DDetailActivity";

	/**
	 * These are message codes for comment reply and like updates. They differ from the player
	 * message codes 0x6e and 0x6f, so all of them can share one handler without clashing.
	 */
	private static final int UPDATE_COMMENT_REPLAY = 1001;
	private static final int UPDATE_COMMENT_ZAN = 1000;

	private String programType = null;
	private String sourcetypes = null;
	private String contentid = null;

	private ImageButton back;
	private ImageView bfSeeMoreIcon;
	private TextView bfSeeMoreText;
	private boolean bfSeeMoreStatus = false;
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

	private static final int VIDEO_TYPE_3D_MOVIE = 31;
	private static final int VIDEO_TYPE_3D_SERIES = 32;
	private static final int VIDEO_TYPE_3D_VARIETY = 33;
	private final String VIDEO_TYPE_3D = "3";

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

	private long duration = 0;
	private long curPosition = 0;
	private final int UI_EVENT_UPDATE_CURRPOSITION = 0x6e;
	private final int UI_PREVIEW_COMPLETE = 0x6f;
	private final long PREVIEW_MILLIS_LIMIT = 5 * 60 * 1000L;
	private long seekPosition = -1L;
	private boolean pressSystemHome = false;
	private boolean isBuy = false;

	private CrumbsEntity crumbsEntity;
	private LocalProgramEntity localProgramEntity = null;
	private LocalProgramDetail localProgramDetail = null;
	private LocalDramaEntity localDramaEntity = null;
	private LocalDramaDetail localDramaDetail = null;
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
	private int commentCurPage = 1;
	private int commentTotalPage = 0;
	private int commentCurCount = 0;
	private int commentTotalCount = 0;
	private int commentTitleNums = 0;
	private int COMMENT_LIMIT = 20;
	private CommentEntity commentMoreEntity = null;
	private CommentData commentMoreData = null;
	private CommentDetail commentMoreDetail = null;
	private CommentEntity commentEntity = null;
	private CommentData commentData = null;
	private CommentDetail commentDetail = null;

	private ListView_xjnt tuCaoListView;
	private PopupWindow tuCaoPopupWindow;
	private int tuCaoPopupWindowWidth;
	private int tuCaoPopupWindowHeight;
	private LinearLayout tucaoPopupWindowReply;
	private ImageButton tucaoPopupWindowReplyIcon;
	private TextView tucaoPopupWindowReplyText;
	private LinearLayout tucaoPopupWindowZan;
	private ImageButton tucaoPopupWindowZanIcon;
	private TextView tucaoPopupWindowZanText;
	private TextView tucaoTitleNums;

	private ImageButton share;

	private PopupWindow sharePopupWindow;

	private ImageButton weixinFriendsShare;

	private ImageButton weixinShare;

	private ImageButton qqFriendsShare;

	private ImageButton qqZoneShare;

	private ImageButton sinaShare;

	private ShareManager shareManager;

	private WeixinShareManager weixinShareManager;

	private Platform platform;

	private WeixinShareManager.ShareContentText shareContentText;

	private WeixinShareManager.ShareContentPic shareContentPic;

	private WeixinShareManager.ShareContentWebpage shareContentWebpage;
	
	private ReqMsg reqMsg = null;
	
	private ListBeanL listBeanL = null;
	private ListBeanM listBeanM = null;
	private ListBeanPR listBeanPR = null;
	private SearchResultBeanL searchResultBeanL = null;
	
	private String dataType = null;

	private String mStrNull = "-null";

	// 未购买时试看超过时限则暂停播放并显示付费提示层
	@SuppressLint("HandlerLeak")
	Handler mUIHandler = new Handler() {
		int ret = -1;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_EVENT_UPDATE_CURRPOSITION:
				curPosition = jjVideoView.getCurrentPosition();
				duration = jjVideoView.getDuration();
				// seekPosition starts at -1. From the first tick onward it tracks the last polled
				// position.
				seekPosition = curPosition;

				// Only unpurchased playback is limited. PREVIEW_MILLIS_LIMIT is 5 * 60 * 1000 =
				// 300000 ms, so the preview stops once the reported position reaches 300000 or
				// more.
				if (!isBuy && curPosition >= PREVIEW_MILLIS_LIMIT) {
					Logger.d(TAG, "curPosition = " + curPosition);
					// UI_PREVIEW_COMPLETE is queued with no delay, so it runs before the delayed
					// update posted below it. Its removeMessages call then clears that pending
					// update, and the one-second polling loop ends.
					mUIHandler.sendEmptyMessage(UI_PREVIEW_COMPLETE);
				}
				// This message re-posts itself every 1000 ms. The loop keeps going until
				// UI_PREVIEW_COMPLETE removes it. Any other code that posts this message also
				// restarts the loop.
				mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 1000);
				break;
			case UI_PREVIEW_COMPLETE:
				// Polling is stopped before the pause. Otherwise the next tick would see the same
				// position over the limit and post UI_PREVIEW_COMPLETE again.
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
				if (jjVideoView.isPlaying()) {
					jjVideoView.pause();
				}
				// The timeout layer is shown and the coupon layer is hidden, so only one pay
				// prompt is visible at a time.
				tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
				tvCinemaPayTimeoutLayout.setFocusable(true);
				tvCinemaPayQuanLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A back-key press on a dialog with this listener closes the whole activity, not only the
	 * dialog.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
			// Returning false means the back key is not consumed, so default dialog handling still
			// runs after finish().
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appApplication = AppApplication.getApp();

		dataType = getIntent().getStringExtra("datatype");
		if (dataType == null || "".equals(dataType)) {
			finish();
		} else {
			// 获取程序参数
			switch(Integer.parseInt(dataType)) {
			case 1:
				listBeanL = getIntent().getParcelableExtra("data");
				if (listBeanL != null) {
					// The program type is built by joining two strings. For example, videotype "3"
					// plus types "1" gives "31", which maps to VIDEO_TYPE_3D_MOVIE below.
					programType = listBeanL.getVideotype() + listBeanL.getTypes();
					// Every accepted entry point sets sourcetypes to "1".
					sourcetypes = "1";
					contentid = listBeanL.getContentid();
				} else {
					// finish() does not return from onCreate, so execution continues to the
					// logging and type switch below.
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

			default:
				finish();
				break;
			}

			Logger.d(TAG, "programType = " + programType);
			Logger.d(TAG, "sourcetypes = " + sourcetypes);
			Logger.d(TAG, "contentid = " + contentid);
			// Only 31, 32 and 33 select a layout. Any other type finishes the activity without
			// inflating a view.
			switch (Integer.parseInt(programType)) {
			case VIDEO_TYPE_3D_MOVIE:
				setContentView(R.layout.activity_local_3d_movie_detail);
				// InitActivity looks up views with findViewById, so it must run after
				// setContentView. That is why it is called separately inside each branch.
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

	private void InitActivity() {
		crumbsEntity = getIntent().getParcelableExtra("Crumbs");
		downloadManager = DownloadService.getDownloadManager(Local3DDetailActivity.this);
		// The player is set up before the pay layers are looked up.
		InitVideoJJ();


		// 视频未购买时，各个提示，错误层
		tvCinemaRootLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_root);
		tvCinemaPayTimeoutLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
		tvCinemaPayQuanLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_quan_layout);

		// All pay, timeout and coupon layers start hidden. They become visible only later, for
		// example when the preview limit fires in mUIHandler.
		tvCinemaRootLayout.setVisibility(View.GONE);
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);

		// The detail request is sent only when both ids are non-null and non-empty. Otherwise the
		// page stays unfilled and only an error is logged.
		if (sourcetypes == null || contentid == null || "".equals(sourcetypes) || "".equals(contentid)) {
			Logger.e(TAG, "sourcetypes or contentid is null !");
		} else {
			AsyncLocal3DDetailInfo();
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

	@Override
	protected void onPause() {
		super.onPause();

		MobileAppTracker.onPause(this);

		// Any pause sets this flag, not just the Home key. This includes another activity or a
		// dialog activity coming to the front.
		pressSystemHome = true;
		// gsVodPlay can still be null here if playback tracking was never started.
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
		super.onDestroy();

		// Playback is stopped and the load view is shown before the drawing cache is released.
		jjVideoView.stopPlayback();
		mLoadView.setVisibility(View.VISIBLE);
		jjVideoView.destroyDrawingCache();
	}

	/**
	 * Builds a play-history record and stores it. The record is always tagged with videotype "3"
	 * and belongsColumn 3, whatever the detail type is.
	 */
	private void playedTimeSaveToDB(String contentid, String type, String playtime) {
		ListBeanPR listBeanM = new ListBeanPR();
		listBeanM.setContentid(contentid);
		listBeanM.setTypes(type);
		listBeanM.setVideotype("3");
		listBeanM.setPlaytime(playtime);
		listBeanM.setBelongsColumn(3);
		// position stays 0 for movies. For series it comes from GetRecommendPosition, but the
		// title and thumbnail are still taken from the drama detail.
		int position = 0;
		// 根据节目类型填写播放记录的标题和封面
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_3D_MOVIE:
			listBeanM.setTitle(localProgramDetail.getTitle());
			listBeanM.setThumb_h(localProgramDetail.getThumb());
			break;
		case VIDEO_TYPE_3D_SERIES:
			position = GetRecommendPosition();
			listBeanM.setTitle(localDramaDetail.getTitle());
			listBeanM.setThumb_h(localDramaDetail.getThumb());
			break;
		case VIDEO_TYPE_3D_VARIETY:
			position = dramaSeriesAdapter.getSelectedPosition();
			// A negative selected position means no episode is selected, so the first episode's
			// title and cover are used. That requires dramaDetailSeries to hold at least one item.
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

    
}
