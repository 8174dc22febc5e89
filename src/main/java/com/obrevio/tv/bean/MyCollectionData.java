/*
 * Represents one saved favourite, both as a LiteOrm table row and as a Parcelable. The static
 * helpers insert a record only when no row with the same source_id exists, and delete every row
 * that has a given source_id, so source_id serves as the de-duplication key while the
 * auto-increment _id is the primary key. All helpers share the static liteOrm field: each public
 * helper assigns it from AppApplication before use, and checkData relies on that having happened.
 * The parcel form covers every field except id.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.obrevio.tv.app.AppApplication;

import java.util.ArrayList;

/**
 * 我的收藏数据bean
 */
@Table("MyCollectionData")
public class MyCollectionData implements Parcelable {
    /**
     * Used as the column name in both the duplicate check and the delete, so it must keep matching
     * the stored name of the source_id field; renaming that field breaks both lookups.
     */
    public static final String SOURCEID = "source_id";
    /**
     * The database assigns this value on insert. It is not part of the parcel, so a copy rebuilt
     * from a parcel has id 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    long id;

    private int is_update;
    private String source_id;
    private String subname;
    private String thumb;
    private String time;
    private String title;
    private String types;
    private String video_num;
    private String videonum;
    private String videotype;

    private int belongsColumn;
    private String catid;
    private String type;

    /**
     * Shared by all the static helpers and assigned only inside saveDataToDB and deleteDataFromDB,
     * so it stays null until one of those has run.
     */
    static LiteOrm liteOrm;
    private String mark;

    /**
     * Sets only the listed values; time, is_update, video_num, videonum, catid, type and mark keep
     * their defaults, null or 0. The belongCloum argument is stored in belongsColumn.
     */
    public MyCollectionData(String source_id, String subname, String thumb, String title, String types, String videotype, int belongCloum) {
        this.source_id = source_id;
        this.subname = subname;
        this.thumb = thumb;
        this.title = title;
        this.types = types;
        this.videotype = videotype;
        this.belongsColumn = belongCloum;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getVideo_num() {
        return video_num;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }

    public String getVideonum() {
        return videonum;
    }

    public void setVideonum(String videonum) {
        this.videonum = videonum;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public int getBelongsColumn() {
        return belongsColumn;
    }

    public void setBelongsColumn(int belongsColumn) {
        this.belongsColumn = belongsColumn;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Builds a record from the arguments and inserts it only when no stored row has the same
     * source_id. A second call with an existing source_id changes nothing, even if the other
     * values differ.
     */
    public static void saveDataToDB(String source_id, String subname, String thumb, String title, String types, String videotype, int belongCloum) {
        // sqlite
        liteOrm = AppApplication.getLiteOrm();
        MyCollectionData myCollectionData = new MyCollectionData(source_id, subname, thumb, title, types, videotype, belongCloum);
        // 以 source_id 检查数据库中是否已有记录
        if (!checkData(myCollectionData)) {
            liteOrm.save(myCollectionData);
        }
    }

    /**
     * Follows the same duplicate rule as the overload above, but stores the caller's object as
     * given, including any time, mark or catid it already carries.
     */
    public static void saveDataToDB(MyCollectionData myCollectionData) {
        // sqlite
        liteOrm = AppApplication.getLiteOrm();
        // 以 source_id 检查数据库中是否已有记录
        if (!checkData(myCollectionData)) {
            liteOrm.save(myCollectionData);
        }
    }

    /**
     * Removes every row whose source_id matches, not just one; if no row matches, nothing is
     * removed.
     */
    public static void deleteDataFromDB(String source_id) {
        liteOrm = AppApplication.getLiteOrm();
        liteOrm.delete(WhereBuilder.create(MyCollectionData.class).equals(SOURCEID, source_id));
    }

    /**
     * Returns true when at least one stored row has the same source_id. It reads the static
     * liteOrm without assigning it, so the caller must assign that field first, as both
     * saveDataToDB overloads do.
     */
    private static boolean checkData(MyCollectionData myCollectionData) {
        QueryBuilder<MyCollectionData> qb = new QueryBuilder<MyCollectionData>(MyCollectionData.class)
                .whereEquals(MyCollectionData.SOURCEID, myCollectionData.getSource_id());
        ArrayList<MyCollectionData> query = liteOrm.query(qb);
        return query.size() > 0 ? true : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two ints and twelve strings, in an order the Parcel constructor must match exactly; id is
     * left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_update);
        dest.writeString(this.source_id);
        dest.writeString(this.subname);
        dest.writeString(this.thumb);
        dest.writeString(this.time);
        dest.writeString(this.title);
        dest.writeString(this.types);
        dest.writeString(this.video_num);
        dest.writeString(this.videonum);
        dest.writeString(this.videotype);
        dest.writeInt(this.belongsColumn);
        dest.writeString(this.catid);
        dest.writeString(this.type);
        dest.writeString(this.mark);
    }

    /**
     * Leaves every field at its default, for code that fills the record through the setters.
     */
    public MyCollectionData() {
    }

    /**
     * Reads the values in writeToParcel's order, an int first, then strings, with belongsColumn as
     * the second int. Mixing up an int and a string read would misalign everything after it.
     */
    protected MyCollectionData(Parcel in) {
        this.is_update = in.readInt();
        this.source_id = in.readString();
        this.subname = in.readString();
        this.thumb = in.readString();
        this.time = in.readString();
        this.title = in.readString();
        this.types = in.readString();
        this.video_num = in.readString();
        this.videonum = in.readString();
        this.videotype = in.readString();
        this.belongsColumn = in.readInt();
        this.catid = in.readString();
        this.type = in.readString();
        this.mark = in.readString();
    }

    /**
     * MyCollectionEntity also uses this CREATOR to rebuild its list, so it must stay public and
     * static.
     */
    public static final Parcelable.Creator<MyCollectionData> CREATOR = new Parcelable.Creator<MyCollectionData>() {
        @Override
        public MyCollectionData createFromParcel(Parcel source) {
            return new MyCollectionData(source);
        }

        @Override
        public MyCollectionData[] newArray(int size) {
            return new MyCollectionData[size];
        }
    };
}
