/*
 * Builds the home screen's channel tabs: a sliding tab strip over a ViewPager, with one page
 * fragment per channel. On first visibility it shows the channel list stored in the local LiteOrm
 * database, if any, and then requests the list from the server. A background AsyncTask parses the
 * reply and replaces the stored rows. Only when no stored list was shown does the new list reach
 * the tabs, through a main-thread Handler that calls initTab. It also implements JumpTab, so other
 * screens can switch to a channel by catid or by wall-tile data, or else open a separate list
 * screen.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.flyco.tablayout.SlidingTabLayout;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.litesuits.orm.LiteOrm;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.MoreVideosActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.SearchMainActivity;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.app.BaseFragment;
import com.obrevio.tv.bean.HomeCategoryBean;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.TvWallData;
import com.obrevio.tv.minterface.JumpTab;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.afinal.simplecache.ACache;
import org.apache.http.Header;

/**
 * The FragmentManager handed to the constructor is the one the pager adapter is built on. The
 * no-argument constructor leaves it unset, and onCreate then falls back to the child manager.
 */
@SuppressLint("ValidFragment")
public class IndexFragment extends BaseFragment implements JumpTab {
    private static final String TAG = "IndexFragment";
    private SlidingTabLayout cIndexSlidingTab;
    private LinearLayout cLlSearch;
    private ViewPager cVpIndexPager;
    private View rootView;

    /**
     * Pages in the same order as the adapter's channel list; getItem indexes straight into this
     * list, so initFragment must refill it before a new adapter is attached.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;
    private LiteOrm liteOrm;
    /**
     * Becomes true once the root view is inflated and its views found; showData does nothing until
     * then.
     */
    private boolean isCreate = false;
    /**
     * Armed in onCreate and cleared by the first showData that passes its guard, so the
     * database-then-network load runs once per onCreate.
     */
    private boolean isInit;
    private View loadFailView;
    private ImageView reload_img;
    private View dataSourceView;
    private ViewGroup parentView;
    /**
     * Last "result" field read from a server reply; it is written on the AsyncTask's background
     * thread.
     */
    private static String result_json;

    /**
     * Set in onAttach and used as the Context for the network check and for event tracking.
     */
    static Activity activity;

    /**
     * Manager the pager adapter is built on: the one passed to the constructor, or the child
     * manager chosen in onCreate.
     */
    private FragmentManager fragmentManager;
    private HomeVRPageFragment homeVRPageFragment;
    /**
     * Index of the page built for the "VR" channel in the last initFragment; it stays 0 until such
     * a channel is seen.
     */
    public int VRFragmentNum = 0;
    /**
     * Position of the last selected page, updated in onPageSelected.
     */
    public int currentNum = 0;

    /**
     * Set once tabs are built from the database; after that, onPostExecute only keeps the
     * refreshed rows and does not rebuild the tabs. Nothing in this class clears it.
     */
    private boolean fromDB = false;

    private MyAlertDialog alertDialog;
    private ACache mACache;

    /**
     * Counts replies that parsed with result "0"; it is only logged.
     */
    int i = 0;

