/**
 * Declares the activity's screen state: a text view, download and recommendation lists, comment
 * page and count counters starting at 1 and 0, screen height and root layout.
 */
public class LocalProgramDetailActivity extends BaseActivity {
	// 需要初始化的数据
	private TextView localName;

	// 下载数据
	private List<DownloadPopupWindowInfo> downloadInfoLists;

	// 推荐影片数据
	private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();
	/**
	 * No initializer, so it holds null, unlike the list above, which starts empty.
	 */
	private List<RecommendInfoB> recommendSeeMorelistsB;

	// 评论列表数据信息
	private int commentCurPage = 1;

	// 评论数量信息
	private int commentTitleNums = 0;

	// 屏幕的高度和宽度
	private int mScreenHeight;

	// RelativeLayout主布局
	private RelativeLayout mLayout;
}
