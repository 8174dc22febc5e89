/*
 * Pairs a YunLivingLive channel with three int values for one list row: an id, a display position
 * and an icon value, as the field comments describe. Under the no-argument constructor the ints
 * stay 0 and live stays null.
 */
package com.obrevio.tv.bean;

import java.io.Serializable;

/**
 * 云直播列表详情
 */
public class YunLivingListViewList implements Serializable {

	private static final long serialVersionUID = -2120090121017622060L;
	private int id;//直播台id
	private int post;//显示顺序
	private int icon;//台标图片
	private YunLivingLive live;
	
	public YunLivingListViewList (){}
	
	/**
	 * The constructor stores the live reference itself, so the caller and this row share the same
	 * YunLivingLive object.
	 */
	public YunLivingListViewList(int id, int post, int icon, YunLivingLive live) {
		super();
		this.id = id;
		this.post = post;
		this.icon = icon;
		this.live = live;
	}
	public YunLivingLive getLive() {
		return live;
	}
	public void setLive(YunLivingLive live) {
		this.live = live;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPost() {
		return post;
	}
	public void setPost(int post) {
		this.post = post;
	}
	
	public int getIcon() {
		return icon;
	}
	
	public void setIcon(int icon) {
		this.icon = icon;
	}


}
