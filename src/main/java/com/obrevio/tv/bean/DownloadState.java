/*
 * Turns an xUtils HttpHandler.State into the Chinese status label shown for a download.
 */
package com.obrevio.tv.bean;

import com.lidroid.xutils.http.HttpHandler;

/**
 * Gives the label shown for a download task's state.
 */
public class DownloadState {
    private HttpHandler.State state;

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public String getStateZh() {
        // Switching on a null state throws, so setState must come first; a state outside the six
        // listed cases gives an empty string.
        switch (state) {
            case WAITING:
                return "等待中";
            case STARTED:
                return "开始下载";
            case LOADING:
                return "正在下载";
            case CANCELLED:
                return "已暂停";
            case FAILURE:
                return "下载失败";
            case SUCCESS:
                return "下载完成";
            default:
                return "";
        }
    }
}
