/*
 * Shows one home-page channel as a pull-to-refresh list of sections, with an auto-scrolling poster
 * carousel header and, when the data has one, a second cinema pager header. The first time the
 * fragment is both created and visible, it parses any JSON cached under the channel id on a
 * background task and also requests the channel from the server. A successful server response is
 * parsed on another background task and written back to that cache. Both paths end in the shared
 * handler, which hides the spinner and, by message code, either fills the dots, poster labels and
 * adapters or shows the failure or empty-data view. The carousel runs on a single-thread scheduled
 * executor that is rebuilt on each start and shut down on stop; it advances currentItem off the
 * main thread and moves the pager through handler1.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.HomeSectionViewAdapterR2;
import com.obrevio.tv.adapter.HomeTVCinemaViewPagerAdapter;
import com.obrevio.tv.adapter.HomeTopViewPagerAdapterL;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.MyViewPager;
import com.yjx.sharelibrary.Share;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 首页——底部的其余栏目fragment
 */
public class HomeRecommendationPageFragment extends BaseFragment {

	private static final String TAG = "HomeRecommendationPageFragment";
	/**
	 * Number of dot views looked up in onCreateView; it indexes DOTS_ID, so it must not exceed
	 * that array's ten entries.
	 */
	private static final int POSTER_NUM = 10;// 轮播广告图片的数量
	private HomeSectionViewAdapterR2 mAdapter;
	private PullToRefreshListView mListView;
	private View rootView;
	/**
	 * Index of the poster page shown; written by ScrollTask on the executor thread and by the page
	 * listener on the main thread, and read by handler1 to move the pager.
	 */
	private int currentItem = 0;
	private List<View> dots;
	private List<View> dots2;
	private HomeTopViewPagerAdapterL headerAdapter;
	private HomeTVCinemaViewPagerAdapter headerSecondAdapter;
	/**
	 * Parser of the latest network response; replaced on each success and cancelled on pause, on
	 * stop or when a newer response arrives.
	 */
	private GetDataAnalysisJsonData mTask = null;
	private MyViewPager mTopViewPager;
	private MyViewPager mTopViewPager2;
	private String mStrCatname; // 频道名称
	private String mStrCatid; // 频道id
	/**
	 * Set once onCreateView has built the views; together with isInit it gates showData, so data
	 * is only requested when the views exist.
	 */
	private boolean isCreate = false;

	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * True from onCreate until the first showData run, so the initial cache-plus-network load
	 * happens once per fragment instance.
	 */
	private boolean isInit;

	private ImageView reload_img;

	private View dataSourceView;

	private RotateLoading rotateloading;

	/**
	 * Written by the network parse task on its background thread; holds the envelope of the last
	 * parsed response.
	 */
	private ResponseCommonBean responseCommonBean;

	public HomeRecommendationPageFragment() {
	}

	@SuppressLint("ValidFragment")
	public HomeRecommendationPageFragment(IndexFragment indexFragment) {
		// Kept so the section adapter can receive it through setMyJumpTab when it is first
		// created.
		this.indexFragment = indexFragment;
	}

	/**
	 * 轮播导航小圆点的id
	 */
	private int[] DOTS_ID = { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2,
			R.id.v_dot3, R.id.v_dot4, R.id.v_dot5, R.id.v_dot6, R.id.v_dot7,
			R.id.v_dot8, R.id.v_dot9 };

