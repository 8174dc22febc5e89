/*
 * Shows one home-page channel as a pull-to-refresh list topped by an auto-scrolling poster
 * carousel with indicator dots. The first time the page is both visible and has its views built,
 * it loads the JSON copy cached under the channel id plus "videoBeanLList"; if there is no copy,
 * it asks the network for the channel, and a pull-down or a tap on reload always asks the network.
 * Server JSON is parsed off the main thread by GetDataAnalysisJsonData, which also rewrites the
 * cache, and cached JSON is parsed by BulidDataFormDB; both hand the list to handler, whose
 * message code picks between filling the views, the empty view, the failure view and the spinner.
 * The fromDB flag decides whether network results and failures reach the screen. A ScrollTask, run
 * on an executor that lives from onStart to onStop, advances the shared currentItem, and handler1
 * then moves the pager to that page.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.HomeSectionViewAdapterL2;
import com.obrevio.tv.adapter.HomeTopViewPagerAdapterL;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.MyViewPager;
import com.yjx.sharelibrary.Share;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class HomeCommonPageFragment extends BaseFragment {
    private static final String TAG = "HomeCommonPageFragment";
    /**
     * True from onCreate until the first showData, so the first load runs once per fragment
     * instance even though both onResume and setUserVisibleHint call showData.
     */
    private boolean isInit;
    /**
     * Shared between threads: ScrollTask writes it on the executor thread, onPageSelected writes
     * it on the main thread, and handler1 reads it to move the pager.
     */
    private int currentItem = 0;//当前页面
    /**
     * Created in onStart and shut down in onStop; onSetIndexDots checks isShutdown to tell whether
     * the fragment is between those two calls.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private ImageView reload_img;
    private View dataSourceView;
    /**
     * The parse task in flight; each new server response cancels it before starting a replacement,
     * and onStop clears it.
     */
    private GetDataAnalysisJsonData mTask = null;
    /**
     * Set once the views exist, so showData cannot reach null views when setUserVisibleHint(true)
     * arrives before onCreateView.
     */
    private boolean isCreate = false;
    /**
     * Not added to the layout until a failure message (0 or 2821) inserts it into parentView.
     */
    private View loadFailView;
    private RotateLoading rotateloading;

    /**
     * Bounds the dot lookup loop in onCreateView, so it must not exceed the ten entries of
     * DOTS_ID.
     */
    private static final int POSTER_NUM = 10;
    /**
     * 存放指示器的数组
     */
    private List<View> dots;
    /**
     * Ids of the ten indicator dots in the header layout; onSetIndexDots hides every dot whose
     * index is at or past the poster count.
     */
    private int[] DOTS_ID = new int[]{R.id.v_dot0, R.id.v_dot1, R.id.v_dot2,
            R.id.v_dot3, R.id.v_dot4, R.id.v_dot5, R.id.v_dot6, R.id.v_dot7,
            R.id.v_dot8, R.id.v_dot9};
    /**
     * 第一个广告头部的标识
     */
    private final int VIEW_HEAD_POS_1 = 1;
    /**
     * Null until poster data first arrives, so onStart schedules nothing on the first start.
     */
    private ScrollTask scrollTask = null;

    /**
     * 广告头部
     */
    private TextView tv_title;
    private TextView poster_descript;
    private MyViewPager mTopViewPager;
    private HomeTopViewPagerAdapterL headerAdapter;

    /**
     * Parent of the list; dataSourceView and loadFailView are added here as siblings of the list
     * so they can take its place.
     */
    private ViewGroup parentView;
    private PullToRefreshListView mListView;
    private View mHeaderView;
    /**
     * 频道名称
     */
    private String mStrCatname;
    /**
     * 频道id与请求的栏目id相同
     */
    private String mStrCatid;
    /**
     * Kept across onCreateView calls so the same view tree, adapters and header are reused when
     * the view is rebuilt.
     */
    private View rootView;

    private HomeSectionViewAdapterL2 mAdapter;
    /**
     * 获取json数据
     */
    private ResponseCommonBean responseCommonBean;
    /**
     * True once cached data has started loading; while it holds, network failures do not show the
     * failure view and parsed network data does not replace the screen. A pull-down or a reload
     * sets it back to false.
     */
    boolean fromDB = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isInit = true;
        try {
            // Reads the channel name and id from the arguments before any view work, since
            // onCreateView and every request use them.
            initData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views are built only on the first call; later calls return the same tree.
        if (rootView == null) {
            dataSourceView = inflater.inflate(
                    R.layout.data_source_null, container, false);
            // Hidden until message 2820 shows it; it is added beside the list further down and
            // also serves as the list's empty view.
            dataSourceView.setVisibility(View.GONE);
            loadFailView = inflater.inflate(
                    R.layout.net_time_out, container, false);
            reload_img = (ImageView) loadFailView.findViewById(R.id.reload_img);
            reload_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The failure view is hidden before reloading, so the spinner shown by
                    // reloadData is not covered.
                    if (loadFailView.getVisibility() == View.VISIBLE) {
                        loadFailView.setVisibility(View.GONE);
                    }
                    reloadData();
                }
            });
            loadFailView.setVisibility(View.GONE);

            // Inflated without a parent; it is attached later by whatever container receives the
            // returned view.
            rootView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.tuijian_fragment, null);
            mHeaderView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.active_header, null);
            this.tv_title = (TextView) mHeaderView.findViewById(R.id.tv_title);
            this.poster_descript = (TextView) mHeaderView.findViewById(R.id.id_homePage_poster);
            this.mTopViewPager = (MyViewPager) mHeaderView.findViewById(R.id.vp);

            // Filled in layout order here so the dots exist before data arrives; onSetIndexDots
            // rebuilds this list for each poster set.
            this.dots = new ArrayList<View>();
            for (int k = 0; k < POSTER_NUM; k++) {
                this.dots.add(mHeaderView.findViewById(this.DOTS_ID[k]));
            }

            mListView = (PullToRefreshListView) rootView
                    .findViewById(R.id.mListView);
            rotateloading = (RotateLoading)rootView
                    .findViewById(R.id.rotateloading);
            // Taken from the list so the extra views sit in the same container as the list they
            // replace.
            parentView = (ViewGroup) mListView.getParent();
            parentView.addView(dataSourceView);
            // The header is attached here, before onInitSectionView sets any adapter, as older
            // ListView versions require header views to be added before setAdapter.
            mListView.getRefreshableView().addHeaderView(mHeaderView);
            // Stays invisible until onInitSectionView either shows it or removes it from the list.
            mHeaderView.setVisibility(View.INVISIBLE);
            TextView item_textview = (TextView) rootView
                    .findViewById(R.id.item_textview);
            item_textview.setText(mStrCatname);
            isCreate = true;
        }
        // The spinner starts on every view creation; handler hides it when any message arrives.
        rotateloading.start();

        // On a rebuild the cached rootView may still be attached to its old container; a View can
        // have only one parent, so it is detached first or adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        // A shut-down executor cannot take new tasks, so each start builds a fresh one to pair
        // with the shutdown in onStop.
        this.scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // 每隔5秒钟切换一张图片
        if (scrollTask != null) {
            // scrollTask is built when poster data arrives, which starts the carousel itself; here
            // it restarts on coming back. It fires after 1 second and then every 5 seconds.
            scheduledExecutorService.scheduleAtFixedRate(scrollTask, 1, 5,
                    TimeUnit.SECONDS);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()){
            showData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) stops the parse task, and a cancelled AsyncTask skips onPostExecute, so no
        // result reaches handler after the page leaves the foreground.
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onStop() {
        // Shutting down stops the periodic scroll task from running again until onStart schedules
        // it on a new executor.
        scheduledExecutorService.shutdown();
        super.onStop();
        if (mTask != null) {
            mTask.cancel(true);
            // Cleared so the next server response starts a fresh task instead of cancelling a
            // finished one.
            mTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("onDestroyView", mStrCatname+"的channel_id = " + mStrCatid );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "channel_id = " + mStrCatid );
    }

    /**
     * 头部广告监听事件处理
     */

    public void onListenerInit(ArrayList<VideoBeanL> videoBeanLList, int dataPos) {

        mTopViewPager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Binds the page listener to the poster section at dataPos so page changes update the
        // title, description and dots.
        mTopViewPager.addOnPageChangeListener(new MyPageChangeListener(
                VIEW_HEAD_POS_1, videoBeanLList, dataPos));
    }

    /**
     * 广告头部 监听事件类对象
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the dot currently focused; it starts at 0, matching the first poster shown.
         */
        private int oldPosition = 0;
        private int mPos;
        private ArrayList<ListBeanL> mListBeanLArrayList;
        private int dataPos;
        private ArrayList<VideoBeanL> mlist;

        public MyPageChangeListener(int pos,
                                    ArrayList<VideoBeanL> videoBeanLList, int dataPos) {
            this.mPos = pos;
            this.dataPos = dataPos;
            this.mlist = videoBeanLList;
            // Poster items of the section at dataPos, fixed when the listener is built.
            this.mListBeanLArrayList = (ArrayList) videoBeanLList.get(dataPos).getList();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // In the shown code mPos is always VIEW_HEAD_POS_1, so this branch handles every page
            // change.
            switch (mPos) {
                case VIEW_HEAD_POS_1:
                    try {

                        // Writing the selected page back means the carousel continues from the
                        // page the user swiped to.
                        currentItem = position;

                        tv_title.setText(mListBeanLArrayList.get(position).getTitle());
                        poster_descript.setText(mListBeanLArrayList.get(position).getDescription());
                        System.out.println("position="+position+",dataPos="+dataPos
                        +",adversize="+mListBeanLArrayList.size());

                        // Moves the focus mark: for a switch from page 2 to page 3, dot 2 gets the
                        // normal background and dot 3 the focused one.
                        dots.get(oldPosition).setBackgroundResource(
                                R.drawable.dot_normal);
                        dots.get(position).setBackgroundResource(
                                R.drawable.dot_focused);
                        oldPosition = position;
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

    }

    /**
     * 初始化数据，获取fragment对应的栏目id
     *
     * @throws SQLException
     */
    private void initData() throws SQLException {
        Bundle args = getArguments();
        // Without arguments, both the name and the id default to empty strings.
        mStrCatname = args != null ? args.getString("name") : "";
        mStrCatid = args != null ? args.getString("catid") : "";
        Log.i(TAG, mStrCatname + "的id=" + mStrCatid);
    }

    public void getChanelDetails(final String mCatid) {
        Logger.d("channel_id:"+mStrCatid + "getChanelDetails");
        // Starts from the shared request parameters and adds the channel id as "Catid".
        HashMap<String, String> mRequestParamsMap = CommonRequestParams
                .GetCommonRequestParams(false);
        Log.i(TAG, "getChanelDetails" + mCatid);
        mRequestParamsMap.put("Catid", mCatid);
        RequestParams params = new RequestParams(mRequestParamsMap);
        ApiConnector.instance().GetMainpageInterInterface(params,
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

                        // Status 0 means no HTTP response arrived and is only logged differently;
                        // in both branches message 0 shows the failure view, and only when the
                        // screen is not showing cached data.
                        if (statusCode == 0) {
                            Logger.d(TAG, "网络超时");
                            if (!fromDB){
                                handler.obtainMessage(0).sendToTarget();
                            }

                        } else if (!fromDB) {
                            handler.obtainMessage(0).sendToTarget();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        SimpleDateFormat timeFinish = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss:SSS");
                        Logger.d("timeFinish="
                                + timeFinish.format(new Date()));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        SimpleDateFormat timeBeg = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss:SSS");
                        Logger.d("timeBeg="
                                + timeBeg.format(new Date()));
                    }

                    @Override
                    public void onSuccess(String content) {
                        SimpleDateFormat timesuccess = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss:SSS");
                        Logger.d("timesuccess="
                                + timesuccess.format(new Date()));
                        super.onSuccess(content);

                        Logger.d(TAG
                                + "content = " + content.toString());
                        try {
                            // Malformed JSON throws here and is only printed, so no message is
                            // sent to handler for that response.
                            JSONObject mjson = JSONObject.parseObject(content);
                            System.out.println("datajson" + content);
                            // Only the latest response may drive the screen, so any earlier task
                            // is cancelled first; 10001 is the only type doInBackground accepts.
                            if (mTask == null) {
                                mTask = new GetDataAnalysisJsonData(mjson, 10001);
                                mTask.execute();
                            } else if (mTask != null) {
                                mTask.cancel(true);
                                mTask = new GetDataAnalysisJsonData(mjson, 10001);
                                mTask.execute();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void reloadData() {
        // Message 2822 shows the spinner; handling it also resets the empty view and ends any
        // pull-to-refresh in progress.
        handler.sendEmptyMessage(2822);
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
        }

        if (dataSourceView.getVisibility() == View.VISIBLE) {
            dataSourceView.setVisibility(View.GONE);
        }
        if (loadFailView.getVisibility() == View.VISIBLE) {
            loadFailView.setVisibility(View.GONE);
        }

        // Clearing fromDB lets both the new result and any failure reach the screen.
        fromDB = false;
        getChanelDetails(mStrCatid);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Called on each page switch, so the first time this page becomes visible triggers the
            // load, provided its views exist.
            showData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void showData() {
        // Needs both the one-time flag and the built views; isInit is cleared before loading so
        // the load cannot repeat.
        if ((isInit) && (isCreate)) {
            Logger.d("channel_id:" + mStrCatid + "可见,请求网络数据");
            isInit = false;
            loadFailView.setVisibility(View.GONE);
            dataSourceView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTopViewPager.setVisibility(View.VISIBLE);
            getDataFromDB();
        }
    }

    private void getDataFromDB(){
        // Reads the copy that GetDataAnalysisJsonData stores under the same key after each
        // successful response.
        String content = Share.getString(mStrCatid + "videoBeanLList");
        if(content!=null) {
            // With a cached copy no network request is made here; fresh data comes only from a
            // pull-down or a reload.
            fromDB = true;
            JSONArray jsonArray = JSONArray.parseArray(content);
            // The JSON text is parsed on the main thread, and the bean list is built in the
            // background.
            new BulidDataFormDB(jsonArray).execute();
        }else {
            getChanelDetails(mStrCatid);
        }
    }

    private class GetDataAnalysisJsonData extends
            AsyncTask<Void, Void, ArrayList<VideoBeanL>> {
        private JSONObject mJsonResponse;
        private int mType;

        public GetDataAnalysisJsonData(JSONObject mJsonResponse, int type) {
            this.mJsonResponse = mJsonResponse;
            this.mType = type;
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
            // A null response falls through to return null, which onPostExecute turns into message
            // 2821.
            if (mJsonResponse != null) {
                Log.i(TAG, "GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                    responseCommonBean = new ResponseCommonBean(
                            mJsonResponse);
                    // Only a result code of "0" together with type 10001 yields data; anything
                    // else returns null and leads to message 2821 when fromDB is false.
                    if ((responseCommonBean.getResult().equals("0"))
                            && mType == 10001) {
                        JSONArray mJsonResponseJSONArray = mJsonResponse
                                .getJSONArray("data");
                        // The cache is rewritten even while fromDB is true, so the next cold load
                        // shows this newer data.
                        Share.putString(mStrCatid + "videoBeanLList",
                                mJsonResponseJSONArray.toString());
                        ArrayList<VideoBeanL> videoBeanLList = VideoBeanL
                                .build(mJsonResponseJSONArray);
                        return videoBeanLList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoBeanL> result) {
            super.onPostExecute(result);
            Logger.d(TAG + "onPostExecute  preExcute");
            // When the list was first filled from the cached copy, a network result only refreshes
            // the cache in doInBackground and leaves the screen alone. A pull-down or a reload sets
            // fromDB to false, so only then does fresh data reach the views.
            if(!fromDB) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                if (result != null) {
                    message.what = 2817;// data
                    bundle.putParcelableArrayList("data", result);
                    message.setData(bundle);
                    Logger.d(TAG + "onPostExecute");
                } else {
                    message.what = 2821;
                    message.setData(bundle);
                }
                // handleMessage is called directly instead of sending a message; onPostExecute
                // runs on the main thread, so the views update at once.
                handler.handleMessage(message);
            }
        }
    }

    class BulidDataFormDB extends
            AsyncTask<Void, Void, ArrayList<VideoBeanL>> {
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
        protected ArrayList<VideoBeanL> doInBackground(Void... params) {
            // A null array yields a null result and therefore message 2821.
            if (mJsonResponse != null) {
                Logger.d(TAG+"GetDataAnalysisJsonData=" + mJsonResponse.toString());
                try {
                        Logger.d(TAG+ "GetDataAnalysisJsonData->data->"
                                + mJsonResponse.toString());
                        ArrayList<VideoBeanL> videoBeanLList = VideoBeanL
                                .build(mJsonResponse);
                        Logger.d("videoBeanLList from to db:::````"
                                + videoBeanLList.size());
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
            // Unlike the network task, this one ignores fromDB, because it is what fills the
            // screen while fromDB is true.
            Message message = new Message();
            Bundle bundle = new Bundle();
            if (result != null) {
                message.what = 2817;// data
                bundle.putParcelableArrayList("data", result);
                message.setData(bundle);
                Logger.d(TAG+ "onPostExecute");
            } else {
                message.what = 2821;
                message.setData(bundle);
            }
            handler.handleMessage(message);
        }
    }


    /**
     * ScrollTask runs on the executor thread and must not touch views, so it sends an empty
     * message here and the pager is moved on this handler's thread.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mTopViewPager.setCurrentItem(currentItem);
        }

    };
    /**
     * 轮播图自动切换任务
     */
    private class ScrollTask implements Runnable {
        private ArrayList<ListBeanL> mListBeanLArrayList;
        private ArrayList<VideoBeanL> allDataList;
        private int dataPos;

        public ScrollTask(ArrayList<VideoBeanL> allDataList, int dataPos) {
            this.allDataList = allDataList;
            // The poster list is captured once; a new ScrollTask is built each time data arrives.
            this.mListBeanLArrayList = (ArrayList) allDataList.get(dataPos).getList();
            this.dataPos = dataPos;
        }

        public void run() {
            synchronized (mTopViewPager) {
                System.out.println("currentItem: " + currentItem
                        + "mListBeanLArrayList.size():"
                        + mListBeanLArrayList.size());
                // An empty poster list is skipped, which also avoids a modulo by zero below.
                if (mListBeanLArrayList.size() > 0) {
                    Logger.d("currentItem>>>>>" + currentItem);
                    // Wraps past the last poster: with 4 posters, currentItem 3 becomes (3 + 1) %
                    // 4 = 0.
                    currentItem = (currentItem + 1) % mListBeanLArrayList.size();
                    Logger.d("currentItem>>>>>" + currentItem);
                    handler1.obtainMessage().sendToTarget();
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Set on every message so the list shows dataSourceView whenever its adapter is
                // empty.
                mListView.setEmptyView(dataSourceView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Hidden for every code; message 2822 then shows it again.
            rotateloading.setVisibility(View.GONE);

            switch (msg.what) {
                // Data message: dots and listeners first, then the header text, then the pager and
                // list adapters.
                case 2817:

                    ArrayList<VideoBeanL> videoBeanLList = new ArrayList<VideoBeanL>();
                    videoBeanLList = msg.getData().getParcelableArrayList(
                            "data");
                    onSetIndexDots(videoBeanLList);
                    onSetPosterData(videoBeanLList);
                    onInitSectionView(videoBeanLList);
                    break;


                // Empty result: only the empty-data view remains visible.
                case 2820:
                    mListView.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.VISIBLE);

                    break;
                // Network failure: the list and empty view give way to the failure view with its
                // reload button.
                case 0:
                    mListView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.GONE);
                    // Removing first means a repeated failure does not add a view that already has
                    // a parent, which addView rejects with an exception; it also places the view
                    // last among parentView's children.
                    parentView.removeView(loadFailView);
                    parentView.addView(loadFailView);
                    loadFailView.setVisibility(View.VISIBLE);
                    break;
                // No usable data from parsing is shown with the same failure view as a network
                // error.
                case 2821:
                    mListView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.GONE);
                    parentView.removeView(loadFailView);
                    parentView.addView(loadFailView);
                    loadFailView.setVisibility(View.VISIBLE);
                    break;
                // Reload started: only the spinner is shown; the list stays hidden until a result
                // arrives.
                case 2822:
                    rotateloading.setVisibility(View.VISIBLE);
                    break;
            }// end switch
            // Ends the pull-to-refresh indicator whatever the message code.
            if (mListView != null) {
                mListView.onRefreshComplete();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Returns the index of the first section whose view style equals the given string resource, or
     * -1 when none matches.
     */
    private int doFindDataPos(ArrayList<VideoBeanL> arrList, int datatype) {
        for (int i = 0; i < arrList.size(); i++) {
            if (arrList.get(i).getViewstyle()
                    .equals(getActivity().getString(datatype))) {
                return i;
            }
        }
        return -1;
    }

    private void onSetIndexDots(ArrayList<VideoBeanL> videoBeanLList) {
        // Cleared and refilled only when a non-empty poster section exists; otherwise dots stays
        // empty and onPageSelected's catch absorbs the index errors.
        dots.clear();
        int dataPos = doFindDataPos(videoBeanLList,
                R.string.view_style_poster);
        Logger.d(TAG, "currentItem,dataPos" + dataPos);
        if (dataPos != -1) {
            onListenerInit(videoBeanLList, dataPos);
            int mListSize = videoBeanLList.get(dataPos).getList().size();
            int dosSize = DOTS_ID.length;
            Logger.d("currentItem,mListSize:" + mListSize);

            if (mListSize != 0) {
                for (int i = 0; i < dosSize; i++) {

                    dots.add(mHeaderView.findViewById(DOTS_ID[i]));
                    Logger.d("onSetIndexDotsFor", i + "handler adversize=" + mListSize);
                    // With 3 posters, dots 0 to 2 stay visible and dots 3 to 9 are hidden.
                    if (i > mListSize - 1) {
                        Logger.d("onSetIndexDotsFor" + i + "if i handler adversize=" + mListSize);
                        dots.get(i).setVisibility(View.GONE);
                    }
                }
                System.out.print("onSetIndexDots->dots" + dots.size() + ",mListSize" + mListSize);

                // Replaces the earlier task so the carousel cycles over the new poster list; if
                // the fragment is stopped, onStart schedules it later.
                this.scrollTask = new ScrollTask(videoBeanLList, dataPos);
                if (!scheduledExecutorService.isShutdown()) { // started: the carousel runs the new posters
                    // The old executor is shut down so the task holding the previous poster list
                    // stops before the new one starts on a fresh executor.
                    scheduledExecutorService.shutdown();
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.scheduleAtFixedRate(scrollTask, 1, 5, TimeUnit.SECONDS);
                }
            }
        }
        // The refresh listener is attached only once data arrives, and a new one replaces it on
        // each later arrival.
        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        Log.e("TAG", "onPullDownToRefresh");

                        // 下拉刷新
                        String label = DateUtils.formatDateTime(getActivity()
                                        .getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // 显示上次更新的时间
                        refreshView.getLoadingLayoutProxy(true, false)
                                .setLastUpdatedLabel(label);
                        Logger.d("channel_id:"+mStrCatid + "下拉刷新");
                        // Clearing fromDB lets the pulled data replace what is on screen,
                        // including a screen filled from the cache.
                        fromDB  = false;
                        getChanelDetails(mStrCatid);

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pulling up only logs; no more data is loaded.
                        Log.e("TAG", "onPullUpToRefresh");

                    }
                });

    }

    private void onSetPosterData(ArrayList<VideoBeanL> videoBeanLList) {
        try {
            // Takes the first item of the first section, whatever its view style; onPageSelected
            // later sets the text from the poster list.
            this.tv_title.setText(videoBeanLList.get(0).getList().get(0).getTitle());
            this.poster_descript.setText(videoBeanLList.get(0).getList().get(0).getDescription());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充页卡
     */
    private void onInitSectionView(ArrayList<VideoBeanL> videoBeanLList) {
        int poster_pos = doFindDataPos(videoBeanLList,
                R.string.view_style_poster);
        // Without a poster section the header adapter is left as it was.
        if (poster_pos == -1) {
        } else {
            // The pager adapter is created once and refreshed with later data.
            if (headerAdapter == null) {
                headerAdapter = new HomeTopViewPagerAdapterL(getActivity(),
                        videoBeanLList, poster_pos);
                mTopViewPager.setAdapter(headerAdapter);
            } else {
                headerAdapter.refresh(videoBeanLList, poster_pos);
            }

        }

        loadFailView.setVisibility(View.GONE);
        dataSourceView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);


        // A null headerAdapter means no poster section has arrived since the fragment was created,
        // so the header is hidden and taken out of the list.
        if (headerAdapter == null) {
            mHeaderView.setVisibility(View.GONE);
            mListView.getRefreshableView().removeHeaderView(mHeaderView);
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
        }

        try {
            // The section adapter is created once and refreshed with later data.
            if (mAdapter == null) {
                mAdapter = new HomeSectionViewAdapterL2(getActivity(),
                        videoBeanLList, mStrCatid, mStrCatname);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            } else {
                mAdapter.refresh(videoBeanLList);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (mListView != null) {
            mListView.onRefreshComplete();
        }

    }

}// end Fragment
