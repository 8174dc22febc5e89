package com.obrevio.tv;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.video.venvy.param.JjVideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.play.VodPlay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Local3DDetailActivity extends BaseActivity
{
	private RelativeLayout tvCinemaRootLayout, 
						   tvCinemaPayTimeoutLayout,
						   tvCinemaPayQuanLayout;
	private TextView bfSeeMoreText;
	private EditText commentEditText;
	private LinearLayout localContentDetailLayout,
						 localDramaSeriesLayout;
	private PullToRefreshScrollView pullRefreshScrollView;

	private TextView localName, localType, localArea, localActor, localShow,
					 localDownloadContent, locaCcollectContent;
	private TextView dramaSeriesUpdateInfo;
	private ImageView localPost, bfSeeMoreIcon, localCollectIcon,  
			          localDownloadIcon;
	private TextView localBriefIntroduction;
	private HorizontalListView dramaSeriesListView;
	private LocalDramaSeriesAdapter dramaSeriesAdapter;
	
	private LinearLayout localRecommendLayout, 
						 localContentTucaoLayout;
	private ListView_xjnt recommendListview, tuCaoListView;
	private TextView localRecommendTitle, 
					 tucaoTitleNums;

	private JjVideoView jjVideoView;
	
	private View mLoadView;
	private TextView mLoadBufferTextView;
	private VideoTracker gsVideoTracker;
	private VodMetaInfo gsVodMetaInfo;
	private VodPlay gsVodPlay;
	
	private WeixinShareManager weixinShareManager;
	
	/*
	 * programType: 31、电影
	 * programType: 32、电视剧;
	 * programType: 33、综艺;
	 * programType: 其他;
	 */
	private String programType = null,
				   contentid = null; //vid;

	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
	private int commentCurPage = 1, 
				commentTotalPage = 0, 
				commentCurCount = 0, 
				commentTotalCount = 0, 
				commentTitleNums = 0, 
				COMMENT_LIMIT = 20; 
	
	private AppApplication appApplication;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;
	
    private LocalProgramDetail localProgramDetail = null;
    private LocalDramaDetail localDramaDetail = null;
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;

	/**
	 * Binds the views for the layout picked by programType. programType must parse as an integer,
	 * and only 31, 32 and 33 bind localContentDetailLayout and pullRefreshScrollView, which are
	 * used right after the switch and in InitListener. Any other value leaves them null.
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
				
				// The episode strip starts INVISIBLE rather than GONE, so it keeps its space in
				// the layout while hidden.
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
				
				// Variety shows reuse the recommend list as a list of past programs, so only this
				// type shows it from the start.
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
		
		// The detail and comment sections start hidden, so nothing is shown before their content
		// is set.
		localContentDetailLayout.setVisibility(View.INVISIBLE); //Initial;
		localContentTucaoLayout.setVisibility(View.INVISIBLE); //Initial;
		
		tvCinemaRootLayout.setVisibility(View.GONE);
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);
		
		weixinShareManager = WeixinShareManager.getInstance(this);
	}

	/**
	 * Fired by a pull on the scroll view. The time label is set before the request starts, so it
	 * shows when the pull happened, not when the data arrived.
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
	 * Only variety shows (33) react to a recommend click, by playing the chosen item and moving
	 * the highlight to it. The see-more list gets -1, which clears its highlight.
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
					if (recommendSeeMore != null)
						recommendSeeMoreAdapterB.notifyDataSetChanged(-1);
					break;
				}

			}
		}

	}
	
	/**
	 * Highlights the tapped episode first, then switches playback to it at the same position in
	 * dramaDetailSeries.
	 */
	private class DramaSeriesOnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			dramaSeriesAdapter.notifyDataSetChanged(position);
			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
		}
		
	}
	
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
	 * Uses the same placeholder for loading, empty URI and failure. Memory caching is off and disc
	 * caching is on. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves
	 * bitmap memory at the cost of alpha.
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
	
	private void InitVodVideoTracker()
	{
		gsVodMetaInfo = new VodMetaInfo();
		gsVideoTracker = GS_getInstance("GVD-210007", " GSD-210007", this);
		Logger.i("Local3DDetailActivity", "手机型号: " + android.os.Build.MODEL);
        Logger.i("Local3DDetailActivity", "系统版本: " + android.os.Build.VERSION.RELEASE);
        // The OEM and OS fields are only set when the tracker instance was obtained.
        if (gsVideoTracker != null) 
        {
        	VideoTracker.setMfrs("" + Build.MODEL);	//手机oem信息；Setter for mfrs 设置OEM信息
        	VideoTracker.setChip("Android" + Build.VERSION.RELEASE); //操作系统详细信息；Setter for chip，  设置操作系统类型版本号
        	VideoTracker.setConfigSource("android");
		}
	}
	
	/**
	 * PULL_FROM_END means only pulling up at the bottom fires a refresh, so LoadMoreCommentInfo
	 * normally takes its load-more branch. The PULL_FROM_START branch there only logs.
	 */
	private void SetPullRefreshScrollView()
	{
		pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);

		pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}
	
	/**
	 * Paging rule: a total page count of 0 or less means the first page was never loaded, so page
	 * 1 is requested again. Otherwise the next page is fetched while pages remain. For example,
	 * page 2 of 5 requests page 3 with limit 20. When the current page equals the total, it shows
	 * a toast and ends the refresh indicator.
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
		String authorName = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap = null;
		
		// A login status of "0" selects the authenticated common parameters. Any other value sends
		// the anonymous ones.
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
		// Page and Limit are sent as decimal strings.
		requestParamsMap.put("From", "1");
		
		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler()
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
				
				// The response is parsed here, and the rest of the work is handed to an AsyncTask.
				JSONObject jsonObject = JSON.parseObject(content);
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
		SetMoreCommentInfo(commentMoreData);
		List<CommentDetail> lists = new ArrayList<CommentDetail>();
		lists.clear();
		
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
		commentTotalPage = Integer.valueOf(commentMoreData.getTotal());
		commentCurPage = Integer.valueOf(commentMoreData.getPage());
		commentTotalCount = Integer.valueOf(commentMoreData.getAllcount());
		commentCurCount = Integer.valueOf(commentMoreData.getCount());
		
		// The title count is a running sum of each page's count, not the server total. For
		// example, pages of 20 and then 7 show 27.
		commentTitleNums += commentCurCount;
		tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(commentTitleNums)));
	}
	
	private class CommentOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// The popup must be shown before focus is requested, because its EditText is only
			// attached to a window once the popup is displayed.
			CommentPopupWindowGetInstance();
			
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			
			/**
			 * 软键盘弹起CommentPopupWindow第一个EditText;
			 */
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();
			// The keyboard is requested 200 ms later on a Timer thread, giving the popup time to
			// lay out and take focus. Calling showSoftInput immediately can be ignored.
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
	 * Back is always consumed here and finishes the activity. Other keys go to the default
	 * handling.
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
							// The position is converted from milliseconds to whole seconds by
							// integer division, so 125400 ms becomes "125". The type code is "1"
							// for movies, "2" for series and "3" for variety.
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
			
			// The tracker's play session is ended before playback stops, so it records the end
			// while the player still holds its position.
			if (gsVodPlay != null)
			{
				gsVodPlay.endPlay();
			}
			// The buffering text is hidden and the loading view is shown again before the activity
			// finishes.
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
	 * Logged-in users (status "0") have their play time reported to the server. For everyone else,
	 * a recent-viewed record is built from the current item instead.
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
					// When no episode is selected (a negative position), the first episode stands
					// in for it. This requires dramaDetailSeries to be non-empty. Episodes are
					// always recorded with type "3".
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
					// With no recommend item selected, the program itself is recorded under its
					// own type. A selected past program is recorded with type "2", taken from
					// dramaDetailSeries at that position.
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
		
}
