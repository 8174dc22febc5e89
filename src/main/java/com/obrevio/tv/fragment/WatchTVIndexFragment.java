/*
 * Runs the live-TV page: a video player on top and a swipeable set of channel-category tabs below.
 * The tab list is loaded once, the first time the fragment is both created and visible. It comes
 * from the "WatchTVIndexFragmentTab" preference if present, otherwise from the network, is parsed
 * on an AsyncTask, and is handed to `handler`, which builds one page per category plus an appended
 * favourites page. Each play resolves a streaming address through `getRealPlayUrl`, parses the
 * reply off the main thread, and posts the final URL through `mUIHandler` to `jjVideoView` after
 * 50 ms. A default program is fetched by `startTV` while `isDefaultProgram` is true, and
 * `palyLiving` clears that flag. A `VideoTracker` play is opened per channel and closed when the
 * player reports open success.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.OnJjSeekCompleteListener;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.play.LivePlay;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.WatchTVTabLayoutAdapter;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.ChannelBeanWatchTV;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.LiveDetailDataLive;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.WatchTVBean;
import com.obrevio.tv.minterface.PlayLiving;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.AppUtils;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.yjx.sharelibrary.Share;

import java.util.ArrayList;
import java.util.HashMap;

import org.afinal.simplecache.ACache;
import org.apache.http.Header;

/**
 * Lint is silenced because of the extra constructor below. When Android recreates the fragment it
 * uses only the no-argument one, so `fragmentManager` is then null and `initFragment` falls back
 * to the child FragmentManager.
 */
@SuppressLint("ValidFragment")
public class WatchTVIndexFragment extends BaseFragment implements DialogInterface.OnKeyListener, PlayLiving {
    private static final String TAG = "WatchTVIndexFragment";
    /**
     * Kept for the fragment's lifetime, so `onCreateView` inflates and wires the player only on
     * its first call and later calls reuse this tree.
     */
    private View rootview;
    private WatchTVTabLayoutAdapter adapter;
    private ViewPager pager;
    private SlidingTabLayout indicator;
    private ArrayList<Fragment> fragments;
    private Activity activity;
    private boolean pressSystemHome = false;
    /**
     * Cache that receives the default live id and category id under "defaultLive" and
     * "defaultLivepid" once the default program has been parsed.
     */
    private ACache mACache;
    /**
     * Becomes true only at the end of the first `onCreateView`, so `showData` cannot start loading
     * tabs before the views it fills exist.
     */
    private boolean isCreate = false;
    /**
     * Written on a background thread by `GetDefaultLiveAnalysisJsonData`. It reaches tab pages
     * only if it is already set when `initFragment` runs, and is reused by `resetDefaultLive`.
     */
    private WatchTVBean watchTVBeanDefault;
    /**
     * Shared by two background parsers; the last one to run overwrites it, and the default-live
     * failure path sends it to `handler` for its toast text.
     */
    private ResponseCommonBean responseCommonBean;
    private String defaultProgram = "http://tv.example/liveho/CCTV-1HD.stream/playlist.m3u8";// 默认直播节目

    private String[] testUrl = new String[]{"http://ktv005.cdnak.ds.kylintv.net/nlds/kylin/pxinhd/as/live/pxinhd_4.m3u8",
            "http://zv.3gv.ifeng.com/live/zixun800k.m3u8",
            "http://ktv028.cdnak.ds.kylintv.net/nlds/kylin/pxasia/as/live/pxasia_4.m3u8"};
    /**
     * While true, `startTV` asks the server for the default program instead of resuming the
     * player. `palyLiving` sets it false, and `onDestroyView` sets it back to true so a rebuilt
     * view starts with the default again.
     */
    private boolean isDefaultProgram = true; // 是否播放默认程序

    public WatchTVIndexFragment() {
        super();
    }

    public boolean isDefaultProgram() {
        return isDefaultProgram;
    }

    /**
     * Supplies the FragmentManager that `initFragment` gives the tab adapter; see the class
     * annotation for what happens after the system recreates the fragment.
     */
    public WatchTVIndexFragment(FragmentManager fm) {
        super();
        this.fragmentManager = fm;
    }

