/*
 * Grid adapter that numbers each cell from 1 and shows its image when the entry's status string is
 * "1", "2" or "3". Rows reuse inflated views through a holder kept in the view tag.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.DownloadPopupWindowInfo;

import java.util.List;

public class DownloadGridViewAdapter extends BaseAdapter {

	private List<DownloadPopupWindowInfo> downloadLists;
	private Context context;

	public DownloadGridViewAdapter(List<DownloadPopupWindowInfo> downloadLists, Context context) {
		this.downloadLists = downloadLists;
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list shows an empty grid.
		return downloadLists == null ? 0 : downloadLists.size();
	}

	@Override
	public Object getItem(int position) {
		return downloadLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateDownloadList(List<DownloadPopupWindowInfo> downloadList) {

		// Swaps the list without redrawing; the caller must call notifyDataSetChanged.
		this.downloadLists = downloadList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DownloadPopupWindowInfo list = (DownloadPopupWindowInfo) getItem(position);
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.download_popupwindow_girdview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.download = (TextView) view.findViewById(R.id.download_gridview_item);
			viewHolder.image = (ImageView) view.findViewById(R.id.download_gridview_image);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Labels are 1-based: position 0 shows "1".
		viewHolder.download.setText(Integer.toString(position + 1));
		// Status is compared as a string; a null or other value hides the image.
		if ("1".equals(list.getStatus())) {
			viewHolder.image.setVisibility(View.VISIBLE);
		} else if ("2".equals(list.getStatus()) || "3".equals(list.getStatus())) {
			viewHolder.image.setVisibility(View.VISIBLE);
		} else {
			viewHolder.image.setVisibility(View.INVISIBLE);
		}
		return view;

	}

	public class ViewHolder {
		TextView download;
		ImageView image;
	}

}
