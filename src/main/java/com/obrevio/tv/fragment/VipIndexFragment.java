/*
 * Shows the VIP section as a row of channel tabs over a pager of per-channel fragments. On first
 * visibility it reads cached channels through the ORM and, if any exist, builds tabs from them at
 * once. It then requests the channel list from the server, parses it in a background task, and
 * replaces the stored rows. It posts a handler message to rebuild the tabs only when no cached
 * tabs were shown. The channel list is static and indexed by tab position, so the fragment list,
 * page titles and jumpTab all depend on it keeping the same order as the pages.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.litesuits.orm.LiteOrm;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.MoreVideosActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.app.BaseFragment;
import com.obrevio.tv.bean.TvWallData;
import com.obrevio.tv.bean.VIPCategoryBean;
import com.obrevio.tv.minterface.JumpTab;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 会员
 *
 */
@SuppressLint("ValidFragment")
public class VipIndexFragment extends BaseFragment implements JumpTab {
    private static final String TAG = "IndexFragment";
    /**
     * These three views are filled by initView with findViewById from the cached root view.
     */
    SlidingTabLayout cIndexSlidingTab;
    LinearLayout cLlSearch;
    ViewPager cVpIndexPager;
    private View rootView;
    /**
     * Set in onCreate and cleared by the first showData that passes its guard, so loading runs
     * once per fragment creation.
     */
    private boolean isInit;
    /**
     * True once tabs were built from cached rows; onPostExecute then only refreshes the database
     * and leaves the visible tabs alone.
     */
    private boolean fromDB = false;
    /**
     * Set after the first inflation; together with isInit it keeps showData from touching views
     * that do not exist yet.
     */
    private boolean isCreate = false;
    /**
     * Incremented once per successful channel parse in the background task and only logged.
     */
    int i = 0;

    /**
     * Static, so it holds whichever activity attached last; used for the network check and the
     * page tracking call.
     */
    static Activity activity;
    LiteOrm liteOrm;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Static and shared by every instance; page titles and jumpTab index it by tab position, so it
     * must line up with mFragments.
     */
    private static ArrayList<VIPCategoryBean> userChannelList = new ArrayList<>();
    /**
     * Holds the last "Result" value read from a server response.
     */
    private static String result_json;
    private FragmentManager fragmentManager;
    /**
     * One page fragment per channel, in the same order as userChannelList.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    public VipIndexFragment() {
    }

    public VipIndexFragment(FragmentManager fm) {
        fragmentManager = fm;
    }

    @Override
    public void onAttach(Activity activity) {
        VipIndexFragment.activity = activity;
        liteOrm = AppApplication.getLiteOrm();
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives view destruction, so inflation and view lookup happen only the
        // first time.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.vip_index_fragment, null);
            initView();
            isCreate = true;
        }
        // A reused root view may still be attached to its old container, and returning it while it
        // has a parent would make the framework throw when adding it again.
        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
        if (null != mViewGroup) {
            mViewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint call showData, so loading starts on whichever comes
        // once the view exists and the page is visible.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }

    private void showData() {
        // Example: with three cached channels, tabs appear from them at once and fromDB becomes
        // true, and the network call then only refreshes the database. With no cached rows, tabs
        // appear only after the response arrives.
        if (isInit && isCreate) {
            isInit = false;
            getChanelIDtoDatabase();
            if (userChannelList.size() > 0) {
                initTab(true);
                getChanelIDToNet();
            } else {
                getChanelIDToNet();
            }
            onInitOnlistener();
        }
    }

    //初始化视图
    private void initView() {
        cIndexSlidingTab = (SlidingTabLayout) rootView.findViewById(R.id.c_index_sliding_tab);
        cLlSearch = (LinearLayout) rootView.findViewById(R.id.c_ll_search);
        cVpIndexPager = (ViewPager) rootView.findViewById(R.id.vip_index_viewpager);
    }

    private void onInitOnlistener() {
        cLlSearch.setVisibility(View.GONE);

    }

    private void initTab(boolean fromDb) {
        if (fromDb)
            fromDB = true;

        initFragment();
        // fragmentManager only comes from the one-argument constructor; an instance made with the
        // empty constructor falls back to the child fragment manager.
        myPagerAdapter = new MyPagerAdapter(fragmentManager != null ? fragmentManager : getChildFragmentManager());
        cVpIndexPager.setAdapter(myPagerAdapter);

        cIndexSlidingTab.setViewPager(cVpIndexPager);
        // Each page selection sends a tracking event named after the page title; a null title is
        // caught and only printed.
        cVpIndexPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {
                    MobileAppTracker.trackEvent(myPagerAdapter.getPageTitle(position).toString(), "", "VIP", 0, "", "", activity);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        // Cleared first so a rebuild from network data does not append to pages made from cached
        // data.
        mFragments.clear();
        int count = userChannelList.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("name", userChannelList.get(i).getName());
            Logger.d("IndexFragment" + "initFragment->Bundle->" + userChannelList.get(i).getName());
            data.putString("catid", userChannelList.get(i).getCatid());
            Logger.d("IndexFragment" + "initFragment->Bundle->" + userChannelList.get(i).getCatid());
            com.obrevio.tv.base.BaseFragment newfragment = null;
            //这里加了一个判断，根据item的不同加载不同的布局
            if (userChannelList.get(i).getCatid().equalsIgnoreCase("854")) {
                newfragment = new HomeRecommendationPageFragment();
            } else {
                newfragment = new HomeCommonPageFragment();
            }
            newfragment.setArguments(data);
            mFragments.add(newfragment);
        }
        Logger.d("IndexFragment" + "fragments=" + mFragments.size());
    }

    /**
     * 从数据库中获取频道ID
     */
    public void getChanelIDtoDatabase() {
        // Replaces the static list with every stored channel row.
        userChannelList = liteOrm.query(VIPCategoryBean.class);
        Logger.d("getChanelIDtoDatabase~!~!~~!~!~!~!!!!~!~!~:" + userChannelList.size());
    }

