package com.obrevio.tv.bean;

import java.util.List;

/**
 * One play source of an aggregated series: the source's name (title) and its episodes in order.
 */
public class CollectDramaSeriesSource {
    public String title;
    /**
     * Index 0 is the first episode, so episode n sits at n - 1.
     */
    public List<CollectDramaSeriesSourceDetail> list;

    public String getTitle() {
        return title;
    }

    public List<CollectDramaSeriesSourceDetail> getList() {
        return list;
    }
}
