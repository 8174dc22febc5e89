package com.obrevio.tv;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;
import cn.com.video.venvy.param.JjVideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesGridViewAdapter;
import com.obrevio.tv.adapter.RecommendAdapterA;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.RecommendInfoA;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Local3DDetailActivity extends BaseActivity {
    private AppApplication appApplication;
    private PopupWindow commentPopupWindow;
    private EditText commentPopupWindowEditText;
    private ImageButton commentPopupWindowSend;
    private LocalDramaSeriesAdapter dramaSeriesAdapter;
    private ImageButton dramaSeriesPopupWindowClose;
    private LocalDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter;
    private PopupWindow dramaSeriesSeeMorePopupWindow;
    private GridView dramaSeriesSeeMorePopupWindowGridView;
    private JjVideoView jjVideoView;
    private RelativeLayout mLayout;
    private int mScreenHeight;
    private int mScreenWidth;
    private PullToRefreshScrollView pullRefreshScrollView;
    private RecommendAdapterA recommendAdapterA;
    private RecommendAdapterB recommendAdapterB;
    private ListView_xjnt recommendListview;
    private RecommendAdapterA recommendSeeMoreAdapterA;
    private RecommendAdapterB recommendSeeMoreAdapterB;
    private ListView recommendSeeMoreListView;
    private String programType = null;
    private List<RecommendInfoA> recommendListsA = new ArrayList<RecommendInfoA>();
    private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();
    private LocalProgramDetail localProgramDetail = null;
    private LocalDramaDetail localDramaDetail = null;
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;
    private List<RecommendInfoA> recommendSeeMorelistsA;
    private List<RecommendInfoB> recommendSeeMorelistsB;


    /****************************************
     * 点击事件
     **************************************************/
    /**
     * 电视剧
     */
    private class DramaSeriesPopupWindowOnItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Both the popup grid and the inline series list get the same position, so the
            // highlighted episode stays in step between them.
            dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
            dramaSeriesAdapter.notifyDataSetChanged(position);

            // The series state is updated before playback starts, so PlayFilm runs with the newly
            // chosen episode. The position must be a valid index into localDramaDetail.getList().
            SetLocalDramSeriesByPosition(dramaDetailSeries, position);
            PlayFilm(localDramaDetail, position);
        }
    }


    private class CommentPopupWindowSendMessage implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String sendMessage = commentPopupWindowEditText.getText().toString();

            // getText().toString() returns "" rather than null for an empty field. Only a
            // completely empty comment is rejected; text made only of spaces is still sent.
            if (sendMessage == null || "".equals(sendMessage)) {
                Toast.makeText(Local3DDetailActivity.this, getString(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
            } else {
                AsyncLocalCommentSendMessage(contentid, sendMessage);
            }
        }
    }


    /**
     * 推荐界面适配器
     **********************************************************/
    public void SetRecommendAdapter(String programType, String type) {
        // programType must be a numeric string. Integer.parseInt throws NumberFormatException on
        // null or non-digit input. Codes 31 and 32 share the A layout, 33 uses the B layout, and
        // any other code leaves the adapters unchanged.
        switch (Integer.parseInt(programType)) {
            case 31://电影
            case 32: {//电视剧
                // type selects the target. "normal" binds the inline recommend list and "seemore"
                // binds the see-more list. Any other value does nothing.
                if ("normal".equals(type)) {
                    recommendAdapterA = new RecommendAdapterA(recommendListsA, Local3DDetailActivity.this);
                    recommendListview.setAdapter(recommendAdapterA);
                } else if ("seemore".equals(type)) {
                    recommendSeeMoreAdapterA = new RecommendAdapterA(recommendSeeMorelistsA, Local3DDetailActivity.this);
                    recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterA);
                }
                break;
            }
            case 33: {//综艺
                if ("normal".equals(type)) {
                    recommendAdapterB = new RecommendAdapterB(recommendListsB, Local3DDetailActivity.this);
                    recommendListview.setAdapter(recommendAdapterB);
                } else if ("seemore".equals(type)) {
                    recommendSeeMoreAdapterB = new RecommendAdapterB(recommendSeeMorelistsB, Local3DDetailActivity.this);
                    recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterB);
                }
                break;
            }
            default:
                break;
        }
    }

    public void InitRecommendData(String programType, String type) {
        // This uses the same program codes and type strings as SetRecommendAdapter. Fill the data
        // with this method first, then bind the adapter, so it sees the new lists.
        switch (Integer.parseInt(programType)) {
            case 31://电影
                if ("normal".equals(type)) {
                    InitDataRecommendA(R.drawable.test_post, "当幸福来敲门", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "01:11:20");
                } else if ("seemore".equals(type)) {
                    InitDataSeeMoreRecommendA(R.drawable.test_post, "+电影->查看更多 推荐样式", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "01:11:20");
                }
                break;
            case 32://电视剧
                if ("normal".equals(type)) {
                    InitDataRecommendA(R.drawable.test_post, "神雕侠侣", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "更新至25集/共38集");
                } else if ("seemore".equals(type)) {
                    InitDataSeeMoreRecommendA(R.drawable.test_post, "+电视剧->查看更多  推荐样式", "2015", "内地/黄晓明/刘亦菲/郭芙蓉", "北京知青陈阵和杨克响应上山下乡", "更新至25集/共38集");
                }
                break;
            case 33://综艺
                if ("normal".equals(type)) {
                    InitDataRecommendB(R.drawable.test_post, "奔跑吧,兄弟！", "2015.04.01", "01:20:10");
                } else if ("seemore".equals(type)) {
                    InitDataSeeMoreRecommendB(R.drawable.test_post, "+综艺->查看更多  推荐样式", "2015.04.01", "01:20:10");

                }
                break;
            default:
                break;
        }
    }

    /**
     * 底部推荐数据处理方法(A、B)
     */
    /***************************Normal********************************/
    private void InitDataRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
        // The list is cleared before refilling, so repeated calls always leave exactly 3 items
        // instead of accumulating.
        recommendListsA.clear();
        for (int i = 0; i < 3; i++) {
            RecommendInfoA list = new RecommendInfoA(i, post, name, year, type, detail, postInfo);
            recommendListsA.add(list);
        }
    }

    private void InitDataRecommendB(int post, String name, String updateTime, String postInfo) {
        recommendListsB.clear();
        for (int i = 0; i < 3; i++) {
            // The two empty strings are passed in the second and third constructor slots. The post
            // argument is not used here.
            RecommendInfoB list = new RecommendInfoB(i, "", "", name, updateTime, postInfo);
            recommendListsB.add(list);
        }
    }

    /***************************SeeMore********************************/
    private void InitDataSeeMoreRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
        // recommendSeeMorelistsA must already be non-null when this runs, because clear() is
        // called on it directly.
        recommendSeeMorelistsA.clear();
        for (int i = 0; i < 6; i++) {
            // The index is prefixed to the name so the 6 rows differ. With i = 2 and name
            // "+电影->查看更多 推荐样式", the title becomes "2+电影->查看更多 推荐样式".
            RecommendInfoA list = new RecommendInfoA(i, post, i + name, year, type, detail, postInfo);
            recommendSeeMorelistsA.add(list);
        }
    }

    private void InitDataSeeMoreRecommendB(int post, String name, String updateTime, String postInfo) {
        // This refills the B see-more list with 6 items in the same way. The list must be non-null
        // beforehand.
        recommendSeeMorelistsB.clear();
        for (int i = 0; i < 6; i++) {
            RecommendInfoB list = new RecommendInfoB(i, "", "", i + name, updateTime, postInfo);
            recommendSeeMorelistsB.add(list);
        }
    }

    /***********************************评论相关*******************************************************/


    private void CommentPopupWindowGetInstance() {
        // The first call only builds the window. Later calls only dismiss the existing one and do
        // not rebuild it.
        if (commentPopupWindow != null) {
            commentPopupWindow.dismiss();
        } else {
            InitCommentPopuptWindow();
        }
    }

    private void InitCommentPopuptWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) Local3DDetailActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow = mLayoutInflater.inflate(R.layout.comment_popupwindow_layout, null);

        //获取屏幕宽、高
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();


        commentPopupWindowEditText = (EditText) popupWindow.findViewById(R.id.popupwindow_comment_edittext);
        commentPopupWindowSend = (ImageButton) popupWindow.findViewById(R.id.popupwindow_comment_send_message);

        commentPopupWindowSend.setOnClickListener(new CommentPopupWindowSendMessage());

        Logger.i("Local3DDetailActivity", "(width,height) = " + mScreenWidth + "x" + mScreenHeight);
        // The window spans the full screen width and sizes its height to the inflated layout.
        commentPopupWindow = new PopupWindow(popupWindow, mScreenWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setFocusable(true);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older platform versions. Removing it can leave the window impossible to
        // close.
        commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    private void AsyncLocalCommentSendMessage(String contentid, String comment) {
        String loginstatus = appApplication.GetLoginStatus();
        HashMap<String, String> requestParamsMap;

        // A login status of "0" means the user is logged in. That flag selects the authenticated
        // variant of the common parameters.
        if ("0".equals(loginstatus)) {//登录用户
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
        } else {
            requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        }
        // The key names and their capitalisation are sent exactly as written, and "From" is fixed
        // to "1".
        requestParamsMap.put("Contentid", contentid);
        requestParamsMap.put("comment", comment);
        requestParamsMap.put("From", "1");

        ApiConnector.instance().CommentSendMessage(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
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
                // JSON.parseObject throws on malformed text. The parsed object is handed to an
                // AsyncTask for the remaining work.
                JSONObject jsonObject = JSON.parseObject(content);

                new AsyncTaskLocalCommentSendMessage(jsonObject).execute();
            }
        });
    }//End


    /***********************************电视剧相关*******************************************************/
    public void DramaSeriesMoreOnClick(View view) {
        DramaSeriesPopupWindowGetInstance();
        // The window is anchored at the bottom of the scroll view with no offset.
        dramaSeriesSeeMorePopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);

        // -1 is the same value PlayFilm treats as "no specific episode".
        dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(-1);
    }


    private void DramaSeriesPopupWindowGetInstance() {
        if (dramaSeriesSeeMorePopupWindow != null) {
            dramaSeriesSeeMorePopupWindow.dismiss();
        } else {
            InitDramaSeriesPopuptWindow();
        }
    }

    private void InitDramaSeriesPopuptWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) Local3DDetailActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow = mLayoutInflater.inflate(R.layout.drama_series_popupwindow_layout, null);

        //获取屏幕宽、高
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();


        dramaSeriesSeeMorePopupWindowGridView = (GridView) popupWindow.findViewById(R.id.popupwindow_dramaseries_gridview);
        dramaSeriesPopupWindowClose = (ImageButton) popupWindow.findViewById(R.id.popupwindow_drama_series_seemore_title_close);

        dramaSeriesSeeMorePopupWindowGridView.setOnItemClickListener(new DramaSeriesPopupWindowOnItemClickListener());

        // The grid adapter is created only when the episode list has entries. Otherwise the grid
        // stays without an adapter and only an error is logged.
        if (dramaDetailSeries != null && !dramaDetailSeries.isEmpty()) {
            dramaSeriesSeeMoreGridViewAdapter = new LocalDramaSeriesGridViewAdapter(dramaDetailSeries, getApplicationContext());
            dramaSeriesSeeMorePopupWindowGridView.setAdapter(dramaSeriesSeeMoreGridViewAdapter);
        } else {
            Logger.e("Local3DDetailActivity", "本地->电视剧剧集信息为空!");
        }
        Rect frame = new Rect();
        mLayout.getGlobalVisibleRect(frame);
        // The window fills the area below mLayout. With a screen height of 1920 and frame.bottom
        // at 800, the window is 1120 pixels tall.
        dramaSeriesSeeMorePopupWindow = new PopupWindow(popupWindow, mScreenWidth, (mScreenHeight - frame.bottom));

        dramaSeriesSeeMorePopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        dramaSeriesSeeMorePopupWindow.setOutsideTouchable(true);
        dramaSeriesSeeMorePopupWindow.setFocusable(true);
        dramaSeriesSeeMorePopupWindow.setTouchable(true);
        dramaSeriesSeeMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // update() applies the animation, touch and background settings to the already-created
        // window.
        dramaSeriesSeeMorePopupWindow.update();

        dramaSeriesPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dramaSeriesSeeMorePopupWindow.dismiss();
            }
        });

    }

    /************
     *收藏
     *************************************************************************/
    private void AsyncLocalVodAddCollect(String sourceid, String types) {
        String loginstatus = appApplication.GetLoginStatus();
        com.obrevio.tv.bean.VideoInfo mVI = new com.obrevio.tv.bean.VideoInfo();
        Logger.d("Local3DDetailActivity", "[add]login status = " + loginstatus);

        // When the status is not "0" (not logged in), the collect entry is only built locally.
        // When it is "0", a request is sent to the server instead.
        if (!"0".equals(loginstatus)) {//未登录
            switch (Integer.parseInt(programType)) {
                case 31:  //1、电影
                    mVI.setmID(localProgramDetail.getContentid());
                    mVI.setmTypes(localProgramDetail.getTypes());
                    mVI.setmMainTitle(localProgramDetail.getTitle());
                    mVI.setmPoster(localProgramDetail.getThumb());
                    mVI.setmSubTitle(localProgramDetail.getDescription());
                    break;
                case 32:  //2、电视剧
                    /**
                     *  注意:！电视剧默认点击收藏，若已点击剧集，则按照点击的剧集收藏
                     */
                    int position = dramaSeriesAdapter.getSelectedPosition();
                    // A negative position means no episode has been picked, so the first episode
                    // is collected. This requires dramaDetailSeries to hold at least one entry.
                    if (position < 0) {
                        mVI.setmID("" + dramaDetailSeries.get(0).getContentid());
                        // Episodes of a drama are always stored with type "3", whatever the
                        // detail's own type is.
                        mVI.setmTypes("3");
                        mVI.setmMainTitle(dramaDetailSeries.get(0).getTitle());
                        mVI.setmPoster(dramaDetailSeries.get(0).getThumb());
                        mVI.setmSubTitle(dramaDetailSeries.get(0).getDescription());
                    } else {
                        mVI.setmID("" + dramaDetailSeries.get(position).getContentid());
                        mVI.setmTypes("3");
                        mVI.setmMainTitle(dramaDetailSeries.get(position).getTitle());
                        mVI.setmPoster(dramaDetailSeries.get(position).getThumb());
                        mVI.setmSubTitle(dramaDetailSeries.get(position).getDescription());

                    }

                    break;
                case 33: //3、综艺

                    // position was declared under case 32. Java switch cases share one scope, so
                    // the variable is visible here, and it is reassigned before use.
                    position = GetRecommendPosition();

                    // With no recommend selection, the whole show's detail is collected using its
                    // own type. With a selection, the episode at that index is collected with type
                    // "2".
                    if (position < 0) {
                        mVI.setmID("" + localDramaDetail.getContentid());
                        mVI.setmTypes(localDramaDetail.getTypes());
                        mVI.setmMainTitle(localDramaDetail.getTitle());
                        mVI.setmPoster(localDramaDetail.getThumb());
                        mVI.setmSubTitle(localDramaDetail.getDescription());
                    } else {
                        mVI.setmID(dramaDetailSeries.get(position).getContentid());
                        mVI.setmTypes("2");
                        mVI.setmMainTitle(dramaDetailSeries.get(position).getTitle());
                        mVI.setmPoster(dramaDetailSeries.get(position).getThumb());
                        mVI.setmSubTitle(dramaDetailSeries.get(position).getDescription());

                    }
                    break;

                default:
                    break;
            }//end switch
        } else {
            // The logged-in path sends only the source id and type. The locally built mVI is not
            // used on this path.
            HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
            requestParamsMap.put("Source_id", sourceid);
            requestParamsMap.put("Types", types);

            ApiConnector.instance().VodAddCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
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

                    new AsyncTaskLocalVodAddCollect(jsonObject).execute();
                }
            });

        }
    }

    private void AsyncLocalVodDelCollect(String sourceids) {
        String loginstatus = appApplication.GetLoginStatus();
        com.obrevio.tv.bean.VideoInfo mVI = new com.obrevio.tv.bean.VideoInfo();
        Logger.d("Local3DDetailActivity", "[delete]login status = " + loginstatus);

        // Deletion is requested only for logged-in users. For any other status this method does
        // nothing.
        if ("0".equals(loginstatus)) {//登录
            HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
            // The parameter is named Source_ids (plural), unlike Source_id in the add request.
            requestParamsMap.put("Source_ids", sourceids);


            ApiConnector.instance().VodDelCollect(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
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

                    new AsyncTaskLocalVodDelCollect(jsonObject).execute();
                }
            });
        }
    }

    /***********************************播放*******************************************************/

    /**
     * 电视剧，点击播放按钮
     *
     * @param video    剧集信息
     * @param position -1 默认播放，其余对应点击的集数
     */
    private void PlayFilm(LocalDramaDetail video, int position) {
        GS_InitVideoInfo(video, position);  //Alnonia

        String userid = AppApplication.getApp().GetUserId();
        // A missing user id is sent as "0" so that getRealPlayUrl always receives a non-null
        // value.
        if (userid == null) {
            userid = "0";
        }
        String url = "";
        String movieId = "";
        String programName = "";

        // -1 plays the detail's own video. Any other value indexes video.getList() and throws if
        // it is out of range.
        if (-1 == position) {
            url = video.getVideo();
            movieId = video.getContentid();
            programName = video.getTitle();
        } else {
            url = video.getList().get(position).getVideo();
            movieId = video.getList().get(position).getContentid();
            programName = video.getList().get(position).getTitle();

        }

        getRealPlayUrl(url, userid, movieId, programName);
    }

    private void PlayFilm(LocalProgramDetail program) {
        String userid = AppApplication.getApp().GetUserId();
        if (userid == null) {
            userid = "0";
        }
        String movieId = program.getContentid();
        // Analytics info is initialised before the real play URL is requested, matching the order
        // used in the drama overload.
        GS_InitVideoInfo(program);//Alnonia


        String url = program.getVideo();
        getRealPlayUrl(url, userid, movieId, program.getTitle());
    }

    //更新播放器信息
    private void PlayFilm(String url, String name) {
        // The player state is reset before the new type, title and source are set, so nothing from
        // the previous video carries over.
        jjVideoView.setVideoJjResetState();
        jjVideoView.setVideoJjType(3);
        jjVideoView.setVideoJjTitle(name);
        jjVideoView.setResourceVideo(url);
        // The width and height are concatenated without a separator. A 1280x720 video logs
        // "Width:Height1280720".
        Logger.d("Local3DDetailActivity", "Width:Height" + jjVideoView.getVideoWidth() + jjVideoView.getVideoHeight());
    }
}
