package com.obrevio.tv.bean;

/**
 * One entry of a play source: its page (playurl), name and series (an issue date or number).
 */
public class CollectProgramSourceDetail extends CollectDramaSeriesSourceDetail {
    public String name;
    /**
     * Kept as text, since it holds either an issue date or a number.
     */
    public String series;

    public String getName() {
        return name;
    }

    public String getSeries() {
        return series;
    }
}
