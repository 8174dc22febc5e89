package com.obrevio.tv.bean;

/**
 * One row of a live programme list: play status, start time as shown, and programme name.
 */
public class LivingProgramListInfo {
    /**
     * All three are display text; startTime is already formatted, not a timestamp.
     */
    public String playStatus;
    public String startTime;
    public String programName;

    public String getPlayStatus() {
        return playStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getProgramName() {
        return programName;
    }
}
