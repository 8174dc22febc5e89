package com.obrevio.tv;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per sandbox and points the app at it before the app's classes load. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("tvapp.url", server.baseUrl());
		}
	}

	/** Runs the main looper until the condition holds (replies arrive on background threads). */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
