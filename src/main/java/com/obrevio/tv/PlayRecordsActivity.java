/*
 * Shows the user's play records in a pull-to-refresh list, lets them open an entry's player or
 * detail screen, and lets them delete selected entries. Records come first from the LiteOrm table
 * of ListBeanPR rows. Only when that table is empty does it fall back to the ACache string stored
 * under TAG, or to the server when the login status is "0". Server JSON is parsed by
 * GetDataAnalysisJsonData and merged into the table, and the whole table is then re-sent. All
 * results reach the UI as Messages to the shared handler. Deletion runs as a chain: server delete,
 * then response parse, then local table delete, then reload from the table.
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
import com.obrevio.tv.adapter.PlayRecordsVideoAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.bean.PlayRecordsEntity;
import com.obrevio.tv.minterface.MyOperation;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.afinal.simplecache.ACache;
import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 播放记录界面
 */
public class PlayRecordsActivity extends BaseActivity implements View.OnClickListener, MyOperation {

	/**
	 * Also serves as the ACache key for the raw server response, which getDataDBorNet reads and
	 * each successful fetch writes.
	 */
	private final String TAG = "PlayRecordsActivity";
	private ImageView mButton_back;
	private TextView mTVedit;
	private PullToRefreshListView pullToRefreshListView;
	private PlayRecordsVideoAdapter mAdapter;
	private Button mButton_select;
	private Button mButton_delete;
	private LinearLayout mLinearLayout; // 编辑状态下显示
	private RelativeLayout mRelativeLayoutNoData;// 无记录时候显示
	private AppApplication appApplication;
	/**
	 * The one parse task in flight; a new response cancels it before a replacement starts.
	 */
	private GetDataAnalysisJsonData mTask;
	private RotateLoading rotateloading;
	private final String VIDEO_TYPE_ORDINARY="1";//普通视频
	private final String VIDEO_TYPE_VR="2";//VR视频
	private final String VIDEO_TYPE_3D="3";//3D视频
	
	/**
	 * Ctime of the last listed record, sent as the Time parameter on pull-up to fetch the next
	 * page; empty means fetch from the start.
	 */
	private String lastItemTime = "";
	private ACache mCache;
	private boolean bGetDataType = false;
	private MyAlertDialog alertDialog;
	/**
	 * Raw JSON last read from ACache; null when nothing is cached or the entry has expired.
	 */
	private String dataContent = "";
	LiteOrm liteOrm ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCache = ACache.get(this);
		appApplication = AppApplication.getApp();
		liteOrm = AppApplication.getLiteOrm();
		setContentView(R.layout.playrecords_layout);
		initView();
		initListener();
		// The table is tried first; getDataByDB posts its rows and returns true when any exist, so
		// the cache and network are consulted only for an empty table.
		if(!getDataByDB()){
			getDataDBorNet();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		MobileAppTracker.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobileAppTracker.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
	}

