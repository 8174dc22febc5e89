/*
 * Shows one search result grid for a single result type, taken from the "Type" argument, and pages
 * through it: pull-down restarts at page 1 and pull-up loads the next page. searchAction sends the
 * request through ApiConnector. A successful body is parsed by the AnalysisJsonData task, whose
 * onPostExecute hands a Message straight to handler, which stops the spinners and either fills the
 * grid through setListData or shows the empty-data or load-failure view. mPage, mTotalPage,
 * bActionType and the two lists are shared across these steps, and bActionType decides whether a
 * page replaces the rows or is appended to them. The first search runs only once the view exists
 * and the fragment is visible.
 */
package com.obrevio.tv.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.SearchResultCViewAdapter;
import com.obrevio.tv.adapter.SearchResultLViewAdapter;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.SearchResultBeanC;
import com.obrevio.tv.bean.SearchResultBeanL;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class SearchResultItemFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG="SearchResultItemFragment";
    //上下文对象
    private  Activity  activity;
    private String searchText;
    /**
     * 1 selects the SearchResultBeanL list and adapter and 2 the SearchResultBeanC pair; any other
     * value is parsed as C data but always ends on the empty-data view.
     */
    private int searchType;

    /**
     * Written by the parse task on its background thread; only its message is used, copied into
     * mTip for the empty-data toast.
     */
    private ResponseCommonBean responseCommonBean;
    private SearchResultLViewAdapter mAdapterL;
    private SearchResultCViewAdapter mAdapterC;
    //列表数据对象集合
    private ArrayList<SearchResultBeanL> mListL;
    private ArrayList<SearchResultBeanC> mListC;
    //下拉刷新容器控件
    private PullToRefreshGridView pull_refresh_grid;
    //对应的gridview控件
    private GridView mGridView;
    //加载布局对象
    private View rootView;
    //数据不存在控件
    private View dataSourceView;
    //是否下拉刷新动作
    private boolean bActionType = false;
    //请求页码
    private  int mPage;
    //总页数
    private int mTotalPage;
    //错误信息
    private String mTip;
    //json数据集合解析
    private AnalysisJsonData mTask = null;
    //自定义加载动画
    private RotateLoading rotateloading;
    //布局装载对象
    private ViewGroup parentView;

    /**
     * Shown in the grid's place when a request fails; tapping its reload_img restarts the search
     * from page 1.
     */
    private View loadFailView;
    private ImageView  reload_img;

    /**
     * Set once initView has built the views; together with isInit it gates the automatic first
     * search in showData.
     */
    private boolean isCreate = false;
    /**
     * True from onCreate until showData sends the first search, so the automatic load happens only
     * once per fragment instance.
     */
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so searchText and searchType are ready
        // when the first request is built.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView has run; showData then does nothing
        // because isCreate is false, and onResume tries again later.
        if (isVisibleToUser) {
            showData();
        }
    }

    private void  initData(){
        isInit = true;
        //获取传过来的参数
        Bundle bundle = getArguments();
        // Missing arguments give an empty search text and type 0, which the parse step turns into
        // the empty-data view.
        searchText = bundle != null ? bundle.getString("SearchContent") : "";
        searchType = bundle != null ? bundle.getInt("Type"): 0;
        Log.i(TAG,searchText+"的Type="+searchType);
        //初始化全局变量
        mPage = 1;
        // With mTotalPage at 1, a pull-up before any response passes the mPage <= mTotalPage check
        // and requests page 1.
        mTotalPage = 1;
        mTip = "";
        Log.i(TAG, "-----SearchResultItemFragment---------onCreate--->:--searchType:" + searchType);
    }

    /**
     * Starts a new search from page 1. Old results are cleared in place, and the first page of the
     * new search replaces the adapters' rows. An empty Limit is sent.
     */
    public void setSearchText(String sText){
        searchText = sText;
        mPage = 1;
        bActionType = true;

        if(mListL != null || mListC != null){
            if(mListL != null){
                mListL.clear();
            }

            if(mListC != null){
                mListC.clear();
            }
        }
        // Because bActionType is now true, setListData passes the response to refresh, so the new
        // rows replace the old ones instead of being appended.
        searchAction(searchType, searchText, Integer.toString(mPage), "");
    }

    /**
     * Empties the current type's list and pushes that empty list through refresh so the grid
     * redraws with no rows.
     */
    public void clearData(){
        // Does nothing until setListData has built the adapter for the current type.
        if(mListL != null && mAdapterL != null && searchType == 1){
            mListL.clear();
            mAdapterL.refresh(mListL);
            mAdapterL.notifyDataSetChanged();
        }
        else if(mListC != null && mAdapterC != null && searchType == 2){
            mListC.clear();
            mAdapterC.refresh(mListC);
            mAdapterC.notifyDataSetChanged();
        }
    }

    /**
     * Takes the parsed page from the message's "data" list. The first page for a type builds the
     * adapter and attaches it to the grid. Later pages go through refresh when bActionType is true
     * (new search or pull-down) or through addLast when it is false (pull-up). Only the block
     * matching searchType runs.
     */
    private void setListData(Message msg){
        if(mAdapterL == null &&  searchType == 1){
            mListL = msg.getData().getParcelableArrayList("data");
            mAdapterL = new SearchResultLViewAdapter(activity, mListL, R.layout.result_search_list_item);
            mGridView.setAdapter(mAdapterL);
        }
        else if(mAdapterL != null && searchType == 1){
            mListL = msg.getData().getParcelableArrayList("data");
            if(bActionType){
                mAdapterL.refresh(mListL);
            }
            else{
                mAdapterL.addLast(mListL);
            }
        }

        if(mAdapterC == null && searchType == 2){
            mListC = msg.getData().getParcelableArrayList("data");
            mAdapterC = new SearchResultCViewAdapter(activity, mListC, R.layout.result_search_list_item);
            mGridView.setAdapter(mAdapterC);
        }
        else if(mAdapterC != null && searchType == 2){
            mListC = msg.getData().getParcelableArrayList("data");
            if(bActionType){
                mAdapterC.refresh(mListC);
            }
            else{
                mAdapterC.addLast(mListC);
            }
        }
    }

    /**
     * rootView is inflated once and kept, so when the view is recreated only the spinner restart,
     * the detach from the old parent and the reload binding below run again.
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {
        Log.i(TAG, "-----SearchResultItemFragment---------onCreateView--->:--searchType:" + searchType);
        if(rootView == null) {
            dataSourceView = inflater.inflate(R.layout.data_source_null, container, false);
            dataSourceView.setVisibility(View.GONE);
            loadFailView = inflater.inflate(R.layout.net_time_out, container, false);
            reload_img = (ImageView) loadFailView.findViewById(R.id.reload_img);
            loadFailView.setVisibility(View.GONE);
            rootView = inflater.inflate(R.layout.result_search_item_fragment, container, false);
            pull_refresh_grid = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_list);
            // The empty-data and load-failure views are added as siblings of the grid inside the
            // grid's own parent, so they can be shown in the grid's place.
            parentView = (ViewGroup)pull_refresh_grid.getParent();
            parentView.addView(dataSourceView);
            parentView.addView(loadFailView);
            mGridView = pull_refresh_grid.getRefreshableView();

            rotateloading = (RotateLoading) rootView.findViewById(R.id.rotateloading);

            //下拉刷新绑定监听器
            pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // Pull-down always restarts at page 1 with bActionType true, so its response
                    // replaces the grid rows.
                    mPage = 1;
                    if (mPage <= 1) {
                        bActionType = true;
                        searchAction(searchType, searchText, Integer.toString(mPage), "");
                    } else {
                        pull_refresh_grid.onRefreshComplete();
                        Toast.makeText(activity, getString(R.string.data_latest_already), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // mPage is the next page to fetch. With mTotalPage 3, pages 1 to 3 load and
                    // leave mPage at 4, so the next pull-up fails 4 <= 3 and only shows the "no
                    // more" toast.
                    if (mPage <= mTotalPage) {
                        bActionType = false;
                        searchAction(searchType, searchText, Integer.toString(mPage), "");
                    } else {
                        Toast.makeText(activity, getString(R.string.nomore), Toast.LENGTH_SHORT).show();
                        pull_refresh_grid.onRefreshComplete();
                    }
                }
            });

            mGridView.setOnItemClickListener(this);
            isCreate = true;
        }
        // The spinner is started on every view creation and is hidden only inside handler once a
        // result, failure or empty answer arrives.
        rotateloading.start();

        // A View can have only one parent, so a reused rootView must be detached from its previous
        // container before onCreateView returns it again.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        reload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater,container);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "-----SearchResultItemFragment---------onCreateView--->:--onActivityCreated:" + searchType);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i(TAG, "-----SearchResultItemFragment---------onCreateView--->:--onAttach:" + searchType);
        // Kept for building adapters and for the toasts in the refresh listeners, which use this
        // field rather than getActivity().
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("SearchResultItemFragmentonResume");
        // Covers a fragment that is already visible when it resumes, including the case where the
        // visibility hint came before the view existed.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    private void showData() {
            // Runs only when onCreate has set isInit and initView has set isCreate. Clearing
            // isInit makes later visibility changes or resumes skip the search.
            if(isInit && isCreate) {
                Logger.d("channel_id:" + searchType + "可见,请求网络数据");
                isInit = false;
               loadFailView.setVisibility(View.GONE);
                dataSourceView.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                setSearchText(searchText);
            }
    }

    @Override
    public void onStart() {
        Log.i(TAG, "-----SearchResultItemFragment---------onStart--->:--onAttach:" + searchType);
        super.onStart();
    }

    private void  reloadData(){
        mPage = 1; //初始请求页
        // The grid stays hidden until a REFRASH_DATA_L message makes it visible again. If the
        // retry fails, the failure view comes back instead.
        mGridView.setVisibility(View.GONE);
        dataSourceView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
        pullToRefesh();
    }

    /**
     * setRefreshing puts the pull-to-refresh grid into its refreshing state, and the pull-down
     * listener set in initView then sends the page-1 request. The 30 ms post lets the hidden views
     * settle first.
     */
    public void  pullToRefesh(){
        //延迟0.03秒 执行下拉刷新
       new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
            pull_refresh_grid.setRefreshing();
            }
        }, 30L);
    }

    /**
     * Builds the request from the common parameters plus Type, Search_key, Page and Limit. pageNum
     * is a decimal string such as "1", and every caller in this class passes an empty Limit.
     */
    private void searchAction(int sourceType, String mSearchString,String pageNum, String requestNum){
        //向服务器请求
        //设置基本无变参数
        HashMap<String, String> mRequestParaMap = CommonRequestParams.GetCommonRequestParams(false);
        mRequestParaMap.put("Type", Integer.toString(sourceType));
        mRequestParaMap.put("Search_key", mSearchString);
        mRequestParaMap.put("Page",pageNum);
        mRequestParaMap.put("Limit", requestNum);
        RequestParams mRequestParams = new RequestParams(mRequestParaMap);

        // Each failure is queued to handler as NET_WORK_TIME_OUT. A body that parses as JSON goes
        // to a new AnalysisJsonData task, and one that does not becomes NO_DATA_SOURCE.
        ApiConnector.instance().SearchAction(mRequestParams,new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                super.onFailure(statusCode, headers, error, content);
                //记录失败信息
                Logger.d("SearchResultItemFragment","statusCode = "+statusCode);
                if(headers!=null){
                    Logger.d("SearchResultItemFragment","headers="+headers.toString());
                }
                if(error!=null){
                    Logger.d("SearchResultItemFragment","error="+error.toString());
                }
                if(content!=null){
                    Logger.d("SearchResultItemFragment","content="+content);
                }
                // Status code 0 counts as a timeout and shows the reload view. Other failure
                // codes also show the reload view, so the spinner and refresh state end.
                if(statusCode==0){
                    Logger.d("SearchResultItemFragment","网络超时");
                    //发送消息 提示网络连接异常
                    handler.obtainMessage(NET_WORK_TIME_OUT).sendToTarget();
                }else{
                    handler.obtainMessage(NET_WORK_TIME_OUT).sendToTarget();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.d("SearchResultItemFragment", "searcnaction=" + content);
                JSONObject mjsonString = null;
                try {
                    mjsonString = JSONObject.parseObject(content);
                    // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the
                    // results of an older parse in flight never reach the grid.
                    if(mTask != null){
                        mTask.cancel(true);
                    }
                    //解析json数据
                    mTask = new AnalysisJsonData(mjsonString);
                    //启动解析
                    mTask.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable body still produces a message, so the spinner and the refresh
                    // state are ended.
                    handler.obtainMessage(NO_DATA_SOURCE).sendToTarget();
                }
            }
        });
    }

    /**
     * Parses one response off the main thread and stores the total page count and the new list in
     * the fragment's shared fields. onPostExecute then reads those fields on the main thread.
     */
    private class AnalysisJsonData extends AsyncTask<Void, Void, Boolean> {
        //json解析异步类
        private JSONObject mjson;
        private JSONObject jsonObject;
        private JSONArray jsonList;
        private ArrayList<SearchResultBeanL> searchResultBeanLArrayList;
        private ArrayList<SearchResultBeanC> searchResultBeanCArrayList;
        public AnalysisJsonData(JSONObject mjsonString){
            this.mjson = mjsonString;
            jsonObject = null;
            jsonList = null;

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null body yields false, which onPostExecute turns into the empty-data view.
            if(mjson == null || mjson.equals(null)){
                //json数据为null  返回解析结果为false
                return  false;
            }
            try {
                responseCommonBean = new ResponseCommonBean(mjson);
                //获取提示消息
                mTip = responseCommonBean.getMessage();
                // Only result "0" is parsed. "1", any other code and a JSONException all end in
                // false.
                Log.i(TAG,"responseCommonBean="+responseCommonBean);
                //根据服务器返回数据状态码 判断
                if(responseCommonBean.getResult().equals("0")){
                    //获取数据json集合
                    jsonObject = mjson.getJSONObject("data");
                    //获取总页数
                    mTotalPage = Integer.parseInt(jsonObject.getString("page"));
                    jsonList = jsonObject.getJSONArray("list");
                    // 解析赋值
                   if(searchType == 1){
                       Logger.d("SearchResultItemFragment"+"searchType:" + searchType);
                       // The list assigned here replaces the previous field value; the adapter
                       // keeps whatever list it was given earlier.
                       searchResultBeanLArrayList = SearchResultBeanL.build(jsonList);
                       mListL = searchResultBeanLArrayList;
                       Logger.d("SearchResultItemFragment"+"mListL:" + mListL.size());
                   }else{
                       Logger.d("SearchResultItemFragment"+"searchType:" + searchType);
                       searchResultBeanCArrayList = SearchResultBeanC.build(jsonList);
                       mListC = searchResultBeanCArrayList;
                       Logger.d("SearchResultItemFragment"+"mListC:" + mListC.size());
                   }
                    // 返回解析结果为true
                    return  true;
                }else if(responseCommonBean.getResult().equals("1")){
                    //返回解析结果为false
                    return  false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached for result codes other than "0" and "1", and after a JSONException.
            return false;
        }

        /**
         * Runs on the main thread. A non-empty list is sent as REFRASH_DATA_L and advances mPage,
         * so page 1 with rows leaves mPage at 2. An empty list, a false result or any type other
         * than 1 or 2 becomes NO_DATA_SOURCE. handler.handleMessage is called directly rather than
         * queued, so the UI changes within this callback.
         */
        protected void onPostExecute(Boolean result)  {
           Logger.d("SearchResultItemFragment" + "onPostExecute  preExcute");
            //判断是否 解析完成
            Message message = new Message();
            Bundle bundle = new Bundle();
            if(result){
                if(searchType == 1){
                    if( mListL != null && mListL.size()>0 ) {
                        //更新界面消息
                        bundle.putParcelableArrayList("data", mListL);
                        message.what = REFRASH_DATA_L; //数据不为空
                        mPage++;
                    }else{
                        message.what = NO_DATA_SOURCE; //数据为空
                    }
                }else if(searchType == 2){
                    if( mListC != null && mListC.size()>0 ) {
                        //更新界面消息
                        message.what = REFRASH_DATA_L;
                        bundle.putParcelableArrayList("data", mListC);
                        mPage++;
                    }
                    else{
                        message.what = NO_DATA_SOURCE; //数据为空
                    }
                }else{
                    message.what = NO_DATA_SOURCE;
                }
                message.setData(bundle);
                Logger.d("SearchResultItemFragment"+"onPostExecute");
            }else{
                //提示数据无法解析
                message.what = NO_DATA_SOURCE; //数据为空
                message.setData(bundle);
            }
            //直接交由Handler处理消息
            handler.handleMessage(message);
            super.onPostExecute(result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Message.what codes read by the switch in handler; the failure path sends NET_WORK_TIME_OUT
     * through obtainMessage and the parse path fills message.what by hand.
     */
    private  final static int REFRASH_DATA_L = 0x0b01;
    private  final static int NET_WORK_TIME_OUT = 0;
    private  final static int NO_DATA_SOURCE = 0x0b05;
    /**
     * Created when the fragment is constructed, so queued messages run on that thread's looper,
     * which is normally the main thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //设置布局信息为数据不存在布局
            pull_refresh_grid.setEmptyView(dataSourceView);
            //关闭下拉刷新
            if(pull_refresh_grid.isRefreshing()){
                pull_refresh_grid.onRefreshComplete();
            }
            //关闭自定义加载动画
            rotateloading.setVisibility(View.GONE);
            // Before this switch, every message sets the empty view, ends any pull refresh and
            // hides the spinner, so each branch only chooses which of the three views is visible.
            switch (msg.what) {
                case REFRASH_DATA_L:
                    setListData(msg);
                    loadFailView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    break;
                case NO_DATA_SOURCE:
                    loadFailView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                    try {
                        // getActivity() returns null once the fragment is detached, and the catch
                        // keeps a late response from crashing. The toast shows the server message
                        // held in mTip, which stays empty until a response has been parsed.
                        Toast.makeText(getActivity(),mTip,Toast.LENGTH_SHORT).show();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                        Logger.e("已关闭当前activity");
                    }
                    break;
                case NET_WORK_TIME_OUT:
                    mGridView.setVisibility(View.GONE);
                    dataSourceView.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.VISIBLE);
                    try {
                        // Same detach guard; here the null result comes from calling getString on
                        // a missing activity.
                        Toast.makeText(getActivity(),getActivity().getString(R.string.time_out),Toast.LENGTH_SHORT).show();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                        Logger.e("已关闭当前activity");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        Log.i(TAG, "-----SearchResultItemFragment---------onDestroy--->:--searchType:" + searchType);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "-----SearchResultItemFragment---------onDestroyView--->:--searchType:" + searchType);
        // The views stay referenced in the fields, so the next onCreateView reuses rootView
        // instead of inflating new views.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "-----SearchResultItemFragment---------onDetach--->:--searchType:" + searchType);
        super.onDetach();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "-----SearchResultItemFragment---------onPause--->:--searchType:" + searchType);
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "-----SearchResultItemFragment---------onStop--->:--searchType:" + searchType);
        super.onStop();
    }
}
