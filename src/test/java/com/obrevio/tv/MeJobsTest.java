/*
 * Robolectric tests drive the home screen's me tab and the screens its rows open: the favourites
 * and play-records lists, member and order rows, settings with cache, about, feedback and update
 * checks, the test-source player, and the order list. Each test first sets up state, either rows
 * written straight into the local LiteOrm tables or, after logIn, requests posted to the server.
 * It then opens the screen through the me tab and checks list rows, toasts, dialogs and the
 * intents it starts. Rows are found by their title text, and a row's position is worked out from
 * its view.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.video.venvy.param.JjVideoView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.bean.MyCollectionData;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's rows (J100–J105), favourites (J134–J137), play records (J138–J141), settings (J149–J151), test sources (J153), orders (J152). */
public class MeJobsTest extends StandInTestBase {

	/**
	 * Runs before each test, so every test starts with no favourites, no play records and no login
	 * info, unless it logs in itself.
	 */
	@Before
	public void emptyTables() {
		AppApplication.getLiteOrm().deleteAll(MyCollectionData.class);
		AppApplication.getLiteOrm().deleteAll(ListBeanPR.class);
		// Clearing the login info is what makes the logged-out tests below get the re-login toast
		// and keep their local behaviour.
		AppApplication.getApp().setLoginInfo(null);
	}

	/** Opens the me tab of the home screen, taps a row and returns what it started. */
	private static MainActivity meTab() {
		// home() gives the controller of the running home screen; clicking the me tab switches the
		// visible page so its rows can be clicked.
		MainActivity main = home().get();
		main.findViewById(R.id.main_tab_me).performClick();
		return main;
	}

	/**
	 * Taps a me-tab row and takes the intent it started. getNextStartedActivity removes that
	 * intent from the queue. The target class is asserted, and the screen is then built and set up
	 * with that same intent, so any extras the row put in reach the new screen.
	 */
	private static <T extends Activity> T open(Class<T> screen, int row) {
		MainActivity main = meTab();
		main.findViewById(row).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static FavoriteActivity favourites() {
		return open(FavoriteActivity.class, R.id.individual_favorite_RelativeLayout);
	}

	private static PlayRecordsActivity records() {
		return open(PlayRecordsActivity.class, R.id.individual_play_records_RelativeLayout);
	}

	private static ListView list(Activity a, int id) {
		// The pull-to-refresh widget wraps a ListView; the adapter and the row views live on that
		// inner list.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static int count(ListView list) {
		// Counts data rows only. A list with header views has an adapter that counts the headers
		// too, so an adapter count of 3 with one header gives 2. A list with no adapter yet counts
		// as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private static View row(ListView list, String title) {
		// Only rows that are laid out as children are searched, so a title that is off screen is
		// not found and the method returns null.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.id_favorite_video_mainTitle);
			// A child without a title view, such as a header, has t == null and is skipped.
			if (t != null && t.getText().toString().equals(title)) return list.getChildAt(i);
		}
		return null;
	}

