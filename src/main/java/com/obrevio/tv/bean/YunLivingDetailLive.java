/*
 * Holds one channel record entirely as text: identifiers, name, bitrate, several address strings,
 * thumbnails, display flags, ordering and category values, and a favourite marker. It is a plain
 * Serializable holder that is filled either through the all-field constructor or through the
 * no-argument constructor and setters. Nothing is validated or converted along the way, so every
 * value, including those that look numeric or boolean, stays exactly as given.
 */
package com.obrevio.tv.bean;

import java.io.Serializable;

public class YunLivingDetailLive implements Serializable {

	/**
	 * The fixed serialVersionUID lets serialized copies stay readable after compatible field
	 * changes; changing the number makes previously serialized data fail to load.
	 */
	private static final long serialVersionUID = 878672141424310370L;
	private String liveid;//直播台id
	private String name; //直播台名字  tv_name
	private String coderate; //码率
	/**
	 * The five address fields are independent strings, and nothing here picks among them or checks
	 * that any of them is set.
	 */
	private String ios_addr;
	private String android_addr;
	private String ipad_addr;
	private String apad_addr;
	private String wphone_addr;
	private String thumb;
	private String thumb_fm;
	private String remarks;
	private String description;
	private String sort;
	/**
	 * is_show, is_recommend and is_hot are kept as strings rather than booleans, so any test on
	 * them has to compare text.
	 */
	private String is_show;
	private String tsid;
	private String servicesid;
	private String netid;
	private String is_recommend;
	private String is_hot;
	private String repeat;
	private String catid;
	private String izhen;
	private String collect;// 是否收藏
	
	/**
	 * With this constructor every field starts as null until its setter is called.
	 */
	public YunLivingDetailLive (){}
	
	/**
	 * The parameter order follows the field declarations and every parameter is a String, so
	 * swapping two arguments still compiles but stores values in the wrong fields; collect comes
	 * last.
	 */
	public YunLivingDetailLive(String liveid, String name, String coderate,
			String ios_addr, String android_addr, String ipad_addr,
			String apad_addr, String wphone_addr, String thumb, String thumb_fm,
			String remarks, String description, String sort, String is_show,
			String tsid, String servicesid, String netid, String is_recommend,
			String is_hot, String repeat, String catid, String izhen,
			String collect) {
		super();
		this.liveid = liveid;
		this.name = name;
		this.coderate = coderate;
		this.ios_addr = ios_addr;
		this.android_addr = android_addr;
		this.ipad_addr = ipad_addr;
		this.apad_addr = apad_addr;
		this.wphone_addr = wphone_addr;
		this.thumb = thumb;
		this.thumb_fm = thumb_fm;
		this.remarks = remarks;
		this.description = description;
		this.sort = sort;
		this.is_show = is_show;
		this.tsid = tsid;
		this.servicesid = servicesid;
		this.netid = netid;
		this.is_recommend = is_recommend;
		this.is_hot = is_hot;
		this.repeat = repeat;
		this.catid = catid;
		this.izhen = izhen;
		this.collect = collect;
	}
	public String getLiveid() {
		return liveid;
	}
	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCoderate() {
		return coderate;
	}
	public void setCoderate(String coderate) {
		this.coderate = coderate;
	}
	public String getIos_addr() {
		return ios_addr;
	}
	public void setIos_addr(String ios_addr) {
		this.ios_addr = ios_addr;
	}
	public String getAndroid_addr() {
		return android_addr;
	}
	public void setAndroid_addr(String android_addr) {
		this.android_addr = android_addr;
	}
	public String getIpad_addr() {
		return ipad_addr;
	}
	public void setIpad_addr(String ipad_addr) {
		this.ipad_addr = ipad_addr;
	}
	public String getApad_addr() {
		return apad_addr;
	}
	public void setApad_addr(String apad_addr) {
		this.apad_addr = apad_addr;
	}
	public String getWphone_addr() {
		return wphone_addr;
	}
	public void setWphone_addr(String wphone_addr) {
		this.wphone_addr = wphone_addr;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getThumb_fm() {
		return thumb_fm;
	}
	public void setThumb_fm(String thumb_fm) {
		this.thumb_fm = thumb_fm;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getIs_show() {
		return is_show;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public String getTsid() {
		return tsid;
	}
	public void setTsid(String tsid) {
		this.tsid = tsid;
	}
	public String getServicesid() {
		return servicesid;
	}
	public void setServicesid(String servicesid) {
		this.servicesid = servicesid;
	}
	public String getNetid() {
		return netid;
	}
	public void setNetid(String netid) {
		this.netid = netid;
	}
	public String getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}
	public String getIs_hot() {
		return is_hot;
	}
	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getIzhen() {
		return izhen;
	}
	public void setIzhen(String izhen) {
		this.izhen = izhen;
	}
	/**
	 * collect is returned exactly as stored, and no conversion to a boolean happens here, so
	 * callers compare the text themselves.
	 */
	public String getCollect() {
		return collect;
	}
	public void setCollect(String collect) {
		this.collect = collect;
	}
	

	
	
}
