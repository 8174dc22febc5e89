/*
 * Shows a list of named test sources and highlights one row in red, drawing the rest in black.
 * setItemSelect only records the index; the new colors appear once the list redraws its rows, for
 * example after notifyDataSetChanged.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.TestSourceEntity;

import java.util.ArrayList;
import java.util.List;

public class TestSourceAdapter extends BaseAdapter {
	private static final String TAG = "TestSourceAdapter";
	private List<TestSourceEntity> tvWallDatas = new ArrayList<TestSourceEntity>();
	/**
	 * The value -1 matches no position, so no row is highlighted until setItemSelect is called.
	 */
	private int itemSelect = -1;

	private Context context;

	public TestSourceAdapter(List<TestSourceEntity> tvWallDatas, Context context) {
		this.tvWallDatas = tvWallDatas;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return tvWallDatas == null ? 0 : tvWallDatas.size();
	}

	public Object getItem(int position) {
		return tvWallDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setItemSelect(int position) {
		itemSelect = position;
	}

	private LayoutInflater layoutInflater;

	public View getView(int position, View convertView, ViewGroup arg2) {
		TestSourceEntity list = (TestSourceEntity) getItem(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The item is inflated with a null parent, so the item layout's own root layout params
			// are not applied.
			convertView = layoutInflater.inflate(R.layout.test_source_item,
					null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.test_source_item_text_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(list.getName());
		if (position == itemSelect) {
			viewHolder.name.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			// The black branch is needed because a recycled row may still carry the red color from
			// its previous position.
			viewHolder.name.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView name;
	}
}
