/*
 * Grid adapter that numbers episodes from 1 and colours one chosen cell differently from the rest.
 * The chosen index is passed with notifyDataSetChanged(int) and read back in getView.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.LocalDramaDetail;

import java.util.List;

public class DramaSeriesGridViewAdapter extends BaseAdapter {

	private List<LocalDramaDetail> dramaseriesLists;
	private Context context;
	/**
	 * -1 means no cell is highlighted.
	 */
	private int itemSelected = -1;

	public DramaSeriesGridViewAdapter(List<LocalDramaDetail> dramaseriesLists, Context context) {
		this.dramaseriesLists = dramaseriesLists;
		this.context = context;
	}

	@Override
	public int getCount() {

		return dramaseriesLists == null ? 0 : dramaseriesLists.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False makes the grid ask isEnabled per cell, which BaseAdapter answers true for every
		// position.
		return false;
	}

	@Override
	public Object getItem(int position) {
		return dramaseriesLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 刷新数据
	public void notifyDataSetChanged(int itemId) {
		// Stored before redrawing, so getView sees the new choice on this pass.
		this.itemSelected = itemId;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LocalDramaDetail list = (LocalDramaDetail) getItem(position);
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.drama_series_popupwindow_girdview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.dramaseries = (TextView) view.findViewById(R.id.drama_series_gridview_item);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.dramaseries.setText(Integer.toString(position + 1));
		// Every bind sets a colour, since a recycled view may still carry the highlight.
		if (itemSelected == position) {
			viewHolder.dramaseries.setTextColor(context.getResources().getColor(R.color.layout_color_F85C3B));
		} else {
			viewHolder.dramaseries.setTextColor(context.getResources().getColor(R.color.layout_color_464646));
		}
		return view;

	}

	public class ViewHolder {
		TextView dramaseries;
	}

}
