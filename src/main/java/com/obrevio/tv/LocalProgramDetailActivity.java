/*
 * Shows the detail page of one on-demand program (a movie, a series or a variety show) and plays
 * it in an embedded player. onCreate reads a bean from the intent to get contentid and a two-digit
 * programType, then picks the layout; InitActivity wires views, player and tracker before
 * requesting the details. AsyncTaskLocalProgramDetailInfo then fills the page, starts playback
 * through getRealPlayUrl and AsyncTaskGetRealUrl, and requests the first comment page. Most
 * handlers branch on Integer.parseInt(programType), and series and variety code share
 * localDramaDetail and its episode list dramaDetailSeries, whose indices also key the download and
 * recommendation lists. Popups are built on first use and kept, mUIHandler polls the play position
 * to end a preview, and each collect, download, share, comment, like or reply request has an
 * AsyncTask that turns the JSON reply back into UI state.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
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
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.AppUtils;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.tool.FileUtils;
import com.obrevio.tv.tool.NetUtils;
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
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 本地节目详情页
 */
public class LocalProgramDetailActivity extends BaseActivity {

    /**
     * Log tag for onCreate, the lifecycle callbacks and the preview handler; most other log calls
     * repeat the class name as a literal string.
     */
    private static final String TAG = "LocalProgramDetailActivity";

    /**
     * Application singleton, read mainly for GetLoginStatus. The value "0" marks a logged-in user,
     * since the like action refuses any other value with please_log_in_first.
     */
    private AppApplication appApplication;

    /**
     * Raw "datatype" extra. onCreate parses it as 1 to 5 to choose which parcelable bean class the
     * "data" extra is read as.
     */
    private String dataType;

    /**
     * Screen size, re-read each time a popup is built. The bottom popups use mScreenHeight minus
     * the bottom edge of the player area as their height.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Player-controller share button; the five platform buttons below belong to the share popup
     * and exist only after InitSharePopupWindow has run.
     */
    private ImageButton share;
    private ImageButton weixinShare;
    private ImageButton weixinFriendsShare;
    private ImageButton qqFriendsShare;
    private ImageButton qqZoneShare;
    private ImageButton sinaShare;
    private ImageButton back;
    /**
     * Bottom button of the episode download popup; its click posts DOWNLOAD_DRAMA_SERIES so the
     * handler queues every selected episode.
     */
    private Button download;
    /**
     * Player control overlay. It is hidden when the preview limit stops playback and shown again
     * after a viewing code is committed.
     */
    private UsetMediaContoller usetMediaContoller;
    /**
     * Comment field on the page; its click listener opens the comment popup, which holds the text
     * that is actually sent.
     */
    private EditText commentEditText;
    /**
     * Adapter A shows the fixed movie and series sample entries; adapter B shows variety episodes,
     * and its selected item feeds GetRecommendPosition.
     */
    private RecommendAdapterA recommendAdapterA;
    private RecommendAdapterB recommendAdapterB;
    private LinearLayout localRecommendLayout;
    private TextView localRecommendTitle;
    /**
     * Horizontal episode strip, found only in the series layout, so it stays null for movies and
     * variety shows.
     */
    private HorizontalListView dramaSeriesListView;
    /**
     * Scroll container for the whole page. It stays invisible until a detail or comment request
     * completes, a pull from its end loads more comments, and several popups anchor to it.
     */
    private PullToRefreshScrollView pullRefreshScrollView;
    /**
     * Shared list for recommendations; for variety shows it lists past episodes, whose positions
     * match indices in localDramaDetail.getList().
     */
    private ListView_xjnt recommendListview;

    /**
     * Comment list adapter. Its getItemSelected value names the comment that the like and reply
     * actions act on.
     */
    private CommentAdapter commentAdapter;
    /**
     * Episode strip adapter. Its getSelectedPosition is read by sharing, collecting and play-time
     * saving, with a negative value meaning the first episode.
     */
    private LocalDramaSeriesAdapter dramaSeriesAdapter;

    /**
     * Toggle controls that expand or collapse the brief introduction; bfSeeMoreStatus records
     * which state is shown.
     */
    private ImageView bfSeeMoreIcon;
    private TextView bfSeeMoreText;
    /**
     * Views of the small like/reply popup shown over a tapped comment; they exist only after
     * TuCaoInitPopupWindow.
     */
    private LinearLayout tucaoPopupWindowZan;
    private ImageButton tucaoPopupWindowZanIcon;
    private TextView tucaoPopupWindowZanText;
    private LinearLayout tucaoPopupWindowReply;
    private ImageButton tucaoPopupWindowReplyIcon;
    private TextView tucaoPopupWindowReplyText;
    /**
     * Comment list; tapping a row selects it and opens the like/reply popup just above that row.
     */
    private ListView_xjnt tuCaoListView;
    /**
     * Comment count title, formatted from commentTitleNums, or from 0 when the comment reply has
     * no data.
     */
    private TextView tucaoTitleNums;
    /**
     * Loading spinner taken from the type-specific layout; it is hidden once the detail request
     * fails or the first comment result arrives.
     */
    private RotateLoading rotateloading;

    /**
     * Header views bound per layout in InitUI. localShow exists only for movies, localActor only
     * for series and localArea only for variety shows, so each of these stays null under the other
     * types.
     */
    private ImageView localPost;
    private TextView localName;
    private TextView localType;
    private TextView localArea;
    private TextView localActor;
    private TextView localShow;
    private TextView localBriefIntroduction;
    /**
     * Collect icon and label, selected and styled "on" whenever collectStatus becomes true.
     */
    private ImageView localCollectIcon;
    private TextView locaCcollectContent;
    private ImageView localDownloadIcon;
    private TextView localDownloadContent;

    /**
     * Close button and update text of the series layout. The update text shows either the full
     * episode count or the updated/total counts.
     */
    private ImageButton dramaSeriesPopupWindowClose;
    private TextView dramaSeriesUpdateInfo;

    /**
     * Edit text and send button of the comment popup; sending empty text only shows a toast.
     */
    private EditText commentPopupWindowEditText;
    private ImageButton commentPopupWindowSend;

    /**
     * Viewing-code input in the player's pay overlay, cleared each time that overlay opens.
     */
    private EditText tvCinemaPayQuanInput;

    /**
     * Player root layout. Its global visible rect gives the bottom edge used for popup heights,
     * and the share popup is shown at its top.
     */
    private RelativeLayout mLayout;
    /**
     * Embedded player view; it stays null when onCreate finishes before InitActivity, which
     * onDestroy checks.
     */
    private JjVideoView jjVideoView;

    /**
     * Videotype and types strings joined, then parsed as an int across the class; for example "1"
     * + "2" gives "12", the series type. A value that is not numeric makes Integer.parseInt throw.
     */
    private String programType = "";
    /**
     * Set to "1" for every accepted bean and sent as Sourcetypes with the detail request.
     */
    private String sourcetypes = "";
    /**
     * Program id. It keys the detail, comment, collect and played-time requests; InitActivity
     * requests nothing while it is empty.
     */
    private String contentid = "";

    /**
     * True while the brief introduction is expanded to its full line count, false while it is cut
     * to two lines.
     */
    private boolean bfSeeMoreStatus = false;
    /**
     * Decides in LocalCollectOnClick whether a tap adds or removes the collection; set from the
     * detail's collect flag and from each collect result.
     */
    private boolean collectStatus = false;
    private boolean downloadStatus = false;

    /**
     * Recommendation rows. The A lists hold the fixed sample entries and the B lists hold variety
     * episodes; the "seemore" lists feed the popup.
     */
    private List<RecommendInfoA> recommendListsA = new ArrayList<RecommendInfoA>();
    private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();
    private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();

    /**
     * Comment paging state. commentCurPage is the last page loaded and commentTotalPage the
     * server's page count, both parsed from the reply.
     */
    private int commentCurPage = 1;
    private int commentTotalPage = 0;
    /**
     * Count of items in the last reply, and the server's overall count.
     */
    private int commentCurCount = 0;
    private int commentTotalCount = 0;
    /**
     * Running total of loaded comments shown in the title; each page's count is added, so two full
     * pages of 20 give 40.
     */
    private int commentTitleNums = 0;
    /**
     * Page size sent as Limit with every comment request.
     */
    private int COMMENT_LIMIT = 20;

    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;
    /**
     * Parsed detail replies: the movie entity, or the drama entity shared by series and variety,
     * plus the data object taken from each.
     */
    private LocalProgramEntity localProgramEntity = null;
    private LocalProgramDetail localProgramDetail = null;
    private LocalDramaEntity localDramaEntity = null;
    private LocalDramaDetail localDramaDetail = null;
    /**
     * Episode list of localDramaDetail. Adapter positions, download entries and variety
     * recommendation ids all use its indices.
     */
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;

	/**
	 * Optional "Crumbs" extra; its four columns form the web channel path in tracker info.
	 */
	private CrumbsEntity crumbsEntity = null;

    /**
     * Player duration and position in milliseconds, refreshed on each handler poll.
     */
    private long duration = 0;
    private long curPosition = 0;
    /**
     * Message codes of mUIHandler; PlayFilm posts the literal 110 and DownloadOnClickListener the
     * literal 112, which must match these values.
     */
    private final int UI_EVENT_UPDATE_CURRPOSITION = 110;
    private final int UI_PREVIEW_COMPLETE = 111;
    // 限制播放时间300s
    private final long PREVIEW_MILLIS_LIMIT = 5 * 60 * 1000;
    // 下载电视剧
    private final int DOWNLOAD_DRAMA_SERIES = 112;

    /**
     * Pay overlays over the player: the timeout layout appears when the preview ends, and the code
     * layout is shown in its place when a code is to be entered.
     */
    private RelativeLayout tvCinemaPayTimeoutLayout;
    private RelativeLayout tvCinemaPayQuanLayout;

    /**
     * Latest polled position, copied from curPosition on each tick; -1 until the first poll.
     */
    private long seekPosition = -1;
    /**
     * Set to true on every pause.
     */
    private boolean pressSystemHome = false;

    /**
     * Connect overlay and its text. It is shown while a stream is opened and hidden in the
     * open-success callback.
     */
    private View mLoadView;
    private TextView mLoadText;
    /**
     * Buffering overlay, shown by the buffer-start callback and hidden by buffer-complete.
     */
    private View mLoadBufferView;
    private TextView mLoadBufferTextView;
    private RelativeLayout tvCinemaRootLayout;
    /**
     * False keeps the preview limit active in the poll; PlayerTvCinemaQuanCommit sets it true and
     * nothing shown resets it.
     */
    private boolean isBuy = false;

    /**
     * Latest play-URL reply, written by AsyncTaskGetRealUrl on its background thread.
     */
    private VodRealUrlEntity vodRealUrlEntity;

    /**
     * Latest first-page comment reply; AsyncTaskLocalProgramTuCaoInfo writes it and reads back its
     * data.
     */
    private CommentEntity commentEntity;
    private CommentData commentData;
    private CommentDetail commentDetail;

    /**
     * Value passed for every share field that this screen does not fill.
     */
    private String mStrNull = "-null";

    /**
     * Measured size of the like/reply popup content, used to centre it over the tapped comment.
     */
    private int tuCaoPopupWindowHeight;
    private int tuCaoPopupWindowWidth;

    /**
     * Created together with the share popup; it formats the share URL and sends Sina and QQ
     * shares.
     */
    private ShareManager shareManager; // 分享管理类
    /**
     * WeChat share helper taken in InitUI; it sends the webpage content for friend and moments
     * shares.
     */
    private WeixinShareManager weixinShareManager;
    private WeixinShareManager.ShareContentPic shareContentPic;
    private WeixinShareManager.ShareContentText shareContentText;
    private WeixinShareManager.ShareContentWebpage shareContentWebpage;
    /**
     * Platform picked by the first switch of LayoutOnClickListener; the description and URL
     * builders read its name, so it must be set before they run.
     */
    private Platform platform; // 第三方平台
    /**
     * Latest send or reply result, written by the comment tasks in the background.
     */
    private SendMessageEntity sendMessageEntity; // 发送消息实体

    /**
     * Result object shared by the collect, like and played-time tasks; each task overwrites it in
     * doInBackground.
     */
    private ReqMsg reqMsg = null;
    /**
     * Beans for datatype values 1 to 5; only the one matching dataType is set.
     */
    private ListBeanL listBeanL = null;
    private ListBeanM listBeanM = null;
    private ListBeanPR listBeanPR = null;
    private SearchResultBeanL searchResultBeanL = null;
    private SearchResultBeanC searchResultBeanC = null;
    private MyCollectionData myCollectionData = null;

    // Gridsum点播统计
    private VodPlay gsVodPlay;
    /**
     * Video tracker, null when either profile id passed to GS_getInstance is empty; every later
     * tracking call checks for null first. gsVodPlay above is the current tracked play, ended
     * before a new one begins.
     */
    private VideoTracker gsVideoTracker;
    /**
     * Meta info created empty and passed to every newVodPlay call.
     */
    private VodMetaInfo gsVodMetaInfo;
    /**
     * Video info for the tracker. It is built only while still null, so the first GS_InitVideoInfo
     * call with a non-empty id fixes it.
     */
    private VideoInfo gsVideoInfo;

    // 下载弹窗
    private PopupWindow downloadInfoPopupWindow;
    /**
     * Grid and close button of the episode download popup.
     */
    private GridView downloadInfoPopupWindowGridView;
    private ImageButton downloadInfoPopupWindowClose;
    /**
     * Download manager from DownloadService. It is asked for each file's record by file name and
     * queues new downloads.
     */
    private DownloadManager downloadManager;

    /**
     * Comment input popup, built on first use and kept.
     */
    private PopupWindow commentPopupWindow;

    /**
     * Folder name for downloads; DownLoadProgram and InitDownloadInfo pass the same literal to
     * FileUtils.CreateFolder.
     */
    private static final String DOWN_LOAD_SAVE_PATH = "xjnt_tv";

    /**
     * Mode names of the main recommendation list and the popup list; the methods compare against
     * the same literals.
     */
    private static final String RECOMMEND_TYPE_NORMAL = "normal";
    private static final String RECOMMEND_TYPE_SEEMORE = "seemore";

    /**
     * Created on each DownLoadProgram call.
     */
    private DataCleanManager mDataManager;
    /**
     * Reply popup views; the send button replies to the comment selected in commentAdapter.
     */
    private PopupWindow commentReplyPopupWindow;
    private Button commentReplySend;
    private EditText commentReplyEditText;
    private Button commentReplyCancel;
    /**
     * Recommendation "see more" popup. It stays null until first opened, which
     * GetRecommendPosition checks before reading its adapter.
     */
    private PopupWindow recommendSeeMore;
    private ImageButton recommendSeeMoreClose;
    /**
     * Popup list and its adapters. For variety shows it lists every episode, so a position is an
     * index in the episode list.
     */
    private ListView recommendSeeMoreListView;
    private RecommendAdapterA recommendSeeMoreAdapterA;
    private RecommendAdapterB recommendSeeMoreAdapterB;
    /**
     * All-episodes grid popup for series; its adapter exists only when dramaDetailSeries was
     * non-empty when the popup was built.
     */
    private LocalDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter;
    private GridView dramaSeriesSeeMorePopupWindowGridView;
    private PopupWindow dramaSeriesSeeMorePopupWindow;
    /**
     * Like/reply popup over a comment, built and measured on first use.
     */
    private PopupWindow tuCaoPopupWindow;
    /**
     * Full-screen share popup.
     */
    private PopupWindow sharePopupWindow;

