/*
 * Shows the signed-in user's favorite channels in a pull-to-refresh grid, or a placeholder message
 * when there is nothing to show. Becoming visible or resuming calls showData, which checks the
 * app's login status and, once the view exists, triggers the first load through getChanelDetails;
 * a pull-down calls it again. getChanelDetails sends the request only when the status is "0", and
 * a successful response is parsed off the main thread by GetDataAnalysisJsonData. Results reach
 * handler as message codes: 2817 carries the parsed list, 2818 means empty or signed out, and 0
 * and 500 mean request failures. Only the handler binds the adapter and switches the placeholder
 * panel.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.LoginActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.WatchTVPageGridViewAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.ChannelBeanWatchTV;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.WatchTVBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Also acts as the grid's long-press listener, which toggles mDelFlag.
 */
public class MyFavoritePageFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {
	private static final String TAG = "MyFavoritePageFragment";
	private View rootView;
	private PullToRefreshGridView pull_refresh_grid;
	private GridView mGridView;

	private static final String CHANNEL_ID_WATCHTV_MY_FAVOURITE = "10000";

	private int mPage;

	private ChannelBeanWatchTV channelBeanWatchTV;

	private String mChanelID;

	private RelativeLayout mRelativeLayoutNoData ;
	private ImageView mImageNoData;
	private TextView mTextNoData;
	/**
	 * True from onCreate until a load runs while signed in; because mApp is set in the same
	 * onCreate, a true value also means mApp is non-null when showData reads it.
	 */
	private boolean isInit;
	
	private AppApplication mApp;
	
	private ProgressDialog dialog = null;

	private ResponseCommonBean responseCommonBean;
	private static String result_json;
	private static String message;

	private String loginStr;

	Intent mIntentCrumbs = null;

	/**是否处于删除的标示*/
	private boolean mDelFlag = false;

	/**
	 * Every message first ends the pull-refresh animation and hides the spinner, so each case
	 * below only has to update the grid or the placeholder.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			pull_refresh_grid.onRefreshComplete();
			rotateloading.setVisibility(View.GONE);

			switch (msg.what) {
			case 2817:
				ArrayList<WatchTVBean> watchTVBeanArrayList = msg.getData().getParcelableArrayList("data");

				// The first list creates the adapter, attaches the long-press listener and hands
				// it watchTVIndexFragment; later lists go through refresh so the same adapter
				// stays bound to the grid.
				if (mAdapter == null) { // 如果这个adapter没有创建
					mAdapter = new WatchTVPageGridViewAdapter(getActivity(), watchTVBeanArrayList, channelBeanWatchTV);
					mGridView.setAdapter(mAdapter);
					mGridView.setOnItemLongClickListener(MyFavoritePageFragment.this);
					mAdapter.setmPlayLiving(watchTVIndexFragment);
				} else { // 创建了Adapter
					mAdapter.refresh(watchTVBeanArrayList);
				}
				mRelativeLayoutNoData.setVisibility(View.GONE);
				break;
			case 2818:
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
				mRelativeLayoutNoData.setVisibility(View.VISIBLE);
				mImageNoData.setVisibility(View.VISIBLE);
				// The offline check comes first, so a network failure message takes precedence
				// over the login prompt.
				if (!NetUtils.CheckNetwork(getActivity())) {
					mTextNoData.setText("网络故障");
				} else {
					Log.d(TAG, "mChanelID=" + mChanelID);
					// Status "1" is treated as signed out and turns the panel into a login button;
					// any other status with a working network is reported as no favorites.
					if(mApp.GetLoginStatus().equals("1")){
						Log.d(TAG, "mChanelID=" + loginStr);
						mTextNoData.setText("您还没有登陆,点击登陆");
						mRelativeLayoutNoData.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								loginAction();
							}});
					}else{
						mTextNoData.setText("您还没有收藏");
					}
				}
				break;

			// Code 0 mirrors a missing HTTP response passed to onFailure; any other failure status
			// is sent as 500.
			case 0:
				mRelativeLayoutNoData.setVisibility(View.VISIBLE);
				mImageNoData.setVisibility(View.VISIBLE);
				mTextNoData.setText("网络超时,下拉重新获取数据");
				break;
			case 500:
				mRelativeLayoutNoData.setVisibility(View.VISIBLE);
				mImageNoData.setVisibility(View.VISIBLE);
				mTextNoData.setText("稍后重试");

				Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
				break;
			
			default:
				break;
			
			}

			super.handleMessage(msg);
		}
	};

	private long mExitTime;

	private WatchTVPageGridViewAdapter mAdapter;

	private RotateLoading rotateloading;

	/**
	 * Set once initView has inflated the layout; showData does not load before then, because the
	 * handler writes to these views.
	 */
	private boolean isCreate = false;

