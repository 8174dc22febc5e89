package com.obrevio.tv.bean;

import java.util.List;

/**
 * An aggregated series with its episode count and play sources (urllist), one per site.
 */
public class CollectDramaSeriesDetail {
    public String title;
    public String area;
    public String actors;
    public String description;
    /**
     * count is the episode count as text; parse it before using it as a number.
     */
    public String count;
    /**
     * One source per site, and each source carries its own episode list.
     */
    public List<CollectDramaSeriesSource> urllist;

    public String getTitle() {
        return title;
    }

    public String getArea() {
        return area;
    }

    public String getActors() {
        return actors;
    }

    public String getDescription() {
        return description;
    }

    public String getCount() {
        return count;
    }

    public List<CollectDramaSeriesSource> getUrllist() {
        return urllist;
    }
}
