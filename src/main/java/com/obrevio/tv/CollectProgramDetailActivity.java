/*
 * Shows the detail page for one aggregated video item and lets the user play it, mark it as a
 * favourite, and read, post, like or reply to comments. onCreate reads the category code, source
 * types and content id from the intent and picks one of six layouts by category. InitActivity then
 * binds the views and requests the detail through ApiConnector; fastjson maps each response to
 * beans inside an AsyncTask, and its onPostExecute updates the views. A successful detail load
 * fills the source spinner, whose selection drives the episode strip or the past-episode list, and
 * then requests the first page of comments. Pulling up from the end appends further pages to the
 * shared commentLists. Playback goes to whatever activity handles an ACTION_VIEW intent for the
 * chosen play URL, and the five bottom or anchored popups are built on first use and reused
 * afterwards.
 */
package com.obrevio.tv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.adapter.CollectDramaSeriesAdapter;
import com.obrevio.tv.adapter.CollectDramaSeriesGridViewAdapter;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.RecommendAdapterA;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CollectDramaSeries;
import com.obrevio.tv.bean.CollectDramaSeriesDetail;
import com.obrevio.tv.bean.CollectDramaSeriesSource;
import com.obrevio.tv.bean.CollectDramaSeriesSourceDetail;
import com.obrevio.tv.bean.CollectProgram;
import com.obrevio.tv.bean.CollectProgramDetail;
import com.obrevio.tv.bean.CollectProgramSource;
import com.obrevio.tv.bean.CollectProgramSourceDetail;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CommentEntity;
import com.obrevio.tv.bean.RecommendInfoA;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.bean.SendMessageEntity;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import com.obrevio.tv.view.ListView_xjnt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

/**
 * Most methods switch on Integer.parseInt(programType), so every branch assumes onCreate has
 * accepted one of the six category codes. The fields hold three kinds of state: views bound once
 * in InitUI or in a popup initialiser, beans from the most recent responses, and the paging state
 * of the comment list.
 */
public class CollectProgramDetailActivity extends BaseActivity {

	
	private static final String TAG="CollectProgramDetailActivity";
	/**
	 * These are the six accepted category codes, 11 to 16, compared with the parsed ProgramType
	 * extra. onCreate finishes the activity for any other number, and each later switch repeats
	 * the same six cases.
	 */
	private static final int VIDEO_TYPE_MOVIE = 11;
	private static final int VIDEO_TYPE_TVSHOWS = 12;
	private static final int VIDEO_TYPE_CARTOON = 13;
	private static final int VIDEO_TYPE_VARIETY = 14;
	private static final int VIDEO_TYPE_RECREATION = 15;
	private static final int VIDEO_TYPE_NEWS = 16;
	
	/**
	 * These select which list, adapter and ListView a recommendation call fills. Seemore targets
	 * the popup list and its adapters, and normal targets the inline recommendation list on the
	 * page.
	 */
	private static final String RECOMMEND_TYPE_SEEMORE = "seemore";
	private static final String RECOMMEND_TYPE_NORMAL = "normal";
	
	private AppApplication appApplication=null;
	private RelativeLayout playerRoot=null;
	
	private TextView programname=null;
	private Spinner videoSourceSpinner=null;
	private TextView bfSeeMoreText=null;
	private ImageView bfSeeMoreIcon=null;
	private ImageButton collectIcon=null;
	private TextView collectContent=null;
	private TextView collectRecommendTitle=null;
	private TextView tucaoTitleNums=null;
	
	private TextView collectName=null;
	private TextView collectType=null;
	private TextView collectShow=null;
	private TextView collectBriefIntroduction=null;
	private TextView dramaSeriesUpdateInfo=null;
	private HorizontalListView dramaSeriesListView=null;
	private TextView collectActor=null;
	private TextView collectArea=null;
	private TextView collectUpdateTime=null;
	
	private List<RecommendInfoA> recommendListsA=new ArrayList<RecommendInfoA>();
	private List<RecommendInfoB> recommendListsB=new ArrayList<RecommendInfoB>();
	private List<CommentDetail> commentLists=new ArrayList<CommentDetail>();
	private LinearLayout collectContentDetailLayout=null;
	private LinearLayout collectContentTucaoLayout=null;
	private LinearLayout collectDramaSeriesLayout=null;
	private LinearLayout collectRecommendLayout=null;
	private ListView_xjnt recommendListview=null;
	private ListView_xjnt tuCaoListView=null;
	private RecommendAdapterA recommendAdapterA=null;
	private RecommendAdapterB recommendAdapterB=null;
	private PullToRefreshScrollView pullRefreshScrollView=null;
	
	/**
	 * Holds the titles of the play sources shown in the spinner. Both Init*Source methods clear
	 * and refill this same list and return it, so spinner position i matches index i of the bean's
	 * urllist, which the URL getters rely on.
	 */
	private List<String> videoSourceLists=new ArrayList<String>();
	private ArrayAdapter<String> videoSourceAdapter=null;
	
	/**
	 * These are the raw intent extras. programType is kept as a string and parsed at every switch,
	 * and sourcetypes and contentid are sent with the detail request. contentid also identifies
	 * the item in the comment, reply and favourite requests.
	 */
	private String programType=null;
	private String sourcetypes=null;
	private String contentid=null;
	
	/**
	 * True while the brief introduction is expanded. It flips on every tap of the see-more control
	 * and decides which label, icon and line count that tap applies.
	 */
	private boolean bfSeeMoreStatus=false;
	/**
	 * Mirrors whether the item is a favourite according to the last add or delete response, and
	 * decides which request CollectCollectOnClick sends. It starts false in InitUI and changes
	 * only in the two favourite tasks' onPostExecute.
	 */
	private boolean collectStatus=false;
	
	private PopupWindow commentPopupWindow=null;
	private PopupWindow commentReplyPopupWindow=null;
	private PopupWindow tuCaoPopupWindow=null;
	private PopupWindow recommendSeeMore=null;
	private PopupWindow dramaSeriesSeeMorePopupWindow=null;
	private LinearLayout tucaoPopupWindowZan=null;
	private LinearLayout tucaoPopupWindowReply=null;
	private ImageButton tucaoPopupWindowZanIcon=null;
	private ImageButton tucaoPopupWindowReplyIcon=null;
	private TextView tucaoPopupWindowZanText=null;
	private TextView tucaoPopupWindowReplyText=null;
	
	private ListView recommendSeeMoreListView=null;
	private ImageButton recommendSeeMoreClose=null;
	private RecommendAdapterA recommendSeeMoreAdapterA=null;
	private RecommendAdapterB recommendSeeMoreAdapterB=null;
	
	/**
	 * Measured size of the comment-action popup content, filled by TuCaoInitPopuptWindow.
	 * TuCaoListviewOnItemClickListener uses it to centre the popup over a tapped comment row.
	 */
	private int tuCaoPopupWindowWidth=0;
	private int tuCaoPopupWindowHeight=0;
	private int mScreenWidth=0;
	private int mScreenHeight=0;
	
	/**
	 * Paging state of the comment list, overwritten from every comment response. commentCurPage is
	 * the last page loaded and commentTotalPage the page count, while commentTitleNums is a
	 * running sum of per-page counts that is shown in the comment header.
	 */
	private int commentCurPage=1;
	private int commentTotalPage=0;
	private int commentCurCount=0;
	private int commentTotalCount=0;
	private int commentTitleNums=0;
	/**
	 * Page size sent as Limit with every comment list request, both for the first page and for the
	 * pages that follow.
	 */
	private int COMMENT_LIMIT = 20;
	
	/**
	 * Episodes of the source currently selected in the spinner. Both the strip adapter and the
	 * popup grid adapter hold this list by reference, so refilling it in place in
	 * InitCollectDramaSeries changes what both adapters show.
	 */
	private List<CollectDramaSeriesSourceDetail> dramaSeriesLists=new ArrayList<CollectDramaSeriesSourceDetail>();
	private ImageButton dramaSeriesPopupWindowClose=null;
	private GridView dramaSeriesSeeMorePopupWindowGridView=null;
	private CollectDramaSeriesDetail collectDramaSeriesDetail=null;
	private CollectDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter=null;
	private CollectDramaSeriesAdapter dramaSeriesAdapter=null;
	private CollectDramaSeries collectDramaSeries=null;
	private CollectProgramDetail collectProgramDetail=null;
	private CollectProgram collectProgram=null;
	
	private ImageLoader imageLoader=null;
	private DisplayImageOptions options=null;
	
	private CommentAdapter commentAdapter=null;
	
	private EditText commentEditText=null;
	private ProgressDialog dialog=null;
	/**
	 * Bean from the last favourite add or delete response. It is written on the AsyncTask's worker
	 * thread, and only the task that wrote it reads it.
	 */
	private ReqMsg reqMsg=null;
	private SendMessageEntity sendMessageEntity=null;
	
	private EditText commentPopupWindowEditText=null;
	private ImageButton commentPopupWindowSend=null;
	
	private EditText commentReplyEditText=null;
	private Button commentReplySend=null;
	private Button commentReplyCancel=null;
	
	/**
	 * Beans from the first comment page. The three fields below hold the latest extra page
	 * separately, so a load-more parse does not overwrite the first page's beans.
	 */
	private CommentEntity commentEntity=null;
	private CommentData commentData=null;
	private CommentDetail commentDetail=null;
	
	private CommentEntity commentMoreEntity=null;
	private CommentData commentMoreData=null;
	private CommentDetail commentMoreDetail=null;
	
	private List<CollectDramaSeriesSourceDetail> dramaSeriesSeeMoreLists=new ArrayList<CollectDramaSeriesSourceDetail>();
	private List<RecommendInfoA> recommendSeeMorelistsA=new ArrayList<RecommendInfoA>();
	private List<RecommendInfoB> recommendSeeMorelistsB=new ArrayList<RecommendInfoB>();
	
	/**
	 * Index into commentLists of the comment row that was last tapped. It is -1 until a row is
	 * tapped, and the like handler, the reply handler and the reply Send button read it when they
	 * run.
	 */
	private int tucaoPosition=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appApplication=AppApplication.getApp();
		programType=getIntent().getStringExtra("ProgramType");
		// Without a category code the method returns before setContentView, so no layout is set,
		// no view is bound and no request is sent.
		if (programType==null || "".equals(programType)){
			Log.e(TAG, "汇聚的视频类型为Null ！");
			return;
		}		
		sourcetypes=getIntent().getStringExtra("Sourcetypes");
		contentid=getIntent().getStringExtra("Contentid");
		
		// Integer.parseInt throws NumberFormatException for a non-numeric extra. A numeric code
		// outside 11 to 16 falls to default and finishes the activity. Each valid case sets its
		// layout first because InitActivity looks up views in that layout.
		switch (Integer.parseInt(programType)){
			case VIDEO_TYPE_MOVIE:
				setContentView(R.layout.activity_collect_movie_detail);
				InitActivity();
				break;
			case VIDEO_TYPE_TVSHOWS:
				setContentView(R.layout.activity_collect_tvshows_detail);
				InitActivity();
				break;
			case VIDEO_TYPE_CARTOON:
				setContentView(R.layout.activity_collect_cartoon_detail);
				InitActivity();
				break;
			case VIDEO_TYPE_VARIETY:
				setContentView(R.layout.activity_collect_variety_detail);
				InitActivity();
				break;
			case VIDEO_TYPE_RECREATION:
				setContentView(R.layout.activity_collect_recreation_detail);
				InitActivity();
				break;
			case VIDEO_TYPE_NEWS:
				setContentView(R.layout.activity_collect_news_detail);
				InitActivity();
				break;
			default:
				Log.e(TAG, "汇聚视频类型出错 ("+programType+")");
				finish();
				break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the MobileAppTracker analytics library, paired with the onResume
		// call below.
		MobileAppTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobileAppTracker.onResume(this);
	}

