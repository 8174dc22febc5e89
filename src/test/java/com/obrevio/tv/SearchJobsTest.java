/*
 * Drives the search screens under Robolectric against the test server held by the base class. Each
 * search is made the way the app makes it: text goes into SearchMainActivity, the search button is
 * clicked, and the intent it starts is fed to a new SearchResultActivity. The page, texts and row
 * helpers poll with waitFor, because results load asynchronously and rows exist only once the list
 * lays them out. Tests cover hot words, suggestions, history, paging, empty and failed searches,
 * and what a result row opens. A test that sets server.down restores it in a finally block, so
 * later tests still reach a working server.
 */
package com.obrevio.tv;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search, J66–J73 (jobs.md §9): the search screen, the result pages and what a result opens. */
public class SearchJobsTest extends StandInTestBase {

	/** The search screen as the home search bar opens it (J66 clicks the bar itself). */
	private static ActivityController<SearchMainActivity> searchScreen() {
		return Robolectric.buildActivity(SearchMainActivity.class).setup();
	}

	/**
	 * Returns whatever intent the click started, or null if it started none; callers read the
	 * SearchContent extra from it or build the result screen from it.
	 */
	private static Intent search(SearchMainActivity screen, String key) {
		((EditText) screen.findViewById(R.id.search_edit_text)).setText(key);
		screen.findViewById(R.id.btn_search).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	private static SearchResultActivity results(String key) {
		// Uses a fresh search screen each time, so the result activity receives exactly the extras
		// the app itself sends.
		return Robolectric.buildActivity(SearchResultActivity.class, search(searchScreen().get(), key)).setup().get();
	}

	/** The result page of Type i + 1, once its first load has ended. */
	private static View page(SearchResultActivity a, int i) {
		// A one-element array lets the polling lambda keep the view it found, since a lambda
		// cannot assign a local variable.
		View[] page = new View[1];
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<index>", so i = 1
		// finds the second tab. A page counts as ready only when its view exists and the rotating
		// loader is GONE, so callers never see a half-loaded grid.
		waitFor(() -> (page[0] = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_result_pager + ":" + i).getView()) != null
				&& page[0].findViewById(R.id.rotateloading).getVisibility() == View.GONE);
		return page[0];
	}

