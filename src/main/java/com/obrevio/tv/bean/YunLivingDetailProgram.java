package com.obrevio.tv.bean;

import java.io.Serializable;

/**
 * One programme of a cloud live channel. begintime is Unix seconds; play is "0" advert, "1" on
 * air, "2" to come; remind is "1" when a reminder is set.
 */
public class YunLivingDetailProgram implements Serializable {
    /**
     * Changing this value makes instances serialized before the change fail to read back.
     */
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a Date, as DateTools does.
     */
    public String begintime;
    public String play;
    public String remind;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getPlay() {
        return play;
    }

    public String getRemind() {
        return remind;
    }
}
