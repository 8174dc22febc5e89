/*
 * Holds a user's account and VIP data as strings plus an int VIP flag, and makes it Parcelable.
 * The sex is stored as a code, and getUser_sex(String) turns it into a display label through the
 * two parallel gender arrays. writeToParcel and the Parcel constructor list the thirteen fields in
 * the same order, with Vip_flag as the only int among the strings. The gender arrays are not
 * parcelled; their initializers re-create them in every constructor, the Parcel one included.
 */
package com.obrevio.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {

    /**
     * Display labels kept in step with genderNumArray, so the code at index i maps to the label at
     * index i; both are public instance arrays, so each UserBean carries its own copies.
     */
    public String[] genderArray = {"男", "女"};
    public String[] genderNumArray = {"1", "2"};

    private String Boss_card;
    private String User_avatar;
    private String User_birthday;
    private String User_id;
    private String User_mobile;
    private String User_name;
    private String User_no;
    private String User_sex;
    private String User_token;
    private String Vip_btime;
    private String Vip_etime;
    /**
     * The only non-string field, parcelled with writeInt.
     */
    private int Vip_flag;
    private String Vip_rtime;

    public UserBean() {
    }

    public String getBoss_card() {
        return Boss_card;
    }

    public void setBoss_card(String boss_card) {
        Boss_card = boss_card;
    }

    public String getUser_avatar() {
        return User_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        User_avatar = user_avatar;
    }

    public String getUser_birthday() {
        return User_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        User_birthday = user_birthday;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getUser_mobile() {
        return User_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        User_mobile = user_mobile;
    }

    public String getUser_name() {
        return User_name;
    }

    public void setUser_name(String user_name) {
        User_name = user_name;
    }

    public String getUser_no() {
        return User_no;
    }

    public void setUser_no(String user_no) {
        User_no = user_no;
    }

    /**
     * Maps the stored User_sex code to a label, and the sex argument plays no part in the result.
     * A null code gives null, a code equal to "1" gives genderArray[0], and any other value gives
     * genderArray[1]. Example: User_sex "1" returns genderArray[0], while "2" or "3" both return
     * genderArray[1].
     */
    public String getUser_sex(String sex) {

        // Checked first so that equals below is never called on null.
        if (User_sex == null) {
            return null;
        }

        if (User_sex.equals(genderNumArray[0])) {
            return genderArray[0];
        } else {
            return genderArray[1];
        }

    }

    /**
     * Returns the raw stored code, unlike the overload that maps it to a label.
     */
    public String getUser_sex() {

        return User_sex;
    }

    public void setUser_sex(String user_sex) {
        User_sex = user_sex;
    }

    public String getUser_token() {
        return User_token;
    }

    public void setUser_token(String user_token) {
        User_token = user_token;
    }

    public String getVip_btime() {
        return Vip_btime;
    }

    public void setVip_btime(String vip_btime) {
        Vip_btime = vip_btime;
    }

    public String getVip_etime() {
        return Vip_etime;
    }

    public void setVip_etime(String vip_etime) {
        Vip_etime = vip_etime;
    }

    public int getVip_flag() {
        return Vip_flag;
    }

    public void setVip_flag(int vip_flag) {
        Vip_flag = vip_flag;
    }

    public String getVip_rtime() {
        return Vip_rtime;
    }

    public void setVip_rtime(String vip_rtime) {
        Vip_rtime = vip_rtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field; Vip_flag is written with
        // writeInt between Vip_etime and Vip_rtime, so moving it or changing its type shifts every
        // later read.
        dest.writeString(this.Boss_card);
        dest.writeString(this.User_avatar);
        dest.writeString(this.User_birthday);
        dest.writeString(this.User_id);
        dest.writeString(this.User_mobile);
        dest.writeString(this.User_name);
        dest.writeString(this.User_no);
        dest.writeString(this.User_sex);
        dest.writeString(this.User_token);
        dest.writeString(this.Vip_btime);
        dest.writeString(this.Vip_etime);
        dest.writeInt(this.Vip_flag);
        dest.writeString(this.Vip_rtime);
    }

    protected UserBean(Parcel in) {
        this.Boss_card = in.readString();
        this.User_avatar = in.readString();
        this.User_birthday = in.readString();
        this.User_id = in.readString();
        this.User_mobile = in.readString();
        this.User_name = in.readString();
        this.User_no = in.readString();
        this.User_sex = in.readString();
        this.User_token = in.readString();
        this.Vip_btime = in.readString();
        this.Vip_etime = in.readString();
        this.Vip_flag = in.readInt();
        this.Vip_rtime = in.readString();
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * Lists every parcelled field, User_token and User_mobile among them, and leaves out the
     * gender arrays.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "Boss_card='" + Boss_card + '\'' +
                ", User_avatar='" + User_avatar + '\'' +
                ", User_birthday='" + User_birthday + '\'' +
                ", User_id='" + User_id + '\'' +
                ", User_mobile='" + User_mobile + '\'' +
                ", User_name='" + User_name + '\'' +
                ", User_no='" + User_no + '\'' +
                ", User_sex='" + User_sex + '\'' +
                ", User_token='" + User_token + '\'' +
                ", Vip_btime='" + Vip_btime + '\'' +
                ", Vip_etime='" + Vip_etime + '\'' +
                ", Vip_flag=" + Vip_flag +
                ", Vip_rtime='" + Vip_rtime + '\'' +
                '}';
    }
}
