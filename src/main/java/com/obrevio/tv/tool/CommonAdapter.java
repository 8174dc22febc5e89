package com.obrevio.tv.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter over one item layout; a subclass binds an item to its row in convert. The list
 * given to the constructor or to refresh is kept, not copied.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatasAll;
	private int mLayoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		mContext = context;
		mDatasAll = datas;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and addLast would throw on it.
		return mDatasAll != null ? mDatasAll.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return mDatasAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids don't stay with items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId, position);
		convert(holder, getItem(position));
		return holder.getmConvertView();
	}

	public abstract void convert(CommonViewHolder holder, T t);

	/**
	 * 替换数据
	 */
	public void refresh(List<T> datas) {
		mDatasAll = datas;
		notifyDataSetChanged();
	}

	/**
	 * 追加数据
	 */
	public void addLast(List<T> datas) {
		// Appends to the caller's own list, because it is not copied.
		mDatasAll.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Removes the items at these positions; the positions are taken from the highest down, so
	 * each still names the item it named before.
	 */
	public void deleteItemsById(List<Integer> positions) {
		// Sorted on a copy, so the caller's list keeps its order. The removal does not call
		// notifyDataSetChanged; callers must do that.
		List<Integer> sorted = new ArrayList<Integer>(positions);
		Collections.sort(sorted, Collections.reverseOrder());
		for (Integer position : sorted) {
			// intValue selects remove(int index), not remove(Object).
			mDatasAll.remove(position.intValue());
		}
	}
}
