public class LocalProgramDetailActivity extends BaseActivity {

	private RelativeLayout mLayout;			//播放器根布局

	private TextView 	mLoadText;			//进度条文本
	private View 	mLoadView;			//进度条布局

	private TextView 	mLoadBufferTextView;	//缓冲文本
	private View 	mLoadBufferView;		//缓冲背景
	/** JJ entity */
	private JjVideoView jjVideoView;
	
	/** Grid-Sum视频播放监控 */
	private VodPlay gsVodPlay;
	/** 分享 */
	private PopupWindow sharePopupWindow;
	//新浪微博
	private ImageButton sinaShare;
	//微信
	private ImageButton weixinShare;
	//微信朋友圈
	private ImageButton weixinFriendsShare;
	//QQ好友
	private ImageButton qqFriendsShare;
	//QQ空间
	private ImageButton qqZoneShare;

	private ShareManager shareManager;
	
	/** 视频类别 */
	private String programType = "";

	@SuppressLint("HandlerLeak")
	Handler mUIHandler;
}
