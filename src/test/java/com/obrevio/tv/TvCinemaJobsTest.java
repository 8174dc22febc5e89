/*
 * Drives the TV-cinema detail screen through Robolectric against the server the base class starts.
 * Each test opens the screen either by tapping a home-page tile, which gives the Intent the home
 * screen started, or from an Intent built by hand. It then waits on the main looper until the
 * screen's scroll view shows. Taps, toasts and popups are checked on the screen, while what the
 * server stored is read back with direct form posts to comment and mycollect. Tests needing a user
 * call logIn first; others clear the cached login so the app takes its logged-out path. The server
 * is static and kept for the whole run, so each test posts its own comments before opening the
 * screen.
 */
package com.obrevio.tv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.video.venvy.param.JjVideoView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.MyCollectionData;
import com.litesuits.orm.db.assit.QueryBuilder;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J51–J58: the TV-cinema film detail, reached from the home page's TV-cinema tiles or a favourite. */
public class TvCinemaJobsTest extends StandInTestBase {
	/**
	 * Cover views of the five TV-cinema tiles in home-page order; openFromHome indexes this with n
	 * - 1, so tile 1 is TILES[0].
	 */
	private static final int[] TILES = { R.id.id_header_second_img_1_cover, R.id.id_header_second_img_2_cover,
			R.id.id_header_second_img_3_cover, R.id.id_header_second_img_4_cover, R.id.id_header_second_img_5_cover };

	/** Taps TV-cinema tile n (1..5, contents 9001..9005) of the home page and opens the detail with the Intent it builds. */
	private static TvCinemaActivity openFromHome(int n) {
		// home() registers the controller, so the base class closes this home screen after the
		// test and its carousels stop.
		MainActivity main = home().get();
		// Waits for both the tile view and a non-empty first tile title, so the tiles have their
		// data before one is tapped.
		waitFor(() -> main.findViewById(TILES[n - 1]) != null
				&& ((TextView) main.findViewById(R.id.id_header_second_tv_title_1)).length() > 0);
		main.findViewById(TILES[n - 1]).performClick();
		// The click only records the Intent in the shadow; the detail screen is then built by hand
		// from that Intent.
		return open(shadowOf(main).getNextStartedActivity());
	}

	private static TvCinemaActivity open(Intent intent) {
		// setup() takes the activity through create, start and resume; the visible pull-to-refresh
		// scroll view is then taken as the sign that the detail has loaded.
		TvCinemaActivity a = Robolectric.buildActivity(TvCinemaActivity.class, intent).setup().get();
		waitFor(() -> a.findViewById(R.id.local_pull_refresh_scrollview_tv_cinema).getVisibility() == View.VISIBLE);
		return a;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The film's comments (From 1) as the stand-in lists them, newest first. */
	private static List<JSONObject> comments(String contentid) {
		// From=1 and Limit=100 fetch up to 100 comments in one reply; data.list becomes JSON
		// objects with the newest at index 0, which is why the tests read get(0).
		JSONObject data = JSON.parseObject(post("comment", "Contentid=" + contentid + "&From=1&Limit=100")).getJSONObject("data");
		return data.getJSONArray("list").toJavaList(JSONObject.class);
	}

	private static ListView commentList(TvCinemaActivity a) {
		return a.findViewById(R.id.local_tucao_listview);
	}

	/** Taps comment row i: the like/reply popup opens. */
	private static View tapComment(TvCinemaActivity a, int i) {
		ListView list = commentList(a);
		// Rows exist as children only after the list lays them out, so this waits for row i before
		// clicking it; position and id are both passed as i.
		waitFor(() -> list.getChildCount() > i);
		list.performItemClick(list.getChildAt(i), i, i);
		// popup() asserts that the latest popup window is showing and returns its content view.
		return popup();
	}

	private static String toast(int res) {
		// Toasts are compared with the app's own string resources, so the checks follow whatever
		// text those resources hold.
		return RuntimeEnvironment.getApplication().getString(res);
	}

	/**
	 * Clicks the icon's parent view rather than the icon; the icon's selected state is what the
	 * tests read back.
	 */
	private static void tapCollect(TvCinemaActivity a) {
		((View) a.findViewById(R.id.local_tv_cinema_collect_icon).getParent()).performClick();
	}

	@Test
	public void j51_viewFilmAndAutoPlay() {
		// Tile 1 opens content 9001; its name, score and actors are expected in the detail header.
		TvCinemaActivity a = openFromHome(1);
		assertEquals("无声的证人", text(a.getWindow().getDecorView(), R.id.local_tv_cinema_content_detail_name));
		assertEquals("8.9", text(a.getWindow().getDecorView(), R.id.local_tv_cinema_content_detail_score_value));
		assertEquals("林风;赵雪", text(a.getWindow().getDecorView(), R.id.local_tv_cinema_content_detail_actor));
		JjVideoView player = a.findViewById(R.id.video_jj_video_view);
		// Passes only once the player reports playing, so playback started without any tap.
		waitFor(player::isPlaying);
	}

	/** J52 and the preview rule: a paid film stops after 5 minutes; coupon and buy are offered, buying unlocks nothing. */
	@Test
	public void j52_previewLimitCouponAndBuy() {
		TvCinemaActivity a = openFromHome(1);
		JjVideoView player = a.findViewById(R.id.video_jj_video_view);
		waitFor(player::isPlaying);
		View timeout = a.findViewById(R.id.local_tv_cinema_player_pay_timeout_layout);
		// Idling 290 s moves the main looper clock to just under the 300 s (5-minute) preview
		// limit, so the pay timeout layout must still be gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
		assertEquals(View.GONE, timeout.getVisibility());
		// 15 more seconds make 305 s, past the limit: the pay layout shows and the player has
		// stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(View.VISIBLE, timeout.getVisibility());
		assertFalse(player.isPlaying());
		// byText finds only visible text views, so a hidden coupon button would give null here and
		// fail the test.
		byText(timeout, "观影券").performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.local_tv_cinema_player_pay_quan_layout).getVisibility());
		byText(a.findViewById(R.id.local_tv_cinema_player_pay_quan_layout), "返回").performClick();
		byText(timeout, "购买").performClick();
		// getNextStartedActivity consumes the recorded Intent, so the next check needs a fresh
		// start from the goumai_layout tap.
		assertEquals(BuyMovieActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.goumai_layout).performClick();
		assertEquals(BuyMovieActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// With no result coming back from the buy screen, the pay layout stays and the player
		// stays stopped.
		assertEquals(View.VISIBLE, timeout.getVisibility());
		assertFalse(player.isPlaying());
	}

