/*
 * Models a hot search term with rank, text, rate and title, built either directly through the
 * three-value constructor or from fastjson data. The JSONArray build turns each element into one
 * object through the JSONObject build. That build serializes the element back to text, parses it
 * into this class, and refuses to run on the main thread.
 */
package com.obrevio.tv.bean;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class SearchHotWords  {
    private int mRank;//排名
    private String mHotwords;//热词内容
    private int mRate;//该词条热度
    private String title;

    public SearchHotWords() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getmRank() {
        return mRank;
    }

    public void setmRank(int mRank) {
        this.mRank = mRank;
    }

    public String getmHotwords() {
        return mHotwords;
    }

    public void setmHotwords(String mHotwords) {
        this.mHotwords = mHotwords;
    }

    public int getmRate() {
        return mRate;
    }

    public void setmRate(int mRate) {
        this.mRate = mRate;
    }

    public SearchHotWords(int rank, String hotWords, int rate) {
        this.mRank = rank;
        this.mHotwords = hotWords;
        this.mRate = rate;
    }

    public static SearchHotWords build(JSONObject jsonObject) {
        // A thread without a Looper gets null here, which differs from the main looper, so only
        // the main thread fails the check and gets a RuntimeException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable(
                    "Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        SearchHotWords channelItem = JSON.parseObject(jsonObject.toString(),
                SearchHotWords.class);
        return channelItem;
    }

    public static ArrayList<SearchHotWords> build(JSONArray myJArray) {
        ArrayList<SearchHotWords> channelItemList = new ArrayList<SearchHotWords>();
        // Keeps array order; an empty array returns an empty list without ever reaching the thread
        // check.
        for (int i = 0; i < myJArray.size(); i++) {
            channelItemList.add(SearchHotWords.build(myJArray
                    .getJSONObject(i)));
        }
        return channelItemList;
    }

}
