package com.obrevio.tv.bean;

/**
 * One episode in the download picker. status: "0" not chosen, "1" chosen, "2" downloaded, "3"
 * download unfinished. fileSavePath is the full target path (folder + "/" + fileName); postPath
 * is the poster URL.
 */
public class DownloadPopupWindowInfo {
    private String downloadUrl;
    private String fileName;
    /**
     * Full path. For example, folder "/sdcard/tv" and name "ep1.mp4" give "/sdcard/tv/ep1.mp4".
     */
    private String fileSavePath;
    private String postPath;
    /**
     * Compared as text. It is the only mutable field, so picking or downloading an episode changes
     * it in place.
     */
    private String status;

    public DownloadPopupWindowInfo(int index, String downloadUrl, String fileName, String fileSavePath, String postPath, String status) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.fileSavePath = fileSavePath;
        this.postPath = postPath;
        this.status = status;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public String getPostPath() {
        return postPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