    /**
     * Adapter over downloadInfoLists, built with the download popup; it is refreshed after each
     * status toggle.
     */
    private DownloadGridViewAdapter downloadGridViewAdapter;
    @SuppressLint("HandlerLeak")
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Preview poll: it reads the position every second and ends the preview once a viewer
            // who has not bought reaches the limit.
            case UI_EVENT_UPDATE_CURRPOSITION:
                curPosition = jjVideoView.getCurrentPosition();
                duration = jjVideoView.getDuration();
                seekPosition = curPosition;
                // With the limit of 5 * 60 * 1000 = 300000 ms and one poll per second, this fires
                // on the first tick at or after 300000 ms of play position.
                if(!isBuy && curPosition >= PREVIEW_MILLIS_LIMIT){
                    Logger.d(TAG,"curPosition = " + curPosition);
                    // The preview-end message goes out at once while the next poll is still queued
                    // below; handling it first removes that pending poll.
                    mUIHandler.sendEmptyMessage(UI_PREVIEW_COMPLETE);
                }
                mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 1000);
                break;
            case UI_PREVIEW_COMPLETE:
                // Removing the pending poll stops the overlay from being re-shown every second.
                mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                if (jjVideoView.isPlaying()) {
                    jjVideoView.pause();
                    if (usetMediaContoller != null) {
                        usetMediaContoller.setVisibility(View.GONE);
                    }
                }
                // Shows the timeout overlay and hides the code overlay, whatever the player's
                // state was.
                tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
                tvCinemaPayTimeoutLayout.setFocusable(true);
                tvCinemaPayQuanLayout.setVisibility(View.GONE);
                break;
            // Queues each selected episode from the download popup. Status "1" means chosen in the
            // popup and "3" means unfinished; both go to CreateDownload, which adds a new download
            // or resumes an existing one.
            case DOWNLOAD_DRAMA_SERIES:
                if (downloadInfoLists != null && !downloadInfoLists.isEmpty()) {
                    for (int i = 0; i < downloadInfoLists.size(); i++) {
                        try {
                            String status = downloadInfoLists.get(i).getStatus();
                            // Status "0" entries are not chosen and are skipped.
                            if ("1".equals(status) || "3".equals(status)) {
                                // A negative return means missing arguments or a download that
                                // cannot be resumed.
                                if (CreateDownload(downloadInfoLists.get(i).getDownloadUrl(),
                                        downloadInfoLists.get(i).getFileName(),
                                        downloadInfoLists.get(i).getFileSavePath(),
                                        downloadInfoLists.get(i).getPostPath(), true, false, null) < 0) {
                                    Toast.makeText(LocalProgramDetailActivity.this,
                                            getString(R.string.down_load_error), Toast.LENGTH_SHORT).show();
                                }
                            } else if ("2".equals(status)) {
                                // A status of "2" means the file is already complete, so only a
                                // message is shown.
                                Toast.makeText(LocalProgramDetailActivity.this,
                                        downloadInfoLists.get(i).getFileName() + getString(R.string.down_load_complete),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (DbException e) {
                            // The catch sits inside the loop, so a database error on one episode
                            // does not stop the remaining ones.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Reply of the latest load-more request and its data, written by
     * AsyncTaskLocalProgramMoreTuCaoInfo.
     */
    private CommentEntity commentMoreEntity = null;
    private CommentData commentMoreData = null;

    private CommentDetail commentMoreDetail = null;
    private final String VIDEO_TYPE_ORDINARY = "1";

    /**
     * Parsed programType values: videotype "1" joined with types "1", "2" or "3".
     */
    private static final int VIDEO_TYPE_NORMAL_MOVIE = 11;
    private static final int VIDEO_TYPE_NORMAL_SERIES = 12;
    private static final int VIDEO_TYPE_NORMAL_VARIETY = 13;

    /**
     * Update kinds for UpdateCommentList; the like and reply tasks pass the literals 1000 and
     * 1001.
     */
    private static final int UPDATE_COMMENT_ZAN = 1000;
    private static final int UPDATE_COMMENT_REPLAY = 1001;

    /**
     * One entry per episode, with the entry's index equal to the episode index. Status strings are
     * "0" not chosen, "1" chosen, "2" complete and "3" unfinished.
     */
    private List<DownloadPopupWindowInfo> downloadInfoLists = new ArrayList<DownloadPopupWindowInfo>();
    /**
     * Rows for the "see more" popup, rebuilt each time it is filled.
     */
    private List<RecommendInfoA> recommendSeeMorelistsA = new ArrayList<RecommendInfoA>();
    private List<RecommendInfoB> recommendSeeMorelistsB = new ArrayList<RecommendInfoB>();
    private List<CollectDramaSeriesSourceDetail> dramaSeriesSeeMoreLists = new ArrayList<CollectDramaSeriesSourceDetail>();

    /**
     * Validates the intent, derives programType, sourcetypes and contentid, then picks the
     * type-specific layout and initialises the page. Invalid input ends the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e(TAG, "onCreate::");
        super.onCreate(savedInstanceState);

        // A default layout is set before the type is known; the switch below replaces it with the
        // type-specific one.
        setContentView(R.layout.activity_local_normal_movie_detail);

        appApplication = AppApplication.getApp();

        // finish() does not stop onCreate, so every check below guards its own work with else
        // branches or isFinishing.
        dataType = getIntent().getStringExtra("datatype");
        if (dataType == null || "".equals(dataType)) {
            finish();
        } else {
            // A datatype that is not numeric makes Integer.parseInt throw here; a number outside 1
            // to 5 reaches the default and finishes.
            switch (Integer.parseInt(dataType)) {
            case 1:
                // Each case reads "data" as its own bean type; a null bean finishes the activity.
                listBeanL = (ListBeanL) getIntent().getParcelableExtra("data");
                if (listBeanL == null) {
                    finish();
                } else {
                    // For example videotype "1" and types "1" give "11", the movie type.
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
                // Cases 3 to 5 wrap the getters in try/catch, so any exception from them finishes
                // the activity instead of crashing it.
                myCollectionData = (MyCollectionData) getIntent().getParcelableExtra("data");
                if (myCollectionData == null) {
                    finish();
                } else {
                    try {
                        programType = myCollectionData.getVideotype() + myCollectionData.getTypes();
                        sourcetypes = "1"; // 本地视频
                        // Collection entries carry the program id as source_id rather than
                        // contentid.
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
                        // The search bean exposes its kind through getType rather than getTypes.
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

            // Logs the three derived values before the type switch, including when the activity is
            // finishing.
            Logger.d(TAG, "programType = " + programType);
            Logger.d(TAG, "sourcetypes = " + sourcetypes);
            Logger.d(TAG, "contentid = " + contentid);

            // 数据无效时已结束页面, programType 仍为空
            if (isFinishing()) {
                // Returning here keeps Integer.parseInt from being called on an empty programType,
                // which would throw NumberFormatException.
                return;
            }

            // Only 11, 12 and 13 load a layout and initialise; any other value, such as "21", is
            // logged and finishes.
            switch (Integer.parseInt(programType)) {
            case VIDEO_TYPE_NORMAL_MOVIE: // 电影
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
            default:
                Logger.e(TAG, "本地视频类型出错 (" + programType + ")");
                finish();
                break;
            }
        }
    }

    /**
     * The remaining lifecycle callbacks log their entry; onResume and onPause also bracket the app
     * tracker.
     */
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

        // Paired with MobileAppTracker.onPause below.
        MobileAppTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        Logger.e(TAG, "onPause::");
        super.onPause();

        //Gridsum停止播放统计
        MobileAppTracker.onPause(this);
        // Hides the current tracked play when the page leaves the foreground.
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

    /**
     * Stops the preview poll and the player when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        Logger.e(TAG, "onDestroy::");
        super.onDestroy();
        // The poll reschedules itself every second; removing every message stops it from touching
        // the player after destruction.
        mUIHandler.removeCallbacksAndMessages(null);
        // jjVideoView is null when onCreate finished before InitActivity; when it is set,
        // mLoadView was bound by the same InitVideoJJ call.
        if (jjVideoView != null) {
            jjVideoView.stopPlayback();
            mLoadView.setVisibility(View.VISIBLE);
            jjVideoView.destroyDrawingCache();
        }
    }

    // 播放器: 观影券
    public void PlayerTvCinemaPayQuan(View view) {
        // Has the View-argument signature used for layout click handlers. It swaps the timeout
        // overlay for the code overlay and clears the input.
        Logger.d(TAG, "播放器=>观影券");
        tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
        tvCinemaPayQuanLayout.setVisibility(View.VISIBLE);
        tvCinemaPayQuanInput.setText("");
    }


    // 播放器: 购买
    public void PlayerTvCinemaPayBuy(View view) {
        Logger.d(TAG, "播放器=>购买");
        // Opens BuyMovieActivity; the overlays are left as they are.
        Intent intent = new Intent(LocalProgramDetailActivity.this, BuyMovieActivity.class);
        startActivity(intent);
    }

	/**
	 * 1.加载回看剧集
	 * */
	private class DramaSeriesOnItemClickListener implements AdapterView.OnItemClickListener
	{
		/**
		 * Selects the tapped episode in the strip, shows its details in the header, then requests
		 * its play URL. Sharing, collecting and play-time saving read the adapter selection, so it
		 * is set first.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			dramaSeriesAdapter.notifyDataSetChanged(position);

			//根据position 获取到对应电视剧的具体，然后更换播放的视频:
			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
			PlayFilm(localDramaDetail, position);
		}
	}



	/**
	 * 点击跳转某一个综艺节目
	 * */
	private class RecommendListviewOnItemClickListener implements AdapterView.OnItemClickListener
	{
		/**
		 * Only variety shows react. The tapped row's position is the episode index, because
		 * VarietyInitRecommendData builds the rows from the episode list in order.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			switch (Integer.parseInt(programType))
			{
			case VIDEO_TYPE_NORMAL_MOVIE: //电影
				break;

			case VIDEO_TYPE_NORMAL_SERIES: //电视剧
				break;

			case VIDEO_TYPE_NORMAL_VARIETY:
				//根据position 获取到对应节目的具体，然后更换播放的视频:
				PlayFilm(localDramaDetail, position);
				// Highlights the tapped row in the main list.
				recommendAdapterB.notifyDataSetChanged(position);

				if(recommendSeeMore != null)
				{
					// Clearing the popup list's selection with -1 makes GetRecommendPosition
					// return this row; otherwise a larger index left in the popup would win.
					recommendSeeMoreAdapterB.notifyDataSetChanged(-1);
				}
				break;
			default:
				break;
			}
		}

	}



	/**
	 * 监听ScrollView 上拉加载下一页数据
	 * */
	private class ScrollViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>
	{

		/**
		 * Runs when the scroll view is pulled from its end. It stamps the last-update label with
		 * the current date and time, then loads the next comment page.
		 */
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
		{
			// 更新标签
            String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 显示上次更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The listener passes the current contentid field each time.
			LoadMoreCommentInfo(contentid);
		}

	}



	/**
	 * 提交播放器观影码
	 * @param view
	 */
	public void PlayerTvCinemaQuanCommit(View view)
	{
		// Commits a viewing code. The entered text is only logged; both overlays are hidden and
		// playback resumes.
		Logger.d("LocalProgramDetailActivity", "\u64ad\u653e\u5668=>\u63d0\u4ea4");
		Logger.d("LocalProgramDetailActivity", "\u89c2\u5f71\u7801:"+tvCinemaPayQuanInput.getText().toString());
			tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
			tvCinemaPayQuanLayout.setVisibility(View.GONE);
			// The player restarts only when the controller exists, and the controller is shown
			// again with it.
			if(usetMediaContoller != null)
			{
				jjVideoView.start();
				usetMediaContoller.setVisibility(View.VISIBLE);
			}
			// The poll was removed when the preview ended, so isBuy only matters for polls started
			// later by PlayFilm for userRoot 3 or 5.
			isBuy=true;
	}
	/**
	 * 退出播放器的观影券
	 * @param view
	 */
	public void PlayerTvCinemaPayQuanExit(View view)
	{
		// Leaves code entry and goes back to the timeout overlay.
		Logger.d("LocalProgramDetailActivity", "\u64ad\u653e\u5668=>\u89c2\u5f71\u5238=>\u9000\u51fa");
		tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);
	}


	/*
	 * 初始化
	 */
	private void InitActivity()
	{
		// Initialisation order matters: the tracker and player exist before the views and
		// listeners that use them, and the detail request comes last because its callbacks fill
		// all of them.
		crumbsEntity = (CrumbsEntity) getIntent().getParcelableExtra("Crumbs");
		// The download manager must be ready before InitDownloadInfo runs in the detail callback.
		downloadManager=DownloadService.getDownloadManager(LocalProgramDetailActivity.this);
		InitVodVideoTracker();
		InitVideoJJ();
		InitUI();
		InitListener();
		SetPullRefreshScrollView();
		InitImageLoader();

		// Skips the detail request when either id is empty, which leaves the spinner running and
		// the content hidden.
		if(sourcetypes != null && contentid != null && !"".equals(sourcetypes) && !"".equals(contentid))
		{
			AsyncLocalProgramDetailInfo();
		}else{
			Logger.e("LocalProgramDetailActivity", "sourcetypes or contentid is null !");
		}
	}


	/**
	 * Binds the shared views and the views of the type-specific layout, starts the spinner and
	 * hides the content and pay overlays until data arrives.
	 */
	private void InitUI()
	{
		tvCinemaRootLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_root);
		tvCinemaPayTimeoutLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
		tvCinemaPayQuanLayout = (RelativeLayout) findViewById(R.id.local_tv_cinema_player_pay_quan_layout);
		tvCinemaPayQuanInput = (EditText) findViewById(R.id.local_tv_cinema_player_pay_quan_input);

		localRecommendLayout = (LinearLayout) findViewById(R.id.local_recommend_layout);
		localRecommendTitle = (TextView) findViewById(R.id.local_recommend_title);
		recommendListview = (ListView_xjnt) findViewById(R.id.local_recommend_listview);

		tucaoTitleNums = (TextView) findViewById(R.id.local_tucao_title_nums);
		tuCaoListView = (ListView_xjnt) findViewById(R.id.local_tucao_listview);
		commentEditText = (EditText) findViewById(R.id.comment_edittext);


		// Each layout has its own ids for the same roles. Views a type lacks stay null, so later
		// code for one type must not touch another type's fields.
		switch (Integer.parseInt(programType))
		{
		case VIDEO_TYPE_NORMAL_MOVIE:  //电影tab--某一部电影的详情
			rotateloading = (RotateLoading)findViewById(R.id.movie_rotateloading);
			pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.local_pull_refresh_scrollview_movie);
			localName = (TextView) findViewById(R.id.local_movie_name);
			localPost = (ImageView) findViewById(R.id.local_movie_post);
			localType = (TextView) findViewById(R.id.local_movie_type_content);
			localShow = (TextView) findViewById(R.id.local_movie_show_content);
			localBriefIntroduction = (TextView) findViewById(R.id.local_movie_brief_introduction_content);
			localRecommendTitle.setText(R.string.recommend_title);
			// Movies and series hide the recommendation section; only variety shows display their
			// past episodes there.
			localRecommendLayout.setVisibility(View.GONE);
			break;

		case VIDEO_TYPE_NORMAL_SERIES://电视剧tab--某一部电视剧的详情
			rotateloading = (RotateLoading)findViewById(R.id.drama_series_rotateloading);
			pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.local_pull_refresh_scrollview_tvshows);
			dramaSeriesUpdateInfo = (TextView) findViewById(R.id.drama_series_title_update_info);
			dramaSeriesListView = (HorizontalListView) findViewById(R.id.drama_series_listView);
			localName = (TextView) findViewById(R.id.local_tvshows_name);
			localPost = (ImageView) findViewById(R.id.local_tvshows_post);
			localType = (TextView) findViewById(R.id.local_tvshows_type_content);
			localActor = (TextView) findViewById(R.id.local_tvshows_actor_content);
			localBriefIntroduction = (TextView) findViewById(R.id.local_tvshows_brief_introduction_content);
			localRecommendTitle.setText(R.string.recommend_title);
			localRecommendLayout.setVisibility(View.GONE);
			break;

		case VIDEO_TYPE_NORMAL_VARIETY://综艺tab--某一档综艺节目的详情
			rotateloading = (RotateLoading)findViewById(R.id.variety_rotateloading);
			pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.local_pull_refresh_scrollview_variety);
			localName = (TextView) findViewById(R.id.local_variety_name);
			localPost = (ImageView) findViewById(R.id.local_variety_post);
			localArea = (TextView) findViewById(R.id.local_variety_area_content);
			localType = (TextView) findViewById(R.id.local_variety_type_content);
			localBriefIntroduction = (TextView) findViewById(R.id.local_variety_brief_introduction_content);
			// Variety pages use the same list for past programmes, with a different title.
			localRecommendTitle.setText(R.string.recommend_past_program);
			localRecommendLayout.setVisibility(View.VISIBLE);
			break;

		// onCreate calls InitActivity only for 11, 12 and 13, so this branch does not run;
		// rotateloading below relies on one of the cases having set it.
		default:
			break;
		}

		rotateloading.start();

		//简介-查看更多
		bfSeeMoreText = (TextView) findViewById(R.id.local_brief_introduction_see_more_content);
		bfSeeMoreIcon = (ImageView) findViewById(R.id.local_brief_introduction_see_more_icon);

		//收藏
		localCollectIcon = (ImageView) findViewById(R.id.local_collect_icon);
		locaCcollectContent = (TextView) findViewById(R.id.local_collect_content);

		//下载
		localDownloadIcon = (ImageView) findViewById(R.id.local_download_icon);
		localDownloadContent = (TextView) findViewById(R.id.local_download_content);

		// The content stays hidden until the detail request fails or the comment result arrives;
		// both paths make it visible.
		pullRefreshScrollView.setVisibility(View.INVISIBLE);

		//播放器 付费试看 --- 金额耗尽
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);

		//播放器 付费试看 --- 验证观影券
		tvCinemaPayQuanLayout.setVisibility(View.GONE);

		//微信分享
		weixinShareManager =  WeixinShareManager.getInstance(LocalProgramDetailActivity.this);
	}


	/**
	 * Attaches the load-more, recommendation, comment-row, episode-strip and comment-field
	 * listeners; it must run after InitUI has bound those views.
	 */
	private void InitListener()
	{
		//下拉刷新/上拉加载更多点击事件
		pullRefreshScrollView.setOnRefreshListener(new ScrollViewOnRefreshListener());

		//相关推荐要加载跳转的下一个视频
		recommendListview.setOnItemClickListener(new RecommendListviewOnItemClickListener());

		//吐槽列表点击进入详情
		tuCaoListView.setOnItemClickListener(new TuCaoListViewOnItemClickListener());

		//电视剧选集
		switch (Integer.parseInt(programType))
		{
		case VIDEO_TYPE_NORMAL_SERIES:
			// Only the series layout has an episode strip, so its listener is set only for type
			// 12.
			dramaSeriesListView.setOnItemClickListener(new DramaSeriesOnItemClickListener());
			break;

		default:
			break;
		}

		//吐槽
		commentEditText.setOnClickListener(new CommentOnClickListener());

	}

 	/**
	 * 视频详情 - 初始化ImageLoader
	 * */
	private void InitImageLoader()
	{
		// The same fallback drawable shows while an image loads, for an empty URI and on failure.
		// Images are cached on disk but not in memory and decoded as RGB_565, which uses 2 bytes
		// per pixel instead of 4 for ARGB_8888.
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
	 * 1.初始化视频追踪器
	 * */
	private void InitVodVideoTracker()
	{
		// Prepares the tracker. The meta info starts empty, and the device fields are set only
		// when a tracker was obtained.
		gsVodMetaInfo = new VodMetaInfo();
		/*
		 *  应答数据系统ID
		 *  数据采集系统ID
		 * */
		gsVideoTracker = GS_getInstance("GVD-210007", " GSD-210007", LocalProgramDetailActivity.this);

		Logger.d("LocalProgramDetailActivity", "\u624b\u673a\u578b\u53f7: " + Build.MODEL);
		Logger.d("LocalProgramDetailActivity", "\u7cfb\u7edf\u7248\u672c: " + Build.VERSION.RELEASE);

		// GS_getInstance returns null for an empty profile id, and every tracking call checks for
		// that.
		if(gsVideoTracker != null)
		{
			// Manufacturer field gets the device model; the chip field joins "Android" and the
			// release, for example "Android" + "5.1" gives "Android5.1".
			VideoTracker.setMfrs(""+Build.MODEL);
			VideoTracker.setChip("Android" + Build.VERSION.RELEASE);
			VideoTracker.setConfigSource("android");
		}
	}


	/**
	 * Allows scrolling during a refresh and limits pulls to the end, so each refresh means loading
	 * more comments.
	 */
	private void SetPullRefreshScrollView()
	{
		pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);

		//只允许上拉加载
		pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}


	/**
	 * 2.吐槽上拉加载更多数据
	 * @param contentid 用来获取更多吐槽数据
	 * */
	private void LoadMoreCommentInfo(String contentid)
	{
		// Picks which comment page to request on a pull from the end. With no pages yet it starts
		// at 1, with pages left it asks for the next one, and when the last page is loaded it only
		// reports completion.
		PullToRefreshBase.Mode mode = pullRefreshScrollView.getCurrentMode();
		if(mode == PullToRefreshBase.Mode.PULL_FROM_START)
		{
			Logger.d("LocalProgramDetailActivity", "\u4e0b\u62c9\u5237\u65b0\u51fa\u6765\u7684\u6570\u636e");
		}else{
			Logger.d("LocalProgramDetailActivity", "\u4e0a\u62c9\u52a0\u8f7d\u51fa\u6765\u7684\u6570\u636e");
			// A page count of 0 means nothing was loaded or the list is empty, so page 1 is
			// requested again.
			if (commentTotalPage <= 0)  //如果吐槽为空时的情况
			{
				commentCurPage = 1;
				AsyncLocalProgramMoreTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			} else if (commentCurPage < commentTotalPage)
			{
				// For example current 2 of 5 requests page 3; the page counters are updated only
				// from the reply.
				AsyncLocalProgramMoreTuCaoInfo(contentid, commentCurPage + 1, COMMENT_LIMIT);
			} else if (commentCurPage == commentTotalPage)
			{
				//提示"已加载全部"

				Toast.makeText(this, getString(R.string.comment_load_complete), Toast.LENGTH_SHORT).show();
				// No request is sent on this path, so the refresh indicator is released here.
				pullRefreshScrollView.onRefreshComplete();
			}
		}
	}


	/**
	 * 2.上拉加载更多吐槽的方法
	 * @param contentid 用来获取更多吐槽数据
	 * @param page 要加载的页面
	 * @param limit 每页请求的条数
	 * */
	private void AsyncLocalProgramMoreTuCaoInfo(String contentid, int page, int limit)
	{
		// Requests one comment page for load-more. Logged-in users get the logged-in common
		// parameters.
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap;
		if ("0".equals(loginstatus))
		{
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else
		{
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		// Same parameters as the first-page request; From is always "1".
		requestParamsMap.put("Contentid", contentid); //节目id
		requestParamsMap.put("Page", Integer.toString(page)); //页数
		requestParamsMap.put("Limit", Integer.toString(limit)); //条数
		requestParamsMap.put("From", "1"); //from 1
		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				// Failures only release the refresh indicator; the page counters stay as they
				// were.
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
				// The reply is parsed to a JSONObject on the callback thread and mapped to beans
				// in the task's background step.
				JSONObject jsonObject = JSON.parseObject(content);
				new AsyncTaskLocalProgramMoreTuCaoInfo(jsonObject).execute();
			}
		});
	}


	/**
	 * 系统回调要给加载更多的吐槽数据赋值
	 * */
	private void LoadMoreCommentData(CommentData commentMoreData)
	{
		//取到总页数和当前页数
		SetMoreCommentInfo(commentMoreData);

		//遍历上拉之后的数据，添加到吐槽集合中。
		List<CommentDetail> lists = new ArrayList<CommentDetail>();
		lists.clear();

		// The new list object made above is replaced by the server's list, so only the items are
		// copied below.
		lists = commentMoreData.getList();
		if (lists != null && !lists.isEmpty())
		{
			for (int i = 0; i < lists.size(); i++)
			{
				// Items are appended without any duplicate check, so the same page loaded twice
				// shows twice.
				commentLists.add(lists.get(i));
			}

		} else
		{
			Logger.e("LocalProgramDetailActivity", "\u8bc4\u8bba->\u52a0\u8f7d\u66f4\u591a\u7684lists\u4e3a null !");
		}
	}

	/**
	 * Parses the page fields with Integer.valueOf, so a null or non-numeric field throws. The
	 * count of this page is added to commentTitleNums, which then refreshes the title; for example
	 * 20 loaded plus a page of 15 shows 35.
	 */
	private void SetMoreCommentInfo(CommentData commentMoreData)
	{
		//1.记录总页数
		commentTotalPage = Integer.valueOf(commentMoreData.getTotal());

		//2. 取到当前的页数
		commentCurPage = Integer.valueOf(commentMoreData.getPage());

		//3. 取到总条数
		commentTotalCount = Integer.valueOf(commentMoreData.getAllcount());

		//4. 取到相关的条数
		commentCurCount = Integer.valueOf(commentMoreData.getCount());

		//5.计算本地的全部条数
		commentTitleNums += commentCurCount;

		//6. 设置更新回来数据的吐槽相关数目
		tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums),Integer.toString(commentTitleNums)));
	}



	/**
	 * 点击返回按键时
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back in portrait leaves the page after reporting the play time. Back in landscape only
		// turns the screen to portrait and consumes the key.
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			int screenlandscape = getRequestedOrientation();
			// 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so any other requested orientation
			// counts as the half-screen page.
			if(screenlandscape != 0) //当前为半屏
			{
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u534a\u5c4f");

				// Reports play time only while playing, with types "1", "2" and "3" for movie,
				// series and variety. The position is in whole seconds, for example 125400 ms
				// becomes "125".
				switch (Integer.parseInt(programType))
				{
				case VIDEO_TYPE_NORMAL_MOVIE: //电影
					if (jjVideoView.isPlaying())
					{
						AsyncLocalPlayedTimes(contentid, "1", Long.toString(jjVideoView.getCurrentPosition() / 1000L));
					}
					break;

				case VIDEO_TYPE_NORMAL_SERIES: //电视剧
					if (jjVideoView.isPlaying())
					{
						AsyncLocalPlayedTimes(contentid, "2", Long.toString(jjVideoView.getCurrentPosition() / 1000L));
					}
					break;

				case VIDEO_TYPE_NORMAL_VARIETY:
					if (jjVideoView.isPlaying())
					{
						AsyncLocalPlayedTimes(contentid, "3", Long.toString(jjVideoView.getCurrentPosition() / 1000L));
					}
					break;
				default:
					break;
				}

				// Ends the tracked play before the player stops.
				if(gsVodPlay != null)
				{
					gsVodPlay.endPlay();
				}
				// Playback is stopped even when paused, unlike the controller's back button, which
				// stops only while playing.
				jjVideoView.stopPlayback();
				mLoadView.setVisibility(View.VISIBLE);
				jjVideoView.destroyDrawingCache();
				finish();
			}else{
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u5168\u5c4f");
				// Keeps the activity open; flag stays true, so the key is consumed.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}else{
			// Other keys get the default handling and its result.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 本地 回看过去节目时更新数据 回写数据
	 * CONTENTID	string	回看的节目ID
	 * TYPES	int	回看的节目类型
	 * PLAYTIME int 表示回看到的进度值，单位秒
	 * */
	private void AsyncLocalPlayedTimes(String contentid, String type,String playtime)
	{
		// Saves the play record locally in every case; the server report is sent only for
		// logged-in users.
		String loginstatus = appApplication.GetLoginStatus();

		//保存播放的数据
		playedTimeSaveToDB(contentid,type,playtime);
		// For a guest the method ends after the local save.
		if ("0".equals(loginstatus))
		{
			HashMap<String, String> requestParamsMap = CommonRequestParams
					.GetCommonRequestParams(true);

			requestParamsMap.put("Contentid", contentid); //节目id
			requestParamsMap.put("Types", type); //类型
			requestParamsMap.put("playtime", playtime); //同步播放的进度值

			// The reply is only logged by AsyncTaskLocalPlayedTimes.
			ApiConnector.instance().ReportPlayedTimes(
					new RequestParams(requestParamsMap),
					new AsyncHttpResponseHandler()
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
	}

    /**
     * Stores a play record as a ListBeanPR. Passed back in as datatype 4, a record with videotype
     * "1" and types "2" would rebuild programType "12".
     */
    private void playedTimeSaveToDB(String contentid, String type, String playtime) {
        ListBeanPR programInfo = new ListBeanPR();
        programInfo.setContentid(contentid);
        programInfo.setTypes(type);
        // Column value 3 is used here and in the collection save.
        programInfo.setVideotype("1");  //1-点播
        programInfo.setPlaytime(playtime);
        programInfo.setBelongsColumn(3);

        int position;
        // The title and thumb come from the movie, the selected episode, or the variety programme,
        // depending on the type.
        switch (Integer.parseInt(programType)) {
            case VIDEO_TYPE_NORMAL_MOVIE:
                programInfo.setTitle(localProgramDetail.getTitle());
                programInfo.setThumb_h(localProgramDetail.getThumb());
                break;
            case VIDEO_TYPE_NORMAL_SERIES:
                // A negative selection means nothing was chosen yet, so the first episode
                // describes the record.
                position = dramaSeriesAdapter.getSelectedPosition();
                if (position < 0) {
                    programInfo.setTitle(dramaDetailSeries.get(0).getTitle());
                    programInfo.setThumb_h(dramaDetailSeries.get(0).getThumb());
                } else {
                    programInfo.setTitle(dramaDetailSeries.get(position).getTitle());
                    programInfo.setThumb_h(dramaDetailSeries.get(position).getThumb());
                }
                break;
            case VIDEO_TYPE_NORMAL_VARIETY:
                // For variety shows the title and thumb come from the programme as a whole, not
                // from an episode.
                position = GetRecommendPosition();
                programInfo.setTitle(localDramaDetail.getTitle());
                programInfo.setThumb_h(localDramaDetail.getThumb());
                break;
        }
        // A programType outside the three cases saves the record without a title or thumb.
        ListBeanPR.saveDataToDB(programInfo);
    }

    /**
     * Returns the selected variety episode from either list, preferring the larger index, or -1
     * when neither list has a selection. For example main 1 and popup -1 gives 1, and main -1 and
     * popup 4 gives 4.
     */
    private int GetRecommendPosition() {
        int aPosition = recommendAdapterB.getItemSelected();
        int bPosition = -1;
        if (recommendSeeMore != null) {
            bPosition = recommendSeeMoreAdapterB.getItemSelected();
        }
        // Each list's click clears the other list with -1, so normally at most one index is
        // non-negative.
        if (aPosition < 0 && bPosition < 0) {
            return -1;
        } else if (bPosition > aPosition) {
            // Equal indices also end here.
            return bPosition;
        } else {
            return aPosition;
        }
    }

    /**
     * 本地节目收藏
     *
     * @param view
     */
    public void LocalCollectOnClick(View view) {
        // Adds or removes the collection depending on collectStatus; an empty contentid only logs.
        if (collectStatus) {
            if (contentid != null && !"".equals(contentid)) {
                AsyncLocalVodDelCollect(contentid);
            } else {
                Logger.d("LocalProgramDetailActivity", "[ LocalCollect]source id is null or empty!");
            }
        } else {
            if (contentid != null && !"".equals(contentid)) {
                // Collection types are "1" movie, "2" series and "3" variety, matching the second
                // digit of programType.
                switch (Integer.parseInt(programType)) {
                    case VIDEO_TYPE_NORMAL_MOVIE:
                        AsyncLocalVodAddCollect(contentid, "1");
                        break;
                    case VIDEO_TYPE_NORMAL_SERIES:
                        AsyncLocalVodAddCollect(contentid, "2");
                        break;
                    case VIDEO_TYPE_NORMAL_VARIETY:
                        AsyncLocalVodAddCollect(contentid, "3");
                        break;
                }
            } else {
                Logger.d("LocalProgramDetailActivity", "[ LocalCollect]source id is null or empty!");
            }
        }
    }

    /**
     * 本地节目下载
     *
     * @param view
     * @throws DbException
     */
    public void LocalDownloadOnClick(View view) throws DbException {
        // Downloads at once on Wi-Fi; on other networks it asks for confirmation first. Exceptions
        // from the download are printed and not passed on.
        if (NetUtils.isWifi(this)) {
            try {
                DownLoadProgram();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The dialog uses the fallback drawable as its icon and string resources for its text.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.moren);
            builder.setTitle(getString(R.string.down_load_dialog_title));
            builder.setMessage(getString(R.string.down_load_dialog_message));
            // Confirming runs the same DownLoadProgram path as on Wi-Fi.
            builder.setPositiveButton(getString(R.string.down_load_dialog_positive_button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        DownLoadProgram();
                    } catch (DbException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancel adds nothing beyond the dialog's own dismissal.
            builder.setNegativeButton(getString(R.string.down_load_dialog_positive_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    /**
     * Movies are queued directly; series and variety open the episode popup so the user can choose
     * what to queue.
     */
    private void DownLoadProgram() throws Exception {
        String url = null;
        String filename = null;
        String target = null;
        // Creates or returns the app's download folder; each target path is that folder plus "/"
        // plus the file name.
        String folder = FileUtils.CreateFolder(this.getApplicationContext(), "xjnt_tv");
        String postpath = null;
        mDataManager = new DataCleanManager();

        switch (Integer.parseInt(programType)) {
            case VIDEO_TYPE_NORMAL_MOVIE:
                if (localProgramDetail != null) {
                    url = localProgramDetail.getDownloadurl();
                    // The extension runs from the URL's last "." to its end, for example
                    // "a/b/film.mp4" gives ".mp4", and title "X" then gives "X.mp4".
                    String suffix = url.subSequence(url.lastIndexOf("."), url.length()).toString();
                    filename = localProgramDetail.getTitle() + suffix;
                    target = folder + "/" + filename;
                    postpath = localProgramDetail.getThumb();
                }
                // Without movie details every argument stays null, CreateDownload returns -1 and
                // the error toast shows.
                if (CreateDownload(url, filename, target, postpath, true, false, null) < 0) {
                    Toast.makeText(this, getString(R.string.down_load_error), Toast.LENGTH_SHORT).show();
                }
                break;
            // Both episode-based types share the download popup.
            case VIDEO_TYPE_NORMAL_SERIES:
            case VIDEO_TYPE_NORMAL_VARIETY:
                DwnloadPopupWindowGetInstance();
                // 80 is Gravity.BOTTOM, so the popup rises from the bottom over the page.
                downloadInfoPopupWindow.showAtLocation(pullRefreshScrollView, 80, 0, 0);
                break;
        }
    }

    /***
     * 下载弹出窗口触发事件
     */
    private void DwnloadPopupWindowGetInstance() {
        // A popup that already exists is dismissed and the caller shows it again at once, so the
        // grid and its listeners are built only on first use.
        if (downloadInfoPopupWindow != null) {
            downloadInfoPopupWindow.dismiss();
        } else {
            InitDownloadPopuptWindow();
        }

    }

    /**
     * 初始化下载选集弹出框
     */
    private void InitDownloadPopuptWindow() {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        View popupWindow = layoutInflater.inflate(R.layout.download_popupwindow_layout, null);
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        downloadInfoPopupWindowGridView = (GridView) popupWindow
                .findViewById(R.id.popupwindow_download_gridview);
        downloadInfoPopupWindowClose = (ImageButton) popupWindow
                .findViewById(R.id.popupwindow_download_seemore_title_close);
        download = (Button) popupWindow
                .findViewById(R.id.popupwindow_download_bottom);

        // Taps toggle an episode's status; the bottom button queues every chosen episode.
        downloadInfoPopupWindowGridView.setOnItemClickListener(new DownloadPopupWindowOnItemClickListener());
        download.setOnClickListener(new DownloadOnClickListener());
        // With no episodes the grid gets no adapter.
        if (downloadInfoLists != null && !downloadInfoLists.isEmpty()) {
            downloadGridViewAdapter = new DownloadGridViewAdapter(downloadInfoLists, this);
            downloadInfoPopupWindowGridView.setAdapter(downloadGridViewAdapter);
        } else {
            Logger.e("LocalProgramDetailActivity", "本地->电视剧下载列表为空!");
        }
        // The height covers the area below the player. For example a 1920 px screen with the
        // player rect ending at 700 gives a 1220 px popup.
        Rect t = new Rect();
        mLayout.getGlobalVisibleRect(t);
        downloadInfoPopupWindow = new PopupWindow(popupWindow,
                mScreenWidth, mScreenHeight - t.bottom);
        downloadInfoPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        downloadInfoPopupWindow.setOutsideTouchable(true);
        downloadInfoPopupWindow.setFocusable(true);
        downloadInfoPopupWindow.setTouchable(true);
        // A non-null background lets the popup close on outside touches and the back key on older
        // Android releases.
        downloadInfoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        downloadInfoPopupWindow.update();
        // Closing only hides the popup; the status choices in downloadInfoLists remain.
        downloadInfoPopupWindowClose.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadInfoPopupWindow.dismiss();
            }
        });
    }

    /**
     * 下载信息选择目录的刷新
     *
     * @param position 选择的item position
     */
    private void UpdateDownloadInfo(int position) {
        // Toggles an episode between "0" and "1". Complete "2" and unfinished "3" stay unchanged,
        // and any other value, including null, becomes "0".
        String status = downloadInfoLists.get(position).getStatus();
        if ("0".equals(status)) {
            downloadInfoLists.get(position).setStatus("1");
        } else if ("1".equals(status)) {
            downloadInfoLists.get(position).setStatus("0");
        } else if ("2".equals(status)) {
            // Unfinished entries stay "3" so the handler still resumes them.
            downloadInfoLists.get(position).setStatus("2");
        } else if ("3".equals(status)) {
            downloadInfoLists.get(position).setStatus("3");
        } else {
            downloadInfoLists.get(position).setStatus("0");
        }
    }

    /**
     * 获取下载电影Url下载状态
     * @param filename 保存本地文件名
     * @return
     * -1,文件名为空，
     * 0,未下载，
     * 2,下载完成，
     * 3,未完成
     */
    private int GetFilmDownloadStatus(String filename) {
        // Maps the manager's record for a file name to -1 for an empty name, 0 when there is no
        // record, 3 for any state that has not finished and 2 for success.
        int ret = -1;
        DownloadInfo downloadInfo = null;
        if (filename != null && !"".equals(filename)) {
            try {
                // A database error leaves downloadInfo null, so the file reports 0, not
                // downloaded.
                downloadInfo = downloadManager.FileDownLoadStatus(filename);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (downloadInfo == null) {
                return ret = 0;  //未下载
            } else {
                // Failed and cancelled downloads also count as unfinished, and the handler resumes
                // them.
                HttpHandler.State state = downloadInfo.getState();
                switch (state) {
                    case WAITING:
                    case STARTED:
                    case LOADING:
                    case FAILURE:
                    case CANCELLED:
                        ret = 3; //未完成
                        break;
                    case SUCCESS:
                        ret = 2; //下载完成
                        break;
                    // States not listed above report 0.
                    default:
                        ret = 0;
                }
            }
        } else {
            return ret;
        }
        return ret;
    }

    /**
     * 创建下载
     * @param url          下载URL
     * @param filename      文件名
     * @param folder        文件保存路径
     * @param postpath
     * @param autoResume
     * @param autoRename
     * @param callback
     * @return              return<0下载出错
     * @throws DbException
     */
    private int CreateDownload(String url, String filename, String folder,
                               String postpath, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) throws DbException {
        // Adds a new download when the file name has no record. Otherwise it reacts to the
        // existing record's state, resuming failed or cancelled downloads and only informing about
        // the rest.
        int ret = -1;   // 0,新建下载;1,已存在下载列表;-1,参数为null或无法续传;-2,参数为空串;
        if (url != null && filename != null && folder != null) {
            if (!"".equals(url) && !"".equals(filename) && !"".equals(folder)) {
                // Records are looked up by file name, so two episodes with the same title and
                // extension share one record.
                DownloadInfo downloadInfo = downloadManager.FileDownLoadStatus(filename);
                // The file is unknown, so a new download starts with the given resume, rename and
                // callback settings and a start toast.
                if (downloadInfo == null) {  //未下载的文件
                    ret = 0;
                    downloadManager.addNewDownload(url, filename, folder, postpath, autoResume, autoRename, callback);
                    Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_start) + filename, Toast.LENGTH_SHORT).show();
                } else {  //已存在下载列表
                    ret = 1;
                    // Index of the record in the manager's list, needed by resumeDownload; a
                    // negative value means it was not found.
                    int position = downloadManager.getPositionOfList(downloadInfo);
                    HttpHandler.State state = downloadInfo.getState();
                    switch (state) {
                        // Waiting and loading downloads only get a toast and return 1.
                        case WAITING:
                            Logger.i("LocalProgramDetailActivity", "download is  WAITING ");
                            Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_waiting), Toast.LENGTH_SHORT).show();
                            break;
                        case STARTED:
                            Logger.i("LocalProgramDetailActivity", "download is  STARTED ");
                            break;
                        case LOADING:
                            Logger.i("LocalProgramDetailActivity", "download is  LOADING ");
                            Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_loading) + filename, Toast.LENGTH_SHORT).show();
                            break;
                        // A failed download is resumed in place; if it cannot be found in the
                        // list, -1 reports an error to the caller.
                        case FAILURE:
                            Logger.i("LocalProgramDetailActivity", "download is  FAILURE ");
                            if (position >= 0)
                            {
                                Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_error_continue) + filename, Toast.LENGTH_SHORT).show();
                                downloadManager.resumeDownload(position, null);
                            } else {
                                // The caller shows the download error toast for this -1.
                                ret = -1;
                            }
                            break;
                        case CANCELLED:
                            Logger.i("LocalProgramDetailActivity", "download is  CANCELLED ");
                            if (position >= 0) {
                                Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_break_continue) + filename, Toast.LENGTH_SHORT).show();
                                downloadManager.resumeDownload(position, null);
                            } else {
                                ret = -1;
                            }
                            break;
                        // Started and finished downloads are only logged and return 1.
                        case SUCCESS:
                            Logger.i("LocalProgramDetailActivity", "download is  SUCCESS ");
                            break;
                    }
                }
            } else {
                // All three arguments are non-null, but at least one is empty.
                ret = -2;
            }
        }
        // Null url, filename or folder skip both branches and return -1.
        return ret;
    }

    /***
     * 查看详细简介更多
     *
     * @param view
     */
    public void LocalBriefIntroductionSeeMore(View view) {
        // Expands the introduction to its laid-out line count or cuts it back to 2 lines,
        // switching the label and icon each time.
        if (!bfSeeMoreStatus) {
            Logger.d("LocalProgramDetailActivity", "简介->查看更多");
            bfSeeMoreStatus = true;
            bfSeeMoreText.setText(getResources().getString(R.string.content_detail_info_shouqi));
            localBriefIntroduction.setLines(localBriefIntroduction.getLineCount());
            bfSeeMoreIcon.setImageResource(R.drawable.bf_shouqi_icon);
        } else {
            Logger.d("LocalProgramDetailActivity", "简介->收起");
            bfSeeMoreStatus = false;
            bfSeeMoreText.setText(getResources().getString(R.string.content_detail_info_see_more));
            bfSeeMoreIcon.setImageResource(R.drawable.bf_zhankai_icon);
            localBriefIntroduction.setLines(2);
        }
    }

    /********************************************************************
     * 相关推荐
     ********************************************************************/

    public void LocalRecommendSeeMore(View view) {
        // Builds the popup on first use, otherwise dismisses it, then shows it from the bottom (80
        // is Gravity.BOTTOM).
        RecommendPopupWindowGetInstance();
        recommendSeeMore.showAtLocation(pullRefreshScrollView, 80, 0, 0);
    }

    /**
     * 推荐弹出框触发动作
     */
    private void RecommendPopupWindowGetInstance() {
        // The popup is built once, so its rows reflect the episode list as it was when first
        // opened.
        if (recommendSeeMore != null) {
            recommendSeeMore.dismiss();
        } else {
            InitRecommendPopuptWindow();
        }
    }

    /**
     * 初始化推荐查看更多弹出框
     */
    private void InitRecommendPopuptWindow() {
        // Builds the recommendation popup. Only variety shows fill it, from every episode, so
        // movie and series popups open with no adapter.
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        View popupWindow = layoutInflater.inflate(R.layout.recommend_popupwindow_layout, null);
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        recommendSeeMoreListView = (ListView) popupWindow.findViewById(R.id.popupwindow_recommend_seemore_listview);
        recommendSeeMoreClose = (ImageButton) popupWindow.findViewById(R.id.popupwindow_recommend_seemore_title_close);
        switch (Integer.parseInt(programType)) {
            case VIDEO_TYPE_NORMAL_VARIETY:
                // Needs dramaDetailSeries to be loaded already; all episodes go into the popup
                // list, not just the first three.
                VarietyInitRecommendData(dramaDetailSeries, "seemore");
                SetRecommendAdapter(programType, "seemore");
                break;
        }
        // Same height rule as the other bottom popups: screen height minus the player's bottom
        // edge.
        Rect t = new Rect();
        mLayout.getGlobalVisibleRect(t);
        recommendSeeMore = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - t.bottom);
        recommendSeeMore.setAnimationStyle(R.style.popupwindow_anim);
        recommendSeeMore.setOutsideTouchable(true);
        recommendSeeMore.setFocusable(true);
        recommendSeeMore.setBackgroundDrawable(new BitmapDrawable());
        recommendSeeMoreClose.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendSeeMore.dismiss();
            }
        });
        // Popup taps play from the full episode list.
        recommendSeeMoreListView.setOnItemClickListener(new RecommendSeeMoreListviewOnItemClickListener());
    }

    /********************************************************************
     * 吐槽Poupwindow
     ********************************************************************/

    /**
     * 实例化吐槽弹出框
     */
    private void TuCaoPopupWindowGetInstance() {
        // The like/reply popup is built once; later calls dismiss it before the row listener shows
        // it again.
        if (tuCaoPopupWindow != null) {
            tuCaoPopupWindow.dismiss();
        } else {
            TuCaoInitPopupWindow();
        }
    }

    /**
     * 初始化吐槽弹出框
     */
    private void TuCaoInitPopupWindow() {
        // Builds and measures the like/reply popup once, keeping its natural size for positioning.
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        View popupWindow = layoutInflater.inflate(R.layout.tucao_popupwindow_layout, null);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the content measures to its natural
        // size, which is read below.
        popupWindow.measure(0, 0);

        tucaoPopupWindowZan = (LinearLayout) popupWindow.findViewById(R.id.tucao_popupwindow_zan);
        tucaoPopupWindowZanIcon = (ImageButton) popupWindow.findViewById(R.id.tucao_popupwindow_zan_icon);
        tucaoPopupWindowZanText = (TextView) popupWindow.findViewById(R.id.tucao_popupwindow_zan_text);
        tucaoPopupWindowReply = (LinearLayout) popupWindow.findViewById(R.id.tucao_popupwindow_reply);
        tucaoPopupWindowReplyIcon = (ImageButton) popupWindow.findViewById(R.id.tucao_popupwindow_reply_icon);
        tucaoPopupWindowReplyText = (TextView) popupWindow.findViewById(R.id.tucao_popupwindow_reply_text);

        //初始化点赞和回复按钮
        tucaoPopupWindowZanIcon.setPressed(false);
        // Both icons start unpressed and unselected; the click listeners set them pressed.
        tucaoPopupWindowZanIcon.setSelected(false);
        tucaoPopupWindowReplyIcon.setPressed(false);
        tucaoPopupWindowReplyIcon.setSelected(false);

        // Screen size is re-read but not used for this wrap-content popup.
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        tuCaoPopupWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tuCaoPopupWindow.setOutsideTouchable(true);
        tuCaoPopupWindow.setFocusable(true);
        tuCaoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        tucaoPopupWindowZan.setOnClickListener(new ZanOnClickListener());
        tucaoPopupWindowReply.setOnClickListener(new ReplyOnClickListener());
        
        // These sizes feed the offsets in TuCaoListViewOnItemClickListener.
        tuCaoPopupWindowWidth = tuCaoPopupWindow.getContentView().getMeasuredWidth();
        tuCaoPopupWindowHeight = tuCaoPopupWindow.getContentView().getMeasuredHeight();
    }


    /**
     * 下载选集弹窗按钮监听
     */
    private class DownloadOnClickListener implements View.OnClickListener {
        /**
         * Closes the download popup, then asks the handler to queue every chosen episode.
         */
        @Override
        public void onClick(View v) {
            if (downloadInfoPopupWindow.isShowing())
                downloadInfoPopupWindow.dismiss();
            // 112 is DOWNLOAD_DRAMA_SERIES; posting it runs the queueing after this click returns,
            // on the main thread.
            mUIHandler.sendEmptyMessage(112);
        }
    }

    /**
     * 下载电视剧选集目录选择
     */
    private class DownloadPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Toggles the tapped episode, then rebinds and redraws the grid from the same list.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UpdateDownloadInfo(position);
            downloadGridViewAdapter.updateDownloadList(downloadInfoLists);
            downloadGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 推荐点击切换不同的节目详细信息
     */
    private class RecommendSeeMoreListviewOnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Plays the tapped popup row, whose position is the episode index, then moves the
         * highlight to the popup list.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (Integer.parseInt(programType)) {
                case VIDEO_TYPE_NORMAL_VARIETY:
                    PlayFilm(localDramaDetail, position);
                    recommendSeeMoreAdapterB.notifyDataSetChanged(position);
                    // Clearing the main list's selection with -1 lets GetRecommendPosition report
                    // this popup row.
                    recommendAdapterB.notifyDataSetChanged(-1);
                    break;
            }
        }
    }


	/*
	 * 影片推荐信息获取完成后 初始化并显示推荐列表
	 */
	private class AsyncTaskLocalProgramRecommendInfo extends AsyncTask<Void, Void, Boolean> {

		/**
		 * The reply is stored but not read; onPostExecute rebuilds the normal list from
		 * InitRecommendData.
		 */
		private JSONObject jsonObject = null;

		public AsyncTaskLocalProgramRecommendInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// The background step always reports success, so onPostExecute always fills the list.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Log.i("LocalProgramDetailActivity", "影片推荐信息获取完成");

				// Rebuilds the rows for the current type and binds the matching adapter.
				InitRecommendData(programType, "normal");
				SetRecommendAdapter(programType, "normal");
			}
		}
	}

