package com.obrevio.tv.bean;

/**
 * Aggregated detail of a TV series or cartoon: the detail sits under dramaseries.
 */
public class CollectDramaSeries {
    /**
     * Null when the reply has no dramaseries key, so check it before reading the detail.
     */
    public CollectDramaSeriesDetail dramaseries;

    public CollectDramaSeriesDetail getDramaseries() {
        return dramaseries;
    }
}
