package com.obrevio.tv.bean;

/**
 * Plain holder for one parsed item. The sample XML above shows the shapes for type 0 through 4.
 * Every value is a String except tabID.
 */
public class VideoItem {
	// <item categoryid="21" type="0" typeid="0" programtypes="1" catname="新闻"
	// catid="2" title="东西方1" thumb="" count="" playtime="2" mark="" description
	// ="" currentPage="1" contentid="601"/>
	// 以上数据为新闻直播的解析的示例

	// <item categoryid="21" type="1" typeid="0" programtypes="2" catname="站立">
	// <catid title="站立" id="1" reid="1"/>
	// <contentid title="党员4" jumpid="21" thumb=""/>
	// <contentid title="党员6" jumpid="22" thumb="/upfile/123.jpg" playtime=
	// "2011-11-11" author="" description=""/>
	// <contentid title="党员1" jumpid="18" thumb="/upfile/xjjs.jpg" playtime=
	// "2012-11-09" author="" description="描述..."/>
	// <contentid title="党员2" jumpid="19" thumb="" playtime="1" description=""
	// author=""/>
	// <contentid title="党员7" jumpid="23" thumb="/upfile/123.jpg" playtime=
	// "2011-11-11" author="" description=""/>
	// <contentid title="党员8" jumpid="26" thumb="/upfile/w.jpg" playtime=
	// "2012-11-09" author="" description="描述..."/>
	// <contentid title="党员5" jumpid="27" thumb="/upfile/a3.jpg" playtime=
	// "1" description="" author=""/>
	// </item>
	// 类型2:节目导视不好请求数据

	// <item categoryid="10042" type="2" typeid="0" programtypes="5" catname="新时">
	// <catid title="新时" id="1" reid="1"/>
	// <contentid title="党员33" jumpid="10042" thumb=""/>
	// <contentid title="党员0" jumpid="10043" thumb=""/>
	// <contentid title="党员66" jumpid="10044" thumb=""/>
	// <contentid title="党员7" jumpid="10045" thumb=""/>
	// <contentid title="党员15" jumpid="10046" thumb=""/>
	// <contentid title="党员14" jumpid="10047" thumb=""/>
	// <contentid title="党员3" jumpid="10048" thumb=""/>
	// <contentid title="党员4" jumpid="10049" thumb=""/>
	// <contentid title="党员5" jumpid="10050" thumb=""/>
	// </item>>

	// <item categoryid="10300" type="3" typeid="0" programtypes="7" catname=
	// "直播2">
	// <catid title="直播2" id="1" reid="1"/>
	// <contentid title="直播66" jumpid="10300" thumb="/upfile/4.jpg"/>
	// <contentid title="直播1" jumpid="10301" thumb="/upfile/3.jpg"/>
	// <contentid title="直播6" jumpid="10302" thumb="/upfile/2.jpg"/>
	// <contentid title="直播07" jumpid="10303" thumb="/upfile/1.jpg"/>
	// </item>

	// <item categoryid="10043" type="4" typeid="0" programtypes="8" catname="党员1"
	// catid="1" title="党员1" thumb="" count="1" pubdate="2011-11-11"
	// mark="" description="" currentPage="1" contentid="219"/>
	long id;
	// 新闻直播,节目导视，/ 精品小丽(大的Ui，比较好看的UI)，小剧场，轻松一刻
	// thumb contentid description playtime author title mark
	// 精品小丽 点播电影 /其余的大部分 直播电影，直播 /新闻直播
	// thumb mark title count catid currentPage contentid playtime
	/*************************************************/
	/* 新添加的字段，目前只是精品小丽有用到 */
	String categoryID; // categoryID
	/**
	 * setSourceType takes a parameter named programType and stores it here.
	 */
	String sourceType;
	/*************************************************/
	String type;
	String typeID; // 标签ID， 只有大的标签有返回此字段
	String catid; // 子标签ID，目前仅因为精品小丽返回此字段。
	/**
	 * Stays 0 when never set.
	 */
	int tabID;
	String title;
	String contentid; // <contentid title="党员1" jumpid="219" thumb="/upfile/xjjs.jpg"
						// playtime="2012-11-09" author="" description="描述..."/>
	String thumb; // 图片
	String count; // 目前播放集数，只有<item type=0-4>这几个type的有返回此字段
	String playtime; // 目前播放的时长
	String mark; // 点播电影，直播电影，小剧场：注解
	String description; // description="" 现在新闻直播的描述，点播电影的说明
	String currentPage; // 目前列表进行到第几页
	/**
	 * The meaning depends on the source. For contentid entries it is the jump id; for type 0 to 4
	 * items it holds the contentid.
	 */
	String jumpID; // contentid的数据的话，此字段表示jumpID,type为0-4的话，此字段为contentid

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String programType) {
		this.sourceType = programType;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getType() {
		return type;
	}

	public int getTabID() {
		return tabID;
	}

	/**
	 * The accessors are spelled CatID, but the field is catid.
	 */
	public String getCatID() {
		return catid;
	}

	public void setCatID(String id) {
		this.catid = id;
	}

	public void setTabID(int tabID) {
		this.tabID = tabID;
	}

	public void setType(String type) {
		this.type = type;
	}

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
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

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getJumpID() {
		return jumpID;
	}

	public void setJumpID(String jumpID) {
		this.jumpID = jumpID;
	}

	public VideoItem() {
		super();
	}

	/**
	 * Arguments take contentid before title, although the fields declare title first. Keep this
	 * order at call sites.
	 */
	public VideoItem(String categoryID, String sourceType, String type, String typeID, String catid, int tabID,
			String contentid, String title, String thumb, String count, String playtime, String mark,
			String description, String currentPage, String jumpID) {
		super();
		this.categoryID = categoryID;
		this.sourceType = sourceType;
		this.type = type;
		this.typeID = typeID;
		this.catid = catid;
		this.tabID = tabID;
		this.contentid = contentid;
		this.title = title;
		this.thumb = thumb;
		this.count = count;
		this.playtime = playtime;
		this.mark = mark;
		this.description = description;
		this.currentPage = currentPage;
		this.jumpID = jumpID;
	}

	@Override
	public String toString() {
		return "VideoItem [categoryID=" + categoryID + "sourceType=" + sourceType + ", type=" + type + ", typeID="
				+ typeID + ", catid=" + catid + ", tabID=" + tabID + ", contentid=" + contentid + ", title=" + title
				+ ", thumb=" + thumb + ", count=" + count + ", playtime=" + playtime + ", mark=" + mark
				+ ", description=" + description + ", currentPage=" + currentPage + ", jumpID=" + jumpID + "]";
	}

}