//////////////////////TuCao Module////////////////////////////////////////////////////////////
	/*
	 * 函数名称: AsyncLocalCommentZan
	 * 功    能: 对评论点赞 (需先登录)
	 * 参    数: commentid 评论id
	 * 返 回 值: 空
	 */
	private void AsyncLocalCommentZan(String commentid) {

		// Likes a comment for logged-in users; others get a login prompt. The like/reply popup
		// closes either way.
		String loginstatus = appApplication.GetLoginStatus();
		// The popup closes before the login check, so it also closes when the like is refused.
		if(tuCaoPopupWindow != null) tuCaoPopupWindow.dismiss();
		if (!"0".equals(loginstatus)) {
			Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT).show();
		} else {
			// Sends the logged-in common parameters plus Commentid.
			HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);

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
							// AsyncTaskLocalCommentZan raises the like count in the list when the
							// reply succeeds.
							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalCommentZan(jsonObject).execute();
						}
					});
		}
	}

	/*
	 * 函数名称: CommentReplyPopupWindowGetInstance
	 * 功    能: 关闭已有的评论回复窗口, 否则初始化评论回复窗口
	 * 参    数: 空
	 * 返 回 值: 空
	 */
	private void CommentReplyPopupWindowGetInstance() {
		// The first call closes the like/reply popup and builds the reply popup; later calls
		// dismiss the reply popup, and the caller shows it again.
		if (commentReplyPopupWindow != null)
			commentReplyPopupWindow.dismiss();
		else{
			if ( tuCaoPopupWindow != null) tuCaoPopupWindow.dismiss();
			InitCommentReplyPopupWindow();
		}

	}

	/*
	 * 函数名称: UpdateCommentList
	 * 功    能: 点赞或评论回复成功后更新对应评论的计数
	 * 参    数: type 操作类型, position 评论位置
	 * 返 回 值: 空
	 */
	public void UpdateCommentList(int type, int position) {
		// Raises one counter of a loaded comment by one, for example like count "7" becomes "8". A
		// non-numeric count throws and an unknown type changes nothing.
		switch (type) {
		case 1000:		//点赞成功
			// The counters are stored as strings and parsed here, so a null count throws.
			int zan = Integer.parseInt(commentLists.get(position).getZan());
			commentLists.get(position).setZan(Integer.toString(zan+1));
			break;
		case 1001:		//评论回复
			// Reply counts follow the same string round trip as likes.
			int replay = Integer.parseInt(commentLists.get(position).getComment_count());
			commentLists.get(position).setComment_count(Integer.toString(replay + 1));
			break;
		}
	}

	/* 初始化评论回复PopupWindow
	*/
	private void InitCommentReplyPopupWindow() {
		// Builds the reply popup once, sized to the area below the player, with cancel and send
		// buttons.
		View popupWindow = ((LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.comment_popupwindow_reply, null);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		commentReplyCancel = (Button) popupWindow.findViewById(R.id.comment_reply_cancel);
		commentReplySend = (Button) popupWindow.findViewById(R.id.comment_reply_send);
		commentReplyEditText = (EditText) popupWindow.findViewById(R.id.comment_reply_edittext);

		Logger.i("LocalProgramDetailActivity", "(width,height) = " + mScreenWidth + "x" + mScreenHeight);
		Rect t = new Rect();
		mLayout.getGlobalVisibleRect(t);

		// Height is screen height minus the player's bottom edge, the same as the other bottom
		// popups.
		commentReplyPopupWindow = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - t.bottom);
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

		commentReplySend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回复评论操作
				int position = commentAdapter.getItemSelected();
				// The reply targets the comment selected in commentAdapter, set when its row was
				// tapped.
				CommentDetail list = commentLists.get(position);
				String to_id = list.getComment_id();
				String to_user_id = list.getUser_id();
				String comment = commentReplyEditText.getText().toString();
				// Source "1" matches the From value of the other comment requests.
				String from = "1";
				AsyncLocalCommentReply(contentid, comment, to_id, to_user_id, from);
			}
		});
	}



	/*
	 * 函数名称: AsyncLocalCommentReply
	 * 功    能: 回复评论请求
	 * 参    数: contentid 节目id, comment 回复内容, to_id 被回复评论id, to_user_id 被回复用户id, from 来源
	 * 返 回 值: 空
	 */
	private void AsyncLocalCommentReply(String contentid, String comment, String to_id, String to_user_id, String from) {
		// Always sends the logged-in common parameters; ReplyOnClickListener opens this path only
		// for logged-in users.
		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);

		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("comment", comment);
		requestParamsMap.put("to_id", to_id);
		requestParamsMap.put("to_user_id", to_user_id);
		requestParamsMap.put("From", from);

		// AsyncTaskLocalCommentReply raises the reply count and closes the popup on success.
		ApiConnector.instance().CommentReply(new RequestParams(requestParamsMap),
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
						new AsyncTaskLocalCommentReply(jsonObject).execute();
					}
				});
	}


	/*
	 * 函数名称: AsyncLocalProgramDetailInfo
	 * 功    能: 获取节目详情信息
	 * 参    数: 空
	 * 返 回 值: 空
	 */
	private void AsyncLocalProgramDetailInfo() {
		// Requests the program details with login-dependent common parameters; parsing and page
		// filling happen in AsyncTaskLocalProgramDetailInfo.
		String loginStatus = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap;
		if("0".equals(loginStatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}
		requestParamsMap.put("Sourcetypes", sourcetypes);
		requestParamsMap.put("Contentid", contentid);

		ApiConnector.instance().ProgramDetailInfo(new RequestParams(requestParamsMap),
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						// On failure the spinner goes and the empty content appears; no comments
						// are requested.
						super.onFailure(error, content);
						rotateloading.setVisibility(View.GONE);
						pullRefreshScrollView.setVisibility(View.VISIBLE);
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
						// programType is passed as the task parameter, which picks the bean class.
						new AsyncTaskLocalProgramDetailInfo(jsonObject).execute(programType);
					}
				});
	}

	//初始化popupwindow获取下载数据
	public void InitDownloadInfo(List<LocalDramaDetailSeries> lists) {
		// Rebuilds downloadInfoLists with one entry per episode: its URL, a file name made of
		// title plus URL extension, the target path, the thumb and a status from the download
		// manager.
		String o_url = null;
		String l_fileName = null;
		String l_targetPath = null;
		String l_postPath = null;
		String l_status = null;

		// Target paths are this folder plus "/" plus the file name.
		String path = FileUtils.CreateFolder(getApplicationContext(), "xjnt_tv");
		Logger.d("LocalProgramDetailActivity", "save folder = " + path);

		// Clearing first means repeated calls replace the entries instead of adding more.
		downloadInfoLists.clear();
		// Nothing is added for a null or empty list.
		if (lists == null || lists.isEmpty())
			return;
		else {
			for (int i = 0; i < lists.size(); i++) {
				DownloadPopupWindowInfo l_downloadinfo = null;
				// Only series and variety fill the fields; other types would add entries with null
				// fields.
				switch (Integer.parseInt(programType)) {
				case VIDEO_TYPE_NORMAL_SERIES:
				case VIDEO_TYPE_NORMAL_VARIETY:
					o_url = lists.get(i).getDownloadurl();
					if (o_url != null) {
						// Same extension rule as movies; for example title "E1" with "a/ep1.mp4"
						// gives "E1.mp4".
						String l_tmp = o_url.subSequence(o_url.lastIndexOf("."), o_url.length()).toString();
						l_fileName = lists.get(i).getTitle() + l_tmp;
						l_targetPath = path + "/" + l_fileName;
						// Thumb comes from dramaDetailSeries at the same index; the detail
						// callback passes that same list in.
						l_postPath = dramaDetailSeries.get(i).getThumb();
					}

					// Status "0" for not downloaded, "2" for complete and "3" for unfinished; -1
					// leaves the status as it was.
					switch (GetFilmDownloadStatus(l_fileName)) {
					case -1:
						break;
					case 0:
						l_status = "0";
						break;
					case 1:
						break;
					case 2:
						l_status = "2";
						break;
					case 3:
						l_status = "3";
						break;
					}
					break;
				}

				// The entry index i is also the episode index used when its download is queued.
				l_downloadinfo = new DownloadPopupWindowInfo(i, o_url, l_fileName, l_targetPath, l_postPath, l_status);
				// 添加数据到下载
				downloadInfoLists.add(l_downloadinfo);
			}
		}
	}

	/**
	 * 综艺剧集 为了兼容推荐影片数据
	 * @param detaillist
	 * @param type
	 */
	private void VarietyInitRecommendData(List<LocalDramaDetailSeries> detaillist, String type) {

		// Fills a variety recommendation list from episodes: "normal" takes at most the first
		// three, for example 5 episodes give 3 and 2 give 2, while "seemore" takes them all.
		int lSize = detaillist.size();
		RecommendInfoB lrecommendinfo = null;
		int l_normalCount;

		// The cap of three keeps the page list short; the popup shows the rest.
		if(lSize > 3) l_normalCount = 3;
		else l_normalCount = lSize;

		Logger.d("LocalProgramDetailActivity", "list size = " + lSize);
		Logger.d("LocalProgramDetailActivity", "normal count = " + l_normalCount);


		// Any type other than "normal" or "seemore" changes neither list.
		if ("normal".equals(type)) {
			recommendListsB.clear();
			for (int i = 0; i < l_normalCount; i++) {
				LocalDramaDetailSeries l_dramaList = detaillist.get(i);
				// Row id i equals the episode index; the publish time is formatted by
				// DateTools.getStrTime_ymd.
				lrecommendinfo = new RecommendInfoB(i, l_dramaList.getThumb(), l_dramaList.getVideo(), l_dramaList.getTitle(), DateTools.getStrTime_ymd(l_dramaList.getPublished()), "");

				recommendListsB.add(lrecommendinfo);
			}
		} else if ("seemore".equals(type)) {
			recommendSeeMorelistsB.clear();

			// The popup list holds every episode in order, so popup positions are episode indices.
			for (int i = 0; i < lSize; i++) {
				LocalDramaDetailSeries l_dramaList = detaillist.get(i);
				lrecommendinfo = new RecommendInfoB(i, l_dramaList.getThumb(), l_dramaList.getVideo(), l_dramaList.getTitle(), DateTools.getStrTime_ymd(l_dramaList.getPublished()), "");
				// 添加数据到查看更多
				recommendSeeMorelistsB.add(lrecommendinfo);
			}
		}

	}

	//初始化普通电影
	private void SetNormalMovieDetail(LocalProgramDetail program) {
		// Fills the movie header. The show field is emptied, and a collect flag of "1" marks the
		// page as collected.
		localName.setText(program.getTitle());
		imageLoader.displayImage(program.getThumb(), localPost, options);
		localType.setText(program.getShow_type());
		localShow.setText("");
		localBriefIntroduction.setText(program.getDescription());
		// Only "1" changes state; any other value leaves collectStatus at its initial false.
		String collect = program.getCollect();
		if ("1".equals(collect)) {
			collectStatus = true;
			localCollectIcon.setSelected(true);
			locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
		}
	}

	/**
	 * 初始化电视剧节目◆
	 * @param dramaDetail
	 */
	private void SetNormalSeriesDetail(LocalDramaDetail dramaDetail) {
		// 初始化电视剧节目◆
		String videoNum = dramaDetail.getVideonum();
		// The series header shows either the full episode count or the updated and total counts.
		String allVideoNum = dramaDetail.getAllvideonum();
		// Equal counts mean the series is complete, for example "38" plus drama_series_all;
		// otherwise both counts, such as 25 and 38, go into the update format.
		if (videoNum.equals(allVideoNum)) {
			dramaSeriesUpdateInfo.setText(allVideoNum
					+ getString(R.string.drama_series_all));
		} else {
			dramaSeriesUpdateInfo.setText(String.format(getResources().getString(
					R.string.drama_series_title_update_info),
					videoNum, allVideoNum));
		}

		// The header shows the list name; episode clicks later replace it with the episode title.
		localName.setText(dramaDetail.getListname());
		imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
		localType.setText(dramaDetail.getShow_type());
		localActor.setText(dramaDetail.getActors());
		localBriefIntroduction.setText(dramaDetail.getDescription());

		String collect = dramaDetail.getCollect();
		if ("1".equals(collect)) {
			collectStatus = true;
			localCollectIcon.setSelected(true);
			locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
		}
	}

	/**
	 * 初始化综艺节目
	 * @param dramaDetail
	 */
	private void SetNormalVarietyDetail(LocalDramaDetail dramaDetail) {
		// Fills the variety header; the area field is emptied, and a collect flag of "1" marks the
		// page as collected.
		localName.setText(dramaDetail.getListname());
		imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
		localArea.setText("");
		localType.setText(dramaDetail.getShow_type());
		localBriefIntroduction.setText(dramaDetail.getDescription());
		String collect = dramaDetail.getCollect();
		if ("1".equals(collect)) {
			collectStatus = true;
			localCollectIcon.setSelected(true);
			locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
		}
	}

	/*
	 * 函数名称: AsyncLocalProgramRecommendInfo
	 * 功    能: 获取电影推荐数据信息
	 * 参    数: 空
	 * 返 回 值: 空
	 */
	private void AsyncLocalProgramRecommendInfo() {
		// 1.获取电影推荐的数据信息
		String loginstatus = appApplication.GetLoginStatus();
		// Recommendation request with only the common parameters; its reply goes to
		// AsyncTaskLocalProgramRecommendInfo.
		HashMap<String, String> requestParamsMap;
		if("0".equals(loginstatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		ApiConnector.instance().ProgramRecommendInfo(new RequestParams(requestParamsMap),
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


	/*
	 * 函数名称: AsyncLocalProgramTuCaoInfo
	 * 功    能: 获取评论数据信息
	 * 参    数: contentid 节目id, curPager 页码, curCounts 每页条数
	 * 返 回 值: 空
	 */
	private void AsyncLocalProgramTuCaoInfo(String contentid, int curPager, int curCounts) {
		// 1.获取吐槽评论数据信息
		String loginstatus = appApplication.GetLoginStatus();
		// Requests the first comment page with login-dependent parameters; the detail callback
		// calls it with page 1.
		HashMap<String, String> requestParamsMap;

		if("0".equals(loginstatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("Page", Integer.toString(curPager));
		requestParamsMap.put("Limit", Integer.toString(curCounts));
		requestParamsMap.put("From", "1");

		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(requestParamsMap),
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A failure still reveals the page, with the comment list left empty.
						rotateloading.setVisibility(View.GONE);
						pullRefreshScrollView.setVisibility(View.VISIBLE);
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

	// 返回当前节目在剧集列表中的位置, 找不到时返回 -1
	private int GetDramaSeriesPosition(LocalDramaDetail dramaseries) {
		// Finds the episode whose contentid equals the detail's own contentid, for example ids B,
		// A, C with detail id A gives 1. It returns -1 when anything needed is missing or nothing
		// matches.
		if (dramaseries == null)
			return -1;

		String contentId = dramaseries.getContentid();
		if (contentId == null)
			return -1;

		List<LocalDramaDetailSeries> lists = dramaseries.getList();
		if(lists == null || lists.isEmpty()) return -1;

		// The first match wins when ids repeat.
		for(int i = 0; i < lists.size(); i++) {
			if(contentId.equals(lists.get(i).getContentid())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 函数名称: InitCommentData
	 * 功    能: 初始化评论列表数据
	 * 参    数: commentData 评论数据
	 * 返 回 值: 空
	 */
	private void InitCommentData(CommentData commentData) {
		// Empties the current list, updates the counters, then takes the server's list object
		// itself as commentLists.
		commentLists.clear();
		SetCommentInfo(commentData);
		// commentAdapter is built over this list object, and load-more appends into it.
		commentLists = commentData.getList();
	}

	/*
	 * 函数名称: SetCommentInfo
	 * 功    能: 设置评论列表的标题分页显示信息
	 * 参    数: commentData 评论数据
	 * 返 回 值: 空
	 */
	private void SetCommentInfo(CommentData commentData) {
		// Same parsing as SetMoreCommentInfo; commentTitleNums is added to, not reset, before the
		// title is refreshed.
		commentTotalPage = Integer.valueOf(commentData.getTotal());
		commentCurPage = Integer.valueOf(commentData.getPage());
		commentTotalCount = Integer.valueOf(commentData.getAllcount());
		commentCurCount = Integer.valueOf(commentData.getCount());
		commentTitleNums = commentTitleNums + commentCurCount;
		tucaoTitleNums.setText(String.format(
				getResources().getString(R.string.tucao_title_nums),
				Integer.toString(commentTitleNums)));
	}


	/**
	 * Returns the detail's episode list, or null when it is missing or empty; callers test for
	 * both.
	 */
	public List<LocalDramaDetailSeries> GetLocalDramaDetailSeries(LocalDramaDetail program) {

		List<LocalDramaDetailSeries> lists = new ArrayList<LocalDramaDetailSeries>();
		lists.clear();

		// The new list above is replaced by the detail's own list object.
		lists = program.getList();
		if (lists == null || lists.isEmpty()) {
			Logger.e("LocalProgramDetailActivity", "剧集为空！");
			return null;
		}
		return lists;
	}

	/**
	 * Builds the strip adapter over the same list object used elsewhere, so positions match
	 * dramaDetailSeries indices.
	 */
	public void SetDramaSeriesAdapter(List<LocalDramaDetailSeries> lists) {
		dramaSeriesAdapter = new LocalDramaSeriesAdapter(getApplicationContext(), lists);
		dramaSeriesListView.setAdapter(dramaSeriesAdapter);
	}

	/**
	 * Shows one episode's title, thumb, type, actors and description in the header. localActor
	 * exists only in the series layout, so the callers are the series strip and grid popup.
	 */
	private void SetLocalDramSeriesByPosition(List<LocalDramaDetailSeries> programs, int position) {
		LocalDramaDetailSeries program = programs.get(position);
		// A null element only logs; an index outside the list throws from get.
		if (program == null) {
            Logger.e("LocalProgramDetailActivity", "本地->电视剧节目信息获取失败!");
		} else {
			localName.setText(program.getTitle());
			imageLoader.displayImage(program.getThumb(), localPost, options);
			localType.setText(program.getShow_type());
			localActor.setText(program.getActors());
			localBriefIntroduction.setText(program.getDescription());
		}
	}

	/**
	 * Sends the comment popup's text for the current program; empty text only shows a toast.
	 */
	private class CommentPopupWindowSendMessage implements OnClickListener {
		@Override
		public void onClick(View v) {
			String sendMessage = commentPopupWindowEditText.getText().toString();
			// getText().toString() returns an empty string rather than null for an empty field.
			if(sendMessage == null || "".equals(sendMessage)) {
				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
				return;
			}
			AsyncLocalCommentSendMessage(contentid, sendMessage);
		}
	}

	/*剧集弹窗<GridView>点击事件*/
	private class DramaSeriesPopupWindowOnItemClickListener implements OnItemClickListener {

		/**
		 * Keeps the grid and the strip on the same episode, updates the header, then requests that
		 * episode's play URL.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
			dramaSeriesAdapter.notifyDataSetChanged(position);

			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
			PlayFilm(localDramaDetail, position);
		}
	}

	/**
	 * Binds a fresh adapter over the matching list. Movies and series use the A lists and variety
	 * shows the B lists; "seemore" needs the popup list view to exist already.
	 */
	public void SetRecommendAdapter(String programTypes, String type) {
		switch (Integer.parseInt(programTypes)) {
		case VIDEO_TYPE_NORMAL_MOVIE:
		case VIDEO_TYPE_NORMAL_SERIES:
			if("normal".equals(type)) {
				recommendAdapterA = new RecommendAdapterA(recommendListsA, LocalProgramDetailActivity.this);
				recommendListview.setAdapter(recommendAdapterA);
			} else if("seemore".equals(type)) {
				recommendSeeMoreAdapterA = new RecommendAdapterA(recommendSeeMorelistsA, LocalProgramDetailActivity.this);
				recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterA);
			}
			break;
		case VIDEO_TYPE_NORMAL_VARIETY:
			if("normal".equals(type)) {
				recommendAdapterB = new RecommendAdapterB(recommendListsB, LocalProgramDetailActivity.this);
				recommendListview.setAdapter(recommendAdapterB);
			} else if("seemore".equals(type)) {
				recommendSeeMoreAdapterB = new RecommendAdapterB(recommendSeeMorelistsB, LocalProgramDetailActivity.this);
				recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterB);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the recommendation rows with fixed literal entries and the test_post drawable for each
	 * type and mode; variety pages reached through the detail callback use
	 * VarietyInitRecommendData instead.
	 */
	public void InitRecommendData(String programTypes, String type) {
		switch (Integer.parseInt(programTypes)) {
		case VIDEO_TYPE_NORMAL_MOVIE://电影
			if("normal".equals(type)) {
				InitDataRecommendA(
						R.drawable.test_post, 
						"\u5f53\u5e78\u798f\u6765\u6572\u95e8", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"01:11:20");
			} else if("seemore".equals(type)) {
				InitDataSeeMoreRecommendA(
						R.drawable.test_post, 
						"+\u7535\u5f71->\u67e5\u770b\u66f4\u591a \u63a8\u8350\u6837\u5f0f", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"01:11:20");
			}
			break;
		case VIDEO_TYPE_NORMAL_SERIES://电视剧
			if("normal".equals(type)) {
				InitDataRecommendA(
						R.drawable.test_post, 
						"\u795e\u96d5\u4fa0\u4fa3", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"\u66f4\u65b0\u81f325\u96c6/\u517138\u96c6");
			} else if("seemore".equals(type)) {
				InitDataSeeMoreRecommendA(
						R.drawable.test_post, 
						"+\u7535\u89c6\u5267->\u67e5\u770b\u66f4\u591a  \u63a8\u8350\u6837\u5f0f", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"\u66f4\u65b0\u81f325\u96c6/\u517138\u96c6");
			}
			break;
		case VIDEO_TYPE_NORMAL_VARIETY://综艺
			if("normal".equals(type)) {
				InitDataRecommendB(
						R.drawable.test_post, 
						"\u5954\u8dd1\u5427,\u5144\u5f1f\uff01", 
						"2015.04.01", 
						"01:20:10");
			} else if("seemore".equals(type)) {
				InitDataSeeMoreRecommendB(
						R.drawable.test_post, 
						"+\u7efc\u827a->\u67e5\u770b\u66f4\u591a  \u63a8\u8350\u6837\u5f0f", 
						"2015.04.01", 
						"01:20:10");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Three identical rows with ids 0 to 2.
	 */
	private void InitDataRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
		recommendListsA.clear();
		for(int i = 0; i < 3; i++) {
			RecommendInfoA list = new RecommendInfoA(i, post, name, year, type, detail, postInfo);
			recommendListsA.add(list);
		}
	}

	/**
	 * Three rows with empty thumb and video fields and ids 0 to 2.
	 */
	private void InitDataRecommendB(int post, String name, String updateTime, String postInfo) {
		recommendListsB.clear();
		for(int i = 0; i < 3; i++) {
			RecommendInfoB list = new RecommendInfoB(i, "", "", name, updateTime, postInfo);
			recommendListsB.add(list);
		}
	}

	/**
	 * Six entries whose names are prefixed with their index, for example "0" + name through "5" +
	 * name.
	 */
	private void InitDataSeeMoreRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
		recommendSeeMorelistsA.clear();
		for(int i = 0; i < 6; i++) {
			RecommendInfoA list = new RecommendInfoA(i, post, i + name, year, type, detail, postInfo);
			recommendSeeMorelistsA.add(list);
		}
	}

	/**
	 * Six rows whose names carry their index as a prefix, for example "0" + name through "5" +
	 * name.
	 */
	private void InitDataSeeMoreRecommendB(int post, String name, String updateTime, String postInfo) {
		recommendSeeMorelistsB.clear();
		for(int i = 0; i < 6; i++) {
			RecommendInfoB list = new RecommendInfoB(i, "", "", i + name, updateTime, postInfo);
			recommendSeeMorelistsB.add(list);
		}
	}

	/**
	 * Built once; later calls dismiss it and CommentOnClickListener shows it again.
	 */
	private void CommentPopupWindowGetInstance() {
       if(commentPopupWindow != null) {
    	   commentPopupWindow.dismiss();
       } else {
    	   InitCommentPopupWindow();
       }
	}

	/**
	 * Full-width, wrap-content input popup shown at the bottom, with the send button wired to
	 * CommentPopupWindowSendMessage.
	 */
	private void InitCommentPopupWindow() {

		LayoutInflater layoutInflater = 
				(LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupWindow = layoutInflater.inflate(R.layout.comment_popupwindow_layout, null);
		mScreenWidth  = getWindowManager().getDefaultDisplay().getWidth();   
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		commentPopupWindowEditText = (EditText)popupWindow.findViewById(R.id.popupwindow_comment_edittext);
		commentPopupWindowSend = (ImageButton)popupWindow.findViewById(R.id.popupwindow_comment_send_message);
		/*评论窗口弹窗，发送评论按钮点击处理*/
		commentPopupWindowSend.setOnClickListener(new CommentPopupWindowSendMessage());

		Logger.i("LocalProgramDetailActivity", "(width,height) = " + mScreenWidth + "x" + mScreenHeight);

		commentPopupWindow = new PopupWindow(popupWindow, mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		commentPopupWindow.setOutsideTouchable(true);
		commentPopupWindow.setFocusable(true);
		commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/*发送评论*/
	private void AsyncLocalCommentSendMessage(String contentid, String comment) {

		// Posts a new comment for the program with login-dependent parameters and From "1"; the
		// result is handled in AsyncTaskLocalCommentSendMessage.
		String loginStatus = appApplication.GetLoginStatus();

		HashMap<String, String> requestParamsMap = null;
		if("0".equals(loginStatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("comment", comment);
		requestParamsMap.put("From", "1");

		RequestParams params = new RequestParams(requestParamsMap);
		ApiConnector.instance().CommentSendMessage(params, new AsyncHttpResponseHandler() {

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
				JSONObject jsonObject=JSON.parseObject(content);

				new AsyncTaskLocalCommentSendMessage(jsonObject).execute();
			}
		});
	}

	/*电视剧集合中的更多按钮点击事件*/
	public void DramaSeriesMoreOnClick(View v) {
		// Opens the all-episodes grid from the bottom, with its highlight cleared on each opening.
		DramaSeriesPopupWindowGetInstance();
		dramaSeriesSeeMorePopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
		// Relies on the grid adapter, which exists only when episodes were loaded before the popup
		// was first built.
		dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(-1);
	}

	/**
	 * Built once; later calls dismiss it and the caller shows it again.
	 */
	private void DramaSeriesPopupWindowGetInstance() {
		if(dramaSeriesSeeMorePopupWindow != null) {
			dramaSeriesSeeMorePopupWindow.dismiss();
		} else {
			InitDramaSeriesPopupWindow();
		}
	}

	/*初始化更多剧集弹窗*/
	private void InitDramaSeriesPopupWindow() {
		// Builds the all-episodes grid popup below the player. Its close button scrolls the strip
		// to the episode chosen in the grid.
		LayoutInflater layoutInflater = 
				(LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupWindow = layoutInflater.inflate(R.layout.drama_series_popupwindow_layout, null);
		mScreenWidth  = getWindowManager().getDefaultDisplay().getWidth();   
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		dramaSeriesSeeMorePopupWindowGridView = (GridView)popupWindow.findViewById(R.id.popupwindow_dramaseries_gridview);
		dramaSeriesPopupWindowClose = (ImageButton)popupWindow.findViewById(R.id.popupwindow_drama_series_seemore_title_close);
		// The grid shares dramaDetailSeries with the strip, so both use the same positions.
		if(dramaDetailSeries != null && !dramaDetailSeries.isEmpty()) {
			dramaSeriesSeeMoreGridViewAdapter = new LocalDramaSeriesGridViewAdapter(dramaDetailSeries, getApplicationContext());
			dramaSeriesSeeMorePopupWindowGridView.setAdapter(dramaSeriesSeeMoreGridViewAdapter);
		} else {
			Logger.e("LocalProgramDetailActivity", "本地->电视剧剧集信息为空!");
		}
		dramaSeriesSeeMorePopupWindowGridView.setOnItemClickListener(new DramaSeriesPopupWindowOnItemClickListener());


		Rect t = new Rect();
		mLayout.getGlobalVisibleRect(t);
		// Height is screen height minus the player's bottom edge.
		dramaSeriesSeeMorePopupWindow = new PopupWindow(popupWindow, mScreenWidth, (mScreenHeight - t.bottom));
		dramaSeriesSeeMorePopupWindow.setAnimationStyle(R.style.popupwindow_anim);
		dramaSeriesSeeMorePopupWindow.setOutsideTouchable(true);
		dramaSeriesSeeMorePopupWindow.setFocusable(true);
		dramaSeriesSeeMorePopupWindow.setTouchable(true);
		dramaSeriesSeeMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		dramaSeriesSeeMorePopupWindow.update();

		dramaSeriesPopupWindowClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dramaSeriesSeeMorePopupWindow.dismiss();
				// Scrolls the strip to the grid's chosen episode after the popup closes.
				int pos = dramaSeriesSeeMoreGridViewAdapter.getItemSelected();
				dramaSeriesListView.setSelection(pos);
			}
		});
	}

	/*添加收藏*/
	private void AsyncLocalVodAddCollect(String sourceids, String types) {

		// Saves the collection locally and marks the icon at once; only logged-in users also send
		// it to the server, whose result can undo the icon.
		String loginStatus = appApplication.GetLoginStatus();

		// The local save and icon update come before the login check, so guests collect only
		// locally.
		addCollectSaveToDB(sourceids, types);

		// The server gets Source_id and Types.
		if("0".equals(loginStatus)) {
			HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
			requestParamsMap.put("Source_id", sourceids);
			requestParamsMap.put("Types", types);

			RequestParams params = new RequestParams(requestParamsMap);
			ApiConnector.instance().VodAddCollect(params, new AsyncHttpResponseHandler() {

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
					JSONObject jsonObject=JSON.parseObject(content);

					new AsyncTaskLocalVodAddCollect(jsonObject).execute();
				}
			});
		}
	}

	/**
	 * Stores a collection entry with the title and thumb of the movie, the selected series episode
	 * or the selected variety episode, then marks the page as collected.
	 */
	private void addCollectSaveToDB(String sourceids, String types) {
		String artist = null;
		String imageUrl = null;
		String title = null;

		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_NORMAL_MOVIE: //本地->电影
			artist = "";
			imageUrl = localProgramDetail.getThumb();
			title = localProgramDetail.getTitle();
			break;
		case VIDEO_TYPE_NORMAL_SERIES://电视剧
			// No selection yet falls back to the first episode.
			int selectPos = dramaSeriesAdapter.getSelectedPosition();
			if(selectPos < 0) {
				artist = "";
				imageUrl = localDramaDetail.getList().get(0).getThumb();
				title = localDramaDetail.getList().get(0).getTitle();
			} else {
				artist = "";
				imageUrl = localDramaDetail.getList().get(selectPos).getThumb();
				title = localDramaDetail.getList().get(selectPos).getTitle();
			}
			break;
		case VIDEO_TYPE_NORMAL_VARIETY: //综艺->节目
			// Without a selected variety episode the programme's own title and thumb are used.
			int pos = GetRecommendPosition();
			if(pos < 0) {
				artist = "";
				imageUrl = localDramaDetail.getThumb();
				title = localDramaDetail.getTitle();
			} else {
				artist = "";
				imageUrl = localDramaDetail.getList().get(pos).getThumb();
				title = localDramaDetail.getList().get(pos).getTitle();
			}
			break;
		default:
			break;
		}
		// Artist is always empty; "1" and 3 are the fixed extra values stored with each entry.
		MyCollectionData.saveDataToDB(sourceids, artist, imageUrl, title, types,  "1", 3);
		collectStatus = true;
		localCollectIcon.setSelected(true);
		locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
	}

	/*取消收藏*/
	private void AsyncLocalVodDelCollect(String sourceids) {

		// Removes the local entry and clears the icon at once; only logged-in users also send the
		// removal, whose result can restore the icon.
		String loginStatus = appApplication.GetLoginStatus();

		delCollectSaveToDB(sourceids);

		if("0".equals(loginStatus)) {

			HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
			// The removal key is Source_ids, not Source_id as in the add request.
			requestParamsMap.put("Source_ids", sourceids);

			RequestParams params = new RequestParams(requestParamsMap);
			ApiConnector.instance().VodDelCollect(params, new AsyncHttpResponseHandler() {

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
					JSONObject jsonObject=JSON.parseObject(content);

					new AsyncTaskLocalVodDelCollect(jsonObject).execute();
				}
			});
		}
	}

	/**
	 * Removes the local entry by id and switches the icon and label to normal.
	 */
	private void delCollectSaveToDB(String sourceids) {
		MyCollectionData.deleteDataFromDB(sourceids);
		collectStatus = false;
		localCollectIcon.setSelected(collectStatus);
		locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_normal);
	}

	/*播放剧集, position 为 -1 时播放剧本身*/
	private void PlayFilm(LocalDramaDetail dramaSeries, int position) {
		// Prepares tracker info, then asks the server for the real stream URL of the programme
		// (position -1) or of one episode; playback starts in the URL task's callback.
		GS_InitVideoInfo(dramaSeries, position);

		// A null user id is sent as "0".
		String userId = AppApplication.getApp().GetUserId();
		if(userId == null) {
			userId = "0";
		}

		String input;
		String movieId;
		String name;
		// -1 selects the programme's own video, id and title; any other value indexes its episode
		// list.
		if(-1 == position) {
			input = dramaSeries.getVideo();
			movieId = dramaSeries.getContentid();
			name = dramaSeries.getTitle();
		} else {
			input = dramaSeries.getList().get(position).getVideo();
			movieId = dramaSeries.getList().get(position).getContentid();
			name = dramaSeries.getList().get(position).getTitle();
		}
		// The play call returns before the stream starts; the player changes only when the reply
		// arrives.
		getRealPlayUrl(input, userId, movieId, name);
	}

	/**
	 * Movie variant: tracker info first, then the real-URL request with the movie's own video, id
	 * and title.
	 */
	private void PlayFilm(LocalProgramDetail programDetail) {
		String userId = AppApplication.getApp().GetUserId();
		if(userId == null) {
			userId = "0";
		}
		String movieId = programDetail.getContentid();

		GS_InitVideoInfo(programDetail);

		String input = programDetail.getVideo();
		getRealPlayUrl(input, userId, movieId, programDetail.getTitle());
	}

	/**
	 * Controller back button: leaves the page from portrait, after reporting play time and ending
	 * tracking; from landscape it turns the screen to portrait.
	 */
	private class backOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Compares with the named landscape constant, matching the 0 checked in onKeyDown.
			if(LocalProgramDetailActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u534a\u5c4f");
				
				switch(Integer.parseInt(programType)){
				case VIDEO_TYPE_NORMAL_MOVIE:		//电影
					if(jjVideoView.isPlaying()){
						AsyncLocalPlayedTimes(contentid, "1", Long.toString(jjVideoView.getCurrentPosition()/1000));
					}
					break;

				case VIDEO_TYPE_NORMAL_SERIES:				//电视剧
					if(jjVideoView.isPlaying()){
						AsyncLocalPlayedTimes(contentid, "2", Long.toString(jjVideoView.getCurrentPosition()/1000));
					}
					break;

				case VIDEO_TYPE_NORMAL_VARIETY:		//综艺
					if(jjVideoView.isPlaying()){
						AsyncLocalPlayedTimes(contentid, "3", Long.toString(jjVideoView.getCurrentPosition()/1000));
					}
					break;

				default:
					break;
				}
				
				if(gsVodPlay != null){
					gsVodPlay.endPlay();
				}
				
				// Stops playback only when it is playing, unlike onKeyDown, which stops in every
				// case.
				if(jjVideoView.isPlaying()){
					jjVideoView.stopPlayback(); //jj play stop
					mLoadView.setVisibility(View.VISIBLE);
				}

				finish();
			} else {
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u5168\u5c4f");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

	}	//end class

	/**
	 * Opens the share popup over the top of the player area.
	 */
	private class shareOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			SharePopupWindowGetInstance();
			sharePopupWindow.showAtLocation(mLayout, Gravity.TOP, 0, 0);			
		}
		
	}
	
	/**
	 * Resets the player and loads a new stream URL: it stops the current one, shows the connect
	 * overlay, hides buffering, then sets type, title and source.
	 */
	private void PlayFilm(String playUrl, String playName){
		jjVideoView.stopPlayback(); //jj player stop 
		
		mLoadView.setVisibility(View.VISIBLE);
		mLoadText.setText(this.getString(R.string.sdk_video_connect_server_text));		
		mLoadBufferView.setVisibility(View.GONE);
	
		// Clears cached drawing and the player's state so the next stream starts clean.
		jjVideoView.destroyDrawingCache();
		jjVideoView.setVideoJjResetState();
		// Type 3 repeats the value set in InitVideoJJ.
		jjVideoView.setVideoJjType(3);
		jjVideoView.setVideoJjTitle(playName);
		
		// Playback begins in the player; the open-success callback hides the connect overlay.
		jjVideoView.setResourceVideo(playUrl);
		
		Logger.d("LocalProgramDetailActivity", "Width:Height" + jjVideoView.getVideoWidth() + jjVideoView.getVideoHeight());
	}
	
	/**
	 * Plays the real URL from a play-URL reply. userRoot values 1 to 5 all play, 3 and 5 also
	 * start the preview poll, and any other value plays nothing.
	 */
	private void PlayFilm(VodRealUrlEntity vodRealUrlEntity, String playName){
		String realUrl = vodRealUrlEntity.getData().getRealUrl();
		String type = vodRealUrlEntity.getData().getUserRoot();
		Logger.d("LocalProgramDetailActivity", "vodRealUrl = " + realUrl);
		Logger.d("LocalProgramDetailActivity", "userRoot = " + type);
		
		// A userRoot that is not numeric makes Integer.parseInt throw.
		switch(Integer.parseInt(type)){
		// Roots 1, 2 and 4 play with no preview limit.
		case 1:
			PlayFilm(realUrl,playName);
			break;
		case 2:
			PlayFilm(realUrl,playName);
			break;
		case 3:
			PlayFilm(realUrl,playName);
			
			// 110 is UI_EVENT_UPDATE_CURRPOSITION; this starts the once-a-second poll that ends
			// the preview at 300000 ms.
			mUIHandler.sendEmptyMessage(110);
			break;
			
		case 4:
			PlayFilm(realUrl,playName);
			break;
			
		case 5:
			PlayFilm(realUrl,playName);
			
			mUIHandler.sendEmptyMessage(110);
			break;
			
		// Unknown roots leave the current player state unchanged.
		default:
			break;
		}
	}
	
	/**
	 * Grid-Sum视频播放监控方法
	 */
	private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID, Context context){
		// Returns a tracker only when both profile ids are non-empty, otherwise null.
		VideoTracker gsVideoTracker = null;
		if(vdProfileID != null && !"".equals(vdProfileID) 
				&& sdProfileID != null && !"".equals(sdProfileID)){
			gsVideoTracker = VideoTracker.getInstance(vdProfileID, sdProfileID, context);
		}
		return gsVideoTracker;
	}
	
	
	/**
	 * Grid-Sum 视频播放监控  方法
	 */
	private void GS_InitVideoInfo(LocalProgramDetail localProgramDetail){
		// Builds movie tracker info and starts a tracked play, but only the first time, while
		// gsVideoInfo is still null.
		String videoID = localProgramDetail.getContentid(); 				//视频ID
		String videoOriginalName = localProgramDetail.getTitle(); 			//视频原始名称
		String videoName = localProgramDetail.getTitle(); 					//节目名称
		String videoUrl = localProgramDetail.getVideo(); 					//视频播放地址
		String videoTVChannel = ""; 										//栏目名称(电视栏目名称)
		String videoWebChannel = ""; 										//栏目名称(互联网栏目名称)
		// Web channel joins the crumbs' three columns and programme name with "/", for example
		// "A/B/C/Name".
		if (crumbsEntity != null){ 	
			videoWebChannel = crumbsEntity.getFirstColumn() + "/" + 
					crumbsEntity.getSecondColumn() + "/" + 
					crumbsEntity.getThirdColumn() + "/" + 
					crumbsEntity.getProgramName();
		}
		String videoTag = ""; 												//视频分类
		String videoCdn = ""; 												//视频播放所用的CDN
		String extendProperty1 = ""; 										//扩展1 (应用名称)
		// Extension 1 is the app name and extension 2 the name plus version code, for example
		// "App_12".
		extendProperty1 += AppUtils.getApplicationName(this);
		String extendProperty2 = ""; 										//扩展2 (应用名称_版本号)
		extendProperty2 += AppUtils.getApplicationName(this) + "_" + AppUtils.getVersionCode(this);
		// Network type may be null when the device is on none of the three network kinds.
		String extendProperty3 = getNetStatus(); 							//扩展3 (网络类型)
		String extendProperty4 = ""; 										//扩展4 (空)
		// The tag follows programType; other values get the default tag.
		switch(Integer.parseInt(programType)){								//视频分类
		case VIDEO_TYPE_NORMAL_MOVIE:
			videoTag = "\u7535\u5f71";
			break;
		case VIDEO_TYPE_NORMAL_SERIES:
			videoTag = "\u7535\u89c6\u5267";
			break;
		case VIDEO_TYPE_NORMAL_VARIETY:
			videoTag = "\u7efc\u827a";
			break;
		default:
			videoTag = "\u5176\u5b83";
			break;
		}

		
		// An empty or missing id skips tracking entirely.
		if(videoID != null && !"".equals(videoID)){
			if(gsVideoInfo == null){
				gsVideoInfo = new VideoInfo(videoID);
				gsVideoInfo.VideoOriginalName = videoOriginalName;
				gsVideoInfo.VideoName = videoName;
				gsVideoInfo.VideoUrl = videoUrl;
				gsVideoInfo.VideoTVChannel = videoTVChannel;
				gsVideoInfo.VideoWebChannel = videoWebChannel;
				gsVideoInfo.VideoTag = videoTag;
				gsVideoInfo.Cdn = videoCdn;
				gsVideoInfo.extendProperty1 = extendProperty1;
				gsVideoInfo.extendProperty2 = extendProperty2;
				gsVideoInfo.extendProperty3 = extendProperty3;
				gsVideoInfo.extendProperty4 = extendProperty4;
				// Starting the tracked play ends any earlier one first.
				GS_BeginPlay();
			} else {
				Logger.i("LocalProgramDetailActivity", "gsVideoInfo \u5df2\u521d\u59cb\u5316!");
			}
		}
		
	}
	
	/**
	 * Grid-Sum 视频播放监控  方法
	 * @param mTelevisionDramaIndex 剧集下标, -1 表示使用整部剧的信息
	 */
	private void GS_InitVideoInfo(LocalDramaDetail localDramaDetail, int mTelevisionDramaIndex){
		// Drama variant: index -1 takes the programme's id, title and URL, and any other index
		// takes that episode's; a tracked play starts only while gsVideoInfo is still null.
		String videoID = ""; 												//视频ID
		String videoOriginalName = ""; 										//视频原始名称
		String videoName = ""; 												//节目名称
		String videoUrl = ""; 												//视频播放地址
		if(-1 == mTelevisionDramaIndex){
			videoID += localDramaDetail.getContentid(); 															
			videoOriginalName = localDramaDetail.getTitle(); 			
			videoName = localDramaDetail.getTitle(); 					
			videoUrl = localDramaDetail.getVideo(); 
		} else {
			// The index must be valid for the episode list, as in PlayFilm.
			videoID = localDramaDetail.getList().get(mTelevisionDramaIndex).getContentid(); 				
			videoOriginalName = localDramaDetail.getList().get(mTelevisionDramaIndex).getTitle(); 			
			videoName = localDramaDetail.getList().get(mTelevisionDramaIndex).getTitle(); 					
			videoUrl = localDramaDetail.getList().get(mTelevisionDramaIndex).getVideo(); 					
		}
		String videoTVChannel = ""; 										//栏目名称(电视栏目名称)
		String videoWebChannel = ""; 										//栏目名称(互联网栏目名称)
		if (crumbsEntity != null){ 	
			videoWebChannel = crumbsEntity.getFirstColumn() + "/" + 
					crumbsEntity.getSecondColumn() + "/" + 
					crumbsEntity.getThirdColumn() + "/" + 
					crumbsEntity.getProgramName();
		}
		String videoTag = ""; 												//视频分类
		String videoCdn = ""; 												//视频播放所用的CDN
		String extendProperty1 = ""; 										//扩展1 (应用名称)
		extendProperty1 += AppUtils.getApplicationName(this);
		String extendProperty2 = ""; 										//扩展2 (应用名称_版本号)
		extendProperty2 += AppUtils.getApplicationName(this) + "_" + AppUtils.getVersionCode(this);
		String extendProperty3 = getNetStatus(); 							//扩展3 (网络类型)
		String extendProperty4 = ""; 										//扩展4 (空)
		switch(Integer.parseInt(programType)){								//视频分类
		case VIDEO_TYPE_NORMAL_MOVIE:
			videoTag = "\u7535\u5f71";
			break;
		case VIDEO_TYPE_NORMAL_SERIES:
			videoTag = "\u7535\u89c6\u5267";
			break;
		case VIDEO_TYPE_NORMAL_VARIETY:
			videoTag = "\u7efc\u827a";
			break;
		default:
			videoTag = "\u5176\u5b83";
			break;
		}

		
		// Both conditions together mean later episodes reuse the first tracked info.
		if(videoID != null && !"".equals(videoID) 
				&& gsVideoInfo == null){
			gsVideoInfo = new VideoInfo(videoID);
			gsVideoInfo.VideoOriginalName = videoOriginalName;
			gsVideoInfo.VideoName = videoName;
			gsVideoInfo.VideoUrl = videoUrl;
			gsVideoInfo.VideoTVChannel = videoTVChannel;
			gsVideoInfo.VideoWebChannel = videoWebChannel;
			gsVideoInfo.VideoTag = videoTag;
			gsVideoInfo.Cdn = videoCdn;
			gsVideoInfo.extendProperty1 = extendProperty1;
			gsVideoInfo.extendProperty2 = extendProperty2;
			gsVideoInfo.extendProperty3 = extendProperty3;
			gsVideoInfo.extendProperty4 = extendProperty4;
			GS_BeginPlay();
			
		}
	}
	
	/**
	 * 当前联网状态
	 * @return "WiFi", "3G", "2G", 其它情况为 null
	 */
	private String getNetStatus(){
		// Checks Wi-Fi first, then 3G, then 2G, and returns the first match or null.
		String str = null;
		if(NetUtils.isWifi(this)){
			str = "WiFi";
		} else if(NetUtils.is3G(this)){
			str = "3G";
		} else if(NetUtils.is2G(this)){
			str = "2G";
		}
		return str;
	}
		
	/**
	 * Asks the server to resolve a streaming URL for a user and programme; a reply with result "0"
	 * ends in PlayFilm with that URL and playName.
	 */
	public void getRealPlayUrl(String streamingUrl, String userID, String mediaID, final String playName){
		// Always sends the guest common parameters, whatever the login state.
		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		
		requestParamsMap.put("StreamingUrl", streamingUrl);
		requestParamsMap.put("UserId", userID);
		requestParamsMap.put("MovieId", mediaID);
		
		// Failures only call super, so the player keeps its previous state.
		ApiConnector.instance().GetVodRealPlayUrl(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){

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
				Log.i("LocalProgramDetailActivity", "content = " + content.toString());
				JSONObject jsonObject = JSON.parseObject(content);
				// playName is final so this callback can pass it to the task.
				new AsyncTaskGetRealUrl(jsonObject, playName).execute();
			}
			
		});
	}
	
	/**
	 * 分享框已存在则关闭, 否则初始化
	 */
	private void SharePopupWindowGetInstance() {

        // Built once; later calls dismiss it and the caller shows it again.
        if (sharePopupWindow != null){
            sharePopupWindow.dismiss();
        } else {
        	InitSharePopupWindow();
        }


    }
	
	/**
	 * 初始化分享框
	 */
	private void InitSharePopupWindow() {

        // Builds the full-screen share popup with five platform buttons, each with its own
        // LayoutOnClickListener, and creates shareManager.
        LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupWindow1 = mLayoutInflater.inflate(
                R.layout.popupwindow_share, null);
        sinaShare = (ImageButton) popupWindow1.findViewById(R.id.share_sina);	//新浪微博
        weixinShare = (ImageButton) popupWindow1.findViewById(R.id.share_weixin);	//微信
        weixinFriendsShare = (ImageButton) popupWindow1.findViewById(R.id.share_weixin_friends);	//微信朋友圈
        qqFriendsShare = (ImageButton) popupWindow1.findViewById(R.id.share_qq_friends);		//QQ好友
        qqZoneShare = (ImageButton) popupWindow1.findViewById(R.id.share_qq_zone);		//QQ空间

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        sharePopupWindow = new PopupWindow(popupWindow1,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sharePopupWindow.setAnimationStyle(R.style.ShareAnimationPopupWindow);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);//获得点击事件
        // A non-null background lets outside touches and back dismiss it, like the other popups.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        // shareManager is created only here, so Sina and QQ shares and URL formatting need this
        // popup to have been built.
        shareManager = new ShareManager(this); 
        
        sinaShare.setOnClickListener(new LayoutOnClickListener());
        weixinShare.setOnClickListener(new LayoutOnClickListener());
        weixinFriendsShare.setOnClickListener(new LayoutOnClickListener());
        qqFriendsShare.setOnClickListener(new LayoutOnClickListener());
        qqZoneShare.setOnClickListener(new LayoutOnClickListener());
    }
	
	/**
	 * Returns the part of a media URL after "upload_data/", for example "x/upload_data/v/a.mp4"
	 * gives "v/a.mp4"; a null or empty URL gives the fixed site address.
	 */
	private String getSubURL(String strImgUrl){
		String mLastImgUrl = "";
		if((strImgUrl != null) && (!strImgUrl.isEmpty())){
			// split keeps everything after the first "upload_data/" in element 1.
			String[] mSubURL = strImgUrl.split("upload_data/");
			mLastImgUrl = mSubURL[1];
		} else{
			mLastImgUrl = "http://www.videoportal.example";
		}
		
		return mLastImgUrl;
	}

	/**初始化 JJ sdk entity*/
	private void InitVideoJJ(){
		// Binds the player and its overlays, attaches the custom controller with share and back
		// buttons, configures the SDK and registers its callbacks.
		jjVideoView = (JjVideoView) this.findViewById(R.id.video_jj_video_view);

		// Connect overlay and buffering overlay of the player layout; the SDK callbacks toggle
		// them.
		mLoadView = this.findViewById(R.id.sdk_ijk_progress_bar_layout);
		mLoadText = (TextView) this.findViewById(R.id.sdk_ijk_progress_bar_text);
		
		mLoadBufferView = this.findViewById(R.id.sdk_load_layout);
		mLoadBufferTextView = (TextView) this.findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
		
		// The controller supplies the share and back buttons used below.
		usetMediaContoller = new UsetMediaContoller(this);
		jjVideoView.setMediaController(usetMediaContoller);
		mLoadBufferTextView.setTextColor(Color.RED);
		// Scale factor 1.5 for the video surface.
		jjVideoView.scale(1.5f);
		
		if(usetMediaContoller != null){
			// The share and back buttons come from the controller's own layout.
			share = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_video_share);
			share.setOnClickListener(new shareOnClick());
			back = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_back);
			back.setOnClickListener(new backOnClick());
		}

		// The player shows this view while buffering.
		jjVideoView.setMediaBufferingView(mLoadBufferView);
		jjVideoView.setVideoJjAppKey("YOUR_VENVY_APP_KEY");
		jjVideoView.setVideoJjPageName("com.obrevio.tv");
		jjVideoView.setVideoJjType(3);
		
		
		// mLayout is also the reference for every bottom popup's height.
		mLayout = (RelativeLayout) findViewById(R.id.video_jj_player_root); 
		JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_jj_layout);
		// Keeps the player root in front within the SDK layout.
		mJjVideoRelativeLayout.setJjToFront(mLayout);
		
		// Outside-link, buffering-update and seek callbacks are registered but empty; open and
		// buffer callbacks drive the overlays.
		jjVideoView.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());
		jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());
		jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());
		jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());
		jjVideoView.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());
		jjVideoView.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());
		jjVideoView.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());
	
	}	
	
	
	//JJ Sdk jjVideoView open Listener		
	private class VideoJJOnJjOutsideLinkClickListener implements OnJjOutsideLinkClickListener{

		/**
		 * Both outside-link callbacks do nothing.
		 */
		@Override
		public void onJjOutsideLinkClick(String url) {
			
		}

		@Override
		public void onJjOutsideLinkClose() {
			
		}
		
	}
	
	/**
	 * Shows the SDK's open-stage text in the connect overlay.
	 */
	private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener{

		@Override
		public void onJjOpenStart(String type) {	
			mLoadText.setText(type);
		}
		
	}
	
	/**
	 * Opening succeeded: tracker loading ends and the connect overlay hides.
	 */
	private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener{

		@Override
		public void onJjOpenSuccess() {
			// endLoading(true) closes the loading phase of the current tracked play.
			if (gsVodPlay != null) {
				gsVodPlay.endLoading(true);
			}
			mLoadView.setVisibility(View.GONE);
			Logger.d("LocalProgramDetailActivity", "width:height = " + jjVideoView.getVideoWidth() + ":" + jjVideoView.getVideoHeight());
		}

	}

	
	
	/**
	 * Buffering start shows the buffer overlay; the percentage is ignored.
	 */
	private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener{

		@Override
		public void onJjBufferStartListener(int percent) {
			mLoadBufferView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Buffering progress is ignored.
	 */
	private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener {

		@Override
		public void onJjBufferingUpdate(int percent) {
			
		}
		
	}
	
	/**
	 * Buffering end hides the overlay again.
	 */
	private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener{

		@Override
		public void onJjBufferCompleteListener(int percent) {	
			mLoadBufferView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Seek completion is ignored.
	 */
	private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener{

		@Override
		public void onJjSeekComplete() {
			
		}
		
	}

	
	/** JJ sdk 设置  */

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Enters fullscreen in landscape and leaves it in portrait, based on the configuration
		// after the change.
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullscreen(true);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			fullscreen(false);
		}
	}

	/**
	 * Adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS for landscape and removes both for portrait.
	 */
	private void fullscreen(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			// Setting the flag through the attributes and writing them back applies it to the
			// window.
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			this.getWindow().setAttributes(lp);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow().setAttributes(lp);
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

    /**
     * Handles one platform button. The first switch picks the platform and sends WeChat shares at
     * once; the second sends Sina and QQ shares through shareManager; the popup closes last.
     */
    private class LayoutOnClickListener implements View.OnClickListener {

        /**
         * URL format with seven %s slots, passed to formatShareURL with seven further values in
         * every call below.
         */
        private String SHARE_URL = "http://www.share-site.example/share-en/index.html?a=%s&b=%s&c=%s&d=%s&i=%s&g=%s&v=%s";

        @Override
        public void onClick(View v) {

            // The local int hides the String field of the same name; the helpers below parse the
            // field again.
            int programType = Integer.parseInt(LocalProgramDetailActivity.this.programType);

            switch (v.getId()) {

                // Sina uses single sign-on through ShareSDK.
                case R.id.share_sina:
                    Logger.i("LocalProgramDetailActivity", "分享->新浪微博");
                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.SSOSetting(true);
                    break;

                case R.id.share_weixin:
                    Logger.i("LocalProgramDetailActivity", "分享->微信好友");
                    platform = ShareSDK.getPlatform(Wechat.NAME);

                    // platform is set above before the content is built, because the description
                    // and URL helpers read its name.
                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(getShareName(programType), getShareDescription(programType),
                            getShareUrl(programType), R.drawable.icon_tip, null);

                    // Scene 0 sends to a friend; the moments case below sends with 1.
                    weixinShareManager.shareByWeixin(shareContentWebpage, 0);

                    break;

                case R.id.share_weixin_friends:
                    Logger.i("LocalProgramDetailActivity", "分享->朋友圈");
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);

                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(getShareName(programType), getShareDescription(programType),
                            getShareUrl(programType), R.drawable.icon_tip, null);

                    weixinShareManager.shareByWeixin(shareContentWebpage, 1);

                    break;

                // QQ and QZone only pick the platform here; the second switch sends them.
                case R.id.share_qq_friends:
                    Logger.i("LocalProgramDetailActivity", "分享->QQ好友");
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    break;

                case R.id.share_qq_zone:
                    Logger.i("LocalProgramDetailActivity", "分享->QQ空间");
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    break;
            }

            switch (v.getId()) {
                // The Sina text keeps the share URL up to its first "&_c", wrapped with the name
                // and app name.
                case R.id.share_sina:
                    // 新浪微博
                    shareManager.setShareContent(mStrNull, getShareName(programType), getShareUrl(programType), "@示例TV[视频:"
                            + getShareName(programType) + "]" + getShareUrl(programType).split("&_c")[0] + "(来自于" + getString(R.string.app_name)
                            + "-中文-客户端)", mStrNull, getSharePicture(programType), mStrNull, mStrNull, mStrNull, mStrNull, mStrNull, mStrNull,
                            mStrNull);
                    shareManager.getShareSDK(platform);

                    break;
                // QQ friends and QZone send the same content through the platform chosen above.
                case R.id.share_qq_friends:
                case R.id.share_qq_zone:

                    // QQ
                    shareManager.setShareContent(mStrNull, getShareName(programType), getShareUrl(programType), getShareDescription(programType),
                            mStrNull, getSharePicture(programType), mStrNull, mStrNull, mStrNull, mStrNull, mStrNull, mStrNull, mStrNull);

                    shareManager.getShareSDK(platform);
                    break;

                default:
                    break;
            }

            // Every button closes the popup, including the WeChat ones already sent.
            sharePopupWindow.dismiss();
        }

        /**
         * Title to share: the movie, the selected series episode (or the first one), or the
         * selected variety episode (or the programme).
         */
        private String getShareName(int programType) {

            String shareName = "";

            switch (programType) {
                case VIDEO_TYPE_NORMAL_MOVIE:
                    shareName = localProgramDetail.getTitle(); // 影片
                    break;
                case VIDEO_TYPE_NORMAL_SERIES:
                    int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                    if (mSelectedPosition < 0) {
                        shareName = localDramaDetail.getList().get(0).getTitle(); // 连续剧
                    } else {
                        shareName = localDramaDetail.getList().get(mSelectedPosition).getTitle();
                    }
                    break;
                case VIDEO_TYPE_NORMAL_VARIETY:
                    int mRecommendPosition = GetRecommendPosition();
                    if (mRecommendPosition < 0) {
                        shareName = localDramaDetail.getTitle(); // 普通栏目
                    } else {
                        shareName = localDramaDetail.getList().get(mRecommendPosition).getTitle(); // 推荐视频
                    }
                    break;
                default:
                    break;
            }

            return shareName;

        }

        /**
         * QQ gets a fixed description; other platforms get the same choice of item as the title.
         */
        private String getShareDescription(int programType) {

            String description = "";

            // Reads platform, so it runs only after the first switch has set it.
            if (platform.getName().equals(QQ.NAME)) {

                description = "示例视频";

            } else {

                switch (Integer.parseInt(LocalProgramDetailActivity.this.programType)) {
                    case VIDEO_TYPE_NORMAL_MOVIE:
                        description = localProgramDetail.getDescription(); // 影片
                        break;
                    case VIDEO_TYPE_NORMAL_SERIES:
                        int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                        if (mSelectedPosition < 0) {
                            description = localDramaDetail.getList().get(0).getDescription(); // 连续剧
                        } else {
                            description = localDramaDetail.getList().get(mSelectedPosition).getDescription();
                        }
                        break;
                    case VIDEO_TYPE_NORMAL_VARIETY:
                        int mRecommendPosition = GetRecommendPosition();
                        if (mRecommendPosition < 0) {
                            description = localDramaDetail.getDescription(); // 普通栏目
                        } else {
                            description = localDramaDetail.getList().get(mRecommendPosition).getDescription(); // 推荐视频
                        }
                        break;
                    default:
                        break;
                }
            }

            return description;

        }

        /**
         * Thumb of the same item the title comes from; the parameter is not read, and the field is
         * parsed instead.
         */
        private String getSharePicture(int programType) {

            String thumb = "";

            switch (Integer.parseInt(LocalProgramDetailActivity.this.programType)) {
                case VIDEO_TYPE_NORMAL_MOVIE:
                    thumb = localProgramDetail.getThumb(); // 影片
                    break;
                case VIDEO_TYPE_NORMAL_SERIES:
                    int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                    if (mSelectedPosition < 0) {
                        thumb = localDramaDetail.getList().get(0).getThumb(); // 连续剧
                    } else {
                        thumb = localDramaDetail.getList().get(mSelectedPosition).getThumb();
                    }
                    break;
                case VIDEO_TYPE_NORMAL_VARIETY:
                    int mRecommendPosition = GetRecommendPosition();
                    if (mRecommendPosition < 0) {
                        thumb = localDramaDetail.getThumb(); // 普通栏目
                    } else {
                        thumb = localDramaDetail.getList().get(mRecommendPosition).getThumb(); // 推荐视频
                    }
                    break;
                default:
                    break;
            }

            return thumb;

        }

        /**
         * Formats the share URL for the same item as the title. Movies pass "1", series and
         * variety pass "2" plus the total episode count, and QQ shares leave the description
         * empty.
         */
        private String getShareUrl(int programType) {

            String shareUrl = "";

            switch (Integer.parseInt(LocalProgramDetailActivity.this.programType)) {
                case VIDEO_TYPE_NORMAL_MOVIE:

                    String mStrDescription = "";

                    if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                        mStrDescription = localProgramDetail.getDescription(); // 影片
                    }

                    // 格式化URL
                    shareManager.formatShareURL(SHARE_URL, "1", getSubURL(localProgramDetail.getDownloadurl()), localProgramDetail.getTitle(),
                            localProgramDetail.getPv(), mStrDescription, "", "");
                    // formatShareURL stores the result, which is read back here.
                    shareUrl = shareManager.getmStrShareUrl();

                    break;
                case VIDEO_TYPE_NORMAL_SERIES:
                    // The selected episode, or the first one when nothing is selected.
                    int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                    LocalDramaDetailSeries mLocalDramaDetailSeries = null;
                    if (mSelectedPosition < 0) {
                        mLocalDramaDetailSeries = localDramaDetail.getList().get(0);
                    } else {
                        mLocalDramaDetailSeries = localDramaDetail.getList().get(mSelectedPosition);
                    }

                    String mStrDescription2 = "";

                    if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                        mStrDescription2 = mLocalDramaDetailSeries.getDescription(); // 连续剧
                    }

                    // 格式化URL
                    shareManager.formatShareURL(SHARE_URL, "2", getSubURL(mLocalDramaDetailSeries.getDownloadurl()),
                            mLocalDramaDetailSeries.getTitle(), mLocalDramaDetailSeries.getPv(), mStrDescription2, "", localDramaDetail.getAllvideonum());
                    shareUrl = shareManager.getmStrShareUrl();

                    break;
                case VIDEO_TYPE_NORMAL_VARIETY:
                    int mRecommendPosition = GetRecommendPosition();
                    // Without a selected variety episode the programme itself is shared.
                    if (mRecommendPosition < 0) {

                        String mStrDescription3 = "";

                        if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                            mStrDescription3 = localDramaDetail.getDescription(); // 普通栏目
                        }

                        // 格式化URL
                        shareManager.formatShareURL(SHARE_URL, "2", getSubURL(localDramaDetail.getDownloadurl()), localDramaDetail.getTitle(),
                                localDramaDetail.getPv(), mStrDescription3, "", localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();
                    } else {

                        LocalDramaDetailSeries mRecommendLocalDramaDetailSeries = localDramaDetail.getList().get(mRecommendPosition);

                        String mStrDescription4 = "";
                        if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                            mStrDescription4 = mRecommendLocalDramaDetailSeries.getDescription(); // 推荐视频
                        }

                        // 格式化URL
                        shareManager.formatShareURL(SHARE_URL, "2", getSubURL(mRecommendLocalDramaDetailSeries.getDownloadurl()),
                                mRecommendLocalDramaDetailSeries.getTitle(), mRecommendLocalDramaDetailSeries.getPv(), mStrDescription4, "",
                                localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();

                    }

                    break;
                default:
                    break;
            }

            return shareUrl;
        }

    }

    /**
     * Maps the play-URL reply to VodRealUrlEntity in the background and plays it on the main
     * thread when the result is "0".
     */
    private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, VodRealUrlEntity> {

        private JSONObject jsonObject;
        private String programName = "";

        public AsyncTaskGetRealUrl(JSONObject jsonObject, String programName) {
            this.jsonObject = jsonObject;
            this.programName = programName;
        }

        @Override
        protected VodRealUrlEntity doInBackground(Void... params) {

            // The entity goes into the activity field vodRealUrlEntity as well as being returned.
            vodRealUrlEntity = JSON.toJavaObject(jsonObject, VodRealUrlEntity.class);
            if (vodRealUrlEntity == null) {
                vodRealUrlEntity = null;
            } else {
                String seqNo = vodRealUrlEntity.getSeqNo();
                String resultCode = vodRealUrlEntity.getResult();
                String message = vodRealUrlEntity.getMessage();

                // Any result other than "0" logs the message and returns null, so nothing plays.
                if ("0".equals(resultCode)) {
                    return vodRealUrlEntity;
                } else {
                    Logger.e("LocalProgramDetailActivity", "message = " + message);
                }

            }

            return null;

        }

        @Override
        protected void onPostExecute(VodRealUrlEntity result) {
            super.onPostExecute(result);

            // A null result leaves the player as it was.
            if (result != null) {

                PlayFilm(result, programName);

            }

        }

    }

    /** Hands the filled gsVideoInfo on to a new tracked play, which begins loading; a previous play ends. */
    private void GS_BeginPlay() {
        // Without a tracker nothing is recorded; an earlier tracked play ends before a new one
        // begins loading.
        if (gsVideoTracker != null) {
            if (gsVodPlay != null) {
                gsVodPlay.endPlay();
            }
            // VodInfoProvider gives the tracker the player position on demand.
            gsVodPlay = gsVideoTracker.newVodPlay(gsVideoInfo, gsVodMetaInfo, new VodInfoProvider());
            gsVodPlay.beginLoading();
        }
    }

    /**
     * 获取播放信息
     */
    private class VodInfoProvider implements IVodInfoProvider {

        /**
         * Answers the tracker's queries: bitrate and frame rate are always 0 and the position is
         * in milliseconds.
         */
        @Override
        public double getBitrate() {
            return 0;
        }

        @Override
        public double getFramesPerSecond() {
            return 0;
        }

        @Override
        public double getPosition() {
            double position = 0;
            // Position is reported only while playing; otherwise 0.
            if (jjVideoView.isPlaying()) {
                position = jjVideoView.getCurrentPosition();
            }
            return position;
        }

    }

    /**
     * Reconciles the collect icon with the server's answer to an add.
     */
    private class AsyncTaskLocalVodAddCollect extends AsyncTask<Void, Void, Boolean> {

        private JSONObject jsonObject;

        public AsyncTaskLocalVodAddCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Result "0" or any value other than "1" counts as success; "1" or an unparsable reply
            // counts as failure.
            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) {
                return false;
            } else {
                String seqNo = reqMsg.getSeqNo();
                String resultCode = reqMsg.getResult();
                String message = reqMsg.getMessage();

                if ("0".equals(resultCode)) {
                    return true;
                } else if ("1".equals(resultCode)) {
                    // The server's message is only logged; onPostExecute resets the icon.
                    Logger.d("LocalProgramDetailActivity", "message = " + message);
                    return false;
                }

            }

            // Results other than "0" and "1" also count as success.
            return true;

        }

        /**
         * Success shows a toast and keeps the icon on; failure turns it off although the local
         * entry was already saved.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_success), Toast.LENGTH_SHORT).show();

                // 处理图标
                collectStatus = true;
                localCollectIcon.setSelected(true);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
            } else {
                // 处理图标
                collectStatus = false;
                // Only the icon and state change; the local collection entry stays.
                localCollectIcon.setSelected(false);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_normal);
            }

        }

    }

    /**
     * Reconciles the collect icon with the server's answer to a removal.
     */
    private class AsyncTaskLocalVodDelCollect extends AsyncTask<Void, Void, Boolean> {

        private JSONObject jsonObject;

        public AsyncTaskLocalVodDelCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // "0" and unknown results succeed. "1" shows the server message and fails, and an
            // unparsable reply fails.
            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) {
                reqMsg = null;
            } else {
                String seqNo = reqMsg.getSeqNo();
                String resultCode = reqMsg.getResult();
                final String message = reqMsg.getMessage();

                // The toast for result "1" is posted to the main thread, since this runs in the
                // background.
                if ("0".equals(resultCode)) {
                    return true;
                } else if ("1".equals(resultCode)) {
                    // 提示须在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Results other than "0" and "1" count as success.
                    return true;
                }

            }

            return false;

        }

        /**
         * Success shows a toast and keeps the icon off; failure turns it back on although the
         * local entry was already removed.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_cancel), Toast.LENGTH_SHORT).show();

                // 处理图标
                collectStatus = false;
                localCollectIcon.setSelected(false);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_normal);
            } else {
                // 处理图标
                collectStatus = true;
                // Only the icon and state change; the local entry stays removed.
                localCollectIcon.setSelected(true);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
            }
        }

    }

	/**
	 * Parses the detail reply in the background, then fills the page, starts playback and requests
	 * the first comment page on the main thread.
	 */
	private class AsyncTaskLocalProgramDetailInfo extends AsyncTask<String, Void, Boolean> {
		private JSONObject jsonObject;
		public AsyncTaskLocalProgramDetailInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		/**
		 * The parameter is programType; an empty value fails the task so nothing is filled.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			if (params[0] == null || "".equals(params[0])) {
				Logger.e("LocalProgramDetailActivity", "AsyncTask 本地视频源出错!");

				return false;
			} else {
				// 11: 电影, 12: 电视剧, 13: 综艺
				switch (Integer.parseInt(params[0])) {
				// Movies parse into LocalProgramEntity, while series and variety both use
				// LocalDramaEntity.
				case VIDEO_TYPE_NORMAL_MOVIE:
					localProgramEntity = JSON.toJavaObject(jsonObject, LocalProgramEntity.class);
					if (localProgramEntity == null) {

						Logger.e("LocalProgramDetailActivity", "电影Json解析出错！");
						return false;
					}
					break;
				case VIDEO_TYPE_NORMAL_SERIES:
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {

						Logger.e("LocalProgramDetailActivity", "电视剧Json解析出错！");
						return false;
					}
					break;
				case VIDEO_TYPE_NORMAL_VARIETY:
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {

						Logger.e("LocalProgramDetailActivity", "综艺Json解析出错！");
						return false;
					}
					break;
				}
			}
			// Types other than 11, 12 and 13 pass without parsing.
			return true;
		}

		/**
		 * Runs on the main thread; a failed parse leaves the spinner running and the content
		 * hidden.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Logger.i("LocalProgramDetailActivity", "本地详细信息获取完成");
				// Detail fields are read out and the header and lists filled; each type logs and
				// skips filling when its data is missing.
				switch (Integer.parseInt(programType)) {
				case VIDEO_TYPE_NORMAL_MOVIE:
					// localProgramDetail is what download, share and collect read for movies.
					localProgramDetail = localProgramEntity.getData();
					if (localProgramDetail == null) {

						Logger.e("LocalProgramDetailActivity", "本地->电影信息为空 !");
					} else {
						SetNormalMovieDetail(localProgramDetail);
					}
					break;
				case VIDEO_TYPE_NORMAL_SERIES:
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {

						Logger.e("LocalProgramDetailActivity", "本地->电视剧信息为空 !");
					} else {
						// Series need episodes before the strip adapter, header and download
						// entries can be built.
						dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
						if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {

							Logger.e("LocalProgramDetailActivity", "本地->电视剧无剧集信息 !");
						} else {
							// The strip adapter is built before the header so the selection below
							// has an adapter to mark.
							SetDramaSeriesAdapter(dramaDetailSeries);
							SetNormalSeriesDetail(localDramaDetail);

							// Download entries are built now, while the popup itself is built on
							// first use.
							InitDownloadInfo(dramaDetailSeries);
						}
					}
					break;
				case VIDEO_TYPE_NORMAL_VARIETY:
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {

						Logger.e("LocalProgramDetailActivity", "本地->综艺信息为空 !");
					} else {
						// Variety shows fill the header before looking at episodes, so a show with
						// none still shows its details.
						SetNormalVarietyDetail(localDramaDetail);

						dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
						if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {

							Logger.e("LocalProgramDetailActivity", "本地->综艺无列表信息 !");
						} else {
							// The first three episodes go into the past-programme list.
							VarietyInitRecommendData(dramaDetailSeries, "normal");
							SetRecommendAdapter(programType, "normal");

							InitDownloadInfo(dramaDetailSeries);
						}
					}
					break;
				}

				// This second switch runs after the detail switch, so PlayFilm is called for each
				// known type even when that type's detail was found empty above; a series whose
				// episode adapter was never built is skipped.
				switch (Integer.parseInt(programType)) {
				// Movies play the detail just parsed.
				case VIDEO_TYPE_NORMAL_MOVIE:
					PlayFilm(localProgramDetail);
					break;
				case VIDEO_TYPE_NORMAL_SERIES:
					// No strip adapter means no episodes were loaded, so nothing plays.
					if (dramaSeriesAdapter == null) {
						break;
					}
					// The detail's own contentid picks the starting episode.
					int position = GetDramaSeriesPosition(localDramaDetail);
					// Not found (-1) starts the first episode and marks it in the strip.
					if (position < 0 || position > dramaDetailSeries.size()) {
						dramaSeriesAdapter.notifyDataSetChanged(0);
						PlayFilm(localDramaDetail, 0);
					} else {
						dramaSeriesAdapter.notifyDataSetChanged(position);
						PlayFilm(localDramaDetail, position);
					}

					break;
				case VIDEO_TYPE_NORMAL_VARIETY:
					// Variety shows play the programme's own video first, with no episode
					// selected.
					PlayFilm(localDramaDetail, -1);
					break;
				}

				// Keeps the recommendation list from taking focus on the page.
				recommendListview.setFocusable(false);

				// Comments start again from page 1 after the details load.
				commentCurPage = 1;
				AsyncLocalProgramTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			}
		}

	}

	/**
	 * Parses the first comment page and binds the comment list; the spinner hides and the content
	 * shows for every outcome.
	 */
	private class AsyncTaskLocalProgramTuCaoInfo extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		public AsyncTaskLocalProgramTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// -1 for an unparsable reply, 1 for result "1", and 0 for "0" or any other value.
			commentEntity = JSON.toJavaObject(jsonObject, CommentEntity.class);
			if (commentEntity == null) {
				return -1;
			} else {

				commentEntity.getSeqNo();
				String result = commentEntity.getResult();
				String message = commentEntity.getMessage();

				// Any result other than "1" is treated as data to show.
				if ("0".equals(result)) {

					return 0;
				} else if ("1".equals(result)) {

					Logger.e("LocalProgramDetailActivity", "点播(本地)->吐槽->Message = " + message);
					return 1;
				} else {

					return 0;
				}

			}
		}

		/**
		 * Binds comments on 0, shows a zero count on 1 and an unparsable reply changes only the
		 * spinner and content visibility.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("LocalProgramDetailActivity", "影片评论(本地)信息获取完成");
				commentData = commentEntity.getData();
				if (commentData != null) {

					// InitCommentData swaps commentLists for the server's list before the adapter
					// is built over it.
					InitCommentData(commentData);
					// A fresh adapter is bound to the new list object each time.
					commentAdapter = new CommentAdapter(commentLists, LocalProgramDetailActivity.this);
					tuCaoListView.setAdapter(commentAdapter);
				} else {

					Logger.e("LocalProgramDetailActivity", "评论 -> commentData 数据为 Null!");

					tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				}
				break;
			// Server result "1" leaves the list as it was and shows a count of 0.
			case 1:
				tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				break;
			}

			// Content becomes visible whatever the comment result, ending the loading phase
			// started in InitUI.
			rotateloading.setVisibility(View.GONE);
			pullRefreshScrollView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Opens the comment popup at the bottom, focuses its input and shows the keyboard shortly
	 * afterwards.
	 */
	private class CommentOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			// Builds the popup on first use; otherwise dismisses it before it is shown again.
			CommentPopupWindowGetInstance();
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			// The edit text is made focusable and takes focus so the keyboard request has a
			// target.
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();

            // 延迟弹出软键盘
            Timer timer = new Timer();
            // The 200 ms timer puts the keyboard request after the popup's edit text has taken
            // focus.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) commentPopupWindowEditText.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentPopupWindowEditText, 0);
                }
            }, 200);
		}

	}

	/**
	 * Reports the result of posting a comment; on success the popup closes and its text is
	 * cleared.
	 */
	private class AsyncTaskLocalCommentSendMessage extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		public AsyncTaskLocalCommentSendMessage(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		/**
		 * Reply fields are kept on the task; only the result decides what happens.
		 */
		String seqNo, result, message;

		@Override
		protected Integer doInBackground(Void... params) {
			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {

				return -1;
			} else {

				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();
				// Any result other than "1" counts as sent; an unparsable reply returns -1.
				if ("0".equals(result)) {

					return 0;
				} else if ("1".equals(result)) {

					return 1;
				} else {

					return 0;
				}

			}
		}

		/**
		 * Only 0 changes the UI; 1 and -1 leave the popup open.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("LocalProgramDetailActivity", "影片(本地)评论完成");

				// Shows the comment_complete_waiting_checked message; the new comment is not added
				// to the list here.
				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.comment_complete_waiting_checked), Toast.LENGTH_SHORT).show();

				if (commentPopupWindow != null) {
					commentPopupWindow.dismiss();
				}

				// Clearing the text readies the popup for the next comment.
				commentPopupWindowEditText.setText("");
				break;
			case 1:
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Reports a reply result; success raises the selected comment's reply count, and result "1"
	 * only closes the popup.
	 */
	private class AsyncTaskLocalCommentReply extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		public AsyncTaskLocalCommentReply(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		String seqNo, result, message;

		@Override
		protected Integer doInBackground(Void... params) {
			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {

				return -1;
			} else {

				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();
				if ("0".equals(result)) {

					return 0;
				} else if ("1".equals(result)) {

					return 1;
				} else {

					return 0;
				}

			}
		}

		/**
		 * Success updates the list entry that the reply was sent from.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("LocalProgramDetailActivity", "影片评论->回复完成");

				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.comment_reply_complete), Toast.LENGTH_SHORT).show();
				if (commentReplyPopupWindow != null) {
					commentReplyPopupWindow.dismiss();
				}

				// Reads the adapter's selection again, which the send button also used.
				int position = commentAdapter.getItemSelected();
				// 1001 is UPDATE_COMMENT_REPLAY, which raises comment_count by one.
				UpdateCommentList(1001, position);
				commentAdapter.notifyDataSetChanged(position);
				break;
			// Server result "1" closes the popup without changing the list.
			case 1:
				if (commentReplyPopupWindow != null) {
					commentReplyPopupWindow.dismiss();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Selects the tapped comment and shows the like/reply popup centred over it, just above the
	 * row's bottom edge.
	 */
	private class TuCaoListViewOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The selection set here is what the like and reply actions read.
			commentAdapter.notifyDataSetChanged(position);
			// The reply area's height is part of the vertical offset below.
			LinearLayout tucaoReplyLinearLayout = (LinearLayout) view
					.findViewById(R.id.tucao_item_user_reply);
			int left = view.getLeft();
			int right = view.getRight();
			int top = view.getTop();
			int bottom = view.getBottom();
			int replyTop = tucaoReplyLinearLayout.getTop();
			int replyBottom = tucaoReplyLinearLayout.getBottom();
			// Builds and measures the popup on first use, so the sizes below are known.
			TuCaoPopupWindowGetInstance();
			// Centres horizontally: a 1080 px row and a 400 px popup give (1080 - 400) / 2 = 340.
			int x_off = (right - left - tuCaoPopupWindowWidth) / 2;
			// A 200 px row, a 60 px reply area and a 100 px popup give (200 + 60 + 100) / 2 = 180.
			int y_off = (bottom - top + replyBottom - replyTop + tuCaoPopupWindowHeight) / 2;
			// The negative offset lifts the popup from below the row, for example its top sits 180
			// px above the row's bottom edge.
			tuCaoPopupWindow.showAsDropDown(view, x_off, y_off * -1);
		}
	}

	/**
	 * Likes the selected comment for logged-in users; comments with user_id "0" and guests get a
	 * toast instead.
	 */
	private class ZanOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Pressed state is shown before the popup closes.
			tucaoPopupWindowZanIcon.setPressed(true);
			if (null != tuCaoPopupWindow) {
				tuCaoPopupWindow.dismiss();
			}
			// Position of the comment chosen by the row tap.
			int position = commentAdapter.getItemSelected();
			String loginStatus = appApplication.GetLoginStatus();
			String commentId = "";
			String userId = "";
			// The login check also runs in AsyncLocalCommentZan.
			if ("0".equals(loginStatus)) {
				userId = commentLists.get(position).getUser_id();
				// user_id "0" belongs to the comment's author, and such comments cannot be liked.
				if ("0".equals(userId)) {
					Toast.makeText(
							LocalProgramDetailActivity.this,
							getString(R.string.anonymous_users_cannot_zan),
							Toast.LENGTH_SHORT).show();
				} else {
					commentId = commentLists.get(position).getComment_id();
					AsyncLocalCommentZan(commentId);
				}
			} else {
				// Guests are asked to log in first.
				Toast.makeText(LocalProgramDetailActivity.this,
						getString(R.string.please_log_in_first),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Opens the reply popup for logged-in users on comments whose author is not "0"; others get a
	 * toast.
	 */
	private class ReplyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			tucaoPopupWindowReplyIcon.setPressed(true);
			int position = commentAdapter.getItemSelected();
			String userId = "";
			String loginStatus = appApplication.GetLoginStatus();
			// Same login and author checks as the like action.
			if ("0".equals(loginStatus)) {
				userId = commentLists.get(position).getUser_id();
				if ("0".equals(userId)) {
					Toast.makeText(
							LocalProgramDetailActivity.this,
							getString(R.string.anonymous_users_cannot_reply),
							Toast.LENGTH_SHORT).show();
				} else {
					// Build or dismiss, then show at the bottom of the page.
					CommentReplyPopupWindowGetInstance();
					commentReplyPopupWindow.showAtLocation(
							pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
				}

			} else {
				Toast.makeText(LocalProgramDetailActivity.this,
						getString(R.string.please_log_in_first),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 异步获取更多评论情况
	 * 
	 */
	private class AsyncTaskLocalProgramMoreTuCaoInfo
			extends
				AsyncTask<Void, Void, Integer> {

		/**
		 * Parses a load-more reply, appends its comments, rebinds the list and always releases the
		 * refresh indicator.
		 */
		private JSONObject jsonObject;

		public AsyncTaskLocalProgramMoreTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The reply is mapped without checking its result code.
			commentMoreEntity = JSON.toJavaObject(jsonObject,
					CommentEntity.class);
			// Always 0, so onPostExecute takes the data path.
			return Integer.valueOf(0);
		}

		/**
		 * Missing entity or data only logs; the indicator is released in both cases.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
				case 1 :
					// 执行异常
					pullRefreshScrollView.onRefreshComplete();
					break;
				case 0 :
					// 执行完毕
					Logger.d("LocalProgramDetailActivity", "影片(更多)评论更多息获取完成");
					if (null != commentMoreEntity) {
						commentMoreData = commentMoreEntity.getData();
						if (null != commentMoreData) {
							// Appends to commentLists and updates the page counters and title.
							LoadMoreCommentData(commentMoreData);
							// A new adapter is bound over the grown list.
							commentAdapter = new CommentAdapter(commentLists,
									LocalProgramDetailActivity.this);
							tuCaoListView.setAdapter(commentAdapter);
							commentAdapter.notifyDataSetChanged(0);
						} else {
							Logger.e("LocalProgramDetailActivity", "评论 -> commentMoreData 数据为 Null!");
						}
					} else {
						Logger.e("LocalProgramDetailActivity", "评论 -> commentMoreInfo 数据为 Null!");
					}
					// Releasing the indicator lets the next pull start another load.
					pullRefreshScrollView.onRefreshComplete();
					break;
			}
		}
	}

	/**
	 * Reports a like result; success raises the selected comment's like count and shows a toast.
	 */
	private class AsyncTaskLocalCommentZan extends AsyncTask<Void, Void, Integer> {

		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalCommentZan(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		/**
		 * 0 unless the reply fails to parse (-1) or carries result "1" (1).
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			int resultNumber = 0;
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (null == reqMsg) {
				// An unparsable reply returns -1, which matches no case, so nothing changes.
				resultNumber = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				// Any result other than "1" counts as liked.
				if ("1".equals(result)) {
					resultNumber = 1;
				}
			}
			return resultNumber;
		}

		/**
		 * Only 0 touches the list.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
				case 0 :
					Logger.i("LocalProgramDetailActivity", "影片(本地)评论->已点赞");
					Toast.makeText(LocalProgramDetailActivity.this,
							getString(R.string.comment_zan_complete),
							Toast.LENGTH_SHORT).show();
					// The selected comment is the one liked, as read by ZanOnClickListener.
					int position = commentAdapter.getItemSelected();
					// 1000 is UPDATE_COMMENT_ZAN, which raises zan by one.
					UpdateCommentList(1000, position);
					commentAdapter.notifyDataSetChanged(position);
					break;
				case 1 :
					break;
			}
		}
	}

	/**
	 * 异步上报本地影片播放记录
	 * 
	 */
	private class AsyncTaskLocalPlayedTimes extends AsyncTask<Void, Void, Integer> {

		/**
		 * Handles the play-time report reply; it only logs on success.
		 */
		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalPlayedTimes(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		/**
		 * Same result mapping as the like task: -1 unparsable, 1 for "1", 0 otherwise.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			int resultNumber = 0;
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (null == reqMsg) {
				resultNumber = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				if ("1".equals(result)) {
					resultNumber = 1;
				}
			}
			return resultNumber;
		}

		/**
		 * No UI changes for any result.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
				case 0 :
					Logger.d("LocalProgramDetailActivity", "影片(本地)播放记录上报完成!");
					break;
				case 1 :
					break;
			}
		}
	}
}
