package com.obrevio.tv.bean;

import java.util.List;

/**
 * One play source of an aggregated title: the source's name (title) and its entries.
 */
public class CollectProgramSource {
    public String title;
    /**
     * Each entry adds name and series to the inherited playurl.
     */
    public List<CollectProgramSourceDetail> list;

    public String getTitle() {
        return title;
    }

    public List<CollectProgramSourceDetail> getList() {
        return list;
    }
}