	private void initView() {
		mButton_back = (ImageView) findViewById(R.id.id_titlebar_playrecords_back);
		mTVedit = (TextView) findViewById(R.id.id_playrecords_tv_edit);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.id_playrecords_listView);
		mButton_select = (Button) findViewById(R.id.id_playrecords_btn_selectall);
		mButton_delete = (Button) findViewById(R.id.id_playrecords_btn_del);
		mLinearLayout = (LinearLayout) findViewById(R.id.id_playrecords_edit_linearlayout);
		mRelativeLayoutNoData = (RelativeLayout) findViewById(R.id.id_playrecords_rl_nodata);
		rotateloading = (RotateLoading) findViewById(R.id.id_rotateloading_playrecords);
		// The spinner starts at once; the handler hides it whenever any message arrives.
		rotateloading.start();

	}

	private void initListener() {
		
		// Pull refresh is wired only for login status "0", the same status getDataFromPlayRecords
		// requires; otherwise pulls trigger no listener here.
		if(appApplication.GetLoginStatus().equals("0")){
			pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					Log.e("TAG", "onPullDownToRefresh");
					String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					// 显示最后更新的时间
					refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
					bGetDataType = true;
					rotateloading.setVisibility(View.VISIBLE);
					// An empty time means no Time parameter, so the server returns the first page.
					getDataFromPlayRecords("");
					// Completes the refresh gesture right away; the handler also completes it when
					// the response message arrives.
					onCancelRefresh(true);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					Log.e("TAG", "onPullUpToRefresh");
					// 加载更多
					onCancelRefresh(true);
					
					bGetDataType = false;
					// Passing the last item's ctime pages onward from where the list currently
					// ends.
					getDataFromPlayRecords(lastItemTime);
				}

			});
		}

		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				doJumpPlayPage(position);
			}
		});

		mButton_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mTVedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSetEdit();
			}
		});
		mButton_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAdapter.setCheckBoxAllChecked();
			}
		});
		mButton_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doDelItem();
			}
		});

	}

	
	private void doJumpPlayPage(int position){
		try {
			Logger.d("PlayRecordsActivity"+"position:"+position);
			// The click position is one greater than the adapter index, so a tap on position 1
			// opens adapter item 0.
			ListBeanPR listBeanPR = mAdapter.getItem(position - 1);
			CrumbsEntity crumbsEntity = new CrumbsEntity("播放记录",listBeanPR.getShow_type(),listBeanPR.getContentid(),listBeanPR.getTitle());
			Intent mIntent = null;
			// Type "2" opens the VR player without the Crumbs extra; "3" opens the 3D detail
			// screen; every other value, including "1", opens the ordinary program detail screen.
			if(listBeanPR.getVideotype().equals(VIDEO_TYPE_VR)){
				mIntent =  new Intent(PlayRecordsActivity.this, VRPlayerActivity.class);
			}else if(listBeanPR.getVideotype().equals(VIDEO_TYPE_3D)){
				mIntent =  new Intent(PlayRecordsActivity.this, Local3DDetailActivity.class);
				mIntent.putExtra("Crumbs", crumbsEntity);
			}else{
				mIntent =  new Intent(PlayRecordsActivity.this, LocalProgramDetailActivity.class);
				mIntent.putExtra("Crumbs", crumbsEntity);
			}
		
			// Each target screen receives the same datatype value "4" and the full ListBeanPR
			// record.
			mIntent.putExtra("datatype", "4");
			mIntent.putExtra("data", listBeanPR);
			
			/*
			 * 点播（播放记录）
			 * */
			MobileAppTracker.trackEvent(listBeanPR.getTitle(), "播放记录", "个人", 0, this);
			startActivity(mIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} catch (Exception e) {
			// Any exception, such as a null video type or an out-of-range position, ends here with
			// a data error toast instead of a crash.
			e.printStackTrace();
			Toast.makeText(PlayRecordsActivity.this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();

		}
	}
	
	
	/*
	 * 编辑、完成切换标记
	 * */
	private void doSetEdit(){
		if (mAdapter != null && mAdapter.getCount() > 0) {
			// Flips between GONE and VISIBLE and applies the same value to the edit bar and to the
			// rows' checkboxes, so they stay in step.
			int mVisible = mLinearLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
			mLinearLayout.setVisibility(mVisible);
			mAdapter.setCheckBoxVisibility(mVisible);
			mAdapter.notifyDataSetChanged();
		} else {
			// With no rows there is nothing to select, so edit mode is refused.
			Toast.makeText(PlayRecordsActivity.this, getString(R.string.do_not_has_records_yet), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	
	
	private void doDelItem(){
		// setDelFlag must run before the flag checks because it sets them from the current
		// checkbox state; with neither flag set, no dialog appears.
		mAdapter.setDelFlag();// 判断是否选中并设置好给删除flag赋值
		if (mAdapter.isMdeleteFlag() || mAdapter.ismCheckedFlag()) {
			alertDialog = new MyAlertDialog.Builder(PlayRecordsActivity.this).setMessage(
					getApplicationContext().getString(R.string.download_delete_tip_string)).setPositiveButton(
					getApplicationContext().getString(R.string.download_delete_tip_confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							int tmpSize  = mAdapter.getmPos().size();
							Log.d(TAG,"tmpSize="+tmpSize+":allDataList="+mAdapter.getCount());
							
							alertDialog.dismiss();
								// The comma list is built from the adapter's selected positions at
								// confirm time, then sent to the server delete.
								AsyncLocalVodDelPlayRecords(formatDelIDStr());
						}
					}).setNegativeButton(getApplicationContext().getString(R.string.download_delete_tip_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			alertDialog.show();
		}
	
	}
	
	
	
	
	/*
	 * 获取json数据 包括内存DB http
	 */
	public void getDataDBorNet() {
		/*
		 * 从本地获取数据 1、如果获取的为空，则从网络获取 2、如果获取的不为空，则后台线程进行解析
		 */
		dataContent = mCache.getAsString(TAG);
		// The && binds before the ||, so the network is used when the cache holds an empty string,
		// or when it is null and the user is logged in. Example: a logged-out user with nothing
		// cached passes null to the parse task, which returns null, and the handler shows the
		// no-data layout.
		if (dataContent == null && "0".equals(appApplication.GetLoginStatus()) || "".equals(dataContent)) {
			getDataFromPlayRecords("");
		} else {
			// Only one parse task runs at a time: an earlier one is cancelled before its
			// replacement starts, so AsyncTask skips its onPostExecute.
			if (mTask == null) {
				mTask = new GetDataAnalysisJsonData(dataContent, 10003);
				mTask.execute();
			} else {
				if (mTask != null) {
					mTask.cancel(true);
					mTask = new GetDataAnalysisJsonData(dataContent, 10003);
					mTask.execute();
				}
			}
		}
	}

	private void onCancelRefresh(Boolean mBoolean) {
		if (mBoolean) {
			// Posting with zero delay runs onRefreshComplete on a later pass of the main looper
			// rather than inside the refresh listener callback.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 0);
		}
	}

	private void getDataFromPlayRecords(String mTime) {
		String loginstatus = appApplication.GetLoginStatus();
		// Logged-out users get no request and no message, so the spinner stays as it is.
		if ("0".equals(loginstatus)) {
			
			if(NetUtils.CheckNetwork(PlayRecordsActivity.this)){
				HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
				// Time is omitted for the first page and set to the last item's ctime for the next
				// one.
				if (!mTime.equals("")) {
					mRequestParamsMap.put("Time", mTime);
				}
				RequestParams mRequestParams = new RequestParams(mRequestParamsMap);
				ApiConnector.instance().GetDataFromRecords(mRequestParams, new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
						super.onFailure(statusCode, headers, error, content);
						Logger.d(TAG, "statusCode = " + statusCode);
						pullToRefreshListView.onRefreshComplete();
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
						// Status 0 means no HTTP status came back and is reported as a timeout via
						// message 0; 5xx codes become message 500. Other codes, such as 404, are
						// only logged and post nothing.
						if (statusCode == 0) {
							Logger.d(TAG, "网络超时");
							handler.obtainMessage(0).sendToTarget();
						}

						if (statusCode >= 500 && statusCode < 600) {
							Logger.d(TAG, "网络超时");
							handler.obtainMessage(500).sendToTarget();
						}
						
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
					
						// The raw body is cached for 172800 seconds, which is two days;
						// getDataDBorNet reads it back when the table is empty.
						mCache.put(TAG, content, 172800);// 存储到本地
						try {
							if (mTask == null) {
								mTask = new GetDataAnalysisJsonData(content, 10003);
								mTask.execute();
							} else {
								if (mTask != null) {
									mTask.cancel(true);
									mTask = new GetDataAnalysisJsonData(content, 10003);
									mTask.execute();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
					}
				});
			}else{
				Toast.makeText(PlayRecordsActivity.this, getString(R.string.disconected_net_and_check), Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	/**
	 * Parses a play-records JSON string off the main thread with fastjson and turns the outcome
	 * into a handler message on the main thread.
	 */
	private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, PlayRecordsEntity> {
		private String mJsonResponse ;
		private PlayRecordsEntity playRecordsEntity;	
		private int mType;
		public GetDataAnalysisJsonData(String mJsonResponse,int type) {
			this.mJsonResponse = mJsonResponse;
			mType = type;
			playRecordsEntity= null;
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
		protected PlayRecordsEntity doInBackground(Void... params) {
			// A null string or any parse exception yields null, which onPostExecute reports as no
			// data (2818).
			if(mJsonResponse != null){
				Log.i(TAG,"GetDataAnalysisJsonData="+mJsonResponse.toString());
				try {
					playRecordsEntity = JSON.parseObject(mJsonResponse.toString(), PlayRecordsEntity.class);
					return playRecordsEntity;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}else{
				return null;
			}
		}

		@Override
		protected void onPostExecute(PlayRecordsEntity playRecordsEntity) {
			super.onPostExecute(playRecordsEntity);

			Message msg = new Message();
			Bundle bundle =  new Bundle();
			
			if(playRecordsEntity != null){
				// Result "0" is success: the page is merged into the table, and then the whole
				// table, not just this page, is sent as 2817. A Result other than "0" or "1"
				// leaves what at 0, so the handler shows the timeout toast.
				if(playRecordsEntity.getResult().equals("0")){
					msg.what = 2817;
					
					ArrayList<ListBeanPR> allDataList = playRecordsEntity.getData().getList();
					saveDataToDB(allDataList);// 保存数据到本地缓存
					// getDataFromData returns null for an empty table, so the bundle may carry
					// null.
					bundle.putParcelableArrayList("data", getDataFromData());
					msg.setData(bundle);
					Logger.d(TAG+"onPostExecute");
				}else if(playRecordsEntity.getResult().equals("1")){
					msg.what = 2818;
					msg.setData(bundle);
				}
			}else{
				msg.what = 2818;
				msg.setData(bundle);
			}

			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Created with the activity on the main thread, so messages are handled there. Every message
	 * first hides the spinner and ends any refresh, then switches on what: 0 is a timeout, 2817
	 * carries list data, 2818 means no data, 2821 a data error, 500 a server error, and 3585/3586
	 * arrive from setEditText to change the edit label.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			rotateloading.setVisibility(View.GONE);
			if (pullToRefreshListView.isRefreshing()) {
				pullToRefreshListView.onRefreshComplete();
			}
			switch (msg.what) {

			case 0:
				Toast.makeText(PlayRecordsActivity.this, getString(R.string.time_out), Toast.LENGTH_SHORT).show();
				break;
			case 2817:// 获取服务器数据成功
				Bundle bundle = msg.getData();
					ArrayList<ListBeanPR> dataList = bundle.getParcelableArrayList("data");
					// The first 2817 builds the adapter; later ones refresh it in place. A 2817
					// with an empty bundle, as getDataByDB sends for an empty table, gives a null
					// list here, so lastItemTime stays unchanged.
					if (mAdapter == null) {
						mAdapter = new PlayRecordsVideoAdapter(PlayRecordsActivity.this,dataList);
						pullToRefreshListView.setAdapter(mAdapter);
						mRelativeLayoutNoData.setVisibility(View.GONE);
						if (dataList != null) {
							// Example: three records with ctimes t1, t2 and t3 leave lastItemTime
							// at t3; a null ctime falls back to an empty string.
							lastItemTime = dataList.get(dataList.size() - 1).getCtime();
							lastItemTime = lastItemTime != null ? lastItemTime : "";
						}
					} else {
						mAdapter.refresh(dataList);
						// lastItemTime is updated only when the refreshed adapter holds more than
						// one row.
						if(mAdapter.getCount() > 1){
							lastItemTime = dataList.get(dataList.size() - 1).getCtime();
							lastItemTime = lastItemTime != null ? lastItemTime : "";
						}
						mAdapter.notifyDataSetChanged();
						mRelativeLayoutNoData.setVisibility(View.GONE);
					}
				

				break;
			case 2818:// 没有数据
				// No data while rows are already shown means paging reached the end; with no rows,
				// the empty-state layout is shown instead.
				if (mAdapter != null && mAdapter.getCount() > 0) {
					Toast.makeText(PlayRecordsActivity.this, getString(R.string.nomore), Toast.LENGTH_SHORT).show();
				} else {
					mRelativeLayoutNoData.setVisibility(View.VISIBLE);
				}
				break;
			case 2821:// 数据错误
				Toast.makeText(PlayRecordsActivity.this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
				break;
			case 500:
				Toast.makeText(PlayRecordsActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				break;

			
			case 3585:// 退出编辑状态
				mTVedit.setText(getString(R.string.edit));
				// The edit bar is hidden only when no rows remain; the selection is cleared either
				// way.
				if(mAdapter.getCount()==0)
					mLinearLayout.setVisibility(View.GONE);
				mAdapter.resetSelectedItem();
				
				break;
				
				
			case 3586:
				mTVedit.setText(getString(R.string.complete));
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};

	/* 
	 * 设置编辑状态完成或者编辑
	 */
	@Override
	public boolean setEditText(int operationId) {
		// The operation id becomes the message what, so only 3585 and 3586 change the label. Other
		// ids, like the 30000 from formatDelIDStr, just hide the spinner and end any refresh.
		handler.obtainMessage(operationId).sendToTarget();
		return false;
	}
	
	/*
	 * -----------------------------------------数据库操作
	 * ---------------------------------
	 * ----------------------------------------------------------
	 */
	private void saveDataToDB(ArrayList<ListBeanPR> dataList) {
		//已存在同一个contentid的记录则更新，避免存两份数据

		for(ListBeanPR listBeanPR:dataList){
			// Each record costs one contentid query plus one write, both run on the calling
			// thread.
			if(checkData(listBeanPR)){
				liteOrm.update(listBeanPR);
			}else{
				liteOrm.save(listBeanPR);
			}
		}

	}

	private boolean checkData(ListBeanPR dataList){
		QueryBuilder<ListBeanPR> qb = new QueryBuilder<ListBeanPR>(ListBeanPR.class).
				whereEquals("contentid", dataList.getContentid());
		// Matches on contentid only, so any stored row with the same contentid counts as existing.
		int i = liteOrm.query(qb).size();
		return i>0?true:false;
	}
	
	private boolean getDataByDB() {
		ArrayList<ListBeanPR> listBeanPRArrayList = liteOrm.query(ListBeanPR.class);
		if(listBeanPRArrayList.size()>0){
			// gotoListActivity writes the rows back and posts them as 2817.
			gotoListActivity(listBeanPRArrayList);
			return true;
		}else{
			// Even an empty table posts 2817, carrying no list, so the handler still hides the
			// spinner.
			Message msg = new Message();
			Bundle bundle =  new Bundle();
			msg.what = 2817;
			msg.setData(bundle);
			handler.sendMessage(msg);
			return false;
		}
	}

	private ArrayList<ListBeanPR> getDataFromData() {
		ArrayList<ListBeanPR> listBeanPRArrayList = liteOrm.query(ListBeanPR.class);
		// Returns null rather than an empty list when the table has no rows.
		return listBeanPRArrayList.size()>0?listBeanPRArrayList:null;
	}

	private void gotoListActivity(ArrayList<ListBeanPR> dataList) {
		Message msg = new Message();
		Bundle bundle =  new Bundle();
		msg.what = 2817;
		// Writes each row again by contentid before posting; rows just read from the table are
		// updated in place.
		saveDataToDB(dataList);
		bundle.putParcelableArrayList("data", dataList);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private boolean delDataFromDB(){
		boolean bRet = false;
		try {
			// Deletes from the table only those selected records whose contentid is present; any
			// exception makes the result false.
			ArrayList<ListBeanPR> delList = mAdapter.getDelList();

			for(ListBeanPR listBeanPR:delList){
				if(checkData(listBeanPR))
					liteOrm.delete(listBeanPR);
			}
			bRet=true;
		} catch (Exception e) {
			bRet=false;
			e.printStackTrace();
		}
		return bRet;
	}
	
	
	private String formatDelIDStr() {
		String mString = "";
		// Example: selected positions 0 and 2 with contentids a and c give "a,c"; no selection
		// gives an empty string.
		int allDataSize = mAdapter.getmPos().size();
		for (int i = 0; i < allDataSize; i++) {
			mString += mAdapter.getItem(mAdapter.getmPos().get(i)).getContentid();
			if (i < allDataSize - 1) {
				mString += ",";
			}
			
			Log.d(TAG, "formatDelIDStr="+mString);
		}
		// Sends id 30000 when the adapter is already empty; the handler has no case for that id.
		if(mAdapter.getCount() == 0){//没有数据了退出编辑状态
			setEditText(30000);
		}
		return mString;
	}
	
	//异步任务：删除本地播放记录
	
	private class DelDataFromDB extends AsyncTask<Void, Void, Boolean>{

		public DelDataFromDB() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			rotateloading.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs the table delete off the main thread.
			return delDataFromDB();
		}

		@Override
		protected void onPostExecute(Boolean bool) {
			super.onPostExecute(bool);
			
			// On success the list reloads from the table, posting the remaining rows or an empty
			// 2817. On failure, 2818 shows either the no-data state or the no-more toast.
			if(bool){
				bGetDataType = true;
				getDataByDB();
			}else{
				Message msg = new Message();
				Bundle bundle =  new Bundle();
				msg.what = 2818;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		
		
	}

	
	//Local-VOD :点播_删除播放记录
		private class AsyncTaskLocalVodDelPlayRecords extends AsyncTask<Void, Void, Boolean>{
			private JSONObject jsonObject =null;
			String result;//操作标记:0表示成功，1表示失败
			String message;//操作结果描述
			String seqNo;
			
			public AsyncTaskLocalVodDelPlayRecords(JSONObject jsonObject) {
				this.jsonObject = jsonObject;
			}
			
			@Override
			protected Boolean doInBackground(Void... arg0) {
				try {
					// SeqNo, Result and Message must all be present; a missing key returns false
					// before Result is checked.
					seqNo = jsonObject.getString("SeqNo");
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					Log.e(TAG,"点播(本地)->删除播放记录->SeqNo 解析失败");
					return false;
				}
				
				try {
					result = jsonObject.getString("Result");
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					Log.e(TAG,"点播(本地)->删除播放记录->Result 解析失败");
					return false;
				}
				
				try {
					message =jsonObject.getString("Message");
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					Log.e(TAG,"点播(本地)->删除播放记录->Message 解析失败");
					return false;
				}
				
				// Result "0" gives true, "1" gives false, and any other value gives null.
				if("0".equals(result)){
					return true;
				}else if("1".equals(result)){
					return false;
				}else{
					return null;
				}

			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The local delete starts whatever Boolean doInBackground returned, including
				// null.
				new DelDataFromDB().execute();//删除本地数据
			}
		}
		
		/*
		 * 删除播放记录
		 * */
		private void AsyncLocalVodDelPlayRecords(String contentid){
			String loginstatus = appApplication.GetLoginStatus();
			Log.i(TAG,"[delete]login status = "+loginstatus);
			// Logged-out users get a re-login toast, and nothing is deleted either locally or on
			// the server.
			if("0".equals(loginstatus)){
				HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
				requestParamsMap.put("Contentid", contentid);
				RequestParams params = new RequestParams(requestParamsMap);
				ApiConnector.instance().VodDelRecords(params, new AsyncHttpResponseHandler(){
				@Override
					public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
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
						// A failed request posts no message, so the local delete does not run and
						// the list keeps its rows.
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
						try {
							// A body that is not a JSON object is logged and dropped, so the local
							// rows stay.
							JSONObject obj = new JSONObject(content);
							new AsyncTaskLocalVodDelPlayRecords(obj).execute();
						} catch (org.json.JSONException e) {
							e.printStackTrace();
						}

					
					}
				});
			}else{
				Toast.makeText(PlayRecordsActivity.this, getString(R.string.please_re_login), Toast.LENGTH_SHORT).show();
			}
		}
}
