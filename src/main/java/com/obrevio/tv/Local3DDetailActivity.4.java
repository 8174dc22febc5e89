package com.obrevio.tv;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.DownloadPopupWindowInfo;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.tool.FileUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地影片的详情界面
 */
public class Local3DDetailActivity extends BaseActivity{

    // 记录传递过来的所有信息
    private String programType = null;

    private String sourcetypes = null;
    private String contentid = null;

    // 主要区域的UI
    private TextView tucaoTitleNums;
    private EditText commentReplyEditText;
    private PopupWindow commentReplyPopupWindow;
    private Button commentReplyCancel;
    private Button commentReplySend;
    private int mScreenWidth;
    private int mScreenHeight;
    private CommentAdapter commentAdapter;
    private LocalDramaSeriesAdapter dramaSeriesAdapter;
    private HorizontalListView dramaSeriesListView;
    private TextView dramaSeriesUpdateInfo;
    // 详情UI
    private ImageView localPost;
    private TextView localName;
    private TextView localType;
    private TextView localArea;
    private TextView localActor;
    private TextView localShow;
    private TextView localBriefIntroduction;


    private boolean collectStatus = false;      // 收藏状态:false->未收藏  true->收藏
    private TextView locaCcollectContent;
    private ImageView localCollectIcon;


    // Application
    private AppApplication appApplication;


    // 推荐影片信息
    private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();

    // 推荐影片信息(All)
    private List<RecommendInfoB> recommendSeeMorelistsB;



    // 吐曹信息
    private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();    // 评论列表
    private int commentCurPage = 1;                 // 当前页
    private int commentTotalPage = 0;               // 一共有几页
    private int commentCurCount = 0;
    private int commentTotalCount = 0;

    // 记录吐曹条数信息
    private int commentTitleNums = 0;


    // 布局控件
    private LinearLayout localContentDetailLayout;              // 详情布局
    private LinearLayout localContentTucaoLayout;               // 吐槽布局
    private LinearLayout localDramaSeriesLayout;                // 剧集布局





    // 图片加载器
    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;

    // 记录剧集
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;

    private List<DownloadPopupWindowInfo> downloadInfoLists;

