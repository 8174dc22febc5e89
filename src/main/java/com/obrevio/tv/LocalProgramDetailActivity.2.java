package com.obrevio.tv;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.widget.UsetMediaContoller;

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
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ResourceType")
public class LocalProgramDetailActivity extends BaseActivity
{
	/**
	 * 全局上下文
	 * */
	private AppApplication appApplication;

	/**
	 *下载管理器
	 */
	private DownloadManager downloadManager;

	/**
	 * 传过来的面包屑对象
	 * */
	private CrumbsEntity crumbsEntity;


	/**
	 * 视频播放器
	 * */
	private JjVideoView jjVideoView;
	/**
	 * 视频播放进度控制器
	 * */
	private UsetMediaContoller usetMediaContoller;

	/**
	 * gs
	 * */
	private VideoTracker gsVideoTracker;
	private VodPlay gsVodPlay;
	private VodMetaInfo gsVodMetaInfo;

	/**
	 * tvcimena
	 * */
	private RelativeLayout tvCinemaRootLayout;
	private RelativeLayout tvCinemaPayTimeoutLayout;
	private RelativeLayout tvCinemaPayQuanLayout;
	private EditText tvCinemaPayQuanInput;


	/**
	 * 加载控制器
	 * */
	private View mLoadView;
	private RotateLoading rotateloading;
	/**
	 * 点击时传过的栏目id :
	 * 11:电影; 12:电视剧; 13:综艺 ;
	 * */
	private String programType = "";
	/**
	 * 节目来源类型
	 * */
	private String sourcetypes = "";
	/**
	 * 节目id
	 */
	private String contentid = "";


	/**
	 * 监听ScrollView
	 * */
	private PullToRefreshScrollView pullRefreshScrollView;

	/**
	 * 简介
	 * */
	private ImageView localPost;
	private TextView localName;
	private TextView localArea;
	private TextView localShow;
	private TextView localType;
	private TextView localActor;
	private TextView localBriefIntroduction;
	/**
	 * 更新集数
	 * */
	private TextView dramaSeriesUpdateInfo;


	/**
	 * 剧集列表
	 * */
	private HorizontalListView dramaSeriesListView;


	/**
	 * 简介-查看更多
	 * */
	private TextView bfSeeMoreText;
	private ImageView bfSeeMoreIcon;


	/**
	 * 收藏
	 * */
	private TextView locaCcollectContent;
	private ImageView localCollectIcon;


	/**
	 * 下载
	 * */
	private TextView localDownloadContent;
	private ImageView localDownloadIcon;


	/**
	 * 相关推荐
	 * */
	private LinearLayout localRecommendLayout;
	private TextView localRecommendTitle;
	private ListView_xjnt recommendListview;


	/**
	 * 吐槽
	 * */
	private TextView tucaoTitleNums;
	private ListView_xjnt tuCaoListView;
	private EditText commentEditText;


	/**
	 * 微信分享
	 * */
	private WeixinShareManager weixinShareManager;


	/**
	 * 吐槽
	 * */
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
	private int commentCurPage = 1;		// 吐槽 -- 当前页面
	private int commentTotalPage = 0;	// 总共页面
	private int commentCurCount = 0;	// 每页数量 countPerPage
	private int commentTotalCount = 0;	// 记录的总数数量 totalCount
	private int commentTitleNums = 0;
	private int COMMENT_LIMIT = 20;		// 每页数据条数


	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;

	//是否购买
	private boolean isBuy;

