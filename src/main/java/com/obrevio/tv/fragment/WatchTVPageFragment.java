/*
 * Shows one TV channel's live items in a pull-to-refresh grid, loaded from the API by channel id,
 * and keeps one highlighted item across all sibling pages. Loading starts at most once per
 * instance, when the view exists and the page is visible. The HTTP callback hands the JSON to an
 * AsyncTask that builds beans, and the result or any failure reaches the handler as a Message
 * code. The handler then fills the adapter or shows the empty/error panel. Selection changes are
 * broadcast to every page fragment registered on the activity, so other channels can clear their
 * highlight.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.obrevio.tv.minterface.ResetState;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.afinal.simplecache.ACache;
import org.apache.http.Header;

/**
 * 看电视
 */
public class WatchTVPageFragment extends BaseFragment implements AdapterView
        .OnItemLongClickListener, ResetState {

    private View rootView;
    private PullToRefreshGridView pull_refresh_grid;
    private GridView mGridView;

    private AppApplication mApp;
    private WatchTVPageGridViewAdapter mAdapter;

    /**
     * True from onCreate until the first load starts in showData, so a single instance fetches
     * automatically only once; later loads come from pull-down.
     */
    private boolean isInit;// 是否初始化过数据
    /**
     * Category id of the channel this page shows. It is sent as the request's Catid and compared
     * against broadcast ids and the cached default channel.
     */
    private String mChanelID;

    private ChannelBeanWatchTV channelBeanWatchTV;

    private Activity activity;
    private boolean mDelFlag = false;
    private static String message;

    private RotateLoading rotateloading;
    private TextView mTextNoData;
    private RelativeLayout mRelativeLayoutNoData;
    private ImageView mImageNoData;
    /**
     * Action sent by resetSelector: every page except the sender clears its highlight.
     */
    private static String INTENAL_ACTION_1 = "com.obrevio.tv.watchtv.reset";
    /**
     * Registered in the intent filter, but the receiver has no branch for it, so it is ignored.
     */
    private static String INTENAL_ACTION_2 = "com.obrevio.tv.watchtv.set";
    /**
     * Action sent by resetAllSelector: every page, the sender included, clears its highlight, and
     * a page then reselects the carried item if it has it.
     */
    private static String INTENAL_ACTION_3 = "com.obrevio.tv.watchtv.resetAll";
    private ResetState mResetState;
    private static final String TAG = "WatchTVPageFragment";
    private WatchTVIndexFragment watchTVIndexFragment;
    private static String result_json;
    private ACache mACache;
    private WatchTVBean defaultWB;
    private ResponseCommonBean responseCommonBean;
    public boolean isSetflag() {
        return setflag;
    }

    public void setSetflag(boolean setflag) {
        this.setflag = setflag;
    }

    /**
     * Gates setSelector. It is set true in onCreate and on each resetAll broadcast, and false in
     * onDestroy; after each selection it takes the adapter's return value.
     */
    private boolean setflag;

    /**
     * The no-argument form leaves channelBeanWatchTV and mChanelID null, so a page rebuilt this
     * way has no channel to request.
     */
    public WatchTVPageFragment() {

    }

    @SuppressLint("ValidFragment")
    public WatchTVPageFragment(ChannelBeanWatchTV channelBeanWatchTV,
                               WatchTVIndexFragment watchTVIndexFragment) {
        this.channelBeanWatchTV = channelBeanWatchTV;
        this.mChanelID = channelBeanWatchTV.getCatid();
        this.watchTVIndexFragment = watchTVIndexFragment;
    }

    @SuppressLint("ValidFragment")
    public WatchTVPageFragment(ChannelBeanWatchTV channelBeanWatchTV,
                               WatchTVIndexFragment watchTVIndexFragment,
                               WatchTVBean w) {
        this.channelBeanWatchTV = channelBeanWatchTV;
        this.mChanelID = channelBeanWatchTV.getCatid();
        this.watchTVIndexFragment = watchTVIndexFragment;
        this.defaultWB=w;
    }

    @Override
    public void onAttach(Activity activity) {

        // Stored before super so the Activity is available to the toasts, the login intent and the
        // adapter even when getActivity() is not used.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void resetSelector(boolean b) {
        if (mAdapter != null && b) {
            Intent intent = new Intent();
            intent.setAction(INTENAL_ACTION_1);
            intent.putExtra("id", mChanelID);
            intent.putExtra("resetflag", b);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void setSelector(boolean b, WatchTVBean watchTVBean) {
        try {
            if (setflag && b) {

                setflag = mAdapter.setSelector(b, watchTVBean.getLiveid());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void resetAllSelector(boolean b, WatchTVBean w) {
        Logger.d("INTENAL_ACTION_3resetAllSelector");
        if (mAdapter != null && b) {
            Intent intent = new Intent();
            intent.setAction(INTENAL_ACTION_3);
            intent.putExtra("id", mChanelID);
            intent.putExtra("data", w);
            intent.putExtra("resetflag", b);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the one-time initial load and allows selection; both flags are set before any view
        // exists.
        isInit = true;
        setflag = true;
        mApp = AppApplication.getApp();
        // The adapter is handed this reference so it can report selection changes back through the
        // ResetState methods.
        mResetState = this;
        mACache = ACache.get(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView builds rootView only on the first call, so the fragment reuses one view across
        // view recreations.
        initView(inflater, container);
        // A reused rootView may still be attached to the container from before, and adding a view
        // that already has a parent would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();// 复用的视图先从旧父布局中移除
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENAL_ACTION_1);
        intentFilter.addAction(INTENAL_ACTION_2);
        intentFilter.addAction(INTENAL_ACTION_3);

        // The null check keeps repeated onStart calls from registering a second receiver.
        if (mMyBroadcastReceivernew == null) {
            mMyBroadcastReceivernew = new MyBroadcastReceiver();
            // The receiver is registered once, in the first onStart, and only unregistered in
            // onDestroy.
            getActivity().registerReceiver(mMyBroadcastReceivernew, intentFilter);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where visibility was reported before the view existed: showData then did
        // nothing because isCreate was still false.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Stops setSelector from acting after destruction. The receiver is unregistered only if
        // onStart created it.
        setflag = false;
        if (mMyBroadcastReceivernew != null)
            getActivity().unregisterReceiver(mMyBroadcastReceivernew);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhibo_item_fragment, container, false);

            pull_refresh_grid = (PullToRefreshGridView)
                    rootView.findViewById(R.id.pull_refresh_grid);
            mRelativeLayoutNoData = (RelativeLayout)
                    rootView.findViewById(R.id.id_zhibo_rl_nodata);
            mTextNoData = (TextView) rootView.findViewById(R.id.id_zhibo_tv_nodata);
            mImageNoData = (ImageView) rootView.findViewById(R.id.id_zhibo_img_nodata);
            rotateloading = (RotateLoading)
                    rootView.findViewById(R.id.id_rotateloading_watchtv);

            Log.d(TAG, "mChanelID=" + mChanelID + "");
            // A login status of "1" turns the empty panel into a "please log in" prompt that opens
            // LoginActivity when tapped. Otherwise the panel image is hidden and the text is empty
            // until a load fails.
            if (mApp.GetLoginStatus().equals("1")) {
                Log.d(TAG, "mChanelID=" + mApp.GetLoginStatus() + "");
                mTextNoData.setText(getString(R.string.please_log_in_first));
                mRelativeLayoutNoData.setClickable(true);
                mRelativeLayoutNoData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginAction();
                    }
                });
            } else {
                mImageNoData.setVisibility(View.INVISIBLE);
                mTextNoData.setText("");
            }

            mGridView = pull_refresh_grid.getRefreshableView();
            // Keeps the grid from taking focus.
            mGridView.setFocusable(false);
            pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase
                    .OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView>
                                                        refreshView) {
                    Log.d(TAG + "我的ID", mChanelID);
                    // Pull-down reloads the same channel; the handler ends the refresh spinner on
                    // success, failure and timeout.
                    getChanelDetails(mChanelID);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView>
                                                      refreshView) {
                    // Pull-up never loads more. It ends the refresh at once and shows a "no more"
                    // toast.
                    pull_refresh_grid.onRefreshComplete();
                    Toast.makeText(activity, getString(R.string.nomore), Toast.LENGTH_SHORT).show();
                }
            });
            // Pulling is off until a first load succeeds; onPostExecute then enables pull-down
            // only.
            pull_refresh_grid.setMode(PullToRefreshBase.Mode.DISABLED);
            // Marks the views as ready. showData needs this together with isInit.
            isCreate = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser)
            showData();
        super.setUserVisibleHint(isVisibleToUser);

    }

    private boolean isCreate = false;

    private void showData() {
        // Runs only when both the first-load flag and the views are ready. isInit is cleared
        // before the request, so a failed first load does not retry automatically; only pull-down
        // retries.
        if (isInit && isCreate) {
            isInit = false;
            rotateloading.start();
            mApp.GetLoginStatus();
            getChanelDetails(mChanelID);
        }
    }

    private void loginAction() {
        // Hides the prompt before opening login, so the stale message is not shown on return.
        mRelativeLayoutNoData.setVisibility(View.GONE);
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        startActivity(loginIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Public so it can be called from outside for a reload. The response flows onSuccess →
     * GetDataAnalysisJsonData → handler, or onFailure → handler.
     */
    public void getChanelDetails(String mCatid) {
        HashMap<String, String> mRequestParamsMap;
        String loginStatus = mApp.GetLoginStatus();

        try {
            // For any id other than "10000", the common params are built with false and the Catid
            // is added. For "10000", no Catid is sent, and the flag passed is true only when the
            // login status is non-null and not "1". Example: status "0" with id "10000" passes
            // true; status "1" passes false.
            if (!mCatid.equals("10000")) {
                mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
                mRequestParamsMap.put("Catid", mCatid);
            } else {
                mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(
                        loginStatus != null && !loginStatus.equals("1"));
            }
            RequestParams params = new RequestParams(mRequestParamsMap);
            ApiConnector.instance().GetChanelDetailsInterInterface(params, new
                    AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error,
                                      String content) {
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
                    // statusCode 0 is reported as a network timeout; other failures are reported
                    // to the UI as a failed load.
                    if (statusCode == 0) {
                        Log.d(TAG, "网络超时");
                        handler.obtainMessage(0).sendToTarget();
                    } else {
                        handler.obtainMessage(2818).sendToTarget();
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
                public void onSuccess(final String content) {
                    super.onSuccess(content);
                    try {
                        JSONObject mjson=JSONObject.parseObject(content);
                        // Parsing into beans runs off the UI thread; a response that is not valid
                        // JSON is reported to the handler as a failed parse.
                        new GetDataAnalysisJsonData(mjson).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.obtainMessage(2818).sendToTarget();
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the parsed response into WatchTVBean items on a background thread. Returning null
     * means any failure, and onPostExecute turns that into code 2818.
     */
    private class GetDataAnalysisJsonData extends AsyncTask<Void, Void,
            ArrayList<WatchTVBean>> {
        private JSONObject mJsonResponse;

        public GetDataAnalysisJsonData(JSONObject jsonResponse) {
            mJsonResponse = jsonResponse;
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
        protected ArrayList<WatchTVBean> doInBackground(Void... arg0) {
            if (mJsonResponse != null) {
                Log.d(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    // Assigns the fragment field from the background thread.
                    responseCommonBean = new ResponseCommonBean
                            (mJsonResponse);
                    Logger.d("WatchTVPageFragment"+ "responseCommonBean="+
                            responseCommonBean);
                    // 响应代码为成功状态的时候才去解析
                    if (responseCommonBean.getResult().equals(responseCommonBean.SUCCESS_CODE)) {
                        JSONObject mJSONObjectData = mJsonResponse.getJSONObject("data");
                        Logger.d("WatchTVPageFragment" + "mJSONObjectData" + mJSONObjectData);
                        // Expects data.list; a missing data object throws a NullPointerException,
                        // which the catch below turns into null.
                        JSONArray mJSONArray = mJSONObjectData.getJSONArray("list");
                        Logger.d("WatchTVPageFragment" + "mJSONArray" + mJSONArray);
                        ArrayList<WatchTVBean> gdBeanList = WatchTVBean.build(mJSONArray);
                        return gdBeanList;
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<WatchTVBean> result) {
            super.onPostExecute(result);
            Logger.d("WatchTVPageFragment" + "onPostExecute  preExcute");
            Message message = new Message();
            Bundle bundle = new Bundle();
            if (result != null) {
                // 2817 carries the list in the bundle under "data", the key the handler reads
                // back.
                message.what = 2817;
                bundle.putParcelableArrayList("data", result);
                message.setData(bundle);
                // Pull-down is enabled only after a success, so a page that never loaded cannot be
                // pulled.
                pull_refresh_grid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                Logger.d(TAG + "onPostExecute");
            } else {
                // 解析失败
                Logger.d(TAG + "result null");
                // A failed parse sends an empty bundle; the handler's 2818 branch reads nothing
                // from it.
                message.what = 2818;
                message.setData(bundle);
            }
            handler.handleMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The first-load spinner is hidden for every code, success or not.
            rotateloading.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    Toast.makeText(activity, activity.getString(R.string.time_out_pull_down),
                            Toast.LENGTH_SHORT).show();
                    pull_refresh_grid.onRefreshComplete();
                    break;

                case 2817:
                    ArrayList<WatchTVBean> watchTVBeanArrayList = msg.getData().
                            getParcelableArrayList("data");
                    // The first success builds the adapter and wires the grid, long click, player
                    // and ResetState. Later successes only replace the adapter's data.
                    if (mAdapter == null) {
                        mAdapter = new WatchTVPageGridViewAdapter(activity,
                                watchTVBeanArrayList, channelBeanWatchTV,WatchTVPageFragment.this);
                        mAdapter.setResetState(mResetState);
                        mGridView.setAdapter(mAdapter);
                        mGridView.setOnItemLongClickListener(WatchTVPageFragment.this);
                        mAdapter.setmPlayLiving(watchTVIndexFragment);

                        // The default item id and its channel id come from the disk cache. Both
                        // must match before anything is preselected.
                        String live=mACache.getAsString("defaultLive"),dpid=mACache.getAsString
                                ("defaultLivepid");
                        try{
                            Logger.d("isDefaultProgram:"+watchTVIndexFragment.isDefaultProgram());
                            // Preselects the cached item only when the index fragment reports
                            // default-program mode, this page's id equals the cached channel id,
                            // and the item id exists. Example: cached pid "12" preselects only on
                            // the page whose mChanelID is "12".
                            if(watchTVIndexFragment.isDefaultProgram()&&mChanelID.equals(dpid)&&live!=null){
                                mAdapter.setSelector(true,live);
                            }
                        }catch(NullPointerException e){
                            e.printStackTrace();
                        }

                    } else {
                        mAdapter.refresh(watchTVBeanArrayList);
                    }
                    // Hides a failure message left from an earlier attempt.
                    mRelativeLayoutNoData.setVisibility(View.GONE);
                    pull_refresh_grid.onRefreshComplete();
                    break;

                case 2818:
                    // 解析失败调用
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    mRelativeLayoutNoData.setVisibility(View.VISIBLE);
                    mImageNoData.setVisibility(View.VISIBLE);

                    // The message is chosen by network, then login: no network shows a network
                    // error; status "1" shows a clickable login prompt; anything else shows a
                    // non-clickable "no data" text.
                    if (!NetUtils.CheckNetwork(activity)) {
                        // 无网络
                        mTextNoData.setText(activity.getString(R.string.error_net));

                    } else {
                        Log.d(TAG, "mChanelID=" + mChanelID + "");
                        if (mApp.GetLoginStatus().equals("1")) {
                            Log.d(TAG, "mChanelID=" + mApp.GetLoginStatus() + "");
                            mTextNoData.setText(activity.getString(R.string.please_log_in_first));
                            mRelativeLayoutNoData.setClickable(true);
                            mRelativeLayoutNoData.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loginAction();
                                }
                            });
                        } else {
                            mTextNoData.setText(activity.getString(R.string.no_data_favorite));
                            mRelativeLayoutNoData.setClickable(false);

                        }
                    }
                    pull_refresh_grid.onRefreshComplete();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private long mExitTime;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int
            position, long id) {
        return false;
    }

    Intent mIntentCrumbs = null;




    private MyBroadcastReceiver mMyBroadcastReceivernew;

    /**
     * Every WatchTVPageFragment registers one of these on its activity, so one broadcast reaches
     * all live channel pages.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(INTENAL_ACTION_1)) {
                String id = intent.getStringExtra("id");
                // A missing flag defaults to true, so a reset without the extra still clears.
                boolean b = intent.getBooleanExtra("resetflag", true);
                try {
                    // The sender skips its own broadcast. Example: page "5" sends id "5"; page "5"
                    // keeps its highlight and page "7" clears its own. A page without an adapter
                    // throws, and the exception is caught.
                    if (!id.equals(mChanelID) && b) {
                        mAdapter.resetSelector(b);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(INTENAL_ACTION_3)) {
                try {
                    // The channel id is read only for logging; unlike action 1, every page clears,
                    // including the sender.
                    String cid = intent.getStringExtra("id");
                    Logger.d("INTENAL_ACTION_3" + mChanelID + "-" + cid);

                    WatchTVBean mWatchTVBean = intent.getParcelableExtra("data");
                    boolean b = intent.getBooleanExtra("resetflag", true);

                    mAdapter.resetSelector(b);
                    if (mWatchTVBean != null) {
                        // The flag is re-armed before setSelector so each page tries to highlight
                        // the item. The adapter's return value then becomes the new setflag.
                        setflag = true;
                        setSelector(true, mWatchTVBean);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
