// Replacement of ASimpleCache (org.afinal.simplecache.ACache): values kept in files under the app's cache
// directory (ACache/), one per key. A string is stored after a first line holding its expiry time (0 = never);
// an image (the app's are bitmaps) is stored as PNG.
package org.afinal.simplecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context ctx) {
		// Unlike ASimpleCache, no size limit evicts files.
		return new ACache(new File(ctx.getCacheDir(), "ACache"));
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		write(key, 0, value);
	}

	/** Keeps the value for saveTime seconds. */
	public void put(String key, String value, int saveTime) {
		write(key, System.currentTimeMillis() + saveTime * 1000L, value);
	}

	private void write(String key, long expiry, String value) {
		try {
			Files.write(file(key).toPath(), (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The string, or null when there is none or it has expired (an expired one is removed). */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			int nl = s.indexOf('\n');
			long expiry = Long.parseLong(s.substring(0, nl));
			if (expiry != 0 && System.currentTimeMillis() > expiry) {
				f.delete();
				return null;
			}
			return s.substring(nl + 1);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void put(String key, Bitmap value) {
		try {
			OutputStream out = new FileOutputStream(file(key));
			try {
				value.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void put(String key, Drawable value) {
		// Only a BitmapDrawable works, others throw; ASimpleCache draws any drawable into a
		// bitmap.
		put(key, ((BitmapDrawable) value).getBitmap());
	}
}
