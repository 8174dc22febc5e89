/*
 * Grid adapter for home-section entries, showing each one's thumbnail, title and description.
 * Thumbnails load through Universal Image Loader with shared display options; views are found once
 * per inflated row and kept in a holder in the view tag. refresh swaps in a new list and redraws.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoBeanL;

import java.util.List;

public class HomeSectionGridViewAdapter extends BaseAdapter {

	private List<ListBeanL> listBeanLList;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public HomeSectionGridViewAdapter(Context context, List<ListBeanL> listBeanLList, VideoBeanL videoBeanL) {
		mContext = context;
		this.listBeanLList = listBeanLList;

		if (mLayoutInflater == null)
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One drawable covers loading, empty URI and failure; images are cached on disk but not in
		// memory, decoded as RGB_565 (2 bytes per pixel) and downscaled by whole-number sample
		// sizes.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_v)
				.showImageForEmptyUri(R.drawable.moren_v).showImageOnFail(R.drawable.moren_v).cacheInMemory(false)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	public void refresh(List<ListBeanL> list) {

		// The given list is used as is; later changes to it show on the next redraw.
		this.listBeanLList = list;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return listBeanLList != null ? listBeanLList.size() : 0;
	}

	@Override
	public ListBeanL getItem(int position) {
		// A null list gives a null item, but getCount is then 0, so getView never asks for one.
		return listBeanLList != null ? listBeanLList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// ListView优化，每个Item的View的findViewById减少
	private ListViewHolder getListViewHolder(View convertView) {

		// Looks up the row's views once, when it is inflated.
		ListViewHolder holder = new ListViewHolder();
		holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
		holder.item_cover = (ImageView) convertView.findViewById(R.id.item_img_cover);
		holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
		holder.item_sub_title = (TextView) convertView.findViewById(R.id.item_sub_title);

		return holder;
	}

	private void setContentView(ListViewHolder viewHolder, int position) {

		ImageLoader.getInstance().displayImage(getItem(position).getThumb(), viewHolder.item_img, options);
		viewHolder.item_title.setText(getItem(position).getTitle());
		viewHolder.item_sub_title.setText(getItem(position).getDescription());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListViewHolder viewHolder;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.home_section_view_item_layout, null);
			viewHolder = getListViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		// Content is rewritten on every bind because recycled views still hold the previous entry.
		setContentView(viewHolder, position);

		return convertView;
	}

	public class ListViewHolder {

		public ImageView item_img;
		public ImageView item_cover;
		public TextView item_title;
		public TextView item_sub_title;

	}
}
