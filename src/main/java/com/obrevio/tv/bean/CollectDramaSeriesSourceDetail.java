package com.obrevio.tv.bean;

/**
 * One episode of a play source: the page that plays it, opened in another app.
 */
public class CollectDramaSeriesSourceDetail {
    /**
     * This is a page, not a media stream, so it is opened elsewhere rather than fed to the player.
     */
    public String playurl;

    public String getPlayurl() {
        return playurl;
    }
}
