package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.OnJjSeekCompleteListener;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.play.VodPlay;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.VodRealUrlEntity;
import com.obrevio.tv.manager.ShareManager;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.AppUtils;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import java.util.HashMap;

/**
 * 
 * 使用 JjVideoView 播放网络上的视频资源。
 *
 */ 
public class Local3DDetailActivity extends BaseActivity {

	private JjVideoView jjVideoView;
	
	private RelativeLayout mLayout;
	
	private View mLoadView;
	private TextView mLoadText;
    private ImageButton mDirectionView;
    private TextView mLoadBufferTextView;
    private View mLoadBufferView;
    
	private ImageButton back;
	private ImageButton share;
	
	private UsetMediaContoller usetMediaContoller;
	
	    private VodPlay gsVodPlay; // Video 的播放器监测对象
	    private VideoInfo gsVideoInfo; // Video 的信息

	private String programType = null;
 private CrumbsEntity crumbsEntity;
 
 private String contentid = null;
 
 private PopupWindow sharePopupWindow;
 
 private ImageButton sinaShare;
 private ImageButton weixinShare;
 private ImageButton weixinFriendsShare;
 private ImageButton qqFriendsShare;
 private ImageButton qqZoneShare;
 
 private ShareManager shareManager;
 @SuppressLint("HandlerLeak") Handler mUIHandler;
    /**
     * 
    	 * 播放影片, 按 userRoot 取值选择播放方式
     * @param vodRealUrlEntity
     * @param programName
     */
    private void PlayFilm(VodRealUrlEntity vodRealUrlEntity,String programName){
 	   String vodRealUrl = vodRealUrlEntity.getData().getRealUrl();
 	   String userRoot = vodRealUrlEntity.getData().getUserRoot();
    	// userRoot must be a decimal string: a null or non-numeric value makes parseInt throw
    	// before anything plays. Values outside 1 to 5 match no case, so nothing plays at all.
    	switch(Integer.parseInt(userRoot)){
    	case 1:
    		PlayFilm(vodRealUrl, programName);
    		break;
    	case 2:
    		PlayFilm(vodRealUrl, programName);
    		break;
    	case 3:
    		PlayFilm(vodRealUrl, programName);
    		// Root levels 3 and 5 also post message 110 to mUIHandler. It is posted only after
    		// playback has been started, so the handler sees a player that is already opening.
    		mUIHandler.sendEmptyMessage(110);
    		break;
    	case 4:
    		PlayFilm(vodRealUrl, programName);
    		break;
    	case 5:
    		PlayFilm(vodRealUrl, programName);
    		// Same extra message 110 as level 3, again sent after PlayFilm.
    		mUIHandler.sendEmptyMessage(110);
    		break;
    	}
    }