	private static void clickRow(ListView list, String title) {
		View row = row(list, title);
		// The position comes from the view, so header rows are already counted in it; the item id
		// passed is 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Edit, tick these rows, delete and confirm. */
	private static void delete(Activity a, int edit, int del, ListView list, String... titles) {
		// Edit mode shows a checkbox on each row. The wait is keyed on the first title's checkbox,
		// so at least one title must be given and visible.
		a.findViewById(edit).performClick();
		waitFor(() -> row(list, titles[0]).findViewById(R.id.id_favorite_checkBox).isShown());
		for (String title : titles) row(list, title).findViewById(R.id.id_favorite_checkBox).performClick();
		confirmDelete(a, del);
	}

	private static void confirmDelete(Activity a, int del) {
		a.findViewById(del).performClick();
		// The delete button opens a dialog; its button labelled "删除" is found in the latest
		// dialog's window and pressed to confirm.
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
	}

	/** A favourite as the detail screen stores it (column 3 = on demand). */
	private static void collectLocally(String id, String title, int column) {
		// The arguments are id, the subtitle "简介" + id, null, title, "1", "1" and the column. For
		// example, id 1001 gives the subtitle "简介1001", which the first favourites test checks.
		MyCollectionData.saveDataToDB(id, "简介" + id, null, title, "1", "1", column);
	}

	/** A play record as the detail screen stores it. */
	private static void playedLocally(String id, String title, String videotype) {
		ListBeanPR r = new ListBeanPR();
		r.setContentid(id);
		r.setTitle(title);
		r.setVideotype(videotype);
		// 125 seconds is what the record screen shows as "00:02:05", that is 2 minutes and 5
		// seconds.
		r.setPlaytime("125");
		ListBeanPR.saveDataToDB(r);
	}

	// ---- me tab ----

	@Test
	public void j104_j105_memberAndOrderManagementAreUnderConstruction() {
		MainActivity main = meTab();
		main.findViewById(R.id.individual_member_manager).performClick();
		// The member row gives a toast and the order row a second one, so the count of 2 proves
		// both rows only toast and open no screen.
		assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.individual_order_manager).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	// ---- favourites ----

	@Test
	public void j101_j134_favouritesShowStoredRows() {
		collectLocally("1001", "疾风追击", 3);
		FavoriteActivity a = favourites();
		ListView list = list(a, R.id.id_favorite_listView);
		assertEquals(1, count(list));
		assertEquals("简介1001", ((TextView) row(list, "疾风追击").findViewById(R.id.id_favorite_video_subTitle)).getText());
		assertEquals(View.GONE, a.findViewById(R.id.id_favorite_rl_nodata).getVisibility());
	}

	@Test
	public void j135_pullRefreshesAndLoadsMoreFromServer() {
		logIn();
		// Eleven favourites with Source_id 1001 to 1011 are posted, one more than the first page
		// of 10. Pulling down reloads the same 10 rows, pulling up once loads the 11th, and
		// pulling up again finds no more. All 11 end up stored locally.
		for (int i = 1; i <= 11; i++) post("addcollect", userForm() + "&Source_id=" + (1000 + i));
		FavoriteActivity a = favourites();
		ListView list = list(a, R.id.id_favorite_listView);
		waitFor(() -> count(list) == 10);
		pull(a.findViewById(R.id.id_favorite_listView), true);
		waitFor(() -> count(list) == 10);
		assertNotNull(row(list, "囧途奇遇"));
		pull(a.findViewById(R.id.id_favorite_listView), false);
		waitFor(() -> count(list) == 11);
		pull(a.findViewById(R.id.id_favorite_listView), false);
		waitForToast("没有更多了");
		assertEquals(11, AppApplication.getLiteOrm().query(MyCollectionData.class).size());
	}

	@Test
	public void favouritesRefreshKeepsOneRowPerItemAndNeedsNetwork() {
		logIn();
		post("addcollect", userForm() + "&Source_id=1001");
		FavoriteActivity a = favourites();
		View loading = a.findViewById(R.id.id_rotateloading_mycollection);
		for (int i = 0; i < 2; i++) {
			pull(a.findViewById(R.id.id_favorite_listView), true);
			// Waiting for the loading view to hide keeps the second pull from starting while the
			// first is still loading.
			waitFor(() -> loading.getVisibility() == View.GONE);
		}
		assertEquals(1, AppApplication.getLiteOrm().query(MyCollectionData.class).size());
		// With no active network the pull is refused at once with a toast, before any request is
		// made.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(a.findViewById(R.id.id_favorite_listView), true);
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j136_deleteSelectedFavourites() {
		logIn();
		post("addcollect", userForm() + "&Source_id=1001");
		post("addcollect", userForm() + "&Source_id=1002");
		FavoriteActivity a = favourites();
		ListView list = list(a, R.id.id_favorite_listView);
		// The favourites come from the server here, so a refresh fills the list with both posted
		// items before the delete.
		pull(a.findViewById(R.id.id_favorite_listView), true);
		waitFor(() -> count(list) == 2);
		delete(a, R.id.titlebar_edit_TextView, R.id.favorite_delete_button, list, "疾风追击");
		waitFor(() -> count(list) == 1 && row(list, "夜色行动") != null);
		// The removal reaches the server asynchronously, so the test polls the server's collection
		// list until id 1001 is gone.
		waitFor(() -> !post("mycollect", userForm()).contains("\"1001\""));
		assertEquals(1, AppApplication.getLiteOrm().query(MyCollectionData.class).size());
	}

	@Test
	public void j137_openFavouriteByColumn() {
		collectLocally("1001", "疾风追击", 3);
		collectLocally("9001", "无声的证人", 2);
		FavoriteActivity a = favourites();
		ListView list = list(a, R.id.id_favorite_listView);
		// Column 3 opens the on-demand detail screen with datatype "3" and the stored favourite as
		// a parcel; column 2 opens TvCinemaActivity.
		clickRow(list, "疾风追击");
		Intent vod = shadowOf(a).getNextStartedActivity();
		assertEquals(LocalProgramDetailActivity.class.getName(), vod.getComponent().getClassName());
		assertEquals("3", vod.getStringExtra("datatype"));
		assertEquals("1001", ((MyCollectionData) vod.getParcelableExtra("data")).getSource_id());
		clickRow(list, "无声的证人");
		assertEquals(TvCinemaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void favouritesLoggedOut_badColumnIsDataError_deleteAllLocallyWithReLoginToast() {
		collectLocally("1001", "疾风追击", 3);
		collectLocally("1002", "夜色行动", 5);
		FavoriteActivity a = favourites();
		ListView list = list(a, R.id.id_favorite_listView);
		// Column 5 matches neither screen and gives the data-error toast.
		clickRow(list, "夜色行动");
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.titlebar_edit_TextView).performClick();
		a.findViewById(R.id.favrite_selectall_button).performClick();
		// While logged out, select-all and delete still clear the local table and show the empty
		// view, even though the re-login toast is shown.
		confirmDelete(a, R.id.favorite_delete_button);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		waitFor(() -> AppApplication.getLiteOrm().query(MyCollectionData.class).isEmpty() && count(list) == 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_favorite_rl_nodata).getVisibility());
	}

	@Test
	public void favouritesEmptyEditAndNoSelection() {
		FavoriteActivity a = favourites();
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_favorite_rl_nodata).getVisibility());
		a.findViewById(R.id.titlebar_edit_TextView).performClick();
		assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());
		collectLocally("1001", "疾风追击", 3);
		FavoriteActivity b = favourites();
		b.findViewById(R.id.titlebar_edit_TextView).performClick();
		b.findViewById(R.id.favorite_delete_button).performClick();
		// Edit followed by delete with nothing ticked opens no confirmation dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	// ---- play records ----

