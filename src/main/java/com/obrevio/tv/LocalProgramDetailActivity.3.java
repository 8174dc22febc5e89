package com.obrevio.tv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obrevio.tv.adapter.DownloadGridViewAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.DownloadPopupWindowInfo;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.tool.DataCleanManager;
import com.obrevio.tv.tool.FileUtils;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.io.File;
import java.util.List;

public class LocalProgramDetailActivity extends BaseActivity {

    private RelativeLayout mLayout;
    private int mScreenWidth;
    private int mScreenHeight;

    private PullToRefreshScrollView pullRefreshScrollView;

    /*标志节目类型*/
    private String programType = "";

    /*节目内容ID*/
    private String contentid = "";

    /*简介查看更多flag*/
    private boolean bfSeeMoreStatus = false;

    /*简介之查看更多*/
    private TextView bfSeeMoreText;
    private ImageView bfSeeMoreIcon;
    private TextView localBriefIntroduction;

    /*********************************************推荐查看更多**********************************************************/

    private PopupWindow recommendSeeMore;
    private ImageButton recommendSeeMoreClose;
    private ListView recommendSeeMoreListView;
    private RecommendAdapterB recommendSeeMoreAdapterB;

    /*********************************************推荐*******************************************************************/

    private RecommendAdapterB recommendAdapterB;

    /*********************************************收藏******************************************************************/

    /*收藏flag*/
    private boolean collectStatus = false;

    /*********************************************电视剧集数****************************************************************/

    private LocalDramaSeriesAdapter dramaSeriesAdapter;

    /*************************************************下载***************************************************************/

    /*下载按钮*/
    private Button download;

    /*下载管理类*/
    private DownloadManager downloadManager;

    /*下载信息选则窗口*/
    private PopupWindow downloadInfoPopupWindow;

    /*下载信息选则关闭按钮*/
    private ImageButton downloadInfoPopupWindowClose;

    /*下载信息集数选择*/
    private GridView downloadInfoPopupWindowGridView;

    /*下载文件信息集列表*/
    private List<DownloadPopupWindowInfo> downloadInfoLists;

    /*下载列表适配器*/
    private DownloadGridViewAdapter downloadGridViewAdapter;

    private DataCleanManager mDataManager;

    /*************************************************吐槽弹出**********************************************************/

    /*吐槽弹出框*/
    private PopupWindow tuCaoPopupWindow;

    /*吐槽弹出框宽*/
    private int tuCaoPopupWindowWidth;

    /*吐槽弹出框长*/
    private int tuCaoPopupWindowHeight;

    private LinearLayout tucaoPopupWindowReply;
    private TextView tucaoPopupWindowReplyText;
    private ImageButton tucaoPopupWindowReplyIcon;

    private LinearLayout tucaoPopupWindowZan;
    private TextView tucaoPopupWindowZanText;
    private ImageButton tucaoPopupWindowZanIcon;

    /*单个节目详细信息*/
    private LocalProgramDetail localProgramDetail = null;

    /*单集电影|综艺信息*/
    private LocalDramaDetail localDramaDetail = null;

    /*多集电视剧节目集数详情*/
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;

