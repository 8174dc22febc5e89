/*
 * Runs the VOD detail and 3D detail screens under Robolectric against the test server behind
 * post(). It builds the same Intents the app's lists build: fromHome reads the section list and
 * fromMore reads a sub-category page, both parsing the matching item into its bean. It then starts
 * the screen through open(), which applies the manifest orientation and waits until comments show
 * and the player runs. Playback time is advanced by idling the main looper with watch(), which is
 * how preview limits and saved progress are reached without real waiting. Results are checked in
 * three places: on screen, in the local LiteOrm store through stored(), and on the server through
 * serverComments, favourite and inHistory.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import cn.com.video.venvy.param.JjVideoView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.ListBeanM;
import com.obrevio.tv.bean.ListBeanPR;
import com.obrevio.tv.bean.MyCollectionData;
import com.obrevio.tv.bean.SearchResultBeanL;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.manager.ShareManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J21–J50: the VOD detail (LocalProgramDetailActivity) and the 3D detail (Local3DDetailActivity). */
public class DetailJobsTest extends StandInTestBase {

	// ---- set-up ----

	/** The Intent a home section item opens (HomeSectionViewAdapterL2): datatype "1", the item's ListBeanL, its crumbs. */
	private static Intent fromHome(String catid, String contentid) {
		// Every section of the category is scanned, and the first item whose contentid matches is
		// used; the first match wins.
		for (Object s : JSON.parseObject(post("channelsection", "Catid=" + catid)).getJSONArray("data"))
			for (Object i : ((JSONObject) s).getJSONArray("list"))
				if (((JSONObject) i).getString("contentid").equals(contentid)) {
					ListBeanL bean = JSON.parseObject(i.toString(), ListBeanL.class);
					// A videotype of "3" sends the item to the 3D screen, and any other value goes
					// to the VOD screen.
					return new Intent(RuntimeEnvironment.getApplication(), "3".equals(bean.getVideotype())
							? Local3DDetailActivity.class : LocalProgramDetailActivity.class).putExtra("datatype", "1").putExtra("data", bean)
							.putExtra("Crumbs", new CrumbsEntity("点播", catid, ((JSONObject) s).getString("name"), bean.getTitle()));
				}
		// Reaching here means the fixture has no such item, and the error names the missing id.
		throw new AssertionError(contentid);
	}

	/** The Intent a sub-category grid item of a 3D item opens (MoreVideoPageFragment): datatype "2" and the item's ListBeanM. */
	private static Intent fromMore(String catid, String contentid) {
		// Only the first page of 21 items is searched, so an item further down the category is not
		// found.
		for (Object i : JSON.parseObject(post("channellist", "Catid=" + catid + "&Page=1&Limit=21")).getJSONObject("data").getJSONArray("list"))
			if (((JSONObject) i).getString("contentid").equals(contentid))
				return new Intent(RuntimeEnvironment.getApplication(), Local3DDetailActivity.class).putExtra("datatype", "2")
						.putExtra("data", JSON.parseObject(i.toString(), ListBeanM.class));
		throw new AssertionError(contentid);
	}

