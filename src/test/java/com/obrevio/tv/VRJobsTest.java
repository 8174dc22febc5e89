/*
 * Tests the home VR channel page, the VR player and more-videos screens it leads to, and two test
 * fragments, all on a screen tall enough to show every row of the page. vrPage taps the VR tab and
 * finds the page fragment under the tag a FragmentPagerAdapter gives its pages, then waits for
 * three list rows and a playing preview. host instead adds a fragment straight into MainActivity.
 * The stream each player was given is read from its private mSource field and compared with a URL
 * built from the server's base URL, and time is advanced by idling the main looper.
 */
package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.com.video.venvy.param.JjVideoView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obrevio.tv.bean.ListBeanM;
import com.obrevio.tv.fragment.HomeVRPageFragment;
import com.obrevio.tv.fragment.TestFragment;
import com.obrevio.tv.fragment.TestVRFragment;
import com.utovr.player.UVMediaPlayer;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VR page (J17–J20, jobs.md §4), the VR player the app opens for VR items, and the test fragments (J154–J155).
 * The VR page is the home VR channel's page; nothing in the app adds the test fragments: they are added to
 * MainActivity here, as their host. The screen is tall enough to show the class strip and both sections at once.
 */
@Config(qualifiers = "h1400dp")
public class VRJobsTest extends StandInTestBase {

	/**
	 * Set by host or vrPage, so tests can drive the home screen's lifecycle and read the
	 * activities it started.
	 */
	private ActivityController<MainActivity> main;

	/** Adds a fragment that nothing in the app hosts to MainActivity. */
	private <F extends Fragment> F host(F f) {
		main = home();
		main.get().getSupportFragmentManager().beginTransaction().add(R.id.main_content, f).commit();
		// Runs the commit at once, so the fragment has its view when the caller uses it.
		main.get().getSupportFragmentManager().executePendingTransactions();
		return f;
	}

