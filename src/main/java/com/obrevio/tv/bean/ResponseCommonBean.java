/*
 * Carries the SeqNo, Message and Result strings common to server replies, filled either from a
 * fastjson JSONObject or from a Parcel. The JSON constructor reads the three keys in turn and logs
 * each value. The Parcel constructor and writeToParcel share one fixed field order, so instances
 * can cross component boundaries.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.tv.tool.logger.Logger;

public class ResponseCommonBean implements Parcelable {

    private final String TAG = "ResponseCommonBean";

    /**
     * These are instance fields, not static, so they are read through an object; RESULT_SUCCESS
     * and the three names two lines down all hold "0".
     */
    public final String RESULT_SUCCESS = "0";
    public final String RESULT_FAILED = "1";
    public final String RESULT_SUCCESS_3RD_PLATFORM = "20001";
    public final String RESULT_FAILED_3RD_PLATFORM = "10001";
    public final String RESPONSE_CODE_OK = "0", RESPONSE_STATAS_SUCCESS = "0", SUCCESS_CODE = "0";
    private String SeqNo;
    private String Message;
    private String Result;

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side would swap values
     * between fields.
     */
    protected ResponseCommonBean(Parcel in) {
        SeqNo = in.readString();
        Message = in.readString();
        Result = in.readString();
    }

    public ResponseCommonBean(JSONObject jsonObject) {

        // fastjson's getString returns null for a missing key, so an absent field leaves its
        // property null instead of throwing. If a JSONException does occur, only its trace is
        // printed and any fields set before it are kept.
        try {
            Logger.d("TAG" + jsonObject);
            setSeqNo(jsonObject.getString("SeqNo"));
            Logger.d("TAG" + getSeqNo());
            setMessage(jsonObject.getString("Message"));
            Logger.d("TAG" + getMessage());
            setResult(jsonObject.getString("Result"));
            Logger.d("TAG" + getResult());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(String SeqNo) {
        this.SeqNo = SeqNo;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    @Override
    public String toString() {
        return "ResponseCommonBean{" +
                "SeqNo='" + SeqNo + '\'' +
                ", Message='" + Message + '\'' +
                ", Result='" + Result + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SeqNo);
        dest.writeString(Message);
        dest.writeString(Result);

    }

    public static final Parcelable.Creator<ResponseCommonBean> CREATOR = new Parcelable.Creator<ResponseCommonBean>() {
        @Override
        public ResponseCommonBean createFromParcel(Parcel in) {
            return new ResponseCommonBean(in);
        }

        @Override
        public ResponseCommonBean[] newArray(int size) {
            return new ResponseCommonBean[size];
        }
    };
}