	/**
	 * Starts the screen in the orientation its manifest declares (Android applies it at launch, Robolectric does not)
	 * and waits for the detail, its comments and the player.
	 */
	private static Activity open(Intent intent) {
		// The screen class is chosen from the Intent's component name, so open(Intent) also works
		// for Intents built by hand.
		Class<? extends Activity> screen = intent.getComponent().getClassName().endsWith("3DDetailActivity")
				? Local3DDetailActivity.class : LocalProgramDetailActivity.class;
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		try {
			// getActivityInfo reads the manifest's screenOrientation for this component, and the
			// requested orientation is set to it.
			a.setRequestedOrientation(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation);
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
		// Tests start only once the comment area is shown and the player is playing, so the detail
		// and the stream are both loaded.
		waitFor(() -> a.findViewById(R.id.local_tucao_layout).isShown() && player(a).isPlaying());
		return a;
	}

	private static Activity open(String catid, String contentid) {
		return open(fromHome(catid, contentid));
	}

	private static JjVideoView player(Activity a) {
		return a.findViewById(R.id.video_jj_video_view);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the clickable parent of the view (the detail's action areas carry the onClick). */
	private static void clickArea(Activity a, int id) {
		((View) a.findViewById(id).getParent()).performClick();
	}

	private static void tap(AdapterView<?> list, int position) {
		// Idling first runs pending layout work, so getChildAt(position) finds the row.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position), position, position);
		// Idling afterwards runs whatever the click posted to the main looper before the test
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void toast(Activity a, int res, String more) {
		// The expected text is the resource string followed by more; for example, the download
		// toast is the start message plus the file name.
		assertEquals(a.getString(res) + more, ShadowToast.getTextOfLatestToast());
	}

	private static AdapterView<?> comments(Activity a) {
		return a.findViewById(R.id.local_tucao_listview);
	}

	/** The comment row showing this text. */
	private static int row(Activity a, String comment) {
		// The index returned is the adapter position, not a visible child index.
		for (int i = 0; i < comments(a).getCount(); i++)
			if (comment.equals(((CommentDetail) comments(a).getItemAtPosition(i)).getComment())) return i;
		throw new AssertionError(comment);
	}

	private static JSONObject serverComments(String contentid) {
		// From=1 asks for the VOD detail's comments, and Limit=100 returns them all in one page.
		return JSON.parseObject(post("comment", "Contentid=" + contentid + "&Page=1&Limit=100&From=1"));
	}

	private static boolean favourite(String contentid) {
		return post("mycollect", userForm()).contains("\"source_id\":\"" + contentid + "\"");
	}

	private static boolean inHistory(String contentid) {
		return post("videohistory", userForm()).contains("\"contentid\":\"" + contentid + "\"");
	}

	private static <T> java.util.List<T> stored(Class<T> c, String column, String value) {
		// Reads rows of the given bean class from the app's LiteOrm database where the column
		// equals value.
		return AppApplication.getLiteOrm().query(new QueryBuilder<T>(c).whereEquals(column, value));
	}

	private static void confirm() {
		// Presses the positive button of the most recent AlertDialog, then lets its posted work
		// run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void watch(Duration d) {
		// idleFor moves the main looper's clock forward by d and runs every task that falls due,
		// so playback timers fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	// ---- VOD detail (LocalProgramDetailActivity) ----

	@Test
	public void j21_movieDetailShowsAndPlays() {
		Activity a = open("1", "1001");
		assertEquals("疾风追击", text(a, R.id.local_movie_name));
		assertEquals("一名退役特警卷入跨国走私案，孤身追查真相。", text(a, R.id.local_movie_brief_introduction_content));
		// The loading indicator's layout has gone once playback runs.
		assertEquals(View.GONE, a.findViewById(R.id.sdk_ijk_progress_bar_layout).getVisibility());
	}

	@Test
	public void j22_paidItemStopsAfterFiveMinutesWithPayOverlay() {
		Activity a = open("901", "9001");
		// Category 901 holds paid items, and five minutes of looper time reaches their preview
		// limit.
		watch(Duration.ofMinutes(5));
		assertFalse(player(a).isPlaying());
		assertTrue(a.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout).isShown());
	}

	@Test
	public void j23_couponResumesPlayback() {
		Activity a = open("901", "9002");
		watch(Duration.ofMinutes(5));
		byText(a.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout), "观影券").performClick();
		assertTrue(a.findViewById(R.id.local_tv_cinema_player_pay_quan_layout).isShown());
		((EditText) a.findViewById(R.id.local_tv_cinema_player_pay_quan_input)).setText("8888");
		byText(a.findViewById(R.id.local_tv_cinema_player_pay_quan_layout), "确定").performClick();
		// Two further minutes past the limit show that playback keeps going once the coupon is
		// accepted.
		watch(Duration.ofMinutes(2));
		assertTrue(player(a).isPlaying());
		assertFalse(a.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout).isShown());
	}

	@Test
	public void j24_buyOpensBuyScreen() {
		Activity a = open("901", "9003");
		watch(Duration.ofMinutes(5));
		byText(a.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout), "购买").performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyMovieActivity.class.getName(), next.getComponent().getClassName());
		// The buy screen is started with no extras at all.
		assertNull(next.getExtras());
	}

	/** A series the server no longer has opens without episodes on both detail screens, and nothing plays. */
	@Test
	public void seriesTheServerNoLongerHasOpensWithoutEpisodes() {
		for (String[] item : new String[][] {{"2", "2002"}, {"4", "4003"}}) {
			Intent intent = fromHome(item[0], item[1]);
			ListBeanL bean = intent.getParcelableExtra("data");
			// Replacing the contentid with 2999, an id the server does not have, keeps the rest of
			// the real bean.
			bean.setContentid("2999");
			// Category 4 items go to the 3D screen; the others use the VOD screen.
			Class<? extends Activity> screen = "4".equals(item[0]) ? Local3DDetailActivity.class : LocalProgramDetailActivity.class;
			Activity a = Robolectric.buildActivity(screen, intent.putExtra("data", bean)).setup().get();
			// open() is not used here because it waits for playback, which never starts for this
			// item.
			waitFor(() -> a.findViewById(R.id.local_tucao_layout).isShown());
			assertFalse(player(a).isPlaying());
		}
	}

