/*
 * Shows the user's collected videos as list rows with a thumbnail, title, subtitle and checkbox,
 * and tracks which rows are ticked for deletion. The selection lives in mPos as row positions.
 * Checkbox clicks add or remove a position, setCheckBoxAllChecked selects every row or clears them
 * all, resetSelectedItem empties the list, and getDelList maps the positions back to data items.
 * Checkbox visibility is applied during binding only after setCheckBoxVisibility has been called
 * once, and each such bind also passes a code to the hosting FavoriteActivity. Because the
 * constructor casts the context to FavoriteActivity, the adapter can only be built from that
 * activity.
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
import java.util.List;

public class MyCollectionVideoAdapter extends BaseAdapter {

	private static final String TAG = "MyCollectionVideoAdapter";
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	private List<MyCollectionData> myCollectionDataList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private MyAlertDialog myAlertDialog;

	/**
	 * Holds row positions, not items, in the order they were ticked. The entries keep pointing at
	 * positions, so they refer to different items if the list changes without a reset.
	 */
	private ArrayList<Integer> mPos = new ArrayList<Integer>();

	private boolean mSetCheckedFlag = false;// 控制checkbox是否显示，再次点击全部选中/全部取消 按钮的动作
	private boolean mCheckedFlag = false;// 标识一件删除时，checkbox与选中/取消的状态关系
	/**
	 * Until set, it holds 0, which equals View.VISIBLE.
	 */
	private int mVisble;// 标识全局的checkbox是否隐藏

	private boolean mdeleteFlag = false;// 是否删除标识
	private FavoriteActivity favoriteActivity;
	private AppApplication appApplication;

	public MyCollectionVideoAdapter(Context context, List<MyCollectionData> mCollectionDataList) {
		mContext = context;
		myCollectionDataList = mCollectionDataList;

		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Throws ClassCastException if the adapter is created with any other context.
		favoriteActivity = (FavoriteActivity) context;
		appApplication = AppApplication.getApp();
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_v).// 设置图片下载期间显示的图片
				showImageForEmptyUri(R.drawable.moren_v).// 设置图片Uri为空或是错误的时候显示的图片
				showImageOnFail(R.drawable.moren_v).// 设置图片加载或解码过程中发生错误显示的图片
				cacheInMemory(false).// 设置下载的图片是否缓存在内存中
				cacheOnDisc(true).// 设置下载的图片是否缓存在SD卡中
				considerExifParams(true).// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				bitmapConfig(Bitmap.Config.RGB_565).// 设置图片的解码类型//
				imageScaleType(ImageScaleType.IN_SAMPLE_INT).// 设置图片以如何的编码方式显示
				build();// 构建完成
	}

	public boolean isMdeleteFlag() {
		return mdeleteFlag;
	}

	public boolean ismCheckedFlag() {
		return mCheckedFlag;
	}

	public ArrayList<Integer> getmPos() {
		return mPos;
	}

	/* 获取待删除的列表*/
	public ArrayList<MyCollectionData> getDelList() {
		ArrayList<MyCollectionData> mDelDatas = new ArrayList<MyCollectionData>();
		try {
			// The result follows click order, not row order. A stale position makes get throw, and
			// the whole result then becomes null instead of a partial list.
			for (Integer integer : getmPos()) {
				mDelDatas.add(getItem(integer));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mDelDatas = null;
		}

		return mDelDatas;
	}

	public void refresh(List<MyCollectionData> list) {
		myCollectionDataList = list;
		notifyDataSetChanged();
	}

	public void addLast(List<MyCollectionData> list) {
		// Appends into the list currently held, which must be non-null and modifiable.
		myCollectionDataList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myCollectionDataList != null ? myCollectionDataList.size() : 0;
	}

	@Override
	public MyCollectionData getItem(int position) {
		return myCollectionDataList != null ? myCollectionDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ListViewHolder {

		public ImageView item_img;
		public TextView item_title, item_sub_title;
		public CheckBox item_checkbox;

		/**
		 * Records the position last bound to this holder; the click listener reads it when the
		 * click happens, not when the listener is created.
		 */
		private int mPositon;

		public int getmPositon() {
			return mPositon;
		}

	}

	private ListViewHolder getListViewHolder(View convertView) {
		ListViewHolder holder = new ListViewHolder();
		holder.item_img = (ImageView) convertView.findViewById(R.id.id_favorite_video_imageView);
		holder.item_title = (TextView) convertView.findViewById(R.id.id_favorite_video_mainTitle);
		holder.item_sub_title = (TextView) convertView.findViewById(R.id.id_favorite_video_subTitle);

		holder.item_checkbox = (CheckBox) convertView.findViewById(R.id.id_favorite_checkBox);
		return holder;
	}

	private void setContentView(final ListViewHolder viewHolder, final int position) {
		ImageLoader.getInstance().displayImage(getItem(position).getThumb(), viewHolder.item_img, options);
		viewHolder.item_title.setText(getItem(position).getTitle());
		viewHolder.item_sub_title.setText(getItem(position).getSubname());
		// Set before the listener is attached, so a click on a recycled row acts on the row it now
		// shows.
		viewHolder.mPositon = position;

		final CheckBox cb = viewHolder.item_checkbox;

		getItem(position);

		// Cleared first because a recycled checkbox keeps the previous row's state. For example,
		// if row 3 was ticked and its view is reused for row 12, which is not in mPos, the box
		// ends up unticked.
		cb.setChecked(false);

		if (mPos.contains(viewHolder.getmPositon())) {
			cb.setChecked(true);
		}

		// Each bind replaces the listener, and isChecked is read after the click has already
		// toggled the box.
		cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cb.isChecked()) {
					mPos.add(viewHolder.getmPositon());
					Logger.d(TAG, "size of deleteList= " + mPos.size());

				} else {
					// The Integer cast selects remove(Object), so the value is removed rather than
					// the element at that index. With mPos = [5, 2], unticking row 2 leaves [5],
					// whereas remove(2) would throw.
					mPos.remove((Integer) viewHolder.getmPositon());
					Logger.d(TAG, "size of deleteList(uncheck)= " + mPos.size());

				}
			}
		});

		// GONE hides the box and passes 30000 to the activity; any other value shows the box and
		// passes 30001.
		if (mSetCheckedFlag) {
			if (mVisble == View.GONE) {
				favoriteActivity.setEditText(30000);
				viewHolder.item_checkbox.setVisibility(View.GONE);
			} else {
				favoriteActivity.setEditText(30001);
				viewHolder.item_checkbox.setVisibility(View.VISIBLE);

			}

		}
	}

	/** 重置动作，1.checkbox全部恢复默认 不选 2.选中的item数量请空 **/
	public void resetSelectedItem() {
		if (mPos != null) {
			mPos.clear();
		}
		mCheckedFlag = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.favorite_video_list_item, null);
			viewHolder = getListViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
			viewHolder.mPositon = position;
		}
		setContentView(viewHolder, position);
		return convertView;
	}

	/**
	 * 是否显示checkbox
	 * 
	 * @param mVisble
	 */
	public void setCheckBoxVisibility(int mVisble) {
		this.mVisble = mVisble;
		if (!mSetCheckedFlag) {
			// Once set, this flag stays true for the life of the adapter, so every later bind
			// applies mVisble.
			mSetCheckedFlag = true;
		}
	}

	/** 设置一件删除的按钮动作事件 **/
	public void setCheckBoxAllChecked() {
		// Works as a toggle. With 4 rows and mPos = [1], it becomes [0, 1, 2, 3]; pressing again
		// with all 4 selected clears it. While the boxes are hidden, it always clears.
		if (mVisble == View.VISIBLE && mPos.size() < getCount()) {
			// 先清空已选项，避免重复加入同一位置
			mPos.clear();
			for (int i = 0; i < getCount(); i++) {
				mPos.add(i);
			}
		} else {
			mPos.clear();
		}

		// Redraws every visible row so the checkboxes reflect the new mPos.
		notifyDataSetChanged();
	}

	public void setDelFlag() {
		// Latches to true once called with at least one ticked row; nothing in this class sets it
		// back to false.
		if (!mdeleteFlag && mPos.size() != 0) {
			mdeleteFlag = true;
		}
	}
}
