package com.obrevio.tv.bean;

/**
 * Password reset reply: the envelope plus the user in data, whose User_mobile is used to log in.
 */
public class ResetPasswordEntity extends LoginInfo {
}