	@Test
	public void j25_pickEpisodeFromStripPlaysIt() {
		Activity a = open("2", "2002");
		// Thirty seconds of play make it visible whether the next episode starts from its
		// beginning.
		watch(Duration.ofSeconds(30));
		AdapterView<?> strip = a.findViewById(R.id.drama_series_listView);
		// Strip position 2 is the third episode.
		tap(strip, 2);
		assertEquals("长安少年行 第3集", text(a, R.id.local_tvshows_name));
		assertEquals(2, ((LocalDramaSeriesAdapter) strip.getAdapter()).getSelectedPosition());
		// A position under 30000 ms means the new episode started over instead of carrying on at
		// 30 seconds.
		waitFor(() -> player(a).isPlaying() && player(a).getCurrentPosition() < 30000);
	}

	@Test
	public void j26_pickPastProgrammePlaysIt() {
		Activity a = open("3", "3002");
		AdapterView<?> shows = a.findViewById(R.id.local_recommend_listview);
		// The strip under the detail shows 3 past programmes.
		assertEquals(3, shows.getCount());
		watch(Duration.ofSeconds(30));
		tap(shows, 1);
		assertEquals(1, ((RecommendAdapterB) shows.getAdapter()).getItemSelected());
		waitFor(() -> player(a).isPlaying() && player(a).getCurrentPosition() < 30000);
		byText(a.findViewById(R.id.local_recommend_layout), "更多").performClick();
		AdapterView<?> all = popup().findViewById(R.id.popupwindow_recommend_seemore_listview);
		// The 更多 popup lists all 4 past programmes, one more than the strip.
		assertEquals(4, all.getCount());
		tap(all, 3);
		assertEquals(3, ((RecommendAdapterB) all.getAdapter()).getItemSelected());
		// After picking item 3 in the popup, the strip reports -1, meaning none of its rows is
		// selected.
		assertEquals(-1, ((RecommendAdapterB) shows.getAdapter()).getItemSelected());
	}

	@Test
	public void j27_synopsisExpandsAndCollapses() {
		Activity a = open("1", "1002");
		TextView synopsis = a.findViewById(R.id.local_movie_brief_introduction_content);
		clickArea(a, R.id.local_brief_introduction_see_more_content);
		assertEquals("收起", text(a, R.id.local_brief_introduction_see_more_content));
		clickArea(a, R.id.local_brief_introduction_see_more_content);
		assertEquals("展开", text(a, R.id.local_brief_introduction_see_more_content));
		// After expanding and collapsing, the synopsis is held to 2 lines again.
		assertEquals(2, synopsis.getMaxLines());
	}

	@Test
	public void j28_commentsAreListed() {
		Activity a = open("1", "1001");
		// allcount is the server's total for this content, read from the same server the screen
		// uses.
		String count = serverComments("1001").getJSONObject("data").getString("allcount");
		// The title wraps the count in full-width brackets, so "吐槽（" plus the count plus "）" must
		// match exactly.
		assertEquals("吐槽（" + count + "）", text(a, R.id.local_tucao_title_nums));
		assertEquals(Integer.parseInt(count), comments(a).getCount());
		// row() throws if the fixture comment is missing, so this call is the assertion.
		row(a, "动作戏很过瘾！");
	}

	@Test
	public void j29_pullUpLoadsMoreCommentsUntilAllAreShown() {
		// Twenty-one comments make a first page of 20 with one left over for the pull.
		for (int i = 0; i < 21; i++) post("sendcomment", "Contentid=1008&From=1&comment=第" + i + "条");
		Activity a = open("854", "1008");
		assertEquals(20, comments(a).getCount());
		PullToRefreshBase<?> scroll = a.findViewById(R.id.local_pull_refresh_scrollview_movie);
		// The first pull loads the remaining page, bringing the list up to the server's allcount.
		scroll.setRefreshing();
		int all = serverComments("1008").getJSONObject("data").getIntValue("allcount");
		waitFor(() -> comments(a).getCount() == all);
		assertEquals("吐槽（" + all + "）", text(a, R.id.local_tucao_title_nums));
		// A pull when every comment is already shown loads nothing and only shows the
		// load-complete toast.
		scroll.setRefreshing();
		toast(a, R.string.comment_load_complete, "");
	}

	@Test
	public void j30_postComment() {
		Activity a = open("854", "1003");
		postComment(a, "打斗场面真精彩");
		waitForToast(a.getString(R.string.comment_complete_waiting_checked));
		// The new comment's text appears on the server as soon as the waiting-for-review toast has
		// shown.
		assertTrue(serverComments("1003").toString().contains("打斗场面真精彩"));
	}

