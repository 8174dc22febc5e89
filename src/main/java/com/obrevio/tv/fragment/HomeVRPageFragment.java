/*
 * A fragment that shows one category's VR video sections in a pull-to-refresh list, with a two-row
 * horizontal grid as its header, and plays 360° M3U8 streams taken from the first section. The
 * first time the fragment is both visible and inflated, showData checks the Share cache under
 * catid + "videoBeanLList". If a cached array exists, BulidDataFormDB parses it in the background
 * and a network fetch then only refreshes the cache; otherwise the network result replaces the
 * list. Parsed lists reach the main-thread handler as message 2817, which binds both adapters and
 * may start playback. The UVMediaPlayer is built lazily by initView and released on pause, stop,
 * destroy and StopUtPlayer. playFilm walks mStrVRUrlArray by vrPlayerNum, and the player's ended
 * state advances that index.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.MainActivity;
import com.obrevio.tv.MoreVideosActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.HomeSectionViewAdapterL2;
import com.obrevio.tv.adapter.VRClazzAdapter;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.Utils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.VideoController;
import com.yjx.sharelibrary.Share;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the PlayerControl that VideoController drives, and as the StopUtoPlayer callback used by
 * HomeSectionViewAdapterL2. Every control method checks mMediaplayer for null first, because the
 * player only exists between initView and the next release.
 */
public class HomeVRPageFragment extends BaseFragment implements VideoController.PlayerControl, HomeSectionViewAdapterL2.StopUtoPlayer {
    private static final String TAG = "HomeVRPageFragment";
    MainActivity activity;
    private ResponseCommonBean responseCommonBean;
    private PullToRefreshListView mListView;
    /**
     * The field is reassigned by both background tasks rather than filled in place. Adapters built
     * earlier keep whichever instance they were given until refresh hands them the current one.
     */
    private ArrayList<VideoBeanL> videoBeanLList = new ArrayList<VideoBeanL>();
    /**
     * Holds the most recent parse task so that a newer response can cancel an older one that is
     * still running.
     */
    private GetDataAnalysisJsonData mTask = null;
    /**
     * Index into mStrVRUrlArray of the stream to play. initData resets it to 0, and each ended
     * playback adds 1.
     */
    private int vrPlayerNum;

    private String mStrCatname, mStrCatid;

    private View dataSourceView,//数据源为空图片
            loadFailView;//网络加载失败图片

    /**
     * Set once rootView has been inflated. Together with isInit it gates showData, so the first
     * load cannot touch views that do not exist yet.
     */
    private boolean isCreate = false;
    /**
     * onStop sets this to false and playFilm sets it back to true when it starts a stream.
     * onResume reads it to restart playback after the fragment was stopped.
     */
    public boolean playNum = true;
    private RotateLoading rotateloading;
    private ViewGroup parentView;

    private View rootView;
    private RecyclerView mRecyclerView;//加载vr 分类专属列表

    public Surface mysurface;
    //player

    public UVMediaPlayer mMediaplayer = null;
    private Handler handlerVR = null;
    private String videoTimeString = null;

    /**
     * True while the buffer animation may be showing. The ready state or a completed load clears
     * it and hides the image.
     */
    private boolean bufferResume = true;
    /**
     * The buffering state only shows the animation when this is true and the player is playing.
     */
    private boolean needBufferAnim = false;

    private boolean surfaceState = false;
    /**
     * Stays true until the first pull-down refresh. While true, a successful bind (2817) starts
     * playback if the page is visible.
     */
    private boolean isFristNum = true;
    private String Path = "http://cache.utovr.com/201508270528174780.m3u8";

    private VideoController mCtrl = null;
    protected ToggleButton playpauseBtn; //播放按钮

    protected TextView time_TextView; //总时间显示

    protected ToggleButton screenBtn;

    protected ToggleButton gyroBtn; //切换陀螺仪操作模式
    protected SeekBar time_Seekbar; //进度控制滚轮
    private ImageView reload_img, imgBuffer;


    private VRClazzAdapter mAdapter2;
    private HomeSectionViewAdapterL2 mAdapter;


    /**
     * Set by initData and cleared by the first showData that runs, so the initial load happens
     * once per fragment creation.
     */
    private boolean isInit;

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    private boolean isVRFragmentVisible = false;