	private static PullToRefreshGridView ptr(View page) {
		return (PullToRefreshGridView) page.findViewById(R.id.pull_refresh_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The texts (view id) of the first n rows, once the list has laid them out. */
	private static String texts(AdapterView<?> list, int id, int n) {
		// getChildCount counts only laid-out rows, not the adapter's items, hence the wait. With n
		// = 3 and titles a, b, c, the result is "a,b,c".
		waitFor(() -> list.getChildCount() >= n);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) s.append(i > 0 ? "," : "").append(text(list.getChildAt(i), id));
		return s.toString();
	}

	/** The shown result row with this title. */
	private static View row(GridView grid, String title) {
		// Only laid-out children are searched; a title that is not on screen fails with the title
		// as the message.
		waitFor(() -> grid.getChildCount() > 0);
		for (int i = 0; i < grid.getChildCount(); i++)
			if (text(grid.getChildAt(i), R.id.search_result_maintitle_textview).equals(title)) return grid.getChildAt(i);
		throw new AssertionError(title);
	}

	@Test
	public void j66HotWordsFromTheHomeSearchBar() {
		MainActivity main = home().get();
		main.findViewById(R.id.c_ll_search).performClick();
		SearchMainActivity screen = Robolectric.buildActivity(SearchMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AdapterView<?> hot = (AdapterView<?>) screen.findViewById(R.id.search_hot_list);
		waitFor(() -> hot.getCount() > 0);
		assertEquals("林风,星际,都市之光,喜剧", texts(hot, R.id.search_result_maintitle_textview, 4));
		// The second column read from the hot list is its rank, 1 to 4, in display order.
		assertEquals("1,2,3,4", texts(hot, R.id.offline_vedio_item_imageview, 4));
		hot.performItemClick(hot.getChildAt(1), 1, 0);
		assertEquals("星际", shadowOf(screen).getNextStartedActivity().getStringExtra("SearchContent"));
	}

	@Test
	public void j67SuggestionsWhileTyping() {
		SearchMainActivity screen = searchScreen().get();
		EditText edit = (EditText) screen.findViewById(R.id.search_edit_text);
		AdapterView<?> tips = (AdapterView<?>) screen.findViewById(R.id.acticity_search_list);
		edit.setText("没有这个");
		edit.setText("星");
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.search_default).getVisibility());
		String tip = texts(tips, R.id.search_result_maintitle_textview, 1);
		tips.performItemClick(tips.getChildAt(0), 0, 0);
		assertEquals(tip, shadowOf(screen).getNextStartedActivity().getStringExtra("SearchContent"));
		edit.setText("没有这个");
		waitFor(() -> tips.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_default).getVisibility());
	}

	@Test
	public void j68HistoryShowsASearchAndSearchesItAgain() {
		ActivityController<SearchMainActivity> c = searchScreen();
		AdapterView<?> history = (AdapterView<?>) c.get().findViewById(R.id.search_history_grid);
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.search_no_history).getVisibility());
		assertEquals("林风", search(c.get(), "林风").getStringExtra("SearchContent"));
		// The history list is filled again only when the screen resumes, so a search made on this
		// screen shows up after pause and resume.
		c.pause().resume();
		assertEquals(View.GONE, c.get().findViewById(R.id.search_no_history).getVisibility());
		assertEquals(1, history.getCount());
		assertEquals("林风", texts(history, R.id.search_result_maintitle_textview, 1));
		history.performItemClick(history.getChildAt(0), 0, 0);
		assertEquals("林风", shadowOf(c.get()).getNextStartedActivity().getStringExtra("SearchContent"));
	}

	@Test
	public void historyKeepsTheFourNewestWithoutRepeats() {
		ActivityController<SearchMainActivity> c = searchScreen();
		// Tracing a, b, c, a, d, e, newest first: the second "a" moves to the front rather than
		// being added twice, d and e push in ahead of it, and b falls off as the oldest, leaving
		// e, d, a, c.
		for (String key : new String[] {"a", "b", "c", "a", "d", "e"}) search(c.get(), key);
		c.pause().resume();
		AdapterView<?> history = (AdapterView<?>) c.get().findViewById(R.id.search_history_grid);
		assertEquals(4, history.getCount());
		assertEquals("e,d,a,c", texts(history, R.id.search_result_maintitle_textview, 4));
	}

	@Test
	public void j69ClearHistory() {
		ActivityController<SearchMainActivity> c = searchScreen();
		search(c.get(), "林风");
		c.pause().resume();
		c.get().findViewById(R.id.btn_clear_search_history).performClick();
		assertEquals(0, ((AdapterView<?>) c.get().findViewById(R.id.search_history_grid)).getCount());
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.search_no_history).getVisibility());
		// Clearing empties both the list and the SharedPreferences file named by the
		// search_history_tag string.
		assertTrue(c.get().getSharedPreferences(c.get().getString(R.string.search_history_tag), 0).getAll().isEmpty());
	}

	@Test
	public void j70LocalResults() {
		SearchResultActivity a = results("林风");
		assertEquals("林风", ((TextView) a.findViewById(R.id.search_result_title)).getText().toString());
		GridView grid = ptr(page(a, 0)).getRefreshableView();
		assertEquals(10, grid.getCount());
		View first = row(grid, "疾风追击");
		assertEquals("主演：林风;赵雪", text(first, R.id.search_result_actor_textview));
		assertEquals("类型：动作", text(first, R.id.search_result_type_textview));
	}

	@Test
	public void j71NextPagePastTheEndAndRefresh() {
		PullToRefreshGridView ptr = ptr(page(results("林风"), 0));
		GridView grid = ptr.getRefreshableView();
		pull(ptr, false);
		// A pull-up loads the next page, taking 10 rows to 12. A second pull-up past the end only
		// toasts, and a pull-down refresh brings the grid back to the first page's 10.
		waitFor(() -> grid.getCount() == 12);
		pull(ptr, false);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		assertEquals(12, grid.getCount());
		pull(ptr, true);
		waitFor(() -> grid.getCount() == 10);
	}

	@Test
	public void emptyResultShowsNoDataAndTheServersMessage() {
		View page = page(results("没有这个"), 0);
		assertEquals("没有找到与“没有这个”相关的内容", ShadowToast.getTextOfLatestToast());
		// Child 2 of the grid's parent is the view shown when there is no data.
		assertTrue(((ViewGroup) ptr(page).getParent()).getChildAt(2).isShown()); // the no-data view
		assertFalse(ptr(page).getRefreshableView().isShown());
	}

	@Test
	public void failedSearchShowsReloadWhichSearchesAgain() {
		View page;
		server.down = true;
		try {
			// page() returns once the loader is gone, so by then the failed request has ended and
			// its toast has been shown.
			page = page(results("林风"), 0);
		} finally {
			server.down = false;
		}
		assertEquals("网络超时", ShadowToast.getTextOfLatestToast());
		View reload = page.findViewById(R.id.reload_img);
		assertTrue(reload.isShown());
		reload.performClick();
		// Runs 30 ms of main-looper time, so work posted with a delay by the reload click gets to
		// execute before the grid is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		GridView grid = ptr(page).getRefreshableView();
		waitFor(() -> grid.getAdapter() != null && grid.getCount() == 10 && grid.isShown());
		assertFalse(reload.isShown());
	}

	@Test
	public void j72LocalResultOpensTheScreenOfItsVideotype() throws Exception {
		SearchResultActivity a = results("夜");
		GridView grid = ptr(page(a, 0)).getRefreshableView();
		row(grid, "夜色行动").findViewById(R.id.search_result_play_button).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(LocalProgramDetailActivity.class.getName(), intent.getComponent().getClassName());
		// A local video result passes its datatype ("5" here) and a Crumbs parcelable to the
		// detail screen.
		assertEquals("5", intent.getStringExtra("datatype"));
		assertNotNull(intent.getParcelableExtra("Crumbs"));
		row(grid, "夜游古城VR").findViewById(R.id.search_result_play_button).performClick();
		// A VR title opens the same way VRJobsTest expects a VR video with id 5003 to play.
		VRJobsTest.assertVrPlays(shadowOf(a).getNextStartedActivity(), "5003");
		a = results("3D");
		row(ptr(page(a, 0)).getRefreshableView(), "海底世界3D").findViewById(R.id.search_result_play_button).performClick();
		assertEquals(Local3DDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j73AggregatedResultShowsBuilding() {
		SearchResultActivity a = results("夜");
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.search_result_tab)).getChildAt(0)).getChildAt(1).performClick();
		GridView grid = ptr(page(a, 1)).getRefreshableView();
		assertEquals(2, grid.getCount());
		assertEquals("类型：电影", ((TextView) row(grid, "夜色行动").findViewById(R.id.search_result_type_textview)).getText().toString());
		row(grid, "夜色行动").findViewById(R.id.search_result_play_button).performClick();
		assertEquals("功能建设中", ShadowToast.getTextOfLatestToast());
		// A row from the aggregated page only toasts and starts no screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