	@Test
	public void j53_addAndRemoveFavouriteLoggedIn() {
		// Server-side favourites need a logged-in user, so a new one is registered and cached
		// first.
		logIn();
		TvCinemaActivity a = openFromHome(2);
		tapCollect(a);
		waitForToast(toast(R.string.collect_success));
		// Asks the server directly with the same user fields; the reply must list source_id 9002,
		// the film of tile 2.
		assertTrue(post("mycollect", userForm()).contains("\"source_id\":\"9002\""));
		tapCollect(a);
		waitForToast(toast(R.string.collect_cancel));
		// After the second tap the server's list no longer holds 9002, and the icon must be
		// deselected.
		assertFalse(post("mycollect", userForm()).contains("\"source_id\":\"9002\""));
		assertFalse(a.findViewById(R.id.local_tv_cinema_collect_icon).isSelected());
	}

	/** Without log-in a favourite is kept on the phone only; opened from the favourites (datatype 3) it shows its stored score. */
	@Test
	public void favouriteLoggedOutIsKeptLocallyAndReopens() {
		// Clearing the cached login makes the collect tap take the logged-out path.
		AppApplication.getApp().setLoginInfo(null);
		TvCinemaActivity a = openFromHome(3);
		tapCollect(a);
		assertTrue(a.findViewById(R.id.local_tv_cinema_collect_icon).isSelected());
		// Reads the app's local LiteOrm table for source id 9003, the film of tile 3; exactly one
		// row must exist.
		List<MyCollectionData> rows = AppApplication.getLiteOrm().query(new QueryBuilder<MyCollectionData>(MyCollectionData.class)
				.whereEquals(MyCollectionData.SOURCEID, "9003"));
		assertEquals(1, rows.size());
		assertEquals(2, rows.get(0).getBelongsColumn());
		// the Intent the favourites list builds for a belongsColumn 2 row
		TvCinemaActivity b = open(new Intent(a, TvCinemaActivity.class).putExtra("datatype", "3").putExtra("data", rows.get(0)));
		assertEquals("追梦人", text(b.getWindow().getDecorView(), R.id.local_tv_cinema_content_detail_name));
		assertEquals("8.0", text(b.getWindow().getDecorView(), R.id.local_tv_cinema_content_detail_score_value));
		// a favourite the server no longer has still opens, and a tap on its favourite button does not fail
		rows.get(0).setSource_id("9999");
		TvCinemaActivity gone = open(new Intent(a, TvCinemaActivity.class).putExtra("datatype", "3").putExtra("data", rows.get(0)));
		// No assertion follows: the test passes as long as the tap throws nothing.
		tapCollect(gone);
	}