	private static void postComment(Activity a, String comment) {
		// Tapping the comment box opens a popup editor, where the text and the send button live.
		a.findViewById(R.id.comment_edittext).performClick();
		View box = popup();
		((EditText) box.findViewById(R.id.popupwindow_comment_edittext)).setText(comment);
		box.findViewById(R.id.popupwindow_comment_send_message).performClick();
	}

	@Test
	public void j31_likeComment() {
		logIn();
		Activity a = open("1", "1001");
		int row = row(a, "动作戏很过瘾！");
		// The expected label is the row's current likes plus one; for example, a zan of "4"
		// becomes "赞 5".
		String zan = "赞 " + (Integer.parseInt(((CommentDetail) comments(a).getItemAtPosition(row)).getZan()) + 1);
		commentAction(a, row, R.id.tucao_popupwindow_zan);
		waitForToast(a.getString(R.string.comment_zan_complete));
		// getChildAt(row) uses the adapter position as a child index, which matches only while the
		// list's first row is laid out at the top.
		waitFor(() -> zan.equals(((TextView) comments(a).getChildAt(row).findViewById(R.id.tucao_item_user_zan_nums)).getText().toString()));
	}

	/** Taps a comment row, then the like or reply button of the popup over it. */
	private static void commentAction(Activity a, int row, int button) {
		tap(comments(a), row);
		// The button is looked up in the popup the row tap just opened.
		popup().findViewById(button).performClick();
	}

	@Test
	public void j32_replyToComment() {
		logIn();
		Activity a = open("1", "1001");
		int row = row(a, "动作戏很过瘾！");
		commentAction(a, row, R.id.tucao_popupwindow_reply);
		View box = popup();
		((EditText) box.findViewById(R.id.comment_reply_edittext)).setText("同感");
		box.findViewById(R.id.comment_reply_send).performClick();
		waitForToast(a.getString(R.string.comment_reply_complete));
		assertTrue(serverComments("1001").toString().contains("同感"));
	}

	@Test
	public void j33_addFavourite() {
		logIn();
		Activity a = open("854", "1004");
		clickArea(a, R.id.local_collect_icon);
		waitForToast(a.getString(R.string.collect_success));
		assertTrue(a.findViewById(R.id.local_collect_icon).isSelected());
		// Exactly one local favourite row exists for source 1004, as well as the server entry.
		assertEquals(1, stored(MyCollectionData.class, MyCollectionData.SOURCEID, "1004").size());
		assertTrue(favourite("1004"));
	}

	@Test
	public void j34_removeFavourite() {
		logIn();
		// The favourite is added on the server before the screen opens, so the icon starts
		// selected.
		post("addcollect", "Source_id=1005&Types=1&" + userForm());
		Activity a = open("854", "1005");
		assertTrue(a.findViewById(R.id.local_collect_icon).isSelected());
		clickArea(a, R.id.local_collect_icon);
		waitForToast(a.getString(R.string.collect_cancel));
		assertFalse(a.findViewById(R.id.local_collect_icon).isSelected());
		assertFalse(favourite("1005"));
	}

	@Test
	public void j35_downloadMovieAfterConfirmingOffWifi() throws Exception {
		Activity a = open("854", "1006");
		clickArea(a, R.id.local_download_icon);
		// The confirmation dialog comes before the download is allowed to start when the device is
		// not on Wi-Fi.
		confirm();
		// The file name is the title plus .mp4.
		toast(a, R.string.down_load_start, "暗影特工.mp4");
		// The download has to finish, not just start, before the completed list contains it.
		waitFor(() -> DownloadService.getDownloadManager(a).getCompleteList().stream().anyMatch(d -> d.getFileName().equals("暗影特工.mp4")));
	}

	@Test
	public void j36_downloadChosenEpisodes() throws Exception {
		Activity a = open("2", "2003");
		clickArea(a, R.id.local_download_icon);
		confirm();
		View box = popup();
		AdapterView<?> grid = box.findViewById(R.id.popupwindow_download_gridview);
		// The download grid offers the series' 6 episodes.
		assertEquals(6, grid.getCount());
		tap(grid, 0);
		tap(grid, 1);
		// Tapping episode 2 a second time deselects it, so only episode 1 is queued, as the two
		// status checks below confirm.
		tap(grid, 1);
		box.findViewById(R.id.popupwindow_download_bottom).performClick();
		waitForToast(a.getString(R.string.down_load_start) + "家的温度 第1集.mp4");
		assertNotNull(DownloadService.getDownloadManager(a).FileDownLoadStatus("家的温度 第1集.mp4"));
		assertNull(DownloadService.getDownloadManager(a).FileDownLoadStatus("家的温度 第2集.mp4"));
	}

