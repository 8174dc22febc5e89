// Replacement of com.yjx.sharelibrary.Share: a key/value string cache, kept in one file per key under
// <dirPath>/<name>. The size limit given to init is not enforced.
package com.yjx.sharelibrary;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Share {
	private static File dir;

	public static synchronized void init(String name, int cacheSize, String dirPath) {
		dir = new File(dirPath, name);
		dir.mkdirs();
	}

	private static File file(String key) throws UnsupportedEncodingException {
		return new File(dir, URLEncoder.encode(key, "UTF-8"));
	}

	/** The value, or null when the key has none. */
	public static synchronized String getString(String key) {
		try {
			File f = file(key);
			return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static synchronized void putString(String key, String value) {
		try {
			Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
