/**
 * 本地影片的详情界面
 */
public class Local3DDetailActivity extends BaseActivity{

    // 记录传递过来的所有信息
    private String programType = null;

    // 主要区域的UI
    private TextView tucaoTitleNums;
    // 详情UI
    private ImageView localPost;


    private boolean collectStatus = false;      // 收藏状态:false->未收藏  true->收藏


    // Application
    private AppApplication appApplication;


    // 推荐影片信息
    private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();

    // 推荐影片信息(All)
    private List<RecommendInfoB> recommendSeeMorelistsB;



    // 吐曹信息
    private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();    // 评论列表
    /**
     * Paging counts from 1 here, so the first comment page is 1, not 0.
     */
    private int commentCurPage = 1;                 // 当前页
    /**
     * Starts at 0, so until a total is assigned, the current page (1) is already past it.
     */
    private int commentTotalPage = 0;               // 一共有几页

    // 记录吐曹条数信息
    private int commentTitleNums = 0;


    // 布局控件
    private LinearLayout localContentDetailLayout;              // 详情布局
    private LinearLayout localContentTucaoLayout;               // 吐槽布局
    private LinearLayout localDramaSeriesLayout;                // 剧集布局





    // 图片加载器
    private ImageLoader imageLoader = null;

    // 记录剧集
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;

    /**
     * Unlike the recommendation and comment lists, this list has no initial value, so it is null
     * until assigned; using it before then throws a NullPointerException.
     */
    private List<DownloadPopupWindowInfo> downloadInfoLists;
}
