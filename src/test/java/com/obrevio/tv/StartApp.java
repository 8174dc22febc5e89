package com.obrevio.tv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): Robolectric hosts the app; this starts the launcher activity against the
 * backend stand-in, lets the first screen load and prints the texts it shows. Not part of the test run.
 */
public class StartApp extends StandInTestBase {
	@Test
	public void start() {
		System.out.println("Backend stand-in: " + server.baseUrl());
		// Built directly rather than through home(), so it is not closed when the run ends.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		long end = System.currentTimeMillis() + 3000;
		// Keeps running the looper for a fixed 3 s, well inside waitFor's 30 s limit.
		waitFor(() -> System.currentTimeMillis() > end);
		print(main.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not shown is skipped along with all its children.
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
