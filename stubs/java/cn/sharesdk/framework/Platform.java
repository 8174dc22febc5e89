// Plain stand-in for ShareSDK (cn.sharesdk.framework): a sign-in/share platform, named by its class's simple name.
// showUser authorises at once with a local account (user id and token made from the name) and share succeeds; the
// listener is called on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public String getName() {
		return getClass().getSimpleName();
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Whether an account is held. */
	public boolean isValid() {
		return db.token != null;
	}

	public void removeAccount() {
		db.userId = null;
		db.token = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** No platform app is used either way. */
	public void SSOSetting(boolean disabled) {
	}

	/** Authorises if needed and reports the user's profile (id and nickname) to the listener. */
	public void showUser(String account) {
		if (!isValid()) {
			db.userId = "local-" + getName();
			db.token = "token-" + getName();
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", getName());
		complete(ACTION_USER_INFOR, res);
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	/** What to share, by field name. */
	public static class ShareParams extends HashMap<String, Object> {
		public void setTitle(String title) {
			put("title", title);
		}

		public void setText(String text) {
			put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			put("url", url);
		}

		public void setShareType(int shareType) {
			put("shareType", shareType);
		}
	}
}
