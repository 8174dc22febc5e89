package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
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

public class LocalProgramDetailActivity extends BaseActivity {

	private RelativeLayout mLayout;			//播放器根布局

	private TextView 	mLoadText;			//进度条文本
	private View 	mLoadView;			//进度条布局

	private TextView 	mLoadBufferTextView;	//缓冲文本
	private View 	mLoadBufferView;		//缓冲背景
	/** JJ entity */
	private JjVideoView jjVideoView;
	private UsetMediaContoller usetMediaContoller;
	private ImageButton share;
	private ImageButton back;
	
	/** Grid-Sum视频播放监控 */
	private VodPlay gsVodPlay;
	private VideoInfo gsVideoInfo;

	private CrumbsEntity crumbsEntity = null;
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
	private String contentid = "";

	@SuppressLint("HandlerLeak")
	Handler mUIHandler;

	private class backOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The back button has two roles: in landscape it only returns to portrait, and in any
			// other orientation it reports progress and closes the screen.
			if(LocalProgramDetailActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u534a\u5c4f");
				
				// programType must hold a decimal integer; an empty or non-numeric value makes
				// parseInt throw before playback is stopped or the activity finishes.
				switch(Integer.parseInt(programType)){
				case 11:		//电影
					if(jjVideoView.isPlaying()){
						// Position is reported in whole seconds; getCurrentPosition is in
						// milliseconds, so 125400 ms becomes "125". Progress is sent only while
						// the video is playing, so a paused video reports nothing.
						AsyncLocalPlayedTimes(contentid, "1", Long.toString(jjVideoView.getCurrentPosition()/1000));
					}
					break;

				case 12:				//电视剧
					if(jjVideoView.isPlaying()){
						AsyncLocalPlayedTimes(contentid, "2", Long.toString(jjVideoView.getCurrentPosition()/1000));
					}
					break;

				case 13:		//综艺
					if(jjVideoView.isPlaying()){
						AsyncLocalPlayedTimes(contentid, "3", Long.toString(jjVideoView.getCurrentPosition()/1000));
					}
					break;

				default:
					break;
				}
				
				// The tracker play session ends before playback stops, so the reported session
				// covers the full time the video was shown.
				if(gsVodPlay != null){
					gsVodPlay.endPlay();
				}
				
				if(jjVideoView.isPlaying()){
					jjVideoView.stopPlayback(); //jj play stop
					mLoadView.setVisibility(View.VISIBLE);
				}

				finish();
			} else {
				Logger.d("LocalProgramDetailActivity", "\u5f53\u524d\u4e3a\u5168\u5c4f");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

	}	//end class

