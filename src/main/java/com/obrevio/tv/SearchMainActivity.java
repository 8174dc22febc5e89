/*
 * Runs the search entry screen: every edit of the keyword field goes to getTips, while the history
 * grid and the hot-word list come from SearchHistoryAdapter and a server request. Each way to
 * start a query (the search button, a history cell, a tip row or a hot word) ends in search, which
 * stores the keyword before opening the result screen. onResume reloads the history so it shows
 * that stored change. mDefaultView (history plus hot words) and mTipListView are shown one at a
 * time, and only getTips switches between them.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.adapter.SearchHistoryAdapter;
import com.obrevio.tv.adapter.SearchHotWordAdapter;
import com.obrevio.tv.adapter.SearchTipAdapter;
import com.obrevio.tv.bean.SearchHistory;
import com.obrevio.tv.bean.SearchHotWords;
import com.obrevio.tv.bean.SearchTips;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search entry: the history (newest first, kept by SearchHistoryAdapter) and the hot words from
 * the server; while text is typed, the tip list. A search saves the keyword to the history and
 * opens SearchResultActivity with it.
 */
public class SearchMainActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "SearchMainActivity";
	private EditText mEditText;
	private View mDefaultView;
	private TextView mNoHistoryText;
	private ListView mTipListView;
	private ListView mHotListView;
	private SearchHistoryAdapter mHistoryAdapter;
	private SearchTipAdapter mTipAdapter;
	/**
	 * Null until a successful hot-word reply. The hot list has no adapter before then, so it has
	 * no rows to click.
	 */
	private ArrayList<SearchHotWords> mHotWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seatch_main_activity);
		findViewById(R.id.titlebar_search_back).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_clear_search_history).setOnClickListener(this);
		mEditText = (EditText) findViewById(R.id.search_edit_text);
		mDefaultView = findViewById(R.id.search_default);
		mNoHistoryText = (TextView) findViewById(R.id.search_no_history);

		// The history adapter starts with no list; showHistory loads it.
		mHistoryAdapter = new SearchHistoryAdapter(this, 4, null);
		GridView historyGridView = (GridView) findViewById(R.id.search_history_grid);
		historyGridView.setAdapter(mHistoryAdapter);
		historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell position indexes the adapter's current items, so the keyword is the
				// tapped history entry.
				search(((SearchHistory) mHistoryAdapter.getItem(position)).getMhistory());
			}
		});

		mTipAdapter = new SearchTipAdapter(this, 10, null);
		mTipListView = (ListView) findViewById(R.id.acticity_search_list);
		mTipListView.setAdapter(mTipAdapter);
		mTipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				search(((SearchTips) mTipAdapter.getItem(position)).getMTip());
			}
		});

		mHotListView = (ListView) findViewById(R.id.search_hot_list);
		mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mHotWords directly, which matches the adapter built from
				// that same list in getHotWords.
				search(mHotWords.get(position).getTitle());
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// One request is sent per change. Typing "ab" sends a request for "a" and another
				// for "ab"; whichever reply comes back last, only one whose text matches the field
				// is shown.
				getTips(s.toString());
			}
		});
		// Requested once per activity creation and not reloaded in onResume.
		getHotWords();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A search since the history was last read has changed it.
		showHistory();
	}

	private void showHistory() {
		// Reloads the stored history, then applies a filter with no text. The no-history label is
		// set from the count after that refresh.
		mHistoryAdapter.initSearchHistory();
		mHistoryAdapter.performFiltering(null);
		mNoHistoryText.setVisibility(mHistoryAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_search_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.btn_search:
			// The field's text is passed as typed, with no trimming.
			search(mEditText.getText().toString());
			break;
		case R.id.btn_clear_search_history:
			mHistoryAdapter.clearSearchHistory();
			// Redisplays the history so the grid and the no-history label match the cleared store.
			showHistory();
			break;
		default:
			break;
		}
	}

	private void search(String searchContent) {
		// The keyword is saved before the result screen opens, so showHistory in onResume shows it
		// on return.
		mHistoryAdapter.saveSearchHistory(searchContent);
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("SearchContent", searchContent);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * 热词: the reply's data is a list of SearchHotWords, shown by title.
	 */
	private void getHotWords() {
		RequestParams params = new RequestParams(CommonRequestParams.GetCommonRequestParams(false));
		ApiConnector.instance().GetDataFromHotwords(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = JSON.parseObject(content);
					// Result "0" is success. Any other result leaves the hot list without rows and
					// mHotWords unchanged.
					if ("0".equals(json.getString("Result"))) {
						// Copied into an ArrayList that the click handler indexes by row position.
						mHotWords = new ArrayList<SearchHotWords>(JSON.parseArray(json.getString("data"), SearchHotWords.class));
						mHotListView.setAdapter(new SearchHotWordAdapter(SearchMainActivity.this, mHotWords));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 搜索提示: an empty field shows the history and hot words again. Otherwise the server is asked
	 * for suggestions, and the tip list shows when it has some. SearchTipAdapter makes its rows
	 * from the typed text; it takes no list.
	 */
	private void getTips(final String searchContent) {
		// Empty text sends no request and brings the default view back at once.
		if (searchContent.length() == 0) {
			mTipListView.setVisibility(View.GONE);
			mDefaultView.setVisibility(View.VISIBLE);
			return;
		}
		HashMap<String, String> map = CommonRequestParams.GetCommonRequestParams(false);
		// Search_key carries the typed text on top of the common parameters.
		map.put("Search_key", searchContent);
		ApiConnector.instance().GetDataFromTip(new RequestParams(map), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Logger.d(TAG, "tips=" + content);
				try {
					JSONObject json = JSON.parseObject(content);
					// A reply for text that has changed since is dropped.
					if (searchContent.equals(mEditText.getText().toString())) {
						// Only checks for a non-empty data array under Result "0"; the array's
						// items are not read here.
						boolean hasTips = "0".equals(json.getString("Result")) && json.getJSONArray("data") != null
								&& json.getJSONArray("data").size() > 0;
						if (hasTips) {
							mTipAdapter.initSearchTips(searchContent);
							mTipAdapter.performFiltering(searchContent);
						}
						// A reply without tips switches back to the default view, so an earlier
						// tip list does not linger.
						mTipListView.setVisibility(hasTips ? View.VISIBLE : View.GONE);
						mDefaultView.setVisibility(hasTips ? View.GONE : View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
