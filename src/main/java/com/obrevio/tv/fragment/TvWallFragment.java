/*
 * Loads a grid of TV wall items from the server the first time the fragment is both created and
 * visible, and reloads it on pull-down; tapping an item hands it to the host MainActivity to
 * switch tabs. The response text is parsed on the main thread, converted into a TvWallEntity in an
 * AsyncTask, and the outcome is posted through mUIHandler, which builds or refreshes the adapter.
 * The status int passed through AsyncTvWall, AsyncTaskTvWall and the handler tells an initial load
 * from a refresh, which decides whether the spinner is hidden or the pull indicator ended.
 * tvWallEntity and tvWallDatas are fields written by the task and read on the UI thread.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.MainActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.TvWallAdapter;
import com.obrevio.tv.app.BaseFragment;
import com.obrevio.tv.bean.TvWallData;
import com.obrevio.tv.bean.TvWallEntity;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TvWallFragment extends BaseFragment {
	private static final String TAG = "TvWallFragment";
	
	/**
	 * Status codes shared by the request callbacks, the parse task and mUIHandler; ERROR is sent
	 * to the handler, whose default branch takes no action for it.
	 */
	private static final int TV_WALL_DATA_INIT = 1;
	private static final int TV_WALL_DATA_UPDATE = 2;
	private static final int TV_WALL_DATA_ERROR = 3;
	
	//tv wall
	private TvWallEntity tvWallEntity;
	private List<TvWallData> tvWallDatas = new ArrayList<TvWallData>();
	private TvWallAdapter tvWallAdapter;
	private MainActivity mainActivity;
	
	private PullToRefreshGridView tvWallGridView;
	
	private RotateLoading rotateloading;
	
	private View rootView;
	private FragmentManager fragmentManager;
	
	/**
	 * isInit is set in onCreate and cleared by the first load; isCreate is set once the view
	 * exists; showData needs both, so the initial request runs once per instance.
	 */
	private boolean isInit;
	private boolean isCreate = false;

	public TvWallFragment() {

	}

	/**
	 * mainActivity stays null for an instance built through the empty constructor; the item click
	 * listener then falls back to the host activity.
	 */
	@SuppressLint("ValidFragment")
	public TvWallFragment(FragmentManager fragmentManager,MainActivity mactivity) {
		super();
		this.fragmentManager = fragmentManager;
		this.mainActivity = mactivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isInit = true;
		Logger.d(TAG,"onCreate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d(TAG,"onCreateView");
		// Layout, listeners and spinner are set up only on the first call; a later call returns
		// the cached tree after detaching it from its old parent, since a view can have only one
		// parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_tv_wall, null);
			InitUI();
			InitListener();
			isCreate = true;
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// setUserVisibleHint can arrive before the view exists, while isCreate is still false and
		// showData does nothing; this repeats the attempt once the fragment is resumed and
		// visible.
		if (getUserVisibleHint()) {
			showData();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.d(TAG,"isVisibleToUser = " + isVisibleToUser);
		if (isVisibleToUser) {
			showData();
		}
	}

	private void showData(){
		Logger.d(TAG,"isInit = " + isInit);
		Logger.d(TAG,"isCreate = " + isCreate);
		// Clearing isInit before the request makes later visibility changes and resumes skip the
		// load, even when this request fails.
		if (isInit && isCreate) {
			isInit = false;
			Logger.d(TAG,"====>> showData");
			AsyncTvWall(TV_WALL_DATA_INIT);
		}
	}
	
	private void InitUI() {
		tvWallGridView = (PullToRefreshGridView) rootView.findViewById(R.id.tv_wall_grid_view);
		rotateloading = (RotateLoading) rootView.findViewById(R.id.tv_wall_rotateloading);
		// The grid stays hidden behind the spinner until the first load succeeds or fails.
		tvWallGridView.setVisibility(View.INVISIBLE);
		rotateloading.start();
		//设置下拉刷新时滑动
		tvWallGridView.setScrollingWhileRefreshingEnabled(true);
		//设置下拉刷新模式为只是在顶部才能下拉刷新
		tvWallGridView.setMode(Mode.PULL_FROM_START);
		
		tvWallGridView.setOnRefreshListener(new GridlViewOnRefreshListener());
	}
	
	/**
     * 更新电视墙数据
     */
    private void UpdateTvWallData() {
    	Mode mode = tvWallGridView.getCurrentMode();
    	
    	// InitUI sets only PULL_FROM_START, so a refresh from this listener takes this branch; the
    	// other branch only logs and starts no request.
    	if (mode == Mode.PULL_FROM_START) {
    		Log.i(TAG, "下拉刷新出来的数据");
    		AsyncTvWall(TV_WALL_DATA_UPDATE);
		} else {
			// 上拉加载
			Log.i(TAG, "上拉加载出来的数据");
		}
    	
    }
	
	private void InitListener() {
		tvWallGridView.setOnItemClickListener(new TvWallOnItemClickListener());
	}
	
	private class TvWallOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the adapter's items; the tap is tracked under the item's category
			// name before the tab jump.
			TvWallData tvWallData = tvWallAdapter.getItem(position);
			MobileAppTracker.trackEvent(tvWallData.getCatename() , "" , "电视墙", 0, "", "", getActivity());
			Logger.d(TAG,"jumpTab->getSndCateid = " +  tvWallData.getSndCateid());
			if (mainActivity == null) {
				mainActivity = (MainActivity) getActivity();
			}
			if (mainActivity.jumpTab(tvWallData)) {
				
			}
		}
		
	}
	
	private class GridlViewOnRefreshListener implements OnRefreshListener<GridView> {

		@Override
		public void onRefresh(PullToRefreshBase<GridView> refreshView) {
			String label = DateUtils.formatDateTime(rootView.getContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			
			// 更新刷新的时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// 更新数据的方法
			UpdateTvWallData();
		}
		
	}
	
	
	
	private void InitAdapter() {
		// The adapter is created once over the list present at that time; later results reach it
		// through updateTvWallList rather than a new adapter.
		if (tvWallAdapter == null) {
			tvWallAdapter = new TvWallAdapter(tvWallDatas , rootView.getContext());
		}
		tvWallGridView.setAdapter(tvWallAdapter);
	}
	
	@SuppressLint("HandlerLeak")
	Handler mUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// No break: after building the adapter, control falls into the update case, where the
			// adapter is now non-null, so the list is pushed, the grid notified and any pull
			// indicator ended.
			case TV_WALL_DATA_INIT:
				InitAdapter();
			case TV_WALL_DATA_UPDATE:
				if (tvWallAdapter != null) {
					tvWallAdapter.updateTvWallList(tvWallDatas);
					tvWallAdapter.notifyDataSetChanged();
					tvWallGridView.onRefreshComplete();
				} else {
					// Reached only for an update message arriving before any adapter exists, which
					// then builds one over the current list.
					InitAdapter();
				}
				break;
			default:
				break;
			}
		}
	};
    
	/**
	 * 请求电视墙数据
	 */
	private void AsyncTvWall(final int dataStatus) {
		//获取公共参数
		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		ApiConnector.instance().GetTvWall(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Toast.makeText(rootView.getContext(), "电视墙数据获取失败!", Toast.LENGTH_SHORT).show();
				switch (dataStatus) {
				case TV_WALL_DATA_INIT:
					rotateloading.setVisibility(View.GONE);
					tvWallGridView.setVisibility(View.VISIBLE);
					break;
				case TV_WALL_DATA_UPDATE:
					tvWallGridView.onRefreshComplete();
					break;
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onRetry() {
				super.onRetry();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObject;
				try {
					// A parse error is logged and ends the refresh indicator.
					jsonObject = JSON.parseObject(content);
					// Conversion into a TvWallEntity runs off the main thread; dataStatus travels
					// with it so the result is applied as an initial load or a refresh.
					new AsyncTaskTvWall(jsonObject , dataStatus).execute();
				} catch (JSONException e) {
					e.printStackTrace();
					tvWallGridView.onRefreshComplete();
				}
			}
			
		});
		
	}
	
	private class AsyncTaskTvWall extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		private int dataStatus;
		public AsyncTaskTvWall(JSONObject jsonObject , int dataStatus) {
			this.jsonObject = jsonObject;
			this.dataStatus = dataStatus;
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			// Writes the shared tvWallEntity that onPostExecute reads back on the UI thread.
			// Returns -1 when conversion yields null, 0 when the result field is "0", and 1 for
			// any other result after logging the server message.
			tvWallEntity = JSON.toJavaObject(jsonObject, TvWallEntity.class);

			if (tvWallEntity == null) {
				return -1;
			} else {
				tvWallEntity.getSeqNo();
				String result = tvWallEntity.getResult();
				String message = tvWallEntity.getMessage();
				if ("0".equals(result)) {
					return 0;
				} else {
					Logger.e(TAG,"Message = " + message);
					return 1;
				}
			}

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// -1 and 1 both end the pull indicator and keep the old tvWallDatas; only 0 replaces
			// the list with the new data before the handler applies it.
			switch (result) {
			case -1:
			case 1:
				mUIHandler.sendEmptyMessage(TV_WALL_DATA_ERROR);
				tvWallGridView.onRefreshComplete();
				break;
			case 0:
				tvWallDatas = tvWallEntity.getData();
				switch (dataStatus) {
				case TV_WALL_DATA_INIT:
					mUIHandler.sendEmptyMessage(TV_WALL_DATA_INIT);
					rotateloading.setVisibility(View.GONE);
					tvWallGridView.setVisibility(View.VISIBLE);
					break;
				case TV_WALL_DATA_UPDATE:
					mUIHandler.sendEmptyMessage(TV_WALL_DATA_UPDATE);
					rotateloading.setVisibility(View.GONE);
					tvWallGridView.setVisibility(View.VISIBLE);
					break;
				default:
					rotateloading.setVisibility(View.GONE);
					tvWallGridView.setVisibility(View.VISIBLE);
					break;
				}
				
				break;
			
			}
			// Runs for every result, so the spinner is hidden and the grid shown whether or not
			// data arrived.
			rotateloading.setVisibility(View.GONE);
			tvWallGridView.setVisibility(View.VISIBLE);
		}
	}
}
