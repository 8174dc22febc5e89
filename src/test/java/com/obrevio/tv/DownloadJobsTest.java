/*
 * Drives the offline-cache screen under Robolectric by queuing downloads through the shared
 * DownloadManager and then polling the screen's views until they reach the expected state. Each
 * test queues downloads with download or downloaded and opens the screen through the me tab with
 * open. It then reads the two ViewPager pages (0 for in-progress, 1 for completed) through the
 * row, text and rows helpers. emptyLists runs both before and after every test, so each test
 * starts with both manager lists empty and downloads served at full speed.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.com.video.venvy.param.JjVideoView;
import com.obrevio.tv.adapter.DownlaodTabLayoutAdapter;
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.tool.FileUtils;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Offline cache (J99, J142–J148): downloads started as the detail screen starts them, run against the stand-in. */
public class DownloadJobsTest extends StandInTestBase {
	/**
	 * Fetched again in every emptyLists call, so the helpers and assertions always use the manager
	 * the service returns for the application.
	 */
	private DownloadManager dm;

	/** Empty lists before and after each test (the manager is shared by the whole run); nothing left running. */
	@Before
	@After
	public void emptyLists() throws Exception {
		// Reset first so that a test which left downloads slowed does not slow the next one.
		server.slowDownloads(false);
		dm = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
		// Both lists are cleared, so no in-progress or completed item from an earlier test shows
		// up as an extra row.
		dm.removeDownloadByList(dm.getUnCompleteList());
		dm.removeDownloadByList(dm.getCompleteList());
	}

	/** Starts a download with the arguments LocalProgramDetailActivity passes (title + ".mp4" in xjnt_tv, thumb). */
	private void download(String name) throws Exception {
		// The download and thumbnail URLs hang off the server root, so the "/api/app" suffix of
		// the API base is dropped.
		String host = server.baseUrl().replace("/api/app", "");
		// The save path ends in "/" + name + ".mp4", which is what j147 checks on the completed
		// item it plays.
		String folder = FileUtils.CreateFolder(RuntimeEnvironment.getApplication(), "xjnt_tv");
		dm.addNewDownload(host + "/upload_data/video/" + name + ".mp4", name + ".mp4", folder + "/" + name + ".mp4",
				host + "/img/" + name + ".png", true, false, null);
	}

	/**
	 * Queues every name and only returns once the in-progress list is empty, so callers can expect
	 * all of them in the completed list.
	 */
	private void downloaded(String... names) throws Exception {
		for (String name : names) download(name);
		waitFor(() -> dm.getUnCompleteList().isEmpty());
	}

	/** The me tab's offline cache row opens the screen. */
	private static ActivityController<DownLoadMainFragmentActivity> open() {
		// The tab and row are clicked as a user would, and the activity is then built from the
		// intent that click started, so any extras it carries reach the screen.
		MainActivity main = home().get();
		main.findViewById(R.id.main_tab_me).performClick();
		main.findViewById(R.id.individual_offline_RelativeLayout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DownLoadMainFragmentActivity.class, intent).setup();
	}

	private static View page(Activity a, int page) {
		ViewPager pager = a.findViewById(R.id.download_pager);
		// Looks up the fragment for a page index through the adapter and returns its root view;
		// index 0 is the in-progress page and 1 is the completed page.
		return ((DownlaodTabLayoutAdapter) pager.getAdapter()).getFragmentByTag(page).getView();
	}

	private static ListView list(Activity a, int page) {
		return page(a, page).findViewById(R.id.download_list);
	}

