/*
 * Keeps recent search terms as one comma-separated string in SharedPreferences and shows them as
 * grid cells. The preferences file name and the key both come from the search_history_tag string
 * resource. initSearchHistory parses that string into mOriginalValues, and the constructor points
 * mObjects, the list that getCount, getItem and getView read, at that same list. performFiltering
 * swaps mObjects for a narrowed list and redraws. saveSearchHistory and clearSearchHistory write
 * only to the preferences, so the shown list changes only after initSearchHistory runs again and
 * performFiltering repoints mObjects.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.SearchHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史搜索记录Adapter
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private ArrayList<SearchHistory> mOriginalValues; // 原始数据
	private List<SearchHistory> mObjects; // 源数据
	private final Object mLock = new Object();
	private Context mContext;
	/**
	 * Caps the number of results performFiltering keeps, and zero or less means no cap. Loading
	 * from preferences uses its own fixed cap of four.
	 */
	private int mMaxMatch = 4;
	private View.OnClickListener mOnClickListener;


	public SearchHistoryAdapter(Context context, int maxMatch ,View.OnClickListener listener) {
		this.mContext = context;
		mMaxMatch = maxMatch;
		this.mOnClickListener = listener;
		initSearchHistory();//从sp中获取数据
		// mObjects starts as the same list object as mOriginalValues, not a copy.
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
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AutoHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.history_search_grid_item, parent, false);
			holder = new AutoHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.search_result_maintitle_textview);
			convertView.setTag(holder);
		} else {
			holder = (AutoHolder) convertView.getTag();
		}
		// Positions index into mObjects, which performFiltering may have narrowed, so they refer
		// to the filtered list.
		final SearchHistory data = mObjects.get(position);
		holder.content.setText(data.getMhistory());

		return convertView;
	}

	public boolean isHistoryEmpity()
	{
		SharedPreferences sp = mContext.getSharedPreferences(
				mContext.getString(R.string.search_history_tag), 0);
		String[] hisArrays = sp
				.getString(
						mContext.getString(R.string.search_history_tag), "")
				.split(",");
		int mCount = hisArrays.length;
		return mCount <= 0 || hisArrays[0] == "";
	}

	public void initSearchHistory()
	{
		SharedPreferences sp = mContext.getSharedPreferences(
				mContext.getString(R.string.search_history_tag), 0);
		String[] hisArrays = sp
				.getString(
						mContext.getString(R.string.search_history_tag), "")
				.split(",");
		// A new list replaces the old one, while mObjects keeps pointing at the previous list
		// until performFiltering runs.
		mOriginalValues = new ArrayList<SearchHistory>();
		int mSize = hisArrays.length;
		//空时防崩溃
		if(hisArrays.length==1&&hisArrays[0]=="")
		{

		}
		else
		{
			// Reads at most the first four entries, and since saving puts the newest term first,
			// these are the four most recent. Stored "c,b,a,d,e," splits into five terms and
			// yields c, b, a, d.
			for (int i = 0; i < (mSize >= 4 ? 4 :mSize); i++) {
				try {
					mOriginalValues.add(new SearchHistory(hisArrays[i]));
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 保存查询记录到sharepreferences
	 */
	public void saveSearchHistory(String mString) {

		// Empty terms are ignored, and a null term throws here.
		if (mString.length() >= 1) {

			SharedPreferences sp = mContext.getSharedPreferences(
					mContext.getString(R.string.search_history_tag), 0);
			String[] tmpHistory = sp
					.getString(
							mContext.getString(R.string.search_history_tag),
							"").split(",");
			ArrayList<String> history = new ArrayList<String>(
					Arrays.asList(tmpHistory));
			// Any existing copy of the term is removed and the term is put at the front, so it
			// never appears twice. Stored "b,a," with term "a" gives [a, b], which is written back
			// as "a,b,".
			if (history.size() > 0) {
				for (int i = 0; i < history.size(); i++) {
					if (mString.equals(history.get(i))) {
						history.remove(i);
						break;
					}
				}
				history.add(0, mString);// 添加
			}
			if (history.size() > 0) {
				StringBuilder sb = new StringBuilder();
				// Each term is followed by a comma, and String.split drops the trailing empty
				// piece when the string is read back. The stored list is never trimmed; only
				// loading limits it to four.
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");
				}
				sp.edit()
						.putString(
								mContext.getString(R.string.search_history_tag),
								sb.toString()).commit();
			} else {
				sp.edit()
						.putString(
								mContext.getString(R.string.search_history_tag),
								mString + ",").commit();
			}
		}
	}

	/**
	 * 清除查询记录
	 */
	public void clearSearchHistory() {
		SharedPreferences sp = mContext.getSharedPreferences(
				mContext.getString(R.string.search_history_tag), 0);
		SharedPreferences.Editor editor = sp.edit();
		// clear() removes every key in this preferences file, not just the history key.
		// mOriginalValues is left as it was.
		editor.clear();
		editor.commit();
	}

	public void performFiltering(CharSequence prefix) {

		// A null or empty prefix restores the full loaded list.
		if (prefix == null || prefix.length() == 0) {
			synchronized (mLock) {
				mObjects = mOriginalValues;
			}
		} else {
			String prefixString = prefix.toString().toLowerCase();

			int count = mOriginalValues.size();
			final ArrayList<SearchHistory> newValues = new ArrayList<SearchHistory>(count);

			for (int i = 0; i < count; i++) {
				final String value = mOriginalValues.get(i).getMhistory();
				final String valueText = value.toLowerCase();

				if (valueText.contains(prefixString)) {
					
				}
				// A term that starts with the prefix is added in lower case. Otherwise it matches
				// when any space-separated word starts with the prefix, and it is then added with
				// its original case. With "Star Wars", prefix "st" adds "star wars" and prefix
				// "wa" adds "Star Wars".
				if (valueText.startsWith(prefixString)) {
					SearchHistory sh = new SearchHistory(valueText);
					newValues.add(sh);
				} else {
					final String[] words = valueText.split(" ");
					final int wordCount = words.length;

					for (int k = 0; k < wordCount; k++) {
						if (words[k].startsWith(prefixString)) {
							newValues.add(new SearchHistory(value));
							break;
						}
					}
				}

				// Stops once mMaxMatch results are collected. With 4, the loop breaks right after
				// the fourth match is added.
				if (mMaxMatch > 0) {
					if (newValues.size() > mMaxMatch - 1) {
						break;
					}
				}
			}

			mObjects = newValues;
		}
		// Both branches end here, so the list redraws from whichever list mObjects now holds.
		notifyDataSetChanged();
	}

	private class AutoHolder {
		TextView content;
	}

}
