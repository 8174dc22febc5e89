package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import android.widget.Toast;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.widget.UsetMediaContoller;
import cn.sharesdk.framework.Platform;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.play.VodPlay;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.victor.loading.rotate.RotateLoading;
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
import com.obrevio.tv.bean.MyCollectionData;
import com.obrevio.tv.bean.RecommendInfoA;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.bean.SearchResultBeanC;
import com.obrevio.tv.bean.SearchResultBeanL;
import com.obrevio.tv.bean.SendMessageEntity;
import com.obrevio.tv.bean.VodRealUrlEntity;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.manager.ShareManager;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.DataCleanManager;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地节目详情页
 */
public class LocalProgramDetailActivity extends BaseActivity {

    private static final String TAG = "LocalProgramDetailActivity";

    private AppApplication appApplication;

    private String dataType;

    private int mScreenWidth;
    private int mScreenHeight;

    private ImageButton share;
    private ImageButton weixinShare;
    private ImageButton weixinFriendsShare;
    private ImageButton qqFriendsShare;
    private ImageButton qqZoneShare;
    private ImageButton sinaShare;
    private ImageButton back;
    private Button download;
    private UsetMediaContoller usetMediaContoller;
    private EditText commentEditText;
    private RecommendAdapterA recommendAdapterA;
    private RecommendAdapterB recommendAdapterB;
    private LinearLayout localRecommendLayout;
    private TextView localRecommendTitle;
    private HorizontalListView dramaSeriesListView;
    private PullToRefreshScrollView pullRefreshScrollView;
    private ListView_xjnt recommendListview;

    private CommentAdapter commentAdapter;
    private LocalDramaSeriesAdapter dramaSeriesAdapter;

    private ImageView bfSeeMoreIcon;
    private TextView bfSeeMoreText;
    private LinearLayout tucaoPopupWindowZan;
    private ImageButton tucaoPopupWindowZanIcon;
    private TextView tucaoPopupWindowZanText;
    private LinearLayout tucaoPopupWindowReply;
    private ImageButton tucaoPopupWindowReplyIcon;
    private TextView tucaoPopupWindowReplyText;
    private ListView_xjnt tuCaoListView;
    private TextView tucaoTitleNums;
    private RotateLoading rotateloading;

    private ImageView localPost;
    private TextView localName;
    private TextView localType;
    private TextView localArea;
    private TextView localActor;
    private TextView localShow;
    private TextView localBriefIntroduction;
    private ImageView localCollectIcon;
    private TextView locaCcollectContent;
    private ImageView localDownloadIcon;
    private TextView localDownloadContent;

    private ImageButton dramaSeriesPopupWindowClose;
    private TextView dramaSeriesUpdateInfo;

    private EditText commentPopupWindowEditText;
    private ImageButton commentPopupWindowSend;

    private EditText tvCinemaPayQuanInput;

    private RelativeLayout mLayout;
    private JjVideoView jjVideoView;

    private String programType = "";
    private String sourcetypes = "";
    private String contentid = "";

    private boolean bfSeeMoreStatus = false;
    private boolean collectStatus = false;
    private boolean downloadStatus = false;

    private List<RecommendInfoA> recommendListsA = new ArrayList<RecommendInfoA>();
    private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();
    private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();

    /**
     * Comment paging starts at page 1, with COMMENT_LIMIT items per page.
     */
    private int commentCurPage = 1;
    private int commentTotalPage = 0;
    private int commentCurCount = 0;
    private int commentTotalCount = 0;
    private int commentTitleNums = 0;
    private int COMMENT_LIMIT = 20;

    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;
    private LocalProgramEntity localProgramEntity = null;
    private LocalProgramDetail localProgramDetail = null;
    private LocalDramaEntity localDramaEntity = null;
    private LocalDramaDetail localDramaDetail = null;
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;

    private CrumbsEntity crumbsEntity;

    private long duration = 0;
    private long curPosition = 0;
    private final int UI_EVENT_UPDATE_CURRPOSITION = 110;
    private final int UI_PREVIEW_COMPLETE = 111;
    // 限制播放时间300s
    private final long PREVIEW_MILLIS_LIMIT = 5 * 60 * 1000;
    // 下载电视剧
    private final int DOWNLOAD_DRAMA_SERIES = 112;

    private RelativeLayout tvCinemaPayTimeoutLayout;
    private RelativeLayout tvCinemaPayQuanLayout;