	@Test
	public void j100_j138_playRecordsShowStoredRows() {
		playedLocally("1001", "疾风追击", "1");
		PlayRecordsActivity a = records();
		ListView list = list(a, R.id.id_playrecords_listView);
		assertEquals(1, count(list));
		assertEquals("00:02:05", ((TextView) row(list, "疾风追击").findViewById(R.id.id_favorite_video_subTitle)).getText());
	}

	@Test
	public void j139_pullRefreshesAndLoadsMoreRecords() {
		logIn();
		// Eleven records, Contentid 1001 to 1011, with playtime i, follow the same 10-per-page
		// pattern as favourites.
		for (int i = 1; i <= 11; i++) post("addhistory", userForm() + "&Contentid=" + (1000 + i) + "&playtime=" + i);
		PlayRecordsActivity a = records();
		ListView list = list(a, R.id.id_playrecords_listView);
		waitFor(() -> count(list) == 10);
		pull(a.findViewById(R.id.id_playrecords_listView), true);
		waitFor(() -> count(list) == 10);
		pull(a.findViewById(R.id.id_playrecords_listView), false);
		waitFor(() -> count(list) == 11);
		pull(a.findViewById(R.id.id_playrecords_listView), false);
		waitForToast("没有更多了");
		assertEquals(11, AppApplication.getLiteOrm().query(ListBeanPR.class).size());
	}

	@Test
	public void j140_deleteSelectedRecords() {
		logIn();
		post("addhistory", userForm() + "&Contentid=1001&playtime=5");
		post("addhistory", userForm() + "&Contentid=1002&playtime=5");
		PlayRecordsActivity a = records();
		ListView list = list(a, R.id.id_playrecords_listView);
		pull(a.findViewById(R.id.id_playrecords_listView), true);
		waitFor(() -> count(list) == 2);
		delete(a, R.id.id_playrecords_tv_edit, R.id.id_playrecords_btn_del, list, "疾风追击");
		waitFor(() -> count(list) == 1 && row(list, "夜色行动") != null);
		// The server's history is read after the list has dropped to one row and must no longer
		// hold 1001.
		assertFalse(post("videohistory", userForm()).contains("\"1001\""));
	}

