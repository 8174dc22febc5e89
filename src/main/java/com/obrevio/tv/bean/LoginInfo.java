package com.obrevio.tv.bean;

/**
 * Login reply: the envelope plus the user in data. The app caches it as JSON text, so it must
 * survive JSON.toJSONString and JSON.parseObject.
 */
public class LoginInfo extends ReqMsg {
    /**
     * The getter and setter let the cached JSON text map back onto data.
     */
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