	@Test
	public void j54_readAndLoadMoreComments() {
		// 21 comments on 9004 are one more than the 20 of the first page, so exactly one load-more
		// is needed to show all of them.
		for (int i = 0; i < 21; i++) post("sendcomment", "Contentid=9004&From=1&comment=c" + i);
		TvCinemaActivity a = openFromHome(4);
		assertEquals(20, commentList(a).getAdapter().getCount());
		PullToRefreshBase<?> scroll = a.findViewById(R.id.local_pull_refresh_scrollview_tv_cinema);
		// Refreshing the scroll view loads the next page of comments, which brings the adapter to
		// 21.
		scroll.setRefreshing();
		waitFor(() -> commentList(a).getAdapter().getCount() == 21);
		assertTrue(text(a.getWindow().getDecorView(), R.id.local_tucao_title_nums).contains("21"));
		scroll.setRefreshing();
		// With nothing left to load, the load-complete toast is already the latest one, so no wait
		// is needed.
		assertEquals(toast(R.string.comment_load_complete), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j55_postComment() {
		logIn();
		// Tile 5 is content 9005, whose comments are read back after sending.
		TvCinemaActivity a = openFromHome(5);
		a.findViewById(R.id.comment_edittext).performClick();
		View popup = popup();
		((TextView) popup.findViewById(R.id.popupwindow_comment_edittext)).setText("院线好片");
		popup.findViewById(R.id.popupwindow_comment_send_message).performClick();
		// Once the waiting-for-check toast shows, the new comment must be the newest one on the
		// server.
		waitForToast(toast(R.string.comment_complete_waiting_checked));
		assertEquals("院线好片", comments("9005").get(0).getString("comment"));
	}

	@Test
	public void j56_likeComment() {
		logIn();
		// The comment carries the user's fields, so its author is known; commentChecks shows that
		// an anonymous comment cannot be liked.
		post("sendcomment", "Contentid=9003&From=1&comment=like me&" + userForm());
		TvCinemaActivity a = openFromHome(3);
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_zan).performClick();
		waitForToast(toast(R.string.comment_zan_complete));
		// zan comes back as a string; one like raises the new comment's count to 1.
		assertEquals("1", comments("9003").get(0).getString("zan"));
	}

	@Test
	public void j57_replyToComment() {
		logIn();
		post("sendcomment", "Contentid=9003&From=1&comment=reply me&" + userForm());
		TvCinemaActivity a = openFromHome(3);
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_reply).performClick();
		View popup = popup();
		((TextView) popup.findViewById(R.id.comment_reply_edittext)).setText("同意");
		popup.findViewById(R.id.comment_reply_send).performClick();
		waitForToast(toast(R.string.comment_reply_complete));
		JSONObject reply = comments("9003").get(0);
		assertEquals("同意", reply.getString("comment"));
		// The reply is now the newest comment and carries the comment it answers under recomment.
		assertEquals("reply me", reply.getJSONObject("recomment").getString("comment"));
	}

	/** Empty comments are refused; liking and replying need a log-in and a comment with a known author. */
	@Test
	public void commentChecks() {
		AppApplication.getApp().setLoginInfo(null);
		// Posted without user fields, so the comment has no known author.
		post("sendcomment", "Contentid=9003&From=1&comment=anonymous");
		TvCinemaActivity a = openFromHome(3);
		a.findViewById(R.id.comment_edittext).performClick();
		// Sending with the edit text left empty is refused with the enter-comments toast.
		popup().findViewById(R.id.popupwindow_comment_send_message).performClick();
		assertEquals(toast(R.string.please_enter_comments), ShadowToast.getTextOfLatestToast());
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_zan).performClick();
		// While logged out, a like is refused with the log-in toast.
		assertEquals(toast(R.string.please_log_in_first), ShadowToast.getTextOfLatestToast());
		logIn();
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_zan).performClick();
		// Once logged in, the anonymous author still blocks both the like and the reply.
		assertEquals(toast(R.string.anonymous_users_cannot_zan), ShadowToast.getTextOfLatestToast());
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_reply).performClick();
		assertEquals(toast(R.string.anonymous_users_cannot_reply), ShadowToast.getTextOfLatestToast());
		// After all the refused taps the server's like count is still 0.
		assertEquals("0", comments("9003").get(0).getString("zan"));
	}

	/** The player's direction button goes full screen; there the back button returns to portrait, and back leaves. */
	@Test
	public void fullScreenFromThePlayerAndBack() {
		TvCinemaActivity a = openFromHome(2);
		a.findViewById(R.id.sdk_media_controller_direction).performClick();
		// The direction button asks for landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		a.findViewById(R.id.sdk_media_controller_back).performClick();
		// The back button in full screen returns to portrait without leaving the screen.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertFalse(a.isFinishing());
		// The hardware back key in portrait finishes the screen, and the player must no longer be
		// playing.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertFalse(((JjVideoView) a.findViewById(R.id.video_jj_video_view)).isPlaying());
	}

	@Test
	public void j58_shareFromPlayer() {
		TvCinemaActivity a = openFromHome(1);
		HashMap<Integer, Platform> shared = new HashMap<>();
		// A listener on the Weibo platform records each completed action, keyed by its action
		// code.
		ShareSDK.getPlatform(SinaWeibo.NAME).setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform p, int action, HashMap<String, Object> res) { shared.put(action, p); }
			public void onError(Platform p, int action, Throwable t) { }
			public void onCancel(Platform p, int action) { }
		});
		a.findViewById(R.id.sdk_media_controller_video_share).performClick();
		popup().findViewById(R.id.share_sina).performClick();
		// Waits until a share action completes; the share popup must then be closed.
		waitFor(() -> shared.containsKey(Platform.ACTION_SHARE));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
