/*
 * Numbers episodes in a grid for a popup, one text cell per series entry. The cell at itemSelected
 * is highlighted. The numbering, highlighting and selection calls match the list-style episode
 * adapter; only the row layout and view type differ.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.LocalDramaDetailSeries;

import java.util.ArrayList;
import java.util.List;

public class LocalDramaSeriesGridViewAdapter extends BaseAdapter {
	
	private static final String TAG = "LocalDramaSeriesGridViewAdapter";
	
	private List<LocalDramaDetailSeries> dramaDetailSeries = new ArrayList<LocalDramaDetailSeries>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Starts at -1 so no cell matches and none is highlighted until notifyDataSetChanged(int) is
	 * called.
	 */
	private int itemSelected = -1;

	public LocalDramaSeriesGridViewAdapter(List<LocalDramaDetailSeries> detailSeries, Context context) {
		this.dramaDetailSeries = detailSeries;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return ((dramaDetailSeries == null) ? 0 : dramaDetailSeries.size());
	}

	@Override
	public Object getItem(int position) {
		return dramaDetailSeries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getItemSelected() {
		return itemSelected;
	}
	
	/**
	 * Updates the highlighted index, then redraws every visible cell.
	 */
	public void notifyDataSetChanged(int position) {
		this.itemSelected = position;
		
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalDramaDetailSeries drama = (LocalDramaDetailSeries)getItem(position);
		
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.drama_series_popupwindow_girdview_item, null);
		
			viewHolder.series = (TextView) convertView.findViewById(R.id.drama_series_gridview_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Cells show position plus one, e.g. position 4 shows "5", whatever the series item holds.
		viewHolder.series.setText(Integer.toString(position + 1));
		
		// Both branches set a colour so recycled cells drop an earlier highlight.
		if (itemSelected == position) {
			viewHolder.series.setTextColor(context.getResources().getColor(R.color.layout_color_F85C3B));
		} else {
			viewHolder.series.setTextColor(context.getResources().getColor(R.color.layout_color_464646));
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		private TextView series;
	}
}
