/**
 * Declares only fields for a detail screen: layout, text and image view references, two
 * ListView_xjnt lists, the programType and contentid strings (both null until assigned), and
 * integer counters for comment paging.
 */
public class Local3DDetailActivity extends BaseActivity
{
	private RelativeLayout tvCinemaRootLayout, 
						   tvCinemaPayTimeoutLayout,
						   tvCinemaPayQuanLayout;
	private LinearLayout localContentDetailLayout,
						 localDramaSeriesLayout;

	private TextView localName, localType, localArea, localActor, localShow,
					 localDownloadContent, locaCcollectContent;
	private ImageView localPost, bfSeeMoreIcon, localCollectIcon,  
			          localDownloadIcon;
	
	private LinearLayout localRecommendLayout, 
						 localContentTucaoLayout;
	private ListView_xjnt recommendListview, tuCaoListView;
	private TextView localRecommendTitle, 
					 tucaoTitleNums;
	
	/*
	 * programType: 31、电影
	 * programType: 32、电视剧;
	 * programType: 33、综艺;
	 * programType: 其他;
	 */
	private String programType = null,
				   contentid = null; //vid;
	/**
	 * Comment paging starts at page 1, with every total and count at 0; COMMENT_LIMIT holds 20.
	 */
	private int commentCurPage = 1, 
				commentTotalPage = 0, 
				commentCurCount = 0, 
				commentTotalCount = 0, 
				commentTitleNums = 0, 
				COMMENT_LIMIT = 20; 
}
