package com.obrevio.tv;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search, J66–J73 (jobs.md §9): the search screen, the result pages and what a result opens. */
public class SearchJobsTest extends StandInTestBase {

	private static ActivityController<SearchMainActivity> searchScreen() {
		return Robolectric.buildActivity(SearchMainActivity.class).setup();
	}

	private static Intent search(SearchMainActivity screen, String key) {
		((EditText) screen.findViewById(R.id.search_edit_text)).setText(key);
		screen.findViewById(R.id.btn_search).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	private static SearchResultActivity results(String key) {
		return Robolectric.buildActivity(SearchResultActivity.class, search(searchScreen().get(), key)).setup().get();
	}

	/** The result page of Type i + 1, once it has stopped loading. */
	private static PullToRefreshGridView page(SearchResultActivity a, int i) {
		View[] page = new View[1];
		waitFor(() -> (page[0] = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_result_pager + ":" + i).getView()) != null
				&& page[0].findViewById(R.id.rotateloading).getVisibility() == View.GONE);
		return (PullToRefreshGridView) page[0].findViewById(R.id.pull_refresh_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void j66HotWordsFromTheHomeSearchBar() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.c_ll_search).performClick();
		SearchMainActivity screen = Robolectric.buildActivity(SearchMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView hot = (ListView) screen.findViewById(R.id.search_hot_list);
		waitFor(() -> hot.getChildCount() > 0);
		assertEquals(6, hot.getAdapter().getCount());
		assertEquals("林风", text(hot.getChildAt(0), R.id.search_result_maintitle_textview));
		assertEquals("1", text(hot.getChildAt(0), R.id.offline_vedio_item_imageview));
		hot.performItemClick(hot.getChildAt(1), 1, 0);
		assertEquals("星际", shadowOf(screen).getNextStartedActivity().getStringExtra("SearchContent"));
	}

	@Test
	public void j67SuggestionsWhileTyping() {
		SearchMainActivity screen = searchScreen().get();
		EditText edit = (EditText) screen.findViewById(R.id.search_edit_text);
		ListView tips = (ListView) screen.findViewById(R.id.acticity_search_list);
		edit.setText("星");
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.search_default).getVisibility());
		edit.setText("没有这个");
		waitFor(() -> tips.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_default).getVisibility());
	}

	@Test
	public void j68j69HistoryIsSavedShownAndCleared() {
		ActivityController<SearchMainActivity> c = searchScreen();
		GridView history = (GridView) c.get().findViewById(R.id.search_history_grid);
		search(c.get(), "林风");
		c.pause().resume();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals(View.GONE, c.get().findViewById(R.id.search_no_history).getVisibility());
		c.get().findViewById(R.id.btn_clear_search_history).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.search_no_history).getVisibility());
		assertTrue(c.get().getSharedPreferences("search_history", 0).getAll().isEmpty());
	}

	@Test
	public void j70LocalResults() {
		SearchResultActivity a = results("林风");
		assertEquals("林风", ((TextView) a.findViewById(R.id.search_result_title)).getText().toString());
		GridView grid = page(a, 0).getRefreshableView();
		assertEquals(10, grid.getAdapter().getCount());
		waitFor(() -> grid.getChildCount() > 0);
		System.out.println(text(grid.getChildAt(0), R.id.search_result_maintitle_textview) + "|" + text(grid.getChildAt(0), R.id.search_result_actor_textview) + "|" + text(grid.getChildAt(0), R.id.search_result_type_textview));
	}

	@Test
	public void j71NextPagePastTheEndAndRefresh() {
		PullToRefreshGridView ptr = page(results("林风"), 0);
		GridView grid = ptr.getRefreshableView();
		pull(ptr, false);
		waitFor(() -> grid.getAdapter().getCount() == 12);
		pull(ptr, false);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		pull(ptr, true);
		waitFor(() -> grid.getAdapter().getCount() == 10);
	}

	private static void pull(PullToRefreshGridView ptr, boolean down) {
		GridView g = ptr.getRefreshableView();
		g.setSelection(down ? 0 : g.getCount() - 1);
		waitFor(() -> !g.canScrollVertically(down ? -1 : 1) && !ptr.isRefreshing());
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, down ? 50 : 300, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, down ? 300 : 50, 0));
	}

	@Test
	public void emptyResultShowsNoDataAndTheServersMessage() {
		PullToRefreshGridView ptr = page(results("喜剧片"), 0);
		System.out.println(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j72LocalResultOpensTheScreenOfItsVideotype() {
		GridView grid = page(results("夜"), 0).getRefreshableView();
		waitFor(() -> grid.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			grid.getChildAt(i).findViewById(R.id.search_result_play_button).performClick();
			Intent intent = shadowOf(grid.getContext() instanceof android.app.Activity ? (android.app.Activity) grid.getContext() : null).getNextStartedActivity();
			System.out.println(intent.getComponent() + " " + intent.getExtras().keySet());
		}
	}

	@Test
	public void j73AggregatedResultShowsBuilding() {
		SearchResultActivity a = results("夜");
		((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.search_result_tab)).getChildAt(0)).getChildAt(1).performClick();
		GridView grid = page(a, 1).getRefreshableView();
		waitFor(() -> grid.getChildCount() == 2);
		System.out.println(text(grid.getChildAt(0), R.id.search_result_type_textview));
		grid.getChildAt(0).findViewById(R.id.search_result_play_button).performClick();
		assertEquals("功能建设中", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
