/*
 * Lists completed downloads and switches between two modes that share the mVisible,
 * mSetCheckedFlag and mPosList state. In normal mode, tapping a row opens LocalPlayerActivity for
 * that download. After setCheckBoxVisibility(View.VISIBLE), checkboxes appear, and tapping a row
 * or its checkbox toggles that row's position in mPosList; seletAll can also select or clear every
 * row. deleteItems asks for confirmation, then posts message 0 (every row selected) or message 1
 * (some rows) to myHandler. The handler removes the downloads through DownloadManager, drops them
 * from the shown list, clears the selection and redraws.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.obrevio.tv.DownLoadMainFragmentActivity;
import com.obrevio.tv.LocalPlayerActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;
import com.obrevio.tv.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class DownLoadCompleteAdapter extends CommonAdapter<DownloadInfo> {
    private static final String TAG = "DownLoadCompleteAdapter";
    private DownLoadMainFragmentActivity downLoadMainFragmentActivity;
    /**
     * The code reaches these ids by index (0 label, 2 progress, 5 checkbox, 6 poster, 8 length),
     * so reordering the array changes which view each call touches.
     */
    private final int[] VIEW_ID = {R.id.download_label, R.id.download_state,
            R.id.download_pb, R.id.download_stop_btn, R.id.download_remove_btn,
            R.id.id_download_cb, R.id.id_download_rl_img_poster,
            R.id.id_download_rl_img_state, R.id.download_length,
            R.id.id_download_rl_img_cover};
    private boolean mSetCheckedFlag = false;

    /**
     * These two codes tell MyClickListner whether a tap toggles selection or opens the player.
     */
    private final int SELECT = 15000, CONTROL = 16000;
    /**
     * Holds row positions, not items. Every path that ends selection or deletion clears it.
     */
    private List<Integer> mPosList = new ArrayList<Integer>();
    private MyAlertDialog alertDialog;
    private List<DownloadInfo> deleteList;
    //下载管理实体
    private DownloadManager downloadManager;


    public DownLoadCompleteAdapter(Context context, List<DownloadInfo> datas,
                                   int layoutId) {
        super(context, datas, layoutId);
        downLoadMainFragmentActivity = (DownLoadMainFragmentActivity) context;
        deleteList = new ArrayList<DownloadInfo>();
        downloadManager = DownloadService.getDownloadManager(context);
    }

    @Override
    public void convert(CommonViewHolder holder, DownloadInfo t) {
        if (t != null) {
            // The label shows the file name up to its first dot, so "movie.mp4" becomes "movie".
            // The progress bar, stop and remove buttons, and the state and cover images are hidden
            // for finished items.
            holder.setImageURI(VIEW_ID[6], t.getPostPath())
                    .setText(VIEW_ID[0], t.getFileName().substring(0, t.getFileName().indexOf(".")))
                    .setText(VIEW_ID[8], mContext.getString(R.string.download_complete) + "/" + downloadManager.getFileSize(t))
                    .setVisiblity(VIEW_ID[2], View.INVISIBLE)
                    .setVisiblity(VIEW_ID[3], View.GONE)
                    .setVisiblity(VIEW_ID[4], View.GONE)
                    .setVisiblity(VIEW_ID[5], View.INVISIBLE)
                    .setVisiblity(VIEW_ID[7], View.INVISIBLE)
                    .setVisiblity(VIEW_ID[9], View.INVISIBLE);
            CheckBox cb = (CheckBox) holder.getView(VIEW_ID[5]);
            cb.setChecked(false);
            // The checked state is rebuilt from mPosList on every bind, because a recycled row may
            // still carry a check from another position.
            if (mPosList.contains(holder.getmPositon())) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            if (mSetCheckedFlag) {
                holder.setVisiblity(VIEW_ID[5], View.VISIBLE);
            } else {
                holder.setVisiblity(VIEW_ID[5], View.INVISIBLE);
            }

            // The old listener is dropped and a new one is bound to this holder and item, so a
            // recycled row never acts on the item it showed before.
            holder.getmConvertView().setOnClickListener(null);
            // In selection mode the checkbox also gets the toggle listener, so tapping it updates
            // mPosList instead of only flipping the box.
            if (mVisible == View.VISIBLE) {
                holder.getmConvertView().setOnClickListener(
                        new MyClickListner(holder, t, SELECT));
                cb.setOnClickListener(new MyClickListner(holder, t, SELECT));
            } else {
                holder.getmConvertView().setOnClickListener(
                        new MyClickListner(holder, t, CONTROL));
            }
        }
    }

    /**
     * Starts LocalPlayerActivity with datatype "6" and the DownloadInfo itself as the "data"
     * extra. The context must be DownLoadMainFragmentActivity for the transition call. Any
     * exception is printed and swallowed.
     */
    private void controlItem(DownloadInfo downloadInfo) {
        try {
            Intent intent = new Intent(mContext, LocalPlayerActivity.class);
            intent.putExtra("datatype", "6");
            intent.putExtra("data", downloadInfo);
            mContext.startActivity(intent);
            ((DownLoadMainFragmentActivity) mContext).overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as GONE, so a new adapter binds rows in normal mode, where a tap opens the player.
     */
    private int mVisible = View.GONE;

    /**
     * Does the deletion after the dialog is confirmed. Message 0 removes every shown download, and
     * message 1 removes only the selected positions. The pos field is not read.
     */
    class myHandler extends Handler {
        int pos;

        public myHandler() {
        }

        public myHandler(int pos) {
            this.pos = pos;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // Removes every shown download from the manager, then empties the list the
                        // rows are built from.
                        downloadManager.removeDownloadByList(mDatasAll);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    //清除当前显示集合
                    mDatasAll.clear();
                    alertDialog.dismiss();
                    break;
                case 1:
                    try {
                        // The items are collected by position before deleteItemsById runs, because
                        // removing rows shifts the positions that mPosList holds.
                        List<DownloadInfo> dellist = new ArrayList<>();
                        for (Integer i : mPosList) {
                            dellist.add(getItem(i));
                        }
                        downloadManager.removeDownloadByList(dellist);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    deleteItemsById(mPosList);
                    //列表为空时隐藏编辑按钮
                    if (mDatasAll.size() == 0) {
                        downLoadMainFragmentActivity.setEditText(View.GONE);
                    }
                    alertDialog.dismiss();
                    break;
                default:
                    break;
            }
            // The selection is cleared after either deletion, before the redraw, so no rebinding
            // row finds a stale position in mPosList.
            if (mPosList != null) {
                mPosList.clear();
            }
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    }

    /**
     * 设置复选框显示状态，并据此切换选择模式
     *
     * @param visible
     */
    public void setCheckBoxVisibility(int visible) {
        mVisible = visible;
        // Leaving selection mode also drops every pick. The method does not redraw by itself.
        if (mVisible == View.VISIBLE) {
            mSetCheckedFlag = true;
        } else {
            mSetCheckedFlag = false;
            if (mPosList != null) {
                mPosList.clear();
            }
        }
    }

    /**
     * 全选
     */
    public void seletAll() {
        if (mSetCheckedFlag) {// 全选
            try {
                int count = this.getCount();
                int selectCount = mPosList.size();
                // Acts as a toggle. With 5 rows and 5 selected, the selection is cleared; with 3
                // of 5 selected, mPosList becomes 0 through 4. Outside selection mode, the
                // selection is only cleared.
                if (selectCount == count) {
                    mPosList.clear();
                } else {
                    mPosList.clear();
                    for (int i = 0; i < count; i++) {
                        mPosList.add(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {// 全不选移除全部
            mPosList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 重置选中的items
     */
    public void resetSelectedItem() {
        if (mPosList != null) {
            mPosList.clear();
        }
        // mVisible is left unchanged, so rows keep the click mode that setCheckBoxVisibility last
        // set.
        mSetCheckedFlag = false;
    }

    public void deleteItems() {
        // With nothing selected, a toast asks for a selection and no dialog appears.
        if (mPosList.size() > 0) {
            alertDialog = new MyAlertDialog.Builder(
                    mContext)
                    .setMessage(
                            mContext.getApplicationContext().getString(
                                    R.string.download_delete_tip_string))
                    .setPositiveButton(
                            mContext.getApplicationContext().getString(
                                    R.string.download_delete_tip_confirm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    int posSize = mPosList.size();
                                    // A partial selection posts message 1 and a full one posts
                                    // message 0. The handler is built in the click callback on the
                                    // main thread, so the deletion runs there after onClick
                                    // returns.
                                    if (posSize != getCount()) {
                                        new myHandler(0).sendEmptyMessage(1);
                                    } else {
                                        myHandler mh = new myHandler(0);
                                        mh.sendEmptyMessage(0);
                                    }
                                }
                            })
                    .setNegativeButton(
                            mContext.getApplicationContext().getString(
                                    R.string.download_delete_tip_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create();
            alertDialog.show();
        } else {
            Toast.makeText(mContext,
                    mContext.getString(R.string.please_select_item),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public class MyClickListner implements View.OnClickListener {
        CommonViewHolder h;
        DownloadInfo d;
        int mType;

        public MyClickListner(CommonViewHolder h, DownloadInfo d, int type) {
            this.h = h;
            this.d = d;
            this.mType = type;
        }

        @Override
        public void onClick(View v) {
            Log.i(TAG, "mType   = " + mType);

            switch (mType) {
                case SELECT:
                    Log.i(TAG, "SELECT");
                    // The position is read from the holder when the tap happens, so it is the
                    // row's current position even after the view has been recycled.
                    if (mPosList.contains(h.getmPositon())) {
                        // The cast picks List.remove(Object), which removes that value.
                        // remove(int) would treat the position as an index, so with mPosList
                        // holding [4], removing 4 by index would throw.
                        mPosList.remove((Integer) h.getmPositon());
                    } else {
                        mPosList.add(h.getmPositon());
                    }
                    // Redraws so that convert syncs every checkbox with the updated mPosList.
                    notifyDataSetChanged();
                    break;
                case CONTROL:
                    Log.i(TAG, "CONTROL");
                    controlItem(d);
                    break;
                default:
                    break;
            }
        }
    }
}
