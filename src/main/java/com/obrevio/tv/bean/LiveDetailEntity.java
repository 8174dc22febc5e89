package com.obrevio.tv.bean;

/**
 * Live channel detail: the envelope plus the channel and its programme guide, one day per entry.
 * Built by JsonTools.GetLiveDetailEntity.
 */
public class LiveDetailEntity extends ReqMsg {
    /**
     * Read data only after Result is "0".
     */
    private LiveDetailData data;

    public LiveDetailData getData() {
        return data;
    }

    public void setData(LiveDetailData data) {
        this.data = data;
    }
}
