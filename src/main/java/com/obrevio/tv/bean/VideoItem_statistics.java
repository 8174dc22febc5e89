package com.obrevio.tv.bean;

/**
 * Name, type and tag of a clicked item, as handed to the analytics event.
 */
public class VideoItem_statistics {
    /**
     * All three stay null until set, and the getters return them unchanged.
     */
    private String name;
    private String type;
    private String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
