package com.obrevio.tv.bean;

/**
 * Avatar upload reply: the envelope plus the user in data, of which only User_avatar is read.
 */
public class AvatarEntity extends LoginInfo {
}