    /**
     * 返回 VideoTracker 对象, 任一参数为空时返回 null
     * 
     * @param vdProfileID
     * @param sdProfileID
     * @param context
     *            传入当前的 Context
     * 
     * @return VideoTracker 对象
     */
    private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID, Context context) {
        // Stays null unless both profile ids are non-null and non-empty, so callers must
        // null-check the result.
        VideoTracker vt = null;
        if (vdProfileID != null && !"".equals(vdProfileID) && sdProfileID != null && !"".equals(sdProfileID)) {
            // 创建一个 VideoTracker 对象
            vt = VideoTracker.getInstance(vdProfileID, sdProfileID, context);
        }
        return vt;
    }

    /**
     * 初始化播放器的信息
     * 
     * @param info
     */
    private void GS_InitVideoInfo(LocalProgramDetail info) {
        String VideoID = "";
        String VideoOriginalName = "";
        String VideoName = "";
        String VideoTag = ""; // 视频类型
        String VideoUrl = "";
        String VideoTVChannel = "";
        String VideoWebChannel = ""; // 栏目路径
        String Cdn = "";
        String extendProperty1 = ""; // 应用名称
        String extendProperty2 = ""; // 应用名称_应用版本号
        String extendProperty3 = ""; // 网络类型
        String extendProperty4 = "";
        // For this overload the content id is used as is. An empty or null id skips building
        // gsVideoInfo further down.
        VideoID = info.getContentid();// 影片的唯一id
        VideoOriginalName = info.getTitle();
        VideoName = info.getTitle();
        VideoUrl = info.getVideo();
        // 频道
        VideoTVChannel = "";
        // The channel path joins four crumbs with "/", e.g. "a/b/c/name". A null crumb field is
        // concatenated as the text "null".
        if(crumbsEntity!=null){
            VideoWebChannel = crumbsEntity.getFirstColumn()+"/"+crumbsEntity.getSecondColumn()+"/"+crumbsEntity.getThirdColumn()+"/"+crumbsEntity.getProgramName();
        }else{
        	VideoWebChannel = "";
        }

        Cdn = "";
        extendProperty1 = ""+AppUtils.getApplicationName(Local3DDetailActivity.this);
        extendProperty2 = AppUtils.getApplicationName(Local3DDetailActivity.this) + "_" + AppUtils.getVersionCode(Local3DDetailActivity.this);
        extendProperty3 = getNetStatus();
        extendProperty4 = "";
        // programType must hold a decimal string before this runs, or parseInt throws. 31, 32 and
        // 33 get their own tag and every other number falls to "其它".
        switch(Integer.parseInt(programType)){
    	case 31://电影 
    		VideoTag = "电影";
    		break;
    	case 32://电视剧
    		VideoTag = "电视剧";
    		break;
    	case 33://综艺
    		VideoTag = "综艺";
    		break;
    		default:
    			VideoTag = "其它";
    			break;
    	}
        
        // gsVideoInfo is filled only the first time. Later calls keep the first video's fields
        // even if info differs, and this overload logs that case.
        if (VideoID != null && !"".equals(VideoID)) {
            if (gsVideoInfo == null) {
                gsVideoInfo = new VideoInfo(VideoID);
                gsVideoInfo.VideoOriginalName = VideoOriginalName;
                gsVideoInfo.VideoName = VideoName;
                gsVideoInfo.VideoUrl = VideoUrl;
                gsVideoInfo.VideoTVChannel = VideoTVChannel;
                gsVideoInfo.VideoWebChannel = VideoWebChannel;
                gsVideoInfo.VideoTag = VideoTag;
                gsVideoInfo.Cdn = Cdn;
                gsVideoInfo.extendProperty1 = extendProperty1;
                gsVideoInfo.extendProperty2 = extendProperty2;
                gsVideoInfo.extendProperty3 = extendProperty3;
                gsVideoInfo.extendProperty4 = extendProperty4;
            } else
                Logger.i("Local3DDetailActivity", "gsVideoInfo 已初始化!");
        }
    }

    /**
     * 初始化播放器的信息
     * 
     * @param info
     * @param episodeSendNumber 剧集序号, -1 表示整部影片
     */
    private void GS_InitVideoInfo(LocalDramaDetail info, int episodeSendNumber) {
        String VideoID = "";
        String VideoOriginalName = "";
        String VideoName = "";
        String VideoTag = ""; // 视频类型
        String VideoUrl = "";
        String VideoTVChannel = "";
        String VideoWebChannel = ""; // 栏目路径
        String Cdn = "";
        String extendProperty1 = ""; // 应用名称
        String extendProperty2 = ""; // 应用名称_应用版本号
        String extendProperty3 = ""; // 网络类型
        String extendProperty4 = "";
        // -1 selects the whole drama. Any other value is used directly as an index into
        // info.getList(), so it must lie between 0 and size-1.
        if (-1 == episodeSendNumber) {
            VideoID = info.getContentid() + "";// 影片的唯一id
            VideoOriginalName = info.getTitle();
            VideoName = info.getTitle();
            VideoUrl = info.getVideo();

        } else {
            // Every field below re-reads the same list element. Changing the index expression here
            // means changing it in all four lines.
            VideoID = ((LocalDramaDetailSeries) info.getList().get(episodeSendNumber)).getContentid();// 影片的唯一id
            VideoOriginalName = ((LocalDramaDetailSeries) info.getList().get(episodeSendNumber)).getTitle();
            VideoName = ((LocalDramaDetailSeries) info.getList().get(episodeSendNumber)).getTitle();
            VideoUrl = ((LocalDramaDetailSeries) info.getList().get(episodeSendNumber)).getVideo();
        }

        // 频道
        VideoTVChannel = "";
        // Same path rule as the program overload: four crumbs joined by "/", or empty when there
        // are no crumbs.
        if(crumbsEntity!=null){
            VideoWebChannel = crumbsEntity.getFirstColumn()+"/"+crumbsEntity.getSecondColumn()+"/"+crumbsEntity.getThirdColumn()+"/"+crumbsEntity.getProgramName();
        }else{
        	VideoWebChannel = "";
        }

        Cdn = "";
        extendProperty1 = ""+AppUtils.getApplicationName(Local3DDetailActivity.this);
        extendProperty2 = AppUtils.getApplicationName(Local3DDetailActivity.this) + "_" + AppUtils.getVersionCode(Local3DDetailActivity.this);
        extendProperty3 = getNetStatus();
        extendProperty4 = "";
        switch(Integer.parseInt(programType)){
    	case 31://电影 
    		VideoTag = "电影";
    		break;
    	case 32://电视剧
    		VideoTag = "电视剧";
    		break;
    	case 33://综艺
    		VideoTag = "综艺";
    		break;
    		default:
    			VideoTag = "其它";
    			break;
    	}

        // Only the first successful call sets gsVideoInfo. This overload stays silent when it is
        // already set.
        if (VideoID != null && !"".equals(VideoID)) {
            if (gsVideoInfo == null) {
                gsVideoInfo = new VideoInfo(VideoID);
                gsVideoInfo.VideoOriginalName = VideoOriginalName;
                gsVideoInfo.VideoName = VideoName;
                gsVideoInfo.VideoUrl = VideoUrl;
                gsVideoInfo.VideoTVChannel = VideoTVChannel;
                gsVideoInfo.VideoWebChannel = VideoWebChannel;
                gsVideoInfo.VideoTag = VideoTag;
                gsVideoInfo.Cdn = Cdn;
                gsVideoInfo.extendProperty1 = extendProperty1;
                gsVideoInfo.extendProperty2 = extendProperty2;
                gsVideoInfo.extendProperty3 = extendProperty3;
                gsVideoInfo.extendProperty4 = extendProperty4;

            }
        }
    }

    /**
     * WiFi is checked first, then 3G, then 2G. When none of them match, the result is null, and
     * that null is what gets stored as extendProperty3.
     */
    private String getNetStatus() {
        String strNetStatus = null;
        
		boolean wifi = NetUtils.isWifi(this);//判断是WiFi
		if(wifi) {
			strNetStatus = "WiFi";
		}else {
			boolean is3G = NetUtils.is3G(this); //是3g
			if(is3G) {
			    strNetStatus = "3G";
			}else {
			    boolean is2G = NetUtils.is2G(this);//是2g网络
			    if(is2G) {
			        strNetStatus = "2G";
			    }
			}
        }
        return strNetStatus;
    };
	   /**
     * 
     * @param requestStreamUrl 播放地址
     * @param usID 为用户ID
     * @param id 为电影id
     * @param programName
     */
    public void getRealPlayUrl(String requestStreamUrl,String usID,String id,final String programName) {
        // Starts from the shared request parameters and then adds the stream URL, user id and
        // movie id under the server's expected keys.
        HashMap<String, String> params = CommonRequestParams.GetCommonRequestParams(false);
        params.put("StreamingUrl", requestStreamUrl);
        params.put("UserId", usID);
        params.put("MovieId", id);
        RequestParams param = new RequestParams(params);
        ApiConnector.instance().GetVodRealPlayUrl(param, new AsyncHttpResponseHandler(){
        	@Override
        	public void onFailure(Throwable error, String content) {
        		super.onFailure(error, content);
        	}

        	@Override
        	public void onFinish() {
        		super.onFinish();
        	}

        	@Override
        	public void onStart() {
        		super.onStart();
        	}

        	@Override
        	public void onSuccess(String content) {
        		super.onSuccess(content);
        		// The response body is parsed as JSON on the callback. The real-URL handling and
        		// playback happen in AsyncTaskGetRealUrl, which carries programName through.
        		JSONObject jsonObject = JSON.parseObject(content);
        		AsyncTaskGetRealUrl aSyncTaskGetRealUrl = new AsyncTaskGetRealUrl(jsonObject,programName);
        		aSyncTaskGetRealUrl.execute();
        	}
        });
    }
    
    /**
     * The first call builds the popup. Later calls dismiss the existing one so the caller can show
     * it again rather than stacking a second window.
     */
    private void SharePopupWindowGetInstance(){
	   if(sharePopupWindow!=null){
		   sharePopupWindow.dismiss();
	   }else{
		   InitSharePopupWindow();
	   }
    }
    
    @SuppressWarnings("deprecation")
	private void InitSharePopupWindow(){
    	LayoutInflater li = (LayoutInflater) getApplicationContext()
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View contentView = li.inflate(R.layout.popupwindow_share, null);
    	sinaShare = (ImageButton) contentView.findViewById(R.id.share_sina);
    	weixinShare = (ImageButton) contentView.findViewById(R.id.share_weixin);
    	weixinFriendsShare = (ImageButton) contentView.findViewById(R.id.share_weixin_friends);
    	qqFriendsShare = (ImageButton) contentView.findViewById(R.id.share_qq_friends);
    	qqZoneShare = (ImageButton) contentView.findViewById(R.id.share_qq_zone);
    	
    	// The popup fills the whole parent area in both directions.
    	sharePopupWindow = new PopupWindow(contentView,
    			LayoutParams.FILL_PARENT, 
    			LayoutParams.FILL_PARENT);
    	sharePopupWindow.setAnimationStyle(R.style.ShareAnimationPopupWindow);
    	
    	sharePopupWindow.setOutsideTouchable(true);
    	sharePopupWindow.setFocusable(true);
    	// An empty background drawable lets PopupWindow react to outside touches and the back key,
    	// so setOutsideTouchable has an effect.
    	sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
    	
    	// The share manager is created together with the popup, so it exists only after the first
    	// share click.
    	shareManager = new ShareManager(Local3DDetailActivity.this);
    	
    	sinaShare.setOnClickListener(new LayoutOnClickListener());
    	weixinShare.setOnClickListener(new LayoutOnClickListener());
    	weixinFriendsShare.setOnClickListener(new LayoutOnClickListener());
    	qqFriendsShare.setOnClickListener(new LayoutOnClickListener());
    	qqZoneShare.setOnClickListener(new LayoutOnClickListener());
    }
    
	  // 截取 upload_data/ 之后的路径
	  private String getSubURL(String videoLinkUrl){

	      // Null or empty input returns a fixed site address. Otherwise it returns the text
	      // between the first "upload_data/" and the next one, e.g. "x/upload_data/a/b.mp4" gives
	      // "a/b.mp4". Input without that marker throws ArrayIndexOutOfBoundsException.
	      return videoLinkUrl==null||videoLinkUrl.isEmpty()?"http://www.media-portal.example":videoLinkUrl.split("upload_data/")[1];
	  }
   
   /**
    * Opens the share popup from the media controller's share button.
    */
   private class shareOnClick implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		SharePopupWindowGetInstance();
		// mLayout is assigned in InitVideoJJ, which must run before any share click. The popup is
		// anchored to the top of the player root.
		sharePopupWindow.showAtLocation(mLayout,Gravity.TOP, 0, 0);
	}
   }
   
   /**
    * 
    * 初始化播放器
    */
   private void InitVideoJJ(){
	   jjVideoView = (JjVideoView) this.findViewById(R.id.video_jj_video_view);
	   
	   mLoadView = this.findViewById(R.id.sdk_ijk_progress_bar_layout);
	   mLoadText = (TextView) this.findViewById(R.id.sdk_ijk_progress_bar_text);
	   mLoadBufferView = this.findViewById(R.id.sdk_load_layout);
	   mLoadBufferTextView = (TextView) this.findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
	   
		// The controller is created before its buttons are looked up, because the back, share and
		// direction buttons live inside its view.
		usetMediaContoller = new UsetMediaContoller(this);
		jjVideoView.setMediaController(usetMediaContoller);
		mLoadBufferTextView.setTextColor(Color.RED);
		
		if (null != usetMediaContoller) {
            mDirectionView = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_direction);
            // The orientation button stays hidden but keeps its layout space.
            mDirectionView.setVisibility(View.INVISIBLE);
            back = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_back);
            back.setOnClickListener(new backOnClick());
            share = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_video_share);
            share.setOnClickListener(new shareOnClick());
        }
		// The player shows this view by itself while buffering.
		jjVideoView.setMediaBufferingView(mLoadBufferView);

        jjVideoView.setVideoJjAppKey("YOUR_JJ_APP_KEY");
        jjVideoView.setVideoJjPageName("com.obrevio.tv");
        
        // Player type 3 is passed to the JJ player as is.
        jjVideoView.setVideoJjType(3);
        
        /*
		 * 设置用来显示和控制JJ的布局
		 */
        mLayout = (RelativeLayout) findViewById(R.id.video_jj_player_root);
		JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_jj_layout);
		
		// Hands the player root to the JJ layout so the player's own overlays are drawn in front
		// of it.
		mJjVideoRelativeLayout.setJjToFront(mLayout);
		
		jjVideoView.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());
		jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());
		jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());
	    jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());
	    jjVideoView.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());
	    jjVideoView.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());
	    jjVideoView.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());
	    
   }
   
   /**
    * 
    * JJ广告实现类
    *
    */
   private class VideoJJOnJjOutsideLinkClickListener implements OnJjOutsideLinkClickListener{
		@Override
		public void onJjOutsideLinkClose() {
		}
		@Override
		public void onJjOutsideLinkClick(String url) {
		}
   }
   
   private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener{
		@Override
		public void onJjOpenStart(String adInfo) {
			// The text reported while opening is shown in the loading view.
			mLoadText.setText(adInfo);
		}
	}
	
	private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener{
		@Override
		public void onJjOpenSuccess() {
			// Once the stream opens, the loading view is removed and the video size is logged.
			mLoadView.setVisibility(View.GONE);
			Logger.d("Local3DDetailActivity", "width:height = "+jjVideoView.getVideoWidth()+":"+jjVideoView.getVideoHeight());
		}
	}
	
	private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener{
		@Override
		public void onJjBufferStartListener(int precent) {
		}
	}
	
	private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener{
		
		@Override
		public void onJjBufferingUpdate(int percent) {
		}
	}
	
	private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener{

		@Override
		public void onJjBufferCompleteListener(int precent) {
		}
		
	}
	
	private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener{
		@Override
		public void onJjSeekComplete() {
			
		}
	}
   
   /**
    * 
    *
    * 返回 back事件监听
    */
   private class backOnClick implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// Played time is reported only in landscape and only while playing. Position is whole
		// seconds from milliseconds, e.g. 83500 ms gives "83".
		if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			 Logger.d("Local3DDetailActivity", "当前为全屏");
			 
			 // Program types 31, 32 and 33 are sent as "1", "2" and "3". Any other type reports
			 // nothing, and a non-numeric programType throws here.
			 switch(Integer.parseInt(programType)){
		     	case 31:
		     		if(jjVideoView.isPlaying()){
		     			AsyncLocalPlayedTimes(contentid, "1",Long.toString(((Number)(jjVideoView.getCurrentPosition() / 1000)).longValue()));
		     		}
		     		break;
		     	case 32:
		     		if(jjVideoView.isPlaying()){
		     			AsyncLocalPlayedTimes(contentid, "2",
		     					Long.toString(((Number)(jjVideoView.getCurrentPosition() / 1000)).longValue()));
		     		}
		     		break;
		     	case 33:
		     		if(jjVideoView.isPlaying()){
		     			AsyncLocalPlayedTimes(contentid, "3", 
		     					Long.toString(((Number)(jjVideoView.getCurrentPosition() / 1000)).longValue()));
		     		}
		     		break;
		     	}
	     	
		 }else{
			 Logger.d("Local3DDetailActivity", "当前为半屏");
		 }
		 
		 // The tracker's play session is closed before the player stops, so it is ended while the
		 // video is still active.
		 if(gsVodPlay!=null){
			 gsVodPlay.endPlay();
		 }
		 mLoadBufferTextView.setVisibility(View.GONE);
		 // stopPlayback is called only while playing. The loading view is shown again so the
		 // screen is covered until finish() takes effect.
		 if(jjVideoView.isPlaying()){
			 jjVideoView.stopPlayback();
			 mLoadView.setVisibility(View.VISIBLE);
		 }
		 // The activity always finishes after the back click, whatever the orientation or playback
		 // state.
		 Local3DDetailActivity.this.finish();
	}
   }
   
}
