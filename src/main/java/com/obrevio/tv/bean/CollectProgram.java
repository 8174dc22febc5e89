package com.obrevio.tv.bean;

/**
 * Aggregated detail of a movie, variety, entertainment or news title: the detail sits under
 * dramaseries.
 */
public class CollectProgram {
    /**
     * Same key as in CollectDramaSeries, but mapped to a detail without an episode count.
     */
    public CollectProgramDetail dramaseries;

    public CollectProgramDetail getDramaseries() {
        return dramaseries;
    }
}