    /**
     * -1 means no position has been recorded yet; every poll tick overwrites it with the current
     * position.
     */
    private long seekPosition = -1;
    private boolean pressSystemHome = false;

    private View mLoadView;
    private TextView mLoadText;
    private View mLoadBufferView;
    private TextView mLoadBufferTextView;
    private RelativeLayout tvCinemaRootLayout;
    /**
     * While false, the preview limit stops playback at 300000 ms.
     */
    private boolean isBuy = false;

    private VodRealUrlEntity vodRealUrlEntity;

    private CommentEntity commentEntity;
    private CommentData commentData;
    private CommentDetail commentDetail;

    /**
     * Suffix text held by this page; it is not used in the code here.
     */
    private String mStrNull = "-null";

    private int tuCaoPopupWindowHeight;
    private int tuCaoPopupWindowWidth;

    private ShareManager shareManager; // 分享管理类
    private WeixinShareManager weixinShareManager;
    private WeixinShareManager.ShareContentPic shareContentPic;
    private WeixinShareManager.ShareContentText shareContentText;
    private WeixinShareManager.ShareContentWebpage shareContentWebpage;
    private Platform platform; // 第三方平台
    private SendMessageEntity sendMessageEntity; // 发送消息实体

    private ReqMsg reqMsg = null;
    private ListBeanL listBeanL = null;
    private ListBeanM listBeanM = null;
    private ListBeanPR listBeanPR = null;
    private SearchResultBeanL searchResultBeanL = null;
    private SearchResultBeanC searchResultBeanC = null;
    private MyCollectionData myCollectionData = null;

    // Gridsum点播统计
    private VodPlay gsVodPlay;
    private VideoTracker gsVideoTracker;
    private VodMetaInfo gsVodMetaInfo;
    private VideoInfo gsVideoInfo;

    // 下载弹窗
    private PopupWindow downloadInfoPopupWindow;
    private GridView downloadInfoPopupWindowGridView;
    private ImageButton downloadInfoPopupWindowClose;
    private DownloadManager downloadManager;

    private PopupWindow commentPopupWindow;

    private static final String DOWN_LOAD_SAVE_PATH = "xjnt_tv";

    private static final String RECOMMEND_TYPE_NORMAL = "normal";
    private static final String RECOMMEND_TYPE_SEEMORE = "seemore";

    private DataCleanManager mDataManager;
    private PopupWindow commentReplyPopupWindow;
    private Button commentReplySend;
    private EditText commentReplyEditText;
    private Button commentReplyCancel;
    private PopupWindow recommendSeeMore;
    private ImageButton recommendSeeMoreClose;
    private ListView recommendSeeMoreListView;
    private RecommendAdapterA recommendSeeMoreAdapterA;
    private RecommendAdapterB recommendSeeMoreAdapterB;
    private LocalDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter;
    private GridView dramaSeriesSeeMorePopupWindowGridView;
    private PopupWindow dramaSeriesSeeMorePopupWindow;
    private PopupWindow tuCaoPopupWindow;
    private PopupWindow sharePopupWindow;

