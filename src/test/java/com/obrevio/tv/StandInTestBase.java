package com.obrevio.tv;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnonia.videotracker.play.BasePlay;
import com.obrevio.tv.app.AppApplication;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;
import standin.TrackerHandler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per sandbox and points the app and its video tracker at it before the app's classes load. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() {
		// @BeforeClass runs once for each test class. The null check keeps it to one server,
		// started on a free port the OS picks (0).
		if (server == null) {
			server = StandInServer.start(0);
			// These properties must be set before the app's classes load, because the class doc
			// says they are read then.
			System.setProperty("tvapp.url", server.baseUrl());
			System.setProperty("videotracker.source", "http://127.0.0.1:" + server.port() + "/tracker/");
		}
	}

	private static final List<ActivityController<MainActivity>> homeScreens = new ArrayList<>();

	/** Starts the home screen as the launcher does; it is closed when the test ends, so that its poster carousels don't run on into later tests. */
	protected static ActivityController<MainActivity> home() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		homeScreens.add(c);
		return c;
	}

	@After
	public void closeHomeScreens() {
		// Closing destroys each home screen, which stops its carousels posting to the looper in
		// the next test.
		homeScreens.forEach(ActivityController::close);
		homeScreens.clear();
	}

	private static int users;

	/** Registers a new user on the stand-in and logs in as the app does: the reply is cached as Login_info. */
	protected static String logIn() {
		// Each call gets a new number: 13900001000, then 13900001001, and so on. Without that,
		// register would meet a number that already exists.
		String mobile = "1390000" + (1000 + users++);
		post("sendregistercode", "Mobile=" + mobile);
		post("register", "Mobile=" + mobile + "&Password=secret1&rePassword=secret1&Code=" + server.smsCode(mobile));
		// The raw login reply is cached as is, the same way the app caches it.
		AppApplication.getApp().setLoginInfo(post("login", "Mobile=" + mobile + "&Password=secret1"));
		return mobile;
	}

	/** A form POST to the stand-in, as the app sends them; returns the reply. */
	protected static String post(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/android/" + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws on an HTTP error status, so a failed call surfaces as a
			// RuntimeException.
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds (replies arrive on background threads). */
	protected static void waitFor(BooleanSupplier done) {
		// The deadline is 30 s of wall-clock time. The condition is checked once more before the
		// timeout assert fails.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Runs the main-looper work that is already due, such as callbacks for replies posted
			// from background threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The sleep gives background threads time to finish before the next pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper until this toast is the latest. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The shown text view under root with exactly this text; null if none. */
	protected static TextView byText(View root, String text) {
		// A view that is not VISIBLE hides its whole subtree from the search.
		if (root == null || root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		// Depth first: the first match in child order wins.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = byText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The content of the popup window shown last; it must be showing. */
	protected static View popup() {
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails if the latest popup has already been dismissed.
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	/** The logged-in user's fields as the app sends them, for asking the stand-in what it stored. */
	protected static String userForm() {
		return "User_id=" + AppApplication.getApp().GetUserId() + "&User_token=" + AppApplication.getApp().GetAccessToken();
	}

	/** What the stand-in's tracker collector got for the tracked play a screen keeps in this field, oldest first. */
	protected static List<String> trackerSent(Object screen, String playField) {
		BasePlay play = ReflectionHelpers.getField(screen, playField);
		// The pid is wrapped in & on both sides, so pid 12 does not match a record for pid 123.
		String pid = "&pid=" + play.getVideoResult().getPlayID() + "&";
		return TrackerHandler.received().stream().filter(d -> d.contains(pid)).collect(Collectors.toList());
	}

	/** A finger drag on a pull-to-refresh list or grid, scrolled to that end first: down from its top, or up from its bottom. */
	protected static void pull(View view, boolean down) {
		PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) view;
		AbsListView list = (AbsListView) ptr.getRefreshableView();
		// Pull-to-refresh starts only at the list's edge, so the list is first scrolled to the end
		// the drag starts from.
		if (list.canScrollVertically(down ? -1 : 1)) list.setSelection(down ? 0 : list.getCount() - 1);
		// A pull made during a refresh that is still running would not start a new one.
		waitFor(() -> !list.canScrollVertically(down ? -1 : 1) && !ptr.isRefreshing());
		long t = SystemClock.uptimeMillis();
		// The drag starts 10 px inside the view and runs 500 px. For an 800 px view pulled up, it
		// goes from 790 to 290.
		float from = down ? 10 : view.getHeight() - 10, to = down ? from + 500 : from - 500;
		// DOWN, MOVE and UP are 50 ms apart, all at x 50.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
	}
}