    /**
     * 从网络中获取频道ID
     */
    public void getChanelIDToNet() {
        // With no network nothing is requested, so the tabs stay as built from the database, or
        // absent.
        if (NetUtils.CheckNetwork(activity)) {
            HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
            RequestParams params = new RequestParams(mRequestParamsMap);
            ApiConnector.instance().GetVIP_CHANNEL(params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                    super.onFailure(statusCode, headers, error, content);
                    Logger.i(TAG, "statusCode = " + statusCode);
                    if (null != headers) {
                        Logger.i(TAG, "headers=" + headers.toString());
                    }
                    if (null != error) {
                        Logger.i(TAG, "error=" + error.toString());
                    }
                    if (null != content) {
                        Logger.i(TAG, "content=" + content);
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
                    JSONObject mjson;
                    // This local i is always 0 here, so one parsing task starts for every response
                    // that parses as JSON.
                    int i = 0;
                    try {
                        mjson = JSON.parseObject(content);
                        if (i == 0) {
                            // Type 10000 is the only value for which doInBackground reads the
                            // "data" array.
                            GetDataAnalysisJsonData mTask = new GetDataAnalysisJsonData(mjson, 10000);
                            mTask.execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public VipIndexFragment getInstance() {
        return this;
    }

    @Override
    public boolean jumpTab(String num) {
        // Always reports failure without changing the tab.
        return false;
    }

    @Override
    public boolean jumpTab(TvWallData tvWallData) {
        // Walks channels in order and selects the first match. A match is a catid equal to the
        // item's second-level category id, or a name equal to its category name when the category
        // level is 1. Example: if channel 2 has that catid, tab 2 is selected and true is
        // returned.
        try {
            Logger.d("IndexFragment" + "position" + tvWallData.getSndCateid() + "<=>" + "jumpTab->mViewPager.getCurrentItem()=" + cIndexSlidingTab.getCurrentTab());
            for (int i = 0; i < userChannelList.size(); i++) {
                if (userChannelList.get(i).getCatid().equals(tvWallData.getSndCateid())) {
                    Logger.d("IndexFragment" + "jumpTab->" + i + "<=>" + "mViewPager.getCurrentItem()" + cIndexSlidingTab.getCurrentTab());
                    cIndexSlidingTab.setCurrentTab(i);
                    return true;
                } else if (userChannelList.get(i).getName().equals(tvWallData.getCatename()) && tvWallData.getCateLevel() == 1) {
                    cIndexSlidingTab.setCurrentTab(i);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no tab matched or the scan threw; opens the more-videos screen with
        // datatype "1" and the item, then returns false.
        Intent intentMore = new Intent(getActivity(), MoreVideosActivity.class);
        intentMore.putExtra("datatype", "1");
        intentMore.putExtra("data", tvWallData);
        startActivity(intentMore);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        return false;
    }

    /**
     * Reads the outer lists live: the count comes from mFragments and the titles come from
     * userChannelList, so both must have the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userChannelList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, Boolean> {

        private JSONObject mJsonResponse;
        private int mType;
        /**
         * Starts empty; it stays empty unless the response reports Result "0" and the type is
         * 10000.
         */
        private ArrayList<VIPCategoryBean> mChannelList = new ArrayList<>();

        public GetDataAnalysisJsonData(JSONObject mJsonResponse, int type) {
            this.mJsonResponse = mJsonResponse;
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
        protected Boolean doInBackground(Void... params) {
            // Returns true whenever a response object exists, even if parsing threw, and null when
            // it is absent; onPostExecute goes by mChannelList instead.
            Boolean mIsSuccess = null;
            if (null != mJsonResponse) {
                Logger.i(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    // Writes the static field from the background thread.
                    result_json = mJsonResponse.getString("Result");
                    Logger.i(TAG, "result_json=" + result_json);
                    // Any Result other than "0" leaves the list empty, so onPostExecute changes
                    // neither the database nor the tabs.
                    if (result_json.equals("0")) {
                        if (mType == 10000) {
                            JSONArray mJSONArray = mJsonResponse.getJSONArray("data");
                            i++;
                            Logger.d("i::::::::::" + i);
                            // Built into the task's own list; onPostExecute decides whether it
                            // replaces the shared list.
                            mChannelList = VIPCategoryBean.build(mJSONArray);
                            Logger.d("userChannelList:::::::" + mChannelList.size());
                        }
                        Logger.i(TAG, "userChannelList=" + mChannelList.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mIsSuccess = true;
            }
            return mIsSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread; an empty list from a failed or rejected response keeps the
            // current data.
            if (!mChannelList.isEmpty()) {

                //从数据库删除数据
                liteOrm.deleteAll(VIPCategoryBean.class);
                liteOrm.save(mChannelList);
                // When cached tabs are already showing, the new list reaches the screen only on a
                // later load from the database.
                if (!fromDB) {
                    userChannelList = mChannelList;
                    // Posts to the handler, which rebuilds the tabs from the list just assigned.
                    handler.obtainMessage(2817).sendToTarget();
                    Logger.e("tracer++", "从接口显示的数据");

                } else {
                    Logger.e("tracer++", "只更新了数据库中的数据");
                }
            }

            Log.i(TAG, "onPostExecute  preExcute");
            Log.i(TAG, "onPostExecute");
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 用接口返回的频道刷新标签页
                case 2817:
                    // The tabs are built from network data here, so fromDB stays false.
                    initTab(false);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };


}
