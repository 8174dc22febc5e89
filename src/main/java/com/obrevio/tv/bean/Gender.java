package com.obrevio.tv.bean;

/**
 * Maps a gender label to the code sent as UserSex, the inverse of UserBean.getUser_sex(String):
 * 男 gives "1", any other label "2"; null gives null.
 */
public class Gender {

    public String getI_gender(String gender) {
        // Only used for its two label and code arrays.
        UserBean userBean = new UserBean();
        if (gender == null) {
            return null;
        }
        if (gender.equals(userBean.genderArray[0])) {
            return userBean.genderNumArray[0];
        } else {
            return userBean.genderNumArray[1];
        }
    }
}