    /**
     * Same tag form FragmentPagerAdapter gives the pages it adds, for example view id 7 and item 2
     * give "android:switcher:7:2".
     */
    private static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }


    /**
     * A public no-argument constructor lets the framework re-create the fragment from saved state.
     */
    public IndexFragment() {

    }

    @SuppressLint("ValidFragment")
    public IndexFragment(FragmentManager fm) {
        super();
        fragmentManager = fm;
    }


    @Override
    public void onAttach(Activity tempActivity) {
        // Database and cache are fetched here, before any later lifecycle step or network callback
        // uses them.
        activity = tempActivity;
        liteOrm = AppApplication.getLiteOrm();
        mACache = ACache.get(tempActivity);
        super.onAttach(tempActivity);
        Logger.e(TAG, "onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a manager from the constructor, pages are hosted by this fragment's child
        // manager.
        super.onCreate(savedInstanceState);
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        isInit = true;
        Logger.e(TAG, "onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.e(TAG, "onCreateView()");
        // The root view is inflated only once and reused when the framework asks for the view
        // again; listeners are therefore also set only once.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.index_fragment, null);
            initView(rootView);

            isCreate = true;
            onInitOnlistener();
        }
        ButterKnife.bind(this, rootView);
        // A reused root view may still sit in its old container, and a view that already has a
        // parent cannot be added to another one, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e(TAG, "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e(TAG, "onResume()");
        // setUserVisibleHint can arrive before the view exists, when showData returns early; this
        // call retries once the fragment is running and visible.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e(TAG, "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e(TAG, "onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        Logger.e(TAG, "onDestroyView()");
    }

    private void initView(View view) {

        cIndexSlidingTab = (SlidingTabLayout) view.findViewById(R.id.c_index_sliding_tab);
        cLlSearch = (LinearLayout) view.findViewById(R.id.c_ll_search);
        cVpIndexPager = (ViewPager) view.findViewById(R.id.c_vp_index_pager);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A parent pager calls this when this page becomes the visible one; showData's flags stop
        // repeated loads.
        if (isVisibleToUser) {
            showData();
        }
    }

    private void showData() {
        // Both a fresh onCreate and an inflated view are needed; clearing isInit right after means
        // later calls return at once.
        if (!isInit || !isCreate) {
            return;
        }

        isInit = false;
        //先显示数据库中的数据，再从网络更新

        ArrayList<HomeCategoryBean> homeCategoryBeanArrayList = getChanelIDtoDatabase();
        // No stored channels means the tabs wait for the server reply. With stored channels they
        // show at once, and the reply only refreshes the database because initTab sets fromDB.
        if (homeCategoryBeanArrayList == null || homeCategoryBeanArrayList.size() <= 0) {
            getChanelIDToNet();
        } else {
            initTab(true, homeCategoryBeanArrayList);
            getChanelIDToNet();
        }

    }


    private void onInitOnlistener() {
        // Tapping the search bar opens the search screen with a slide-in animation.
        cLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //要跳转的界面
                Intent mIntent = new Intent(getActivity(), SearchMainActivity.class);
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });
    }

    public IndexFragment getInstance() {
        return this;
    }


    private void initTab(boolean fromDb, ArrayList<HomeCategoryBean> homeCategoryBeanArrayList) {
        // removeID changes the given list in place and returns that same object, so the fragments,
        // the adapter and the listener below all share one list.
        ArrayList<HomeCategoryBean> userChannelList = removeID(homeCategoryBeanArrayList, "1194");
        if (fromDb) {
            fromDB = true;
        }
        //动态添加Page+Fragment
        initFragment(userChannelList);
        //ViewPage适配

        myPagerAdapter = new MyPagerAdapter(fragmentManager, userChannelList);
        cVpIndexPager.setAdapter(myPagerAdapter);

        //关联ViewPager
        cIndexSlidingTab.setViewPager(cVpIndexPager);

        // Each scroll, selection and state event is forwarded to the tab strip by hand, keeping
        // its indicator in step with the pager.
        cVpIndexPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                cIndexSlidingTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected channel's name as the event, with the fixed label passed
                // alongside it.
                MobileAppTracker.trackEvent(
                        myPagerAdapter.getUserChannelList().get(position).getName(), "", "首页", 0, "", "", activity);
                currentNum = position;
                cIndexSlidingTab.onPageSelected(position);

                // The cached value "y" means the user has agreed; a missing or other value shows
                // the dialog again every time that channel is selected.
                String tmpStr = mACache.getAsString("disclaimer");
                if (userChannelList.get(position).getCatid().equals("1194")) {
                    if (tmpStr == null || !tmpStr.equals("y")) {
                        // The dialog cannot be cancelled by touch or Back, so only the agree
                        // button closes it, and that button stores "y" first.
                        alertDialog = new MyAlertDialog.Builder(getActivity())
                                .setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.disclaimer_layout, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mACache.put("disclaimer", "y");
                                        alertDialog.dismiss();
                                    }
                                })
                                .setPButtonBackground(R.drawable.sl_button_green)
                                .setButtonLinearLayoutBackground(R.color.white)
                                .setButtonLinearLayoutMargin(new float[]{16, 0, 16, 10})
                                .setPButtonTextColor(R.color.white)
                                .setDividerVIsibility(View.GONE)
                                .create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                cIndexSlidingTab.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * 移除指定栏目的ID
     */
    private ArrayList<HomeCategoryBean> removeID(ArrayList<HomeCategoryBean> list, String catId) {
        // Walks the list by index and removes each entry whose catid matches, e.g. catids
        // ["854","1194","12"] with "1194" become ["854","12"].
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getCatid().equals(catId)) {
                list.remove(index);
            }
        }
        return list;
    }

    /**
     * 根据频道数来创建对应数量的fragment
     */
    private void initFragment(ArrayList<HomeCategoryBean> userChannelList) {
        // Cleared first so that page i always belongs to channel i of the list just passed.
        mFragments.clear();
        // An empty list leaves no pages and an empty pager.
        int count = userChannelList.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("name", userChannelList.get(i).getName());
            Logger.d("IndexFragmentinitFragment->Bundle->" + userChannelList.get(i).getName());

            data.putString("catid", userChannelList.get(i).getCatid());
            Logger.d("IndexFragmentinitFragment->Bundle->" + userChannelList.get(i).getCatid());

            com.obrevio.tv.base.BaseFragment newfragment = null;
            // The catid "854" channel gets the recommendation page, which holds a reference back
            // to this fragment, the "VR" channel the VR page. Every other channel gets a common page.
            // Each receives its name and catid as arguments.
            if (userChannelList.get(i).getCatid().equalsIgnoreCase("854")) {
                newfragment = new HomeRecommendationPageFragment(IndexFragment.this);
            } else if (userChannelList.get(i).getName().equals("VR")) {
                // The VR page and its position are kept in fields; if several channels are named
                // "VR", the last one wins.
                newfragment = homeVRPageFragment = new HomeVRPageFragment();
                VRFragmentNum = i;
            } else {
                newfragment = new HomeCommonPageFragment();
            }
            newfragment.setArguments(data);
            mFragments.add(newfragment);
        }
        Logger.d("IndexFragmentfragments=" + mFragments.size());

    }


    /**
     * FragmentPagerAdapter looks up an existing page by tag in its manager and calls getItem only
     * for positions where none is found. So after a rebuild on the same manager, a page already
     * added at a position may be reused.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;

        /**
         * Keeps the very list initTab passed, so getUserChannelList returns the same object the
         * page listener indexes into. The catid "1194" removal is repeated on it.
         */
        public MyPagerAdapter(FragmentManager fm, ArrayList<HomeCategoryBean> userChannelList) {
            super(fm);
            this.fm = fm;
            this.mHomeCategoryBeen = userChannelList;
            for (int i = 0; i < mHomeCategoryBeen.size(); i++) {
                if (mHomeCategoryBeen.get(i).getCatid().equals("1194")) {
                    mHomeCategoryBeen.remove(i);
                }
            }
        }

        private ArrayList<HomeCategoryBean> mHomeCategoryBeen;

        @Override
        public int getCount() {
            // The page count follows this list, which must be as long as mFragments for getItem to
            // stay in range.
            return mHomeCategoryBeen.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Logger.e("position:::::+" + position);
            return mHomeCategoryBeen.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        public ArrayList<HomeCategoryBean> getUserChannelList() {
            return mHomeCategoryBeen;
        }
    }

    /**
     * Built when the fragment is constructed, so initTab runs on that thread's looper, in practice
     * the main one.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            ArrayList<HomeCategoryBean> homeCategoryBeanArrayList = msg.getData().getParcelableArrayList("data");
            // Only what 2817, which onPostExecute sends with a parsed list, rebuilds the tabs;
            // other codes, such as 2821 or the 0 sent on a timeout, fall through without effect.
            switch (msg.what) {
                case 2817:
                    initTab(false, homeCategoryBeanArrayList);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * 异步处理json
     */
    private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, ArrayList<HomeCategoryBean>> {
        private String mJsonResponse;
        private ResponseCommonBean responseCommonBean;
        private ArrayList<HomeCategoryBean> homeCategoryBeanArrayList;

        public GetDataAnalysisJsonData(String mJsonResponse) {
            this.mJsonResponse = mJsonResponse;
            this.homeCategoryBeanArrayList = null;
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
        protected ArrayList<HomeCategoryBean> doInBackground(Void... params) {
            // The literal text "404" is handled like a missing reply.
            if (mJsonResponse == null || mJsonResponse.equals("404")) {
                return null;
            } else {
                Logger.i(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    responseCommonBean = new ResponseCommonBean(JSON
                            .parseObject(mJsonResponse));
                    result_json = responseCommonBean.getResult();
                    Logger.i(TAG, "result_json=" + result_json);
                    // Only result "0" goes on to read the "data" array, e.g.
                    // {"result":"0","data":[...]} yields one bean per array entry.
                    if (result_json.equals("0")) {
                        JSONArray mJSONArray = JSON.parseObject(mJsonResponse).getJSONArray("data");
                        i = i + 1;
                        Logger.d("i::::::::::" + i);
                        homeCategoryBeanArrayList = HomeCategoryBean.build(mJSONArray);
                        Logger.d("userChannelList:::::::" + homeCategoryBeanArrayList.size());


                        Logger.i(TAG, "userChannelList=" + homeCategoryBeanArrayList.toString());

                        //数据处理及保存数据库~！！
                        liteOrm.deleteAll(HomeCategoryBean.class);
                        liteOrm.save(homeCategoryBeanArrayList);
                        return homeCategoryBeanArrayList;


                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeCategoryBean> result) {
            super.onPostExecute(result);
            Logger.d("IndexFragmentonPostExecute  preExcute");
            // Runs on the main thread. With tabs already built from the database, the background
            // save is all that happens; otherwise a message with what 2817 and the list, or 2821
            // with an empty bundle, goes to the handler.
            if (!fromDB) {
                Message message = new Message();
                Bundle bundle = new Bundle();

                if (result != null) {
                    message.what = 2817;
                    bundle.putParcelableArrayList("data", result);
                    message.setData(bundle);
                    // The list is stored once more here, before the handler rebuilds the tabs from
                    // it.
                    liteOrm.deleteAll(HomeCategoryBean.class);
                    liteOrm.save(result);
                } else {
                    message.what = 2821;
                    message.setData(bundle);
                }

                // Queued rather than calling initTab directly, so the tabs are rebuilt on a later
                // pass of the handler's looper.
                handler.sendMessage(message);

                Logger.e("cuilei++", "从接口显示的数据");
            } else {
                Logger.e("cuilei++", "只更新了数据库中的数据");
            }
        }

    }


    public void getChanelIDToNet() {
        // Without a network connection no request is sent, and tabs built from the database stay
        // as they are.
        if (NetUtils.CheckNetwork(activity)) {
            HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
            RequestParams params = new RequestParams(mRequestParamsMap);

            ApiConnector.instance().GetChanelItemIdInterInterface(params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            Logger.d(TAG, "statusCode = " + statusCode);
                            if (headers != null) {
                                Logger.d(TAG, "headers=" + headers.toString());
                            }
                            if (error != null) {
                                Logger.d(TAG, "error=" + error.toString());
                            }
                            if (responseBody != null) {
                                Logger.d(TAG, "responseBody=" + responseBody);
                            }
                            // Status 0 is logged as a timeout and sends what 0, which the handler
                            // ignores.
                            if (0 == statusCode) {
                                Logger.d(TAG, "网络超时");
                                handler.obtainMessage(0).sendToTarget();
                            }
                            if (500 == statusCode) {
                                Logger.d("IndexFragmentgetChanelDetails->onFailure=服务器错误500");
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
                            Logger.d(TAG, "onSuccess->content:" + content);

                            try {
                                if (null == null) {
                                    // An AsyncTask instance can run only once, so each reply gets
                                    // a new task.
                                    GetDataAnalysisJsonData mTask = new GetDataAnalysisJsonData(content);
                                    mTask.execute();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }

    @Override
    public boolean jumpTab(String num) {
        try {
            Logger.d("IndexFragmentposition" + num + "<=>jumpTab->mViewPager.getCurrentItem()=" + cIndexSlidingTab.getCurrentTab());
            for (int i = 0; i < myPagerAdapter.getCount(); i++) {
                if (myPagerAdapter.getUserChannelList().get(i).getCatid().equals(num)) {
                    Logger.d("IndexFragmentjumpTab->" + i + "<=>mViewPager.getCurrentItem()" + cIndexSlidingTab.getCurrentTab());
                    cIndexSlidingTab.setCurrentTab(i);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean jumpTab(TvWallData tvWallData) {
        try {
            Logger.d("IndexFragmentposition" + tvWallData.getSndCateid() + "<=>jumpTab->mViewPager.getCurrentItem()=" + cIndexSlidingTab.getCurrentTab());
            for (int i = 0; i < myPagerAdapter.getCount(); i++) {
                if (myPagerAdapter.getUserChannelList().get(i).getCatid().equals(tvWallData.getSndCateid())) {
                    Logger.d("IndexFragmentjumpTab->" + i + "<=>mViewPager.getCurrentItem()" + cIndexSlidingTab.getCurrentTab());
                    cIndexSlidingTab.setCurrentTab(i);
                    return true;
                }
                if (myPagerAdapter.getUserChannelList().get(i).getName().equals(tvWallData.getCatename())) {
                    if (tvWallData.getCateLevel() == 1) {
                        cIndexSlidingTab.setCurrentTab(i);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no tab matched or the search threw: the tile opens in the more-videos
        // screen with datatype "1", and the method returns false.
        Intent intentMore = new Intent(getActivity(), MoreVideosActivity.class);
        intentMore.putExtra("datatype", "1");
        intentMore.putExtra("data", tvWallData);
        startActivity(intentMore);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        return false;
    }


    public ArrayList<HomeCategoryBean> getChanelIDtoDatabase() {
        // Returns every stored channel row; showData treats null or an empty list as nothing
        // stored.
        ArrayList<HomeCategoryBean> userChannelList = liteOrm.query(HomeCategoryBean.class);
        Logger.d("getChanelIDtoDatabase~!~!~~!~!~!~!!!!~!~!~:" + userChannelList.size());
        return userChannelList;
    }


}
