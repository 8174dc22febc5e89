/*
 * Shows the detail screen for one live channel, identified by the "LiveId" intent extra. It loads
 * the channel's programme guide and live entry, then the first page of comments, and then lets the
 * user page through more comments, post, like and reply to them, set or cancel reminders on
 * upcoming programmes, and add or remove the channel as a favourite. Every server call follows the
 * same path: a parameter map from CommonRequestParams (the logged-in variant only when the login
 * status is "0"), an ApiConnector request, and on success an AsyncTask that checks SeqNo, Result
 * and Message off the UI thread and updates views in onPostExecute. Popup windows are built on
 * first use and kept in fields, and paging counters and the tapped comment position are shared
 * fields that response tasks write and listeners read. A separate path hands the live stream's
 * details to the VideoTracker statistics library and asks the server for the real play address.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.play.LivePlay;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.YunLivingPopupwindowAdapter;
import com.obrevio.tv.adapter.YunLivingProgramListAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CommentEntity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.YunLivingDetailList;
import com.obrevio.tv.bean.YunLivingDetailLive;
import com.obrevio.tv.bean.YunLivingDetailProgram;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.AppUtils;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DateString;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.view.ListView_xjnt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class YunLivingActivity extends Activity{

	private final static String TAG = "YunLivingActivity";
	/**
	 * Outer scroll container for the whole page; InitUI enables only pull-up on it, and that
	 * gesture is what drives comment paging.
	 */
	private PullToRefreshScrollView pullRefreshScrollView;    /* 滚动视图 */
    private ListView_xjnt programListview;                   	 /* 节目单列表 */
    private ListView_xjnt tucaoListView;               	 		 /* 吐槽(评论)列表 */
    private EditText commentEditText;                      		 /* 主界面底部评论 */   
    private LinearLayout yunlivingProgramListLayout;
    private LinearLayout yunlivingTucaoLayout;
    private ListView popupwindowProgramListview;      		 	 /* 显示更多节目单列表 */
    private CommentAdapter commentAdapter;                       /* 吐槽（评论） */
    private YunLivingProgramListAdapter programlistAdapter;      /* 观看节目单 */
    private TextView tucaoTitleNums;                       		 /* 吐槽标题 */
    /**
     * Holds the "data" string from the real-address reply; AsyncTaskGetRealUrl writes it on the
     * worker thread and reads it again in its onPostExecute.
     */
    String data;
    /**
     * Parsed programme-detail reply, assigned on the worker thread and read only in the success
     * branch of the detail task's onPostExecute.
     */
    private YunLivingDetailList yunLivingList;                  /* 节目单 + 直播源 */
    private VideoInfo gsVideoInfo;;                    			/* 影片信息 */
    private LiveMetaInfo gsLiveMetaInfo;               			/* 直播源元信息 */
    private YunLivingDetailLive curLive;       					/* 当前直播的影片的信息 */
    /**
     * Can be null when GS_getInstance rejects an empty profile ID; InitVideoTracker and
     * GS_BeginPlay both check for null before using it.
     */
    private VideoTracker gsVideoTracker;                        /* 统计平台 */
    private AppApplication appApplication;                      /* 获取当前应用上下文 */
    /**
     * Full guide from the detail reply, ads included; it is replaced by the server's list object
     * rather than filled in place.
     */
    private List<YunLivingDetailProgram> allEpgLists = new ArrayList<YunLivingDetailProgram>();
    private CrumbsEntity crumbsEntity;                           /* 面包屑 */
    private TextView popupwindowBottomCalculate;                 /* 更多节目单->底部->共几部 */
    private PopupWindow mTuCaoPopupWindow;                       /* 评论点赞、回复 */
    private LinearLayout tucaoPopupWindowReply;               	  /* 评论回复 */
    private LinearLayout tucaoPopupWindowZan;                 	  /* 评论点赞 */
    private TextView popupwindowProgramPlayStatus;                /* 正在播放、预览、回看（提醒） */
    private PopupWindow programlistPopupWindow;                   /* 节目单 */
    private PopupWindow commentPopupWindow;                       /* 底部评论弹框 */
    private PopupWindow commentReplyPopupWindow;                  /* 评论回复，整个界面*/
    private int playStatus = 0;
    /**
     * Up to three entries shown on the main page, starting at the programme now playing;
     * InitProgamList appends to it without clearing first.
     */
    private List<YunLivingDetailProgram> programlists = new ArrayList<YunLivingDetailProgram>();
    /**
     * Backing list for the comment adapter: the first comment page replaces it with the server's
     * list object, and later pages append to that list; tucaoPosition is an index into it.
     */
    private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
    private TextView popupwindowTitleDate;                        /* 更多节目单标题->日期 */
    /**
     * Channel ID from the intent; it is sent as Contentid for comment requests and as LiveId for
     * the detail, reminder and favourite requests.
     */
    private String liveId;
    /**
     * Pages are 1-based; each comment reply overwrites this with the page number the server
     * reports.
     */
    private int commentCurPage = 1;                               /* 评论的当前页 */
	/**
	 * Stays 0 until a comment reply arrives, and LoadMoreCommentInfo reads 0 or less as "no paging
	 * information yet".
	 */
	private int commentTotalPage = 0;                             /* 评论的总页数 */
	private int commentCurCount = 0;                              /* 评论的当前页的条数 */
	private int commentTotalCount = 0;                            /* 当前总条数 */
	/**
	 * Running count shown in the comment title: each page's count is added on, so it counts the
	 * comments loaded so far rather than the server's grand total.
	 */
	private int commentTitleNums = 0;                     	    /* 标题中的"吐槽"数目 */
	/**
	 * Sent as Limit with every comment-page request, first page and later pages alike.
	 */
	private int COMMENT_LIMIT = 20;                             /* 评论每页的条数 */
	private int mScreenWidth = 0;                               /* 屏幕宽度  */
	private int mScreenHeight = 0;                              /* 屏幕高度 */
	/**
	 * Width and height of the like/reply popup's measured content, filled in InitTuCaoPopuptWindow
	 * and used by the comment-row listener to centre and lift the popup over the tapped row.
	 */
	private int mTuCaoPopupWindowWidth = 0;                     /* 评论弹出窗口的宽度 */
	private int mTuCaoPopupWindowHeight = 0;                    /* 评论弹出窗口的高度*/       
	/**
	 * Decides whether CollectOnClick adds or removes a favourite; after InitUI, only the two
	 * favourite tasks' onPostExecute change it.
	 */
	private boolean collectStatus = false;                      /* 节目是否被收藏*/
	private ImageButton popupwindowTitleClose;                  /* 更多节目单标题->关闭按钮  */
	private ImageButton tucaoPopupWindowZanIcon;                /* 评论项->点赞图标  */
	private TextView tucaoPopupWindowZanText;  					/* 评论项->点赞文本  */
	private ImageButton tucaoPopupWindowReplyIcon;				/* 评论项->回复图标  */
	private TextView tucaoPopupWindowReplyText;  			 	/* 评论项->回复文本  */
	private LivePlay gsLivePlay;                               	/* 视频播放接口 */
	private ImageButton commentPopupWindowSend;             	/* 输入评论->发送按钮  */
	private EditText commentPopupWindowEditText;            	/* 输入评论->内容框  */
	private Handler timeHandler = new Handler();                /* 视频播放相关 */
	private int CONTROL_BAR_SHOW_TIME = 10*1000;                /* 视频播放相关： 10秒 */
	/**
	 * Progress dialog for the initial load, which spans both the detail request and the first
	 * comment request; dismissDialog hides it.
	 */
	private ProgressDialog dialog = null;
	private Button commentReplyCancel;                          /* 底部评论回复->取消 */
	private Button commentReplySend;                            /* 底部评论回复->发送 */
	private EditText commentReplyEditText;                      /* 底部评论回复->内容框 */
	private boolean pressSystemHome = false ; // 判断是否是按下home键导致的onPause() 
	
	/**
	 * The intent is expected to carry "LiveId" and may carry a "Crumbs" parcelable; a missing ID
	 * leaves the screen with its sections hidden.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunliving_detail);
        // Supplies the login status that decides, before each request, whether logged-in
        // parameters are sent or the action is refused.
        appApplication = AppApplication.getApp();
        // Breadcrumb extra, later joined into the tracker's web channel path; it may be null,
        // which GS_InitVideoInfo allows for.
        this.crumbsEntity = this.getIntent().getParcelableExtra("Crumbs");
        // InitUI must run before InitListener, which attaches listeners to the views InitUI looks
        // up, and both must run before the detail request whose reply fills those views.
        InitVideoTracker();
        InitUI();
        InitListener();  
        liveId = this.getIntent().getStringExtra("LiveId");        
        Log.i(TAG, "LiveId = " + liveId);
        // Without an ID no request is made, so both content sections stay invisible as InitUI left
        // them.
        if(liveId != null && !"".equals(liveId)){
        	AsyncYunLivingProgramListDetail(liveId);
        }else{
        	Log.e(TAG, "liveId is null !");
        }
    }
	
	// 记录是否是按下home键导致的onPause() 
	@Override
	protected void onPause() {
	    // Pause is forwarded to MobileAppTracker alongside onResume, so the session tracking sees
	    // both halves.
	    super.onPause();
	    MobileAppTracker.onPause(this);
	    // Set on every pause, whatever caused it.
	    pressSystemHome = true ;
	    
	    // Hides the tracked play while paused; gsLivePlay exists only after GS_BeginPlay has
	    // created one.
	    if(gsLivePlay != null){
		  	gsLivePlay.setVisibility(false);
		  }
	}

	@Override
	protected void onResume() {
	  super.onResume();
	  MobileAppTracker.onResume(this);
	}
	
	/**
	 * Creates an empty live meta-info object and the tracker, and sets the device model, "Android"
	 * plus the OS release, and the "android" config source on the VideoTracker class only when an
	 * instance was returned.
	 */
	private void InitVideoTracker(){
		gsLiveMetaInfo = new LiveMetaInfo();
    	// GS_getInstance returns null when either profile ID is null or empty, which skips the
    	// setup below.
    	gsVideoTracker = GS_getInstance("GVD-210007", " GSD-210007", this);	
    	Log.i(TAG, "手机型号: " + Build.MODEL);
    	Log.i(TAG, "系统版本: " + Build.VERSION.RELEASE);	
    	if(gsVideoTracker != null){
    		VideoTracker.setMfrs("" + android.os.Build.MODEL);		
    		VideoTracker.setChip("Android" + android.os.Build.VERSION.RELEASE);		
    		VideoTracker.setConfigSource("android");	
    	}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
	  super.onRestart();
	}

	@Override
	protected void onStart() {
	  super.onStart();
	}

	@Override
	protected void onStop() {
	  super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Wires pull-up paging, the bottom comment box and taps on comment rows; the listeners read
	 * shared fields such as liveId and tucaoPosition when the event fires, not when they are
	 * attached.
	 */
	private void InitListener(){
		pullRefreshScrollView.setOnRefreshListener(new ScrollViewOnRefreshListener());
		commentEditText.setOnClickListener(new CommentOnClickListener());
		tucaoListView.setOnItemClickListener(new TuCaoListviewOnItemClickListener());     /* 吐槽（评论）列表项点击事件监听器 */
	}
	
	/**
	 * Looks up the main views and resets the status flags; both content sections start invisible
	 * and are revealed by their reply tasks or by a request's failure handler.
	 */
	private void InitUI(){    
		playStatus = 0;                                         /* 播放状态 */
        collectStatus = false;                                  /* 收藏状态：默认为未收藏 */
        pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_yunliving);
        programListview = (ListView_xjnt) findViewById(R.id.yunliving_listview);
        tucaoListView = (ListView_xjnt) findViewById(R.id.yunliving_tucao_listview);
        commentEditText = (EditText) findViewById(R.id.yunliving_comment_edittext);
        tucaoTitleNums = (TextView) findViewById(R.id.yunliving_tucao_title_nums);
        yunlivingProgramListLayout = (LinearLayout) findViewById(R.id.yunliving_program_list_layout);
        yunlivingTucaoLayout = (LinearLayout) findViewById(R.id.yunliving_tucao_layout);
        // Hidden rather than gone, so the layout keeps their space while data loads.
        yunlivingProgramListLayout.setVisibility(View.INVISIBLE);
        yunlivingTucaoLayout.setVisibility(View.INVISIBLE);
        programListview.setFocusable(false);
        tucaoListView.setFocusable(false);
        // Lets the user keep scrolling while a page of comments is loading.
        pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);  // 只在底部时出现上拉加载
	}           
	
	
	/**上拉刷新数据*/
	private class ScrollViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		/**
		 * Stamps the loading header with the current date and time, then asks for the next comment
		 * page; the indicator stays active until onRefreshComplete is called by a reply, a failure
		 * handler or the last-page check.
		 */
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			LoadMoreCommentInfo(liveId);
		}
	}
	
	/**加载更多评论信息*/
	private void LoadMoreCommentInfo(String contentid){
		// Chooses which comment page to request; for example with 3 pages in total, successive
		// pull-ups request page 2, then page 3, and the third pull-up finds current equal to total
		// and only shows a toast.
		PullToRefreshBase.Mode mode = pullRefreshScrollView.getCurrentMode();
		// InitUI enables only PULL_FROM_END, so this branch is just a log.
		if(mode == PullToRefreshBase.Mode.PULL_FROM_START){
			Log.i(TAG, "下拉刷新出来的数据");
		}else{
			Log.i(TAG, "上拉加载出来的数据");
			// No comment reply has reported a total yet, so paging restarts from page 1.
			if(commentTotalPage <= 0){
				commentCurPage = 1;
				AsyncYunLivingProgramMoreTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			}
			else{
				// The reply sets commentCurPage to the page the server returns, so each successful
				// request moves the next one forward by one page.
				if(commentCurPage < commentTotalPage) // 第一页(commentCurPage=1) 或者 大于第一页(commentCurPage>1)
					AsyncYunLivingProgramMoreTuCaoInfo(contentid, commentCurPage + 1, COMMENT_LIMIT);
				else if (commentCurPage == commentTotalPage){
					Toast.makeText(this, "评论加载完成!", Toast.LENGTH_SHORT).show();
					// The last page has already been loaded, so the indicator is released here
					// without any request.
					pullRefreshScrollView.onRefreshComplete();                     
				}
			}
		}
	}
	
	/**云直播->更多吐槽（异步）*/
	private void AsyncYunLivingProgramMoreTuCaoInfo(String contentid, int page, int limit){
		// Builds a comment-page request for contentid, page and limit with From fixed to "3";
		// logged-in parameters are used only for status "0", otherwise the anonymous variant is
		// sent.
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> map = null;
		// 用户已经登陆
		if("0".equals(loginstatus)){   
			map = CommonRequestParams.GetCommonRequestParams(true);
		}
		// 用户未登录
		else{
			map = CommonRequestParams.GetCommonRequestParams(false);
		}
		map.put("Contentid", contentid);
		map.put("Page", Integer.toString(page));
		map.put("Limit", Integer.toString(limit));
		map.put("From", "3");
		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(map), new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Releases the pull-up indicator on a network failure so the gesture can be
				// retried.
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
				try {
					JSONObject jsonObject = new JSONObject(content);
					// The task does the field extraction and mapping; a body that is not JSON is
					// only logged.
					new AsyncTaskCollectProgramMoreTuCaoInfo(jsonObject).execute();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	/**云直播->评论更多信息（异步）*/
	  private class AsyncTaskCollectProgramMoreTuCaoInfo extends AsyncTask<Void, Void, Integer>{
			
			/**
			 * Response fields copied out in doInBackground; message is also shown by onPostExecute
			 * when Result is "1".
			 */
			String seqNo;
			String result;
			String message;
			private JSONObject jsonObject;
			
			public AsyncTaskCollectProgramMoreTuCaoInfo(JSONObject jsonObj) {
				super();
				this.jsonObject = jsonObj;
			}
			
			/**
			 * Returns -1 if SeqNo, Result or Message is missing, 1 when Result is "1", and 0 for
			 * any other Result, after mapping the reply to CommentEntity.
			 */
			@Override
			protected Integer doInBackground(Void... params) {
				Integer status;
				/** 序列号 */
				try {
					seqNo = jsonObject.getString("SeqNo");
				} catch (JSONException e1) {
					e1.printStackTrace();
					Log.e(TAG, "云直播->更多吐槽->SeqNo 解析失败");
					return -1;
				}				
				/**
				    服务器端返回结果 ：
					0		成功
					1		失败(具体错误由message返回)
				*/
				try {
					result = jsonObject.getString("Result");
				} catch (JSONException e1) {
					e1.printStackTrace();
					Log.e(TAG, "云直播->更多吐槽->Result 解析失败");
					return -1;
				}				
				/** 服务器返回信息 */
				try {
					message = jsonObject.getString("Message");
				} catch (JSONException e1) {
					e1.printStackTrace();
					Log.e(TAG, "云直播->更多吐槽->Message 解析失败");
					return -1;
				}
				// Any Result other than "1" counts as success here, including codes the comment
				// above does not list.
				if ("0".equals(result) || !"1".equals(result)){
					// Written to an activity field on the worker thread; onPostExecute runs after
					// doInBackground completes, so it sees the value.
					commentMoreEntity = JSON.parseObject(jsonObject.toString(), CommentEntity.class);
					status = 0;
				}
				else{
					Log.e(TAG, "云直播->更多吐槽->Message = " + message);
					status = 1;
				}
				return status;
			}
			
			@Override
			protected void onPostExecute(Integer status) {
				super.onPostExecute(status);
				switch (status) {
				case 0:       		
					Log.i(TAG, "云直播评论更多息获取完成");
					if(commentMoreEntity != null){
						commentMoreData = commentMoreEntity.getData();
						if(commentMoreData != null){
							 // Updates paging counters and appends the new entries to commentLists
							 // before an adapter is built over that same list.
							 LoadMoreCommentData(commentMoreData);  
							 // A new adapter is created on each page over the shared commentLists,
							 // replacing the previous one on the list view.
							 commentAdapter = new CommentAdapter(commentLists, YunLivingActivity.this);
					         tucaoListView.setAdapter(commentAdapter);
					         commentAdapter.notifyDataSetChanged();                    /* 通知适配器，刷新列表*/
						}else{
							Log.e(TAG, "评论 -> commentMoreData 数据为 Null!");
						}
					}else{
						Log.e(TAG, "评论 -> commentMoreInfo 数据为 Null!");
					}
					// Cases 0 and 1 both release the pull-up indicator, whether or not the page
					// held data.
					pullRefreshScrollView.onRefreshComplete();
					break;
				case 1:
					 Toast.makeText(YunLivingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
					 pullRefreshScrollView.onRefreshComplete();
					 break;
				default:
					break;
				}
			}
		}
	
	/**评论更多结构体*/
	private CommentEntity commentMoreEntity = null;
	/**
	 * Latest further-page reply, kept apart from commentEntity and commentData, which hold the
	 * first page.
	 */
	private CommentData commentMoreData = null;
	private CommentDetail commentMoreDetail = null;
	
	/**加载更多评论*/
	private void LoadMoreCommentData(CommentData commentMoreData){
		// Counters move first, then the page's entries are appended in server order; a null or
		// empty page list adds nothing, though the counters and title still change.
		SetMoreCommentInfo(commentMoreData);
		List<CommentDetail> lists = new ArrayList<CommentDetail>();
		lists.clear();
		lists = commentMoreData.getList();
		if(lists != null && !lists.isEmpty()){
			 for(int i = 0; i<lists.size(); i++){
				commentLists.add(lists.get(i));
			}
		}else{
			Log.e(TAG, "评论->加载更多的lists为 null !");
		}
	}
	
	/**评论加载更多*/
	private void SetMoreCommentInfo(CommentData commentMoreData){
		// Values are converted with Integer.valueOf, so the server fields must hold plain
		// integers.
		commentTotalPage = Integer.valueOf(commentMoreData.getTotal());
		commentCurPage = Integer.valueOf(commentMoreData.getPage());
		commentTotalCount = Integer.valueOf(commentMoreData.getAllcount());
		commentCurCount = Integer.valueOf(commentMoreData.getCount());
		// For example page counts of 20, 20 and 7 leave the title showing 47, since the first
		// page's count is added the same way in SetCommentInfo.
		commentTitleNums = commentTitleNums + commentCurCount;             //在原有的基础上添加
 		tucaoTitleNums.setText(String.format(
       		 getResources().getString(R.string.tucao_title_nums), Integer.toString(commentTitleNums)));  
	}
	
	/**按下返回键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the first back press (repeat count 0): it ends any tracked play before
        // finishing; held-key repeats and other keys go to the default handling.
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	if(gsLivePlay != null){
    		  	gsLivePlay.endPlay();
    		  }
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }	    
	
	/**收藏*/
	public void CollectOnClick(View view){
		// The flag only changes when a favourite reply is processed, so a second tap before that
		// sends the same kind of request again.
		if(collectStatus){                                            //已经收藏，则取消收藏
			AsyncYunLivingDeleteCollect(liveId);
		}else{                                                        //未收藏，则收藏
			AsyncYunLivingAddCollect(liveId);
		}
	}
	
	/**节目单查看更多*/
	public void YunLivingProgramSeeMore(View view){	
		// Builds the full-guide popup on first use, or dismisses the one already built, and then
		// shows it anchored to the bottom of the scroll view.
		programlistPopupWindowGetInstance();
		programlistPopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
	}
	
	/**主界面底部评论框点击监听器*/
	private class CommentOnClickListener implements View.OnClickListener{
		/**
		 * Opens the comment input popup and gives its text field focus so typing can start at
		 * once.
		 */
		@Override
		public void onClick(View view) {
			Toast.makeText(getApplicationContext(), "留言", Toast.LENGTH_SHORT).show();
			CommentPopupWindowGetInstance();
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();
			// 延迟弹出软键盘
			Timer timer = new Timer();
			// The timer task runs on the Timer's own thread after 200 ms, giving the popup time to
			// appear and the field time to take focus before the keyboard is requested.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) commentPopupWindowEditText.getContext()
							.getSystemService(INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(commentPopupWindowEditText, 0);
				}
			}, 200);
		}
	}

	/* 初始化主界面底部评论 ->实例化弹出框*/
	private void CommentPopupWindowGetInstance(){
		// Either builds the popup or dismisses the existing one; callers always show it straight
		// after, so a repeated tap redisplays the same window instead of adding a second.
		if(commentPopupWindow != null)
			commentPopupWindow.dismiss();
		else
			InitCommentPopuptWindow();
	}
	
	/* 初始化主界面底部评论 ->初始化评论框*/
	private void InitCommentPopuptWindow(){
		// Inflates the comment input layout, wires its send button, and creates a popup as wide as
		// the display and as tall as its content.
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
        		.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.comment_popupwindow_layout, null); 
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();    
        commentPopupWindowEditText = (EditText)popupWindow.findViewById(R.id.popupwindow_comment_edittext);
        commentPopupWindowSend = (ImageButton)popupWindow.findViewById(R.id.popupwindow_comment_send_message);      
        commentPopupWindowSend.setOnClickListener(new CommentPopupWindowSendMessage());
        Log.i(TAG, "(width,height) = " + mScreenWidth + "x" + mScreenHeight); 
        commentPopupWindow  = new PopupWindow(popupWindow, mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentPopupWindow.setOutsideTouchable(true);
        // Focusable lets the text field receive keyboard input inside the popup.
        commentPopupWindow.setFocusable(true);
        // A non-null background is what lets a PopupWindow close on outside touches and the back
        // key on older platform versions.
        commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**输入评论->发送*/
	private class CommentPopupWindowSendMessage implements View.OnClickListener{
		/**
		 * Sends the field's text for the current channel, or shows a prompt when the field is
		 * empty.
		 */
		@Override
		public void onClick(View view) {
			 String sendMessage = commentPopupWindowEditText.getText().toString();
			 if(sendMessage != null && !"".equals(sendMessage))
				 AsyncYunLivingCommentSendMessage(liveId, sendMessage);
			 else
				 Toast.makeText(YunLivingActivity.this, "请您输入评论内容!", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**发送评论(异步)*/
	private void AsyncYunLivingCommentSendMessage(String contentid, String comment){
		// Posts a new comment for contentid with From "3"; unlike like and reply, login is not
		// required, and the anonymous parameters are sent when the status is not "0".
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> map = null;
		// 用户已经登陆
		if("0".equals(loginstatus)){   
			map = CommonRequestParams.GetCommonRequestParams(true);
		}
		// 用户未登录
		else{
			map = CommonRequestParams.GetCommonRequestParams(false);
		}
		map.put("Contentid", contentid);
		map.put("comment", comment);
		map.put("From", "3");
		ApiConnector.instance().CommentSendMessage(new RequestParams(map), new AsyncHttpResponseHandler(){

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
				try {
					JSONObject jsonObject = new JSONObject(content);
					new AsyncTaskYunLivingCommentSendMessage(jsonObject).execute();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	/**云直播->发送评论（异步）*/
	  private class AsyncTaskYunLivingCommentSendMessage extends AsyncTask<Void, Void, Integer>{
			
			/**
			 * Response fields copied out in doInBackground; message is read by the UI-thread
			 * Runnable when Result is "1".
			 */
			String seqNo;
			String result;
			String message;
			private JSONObject jsonObject;
			
			public AsyncTaskYunLivingCommentSendMessage(JSONObject jsonObj) {
				super();
				this.jsonObject = jsonObj;
			}
			
			/**
			 * Returns -1 when SeqNo, Result or Message is missing, 1 when Result is "1" (after
			 * queuing the server message as a toast), and 0 for any other Result.
			 */
			@Override
			protected Integer doInBackground(Void... params) {
				Integer status;
				/** 序列号 */
				try {
					seqNo = jsonObject.getString("SeqNo");
				} catch (JSONException e1) {
					e1.printStackTrace();
					Log.e(TAG, "云直播->发送评论->SeqNo 解析失败");
					return -1;
				}				
				/**
				    服务器端返回结果 ：
					0		成功
					1		失败(具体错误由message返回)
				*/
				try {
					result = jsonObject.getString("Result");
				} catch (JSONException e1) {
					e1.printStackTrace();
					Log.e(TAG, "云直播->发送评论->Result 解析失败");
					return -1;
				}				
				/** 服务器返回信息 */
				try {
					message = jsonObject.getString("Message");
				} catch (JSONException e1) {
					e1.printStackTrace();
					Log.e(TAG, "云直播->发送评论->Message 解析失败");
					return -1;
				}
				// Same rule as the comment-page task: anything except "1" is success.
				if ("0".equals(result) || !"1".equals(result)){
					status = 0;
				}
				else{
					// Toast 只能在主线程中显示
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(YunLivingActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
						}
					});
					status = 1;
				}
				return status;
			}
			
			@Override
			protected void onPostExecute(Integer status) {
				super.onPostExecute(status);
				switch (status) {
				case 0:              
					Log.i(TAG, "云直播评论完成");
					Toast.makeText(YunLivingActivity.this, "评论成功，请等待审核。", Toast.LENGTH_SHORT).show();
					// The success path closes the input popup; on failure the popup and its text
					// stay so the user can retry.
					if(commentPopupWindow != null)
						commentPopupWindow.dismiss();
					// Cleared only after success, so rejected text is kept for another attempt.
					commentPopupWindowEditText.setText("");
					break;
				default:
					break;
				}
			}
		}

	/* 初始化吐槽 ->实例化弹出框*/
	private void TuCaoPopupWindowGetInstance(){
		// Same build-or-dismiss pattern; the row listener then shows it again at a new position
		// with showAsDropDown.
		if(mTuCaoPopupWindow != null)
			mTuCaoPopupWindow.dismiss();
		else
			InitTuCaoPopuptWindow();
	}
	
	/**初始化吐槽->初始化弹框*/
	private void InitTuCaoPopuptWindow(){
		// Builds the like/reply popup for comment rows, records its natural size, and attaches the
		// like and reply listeners.
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
        		.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.tucao_popupwindow_layout, null); 
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size, which
        // is read into mTuCaoPopupWindowWidth and mTuCaoPopupWindowHeight at the end.
        popupWindow.measure(0, 0);
  
        tucaoPopupWindowZan = (LinearLayout)popupWindow.findViewById(R.id.tucao_popupwindow_zan);
        tucaoPopupWindowZanIcon = (ImageButton)popupWindow.findViewById(R.id.tucao_popupwindow_zan_icon);
        tucaoPopupWindowZanText = (TextView)popupWindow.findViewById(R.id.tucao_popupwindow_zan_text);
       
        tucaoPopupWindowReply = (LinearLayout)popupWindow.findViewById(R.id.tucao_popupwindow_reply);
        tucaoPopupWindowReplyIcon = (ImageButton)popupWindow.findViewById(R.id.tucao_popupwindow_reply_icon);
        tucaoPopupWindowReplyText = (TextView)popupWindow.findViewById(R.id.tucao_popupwindow_reply_text);
      
        /* 设置 图标 选中状态 */
        tucaoPopupWindowZanIcon.setPressed(false);
        // Icon states are reset only here, when the popup is first built; the listeners set the
        // pressed state on tap.
        tucaoPopupWindowZanIcon.setSelected(false);
        tucaoPopupWindowReplyIcon.setPressed(false);
        tucaoPopupWindowReplyIcon.setSelected(false);
        
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenWidth = getWindowManager().getDefaultDisplay().getHeight();    
        // Wrap-content sizing makes the window match the size measured above.
        mTuCaoPopupWindow  = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);       
        mTuCaoPopupWindow.setOutsideTouchable(true);
        mTuCaoPopupWindow.setFocusable(true);
        mTuCaoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        tucaoPopupWindowZan.setOnClickListener(new ZanOnClickListener());
        tucaoPopupWindowReply.setOnClickListener(new ReplyOnClickListener());
        
        mTuCaoPopupWindowWidth = mTuCaoPopupWindow.getContentView().getMeasuredWidth();
    	mTuCaoPopupWindowHeight = mTuCaoPopupWindow.getContentView().getMeasuredHeight();
	}
	
	/*点赞监听器->弹框*/
	private class ZanOnClickListener implements View.OnClickListener{      
		/**
		 * Closes the item popup, then likes the comment at tucaoPosition only for a logged-in user
		 * and only when that comment's author ID is not "0".
		 */
		@Override
		public void onClick(View v) {
			tucaoPopupWindowZanIcon.setPressed(true);
			String loginstatus = appApplication.GetLoginStatus();
			if(mTuCaoPopupWindow != null)
				mTuCaoPopupWindow.dismiss();
			if("0".equals(loginstatus)){            // 用户已经登陆
				// tucaoPosition is the index of the comment row tapped last.
				String userId = commentLists.get(tucaoPosition).getUser_id();
				// 如果是匿名用户，提示无法点赞
				if("0".equals(userId)){
					Toast.makeText(YunLivingActivity.this, "匿名用户不能点赞!", Toast.LENGTH_SHORT).show();
				}else{
					String commentId = commentLists.get(tucaoPosition).getComment_id();
					AsyncYunLivingCommentZan(commentId);        // 点赞
				}
			}
			else{
				Toast.makeText(YunLivingActivity.this, "请您先登录！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**影片评论->点赞(异步)*/
	private void AsyncYunLivingCommentZan(String commentid){
		// Repeats the login check, so the request is refused here too when the status is not "0";
		// only Commentid is added to the logged-in parameters.
		String loginstatus = appApplication.GetLoginStatus();
		if(mTuCaoPopupWindow != null)
			mTuCaoPopupWindow.dismiss();
		if(!"0".equals(loginstatus)){   
			Toast.makeText(this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
		// 用户已经登陆
		else{
			HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(true);
			map.put("Commentid", commentid);
			ApiConnector.instance().CommentZan(new RequestParams(map), new AsyncHttpResponseHandler(){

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
					try {
						JSONObject jsonObject = new JSONObject(content);
						new AsyncTaskYunLivingCommentZan(jsonObject).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			});
		}
	}
	
	/**云直播->评论->点赞 （异步）*/
	private class AsyncTaskYunLivingCommentZan extends AsyncTask<Void, Void, Integer>{
		
		/**
		 * Response fields copied out in doInBackground; message is shown by onPostExecute when
		 * Result is "1".
		 */
		String seqNo;
		String result;
		String message;
		private JSONObject jsonObject;
		
		public AsyncTaskYunLivingCommentZan(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}
		
		/**
		 * Returns -1 on a missing SeqNo, Result or Message, 1 when Result is "1", and 0 for
		 * anything else; -1 shows nothing to the user.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			Integer status;
			/** 序列号 */
			try {
				seqNo = jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->评论->点赞->SeqNo 解析失败");
				return -1;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->评论->点赞->Result 解析失败");
				return -1;
			}				
			/** 服务器返回信息 */
			try {
				message = jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->评论->点赞->Message 解析失败");
				return -1;
			}
			if ("0".equals(result) || !"1".equals(result)){
				status = 0;
			}
			else{
				status = 1;
			}
			return status;
		}
		
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			switch (status) {
			case 0:              
				Log.i(TAG, "影片评论->点赞完成");
				Toast.makeText(YunLivingActivity.this, "已点赞", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(YunLivingActivity.this, message, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}	
	}
	
	/**回复监听器->弹框*/
	private class ReplyOnClickListener implements View.OnClickListener{
		/**
		 * Opens the full-screen reply window for a logged-in user when the tapped comment's author
		 * ID is not "0"; on first use the reply window's builder also closes the item popup.
		 */
		@Override
		public void onClick(View v) {	
			tucaoPopupWindowReplyIcon.setPressed(true);
			String loginstatus = appApplication.GetLoginStatus();
			if("0".equals(loginstatus)){            // 用户已经登陆
				String userId = commentLists.get(tucaoPosition).getUser_id();
				// 如果是匿名用户，提示无法回复
				if("0".equals(userId)){
					Toast.makeText(YunLivingActivity.this, "匿名用户不能回复!", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(YunLivingActivity.this, "回复", Toast.LENGTH_SHORT).show();        // 回复
					CommentReplyPopupWindowGetInstance();
					commentReplyPopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
				}
			}
			else{
				Toast.makeText(YunLivingActivity.this, "请您先登录！", Toast.LENGTH_SHORT).show();
			}
		}	
	}
	
	/*初始化主界面底部评论回复 ->实例化弹出框*/
	private void CommentReplyPopupWindowGetInstance(){
		// Dismisses an existing reply window before the caller shows it again; on first use it
		// closes the item popup and builds the reply window.
		if(commentReplyPopupWindow != null)
			commentReplyPopupWindow.dismiss();
		else{
			if(mTuCaoPopupWindow != null)
				mTuCaoPopupWindow.dismiss();
			InitCommentReplyPopuptWindow();
		}
	}

	/* 初始化主界面底部评论回复 ->初始化评论回复框*/
	private void InitCommentReplyPopuptWindow(){
		// Builds a full-screen reply window whose Cancel closes it and whose Send posts a reply to
		// the comment at tucaoPosition.
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
        		.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.comment_popupwindow_reply, null); 
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();    
        
        commentReplyCancel = (Button)popupWindow.findViewById(R.id.comment_reply_cancel);
        commentReplySend = (Button)popupWindow.findViewById(R.id.comment_reply_send);
        commentReplyEditText = (EditText)popupWindow.findViewById(R.id.comment_reply_edittext);
        
        Log.i(TAG, "(width,height) = " + mScreenWidth + "x" + mScreenHeight); 
        Rect rect = new Rect();
        // A new Rect has all fields at 0, so the window is created at the full display height.
        commentReplyPopupWindow  = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - rect.bottom);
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
				// The target is read when Send is tapped, so the reply goes to whichever row was
				// tapped last.
				CommentDetail commentDetail = commentLists.get(tucaoPosition);
				String to_id = commentDetail.getComment_id();
				String to_user_id = commentDetail.getUser_id();
				String comment = commentReplyEditText.getText().toString();
				String from = "3";
				AsyncYunLivingCommentReply(liveId,comment,to_id,to_user_id,from);
			}
		});
	}
	
	/**回复评论(异步)*/
	private void AsyncYunLivingCommentReply(String contentid, String comment,String to_id,
			String to_user_id,String from){
		// Always sends logged-in parameters; the reply listener's login check runs before this
		// window can be opened. to_id is the target comment's ID and to_user_id its author.
		HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(true);
		map.put("Contentid", contentid);
		map.put("comment", comment);
		map.put("to_id", to_id);
		map.put("to_user_id", to_user_id);
		map.put("From", from);
		ApiConnector.instance().CommentReply(new RequestParams(map), new AsyncHttpResponseHandler(){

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
				try {
					JSONObject jsonObject = new JSONObject(content);
					new AsyncTaskYunLivingCommentReply(jsonObject).execute();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	/**云直播->回复->评论 （异步）*/
	private class AsyncTaskYunLivingCommentReply extends AsyncTask<Void, Void, Integer>{
		
		/**
		 * Response fields copied out in doInBackground; message is shown by onPostExecute when
		 * Result is "1".
		 */
		String seqNo;
		String result;
		String message;
		private JSONObject jsonObject;
		
		public AsyncTaskYunLivingCommentReply(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}
		
		/**
		 * Same status rule as the like task: -1 for a missing field, 1 for Result "1", 0
		 * otherwise; cases 0 and 1 both close the reply window.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			Integer status;
			/** 序列号 */
			try {
				seqNo = jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->评论->回复->SeqNo 解析失败");
				return -1;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->评论->回复->Result 解析失败");
				return -1;
			}				
			/** 服务器返回信息 */
			try {
				message = jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->评论->回复->Message 解析失败");
				return -1;
			}
			if ("0".equals(result) || !"1".equals(result)){
				status = 0;
			}
			else{
				status = 1;
			}
			return status;
		}
		
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			switch (status) {
			case 0:              
				Log.i(TAG, "影片评论->回复完成");
				Toast.makeText(YunLivingActivity.this, "已回复", Toast.LENGTH_SHORT).show();
				if(commentReplyPopupWindow != null)
					commentReplyPopupWindow.dismiss();
				break;
			case 1:
				Toast.makeText(YunLivingActivity.this, message, Toast.LENGTH_SHORT).show();
				if(commentReplyPopupWindow != null)
					commentReplyPopupWindow.dismiss();
				break;
			default:
				break;
			}
		}	
	}
	
	/*初始化节目单列表（更多）->实例化弹出框*/
	private void programlistPopupWindowGetInstance(){
		// Same build-or-dismiss pattern as the other popups; YunLivingProgramSeeMore shows it
		// right after.
		if(programlistPopupWindow != null)
			programlistPopupWindow.dismiss();
		else
			InitProgramListPopuptWindow();
	}
	
	/** 初始化节目单列表（更多）->弹出框*/
	private void InitProgramListPopuptWindow(){
		// Builds the full-guide popup once; the list comes from popupwindowProgramlists, while the
		// date title and entry count are formatted at build time and not refreshed later.
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
        		.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.yunliving_popupwindow_programlist_layout, null); 
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();    
        
        popupwindowTitleDate = (TextView)popupWindow.findViewById(R.id.yunliving_popupwindow_title_date);
        popupwindowTitleClose = (ImageButton)popupWindow.findViewById(R.id.yunliving_popupwindow_title_close);
        popupwindowBottomCalculate = (TextView)popupWindow.findViewById(R.id.yunliving_popupwindow_bottom_calculate);
        
        
        popupwindowProgramListview = (ListView) popupWindow.findViewById(R.id.yunliving_popupwindow_recommend_seemore_listview);
        popupwindowTitleClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				programlistPopupWindow.dismiss();
			}
        });    
        
        // The adapter shares popupwindowProgramlists, which InitPopupWindowProgramList refills in
        // place with clear and add, so the adapter sees its contents.
        yunLivingPopupwindowAdapter = new YunLivingPopupwindowAdapter(this, popupwindowProgramlists);
        popupwindowProgramListview.setAdapter(yunLivingPopupwindowAdapter);
        popupwindowProgramListview.setOnItemClickListener(new ProgramListViewOnItemClickListener());     //更多节目单点击监听器
        
        Rect rect = new Rect();
        programlistPopupWindow  = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - rect.bottom);
        programlistPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        programlistPopupWindow.setOutsideTouchable(true);
        programlistPopupWindow.setFocusable(true);
        programlistPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        // The date text is set once, when the popup is built.
        popupwindowTitleDate.setText(DateString.StringData());        
        // For example, a guide with 15 entries of which 3 are ads formats the footer with 12.
        popupwindowBottomCalculate.setText(String.format(
       		 getResources().getString(R.string.yunliving_popupwindow_bottom_calculate_text), popupwindowProgramlists.size()));  
	}
	
	/** 更多节目单点击监听器*/
	private class ProgramListViewOnItemClickListener implements AdapterView.OnItemClickListener{
		
		/**
		 * Hold the programme tapped last; they are overwritten on every tap.
		 */
		YunLivingDetailProgram curProgram = null;
		String play = null;
		String epgId = null;
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// Kept in an activity field because the reminder tasks' onPostExecute update this
			// view; a later tap replaces it, so each reply updates the row tapped most recently.
			popupwindowProgramPlayStatus = (TextView) view.findViewById(R.id.yunliving_popupwindow_programlist_watch_status);    /*控制"正在播放、广告、回看" */
			curProgram = popupwindowProgramlists.get(position);
			if(curProgram != null){
				play = curProgram.getPlay();
				epgId = curProgram.getId();	
				
				// play: 0 广告, 1 正在播放, 2 未播放；只有未播放的节目可设置提醒
				if("2".equals(play)){
					// The view's selected flag records whether a reminder is set; only the
					// reminder tasks change it, on success.
					if(popupwindowProgramPlayStatus.isSelected()){   /* 已提醒，则取消提醒 */
						AsyncYunLivingDeleteRemind(liveId, epgId);                 
					}else{
						AsyncYunLivingAddRemind(liveId, epgId);
					}
				}
			}
		}
	}
	
	/**云直播->添加提醒（异步）*/
	private class AsyncTaskYunLivingAddRemind extends AsyncTask<Void, Void, Boolean>{
		
		/**
		 * Reply for an add-reminder request, read field by field in doInBackground.
		 */
		private JSONObject jsonObject;
		public AsyncTaskYunLivingAddRemind(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}

		/**
		 * Only Result "0" counts as success here; "1" gives false and any other code leaves status
		 * null, which onPostExecute also treats as failure.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean status = null;
			/** 序列号 */
			try {
				jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->添加提醒->SeqNo 解析失败");
				return false;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			String result = null;
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->添加提醒->Result 解析失败");
				return false;
			}
			/** 服务器返回信息 */
			String message = null;
			try {
				message = jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->添加提醒->Message 解析失败");
				return false;
			}				
			// Stricter than the comment tasks, which accept any code except "1".
			if("0".equals(result)){
				status = true;
			}else if("1".equals(result)){
				Log.e(TAG, "message = " + message);
				status = false;
			}
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean status) {
			super.onPostExecute(status);
			if (status != null && status){
				Log.i(TAG, "添加提醒成功");
				Toast.makeText(YunLivingActivity.this, "提醒成功", Toast.LENGTH_SHORT).show();
				// Selected flag, "已提醒" text and focus style together mark a set reminder; the
				// delete task reverses all three.
				popupwindowProgramPlayStatus.setSelected(true);                 		  /* 提醒 状态*/
				popupwindowProgramPlayStatus.setText("已提醒");
				popupwindowProgramPlayStatus.setTextAppearance(YunLivingActivity.this, R.style.epg_play_status_tixing_focus);
			}
			else{
				Log.i(TAG, "添加提醒失败");
				Toast.makeText(YunLivingActivity.this, "添加提醒失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**云直播->取消提醒*/
	private class AsyncTaskYunLivingDeleteRemind extends AsyncTask<Void, Void, Boolean>{

		/**
		 * Reply for a delete-reminder request, read field by field in doInBackground.
		 */
		private JSONObject jsonObject;
		public AsyncTaskYunLivingDeleteRemind(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}
		
		/**
		 * Mirrors the add task: true only for Result "0", false for "1" or a missing field, and
		 * null for any other code.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean status = null;
			/** 序列号 */
			try {
				jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->取消提醒->SeqNo 解析失败");
				return false;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			String result = null;
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->取消提醒->Result 解析失败");
				return false;
			}
			/** 服务器返回信息 */
			try {
				// Message is read only to confirm the key exists; its text is not used.
				jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->取消提醒->Message 解析失败");
				return false;
			}				
			if("0".equals(result)){
				status = true;
			}else if("1".equals(result)){
				status = false;
			}
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean status) {
			super.onPostExecute(status);
			if (status != null && status){
				Log.i(TAG, "取消提醒成功");
				Toast.makeText(YunLivingActivity.this, "取消提醒", Toast.LENGTH_SHORT).show();
				popupwindowProgramPlayStatus.setSelected(false);                 		    /* 提醒 状态*/
				popupwindowProgramPlayStatus.setText("提醒");
				popupwindowProgramPlayStatus.setTextAppearance(YunLivingActivity.this, R.style.epg_play_status_tixing_normal);
			}
			else{
				Log.i(TAG, "取消提醒失败");
				Toast.makeText(YunLivingActivity.this, "取消提醒失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**云直播->删除提醒*/
	private void AsyncYunLivingDeleteRemind(String liveId, String epdId){
		// Refuses with a toast unless logged in; otherwise sends LiveId and EpgId with logged-in
		// parameters.
		String loginstatus = appApplication.GetLoginStatus();
		Log.i(TAG, "[delete]login status = " + loginstatus);
		if(!"0".equals(loginstatus)){   
			Toast.makeText(this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
		// 用户已经登陆
		else{
			HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(true);
			map.put("LiveId", liveId);
			map.put("EpgId", epdId);
			ApiConnector.instance().YunLivingDeleteRemind(new RequestParams(map), new AsyncHttpResponseHandler(){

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
					try {
						JSONObject jsonObject = new JSONObject(content);
						new AsyncTaskYunLivingDeleteRemind(jsonObject).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			});
		}
	}
	 
	/**云直播->添加提醒（异步）*/
	private void AsyncYunLivingAddRemind(String liveId, String epgId){
		// Same login rule and parameters as deleting a reminder, sent to the add endpoint.
		String loginstatus = appApplication.GetLoginStatus();
		Log.i(TAG, "[add]login status = " + loginstatus);
		if(!"0".equals(loginstatus)){   
			Toast.makeText(this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
		// 用户已经登陆
		else{
			HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(true);
			map.put("LiveId", liveId);
			map.put("EpgId", epgId);
			ApiConnector.instance().YunLivingAddRemind(new RequestParams(map), new AsyncHttpResponseHandler(){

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
					try {
						JSONObject jsonObject = new JSONObject(content);
						new AsyncTaskYunLivingAddRemind(jsonObject).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			});	
		}
	}
	
	/**更多节目单适配器*/
	private YunLivingPopupwindowAdapter yunLivingPopupwindowAdapter;
	
	/**
	 * Does nothing when no dialog was created or it is already hidden, so the detail and comment
	 * paths can both call it.
	 */
	public void dismissDialog(){
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	/**云直播->节目单详情 （异步）*/
	private class AsyncTaskYunLivingProgramListDetail extends AsyncTask<Void, Void, Integer>{	

		/**
		 * Reply for the programme-detail request; doInBackground maps it to YunLivingDetailList on
		 * success.
		 */
		private JSONObject jsonObject;
		
		public AsyncTaskYunLivingProgramListDetail(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}
		
		/**
		 * Status codes: -1 when SeqNo, Result or Message is missing, 0 when Result is "0", 1 when
		 * it is "1" or empty, and -2 for any other code.
		 */
		@Override
		protected Integer doInBackground(Void... params) {	
			Integer status = -1;
			/** 序列号 */
			try {
				// SeqNo is read only to check it is present; a missing key aborts with -1.
				jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->频道节目单详情->SeqNo 解析失败");
				return -1;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			String result = null;
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->频道节目单详情->Result 解析失败");
				return -1;
			}
			/** 服务器返回信息 */
			try {
				jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->频道节目单详情->Message 解析失败");
				return -1;
			}				
			if("0".equals(result)){
				yunLivingList = JSON.parseObject(jsonObject.toString(), YunLivingDetailList.class);
				if(yunLivingList == null)
					Log.e(TAG, "yunLivingList is null !");
				else
					Log.i(TAG, "yunLivingList is OK !");
				status = 0;       // 请求成功
			}else if("1".equals(result)||"".equals(result)){
				// An empty Result is treated as a failure here, unlike in the comment tasks.
				status = 1;       // 请求失败
				Log.e(TAG, "获取 云直播->频道节目单详情 失败");
			}else{
				status = -2;
				Log.e(TAG, "云直播->频道节目单详情->result= "+result +"(未知错误)");
			}						
			return status;
		}
		
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			// The guide section is revealed for every outcome; the comment section waits for the
			// comment reply.
			yunlivingProgramListLayout.setVisibility(View.VISIBLE);
			// On success the dialog is left up for the comment request, whose onPostExecute
			// dismisses it.
			if(status != 0)
				dismissDialog();
			switch (status) {
			case -1:
				Log.e(TAG, "yun直播节目单(EPG)详情获取出错！");
				break;
			case 0:
				Log.i(TAG, "yun直播节目单(EPG)详情获取成功！");
				curLive = yunLivingList.getLive();
				allEpgLists = yunLivingList.getList();
				InitYunLivingPlayerInfo(curLive);                
				if(allEpgLists != null && !allEpgLists.isEmpty()){
					// programlists must be filled before the adapter is built over it; the popup
					// list is filled in place for its own adapter.
					InitProgamList(allEpgLists);                            //节目单
					InitPopupWindowProgramList(allEpgLists);
					programlistAdapter = new YunLivingProgramListAdapter(YunLivingActivity.this, programlists);
					programListview.setAdapter(programlistAdapter);
				}else{
					Toast.makeText(getApplicationContext(), "无节目单信息", Toast.LENGTH_SHORT).show();
				}        
				/*评论*/
				commentCurPage = 1;
				// Paging restarts at page 1 before the first comment request, whose reply replaces
				// commentLists.
				AsyncYunLivingProgramTuCaoInfo(liveId, commentCurPage, COMMENT_LIMIT); 
				break;
			case 1:
				Log.e(TAG, "yun直播节目单(EPG)详情获取失败！");
				break;
			default:
				break;
			}
		}	
	}
	
	/** 云直播节目单详情（异步）*/
	private void AsyncYunLivingProgramListDetail(String liveId){
		// Starts the initial load: shows the progress dialog, requests the programme detail for
		// liveId, and chains the comment request from the detail task on success.
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> map = null;
		// 用户已经登陆
		if("0".equals(loginstatus)){   
			map = CommonRequestParams.GetCommonRequestParams(true);
		}
		// 用户未登录
		else{
			map = CommonRequestParams.GetCommonRequestParams(false);
		}
		// This dialog stays up across two requests: the programme detail, and then the first
		// comment page. It is dismissed when the comment task finishes, when the detail reply is
		// not a success, or in either request's failure handler.
		dialog = ProgressDialog.show(this, "温馨提示", "努力获取数据中，请稍等...", false);
		// The key listener lets back close the activity while this dialog is showing.
		dialog.setOnKeyListener(onKeyListener);
		map.put("LiveId", liveId);
		ApiConnector.instance().YunLivingProgramListDetail(new RequestParams(map), new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dismissDialog();
				yunlivingProgramListLayout.setVisibility(View.VISIBLE);
				yunlivingTucaoLayout.setVisibility(View.VISIBLE);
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
				try {
					JSONObject jObject = new JSONObject(content);
					new AsyncTaskYunLivingProgramListDetail(jObject).execute();
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is not JSON ends the load the same way a network failure does:
					// dialog gone, both sections shown.
					dismissDialog();
					yunlivingProgramListLayout.setVisibility(View.VISIBLE);
					yunlivingTucaoLayout.setVisibility(View.VISIBLE);
				}
				
			}	
		});
	}
	
	/**初始化节目单*/
	private List<YunLivingDetailProgram> popupwindowProgramlists = new ArrayList<YunLivingDetailProgram>();
	/**
	 * Copies the guide without entries whose play value is "0"; for example play values "1", "0",
	 * "2", "2" keep three entries.
	 */
	public void InitPopupWindowProgramList(List<YunLivingDetailProgram> list){
		popupwindowProgramlists.clear();
		for(int i = 0; i < list.size(); i++){
			String play = list.get(i).getPlay();
			if(!"0".equals(play)){       //过滤掉广告
				popupwindowProgramlists.add(list.get(i));
			}
		}
	}
	
	/**初始化节目单*/
	public void InitProgamList(List<YunLivingDetailProgram> list){
		// Picks a window of up to three entries from the first programme whose play value is "1";
		// the caller passes only a non-empty list, which the log line below relies on.
		int start = 0;
		int end = 0;
		int size = list.size();          //总共节目单的数目
		String play = null;
		for(int i = 0; i < size; i++){
			play = list.get(i).getPlay();
			// If no entry is playing, start stays 0 and the window begins at the first entry.
			if("1".equals(play)){        //从正在播放的节目开始
				start = i;
				break;
			}
		}
		Log.i(TAG, "start = " + start);
		Log.i(TAG, "list.size = " + size);
		Log.i(TAG, "play = " + list.get(start).getPlay());
		// For example, size 10 with start 4 gives end 7 and adds entries 4, 5 and 6; size 5 with
		// start 3 gives end 5 and adds entries 3 and 4.
		if(size - start > 2)
			end = start + 3;             //显示start,start+1, start+2
		else
			end = size;
		for(int i = start; i < end; i++){
			programlists.add(list.get(i));
		}
	}
	
	/**云直播播放界面相关信息*/
	private void InitYunLivingPlayerInfo(YunLivingDetailLive curlive){
	}

	/**云直播->取消收藏*/
	private class AsyncTaskYunLivingDeleteCollect extends AsyncTask<Void, Void, Boolean>{

		/**
		 * Reply for a remove-favourite request, read field by field in doInBackground.
		 */
		private JSONObject jsonObject;
		
		public AsyncTaskYunLivingDeleteCollect(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}
		
		/**
		 * True only for Result "0"; "1" queues the server message as a toast and gives false; any
		 * other code leaves status null.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean status = null;
			/** 序列号 */
			try {
				jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->取消收藏->SeqNo 解析失败");
				return false;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			String result = null;
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->取消收藏->Result 解析失败");
				return false;
			}
			/** 服务器返回信息 */
			String message = null;
			try {
				message = jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->取消收藏->Message 解析失败");
				return false;
			}				
			if("0".equals(result)){
				status = true;
			}else if("1".equals(result)){
				// Copied into a final local so the UI-thread Runnable can read it.
				final String msg = message;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(YunLivingActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					}
				});
				status = false;
			}
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean status) {  
			super.onPostExecute(status);
			// Success leaves the channel un-favourited (false); any other outcome, whether "1", an
			// unknown code (null) or a missing field, sets the flag to true.
			collectStatus = !Boolean.TRUE.equals(status);
		}
		
	}
	
	/**云直播->添加收藏（异步）*/
	private class AsyncTaskYunLivingAddCollect extends AsyncTask<Void, Void, Boolean>{
		
		/**
		 * Reply for an add-favourite request, read field by field in doInBackground.
		 */
		private JSONObject jsonObject;
		
		public AsyncTaskYunLivingAddCollect(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean status = null;
			/** 序列号 */
			try {
				jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->添加收藏->SeqNo 解析失败");
				return false;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			String result = null;
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->添加收藏->Result 解析失败");
				return false;
			}
			/** 服务器返回信息 */
			String message = null;
			try {
				message = jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->添加收藏->Message 解析失败");
				return false;
			}				
			if("0".equals(result)){
				status = true;
			}else if("1".equals(result)){
				Log.e(TAG, "message = " + message);
				status = false;
			}
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean status) {  
			super.onPostExecute(status);
			// Only a true status marks the channel as a favourite; false or null clear the flag.
			collectStatus = Boolean.TRUE.equals(status);
		}	
	}

	/**云直播->取消收藏*/
	private void AsyncYunLivingDeleteCollect(String liveId){
		// Refuses with a toast unless logged in; otherwise sends LiveId with logged-in parameters
		// and logs the raw reply.
		String loginstatus = appApplication.GetLoginStatus();
		if(!"0".equals(loginstatus)){   
			Toast.makeText(this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
		// 用户已经登陆
		else{
			HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(true);
			map.put("LiveId", liveId);
			ApiConnector.instance().LivingDeleteCollect(new RequestParams(map), new AsyncHttpResponseHandler(){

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
					Log.i(TAG, "content = " + content.toString());
					try {
						JSONObject jsonObject = new JSONObject(content);
						new AsyncTaskYunLivingDeleteCollect(jsonObject).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			});	
		}
	}
	
	/**云直播->添加收藏（异步）*/
	private void AsyncYunLivingAddCollect(String liveId){
		// Same login rule and parameters as removing a favourite, sent to the add endpoint.
		String loginstatus = appApplication.GetLoginStatus();
		if(!"0".equals(loginstatus)){   
			Toast.makeText(this, "请您先登录!", Toast.LENGTH_SHORT).show();
		}
		// 用户已经登陆
		else{
			HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(true);
			map.put("LiveId", liveId);
			ApiConnector.instance().LivingAddCollect(new RequestParams(map), new AsyncHttpResponseHandler(){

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
					Log.i(TAG, "content = " + content.toString());
					try {
						JSONObject jsonObject = new JSONObject(content);
						new AsyncTaskYunLivingAddCollect(jsonObject).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			});	
		}
	}
	
	/**云直播->吐槽（异步）*/
	private class AsyncTaskYunLivingProgramTuCaoInfo extends AsyncTask<Void, Void, Integer>{
		
		/**
		 * Reply for the first comment page; doInBackground maps it to CommentEntity.
		 */
		private JSONObject jsonObject;
		
		public AsyncTaskYunLivingProgramTuCaoInfo(JSONObject jsonObject) {
			super();
			this.jsonObject = jsonObject;
		}
		
		/**
		 * Status: -1 for a missing SeqNo, Result or Message, 1 for Result "1", and 0 for anything
		 * else after mapping.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			Integer status;
			/** 序列号 */
			try {
				jsonObject.getString("SeqNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->吐槽->SeqNo 解析失败");
				return -1;
			}				
			/**
			    服务器端返回结果 ：
				0		成功
				1		失败(具体错误由message返回)
			*/
			String result = null;
			try {
				result = jsonObject.getString("Result");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->吐槽->Result 解析失败");
				return -1;
			}
			/** 服务器返回信息 */
			String message = null;
			try {
				message = jsonObject.getString("Message");
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e(TAG, "云直播->吐槽->Message 解析失败");
				return -1;
			}				
			if("0".equals(result) || !"1".equals(result)){
				commentEntity = JSON.parseObject(jsonObject.toString(), CommentEntity.class);
				status = 0;
			}else{
				Log.e(TAG, "云直播->吐槽->Message = " + message);
				status = 1;
			}
			return status;
		}
		
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			// This is the dismissal the detail task left for later on success, so the initial load
			// ends here for every status.
			dismissDialog();
			yunlivingTucaoLayout.setVisibility(View.VISIBLE);
			switch (status) {
			case 0:
				Log.i(TAG, "影片评论(云直播)信息获取完成");
				if(commentEntity != null){
					commentData = commentEntity.getData();
					if(commentData != null){
						// Replaces commentLists with the server's list before the adapter is
						// created on it.
						InitCommentData(commentData);
						commentAdapter = new CommentAdapter(commentLists, YunLivingActivity.this);
						tucaoListView.setAdapter(commentAdapter);
					}else{
						Log.e(TAG, "评论 -> commentData 数据为 Null!");
					}
				}else{
					Log.e(TAG, "评论 -> commentInfo 数据为 Null!");
				}
				break;
			case 1:
				// A Result of "1" shows a count of zero in the title.
				tucaoTitleNums.setText(String.format(
		           		 getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));        
		        break;
			default:
				break;
			}
		}
	}
	
	/**影片评论（云直播）*/
	private CommentEntity commentEntity = null;
	/**
	 * First-page reply and its data, kept apart from the further-page fields.
	 */
	private CommentData commentData = null;
	private CommentDetail commentDetail = null;
	
	/**云直播->吐槽（异步）*/
	private void AsyncYunLivingProgramTuCaoInfo(String contentid, int page, int limit){
		// Requests a comment page with the same parameters as the pull-up path; unlike that path,
		// its failure handler ends the initial load.
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> map = null;
		// 用户已经登陆
		if("0".equals(loginstatus)){   
			map = CommonRequestParams.GetCommonRequestParams(true);
		}
		// 用户未登录
		else{
			map = CommonRequestParams.GetCommonRequestParams(false);
		}
		map.put("Contentid", contentid);
		map.put("Page", Integer.toString(page));
		map.put("Limit", Integer.toString(limit));
		map.put("From", "3");
		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(map), new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failed comment request still ends the initial load and reveals both sections.
				dismissDialog();
				yunlivingProgramListLayout.setVisibility(View.VISIBLE);
				yunlivingTucaoLayout.setVisibility(View.VISIBLE);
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
				try {
					JSONObject jsonObject = new JSONObject(content);
					new AsyncTaskYunLivingProgramTuCaoInfo(jsonObject).execute();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	/**初始化影片评论*/
	private void InitCommentData(CommentData commentData){
		// Clears the list object held until now, then points commentLists at the server's list;
		// later pages append to that new object.
		commentLists.clear();
		SetCommentInfo(commentData);
		commentLists = commentData.getList();
	}
	
	/**影片评论元信息*/
	private void SetCommentInfo(CommentData commentData){
		// Adds this page's count to commentTitleNums instead of resetting it, so a count already
		// held stays in the title total.
		commentTotalPage = Integer.valueOf(commentData.getTotal());
		commentCurPage = Integer.valueOf(commentData.getPage());
		commentTotalCount = Integer.valueOf(commentData.getAllcount());
		commentCurCount = Integer.valueOf(commentData.getCount());
		commentTitleNums += commentCurCount;
       tucaoTitleNums.setText(String.format(
       		 getResources().getString(R.string.tucao_title_nums), Integer.toString(commentTitleNums)));        
	}

	/**云直播->吐槽*/
	private int tucaoPosition = -1;                         /* 被吐槽的 吐槽的位置 */
	/**
	 * Records the tapped row in tucaoPosition (-1 until the first tap), which the like, reply and
	 * send handlers use as an index into commentLists, and shows the like/reply popup over that
	 * row.
	 */
	private class TuCaoListviewOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
			tucaoPosition = position;						
			LinearLayout tucaoReplyLinearLayout = (LinearLayout) view.findViewById(R.id.tucao_item_user_reply);   /* 吐槽评论 */
			
			// Bounds are in the parent's coordinates; only their differences are used, giving the
			// row's width and height.
			int left = view.getLeft();
			int right = view.getRight();
			int top = view.getTop();
			int bottom = view.getBottom();
			int replyTop = tucaoReplyLinearLayout.getTop();
			int replyBottom = tucaoReplyLinearLayout.getBottom();
			 
			TuCaoPopupWindowGetInstance();
		    // Centres the popup horizontally: a 720-pixel row with a 300-pixel popup gives (720 -
		    // 300) / 2 = 210.
		    int xoff = (right - left - mTuCaoPopupWindowWidth) / 2;
		    // Negated below to lift the popup from the row's bottom edge: a 200-pixel row, a
		    // 60-pixel reply block and an 80-pixel popup give (200 + 60 + 80) / 2 = 170 pixels
		    // upward.
		    int yoff = ((bottom - top) + (replyBottom - replyTop) + mTuCaoPopupWindowHeight) / 2;
			mTuCaoPopupWindow.showAsDropDown(view, xoff, yoff * (-1));
		}
	}
   
	/**云直播->播放*/
	private void PlayFilm(YunLivingDetailLive curLive){
		// Registers the stream with the tracker first, which starts a tracked play, then requests
		// the real play address when the Android address is non-empty.
		String url = curLive.getAndroid_addr();
		GS_InitVideoInfo(curLive);                                   /* 统计*/
		Log.i(TAG, "url = " + url);
		if(url != null && !"".equals(url)){
			getRealPlayUrl(curLive.getAndroid_addr());
		}
		else{
			Log.e(TAG, "URL is error!");
			Toast.makeText(getApplicationContext(), "云直播->播放地址为 Null ！", Toast.LENGTH_SHORT).show();
		}
    } 
	
	/**播放直播源*/
	private void PlayFilm(String url) {
	}
	
	/**初始化统计SDK对象*/
	private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID, Context context) {
		// Returns a tracker only when both profile IDs are non-null and non-empty; null otherwise.
		if (vdProfileID != null && !"".equals(vdProfileID) && sdProfileID != null && !"".equals(sdProfileID) ) 
	    {
	      return VideoTracker.getInstance(vdProfileID, sdProfileID, context);
	    }else {
	      return null;
	    }
	  }

	/**初始化统计平台需要的影片信息*/
	private void GS_InitVideoInfo(YunLivingDetailLive curlive) {
		// Fills a VideoInfo from the live entry and app data and starts a tracked play; name,
		// original name and TV channel all take the channel name.
		String VideoId = curlive.getLiveid();//视频ID
	    String VideoOriginalName = curlive.getName();//视频原名称
	    String VideoName = curlive.getName();//视频影片名称
	    String VideoUrl = curlive.getAndroid_addr();//视频url
	    String VideoTVChannel = curlive.getName();//电视频道
	    String VideoWebChannel = "";//网站频道：XX/XX/XX/XX
	    // Joins the breadcrumb parts with "/": "A", "B", "C" and "Show" give "A/B/C/Show"; without
	    // breadcrumbs it stays empty.
	    if(crumbsEntity != null)
	    	VideoWebChannel = crumbsEntity.getFirstColumn() + "/" + crumbsEntity.getSecondColumn() + "/" + crumbsEntity.getThirdColumn() + "/" + crumbsEntity.getProgramName();
	    String VideoTag = "";//视频标签
	    String Cdn = "";//cdn
	    String extendProperty1 = "" + AppUtils.getApplicationName(this);//应用名称
	    String extendProperty2 = AppUtils.getApplicationName(this) + "_" + AppUtils.getVersionCode(this);//视频来源（app名称_版本号）
	    String extendProperty3 = getNetStatus();//当前网络状态：WiFi、3G、2G
	    String extendProperty4 = "";
	    // Without a live ID no VideoInfo is built and no play starts.
	    if (VideoId != null && !"".equals(VideoId)) {
	      gsVideoInfo = new VideoInfo(VideoId);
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

	/**
	 * Pressing back while the loading dialog is up finishes the activity; returning false still
	 * leaves the key to the dialog's own handling.
	 */
	private DialogInterface.OnKeyListener onKeyListener=new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		    	YunLivingActivity.this.finish();
		    return false;
		}
	};
	
	/** Hands the filled gsVideoInfo on to a new tracked play, which begins loading; a previous play ends. */
	private void GS_BeginPlay() {
		if (gsVideoTracker != null) {
			if (gsLivePlay != null) {
				// The earlier play is ended first, so only one tracked play exists at a time.
				gsLivePlay.endPlay();
			}
			// The new play uses the VideoInfo just filled and the meta-info created in
			// InitVideoTracker.
			gsLivePlay = gsVideoTracker.newLivePlay(gsVideoInfo, gsLiveMetaInfo, new liveInfoProvider());
			gsLivePlay.beginLoading();
		}
	}

	 /** 影片播放相关 */
	  private class liveInfoProvider implements ILiveInfoProvider {
		    /**
		     * Supplies stream figures to the tracker; both report 0, so no real bitrate or frame
		     * rate is measured.
		     */
		    @Override
		    public double getBitrate() {
		      return 0;
		    }
		    @Override
		    public double getFramesPerSecond() {
		      return 0;
		    }
	  }
	
	/**获取网络状态*/
	private String getNetStatus() {
		// Checks Wi-Fi, then 3G, then 2G, returning the first match, or null when none matches.
		if (NetUtils.isWifi(this)) {
			return "WiFi";
		} else if (NetUtils.is3G(this)) {
			return "3G";
		} else if (NetUtils.is2G(this)) {
			return "2G";
		} else {
			return null;
		}
	}
	
	/**获取云直播真实地址*/
	  public void getRealPlayUrl(String url) {
		  // Always sends the anonymous parameters with the stream address as StreamingUrl; a
		  // successful JSON reply is handed to AsyncTaskGetRealUrl.
		  HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(false);
		  map.put("StreamingUrl", url);
		  ApiConnector.instance().GetRealPlayUrl(new RequestParams(map), new AsyncHttpResponseHandler() {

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
		      Log.i(TAG, "content = " + content.toString());
		      try {
		        JSONObject jsonObject = new JSONObject(content);
		        new AsyncTaskGetRealUrl(jsonObject).execute();
		      } catch (JSONException e) {
		        e.printStackTrace();
		      }
		    }
		  });
	}

	  /**云直播获取真实链接 异步Task*/
	  private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, Boolean> {
		  /**
		   * Reply for the real-address request; doInBackground also requires a "data" key.
		   */
		  private JSONObject jsonObject;

		  public AsyncTaskGetRealUrl(JSONObject jsonObject) {
		    this.jsonObject = jsonObject;
		  }

		  /**
		   * Returns false when SeqNo, Result, Message or data is missing, true for Result "0",
		   * false for "1", and null for any other code.
		   */
		  @Override
		  protected Boolean doInBackground(Void... params) {
		    Boolean status = null;
		    /** 序列号 */
		    try {
		      String seqNo = jsonObject.getString("SeqNo");
		      Log.d(TAG, "seqNo = " + seqNo);
		    } catch (JSONException e1) {
		      e1.printStackTrace();
		      Log.e(TAG, "直播->真实地址->SeqNo 解析失败");
		      return false;
		    }
		    /**
		     * 服务器端返回结果 ： 0 成功 1 失败(具体错误由message返回)
		     */
		    String result = null;
		    try {
		      result = jsonObject.getString("Result");
		    } catch (JSONException e1) {
		      e1.printStackTrace();
		      Log.e(TAG, "直播->真实地址->Result 解析失败");
		      return false;
		    }
		    /** 服务器返回信息 */
		    String message = null;
		    try {
		      message = jsonObject.getString("Message");
		    } catch (JSONException e1) {
		      e1.printStackTrace();
		      Log.e(TAG, "直播->真实地址->Message 解析失败");
		      return false;
		    }
		    try {
		    	// Stored in the activity field so onPostExecute can pass it to the player.
		    	data = jsonObject.getString("data");
		        Log.i(TAG, "直播->数据->" + data);
			} catch (JSONException e1) {
			      e1.printStackTrace();
			      Log.e(TAG, "直播->数据->Message 解析失败");
			      return false;
			}
		    if ("0".equals(result)) {
		      status = true;
		    } else if ("1".equals(result)) {
		      Log.e(TAG, "message = " + message);
		      status = false;
		    }
		    return status;
		  }

		  @Override
		  protected void onPostExecute(Boolean status) {
		    super.onPostExecute(status);
		    // Only a successful reply passes the stored address to PlayFilm.
		    if (status) {
		    	PlayFilm(data);
		    }
		  }
	}
}