    /**
     * Records this program with its play time in the local database. The videotype is fixed at "1"
     * (on demand) and the column is fixed at 3.
     */
    private void playedTimeSaveToDB(String contentid, String type, String playtime) {
        ListBeanPR programInfo = new ListBeanPR();
        programInfo.setContentid(contentid);
        programInfo.setTypes(type);
        programInfo.setVideotype("1");  //1-点播
        programInfo.setPlaytime(playtime);
        programInfo.setBelongsColumn(3);

        int position;
        // programType starts as "" and must hold a numeric code before this runs, or parseInt
        // throws NumberFormatException. Only 11, 12 and 13 fill in the title and thumbnail. Any
        // other code saves the record without them.
        switch (Integer.parseInt(programType)) {
            case 11:
                programInfo.setTitle(localProgramDetail.getTitle());
                programInfo.setThumb_h(localProgramDetail.getThumb());
                break;
            case 12:
                position = dramaSeriesAdapter.getSelectedPosition();
                // A negative selection means no episode is picked, so the first episode is
                // recorded. In either branch dramaDetailSeries must be non-empty.
                if (position < 0) {
                    programInfo.setTitle(dramaDetailSeries.get(0).getTitle());
                    programInfo.setThumb_h(dramaDetailSeries.get(0).getThumb());
                } else {
                    programInfo.setTitle(dramaDetailSeries.get(position).getTitle());
                    programInfo.setThumb_h(dramaDetailSeries.get(position).getThumb());
                }
                break;
            case 13:
                // The position is read here but never used when building the record. Types 13
                // always take the title and thumbnail from localDramaDetail.
                position = GetRecommendPosition();
                programInfo.setTitle(localDramaDetail.getTitle());
                programInfo.setThumb_h(localDramaDetail.getThumb());
                break;
        }
        ListBeanPR.saveDataToDB(programInfo);
    }

    private int GetRecommendPosition() {
        int aPosition = recommendAdapterB.getItemSelected();
        int bPosition = -1;
        if (recommendSeeMore != null) {
            bPosition = recommendSeeMoreAdapterB.getItemSelected();
        }
        // Returns -1 only when neither list has a selection. Otherwise it returns the larger
        // index. For example, a main list at -1 and a see-more list at 4 gives 4. The see-more
        // adapter is read only after its popup has been built.
        if (aPosition < 0 && bPosition < 0) {
            return -1;
        } else if (bPosition > aPosition) {
            return bPosition;
        } else {
            return aPosition;
        }
    }

    /**
     * 本地节目收藏
     *
     * @param view
     */
    public void LocalCollectOnClick(View view) {
        // collectStatus decides whether this click removes or adds the favourite. Program types
        // 11, 12 and 13 are sent as collect types "1", "2" and "3". Other types add nothing.
        if (collectStatus) {
            if (contentid != null && !"".equals(contentid)) {
                AsyncLocalVodDelCollect(contentid);
            } else {
                Logger.d("LocalProgramDetailActivity", "[ LocalCollect]source id is null or empty!");
            }
        } else {
            if (contentid != null && !"".equals(contentid)) {
                switch (Integer.parseInt(programType)) {
                    case 11:
                        AsyncLocalVodAddCollect(contentid, "1");
                        break;
                    case 12:
                        AsyncLocalVodAddCollect(contentid, "2");
                        break;
                    case 13:
                        AsyncLocalVodAddCollect(contentid, "3");
                        break;
                }
            } else {
                Logger.d("LocalProgramDetailActivity", "[ LocalCollect]source id is null or empty!");
            }
        }
    }