	/**
	 * 1.加载回看剧集
	 * */
	private class DramaSeriesOnItemClickListener implements AdapterView.OnItemClickListener
	{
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
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			switch (Integer.parseInt(programType))
			{
			case 11: //电影
				break;

			case 12: //电视剧
				break;

			case 13:
				//根据position 获取到对应节目的具体，然后更换播放的视频:
				PlayFilm(localDramaDetail, position);
				recommendAdapterB.notifyDataSetChanged(position);

				if(recommendSeeMore != null)
				{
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

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
		{
			// 更新标签
            String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 显示上次更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			LoadMoreCommentInfo(contentid);
		}

	}



	/**
	 * 提交播放器观影码
	 * @param view
	 */
	public void PlayerTvCinemaQuanCommit(View view)
	{
		Logger.d("LocalProgramDetailActivity", "\u64ad\u653e\u5668=>\u63d0\u4ea4");
		Logger.d("LocalProgramDetailActivity", "\u89c2\u5f71\u7801:"+tvCinemaPayQuanInput.getText().toString());
			tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
			tvCinemaPayQuanLayout.setVisibility(View.GONE);
			if(usetMediaContoller != null)
			{
				jjVideoView.start();
				usetMediaContoller.setVisibility(View.VISIBLE);
			}
			isBuy=true;
	}
	/**
	 * 退出播放器的观影券
	 * @param view
	 */
	public void PlayerTvCinemaPayQuanExit(View view)
	{
		Logger.d("LocalProgramDetailActivity", "\u64ad\u653e\u5668=>\u89c2\u5f71\u5238=>\u9000\u51fa");
		tvCinemaPayTimeoutLayout.setVisibility(View.VISIBLE);
		tvCinemaPayQuanLayout.setVisibility(View.GONE);
	}


	/*
	 * 初始化
	 */
	private void InitActivity()
	{
		crumbsEntity = (CrumbsEntity) getIntent().getParcelableExtra("Crumbs");
		downloadManager=DownloadService.getDownloadManager(LocalProgramDetailActivity.this);
		InitVodVideoTracker();
		InitVideoJJ();
		InitUI();
		InitListener();
		SetPullRefreshScrollView();
		InitImageLoader();

		if(sourcetypes != null && contentid != null && !"".equals(sourcetypes) && !"".equals(contentid))
		{
			AsyncLocalProgramDetailInfo();
		}else{
			Logger.e("LocalProgramDetailActivity", "sourcetypes or contentid is null !");
		}
	}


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


		switch (Integer.parseInt(programType))
		{
		case 11:  //电影tab--某一部电影的详情
			rotateloading = (RotateLoading)findViewById(R.id.movie_rotateloading);
			pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.local_pull_refresh_scrollview_movie);
			localName = (TextView) findViewById(R.id.local_movie_name);
			localPost = (ImageView) findViewById(R.id.local_movie_post);
			localType = (TextView) findViewById(R.id.local_movie_type_content);
			localShow = (TextView) findViewById(R.id.local_movie_show_content);
			localBriefIntroduction = (TextView) findViewById(R.id.local_movie_brief_introduction_content);
			localRecommendTitle.setText(R.string.recommend_title);
			localRecommendLayout.setVisibility(View.GONE);
			break;

		case 12://电视剧tab--某一部电视剧的详情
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

		case 13://综艺tab--某一档综艺节目的详情
			rotateloading = (RotateLoading)findViewById(R.id.variety_rotateloading);
			pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.local_pull_refresh_scrollview_variety);
			localName = (TextView) findViewById(R.id.local_variety_name);
			localPost = (ImageView) findViewById(R.id.local_variety_post);
			localArea = (TextView) findViewById(R.id.local_variety_area_content);
			localType = (TextView) findViewById(R.id.local_variety_type_content);
			localBriefIntroduction = (TextView) findViewById(R.id.local_variety_brief_introduction_content);
			localRecommendTitle.setText(R.string.recommend_past_program);
			localRecommendLayout.setVisibility(View.VISIBLE);
			break;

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

		pullRefreshScrollView.setVisibility(View.INVISIBLE);

		//播放器 付费试看 --- 金额耗尽
		tvCinemaPayTimeoutLayout.setVisibility(View.GONE);

		//播放器 付费试看 --- 验证观影券
		tvCinemaPayQuanLayout.setVisibility(View.GONE);

