/**
 * Holds activity state: download popup entries, two popup icon buttons, a comment list, and expand
 * and collect flags.
 */
public class Local3DDetailActivity extends BaseActivity {

	private List<DownloadPopupWindowInfo> downloadInfoLists;

	private ImageButton tucaoPopupWindowZanIcon;
	private ImageButton tucaoPopupWindowReplyIcon;

	private boolean bfSeeMoreStatus = false;// false 收起,true 查看更多

	/**
	 * Starts as an empty list rather than null.
	 */
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();// 评论

	private boolean collectStatus = false;// true 已收藏
}
