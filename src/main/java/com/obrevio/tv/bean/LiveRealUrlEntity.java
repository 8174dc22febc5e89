package com.obrevio.tv.bean;

/**
 * Reply of the live stream address: the envelope plus the playable URL as a string in data.
 */
public class LiveRealUrlEntity extends ReqMsg {
    /**
     * A plain string, not an object: the reply's data is the stream URL itself.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
