/*
 * Keeps two lists of DownloadInfo, unfinished and finished, and starts downloads through an xUtils
 * HttpUtils with a pool of three threads. ManagerCallBack sits between HttpUtils and the caller's
 * callback. It records state and progress before the UI hears of them, and it moves a task to the
 * finished list on success. backupDownloadInfoList writes both lists, unfinished first, into one
 * file in the app's files folder. The constructor reads them back in that same order.
 */
package com.obrevio.tv.download;

import android.content.Context;
import android.text.format.Formatter;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：未完成和已完成两个列表，新建、暂停、继续、删除下载。列表存在应用目录的文件里，重启后读回；
 * 读回时没有在下载的任务算作暂停。
 */
public class DownloadManager {
	private static final String LIST_FILE = "download_list";

	private Context mContext;
	/**
	 * The pool size caps how many downloads run at the same time.
	 */
	private HttpUtils http = new HttpUtils().configRequestThreadPoolSize(3);
	private List<DownloadInfo> unCompleteList = new ArrayList<DownloadInfo>();
	private List<DownloadInfo> completeList = new ArrayList<DownloadInfo>();

	@SuppressWarnings("unchecked")
	DownloadManager(Context appContext) {
		mContext = appContext;
		File file = new File(mContext.getFilesDir(), LIST_FILE);
		if (file.exists()) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
				try {
					unCompleteList = (List<DownloadInfo>) in.readObject();
					completeList = (List<DownloadInfo>) in.readObject();
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Handlers are transient and are not restored from the file. Every unfinished task except
		// a FAILURE one is therefore marked CANCELLED, so it must be started again through
		// resumeDownload.
		for (DownloadInfo info : unCompleteList) {
			if (info.getState() != HttpHandler.State.FAILURE) {
				info.setState(HttpHandler.State.CANCELLED);
			}
		}
	}

	/** 未完成的下载(列表的副本) */
	public List<DownloadInfo> getUnCompleteList() {
		return new ArrayList<DownloadInfo>(unCompleteList);
	}

	/** 已完成的下载(列表的副本) */
	public List<DownloadInfo> getCompleteList() {
		return new ArrayList<DownloadInfo>(completeList);
	}

	/** 未完成的下载都在等待或下载中 */
	public boolean isAllLoading() {
		// An empty unfinished list returns true; a task in any other state, such as CANCELLED or
		// FAILURE, returns false.
		for (DownloadInfo info : unCompleteList) {
			switch (info.getState()) {
			case WAITING:
			case STARTED:
			case LOADING:
				break;
			default:
				return false;
			}
		}
		return true;
	}

	/** 按文件名找下载任务，没有返回null */
	public DownloadInfo FileDownLoadStatus(String fileName) throws DbException {
		// Unfinished tasks are searched first, so a name present in both lists yields the
		// unfinished task; stored file names must be non-null for equals to be called.
		for (DownloadInfo info : unCompleteList) {
			if (info.getFileName().equals(fileName)) {
				return info;
			}
		}
		for (DownloadInfo info : completeList) {
			if (info.getFileName().equals(fileName)) {
				return info;
			}
		}
		return null;
	}

	/** 在未完成列表中的位置，不在返回-1 */
	public int getPositionOfList(DownloadInfo downloadInfo) {
		// DownloadInfo does not override equals, so this finds the same object and not an equal
		// copy.
		return unCompleteList.indexOf(downloadInfo);
	}

	public void addNewDownload(String url, String fileName, String target, String postPath, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) throws DbException {
		DownloadInfo downloadInfo = new DownloadInfo(url, fileName, target, postPath, autoResume, autoRename);
		// The task is listed before start so that the backup written in start already contains it.
		unCompleteList.add(downloadInfo);
		start(downloadInfo, callback);
	}

	public void resumeDownload(int index, RequestCallBack<File> callback) throws DbException {
		// index is a position in the unfinished list, as getPositionOfList returns; an index out
		// of range throws.
		resumeDownload(unCompleteList.get(index), callback);
	}

	public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
		start(downloadInfo, callback);
	}

	private void start(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
		// Each start makes a new HttpHandler, and with autoResume true xUtils continues from the
		// bytes already in the file.
		HttpHandler<File> handler = http.download(downloadInfo.downloadUrl, downloadInfo.getFileSavePath(),
				downloadInfo.autoResume, downloadInfo.autoRename, new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
		// The handler's state right after the call is copied, so the list shows it before the
		// first callback arrives.
		downloadInfo.setState(handler.getState());
		backupDownloadInfoList();
	}

	public void stopDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			handler.cancel();
		}
		// CANCELLED is set even when there is no handler, as for a task restored from the file, so
		// the task is shown as paused.
		downloadInfo.setState(HttpHandler.State.CANCELLED);
		backupDownloadInfoList();
	}

	/** 删除这些下载：停止、移出列表并删掉文件 */
	public void removeDownloadByList(List<DownloadInfo> list) throws DbException {
		for (DownloadInfo info : list) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null) {
				handler.cancel();
			}
			// Removing from both lists covers unfinished and finished tasks alike; the partial or
			// finished file is deleted as well.
			unCompleteList.remove(info);
			completeList.remove(info);
			new File(info.getFileSavePath()).delete();
		}
		backupDownloadInfoList();
	}

	/** 删除全部未完成的下载 */
	public void removeAllDownload() throws DbException {
		// A copy is passed because removeDownloadByList removes from unCompleteList while looping
		// over its argument.
		removeDownloadByList(getUnCompleteList());
	}

	/** 把两个列表写入文件 */
	public void backupDownloadInfoList() throws DbException {
		try {
			// The file is overwritten with both whole lists each time. An IOException is rethrown
			// as xUtils' DbException, the checked type the callers already handle.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mContext.getFilesDir(), LIST_FILE)));
			try {
				out.writeObject(unCompleteList);
				out.writeObject(completeList);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new DbException(e);
		}
	}

	/** 文件大小，如"12.50 MB" */
	public String getFileSize(DownloadInfo downloadInfo) {
		return Formatter.formatFileSize(mContext, downloadInfo.getFileLength());
	}

	/** 已下载的大小 */
	public String getDownLoadProcessSize(DownloadInfo downloadInfo) {
		return Formatter.formatFileSize(mContext, downloadInfo.getProgress());
	}

	/**
	 * 记下任务的状态和进度，完成时移到已完成列表，再转给界面的回调(baseCallBack)。
	 * userTag交给baseCallBack。
	 */
	public class ManagerCallBack extends RequestCallBack<File> {
		private DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public void setUserTag(Object userTag) {
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		/**
		 * Copies the handler's current state into the task. Start and progress callbacks pass
		 * false, so the file is written on finish, failure or cancel and not on every chunk.
		 */
		private void update(boolean save) {
			if (downloadInfo.getHandler() != null) {
				downloadInfo.setState(downloadInfo.getHandler().getState());
			}
			if (save) {
				try {
					backupDownloadInfoList();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onStart() {
			update(false);
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Both counts are kept so that getFileSize and getDownLoadProcessSize can format them
			// for the list.
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			update(false);
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// the length may have been unknown while loading; now it is what was written
			downloadInfo.setFileLength(downloadInfo.getProgress());
			// The task moves only if it was still unfinished, so a task removed in the meantime is
			// not added back.
			if (unCompleteList.remove(downloadInfo)) {
				completeList.add(downloadInfo);
			}
			update(true);
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			update(true);
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			update(true);
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
