/*
 * Holds one recommendation row, fixed in the constructor and read back through getters. With no
 * setters, a row cannot change after it is built. getDeatil is the getter that returns the detail
 * field.
 */
package com.obrevio.tv.bean;

/**
 * A recommendation row with a local poster (a drawable resource id) and text lines.
 */
public class RecommendInfoA {
    private int post;
    private String name;
    private String year;
    private String type;
    private String detail;
    private String postinfo;

    public RecommendInfoA(int id, int post, String name, String year, String type, String detail, String postinfo) {
        this.post = post;
        this.name = name;
        this.year = year;
        this.type = type;
        this.detail = detail;
        this.postinfo = postinfo;
    }

    public int getPost() {
        return post;
    }

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }

    public String getType() {
        return type;
    }

    public String getDeatil() {
        return detail;
    }

    public String getPostinfo() {
        return postinfo;
    }
}
