/*
 * Describes one on-demand film or series entry. Public string constants give key names, and
 * private string fields hold the values. Values come in through the 21-argument constructor or the
 * setters, and toString prints every value field. Each constant equals the lowercase name of its
 * field, except TYPEID, which holds "TypeID". The constants are final but not static, so they are
 * read through an instance, and each object carries its own references to them.
 */
package com.obrevio.tv.bean;

public class VodItemC {
	/** CONTENTID 点播电影点播电视剧的contentid */
	public final String CONTENTID = "contentid";
	/** TITLE 点播电影的电影名，点播电视剧的电视剧名 */
	public final String TITLE = "title";
	/** THUMB_H 点播电影点播电视剧的竖的Icon */
	public final String THUMB_H = "thumb_h";
	/** THUMB_W 点播电影点播电视剧的横的Icon */
	public final String THUMB_W = "thumb_w";
	/** YEAR 点播电影点播电视剧的拍摄年份 */
	public final String YEAR = "year";
	/** PUBDATE 点播电影点播电视剧的上线时间 */
	public final String PUBDATE = "pubdate";
	/** AREA 点播电影点播电视剧的地区 */
	public final String AREA = "area";
	/** AREAID 点播电影点播电视剧的地区ID */
	public final String AREAID = "areaid";
	/** COUNT 电视剧的总集数 */
	public final String COUNT = "count";
	/** TYPEID 点播电影点播电视剧的TypeID */
	public final String TYPEID = "TypeID";
	/** PLAYTIME 点播电影点播电视剧的播放时长 */
	public final String PLAYTIME = "playtime";
	/**
	 * Like the documented constants above, these three hold key strings equal to the station, host
	 * and mark field names.
	 */
	public final String STATION = "station";
	public final String HOST = "host";
	public final String MARK = "mark";
	/** DESCRIPTION 点播电影点播电视剧的描述 */
	public final String DESCRIPTION = "description";
	/** ACTORS 点播电影点播电视剧的主演 */
	public final String ACTORS = "actors";
	/** VIEWS 点播电影点播电视剧的pv */
	public final String VIEWS = "views";
	/** DIRECTOR 点播电影点播电视剧的导演 */
	public final String DIRECTOR = "director";
	/** AUTHOR 点播电影点播电视剧的编剧 */
	public final String AUTHOR = "author";

	// 成员变量
	private String contentid;
	private String title;
	private String thumb_h;
	private String thumb_w;
	private String year;
	private String pubdate;
	private String area;
	private String areaid;
	private String count;
	/**
	 * This field is lowercase typeid, while the TYPEID constant above holds the mixed-case
	 * "TypeID".
	 */
	private String typeid;
	private String playtime;
	private String station;
	private String host;
	private String mark;
	private String description;
	private String actors;
	private String views;
	private String director;
	private String author;
	/**
	 * current_page and source_types have no matching key constant, unlike every field declared
	 * above them.
	 */
	private String current_page;
	private String source_types;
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
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getPubdate() {
		return pubdate;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getPlaytime() {
		return playtime;
	}
	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		this.station = station;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getActors() {
		return actors;
	}
	public void setActors(String actors) {
		this.actors = actors;
	}
	public String getViews() {
		return views;
	}
	public void setViews(String views) {
		this.views = views;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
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
	 * Leaves all 21 value fields null until the setters fill them.
	 */
	public VodItemC() {
		super();
	}
	/**
	 * 用于点播电影的赋值
	 */
	public VodItemC(String contentid, String title, String thumb_h,
			String thumb_w, String year, String pubdate, String area,
			String areaid, String count, String typeid, String playtime,
			String station, String host, String mark, String description,
			String actors, String views, String director, String author,String source_types,
			String current_page) {
		// The last two parameters are source_types followed by current_page, the reverse of the
		// field declaration order. Callers must pass them in parameter order, and because every
		// argument is a String, a swap compiles without error.
		super();
		this.contentid = contentid;
		this.title = title;
		this.thumb_h = thumb_h;
		this.thumb_w = thumb_w;
		this.year = year;
		this.pubdate = pubdate;
		this.area = area;
		this.areaid = areaid;
		this.count = count;
		this.typeid = typeid;
		this.playtime = playtime;
		this.station = station;
		this.host = host;
		this.mark = mark;
		this.description = description;
		this.actors = actors;
		this.views = views;
		this.director = director;
		this.author = author;
		this.current_page=current_page;
		this.source_types = source_types;
	}
	
	/**
	 * Prints all 21 value fields, putting source_types before current_page. The key constants are
	 * not included.
	 */
	@Override
	public String toString() {
		return "VodItemC [contentid=" + contentid + ", title=" + title + ", thumb_h=" + thumb_h + ", thumb_w="
				+ thumb_w + ", year=" + year + ", pubdate=" + pubdate + ", area=" + area + ", areaid=" + areaid
				+ ", count=" + count + ", typeid=" + typeid + ", playtime=" + playtime + ", station=" + station
				+ ", host=" + host + ", mark=" + mark + ", description=" + description + ", actors=" + actors
				+ ", views=" + views + ", director=" + director + ", author=" + author + ",source_types=" + source_types + ",current_page="+current_page+"]";
	}
	

	
}