    /**
     * 是否需要加载数据
     */
    private boolean isInit;
    /**
     * Null unless the two-argument constructor was used; `initFragment` then uses
     * `getChildFragmentManager()` instead.
     */
    private FragmentManager fragmentManager;
    /**
     * When set, its four columns are joined with "/" into the tracker's web channel; for example
     * first "A", second "B", third "C", program "P" gives "A/B/C/P".
     */
    private CrumbsEntity crumbsEntity;// 面包屑实体

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.d(TAG, "onAttach()");
        // Stored for the network check and the toasts in `getDefaultUrl` and `getChanelID`; it
        // stays set after detach.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        // Marks that the tab list still has to be loaded. `showData` clears it, so the load
        // happens at most once per `onCreate`.
        isInit = true;
        mACache = ACache.get(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView");
        // Only the first call builds views. The call order matters: `InitUI` and `InitVideoJJ`
        // must fill the view fields before `PlayFilm` below can touch the player.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.zhibo_main_fragment, container, false);
            fragments = new ArrayList<Fragment>();
            InitUI();
            InitVideoTracker();
            InitVideoJJ();
            if (usetMediaContoller != null) {
                usetMediaContoller.setVisibility(View.GONE);
            }
            // If `setAndroidUrl` was called before the view existed, that channel starts playing
            // right away with the id, name and thumb set through the other setters.
            if (androidUrl != null) {
                LiveDetailDataLive curliveTmp = new LiveDetailDataLive();
                curliveTmp.setAndroid_addr(androidUrl);
                curliveTmp.setLiveid(liveId);
                curliveTmp.setName(name);
                curliveTmp.setThumb(thumb);
                PlayFilm(curliveTmp, name);
            }
            isCreate = true;
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootview.getParent();
        if (parent != null) {
            parent.removeView(rootview);
        }
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");

        // Loading is triggered here or from `setUserVisibleHint`, whichever comes second. The
        // `isInit`/`isCreate` gate in `showData` stops it from running twice.
        if (getUserVisibleHint()) {
            showData();
        }
        MobileAppTracker.onResume(getActivity());// GS 统计页面恢复
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");
        MobileAppTracker.onPause(getActivity());// GS 统计页面暂停
        // The tracked play is marked hidden while paused; it is not ended here.
        if (gsLivePlay != null) {
            gsLivePlay.setVisibility(false);
        }
        // Unlike `stopTV`, this stops playback completely and shows the loading overlay, which
        // stays until a new stream opens or `startTV` restarts the player.
        if (jjVideoView.isPlaying()) {
            jjVideoView.stopPlayback();
            mLoadView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        Logger.d(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        isDefaultProgram = true;
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView()");
    }

    /**
     * Needs `initFragment` to have run, because `adapter` and `indicator` are first assigned
     * there. It passes the last parsed default program to the page on the current tab.
     */
    public void resetDefaultLive() {
        ((WatchTVPageFragment) adapter.getItem(indicator.getCurrentTab())).resetAllSelector(true,watchTVBeanDefault);
        Logger.d("INTENAL_ACTION_3resetDefaultLive");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy()");
    }

    public WatchTVIndexFragment Instance() {
        return this;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BUILD_SUCC:
                    Bundle b = msg.getData();
                    // The list is stored under "data" by the parsers' `onPostExecute`.
                    ArrayList<ChannelBeanWatchTV> channelBeanWatchTVArrayList = b.getParcelableArrayList("data");
                    // 初始化fragment
                    initFragment(rootview, channelBeanWatchTVArrayList);
                    break;
                case BUILD_FAIL:
                    Bundle b1 = msg.getData();
                    // Tab-parsing failures send an empty Bundle, so `r` is null and nothing is
                    // shown. Only the default-live failure includes the response bean, and its
                    // message becomes the toast.
                    ResponseCommonBean r = b1.getParcelable("responseCommonBean");
                    if (r != null) {
                        Toast.makeText(getActivity(), r.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Does nothing when `Url` is null. A null name is replaced by a fixed label in the record
     * passed to the tracker, but the raw `name` is still passed on as the channel name.
     */
    public void setPlayParams(String id, String name, String Url, String thumb) {
        if (Url != null) {
            LiveDetailDataLive curliveTmp = new LiveDetailDataLive();
            curliveTmp.setAndroid_addr(Url);
            curliveTmp.setLiveid(id);
            curliveTmp.setName(name != null ? name : "示例直播");
            curliveTmp.setThumb(thumb);
            Logger.d(curliveTmp.toString());
            PlayFilm(curliveTmp, name);
        }
    }

    /**
     * 获取数据
     */
    private void showData() {
        // Both flags must be true: the view must exist and the tabs must not have been loaded yet.
        // Clearing `isInit` first stops repeated visibility changes from reloading.
        if (isInit && isCreate) {
            Logger.d("channel_id:zhibo可见,请求网络数据");
            isInit = false;
            getDataFromDB();
        }
    }

    /**
     * Prefers the tab JSON cached by an earlier successful network load. Once that cache exists,
     * the category list is never fetched from the server again through this path.
     */
    private void getDataFromDB() {
        String str = Share.getString("WatchTVIndexFragmentTab");
        if (str != null) {
            Logger.d("WatchTVIndexFragmentTab", str);
            // Only the text-to-array parse runs here on the calling thread; building the beans
            // happens in `BulidDataFormDB` off the main thread.
            JSONArray jsonArray = JSONArray.parseArray(str);
            new BulidDataFormDB(jsonArray).execute();// 解析data
        } else {
            getChanelID();
        }
    }

    /**
     * 开始播放
     */
    public void startTV() {
        Logger.d(TAG, "startTV()");
        // Does nothing before the player view exists or while the fragment is not the visible
        // page.
        if (jjVideoView != null && getUserVisibleHint()) {
            if (isDefaultProgram) {
                getDefaultUrl();
            } else {
                try {
                    // Exceptions from the player are caught and only logged, so a failed resume
                    // leaves the overlay as it was.
                    jjVideoView.start();
                    mLoadView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Asks the server for the default live program. A successful reply is parsed by
     * `GetDefaultLiveAnalysisJsonData`, which stores the result and then resolves and plays its
     * stream. Failures are only logged, and with no network the user sees a toast.
     */
    private void getDefaultUrl() {
        if (NetUtils.CheckNetwork(activity)) {
            HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
            RequestParams params = new RequestParams(mRequestParamsMap);
            ApiConnector.instance().GetDefaultLive(params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error,
                                      String content) {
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
                    // A status of 0 means no HTTP response arrived at all, which is logged as a
                    // timeout.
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
                    Logger.d(TAG, "content = " + content.toString());
                    JSONObject mjson;
                    try {
                        // A reply that is not valid JSON ends here: the exception is logged and
                        // nothing else happens.
                        mjson = JSONObject.parseObject(content);
                        new GetDefaultLiveAnalysisJsonData(mjson).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Toast.makeText(activity, "请检查网络!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止播放
     */
    public void stopTV() {
        // Pauses only when something is playing, keeping the stream loaded, whereas `onPause`
        // stops playback completely.
        if (jjVideoView != null && jjVideoView.isPlaying()) {
            jjVideoView.pause();
            Logger.d(TAG, "stopTV()");
        }
    }

    /**
     * 告诉当前Fragment是否显示
     *
     * @param isVisibleToUser true表示此Fragment页面可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d("WatchTVIndexFragmentsetUserVisibleHint:" + isVisibleToUser);
        if (isVisibleToUser) {
            // 显示
            showData();
        } else {// 非当前显示Fragment
            // Leaving the page pauses the player and shows the loading overlay; returning does not
            // resume playback by itself.
            if (jjVideoView != null && jjVideoView.isPlaying()) {
                // 停止播放
                jjVideoView.pause();
                mLoadView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Inits the video tracker.
     */
    private void InitVideoTracker() {
        // Created once here and passed to every `newLivePlay` in `GS_BeginPlay`.
        gsLiveMetaInfo = new LiveMetaInfo();
        // If either profile id is empty or null, `GS_getInstance` returns null. Every tracker call
        // in this class then checks for null and is skipped.
        gsVideoTracker = GS_getInstance("GS_PROFILE_ID_PLACEHOLDER", "GS_SECRET_PROFILE_ID_PLACEHOLDER", getActivity());

        Logger.d(TAG, "手机型号: " + Build.MODEL);
        Logger.d(TAG, "系统版本: " + Build.VERSION.RELEASE);
        if (gsVideoTracker != null) {
            // Device model and Android release are set as static properties of the tracker, once
            // per view creation.
            VideoTracker.setMfrs(Build.MODEL + "");
            VideoTracker.setChip("Android" + Build.VERSION.RELEASE);
            VideoTracker.setConfigSource("android");
        }
    }

    private LinearLayout livingProgramListLayout;

    private RelativeLayout tvCinemaRootLayout; // 付费界面
    private RelativeLayout tvCinemaPayTimeoutLayout;// 过期使用
    private RelativeLayout tvCinemaPayQuanLayout; // 优惠券使用

    /**
     * Looks up the three payment layouts and starts them hidden; nothing else in this class shows
     * them.
     */
    private void InitUI() {

        livingProgramListLayout = (LinearLayout) rootview.findViewById(R.id.living_program_list_layout);

        tvCinemaRootLayout = (RelativeLayout) rootview.findViewById(R.id.local_tv_cinema_player_pay_root);
        tvCinemaPayTimeoutLayout = (RelativeLayout) rootview.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
        tvCinemaPayQuanLayout = (RelativeLayout) rootview.findViewById(R.id.local_tv_cinema_player_pay_quan_layout);

        tvCinemaRootLayout.setVisibility(View.GONE);
        tvCinemaPayTimeoutLayout.setVisibility(View.GONE);
        tvCinemaPayQuanLayout.setVisibility(View.GONE);


    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the first key-down of a back press is handled, since repeats have a count above 0.
        // It ends the tracked play, stops the player and finishes the hosting activity, and
        // returns true so the dialog does not handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            if (gsLivePlay != null) {
                gsLivePlay.endPlay();
            }
            mLoadBufferTextView.setVisibility(View.GONE);
            if (jjVideoView.isPlaying()) {
                jjVideoView.stopPlayback();
                mLoadView.setVisibility(View.VISIBLE);
            }
            getActivity().finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean palyLiving(String url) {
        try {
            isDefaultProgram = false;
            jjVideoView.stopPlayback();
            mLoadView.setVisibility(View.VISIBLE);
            mLoadText.setText(getString(R.string.sdk_video_connect_server_text));
            mLoadBufferView.setVisibility(View.GONE);
            jjVideoView.destroyDrawingCache();
            // An empty channel name is stored in `mStrtmp`, and no tracker play is started for
            // this URL.
            getRealPlayUrl(url, "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False is returned only when one of the steps above throws.
        return false;
    }

    @Override
    public boolean enterDetailPage(boolean bEnter) {
        return false;
    }

    private void initFragment(View settingLayout, ArrayList<ChannelBeanWatchTV> channelBeanWatchTVArrayList) {
        // Builds from scratch on each call so the page list matches the given categories.
        fragments.clear();
        BaseFragment newfragment;

        // 手动添加一个收藏直播的页面
        ChannelBeanWatchTV channelBeanWatchTV = new ChannelBeanWatchTV();
        channelBeanWatchTV.setCatid("10000");
        channelBeanWatchTV.setName("收藏");
        // The caller's list is modified, so the adapter's titles include the favourites tab; for
        // example 3 server categories become 4 tabs, with favourites last.
        channelBeanWatchTVArrayList.add(channelBeanWatchTV);

        int count = channelBeanWatchTVArrayList.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("catid", channelBeanWatchTVArrayList.get(i).getCatid());
            data.putString("catname", channelBeanWatchTVArrayList.get(i).getName());
            // Any entry whose catid is "10000" gets the favourites page, including one sent by the
            // server.
            if (channelBeanWatchTVArrayList.get(i).getCatid().equals("10000")) {// 收藏直播页面
                newfragment = new MyFavoritePageFragment(channelBeanWatchTVArrayList.get(i), this);
            } else {
                // Pages only receive the default program if it was parsed before this point; that
                // depends on which of the two requests finishes first.
                if (watchTVBeanDefault != null) {
                    newfragment = new WatchTVPageFragment(channelBeanWatchTVArrayList.get(i), this, watchTVBeanDefault);
                } else {
                    newfragment = new WatchTVPageFragment(channelBeanWatchTVArrayList.get(i), this);
                }
            }
            // Each page also gets its catid and catname as arguments, on top of the constructor
            // values.
            newfragment.setArguments(data);
            fragments.add(newfragment);
        }
        Logger.d("ZhiBofragment", "fragments=" + fragments.size());
        pager = (ViewPager) settingLayout.findViewById(R.id.zhibo_main_pager);
        indicator = (SlidingTabLayout) settingLayout.findViewById(R.id.zhibo_main_sliding_tab);
        // The adapter is given the FragmentManager passed to the two-argument constructor; after
        // the no-argument constructor the child FragmentManager is used instead.
        adapter = new WatchTVTabLayoutAdapter(fragmentManager != null ? fragmentManager : getChildFragmentManager(),
                fragments, channelBeanWatchTVArrayList);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.notifyDataSetChanged();
        //设置监听
        pager.setOnPageChangeListener(pageListener);
        indicator.setVisibility(View.VISIBLE);
    }


    /**
     * 获取频道id
     */
    public void getChanelID() {
        // Fetches the category list from the server. On success `GetDataAnalysisJsonData` caches
        // it under "WatchTVIndexFragmentTab" and builds the tabs. Failures are only logged.
        if (NetUtils.CheckNetwork(activity)) {
            HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
            RequestParams params = new RequestParams(mRequestParamsMap);
            ApiConnector.instance().GetChanelIdInterInterface(params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error,
                                      String content) {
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
                    Logger.d(TAG, "content = " + content.toString());
                    JSONObject mjson;
                    try {
                        mjson = JSONObject.parseObject(content);
                        new GetDataAnalysisJsonData(mjson).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Toast.makeText(activity, "请检查网络!", Toast.LENGTH_SHORT).show();
        }
    }


    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Sets the pager to the page it already reports, then moves the tab strip to the same
            // index.
            pager.setCurrentItem(i);
            indicator.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };


    private VideoTracker gsVideoTracker = null;
    private VideoInfo gsVideoInfo = null;
    /**
     * The currently open tracked play; `GS_BeginPlay` ends it before replacing it, and `onKey`
     * ends it on back.
     */
    private LivePlay gsLivePlay = null;
    private LiveMetaInfo gsLiveMetaInfo = null;

    /**
     * These four values are filled by the public setters before the view is created and read once
     * in `onCreateView`.
     */
    private String liveId = null;
    private String name = null;
    private String androidUrl = null;
    private String thumb = null;
    private LiveDetailDataLive curLive = null;

    /**
     * Copies the live record into a new `VideoInfo`, using its name for the original name, display
     * name and TV channel, then opens a tracked play. If the id is null or empty, nothing is
     * created and the previous play stays open.
     */
    private void GS_InitVideoInfo(LiveDetailDataLive curlive) {
        String id = curlive.getLiveid();
        String originalName = curlive.getName();
        String name = curlive.getName();
        String url = curlive.getAndroid_addr();
        String tvChannel = curlive.getName();
        String webChannel = "";
        if (crumbsEntity != null) {
            webChannel = crumbsEntity.getFirstColumn() + "/" + crumbsEntity.getSecondColumn() + "/"
                    + crumbsEntity.getThirdColumn() + "/" + crumbsEntity.getProgramName();
        }
        String tag = "";
        String cdn = "";

        // Calls `getActivity()`, so the fragment must be attached; the second property is the app
        // name, "_", then the version code, for example "App_12".
        String extendProperty1 = AppUtils.getApplicationName(getActivity().getApplication()) + "";
        String extendProperty2 = AppUtils.getApplicationName(getActivity().getApplication()) + "_"
                + AppUtils.getVersionCode(getActivity().getApplication());
        String extendProperty3 = getNetStatus();
        String extendProperty4 = "";

        if (id != null && !"".equals(id)) {
            gsVideoInfo = new VideoInfo(id);
            gsVideoInfo.VideoOriginalName = originalName;
            gsVideoInfo.VideoName = name;
            gsVideoInfo.VideoUrl = url;
            gsVideoInfo.VideoTVChannel = tvChannel;
            gsVideoInfo.VideoWebChannel = webChannel;
            gsVideoInfo.VideoTag = tag;
            gsVideoInfo.Cdn = cdn;
            gsVideoInfo.extendProperty1 = extendProperty1;
            gsVideoInfo.extendProperty2 = extendProperty2;
            gsVideoInfo.extendProperty3 = extendProperty3;
            gsVideoInfo.extendProperty4 = extendProperty4;
            GS_BeginPlay();
        }
    }

    /**
     * Same as the one-argument version, except the tracked URL comes from `replayUrl` and the app
     * name and version are read through the activity instead of the application.
     */
    private void GS_InitVideoInfo(LiveDetailDataLive curlive, String replayUrl) {
        String id = curlive.getLiveid();
        String originalName = curlive.getName();
        String name = curlive.getName();
        String url = replayUrl;
        String tvChannel = curlive.getName();
        String webChannel = "";
        if (crumbsEntity != null) {
            webChannel = crumbsEntity.getFirstColumn() + "/" + crumbsEntity.getSecondColumn() + "/"
                    + crumbsEntity.getThirdColumn() + "/" + crumbsEntity.getProgramName();
        }
        String tag = "";
        String cdn = "";

        String extendProperty1 = AppUtils.getApplicationName(getActivity()) + "";
        String extendProperty2 = AppUtils.getApplicationName(getActivity()) + "_"
                + AppUtils.getVersionCode(getActivity());
        String extendProperty3 = getNetStatus();
        String extendProperty4 = "";

        if (id != null && !"".equals(id)) {
            gsVideoInfo = new VideoInfo(id);
            gsVideoInfo.VideoOriginalName = originalName;
            gsVideoInfo.VideoName = name;
            gsVideoInfo.VideoUrl = url;
            gsVideoInfo.VideoTVChannel = tvChannel;
            gsVideoInfo.VideoWebChannel = webChannel;
            gsVideoInfo.VideoTag = tag;
            gsVideoInfo.Cdn = cdn;
            gsVideoInfo.extendProperty1 = extendProperty1;
            gsVideoInfo.extendProperty2 = extendProperty2;
            gsVideoInfo.extendProperty3 = extendProperty3;
            gsVideoInfo.extendProperty4 = extendProperty4;
            GS_BeginPlay();
        }
    }

    /**
     * Checked in a fixed order, Wi-Fi first, then 3G, then 2G; anything else is reported as "未知".
     */
    private String getNetStatus() {
        if (NetUtils.isWifi(getActivity())) {
            return "WiFi";
        } else if (NetUtils.is3G(getActivity())) {
            return "3G";
        } else if (NetUtils.is2G(getActivity())) {
            return "2G";
        } else {
            return "未知";
        }
    }

    /**
     * Channel name of the latest `getRealPlayUrl` call. A newer call overwrites it, so if two
     * lookups overlap both replies play under the newer name.
     */
    private String mStrtmp;

    /**
     * 根据直播地址获取，真实播放地址
     *
     * @param url         直播地址
     * @param channelname channelname
     */
    public void getRealPlayUrl(String url, String channelname) {
        mStrtmp = channelname;
        HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        // The address to resolve goes in the "StreamingUrl" parameter, alongside the common
        // request parameters.
        requestParamsMap.put("StreamingUrl", url);
        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().GetRealPlayUrl(requestParams, new AsyncHttpResponseHandler() {

            // Failure is passed to the superclass only, so the connecting overlay stays visible
            // with no message.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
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
                JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(content);
                    new AsyncTaskGetRealUrl(jsonObject).execute();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The tracker record is created before the lookup, so loading time is measured from here until
     * `onJjOpenSuccess`.
     */
    protected void PlayFilm(LiveDetailDataLive curlive, String name) {

        // 初始化统计数据
        GS_InitVideoInfo(curlive);
        // 获取真实播放地址
        getRealPlayUrl(curlive.getAndroid_addr(), name);
    }

    /**
     * Removing the pending message first means only the last URL requested within 50 ms reaches
     * the player; for example, two calls 20 ms apart load only the second URL.
     */
    public void PlayFilm(String url, String name) {
        mUIHandler.removeMessages(UI_PLAY_FILM);
        Message msg = new Message();
        msg.what = UI_PLAY_FILM;
        Bundle data = new Bundle();
        data.putString("URL", url);
        data.putString("NAME", name);
        msg.setData(data);
        mUIHandler.sendMessageDelayed(msg, 50);
    }

    private final int UI_PLAY_FILM = 100;
    @SuppressLint("HandlerLeak")
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_PLAY_FILM:
                    String url = msg.getData().getString("URL");
                    String name = msg.getData().getString("NAME");
                    Log.i(TAG, "url = " + url);
                    Log.i(TAG, "name = " + name);
                    // Resets the player and sets playback type 2 again, as `InitVideoJJ` does,
                    // before loading the new source.
                    jjVideoView.setVideoJjResetState();
                    jjVideoView.setVideoJjType(2);
                    jjVideoView.setResourceVideo(url);
                    break;

                default:
                    break;
            }
        }

    };

    private ProgressDialog dialog = null;

    /**
     * Returns null unless both profile ids are non-empty, which turns off all tracking in this
     * class.
     */
    private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID, Context context) {
        VideoTracker myVideoTracker = null;
        if (vdProfileID != null && !"".equals(vdProfileID) && sdProfileID != null && !"".equals(sdProfileID)) {
            myVideoTracker = VideoTracker.getInstance(vdProfileID, sdProfileID, context);
        }
        return myVideoTracker;
    }

    /**
     * Checks the lookup reply off the main thread. It returns false if reading "SeqNo", "Result",
     * "Message" or "data" throws. It returns true only when Result is "0".
     */
    private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, Boolean> {

        private JSONObject jsonObject;

        public AsyncTaskGetRealUrl(JSONObject jsonObject) {
            super();
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // The value is discarded; this read only checks that the field can be read.
                jsonObject.getString("SeqNo");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->真实地址->SeqNo 解析失败");
                return false;
            }

            String result = null;
            try {
                result = jsonObject.getString("Result");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->真实地址->Result 解析失败");
                return false;
            }

            String message = null;
            try {
                message = jsonObject.getString("Message");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->真实地址->Message 解析失败");
                return false;
            }

            try {
                // The resolved play address is written to the outer `data` field, which
                // `onPostExecute` then reads on the main thread.
                data = jsonObject.getString("data");
                Logger.d(TAG, "直播->数据->" + data);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->数据->Message 解析失败");
                return false;
            }

            // Result
            // 0:成功;
            // 1:失败;
            Boolean b = null;
            // Any Result other than "0" or "1" leaves `b` null.
            if ("0".equals(result)) {
                b = true;
            } else if ("1".equals(result)) {
                b = false;
                Logger.e(TAG, "message = " + message);
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A null result is treated like false, so no playback starts.
            if (Boolean.TRUE.equals(result)) {
                PlayFilm(data, mStrtmp);
            }
        }
    }

    /**
     * Last resolved play address; shared between the background and main thread of
     * `AsyncTaskGetRealUrl`.
     */
    private String data;


    /** Hands the filled gsVideoInfo on to a new tracked play, which begins loading; a previous play ends. */
    private void GS_BeginPlay() {
        // Without a tracker, `gsLivePlay` stays null and every tracker call guarded by a null
        // check is skipped.
        if (gsVideoTracker != null) {
            if (gsLivePlay != null) {
                gsLivePlay.endPlay();
            }
            gsLivePlay = gsVideoTracker.newLivePlay(gsVideoInfo, gsLiveMetaInfo, new liveInfoProvider());
            gsLivePlay.beginLoading();
        }
    }

    /**
     * Reports zero frame rate and bitrate to the tracker, because no measurement is made.
     */
    private class liveInfoProvider implements ILiveInfoProvider {

        public double getFramesPerSecond() {
            return 0;
        }

        public double getBitrate() {
            return 0;
        }
    }

    /**
     * Assigned in `InitVideoJJ`. `onPause`, `onKey` and `palyLiving` use these without null
     * checks, so the view must be created before those run.
     */
    private View mLoadView;
    private TextView mLoadText;
    private UsetMediaContoller usetMediaContoller;
    private JjVideoView jjVideoView;
    private ImageButton mDirectionView;
    private RelativeLayout mLayout;
    private TextView mLoadBufferTextView;
    private View mLoadBufferView;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    /**
     * Wires the player: finds the loading and buffering views, attaches a media controller and
     * buffering view, sets app key, page name and type 2, then registers the listeners that drive
     * the overlays and tracker.
     */
    private void InitVideoJJ() {// 视屏坚瓜初始化
        jjVideoView = (JjVideoView) rootview.findViewById(R.id.video_jj_video_view);
        mLoadView = rootview.findViewById(R.id.sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) rootview.findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadBufferView = rootview.findViewById(R.id.sdk_load_layout);
        mLoadBufferTextView = (TextView) rootview.findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
        //设置媒体控制器
        usetMediaContoller = new UsetMediaContoller(rootview.getContext());
        jjVideoView.setMediaController(usetMediaContoller);
        mLoadBufferTextView.setTextColor(Color.RED);
        jjVideoView.setMediaBufferingView(mLoadBufferView);
        // 设置验证Key
        jjVideoView.setVideoJjAppKey("JJ_APP_KEY_PLACEHOLDER");
        // 设置页面名称
        jjVideoView.setVideoJjPageName("com.obrevio.tv");
        // 设置播放类型
        jjVideoView.setVideoJjType(2);

        mLayout = (RelativeLayout) rootview.findViewById(R.id.video_jj_player_root);
        JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) rootview
                .findViewById(R.id.video_jj_layout);
        // Brings the player root layout to the front inside the player's own container.
        mJjVideoRelativeLayout.setJjToFront(mLayout);
        // 设置点击聚精回调
        jjVideoView.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());
        jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());
        jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());
        jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());
        jjVideoView.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());
        jjVideoView.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());
        jjVideoView.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());
    }

    /**
     * Clicks on outside links and their close events are ignored.
     */
    private class VideoJJOnJjOutsideLinkClickListener implements OnJjOutsideLinkClickListener {

        @Override
        public void onJjOutsideLinkClick(String url) {

        }

        @Override
        public void onJjOutsideLinkClose() {

        }
    }

    private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener {

        @Override
        public void onJjOpenStart(String str) {
            // Shows the player's own status text on the loading overlay while a stream opens.
            mLoadText.setText(str);
        }

    }

    private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener {

        @Override
        public void onJjOpenSuccess() {
            if (gsLivePlay != null) {
                gsLivePlay.endLoading(true);
            }
            mLoadView.setVisibility(View.GONE);
            Logger.d(TAG, "width:height = " + jjVideoView.getVideoWidth() + ":" + jjVideoView.getVideoHeight());

        }

    }

    private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener {

        @Override
        public void onJjBufferStartListener(int arg1) {
            // Buffering shows its own view; the matching completion callback below hides it.
            mLoadBufferView.setVisibility(View.VISIBLE);
        }

    }

    private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener {

        @Override
        public void onJjBufferingUpdate(int arg1) {

        }

    }

    private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener {

        @Override
        public void onJjBufferCompleteListener(int arg1) {
            mLoadBufferView.setVisibility(View.GONE);
        }

    }

    private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener {

        @Override
        public void onJjSeekComplete() {
        }
    }

    /**
     * Builds the channel beans from the cached JSON array. A null array or any parse exception
     * gives null, which leads to BUILD_FAIL with an empty Bundle, so no tabs and no toast.
     */
    class BulidDataFormDB extends AsyncTask<Void, Void, ArrayList<ChannelBeanWatchTV>> {
        private JSONArray mJsonResponse;

        public BulidDataFormDB(JSONArray arr) {
            this.mJsonResponse = arr;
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
        protected ArrayList<ChannelBeanWatchTV> doInBackground(Void... params) {
            if (mJsonResponse != null) {
                Logger.d(TAG + "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    Logger.d(TAG + "GetDataAnalysisJsonData->data->" + mJsonResponse.toString());
                    ArrayList<ChannelBeanWatchTV> channelBeanWatchTVArrayList = ChannelBeanWatchTV
                            .build(mJsonResponse);
                    return channelBeanWatchTVArrayList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ChannelBeanWatchTV> result) {
            super.onPostExecute(result);
            Log.i(TAG, "onPostExecute  preExcute");
            Message message = new Message();
            Bundle b = new Bundle();
            if (result != null) {
                message.what = BUILD_SUCC;
                b.putParcelableArrayList("data", result);
                message.setData(b);
                Logger.d(TAG + "onPostExecute");
            } else {
                Logger.d(TAG + "result null");
                message.what = BUILD_FAIL;
                message.setData(b);
            }
            // Runs the handler synchronously in this main-thread callback rather than posting a
            // message.
            handler.handleMessage(message);
        }

    }

    /**
     * Parses the network category reply. The reply counts only when its result equals the success
     * constant. The data array is cached as text before the beans are built, so later loads read
     * the cache instead.
     */
    private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, ArrayList<ChannelBeanWatchTV>> {
        private JSONObject mJsonResponse;

        public GetDataAnalysisJsonData(JSONObject jsonresponse) {
            this.mJsonResponse = jsonresponse;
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
        protected ArrayList<ChannelBeanWatchTV> doInBackground(Void... params) {
            if (mJsonResponse != null) {
                Logger.d(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    responseCommonBean = new ResponseCommonBean(mJsonResponse);
                    Logger.d(TAG, "responseCommonBean=" + String.valueOf(responseCommonBean));
                    if (responseCommonBean
                            .getResult()
                            .equals(responseCommonBean.RESPONSE_STATAS_SUCCESS)) {// 成功
                        JSONArray mJSONArray = mJsonResponse.getJSONArray("data");
                        Logger.d(TAG + "mJSONArray" + mJSONArray);
                        // Stored before bean building, so even if building fails the next load
                        // reads this cached text.
                        Share.putString("WatchTVIndexFragmentTab", mJSONArray.toString());

                        ArrayList<ChannelBeanWatchTV> channelBeanWatchTVArrayList = ChannelBeanWatchTV.build(mJSONArray);
                        Logger.d(TAG + "channelBeanWatchTVArrayList" + channelBeanWatchTVArrayList);
                        return channelBeanWatchTVArrayList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ChannelBeanWatchTV> result) {
            super.onPostExecute(result);
            Logger.d(TAG + "onPostExecute  preExcute");
            Message message = new Message();
            Bundle b = new Bundle();
            if (result != null) {
                message.what = BUILD_SUCC;
                b.putParcelableArrayList("data", result);
                message.setData(b);
                Logger.d(TAG + "onPostExecute");
            } else {
                Logger.d(TAG + "result null");
                message.what = BUILD_FAIL;
                message.setData(b);
            }
            handler.handleMessage(message);
        }
    }

    /**
     * Message codes shared by the two tab parsers, the default-live parser and `handler`; they
     * only need to differ from each other.
     */
    private final int BUILD_SUCC = 2817;//成功
    private final int BUILD_FAIL = 2818;//失败

    /**
     * Parses the default-program reply into a `WatchTVBean` and caches its live and category ids.
     * `onPostExecute` then resolves and plays that program's stream, or posts BUILD_FAIL with the
     * response bean so its message is shown.
     */
    private class GetDefaultLiveAnalysisJsonData extends AsyncTask<Void, Void, WatchTVBean> {

        private JSONObject mJsonResponse;

        public GetDefaultLiveAnalysisJsonData(JSONObject jsonresponse) {
            this.mJsonResponse = jsonresponse;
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
        protected WatchTVBean doInBackground(Void... params) {
            if (mJsonResponse != null) {
                Logger.d(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    responseCommonBean = new ResponseCommonBean(mJsonResponse);
                    Logger.d(TAG, "responseCommonBean=" + String.valueOf(responseCommonBean));
                    if (responseCommonBean
                            .getResult()
                            .equals(responseCommonBean.RESPONSE_STATAS_SUCCESS)) {// 成功
                        String mJSONArray = mJsonResponse.getString("data");
                        Logger.d(TAG + "mJSONArray" + mJSONArray);
                        // Also assigned to the field, so tab pages built after this point and
                        // `resetDefaultLive` can see the default program.
                        watchTVBeanDefault = JSONObject.parseObject(mJSONArray, WatchTVBean.class);
                        // 存储默认直播
                        mACache.put("defaultLive", watchTVBeanDefault.getLiveid());
                        mACache.put("defaultLivepid", watchTVBeanDefault.getCatid());
                        Logger.d(TAG + "channelBeanWatchTVArrayList" + watchTVBeanDefault.toString());
                        return watchTVBeanDefault;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(WatchTVBean result) {
            super.onPostExecute(result);
            Logger.d(TAG + "onPostExecute  preExcute");
            if (result != null) {
                // Resolves the stream the same way a tab selection does, but no tracker play is
                // started for the default program.
                getRealPlayUrl(result.getAndroid_addr(), result.getName());
                Logger.d(TAG + "onPostExecute");
            } else {
                Bundle b = new Bundle();
                b.putParcelable("responseCommonBean", responseCommonBean);
                Message message = new Message();
                message.setData(b);
                message.what = BUILD_FAIL;
                // Queued on the main looper, unlike the direct calls in the tab parsers.
                handler.sendMessage(message);
                Logger.d(TAG + "result null");
            }
        }
    }
}