    /**
     * 本地节目下载
     *
     * @param view
     * @throws DbException
     */
    public void LocalDownloadOnClick(View view) throws DbException {
        // On Wi-Fi the download starts at once. On any other network the user must first confirm
        // in a dialog, and Cancel does nothing.
        if (NetUtils.isWifi(this)) {
            try {
                DownLoadProgram();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.moren);
            builder.setTitle(getString(R.string.down_load_dialog_title));
            builder.setMessage(getString(R.string.down_load_dialog_message));
            builder.setPositiveButton(getString(R.string.down_load_dialog_positive_button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        DownLoadProgram();
                    } catch (DbException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.down_load_dialog_positive_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    /**
     * Type 11 downloads a single file directly. Types 12 and 13 first open the episode picker, and
     * the actual download is started later through the handler.
     */
    private void DownLoadProgram() throws Exception {
        String url = null;
        String filename = null;
        String target = null;
        // Files are saved into the "xjnt_tv" folder returned by FileUtils.CreateFolder.
        String folder = FileUtils.CreateFolder(this.getApplicationContext(), "xjnt_tv");
        String postpath = null;
        mDataManager = new DataCleanManager();

        switch (Integer.parseInt(programType)) {
            case 11:
                if (localProgramDetail != null) {
                    url = localProgramDetail.getDownloadurl();
                    // Takes everything from the last "." to the end of the URL as the file
                    // extension. For example, ".../movie.mp4" gives ".mp4", so the file is saved
                    // as "<title>.mp4". The URL must contain a dot: with none, lastIndexOf returns
                    // -1 and subSequence throws, and the callers catch that.
                    String suffix = url.subSequence(url.lastIndexOf("."), url.length()).toString();
                    filename = localProgramDetail.getTitle() + suffix;
                    target = folder + "/" + filename;
                    postpath = localProgramDetail.getThumb();
                }
                // This runs even when localProgramDetail is null. The arguments are then still
                // null, so CreateDownload returns -1 and the error toast is shown.
                if (CreateDownload(url, filename, target, postpath, true, false, null) < 0) {
                    Toast.makeText(this, getString(R.string.down_load_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
            case 13:
                DwnloadPopupWindowGetInstance();
                // 80 is Gravity.BOTTOM, so the popup slides up from the bottom edge of the screen.
                downloadInfoPopupWindow.showAtLocation(pullRefreshScrollView, 80, 0, 0);
                break;
        }
    }

    /***
     * 下载弹出窗口触发事件
     */
    private void DwnloadPopupWindowGetInstance() {
        // If the popup already exists it is dismissed here, not rebuilt. The caller then shows it
        // again. So the window, its adapter and its episode list are built only once for the life
        // of this activity.
        if (downloadInfoPopupWindow != null) {
            downloadInfoPopupWindow.dismiss();
        } else {
            InitDownloadPopuptWindow();
        }

    }

    /**
     * 初始化下载选集弹出框
     */
    private void InitDownloadPopuptWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        View popupWindow = layoutInflater.inflate(R.layout.download_popupwindow_layout, null);
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        downloadInfoPopupWindowGridView = (GridView) popupWindow
                .findViewById(R.id.popupwindow_download_gridview);
        downloadInfoPopupWindowClose = (ImageButton) popupWindow
                .findViewById(R.id.popupwindow_download_seemore_title_close);
        download = (Button) popupWindow
                .findViewById(R.id.popupwindow_download_bottom);

        downloadInfoPopupWindowGridView.setOnItemClickListener(new DownloadPopupWindowOnItemClickListener());
        download.setOnClickListener(new DownloadOnClickListener());
        // With no episode list, the grid gets no adapter. Tapping a cell would then reach a null
        // downloadGridViewAdapter.
        if (downloadInfoLists != null && !downloadInfoLists.isEmpty()) {
            downloadGridViewAdapter = new DownloadGridViewAdapter(downloadInfoLists, this);
            downloadInfoPopupWindowGridView.setAdapter(downloadGridViewAdapter);
        } else {
            Logger.e("LocalProgramDetailActivity", "本地->电视剧下载列表为空!");
        }
        Rect t = new Rect();
        mLayout.getGlobalVisibleRect(t);
        // The popup fills the space below mLayout. For example, on a 1920-pixel-high screen with
        // mLayout's visible bottom at 600, the popup is 1320 pixels high and as wide as the
        // screen.
        downloadInfoPopupWindow = new PopupWindow(popupWindow,
                mScreenWidth, mScreenHeight - t.bottom);
        downloadInfoPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        downloadInfoPopupWindow.setOutsideTouchable(true);
        downloadInfoPopupWindow.setFocusable(true);
        downloadInfoPopupWindow.setTouchable(true);
        // A non-null background lets the popup close when the user touches outside it or presses
        // back, which setOutsideTouchable relies on.
        downloadInfoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        downloadInfoPopupWindow.update();
        downloadInfoPopupWindowClose.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadInfoPopupWindow.dismiss();
            }
        });
    }

    /**
     * 下载信息选择目录的刷新
     *
     * @param position 选择的item position
     */
    private void UpdateDownloadInfo(int position) {
        // Tapping a cell switches it between 0 (not chosen) and 1 (chosen). The states 2
        // (finished) and 3 (unfinished), as returned by GetFilmDownloadStatus, stay as they are,
        // so those cells cannot be toggled. Any other value is reset to 0.
        String status = downloadInfoLists.get(position).getStatus();
        if ("0".equals(status)) {
            downloadInfoLists.get(position).setStatus("1");
        } else if ("1".equals(status)) {
            downloadInfoLists.get(position).setStatus("0");
        } else if ("2".equals(status)) {
            downloadInfoLists.get(position).setStatus("2");
        } else if ("3".equals(status)) {
            downloadInfoLists.get(position).setStatus("3");
        } else {
            downloadInfoLists.get(position).setStatus("0");
        }
    }

    /**
     * 获取下载电影Url下载状态
     * @param filename 保存本地文件名
     * @return
     * -1,文件名为空，
     * 0,未下载，
     * 2,下载完成，
     * 3,未完成
     */
    private int GetFilmDownloadStatus(String filename) {
        int ret = -1;
        DownloadInfo downloadInfo = null;
        if (filename != null && !"".equals(filename)) {
            try {
                // If the lookup throws DbException, downloadInfo stays null and the file is
                // reported as 0, not downloaded.
                downloadInfo = downloadManager.FileDownLoadStatus(filename);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (downloadInfo == null) {
                return ret = 0;  //未下载
            } else {
                HttpHandler.State state = downloadInfo.getState();
                // Every state except SUCCESS, including FAILURE and CANCELLED, is reported as 3
                // (unfinished).
                switch (state) {
                    case WAITING:
                    case STARTED:
                    case LOADING:
                    case FAILURE:
                    case CANCELLED:
                        ret = 3; //未完成
                        break;
                    case SUCCESS:
                        ret = 2; //下载完成
                        break;
                    default:
                        ret = 0;
                }
            }
        } else {
            return ret;
        }
        return ret;
    }

    /**
     * 创建下载
     * @param url          下载URL
     * @param filename      文件名
     * @param folder        文件保存路径
     * @param postpath
     * @param autoResume
     * @param autoRename
     * @param callback
     * @return              return<0下载出错
     * @throws DbException
     */
    private int CreateDownload(String url, String filename, String folder,
                               String postpath, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) throws DbException {
        // The return codes are: 0 = new download added; 1 = already in the download list; -1 = a
        // null argument, or a failed or cancelled entry that could not be found in the list to
        // resume; -2 = an empty argument. Callers treat any value below 0 as an error.
        int ret = -1;   // 0,新建下载;1,已存在下载列表;-1,参数为null或无法续传;-2,参数为空串;
        if (url != null && filename != null && folder != null) {
            if (!"".equals(url) && !"".equals(filename) && !"".equals(folder)) {
                // Existing downloads are looked up by file name alone. Two programs that produce
                // the same title and extension therefore share one entry.
                DownloadInfo downloadInfo = downloadManager.FileDownLoadStatus(filename);
                if (downloadInfo == null) {  //未下载的文件
                    ret = 0;
                    downloadManager.addNewDownload(url, filename, folder, postpath, autoResume, autoRename, callback);
                    Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_start) + filename, Toast.LENGTH_SHORT).show();
                } else {  //已存在下载列表
                    ret = 1;
                    int position = downloadManager.getPositionOfList(downloadInfo);
                    HttpHandler.State state = downloadInfo.getState();
                    switch (state) {
                        case WAITING:
                            Logger.i("LocalProgramDetailActivity", "download is  WAITING ");
                            Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_waiting), Toast.LENGTH_SHORT).show();
                            break;
                        case STARTED:
                            Logger.i("LocalProgramDetailActivity", "download is  STARTED ");
                            break;
                        case LOADING:
                            Logger.i("LocalProgramDetailActivity", "download is  LOADING ");
                            Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_loading) + filename, Toast.LENGTH_SHORT).show();
                            break;
                        case FAILURE:
                            Logger.i("LocalProgramDetailActivity", "download is  FAILURE ");
                            // A failed download is resumed only when the manager can find its
                            // index in the list. If the index is missing, the result drops back to
                            // -1 so the caller reports an error.
                            if (position >= 0)
                            {
                                Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_error_continue) + filename, Toast.LENGTH_SHORT).show();
                                downloadManager.resumeDownload(position, null);
                            } else {
                                ret = -1;
                            }
                            break;
                        case CANCELLED:
                            Logger.i("LocalProgramDetailActivity", "download is  CANCELLED ");
                            if (position >= 0) {
                                Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.down_load_break_continue) + filename, Toast.LENGTH_SHORT).show();
                                downloadManager.resumeDownload(position, null);
                            } else {
                                ret = -1;
                            }
                            break;
                        // A finished download, or one already started, still returns 1 and shows
                        // no toast.
                        case SUCCESS:
                            Logger.i("LocalProgramDetailActivity", "download is  SUCCESS ");
                            break;
                    }
                }
            } else {
                ret = -2;
            }
        }
        return ret;
    }

    /***
     * 查看详细简介更多
     *
     * @param view
     */
    public void LocalBriefIntroductionSeeMore(View view) {
        if (!bfSeeMoreStatus) {
            Logger.d("LocalProgramDetailActivity", "简介->查看更多");
            bfSeeMoreStatus = true;
            bfSeeMoreText.setText(getResources().getString(R.string.content_detail_info_shouqi));
            // Expanding sets the line count to the text's current line count so the full
            // introduction shows. Collapsing goes back to 2 lines.
            localBriefIntroduction.setLines(localBriefIntroduction.getLineCount());
            bfSeeMoreIcon.setImageResource(R.drawable.bf_shouqi_icon);
        } else {
            Logger.d("LocalProgramDetailActivity", "简介->收起");
            bfSeeMoreStatus = false;
            bfSeeMoreText.setText(getResources().getString(R.string.content_detail_info_see_more));
            bfSeeMoreIcon.setImageResource(R.drawable.bf_zhankai_icon);
            localBriefIntroduction.setLines(2);
        }
    }

    /********************************************************************
     * 相关推荐
     ********************************************************************/

    public void LocalRecommendSeeMore(View view) {
        RecommendPopupWindowGetInstance();
        recommendSeeMore.showAtLocation(pullRefreshScrollView, 80, 0, 0);
    }

    /**
     * 推荐弹出框触发动作
     */
    private void RecommendPopupWindowGetInstance() {
        if (recommendSeeMore != null) {
            recommendSeeMore.dismiss();
        } else {
            InitRecommendPopuptWindow();
        }
    }

    /**
     * 初始化推荐查看更多弹出框
     */
    private void InitRecommendPopuptWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        View popupWindow = layoutInflater.inflate(R.layout.recommend_popupwindow_layout, null);
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        recommendSeeMoreListView = (ListView) popupWindow.findViewById(R.id.popupwindow_recommend_seemore_listview);
        recommendSeeMoreClose = (ImageButton) popupWindow.findViewById(R.id.popupwindow_recommend_seemore_title_close);
        // Only type 13 fills the see-more list. For other types the list is left without data.
        switch (Integer.parseInt(programType)) {
            case 13:
                VarietyInitRecommendData(dramaDetailSeries, "seemore");
                SetRecommendAdapter(programType, "seemore");
                break;
        }
        Rect t = new Rect();
        mLayout.getGlobalVisibleRect(t);
        recommendSeeMore = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - t.bottom);
        recommendSeeMore.setAnimationStyle(R.style.popupwindow_anim);
        recommendSeeMore.setOutsideTouchable(true);
        recommendSeeMore.setFocusable(true);
        recommendSeeMore.setBackgroundDrawable(new BitmapDrawable());
        recommendSeeMoreClose.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendSeeMore.dismiss();
            }
        });
        recommendSeeMoreListView.setOnItemClickListener(new RecommendSeeMoreListviewOnItemClickListener());
    }

    /********************************************************************
     * 吐槽Poupwindow
     ********************************************************************/

    /**
     * 实例化吐槽弹出框
     */
    private void TuCaoPopupWindowGetInstance() {
        if (tuCaoPopupWindow != null) {
            tuCaoPopupWindow.dismiss();
        } else {
            TuCaoInitPopupWindow();
        }
    }

    /**
     * 初始化吐槽弹出框
     */
    private void TuCaoInitPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        View popupWindow = layoutInflater.inflate(R.layout.tucao_popupwindow_layout, null);
        // Measuring with 0, 0 (an unspecified size) gives the content view measured sizes before
        // it is shown. The width and height read at the end of this method depend on that.
        popupWindow.measure(0, 0);

        tucaoPopupWindowZan = (LinearLayout) popupWindow.findViewById(R.id.tucao_popupwindow_zan);
        tucaoPopupWindowZanIcon = (ImageButton) popupWindow.findViewById(R.id.tucao_popupwindow_zan_icon);
        tucaoPopupWindowZanText = (TextView) popupWindow.findViewById(R.id.tucao_popupwindow_zan_text);
        tucaoPopupWindowReply = (LinearLayout) popupWindow.findViewById(R.id.tucao_popupwindow_reply);
        tucaoPopupWindowReplyIcon = (ImageButton) popupWindow.findViewById(R.id.tucao_popupwindow_reply_icon);
        tucaoPopupWindowReplyText = (TextView) popupWindow.findViewById(R.id.tucao_popupwindow_reply_text);

        //初始化点赞和回复按钮
        tucaoPopupWindowZanIcon.setPressed(false);
        tucaoPopupWindowZanIcon.setSelected(false);
        tucaoPopupWindowReplyIcon.setPressed(false);
        tucaoPopupWindowReplyIcon.setSelected(false);

        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        tuCaoPopupWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tuCaoPopupWindow.setOutsideTouchable(true);
        tuCaoPopupWindow.setFocusable(true);
        tuCaoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        tucaoPopupWindowZan.setOnClickListener(new ZanOnClickListener());
        tucaoPopupWindowReply.setOnClickListener(new ReplyOnClickListener());
        
        tuCaoPopupWindowWidth = tuCaoPopupWindow.getContentView().getMeasuredWidth();
        tuCaoPopupWindowHeight = tuCaoPopupWindow.getContentView().getMeasuredHeight();
    }


    /**
     * 下载选集弹窗按钮监听
     */
    private class DownloadOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (downloadInfoPopupWindow.isShowing())
                downloadInfoPopupWindow.dismiss();
            // The popup is dismissed before the download step is handed to mUIHandler as message
            // 112.
            mUIHandler.sendEmptyMessage(112);
        }
    }

    /**
     * 下载电视剧选集目录选择
     */
    private class DownloadPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped cell's status is changed first, then the adapter is given the list and
            // redrawn. That way the grid shows the new state.
            UpdateDownloadInfo(position);
            downloadGridViewAdapter.updateDownloadList(downloadInfoLists);
            downloadGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 推荐点击切换不同的节目详细信息
     */
    private class RecommendSeeMoreListviewOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (Integer.parseInt(programType)) {
                case 13:
                    PlayFilm(localDramaDetail, position);
                    // The tapped row is marked in the see-more list and -1 is passed to the main
                    // list. This matches GetRecommendPosition, which takes the larger of the two
                    // indexes.
                    recommendSeeMoreAdapterB.notifyDataSetChanged(position);
                    recommendAdapterB.notifyDataSetChanged(-1);
                    break;
            }
        }
    }
}
