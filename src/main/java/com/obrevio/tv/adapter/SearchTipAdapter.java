/*
 * Supplies search suggestion rows and narrows them as the user types. The constructor fills
 * mOriginalValues through initSearchTips and shows that list whole. performFiltering then replaces
 * mObjects with a matching subset, or restores the full list for an empty query, and calls
 * notifyDataSetChanged so the list rebinds through getView. clearSearchTips empties a
 * SharedPreferences file and leaves the in-memory lists unchanged.
 */
package com.obrevio.tv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.SearchTips;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索提示的adapter
 *
 */
public class SearchTipAdapter extends BaseAdapter {
	private Context mContext;
	private View.OnClickListener mOnClickListener;
	private final Object mLock = new Object();
	/**
	 * 最多匹配的期数。如果设为0 则不限制
	 */
	private int mMaxMatch = 10;
	/**
	 * 原始数据
	 */
	private ArrayList<SearchTips> mOriginalValues;
	/**
	 * These are the rows currently shown: either the same list object as mOriginalValues or a
	 * filtered copy built by performFiltering.
	 */
	private List<SearchTips> mObjects;

	public SearchTipAdapter(Context mContext, int max,
			View.OnClickListener onClick) {
		this.mContext = mContext;
		this.mMaxMatch = max;
		this.mOnClickListener = onClick;
		initSearchTips("测试");
		mObjects = mOriginalValues;
	}

	@Override
	public int getCount() {
		Log.i("wtl", "getCount");
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects == null ? 0 : mObjects.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tip_search_list_item, parent, false);
			holder = new AutoHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.search_result_maintitle_textview);
			convertView.setTag(holder);
		} else {
			holder = (AutoHolder) convertView.getTag();
		}

		// Recycled rows reuse the AutoHolder stored in the view tag, so only the text is reset for
		// each position.
		SearchTips data = mObjects.get(position);
		holder.content.setText(data.getMTip());

		return convertView;
	}

	/**
	 * 模拟搜索推荐数据
	 */
	public void initSearchTips(CharSequence constraint) {
		// Builds ten tips by appending the index to the lowercased constraint, so "AB" yields
		// "ab0" through "ab9". The previous list is replaced, not extended.
		mOriginalValues = new ArrayList<SearchTips>();
		for (int i = 0; i < 10; i++) {
			try {
				String prefixString = constraint.toString().toLowerCase();
				mOriginalValues.add(new SearchTips(prefixString + i));
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	public void clearSearchTips() {
        // Removes every key in the preferences file named by the search_tips_tag resource; commit
        // writes synchronously before returning.
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.search_tips_tag), 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
	}
	
	private class AutoHolder {
		TextView content;
	}

	@SuppressLint("DefaultLocale")
	public void performFiltering(CharSequence constraint) {
		// Matching ignores case. A tip matches when its whole text, or any space-separated word in
		// it, starts with the query.
		if (constraint != null && constraint.length() != 0) {
			String prefixString = constraint.toString().toLowerCase();
			int count = mOriginalValues.size();
			final ArrayList<SearchTips> newValues = new ArrayList<SearchTips>(
					count);

			for (int i = 0; i < count; i++) {
				String value = mOriginalValues.get(i).getMTip();
				String valueText = value.toLowerCase();

				if (valueText.contains(prefixString)) {
				}
				// First match against the whole, non-splitted value
				if (valueText.startsWith(prefixString)) {
					// A whole-value match stores the lowercased text, whereas a word match below
					// keeps the original casing.
					newValues.add(new SearchTips(valueText));
				} else {
					final String[] words = valueText.split(" ");
					final int wordCount = words.length;

					// Start at index 0, in case valueText starts with space(s)
					for (int k = 0; k < wordCount; k++) {
						if (words[k].startsWith(prefixString)) {
							newValues.add(new SearchTips(value));
							break;
						}
					}
				}
				// With mMaxMatch 10, the loop stops right after the tenth match is added (size 10
				// > 9). Zero or less means there is no cap.
				if (mMaxMatch > 0) {
					if (newValues.size() > mMaxMatch - 1) {
						break;
					}
				}
			}
			mObjects = newValues;

		} else {
			synchronized (mLock) {
				mObjects = mOriginalValues;
			}
		}

		notifyDataSetChanged();
	}
}
