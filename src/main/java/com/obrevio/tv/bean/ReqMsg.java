/*
 * Holds the envelope fields of a server reply, with getters and setters for each. It writes them
 * to a Parcel in the order SeqNo, Result, Message, and reads them back in that order.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply envelope: SeqNo, Result ("0" success, "1" failure) and Message. Subclasses add data and
 * parcel it after these three fields.
 */
public class ReqMsg implements Parcelable {
    private String SeqNo;
    private String Result;
    private String Message;

    public String getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(String seqNo) {
        SeqNo = seqNo;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SeqNo);
        dest.writeString(this.Result);
        dest.writeString(this.Message);
    }

    public ReqMsg() {
    }

    /**
     * Protected so that subclasses can chain to it and then read their own fields after these
     * three.
     */
    protected ReqMsg(Parcel in) {
        this.SeqNo = in.readString();
        this.Result = in.readString();
        this.Message = in.readString();
    }

    /**
     * Rebuilds a plain ReqMsg only; a subclass sent through a Parcel needs its own CREATOR to get
     * its own type and data back.
     */
    public static final Creator<ReqMsg> CREATOR = new Creator<ReqMsg>() {
        @Override
        public ReqMsg createFromParcel(Parcel source) {
            return new ReqMsg(source);
        }

        @Override
        public ReqMsg[] newArray(int size) {
            return new ReqMsg[size];
        }
    };
}