	private WatchTVIndexFragment watchTVIndexFragment;

	/**
	 * 手工显示的时候的假构造函数
	 */
	@SuppressLint("ValidFragment")
	public MyFavoritePageFragment(ChannelBeanWatchTV channelBeanWatchTV, WatchTVIndexFragment watchTVIndexFragment) {
		super();
		this.channelBeanWatchTV = channelBeanWatchTV;
		// Requires a non-null channel; the no-argument constructor leaves mChanelID null.
		this.mChanelID = channelBeanWatchTV.getCatid();
		this.watchTVIndexFragment = watchTVIndexFragment;
	}

	/**
	 * 系统调起的假构造函数
	 */
	public MyFavoritePageFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isInit = true;
		mApp = AppApplication.getApp();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// initView inflates only on the first call, so later calls return the same cached
		// rootView.
		initView(inflater, container);

		// The reused view may still be attached to its previous container, and a view can have
		// only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	
		// Loads only when this page is the visible one; pages that become visible later are
		// covered by setUserVisibleHint.
		if(getUserVisibleHint()){
			showData();
		}
	}

	/** 初始化頁面 */
	private void initView(LayoutInflater inflater, ViewGroup container) {
		// The layout and its child views are created once and kept across view recreation, so the
		// grid and adapter survive.
		if (rootView == null) {
			
			rootView = inflater.inflate(R.layout.zhibo_item_fragment, container, false);
			pull_refresh_grid = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
			mRelativeLayoutNoData = (RelativeLayout) rootView.findViewById(R.id.id_zhibo_rl_nodata);
			mTextNoData = (TextView) rootView.findViewById(R.id.id_zhibo_tv_nodata);
			mImageNoData = (ImageView) rootView.findViewById(R.id.id_zhibo_img_nodata);

			mGridView = pull_refresh_grid.getRefreshableView();
			mGridView.setFocusable(false);
			// 设置下拉上拉的监听
			pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
					Log.d(TAG + "我的ID", String.valueOf(mChanelID));
					// A pull-down always requests again, whatever isInit holds.
					getChanelDetails(mChanelID);
					
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
					// There is no paging: pull-up ends immediately and tells the user there is
					// nothing more.
					pull_refresh_grid.onRefreshComplete();
					Toast.makeText(getActivity(), getString(R.string.nomore), Toast.LENGTH_SHORT).show();
				}
			});
			// An empty listener makes the root clickable, so taps on blank areas are consumed
			// here.
			rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			rotateloading = (RotateLoading) rootView.findViewById(R.id.id_rotateloading_watchtv);
			isCreate = true;
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This can run before onCreate; showData then skips both branches because mApp is null and
		// isInit is still false.
		if(isVisibleToUser){
			showData();
		}else{
			if(mDelFlag){
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Shows the logged-out prompt or starts the spinner, then loads the list; once a load has run
	 * logged in, later loads come only from pull-down.
	 */
	private void showData() {
		if(mApp!= null){
			
			mApp.GetLoginStatus();
			// Status "0" means signed in throughout this class; getChanelDetails sends a request
			// only in that case.
			if(mApp.GetLoginStatus().equals("0")){
				if (mRelativeLayoutNoData != null){ 
					mRelativeLayoutNoData.setVisibility(View.GONE);
				}
				if (rotateloading != null){ 
					rotateloading.start();	
				}
			}else{
				// Signed out: the grid is emptied and the placeholder becomes a login button.
				if (mRelativeLayoutNoData != null){ 
					if(mAdapter != null){
						mAdapter.refresh(new ArrayList<WatchTVBean>());
					}
					Log.d(TAG, "mChanelID="+loginStr);
					
					mTextNoData.setText("您还没有登陆,点击登陆");
					mRelativeLayoutNoData.setVisibility(View.VISIBLE);
					
					mRelativeLayoutNoData.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loginAction();
						}
					});
				}
			}
		}
		if (isInit) { 
			if (isCreate) { 
				// Example: visible and signed in gives isInit false and sends the request, so
				// later visibility changes do not reload. Signed out leaves isInit true,
				// getChanelDetails posts 2818, and the next showData after login loads the list.
				isInit = !mApp.GetLoginStatus().equals("0");
				getChanelDetails(mChanelID);
			}
		} 
	}

	private void loginAction() {
		mRelativeLayoutNoData.setVisibility(View.GONE);
		Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
		startActivity(loginIntent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * 获取收藏列表，未登录时提示重新登录
	 * @param mCatid
	 */
	public void getChanelDetails(String mCatid) {
		if(mApp!= null){
			String loginStatus = mApp.GetLoginStatus();
			
			// Only status "0" sends a request; any other status, or a null mApp, falls through to
			// the 2818 message and the re-login toast below.
			if(loginStatus.equals("0")){
				mApp.GetLoginStatus();
				HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
				RequestParams params = new RequestParams(mRequestParamsMap);
				
				ApiConnector.instance().GetChanelDetailsInterInterface(params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
						super.onFailure(statusCode, error, content);
						Log.d(TAG, "statusCode = " + statusCode);
						if (headers != null) {
							Log.d(TAG, "headers=" + headers.toString());
						}
						if (error != null) {
							Log.d(TAG, "error=" + error.toString());
						}
						if (content != null) {
							Log.d(TAG, "content=" + content);
						}
						// Status 0 means no HTTP response arrived; every other failure code,
						// whatever its value, is reported as 500.
						if (statusCode == 0) { // and its your network issues
							Log.d(TAG, "网络超时");
							handler.obtainMessage(0).sendToTarget();
						}
						if (statusCode != 0) {
							Log.d(TAG, "服务器错误");
							handler.obtainMessage(500).sendToTarget();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					/**
					 * 在 onFailuer 之前
					 */
					@Override
					public void onStart() {
						super.onStart();
					}

					/**
					 * 在onFinish之前
					 */
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject mjson;
						try {
							// Parsing into beans happens in the AsyncTask, so the main thread only
							// parses the raw JSON text.
							mjson = JSONObject.parseObject(content);
							new GetDataAnalysisJsonData(mjson).execute();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				return;
			}
		
		}
		handler.obtainMessage(2818).sendToTarget();
		Toast.makeText(getActivity(), getString(R.string.please_re_login), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Converts the response into a bean list off the main thread; a null result stands for any
	 * failure.
	 */
	private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, ArrayList<WatchTVBean>> {

		private JSONObject mJsonResponse;

		public GetDataAnalysisJsonData(JSONObject mjson) {
			super();
			this.mJsonResponse = mjson;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * 解析返回数据中的收藏列表
		 */
		@Override
		protected ArrayList<WatchTVBean> doInBackground(Void... params) {

			if (mJsonResponse != null) {
				Log.d(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());

				try {
					
					responseCommonBean = new ResponseCommonBean(mJsonResponse);
					Logger.d(TAG + "responseCommonBean=" + responseCommonBean);
					// Result "0" means success and the list sits at data.list; any other result, a
					// missing field or an exception ends in null, which is reported as 2818.
					if (responseCommonBean.getResult().equals("0")) {
						JSONObject  mJSONObjectData = mJsonResponse.getJSONObject("data");
						Logger.d(TAG + "mJSONObjectData" + mJSONObjectData);
						JSONArray mJSONArray = mJSONObjectData.getJSONArray("list");
						Logger.d(TAG + "mJSONArray" + mJSONArray);
						
						return WatchTVBean.build(mJSONArray);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<WatchTVBean> result) {

			super.onPostExecute(result);
			Logger.d(TAG + "onPostExecute  preExcute");
			Message message = new Message();
			Bundle bundle = new Bundle();

			// An empty but valid list still takes code 2817, so the grid is cleared and the
			// placeholder stays hidden.
			if (result != null) {
				message.what = 2817;
				bundle.putParcelableArrayList("data", result);
				message.setData(bundle);
				Logger.d(TAG + "onPostExecute");
			} else {
				Logger.d(TAG + "result null");
				message.what = 2818;
				message.setData(bundle);
			}
			// onPostExecute runs on the main thread, so the message is handled directly instead of
			// being queued through the handler.
			handler.handleMessage(message);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Each long-press flips the flag; returning true consumes the press, so no item click
		// follows it.
		this.mDelFlag = !this.mDelFlag;
		
		return true;
	}
}
