package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;

/**
 * A home page tab, as VIPCategoryBean is a VIP tab. Stored by the ORM in its own table
 * HomeCategoryBean; id is assigned by the database on insert.
 */
@Table("HomeCategoryBean")
public class HomeCategoryBean implements Parcelable {
    /**
     * Left 0 until the ORM inserts the row and assigns it. It is not parceled, so a copy read from
     * a Parcel has id 0 again.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    long id;
    public String iscreateindex;//是否为首页
    /**
     * msort is text, so sort it numerically: as text "10" comes before "2".
     */
    public String msort; //类别顺序
    public String thumb; //图片URL
    public String catid;//栏目ID
    public String name; //栏目名称


    public String getName() {
        return name;
    }

    public String getCatid() {
        return catid;
    }

    public HomeCategoryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings in this order, with id excluded; the Parcel constructor reads them in the
        // same order.
        dest.writeString(this.iscreateindex);
        dest.writeString(this.msort);
        dest.writeString(this.thumb);
        dest.writeString(this.catid);
        dest.writeString(this.name);
    }

    protected HomeCategoryBean(Parcel in) {
        this.iscreateindex = in.readString();
        this.msort = in.readString();
        this.thumb = in.readString();
        this.catid = in.readString();
        this.name = in.readString();
    }

    public static final Creator<HomeCategoryBean> CREATOR = new Creator<HomeCategoryBean>() {
        @Override
        public HomeCategoryBean createFromParcel(Parcel source) {
            return new HomeCategoryBean(source);
        }

        @Override
        public HomeCategoryBean[] newArray(int size) {
            return new HomeCategoryBean[size];
        }
    };


    /**
     * One bean per element of the data array of the channel reply; an empty array gives an empty
     * list.
     */
    public static ArrayList<HomeCategoryBean> build(JSONArray homeCategoryBeanArray) {
        ArrayList<HomeCategoryBean> homeCategoryBean = new ArrayList<>();
        // The array must not be null. Its order is kept, so tabs follow the reply, not msort.
        for (int i = 0; i < homeCategoryBeanArray.size(); i++) {
            homeCategoryBean.add(homeCategoryBeanArray.getObject(i, HomeCategoryBean.class));
        }
        return homeCategoryBean;
    }

}