	@Test
	public void j141_openRecordByVideoType() {
		// Videotype "1" opens the on-demand detail screen with datatype "4" and a Crumbs extra,
		// "3" opens the 3D detail screen and "2" opens the VR player.
		playedLocally("1001", "疾风追击", "1");
		playedLocally("4001", "海底世界3D", "3");
		playedLocally("5001", "雪山之巅VR", "2");
		PlayRecordsActivity a = records();
		ListView list = list(a, R.id.id_playrecords_listView);
		clickRow(list, "疾风追击");
		Intent vod = shadowOf(a).getNextStartedActivity();
		assertEquals(LocalProgramDetailActivity.class.getName(), vod.getComponent().getClassName());
		assertEquals("4", vod.getStringExtra("datatype"));
		assertNotNull(vod.getExtras().get("Crumbs"));
		clickRow(list, "海底世界3D");
		assertEquals(Local3DDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		clickRow(list, "雪山之巅VR");
		assertEquals(VRPlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordsLoggedOut_deleteNeedsLogIn() {
		playedLocally("1001", "疾风追击", "1");
		PlayRecordsActivity a = records();
		ListView list = list(a, R.id.id_playrecords_listView);
		a.findViewById(R.id.id_playrecords_tv_edit).performClick();
		a.findViewById(R.id.id_playrecords_btn_selectall).performClick();
		// Unlike favourites, a logged-out delete of records keeps the row both in the list and in
		// the local table.
		confirmDelete(a, R.id.id_playrecords_btn_del);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(list));
		assertEquals(1, AppApplication.getLiteOrm().query(ListBeanPR.class).size());
	}

	@Test
	public void noRecordsAndEditWithoutRecords() {
		PlayRecordsActivity a = records();
		// With no records the empty view must first be shown; the edit row then gives a toast
		// instead of entering edit mode.
		waitFor(() -> a.findViewById(R.id.id_playrecords_rl_nodata).isShown());
		a.findViewById(R.id.id_playrecords_tv_edit).performClick();
		assertEquals("暂无播放记录", ShadowToast.getTextOfLatestToast());
	}

	// ---- settings, feedback, about, test sources, orders ----

	private static SettingsActivity settings() {
		return open(SettingsActivity.class, R.id.individual_setting_RelativeLayout);
	}

	/**
	 * The intent is taken off the queue, so successive calls each see the next screen started from
	 * the same activity.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static AdvicementActivity feedback() {
		SettingsActivity s = settings();
		s.findViewById(R.id.settings_feedback).performClick();
		return next(s, AdvicementActivity.class);
	}

	private static void submit(AdvicementActivity a, String text) {
		((TextView) a.findViewById(R.id.editText_advicement_advicementlayout)).setText(text);
		a.findViewById(R.id.button_submit_advice_advicementlayout).performClick();
	}

	@Test
	public void j102_settingsShowCacheSizeAndClearIt() throws Exception {
		// 4000 zero bytes written into the image loader's disk-cache directory make the shown
		// cache size non-zero before the screen opens.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached");
		Files.write(cached.toPath(), new byte[4000]);
		SettingsActivity a = settings();
		TextView size = a.findViewById(R.id.settings_cache_size);
		assertNotEquals("0 B", size.getText().toString());
		a.findViewById(R.id.settings_clear_cache).performClick();
		// The cache is only cleared after the dialog's "确定" button is pressed; afterwards the size
		// reads "0 B" and the file is gone.
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertEquals("0 B", size.getText().toString());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
	}

	@Test
	public void j149_aboutShowsVersionName() {
		SettingsActivity s = settings();
		s.findViewById(R.id.settings_about).performClick();
		AboutActivity a = next(s, AboutActivity.class);
		assertEquals("V1.0", ((TextView) a.findViewById(R.id.textView_version_aboutLayout)).getText().toString());
	}

	@Test
	public void j150_sendFeedback() {
		AdvicementActivity a = feedback();
		submit(a, "播放很流畅");
		waitForToast("提交成功，感谢您的反馈");
	}

	@Test
	public void feedbackChecksInputNetworkAndServerResult() {
		AdvicementActivity a = feedback();
		// Empty text is refused locally at once. Text of only spaces passes that check, is sent,
		// and the failure toast follows the server's answer. With no network a toast is shown at
		// once.
		submit(a, "");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		submit(a, "   ");
		waitForToast("提交失败，请重试");
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit(a, "播放很流畅");
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j151_checkForUpdates() {
		SettingsActivity a = settings();
		a.findViewById(R.id.settings_check_version).performClick();
		waitForToast("已是最新版本");
	}

	@Test
	public void j103_j153_testSourcePlaysPickedStream() {
		TestSourceActivity a = open(TestSourceActivity.class, R.id.individual_test_video_RelativeLayout);
		ListView list = a.findViewById(R.id.jjvideo_listview);
		// Nine test streams are listed. Picking the third, at position 2 with id 2, and then
		// idling the main looper for 100 ms starts playback, hides the progress layout and colours
		// that row's name red.
		assertEquals(9, list.getAdapter().getCount());
		View third = list.getChildAt(2);
		list.performItemClick(third, 2, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(((JjVideoView) a.findViewById(R.id.video)).isPlaying());
		assertEquals(View.GONE, a.findViewById(R.id.sdk_ijk_progress_bar_layout).getVisibility());
		TextView name = list.getChildAt(2).findViewById(R.id.test_source_item_text_view);
		assertEquals(a.getResources().getColor(R.color.red), name.getCurrentTextColor());
	}

	@Test
	public void j152_orderListUnderItsTitle() {
		// The order screen is built directly rather than from the me tab, and it shows its title
		// over an empty list.
		OrderManagementActivity a = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
		assertEquals("我的订单", ((TextView) a.findViewById(R.id.comment_name)).getText().toString());
		assertEquals(0, ((ListView) a.findViewById(R.id.lv_order_list)).getAdapter().getCount());
	}
}
