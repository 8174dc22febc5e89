/*
 * Describes one download task: source URL, target path, poster, state and byte counts.
 * DownloadManager serializes it into its list file. The handler is transient, so a task read back
 * from the file has no running request until it is started again.
 */
package com.obrevio.tv.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;

/**
 * 下载任务：地址、保存路径、海报、状态和进度。DownloadManager把它存入文件，重启后列表还在；
 * 正在下载的HttpHandler不存。
 */
public class DownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private transient HttpHandler<File> handler;
	/**
	 * A new task counts as WAITING until DownloadManager copies in the state of the handler it
	 * starts.
	 */
	private HttpHandler.State state = HttpHandler.State.WAITING;
	/**
	 * These are package-private so that DownloadManager's start can pass them straight to
	 * HttpUtils.download.
	 */
	String downloadUrl;
	private String fileName;
	private String fileSavePath;
	private String postPath;
	boolean autoResume;
	boolean autoRename;
	/**
	 * Both counts come from the loading callback; fileLength stays 0 until the first progress
	 * report.
	 */
	private long progress;
	private long fileLength;

	DownloadInfo(String downloadUrl, String fileName, String fileSavePath, String postPath, boolean autoResume, boolean autoRename) {
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.fileSavePath = fileSavePath;
		this.postPath = postPath;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	/**
	 * The setters are package-private, so only DownloadManager and its callback change a task.
	 */
	void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getFileName() {
		return fileName;
	}

	/** 本地文件的完整路径 */
	public String getFileSavePath() {
		return fileSavePath;
	}

	/** 海报地址 */
	public String getPostPath() {
		return postPath;
	}

	public long getProgress() {
		return progress;
	}

	void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
