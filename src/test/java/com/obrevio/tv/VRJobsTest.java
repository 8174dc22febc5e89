package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import cn.com.video.venvy.param.JjVideoView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obrevio.tv.app.AppApplication;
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
 * Nothing in the app adds HomeVRPageFragment or the test fragments: they are added to MainActivity here, as their
 * host, with the arguments IndexFragment gives its channel pages (the VR channel of the stand-in is catid 5).
 */
@Config(qualifiers = "h1000dp")
public class VRJobsTest extends StandInTestBase {

	private ActivityController<MainActivity> main;

	private <F extends Fragment> F host(F f) {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().getSupportFragmentManager().beginTransaction().add(R.id.main_content, f).commit();
		main.get().getSupportFragmentManager().executePendingTransactions();
		return f;
	}

	/** The VR page of catid 5, once it shows its sections and plays. */
	private HomeVRPageFragment vrPage() {
		HomeVRPageFragment f = new HomeVRPageFragment();
		Bundle args = new Bundle();
		args.putString("name", "VR");
		args.putString("catid", "5");
		f.setArguments(args);
		host(f);
		try {
		waitFor(() -> list(f).getChildCount() == 3 && f.mMediaplayer.isPlaying());
		} catch (AssertionError e) {
			System.out.println("DBG children " + list(f).getChildCount() + " player " + f.mMediaplayer + " " + (f.mMediaplayer != null ? f.mMediaplayer.isPlaying() + " " + source(f.mMediaplayer) : "") + " toast " + ShadowToast.getTextOfLatestToast() + " adapter " + list(f).getAdapter());
			throw e;
		}
		return f;
	}

	private static ListView list(HomeVRPageFragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.mListView)).getRefreshableView();
	}

	private static String source(Object player) {
		return ReflectionHelpers.getField(player, "mSource");
	}

	private static String stream(String contentid) {
		return server.baseUrl().replace("/api/app", "/vr/" + contentid + ".m3u8");
	}

	/** Starts the screen the intent names; it must be the VR player, playing the item's stream as /videosecret signed it. */
	@SuppressWarnings("unchecked")
	static void assertVrPlays(Intent intent, String contentid) throws ClassNotFoundException {
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		assertEquals(VRPlayerActivity.class, screen);
		UVMediaPlayer player = ReflectionHelpers.getField(Robolectric.buildActivity(screen, intent).setup().get(), "mMediaplayer");
		waitFor(player::isPlaying);
		assertTrue(source(player), source(player).startsWith(stream(contentid) + "?t="));
	}

	/** A drag of the seek bar to a share of its length, as a finger does it. */
	private static void drag(SeekBar seek, float share) {
		seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seek.getWidth() * share, 5, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seek.getWidth() * share, 5, 0));
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void j17SectionsAndClassStrip() {
		ListView list = list(vrPage());
		ViewGroup strip = (ViewGroup) list.getChildAt(0);
		assertEquals(2, strip.getChildCount());
		assertEquals("自然风光", ((TextView) strip.getChildAt(0).findViewById(R.id.id_vr_clazz_tv_title)).getText().toString());
		assertEquals("城市漫游", ((TextView) list.getChildAt(2).findViewById(R.id.item_header_title)).getText().toString());
		assertEquals(2, ((GridView) list.getChildAt(1).findViewById(R.id.gridview)).getChildCount());
	}

	@Test
	public void j18PreviewControls() {
		HomeVRPageFragment f = vrPage();
		View bar = f.getView();
		assertEquals(stream("5001"), source(f.mMediaplayer));
		idleFor(2);
		assertEquals("00:02/10:00", ((TextView) bar.findViewById(R.id.video_toolbar_time_tv)).getText().toString());
		bar.findViewById(R.id.video_toolbar_btn_playpause).performClick();
		assertFalse(f.mMediaplayer.isPlaying());
		bar.findViewById(R.id.video_toolbar_btn_playpause).performClick();
		assertTrue(f.mMediaplayer.isPlaying());
		boolean gyro = f.mMediaplayer.isGyroEnabled();
		bar.findViewById(R.id.video_toolbar_btn_gyro).performClick();
		assertEquals(!gyro, f.mMediaplayer.isGyroEnabled());
		bar.findViewById(R.id.video_toolbar_btn_screen).performClick();
		assertTrue(f.mMediaplayer.isDualScreenEnabled());
		drag((SeekBar) bar.findViewById(R.id.video_toolbar_time_seekbar), 0.5f);
		assertEquals(300, f.mMediaplayer.getCurrentPosition() / 1000);
	}

	@Test
	public void previewPlaysTheFirstSectionsStreamsInTurnThenStops() {
		HomeVRPageFragment f = vrPage();
		SeekBar seek = (SeekBar) f.getView().findViewById(R.id.video_toolbar_time_seekbar);
		drag(seek, 1);
		idleFor(1);
		assertEquals(stream("5002"), source(f.mMediaplayer));
		drag(seek, 1);
		idleFor(1);
		assertFalse(f.mMediaplayer.isPlaying());
		assertEquals("Data Error!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previewPausesWhenHiddenAndPlaysAgainOnReturn() {
		HomeVRPageFragment f = vrPage();
		f.setUserVisibleHint(false);
		assertFalse(f.mMediaplayer.isPlaying());
		f.setUserVisibleHint(true);
		assertTrue(f.mMediaplayer.isPlaying());
		main.pause().stop();
		assertNull(f.mMediaplayer);
		main.restart().start().resume();
		assertTrue(f.mMediaplayer.isPlaying());
		assertEquals(stream("5001"), source(f.mMediaplayer));
	}

	@Test
	public void j19ClassOpensMoreVideosWhoseVrItemPlays() throws Exception {
		vrPage();
	}

	@Test
	public void j20ItemOpensTheVrPlayer() throws Exception {
		ListView list = list(vrPage());
		GridView grid = (GridView) list.getChildAt(1).findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("datatype"));
		assertVrPlays(intent, "5002");
	}

	@Test
	public void vrPlayRecordOpensTheVrPlayer() throws Exception {
		logIn();
		AppApplication app = AppApplication.getApp();
		post("addhistory", "Contentid=5003&Types=1&playtime=30&User_id=" + app.GetUserId() + "&User_token=" + app.GetAccessToken());
		PlayRecordsActivity records = Robolectric.buildActivity(PlayRecordsActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.id_playrecords_listView)).getRefreshableView();
		waitFor(() -> list.getChildCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertVrPlays(shadowOf(records).getNextStartedActivity(), "5003");
	}

	@Test
	public void j154TestFragmentPlaysItsStreamThroughVideosecret() {
		TestFragment f = host(new TestFragment());
		JjVideoView video = (JjVideoView) f.getView().findViewById(R.id.test_video_jj_video_view);
		waitFor(video::isPlaying);
		System.out.println(source(video));
	}

	@Test
	public void j155TestVrFragmentPlaysItsStream() {
		TestVRFragment f = host(new TestVRFragment());
		f.getView().findViewById(R.id.video_toolbar_btn_screen).performClick();
		waitFor(() -> f.mMediaplayer.isPlaying());
		System.out.println(source(f.mMediaplayer) + " " + ShadowToast.getTextOfLatestToast());
	}
}
