/*
 * Robolectric tests for live TV: the channel grids of MainActivity's live tab, the eight-day
 * channel guide in LivingActivity, and cloud live in YunLivingActivity. Each test clicks real
 * views, polls with waitFor until the asynchronous replies land, then checks the URL the player
 * got, toasts, ACache entries, and the server's own state read back with post(). Fragment views
 * are reached through the FragmentPagerAdapter's getItem, and the player's source through
 * reflection. Server-side setup such as logIn() or adding a favourite is done before the screen is
 * built whenever the screen is expected to load it.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import cn.com.video.venvy.param.JjVideoView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obrevio.tv.bean.CrumbsEntity;
import com.yjx.sharelibrary.Share;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import org.afinal.simplecache.ACache;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J74–J93: the live tab of MainActivity, the channel guide (LivingActivity) and cloud live (YunLivingActivity). */
public class LiveJobsTest extends StandInTestBase {

	// ---- set-up and reading the views ----

	/** MainActivity with its live tab shown, once the first category's channels are in. */
	private static MainActivity liveTab() {
		// home() builds the activity; tapping the live tab in the bottom bar then builds the
		// category pager.
		MainActivity main = home().get();
		main.findViewById(R.id.main_tab_live).performClick();
		// Returns only once the first category's grid has laid out rows, so callers can read cells
		// at once.
		waitFor(() -> grid(main, 0) != null && grid(main, 0).getChildCount() > 0);
		return main;
	}