    private class AsyncTaskLocalProgramRecommendInfo extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;
        public AsyncTaskLocalProgramRecommendInfo(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }
        @Override
        protected Boolean doInBackground(Void... arg0) {
            // No work runs in the background, so the result is always true and the passed JSON is
            // not read here.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(result) {
                Logger.i("Local3DDetailActivity", "影片推荐信息获取完成");

                // 重新初始化推荐数据
                InitRecommendData(programType, "normal");

                // 设置适配器
                SetRecommendAdapter(programType, "normal");
            }
        }
    }

    /**
     * 初始化回复弹窗
     */
    private void InitCommentReplyPopuptWindow() {
        View view = ((LayoutInflater) this.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.comment_popupwindow_reply, null);
        // getWidth and getHeight on Display are deprecated, but they still give the pixel size
        // used for the popup.
        mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        commentReplyCancel = (Button) view.findViewById(R.id.comment_reply_cancel);
        commentReplySend = (Button) view.findViewById(R.id.comment_reply_send);
        commentReplyEditText= (EditText) view.findViewById(R.id.comment_reply_edittext);

        Logger.i("Local3DDetailActivity", "(width,height) = " + mScreenWidth
                + "x" + mScreenHeight);

        Rect r = new Rect();

        // r is never filled by getWindowVisibleDisplayFrame or a similar call, so r.bottom is 0
        // and the popup height is the full screen height, for example 1280 on a 720x1280 display.
        commentReplyPopupWindow = new PopupWindow(view, mScreenWidth,
                mScreenHeight - r.bottom);

        commentReplyPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        commentReplyPopupWindow.setOutsideTouchable(true);
        commentReplyPopupWindow.setFocusable(true);
        // PopupWindow only closes on an outside touch or the back key when a background drawable
        // is set, so this line makes setOutsideTouchable take effect.
        commentReplyPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        commentReplyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentReplyPopupWindow.dismiss();
            }
        });
        commentReplySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取要回复的吐槽ID
                int position = commentAdapter.getItemSelected();
                // The index comes from the adapter's selected item and must be valid in
                // commentLists. After InitCommentData, commentLists is the list from the server,
                // so the adapter must show that same list.
                CommentDetail list = commentLists.get(position);
                String to_id = list.getComment_id();        // 被回复吐槽的ID
                String to_user_id = list.getUser_id();      // 被评论者的用户ID
                String comment = commentReplyEditText.getText().toString();
                String from = "1";                           // 评论来源

                // 发送评论请求
                AsyncLocalCommentReply(contentid, comment, to_id, to_user_id, from);
            }
        });
    }

    /**
     * 本地回复评论
     */
    private void AsyncLocalCommentReply(String contentid, String comment, String to_id,
                                        String to_user_id, String from) {
        HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        requestParamsMap.put("Contentid", contentid);
        requestParamsMap.put("comment", comment);
        requestParamsMap.put("to_id", to_id);
        requestParamsMap.put("to_user_id", to_user_id);
        requestParamsMap.put("From", from);

        RequestParams requestParams = new RequestParams(requestParamsMap);

        ApiConnector.instance().CommentReply(requestParams, new AsyncHttpResponseHandler() {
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

                JSONObject jsonObject = JSON.parseObject(content);
                // The parsed reply goes to an AsyncTask instead of being handled in the HTTP
                // callback. JSON.parseObject throws on content that is not a JSON object.
                new AsyncTaskLocalCommentReply(jsonObject).execute();
            }
        });
    }

    /**
     * 获取3D影片详情
     */
    private void AsyncLocal3DDetailInfo() {
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        // Login status "0" asks the common parameter builder for true. Every request in this class
        // makes the same choice.
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        requestParamsMap.put("Sourcetypes", sourcetypes);
        requestParamsMap.put("Contentid", contentid);

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramDetailInfo(requestParams, new AsyncHttpResponseHandler() {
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

                JSONObject jsonObject = JSON.parseObject(content);
                // programType is passed to the task as its parameter, so the task can work out
                // which detail layout applies.
                new AsyncTaskLocal3DDetailInfo(jsonObject).execute(programType);
            }
        });
    }

    /**
     * 获取影片详情
     */
    private void AsyncLocalProgramDetailInfo() {
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        requestParamsMap.put("Sourcetypes", sourcetypes);
        requestParamsMap.put("Contentid", contentid);

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramDetailInfo(requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // 请求失败时仍显示对应布局
                switch (Integer.parseInt(programType)) {
                    case 31:
                    case 33:
                        localContentDetailLayout.setVisibility(View.VISIBLE);
                        localContentTucaoLayout.setVisibility(View.VISIBLE);
                        break;

                    case 32:
                        localContentDetailLayout.setVisibility(View.VISIBLE);
                        localContentTucaoLayout.setVisibility(View.VISIBLE);
                        localDramaSeriesLayout.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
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

                JSONObject jsonObject = JSON.parseObject(content);
                new AsyncTaskLocalProgramDetailInfo(jsonObject).execute(programType);
            }
        });
    }



    /**
     * 初始化下载选择信息
     * @param lists
     */
    public void InitDownloadInfo(List<LocalDramaDetailSeries> lists) {
        String url = null;
        String filename = null;
        String target = null;
        String postpath = null;
        String status = null;

        String folder = FileUtils.CreateFolder(this.getApplicationContext(), "xjnt_tv");
        Logger.d("Local3DDetailActivity", "save folder = " + folder);

        // The list is cleared before the null and empty check, so null or empty input leaves an
        // empty list instead of the old entries. downloadInfoLists must already be created before
        // this call.
        downloadInfoLists.clear();
        if(lists == null || lists.isEmpty()) {
            return;
        }

        for(int i = 0; i < lists.size(); i++) {
            // programType must parse as an integer for every item, or parseInt throws
            // NumberFormatException; only 32 and 33 fill url, filename, target and postpath.
            switch (Integer.parseInt(programType)) {
                case 32:
                case 33:
                    url = lists.get(i).getDownloadurl();
                    if(url != null) {
                        // The suffix keeps the dot, so ".../a.mp4" gives ".mp4" and an item titled
                        // "Ep1" is saved as "Ep1.mp4". A url with no dot makes lastIndexOf return
                        // -1 and subSequence throw.
                        String suffix = url.subSequence(url.lastIndexOf("."),
                                url.length()).toString();
                        filename = lists.get(i).getTitle() + suffix;
                        target = folder + "/" + filename;

                        // The poster comes from dramaDetailSeries at the same index, not from
                        // lists, so the two lists must be in the same order and dramaDetailSeries
                        // at least as long.
                        postpath = dramaDetailSeries.get(i).getThumb();
                    }
                    // This runs even when the download url is null, so filename may still hold the
                    // previous item's name, or null for the first item. The previous status
                    // carries over when the status is not 0, 2 or 3.
                    switch (GetFilmDownloadStatus(filename)) {
                        case 0:
                            status = "0";
                            break;

                        case 2:
                            status = "2";
                            break;

                        case 3:
                            status = "3";
                            break;
                    }
                    break;
            }

            // The values from the previous loop pass carry over into this entry because they are
            // declared outside the loop. For other program types every field stays null.
            DownloadPopupWindowInfo list =
                    new DownloadPopupWindowInfo(i, url, filename, target, postpath, status);
            downloadInfoLists.add(list);
        }
    }
    /**
     * 综艺的推荐
     * @param detaillist
     * @param type
     */
    private void VarietyInitRecommendData(List<LocalDramaDetailSeries> detaillist, String type) {
        // The normal view shows at most three entries: a list of 5 gives 3, a list of 2 gives 2.
        // The "seemore" view shows them all. A type other than these two changes nothing, and a
        // null detaillist throws.
        int listsize = detaillist.size();
        int normalcount = 0;
        if(listsize > 3) {
            normalcount = 3;
        } else {
            normalcount = listsize;
        }
        Logger.i("Local3DDetailActivity", "list size = " + listsize);
        Logger.i("Local3DDetailActivity", "normal count = " + normalcount);

        if("normal".equals(type)) {
            recommendListsB.clear();
            for(int i = 0; i < normalcount; i++) {
                LocalDramaDetailSeries detail = detaillist.get(i);
                RecommendInfoB list = new RecommendInfoB(i, detail.getThumb(), detail.getVideo(),
                        detail.getTitle(), DateTools.getStrTime_ymd(detail.getPublished()), "");
                recommendListsB.add(list);
            }
        } else if("seemore".equals(type)) {
            // recommendSeeMorelistsB is never created in this class, so it must be set before
            // "seemore" is used.
            recommendSeeMorelistsB.clear();
            for(int i = 0; i < listsize; i++) {
                LocalDramaDetailSeries detail = detaillist.get(i);
                RecommendInfoB list = new RecommendInfoB(i, detail.getThumb(), detail.getVideo(),
                        detail.getTitle(), DateTools.getStrTime_ymd(detail.getPublished()), "");
                recommendSeeMorelistsB.add(list);
            }
        }
    }


    /**
     * 设置普通电影详情
     * @param program
     */
    private void SetNormalMovieDetail(LocalProgramDetail program) {
        localName.setText(program.getTitle());
        // 显示图片
        imageLoader.displayImage(program.getThumb(), localPost, options);
        localType.setText(program.getShow_type());
        // The show field is cleared for films, so a value left from an earlier detail does not
        // stay.
        localShow.setText("");
        localBriefIntroduction.setText(program.getDescription());


        // Only the collected case is applied. A value other than "1" leaves collectStatus and the
        // icon as they were, so an earlier collected state stays.
        if("1".equals(program.getCollect())) {
            collectStatus = true;

            localCollectIcon.setSelected(true);
            locaCcollectContent.setTextAppearance(this, R.style.detail_operation_content_on);
        }
    }

    /**
     * 设置普通电视剧详情
     * @param dramaDetail
     */
    private void SetNormalSeriesDetail(LocalDramaDetail dramaDetail) {
        String videoNum = dramaDetail.getVideonum();
        String allVideoNum = dramaDetail.getAllvideonum();
        // This throws if getVideonum returns null. Equal counts show "<all>集全", for example
        // "20集全". Otherwise the format string gets the current count first and the total second.
        if(videoNum.equals(allVideoNum)) {
            dramaSeriesUpdateInfo.setText(allVideoNum+"集全");
        } else {
            dramaSeriesUpdateInfo.setText(String.format(getResources()
                    .getString(R.string.drama_series_title_update_info),
                    videoNum, allVideoNum));
        }
        localName.setText(dramaDetail.getListname());
        // 显示图片
        imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
        localType.setText(dramaDetail.getShow_type());
        localActor.setText(dramaDetail.getActors());
        localBriefIntroduction.setText(dramaDetail.getDescription());


        if("1".equals(dramaDetail.getCollect())) {
            collectStatus = true;

            localCollectIcon.setSelected(true);
            locaCcollectContent.setTextAppearance(this, R.style.detail_operation_content_on);
        }
    }

    /**
     * 普通综艺详情布局
     * @param dramaDetail
     */
    private void SetNormalVarietyDetail(LocalDramaDetail dramaDetail) {
        localName.setText(dramaDetail.getListname());
        // 显示图片
        imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
        // The area field is cleared for variety shows for the same reason.
        localArea.setText("");
        localType.setText(dramaDetail.getShow_type());
        localBriefIntroduction.setText(dramaDetail.getDescription());


        if("1".equals(dramaDetail.getCollect())) {
            collectStatus = true;

            localCollectIcon.setSelected(true);
            locaCcollectContent.setTextAppearance(this, R.style.detail_operation_content_on);
        }
    }


    /**
     * 获取影片推荐信息
     */
    private void AsyncLocalProgramRecommendInfo() {
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramRecommendInfo(requestParams,
                new AsyncHttpResponseHandler() {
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

                        JSONObject jsonObject = JSON.parseObject(content);
                        new AsyncTaskLocalProgramRecommendInfo(jsonObject).execute();
                    }
                });
    }


    /**
     * 请求影片吐槽信息
     * @param contentid
     * @param page
     * @param limit
     */
    private void AsyncLocalProgramTuCaoInfo(String contentid, int page, int limit) {
        HashMap<String, String> requestParamsMap;


        String loginstatus = appApplication.GetLoginStatus();
        if("0".equals(loginstatus)) {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }

        requestParamsMap.put("Contentid", contentid);
        requestParamsMap.put("Page", Integer.toString(page));
        requestParamsMap.put("Limit", Integer.toString(limit));
        requestParamsMap.put("From", "1");

        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().ProgramTuCaoInfo(requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The tucao layout is shown even on failure, so the section does not stay hidden.
                localContentTucaoLayout.setVisibility(View.VISIBLE);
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

                JSONObject jsonObject = JSON.parseObject(content);
                new AsyncTaskLocalProgramTuCaoInfo(jsonObject).execute();
            }
        });
    }

    /**
     * 根据剧集内容获取点击位置
     * @param dramaseries
     * @return
     */
    private int GetDramaSeriesPosition(LocalDramaDetail dramaseries) {
        // -1 means no match: null detail, null contentid, or an empty list. Callers must check for
        // -1 before indexing.
        if(dramaseries == null) {
            return -1;
        }

        String contentid = dramaseries.getContentid();
        if(contentid == null) {
            return -1;
        }

        List<LocalDramaDetailSeries> lists = dramaseries.getList();
        if(lists == null || lists.isEmpty()) {
            return -1;
        }

        for(int i = 0; i < lists.size(); i++) {
            // The detail's own contentid is compared with each episode's, so the first matching
            // episode gives the position.
            if(contentid.equals(lists.get(i).getContentid())) {
                return i;
            }
        }

        return -1;
    }



    /**
     * 初始化吐槽信息
     * @param commentData
     */
    private void InitCommentData(CommentData commentData){
        // Clearing here empties the old list object before it is replaced below.
        commentLists.clear();
        // 设置吐槽信息
        SetCommentInfo(commentData);

        // This replaces the list object instead of filling it, so anything still holding the old
        // list, such as an adapter, keeps the emptied list. Null from getList leaves commentLists
        // null.
        commentLists = commentData.getList();
    }

    /**
     * 影片吐槽条数的显示
     * @param commentData
     */
    private void SetCommentInfo(CommentData commentData) {
        // Integer.valueOf throws if the server sends null or non-numeric text for total, page,
        // allcount or count.
        commentTotalPage = Integer.valueOf(commentData.getTotal());
        commentCurPage = Integer.valueOf(commentData.getPage());
        commentTotalCount = Integer.valueOf(commentData.getAllcount());
        commentCurCount = Integer.valueOf(commentData.getCount());

        // The count adds up with each page loaded instead of being replaced: pages with 10 and
        // then 7 items show 17. Reloading without resetting commentTitleNums counts the same items
        // twice.
        commentTitleNums += commentCurCount;
        tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums),
                Integer.toString(commentTitleNums)));
    }

    /**
     * 获取剧集列表
     * @param program
     * @return
     */
    public List<LocalDramaDetailSeries> GetLocalDramaDetailSeries(LocalDramaDetail program) {
        // The new list is thrown away when getList is assigned, so an empty result always comes
        // back as null, never as an empty list.
        List<LocalDramaDetailSeries> lists = new ArrayList<LocalDramaDetailSeries>();
        lists.clear();

        lists = program.getList();
        if(lists == null || lists.isEmpty()) {
            Logger.e("Local3DDetailActivity", "剧集为空！");
            return null;
        }

        return lists;
    }

    /**
     * 为剧集设置适配器
     */
    public void SetDramaSeriesAdapter(List<LocalDramaDetailSeries> lists) {
        // A new adapter is built on every call, so the list view shows the list passed in and not
        // one kept in this activity.
        dramaSeriesAdapter = new LocalDramaSeriesAdapter(getApplicationContext(), lists);
        dramaSeriesListView.setAdapter(dramaSeriesAdapter);
    }

    /**
     * 设置剧集详情
     * @param programs
     * @param position
     */
    private void SetLocalDramSeriesByPosition(List<LocalDramaDetailSeries> programs, int position) {
        // get throws on a position out of range, such as -1 from GetDramaSeriesPosition, before
        // the null check below is reached.
        LocalDramaDetailSeries program = programs.get(position);
        if(program == null) {
            Logger.e("Local3DDetailActivity", "本地->电视剧节目信息获取失败!");
            return;
        } else {
            localName.setText(program.getTitle());
            // 显示图片
            imageLoader.displayImage(program.getThumb(), localPost, options);
            localType.setText(program.getShow_type());
            localActor.setText(program.getActors());
            localBriefIntroduction.setText(program.getDescription());
        }
    }


}
