package com.obrevio.tv.bean;

/**
 * One day of the programme guide: its tab title ("MM月dd日") and its midnight as Unix seconds.
 */
public class EpgDateInfo {
    private String date;
    /**
     * Seconds as text, not milliseconds. Parse it and multiply by 1000 before building a Date.
     */
    private String timeStamp;

    public EpgDateInfo(String date, String timeStamp) {
        this.date = date;
        this.timeStamp = timeStamp;
    }

    public String getDate() {
        return date;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