	/** The VR page, reached by tapping the home VR tab, once it shows its sections and plays. */
	private HomeVRPageFragment vrPage() {
		main = home();
		View tabs = main.get().findViewById(R.id.c_index_sliding_tab);
		waitFor(() -> byText(tabs, "VR") != null);
		byText(tabs, "VR").performClick();
		ViewPager pager = (ViewPager) main.get().findViewById(R.id.c_vp_index_pager);
		HomeVRPageFragment f = (HomeVRPageFragment) main.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.c_vp_index_pager + ":" + pager.getCurrentItem());
		// Three rows, read in j17 as the class strip, the first section's grid and the second
		// section's header.
		waitFor(() -> list(f).getChildCount() == 3 && f.mMediaplayer.isPlaying());
		return f;
	}

	private static ListView list(HomeVRPageFragment f) {
		// The list inside the pull-to-refresh wrapper, whose children are the page's rows.
		return ((PullToRefreshListView) f.getView().findViewById(R.id.mListView)).getRefreshableView();
	}

	private static String source(Object player) {
		// Reads the private mSource field by reflection; it is used on both player types the tests
		// pass in.
		return ReflectionHelpers.getField(player, "mSource");
	}

	private static String stream(String contentid) {
		// Swaps the /api/app part of the base URL for /vr/<id>.m3u8; for id 5001 a base ending in
		// /api/app becomes one ending in /vr/5001.m3u8.
		return server.baseUrl().replace("/api/app", "/vr/" + contentid + ".m3u8");
	}

	/** Starts the screen the intent names; it must be the VR player, playing the item's stream as /videosecret signed it. */
	@SuppressWarnings("unchecked")
	static void assertVrPlays(Intent intent, String contentid) throws ClassNotFoundException {
		// The component name is loaded as a class, so the same Intent can be started with
		// Robolectric once it is shown to name VRPlayerActivity.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		assertEquals(VRPlayerActivity.class, screen);
		UVMediaPlayer player = ReflectionHelpers.getField(Robolectric.buildActivity(screen, intent).setup().get(), "mMediaplayer");
		waitFor(player::isPlaying);
		// The signed URL is the plain stream followed by a query that starts with t=; the failure
		// message prints the actual URL.
		assertTrue(source(player), source(player).startsWith(stream(contentid) + "?t="));
	}

	/** A drag of the seek bar to a share of its length, as a finger does it. */
	private static void drag(SeekBar seek, float share) {
		// Down and up at the same x, a share of the bar's width, make the bar jump straight to
		// that point; y and the event times play no part.
		seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seek.getWidth() * share, 5, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seek.getWidth() * share, 5, 0));
	}

	private static void idleFor(int seconds) {
		// Advances the main looper clock by whole seconds, running whatever falls due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void j17SectionsAndClassStrip() {
		ListView list = list(vrPage());
		ViewGroup strip = (ViewGroup) list.getChildAt(0);
		// The class strip holds two entries, the first of them titled 自然风光.
		assertEquals(2, strip.getChildCount());
		assertEquals("自然风光", ((TextView) strip.getChildAt(0).findViewById(R.id.id_vr_clazz_tv_title)).getText().toString());
		assertEquals("城市漫游", ((TextView) list.getChildAt(2).findViewById(R.id.item_header_title)).getText().toString());
		// The first section's grid shows two items.
		assertEquals(2, ((GridView) list.getChildAt(1).findViewById(R.id.gridview)).getChildCount());
	}

	@Test
	public void j18PreviewControls() {
		HomeVRPageFragment f = vrPage();
		View bar = f.getView();
		// The preview starts on content 5001's stream, exactly as built, with no query added.
		assertEquals(stream("5001"), source(f.mMediaplayer));
		idleFor(2);
		// The label moves once a second, so it shows the player's whole seconds or one less.
		long played = f.mMediaplayer.getCurrentPosition() / 1000;
		String label = ((TextView) bar.findViewById(R.id.video_toolbar_time_tv)).getText().toString();
		// For example, with played at 3 the label may read 00:03/10:00 or 00:02/10:00.
		assertTrue(played + " s, " + label, played >= 2 && (label.equals(String.format("00:%02d/10:00", played))
				|| label.equals(String.format("00:%02d/10:00", played - 1))));
		bar.findViewById(R.id.video_toolbar_btn_playpause).performClick();
		assertFalse(f.mMediaplayer.isPlaying());
		bar.findViewById(R.id.video_toolbar_btn_playpause).performClick();
		assertTrue(f.mMediaplayer.isPlaying());
		boolean gyro = f.mMediaplayer.isGyroEnabled();
		bar.findViewById(R.id.video_toolbar_btn_gyro).performClick();
		// The gyro button flips whichever state the player started in.
		assertEquals(!gyro, f.mMediaplayer.isGyroEnabled());
		bar.findViewById(R.id.video_toolbar_btn_screen).performClick();
		assertTrue(f.mMediaplayer.isDualScreenEnabled());
		SeekBar seek = (SeekBar) bar.findViewById(R.id.video_toolbar_time_seekbar);
		drag(seek, 0.5f);
		// Progress is in milliseconds: the player must sit at the bar's position in whole seconds,
		// and over 200000 means past 200 s.
		assertEquals(seek.getProgress() / 1000, f.mMediaplayer.getCurrentPosition() / 1000);
		assertTrue(seek.getProgress() > 200000);
	}

	@Test
	public void previewPlaysTheFirstSectionsStreamsInTurnThenStops() {
		HomeVRPageFragment f = vrPage();
		SeekBar seek = (SeekBar) f.getView().findViewById(R.id.video_toolbar_time_seekbar);
		// Dragging to the end finishes the first stream; a second later the preview has moved on
		// to 5002.
		drag(seek, 1);
		idleFor(1);
		assertEquals(stream("5002"), source(f.mMediaplayer));
		drag(seek, 1);
		idleFor(1);
		// When the second stream also ends, playback stops with the Data Error! toast.
		assertFalse(f.mMediaplayer.isPlaying());
		assertEquals("Data Error!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previewPausesWhenHiddenAndPlaysAgainOnReturn() {
		HomeVRPageFragment f = vrPage();
		View tabs = main.get().findViewById(R.id.c_index_sliding_tab);
		// Switching to the 3D tab pauses the VR preview, and switching back plays it again.
		byText(tabs, "3D").performClick();
		assertFalse(f.mMediaplayer.isPlaying());
		byText(tabs, "VR").performClick();
		assertTrue(f.mMediaplayer.isPlaying());
		main.pause().stop();
		// Stopping the activity releases the player and leaves the field null.
		assertNull(f.mMediaplayer);
		main.restart().start().resume();
		assertTrue(f.mMediaplayer.isPlaying());
		// After the restart a new player plays again, starting from 5001.
		assertEquals(stream("5001"), source(f.mMediaplayer));
	}

	@Test
	public void j19ClassOpensMoreVideosWhoseVrItemPlays() throws Exception {
		((ViewGroup) list(vrPage()).getChildAt(0)).getChildAt(0).performClick();
		// Tapping the first class in the strip must open the more-videos screen with datatype 2
		// and the class name.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MoreVideosActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("datatype"));
		assertEquals("自然风光", intent.getStringExtra("catname"));
		MoreVideosActivity more = Robolectric.buildActivity(MoreVideosActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) more.findViewById(R.id.id_more_activity_pager);
		// Waits for the pager's adapter before looking up the fragment of its current page.
		waitFor(() -> pager.getAdapter() != null);
		View page = more.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_more_activity_pager + ":" + pager.getCurrentItem()).getView();
		GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.id_pull_refresh_grid_moreVideos)).getRefreshableView();
		waitFor(() -> grid.getChildCount() > 0);
		// The grid's first item starts a screen whose content id comes from the parcelled
		// ListBeanM.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		intent = shadowOf(more).getNextStartedActivity();
		assertEquals("2", intent.getStringExtra("datatype"));
		assertVrPlays(intent, ((ListBeanM) intent.getParcelableExtra("data")).getContentid());
	}

	@Test
	public void j20ItemOpensTheVrPlayer() throws Exception {
		ListView list = list(vrPage());
		GridView grid = (GridView) list.getChildAt(1).findViewById(R.id.gridview);
		// Item 1 of the first section's grid must open the VR player on 5002, with datatype 1.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("datatype"));
		assertVrPlays(intent, "5002");
	}

	@Test
	public void j154TestFragmentPlaysItsStreamThroughVideosecret() {
		JjVideoView video = (JjVideoView) host(new TestFragment()).getView().findViewById(R.id.test_video_jj_video_view);
		waitFor(video::isPlaying);
		// The signed URL must start with the stream's playlist URL followed by ?t=.
		assertTrue(source(video).startsWith("http://stream.example/liveho/ZhejiangHDm-500K.stream/playlist.m3u8?t="));
	}

	@Test
	public void j155TestVrFragmentPlaysItsStream() {
		TestVRFragment f = host(new TestVRFragment());
		waitFor(() -> f.mMediaplayer.isPlaying());
		// The pattern requires t as digits and sign as word characters after the rest of the
		// query.
		assertTrue(source(f.mMediaplayer).matches("http://tv03\\.tsytv\\.com\\.cn/liveho/ZhejiangHDm-500K\\.stream/playlist\\.m3u8\\?.*&t=\\d+&sign=\\w+"));
		f.getView().findViewById(R.id.video_toolbar_btn_playpause).performClick();
		assertFalse(f.mMediaplayer.isPlaying());
		f.getView().findViewById(R.id.video_toolbar_btn_screen).performClick();
		// After the pause, a tap on the screen button must bring the player back to playing.
		waitFor(() -> f.mMediaplayer.isPlaying());
	}
}
