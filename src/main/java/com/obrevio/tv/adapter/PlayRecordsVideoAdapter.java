/*
 * Backs the play-history list: each ListBeanPR record's wide thumbnail, title and formatted play
 * time go into a recycled row with a checkbox, and the adapter tracks which row positions are
 * checked for deletion. getView inflates or reuses a row and passes its holder to setContentView,
 * which restores the checkbox from mPos and attaches a listener that adds or removes that
 * position. setCheckBoxVisibility and setCheckBoxAllChecked drive edit mode, and getDelList maps
 * the stored positions back to records. The context is cast to PlayRecordsActivity.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.PlayRecordsActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayRecordsVideoAdapter extends BaseAdapter {
    
    private static final String TAG = "PlayRecordsVideoAdapter";
    private Context mContext;
    /**
     * Indexes into listBeanPRList of the checked rows. They are resolved against the list that is
     * current when getDelList runs, so they shift meaning after refresh.
     */
    private ArrayList<Integer> mPos = new ArrayList<Integer>();   // delete
    private List<ListBeanPR> listBeanPRList;
    private LayoutInflater mLayoutInflater;
    private PlayRecordsActivity playRecordsActivity;
    private AppApplication appApplication;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Last value passed to setCheckBoxVisibility, compared with the View.GONE value 8 and the
     * View.VISIBLE value 0.
     */
    private int mVisble;
    private boolean mSetCheckedFlag = false;
    private boolean mCheckedFlag = false;
    private boolean mdeleteFlag = false;
    

    public boolean isMdeleteFlag() {
        return mdeleteFlag;
    }

    /**
     * The context must be a PlayRecordsActivity, or the cast below throws ClassCastException. The
     * list is kept by reference, so addLast appends to the caller's list.
     */
    public PlayRecordsVideoAdapter(Context context, List<ListBeanPR> listBeanPRs) {
        super();
        this.mContext = context;
        this.listBeanPRList = listBeanPRs;
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        playRecordsActivity = (PlayRecordsActivity) context;
        appApplication = AppApplication.getApp();

        // Uses one placeholder for loading, an empty URI and failure. Images are cached on disk
        // only, decoded as RGB_565 to halve memory compared with ARGB_8888, and downsampled by
        // powers of two.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.moren_v)
                .showImageForEmptyUri(R.drawable.moren_v)
                .showImageOnFail(R.drawable.moren_v).cacheInMemory(false)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Cached child views of one row plus the position it last bound; the checkbox listener reads
     * that position at click time.
     */
    public class ListViewHolder {
        public ImageView item_img;
        public TextView item_title;
        public TextView item_sub_title;
        public CheckBox item_checkbox;

        private int mPositon;

        public int getmPositon() {
            return mPositon;
        }
    }

    public boolean ismCheckedFlag() {
        return mCheckedFlag;
    }

    public ArrayList<Integer> getmPos() {
        return mPos;
    }

    // 获取删除的对像
    public ArrayList<ListBeanPR> getDelList() {
        // Collects the checked records in the order they were checked. Any exception, such as a
        // stored index past the end of a shorter list, turns the result into null, so callers must
        // check for null.
        ArrayList<ListBeanPR> mDelDatas = new ArrayList<ListBeanPR>();
        try {
            Iterator<Integer> iterator = getmPos().iterator();
            while (iterator.hasNext()) {
                Integer integer = iterator.next();
                mDelDatas.add(getItem(integer.intValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDelDatas = null;
        }
        return mDelDatas;
    }

        /**
         * Replaces the list but keeps mPos, so the checked indexes now point into the new list.
         */
        public void refresh(List<ListBeanPR> list) {
        	listBeanPRList = list;
        	notifyDataSetChanged();
        }
        
        /**
         * Appends in place; listBeanPRList must be non-null here or this throws
         * NullPointerException.
         */
        public void addLast(List<ListBeanPR> list) {
        	listBeanPRList.addAll(list);
        	notifyDataSetChanged();
        }

        /**
         * 覆写的方法，返回数据集的条目数量
         */
        public int getCount() {
            return listBeanPRList!=null?listBeanPRList.size():0;
        }


        /**
         * 覆写的方法，返回数据集对应索引的条目
         */
        public ListBeanPR getItem(int arg0) {
            return listBeanPRList!=null?listBeanPRList.get(arg0):null;
        }

        /**
         * 覆写的方法，返回当前条目的索引值
         */
        public long getItemId(int arg0) {
            // The id is the position, so it follows the row's place in the list rather than its
            // record.
            return arg0;
        }

        /**
         * Reuses the favorite-list view ids from the shared row layout, looked up once per
         * inflated row.
         */
        private ListViewHolder getListViewHolder(View convertView) {
            ListViewHolder viewHolder = new ListViewHolder();
            viewHolder.item_img = (ImageView) convertView
                    .findViewById(R.id.id_favorite_video_imageView);
            viewHolder.item_title = (TextView) convertView
                    .findViewById(R.id.id_favorite_video_mainTitle);
            viewHolder.item_sub_title = (TextView) convertView
                    .findViewById(R.id.id_favorite_video_subTitle);
            viewHolder.item_checkbox = (CheckBox) convertView
                    .findViewById(R.id.id_favorite_checkBox);

            return viewHolder;
        }

        private void setContentView(final ListViewHolder viewHolder,
                final int position) {
        	DateTools dateTools = new DateTools();
        	// Loads the horizontal thumbnail through the Universal Image Loader singleton, with
        	// the placeholder from options.
        	imageLoader.getInstance().displayImage(getItem(position).getThumb_h(), viewHolder.item_img, options);
            viewHolder.item_title.setText(getItem(position).getTitle());
            // The subtitle is the record's play time as formatted by DateTools.FormatStr.
            viewHolder.item_sub_title.setText(dateTools.FormatStr(getItem(position).getPlaytime()));
            // Set before the listener exists, because the listener reads the holder's position
            // when clicked.
            viewHolder.mPositon = position;
            final CheckBox cb = viewHolder.item_checkbox;

            // Recycled rows keep their old checked state, so the box is cleared first and
            // rechecked only if this position is stored.
            cb.setChecked(false);
            if (mPos.contains(Integer.valueOf(viewHolder.getmPositon()))) 
                cb.setChecked(true);
            
            // A new listener replaces the previous one on every bind. The CheckBox has already
            // toggled when onClick runs, so isChecked gives the new state.
            cb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	if (cb.isChecked()) {
                        mPos.add(Integer.valueOf(viewHolder.getmPositon()));
                        Logger.d(TAG, "size of deleteList= " + mPos.size());
                    } else {
                        // Integer.valueOf makes this remove(Object), which deletes the stored
                        // value. With mPos [5, 2], unchecking 2 gives [5], where remove(int 2)
                        // would throw.
                        mPos.remove(Integer.valueOf(viewHolder.getmPositon()));
                        Logger.d(TAG, "size of deleteList(uncheck)= " + mPos.size());
                    }
                }

            });
            // In hidden mode every bound row also clears mPos through resetSelectedItem. Hiding
            // the checkboxes therefore drops the whole selection as soon as any row is rebound.
            if (mSetCheckedFlag) {
                if (mVisble == 8) {
                    playRecordsActivity.setEditText(30000);
                    viewHolder.item_checkbox.setVisibility(View.GONE);
                    resetSelectedItem();
                } else {
                    playRecordsActivity.setEditText(30001);
                    viewHolder.item_checkbox.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Clears the selection without calling notifyDataSetChanged; visible checkmarks stay until
         * their rows rebind.
         */
        public void resetSelectedItem() {
            if(mPos != null)
                mPos.clear();
            mCheckedFlag = false;
        }
    
        /**
         * A null convertView means a new row is inflated; otherwise the holder is read back from
         * the tag. With a null parent, the item root's layout params are not applied.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder localViewHolder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.favorite_video_list_item, null);
                localViewHolder = getListViewHolder(convertView);
                convertView.setTag(localViewHolder);
            } else {
                localViewHolder = (ListViewHolder) convertView.getTag();
                localViewHolder.mPositon = position;
            }
            setContentView(localViewHolder, position);
            return convertView;
        }

    /**
     * Takes a View visibility constant, which rows pick up only when they are next bound.
     */
    public void setCheckBoxVisibility(int i) {
        mVisble = i;
        if (!mSetCheckedFlag) {
            mSetCheckedFlag = true;
        }
    }

    /**
     * Toggles select-all. With checkboxes visible and fewer stored positions than rows, it stores
     * 0 to count-1; otherwise it clears them. For example, with 4 rows and 1 checked the result is
     * [0,1,2,3], and calling it again gives [].
     */
    public void setCheckBoxAllChecked() {
        if (mVisble == 0 && mPos.size() < getCount()) {
            // drop the partial selection so no position is stored twice
            mPos.clear();
            int count = getCount();
            for (int i = 0; i < count; i++) {
                mPos.add(i);
            }

        } else {
            mPos.clear();
        }
        notifyDataSetChanged();

    }

    /**
     * Sets the delete flag once at least one row is checked; with nothing checked, it leaves the
     * flag unchanged.
     */
    public void setDelFlag() {
        if (!mdeleteFlag && mPos.size() != 0) {
            mdeleteFlag = true;
        }
    }
}
