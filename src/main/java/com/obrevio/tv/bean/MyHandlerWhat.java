/*
 * Collects public static final int codes, grouped as SMS SDK and authorization callback codes, a
 * timeout, UI-state, playback and edit events, modification types, and server outcome codes.
 */
package com.obrevio.tv.bean;

public class MyHandlerWhat {

    //这里是handler的what值

    //SMSSDK的回调
    public static final int MSG_SMSSDK_CALLBACK = 1;
    //授权取消
    public static final int MSG_AUTH_CANCEL = 2;
    //授权错误
    public static final int MSG_AUTH_ERROR = 3;
    //授权完成
    public static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Follows MSG_AUTH_COMPLETE as the next value in the run from 1 to 5.
     */
    public static final int MSG_AUTH_COMPLETE2 = 5;

    //请求超时
    public static final int TIME_OUT = 0;


    /**
     * These are compile-time constants, so callers inline the values and must be recompiled when
     * one changes.
     */
    public static final int UPDATE_UI = 2817;
    public static final int UPDATE_UI_NODATA = 2818;
    public static final int UPDATE_UI_NOMORE = 2819;
    public static final int UPDATE_UI_NULL = 2820;
    public static final int GET_DATA_FAILED = 2821;
    public static final int SHOW_LOADING = 2822;
    public static final int PLAY = 1537;
    public static final int EDIT = 3585;
    public static final int COMPLETE = 3586;

    public static final int MODIFY_TYPE_NICK = 1793;
    public static final int MODIFY_TYPE_BIND_TEL = 1793;


    public static final int UPDATE_UI_SERVER_SUCCESS = 200;
    public static final int UPDATE_UI_SERVER_ERROR = 500;

}
