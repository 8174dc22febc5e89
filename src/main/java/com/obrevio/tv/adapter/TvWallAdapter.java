/*
 * Binds a list of TvWallData to grid cells. Each cell is inflated once from
 * morevideos_gridview_item, and its image and title views are cached in a ViewHolder set as the
 * view's tag. Every bind, first or recycled, then sets the item's name and asks the shared
 * ImageLoader to show its thumbnail with the list display options.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.TvWallData;
import com.obrevio.tv.tool.Options;

import java.util.List;

/**
 * Tiles of the tv wall: the category's thumbnail and name. updateTvWallList only swaps the list;
 * the caller calls notifyDataSetChanged.
 */
public class TvWallAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<TvWallData> tvWallList;
	private DisplayImageOptions options;

	public TvWallAdapter(List<TvWallData> list, Context context) {
		tvWallList = list;
		mLayoutInflater = LayoutInflater.from(context);
		// The display options are fetched once here and reused for every image request this
		// adapter makes.
		options = Options.getListOptions();
	}

	public void updateTvWallList(List<TvWallData> list) {
		tvWallList = list;
	}

	@Override
	public int getCount() {
		// A null list, before updateTvWallList supplies one, counts as zero tiles, so the grid
		// asks for no positions.
		return tvWallList != null ? tvWallList.size() : 0;
	}

	@Override
	public TvWallData getItem(int position) {
		return tvWallList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView item_img;
		TextView item_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent only when there is no cell to recycle; the holder stored
			// as the tag lets later binds skip findViewById.
			convertView = mLayoutInflater.inflate(R.layout.morevideos_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_img = (ImageView) convertView.findViewById(R.id.id_moreVideos_gd_item_img);
			viewHolder.item_title = (TextView) convertView.findViewById(R.id.id_moreVideos_item_cchanl_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TvWallData tvWallData = getItem(position);
		// Runs on every bind, including recycled cells, so the image view is pointed at the
		// current item's thumbnail URL instead of keeping the previous one.
		ImageLoader.getInstance().displayImage(tvWallData.getCatethumb(), viewHolder.item_img, options);
		viewHolder.item_title.setText(tvWallData.getCatename());
		return convertView;
	}

}
