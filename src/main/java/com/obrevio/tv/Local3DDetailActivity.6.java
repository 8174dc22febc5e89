/**
 * 
 * 使用 JjVideoView 播放网络上的视频资源。
 *
 */ 
public class Local3DDetailActivity extends BaseActivity {
	
	    private VodPlay gsVodPlay; // Video 的播放器监测对象
	    private VideoInfo gsVideoInfo; // Video 的信息
 @SuppressLint("HandlerLeak") Handler mUIHandler;
}
