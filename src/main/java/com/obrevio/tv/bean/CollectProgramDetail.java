/*
 * A plain holder filled from the reply through its public fields. Each getter returns its field
 * unchanged, with year, area and description kept as the reply's strings.
 */
package com.obrevio.tv.bean;

import java.util.List;

/**
 * An aggregated title with its play sources (urllist), one per site.
 */
public class CollectProgramDetail {
    public String title;
    public String year;
    public String area;
    public String description;
    public List<CollectProgramSource> urllist;

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getArea() {
        return area;
    }

    public String getDescription() {
        return description;
    }

    public List<CollectProgramSource> getUrllist() {
        return urllist;
    }
}
