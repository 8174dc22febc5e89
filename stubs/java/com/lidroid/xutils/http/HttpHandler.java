// Replacement of xUtils 2 (com.lidroid.xutils): one file download over HTTP (HttpURLConnection) run by HttpUtils,
// with its state; the callback is called on the main thread, progress at most once a second.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class HttpHandler<T> implements Runnable {
	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static final int TIMEOUT = 15000;
	private static final long RATE = 1000;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final String url;
	private final File target;
	private final boolean autoResume;
	private RequestCallBack<T> callback;
	private volatile State state = State.WAITING;
	private volatile boolean cancelled;
	private volatile HttpURLConnection conn;
	private volatile int statusCode;
	Future<?> future;

	HttpHandler(String url, String target, boolean autoResume, RequestCallBack<T> callback) {
		this.url = url;
		this.target = new File(target);
		this.autoResume = autoResume;
		this.callback = callback;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callback;
	}

	/** Stops the download (the part already written stays, to resume from); a finished one is left as it is. */
	public void cancel() {
		if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
			return;
		}
		cancelled = true;
		state = State.CANCELLED;
		if (future != null) {
			future.cancel(false);
		}
		HttpURLConnection c = conn;
		if (c != null) {
			c.disconnect();
		}
		deliver(State.CANCELLED, 0, 0, null);
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		deliver(State.STARTED, 0, 0, null);
		try {
			// With autoResume the bytes already in the file are kept and only the rest is asked for.
			long start = autoResume && target.exists() ? target.length() : 0;
			File parent = target.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			statusCode = conn.getResponseCode();
			long current = 0;
			long total;
			// A 416 ends in SUCCESS here; xUtils 2 reports it as a failure.
			if (statusCode == 416 && start > 0) {
				// Nothing is left past the end of the file: it is already whole.
				current = total = start;
			} else if (statusCode >= 300) {
				throw new HttpException(conn.getResponseMessage());
			} else {
				// 206 continues the file; 200 (a server that ignores Range) starts it again.
				boolean append = statusCode == 206;
				current = append ? start : 0;
				long length = conn.getContentLengthLong();
				total = length < 0 ? -1 : current + length;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(target, append);
				try {
					byte[] buf = new byte[8192];
					long last = 0;
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						current += n;
						if (cancelled) {
							return;
						}
						long now = System.currentTimeMillis();
						if (now - last >= RATE) {
							last = now;
							deliver(State.LOADING, total, current, null);
						}
					}
				} finally {
					out.close();
					in.close();
				}
			}
			deliver(State.LOADING, total, current, null);
			deliver(State.SUCCESS, total, current, null);
		} catch (Exception e) {
			if (!cancelled) {
				deliver(State.FAILURE, 0, 0, e instanceof HttpException ? (HttpException) e : new HttpException(e));
			}
		} finally {
			HttpURLConnection c = conn;
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/** Sets the state and calls the callback on the main thread; after cancel() only the cancel gets through. */
	private void deliver(final State s, final long total, final long current, final HttpException error) {
		main.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				if (cancelled && s != State.CANCELLED) {
					return;
				}
				state = s;
				if (callback == null) {
					return;
				}
				switch (s) {
				case STARTED:
					callback.onStart();
					break;
				case LOADING:
					callback.onLoading(total, current, false);
					break;
				case SUCCESS:
					callback.onSuccess(new ResponseInfo<T>((T) target, statusCode));
					break;
				case FAILURE:
					callback.onFailure(error, error.getMessage());
					break;
				case CANCELLED:
					callback.onCancelled();
					break;
				default:
					break;
				}
			}
		});
	}
}