    private DownloadGridViewAdapter downloadGridViewAdapter;
    /**
     * Runs on the main thread; UI_EVENT_UPDATE_CURRPOSITION, UI_PREVIEW_COMPLETE and
     * DOWNLOAD_DRAMA_SERIES (110, 111 and 112) must stay distinct from each other and from any
     * other codes posted to this handler.
     */
    @SuppressLint("HandlerLeak")
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UI_EVENT_UPDATE_CURRPOSITION:
                curPosition = jjVideoView.getCurrentPosition();
                duration = jjVideoView.getDuration();
                // Keeps the last polled position in seekPosition, so it is at most about one
                // second behind the real playback point.
                seekPosition = curPosition;
                // Preview cap applies only while isBuy is false; PREVIEW_MILLIS_LIMIT is 5 * 60 *
                // 1000 = 300000 ms, compared against the player position in milliseconds, so
                // playback at 300000 ms or beyond ends the free preview.
                if(!isBuy && curPosition >= PREVIEW_MILLIS_LIMIT){
                    Logger.d(TAG,"curPosition = " + curPosition);
                    mUIHandler.sendEmptyMessage(UI_PREVIEW_COMPLETE);
                }
                // Reschedules itself every 1000 ms, so the position poll keeps running until
                // something removes UI_EVENT_UPDATE_CURRPOSITION from the queue.
                mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 1000);
                break;
            case UI_PREVIEW_COMPLETE:
                // Stops the once-per-second poll first; otherwise the next tick would see the
                // position still past the limit and post UI_PREVIEW_COMPLETE again every second.
                mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                // Pauses and hides the controller only while playing, so a player that is already
                // paused just gets the pay overlay.
                if (jjVideoView.isPlaying()) {
                    jjVideoView.pause();
                    if (usetMediaContoller != null) {
                        usetMediaContoller.setVisibility(View.GONE);
                    }
                }
                // Shows the timeout layout and hides the coupon layout, so only one of the two pay
                // overlays is visible at a time.
                tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
                tvCinemaPayTimeoutLayout.setFocusable(true);
                tvCinemaPayQuanLayout.setVisibility(View.GONE);
                break;
            case DOWNLOAD_DRAMA_SERIES:
                // A null or empty downloadInfoLists makes this message do nothing.
                if (downloadInfoLists != null && !downloadInfoLists.isEmpty()) {
                    for (int i = 0; i < downloadInfoLists.size(); i++) {
                        try {
                            String status = downloadInfoLists.get(i).getStatus();
                            // Status "1" or "3" starts a download and status "2" only reports
                            // completion; any other status is passed over without a message.
                            if ("1".equals(status) || "3".equals(status)) {
                                // A negative return from CreateDownload counts as failure and
                                // shows one error toast per failed item; the loop keeps going with
                                // the rest of the list.
                                if (CreateDownload(downloadInfoLists.get(i).getDownloadUrl(),
                                        downloadInfoLists.get(i).getFileName(),
                                        downloadInfoLists.get(i).getFileSavePath(),
                                        downloadInfoLists.get(i).getPostPath(), true, false, null) < 0) {
                                    Toast.makeText(LocalProgramDetailActivity.this,
                                            getString(R.string.down_load_error), Toast.LENGTH_SHORT).show();
                                }
                            } else if ("2".equals(status)) {
                                Toast.makeText(LocalProgramDetailActivity.this,
                                        downloadInfoLists.get(i).getFileName() + getString(R.string.down_load_complete),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    };

    private CommentEntity commentMoreEntity = null;
    private CommentData commentMoreData = null;

    private CommentDetail commentMoreDetail = null;
    /**
     * Ordinary-video type code, stored as a string.
     */
    private final String VIDEO_TYPE_ORDINARY = "1";

    private static final int VIDEO_TYPE_NORMAL_MOVIE = 11;
    private static final int VIDEO_TYPE_NORMAL_SERIES = 12;
    private static final int VIDEO_TYPE_NORMAL_VARIETY = 13;

    /**
     * Message codes for comment like and reply updates, separate from the handler codes 110 to
     * 112.
     */
    private static final int UPDATE_COMMENT_ZAN = 1000;
    private static final int UPDATE_COMMENT_REPLAY = 1001;

    private List<DownloadPopupWindowInfo> downloadInfoLists = new ArrayList<DownloadPopupWindowInfo>();
    private List<RecommendInfoA> recommendSeeMorelistsA = new ArrayList<RecommendInfoA>();
    private List<RecommendInfoB> recommendSeeMorelistsB = new ArrayList<RecommendInfoB>();
    private List<CollectDramaSeriesSourceDetail> dramaSeriesSeeMoreLists = new ArrayList<CollectDramaSeriesSourceDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e(TAG, "onCreate::");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_local_normal_movie_detail);

        appApplication = AppApplication.getApp();

        // "datatype" selects which Parcelable class the "data" extra is read as; values 1 to 5 are
        // accepted and anything else finishes the page.
        dataType = getIntent().getStringExtra("datatype");
        if (dataType == null || "".equals(dataType)) {
            finish();
        } else {
            // The string is parsed as an int, so the extra must hold a decimal number.
            switch (Integer.parseInt(dataType)) {
            case 1:
                listBeanL = (ListBeanL) getIntent().getParcelableExtra("data");
                if (listBeanL == null) {
                    finish();
                } else {
                    // programType is built by joining two strings, for example videotype "1" and
                    // types "2" give "12", which the second switch reads as a TV series.
                    programType = listBeanL.getVideotype() + listBeanL.getTypes();
                    sourcetypes = "1"; // 本地视频
                    contentid = listBeanL.getContentid();
                }
                break;
            case 2:
                listBeanM = (ListBeanM) getIntent().getParcelableExtra("data");
                if (listBeanM == null) {
                    finish();
                } else {
                    programType = listBeanM.getVideotype() + listBeanM.getTypes();
                    sourcetypes = "1"; // 本地视频
                    contentid = listBeanM.getContentid();
                }
                break;
            case 3:
                myCollectionData = (MyCollectionData) getIntent().getParcelableExtra("data");
                if (myCollectionData == null) {
                    finish();
                } else {
                    // In cases 3 to 5, any exception while reading the bean finishes the page
                    // instead of crashing onCreate.
                    try {
                        programType = myCollectionData.getVideotype() + myCollectionData.getTypes();
                        sourcetypes = "1"; // 本地视频
                        // Collection entries take the content id from getSource_id instead of
                        // getContentid.
                        contentid = myCollectionData.getSource_id();
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
                break;
            case 4:
                listBeanPR = (ListBeanPR) getIntent().getParcelableExtra("data");
                if (listBeanPR == null) {
                    finish();
                } else {
                    try {
                        programType = listBeanPR.getVideotype() + listBeanPR.getTypes();
                        sourcetypes = "1"; // 本地视频
                        contentid = listBeanPR.getContentid();
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
                break;
            case 5:
                searchResultBeanL = (SearchResultBeanL) getIntent().getParcelableExtra("data");
                if (searchResultBeanL == null) {
                    finish();
                } else {
                    try {
                        // Search results read their type from getType, not getTypes.
                        programType = searchResultBeanL.getVideotype() + searchResultBeanL.getType();
                        sourcetypes = "1"; // 本地视频
                        contentid = searchResultBeanL.getContentid();
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
                break;
            default:
                finish();
                break;
            }

            Logger.d(TAG, "programType = " + programType);
            Logger.d(TAG, "sourcetypes = " + sourcetypes);
            Logger.d(TAG, "contentid = " + contentid);

            // 数据无效时已结束页面, programType 仍为空
            if (isFinishing()) {
                return;
            }

            // 11, 12 and 13 pick the movie, series and variety layouts; each one is set before
            // InitActivity() so the views it binds come from the chosen layout.
            switch (Integer.parseInt(programType)) {
            case VIDEO_TYPE_NORMAL_MOVIE: // 电影
                // setContentView runs a second time here; the first call in onCreate only covers
                // the pages that finish early.
                setContentView(R.layout.activity_local_normal_movie_detail);
                InitActivity();
                break;
            case VIDEO_TYPE_NORMAL_SERIES: // 电视剧
                setContentView(R.layout.activity_local_normal_series_detail);
                InitActivity();
                break;
            case VIDEO_TYPE_NORMAL_VARIETY: // 综艺
                setContentView(R.layout.activity_local_normal_variety_detail);
                InitActivity();
                break;
            // Any other combined type is logged and the page is closed.
            default:
                Logger.e(TAG, "本地视频类型出错 (" + programType + ")");
                finish();
                break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.e(TAG, "onRestart::");
    }
    @Override
    protected void onStart() {
        super.onStart();
        Logger.e(TAG, "onStart::");
    }


    @Override
    protected void onResume() {
        Logger.e(TAG, "onResume::");
        super.onResume();

        MobileAppTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        Logger.e(TAG, "onPause::");
        super.onPause();

        //Gridsum停止播放统计
        MobileAppTracker.onPause(this);
        // Records that the page left the foreground; this flag is only set here and is never
        // cleared in this class.
        pressSystemHome = true;
        // Alnonia playback tracking is hidden only when a VodPlay session has been created.
        if (gsVodPlay != null){
            gsVodPlay.setVisibility(false);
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
        // Stops playback and makes the loading view visible as the page is torn down.
        jjVideoView.stopPlayback();
        mLoadView.setVisibility(View.VISIBLE);
        jjVideoView.destroyDrawingCache();
    }

    // 播放器: 观影券
    public void PlayerTvCinemaPayQuan(View view) {
        Logger.d(TAG, "播放器=>观影券");
        tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
        tvCinemaPayQuanLayout.setVisibility(View.VISIBLE);
        tvCinemaPayQuanInput.setText("");
    }


    // 播放器: 购买
    public void PlayerTvCinemaPayBuy(View view) {
        Logger.d(TAG, "播放器=>购买");
        Intent intent = new Intent(LocalProgramDetailActivity.this, BuyMovieActivity.class);
        startActivity(intent);
    }
}