	@Test
	public void j37_shareLinkCarriesTheProgramme() {
		Activity a = open("854", "1007");
		a.findViewById(R.id.sdk_media_controller_video_share).performClick();
		// Sharing once to WeChat first checks that a second share on the same screen still builds
		// the right link.
		popup().findViewById(R.id.share_weixin).performClick();
		a.findViewById(R.id.sdk_media_controller_video_share).performClick();
		popup().findViewById(R.id.share_sina).performClick();
		// The link is read from the activity's private shareManager field through reflection.
		String url = ((ShareManager) ReflectionHelpers.getField(a, "shareManager")).getmStrShareUrl();
		assertTrue(url, url.startsWith("http://www.share-site.example/share-en/index.html?a=1&b=video/1007.mp4&c=怒海救援&d="));
		// The Weibo link carries the synopsis in its i parameter.
		assertTrue(url, url.endsWith("&i=台风来袭，救援队深入孤岛。&g=&v="));
		a.findViewById(R.id.sdk_media_controller_video_share).performClick();
		popup().findViewById(R.id.share_qq_friends).performClick();
		url = ((ShareManager) ReflectionHelpers.getField(a, "shareManager")).getmStrShareUrl();
		// The QQ friends link leaves i empty.
		assertTrue(url, url.endsWith("&i=&g=&v="));
	}

	/** The player's direction button goes full screen; there back returns to portrait, and back again leaves. */
	@Test
	public void j38_leavingFromFullScreenKeepsProgress() {
		logIn();
		Activity a = open("2", "2001");
		// Ninety seconds of play give progress that must be saved on leaving.
		watch(Duration.ofSeconds(90));
		a.findViewById(R.id.sdk_media_controller_direction).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		// Back in full screen only returns to portrait and must not close the screen.
		assertFalse(a.isFinishing());
		a.findViewById(R.id.sdk_media_controller_back).performClick();
		assertTrue(a.isFinishing());
		// Leaving writes a local play record with the videotype, the episode title and a playtime
		// of at least the 90 seconds watched.
		ListBeanPR record = stored(ListBeanPR.class, ListBeanPR.CONTENTID, "2001").get(0);
		assertEquals("1", record.getVideotype());
		assertEquals("都市之光 第1集", record.getTitle());
		assertTrue(record.getPlaytime(), Integer.parseInt(record.getPlaytime()) >= 90);
		// The history also reaches the server, but only later, so the test waits for it.
		waitFor(() -> inHistory("2001"));
	}

	// ---- rules ----

