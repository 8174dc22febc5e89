/*
 * Wraps a single search-tip string, assigned in the constructor through a protected setter that
 * returns this.
 */
package com.obrevio.tv.bean;

public class SearchTips {
    private String mTip;      // 搜索提示

    public String getMTip() {
        return mTip;
    }

    protected SearchTips setMTip(String tip) {
        this.mTip = tip;
        return this;
    }


    public SearchTips(String tip) {
        this.setMTip(tip);
    }

}