	private class shareOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			SharePopupWindowGetInstance();
			// On a tap that only dismisses, sharePopupWindow is not null, so showAtLocation is
			// still called on the existing window.
			sharePopupWindow.showAtLocation(mLayout, Gravity.TOP, 0, 0);			
		}
		
	}
	
	private void PlayFilm(String playUrl, String playName){
		// The current stream is stopped and the player's JJ state reset before the new source is
		// set, so the next open starts from a clean state.
		jjVideoView.stopPlayback(); //jj player stop 
		
		// The loading overlay stays visible until onJjOpenSuccess hides it, and the buffering view
		// is hidden so the two do not show together.
		mLoadView.setVisibility(View.VISIBLE);
		mLoadText.setText(this.getString(R.string.sdk_video_connect_server_text));		
		mLoadBufferView.setVisibility(View.GONE);
	
		jjVideoView.destroyDrawingCache();
		jjVideoView.setVideoJjResetState();
		jjVideoView.setVideoJjType(3);
		jjVideoView.setVideoJjTitle(playName);
		
		jjVideoView.setResourceVideo(playUrl);
		
		// The width and height are logged straight after the source is set, so they may still
		// describe the previous video or be zero.
		Logger.d("LocalProgramDetailActivity", "Width:Height" + jjVideoView.getVideoWidth() + jjVideoView.getVideoHeight());
	}
	
	private void PlayFilm(VodRealUrlEntity vodRealUrlEntity, String playName){
		String realUrl = vodRealUrlEntity.getData().getRealUrl();
		String type = vodRealUrlEntity.getData().getUserRoot();
		Logger.d("LocalProgramDetailActivity", "vodRealUrl = " + realUrl);
		Logger.d("LocalProgramDetailActivity", "userRoot = " + type);
		
		// userRoot must be a decimal integer string or parseInt throws. Every value from 1 to 5
		// starts the same playback; only 3 and 5 also send message 110 to the UI handler, and any
		// other value plays nothing.
		switch(Integer.parseInt(type)){
		case 1:
			PlayFilm(realUrl,playName);
			break;
		case 2:
			PlayFilm(realUrl,playName);
			break;
		case 3:
			PlayFilm(realUrl,playName);
			
			// mUIHandler must already be assigned when this runs, because it is used without a
			// null check.
			mUIHandler.sendEmptyMessage(110);
			break;
			
		case 4:
			PlayFilm(realUrl,playName);
			break;
			
		case 5:
			PlayFilm(realUrl,playName);
			
			mUIHandler.sendEmptyMessage(110);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Grid-Sum视频播放监控方法
	 */
	private VideoTracker GS_getInstance(String vdProfileID, String sdProfileID, Context context){
		// Returns null when either profile ID is null or empty; callers must handle a null
		// tracker.
		VideoTracker gsVideoTracker = null;
		if(vdProfileID != null && !"".equals(vdProfileID) 
				&& sdProfileID != null && !"".equals(sdProfileID)){
			gsVideoTracker = VideoTracker.getInstance(vdProfileID, sdProfileID, context);
		}
		return gsVideoTracker;
	}
	
	
	/**
	 * Grid-Sum 视频播放监控  方法
	 */
	private void GS_InitVideoInfo(LocalProgramDetail localProgramDetail){
		String videoID = localProgramDetail.getContentid(); 				//视频ID
		String videoOriginalName = localProgramDetail.getTitle(); 			//视频原始名称
		String videoName = localProgramDetail.getTitle(); 					//节目名称
		String videoUrl = localProgramDetail.getVideo(); 					//视频播放地址
		String videoTVChannel = ""; 										//栏目名称(电视栏目名称)
		String videoWebChannel = ""; 										//栏目名称(互联网栏目名称)
		// The web channel path joins the four crumb levels with "/", for example "A/B/C/Name".
		// Without crumbs it stays empty.
		if (crumbsEntity != null){ 	
			videoWebChannel = crumbsEntity.getFirstColumn() + "/" + 
					crumbsEntity.getSecondColumn() + "/" + 
					crumbsEntity.getThirdColumn() + "/" + 
					crumbsEntity.getProgramName();
		}
		String videoTag = ""; 												//视频分类
		String videoCdn = ""; 												//视频播放所用的CDN
		String extendProperty1 = ""; 										//扩展1 (应用名称)
		extendProperty1 += AppUtils.getApplicationName(this);
		String extendProperty2 = ""; 										//扩展2 (应用名称_版本号)
		extendProperty2 += AppUtils.getApplicationName(this) + "_" + AppUtils.getVersionCode(this);
		String extendProperty3 = getNetStatus(); 							//扩展3 (网络类型)
		String extendProperty4 = ""; 										//扩展4 (空)
		// programType must parse as an integer here as well. Codes 11, 12 and 13 map to fixed
		// category labels, and every other code gets the fallback label.
		switch(Integer.parseInt(programType)){								//视频分类
		case 11:
			videoTag = "\u7535\u5f71";
			break;
		case 12:
			videoTag = "\u7535\u89c6\u5267";
			break;
		case 13:
			videoTag = "\u7efc\u827a";
			break;
		default:
			videoTag = "\u5176\u5b83";
			break;
		}

		
		if(videoID != null && !"".equals(videoID)){
			// gsVideoInfo is filled only once; later calls keep the first video's data until the
			// field is cleared.
			if(gsVideoInfo == null){
				gsVideoInfo = new VideoInfo(videoID);
				gsVideoInfo.VideoOriginalName = videoOriginalName;
				gsVideoInfo.VideoName = videoName;
				gsVideoInfo.VideoUrl = videoUrl;
				gsVideoInfo.VideoTVChannel = videoTVChannel;
				gsVideoInfo.VideoWebChannel = videoWebChannel;
				gsVideoInfo.VideoTag = videoTag;
				gsVideoInfo.Cdn = videoCdn;
				gsVideoInfo.extendProperty1 = extendProperty1;
				gsVideoInfo.extendProperty2 = extendProperty2;
				gsVideoInfo.extendProperty3 = extendProperty3;
				gsVideoInfo.extendProperty4 = extendProperty4;
			} else {
				Logger.i("LocalProgramDetailActivity", "gsVideoInfo \u5df2\u521d\u59cb\u5316!");
			}
		}
		
	}
	
	/**
	 * Grid-Sum 视频播放监控  方法
	 * @param mTelevisionDramaIndex 剧集下标, -1 表示使用整部剧的信息
	 */
	private void GS_InitVideoInfo(LocalDramaDetail localDramaDetail, int mTelevisionDramaIndex){
		String videoID = ""; 												//视频ID
		String videoOriginalName = ""; 										//视频原始名称
		String videoName = ""; 												//节目名称
		String videoUrl = ""; 												//视频播放地址
		if(-1 == mTelevisionDramaIndex){
			// Appending to "" turns a null contentid into the string "null", which passes the
			// empty check further down.
			videoID += localDramaDetail.getContentid(); 															
			videoOriginalName = localDramaDetail.getTitle(); 			
			videoName = localDramaDetail.getTitle(); 					
			videoUrl = localDramaDetail.getVideo(); 
		} else {
			videoID = ((LocalDramaDetailSeries) localDramaDetail.getList().get(mTelevisionDramaIndex)).getContentid(); 				
			videoOriginalName = ((LocalDramaDetailSeries) localDramaDetail.getList().get(mTelevisionDramaIndex)).getTitle(); 			
			videoName = ((LocalDramaDetailSeries) localDramaDetail.getList().get(mTelevisionDramaIndex)).getTitle(); 					
			videoUrl = ((LocalDramaDetailSeries) localDramaDetail.getList().get(mTelevisionDramaIndex)).getVideo(); 					
		}
		String videoTVChannel = ""; 										//栏目名称(电视栏目名称)
		String videoWebChannel = ""; 										//栏目名称(互联网栏目名称)
		if (crumbsEntity != null){ 	
			videoWebChannel = crumbsEntity.getFirstColumn() + "/" + 
					crumbsEntity.getSecondColumn() + "/" + 
					crumbsEntity.getThirdColumn() + "/" + 
					crumbsEntity.getProgramName();
		}
		String videoTag = ""; 												//视频分类
		String videoCdn = ""; 												//视频播放所用的CDN
		String extendProperty1 = ""; 										//扩展1 (应用名称)
		extendProperty1 += AppUtils.getApplicationName(this);
		String extendProperty2 = ""; 										//扩展2 (应用名称_版本号)
		extendProperty2 += AppUtils.getApplicationName(this) + "_" + AppUtils.getVersionCode(this);
		// getNetStatus can return null, so extendProperty3 may be null.
		String extendProperty3 = getNetStatus(); 							//扩展3 (网络类型)
		String extendProperty4 = ""; 										//扩展4 (空)
		switch(Integer.parseInt(programType)){								//视频分类
		case 11:
			videoTag = "\u7535\u5f71";
			break;
		case 12:
			videoTag = "\u7535\u89c6\u5267";
			break;
		case 13:
			videoTag = "\u7efc\u827a";
			break;
		default:
			videoTag = "\u5176\u5b83";
			break;
		}

		
		// The info is created only when there is a video ID and no earlier info exists; otherwise
		// the call leaves gsVideoInfo unchanged.
		if(videoID != null && !"".equals(videoID) 
				&& gsVideoInfo == null){
			gsVideoInfo = new VideoInfo(videoID);
			gsVideoInfo.VideoOriginalName = videoOriginalName;
			gsVideoInfo.VideoName = videoName;
			gsVideoInfo.VideoUrl = videoUrl;
			gsVideoInfo.VideoTVChannel = videoTVChannel;
			gsVideoInfo.VideoWebChannel = videoWebChannel;
			gsVideoInfo.VideoTag = videoTag;
			gsVideoInfo.Cdn = videoCdn;
			gsVideoInfo.extendProperty1 = extendProperty1;
			gsVideoInfo.extendProperty2 = extendProperty2;
			gsVideoInfo.extendProperty3 = extendProperty3;
			gsVideoInfo.extendProperty4 = extendProperty4;
			
		}
	}
	
	/**
	 * 当前联网状态
	 * @return "WiFi", "3G", "2G", 其它情况为 null
	 */
	private String getNetStatus(){
		String str = null;
		// The checks run in priority order, so a connection counted as WiFi is never reported as
		// 3G or 2G.
		if(NetUtils.isWifi(this)){
			str = "WiFi";
		} else if(NetUtils.is3G(this)){
			str = "3G";
		} else if(NetUtils.is2G(this)){
			str = "2G";
		}
		return str;
	}
		
	public void getRealPlayUrl(String streamingUrl, String userID, String mediaID, final String playName){
		// The common parameters are fetched first, and then the three stream-specific keys are
		// added to the same map.
		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		
		requestParamsMap.put("StreamingUrl", streamingUrl);
		requestParamsMap.put("UserId", userID);
		requestParamsMap.put("MovieId", mediaID);
		
		ApiConnector.instance().GetVodRealPlayUrl(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler(){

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
				Log.i("LocalProgramDetailActivity", "content = " + content.toString());
				// Parsing and handing off to AsyncTaskGetRealUrl happen in the success callback
				// only; a failed request starts no playback.
				JSONObject jsonObject = JSON.parseObject(content);
				new AsyncTaskGetRealUrl(jsonObject, playName).execute();
			}
			
		});
	}
	
	/**
	 * 分享框已存在则关闭, 否则初始化
	 */
	private void SharePopupWindowGetInstance() {

        // The share button toggles the popup: a second tap only dismisses it and does not show it
        // again. Because the instance is kept and not rebuilt, every later tap also only dismisses
        // it.
        if (sharePopupWindow != null){
            sharePopupWindow.dismiss();
        } else {
        	InitSharePopupWindow();
        }


    }
	
	/**
	 * 初始化分享框
	 */
	private void InitSharePopupWindow() {

        LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupWindow1 = mLayoutInflater.inflate(
                R.layout.popupwindow_share, null);
        sinaShare = (ImageButton) popupWindow1.findViewById(R.id.share_sina);	//新浪微博
        weixinShare = (ImageButton) popupWindow1.findViewById(R.id.share_weixin);	//微信
        weixinFriendsShare = (ImageButton) popupWindow1.findViewById(R.id.share_weixin_friends);	//微信朋友圈
        qqFriendsShare = (ImageButton) popupWindow1.findViewById(R.id.share_qq_friends);		//QQ好友
        qqZoneShare = (ImageButton) popupWindow1.findViewById(R.id.share_qq_zone);		//QQ空间

        sharePopupWindow = new PopupWindow(popupWindow1,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sharePopupWindow.setAnimationStyle(R.style.ShareAnimationPopupWindow);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);//获得点击事件
        // PopupWindow needs a non-null background drawable for setOutsideTouchable to dismiss the
        // popup on outside touches.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        shareManager = new ShareManager(this); 
        
        sinaShare.setOnClickListener(new LayoutOnClickListener());
        weixinShare.setOnClickListener(new LayoutOnClickListener());
        weixinFriendsShare.setOnClickListener(new LayoutOnClickListener());
        qqFriendsShare.setOnClickListener(new LayoutOnClickListener());
        qqZoneShare.setOnClickListener(new LayoutOnClickListener());
    }
	
	private String getSubURL(String strImgUrl){
		String mLastImgUrl = "";
		if((strImgUrl != null) && (!strImgUrl.isEmpty())){
			// The URL must contain "upload_data/"; without it, index 1 is out of bounds and
			// throws. Only the part right after the first marker is kept, so
			// "x/upload_data/a/b.jpg" gives "a/b.jpg".
			String[] mSubURL = strImgUrl.split("upload_data/");
			mLastImgUrl = mSubURL[1];
		} else{
			// For a null or empty input, a full default URL is returned instead of a relative
			// path.
			mLastImgUrl = "http://www.videoportal.example";
		}
		
		return mLastImgUrl;
	}

	/**初始化 JJ sdk entity*/
	private void InitVideoJJ(){
		jjVideoView = (JjVideoView) this.findViewById(R.id.video_jj_video_view);

		mLoadView = this.findViewById(R.id.sdk_ijk_progress_bar_layout);
		mLoadText = (TextView) this.findViewById(R.id.sdk_ijk_progress_bar_text);
		
		mLoadBufferView = this.findViewById(R.id.sdk_load_layout);
		mLoadBufferTextView = (TextView) this.findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
		
		usetMediaContoller = new UsetMediaContoller(this);
		jjVideoView.setMediaController(usetMediaContoller);
		mLoadBufferTextView.setTextColor(Color.RED);
		jjVideoView.scale(1.5f);
		
		// usetMediaContoller was just created and is never null here. The share and back buttons
		// come from the controller's own layout, so they exist only after setMediaController has
		// attached it.
		if(usetMediaContoller != null){
			share = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_video_share);
			share.setOnClickListener(new shareOnClick());
			back = (ImageButton) usetMediaContoller.findViewById(R.id.sdk_media_controller_back);
			back.setOnClickListener(new backOnClick());
		}

		jjVideoView.setMediaBufferingView(mLoadBufferView);
		jjVideoView.setVideoJjAppKey("YOUR_VENVY_APP_KEY");
		jjVideoView.setVideoJjPageName("com.obrevio.tv");
		jjVideoView.setVideoJjType(3);
		
		
		mLayout = (RelativeLayout) findViewById(R.id.video_jj_player_root); 
		JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_jj_layout);
		// setJjToFront is given the root layout so the player layer is placed above it.
		mJjVideoRelativeLayout.setJjToFront(mLayout);
		
		jjVideoView.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());
		jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());
		jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());
		jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());
		jjVideoView.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());
		jjVideoView.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());
		jjVideoView.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());
	
	}	
	
	
	//JJ Sdk jjVideoView open Listener		
	private class VideoJJOnJjOutsideLinkClickListener implements OnJjOutsideLinkClickListener{

		@Override
		public void onJjOutsideLinkClick(String url) {
			
		}

		@Override
		public void onJjOutsideLinkClose() {
			
		}
		
	}
	
	private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener{

		@Override
		public void onJjOpenStart(String type) {	
			mLoadText.setText(type);
		}
		
	}
	
	private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener{

		@Override
		public void onJjOpenSuccess() {
			mLoadView.setVisibility(View.GONE);
			Logger.d("LocalProgramDetailActivity", "width:height = " + jjVideoView.getVideoWidth() + ":" + jjVideoView.getVideoHeight());
		}

	}

	
	
	private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener{

		@Override
		public void onJjBufferStartListener(int percent) {
			mLoadBufferView.setVisibility(View.VISIBLE);
		}
		
	}
	
	private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener {

		@Override
		public void onJjBufferingUpdate(int percent) {
			
		}
		
	}
	
	private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener{

		@Override
		public void onJjBufferCompleteListener(int percent) {	
			mLoadBufferView.setVisibility(View.GONE);
		}
		
	}
	
	private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener{

		@Override
		public void onJjSeekComplete() {
			
		}
		
	}

	
	/** JJ sdk 设置  */

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The orientation comes from the activity's current resources, which match newConfig once
		// the super call has returned.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullscreen(true);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			fullscreen(false);
		}
	}

	private void fullscreen(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			this.getWindow().setAttributes(lp);
			// FLAG_LAYOUT_NO_LIMITS is set and cleared together with FLAG_FULLSCREEN, so portrait
			// returns to the normal window bounds.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow().setAttributes(lp);
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

}