	@Test
	public void previewLimitOnlyForPaidItems() {
		Activity a = open("1", "1001");
		// Six minutes runs past the five-minute limit paid items have, and this free item keeps
		// playing.
		watch(Duration.ofMinutes(6));
		assertTrue(player(a).isPlaying());
		assertFalse(a.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout).isShown());
	}

	@Test
	public void commentChecks() {
		Activity a = open("1", "1001");
		// An empty comment is refused before anything is sent.
		postComment(a, "");
		toast(a, R.string.please_enter_comments, "");
		// Likes and replies are refused for a guest before any check of the comment's author.
		commentAction(a, row(a, "动作戏很过瘾！"), R.id.tucao_popupwindow_zan);
		toast(a, R.string.please_log_in_first, "");
		commentAction(a, row(a, "动作戏很过瘾！"), R.id.tucao_popupwindow_reply);
		toast(a, R.string.please_log_in_first, "");
		logIn();
		// Once logged in, this fixture comment has no author, so the anonymous-author refusals
		// appear instead.
		commentAction(a, row(a, "结局有点仓促。"), R.id.tucao_popupwindow_zan);
		toast(a, R.string.anonymous_users_cannot_zan, "");
		commentAction(a, row(a, "结局有点仓促。"), R.id.tucao_popupwindow_reply);
		toast(a, R.string.anonymous_users_cannot_reply, "");
	}

	@Test
	public void favouriteWithoutLogInIsKeptOnTheDevice() {
		Activity a = open("3", "3001");
		clickArea(a, R.id.local_collect_icon);
		// Without a log-in the VOD screen still marks the favourite and saves it locally with the
		// item's title.
		assertTrue(a.findViewById(R.id.local_collect_icon).isSelected());
		MyCollectionData kept = stored(MyCollectionData.class, MyCollectionData.SOURCEID, "3001").get(0);
		assertEquals("周末大冒险", kept.getTitle());
		clickArea(a, R.id.local_collect_icon);
		assertFalse(a.findViewById(R.id.local_collect_icon).isSelected());
		// The second tap deletes the local row again.
		assertTrue(stored(MyCollectionData.class, MyCollectionData.SOURCEID, "3001").isEmpty());
	}

	/** The player hands its play to the video tracker: the collector gets the title's statistics while it plays and on leaving. */
	@Test
	public void playingAndLeavingATitleSendsItsStatistics() {
		Activity a = open("1", "1001");
		// trackerSent collects what was reported under gsVodPlay; the first report comes while the
		// title plays.
		waitFor(() -> trackerSent(a, "gsVodPlay").size() >= 1);
		String first = trackerSent(a, "gsVodPlay").get(0);
		// The first report has the play command and the content id 1001 as vid.
		assertTrue(first, first.startsWith("cmd=vopl&") && first.contains("&vid=1001&"));
		a.findViewById(R.id.sdk_media_controller_back).performClick();
		assertTrue(a.isFinishing());
		// Leaving the screen sends at least one more report.
		waitFor(() -> trackerSent(a, "gsVodPlay").size() >= 2);
	}

	@Test
	public void episodeSelection() {
		ListBeanPR record = new ListBeanPR();
		// The contentid joins the series id and the episode number, so 2001_3 opens the series at
		// episode 3.
		record.setContentid("2001_3");
		record.setVideotype("1");
		record.setTypes("2");
		// datatype "4" opens the screen from this play record instead of from a list item.
		Activity a = open(new Intent(RuntimeEnvironment.getApplication(), LocalProgramDetailActivity.class).putExtra("datatype", "4").putExtra("data", record));
		AdapterView<?> strip = a.findViewById(R.id.drama_series_listView);
		// Episode 3 is strip position 2 because positions count from zero.
		assertEquals(2, ((LocalDramaSeriesAdapter) strip.getAdapter()).getSelectedPosition());
		byText(a.findViewById(R.id.local_pull_refresh_scrollview_tvshows), "全部剧集").performClick();
		AdapterView<?> grid = popup().findViewById(R.id.popupwindow_dramaseries_gridview);
		// The 全部剧集 popup lists all 12 episodes, more than the strip shows.
		assertEquals(12, grid.getCount());
		tap(grid, 5);
		assertEquals("都市之光 第6集", text(a, R.id.local_tvshows_name));
		// Picking grid position 5 plays 第6集 and moves the strip's selection to position 5 as well.
		assertEquals(5, ((LocalDramaSeriesAdapter) strip.getAdapter()).getSelectedPosition());
	}

	@Test
	public void programmeTypeRouting() {
		// The first search hit for the series title is parsed into the bean a search result opens
		// the detail with.
		JSONObject hit = JSON.parseObject(post("search", "Type=1&Search_key=长安少年行&Page=1&Limit=10")).getJSONObject("data").getJSONArray("list").getJSONObject(0);
		Activity series = open(new Intent(RuntimeEnvironment.getApplication(), LocalProgramDetailActivity.class).putExtra("datatype", "5")
				.putExtra("data", JSON.parseObject(hit.toString(), SearchResultBeanL.class)));
		assertEquals("长安少年行", text(series, R.id.local_tvshows_name));
		Intent favourite3d = new Intent(RuntimeEnvironment.getApplication(), LocalProgramDetailActivity.class).putExtra("datatype", "3")
				.putExtra("data", new MyCollectionData("4001", "", "", "海底世界3D", "1", "3", 3));
		// A favourite record for the 3D title, opened on the VOD screen, makes that screen finish.
		assertTrue(Robolectric.buildActivity(LocalProgramDetailActivity.class, favourite3d).setup().get().isFinishing());
		// The item from category 5 is forced onto the VOD screen, which finishes instead of
		// showing it.
		Intent vr = fromHome("5", "5001").setClass(RuntimeEnvironment.getApplication(), LocalProgramDetailActivity.class);
		assertTrue(Robolectric.buildActivity(LocalProgramDetailActivity.class, vr).setup().get().isFinishing());
		Intent none = new Intent(RuntimeEnvironment.getApplication(), LocalProgramDetailActivity.class);
		// With no extras at all the screen finishes during set-up.
		assertTrue(Robolectric.buildActivity(LocalProgramDetailActivity.class, none).setup().get().isFinishing());
	}

	// ---- 3D detail (Local3DDetailActivity) ----

	@Test
	public void j39_3dDetailShowsAndPlays() {
		Activity a = open("4", "4001");
		assertTrue(a.findViewById(R.id.local_detail_layout_movie).isShown());
		assertEquals("海底世界3D", text(a, R.id.local_movie_name));
		assertEquals("立体呈现珊瑚礁的奇妙生物。", text(a, R.id.local_movie_brief_introduction_content));
		assertTrue(text(a, R.id.local_tucao_title_nums).startsWith("吐槽（"));
	}

	/** A paid 3D item stops at 5 minutes and shows the "preview ended" layer; a free one plays on. */
	@Test
	public void j40_3dPaidItemStopsAfterFiveMinutesWithTheEndLayer() {
		Activity a = open(fromMore("9011", "9007"));
		View ended = a.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
		// At four minutes the paid 3D item still plays and the end layer is hidden.
		watch(Duration.ofMinutes(4));
		assertTrue(player(a).isPlaying());
		assertFalse(ended.isShown());
		// One more minute reaches the limit: playback stops and the layer shows.
		watch(Duration.ofMinutes(1));
		assertFalse(player(a).isPlaying());
		assertTrue(ended.isShown());
		// A further minute shows that playback stays stopped and does not resume by itself.
		watch(Duration.ofMinutes(1));
		assertFalse(player(a).isPlaying());
		Activity free = open("4", "4001");
		// The free 3D item plays past six minutes with no end layer.
		watch(Duration.ofMinutes(6));
		assertTrue(player(free).isPlaying());
		assertFalse(free.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout).isShown());
	}

	@Test
	public void j41_3dPickEpisodePlaysIt() {
		Activity a = open("4", "4003");
		watch(Duration.ofSeconds(30));
		// Strip position 1 is episode 2.
		tap(a.findViewById(R.id.drama_series_listView), 1);
		assertEquals("太空漫步3D 第2集", text(a, R.id.local_tvshows_name));
		// A position under 30 seconds shows that the new episode started from its beginning.
		waitFor(() -> player(a).isPlaying() && player(a).getCurrentPosition() < 30000);
		byText(a.findViewById(R.id.drama_series_layout), "全部剧集").performClick();
		// In the full grid, position 2 switches to episode 3.
		tap(popup().findViewById(R.id.popupwindow_dramaseries_gridview), 2);
		assertEquals("太空漫步3D 第3集", text(a, R.id.local_tvshows_name));
	}

	@Test
	public void j42_3dSynopsisExpandsAndCollapses() {
		Activity a = open("4", "4001");
		clickArea(a, R.id.local_brief_introduction_see_more_content);
		assertEquals("收起", text(a, R.id.local_brief_introduction_see_more_content));
		clickArea(a, R.id.local_brief_introduction_see_more_content);
		assertEquals("展开", text(a, R.id.local_brief_introduction_see_more_content));
		// Once collapsed, the 3D synopsis is held to 2 lines, as on the VOD screen.
		assertEquals(2, ((TextView) a.findViewById(R.id.local_movie_brief_introduction_content)).getMaxLines());
	}

	@Test
	public void j43_3dCommentsLoadMore() {
		// Twenty-one comments exceed the first page of 20 by one.
		for (int i = 0; i < 21; i++) post("sendcomment", "Contentid=4002&From=1&comment=立体" + i);
		Activity a = open("4", "4002");
		assertEquals(20, comments(a).getCount());
		PullToRefreshBase<?> scroll = a.findViewById(R.id.local_pull_refresh_scrollview_movie);
		scroll.setRefreshing();
		int all = serverComments("4002").getJSONObject("data").getIntValue("allcount");
		waitFor(() -> comments(a).getCount() == all);
		// Once everything is shown, a further pull gives only the load-complete toast.
		scroll.setRefreshing();
		toast(a, R.string.comment_load_complete, "");
	}

	@Test
	public void j44_3dPostComment() {
		Activity a = open("4", "4001");
		postComment(a, "立体效果震撼");
		waitForToast(a.getString(R.string.comment_complete_waiting_checked));
		assertTrue(serverComments("4001").toString().contains("立体效果震撼"));
	}

	/** Logs in and leaves a comment of the user's on the item, as the screen would send it. */
	private static void ownComment(String contentid, String comment) {
		logIn();
		// userForm() attaches the logged-in user, so the comment has an author that can be liked
		// and replied to.
		post("sendcomment", "Contentid=" + contentid + "&From=1&comment=" + comment + "&" + userForm());
	}

	@Test
	public void j45_3dLikeComment() {
		ownComment("4002", "恐龙好逼真");
		Activity a = open("4", "4002");
		commentAction(a, row(a, "恐龙好逼真"), R.id.tucao_popupwindow_zan);
		waitForToast(a.getString(R.string.comment_zan_complete));
		// A new comment starts with no likes, so one like shows "赞 1"; the row is looked up again
		// in case the list was refreshed.
		waitFor(() -> "赞 1".equals(((TextView) comments(a).getChildAt(row(a, "恐龙好逼真")).findViewById(R.id.tucao_item_user_zan_nums)).getText().toString()));
	}

	@Test
	public void j46_3dReplyToComment() {
		ownComment("4002", "想看续集");
		Activity a = open("4", "4002");
		commentAction(a, row(a, "想看续集"), R.id.tucao_popupwindow_reply);
		View box = popup();
		((EditText) box.findViewById(R.id.comment_reply_edittext)).setText("我也是");
		box.findViewById(R.id.comment_reply_send).performClick();
		waitForToast(a.getString(R.string.comment_reply_complete));
		assertTrue(serverComments("4002").toString().contains("我也是"));
	}

	@Test
	public void j47_3dFavouriteWhenLoggedIn() {
		logIn();
		Activity a = open("4", "4003");
		clickArea(a, R.id.local_collect_icon);
		waitForToast(a.getString(R.string.collect_success));
		assertTrue(favourite("4003"));
		clickArea(a, R.id.local_collect_icon);
		waitForToast(a.getString(R.string.collect_cancel));
		// Removal reaches the server asynchronously, so the test waits until the favourite is gone
		// there.
		waitFor(() -> !favourite("4003"));
		assertFalse(a.findViewById(R.id.local_collect_icon).isSelected());
	}

	@Test
	public void j48_3dDownloadMovie() throws Exception {
		Activity a = open("4", "4002");
		clickArea(a, R.id.local_download_icon);
		confirm();
		toast(a, R.string.down_load_start, "恐龙归来3D.mp4");
		// The file is saved under the xjnt_tv folder with the title plus .mp4 as its name.
		assertTrue(DownloadService.getDownloadManager(a).FileDownLoadStatus("恐龙归来3D.mp4").getFileSavePath().endsWith("/xjnt_tv/恐龙归来3D.mp4"));
		waitFor(() -> DownloadService.getDownloadManager(a).getCompleteList().stream().anyMatch(d -> d.getFileName().equals("恐龙归来3D.mp4")));
	}

	@Test
	public void j48_3dDownloadChosenEpisodes() throws Exception {
		Activity a = open("4", "4003");
		clickArea(a, R.id.local_download_icon);
		confirm();
		View box = popup();
		// Only grid position 1, episode 2, is chosen.
		tap(box.findViewById(R.id.popupwindow_download_gridview), 1);
		box.findViewById(R.id.popupwindow_download_bottom).performClick();
		toast(a, R.string.down_load_start, "太空漫步3D 第2集.mp4");
		// Episode 1 was not chosen, so it has no download status.
		assertNull(DownloadService.getDownloadManager(a).FileDownLoadStatus("太空漫步3D 第1集.mp4"));
	}

	@Test
	public void j49_3dShareLinkCarriesTheProgramme() {
		Activity a = open("4", "4001");
		((View) byText(a.findViewById(R.id.local_pull_refresh_scrollview_movie), "分享").getParent()).performClick();
		popup().findViewById(R.id.share_qq_zone).performClick();
		String url = ((ShareManager) ReflectionHelpers.getField(a, "shareManager")).getmStrShareUrl();
		assertTrue(url, url.startsWith("http://www.sharehost.example/share-en/index.html?a=1&b=video/4001.mp4&c=海底世界3D&d="));
		// The QQ Zone link carries the synopsis in its i parameter.
		assertTrue(url, url.endsWith("&i=立体呈现珊瑚礁的奇妙生物。&g=&v="));
	}

	@Test
	public void j50_3dLeavingKeepsProgress() {
		logIn();
		Activity a = open("4", "4003");
		watch(Duration.ofSeconds(75));
		// On the 3D screen a single back press closes it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		// The play record keeps videotype "3", the first episode's title and at least the 75
		// seconds watched.
		ListBeanPR record = stored(ListBeanPR.class, ListBeanPR.CONTENTID, "4003").get(0);
		assertEquals("3", record.getVideotype());
		assertEquals("太空漫步3D 第1集", record.getTitle());
		assertTrue(record.getPlaytime(), Integer.parseInt(record.getPlaytime()) >= 75);
		// The server history gets the item later, so the test waits for it.
		waitFor(() -> inHistory("4003"));
	}

	@Test
	public void favouriteOf3dWithoutLogInDoesNothing() {
		Activity a = open("4", "4002");
		clickArea(a, R.id.local_collect_icon);
		// Idling lets any posted reaction to the tap run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.findViewById(R.id.local_collect_icon).isSelected());
		// Unlike the VOD screen, the 3D screen without a log-in shows no toast, leaves the icon
		// unselected and keeps no local row.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(stored(MyCollectionData.class, MyCollectionData.SOURCEID, "4002").isEmpty());
	}
}
