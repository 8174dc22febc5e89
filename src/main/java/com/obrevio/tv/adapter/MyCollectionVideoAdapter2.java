/*
 * Backs a list of favorited videos: each MyCollectionData entry's thumbnail, title and subtitle go
 * into a recycled row with a checkbox, and the adapter tracks which row positions are checked for
 * deletion. getView inflates or reuses a row and passes its holder to setContentView. That method
 * loads the thumbnail, restores the checkbox from the mPos position list and attaches a listener
 * that adds or removes that position. setCheckBoxVisibility and setCheckBoxAllChecked drive edit
 * mode, and getDelList turns the stored positions back into data objects.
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
import com.obrevio.tv.FavoriteActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.MyCollectionData;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyCollectionVideoAdapter2 extends BaseAdapter {

    private static final String TAG = "MyCollectionVideoAdapter";
    private Context mContext;
    /**
     * Indexes into myCollectionDataList of the checked rows. getDelList resolves them against
     * whatever list is current at that moment, so after refresh they point at rows of the new
     * list.
     */
    private ArrayList<Integer> mPos = new ArrayList<Integer>();   // delete
    private List<MyCollectionData> myCollectionDataList;
    private LayoutInflater mLayoutInflater;
    private FavoriteActivity favoriteActivity;
    private AppApplication appApplication;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
    /**
     * Last value passed to setCheckBoxVisibility, compared against the View.GONE value 8 and the
     * View.VISIBLE value 0.
     */
    private int mVisble;
    /**
     * Stays false until setCheckBoxVisibility is first called, so until then rows keep the
     * checkbox visibility set by the layout.
     */
    private boolean mSetCheckedFlag = false;
    private boolean mCheckedFlag = false;
    /**
     * Set only by setDelFlag, and only while at least one row is checked; nothing in this class
     * sets it back to false.
     */
    private boolean mdeleteFlag = false;
    private MyAlertDialog myAlertDialog;

    public boolean isMdeleteFlag() {
        return mdeleteFlag;
    }

    /**
     * The context must be a FavoriteActivity, or the cast below throws ClassCastException. The
     * list is kept by reference, so addLast appends to the caller's list.
     */
    public MyCollectionVideoAdapter2(Context context, List<MyCollectionData> mCollectionDataList) {
        this.mContext = context;
        this.myCollectionDataList = mCollectionDataList;
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        favoriteActivity = (FavoriteActivity) context;
        appApplication = AppApplication.getApp();

        // The same placeholder is used while loading, for an empty URI and on failure. Images are
        // cached on disk only and decoded as RGB_565, which takes half the memory of ARGB_8888,
        // and they are downsampled by powers of two.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.moren_v)
                .showImageForEmptyUri(R.drawable.moren_v)
                .showImageOnFail(R.drawable.moren_v).cacheInMemory(false)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Cached child views of one row plus the position it last bound, which the checkbox listener
     * reads to know which index to add or remove.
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
    
    //获取删除的对像
    public ArrayList<MyCollectionData> getDelList(){
        // Collects the checked data objects in the order their positions were checked. Any
        // exception, such as IndexOutOfBoundsException from a stored position past the end of a
        // shorter list, makes the method return null instead of a partial list, so callers must
        // check for null.
        ArrayList<MyCollectionData> mDelDatas = new ArrayList<MyCollectionData>();
        try {  
            Iterator<Integer> iterator = getmPos().iterator(); 
            while (iterator.hasNext()) {  
                Integer integer = iterator.next(); 
                mDelDatas.add(getItem(integer.intValue()));
            }
        } catch (Exception e) {  
            e.printStackTrace();  
            mDelDatas  = null;
            }
        return mDelDatas;
    }
    
        /**
         * Swaps in a new list but leaves mPos as it is, so the checked indexes now refer to rows
         * of the new list.
         */
        public void refresh(List<MyCollectionData> list) {
        	myCollectionDataList = list;
        	notifyDataSetChanged();
        }
        
        /**
         * Appends in place to the current list, which must be non-null here or this throws
         * NullPointerException.
         */
        public void addLast(List<MyCollectionData> list) {
        	myCollectionDataList.addAll(list);
        	notifyDataSetChanged();
        }

        /**
         * 覆写的方法，返回数据集的条目数量
         */
        public int getCount() {
        	// A null list shows as an empty list rather than failing.
        	if (myCollectionDataList != null) {
        		return myCollectionDataList.size();
        	} else {
        		return 0;
        	}
        }


        /**
         * 覆写的方法，返回数据集对应索引的条目
         */
        public MyCollectionData getItem(int arg0) {
        	if (myCollectionDataList != null) {
        		return myCollectionDataList.get(arg0);
        	} else {
        		return null;
        	}
        }

        /**
         * 覆写的方法，返回当前条目的索引值
         */
        public long getItemId(int arg0) {
            // The position itself serves as the id, so an id follows the row's place in the list,
            // not its data.
            return arg0;
        }


        /**
         * Looks up the four child views once per inflated row, so rebinding a recycled row needs
         * no further findViewById calls.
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
        	
        	// Universal Image Loader is reached through its singleton, and the options supply the
        	// placeholder shown while loading and on an empty or failed URI.
        	imageLoader.getInstance().displayImage(getItem(position).getThumb(), viewHolder.item_img, options);
        	
            viewHolder.item_title.setText(getItem(position).getTitle());
            viewHolder.item_sub_title.setText(getItem(position).getSubname());
            // Recorded before the listener is attached, because the listener reads the holder's
            // position at click time.
            viewHolder.mPositon = position;
            final CheckBox cb = viewHolder.item_checkbox;
            MyCollectionData mPageListObjectData = getItem(position);

            // Recycled rows keep the previous row's checked state, so the box is cleared first.
            // For example, a view that showed checked position 0 and is reused for unchecked
            // position 12 would otherwise still appear checked.
            cb.setChecked(false);
            if (mPos.contains(Integer.valueOf(viewHolder.getmPositon()))) {
                cb.setChecked(true);
                
            }
            
                // A fresh listener replaces the old one on every bind. When it runs, the CheckBox
                // has already toggled, so isChecked reports the new state.
                cb.setOnClickListener(new View.OnClickListener() {
    
                    @Override
                    public void onClick(View v) {
    
                        if (cb.isChecked()) {
                        	mPos.add(Integer.valueOf(viewHolder.getmPositon()));
                            Logger.d(TAG, "size of deleteList= " + mPos.size());
                        } else {
                        	// Integer.valueOf makes this remove(Object), which deletes the stored
                        	// value. With mPos [5, 2], unchecking position 2 gives [5], whereas
                        	// remove(int 2) would throw because index 2 is past the end.
                        	mPos.remove(Integer.valueOf(viewHolder.getmPositon()));
                            Logger.d(TAG, "size of deleteList(uncheck)= " + mPos.size());
                        }
                    }
    
                });
            // Runs only after setCheckBoxVisibility has been called. The value 8 (View.GONE) hides
            // the checkbox and any other value shows it, and setEditText is called once for every
            // row bound.
            if (mSetCheckedFlag) {
                if (mVisble == 8) {
                    favoriteActivity.setEditText(30000);
                    viewHolder.item_checkbox.setVisibility(View.GONE);
                    
                } else {
                    favoriteActivity.setEditText(30001);
                    viewHolder.item_checkbox.setVisibility(View.VISIBLE);
                }
            }
        }
    
        /**
         * Clears the checked positions without calling notifyDataSetChanged, so visible rows keep
         * their checkmarks until they are rebound.
         */
        public void resetSelectedItem() {
            if(mPos != null)
            	mPos.clear();
            mCheckedFlag = false;
        }
    
        /**
         * A null convertView means a new row is inflated; otherwise the holder comes from the tag
         * set at first inflation. Passing null as the parent to inflate means the item root's
         * layout params are not applied.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder localViewHolder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.favorite_video_list_item, null);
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
     * Takes a View visibility constant. It takes effect only as rows are rebound, because nothing
     * here calls notifyDataSetChanged.
     */
    public void setCheckBoxVisibility(int i) {
        mVisble = i;
        if (!mSetCheckedFlag) {
            mSetCheckedFlag = true;
        }
    }

    /**
     * Toggles select-all. With checkboxes visible and fewer positions stored than there are rows,
     * it stores every index from 0 to count-1; otherwise it clears them. For example, with 5 rows
     * and 2 checked the result is [0,1,2,3,4], and calling it again gives [].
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
        // Rebinds the visible rows so their checkboxes reflect mPos.
        notifyDataSetChanged();

    }

    /**
     * Sets the delete flag once something is checked; called with nothing checked, it leaves the
     * flag unchanged.
     */
    public void setDelFlag() {
        if (!mdeleteFlag && mPos.size() != 0) {
            mdeleteFlag = true;
        }
    }
}
