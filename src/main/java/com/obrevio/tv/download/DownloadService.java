/*
 * Creates the app-wide DownloadManager on first use and keeps this service started whenever the
 * manager is asked for. When the service is destroyed, the manager's lists are saved.
 */
package com.obrevio.tv.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;

/**
 * 下载服务：持有全应用共用的DownloadManager，有下载管理在用时保持运行，停止时保存下载列表
 */
public class DownloadService extends Service {
	private static DownloadManager DOWNLOAD_MANAGER;

	public static DownloadManager getDownloadManager(Context context) {
		Context appContext = context.getApplicationContext();
		// Starting an already running service delivers another start command and does not create a
		// second instance.
		appContext.startService(new Intent(appContext, DownloadService.class));
		if (DOWNLOAD_MANAGER == null) {
			DOWNLOAD_MANAGER = new DownloadManager(appContext);
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (DOWNLOAD_MANAGER != null) {
			try {
				DOWNLOAD_MANAGER.backupDownloadInfoList();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
