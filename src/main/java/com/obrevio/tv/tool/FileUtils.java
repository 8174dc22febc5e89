/*
 * Makes folders under the SD card root, or under the app's files folder when no card is mounted.
 * It also writes the avatar bitmap as a PNG into a fixed image folder on external storage.
 */
package com.obrevio.tv.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders and image files of the app on the SD card.
 */
public class FileUtils {
	private static final String IMAGE_FOLDER = "xjnt_tv/image";
	private static final String AVATAR_NAME = "avatar.png";

	/**
	 * 创建文件夹(有SD卡时在SD卡上, 否则在应用目录中)
	 * @return 文件夹路径
	 */
	public static String CreateFolder(Context context, String name) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File folder = new File(root, name);
		if (!folder.exists()) {
			// mkdirs also creates missing parent folders, so a nested name such as "a/b" works.
			folder.mkdirs();
		}
		return folder.getPath();
	}

	public static File getImageFile(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), IMAGE_FOLDER), name);
	}

	/**
	 * 保存头像
	 * @return 是否保存成功
	 */
	public static boolean saveBitmap(Bitmap bitmap) {
		File file = getImageFile(AVATAR_NAME);
		// The image folder may not exist yet; mkdirs creates it with any missing parents.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG ignores the quality value of 100; compress returns false when it could not write
			// the image.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