	/**
	 * Order matters here. InitUI assigns pullRefreshScrollView and the per-category views, which
	 * InitListener and SetPullRefreshScrollView then dereference; swapping the calls would
	 * dereference null fields.
	 */
	private void InitActivity(){
		InitUI();
		InitListener();
		SetPullRefreshScrollView();		
		
		// If the source types or content id are missing, no request is sent, and the detail and
		// comment sections stay invisible as InitUI left them.
		if (sourcetypes==null || contentid==null || "".equals(sourcetypes) || "".equals(contentid)){
			Log.e(TAG, "sourcetupes or contentid is null !");
			return;
		}
		AsyncCollectProgramDetailInfo();	
	}
	/**
	 * Configures Universal Image Loader to show the same default drawable while loading, for an
	 * empty URI and on failure. Images are cached on disk but not in memory, EXIF orientation is
	 * honoured, and bitmaps are decoded as RGB_565 with power-of-two subsampling to reduce memory
	 * use.
	 */
	private void SetImageLoader(){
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
	private void SetPullRefreshScrollView(){
		// Only pulling up from the end is enabled, so a refresh means loading the next comment
		// page. The list can still scroll while a page is loading.
		pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		pullRefreshScrollView.setMode(Mode.PULL_FROM_END);
	}
	private void InitUI(){
		// Resets the counters so that the first comment response starts the header total from zero
		// and favourite and introduction states start off.
		commentTitleNums = 0;
		commentCurPage = 1;
		collectStatus=false;
		bfSeeMoreStatus=false;
		
		// The ids looked up before the switch are expected in every category layout. Those inside
		// the switch are looked up only for their own category, so fields such as collectActor,
		// collectArea or dramaSeriesListView stay null in the others.
		playerRoot=(RelativeLayout) findViewById(R.id.collect_player_root);
		programname=(TextView) findViewById(R.id.collect_player_controlbar_program_name);		
		videoSourceSpinner=(Spinner) findViewById(R.id.collect_player_controlbar_video_source);
		
		bfSeeMoreText=(TextView) findViewById(R.id.collect_brief_introduction_seemore_content);
		bfSeeMoreIcon=(ImageView) findViewById(R.id.collect_brief_introduction_seemore_icon);
		
		collectIcon=(ImageButton) findViewById(R.id.collect_collect_icon);
		collectContent=(TextView) findViewById(R.id.collect_collect_content);
		collectRecommendTitle=(TextView)findViewById(R.id.collect_recommend_title);
		tucaoTitleNums=(TextView)findViewById(R.id.collect_tucao_title_nums);
		
		collectContentTucaoLayout=(LinearLayout) findViewById(R.id.collect_tucao_layout);
		collectRecommendLayout=(LinearLayout) findViewById(R.id.collect_recommend_layout);
		
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_MOVIE:
			collectContentDetailLayout=(LinearLayout) findViewById(R.id.collect_movie_detail_layout);
			pullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.collect_pull_refresh_scrollview_movie);			
			collectName=(TextView) findViewById(R.id.collect_movie_name);
			collectType=(TextView) findViewById(R.id.collect_movie_type_content);
			collectShow=(TextView) findViewById(R.id.collect_movie_show_content);
			collectBriefIntroduction=(TextView) findViewById(R.id.collect_movie_brief_introduction_content);
			
			
			collectRecommendTitle.setText(R.string.recommend_title);
			// Movie hides the inline recommendation block with GONE so that it takes no space. TV
			// and cartoon also keep the episode strip INVISIBLE until the detail task makes it
			// visible.
			collectRecommendLayout.setVisibility(View.GONE);
			break;
		case VIDEO_TYPE_TVSHOWS:
			collectDramaSeriesLayout=(LinearLayout) findViewById(R.id.drama_series_layout);
			collectContentDetailLayout=(LinearLayout) findViewById(R.id.collect_tvshows_detail_layout);
			pullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.collect_pull_refresh_scrollview_tvshows);
			dramaSeriesUpdateInfo=(TextView) findViewById(R.id.drama_series_title_update_info);	
			dramaSeriesListView=(HorizontalListView)findViewById(R.id.drama_series_listView);
			
			collectName=(TextView) findViewById(R.id.collect_tvshows_name);
			collectType=(TextView) findViewById(R.id.collect_tvshows_type_content);
			collectActor=(TextView) findViewById(R.id.collect_tvshows_actor_content);
			collectBriefIntroduction=(TextView) findViewById(R.id.collect_tvshows_brief_introduction_content);
			collectRecommendTitle.setText(R.string.recommend_title);
						
			collectDramaSeriesLayout.setVisibility(View.INVISIBLE);
			collectRecommendLayout.setVisibility(View.GONE);