	/**
	 * True while the shown data came from the local cache; while it is set, network results and
	 * network failures are not displayed.
	 */
	boolean fromDB = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before initData, so the first time the fragment becomes visible after creation
		// triggers a load.
		isInit = true;
		try {
			initData();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built once and reused; later calls only restart the spinner and detach
		// rootView from its previous parent.
		if (null == rootView) {

			dataSourceView = inflater.inflate(R.layout.data_source_null,
					container, false);// 为数据源失败提供的view
			dataSourceView.setVisibility(View.GONE);

			loadFailView = inflater.inflate(R.layout.net_time_out, container,
					false);// 网络超时加载失败的view
			reload_img = (ImageView) loadFailView.findViewById(R.id.reload_img);
			// Tapping the reload icon hides the failure view and starts a fresh network request
			// through reloadData.
			reload_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loadFailView.getVisibility() == View.VISIBLE) {
						loadFailView.setVisibility(View.GONE);
					}
					reloadData();
				}
			});
			loadFailView.setVisibility(View.GONE);

			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.tuijian_fragment, null);

			// 设置轮播广告头部父视图
			mHeaderView = LayoutInflater.from(getActivity()).inflate(
					R.layout.active_header, null);
			tv_title = (TextView) mHeaderView.findViewById(R.id.tv_title);
			poster_descript = (TextView) mHeaderView
					.findViewById(R.id.id_homePage_poster);
			mTopViewPager = (MyViewPager) mHeaderView.findViewById(R.id.vp);

			dots = new ArrayList<View>();
			// These dots are looked up again in onSetIndexDots once poster data arrives.
			for (int j = 0; j < POSTER_NUM; j++) {// 设置轮播广告小点
				dots.add(mHeaderView.findViewById(DOTS_ID[j]));
			}

			mListView = (PullToRefreshListView) rootView
					.findViewById(R.id.mListView);
			rotateloading = (RotateLoading) rootView
					.findViewById(R.id.rotateloading);

			// The list's parent hosts the state views, so they can take the list's place when it
			// is hidden; loadFailView is added only when the handler shows a failure.
			parentView = (ViewGroup) mListView.getParent();
			parentView.addView(dataSourceView);

			// The poster header is added now but stays invisible until onInitSectionView has data
			// to show.
			mListView.getRefreshableView().addHeaderView(mHeaderView);
			mHeaderView.setVisibility(View.INVISIBLE);

			TextView item_textview = (TextView) rootView
					.findViewById(R.id.item_textview); // 页面的标题
			item_textview.setText(mStrCatname);

			isCreate = true;

		}
		// The spinner starts on every onCreateView call; the handler hides it once any result or
		// failure arrives.
		rotateloading.start();

		// A reused rootView must first leave its old parent, because a view with a parent cannot
		// be added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (null != parent) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		// A new executor is created on every start because onStop shuts the old one down, and a
		// shut-down executor cannot be reused. scrollTask is null until poster data has arrived;
		// the carousel then starts when the data arrives.
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor(); // 创建单线程的定时线程池
		if (scrollTask != null) {// 设置轮播
			scheduledExecutorService.scheduleAtFixedRate(scrollTask, 1, 5,
					TimeUnit.SECONDS);
		}
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the page visible to the user loads; showData also requires the first-load flags.
		if (getUserVisibleHint()) {
			showData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling the parse task keeps its result from reaching onPostExecute after a pause;
		// the HTTP request itself is left running.
		if (null != mTask) {
			mTask.cancel(true); // 取消解析任务
		}
	}

	@Override
	public void onStop() {
		// Stops the carousel; onStart builds a new executor, and onSetIndexDots checks isShutdown
		// so it does not schedule on this one.
		scheduledExecutorService.shutdown(); // 销毁线程池
		super.onStop();
		if (null != mTask) {
			mTask.cancel(true);
			mTask = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		Logger.d("onDestroyView", mStrCatname + "的channel_id = " + mStrCatid);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d(TAG, "channel_id = " + mStrCatid);
	}

	// 设置轮播和下拉刷新的监听
	public void onListenerInit(final ArrayList<VideoBeanL> videoBeanLList,
			int dataPos) {

		// Each touch-down or move on the poster pager tells its parents not to intercept, so
		// horizontal swipes reach the pager instead of the pull-to-refresh list; returning false
		// leaves the event to the pager.
		mTopViewPager.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // 按下时禁止父视图拦截触摸事件
					((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE: // 移动时禁止父视图拦截触摸事件
					((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				default:
					break;
				}
				return false;
			}
		});

		// The listener captures the poster section at dataPos and uses it to update the labels and
		// dots on each page change.
		mTopViewPager.addOnPageChangeListener(new MyPageChangeListener(1,
				videoBeanLList, dataPos));

		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.e("TAG", "onPullDownToRefresh");
						String label = DateUtils.formatDateTime(getActivity()
								.getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Only the pull-down header's label is updated, with the current date and
						// time in abbreviated form.
						refreshView.getLoadingLayoutProxy(true, false)
								.setLastUpdatedLabel(label);
						Logger.d("channel_id:" + mStrCatid + "下拉刷新");
						// Clearing fromDB makes the refreshed network result, or a failure,
						// visible even when cached data is on screen.
						fromDB = false;
						getChanelDetails(mStrCatid);
					}

					// Pull-up is only logged; no further page is loaded.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载
						Log.e("TAG", "onPullUpToRefresh");
					}
				});
	}

	private final int VIEW_HEAD_POS_1 = 1;
	private final int VIEW_HEAD_POS_2 = 2;

	/**
	 * Keeps the dots, and in mode 1 also the poster title and description, in step with the
	 * selected page; mode 1 serves the poster pager and mode 2 the cinema pager.
	 */
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int mPos;
		/**
		 * Last selected page, so its dot can be reset when another page is selected.
		 */
		private int oldPosition = 0;
		private int dataPos;
		private VideoBeanL videoBeanL;
		private List<ListBeanL> list;

		/**
		 * Used for mode 2, which needs no section data.
		 */
		public MyPageChangeListener(int pos) {
			this.mPos = pos;
		}

		/**
		 * Takes the poster list from the section at dataPos, so the caller must pass an index that
		 * exists in videoBeanLList.
		 */
		public MyPageChangeListener(int pos, ArrayList<VideoBeanL> videoBeanLList, int dataPos) {
			this.mPos = pos;
			this.dataPos = dataPos;
			videoBeanL = videoBeanLList.get(dataPos);
			list = videoBeanL.getList();
		}

		@Override
		public void onPageSelected(int position) {
			switch (mPos) {
			case 1:
				try {
					// Saving the page the user picked makes the next automatic step continue from
					// it.
					currentItem = position;
					tv_title.setText(list.get(position).getTitle());
					poster_descript.setText(list.get(position)
							.getDescription());
					System.out.println("position=" + position + "adversize="
							+ list.size());

					// A position past the dots or the poster list throws
					// IndexOutOfBoundsException, which is caught so the page change itself is
					// unaffected.
					dots.get(oldPosition).setBackgroundResource(
							R.drawable.dot_normal);
					dots.get(position).setBackgroundResource(
							R.drawable.dot_focused);
					oldPosition = position;
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				break;
			// Only the dots change for the cinema pager; the inactive dot uses a gray image.
			case 2:
				dots2.get(oldPosition).setBackgroundResource(
						R.drawable.dot_gray_normal);
				dots2.get(position).setBackgroundResource(
						R.drawable.dot_focused);
				oldPosition = position;
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}


	/**
	 * Runs on the main thread, where ScrollTask's messages land, because the pager can only be
	 * moved there.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				mTopViewPager.setCurrentItem(currentItem);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Null until poster data arrives; onStart schedules it only once it exists.
	 */
	private ScrollTask scrollTask = null;
	private View loadFailView;
	private ViewGroup parentView;
	private IndexFragment indexFragment;

	private void initData() throws SQLException {
		Bundle args = getArguments();
		// Without arguments, both the name and the id fall back to empty strings.
		mStrCatname = args != null ? args.getString("name") : "";
		mStrCatid = args != null ? args.getString("catid") : "";
		Logger.d(TAG, mStrCatname + "的id=" + mStrCatid);
	}

	private void reloadData() {
		// Message 2822 is queued, so the spinner reappears after this method returns while the
		// state views are hidden here.
		handler.sendEmptyMessage(2822);
		if (mListView.getVisibility() == View.VISIBLE) {
			mListView.setVisibility(View.GONE);
		}
		if (dataSourceView.getVisibility() == View.VISIBLE) {
			dataSourceView.setVisibility(View.GONE);
		}
		if (loadFailView.getVisibility() == View.VISIBLE) {
			loadFailView.setVisibility(View.GONE);
		}
		// Clearing fromDB lets the new network result or failure be shown.
		fromDB = false;
		getChanelDetails(mStrCatid);
	}

	/**
	 * Advances the carousel on the scheduled executor; it only changes currentItem and leaves the
	 * pager move to handler1 on the main thread.
	 */
	private class ScrollTask implements Runnable {
		private ArrayList<VideoBeanL> allDataList;
		private ArrayList<ListBeanL> mListBeanLArrayList;
		private int dataPos;

		/**
		 * The cast requires the section's list to be an ArrayList.
		 */
		public ScrollTask(ArrayList<VideoBeanL> videoBeanLList, int dataPos) {
			allDataList = videoBeanLList;
			mListBeanLArrayList = (ArrayList<ListBeanL>) videoBeanLList.get(
					dataPos).getList();
			this.dataPos = dataPos;
		}

		public void run() {
			synchronized (mTopViewPager) {
				// 用currentItem保存轮播位置，循环切换到下一张
				System.out.println("currentItem: " + currentItem
						+ "mListBeanLArrayList.size():"
						+ mListBeanLArrayList.size());
				// An empty list would make the modulo divide by zero, so nothing happens then.
				if (mListBeanLArrayList.size() > 0) {
					Logger.d("currentItem>>>>>" + currentItem);
					// Wraps back to the first poster: with three posters, 0 becomes 1, 1 becomes
					// 2, and 2 becomes 0.
					currentItem = (currentItem + 1) % mListBeanLArrayList.size();
					Logger.d("currentItem>>>>>" + currentItem);
					// The empty message only wakes handler1, which reads currentItem itself.
					handler1.obtainMessage().sendToTarget();
				}
			}
		}
	}


	/**
	 * Parses a network response off the main thread, writes its data array to the channel cache,
	 * and reports to handler unless cached data is shown.
	 */
	class GetDataAnalysisJsonData extends
			AsyncTask<Void, Void, ArrayList<VideoBeanL>> {

		private JSONObject mJsonResponse;
		/**
		 * Only 10001 is passed in this class; any other type yields null.
		 */
		private int mType;

		public GetDataAnalysisJsonData(JSONObject result, int type) {
			mJsonResponse = result;
			mType = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected ArrayList<VideoBeanL> doInBackground(Void... params) {
			// A null response gives null, which onPostExecute turns into the failure message
			// unless cached data is shown.
			if (null != mJsonResponse) {

				Logger.d(TAG
						+ "GetDataAnalysisJsonData="
						+ mJsonResponse.toString());
				try {
					// Any exception while parsing, including from a null result, is caught below
					// and gives null.
					responseCommonBean = new ResponseCommonBean(mJsonResponse);
					String result = responseCommonBean.getResult();

					if (result.equals("0")
							&& mType == 10001) {
						JSONArray mJsonResponseJSONArray = mJsonResponse
								.getJSONArray("data");
						Logger.d(TAG + "GetDataAnalysisJsonData->data->"
								+ mJsonResponseJSONArray.toString());

						// The cache is written even when fromDB is set, so the next load from the
						// cache shows this fresher data.
						Share.putString(mStrCatid + "videoBeanLList",
								mJsonResponseJSONArray.toString());
						return VideoBeanL.build(mJsonResponseJSONArray);

					} else {
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(ArrayList<VideoBeanL> result) {
			super.onPostExecute(result);
			Logger.d(TAG + "onPostExecute"
					+ "  preExcute");

			// With cached data on screen, the parsed result is dropped, although it is already in
			// the cache.
			if (!fromDB) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				if (null != result) {
					message.what = 2817;
					bundle.putParcelableArrayList(
							"data", result);
					message.setData(bundle);
					Logger.d(TAG + "onPostExecute");
				} else { // 集合为空的时候，则提示数据获取失败
					message.what = 2821;
					message.setData(bundle);
				}
				// handleMessage is called directly, so the UI update runs at once on the main
				// thread instead of being queued.
				handler.handleMessage(message);
			}

		}
	}
	
	/**
	 * 网络请求回之后所做的事~
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		// Every code hides the spinner first and ends the pull-to-refresh animation last, so any
		// result, including a failure, stops both indicators.
		@Override
		public void handleMessage(Message msg) {
			try {
				mListView.setEmptyView(dataSourceView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rotateloading.setVisibility(View.GONE);
			switch (msg.what) {
			// Data from either task arrives under the "data" key; the three steps build the dots
			// and carousel, the poster labels, and then the adapters, in that order.
			case 2817:
				ArrayList<VideoBeanL> videoBeanLList = new ArrayList<VideoBeanL>();
				videoBeanLList = msg.getData().getParcelableArrayList(
						"data");
				// 轮播&&导航小圆点
				onSetIndexDots(videoBeanLList);
				// poster专题推荐数据
				onSetPosterData(videoBeanLList);
				// 加载视图
				onInitSectionView(videoBeanLList);
				break;
			case 0:// 网络超时
				mListView.setVisibility(View.GONE);
				dataSourceView.setVisibility(View.GONE);
				// Removing before adding keeps loadFailView from being added twice, which would
				// throw because a view can have only one parent; removing a view that is not a
				// child does nothing.
				parentView.removeView(loadFailView);
				parentView.addView(loadFailView);
				loadFailView.setVisibility(View.VISIBLE);
				break;
			case 2820:// 数据源为空
				mListView.setVisibility(View.GONE);
				loadFailView.setVisibility(View.GONE);
				dataSourceView.setVisibility(View.VISIBLE);
				break;
			case 2821:// 获取数据失败
				mListView.setVisibility(View.GONE);
				dataSourceView.setVisibility(View.GONE);
				parentView.removeView(loadFailView);
				parentView.addView(loadFailView);
				loadFailView.setVisibility(View.VISIBLE);
				break;
			case 2822:// 加载中
				// The spinner was hidden at the top of this method, so it is made visible again
				// here.
				rotateloading.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

			if (mListView != null) {
				mListView.onRefreshComplete();
			}
			super.handleMessage(msg);
		}
	};
	private View mHeaderView;
	private View mHeaderView2;
	private TextView tv_title;
	private TextView poster_descript;

	/**
	 * 通过频道id获取数据
	 * 
	 * @param mCatid 频道id
	 */
	public void getChanelDetails(String mCatid) {
		Logger.d("channel_id:" + mStrCatid + "getChanelDetails");
		HashMap<String, String> mRequestParamsMap = CommonRequestParams
				.GetCommonRequestParams(false);
		Logger.d(TAG, "getChanelDetails" + mCatid);
		mRequestParamsMap.put("Catid", mCatid);
		RequestParams params = new RequestParams(mRequestParamsMap);
		// The request carries the common parameters plus the channel id under "Catid"; its outcome
		// is handled by the callbacks below.
		ApiConnector.instance().GetMainpageInterInterface(params,
				new AsyncHttpResponseHandler() {
					// 网络请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String content) {
						super.onFailure(statusCode, headers, error, content);
						Logger.d(TAG, "statusCode = " + statusCode); // 返回状态码
						if (null != headers) {
							Logger.d(TAG, "headers=" + headers.toString()); // 响应头
						}
						if (null != error) {
							Logger.d(TAG, "error=" + error.toString()); // 错误信息
						}
						if (null != content) {
							Logger.d(TAG, "content=" + content); // 响应内容
						}

						// Only a status code of 0 is handled as a timeout here. Other failures
						// show the load failure view when no cached data was loaded.
						if (statusCode == 0) {
							Logger.d(TAG, "网络超时");
							// 未从缓存加载数据时才显示加载失败
							if (!fromDB) {
								handler.obtainMessage(0)
										.sendToTarget();
							}

						} else if (!fromDB) {
							handler.obtainMessage(2821).sendToTarget();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						SimpleDateFormat timeFinish = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss:SSS");
						Logger.d("timeFinish=" + timeFinish.format(new Date()));
					}

					@Override
					public void onStart() {
						super.onStart();
						SimpleDateFormat timeBeg = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss:SSS");
						Logger.d("timeBeg=" + timeBeg.format(new Date()));
					}

					@Override
					public void onSuccess(String content) {
						SimpleDateFormat timesuccess = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss:SSS");
						Logger.d("timesuccess=" + timesuccess
								.format(new Date()));
						super.onSuccess(content);
						Logger.d(TAG + "content = " + content.toString());

						try {
							JSONObject mjson = JSONObject.parseObject(content);
							System.out.println("datajson" + content);

							// Any running parse is cancelled before a new one starts, so only the
							// latest response reaches the handler; if the content is not valid
							// JSON, no message is sent and the views stay as they are.
							if (null == mTask) { // 如果mTask为空，则重新实例化
								mTask = new GetDataAnalysisJsonData(mjson,
										10001);
								mTask.execute();
							} else if (null != mTask) { // 否则进行取消线程
								mTask.cancel(true);
								mTask = new GetDataAnalysisJsonData(mjson,
										10001);
								mTask.execute();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The visibility hint can arrive before onCreateView; showData then does nothing until
		// isCreate is set, and onResume tries again.
		if (isVisibleToUser) {
			showData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 显示数据
	 */
	private void showData() {

		if (isInit && isCreate) {// 可见时候才能加载
			Logger.d("channel_id:" + mStrCatid + "可见,请求网络数据");
			// Clearing isInit first means later visibility changes do not reload; refreshing is
			// left to pull-down and the reload button.
			isInit = false;
			loadFailView.setVisibility(View.GONE);
			dataSourceView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mTopViewPager.setVisibility(View.VISIBLE);
			getDataFromDB();
		}
	}

	/**
	 * 访问本地
	 */
	private void getDataFromDB() {

		// The key is the channel id plus a fixed suffix, the same key GetDataAnalysisJsonData
		// writes.
		String videoBean = Share.getString(mStrCatid
				+ "videoBeanLList");
		if (null != videoBean) {
			// Setting fromDB before both loads start means a later network success is not shown
			// and a timeout does not show the failure view. A pull-down refresh or a reload sets
			// fromDB back to false.
			fromDB = true;
			JSONArray jsonArray = JSONArray.parseArray(videoBean);
			new BulidDataFormDB(jsonArray).execute();
		}
		// The network request is sent whether or not cached data was found.
		getChanelDetails(mStrCatid);
	}

	/**
	 * Rebuilds the sections from the cached JSON array off the main thread; unlike the network
	 * task, it always reports to handler, whatever fromDB is.
	 */
	class BulidDataFormDB extends
			AsyncTask<Void, Void, ArrayList<VideoBeanL>> {

		private JSONArray mJsonResponse;

		public BulidDataFormDB(JSONArray jsonArray) {
			mJsonResponse = jsonArray;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected ArrayList<VideoBeanL> doInBackground(Void... params) {
			if (null != mJsonResponse) {

				Logger.d(TAG
						+ "GetDataAnalysisJsonData="
						+ mJsonResponse.toString());
				try {
					Logger.d(TAG + "GetDataAnalysisJsonData->data->"
							+ mJsonResponse.toString());
					ArrayList<VideoBeanL> videoBeanLs = VideoBeanL
							.build(mJsonResponse);
					Logger.d("videoBeanLList from to db:::````"
							+ videoBeanLs.size());
					return videoBeanLs;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(ArrayList<VideoBeanL> result) {
			super.onPostExecute(result);
			Logger.d(TAG + "onPostExecute"
					+ "  preExcute");

			Message message = new Message();
			Bundle bundle = new Bundle();
			if (null != result) {
				message.what = 2817;
				bundle.putParcelableArrayList(
						"data", result);
				message.setData(bundle);
				Logger.d(TAG + "onPostExecute");
			} else { // 集合为空的时候，则提示数据获取失败
				message.what = 2821;
				message.setData(bundle);
			}
			rotateloading.setVisibility(View.GONE);
			// Called directly on the main thread; a null result shows the failure view under code
			// 2821.
			handler.handleMessage(message);

		}
	}
	
	
	
	
	/**
	 * Rebuilds the poster dots, attaches the pager and refresh listeners, and starts the carousel;
	 * with no poster section nothing happens, so the pull-to-refresh listener is not set either.
	 */
	private void onSetIndexDots(ArrayList<VideoBeanL> videoBeanLList) {
		dots.clear();
		int dataPos = doFindDataPos(videoBeanLList,
				R.string.view_style_poster);
		Logger.d(TAG, "currentItem,dataPos" + dataPos);
		if (dataPos != -1) {
			onListenerInit(videoBeanLList, dataPos);
			// 轮播图
			int mListSize = videoBeanLList.get(dataPos).getList().size();
			if (-1 != dataPos && mListSize != 0) {
				// All ten dots are looked up again and those past the poster count are hidden;
				// with three posters, dots 3 to 9 are gone.
				for (int i = 0; i < DOTS_ID.length; i++) { // 设置专题推荐导航小点
					dots.add(mHeaderView.findViewById(DOTS_ID[i]));
					Logger.d(TAG, i + "handler adversize=" + mListSize);
					if (i > mListSize - 1) {
						Logger.d(TAG + i + "if i handler adversize="
								+ mListSize);
						dots.get(i).setVisibility(View.GONE);
					}
				}
				// The new task replaces the old one, so a later onStart schedules the current
				// data.
				scrollTask = new ScrollTask(videoBeanLList, dataPos);
				// A shut-down executor means the fragment is stopped, and onStart will schedule
				// the task; otherwise the old schedule ends and a new one starts after one second,
				// repeating every five.
				if (!scheduledExecutorService.isShutdown()) { // started: the carousel runs the new posters
					scheduledExecutorService.shutdown();
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(scrollTask, 1, 5, TimeUnit.SECONDS);
				}
			}// 设置小圆点
		}// 设置小圆点
	}

	// 设置专题推荐的数据
	// 设置首页poster的titke&description
	private void onSetPosterData(ArrayList<VideoBeanL> videoBeanLList) {
		// 简介Title数据
		int dataPos = doFindDataPos(videoBeanLList,
				R.string.view_style_poster);
		// With no poster section, dataPos is -1 and get(-1) throws IndexOutOfBoundsException, as
		// does an empty poster list; both are caught and the labels stay unchanged.
		try {
			tv_title.setText(videoBeanLList.get(dataPos).getList().get(0)
					.getTitle());
			poster_descript.setText(videoBeanLList.get(dataPos).getList()
					.get(0).getDescription());
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the index of the first section whose view style equals the given string resource, or
	 * -1; it reads the resource through getActivity, so the fragment must be attached.
	 */
	private int doFindDataPos(ArrayList<VideoBeanL> arrList, int datatype) {
		int data_pos = -1;
		for (data_pos = 0; data_pos < arrList.size(); data_pos++) {
			if (arrList.get(data_pos)
					.getViewstyle()
					.equals(getActivity().getString(datatype))) {
				return data_pos;
			}
		}
		return -1;
	}

	/**
	 * Builds or refreshes the two pager headers and the section list from the data, then shows the
	 * list in place of the state views.
	 */
	private void onInitSectionView(final ArrayList<VideoBeanL> videoBeanLList) {
		int poster_pos = doFindDataPos(videoBeanLList,
				R.string.view_style_poster);
		// The poster adapter is created once and refreshed afterwards; with no poster section, the
		// poster header is removed from the list.
		if (-1 != poster_pos) {
			if (headerAdapter == null) {
				headerAdapter = new HomeTopViewPagerAdapterL(getActivity(),
						videoBeanLList, poster_pos);
				mTopViewPager.setAdapter(headerAdapter);
			} else {
				headerAdapter.refresh(videoBeanLList, poster_pos);
			}
		} else {
			if (null != mListView) {
				if (null != mHeaderView) {
					mListView.getRefreshableView().removeHeaderView(mHeaderView);
				}
			}
		}
		// 电视院线
		final int cinema_pos = doFindDataPos(videoBeanLList,
				R.string.view_style_cinema);
		Logger.d(TAG + "cinema_pos->" + cinema_pos);
		if (-1 != cinema_pos) {
			Logger.d(TAG + videoBeanLList.get(cinema_pos).getViewstyle());
			Logger.d(TAG + "添加电视院线");
			// The cinema header is built the first time the data has a cinema section; later data
			// only refreshes its adapter.
			if (null == headerSecondAdapter) {
				Logger.d(TAG + "添加电视院线->create");
				mHeaderView2 = LayoutInflater.from(getActivity()).inflate(
						R.layout.active_header_second, null);
				TextView mTextViewSecondViewTitle = (TextView) mHeaderView2
						.findViewById(R.id.id_second_view_tv_title);
				TextView mTextViewiteMmore = (TextView) mHeaderView2
						.findViewById(R.id.id_second_view_tv_more);
				Logger.d(TAG + "电视院线"
						+ videoBeanLList.get(cinema_pos).getName());
				mTextViewSecondViewTitle.setText(videoBeanLList
						.get(cinema_pos).getName());
				mTextViewiteMmore.setVisibility(View.INVISIBLE);
				mTopViewPager2 = (MyViewPager) mHeaderView2
						.findViewById(R.id.id_second_view_vp);
				mTopViewPager2.addOnPageChangeListener(
						(new MyPageChangeListener(2)));
				dots2 = new ArrayList<View>();
				for (int j = 0; j < 9; j++)
					dots2.add(mHeaderView2.findViewById(DOTS_ID[j]));
				// Added after the poster header, so it appears below it in the list.
				mListView.getRefreshableView().addHeaderView(mHeaderView2);
				getFragmentManager();
				dots2.clear();
				// Only the first nine dot ids are used here, and only the first two dots stay
				// visible.
				for (int i = 0; i < 9; i++) { // 设置轮播导航小点
					dots2.add(mHeaderView2.findViewById(DOTS_ID[i]));
					if (i > 1)
						dots2.get(i).setVisibility(View.GONE);
				}

				Logger.d(TAG + "添加电视院线->setadpter");
				headerSecondAdapter = new HomeTVCinemaViewPagerAdapter(
						getActivity(), getFragmentManager(), videoBeanLList,
						cinema_pos);
				mTopViewPager2.setAdapter(headerSecondAdapter);
				// Same touch handling as the poster pager: parents may not intercept down and move
				// events.
				mTopViewPager2.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: // 按下时禁止父视图拦截触摸事件
							((ViewGroup) v)
									.requestDisallowInterceptTouchEvent(true);
							break;
						case MotionEvent.ACTION_MOVE: // 移动时禁止父视图拦截触摸事件
							((ViewGroup) v)
									.requestDisallowInterceptTouchEvent(true);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						default:
							break;
						}
						return false;
					}
				});
				mTopViewPager2.addOnPageChangeListener((new MyPageChangeListener(
						2)));
			} else {
				headerSecondAdapter.refresh(videoBeanLList.get(cinema_pos)
						.getList());
			}
		}
		// Whichever branches ran above, the state views are hidden and the list and poster header
		// are shown.
		loadFailView.setVisibility(View.GONE);
		dataSourceView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		if (null != mTopViewPager)
			mTopViewPager.setVisibility(View.VISIBLE);
		mHeaderView.setVisibility(View.VISIBLE);

		try {

			// The section adapter is created with the first data and given indexFragment; later
			// data only refreshes it.
			if (mAdapter == null) {
				mAdapter = new HomeSectionViewAdapterR2(getActivity(),
						videoBeanLList,mStrCatid,mStrCatname);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mAdapter.setMyJumpTab(indexFragment);
			} else {
				mAdapter.refresh(videoBeanLList);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (null != mListView) {
			mListView.onRefreshComplete();
		}

	}

}
