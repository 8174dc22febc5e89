package com.obrevio.tv.tool;

import android.content.Context;
import android.text.format.Formatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 缓存清理. The cache is the image loader's: the files of its disk cache folder and its memory
 * cache. The detail screen's download code only creates one and calls nothing on it.
 */
public class DataCleanManager {

	/**
	 * 缓存大小, formatted (e.g. "1.20 MB").
	 */
	public static String getTotalCacheSize(Context context) {
		long size = 0;
		// Only top-level files count; subfolders are skipped. A missing folder gives null and size
		// 0.
		File[] files = ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					size += file.length();
				}
			}
		}
		return Formatter.formatFileSize(context, size);
	}

	/**
	 * 清除缓存
	 */
	public static void clearAllCache() {
		// Clears the memory cache first so it can't show images whose files are gone.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
