/*
 * Shows the user's favorites from a local LiteOrm store and, when the login status is "0", from a
 * server list fetched page by page with pull-to-refresh. Server responses are parsed on a
 * background task and new items are saved to the store by source_id. The whole stored set is then
 * posted as message 2817 to the handler, which fills the adapter and toggles the empty screen on
 * the main thread. Deleting happens in an edit mode: the selected ids go to the server while a
 * background task removes them from the store, and the list is then reloaded from the store.
 * setEditText, from the MyOperation interface, posts operation codes to the same handler.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.adapter.MyCollectionVideoAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.MyCollectionData;
import com.obrevio.tv.bean.MyCollectionEntity;
import com.obrevio.tv.minterface.MyOperation;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class FavoriteActivity extends BaseActivity implements android.view.View.OnClickListener, MyOperation {

	private final String TAG = "FavoriteActivity";
	private AppApplication appApplication;
	/**
	 * Null until the first 2817 message is handled, which creates it; later lists refresh it in
	 * place.
	 */
	private MyCollectionVideoAdapter mAdapter;
	/** 返回 刷新 编辑 按键 */
	private ImageView mButton_back;
	/**
	 * Edit label; clicking it toggles edit mode, and messages 3586 and 3585 switch its text
	 * between complete and edit.
	 */
	private TextView mTVedit;
	/** 全选 删除按键 */
	private Button mButton_select;
	private Button mButton_delete;
	/**
	 * Bar holding the select-all and delete buttons; its visibility also serves as the edit-mode
	 * state read by the edit listener.
	 */
	private LinearLayout mLinearLayout;
	/** 显示列表 */
	private PullToRefreshListView mFavoriteListView;
	/** 默认画面、没有收藏数据的画面 */
	private RelativeLayout mRelativeLayoutNoData;
	/** 菊花 */
	private RotateLoading rotateloading;
	/**
	 * Last started parse task; each new server response cancels it before starting a fresh one, so
	 * an unfinished earlier parse does not deliver its result.
	 */
	private GetDataAnalysisJsonData mTask;

	private MyAlertDialog alertDialog;

	/**
	 * Set true on pull-down refresh and after a successful delete, and false on pull-up paging.
	 */
	private boolean bGetDataType = false;

	/**
	 * Time of the last row in the most recent 2817 list, sent as the Time parameter to fetch the
	 * next page; "" once a list has passed through the handler without yielding a time.
	 */
	private String lastItemTime;

	/**
	 * Store shared through the application; every favorite read and write in this activity goes
	 * through it.
	 */
	LiteOrm liteOrm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appApplication = AppApplication.getApp();
		liteOrm = appApplication.getLiteOrm();
		setContentView(R.layout.favorite_layout);
		// Views must be bound before initListener attaches listeners to them.
		initView();
		initListener();
		
		String loginstatus = appApplication.GetLoginStatus();
		// Any status other than "0" shows the stored list, or the empty screen if the store has
		// nothing. With status "0" the network is only asked when the store is empty.
		if(!"0".equals(loginstatus)){
			if (!getDataByDB()) {
				mRelativeLayoutNoData.setVisibility(View.VISIBLE);
				rotateloading.setVisibility(View.GONE);
			}
		}else if (getDataByDB()) {
			return;
		} else {	
			getDataFromMycollection("");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		// Tracker session calls are paired with the one in onPause.
		MobileAppTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobileAppTracker.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public LinearLayout getmLinearLayout() {
		return mLinearLayout;
	}

	public TextView getTVedit() {
		return mTVedit;
	}

	private void initView() {
		mButton_back = (ImageView) findViewById(R.id.titlebar_favorite_back);
		mTVedit = (TextView) findViewById(R.id.titlebar_edit_TextView);
		mFavoriteListView = (PullToRefreshListView) findViewById(R.id.id_favorite_listView);
		mButton_select = (Button) findViewById(R.id.favrite_selectall_button);
		mButton_delete = (Button) findViewById(R.id.favorite_delete_button);
		mLinearLayout = (LinearLayout) findViewById(R.id.favorite_edit_button);
		mRelativeLayoutNoData = (RelativeLayout) findViewById(R.id.id_favorite_rl_nodata);
		rotateloading = (RotateLoading) findViewById(R.id.id_rotateloading_mycollection);
		// The spinner starts here; the handler hides it on every message, and a failed fetch hides
		// it too.
		rotateloading.start();
	}

	private void initListener() {
		// Pull-to-refresh paging is wired only for login status "0"; other statuses just show the
		// stored list.
		if (appApplication.GetLoginStatus().equals("0")) {

			mFavoriteListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						/*
						 * 下拉刷新
						 */
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {

							Log.e("TAG", "onPullDownToRefresh");

							// Current date and time, shown as the last-updated label on the
							// pull-down header.
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy(true, false)
									.setLastUpdatedLabel(label);
							bGetDataType = true;
							rotateloading.setVisibility(View.VISIBLE);
							// An empty time asks the server for the first page.
							getDataFromMycollection("");
							// Completion is posted at once, so the pull animation ends before the
							// response arrives, while the spinner stays until the handler runs.
							onCancelRefresh(true);
						}

						/*
						 * 上拉加载更多
						 */
						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {

							Log.e("TAG", "onPullUpToRefresh");
							onCancelRefresh(true);
							bGetDataType = false;
							// Passes the time of the last row seen, so the server continues after
							// it.
							getDataFromMycollection(lastItemTime);
						}
					});
		}

		mFavoriteListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {

							Intent mIntent = null;

							// Position is shifted by one for the header row that the
							// pull-to-refresh list places above the adapter's rows.
							MyCollectionData myCollectionData = mAdapter
									.getItem((position - 1));
							try {
								// Column 2 opens the TV cinema screen and 3 the detail screen; for
								// any other value the intent stays null, putExtra throws, and the
								// inner catch only logs it.
								switch (myCollectionData.getBelongsColumn()) {
								case 2:
									mIntent = new Intent(FavoriteActivity.this,
											TvCinemaActivity.class);
									break;
								case 3:
									mIntent = new Intent(FavoriteActivity.this,
											LocalProgramDetailActivity.class);//点播
									break;
								default:
									break;
								}
								mIntent.putExtra("datatype", "3");
								mIntent.putExtra("data", myCollectionData);
							} catch (NullPointerException e) {
								e.printStackTrace();
								Logger.e("FavoriteActivitymyCollectionData is null");
							}
							MobileAppTracker.trackEvent(
									myCollectionData.getTitle(), "收藏", "个人", 0,
									FavoriteActivity.this);
							startActivity(mIntent);
							overridePendingTransition(R.anim.slide_in_right,
									R.anim.slide_out_left);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(FavoriteActivity.this,
									getString(R.string.data_error),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		
		//返回事件监听
		mButton_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		//编辑事件监听
		mTVedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mAdapter != null && mAdapter.getCount() > 0) {
					// Visibility 0 is View.VISIBLE, so a shown bar is hidden and a hidden one is
					// shown; the checkboxes follow the same value.
					int mVisible = (mLinearLayout.getVisibility() == 0) ? View.GONE
							: View.VISIBLE;
					mLinearLayout.setVisibility(mVisible);
					mAdapter.setCheckBoxVisibility(mVisible);
					mAdapter.notifyDataSetChanged();
					
				} else {
					Toast.makeText(FavoriteActivity.this,
							getString(R.string.no_data_favorite),
							Toast.LENGTH_SHORT).show();
				}
			}

		});
		//全选事件监听
		mButton_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAdapter.setCheckBoxAllChecked();
			}
		});
		//删除事件监听
		mButton_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm dialog appears only when the adapter reports a delete or checked
				// flag after setDelFlag.
				mAdapter.setDelFlag();
				if (mAdapter.isMdeleteFlag() || mAdapter.ismCheckedFlag()) {
					alertDialog = new MyAlertDialog.Builder(FavoriteActivity.this)
							.setMessage(getApplicationContext().getString(R.string.download_delete_tip_string))
							.setPositiveButton(getApplicationContext().getString(R.string.download_delete_tip_confirm),
									new DialogInterface.OnClickListener(){

										@Override
										public void onClick(DialogInterface dialog, int which) {
											int tmpSize = mAdapter.getmPos().size();
											Log.d(TAG,"tmpSize="+tmpSize+":allDataList="+mAdapter.getCount());
											alertDialog.dismiss();
											// Confirming dismisses the dialog and starts the
											// delete task, which also sends the server request.
											new DelDataFromDB().execute();
										}
										
									})
							.setNegativeButton(getApplicationContext().getString(R.string.download_delete_tip_cancel),
									new DialogInterface.OnClickListener(){

										@Override
										public void onClick(DialogInterface dialog, int which) {
											
									}
											})
							.create();
							alertDialog.show();
				}
			}
		});
		
	}

	/**
	 * 取消刷新
	 * 
	 * @param mBoolean
	 */
	private void onCancelRefresh(Boolean mBoolean) {
		if (mBoolean) {
			// A zero delay still defers completion to a later turn of this thread's message loop,
			// after the current refresh callback has returned.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mFavoriteListView.onRefreshComplete();
				}
			}, 0);
		}
	}

	/**
	 * OnClick按键监听
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * 从网络获取收藏列表信息
	 * @param mTime 时间：如果是第一次获取传"",否则获取列表中最后一个跟时间
	 */
	private void getDataFromMycollection(String mTime) {
		
		String loginstatus = appApplication.GetLoginStatus();
		// Without login status "0" the server is not asked; the stored list is reloaded instead.
		if(!"0".equals(loginstatus)){
			getDataByDB();
			return;
		}
		
		if (NetUtils.CheckNetwork(FavoriteActivity.this)) {

			// Common parameters come from CommonRequestParams; the Time key is added only for
			// follow-up pages.
			HashMap<String, String> mRequestParamsMap = CommonRequestParams
					.GetCommonRequestParams(true);
			if (!mTime.equals("")) { // 不是第一次就需要传上一次的时间
				mRequestParamsMap.put("Time", mTime);
			}
			RequestParams mRequestParams = new RequestParams(mRequestParamsMap);

			ApiConnector.instance().GetDataFromMyCollection(mRequestParams,
					new AsyncHttpResponseHandler() {

						/*
						 * 调用失败
						 */
						@Override
						public void onFailure(int statusCode,
								Header[] headers, Throwable error,
								String content) {
							super.onFailure(statusCode, headers, error, content);
							Logger.d(TAG, "statusCode = " + statusCode);
							// A failed fetch ends the pull animation and hides the spinner;
							// nothing else changes, and status 0 is logged as a timeout.
							mFavoriteListView.onRefreshComplete();
							rotateloading.setVisibility(View.GONE);
							if (headers != null) {
								Logger.d(TAG, "headers=" + headers.toString());
							}

							if (error != null) {
								Logger.d(TAG, "error=" + error.toString());
							}

							if (content != null) {
								Logger.d(TAG, "content=" + content);
							}

							if (statusCode == 0) {
								Logger.d(TAG, "网络超时");
							}
						}

						/*
						 * 调用完成后
						 */
						@Override
						public void onFinish() {
							super.onFinish();
						}

						/*
						 * 调用成功
						 */
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							try {
								// Any earlier parse task is cancelled before the new one starts,
								// so overlapping responses do not both reach the handler unless
								// the earlier one has already finished.
								if (mTask == null) {
									mTask = new GetDataAnalysisJsonData(
											content, 10003);
									mTask.execute();
								} else if (mTask != null) {
									mTask.cancel(true);
									mTask = new GetDataAnalysisJsonData(
											content, 10003);
									mTask.execute();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					});
		} else {
			Toast.makeText(this, getString(R.string.disconected_net_and_check),
					Toast.LENGTH_SHORT).show();
		}

	}

	// 通过handler更新编辑按键的状态
	@Override
	public boolean setEditText(int operationId) {
		// The operation code becomes msg.what for the handler, e.g. 3586 sets the label to
		// complete; the return value is always false.
		handler.obtainMessage(operationId).sendToTarget();
		return false;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			// Every message first hides the spinner and ends any running refresh, whatever its
			// code.
			rotateloading.setVisibility(View.GONE);
			if (mFavoriteListView.isRefreshing()) {
				mFavoriteListView.onRefreshComplete();
			}
			switch (msg.what) {
			case 2817:
				ArrayList<MyCollectionData> dataList = msg
						.getData().<MyCollectionData>getParcelableArrayList("data");

				if (dataList != null && dataList.size() > 0) {
					// The last row's time becomes the paging cursor; an empty or missing list
					// keeps the previous cursor, and a null cursor turns into "".
					lastItemTime = dataList.get(dataList.size() - 1).getTime();
				}
				lastItemTime = (lastItemTime != null) ? lastItemTime : "";
				// The first list creates the adapter and leaves through break, so the empty screen
				// is not updated on that pass.
				if (mAdapter == null) {
					mAdapter = new MyCollectionVideoAdapter(
							FavoriteActivity.this, dataList);
					mFavoriteListView.setAdapter(mAdapter);
					break;
				} else {
					if (dataList != null) {
						mAdapter.refresh(dataList);
						mAdapter.notifyDataSetChanged();
					}
				}
				// For later lists the empty screen shows only when the adapter ends up with no
				// rows.
				if (mAdapter.getCount() > 0) {
					mRelativeLayoutNoData.setVisibility(View.GONE);
				} else {
					mRelativeLayoutNoData.setVisibility(View.VISIBLE);
				}
				break;
			case 2818:
				// 2818 means nothing more came back: a toast when rows are already shown, the
				// empty screen otherwise.
				if (mAdapter != null && mAdapter.getCount() > 0) {
					Toast.makeText(FavoriteActivity.this,
							getString(R.string.nomore), Toast.LENGTH_SHORT)
							.show();
				} else {
					mRelativeLayoutNoData.setVisibility(View.VISIBLE);
				}
				break;
			case 2821:
				Toast.makeText(FavoriteActivity.this,
						getString(R.string.get_data_failed), Toast.LENGTH_SHORT)
						.show();
				break;
			case 3586:
				mTVedit.setText(getString(R.string.complete));
				break;
			case 3585:
				mTVedit.setText(getString(R.string.edit));
				//当适配器没有收藏数据了也就是之前是全选的状态
				if (mAdapter.getCount() == 0) {
					mLinearLayout.setVisibility(View.GONE);
				}
				// Leaving edit mode also clears the adapter's selection.
				mAdapter.resetSelectedItem();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		};

	};

	/**
	 * Saves each item whose source_id is not stored yet, so repeated pages or reloads add no
	 * duplicates; e.g. items with ids A and B, where A is already stored, save only B.
	 */
	private void saveMyCollectionData(ArrayList<MyCollectionData> mMyCollectionVideoData) {

		for (MyCollectionData myCollectionData : mMyCollectionVideoData) {
			if (checkData(myCollectionData)) {
				continue;
			} else {
				liteOrm.save(myCollectionData);
			}
		}


	}
	/**
	 * True when at least one stored row has the same source_id; used both to skip saving and to
	 * decide whether to delete.
	 */
	private boolean checkData(MyCollectionData myCollectionData){

		QueryBuilder<MyCollectionData> qb = new QueryBuilder<>(MyCollectionData.class).whereEquals("source_id", myCollectionData.getSource_id());

		int i=liteOrm.query(qb).size();

		if(i > 0){

			return true;
		}else{

			return false;
		}

	}
	private boolean  getDataByDB(){

		 // A non-empty store sends its rows through the handler as 2817. An empty store sends 2817
		 // with an empty "data" list, which empties the list and may show the no-data screen.
		 ArrayList<MyCollectionData> listBeanPRArrayList = liteOrm.query(MyCollectionData.class);

		if (listBeanPRArrayList.size() > 0) {

			gotoListActivity(listBeanPRArrayList);
            return  true;
        }else{

			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 2817;
			bundle.putParcelableArrayList("data", listBeanPRArrayList);
            message.setData(bundle);
			handler.sendMessage(message);

		}
		return false;
	}
	/**
	 * Returns every stored favorite, or an empty list if the query yields null, so the 2817 bundle
	 * always carries a list.
	 */
	private ArrayList<MyCollectionData> getDataFromDB() {
		ArrayList<MyCollectionData> listBeanPRArrayList = liteOrm
				.query(MyCollectionData.class);
		listBeanPRArrayList = (listBeanPRArrayList != null) ? listBeanPRArrayList
				: new ArrayList<MyCollectionData>();
		return listBeanPRArrayList;

	}
	
	/**
	 * The rows passed in come from the store, so checkData finds at least the row itself and
	 * saving skips each one; the list is then posted as 2817.
	 */
	private void gotoListActivity(ArrayList<MyCollectionData> listBeanPRArrayList) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = 2817;
		saveMyCollectionData(listBeanPRArrayList);
		bundle.putParcelableArrayList("data", listBeanPRArrayList);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	/**
	 * Runs on the delete task's worker thread; deletes each adapter-marked row still present in
	 * the store and returns false if anything throws.
	 */
	private boolean delDataFromDB() {
		try {
			for (MyCollectionData myCollectionData : mAdapter
					.getDelList()) {
				if (checkData(myCollectionData)) {
					liteOrm.delete(myCollectionData);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * The server request is built from the selection in onPreExecute, before the background delete
	 * removes the store rows and the list is reloaded.
	 */
	private class DelDataFromDB extends AsyncTask<Void, Void, Boolean> {
		public DelDataFromDB() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			rotateloading.setVisibility(View.VISIBLE);
			AsyncLocalVodDelCollect(formatDelIDStr());
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return delDataFromDB();
		}

		@Override
		protected void onPostExecute(Boolean bool) {
			super.onPostExecute(bool);
			if (bool) {
				bGetDataType = true;
				// Success reloads the list from the store; an empty store posts an empty 2817
				// list.
				getDataByDB();
			} else {
				// Failure is reported as 2818 with an empty bundle, giving the no-more toast or
				// the empty screen.
				Message message = new Message();
				Bundle bundle = new Bundle();
				message.what = 2818;
				message.setData(bundle);
				handler.sendMessage(message);
			}

		}

	}
	
	/**
	 * 格式化删除的点播Id
	 * 
	 * @return string
	 */
	private String formatDelIDStr() {
		// Joins the source ids of the selected positions with commas and no trailing comma, e.g.
		// positions 0 and 2 holding ids A and C give "A,C"; no selection gives "".
		String mString = "";
		int selectSize = mAdapter.getmPos().size();
		for (int i = 0; i < selectSize; i++) {
			mString += mAdapter.getItem(mAdapter.getmPos().get(i))
					.getSource_id();
			if (i < (selectSize - 1)) {
				mString += ",";
			}

			Log.d(TAG, "formatDelIDStr=" + mString);
		}

		// With an empty adapter, code 30000 is posted; the handler has no case for it, so it only
		// hides the spinner and ends any refresh.
		if (mAdapter.getCount() == 0) {
			setEditText(30000);
		}

		return mString;
	}

	/**
	 * 从网络删除收藏列表信息
	 * 
	 * @param sourceids
	 *            格式 "AD,AF"，例如 Source_ids:0,2,3
	 */
	private void AsyncLocalVodDelCollect(String sourceids) {

		String loginstatus = appApplication.GetLoginStatus();
		Log.i(TAG, "[delete]login status = " + loginstatus);
		// Other statuses show a re-login toast and skip the server call, while the delete task
		// still removes the rows locally.
		if (!"0".equals(loginstatus)) {
			Toast.makeText(this, getString(R.string.please_re_login),
					Toast.LENGTH_SHORT).show();
			return;
		}

		HashMap<String, String> requestParamsMap = CommonRequestParams
				.GetCommonRequestParams(true);
		requestParamsMap.put("Source_ids", sourceids);
		RequestParams requestParams = new RequestParams(requestParamsMap);
		ApiConnector.instance().VodDelCollect(requestParams,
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

						if (statusCode == 0) {
							Logger.d(TAG, "网络超时");
						}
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
						JSONObject jsonObject = null;
						try {
							// The reply is only turned into a JSONObject here; a reply that is not
							// JSON is logged and dropped.
							jsonObject = new JSONObject(content);
							new AsyncTaskLocalVodDelCollect(jsonObject)
									.execute();
						} catch (org.json.JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 取消收藏结果解析任务
	 */
	private class AsyncTaskLocalVodDelCollect extends
			AsyncTask<Void, Void, Boolean> {

		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalVodDelCollect(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			try {
				// SeqNo, Result and Message must all be present, or the task returns false.
				seqNo = jsonObject.getString("SeqNo");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "点播(本地)->取消收藏->SeqNo 解析失败");
				return false;
			}
			try {
				result = jsonObject.getString("Result");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "点播(本地)->取消收藏->Result 解析失败");
				return false;
			}
			try {
				message = jsonObject.getString("Message");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "点播(本地)->取消收藏->Message 解析失败");
				return false;
			}
			// Result "0" gives true, "1" gives false, and any other value gives null.
			if ("0".equals(result)) {
				return true;
			} else if ("1".equals(result)) {
				return false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

	}
	
	/**
	 * 从网络获取的json数据通过异步线程进行解析并填充到list中返回
	 */
	private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, MyCollectionEntity> {

		private String mJsonResponse; // Json数据
		private int mType;
		private MyCollectionEntity myCollectionEntity;

		public GetDataAnalysisJsonData(String mJsonResponse, int type) {
			this.mJsonResponse = mJsonResponse;
			this.mType = type;
			myCollectionEntity = null;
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
		protected MyCollectionEntity doInBackground(Void... params) {
			// A null body or any parse exception yields null, which onPostExecute reports as 2818.
			if (mJsonResponse != null) {
				Log.i("FavoriteActivity", "GetDataAnalysisJsonData="
						+ mJsonResponse.toString());

				try {
					myCollectionEntity = JSON.parseObject(
									mJsonResponse.toString(),
									MyCollectionEntity.class);
					return myCollectionEntity;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(MyCollectionEntity myCollectionEntity) {
			super.onPostExecute(myCollectionEntity);
			Log.i("FavoriteActivity", "onPostExecute  preExcute");
			Message message = new Message();
			Bundle bundle = new Bundle();
			if (myCollectionEntity != null) {
				// Result "0" saves the fetched rows and posts 2817, "1" posts 2818; any other
				// result leaves what at 0, which the handler uses only to hide the spinner and end
				// the refresh.
				if (myCollectionEntity.getResult().equals("0")) {
					message.what = 2817;
					ArrayList<MyCollectionData> dataList = myCollectionEntity.getData();
					saveMyCollectionData(dataList);
					Logger.d("FavoriteActivityonPostExecute");
				} else if (myCollectionEntity.getResult().equals("1")) {
					message.what = 2818;
				}

				// The bundle carries the whole stored set, not only this response, so the adapter
				// contents and the paging cursor both come from the store's rows.
				bundle.putParcelableArrayList("data", getDataFromDB());
				message.setData(bundle);
			} else {
				message.what = 2818;
				message.setData(bundle);
			}

			handler.sendMessage(message);

		}
	}

}
