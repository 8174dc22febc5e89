/*
 * Keeps hot search words as one comma-separated string in SharedPreferences and shows up to ten of
 * them as ranked rows. The preferences file name and the key are both taken from the hot_words_tag
 * string resource. initSearchHotWords parses the string into mOriginalValues when the adapter is
 * built, and mObjects, which getCount, getItem and getView read, is set to that same list.
 * saveSearchHotWords moves or adds a word at the front of the stored string, and clearHotWords
 * wipes the file. Neither touches the loaded list, so the rows change only when a new adapter
 * loads the preferences again.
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
import com.obrevio.tv.bean.SearchHotWords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 热词搜索记录Adapter
 */
public class SearchHotWordsAdapter extends BaseAdapter {

	private ArrayList<SearchHotWords> mOriginalValues; // 原始数据
	private List<SearchHotWords> mObjects; // 源数据
	private final Object mLock = new Object();
	private Context mContext;
	private int mMaxMatch = 10;
	private View.OnClickListener mOnClickListener;
	/**
	 * Rank badge backgrounds: positions 0 to 2 each have their own, and every later position uses
	 * the fourth.
	 */
	private int[] IDRANK = {R.drawable.search_rank01,R.drawable.search_rank02,R.drawable.search_rank03,R.drawable.search_rank04};


	public SearchHotWordsAdapter(Context context, int maxMatch ,View.OnClickListener listener) {
		this.mContext = context;
		mMaxMatch = maxMatch;
		this.mOnClickListener = listener;
		initSearchHotWords();//从sp中获取数据
		// mObjects is assigned only here, so it stays the list built by this first load.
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
					R.layout.hotwords_search_list_item, parent, false);
			holder = new AutoHolder();
			holder.content = (TextView) convertView.findViewById(R.id.search_result_maintitle_textview);
			holder.addButton = (TextView) convertView.findViewById(R.id.auto_add);
			holder.autoImage = (TextView) convertView.findViewById(R.id.offline_vedio_item_imageview);
			convertView.setTag(holder);
		} else {
			holder = (AutoHolder) convertView.getTag();
		}
		Log.w("position=",Integer.toString(position));
		final SearchHotWords data = mObjects.get(position);
		holder.content.setText(data.getmHotwords());
		// The row's item travels on the button as its tag, so the one shared listener can tell
		// which word a click came from. The button is hidden on every bind.
		holder.addButton.setTag(data);
		holder.addButton.setVisibility(View.GONE);
		holder.addButton.setOnClickListener(mOnClickListener);
		try{
			// The badge text is the 1-based rank. Position 0 shows "1" on IDRANK[0], and position
			// 7 shows "8" on IDRANK[3].
			switch (position) {
				case 0:
					holder.autoImage.setBackgroundResource(IDRANK[0]);
					holder.autoImage.setText(Integer.toString(position+1));
					break;
				case 1:
					holder.autoImage.setBackgroundResource(IDRANK[1]);
					holder.autoImage.setText(Integer.toString(position+1));
					break;
				case 2:
					holder.autoImage.setBackgroundResource(IDRANK[2]);
					holder.autoImage.setText(Integer.toString(position+1));
					break;
				default:
					holder.autoImage.setBackgroundResource(IDRANK[3]);
					holder.autoImage.setText(Integer.toString(position + 1));
					break;
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return convertView;
	}

	public boolean isHotWordsEmpity()
	{
		SharedPreferences sp = mContext.getSharedPreferences(
				mContext.getString(R.string.hot_words_tag), 0);
		String[] hisArrays = sp
				.getString(
						mContext.getString(R.string.hot_words_tag), "")
				.split(",");
		int mCount = hisArrays.length;
		return mCount <= 0 || hisArrays[0] == "";
	}

	public void initSearchHotWords()
	{
		SharedPreferences sp = mContext.getSharedPreferences(
				mContext.getString(R.string.hot_words_tag), 0);
		String[] hisArrays = sp
				.getString(
						mContext.getString(R.string.hot_words_tag), "")
				.split(",");
		// Ends at index 9 when ten or more words exist, so at most ten are shown. Otherwise it
		// ends at length, one past the end, and that last read throws and is caught.
		int mSize;
		if(hisArrays.length >= 10){
			mSize = 9;
		}else{
			mSize = hisArrays.length;
		}

		// Calling this again builds a new list, but mObjects still refers to the one loaded in the
		// constructor.
		mOriginalValues = new ArrayList<SearchHotWords>();
		//空时防崩溃
		if(hisArrays.length==1&&hisArrays[0]=="")
		{

		}
		else
		{
			// newest first; an out-of-range last index is caught below
			for (int i = 0; i <= mSize; i++) {
				try {
					// Reading from 0 up to the last index keeps the stored order. With saved
					// "c,b,a", the list shows c, b, a.
					mOriginalValues.add(new SearchHotWords(0,hisArrays[i],0));
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 保存查询记录到sharepreferences
	 */
	public void saveSearchHotWords(String mString) {

		// Empty words are skipped, and a null word throws here.
		if (mString.length() >= 1) {

			SharedPreferences sp = mContext.getSharedPreferences(
					mContext.getString(R.string.hot_words_tag), 0);
			String[] tmptips = sp
					.getString(
							mContext.getString(R.string.hot_words_tag),
							"").split(",");
			ArrayList<String> tips = new ArrayList<String>(
					Arrays.asList(tmptips));
			// Any earlier copy of the word is removed before the word is put first, so stored
			// "x,y," plus "y" becomes "y,x,". The stored string is never trimmed; only loading
			// limits it to ten.
			if (tips.size() > 0) {
				for (int i = 0; i < tips.size(); i++) {
					if (mString.equals(tips.get(i))) {
						tips.remove(i);
						break;
					}
				}
				tips.add(0, mString);// 添加
			}
			if (tips.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < tips.size(); i++) {
					sb.append(tips.get(i) + ",");
				}
				sp.edit()
						.putString(
								mContext.getString(R.string.hot_words_tag),
								sb.toString()).commit();
			} else {
				sp.edit().putString(mContext.getString(R.string.hot_words_tag),
						mString + ",").commit();
			}
		}
	}

	/**
	 * 清除查询记录
	 */
	public void clearHotWords() {
		// clear() drops every key in this preferences file. The loaded rows stay as they are until
		// the adapter is rebuilt.
		SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.hot_words_tag), 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	private class AutoHolder {
		TextView  content,addButton,autoImage;
	}

}
