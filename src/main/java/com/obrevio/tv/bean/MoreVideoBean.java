package com.obrevio.tv.bean;

/**
 * Top level of the channel list reply; only the total number of pages is read from it.
 */
public class MoreVideoBean {
    /**
     * Counts pages, not items: a next page exists while the current page is below total.
     */
    public int total;

    public int getTotal() {
        return total;
    }
}
