/*
 * Holds one on-demand or variety entry as strings, with public key-name constants whose values
 * match the lowercase names of their fields. Values come in through the thirteen-argument
 * constructor or the setters, and toString prints all of them. As in the sibling item classes, the
 * constants are non-static instance fields.
 */
package com.obrevio.tv.bean;

public class VodItemL {
	/** CONTENTID 点播电影点播电视剧的contentid */
	public final String CONTENTID = "contentid";
	/** TITLE 点播电影的电影名，点播电视剧的电视剧名 */
	public final String TITLE = "title";
	/** THUMB_H 点播电影点播电视剧的竖的Icon */
	public final String THUMB_H = "thumb_h";
	/** THUMB_W 点播电影点播电视剧的横的Icon */
	public final String THUMB_W = "thumb_w";
	/** PV 点播电影点播电视剧的PV */
	public final String PV = "pv";
	/** VIDEO 点播电影点播电视剧的播放地址 */
	public final String VIDEO = "video";
	/** DESCRIPTION 点播电影点播电视剧的描述 */
	public final String DESCRIPTION = "description";
	/** SHOW_TYPE 综艺节目的现实类型 */
	public final String SHOW_TYPE = "show_type";
	/** DIRECTOR 点播电影点播电视剧的导演 */
	public final String DIRECTOR = "director";
	/** ACTORS 点播电影点播电视剧的主演 */
	public final String ACTORS = "actors";
	/** TYPES 点播电影点播电视剧的TypeID */
	public final String TYPES = "types";
	
	
	
	/**
	 * Of these thirteen fields, the first eleven each have a key constant of the same name;
	 * source_types and current_page have none.
	 */
	private String contentid;
	private String title;
	private String thumb_h;
	private String thumb_w;
	private String pv;
	private String video;
	private String description;
	private String show_type;
	private String director;
	private String actors;
	private String types;
	private String source_types;
	private String current_page;
	
	
	public String getContentid() {
		return contentid;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getThumb_h() {
		return thumb_h;
	}
	public void setThumb_h(String thumb_h) {
		this.thumb_h = thumb_h;
	}
	public String getThumb_w() {
		return thumb_w;
	}
	public void setThumb_w(String thumb_w) {
		this.thumb_w = thumb_w;
	}
	public String getPv() {
		return pv;
	}
	public void setPv(String pv) {
		this.pv = pv;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getShow_type() {
		return show_type;
	}
	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getActors() {
		return actors;
	}
	public void setActors(String actors) {
		this.actors = actors;
	}
	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
	public String getCurrent_page() {
		return current_page;
	}
	public void setCurrent_page(String current_page) {
		this.current_page = current_page;
	}
	public String getSource_types() {
		return source_types;
	}
	public void setSource_types(String source_types) {
		this.source_types = source_types;
	}
	
	
	/**
	 * Leaves all thirteen fields null until the setters fill them.
	 */
	public VodItemL() {
		super();
	}
	/**
	 * Here current_page comes before source_types, the reverse of VodItemC's constructor. Since
	 * all thirteen parameters are Strings, mixing up the two orders compiles and stores each value
	 * in the other field.
	 */
	public VodItemL(String contentid, String title, String thumb_h, String thumb_w, String pv, String video,
			String description, String show_type, String director, String actors, String types, String current_page,String source_types) {
		super();
		this.contentid = contentid;
		this.title = title;
		this.thumb_h = thumb_h;
		this.thumb_w = thumb_w;
		this.pv = pv;
		this.video = video;
		this.description = description;
		this.show_type = show_type;
		this.director = director;
		this.actors = actors;
		this.types = types;
		this.source_types = source_types;
		this.current_page = current_page;
	}
	/**
	 * Prints every value field, ending with current_page and then source_types; the key constants
	 * are not included.
	 */
	@Override
	public String toString() {
		return "VodItemL [contentid=" + contentid + ", title=" + title + ", thumb_h=" + thumb_h + ", thumb_w="
				+ thumb_w + ", pv=" + pv + ", video=" + video + ", description=" + description + ", show_type="
				+ show_type + ", director=" + director + ", actors=" + actors + ", types=" + types + ", current_page="
				+ current_page + ", source_types=" + source_types + "]";
	}

	
	
}