	/**
	 * Only laid-out children are searched, so this returns null both for a removed item and for
	 * one not yet shown; waitFor loops rely on that null to see a row disappear.
	 */
	private static View row(Activity a, int page, String name) {
		ListView list = list(a, page);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView label = list.getChildAt(i).findViewById(R.id.download_label);
			if (label != null && label.getText().toString().equals(name)) return list.getChildAt(i);
		}
		return null;
	}

	private static String text(Activity a, int page, String name, int id) {
		View row = row(a, page, name);
		// Returns null when the row is missing, so callers can compare with a constant first, as
		// in "已暂停".equals(...), without a null check.
		return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean loading(Activity a, String name) {
		// True only once some bytes have arrived out of the 65536-byte file, which the screen
		// shows as 65.54 kB.
		String length = text(a, 0, name, R.id.download_length);
		// For example "12.3 kB/65.54 kB" and "512 B/65.54 kB" match, but "0 B/65.54 kB" does not,
		// because the leading digit must be 1 to 9.
		return length != null && length.matches("[1-9][\\d.]* k?B/65.54 kB");
	}

	private static void tab(Activity a, String title) {
		byText(a.findViewById(R.id.download_tab), title).performClick();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Confirms the delete dialog. */
	private static void confirm() {
		// Finds the confirm button of the most recent dialog by its label "删除".
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
	}

	private static int rows(Activity a, int page) {
		// The adapter count includes list headers, so with 1 header and a count of 3 this gives 2
		// item rows.
		return list(a, page).getAdapter().getCount() - list(a, page).getHeaderViewsCount();
	}

	@Test
	public void j99_meTabOpensOfflineCache() {
		Activity a = open().get();
		assertTrue(byText(a.findViewById(R.id.download_tab), "正在下载").isSelected());
		// With nothing queued, the in-progress page shows its empty-state view and has no rows.
		assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.id_downloa_rl_nodata).getVisibility());
		assertEquals(0, rows(a, 0));
	}

	@Test
	public void j142_downloadingItemShowsProgressAndSize() throws Exception {
		server.slowDownloads(true);
		download("dl142");
		Activity a = open().get();
		// Waits for both the size text and the progress bar to move, so the row is checked while
		// the download is still running.
		waitFor(() -> loading(a, "dl142") && ((ProgressBar) row(a, 0, "dl142").findViewById(R.id.download_pb)).getProgress() > 0);
		assertEquals("正在下载", text(a, 0, "dl142", R.id.download_state));
	}

	@Test
	public void j143_pauseAllAndStartAll() throws Exception {
		server.slowDownloads(true);
		download("dl143a");
		download("dl143b");
		Activity a = open().get();
		waitFor(() -> loading(a, "dl143a") && loading(a, "dl143b"));
		TextView control = page(a, 0).findViewById(R.id.id_downlaod_textView_control);
		assertEquals("全部暂停", control.getText().toString());
		// The same control toggles between pausing and starting all, and its label is expected to
		// flip between "全部暂停" and "全部开始" on each click.
		click(a, R.id.id_downlaod_rl_control);
		waitFor(() -> "已暂停".equals(text(a, 0, "dl143a", R.id.download_state)) && "已暂停".equals(text(a, 0, "dl143b", R.id.download_state)));
		assertEquals("全部开始", control.getText().toString());
		click(a, R.id.id_downlaod_rl_control);
		waitFor(() -> loading(a, "dl143a") && loading(a, "dl143b"));
		assertEquals("全部暂停", control.getText().toString());
		server.slowDownloads(false);
		// Speeds up again and waits for both downloads to finish, so the after-test cleanup does
		// not run while they are still in progress.
		waitFor(() -> dm.getCompleteList().size() == 2);
	}

	@Test
	public void j144_pauseAndResumeOneThenItMovesToDone() throws Exception {
		server.slowDownloads(true);
		download("dl144");
		Activity a = open().get();
		waitFor(() -> loading(a, "dl144"));
		row(a, 0, "dl144").performClick();
		waitFor(() -> "已暂停".equals(text(a, 0, "dl144", R.id.download_state)));
		// The size at pause time is recorded to show the pause came before the download finished.
		String paused = text(a, 0, "dl144", R.id.download_length);
		server.slowDownloads(false);
		row(a, 0, "dl144").performClick();
		// Once resumed at full speed, the item leaves the in-progress list when it completes,
		// which makes row return null.
		waitFor(() -> row(a, 0, "dl144") == null);
		assertNotEquals(paused, "65.54 kB/65.54 kB");
		DownloadInfo done = dm.getCompleteList().get(0);
		assertEquals(65536, new File(done.getFileSavePath()).length());
		tab(a, "已下载");
		waitFor(() -> "已下载/65.54 kB".equals(text(a, 1, "dl144", R.id.download_length)));
	}

	@Test
	public void j145_deleteSelectedThenAllDownloading() throws Exception {
		server.slowDownloads(true);
		download("dl145a");
		download("dl145b");
		download("dl145c");
		Activity a = open().get();
		waitFor(() -> loading(a, "dl145a"));
		// The file path is read before deletion so the test can check afterwards that the file was
		// removed from disk.
		File fileA = new File(dm.getUnCompleteList().get(0).getFileSavePath());
		click(a, R.id.titlebar_download_edit);
		waitFor(() -> row(a, 0, "dl145a").findViewById(R.id.id_download_cb).isShown());
		row(a, 0, "dl145a").performClick();
		waitFor(() -> ((CheckBox) row(a, 0, "dl145a").findViewById(R.id.id_download_cb)).isChecked());
		click(a, R.id.download_delete_button);
		confirm();
		waitFor(() -> rows(a, 0) == 2);
		// Deleting an item must drop it from the manager as well as from the list.
		assertNull(dm.FileDownLoadStatus("dl145a.mp4"));
		assertFalse(fileA.exists());
		click(a, R.id.download_selectall_button);
		click(a, R.id.download_delete_button);
		confirm();
		waitFor(() -> rows(a, 0) == 0);
		assertTrue(dm.getUnCompleteList().isEmpty());
		download("dl145d");
		tab(a, "已下载");
		// Switching away and back makes the page refresh, so the item queued after the delete-all
		// shows up with exactly one list header.
		tab(a, "正在下载");
		waitFor(() -> rows(a, 0) == 1);
		assertEquals(1, list(a, 0).getHeaderViewsCount());
	}

	@Test
	public void j146_completedDownloadsShowInDoneTab() throws Exception {
		downloaded("dl146");
		Activity a = open().get();
		tab(a, "已下载");
		waitFor(() -> "已下载/65.54 kB".equals(text(a, 1, "dl146", R.id.download_length)));
		// A finished download must appear only on the completed page.
		assertEquals(0, rows(a, 0));
	}

	@Test
	public void j146_doneTabKeepsItsPageWhenTheScreenIsRecreated() throws Exception {
		downloaded("dl146r");
		// Recreating the activity before switching tabs checks that the completed page is still
		// found through the adapter afterwards.
		Activity a = open().recreate().get();
		tab(a, "已下载");
		waitFor(() -> "已下载/65.54 kB".equals(text(a, 1, "dl146r", R.id.download_length)));
	}

	@Test
	public void j147_playCompletedDownload() throws Exception {
		downloaded("dl147");
		Activity a = open().get();
		tab(a, "已下载");
		waitFor(() -> row(a, 1, "dl147") != null);
		row(a, 1, "dl147").performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// Playing from the completed page passes datatype "6" and the DownloadInfo as the "data"
		// extra to the local player.
		assertEquals("6", intent.getStringExtra("datatype"));
		Activity player = Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup().get();
		JjVideoView video = player.findViewById(R.id.video_jj_video_view);
		waitFor(video::isPlaying);
		assertTrue(((DownloadInfo) intent.getSerializableExtra("data")).getFileSavePath().endsWith("/dl147.mp4"));
	}

	@Test
	public void j148_deleteSelectedThenAllCompletedKeepsRunningOnes() throws Exception {
		downloaded("dl148a", "dl148b", "dl148c");
		server.slowDownloads(true);
		// This download stays running, so deleting everything on the completed page must leave it
		// in the manager.
		download("dl148run");
		Activity a = open().get();
		tab(a, "已下载");
		click(a, R.id.titlebar_download_edit);
		waitFor(() -> row(a, 1, "dl148b").findViewById(R.id.id_download_cb).isShown());
		row(a, 1, "dl148b").performClick();
		click(a, R.id.download_delete_button);
		confirm();
		waitFor(() -> row(a, 1, "dl148b") == null);
		assertEquals(2, dm.getCompleteList().size());
		// Tapping a row before select-all tests select-all when one item is already selected.
		row(a, 1, "dl148a").performClick();
		click(a, R.id.download_selectall_button);
		click(a, R.id.download_delete_button);
		confirm();
		waitFor(() -> rows(a, 1) == 0);
		assertTrue(dm.getCompleteList().isEmpty());
		assertNotNull(dm.FileDownLoadStatus("dl148run.mp4"));
	}

	@Test
	public void listsSurviveClosingTheScreen() throws Exception {
		downloaded("dlkeep");
		server.slowDownloads(true);
		download("dlkeep2");
		ActivityController<DownLoadMainFragmentActivity> first = open();
		waitFor(() -> loading(first.get(), "dlkeep2"));
		// The paused state set here must survive destroying this activity and reopening the
		// screen.
		row(first.get(), 0, "dlkeep2").performClick();
		click(first.get(), R.id.titlebar_download_back);
		first.pause().stop().destroy();
		Activity a = open().get();
		assertEquals("已暂停", text(a, 0, "dlkeep2", R.id.download_state));
		tab(a, "已下载");
		waitFor(() -> row(a, 1, "dlkeep") != null);
	}

	@Test
	public void editAndDeleteNeedItems() throws Exception {
		downloaded("dlnone");
		Activity a = open().get();
		// With only a completed item, editing the in-progress page gives a toast instead of edit
		// mode.
		click(a, R.id.titlebar_download_edit);
		assertEquals("暂无下载内容", ShadowToast.getTextOfLatestToast());
		tab(a, "已下载");
		click(a, R.id.titlebar_download_edit);
		assertEquals(View.VISIBLE, a.findViewById(R.id.download_edit_layout).getVisibility());
		// Delete with nothing selected shows a toast and opens no confirm dialog.
		click(a, R.id.download_delete_button);
		assertEquals("请选择要删除的项", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