		//微信分享
		weixinShareManager =  WeixinShareManager.getInstance(LocalProgramDetailActivity.this);
	}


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
		case 12:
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
		gsVodMetaInfo = new VodMetaInfo();
		/*
		 *  应答数据系统ID
		 *  数据采集系统ID
		 * */
		gsVideoTracker = GS_getInstance("GVD-210007", " GSD-210007", LocalProgramDetailActivity.this);

		Logger.d("LocalProgramDetailActivity", "\u624b\u673a\u578b\u53f7: " + Build.MODEL);
		Logger.d("LocalProgramDetailActivity", "\u7cfb\u7edf\u7248\u672c: " + Build.VERSION.RELEASE);

		if(gsVideoTracker != null)
		{
			VideoTracker.setMfrs(""+Build.MODEL);
			VideoTracker.setChip("Android" + Build.VERSION.RELEASE);
			VideoTracker.setConfigSource("android");
		}
	}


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
		PullToRefreshBase.Mode mode = pullRefreshScrollView.getCurrentMode();
		if(mode == PullToRefreshBase.Mode.PULL_FROM_START)
		{
			Logger.d("LocalProgramDetailActivity", "\u4e0b\u62c9\u5237\u65b0\u51fa\u6765\u7684\u6570\u636e");
		}else{
			Logger.d("LocalProgramDetailActivity", "\u4e0a\u62c9\u52a0\u8f7d\u51fa\u6765\u7684\u6570\u636e");
			if (commentTotalPage <= 0)  //如果吐槽为空时的情况
			{
				commentCurPage = 1;
				AsyncLocalProgramMoreTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			} else if (commentCurPage < commentTotalPage)
			{
				AsyncLocalProgramMoreTuCaoInfo(contentid, commentCurPage + 1, COMMENT_LIMIT);
			} else if (commentCurPage == commentTotalPage)
			{
				//提示"已加载全部"

				Toast.makeText(this, getString(R.string.comment_load_complete), Toast.LENGTH_SHORT).show();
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
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap;
		if ("0".equals(loginstatus))
		{
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else
		{
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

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

		lists = commentMoreData.getList();
		if (lists != null && !lists.isEmpty())
		{
			for (int i = 0; i < lists.size(); i++)
			{
				commentLists.add(lists.get(i));
			}

		} else
		{
			Logger.e("LocalProgramDetailActivity", "\u8bc4\u8bba->\u52a0\u8f7d\u66f4\u591a\u7684lists\u4e3a null !");
		}
	}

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
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			int screenlandscape = getRequestedOrientation();
			if(screenlandscape != 0) //当前为半屏
			{
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u534a\u5c4f");

				switch (Integer.parseInt(programType))
				{
				case 11: //电影
					if (jjVideoView.isPlaying())
					{
						AsyncLocalPlayedTimes(contentid, "1", Long.toString(jjVideoView.getCurrentPosition() / 1000L));
					}
					break;

				case 12: //电视剧
					if (jjVideoView.isPlaying())
					{
						AsyncLocalPlayedTimes(contentid, "2", Long.toString(jjVideoView.getCurrentPosition() / 1000L));
					}
					break;

				case 13:
					if (jjVideoView.isPlaying())
					{
						AsyncLocalPlayedTimes(contentid, "3", Long.toString(jjVideoView.getCurrentPosition() / 1000L));
					}
					break;
				default:
					break;
				}

				if(gsVodPlay != null)
				{
					gsVodPlay.endPlay();
				}
				jjVideoView.stopPlayback();
				mLoadView.setVisibility(View.VISIBLE);
				jjVideoView.destroyDrawingCache();
				finish();
			}else{
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u5168\u5c4f");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}else{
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
		String loginstatus = appApplication.GetLoginStatus();

		//保存播放的数据
		playedTimeSaveToDB(contentid,type,playtime);
		if ("0".equals(loginstatus))
		{
			HashMap<String, String> requestParamsMap = CommonRequestParams
					.GetCommonRequestParams(true);

			requestParamsMap.put("Contentid", contentid); //节目id
			requestParamsMap.put("Types", type); //类型
			requestParamsMap.put("playtime", playtime); //同步播放的进度值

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


}
