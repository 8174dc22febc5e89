/*
 * Shows a swipeable set of tabs, one page fragment per subcategory, for the category picked on the
 * calling screen. onCreate reads the intent into mCatid and mTitle. The first onResume then loads
 * the subcategory list in two ways. A JSON array cached under mCatid plus "mMoreCategoryBeanList"
 * is parsed on a background task and shown at once, while a network request for the same category
 * runs alongside and rewrites that cache. Both tasks fill the shared mMoreCategoryBeanList and
 * post message 2817 to the handler, which builds or refreshes the pager through onSetData on the
 * main thread. When a cached list was found, fresh network data only updates the cache and shows a
 * toast.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.adapter.MoreTabLayoutAdapter;
import com.obrevio.tv.base.BaseFragmentActivity;
import com.obrevio.tv.bean.MoreCategoryBean;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.TvWallData;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.fragment.MoreVideoPageFragment;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.yjx.sharelibrary.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("ValidFragment")
public class MoreVideosActivity extends BaseFragmentActivity implements 
			Animation.AnimationListener {
	private static final String TAG = "MoreVideosActivity";
	/**
	 * mCatid names the category whose subcategories are requested and prefixes the cache key;
	 * mTitle fills the title bar; mDatatype "1" means the intent carried a TvWallData, any other
	 * value a VideoBeanL.
	 */
	private String mCatid,mCatname,mDatatype,mTitle,mPosition;
	private VideoBeanL mVideoBeanL;
	private TvWallData tvWallData;
	private ImageView img_back_btn;
	private TextView tx_title;
	private ViewPager pager;
    private FragmentManager fragmentManager;
    /**
     * Set in onInitData and cleared by the first showData, so the list loads once per activity
     * instance rather than on every resume.
     */
    private boolean isInit;
    private MoreTabLayoutAdapter adapter;
    private ArrayList<Fragment> fragments;
    private SlidingTabLayout mSlidingTabLayout;
    private List<MoreCategoryBean> mMoreCategoryBeanList;
	private ResponseCommonBean mResponseCommonBean;
	/**
	 * Becomes "upda" once a cached list has been handed to BulidDataFormDB;
	 * GetDataAnalysisJsonData then stores the network result without replacing the list on screen.
	 */
	private String upda="";
	/**
	 * Set once the views are found; showData needs it so the tasks never touch views that do not
	 * exist yet.
	 */
	private boolean isCreate=false;
	private String tip="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morevideos);
		// onInitData must run before onInitView, which writes mTitle into the title bar, and
		// onInitOnClickListner needs img_back_btn from onInitView.
		onInitData();
		onInitView();
		onInitOnClickListner();
		Logger.d(TAG, "-----------onCreate()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.d(TAG, "-----------onStart()");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, but the isInit guard in showData makes only the first call load
		// data.
		showData();
		MobileAppTracker.onResume(this);
		Logger.d(TAG, "-----------onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobileAppTracker.onPause(this);
		Logger.d(TAG, "-----------onPause()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.d(TAG, "-----------onStop()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(TAG, "-----------onDestroy()");
	}

	private void onInitView() {
		img_back_btn=(ImageView) findViewById(R.id.id_titlebar_moreVideos_back);
		tx_title=(TextView) findViewById(R.id.id_moreVideosTitle);
		tx_title.setText(mTitle);
		pager=(ViewPager) findViewById(R.id.id_more_activity_pager);
		mSlidingTabLayout=(SlidingTabLayout) findViewById(R.id.id_more_activity_sliding_tab);
		// The tab strip stays hidden until initFragment has a list to show.
		mSlidingTabLayout.setVisibility(View.INVISIBLE);
		isCreate = true;
	}
	
	private void onInitOnClickListner() {
		img_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	private void showData() {
	    if (isInit && isCreate) {
	    	Logger.d("channel_id:"+mCatname+"可见,请求网络数据");
            isInit = false;
            getDataFromDB();
        }
    }
	
	private void getDataFromDB(){
		// Example: mCatid "12" reads key "12mMoreCategoryBeanList"; a null string means nothing is
		// cached, so only the network request runs.
		String str = Share.getString(mCatid+"mMoreCategoryBeanList");
		if (str != null) {
			JSONArray jsonArray = JSONArray.parseArray(str);
			BulidDataFormDB bulidDataFormDB = new BulidDataFormDB(jsonArray);
			bulidDataFormDB.execute(new Void[0]);
			// Set before getChanelID starts the request, so the response task always sees it and
			// leaves the cached list in place.
			upda = "upda";
			getChanelID(mCatid);
		}else{
			getChanelID(mCatid);
		}
	}
	
	/**
	 * Keeps the tab strip on the same index as the pager when the user swipes.
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			pager.setCurrentItem(arg0);
			mSlidingTabLayout.setCurrentTab(arg0);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse slide so leaving mirrors the entry animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	 /**
	  * If datatype is missing, shows an error toast and finishes; any exception thrown while
	  * reading the extras is printed and swallowed, leaving the affected fields null.
	  */
	 private void onInitData() {
		isInit = true;
		fragments = new ArrayList<Fragment>();
		try {
			fragmentManager = this.getSupportFragmentManager();
			Intent mIntent=getIntent();
			Log.i(TAG, "onCreate->mIntent="+mIntent.toString());
			mDatatype=mIntent.getStringExtra("datatype");
			if(mDatatype!=null){
				if(mDatatype.equals("1")){
					tvWallData=mIntent.getParcelableExtra("data");
					mCatid=tvWallData.getFstCateid();
					mTitle=getString(R.string.more);
				}else{
					mVideoBeanL=mIntent.getParcelableExtra("data");
					mCatname=mIntent.getStringExtra("catname");
					// For a VideoBeanL whose catid is "854", its jumpid is used as the category to
					// load instead.
					if(mVideoBeanL.getCatid().equals("854")){
						mCatid=mVideoBeanL.getJumpid();
					}else {
						mCatid=mVideoBeanL.getCatid();
					}
					// When catname is null, mTitle stays null and the title bar is set to null
					// text.
					if(mCatname!=null){
						mTitle=mCatname.isEmpty()?getString(R.string.more):mCatname;
					}
				}
			}else{
				Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	 
	/**
	 * Creates one MoreVideoPageFragment per entry of mMoreCategoryBeanList, in list order, passing
	 * its catid and name both to the constructor and in the arguments bundle, then wires the
	 * adapter, tab strip and page listener and reveals both views. mMoreCategoryBeanList must
	 * already be filled.
	 */
	private void initFragment(){
		fragments.clear();
		int count = mMoreCategoryBeanList.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			data.putString("catid",mMoreCategoryBeanList.get(i).getCatid());
			data.putString("catname", mMoreCategoryBeanList.get(i).getName());
			MoreVideoPageFragment newfragment = new MoreVideoPageFragment(mMoreCategoryBeanList.get(i).getCatid(),
					mMoreCategoryBeanList.get(i).getName());
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}
		Log.i(TAG, "fragments=" + fragments.size());
		adapter = new MoreTabLayoutAdapter(fragmentManager, fragments, mMoreCategoryBeanList);
		pager.setAdapter(adapter);
		// The tab strip takes its tabs from the pager's adapter, so the adapter has to be set
		// first.
		mSlidingTabLayout.setViewPager(pager);
		mSlidingTabLayout.notifyDataSetChanged();
		pager.setOnPageChangeListener(pageListener);
		mSlidingTabLayout.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Sends the common parameters plus Catid; a successful body is parsed and handed to
	 * GetDataAnalysisJsonData, while without a connection only a toast is shown and nothing loads.
	 */
	public void getChanelID(String mCatid) {
		if (NetUtils.CheckNetwork(this)) {
			HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
			mRequestParamsMap.put("Catid", mCatid);
			RequestParams mParams = new RequestParams(mRequestParamsMap);
			ApiConnector.instance().GetChanelbyIdInterInterface(mParams,new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
					super.onFailure(statusCode, headers, error, content);
					Logger.d(TAG, "statusCode = "+statusCode);
					if (headers != null) {
						Logger.d(TAG, "headers="+headers.toString());
					}
					if (error != null) {
						Logger.d(TAG, "error="+error.toString());
					}
					if (content != null) {
						Logger.d(TAG, "content="+content);
					}
					// A status of 0 is treated as a timeout and reported to the user through
					// handler message 0.
					if (statusCode == 0) {
						Logger.d(TAG, "网络超时");
						handler.obtainMessage(0).sendToTarget();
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
					Log.i(TAG, "content = "+content.toString());
					JSONObject mjson;
					int status = 0;
					try {
						mjson = JSONObject.parseObject(content);
						if (status == 0) {
							GetDataAnalysisJsonData mTask=new GetDataAnalysisJsonData(mjson,10000);
							mTask.execute(new Void[0]);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			});
		} else {
			Toast.makeText(this, getString(R.string.disconected_net_and_check),Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Parses the network response off the main thread. On result "0" it caches the data array,
	 * then either toasts and returns false when a cached list is already on screen, or builds
	 * mMoreCategoryBeanList and returns true. onPostExecute posts 2817 for true and 2818
	 * otherwise.
	 */
	private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, Boolean>{
		public GetDataAnalysisJsonData(JSONObject jsonResponse,int type) {
			super();
			this.mJsonResponse = jsonResponse;
			mType=type;
		}

		private JSONObject mJsonResponse;
		private int mType;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			if(mJsonResponse!=null){
				try {
					mResponseCommonBean=new ResponseCommonBean(mJsonResponse);
					tip=mResponseCommonBean.getMessage();//保存返回数据的提示信息
					Logger.d(TAG,"mResponseCommonBean="+mResponseCommonBean.toString());
					if(mResponseCommonBean.getResult().equals("0")){
						JSONArray mJSONArray=mJsonResponse.getJSONArray("data");
						Logger.d(TAG+"mJSONArray="+mJSONArray.toString());
						// Written before the upda check, so every response with result "0"
						// refreshes the stored list for the next visit.
						Share.putString(mCatid+"mMoreCategoryBeanList", mJSONArray.toString());
						if("upda".equals(upda)){
							// doInBackground runs off the main thread, so the toast has to be
							// posted to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MoreVideosActivity.this, getString(R.string.update_database), Toast.LENGTH_SHORT).show();
								}
							});
							return false;
						}
						// Written here on a worker thread and read later on the main thread by
						// onSetData, after message 2817 arrives.
						mMoreCategoryBeanList=MoreCategoryBean.build(mJSONArray);
						Logger.d(TAG+"GetDataAnalysisJsonData="+mMoreCategoryBeanList.toString());
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result){
				handler.obtainMessage(2817).sendToTarget();
			}else{
				handler.obtainMessage(2818).sendToTarget();
			}
			Log.i(TAG,"onPostExecute");
		}
	}
	
	/**
	 * Rebuilds mMoreCategoryBeanList from the cached array off the main thread. An empty list
	 * posts nothing, leaving the pager unbuilt; a parse failure posts 2818.
	 */
	class BulidDataFormDB extends AsyncTask<Void, Void, Boolean>{
		public BulidDataFormDB(JSONArray jsonResponse) {
			super();
			this.mJsonResponse = jsonResponse;
		}

		private JSONArray mJsonResponse;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			if(mJsonResponse!=null){
				Logger.d(TAG+"GetDataAnalysisJsonData="+mJsonResponse.toString());
				try {
					Logger.d(TAG+"GetDataAnalysisJsonData"+"->data->"+mJsonResponse.toString());
					mMoreCategoryBeanList=MoreCategoryBean.build(mJsonResponse);
					Logger.d("videoBeanLList from to db:::````"+mMoreCategoryBeanList.size());
						return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Log.i(TAG,"onPostExecute"+"  preExcute");
			if(result){
				if(mMoreCategoryBeanList!=null&&!mMoreCategoryBeanList.isEmpty()){
					handler.obtainMessage(2817).sendToTarget();
				}
			}else{
				handler.obtainMessage(2818).sendToTarget();
			}
			Log.i(TAG,"onPostExecute");
		}
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}
	
	/**
	 * The first call, while adapter is null, builds the pager and selects the tab whose catid
	 * equals the jump id: the TvWallData second-level id or the VideoBeanL jumpid. Example: catids
	 * "3","7","9" with jump id "7" select tab 1. If several match, the last wins; with none, the
	 * first tab stays selected. Later calls append the current list through addLast and notify the
	 * adapter.
	 */
	private void onSetData(){
		if(adapter==null){
			// 初始化Fragement
			initFragment();
			String jmpId;
			if(mDatatype.equals("1")){
				jmpId=tvWallData.getSndCateid();
			}else {
				jmpId=mVideoBeanL.getJumpid();
			}
			for(int k=0;k<mMoreCategoryBeanList.size();k++){
				Log.d(TAG,mMoreCategoryBeanList.get(k).getCatid()+"----k="+k);
				if(mMoreCategoryBeanList.get(k).getCatid().equals(jmpId)){
					Log.d(TAG,"当前setCurrentItem----k="+k);
					try {
						mSlidingTabLayout.setCurrentTab(k);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			adapter.addLast(mMoreCategoryBeanList, fragments);
		}else{
			adapter.addLast(mMoreCategoryBeanList, fragments);
			adapter.notifyDataSetChanged();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(MoreVideosActivity.this, getString(R.string.time_out), Toast.LENGTH_SHORT).show();
				break;
			case 2817:
				onSetData();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
