/*
 * Wraps one search-history string, set at construction through a protected setter that returns
 * this for chaining.
 */
package com.obrevio.tv.bean;

public class SearchHistory {

    private String mhistory;//搜索历史

    public String getMhistory() {
        return mhistory;
    }

    protected SearchHistory setMhistory(String mhistory) {
        this.mhistory = mhistory;
        return this;
    }

    public SearchHistory(String history) {
        this.setMhistory(history);
    }
}