			break;
		case VIDEO_TYPE_CARTOON:
			collectDramaSeriesLayout=(LinearLayout) findViewById(R.id.drama_series_layout);
			collectContentDetailLayout=(LinearLayout) findViewById(R.id.collect_cartoon_detail_layout);
			pullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.collect_pull_refresh_scrollview_cartoon);
			dramaSeriesUpdateInfo=(TextView) findViewById(R.id.drama_series_title_update_info);
			dramaSeriesListView=(HorizontalListView)findViewById(R.id.drama_series_listView);
			
			collectName=(TextView) findViewById(R.id.collect_cartoon_name);
			collectType=(TextView) findViewById(R.id.collect_cartoon_type_content);
			collectActor=(TextView) findViewById(R.id.collect_cartoon_actor_content);
			collectBriefIntroduction=(TextView) findViewById(R.id.collect_cartoon_brief_introduction_content);
			collectRecommendTitle.setText(R.string.recommend_title);
			
			collectDramaSeriesLayout.setVisibility(View.INVISIBLE);
			collectRecommendLayout.setVisibility(View.GONE);
			
			break;
		case VIDEO_TYPE_VARIETY:
			collectContentDetailLayout=(LinearLayout) findViewById(R.id.collect_variety_detail_layout);
			pullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.collect_pull_refresh_scrollview_variety);
			collectName=(TextView) findViewById(R.id.collect_variety_name);
			collectType=(TextView) findViewById(R.id.collect_variety_type_content);
			collectArea=(TextView) findViewById(R.id.collect_variety_area_content);
			collectBriefIntroduction=(TextView) findViewById(R.id.collect_variety_brief_introduction_content);
			// Only variety shows the recommendation block, under the past-programs title, because
			// its spinner selection fills that block with earlier episodes of the chosen source.
			collectRecommendTitle.setText(R.string.recommend_past_program);			
			collectRecommendLayout.setVisibility(View.VISIBLE);
			break;
		case VIDEO_TYPE_RECREATION:
			collectContentDetailLayout=(LinearLayout) findViewById(R.id.collect_recreation_detail_layout);
			pullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.collect_pull_refresh_scrollview_recreation);
			collectName=(TextView) findViewById(R.id.collect_recreation_name);
			collectUpdateTime=(TextView) findViewById(R.id.collect_recreation_update_time_context);
			collectRecommendTitle.setText(R.string.recommend_title);
			
			collectRecommendLayout.setVisibility(View.GONE);
			
			break;
		// News binds neither a name view nor an update-time view, which is why
		// SetCollectNewsProgramInfo null-checks both before use.
		case VIDEO_TYPE_NEWS:
			collectContentDetailLayout=(LinearLayout) findViewById(R.id.collect_news_detail_layout);
			pullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.collect_pull_refresh_scrollview_news);
			collectRecommendTitle.setText(R.string.recommend_title);
			collectRecommendLayout.setVisibility(View.GONE);
			
			break;
		default:
			break;
		}
		
		// The recommendation and comment lists are expected in every category layout, and the
		// category-specific views above are already bound at this point.
		recommendListview=(ListView_xjnt) findViewById(R.id.collect_recommend_listview);
		
		tuCaoListView=(ListView_xjnt) findViewById(R.id.collect_tucao_listview);
		
		commentEditText=(EditText) findViewById(R.id.comment_edittext);
		
		// Both sections stay invisible until AsyncTaskCollectProgramDetailInfo and
		// AsyncTaskCollectProgramTuCaoInfo reveal them, even if those tasks find no data.
		collectContentDetailLayout.setVisibility(View.INVISIBLE);
		collectContentTucaoLayout.setVisibility(View.INVISIBLE);
	}
	
	
	private void InitListener() {
		
		pullRefreshScrollView.setOnRefreshListener(new ScrollViewOnRefreshListener());

		videoSourceSpinner.setOnItemSelectedListener(new ViedoSourceSpinnerOnItemSelectedListener());
		
		recommendListview.setOnItemClickListener(new RecommendListviewOnItemClickListener());
		
		tuCaoListView.setOnItemClickListener(new TuCaoListviewOnItemClickListener());
		
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_MOVIE:			
			break;
		// Episode item clicks are wired only for TV and cartoon, the two categories where InitUI
		// binds dramaSeriesListView; for the others that field is null.
		case VIDEO_TYPE_TVSHOWS:
			dramaSeriesListView.setOnItemClickListener(new DramaSeriesOnItemClickListener());
			break;
		case VIDEO_TYPE_CARTOON:
			dramaSeriesListView.setOnItemClickListener(new DramaSeriesOnItemClickListener());
			break;
		case VIDEO_TYPE_VARIETY:
			
			break;
		case VIDEO_TYPE_RECREATION:
			
			break;
		case VIDEO_TYPE_NEWS:
			
			break;
		default:
			Log.e(TAG, "汇聚页面失败！");
			break;
		}
		
		// Tapping the inline comment box opens the comment popup with its own edit field instead
		// of editing in place.
		commentEditText.setOnClickListener(new CommentOnClickListener());
	}
	
	private class ScrollViewOnRefreshListener implements OnRefreshListener<ScrollView>{

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Stamps the pull header with the current date and time in abbreviated form before
			// asking for the next comment page.
			String label =DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
					| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			LoadMoreCommentInfo(contentid);
		}	
	}
	/**
	 * Decides which comment page to fetch next from the stored paging state. The first-load path
	 * in AsyncCollectProgramTuCaoInfo sets that state before any pull can arrive.
	 */
	private void LoadMoreCommentInfo(String contentid){
		Mode mode = pullRefreshScrollView.getCurrentMode();
		// SetPullRefreshScrollView does not enable pulling from the start, and this branch only
		// logs.
		if (mode==Mode.PULL_FROM_START) {
			Log.i(TAG, "下拉刷新出来的数据");
		}
		else {
			Log.i(TAG, "上拉加载出来的数据");
			Log.i(TAG, "commentCurCount = "+commentCurCount);
			Log.i(TAG, "commentTotalCount = "+commentTotalCount);
			Log.i(TAG, "commentCurPage = "+commentCurPage);
			Log.i(TAG, "commentTotalPage = "+commentTotalPage);
			// No page count is known yet, for example when the first comment page never arrived or
			// reported zero pages, so page 1 is requested again through the load-more path, which
			// appends.
			if (commentTotalPage <= 0){
				commentCurPage=1;
				AsyncCollectProgramMoreTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
				return;
			}
			// Example: after page 2 of 5 has loaded, 2 is below 5, so page 3 is requested. Once
			// page 5 has loaded the two values are equal and the pull indicator is simply stopped.
			if (commentCurPage < commentTotalPage) {
				AsyncCollectProgramMoreTuCaoInfo(contentid, commentCurPage+1, COMMENT_LIMIT);
			}
			else if (commentCurPage == commentTotalPage) {
					Log.i(TAG, "评论加载完成!");
					pullRefreshScrollView.onRefreshComplete();
			}
		}
	}
	/**
	 * Builds the same request as AsyncCollectProgramTuCaoInfo but routes the response to the
	 * load-more task, which appends rather than replaces. Login status "0" selects
	 * GetCommonRequestParams(true); every other status, including null, selects false.
	 */
	private void AsyncCollectProgramMoreTuCaoInfo(String contentid,int page,int limit){
		String loginstatus=appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap=null;
		if ("0".equals(loginstatus)){
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);			
		}else{
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(false);
		}
		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("Page", Integer.toString(page));
		requestParamsMap.put("Limit", Integer.toString(limit));
		// From is sent as the fixed value 2 on the comment list, post and reply requests.
		String from="2";
		requestParamsMap.put("From", from);
		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error,String content) {
				super.onFailure(error,content);
				// A failed request must stop the pull indicator here, because the task that
				// normally completes the refresh is never started.
				pullRefreshScrollView.onRefreshComplete();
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
				// Only the mapping to beans runs inside the AsyncTask; the parse from string to
				// JSONObject runs in this callback.
				JSONObject jsonObject=JSON.parseObject(content);
				new AsyncTaskCollectProgramMoreTuCaoInfo(jsonObject).execute();
			}
		});		
	}
	/**
	 * Maps one extra comment page to beans off the UI thread, then appends it and rebuilds the
	 * comment adapter. doInBackground returns 0 in every path, so onPostExecute takes case 0,
	 * which completes the refresh whether or not any data was present.
	 */
	private class AsyncTaskCollectProgramMoreTuCaoInfo extends AsyncTask<Void, Void, Integer>{
		private JSONObject jsonObject=null;
		public AsyncTaskCollectProgramMoreTuCaoInfo(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			commentMoreEntity=JSON.toJavaObject(jsonObject, CommentEntity.class);
			return 0;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Log.i(TAG, "影片评论更多息获取完成");
				if (commentMoreEntity!=null){
					commentMoreData=commentMoreEntity.getData();
					if (commentMoreData!=null)
					{							
						LoadMoreCommentData(commentMoreData);
						// A new adapter over the same commentLists is set on every page, so the
						// list view re-reads the whole grown list from its first row.
						commentAdapter=new CommentAdapter(commentLists, CollectProgramDetailActivity.this);
						tuCaoListView.setAdapter(commentAdapter);
						commentAdapter.notifyDataSetChanged();
					}
					else {
						Log.e(TAG, "评论 -> commentMoreData 数据为 Null!");
					}
				}else {
					Log.e(TAG, "评论 -> commentMoreInfo 数据为 Null!");
				}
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
	 * Updates the paging state first, then appends the page's rows to commentLists in server
	 * order. A null or empty page appends nothing, but its counts still move the paging state.
	 */
	private void LoadMoreCommentData(CommentData commentMoreData){
		SetMoreCommentInfo(commentMoreData);
		List<CommentDetail> lists=new ArrayList<CommentDetail>();
		lists.clear();
		lists=commentMoreData.getList();
		if (lists!=null && !lists.isEmpty()){
			for (int i=0;i<lists.size();i++){
				commentLists.add(lists.get(i));
			}
		}else {
			Log.e(TAG, "评论->加载更多的lists为 null !");
		}
	}
	private void SetMoreCommentInfo(CommentData commentMoreData){
		commentTotalPage=Integer.valueOf(commentMoreData.getTotal());
		commentCurPage=Integer.valueOf(commentMoreData.getPage());
		commentTotalCount=Integer.valueOf(commentMoreData.getAllcount());
		commentCurCount=Integer.valueOf(commentMoreData.getCount());
		// The header total grows by this page's count. Example: 20 rows from page 1 plus 7 from
		// page 2 show 27.
		commentTitleNums=commentTitleNums+commentCurCount;
		tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(commentTitleNums)));
	}
	
	/**
	 * Opens the full episode grid over the area below the player. If InitDramaSeriesPopuptWindow
	 * skipped the adapter, it is created here, and then the adapter is refreshed through its own
	 * notifyDataSetChanged(int) overload.
	 */
	public void DramaSeriesMoreOnClick(View view){
		DramaSeriesPopupWindowGetInstance();	
		if (dramaSeriesSeeMoreGridViewAdapter==null){
			dramaSeriesSeeMoreGridViewAdapter=new CollectDramaSeriesGridViewAdapter(getApplicationContext(), dramaSeriesLists,R.layout.drama_series_popupwindow_girdview_item);
			dramaSeriesSeeMorePopupWindowGridView.setAdapter(dramaSeriesSeeMoreGridViewAdapter);
		}
		// The adapter's overload takes -1 here and the tapped position on item clicks, so both
		// grid paths go through the same method.
		dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(-1);
		dramaSeriesSeeMorePopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * Builds the popup on first use. Later calls only dismiss the existing popup so that the
	 * caller can show it again; every popup in this class follows the same pattern.
	 */
	private void DramaSeriesPopupWindowGetInstance(){
		if (dramaSeriesSeeMorePopupWindow!=null){
			dramaSeriesSeeMorePopupWindow.dismiss();
		}else {
			InitDramaSeriesPopuptWindow();
		}
	}	
	/**
	 * Inflates the grid layout, wires item clicks and the close button, and sizes the popup to the
	 * region under the player. It runs once per activity, on the first DramaSeriesMoreOnClick.
	 */
	private void InitDramaSeriesPopuptWindow(){
		LayoutInflater mLayoutInflater=(LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow=mLayoutInflater.inflate(R.layout.drama_series_popupwindow_layout, null);
		
		mScreenWidth=getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight=getWindowManager().getDefaultDisplay().getHeight();
		
		dramaSeriesSeeMorePopupWindowGridView=(GridView)popupWindow.findViewById(R.id.popupwindow_dramaseries_gridview);
		dramaSeriesPopupWindowClose=(ImageButton) popupWindow.findViewById(R.id.popupwindow_drama_series_seemore_title_close);
		dramaSeriesSeeMorePopupWindowGridView.setOnItemClickListener(new DramaSeriesPopupWindowOnItemClickListener());
		if (collectDramaSeriesDetail==null){
			Log.e(TAG, "汇聚->电视剧剧集信息为空!");
		}else{
			// The grid adapter is created here only if series detail was loaded. Without it,
			// DramaSeriesMoreOnClick creates it before its notifyDataSetChanged call.
			dramaSeriesSeeMoreGridViewAdapter=new CollectDramaSeriesGridViewAdapter(getApplicationContext(), dramaSeriesLists,R.layout.drama_series_popupwindow_girdview_item);
			dramaSeriesSeeMorePopupWindowGridView.setAdapter(dramaSeriesSeeMoreGridViewAdapter);
		}
		
		// The popup height is the screen height minus the bottom of the player's visible
		// rectangle, so the popup covers exactly the area under the player. Example: a 1920 px
		// screen with the player ending at 608 px gives a 1312 px popup.
		Rect t = new Rect();
		playerRoot.getGlobalVisibleRect(t);
		dramaSeriesSeeMorePopupWindow = new PopupWindow(popupWindow,mScreenWidth,mScreenHeight-t.bottom);
		dramaSeriesSeeMorePopupWindow.setAnimationStyle(R.style.popupwindow_anim);
		dramaSeriesSeeMorePopupWindow.setOutsideTouchable(true);
		dramaSeriesSeeMorePopupWindow.setFocusable(true);
		dramaSeriesSeeMorePopupWindow.setTouchable(true);
		// On older Android versions, a PopupWindow closes on outside touch or the back key only
		// when it has a background drawable; an empty BitmapDrawable meets that need.
		dramaSeriesSeeMorePopupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		dramaSeriesSeeMorePopupWindow.update();
		dramaSeriesPopupWindowClose.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				dramaSeriesSeeMorePopupWindow.dismiss();
			}
		});
	}
	/**
	 * Highlights the tapped episode in both the grid and the strip, then plays that episode from
	 * the source selected in the spinner. Grid positions match strip positions because both
	 * adapters share dramaSeriesLists.
	 */
	private class DramaSeriesPopupWindowOnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
			dramaSeriesAdapter.notifyDataSetChanged(position);
			int listpos = videoSourceSpinner.getSelectedItemPosition();			
			String url=GetCollectDramaSeriesUrl(listpos, position, collectDramaSeriesDetail);			
			PlayCollectFilm(url);
		}	
	}	
	
	private class DramaSeriesOnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			dramaSeriesAdapter.notifyDataSetChanged(position);
			
			// The spinner position picks the source and the strip position picks the episode
			// within it, as GetCollectDramaSeriesUrl expects.
			int listpos = videoSourceSpinner.getSelectedItemPosition();			
			String url=GetCollectDramaSeriesUrl(listpos, position, collectDramaSeriesDetail);			
			PlayCollectFilm(url);
		}	
	}	
	public void CollectBackOnClick(View view){
		finish();
	}
	public void ControlBarHeadOnclick(View view){

	}
	public void ControlBarFooterOnclick(View view){
		
	}
	/**
	 * The player area and the play button both start the first available URL. For single-video
	 * categories that is the first entry of the selected source; for TV and cartoon it is episode
	 * 0 of the selected source.
	 */
	public void CollectBVideoViewOnClick(View view){
		String url=null;
		// getSelectedItemPosition returns -1 while the spinner has no adapter or no items; the URL
		// getters turn that into null, which PlayCollectFilm reports with a toast.
		int listpos = videoSourceSpinner.getSelectedItemPosition();
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_MOVIE:
		case VIDEO_TYPE_VARIETY:
		case VIDEO_TYPE_RECREATION:
		case VIDEO_TYPE_NEWS:
			url=GetCollectUrl(listpos,collectProgramDetail);
			break;
		case VIDEO_TYPE_TVSHOWS:
		case VIDEO_TYPE_CARTOON:
			url=GetCollectDramaSeriesUrl(listpos, 0,collectDramaSeriesDetail);
			break;
		default:
			break;
		}		
		PlayCollectFilm(url);
	}	
	/**
	 * Chooses the same URL as CollectBVideoViewOnClick, so both controls start identical playback.
	 */
	public void CollectPlayOnClick(View view){
		String url=null;
		int listpos = videoSourceSpinner.getSelectedItemPosition();
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_MOVIE:
		case VIDEO_TYPE_VARIETY:
		case VIDEO_TYPE_RECREATION:
		case VIDEO_TYPE_NEWS:
			url=GetCollectUrl(listpos,collectProgramDetail);
			break;
		case VIDEO_TYPE_TVSHOWS:
		case VIDEO_TYPE_CARTOON:
			url=GetCollectDramaSeriesUrl(listpos, 0,collectDramaSeriesDetail);
			break;
		default:
			break;
		}	
		
		PlayCollectFilm(url);
	}
	/**
	 * Hands playback to any activity able to view the URL. If none matches, startActivity throws
	 * ActivityNotFoundException.
	 */
	private void PlayCollectFilm(String url){
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// A null URL, from a missing detail or an out-of-range source, shows a toast instead of
		// starting anything.
		if (url !=null ){
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		}else {
			Toast.makeText(this, "url is null !", Toast.LENGTH_SHORT).show();
		}
	}
	
	private String GetCollectDramaSeriesUrl(int listpos,int urlpos,CollectDramaSeriesDetail program){
		// listpos is the spinner's source index and urlpos is the episode index within that
		// source. A null program or a source index out of range gives no url; an episode index
		// out of range throws IndexOutOfBoundsException.
		if (program==null || listpos<0 || program.getUrllist()==null || listpos>=program.getUrllist().size()){
			return null;
		}
		String url=program.getUrllist().get(listpos).getList().get(urlpos).getPlayurl();
		
		return url;
	}
	
	/**
	 * Returns the first play URL of the given source. A null program, a negative or too large
	 * position, or a missing source list all give null.
	 */
	private String GetCollectUrl(int position,CollectProgramDetail program){
		String url=null;
		if (program==null || position<0 || program.getUrllist()==null || position>=program.getUrllist().size()){
			return url;
		}
		// Only entry 0 of the source is used, and an empty inner list makes get(0) throw
		// IndexOutOfBoundsException.
		url=program.getUrllist().get(position).getList().get(0).getPlayurl();
		
		return url;
	}
	
	
	/**
	 * Toggles the favourite. When collectStatus is true a delete is sent, otherwise an add.
	 * collectStatus changes only when a response arrives, so a second tap before then sends the
	 * same request again.
	 */
	public void CollectCollectOnClick(View view){
		if (collectStatus) {
			if (contentid!=null && !"".equals(contentid)) {
				
				AsyncCollectVodDelCollect(contentid);
				
			}else {
				Log.e(TAG, "[collectdelcollect]source id is null or empty!");
			}
		}else {
			if (contentid!=null && !"".equals(contentid)) {
				// The Types value groups the categories: 1 for movies, 2 for TV and cartoon, and 3
				// for variety, recreation and news.
				switch (Integer.parseInt(programType)) {
				case VIDEO_TYPE_MOVIE:					
					AsyncCollectVodAddCollect(contentid, "1");
					break;
				case VIDEO_TYPE_TVSHOWS:
				case VIDEO_TYPE_CARTOON:
					AsyncCollectVodAddCollect(contentid, "2");
					break;
				case VIDEO_TYPE_VARIETY:
				case VIDEO_TYPE_RECREATION:
				case VIDEO_TYPE_NEWS:
					AsyncCollectVodAddCollect(contentid, "3");
					break;
				default:
					break;
				}
				
			}else {
				Log.e(TAG, "[collectaddcollect]source id is null or empty!");
			}
			
		}
	}
	public void CollectDownloadOnClick(View view){
		
	}
	/**
	 * Expanding passes the TextView's current getLineCount() to setLines, and collapsing fixes the
	 * text at two lines. The label and the icon background swap together with bfSeeMoreStatus.
	 */
	public void CollectBriefIntroductionSeeMore(View view){
		if(!bfSeeMoreStatus){
			Log.i(TAG, "简介->查看更多");
			bfSeeMoreStatus=true;
			bfSeeMoreText.setText(getResources().getString(R.string.content_detail_info_shouqi));
			collectBriefIntroduction.setLines(collectBriefIntroduction.getLineCount());
			bfSeeMoreIcon.setBackgroundResource(R.drawable.bf_shouqi_icon);
		}else {
			Log.i(TAG, "简介->收起");
			bfSeeMoreStatus=false;
			bfSeeMoreText.setText(getResources().getString(R.string.content_detail_info_see_more));
			bfSeeMoreIcon.setBackgroundResource(R.drawable.bf_zhankai_icon);
			collectBriefIntroduction.setLines(2);
		}
	}
	/**
	 * Shows the full recommendation list. Its rows are filled only when the popup is first built,
	 * from the source selected at that moment.
	 */
	public void CollectRecommendSeeMore(View view){	
		RecommendPopupWindowGetInstance();
		recommendSeeMore.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
	}
	private void RecommendPopupWindowGetInstance(){
		if (recommendSeeMore!=null){
			recommendSeeMore.dismiss();
		}else {
			InitRecommendPopuptWindow();
		}
	}
	
	/**
	 * Inflates the recommendation popup and sizes it like the episode popup, under the player.
	 * Only variety fills its list here, with every episode of the selected source; for the other
	 * categories the list is left without an adapter.
	 */
	private void InitRecommendPopuptWindow(){
		LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = mLayoutInflater.inflate(R.layout.recommend_popupwindow_layout,null);
		
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		recommendSeeMoreListView=(ListView) popupWindow.findViewById(R.id.popupwindow_recommend_seemore_listview);
		recommendSeeMoreClose=(ImageButton) popupWindow.findViewById(R.id.popupwindow_recommend_seemore_title_close);
		
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_MOVIE:
			
			break;
		case VIDEO_TYPE_TVSHOWS:
			
			break;
		case VIDEO_TYPE_CARTOON:
			
			break;
		// VarietyInitRecommendData must run before SetRecommendAdapter, because the adapter wraps
		// recommendSeeMorelistsB as filled here, and recommendSeeMoreListView has just been bound
		// above.
		case VIDEO_TYPE_VARIETY:
			
			VarietyInitRecommendData(videoSourceSpinner.getSelectedItemPosition(),collectProgramDetail,RECOMMEND_TYPE_SEEMORE);
			SetRecommendAdapter(programType,RECOMMEND_TYPE_SEEMORE);
			break;
		case VIDEO_TYPE_RECREATION:
			
			break;
		case VIDEO_TYPE_NEWS:
			
			break;
		default:
			break;
		}
        
		Rect t = new Rect();
		playerRoot.getGlobalVisibleRect(t);
		// Uses the same sizing as the episode popup: full screen width by the height from the
		// player's bottom edge to the bottom of the screen.
		recommendSeeMore = new PopupWindow(popupWindow,mScreenWidth,mScreenHeight-t.bottom);
		recommendSeeMore.setAnimationStyle(R.style.popupwindow_anim);
		recommendSeeMore.setOutsideTouchable(true);
		recommendSeeMore.setFocusable(true);
		
		recommendSeeMore.setBackgroundDrawable(new BitmapDrawable()); 
		
		recommendSeeMoreClose.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				recommendSeeMore.dismiss();
			}
		});
		recommendSeeMoreListView.setOnItemClickListener(new RecommendSeeMoreListviewOnItemClickListener());
	}
	
	/**
	 * Shows a toast with the tapped row index, then plays that past episode for variety. The rows
	 * of recommendSeeMorelistsB line up with the popup rows because the adapter was built over
	 * that list.
	 */
	private class RecommendSeeMoreListviewOnItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Toast.makeText(CollectProgramDetailActivity.this, "往期节目(查看更多)+"+position, Toast.LENGTH_SHORT).show();
			
			switch (Integer.parseInt(programType)) {
			case VIDEO_TYPE_MOVIE:
				
				break;
			case VIDEO_TYPE_TVSHOWS:
				
				break;
			case VIDEO_TYPE_CARTOON:
				
				break;
			case VIDEO_TYPE_VARIETY:
				String url=recommendSeeMorelistsB.get(position).getPlayUrl();
				PlayCollectFilm(url);
				break;
			case VIDEO_TYPE_RECREATION:
				
				break;
			case VIDEO_TYPE_NEWS:
				
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Builds the comment-action popup on first use; later calls dismiss it so that it can be
	 * re-anchored to the newly tapped row.
	 */
	private void TuCaoPopupWindowGetInstance(){
		if (tuCaoPopupWindow!=null){
			tuCaoPopupWindow.dismiss();
		}else {
			TuCaoInitPopuptWindow();
		}
	}
	private void TuCaoInitPopuptWindow(){
		LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = mLayoutInflater.inflate(R.layout.tucao_popupwindow_layout,null);
		// measure(0, 0) uses UNSPECIFIED specs, so the content reports its natural size before it
		// is ever shown; that size is read at the end of this method.
		popupWindow.measure(0, 0);
		tucaoPopupWindowZan=(LinearLayout) popupWindow.findViewById(R.id.tucao_popupwindow_zan);
		tucaoPopupWindowZanIcon=(ImageButton)popupWindow.findViewById(R.id.tucao_popupwindow_zan_icon);
		tucaoPopupWindowZanText=(TextView)popupWindow.findViewById(R.id.tucao_popupwindow_zan_text);
		tucaoPopupWindowReply=(LinearLayout) popupWindow.findViewById(R.id.tucao_popupwindow_reply);
		tucaoPopupWindowReplyIcon=(ImageButton)popupWindow.findViewById(R.id.tucao_popupwindow_reply_icon);
		tucaoPopupWindowReplyText=(TextView)popupWindow.findViewById(R.id.tucao_popupwindow_reply_text);
		
		// Both icons start neither pressed nor selected, and the like and reply handlers set
		// pressed when tapped.
		tucaoPopupWindowZanIcon.setPressed(false);
		tucaoPopupWindowZanIcon.setSelected(false);
		tucaoPopupWindowReplyIcon.setPressed(false);
		tucaoPopupWindowReplyIcon.setSelected(false);
		
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenWidth = getWindowManager().getDefaultDisplay().getHeight();
		
		tuCaoPopupWindow = new PopupWindow(popupWindow,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tuCaoPopupWindow.setOutsideTouchable(true);
		tuCaoPopupWindow.setFocusable(true);
		
		tuCaoPopupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		
		tucaoPopupWindowZan.setOnClickListener(new ZanOnClickListener());
		
		tucaoPopupWindowReply.setOnClickListener(new ReplyOnClickListener());
		
		// Reads the size from the measure(0, 0) call above. A WRAP_CONTENT popup has no size of
		// its own until it is shown, so this is needed for centring.
		tuCaoPopupWindowWidth=tuCaoPopupWindow.getContentView().getMeasuredWidth();
		tuCaoPopupWindowHeight=tuCaoPopupWindow.getContentView().getMeasuredHeight();
	}	

	/**
	 * Likes the comment at tucaoPosition, but only when the login status is "0". A comment whose
	 * author user_id is "0" is refused with a toast before any request is sent.
	 */
	private class ZanOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			tucaoPopupWindowZanIcon.setPressed(true);
			if (tuCaoPopupWindow!=null){
				tuCaoPopupWindow.dismiss();
			}
			String loginstatus=appApplication.GetLoginStatus();
			if ("0".equals(loginstatus)){
				String userId=commentLists.get(tucaoPosition).getUser_id();
				if ("0".equals(userId)){
					Toast.makeText(CollectProgramDetailActivity.this, "匿名用户不能点赞!", Toast.LENGTH_SHORT).show();
					return;
				}
				String commentId=commentLists.get(tucaoPosition).getComment_id();
				AsyncCollectCommentZan(commentId);
			}else{
				Toast.makeText(CollectProgramDetailActivity.this, "请您先登录！", Toast.LENGTH_SHORT).show();
			}
		}		
	}

	/**
	 * doInBackground does not read the response and returns true, so onPostExecute shows the liked
	 * toast after every successful HTTP reply.
	 */
	private class AsyncTaskCollectCommentZan extends AsyncTask<Void, Void, Boolean>{
		private JSONObject jsonObject;
		public AsyncTaskCollectCommentZan(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		String seqNo;
		String result;
		String message;
		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result){
				Log.i(TAG, "影片评论->点赞完成");
				Toast.makeText(CollectProgramDetailActivity.this, "已点赞", Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(CollectProgramDetailActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Checks the login again and closes the action popup before sending. Only logged-in users
	 * reach CommentZan, which gets the true parameter variant plus Commentid.
	 */
	private void AsyncCollectCommentZan(String commentid){
		String loginstatus=appApplication.GetLoginStatus();
		if (tuCaoPopupWindow!=null){
			tuCaoPopupWindow.dismiss();
		}
		if ("0".equals(loginstatus)){
			HashMap<String, String> requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);
			requestParamsMap.put("Commentid", commentid);
			ApiConnector.instance().CommentZan(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error,String content) {
					super.onFailure(error,content);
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
					new AsyncTaskCollectCommentZan(JSON.parseObject(content)).execute();
				}
			});
		}else{
			Toast.makeText(CollectProgramDetailActivity.this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies the same login and anonymous-author checks as liking, then shows the reply popup
	 * over the area below the player.
	 */
	private class ReplyOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			tucaoPopupWindowReplyIcon.setPressed(true);
			String loginstatus=appApplication.GetLoginStatus();
			if ("0".equals(loginstatus)){
				String userId=commentLists.get(tucaoPosition).getUser_id();
				if ("0".equals(userId)){
					Toast.makeText(CollectProgramDetailActivity.this, "匿名用户不能回复!", Toast.LENGTH_SHORT).show();
					return;
				}
				CommentReplyPopupWindowGetInstance();
				commentReplyPopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
			}else{
				Toast.makeText(CollectProgramDetailActivity.this, "请您先登录！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * On first creation this also closes the comment-action popup before building the reply popup.
	 * Later calls only dismiss the reply popup so that it can be shown again.
	 */
	private void CommentReplyPopupWindowGetInstance(){
		if (commentReplyPopupWindow!=null){
			commentReplyPopupWindow.dismiss();
		}else {
			if (tuCaoPopupWindow!=null){
				tuCaoPopupWindow.dismiss();
			}
			InitCommentReplyPopuptWindow();
		}
	}
	private void InitCommentReplyPopuptWindow(){
		LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = mLayoutInflater.inflate(R.layout.comment_popupwindow_reply,null);
		
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		commentReplyCancel=(Button) popupWindow.findViewById(R.id.comment_reply_cancel);
		commentReplySend=(Button) popupWindow.findViewById(R.id.comment_reply_send);
		commentReplyEditText=(EditText)popupWindow.findViewById(R.id.comment_reply_edittext);
		
		Log.i(TAG, "(width,height) = "+mScreenWidth+"x"+mScreenHeight);
		
		Rect t = new Rect();
		playerRoot.getGlobalVisibleRect(t);
		// Sized like the other bottom popups: screen width by the distance from the player's
		// bottom edge to the bottom of the screen.
		commentReplyPopupWindow = new PopupWindow(popupWindow,mScreenWidth,mScreenHeight-t.bottom);
		commentReplyPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
		commentReplyPopupWindow.setOutsideTouchable(true);
		commentReplyPopupWindow.setFocusable(true);

		commentReplyPopupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		commentReplyCancel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				commentReplyPopupWindow.dismiss();
			}
		});
		commentReplySend.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// tucaoPosition is read when Send is tapped, not when the popup was built, so the
				// reply goes to the comment tapped most recently. to_id is that comment's id and
				// to_user_id is its author's id.
				CommentDetail list=commentLists.get(tucaoPosition);
				String to_id=list.getComment_id();
				String to_user_id=list.getUser_id();
				String comment=commentReplyEditText.getText().toString();
				String from="2";
				AsyncCollectCommentReply(contentid, comment, to_id, to_user_id, from);
			}
		});		
	}
	
	/**
	 * Always uses the logged-in parameter variant, because ReplyOnClickListener opens the reply
	 * popup only after the login check.
	 */
	private void AsyncCollectCommentReply(String contentid,String comment,String to_id,String to_user_id,String from){
		HashMap<String, String> requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);
		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("comment", comment);
		requestParamsMap.put("to_id", to_id);
		requestParamsMap.put("to_user_id", to_user_id);
		requestParamsMap.put("From", from);
		ApiConnector.instance().CommentReply(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error,String content) {
				super.onFailure(error,content);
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
				new AsyncTaskCollectCommentReply(JSON.parseObject(content)).execute();
			}
		});		
	}
	/**
	 * doInBackground returns 0 in every path, so onPostExecute shows the replied toast and closes
	 * the reply popup; the reply text field keeps what was typed.
	 */
	private class AsyncTaskCollectCommentReply extends AsyncTask<Void, Void, Integer>{
		private JSONObject jsonObject;
		public AsyncTaskCollectCommentReply(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		String seqNo;
		String result;
		String message;
		@Override
		protected Integer doInBackground(Void... params) {
			return 0;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Log.i(TAG, "影片评论->回复完成");
				Toast.makeText(CollectProgramDetailActivity.this, "已回复", Toast.LENGTH_SHORT).show();
				if (commentReplyPopupWindow!=null){
					commentReplyPopupWindow.dismiss();
				}
				break;
			case 1:
				Toast.makeText(CollectProgramDetailActivity.this, message, Toast.LENGTH_SHORT).show();
				if (commentReplyPopupWindow!=null){
					commentReplyPopupWindow.dismiss();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Remembers the tapped row for the like and reply handlers, then shows the action popup
	 * anchored to that row.
	 */
	private class TuCaoListviewOnItemClickListener implements OnItemClickListener{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			tucaoPosition=position;

			LinearLayout tucaoReplyLinearLayout=(LinearLayout) view.findViewById(R.id.tucao_item_user_reply);
			int left=view.getLeft();
			int right=view.getRight();
			int top=view.getTop();
			int bottom=view.getBottom();
			int replyTop=tucaoReplyLinearLayout.getTop();
			int replyBottom=tucaoReplyLinearLayout.getBottom();
			
			// The popup must exist before its measured width and height are read for the offsets
			// below.
			TuCaoPopupWindowGetInstance();			
			// showAsDropDown anchors at the row's bottom-left, so the popup is centred
			// horizontally and lifted back up. Example: a 720 × 200 px row, a 60 px reply area and
			// a 300 × 80 popup give xoff (720−300)/2 = 210 and yoff (200+60+80)/2 = 170, so the
			// popup appears 170 px above the row's bottom.
			int xoff=(right-left-tuCaoPopupWindowWidth)/2;
			int yoff=(bottom-top+replyBottom-replyTop+tuCaoPopupWindowHeight)/2;
			tuCaoPopupWindow.showAsDropDown(view, xoff, yoff*-1);
		}
	}
	
	private class RecommendListviewOnItemClickListener implements OnItemClickListener{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			switch (Integer.parseInt(programType)) {
			case VIDEO_TYPE_MOVIE:
				
				break;
			case VIDEO_TYPE_TVSHOWS:
				
				break;
			case VIDEO_TYPE_CARTOON:
				
				break;
			case VIDEO_TYPE_VARIETY:
				// Only variety rows are playable. Their URLs come from recommendListsB in row
				// order, which VarietyInitRecommendData filled for the selected source.
				String url=recommendListsB.get(position).getPlayUrl();
				PlayCollectFilm(url);
				break;
			case VIDEO_TYPE_RECREATION:
				
				break;
			case VIDEO_TYPE_NEWS:
				
				break;
			default:
				break;
			}
		}	
	}
	private class CommentOnClickListener implements OnClickListener{
		@Override
		public void onClick(View view) {
			
			CommentPopupWindowGetInstance();
			
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();
			
			// Open the soft keyboard once the popup has been laid out
			Timer timer = new Timer();
			// After 200 ms on the Timer's own thread, the task asks the input method to show the
			// keyboard for the popup's edit field.
			timer.schedule(new TimerTask() {
			
			    public void run() {
			        InputMethodManager inputManager =
			                    (InputMethodManager)commentPopupWindowEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			                inputManager.showSoftInput(commentPopupWindowEditText, 0);
			             }
			},200);
		}
	}
	
	/**
	 * Sends the composed text only when it is non-empty. Text that is only whitespace still counts
	 * as content and is sent.
	 */
	private class CommentPopupWindowSendMessage implements OnClickListener{
		@Override
		public void onClick(View v) {
			String sendMessage=commentPopupWindowEditText.getText().toString();
			if (sendMessage!=null && !"".equals(sendMessage)){
				AsyncCollectCommentSendMessage(contentid, sendMessage);
			}else{
				Toast.makeText(CollectProgramDetailActivity.this, "请您输入评论内容!", Toast.LENGTH_SHORT).show();
			}
		}		
	}
	private void CommentPopupWindowGetInstance(){
		if (commentPopupWindow!=null){
			commentPopupWindow.dismiss();
		}else {
			InitCommentPopuptWindow();
		}
	}
	/**
	 * Inflates the comment composer, binds its edit field and send button, and creates the popup
	 * once; CommentPopupWindowGetInstance reuses it afterwards.
	 */
	private void InitCommentPopuptWindow(){
		LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = mLayoutInflater.inflate(R.layout.comment_popupwindow_layout,null);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		commentPopupWindowEditText=(EditText) popupWindow.findViewById(R.id.popupwindow_comment_edittext);
		commentPopupWindowSend=(ImageButton)popupWindow.findViewById(R.id.popupwindow_comment_send_message);
				
		commentPopupWindowSend.setOnClickListener(new CommentPopupWindowSendMessage());
		Log.i(TAG, "(width,height) = "+mScreenWidth+"x"+mScreenHeight);
		// Width is the full screen and -2 is WRAP_CONTENT for the height, so the composer is only
		// as tall as its content. It is shown at the bottom of the tapped view.
		commentPopupWindow = new PopupWindow(popupWindow,mScreenWidth,-2);
		commentPopupWindow.setOutsideTouchable(true);
		commentPopupWindow.setFocusable(true);
		commentPopupWindow.setBackgroundDrawable(new BitmapDrawable()); 
	}
	/**
	 * Posts a new comment with the parameter variant that matches the login status. Unlike liking
	 * and replying, a logged-out user can still send a comment.
	 */
	private void AsyncCollectCommentSendMessage(String contentid,String comment){
		String loginstatus=appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap=null;
		if ("0".equals(loginstatus)){
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);			
		}else{
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(false);
		}
		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("comment", comment);
		String from="2";
		requestParamsMap.put("From", from);
		ApiConnector.instance().CommentSendMessage(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error,String content) {
				super.onFailure(error,content);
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
				new AsyncTaskCollectCommentSendMessage(JSON.parseObject(content)).execute();
			}
		});		
	}
	/**
	 * doInBackground returns 0 in every path, so onPostExecute shows the success toast, closes the
	 * composer and clears its text ready for the next comment.
	 */
	private class AsyncTaskCollectCommentSendMessage extends AsyncTask<Void, Void, Integer>{
		private JSONObject jsonObject;
		public AsyncTaskCollectCommentSendMessage(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		String seqNo;
		String result;
		String message;
		@Override
		protected Integer doInBackground(Void... params) {
			return 0;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Log.i(TAG, "影片评论完成");
				Toast.makeText(CollectProgramDetailActivity.this, "评论成功，请等待审核。", Toast.LENGTH_SHORT).show();
				if (commentPopupWindow!=null){
					commentPopupWindow.dismiss();
				}
				commentPopupWindowEditText.setText("");
				break;
			case 1:
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}	
	}
	
	/**
	 * Reads the asset file into a single buffer sized by available() and decodes it. On any
	 * exception the stack trace is printed and the initial empty string is returned.
	 */
	private String ReadLocalJsonDataFromText(){
		String fileName="collect_tucao_info.txt";
		String res="";
		try{			
			InputStream in=getResources().getAssets().open(fileName);
			int length=in.available();
			byte [] buffer=new byte[length];
			in.read(buffer);
			in.close();
			// Apache HTTP's EncodingUtils decodes the raw bytes with the GBK charset.
			res=EncodingUtils.getString(buffer, "gbk");
		}catch(Exception e){
			e.printStackTrace();
		}
		if (res!= null  ||  !"".equals(res)){
			// The \s* alternative matches every run of whitespace, so all spaces, tabs and line
			// breaks are removed, including any inside JSON string values.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		    Matcher m = p.matcher(res);
		    res = m.replaceAll("");
		}
		return res;
	}
	

	/**
	 * Skips the dismiss when the activity is finishing, when no dialog has been made or when it is
	 * already closed. Callers: a failed detail load, and the first comment page whether it fails
	 * or completes.
	 */
	public void dismissDialog(){
		if(!isFinishing()&&dialog!=null&&dialog.isShowing()){
			dialog.dismiss();	
		}
	}
	/**
	 * Pressing back while the progress dialog is up finishes the whole activity. Returning false
	 * still lets the dialog handle the key itself.
	 */
	private OnKeyListener onKeyListener=new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();  
			}  
			return false;
		}
	};
	/**
	 * Requests the detail for sourcetypes and contentid while a progress dialog blocks the page.
	 * The dialog stays open across the chained first comment request, which closes it.
	 */
	private void AsyncCollectProgramDetailInfo(){
		String loginstatus=appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap=null;
		if ("0".equals(loginstatus)){
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);			
		}else{
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(false);
		}
		requestParamsMap.put("Sourcetypes", sourcetypes);
		requestParamsMap.put("Contentid", contentid);
		// This four-argument overload makes the dialog not cancelable, so the back-key listener
		// set next is the only way out while waiting.
		dialog=ProgressDialog.show(this, "温馨提示", "努力获取数据中，请稍等...", false);
		dialog.setOnKeyListener(onKeyListener);
		ApiConnector.instance().ProgramDetailInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error,String content) {
				super.onFailure(error,content);
				dismissDialog();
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
				// programType is passed as the task parameter so that doInBackground can check the
				// bean its category needs.
				new AsyncTaskCollectProgramDetailInfo(jsonObject).execute(programType);
			}
		});		
	}
	
	/**
	 * Maps the detail response into both bean shapes off the UI thread, then fills the views for
	 * the category. On success it chains the first comment request.
	 */
	private class AsyncTaskCollectProgramDetailInfo extends AsyncTask<String, Void, Boolean>{
		private JSONObject jsonObject;
		public AsyncTaskCollectProgramDetailInfo(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		@Override
		protected Boolean doInBackground(String... params) {
			// The same data object is mapped to both bean shapes; the category decides which one
			// the rest of the code uses.
			collectProgram=JSON.toJavaObject(jsonObject.getJSONObject("data"), CollectProgram.class);
			collectDramaSeries=JSON.toJavaObject(jsonObject.getJSONObject("data"), CollectDramaSeries.class);
			// Returns false when the parameter is empty or the category's bean is null. An unknown
			// category code still returns true.
			if (params[0]!=null && ! "".equals(params[0])){
				switch (Integer.parseInt(params[0])) {
				case VIDEO_TYPE_MOVIE:
					if (collectProgram == null) {
						Log.e(TAG, "汇聚->电影获取数据失败!");
						return false;
					}
					break;
				case VIDEO_TYPE_TVSHOWS:
					if (collectDramaSeries == null) {
						Log.e(TAG, "汇聚->电视剧获取数据失败!");
						return false;
					}
					break;
				case VIDEO_TYPE_CARTOON:
					if (collectDramaSeries == null) {
						Log.e(TAG, "汇聚->动漫获取数据失败!");
						return false;
					}
					break;
				case VIDEO_TYPE_VARIETY:
					if (collectProgram == null) {
						Log.e(TAG, "汇聚->综艺获取数据失败!");
						return false;
					}
					break;
				case VIDEO_TYPE_RECREATION:
					if (collectProgram == null) {
						Log.e(TAG, "汇聚->娱乐获取数据失败!");
						return false;
					}
					break;
				case VIDEO_TYPE_NEWS:
					if (collectProgram == null) {
						Log.e(TAG, "汇聚->新闻获取数据失败!");
						return false;
					}
					break;
				default:
					break;
				}
				return true;
			}else {
				Log.e(TAG, "AsyncTask 汇聚视频源出错!");
				return false;
			}			
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The sections are made visible before the result is checked, so a failed load shows
			// the empty layout rather than a blank page.
			switch (Integer.parseInt(programType)) {
			case VIDEO_TYPE_MOVIE:
				collectContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case VIDEO_TYPE_TVSHOWS:
				collectDramaSeriesLayout.setVisibility(View.VISIBLE);
				collectContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case VIDEO_TYPE_CARTOON:
				collectDramaSeriesLayout.setVisibility(View.VISIBLE);
				collectContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case VIDEO_TYPE_VARIETY:
				collectContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case VIDEO_TYPE_RECREATION:
				collectContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case VIDEO_TYPE_NEWS:
				collectContentDetailLayout.setVisibility(View.VISIBLE);
				break; 
			default:
				break;
			}
			// On failure the dialog closes here. On success it stays up until the first comment
			// page has been handled.
			if (!result) {
				dismissDialog();
			}
			if (result) {
				Log.i(TAG, "聚合详细信息获取完成");
				switch (Integer.parseInt(programType)) {
				case VIDEO_TYPE_MOVIE:
					// collectProgram is non-null here, because doInBackground returned false for a
					// movie whose bean was null.
					collectProgramDetail=collectProgram.getDramaseries();
					if (collectProgramDetail==null){
						Log.e(TAG, "汇聚->电影信息为空");
						break;
					}
					SetCollectMovieProgramInfo(collectProgramDetail);
					List<String>list=InitPlayerVideoProgramSource(collectProgramDetail);
					
					// Setting an adapter lets the spinner select position 0, which fires
					// ViedoSourceSpinnerOnItemSelectedListener and builds the episode strip or the
					// past-episode list for that source.
					if (list!=null && !list.isEmpty()){
						SetPlayerVideoSourceSpinner(list);
					}else {
						Log.e(TAG, "list is null or empty ");
					}
					break;
				case VIDEO_TYPE_TVSHOWS:
					collectDramaSeriesDetail=collectDramaSeries.getDramaseries();
					if (collectDramaSeriesDetail==null){
						Log.e(TAG, "汇聚->电视剧信息为空");
						break;
					}
					SetCollectTvshowsProgramInfo(collectDramaSeriesDetail);
					List<String> list1=InitPlayerVideoDramaSeriesSource(collectDramaSeriesDetail);
					
					if (list1!=null && !list1.isEmpty()){
						SetPlayerVideoSourceSpinner(list1);
					}else {
						Log.e(TAG, "list is null or empty ");
					}					
					break;
				case VIDEO_TYPE_CARTOON:
					collectDramaSeriesDetail=collectDramaSeries.getDramaseries();
					if (collectDramaSeriesDetail==null){
						Log.e(TAG, "汇聚->动漫信息为空");
						break;
					}
					SetCollectTvshowsProgramInfo(collectDramaSeriesDetail);
					List<String> list2=InitPlayerVideoDramaSeriesSource(collectDramaSeriesDetail);
					
					if (list2!=null && !list2.isEmpty()){
						SetPlayerVideoSourceSpinner(list2);
					}else {
						Log.e(TAG, "list is null or empty ");
					}					
					break;
				case VIDEO_TYPE_VARIETY:
					collectProgramDetail=collectProgram.getDramaseries();
					if (collectProgramDetail==null){
						Log.e(TAG, "汇聚->综艺剧信息为空");
						break;
					}
					SetCollectVarietyProgramInfo(collectProgramDetail);
					List<String>list3=InitPlayerVideoProgramSource(collectProgramDetail);
					
					if (list3!=null && !list3.isEmpty()){
						SetPlayerVideoSourceSpinner(list3);
					}else {
						Log.e(TAG, "list is null or empty ");
					}
					break; 
				case VIDEO_TYPE_RECREATION:
					collectProgramDetail=collectProgram.getDramaseries();
					if (collectProgramDetail==null){
						Log.e(TAG, "汇聚->娱乐信息为空");
						break;
					}
					SetCollectRecreationProgramInfo(collectProgramDetail);
					List<String> list4=InitPlayerVideoProgramSource(collectProgramDetail);
					
					if (list4!=null && !list4.isEmpty()){
						SetPlayerVideoSourceSpinner(list4);					
					}else {
						Log.e(TAG, "list is null or empty ");
					}
					break;
				case VIDEO_TYPE_NEWS:
					collectProgramDetail=collectProgram.getDramaseries();
					if (collectProgramDetail==null){
						Log.e(TAG, "汇聚->新闻信息为空");
						break;
					}
					SetCollectNewsProgramInfo(collectProgramDetail);
					List<String> list5=InitPlayerVideoProgramSource(collectProgramDetail);
					
					if(list5!=null && !list5.isEmpty()){
						SetPlayerVideoSourceSpinner(list5);
					}else {
						Log.e(TAG, "list is null or empty ");
					}
					break; 
				default:
					break;
				}
				// Every accepted category requests comment page 1, even when the detail object
				// inside the bean was null and the switch above broke early.
				switch (Integer.parseInt(programType)) {
				case VIDEO_TYPE_MOVIE:
				case VIDEO_TYPE_TVSHOWS:
				case VIDEO_TYPE_CARTOON:
				case VIDEO_TYPE_VARIETY:
				case VIDEO_TYPE_RECREATION:
				case VIDEO_TYPE_NEWS:
					commentCurPage=1;
					AsyncCollectProgramTuCaoInfo(contentid,commentCurPage,COMMENT_LIMIT);
					break; 
				default:
					break;
				}				
			}
		}
	}
	/**
	 * The null checks are needed because InitUI binds neither collectName nor collectUpdateTime
	 * for the news layout.
	 */
	public void SetCollectNewsProgramInfo(CollectProgramDetail program){
		programname.setText(program.getTitle());
		if (collectName!=null){
			collectName.setText(program.getTitle());
		}
		if (collectUpdateTime!=null){
			collectUpdateTime.setText(program.getYear());
		}
	}
	/**
	 * Shows the item's year as the update time. It relies on InitUI having bound both views for
	 * the recreation layout.
	 */
	public void SetCollectRecreationProgramInfo(CollectProgramDetail program){
		programname.setText(program.getTitle());
		collectName.setText(program.getTitle());
		collectUpdateTime.setText(program.getYear());
	}
	/**
	 * collectType gets fixed text because no type field is read from the bean; the area and
	 * description come from it.
	 */
	public void SetCollectVarietyProgramInfo(CollectProgramDetail collectProgramDetail){
		programname.setText(collectProgramDetail.getTitle());
		collectName.setText(collectProgramDetail.getTitle());
		collectArea.setText(collectProgramDetail.getArea());
		collectType.setText("接口未提供");
		collectBriefIntroduction.setText(collectProgramDetail.getDescription());
	}
	/**
	 * collectType shows the area field. The movie layout binds no actor view, so none is set here.
	 */
	public void SetCollectMovieProgramInfo(CollectProgramDetail collectProgramDetail){
		programname.setText(collectProgramDetail.getTitle());
		collectName.setText(collectProgramDetail.getTitle());
		
		collectType.setText(collectProgramDetail.getArea());
		collectBriefIntroduction.setText(collectProgramDetail.getDescription());
	}	
	/**
	 * Shared by TV and cartoon. It requires collectActor, which InitUI binds only for those two
	 * categories.
	 */
	public void SetCollectTvshowsProgramInfo(CollectDramaSeriesDetail collectDramaSeriesDetail){
		programname.setText(collectDramaSeriesDetail.getTitle());
		collectName.setText(collectDramaSeriesDetail.getTitle());
		collectType.setText(collectDramaSeriesDetail.getArea());
		collectActor.setText(collectDramaSeriesDetail.getActors());
		collectBriefIntroduction.setText(collectDramaSeriesDetail.getDescription());
	}	
	/**
	 * Returns the shared videoSourceLists rather than a copy. A null or empty urllist leaves that
	 * list empty, and onPostExecute then skips the spinner.
	 */
	public List<String> InitPlayerVideoProgramSource(CollectProgramDetail collectProgramDetail){
		videoSourceLists.clear();
		List<CollectProgramSource> urllist = collectProgramDetail.getUrllist();
		if (urllist != null && !urllist.isEmpty() ){
			for (int i=0;i<urllist.size();i++){
				videoSourceLists.add(urllist.get(i).getTitle());
			}
		}else{
			Log.e(TAG, "视频源为空,初始化播放器的视频源失败！");
		}	
		return videoSourceLists;
	}
	
	public List<String> InitPlayerVideoDramaSeriesSource(CollectDramaSeriesDetail collectDramaSeriesDetail){
		videoSourceLists.clear();
		List<CollectDramaSeriesSource> urllist=collectDramaSeriesDetail.getUrllist();
		if (urllist != null && !urllist.isEmpty() ){
			for (int i=0;i<urllist.size();i++){
				videoSourceLists.add(urllist.get(i).getTitle());
			}
		}else{
			Log.e(TAG, "视频源为空,初始化播放器的视频源失败！");
		}	
		return videoSourceLists;
	}
	/**
	 * Builds a new adapter every time with separate layouts for the closed spinner and its
	 * drop-down rows. The adapter wraps the list it is given.
	 */
	public void SetPlayerVideoSourceSpinner(List<String>list){
		videoSourceAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item,list);
		videoSourceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		videoSourceSpinner.setAdapter(videoSourceAdapter);
	}
	
	/**
	 * Copies the episodes of source `position` into dramaSeriesLists in place, so adapters that
	 * already hold that list see the change. A null inner list leaves it empty.
	 */
	public void InitCollectDramaSeries(int position,CollectDramaSeriesDetail collectDramaSeriesDetail){
		dramaSeriesLists.clear();
		List<CollectDramaSeriesSourceDetail> lists=collectDramaSeriesDetail.getUrllist().get(position).getList();
		if (lists !=null && !lists.isEmpty()){
			for (int i=0;i<lists.size();i++){
				dramaSeriesLists.add(lists.get(i));
			}
		}
	}
	public void InitCollectDramaSeriesSeeMore(int position,CollectDramaSeriesDetail collectDramaSeriesDetail){
	}
	/**
	 * Sends the recommendation request with only the common parameters.
	 */
	private void AsyncCollectProgramRecommendInfo(){
		String loginstatus=appApplication.GetLoginStatus();
		
		HashMap<String, String> requestParamsMap=null;
		if ("0".equals(loginstatus)){
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);			
		}else{
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(false);
		}	
		
		ApiConnector.instance().ProgramRecommendInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error,String content) {
				super.onFailure(error,content);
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
				// The success callback only calls super, so no view changes follow this request.
				super.onSuccess(content);
			}
		});		
	}
	/**
	 * When executed, it fills the inline list with generated sample rows for the category, then
	 * requests comment page 1 again.
	 */
	private class AsyncTaskCollectProgramRecommendInfo extends AsyncTask<Void, Void, Boolean>{
		private JSONObject jsonObject;
		public AsyncTaskCollectProgramRecommendInfo(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result){
				Log.i(TAG, "影片推荐信息获取完成");
				// InitRecommendData must run first because SetRecommendAdapter wraps the lists
				// that it fills.
				InitRecommendData(programType,RECOMMEND_TYPE_NORMAL);
				SetRecommendAdapter(programType,RECOMMEND_TYPE_NORMAL);
				commentCurPage=1;
				AsyncCollectProgramTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			}
		}		
	}	
	/**
	 * Rebuilds the parts of the page that depend on the chosen source. It also runs for the
	 * automatic selection of position 0 after each SetPlayerVideoSourceSpinner call.
	 */
	private class ViedoSourceSpinnerOnItemSelectedListener implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {			
			switch (Integer.parseInt(programType)){
			case VIDEO_TYPE_TVSHOWS:
				// The header shows the item's episode count with a single space as its first
				// argument. The strip is then refilled for the chosen source and gets a new
				// adapter.
				dramaSeriesUpdateInfo.setText(String.format(getResources().getString(R.string.drama_series_title_update_info), " ", collectDramaSeriesDetail.getCount()));
				InitCollectDramaSeries(position,collectDramaSeriesDetail);
				dramaSeriesAdapter=new CollectDramaSeriesAdapter(getApplicationContext(), dramaSeriesLists, R.layout.drama_series_listview_item);
				dramaSeriesListView.setAdapter(dramaSeriesAdapter);
				break;
			case VIDEO_TYPE_CARTOON:
				dramaSeriesUpdateInfo.setText(String.format(getResources().getString(R.string.drama_series_title_update_info), " ", collectDramaSeriesDetail.getCount()));
				InitCollectDramaSeries(position,collectDramaSeriesDetail);
				dramaSeriesAdapter=new CollectDramaSeriesAdapter(getApplicationContext(), dramaSeriesLists, R.layout.drama_series_listview_item);
				dramaSeriesListView.setAdapter(dramaSeriesAdapter);
				break;
			case VIDEO_TYPE_VARIETY:							
				// Variety rebuilds the inline past-episode list, at most three rows, from the
				// chosen source.
				VarietyInitRecommendData(position,collectProgramDetail,RECOMMEND_TYPE_NORMAL);			
				SetRecommendAdapter(programType,RECOMMEND_TYPE_NORMAL);
				break;
			default:
				break;
			}			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}		
	}
	/**
	 * Movie, TV and cartoon use RecommendAdapterA rows, and the other three categories use
	 * RecommendAdapterB rows. An unknown code only logs.
	 */
	public void SetRecommendAdapter(String programType,String type){
		switch (Integer.parseInt(programType)){
		case VIDEO_TYPE_MOVIE:
		case VIDEO_TYPE_TVSHOWS:
		case VIDEO_TYPE_CARTOON:		
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				recommendAdapterA=new RecommendAdapterA(recommendListsA, this);	
				recommendListview.setAdapter(recommendAdapterA);				
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				recommendSeeMoreAdapterA=new RecommendAdapterA(recommendSeeMorelistsA, this);
				recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterA);
			}
			break;
		case VIDEO_TYPE_VARIETY:
		case VIDEO_TYPE_RECREATION:
		case VIDEO_TYPE_NEWS:
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				recommendAdapterB=new RecommendAdapterB(recommendListsB, this);	
				recommendListview.setAdapter(recommendAdapterB);				
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				// The seemore branch needs recommendSeeMoreListView, which exists only after
				// InitRecommendPopuptWindow has bound it.
				recommendSeeMoreAdapterB=new RecommendAdapterB(recommendSeeMorelistsB, this);
				recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterB);
			}
			break;
		default:
			Log.e(TAG, "汇聚页面失败！");
			break;
		}
		
	}

	/**
	 * Turns the episodes of one source into RecommendInfoB rows from the play URL, name and series
	 * fields. Example: a source with 8 episodes gives 3 normal rows (indices 0 to 2) and 8
	 * see-more rows. A null or empty source list, a null source or an empty episode list leaves
	 * the target list as it was.
	 */
	private void VarietyInitRecommendData(int position,
			CollectProgramDetail program, String type) {

		List<CollectProgramSource> urllist = program
				.getUrllist();

		if (urllist != null && !urllist.isEmpty()) {

			CollectProgramSource programSource = urllist
					.get(position);

			if (programSource != null) {

				List<CollectProgramSourceDetail> detaillist = programSource
						.getList();

				if (detaillist != null && !detaillist.isEmpty()) {

					int listsize = detaillist.size();
					// The normal list shows at most three past episodes
					int normalcount = listsize;
					if (listsize > 3) {
						normalcount = 3;
					} 
					Log.i(TAG, "list size = " + listsize);
					Log.i(TAG, "normal count = " + normalcount);
					RecommendInfoB list = null;
					String playUrl = "";
					String title = "";
					String date = "";
					if (RECOMMEND_TYPE_NORMAL.equals(type)) {
						this.recommendListsB.clear();

						for (int i = 0; i < normalcount; i++) {

							playUrl = detaillist
									.get(i).getPlayurl();
							title = detaillist
									.get(i).getName();
							date = detaillist
									.get(i).getSeries();

							// The row id is the episode index, so row i of the list maps back to
							// episode i.
							list = new RecommendInfoB(i, "", playUrl, title,
									date, "");

							this.recommendListsB.add(list);
						}
					} else if (RECOMMEND_TYPE_SEEMORE.equals(type)) {
						this.recommendSeeMorelistsB.clear();
						for (int i = 0; i < listsize; i++) {

							playUrl = detaillist
									.get(i).getPlayurl();
							title = detaillist
									.get(i).getName();
							date = detaillist
									.get(i).getSeries();

							list = new RecommendInfoB(i, "", playUrl, title,
									date, "");

							this.recommendSeeMorelistsB.add(list);
						}
					}
				}
			}
		}
	}
	/**
	 * Fills sample rows with fixed text for each category and type. It does not read the loaded
	 * detail.
	 */
	private void InitRecommendData(String programType,String type){
		switch (Integer.parseInt(programType)) {
		case VIDEO_TYPE_MOVIE:			
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				InitDataRecommendA(R.drawable.test_post, "当幸福来敲门","2015","内地/黄晓明/刘亦菲/郭芙蓉","北京知青陈阵和杨克响应上山下乡","01:11:20");
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				InitDataSeeMoreRecommendA(R.drawable.test_post, "+电影->查看更多 推荐样式", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡","01:11:20");
			}			
			break;
		case VIDEO_TYPE_TVSHOWS:
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				InitDataRecommendA(R.drawable.test_post,"神雕侠侣", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡","更新至25集/共38集");
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				InitDataSeeMoreRecommendA(R.drawable.test_post, "+电视剧->查看更多  推荐样式","2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡","更新至25集/共38集");
			}
			break;
		case VIDEO_TYPE_CARTOON:
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				InitDataRecommendA(R.drawable.test_post, "东京恐怖故事", "2015", "日本", "北京知青陈阵和杨克响应上山下乡","更新至25集/共38集");
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				InitDataSeeMoreRecommendA(R.drawable.test_post, "+动漫->查看更多  推荐样式", "2015", "日本", "北京知青陈阵和杨克响应上山下乡","更新至25集/共38集");
			}
			break;
		case VIDEO_TYPE_VARIETY:
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				InitDataRecommendB(R.drawable.test_post, "奔跑吧,兄弟！", "2015.04.01", "01:20:10");
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				InitDataSeeMoreRecommendB(R.drawable.test_post, "+综艺->查看更多  推荐样式", "2015.04.01", "01:20:10");
			}
			
			break;
		case VIDEO_TYPE_RECREATION:
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				InitDataRecommendB(R.drawable.test_post, "林宁喜欢中国风服饰,是中国名媛的代表", "2015.04.01", "01:20:10");
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				InitDataSeeMoreRecommendB(R.drawable.test_post, "+娱乐->查看更多  推荐样式", "2015.04.01", "01:20:10");
			}
			break;
		case VIDEO_TYPE_NEWS:
			if (RECOMMEND_TYPE_NORMAL.equals(type)){
				InitDataRecommendB(R.drawable.test_post, "今日股票大涨,你买了吗？", "2015.04.01", "01:20:10");
			}else if(RECOMMEND_TYPE_SEEMORE.equals(type)){
				InitDataSeeMoreRecommendB(R.drawable.test_post, "+新闻->查看更多  推荐样式", "2015.04.01", "01:20:10");
			}
			break; 
		default:
			break;
		}
	}

	/**
	 * Builds three identical rows with ids 0 to 2 after clearing the list.
	 */
	private void InitDataRecommendA(int post,String name,String year,String type,String detail,String postInfo){
		this.recommendListsA.clear();
		for (int i=0;i<3;i++){
			RecommendInfoA list=new RecommendInfoA(i, post, name, year, type, detail, postInfo);
			this.recommendListsA.add(list);
		}
	}
	/**
	 * Builds three identical rows with empty image and URL fields; the post argument is not stored
	 * in these rows.
	 */
	private void InitDataRecommendB(int post,String name,String updateTime,String postInfo){
		this.recommendListsB.clear();
		for (int i=0;i<3;i++){
			RecommendInfoB list=new RecommendInfoB(i, "", "", name, updateTime, postInfo);
			this.recommendListsB.add(list);
		}
	}
	/**
	 * Builds six rows whose names start with their index, so the popup rows read 0 followed by the
	 * name, then 1 followed by the name, up to 5.
	 */
	private void InitDataSeeMoreRecommendA(int post,String name,String year,String type,String detail,String postInfo){
		this.recommendSeeMorelistsA.clear();
		for (int i=0;i<6;i++){
			RecommendInfoA list=new RecommendInfoA(i, post, i+name, year, type, detail, postInfo);
			this.recommendSeeMorelistsA.add(list);
		}		
	}
	/**
	 * Builds six B rows whose names start with their index, with empty image and URL fields,
	 * mirroring InitDataSeeMoreRecommendA.
	 */
	private void InitDataSeeMoreRecommendB(int post,String name,String updateTime,String postInfo){
		this.recommendSeeMorelistsB.clear();
		for (int i=0;i<6;i++){
			RecommendInfoB list=new RecommendInfoB(i, "", "", i+name, updateTime, postInfo);
			this.recommendSeeMorelistsB.add(list);
		}
	}
	
	/**
	 * Requests one comment page for the first load, and its response replaces commentLists rather
	 * than appending to it.
	 */
	private void AsyncCollectProgramTuCaoInfo(String contentid,int page,int limit){
		String loginstatus=appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap=null;
		if ("0".equals(loginstatus)){
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);			
		}else{
			requestParamsMap=CommonRequestParams.GetCommonRequestParams(false);
		}
		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("Page", Integer.toString(page));
		requestParamsMap.put("Limit", Integer.toString(limit));
		String from="2";
		requestParamsMap.put("From", from);
		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error,String content) {
				super.onFailure(error,content);
				// A failure here closes the progress dialog left open by the detail load.
				dismissDialog();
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
				new AsyncTaskCollectProgramTuCaoInfo(jsonObject).execute();
			}
		});		
	}
	
	/**
	 * Maps the first comment page to beans off the UI thread, then installs the list and its
	 * adapter.
	 */
	private class AsyncTaskCollectProgramTuCaoInfo extends AsyncTask<Void, Void, Integer>{
		private JSONObject jsonObject;
		public AsyncTaskCollectProgramTuCaoInfo(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			commentEntity=JSON.toJavaObject(jsonObject, CommentEntity.class);
			return 0;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog from the detail load closes here whatever the result. doInBackground
			// returns 0 in every path, so case 0 is taken.
			dismissDialog();
			switch (result) {
			case 0:
				Log.i(TAG, "影片评论信息获取完成");
				if (commentEntity!=null){
					commentData=commentEntity.getData();
					if (commentData!=null)
					{							
						InitCommentData(commentData);
						commentAdapter=new CommentAdapter(commentLists, CollectProgramDetailActivity.this);
						tuCaoListView.setAdapter(commentAdapter);
						recommendListview.setFocusable(false);
					}
					else {
						Log.e(TAG, "评论 -> commentData 数据为 Null!");
					}
				}else {
					Log.e(TAG, "评论 -> commentInfo 数据为 Null!");
				}
				break;
			case 1:
				tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				break;
			default:
				break;
			}
			// The comment section becomes visible even when no comment data arrived, showing an
			// empty list.
			collectContentTucaoLayout.setVisibility(View.VISIBLE);
		}		
	}
	/**
	 * Counters are set before the rows. commentLists then becomes the response's own list object,
	 * and later pages are appended to it.
	 */
	private void InitCommentData(CommentData commentData){
		commentLists.clear();
		SetCommentInfo(commentData);
		commentLists=commentData.getList();
	}
	/**
	 * Sets the same counters as SetMoreCommentInfo. commentTitleNums starts at 0 from InitUI, so a
	 * first page of 20 shows 20 in the header.
	 */
	private void SetCommentInfo(CommentData commentData){
		commentTotalPage=Integer.valueOf(commentData.getTotal());
		commentCurPage=Integer.valueOf(commentData.getPage());
		commentTotalCount=Integer.valueOf(commentData.getAllcount());
		commentCurCount=Integer.valueOf(commentData.getCount());
		commentTitleNums=commentTitleNums+commentCurCount;
		tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(commentTitleNums)));
	}
	
	/**
	 * Only logged-in users can add a favourite. Source_id carries the content id, and Types
	 * carries the category group chosen by CollectCollectOnClick.
	 */
	private void AsyncCollectVodAddCollect(String sourceid,String types){
		String loginstatus=appApplication.GetLoginStatus();
		
		Log.i(TAG, "[add]login status = "+loginstatus);
		if ("0".equals(loginstatus)){
			HashMap<String, String> requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);
			requestParamsMap.put("Source_id", sourceid);
			requestParamsMap.put("Types", types);
			ApiConnector.instance().VodAddCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error,String content) {
					super.onFailure(error,content);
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
					new AsyncTaskCollectVodAddCollect(jsonObject).execute();
				}
			});
		}else{
			Toast.makeText(CollectProgramDetailActivity.this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
	}	
	/**
	 * Decides success off the UI thread from the response's result code, then updates the
	 * favourite icon, label and collectStatus.
	 */
	private class AsyncTaskCollectVodAddCollect extends AsyncTask<Void, Void, Boolean>{
		private JSONObject jsonObject;
		public AsyncTaskCollectVodAddCollect(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			reqMsg=com.alibaba.fastjson.JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg==null){
				return false;
			}else{
				reqMsg.getSeqNo();
				String result=reqMsg.getResult();
				String message=reqMsg.getMessage();
				// A result of "0" counts as success, and "1" counts as failure with the message
				// logged. Any other value, including null, also counts as success, while a null
				// bean counts as failure.
				if ("0".equals(result)){
					return true;
				}else if("1".equals(result)){
					Logger.d(TAG, "message = "+message);
					return false;
				}else {
					return true;
				}				
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// collectStatus, the icon's selected state and the label style change together, so the
			// next tap sends the opposite request.
			if (result){
				Log.i(TAG, "点播(聚合)->添加收藏成功");
				collectStatus=true;
				collectIcon.setSelected(true);
				collectContent.setTextAppearance(CollectProgramDetailActivity.this,R.style.detail_operation_content_on);
			}else {
				Log.i(TAG, "点播(聚合)->添加收藏失败");
				collectStatus=false;
				collectIcon.setSelected(false);
				collectContent.setTextAppearance(CollectProgramDetailActivity.this,R.style.detail_operation_content_normal);
			}
		}

	}
	/**
	 * Source_ids carries the single content id. Only logged-in users reach VodDelCollect.
	 */
	private void AsyncCollectVodDelCollect(String sourceids){
		String loginstatus=appApplication.GetLoginStatus();
		Log.i(TAG, "[delete]login status = "+loginstatus);
		if ("0".equals(loginstatus)){
			HashMap<String, String> requestParamsMap=CommonRequestParams.GetCommonRequestParams(true);
			requestParamsMap.put("Source_ids", sourceids);
			ApiConnector.instance().VodDelCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error,String content) {
					super.onFailure(error,content);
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
					new AsyncTaskCollectVodDelCollect(jsonObject).execute();
				}
			});
		}else{
			Toast.makeText(CollectProgramDetailActivity.this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Mirrors the add task but for removal. The states chosen in onPostExecute are the reverse of
	 * the add task's.
	 */
	private class AsyncTaskCollectVodDelCollect extends AsyncTask<Void, Void, Boolean>{
		private JSONObject jsonObject;
		public AsyncTaskCollectVodDelCollect(JSONObject jsonObject){
			this.jsonObject=jsonObject;
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			reqMsg=com.alibaba.fastjson.JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg==null){
				return false;
			}else{
				reqMsg.getSeqNo();
				String result=reqMsg.getResult();
				final String message=reqMsg.getMessage();
				// The result mapping matches the add task, except that a "1" result toasts the
				// server's message.
				if ("0".equals(result)){
					return true;
				}else if("1".equals(result)){
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
						}
					});
					return false;
				}else {
					return true;
				}	
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);			
			if (result){
				Log.i(TAG, "点播(聚合)->取消收藏成功");
				collectStatus=false;
				collectIcon.setSelected(false);
				collectContent.setTextAppearance(CollectProgramDetailActivity.this, R.style.detail_operation_content_normal);
			}else {
				Log.i(TAG, "点播(聚合)->取消收藏失败");
				// A failed delete leaves the item marked as a favourite, so the next tap tries the
				// delete again.
				collectStatus=true;
				collectIcon.setSelected(true);
				collectContent.setTextAppearance(CollectProgramDetailActivity.this,R.style.detail_operation_content_on);
			}
		}
	}
	
}
