package com.obrevio.tv;

import android.os.Looper;
import com.obrevio.tv.app.AppApplication;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

	private static int users;

	/** Registers a new user on the stand-in and logs in as the app does: the reply is cached as Login_info. */
	protected static String logIn() {
		String mobile = "1390000" + (1000 + users++);
		post("sendregistercode", "Mobile=" + mobile);
		post("register", "Mobile=" + mobile + "&Password=secret1&rePassword=secret1&Code=" + server.smsCode(mobile));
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
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds (replies arrive on background threads). */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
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
