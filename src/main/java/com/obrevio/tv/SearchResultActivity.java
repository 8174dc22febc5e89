/*
 * Builds a ViewPager whose page count and tab labels both come from the searchresultarray
 * resource. The SlidingTabLayout is bound to the pager only after its adapter is set.
 */
package com.obrevio.tv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.obrevio.tv.adapter.NewsFragmentPagerAdapter;
import com.obrevio.tv.fragment.SearchResultItemFragment;

import java.util.ArrayList;

/**
 * Results for the keyword in the extra "SearchContent": one SearchResultItemFragment page per
 * title of searchresultarray, page i searching with Type i + 1 (1 local, 2 aggregated). A page
 * loads once it is first shown.
 */
public class SearchResultActivity extends FragmentActivity {

	/**
	 * Filled in array order, so each list index matches its title index; getPageTitle relies on
	 * this.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String[] titles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity);
		// Null if the extra is absent. The value is passed on unchanged to the title and to every
		// page.
		String searchContent = getIntent().getStringExtra("SearchContent");
		((TextView) findViewById(R.id.search_result_title)).setText(searchContent);
		findViewById(R.id.titlebar_search_result_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

		titles = getResources().getStringArray(R.array.searchresultarray);
		for (int i = 0; i < titles.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putString("SearchContent", searchContent);
			// Type is 1-based. With two titles, page 0 gets 1 and page 1 gets 2.
			bundle.putInt("Type", i + 1);
			SearchResultItemFragment fragment = new SearchResultItemFragment();
			// Arguments stay with the fragment, so a page the system recreates still has its
			// keyword and type.
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.search_result_pager);
		pager.setAdapter(new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments) {
			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		((SlidingTabLayout) findViewById(R.id.search_result_tab)).setViewPager(pager);
	}
}
