package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The order list. The app has no order data (no request or bean for orders), so the list is
 * empty.
 */
public class OrderManagementAdapter extends BaseAdapter {
	/**
	 * The context is not kept.
	 */
	public OrderManagementAdapter(Context context) {
	}

	@Override
	public int getCount() {
		// With zero rows the list asks for no items, so the other methods only return
		// placeholders.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