	/** The grid of a live category page (tab order), null before the page is built. */
	private static GridView grid(MainActivity main, int page) {
		ViewPager pager = main.findViewById(R.id.zhibo_main_pager);
		// Returns null while the categories have not arrived, so callers can poll for the grid.
		if (pager == null || pager.getAdapter() == null) return null;
		View v = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
		// The page's view is null until its fragment is created, and the grid sits inside a
		// PullToRefreshBase, which getRefreshableView unwraps.
		return v == null ? null : (GridView) ((PullToRefreshBase<?>) v.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	private static View tab(Activity a, int tabs, int i) {
		// The tab strip's first child holds the tab views in order, so i is the tab index.
		return ((ViewGroup) ((ViewGroup) a.findViewById(tabs)).getChildAt(0)).getChildAt(i);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The source the player opened (the stand-in player keeps it). */
	private static String playing(Activity a) {
		// Reads the private mSource field, which holds the URL last handed to the player; it is
		// null before any play.
		return ReflectionHelpers.getField((JjVideoView) a.findViewById(R.id.video_jj_video_view), "mSource");
	}

	/** Lets the clock run too: the live tab hands the URL to its player after a delay. */
	private static void waitPlaying(Activity a, String part) {
		waitFor(() -> {
			// Each poll advances the main looper's clock by 100 ms, so the delayed hand-off to the
			// player runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The URL must contain the expected part and also a "&sign=" parameter.
			return playing(a) != null && playing(a).contains(part) && playing(a).contains("&sign=");
		});
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * The logged-in user's favourite channels, as raw JSON text, checked by searching it for a
	 * liveid.
	 */
	private static String myLives() {
		return post("mylives", userForm());
	}

	private static void clickRow(AbsListView list, int position) {
		// The row's child index is its position minus the first visible position, so the wait
		// holds until that row is laid out.
		waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	// ---- live tab (MainActivity) ----

	@Test
	public void j74_liveCategoriesWithFavouritesTab() {
		MainActivity main = liveTab();
		String[] names = {"新闻", "综合", "体育", "收藏"};
		// The server's three categories come first and the 收藏 favourites tab is always appended
		// last.
		for (int i = 0; i < names.length; i++) assertEquals(names[i], ((TextView) tab(main, R.id.zhibo_main_sliding_tab, i)).getText());
	}

	@Test
	public void j74_cachedCategoriesAreNotFetchedAgain() {
		// With one category cached, only that category and 收藏 appear; the server's three
		// categories are not shown.
		Share.putString("WatchTVIndexFragmentTab", "[{\"catid\":\"3\",\"name\":\"体育\"}]");
		MainActivity main = liveTab();
		assertEquals("体育", ((TextView) tab(main, R.id.zhibo_main_sliding_tab, 0)).getText());
		assertEquals("收藏", ((TextView) tab(main, R.id.zhibo_main_sliding_tab, 1)).getText());
	}

	@Test
	public void j75_defaultChannelPlays() {
		MainActivity main = liveTab();
		waitPlaying(main, "/live/201.stream/playlist.m3u8?t=");
		waitFor(((JjVideoView) main.findViewById(R.id.video_jj_video_view))::isPlaying);
		// Starting the default channel 201 also records it and its pid in ACache.
		assertEquals("201", ACache.get(main).getAsString("defaultLive"));
		assertEquals("2", ACache.get(main).getAsString("defaultLivepid"));
	}

	@Test
	public void defaultChannelIsPreselectedInItsCategoryOnly() {
		MainActivity main = liveTab();
		waitPlaying(main, "/live/201.");
		int red = main.getResources().getColor(R.color.red);
		// The default channel is not in the first category, so nothing there is red.
		assertTrue(((TextView) grid(main, 0).getChildAt(0).findViewById(R.id.id_live_item_cchanl_name)).getCurrentTextColor() != red);
		tab(main, R.id.zhibo_main_sliding_tab, 1).performClick();
		waitFor(() -> grid(main, 1) != null && grid(main, 1).getChildCount() == 2);
		for (int i = 0; i < 2; i++)
			assertEquals(i == 0, ((TextView) grid(main, 1).getChildAt(i).findViewById(R.id.id_live_item_cchanl_name)).getCurrentTextColor() == red);
	}

	@Test
	public void j76_channelGridWithNowAndNextAndRefresh() {
		MainActivity main = liveTab();
		GridView grid = grid(main, 0);
		assertEquals(2, grid.getChildCount());
		// The expected cell text comes from the server's own reply for category 1, not from
		// constants.
		JSONObject news = JSON.parseObject(post("livelistdetail", "Catid=1")).getJSONObject("data").getJSONArray("list").getJSONObject(0);
		JSONObject now = news.getJSONObject("currentlive"), next = news.getJSONObject("nextlive");
		// The cell shows the five characters of begintime from index 11, followed by the programme
		// name.
		assertEquals(now.getString("begintime").substring(11, 16) + now.getString("name"), text(grid.getChildAt(0), R.id.id_live_item_cchanl_name));
		assertEquals(next.getString("begintime").substring(11, 16) + next.getString("name"), text(grid.getChildAt(0), R.id.id_live_item_nchanl_name));
		PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) grid.getParent();
		// setRefreshing starts a reload; the grid still has its 2 channels once the refresh ends.
		ptr.setRefreshing();
		assertTrue(ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
		assertEquals(2, grid.getChildCount());
	}

	@Test
	public void j77_playTappedChannel() {
		MainActivity main = liveTab();
		View cell = grid(main, 0).getChildAt(1);
		cell.findViewById(R.id.zb_gd_item_img_cover).performClick();
		waitPlaying(main, "/live/102.stream/playlist.m3u8?t=");
		// The tapped channel plays and its name turns red.
		assertEquals(main.getResources().getColor(R.color.red), ((TextView) cell.findViewById(R.id.id_live_item_cchanl_name)).getCurrentTextColor());
	}

	@Test
	public void channelWithoutStreamIsNotPlayed() {
		MainActivity main = liveTab();
		// Tab 2 is 体育, whose second channel has no stream.
		tab(main, R.id.zhibo_main_sliding_tab, 2).performClick();
		waitFor(() -> grid(main, 2) != null && grid(main, 2).getChildCount() == 2);
		View cell = grid(main, 2).getChildAt(1);
		cell.findViewById(R.id.zb_gd_item_img_cover).performClick();
		assertEquals(str(R.string.error_play), ShadowToast.getTextOfLatestToast());
		// With no stream the play is refused with a toast, and the cell is not marked red.
		assertTrue(main.getResources().getColor(R.color.red) != ((TextView) cell.findViewById(R.id.id_live_item_cchanl_name)).getCurrentTextColor());
	}

	@Test
	public void j78_openChannelGuide() {
		MainActivity main = liveTab();
		// The EPG area of a cell opens the guide, passing the channel's id, name, stream address,
		// thumbnail and crumbs.
		grid(main, 0).getChildAt(0).findViewById(R.id.id_zhibo_item_rl_epg).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LivingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getStringExtra("LiveId"));
		assertEquals("新闻频道", intent.getStringExtra("Name"));
		assertTrue(intent.getStringExtra("Android_addr").endsWith("/live/101.stream/playlist.m3u8"));
		assertTrue(intent.getStringExtra("thumb").endsWith("/img/live101.png"));
		assertTrue(intent.getParcelableExtra("Crumbs") instanceof CrumbsEntity);
	}

	@Test
	public void j79_favouriteChannels() {
		logIn();
		// The favourite is stored on the server before the activity is built, so the 收藏 tab loads
		// it.
		post("addlive", userForm() + "&LiveId=301");
		MainActivity main = liveTab();
		tab(main, R.id.zhibo_main_sliding_tab, 3).performClick();
		waitFor(() -> grid(main, 3) != null && grid(main, 3).getChildCount() == 1);
		grid(main, 3).getChildAt(0).findViewById(R.id.zb_gd_item_img_cover).performClick();
		waitPlaying(main, "/live/301.stream/");
	}

	@Test
	public void favouritesTabAsksToLogInWhenLoggedOut() {
		MainActivity main = liveTab();
		tab(main, R.id.zhibo_main_sliding_tab, 3).performClick();
		waitFor(() -> grid(main, 3) != null);
		View page = ((ViewGroup) grid(main, 3).getParent().getParent());
		assertEquals("您还没有登陆,点击登陆", text(page, R.id.id_zhibo_tv_nodata));
		assertEquals(str(R.string.please_re_login), ShadowToast.getTextOfLatestToast());
		// The no-data row leads to the login screen.
		page.findViewById(R.id.id_zhibo_rl_nodata).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// logged in, the tab shown again loads the favourites
		logIn();
		post("addlive", userForm() + "&LiveId=301");
		// Switching away and back makes the tab reload, now with a logged-in user.
		tab(main, R.id.zhibo_main_sliding_tab, 2).performClick();
		tab(main, R.id.zhibo_main_sliding_tab, 3).performClick();
		waitFor(() -> grid(main, 3).getChildCount() == 1);
	}

	// ---- channel guide (LivingActivity) ----

	/** The guide of channel 101, opened from the live tab as J78 does, once today's programmes show. */
	private static LivingActivity openGuide() {
		return guide().get();
	}

	private static ActivityController<LivingActivity> guide() {
		MainActivity main = liveTab();
		grid(main, 0).getChildAt(0).findViewById(R.id.id_zhibo_item_rl_epg).performClick();
		// The guide is built from the intent the live tab recorded, with the same extras as a real
		// tap.
		ActivityController<LivingActivity> guide = Robolectric.buildActivity(LivingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// Today is tab 5, so its list is the sign that the guide has loaded.
		waitFor(() -> day(guide.get(), 5).getChildCount() > 0);
		return guide;
	}

	/** The programme list of a day tab (0 = five days ago, 5 = today, 7 = in two days); selects that tab. */
	private static AbsListView day(LivingActivity a, int i) {
		// Clicking the tab selects its page, so the page's fragment has a view for getView to
		// return.
		tab(a, R.id.living_tabpage_indicator, i).performClick();
		ViewPager pager = a.findViewById(R.id.living_viewpager);
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.living_epg_fragment_listview);
	}

	private static String status(AbsListView list, int position) {
		// Reads the play status text of the row at an adapter position.
		return text(list.getChildAt(position - list.getFirstVisiblePosition()), R.id.living_programlist_play_status);
	}

	private static String dayString(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// SimpleDateFormat uses the default locale and zone, matching what the app shows. For
		// example, dayString(-1, "yyyyMMdd") is yesterday's date.
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	@Test
	public void j80_guideOfEightDaysTodaySelectedPlaysLive() {
		LivingActivity a = openGuide();
		for (int i = 0; i < 8; i++) {
			TextView t = (TextView) tab(a, R.id.living_tabpage_indicator, i);
			// Tab i shows the date i - 5 days from today, so tab 0 is five days ago and tab 7 is
			// two days ahead.
			assertEquals(dayString(i - 5, "MM月dd日"), t.getText().toString());
			assertEquals(i == 5, t.isSelected());
		}
		assertEquals(5, ((ViewPager) a.findViewById(R.id.living_viewpager)).getCurrentItem());
		waitPlaying(a, "/live/101.stream");
		// Live play from the guide uses a DVR playlist that starts at today's date.
		assertTrue(playing(a).contains("?DVR&wowzadvrplayliststart=" + dayString(0, "yyyyMMdd")));
	}

	/** The guide hands its play to the video tracker: the collector gets the channel's statistics while it plays and on leaving. */
	@Test
	public void playingAndLeavingAChannelSendsItsStatistics() {
		LivingActivity a = openGuide();
		waitFor(() -> trackerSent(a, "gsLivePlay").size() >= 1);
		String first = trackerSent(a, "gsLivePlay").get(0);
		// The first report is a live play command carrying channel 101 and the client type.
		assertTrue(first, first.startsWith("cmd=lvpl&") && first.contains("&vid=101&") && first.contains("&cs=android"));
		// The back key finishes the guide, and leaving sends a second report.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		waitFor(() -> trackerSent(a, "gsLivePlay").size() >= 2);
	}

	/** Paused without being stopped (a dialog over it) and resumed, the guide plays the channel again. */
	@Test
	public void guidePausedAndResumedPlaysAgain() {
		ActivityController<LivingActivity> guide = guide();
		waitPlaying(guide.get(), "/live/101.stream");
		// Pausing and resuming without a stop must restart the channel; the final pause leaves the
		// activity paused when the test ends.
		guide.pause().resume();
		waitPlaying(guide.get(), "/live/101.stream");
		guide.pause();
	}

	@Test
	public void guideSplitsPastLiveAndFuture() {
		LivingActivity a = openGuide();
		AbsListView today = day(a, 5);
		int live = 0;
		// Counts the visible rows of today, exactly one of which is live.
		for (int i = 0; i < today.getChildCount(); i++) live += "正在直播".equals(text(today.getChildAt(i), R.id.living_programlist_play_status)) ? 1 : 0;
		assertEquals(1, live);
		AbsListView yesterday = day(a, 4), tomorrow = day(a, 6);
		waitFor(() -> yesterday.getChildCount() > 0 && tomorrow.getChildCount() > 0);
		// Only rows that are laid out are checked: every row from yesterday offers replay, and
		// every row from tomorrow offers a reminder.
		for (int i = 0; i < yesterday.getChildCount(); i++) assertEquals("回看", status(yesterday, yesterday.getFirstVisiblePosition() + i));
		for (int i = 0; i < tomorrow.getChildCount(); i++) assertEquals("提醒", status(tomorrow, tomorrow.getFirstVisiblePosition() + i));
	}

	@Test
	public void j81_watchPastProgramme() {
		LivingActivity a = openGuide();
		clickRow(day(a, 4), 0);
		// A past programme plays as a VOD file named by yesterday's date and the channel id.
		waitPlaying(a, "/vod/mp4:" + dayString(-1, "yyyyMMdd") + "C101T");
		assertTrue(playing(a).contains(".mp4/playlist.m3u8?t="));
	}

	@Test
	public void j82_watchLiveProgramme() {
		LivingActivity a = openGuide();
		// A past programme is started first, so tapping the live row must switch back to the DVR
		// live stream.
		clickRow(day(a, 4), 0);
		waitPlaying(a, "/vod/mp4:");
		AbsListView today = day(a, 5);
		int first = today.getFirstVisiblePosition(), live = first;
		while (!"正在直播".equals(status(today, live))) live++;
		clickRow(today, live);
		waitPlaying(a, "?DVR&wowzadvrplayliststart=");
	}

	/** The stand-in's guide of channel 101 for tomorrow, as the logged-in user sees it. */
	private static JSONArray tomorrowOnServer() {
		// Day index 6 is tomorrow, and its inner list holds the programmes. The user form makes
		// the remind flags reflect this user.
		return JSON.parseObject(post("livedetail", userForm() + "&LiveId=101")).getJSONObject("data").getJSONArray("list")
				.getJSONObject(6).getJSONObject("list").getJSONArray("list");
	}

	@Test
	public void j83_setReminder() {
		logIn();
		LivingActivity a = openGuide();
		AbsListView tomorrow = day(a, 6);
		clickRow(tomorrow, 0);
		waitForToast(str(R.string.living_add_remind_success));
		// The reminder is stored on the server for tomorrow's first programme, and the row changes
		// to 已提醒.
		assertEquals("1", tomorrowOnServer().getJSONObject(0).getString("remind"));
		waitFor(() -> "已提醒".equals(status(tomorrow, 0)));
	}

	@Test
	public void j84_cancelReminder() {
		logIn();
		// The reminder is set on the server before the guide opens, so the row starts as 已提醒.
		post("addliveremind", userForm() + "&LiveId=101&EpgId=" + tomorrowOnServer().getJSONObject(0).getString("id"));
		LivingActivity a = openGuide();
		AbsListView tomorrow = day(a, 6);
		waitFor(() -> tomorrow.getChildCount() > 0 && "已提醒".equals(status(tomorrow, 0)));
		clickRow(tomorrow, 0);
		waitForToast(str(R.string.living_cancel_remind_success));
		assertEquals("0", tomorrowOnServer().getJSONObject(0).getString("remind"));
		waitFor(() -> "提醒".equals(status(tomorrow, 0)));
	}

	/** J85 adds the channel to the favourites, J86 removes it again. */
	@Test
	public void j86_removeChannelFromFavourites() {
		logIn();
		LivingActivity a = openGuide();
		// The favourite button is found by its 收藏 text; one tap adds the channel and the next
		// removes it.
		View collect = byText(a.getWindow().getDecorView(), "收藏");
		collect.performClick();
		waitForToast(str(R.string.collect_success));
		assertTrue(myLives().contains("\"liveid\":\"101\""));
		collect.performClick();
		waitForToast(str(R.string.collect_cancel));
		assertFalse(myLives().contains("\"liveid\":\"101\""));
	}

	@Test
	public void guideRemindersAndFavouritesNeedLogIn() {
		LivingActivity a = openGuide();
		byText(a.getWindow().getDecorView(), "收藏").performClick();
		assertEquals(str(R.string.please_log_in_first), ShadowToast.getTextOfLatestToast());
		// Clearing the recorded toasts makes sure the next wait sees only a toast raised by the
		// reminder tap.
		ShadowToast.reset();
		AbsListView tomorrow = day(a, 6);
		clickRow(tomorrow, 0);
		waitForToast(str(R.string.please_log_in_first));
		// Without a login the reminder is refused and the row still offers 提醒.
		assertEquals("提醒", status(tomorrow, 0));
	}

	// ---- cloud live (YunLivingActivity, started with its extras) ----

	private static YunLivingActivity cloud(String liveId) {
		// Cloud live is started with its extras directly, not through navigation.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunLivingActivity.class).putExtra("LiveId", liveId)
				.putExtra("Crumbs", new CrumbsEntity("云直播", "", liveId, ""));
		YunLivingActivity a = Robolectric.buildActivity(YunLivingActivity.class, intent).setup().get();
		// The comment area turns visible once the details have loaded.
		waitFor(() -> a.findViewById(R.id.yunliving_tucao_layout).getVisibility() == View.VISIBLE);
		return a;
	}

	private static AbsListView comments(YunLivingActivity a) {
		return a.findViewById(R.id.yunliving_tucao_listview);
	}

	private static JSONArray commentsOnServer(String liveId) {
		// From=3 selects this live channel's comments; the newest comment comes first.
		return JSON.parseObject(post("comment", "Contentid=" + liveId + "&From=3")).getJSONObject("data").getJSONArray("list");
	}

	@Test
	public void j87_programmeListFromNowAndFullList() {
		YunLivingActivity a = cloud("201");
		JSONArray all = JSON.parseObject(post("liveclouddetail", "LiveId=201")).getJSONArray("list");
		int now = 0, future = 0;
		while (!"1".equals(all.getJSONObject(now).getString("play"))) now++;
		for (int i = 0; i < all.size(); i++) future += "2".equals(all.getJSONObject(i).getString("play")) ? 1 : 0;
		AbsListView list = a.findViewById(R.id.yunliving_listview);
		// The short list shows exactly three programmes, starting from the one playing now.
		assertEquals(3, list.getAdapter().getCount());
		waitFor(() -> list.getChildCount() == 3);
		for (int i = 0; i < 3; i++) assertEquals(all.getJSONObject(now + i).getString("name"), text(list.getChildAt(i), R.id.yunliving_programlist_program_name_text));
		byText(a.getWindow().getDecorView(), "更多").performClick();
		View full = popup();
		// The full list shows the current programme plus every future one, so 1 + future rows.
		assertEquals(1 + future, ((AbsListView) full.findViewById(R.id.yunliving_popupwindow_recommend_seemore_listview)).getAdapter().getCount());
		assertEquals("共" + (1 + future) + "个节目", text(full, R.id.yunliving_popupwindow_bottom_calculate));
		// a channel the server does not know leaves no progress dialog over the screen
		Robolectric.buildActivity(YunLivingActivity.class, new Intent(RuntimeEnvironment.getApplication(), YunLivingActivity.class)
				.putExtra("LiveId", "999").putExtra("Crumbs", new CrumbsEntity("云直播", "", "999", ""))).setup();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void j88_setAndCancelReminder() {
		logIn();
		YunLivingActivity a = cloud("202");
		byText(a.getWindow().getDecorView(), "更多").performClick();
		AbsListView full = popup().findViewById(R.id.yunliving_popupwindow_recommend_seemore_listview);
		// Row 1 of the full list is a programme that can be reminded.
		clickRow(full, 1);
		waitForToast("提醒成功");
		assertEquals("已提醒", text(full.getChildAt(1), R.id.yunliving_popupwindow_programlist_watch_status));
		// The programme id comes from the adapter item, so it can be matched on the server.
		String id = ((com.obrevio.tv.bean.YunLivingDetailProgram) full.getAdapter().getItem(1)).getId();
		assertEquals("1", remindOnServer("202", id));
		clickRow(full, 1);
		waitForToast("取消提醒");
		assertEquals("0", remindOnServer("202", id));
	}

	private static String remindOnServer(String liveId, String epgId) {
		for (Object o : JSON.parseObject(post("liveclouddetail", userForm() + "&LiveId=" + liveId)).getJSONArray("list"))
			if (((JSONObject) o).getString("id").equals(epgId)) return ((JSONObject) o).getString("remind");
		// Returns null when the programme id is not in the channel's list.
		return null;
	}

	@Test
	public void j89_addAndRemoveFavourite() {
		logIn();
		YunLivingActivity a = cloud("203");
		View collect = byText(a.getWindow().getDecorView(), "收藏");
		collect.performClick();
		// Waits for both the server and the activity's collectStatus flag, so the next tap is a
		// removal.
		waitFor(() -> myLives().contains("\"liveid\":\"203\"") && ReflectionHelpers.<Boolean>getField(a, "collectStatus"));
		collect.performClick();
		waitFor(() -> !myLives().contains("\"liveid\":\"203\""));
		// removed elsewhere meanwhile: the server's refusal is shown
		collect.performClick();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(a, "collectStatus"));
		// The favourite is deleted on the server behind the screen's back, so the next tap tries
		// to remove it and the refusal is shown as a toast.
		post("deletelive", userForm() + "&LiveId=203");
		collect.performClick();
		waitForToast("未收藏");
	}

	@Test
	public void j90_readAndLoadMoreComments() {
		// 21 comments on channel 101 are one more than the first page shows.
		for (int i = 1; i <= 21; i++) post("sendcomment", "Contentid=101&From=3&comment=c" + i);
		YunLivingActivity a = cloud("101");
		assertEquals(20, comments(a).getAdapter().getCount());
		assertEquals("吐槽（20）", ((TextView) a.findViewById(R.id.yunliving_tucao_title_nums)).getText().toString());
		PullToRefreshBase<?> ptr = a.findViewById(R.id.pull_refresh_scrollview_yunliving);
		ptr.setRefreshing();
		// Pulling loads the second page, which holds the 21st comment, and the count in the title
		// follows.
		waitFor(() -> comments(a).getAdapter().getCount() == 21);
		assertEquals("吐槽（21）", ((TextView) a.findViewById(R.id.yunliving_tucao_title_nums)).getText().toString());
		waitFor(() -> !ptr.isRefreshing());
		ptr.setRefreshing();
		// With nothing left to load, the next pull shows the toast at once, without waiting.
		assertEquals("评论加载完成!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j91_postComment() {
		YunLivingActivity a = cloud("102");
		a.findViewById(R.id.yunliving_comment_edittext).performClick();
		View box = popup();
		box.findViewById(R.id.popupwindow_comment_send_message).performClick();
		// An empty comment is refused before any request is made.
		assertEquals("请您输入评论内容!", ShadowToast.getTextOfLatestToast());
		((EditText) box.findViewById(R.id.popupwindow_comment_edittext)).setText("直播好看");
		box.findViewById(R.id.popupwindow_comment_send_message).performClick();
		waitForToast("评论成功，请等待审核。");
		assertEquals("直播好看", commentsOnServer("102").getJSONObject(0).getString("comment"));
	}

	@Test
	public void j92_likeComment() {
		logIn();
		// The comment is posted with the user's form so it is not anonymous and can be liked.
		post("sendcomment", userForm() + "&Contentid=202&From=3&comment=like me");
		YunLivingActivity a = cloud("202");
		clickRow(comments(a), 0);
		popup().findViewById(R.id.tucao_popupwindow_zan).performClick();
		waitForToast("已点赞");
		assertEquals("1", commentsOnServer("202").getJSONObject(0).getString("zan"));
	}

	@Test
	public void j93_replyToComment() {
		logIn();
		post("sendcomment", userForm() + "&Contentid=301&From=3&comment=reply to me");
		YunLivingActivity a = cloud("301");
		clickRow(comments(a), 0);
		popup().findViewById(R.id.tucao_popupwindow_reply).performClick();
		View reply = popup();
		((EditText) reply.findViewById(R.id.comment_reply_edittext)).setText("同意");
		reply.findViewById(R.id.comment_reply_send).performClick();
		waitForToast("已回复");
		JSONObject posted = commentsOnServer("301").getJSONObject(0);
		assertEquals("同意", posted.getString("comment"));
		// The reply carries the comment it answers under recomment.
		assertEquals("reply to me", posted.getJSONObject("recomment").getString("comment"));
	}

	@Test
	public void cloudLikesRepliesAndFavouritesNeedLogInAndNoAnonymous() {
		// Posted without a user form, this comment is anonymous.
		post("sendcomment", "Contentid=203&From=3&comment=anonymous");
		YunLivingActivity a = cloud("203");
		byText(a.getWindow().getDecorView(), "收藏").performClick();
		assertEquals("请您先登录!", ShadowToast.getTextOfLatestToast());
		byText(a.getWindow().getDecorView(), "更多").performClick();
		ShadowToast.reset();
		clickRow(popup().findViewById(R.id.yunliving_popupwindow_recommend_seemore_listview), 1);
		assertEquals("请您先登录!", ShadowToast.getTextOfLatestToast());
		clickRow(comments(a), 0);
		popup().findViewById(R.id.tucao_popupwindow_zan).performClick();
		// This toast ends with a full-width exclamation mark, unlike the two before.
		assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
		logIn();
		clickRow(comments(a), 0);
		popup().findViewById(R.id.tucao_popupwindow_zan).performClick();
		// Once logged in, liking an anonymous comment is refused, and so is replying to it.
		assertEquals("匿名用户不能点赞!", ShadowToast.getTextOfLatestToast());
		clickRow(comments(a), 0);
		popup().findViewById(R.id.tucao_popupwindow_reply).performClick();
		assertEquals("匿名用户不能回复!", ShadowToast.getTextOfLatestToast());
	}
}
