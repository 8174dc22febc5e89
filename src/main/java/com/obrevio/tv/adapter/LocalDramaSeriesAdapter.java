/*
 * Shows a drama's episodes as numbered buttons, one per series entry. The episode at itemSelected
 * is drawn in the highlight colour. Callers move the highlight with notifyDataSetChanged(int) and
 * read it back with getSelectedPosition.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.LocalDramaDetailSeries;

import java.util.ArrayList;
import java.util.List;

public class LocalDramaSeriesAdapter extends BaseAdapter {

	private static final String TAG = "LocalDramaSeriesAdapter";
	private List<LocalDramaDetailSeries> dramaDetailSeries = new ArrayList<LocalDramaDetailSeries>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * -1 matches no position, so no episode is highlighted until a selection is set.
	 */
	private int itemSelected = -1;
	
	public LocalDramaSeriesAdapter(Context context, List<LocalDramaDetailSeries> detailSeries) {
		this.context = context;
		this.dramaDetailSeries = detailSeries;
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
	
	public int getSelectedPosition() {
		return itemSelected;
	}
	
	/**
	 * Stores the new highlight and redraws, so the old and new episodes both recolour.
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
			convertView = layoutInflater.inflate(R.layout.drama_series_listview_item, null);
		
			viewHolder.series = (Button) convertView.findViewById(R.id.drama_series_list_view_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The label is the 1-based position, not a field of the series item; position 0 shows "1".
		viewHolder.series.setText(Integer.toString(position + 1));
		
		// Colour is set in both branches so a recycled button never keeps a stale highlight.
		if (itemSelected == position) {
			viewHolder.series.setTextColor(context.getResources().getColor(R.color.layout_color_F85C3B));
		} else {
			viewHolder.series.setTextColor(context.getResources().getColor(R.color.layout_color_464646));
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		private Button series;
	}
}
