/*
 * Shows one page of the download screen. Page 0 lists unfinished downloads under a header row that
 * pauses or starts them all, and page 1 lists completed ones. onCreateView reads the page type,
 * takes the matching list from the shared DownloadManager, binds it to an adapter and posts a
 * message to the inner Handler, which shows or hides the empty layout and redraws. The public
 * refresh, checkbox, select-all and delete methods and the DownloadControl callback act on the
 * adapter this page created. They reuse the Handler codes: 0 and 1 redraw a page, and 2 relabels
 * the header. onDestroy backs up the manager's download data.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.obrevio.tv.R;
import com.obrevio.tv.adapter.DownLoadCompleteAdapter;
import com.obrevio.tv.adapter.DownLoadListAdapter;
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.minterface.DownloadControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The inner Handler is a non-static class, so it holds a reference to this fragment; the
 * annotation only silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class DownLoadItemFragment extends Fragment implements View.OnClickListener, DownloadControl {

    private static final String TAG = "DownLoadItemFragment";
    // 1. 下载
    @ViewInject(R.id.download_list)
    private ListView downloadList;
    /**
     * Created only on page 0; every method that touches it checks for null or runs only for page
     * 0.
     */
    private DownLoadListAdapter mDownloadListAdapter;
    /**
     * The constructor allocates an empty list, and onCreateView replaces it with the manager's
     * unfinished list.
     */
    private List<DownloadInfo> mDownloadList;

    // 2. 已完成
    private DownLoadCompleteAdapter mDownLoadCompleteAdapter;
    /**
     * Page 1 counterpart of mDownloadList; it is replaced by the manager's completed list in
     * onCreateView.
     */
    private List<DownloadInfo> mCompleteList;

    private LayoutInflater layoutInflater;
    /**
     * Header row for page 0, inflated on both pages; its text and image are swapped between the
     * pause-all and start-all states.
     */
    private RelativeLayout relativeLayoutControl;
    private TextView mTVControl;
    private ImageView mIMGControl;

    private Context mAppContext;
    /**
     * Shared manager from DownloadService; every list read, state check and backup in this class
     * goes through it.
     */
    private DownloadManager downloadManager;
    // 空布局
    private RelativeLayout mRelativeLayout_NoData;
    // 全选、删除时是否显示checkbox的标示
    private int mVisible = View.GONE;

    /**
     * 0 means unfinished and 1 means completed; every branch keys off these two values, and other
     * values create no adapter.
     */
    private int mPageType;

    /**
     * The system uses this constructor when it re-creates the fragment; the page type is then
     * restored from the arguments in onCreateView.
     */
    public DownLoadItemFragment() {

    }

    /**
     * Page type is fixed at construction: 0 shows unfinished downloads, 1 shows completed ones.
     * It is also kept in the arguments, so a fragment the system re-creates through the
     * no-argument constructor shows the same page.
     */
    @SuppressLint("ValidFragment")
    public DownLoadItemFragment(int page) {
        mPageType = page;
        Bundle args = new Bundle();
        args.putInt("pageType", page);
        setArguments(args);

        // Only the list for this page's type is allocated; the other stays null.
        if (mPageType == 0) {
            mDownloadList = new ArrayList<DownloadInfo>();
        }
        if (mPageType == 1) {
            mCompleteList = new ArrayList<DownloadInfo>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.download_list, null);
        // The arguments take precedence over the field, so a re-created fragment, whose field
        // defaults to 0, still shows its saved page.
        if (getArguments() != null) {
            mPageType = getArguments().getInt("pageType");
        }
        downloadList = (ListView) mView.findViewById(R.id.download_list);
        mAppContext = getActivity().getApplicationContext();
        downloadManager = DownloadService.getDownloadManager(mAppContext);

        // 初始化数据
        mRelativeLayout_NoData = (RelativeLayout) mView.findViewById(R.id.id_downloa_rl_nodata);
        // Hidden until the Handler message decides from the adapter's count whether the empty
        // layout shows.
        mRelativeLayout_NoData.setVisibility(View.GONE);

        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated on both pages, so refreshListView can later attach it on page 0 even if the
        // list was empty at creation.
        relativeLayoutControl = (RelativeLayout) layoutInflater.inflate(R.layout.download_control_layout, null);
        mTVControl = (TextView) relativeLayoutControl.findViewById(R.id.id_downlaod_textView_control);
        mIMGControl = (ImageView) relativeLayoutControl.findViewById(R.id.id_downlaod_image_control);

        // 1. 下载中项
        if (mPageType == 0) {
            mDownloadList = downloadManager.getUnCompleteList();
            mDownloadListAdapter = new DownLoadListAdapter(getActivity(), mDownloadList, R.layout.download_item);

            // 如果下载队列不是空则添加HeaderView
            if (mDownloadListAdapter != null && mDownloadListAdapter.getCount() != 0 && mDownloadList != null
                && mDownloadList.size() > 0) {
                mTVControl.setText(getString(R.string.pause_all));
                mIMGControl.setBackgroundResource(R.drawable.icon_ks_active);
                relativeLayoutControl.setOnClickListener(this);
                downloadList.addHeaderView(relativeLayoutControl);
            }
            // The header is added before setAdapter, which ListView requires before API 19.
            downloadList.setAdapter(mDownloadListAdapter);
            // The Handler binds to the main Looper, so the empty-state check runs after
            // onCreateView returns and the views are in place.
            new myHandler().sendEmptyMessage(0);
        }

        // 2.已完成项
        if (mPageType == 1) {
            mCompleteList = downloadManager.getCompleteList();
            mDownLoadCompleteAdapter = new DownLoadCompleteAdapter(getActivity(), mCompleteList, R.layout.download_item);
            downloadList.setAdapter(mDownLoadCompleteAdapter);
            myHandler mh = new myHandler();
            mh.sendEmptyMessage(1);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            // 有列表时备份下载数据
            if (mDownLoadCompleteAdapter != null || mDownloadListAdapter != null) {
                if (downloadManager != null) {
                    downloadManager.backupDownloadInfoList();
                }
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        super.onDestroy();
    }

    @Override
    public void setControlState() {
        // The new Handler binds to the calling thread's Looper, so the caller needs a Looper,
        // normally the main thread, for the header to update there.
        new myHandler().obtainMessage(2).sendToTarget();
    }

    /**
     * Code 0 refreshes page 0 and code 1 refreshes page 1, each toggling the empty layout by
     * adapter count. Code 2 relabels the header from isAllLoading.
     */
    class myHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Assumes page 0's adapter exists; code 0 is posted only where it does.
                    if (!mDownloadListAdapter.isEmpty()) {
                        mRelativeLayout_NoData.setVisibility(View.GONE);
                    } else {
                        mRelativeLayout_NoData.setVisibility(View.VISIBLE);
                    }
                    mDownloadListAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (!mDownLoadCompleteAdapter.isEmpty()) {
                        mRelativeLayout_NoData.setVisibility(View.GONE);
                    } else {
                        mRelativeLayout_NoData.setVisibility(View.VISIBLE);
                    }
                    mDownLoadCompleteAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // 全部开始
                    if (downloadManager.isAllLoading()) {
                        if (relativeLayoutControl != null) {
                            mIMGControl.setBackgroundResource(R.drawable.icon_ks_active);
                            mTVControl.setText(getString(R.string.pause_all));
                        }
                    }
                    // 全部暂停
                    else {
                        if (relativeLayoutControl != null) {
                            mIMGControl.setBackgroundResource(R.drawable.icon_zt);
                            mTVControl.setText(getString(R.string.start_all));
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

    @Override
    public void onClick(View v) {
        // The adapter's control() acts on the downloads first, then message 2 re-reads
        // isAllLoading so the label matches the new state.
        switch (v.getId()) {
        // 停止或开始所有下载
        case R.id.id_downlaod_rl_control:
            mDownloadListAdapter.control();
            new myHandler().sendEmptyMessage(2);
            break;
        default:
            break;
        }

    }

    /**
     *
     * @Description 根据设置类型类已获取下载数据
     * @param type
     *            0未完成1已完成
     * @return 下载数据
     */
    public List<DownloadInfo> getDownloadList(int type) {
        // Returns null for any type other than 0 or 1.
        List<DownloadInfo> mlist = null;
        switch (type) {
        case 0:
            mlist = downloadManager.getUnCompleteList();
            break;
        case 1:
            mlist = downloadManager.getCompleteList();
            break;
        default:
            break;
        }
        return mlist;
    }

    /**
     *
     * @Description 刷新ListView
     * @param type
     *            ViewPage页面标示
     * @return void
     */
    public void refreshListView(int type) {
        List<DownloadInfo> mRefreshList = new ArrayList<DownloadInfo>();

        // The empty layout is set from the adapter's old count. Example: the adapter is empty and
        // the new list holds 2 items; the empty layout is shown here, then the branch below hides
        // it and attaches the header.
        setNodataView(type);
        switch (type) {
        // 未完成
        case 0:
            mRefreshList = getDownloadList(type);
            // 判断是否有数据
            if (mDownloadListAdapter != null && mDownloadListAdapter.getCount() == 0) {
                if (mRefreshList != null && mRefreshList.size() > 0) {
                    mRelativeLayout_NoData.setVisibility(View.GONE);
                    relativeLayoutControl.setVisibility(View.VISIBLE);
                    relativeLayoutControl.setOnClickListener(this);
                    // The header-count check keeps the header from being added twice when the list
                    // goes empty and refills.
                    if (downloadList.getHeaderViewsCount() == 0) {
                        downloadList.addHeaderView(relativeLayoutControl);
                    }
                } else {
                    // An empty new list hides the header but leaves it attached, so a later refill
                    // only makes it visible again.
                    relativeLayoutControl.setVisibility(View.GONE);
                }
            }
            mDownloadListAdapter.refresh(mRefreshList);
            break;
        // 已完成
        case 1:
            mRefreshList = getDownloadList(type);
            // 判断是否有数据
            if (mDownLoadCompleteAdapter != null && mDownLoadCompleteAdapter.getCount() == 0) {
                if (mRefreshList != null && mRefreshList.size() > 0) {
                    mRelativeLayout_NoData.setVisibility(View.GONE);
                }
            }
            mDownLoadCompleteAdapter.refresh(mRefreshList);
            break;
        default:
            break;
        }

    }

    /**
     *
     * @Description 设置空布局是否显示
     * @param mType ViewPager标志
     * @return void
     */
    private void setNodataView(final int mType) {
        switch (mType) {
        case 0:
            if (!mDownloadListAdapter.isEmpty()) {
                mRelativeLayout_NoData.setVisibility(View.GONE);
            } else {
                mRelativeLayout_NoData.setVisibility(View.VISIBLE);
            }
            break;

        case 1:
            if (!mDownLoadCompleteAdapter.isEmpty()) {
                mRelativeLayout_NoData.setVisibility(View.GONE);
            } else {
                mRelativeLayout_NoData.setVisibility(View.VISIBLE);
            }
            break;

        default:
            break;
        }
    }

    /**
     *
     * @Description (判断是否有数据，有数据显示可编辑状态)
     * @param position 页面标记
     * @param visible 是否可编辑
     * @return 有数据true 其它false
     */
    public boolean setCheckboxvisible(final int position, int visible) {
        // Returns false when this page's manager list is empty, the adapter is null or the
        // position is neither 0 nor 1. mVisible is stored in every case.
        boolean flag = true;
        mVisible = visible;
        String noDataTip = getActivity().getResources().getString(R.string.download_nodata);
        if (position == 0 && mDownloadListAdapter != null) {
            // Emptiness is read from the manager, not the adapter, so the adapter's items may
            // differ until the next refresh.
            if (!downloadManager.getUnCompleteList().isEmpty()) {
                mDownloadListAdapter.setCheckBoxVisibility(visible);
                mDownloadListAdapter.notifyDataSetChanged();
            } else {
                flag = false;
            }
        } else if (position == 1 && mDownLoadCompleteAdapter != null) {
            if (!downloadManager.getCompleteList().isEmpty()) {
                mDownLoadCompleteAdapter.setCheckBoxVisibility(visible);
                mDownLoadCompleteAdapter.notifyDataSetChanged();
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     *
     * @Description (全选)
     * @param position 页面标记
     * @return void
     */
    public void setAllChecked(final int position) {
        // Each branch selects every item through the adapter, then posts the matching redraw code.
        myHandler mh = new myHandler();
        if (position == 0 && mDownloadListAdapter != null) {
            mDownloadListAdapter.seletAll();
            mh.sendEmptyMessage(0);
        }
        if (mPageType == 1 && mDownLoadCompleteAdapter != null) {
            mDownLoadCompleteAdapter.seletAll();
            mh.sendEmptyMessage(1);
        }
    }

    /**
     *
     * @Description 删除一项
     * @param position 标记
     * @return void
     */
    public void delItem(final int position) {
        String noDataTip = getActivity().getResources().getString(R.string.download_nodata);
        myHandler mh = new myHandler();
        // 下载中
        if (position == 0 && mDownloadListAdapter != null) {
            mDownloadListAdapter.deleteItems();
            mh.sendEmptyMessage(0);
        }
        // 已完成
        if (position == 1 && mDownLoadCompleteAdapter != null) {
            if (!downloadManager.getCompleteList().isEmpty()) {
                mDownLoadCompleteAdapter.deleteItems();
                mh.sendEmptyMessage(1);
            } else {
                Toast.makeText(getActivity(), noDataTip, 0).show();
            }
        }
    }
}
