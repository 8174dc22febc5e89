/*
 * Holds one category entry, made of catid, msort and name, that can be parceled or built from
 * fastjson objects. The single-object build turns the JSONObject back into text, logs it, and
 * parses that text into this class, mapping keys to properties of the same name. The array
 * overload runs that build on each element in order and collects the results. Both builds must run
 * off the main thread.
 */
package com.obrevio.tv.bean;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;

/**
 * 更多bean
 */
public class MoreCategoryBean implements Parcelable {

    private String catid;
    private String msort;
    private String name;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getMsort() {
        return msort;
    }

    public void setMsort(String msort) {
        this.msort = msort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes catid, msort and name in that order; the Parcel constructor reads them in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catid);
        dest.writeString(this.msort);
        dest.writeString(this.name);
    }

    public MoreCategoryBean() {
    }

    protected MoreCategoryBean(Parcel in) {
        this.catid = in.readString();
        this.msort = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<MoreCategoryBean> CREATOR = new Parcelable.Creator<MoreCategoryBean>() {
        @Override
        public MoreCategoryBean createFromParcel(Parcel source) {
            return new MoreCategoryBean(source);
        }

        @Override
        public MoreCategoryBean[] newArray(int size) {
            return new MoreCategoryBean[size];
        }
    };

    /**
     * Throws a RuntimeException when called on the main thread, so callers must run it on a worker
     * thread. Otherwise it logs the object and parses its text form; keys with no matching
     * property are ignored, and missing keys leave the field null.
     */
    public static MoreCategoryBean build(final JSONObject object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Throwable warn = new Throwable("Please do not execute Animation.build(JSONObject object) in Main thread, it's bad performance and may block the ui thread");
            throw new RuntimeException(warn);
        }
        Logger.d("MoreCategoryBean build:----" + object.toString());
        MoreCategoryBean moreCategoryBean = JSON.parseObject(object.toString(), MoreCategoryBean.class);
        return moreCategoryBean;
    }

     /**
      * Returns one bean per element in array order, so an empty array yields an empty list. Each
      * element goes through the single-object build, so this overload also throws when called on
      * the main thread.
      */
     public static ArrayList<MoreCategoryBean> build(final JSONArray moreCategoryBeanArray){
            ArrayList<MoreCategoryBean> moreCategoryBeanList=new ArrayList<>();
            for (int i=0;i<moreCategoryBeanArray.size();i++){
                moreCategoryBeanList.add(MoreCategoryBean.build(moreCategoryBeanArray.getJSONObject(i)));
            }
            return moreCategoryBeanList;
     }
}
