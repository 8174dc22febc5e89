/**
 * Turns off Android lint's ResourceType check for the whole class, so wrong resource-type
 * arguments anywhere in it go unreported.
 */
@SuppressWarnings("ResourceType")
public class LocalProgramDetailActivity extends BaseActivity
{
	/**
	 * 全局上下文
	 * */
	private AppApplication appApplication;

	/**
	 *下载管理器
	 */
	private DownloadManager downloadManager;

	/**
	 * 传过来的面包屑对象
	 * */
	private CrumbsEntity crumbsEntity;


	/**
	 * 视频播放器
	 * */
	private JjVideoView jjVideoView;
	/**
	 * 视频播放进度控制器
	 * */
	private UsetMediaContoller usetMediaContoller;

	/**
	 * gs
	 * */
	private VideoTracker gsVideoTracker;

	/**
	 * tvcimena
	 * */
	private RelativeLayout tvCinemaRootLayout;


	/**
	 * 加载控制器
	 * */
	private View mLoadView;
	/**
	 * 点击时传过的栏目id :
	 * 11:电影; 12:电视剧; 13:综艺 ;
	 * */
	private String programType = "";
	/**
	 * 节目来源类型
	 * */
	private String sourcetypes = "";
	/**
	 * 节目id
	 */
	private String contentid = "";


	/**
	 * 监听ScrollView
	 * */
	private PullToRefreshScrollView pullRefreshScrollView;

	/**
	 * 简介
	 * */
	private ImageView localPost;
	/**
	 * 更新集数
	 * */
	private TextView dramaSeriesUpdateInfo;


	/**
	 * 剧集列表
	 * */
	private HorizontalListView dramaSeriesListView;


	/**
	 * 简介-查看更多
	 * */
	private TextView bfSeeMoreText;


	/**
	 * 收藏
	 * */
	private TextView locaCcollectContent;


	/**
	 * 下载
	 * */
	private TextView localDownloadContent;


	/**
	 * 吐槽
	 * */
	private TextView tucaoTitleNums;


	/**
	 * 微信分享
	 * */
	private WeixinShareManager weixinShareManager;


	/**
	 * 吐槽
	 * */
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
	/**
	 * Comment paging is 1-based, so the first page is 1, not 0.
	 */
	private int commentCurPage = 1;		// 吐槽 -- 当前页面
	/**
	 * Both totals start at 0, before any count is known.
	 */
	private int commentTotalPage = 0;	// 总共页面
	private int commentCurCount = 0;	// 每页数量 countPerPage
	private int commentTotalCount = 0;	// 记录的总数数量 totalCount
	/**
	 * Page size for comment requests: 20 comments per page.
	 */
	private int COMMENT_LIMIT = 20;		// 每页数据条数

	//是否购买
	private boolean isBuy;
}
