/*
 * Shows one channel's videos in a pull-to-refresh grid, loaded page by page from the channel list
 * API and cached per channel through Share. Loading is lazy: showData acts at most once per
 * onCreate, only after the first onCreateView and while the page is visible. If a cached list
 * exists it is shown first and page 1 is fetched just to renew the cache; otherwise page 1 is
 * fetched and shown. Network responses are parsed by GetDataAnalysisJsonData and cached lists by
 * BulidDataFormDB, off the UI thread, and both pass their list to handler, which creates or
 * updates MoreGridViewAdapter and advances mPage.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.Local3DDetailActivity;
import com.obrevio.tv.LocalProgramDetailActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.VRPlayerActivity;
import com.obrevio.tv.adapter.MoreGridViewAdapter;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.ListBeanM;
import com.obrevio.tv.bean.MoreVideoBean;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.VideoItem_statistics;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.yjx.sharelibrary.Share;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class MoreVideoPageFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private GridView mGridView;
	private PullToRefreshGridView pull_refresh_grid;
	private View rootView;
	/**
	 * Static, so every instance shares it; each successful parse overwrites it with the response's
	 * total.
	 */
	private static String mTotalPageStr;
	/**
	 * 网络请求JSON结果
	 */
	private static String result_json;
	private MoreGridViewAdapter mAdapterL;
	private String type;
	/**
	 * Page number the next pull-up requests. handler increments it after each list it shows, so
	 * after the cached list or page 1 is displayed it is 2.
	 */
	private int mPage;
	private ResponseCommonBean mResponseCommonBean;
	private RotateLoading rotateloading;
	private MoreVideoBean moreVideoBean;
	/**
	 * Sent as Catid and used as the prefix of the cache key read in getDataFromeDB and written in
	 * GetDataAnalysisJsonData.
	 */
	private String mChanelID;

	public MoreVideoPageFragment() {
		this.mPage = 1;
	}

	/**
	 * The system recreates fragments through the no-argument constructor, so onSaveInstanceState
	 * saves both values and onCreate restores them.
	 */
	@SuppressLint("ValidFragment")
	public MoreVideoPageFragment(String chanelID, String titleStr) {
		this.mChanelID = chanelID;
		this.mCurrentPage = titleStr;
		this.mPage = 1;
	}

	private final static String TAG = "MoreVideoPageFragment";
	private boolean isInit;

	private VideoItem_statistics mVideoItem_statistics;

	/**
	 * 视频类型：(1普通视频,2 VR,3 VR 3D)
	 */
	private final String VIDEO_TYPE_ORDINARY = "1";
	private final String VIDEO_TYPE_3D = "3";
	private final String VIDEO_TYPE_VR = "2";

	/**
	 * first reach flag
	 */
	private boolean isCreate = false;
	/**
	 * 每次请求的数据个数
	 */
	private String REQUEST_NUM = "21";
	/**
	 * When true, a parsed network response only renews the cache and is not shown. It is read when
	 * the parse task runs, not when the request is sent, so a pull in between makes that response
	 * display too.
	 */
	private boolean requ1 = false;

	/**
	 * 当前频道name
	 */
	private String mCurrentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the channel id and title lost when the fragment is rebuilt with the no-argument
		// constructor.
		if (savedInstanceState != null) {
			mChanelID = savedInstanceState.getString("chanelID");
			mCurrentPage = savedInstanceState.getString("titleStr");
		}
		// Half of the showData guard; the other half, isCreate, is set by the first onCreateView.
		isInit = true;
		initData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("chanelID", mChanelID);
		outState.putString("titleStr", mCurrentPage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view rebuilds, so the grid and its adapter survive and
		// the views are looked up only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.morevideos_item_fragment,
					container, false);
			pull_refresh_grid = (PullToRefreshGridView) rootView
					.findViewById(R.id.id_pull_refresh_grid_moreVideos);
			rotateloading = (RotateLoading) rootView
					.findViewById(R.id.rotateloading);
			mGridView = pull_refresh_grid.getRefreshableView();
			isCreate = true;
		}
		// 设置上下刷新监听
		pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				Log.i("MoreVideoPageFragment我的ID", mChanelID);

				// Pull-down reloads page 1 only once the grid has items; mPage is reset to 1 so
				// handler's increment leaves it at 2 after the refresh.
				if (mAdapterL != null && mAdapterL.getCount() > 0) {
					requ1 = false;
					getChanelDetails(mChanelID, "1", REQUEST_NUM);
					mPage = 1;
				} else {
					pull_refresh_grid.onRefreshComplete();
				}

			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				// Requests mPage; handler appends the result only if mPage is not 1, since page 1
				// is treated as a full refresh.
				requ1 = false;
				getChanelDetails(mChanelID, Integer.toString(mPage),
						REQUEST_NUM);
			}
		});
		rotateloading.start();
		// A reused rootView may still be attached to its previous container, and adding a view
		// that has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers the page that is already visible when the fragment resumes, where
		// setUserVisibleHint may have fired too early to load.
		if (getUserVisibleHint()) {
			showData();
		}
	}

	private void initView() {
	}

	private void initData() {
		try {
			// getArguments can be null; the exception is caught and type stays null.
			type = getArguments().getString("name");
			Log.i(TAG, "type=" + type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This can run before onCreate or onCreateView; showData's flags make such early calls do
		// nothing.
		if (isVisibleToUser) {
			/**
			 * 在这里实现Fragment数据的缓加载.
			 * 
			 */
			showData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void showData() {
		// Clearing isInit first makes later visibility changes and resumes skip loading until
		// onCreate runs again.
		if (isInit && isCreate) {
			isInit = false;
			if (!getDataFromeDB()) {
				getChanelDetails(mChanelID, "1", REQUEST_NUM);
			}
		}
	}

	/**
	 * Returns true when a cached list exists for this channel. It then starts displaying that list
	 * and requests page 1 only to refresh the cache.
	 */
	private boolean getDataFromeDB() {
		boolean hasData = false;
		String result = Share
				.getString(mChanelID + "MoreVideoPageFragment");
		if (result != null) {
			hasData = true;
			JSONArray jsonArray = JSONArray.parseArray(result);
			new BulidDataFormDB(jsonArray).execute();
			requ1 = true;
			getChanelDetails(mChanelID, "1", REQUEST_NUM);
		}
		return hasData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Log.i(TAG, "当前PAGE=" + mCurrentPage + "mDataL.get(position)="
					+ mAdapterL.getItem(position).toString());
			Intent intent;

			// Video type "2" opens the VR player and "3" the 3D detail screen; any other value
			// opens the program detail screen. A null type throws and ends in the toast below.
			if (mAdapterL.getItem(position).getVideotype()
					.equals(VIDEO_TYPE_VR)) {

				intent = new Intent(getActivity(), VRPlayerActivity.class);
			}

			else if (mAdapterL.getItem(position).getVideotype()
					.equals(VIDEO_TYPE_3D)) {

				intent = new Intent(getActivity(), Local3DDetailActivity.class);
			}

			else {
				intent = new Intent(getActivity(),
						LocalProgramDetailActivity.class);
			}
			intent.putExtra("datatype", "2");
			intent.putExtra("data", mAdapterL.getItem(position));

			// 数据统计使用
			mVideoItem_statistics = new VideoItem_statistics();
			mVideoItem_statistics.setName(mAdapterL.getItem(position)
					.getTitle());
			// For a channel titled "News" and show type "1", the tracked type is "News_1" and the
			// tag is "点播_News".
			mVideoItem_statistics.setType(mCurrentPage + "_"
					+ mAdapterL.getItem(position).getShow_type());
			mVideoItem_statistics.setTag("点播" + "_" + mCurrentPage);

			MobileAppTracker.trackEvent(mVideoItem_statistics.getName(),
					mVideoItem_statistics.getType(),
					mVideoItem_statistics.getTag(), 0,
					getActivity());

			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} catch (Exception e) {
			// Duration 0 equals Toast.LENGTH_SHORT. Any failure above, including a null adapter or
			// activity, ends here.
			Toast.makeText(getActivity(), getString(R.string.building), 0)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * Handler 处理器
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 2817: 更新列表数据
			case 2817:
				ArrayList<ListBeanM> listBeanMArrayList = msg.getData()
						.getParcelableArrayList("data");
				// Messages from BulidDataFormDB carry no operationType, so this reads 0 and, once
				// an adapter exists, the cached list is appended.
				int operationType = msg.getData().getInt(
						"operationType");
				// The first list builds the adapter and attaches the click listener; later lists
				// replace (10001) or append to its data.
				if (mAdapterL == null) {
					mAdapterL = new MoreGridViewAdapter(getActivity(),
							listBeanMArrayList, mChanelID, mCurrentPage);
					mGridView.setAdapter(mAdapterL);
					mGridView.setOnItemClickListener(MoreVideoPageFragment.this);
				} else {

					// 10001: 下拉刷新, 其他: 上拉加载
					if (operationType == 10001) {

						mAdapterL.refresh(listBeanMArrayList);
					} else {

						mAdapterL.addLast(listBeanMArrayList);
						// After an append, scrolls one grid height over 1000 ms so the new rows
						// come into view.
						mGridView
								.smoothScrollBy(mGridView.getHeight(), 1000);
					}
				}
				// Counts every displayed list, cached or fetched, as one page consumed.
				mPage++;
				break;
			default:
				break;
			}
			// 加载完毕后 ,停止刷新
			pull_refresh_grid.onRefreshComplete();
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取频道详情
	 */
	public void getChanelDetails(String mCatid, String pageNum,
			String requestNum) {
		// Adds the channel id, page number and page size to the common parameters every request
		// carries.
		HashMap<String, String> mRequestParamsMap = CommonRequestParams
				.GetCommonRequestParams(false);
		mRequestParamsMap.put("Catid", mCatid);
		mRequestParamsMap.put("Page", pageNum);
		mRequestParamsMap.put("Limit", requestNum);
		RequestParams params = new RequestParams(mRequestParamsMap);
		ApiConnector.instance().GetChanelListDetailsInterInterface(
				params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String content) {
						super.onFailure(statusCode, headers, error, content);
						Logger.d(TAG, "statusCode = " + statusCode);
						if (headers != null) {
							Logger.d(TAG, "headers=" + headers.toString());
						}
						if (error != null) {
							Logger.d(TAG, "error=" + error.toString());
						}
						if (content != null) {
							Logger.d(TAG, "content=" + content);
						}
						// Status 0 is treated as a timeout. Every failure sends message what 0, which
						// reaches the handler's default case and stops the refresh indicator.
						if (statusCode == 0) {
							Logger.d(TAG, "网络超时");
						}
						handler.obtainMessage(0)
								.sendToTarget();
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
						GetDataAnalysisJsonData mTask = null;
						int requesttype;
						// A request for page "1" is marked as a refresh (10001), any other page as
						// an append (10002); handler uses this to choose refresh or addLast.
						boolean equals = pageNum.equals("1");
						try {
							// 10001: 下拉刷新, 10002: 上拉加载
							if (equals) {
								requesttype = 10001;
							} else {
								requesttype = 10002;
							}
							// If the body is not valid JSON, the exception is caught and no
							// message is sent, so the refresh indicator is not stopped here.
							JSONObject mjson = JSONObject.parseObject(content);
							if (mTask == null) {
								mTask = new GetDataAnalysisJsonData(mjson,
										requesttype);
								mTask.execute();
							} else {
								mTask.cancel(true);
								mTask = new GetDataAnalysisJsonData(mjson,
										requesttype);
								mTask.execute();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 自定义AsyncTask来实现异步加载网络数据并且解析数据
	 */
	private class GetDataAnalysisJsonData extends
			AsyncTask<Void, Void, ArrayList<ListBeanM>> {

		private JSONObject mJsonResponse;
		private int mType;

		public GetDataAnalysisJsonData(JSONObject jsonResponse, int type) {
			mJsonResponse = jsonResponse;
			mType = type;
		}

		/*
		 * 第一步 首先在UI线程中执行这个方法
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/*
		 * 第三步 在doInBackground方法中执行后台任务时可以调publishProgress方法来更新任务 进度，比如更新一个进度条。
		 * 这个方法会去调用onProgressUpdate方法
		 */
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		/*
		 * 第二步 onPreExecute()方法执行完后立马执行，这里主要执行耗时任务
		 */
		@Override
		protected ArrayList<ListBeanM> doInBackground(Void... params) {
			if (mJsonResponse != null) {
				Log.i(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());
				try {

					// Runs on the worker thread and stores the parsed response and MoreVideoBean
					// in fragment fields.
					mResponseCommonBean = new ResponseCommonBean(mJsonResponse);
					Logger.d(TAG, "mResponseCommonBean="
							+ mResponseCommonBean.toString());
					if (mResponseCommonBean.getResult().equals(
							mResponseCommonBean.RESPONSE_CODE_OK)) {
						// 首先得到总页数
						moreVideoBean = JSON.parseObject(
								mJsonResponse.toString(), MoreVideoBean.class);
						mTotalPageStr = Integer.toString(moreVideoBean
								.getTotal());
						JSONObject data = mJsonResponse.getJSONObject("data");
						JSONArray mJsonList = data.getJSONArray("list");
						Log.i(TAG, "jsonObject=" + mJsonList.toString());

						// The list is cached before the requ1 check, so a response fetched only to
						// renew the cache still replaces the stored list.
						Share.putString(mChanelID + "MoreVideoPageFragment",
								mJsonList.toString());
						// Returning null here yields message 2819, which handler treats as a no-op
						// apart from ending the refresh.
						if (requ1) {
							return null;
						}
						ArrayList<ListBeanM> mData = ListBeanM.build(mJsonList);

						Logger.d(TAG
								+ "mData###+ mJsonResponse.toString()"
								+ mData.size() + "mData="
								+ mData.toString());
						return mData;

					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			// Reached when the response is null, its result code is not OK, or parsing threw.
			return null;
		}

		/*
		 * 第四步 第三步执行完毕后 则执行这个方法，一般用于数据处理工作或者UI更新工作。
		 */
		@Override
		protected void onPostExecute(ArrayList<ListBeanM> result) {
			super.onPostExecute(result);
			Logger.d(TAG + "onPostExecute  preExcute");
			Message message = new Message();
			Bundle bundle = new Bundle();
			if (result != null) {
				message.what = 2817;
				bundle.putParcelableArrayList("data", result);
				bundle.putInt("operationType", mType);
				message.setData(bundle);
				Logger.d(TAG + "onPostExecute");
			} else {
				message.what = 2819;
				message.setData(bundle);
			}
			// Runs on the UI thread, so the refresh indicator and spinner can be touched directly;
			// both are stopped whether or not data arrived.
			pull_refresh_grid.onRefreshComplete();
			rotateloading.setVisibility(View.GONE);
			// handleMessage is called directly rather than posted, so the adapter update happens
			// synchronously here.
			handler.handleMessage(message);

		}
	}

	/**
	 * 从本地缓存获取数据
	 * 
	 */
	class BulidDataFormDB extends
			AsyncTask<Void, Void, ArrayList<ListBeanM>> {
		private JSONArray mJsonResponse;

		public BulidDataFormDB(JSONArray arr) {
			mJsonResponse = arr;
		}

		/*
		 * 第一步 首先在UI线程中执行这个方法
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/*
		 * 第三步 在doInBackground方法中执行后台任务时可以调publishProgress方法来更新任务 进度，比如更新一个进度条。
		 * 这个方法会去调用onProgressUpdate方法
		 */
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		/*
		 * 第二步 onPreExecute()方法执行完后立马执行，这里主要执行耗时任务
		 */
		@Override
		protected ArrayList<ListBeanM> doInBackground(Void... params) {
			if (mJsonResponse != null) {
				Logger.d(TAG + "GetDataAnalysisJsonData="
						+ mJsonResponse.toString());
				try {

					Logger.d(TAG + "GetDataAnalysisJsonData->data->"
							+ mJsonResponse.toString());

					// The cached string is the data.list array saved by GetDataAnalysisJsonData,
					// so it builds the same item type as a network page.
					ArrayList<ListBeanM> videoBeanLList = ListBeanM
							.build(mJsonResponse);
					Logger.d("videoBeanLList from to db:::````"
							+ videoBeanLList.size());
					return videoBeanLList;

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			return null;
		}

		/*
		 * 第四步 第三步执行完毕后 则执行这个方法，一般用于数据处理工作或者UI更新工作。
		 */
		@Override
		protected void onPostExecute(ArrayList<ListBeanM> result) {
			super.onPostExecute(result);
			Logger.d(TAG + "onPostExecute  preExcute");
			Message message = new Message();
			Bundle bundle = new Bundle();
			// No operationType is put, so handler reads 0 and appends when an adapter already
			// exists.
			if (result != null) {
				message.what = 2817;
				bundle.putParcelableArrayList("data", result);
				message.setData(bundle);
				Logger.d(TAG + "onPostExecute");
			} else {
				message.what = 2819;
				message.setData(bundle);
			}
			// Unlike the network task, this does not end the pull-to-refresh; handler ends it
			// after processing the message.
			rotateloading.setVisibility(View.GONE);
			handler.handleMessage(message);

		}
	}
}