    @Override
    public void onAttach(android.app.Activity context) {
        // The host must be a MainActivity; any other activity fails this cast.
        activity = (MainActivity) context;
        super.onAttach(context);
        Logger.e(TAG, "onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.e(TAG, "onCreate()");
        try {
            // Reads the category name and id from the arguments before any view exists, because
            // onCreateView and the load path both use them.
            initData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.e(TAG, "onCreateView()");
        //当View创建时调用
        Log.i("VRCreateEnv", "fragment---->onCreateView");
        // rootView is kept across view recreation, so inflation and the extra views are added only
        // once for each fragment instance.
        if (rootView == null) {
            dataSourceView = inflater.inflate(R.layout.data_source_null, container, false);
            dataSourceView.setVisibility(View.GONE);
            loadFailView = inflater.inflate(R.layout.net_time_out, container, false);//加载失败view
            reload_img = (ImageView) loadFailView.findViewById(R.id.reload_img);
            loadFailView.setVisibility(View.GONE);
            rootView = LayoutInflater.from(activity).inflate(R.layout.vr_home_fragment, null);
            mListView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);
            rotateloading = (RotateLoading) rootView.findViewById(R.id.rotateloading);
            // The empty and load-failure views are attached to the list's own parent, so they take
            // its place in the same container.
            parentView = (ViewGroup) mListView.getParent();
            parentView.addView(dataSourceView);
            TextView item_textview = (TextView) rootView.findViewById(R.id.item_textview);
            item_textview.setText(mStrCatname);
            // mVrClazzView is inflated only to supply mRecyclerView, which is later added as the
            // list header.
            mVrClazzView = LayoutInflater.from(getActivity()).inflate(R.layout.vr_clazz_layout, null);
            mRecyclerView = (RecyclerView) mVrClazzView.findViewById(R.id.id_recyclerView);
            isCreate = true;
        }
        rotateloading.start();
        // A retained rootView may still be attached to the previous container. It must be detached
        // first, because returning a view that already has a parent makes the framework throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Listeners are re-bound every time the view is returned, including when the view is
        // reused.
        onListenerInit();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e(TAG, "onStart()");
    }

    @Override
    public void onResume() {
        Logger.e(TAG, "onResume()");
        super.onResume();
        // Work is done only while the page is visible. The player is rebuilt here because onPause
        // released it and set the field to null.
        if (getUserVisibleHint()) {
            showData("onResume()");
            if (mMediaplayer == null) {
                initView(rootView);
            }
            // playNum is false only after onStop, so coming back from a stop resumes the current
            // stream.
            if (!playNum) {
                playFilm("", "返回执行播放");
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.e(TAG, "onPause()");
        // The player is released on every pause and the field is cleared, so the next onResume or
        // StartVRP builds a new one.
        if (mMediaplayer != null) {
            mMediaplayer.onPause();
            try {
                mMediaplayer.release();
                mMediaplayer = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that playback must be restarted when onResume runs again.
        playNum = false;
        if (mMediaplayer != null) {
            mMediaplayer.onPause();
            mMediaplayer.release();
            mMediaplayer = null;
        }

        Logger.e(TAG, "onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e(TAG, "onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "onDestroy()");
        if (mMediaplayer != null) {
            mMediaplayer.onPause();
            mMediaplayer.release();
            mMediaplayer = null;
        }

    }

    public boolean isVRFragmentVisible() {
        return isVRFragmentVisible;
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                // The empty view is set again on every message. Any failure is caught, because
                // setEmptyView is tried even before anything has been bound.
                mListView.setEmptyView(dataSourceView);//数据源为空
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (msg.what) {
                case 0:
                    mListView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.GONE);
                    // Removing first and then adding keeps loadFailView attached exactly once.
                    // removeView does nothing when the view is not yet a child, and adding a view
                    // that already has a parent would throw.
                    parentView.removeView(loadFailView);
                    parentView.addView(loadFailView);
                    loadFailView.setVisibility(View.VISIBLE);
                    break;
                case 2817://后台解析的数据成功，准备显示在ListView上
                    rotateloading.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.GONE);//加载失败 关闭
                    dataSourceView.setVisibility(View.GONE); //数据源失败 关闭
                    mListView.setVisibility(View.VISIBLE);
                    try {
                        // The first success creates the adapter. Later successes pass the current
                        // list instance, because the background tasks replace videoBeanLList
                        // instead of filling the old one.
                        if (mAdapter == null) {
                            mAdapter = new HomeSectionViewAdapterL2(activity, videoBeanLList, mStrCatid, mStrCatname);
                            mListView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.refresh(videoBeanLList);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (mAdapter2 == null) {
                            // The grid is configured, and its header added, only when its adapter
                            // is first created. This keeps repeated successes from stacking extra
                            // headers.
                            mAdapter2 = new VRClazzAdapter(videoBeanLList, getActivity());
                            mRecyclerView.setAdapter(mAdapter2);
                            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                            mAdapter2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        Intent intentMore = new Intent(getActivity(), MoreVideosActivity.class);
                                        // The position indexes the videoBeanLList field as it
                                        // stands at click time, not the list the grid was built
                                        // with.
                                        VideoBeanL mVideoBeanL = videoBeanLList.get(position);
                                        intentMore.putExtra("data", mVideoBeanL);
                                        intentMore.putExtra("datatype", "2");
                                        intentMore.putExtra("catname", mVideoBeanL.getName());
                                        getActivity().startActivity(intentMore);
                                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            mListView.getRefreshableView().addHeaderView(mRecyclerView);
                        } else {
                            mAdapter2.refresh(videoBeanLList);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    Logger.e(TAG, "handleMessage()");
                    // Data loaded by a pull-down refresh does not start playback, because that
                    // refresh sets isFristNum to false first.
                    if (isFristNum && getUserVisibleHint()) {
                        playFilm("", "网络获取数据播放nag");
                    }
                    break;
                case 2820://数据源为空
                    mListView.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.VISIBLE);
                    break;
                case 2821://数据请求失败
                    mListView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.GONE);
                    parentView.removeView(loadFailView);
                    parentView.addView(loadFailView);
                    loadFailView.setVisibility(View.VISIBLE);
                    break;
                case 2822://正在加载数据...
                    rotateloading.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Runs for every message, so the pull indicator stops on failure or empty data as well
            // as on success.
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
            super.handleMessage(msg);
        }
    };


    public void onListenerInit() {
        // Pull-down refetches with tim = true so that the result replaces the shown list. Pull-up
        // only logs.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);//更新时间
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                Logger.d("channel_id:" + mStrCatid + "下拉刷新");
                // Clearing the flag keeps the refreshed data from starting a new playback.
                isFristNum = false;
                getChanelDetails(mStrCatid, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
            }
        });

        // Retries the load from the failure screen through the same path as a pull-down refresh.
        reload_img.setOnClickListener(new View.OnClickListener() {//重新加载数据
            @Override
            public void onClick(View v) {
                if (loadFailView.getVisibility() == View.VISIBLE) {
                    loadFailView.setVisibility(View.GONE);
                }
                reloadData();
            }
        });

    }

    private void initData() throws SQLException {
        isInit = true;
        vrPlayerNum = 0;
        playNum = true;
        Bundle args = getArguments();
        // Missing arguments give empty strings for the name and id, so the cache key then becomes
        // just "videoBeanLList".
        mStrCatname = args != null ? args.getString("name") : "";
        mStrCatid = args != null ? args.getString("catid") : "";
        Log.i(TAG, mStrCatname + "的id=" + mStrCatid);
    }

    /**
     * tim says whether the parsed response replaces the shown list (true) or is only cached
     * (false); mCatid is the category sent as "Catid".
     */
    public void getChanelDetails(String mCatid, final boolean tim) {
        Logger.d("channel_id:" + mStrCatid + "getChanelDetails");
        // Starts from the shared request parameters and adds the category id as "Catid".
        HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        Log.i(TAG, "getChanelDetails" + mCatid);
        mRequestParamsMap.put("Catid", mCatid);
        RequestParams params = new RequestParams(mRequestParamsMap);
        ApiConnector.instance().GetMainpageInterInterface(params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                rotateloading.setVisibility(View.GONE);
                Logger.d(TAG, "statusCode = " + statusCode);
                if (headers != null) {
                    Logger.d(TAG, "headers=" + headers.toString());
                }
                if (error != null) {
                    Logger.d(TAG, "error=" + error.toString());
                }
                if (responseBody != null) {
                    Logger.d(TAG, "responseBody=" + responseBody.toString());
                }
                // Status code 0 is treated as a network timeout and switches to the load-failure
                // view; other failure codes do so only for a load that replaces the shown list.
                if (statusCode == 0) {
                    Logger.d(TAG, "网络超时");
                    handler.obtainMessage(0).sendToTarget();
                }
                if (statusCode == 500) {
                    Logger.d("HomeVRPageFragmentgetChanelDetails->onFailure=服务器错误500");
                }
                // For example, status 0 with tim true sends only message 0, because this test
                // needs a non-zero code. Status 500 with tim false only logs, and the current
                // screen stays as it is.
                if (statusCode != 0 && tim) {
                    handler.obtainMessage(2821).sendToTarget();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SimpleDateFormat timeFinish = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                Logger.d("timeFinish=" + timeFinish.format(new Date()));
            }

            @Override
            public void onStart() {
                super.onStart();
                SimpleDateFormat timeBeg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                Logger.d("timeBeg=" + timeBeg.format(new Date()));
            }

            @Override
            public void onSuccess(String content) {
                SimpleDateFormat timesuccess = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                Logger.d("timesuccess=" + timesuccess.format(new Date()));
                super.onSuccess(content);
                Logger.d("HomeVRPageFragmentcontent = " + content.toString());
                try {
                    JSONObject mjson = JSONObject.parseObject(content);
                    // A newer response cancels an older task that may still be running. AsyncTask
                    // skips onPostExecute for a cancelled task, so only the latest response posts
                    // a message.
                    if (mTask == null) {
                        mTask = new GetDataAnalysisJsonData(mjson, tim);
                        mTask.execute();
                    } else if (mTask != null) {
                        mTask.cancel(true);
                        mTask = new GetDataAnalysisJsonData(mjson, tim);
                        mTask.execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void reloadData() {
        // The spinner message goes through the queue, so it is shown after this method returns,
        // while the request is still pending.
        handler.sendEmptyMessage(2822);//正在加载数据
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
        }
        if (dataSourceView.getVisibility() == View.VISIBLE) {
            dataSourceView.setVisibility(View.GONE);
        }
        if (loadFailView.getVisibility() == View.VISIBLE) {
            loadFailView.setVisibility(View.GONE);
        }
        // Uses tim = true so that the retried result replaces the list and a failure shows the
        // failure view.
        getChanelDetails(mStrCatid, true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.e(TAG, "setUserVisibleHint()::" + isVisibleToUser);
        // This can be called before onCreateView. In that case showData does nothing because
        // isCreate is still false, and onResume runs the load later.
        isVRFragmentVisible = isVisibleToUser;

        if (isVisibleToUser) { //评估当前显示没显示
            showData("setUserVisibleHint()");
            Log.i("vrlife", "setUserVisibleHint-if-in");
            // The current player is stopped so that playFilm, which only proceeds when nothing is
            // playing, restarts the stream at vrPlayerNum.
            if (mMediaplayer != null) {
                mMediaplayer.stop();
                playFilm("", "返回执行播放");
            }
        } else {
            // Hiding the page only pauses the player. Release happens in the lifecycle callbacks
            // or in StopUtPlayer.
            if (mMediaplayer != null && mMediaplayer.isPlaying()) {
                mMediaplayer.pause();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void showData(String typevalue) {
        Logger.e(TAG, "showData:" + typevalue);
        // Runs once: isInit is cleared right away, so later visibility changes and resumes do not
        // reload.
        if (isInit && isCreate) {
            Logger.e(TAG, "showData()::");
            isInit = false;
            loadFailView.setVisibility(View.GONE);
            dataSourceView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            getDataFromDB();
        }
    }


    private void getDataFromDB() {
        // The same key that GetDataAnalysisJsonData writes after every successful response.
        String str = Share.getString(mStrCatid + "videoBeanLList");
        // With a cache hit the cached list is shown and the fetch runs with tim = false, so fresh
        // data only updates the cache until the next load. Without a cache hit the fetch replaces
        // the list.
        if (str != null) {
            final JSONArray jsonArray = JSONArray.parseArray(str);
            new BulidDataFormDB(jsonArray).execute();
            getChanelDetails(mStrCatid, false);
        } else {
            getChanelDetails(mStrCatid, true);
        }
    }

    @Override
    public long getDuration() {
        // This and the other getters return 0 or false when no player exists, so the controller
        // can poll at any time.
        return (mMediaplayer != null) ? mMediaplayer.getDuration() : 0;
    }

    @Override
    public long getBufferedPosition() {
        return (mMediaplayer != null) ? mMediaplayer.getBufferedPosition() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return (mMediaplayer != null) ? mMediaplayer.getCurrentPosition() : 0;
    }

    @Override
    public void setGyroEnabled(boolean val) {
        if (mMediaplayer != null) {
            mMediaplayer.setGyroEnabled(val);
        }
    }

    @Override
    public boolean isGyroEnabled() {
        return (mMediaplayer != null && mMediaplayer.isGyroEnabled()) ? true : false;
    }

    @Override
    public boolean isDualScreenEnabled() {
        return (mMediaplayer != null && mMediaplayer.isDualScreenEnabled()) ? true : false;
    }

    @Override
    public void toolbarTouch(boolean start) {
        if (mMediaplayer != null) {
            mMediaplayer.cancelHideToolbar();
        }
    }

    @Override
    public void pause() {
        if (mMediaplayer != null && mMediaplayer.isPlaying()) {
            mMediaplayer.pause();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (mMediaplayer != null) {
            mMediaplayer.seekTo(positionMs);
        }
    }

    @Override
    public void play() {
        if (mMediaplayer != null && !mMediaplayer.isPlaying()) {
            mMediaplayer.play();
        }
    }

    @Override
    public void setDualScreenEnabled(boolean val) {
        if (mMediaplayer != null) {
            mMediaplayer.setDualScreenEnabled(val);
        }
    }

    @Override
    public void toFullScreen() {
    }

    /**
     * Only pauses the player's rendering while the page is hidden. The player is kept for StartVRP
     * to resume.
     */
    public void StopVRP() {
        try {
            if (mMediaplayer != null && !getUserVisibleHint()) {
                mMediaplayer.onPause();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resumes an existing player with the gyroscope on. If no player exists, it builds a new one,
     * but only while the page is visible.
     */
    public void StartVRP() {
        try {
            if (mMediaplayer != null && getUserVisibleHint()) {
                mMediaplayer.setGyroEnabled(true);
                mMediaplayer.onResume(activity);
            }
            if (mMediaplayer == null && getUserVisibleHint()) {
                initView(rootView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The player is stopped and released and the field is cleared, so later calls build a new
     * player instead of reaching the released one.
     */
    @Override
    public void StopUtPlayer() {
        try {
            if (mMediaplayer != null) {
                mMediaplayer.stop();
                mMediaplayer.release();
                mMediaplayer = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the player inside video_rlPlayView and binds its toolbar. The VideoController
     * receives this fragment as its PlayerControl. imgBuffer is only looked up here, so the buffer
     * helpers rely on initView having run.
     */
    private void initView(View v) {
        RelativeLayout rlPlayView = (RelativeLayout) v.findViewById(R.id.video_rlPlayView);
        mMediaplayer = new UVMediaPlayer(getActivity(), rlPlayView,
                mUVPlayerCallBack);

        RelativeLayout rlToolbar = (RelativeLayout) v.findViewById(R.id.video_rlToolbar);
        mMediaplayer.setToolbar(rlToolbar, null, null);

        mCtrl = new VideoController(rlToolbar, this, false);
        imgBuffer = (ImageView) v.findViewById(R.id.video_imgBuffer);
    }

    /**
     * Shows the image while its animation runs, or stops the animation before hiding the image.
     */
    private void setBufferVisibility(boolean Visible) {
        if (Visible) {
            imgBuffer.setVisibility(View.VISIBLE);
            Utils.startImageAnim(imgBuffer, R.anim.play_buffer_anim);
        } else {
            Utils.stopImageAnim(imgBuffer);
            imgBuffer.setVisibility(View.GONE);
        }
    }

    private UVEventListener mListener
            = new UVEventListener() {
        @Override
        public void onStateChanged(int playbackState) {
            Log.i("utovr", "+++++++ playbackState:" + playbackState);
            // Worked example: with three streams and vrPlayerNum at 0, an ended state raises the
            // index to 1 and plays the second stream. After the third stream the index reaches 3,
            // and playFilm shows the "Data Error!" toast.
            switch (playbackState) {
                case 3: // buffering
                    if (needBufferAnim && mMediaplayer != null
                            && mMediaplayer.isPlaying()) {
                        bufferResume = true;
                        setBufferVisibility(true);
                    }
                    break;
                case 4: // ready
                    if (bufferResume) {
                        bufferResume = false;
                        setBufferVisibility(false);
                    }
                    break;
                case 5: // ended, go on with the next video
                    vrPlayerNum++;
                    // reset is needed because playFilm does nothing while the player reports
                    // playing, and it calls initPlayer again.
                    mMediaplayer.reset();
                    playFilm("", "播放结束后播放下一个");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Exception e, int ErrType) {
            Logger.e(TAG, "UVEventListener()::onError");
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

    };

    private UVInfoListener mInfoListener
            = new UVInfoListener() {
        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        }

        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onLoadCompleted() {
            // A completed load also hides the buffer image, through the Utils helper. The buffer
            // progress in the controller is then updated.
            if (bufferResume) {
                bufferResume = false;
                Utils.setBufferVisibility(imgBuffer, false);
            }
            if (mCtrl != null) {
                mCtrl.updateBufferProgress();
            }
        }
    };

    private UVPlayerCallBack mUVPlayerCallBack = new UVPlayerCallBack() {
        @Override
        public void createEnv() {
        }

        @Override
        public void updateProgress(long position) {
            // The position argument is not used. The controller reads the position back through
            // getCurrentPosition.
            if (mCtrl != null) {
                mCtrl.updateCurrentPosition();
            }
        }
    };

    /**
     * strvalue is only logged. Playback starts only when the URL list has an entry at vrPlayerNum,
     * that entry has a description, a player exists and nothing is playing. If any of these is
     * false nothing starts, but the toast appears only when the index or entry is missing.
     */
    public void playFilm(String who, String strvalue) {
        final String svalue = strvalue;
        Logger.e("svalue:::" + svalue);
        try {
            // For example, with a list of size 2 and vrPlayerNum 2, the index check fails and the
            // toast is shown.
            if (mStrVRUrlArray != null && vrPlayerNum < mStrVRUrlArray.size() && mStrVRUrlArray.get(vrPlayerNum) != null) {
                // The entry's description is used as the M3U8 source address.
                if (mStrVRUrlArray.get(vrPlayerNum).getDescription() != null && mMediaplayer != null && !mMediaplayer.isPlaying()) {
                    Logger.e(TAG, "playFilm()::" + mStrVRUrlArray.get(vrPlayerNum).getDescription());
                    playNum = true;
                    try {
                        // The player is initialised and the listeners are attached again on every
                        // start. setSource then loads the stream.
                        mMediaplayer.initPlayer();
                        mMediaplayer.setListener(mListener);
                        mMediaplayer.setInfoListener(mInfoListener);
                        Logger.e(TAG, "playFilm()::" + mStrVRUrlArray.get(vrPlayerNum).getDescription());
                        mMediaplayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, mStrVRUrlArray.get(vrPlayerNum).getDescription());
                        setGyroEnabled(true);
                    } catch (Exception e) {
                        Log.e("utovr", e.getMessage(), e);
                    }
                }
            } else {
                Toast.makeText(getActivity(), "Data Error!", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Filled by initVRLink from the first section of the parsed list. playFilm reads it.
     */
    private List<ListBeanL> mStrVRUrlArray;//存放VR播放地址
    private View mVrClazzView;//加载vr 分类专属列表

    private void initVRLink() {
        // An empty section list throws here. Both tasks call this inside a try block, so an empty
        // data array makes the task return null and ends in message 2821.
        mStrVRUrlArray = videoBeanLList.get(0).getList();
    }


    /**
     * Parses a network response off the main thread. times carries the tim flag: false only
     * refreshes the cache, while true also rebuilds the list and the URL array.
     */
    private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, ArrayList<VideoBeanL>> {
        private JSONObject mJsonResponse;
        private boolean times;

        public GetDataAnalysisJsonData(JSONObject mJsonResponse, boolean tim) {
            this.mJsonResponse = mJsonResponse;
            this.times = tim;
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
            // Stays null unless the result code is "0" and times is true, which is how
            // onPostExecute tells success from failure.
            ArrayList<VideoBeanL> list = null;
            if (mJsonResponse != null) {
                Log.i("HomeVRPageFragment", "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    //封装了JSON实体
                    responseCommonBean = new ResponseCommonBean(mJsonResponse);
                    //响应报文JSON的中是否返回成功
                    if (responseCommonBean.getResult().equals("0")) {
                        //解析data
                        final JSONArray mJsonResponseJSONArray = mJsonResponse.getJSONArray("data");
                        // The cache is rewritten on every "0" result, whatever the value of times,
                        // so a later first load reads the newest data.
                        Share.putString(mStrCatid + "videoBeanLList", mJsonResponseJSONArray.toString());
                        if (times) {
                            // The list field is replaced by a new list built on the background
                            // thread, so the adapters created earlier still hold the old
                            // instance until the 2817 branch calls refresh with the new one.
                            videoBeanLList = VideoBeanL.build(mJsonResponseJSONArray);
                            initVRLink();
                            list = videoBeanLList;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoBeanL> result) {
            super.onPostExecute(result);
            Logger.d("HomeVRPageFragmentonPostExecute  preExcute");
            Message message = new Message();
            Bundle bundle = new Bundle();
            if (result != null) {
                message.what = 2817;
                bundle.putParcelableArrayList("data", result);
                message.setData(bundle);
                rotateloading.setVisibility(View.GONE);
                // handleMessage is called directly, so binding runs at once on the main thread
                // instead of being queued. onPostExecute already runs on the main thread.
                handler.handleMessage(message);
            } else if (times) {
                rotateloading.setVisibility(View.GONE);
                handler.sendEmptyMessage(2821);
            }
        }
    }


    /**
     * Rebuilds the list from the cached JSON array in the background, then posts the result for
     * binding and starts playback.
     */
    class BulidDataFormDB extends AsyncTask<Void, Void, ArrayList<VideoBeanL>> {//后台数据的解析
        private JSONArray mJsonResponse;

        public BulidDataFormDB(JSONArray arr) {
            mJsonResponse = arr;
            Logger.e(TAG, "getDataFromDB()");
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
            if (mJsonResponse != null) {
                Logger.d("HomeVRPageFragmentGetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    //解析data
                    Logger.d("HomeVRPageFragmentGetDataAnalysisJsonData->data->" + mJsonResponse.toString());
                    // The old instance is emptied before the field is replaced. Adapters still
                    // holding that instance see an empty list until refresh gives them the new
                    // one.
                    videoBeanLList.clear();
                    videoBeanLList = VideoBeanL.build(mJsonResponse);
                    initVRLink();
                    Logger.d("videoBeanLList from to db:::````" + videoBeanLList.size());
                    return videoBeanLList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoBeanL> result) {
            super.onPostExecute(result);
            Log.i(TAG, "onPostExecute  preExcute");
            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            rotateloading.setVisibility(View.GONE);
            if (result != null) {
                message.what = 2817;
                // The bundle carries the list, but the 2817 branch reads the videoBeanLList field,
                // not the bundle.
                bundle.putParcelableArrayList("data", videoBeanLList);
                message.setData(bundle);
                Logger.d("HomeVRPageFragmentonPostExecute");
                // The message is queued, so playFilm below runs before the adapters are bound. It
                // only needs mStrVRUrlArray, which was already set in doInBackground, and an
                // existing player.
                message.sendToTarget();
                playFilm("", "数据库获取数据播放");
            } else {
                // A missing or unparseable cache ends in the request-failure view, although the
                // network fetch started alongside it may still refresh the cache.
                message.what = 2821;
                message.setData(bundle);
                message.sendToTarget();
            }

        }
    }


}
