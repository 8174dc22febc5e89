/*
 * Sends the app's requests to its backend over HTTP. Most endpoint methods pair one fixed path,
 * built on a base URL when the class loads, with the RequestParams the caller supplies. They log
 * the target and hand both to the static post, which starts an asynchronous AsyncHttpClient
 * request and returns at once. No method returns data: replies reach only the
 * AsyncHttpResponseHandler each caller passes in. Callers reach the instance methods through
 * instance(), which lazily creates one connector with no fields. The only shared mutable state is
 * the static list that keeps recent handlers reachable.
 */
package com.obrevio.tv.tool;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.tool.logger.Logger;

import java.io.File;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class ApiConnector {
	private static final String TAG="ApiConnector";
	/**
	 * Created by the first instance() call and then reused, so every caller shares one connector;
	 * it holds no per-request state.
	 */
	private static ApiConnector mInstance = null;
	private static final String APP_URL = System.getProperty("tvapp.url", "http://www.tvapp.example/api/app");
	//登录
	private static final String LOGIN = APP_URL + "/android/login";
	
	//注册
	private static final String REGISTER = APP_URL + "/android/register";
	
	//栏目列表
	private static final String HOME_PAGE_COLUMN_LIST=APP_URL+"/android/channel";
	
	//栏目内容详情(一级二级页面)
	private static final String HOME_PAGE_COLUMN_CONTENT_1_2=APP_URL+"/android/channelsection";
	
	//栏目列表（三级）
	private static final String HOME_PAGE_COLUMN_LIST_3=APP_URL+"/android/channelbyid";
	
	//栏目内容详情(三级页面)
	private static final String HOME_PAGE_COLUMN_CONTENT_3=APP_URL+"/android/channellist";
	
	//内容详情
	private static final String HOME_PAGE_CONTENT_DETAIL=APP_URL+"/android/contentdetail";
	
	//首页栏目排序
	private static final String HOME_PAGE_COLUMN_LIST_SORT=APP_URL+"/android/movechannel";
	
	//评论点赞
	private static final String COMMENT_ZAN = APP_URL + "/android/sendpraise";
	
	/**
	 * Unlike the other endpoint constants, this one and PROGRAM_RECOMMEND_INFO add no path suffix:
	 * each equals the base URL itself.
	 */
	private static final String PROGRAM_TUCAO_INFO = APP_URL;
	private static final String RESET_PASSWORD =APP_URL+"/android/findpassword";
	private static final String PROGRAM_RECOMMEND_INFO =APP_URL;
	//发送密码验证码
	private static final String SENDPASSWORDCODE =APP_URL+"/android/sendpasswordcode";
	//重置密码
	private static final String RESET_PWD  =APP_URL+"/android/resetpassword";
	//修改密码
	private static final String MODIFY_PWD=APP_URL+"/android/changepassword";
	//获取注册验证码
	private static final String GETCODE =APP_URL+"/android/sendregistercode";
	//意见反馈
	private static final String ADDSUGGEST =APP_URL+"/android/addsuggest";
	//检测最新版本
	private static final String CHECK_VERSION =APP_URL+"/android/version";
	//获取频道ID
	private static final String GET_CHANELID =APP_URL+"/android/livelist";
	//获取频道信息
	private static final String GET_CHANELDETAILS =APP_URL+"/android/livelistdetail";
	//二维码扫描
	private static final String CHECKNO= APP_URL+"/android/checkno";
	//绑定记录
	private static final String BOUNDCARD = APP_URL+"/android/boundcard";
	//解绑 清除记录
	private static final String UNBOUNDCARD = APP_URL+"/android/unboundcard";
	//关于
	private static final String ABOUT = APP_URL+"/android/about";
	//我的收藏
	private static final String MYCOLLECT = APP_URL+"/android/mycollect";
	//点播添加收藏
	private static final String VOD_ADD_COLLECT = APP_URL+"/android/addcollect";
	//点播删除收藏
	private static final String VOD_DEL_COLLECT = APP_URL+"/android/delcollect";
	//直播栏目列表
	private static final String LIVING_PROGRAM_INFO = APP_URL+"/android/livelist";
	//直播栏目频道列表
	private static final String LIVING_PROGRAM_CHANNEL_INFO = APP_URL+"/android/livelistdetail";
	//直播节目单详情
	private static final String LIVING_EPG_PROGRAM_DETAIL_INFO = APP_URL+"/android/livedetail";
	//云直播频道列表
	private static final String YUN_LIVING_PROGRAM_LIST = APP_URL+"/android/livecloudlist";
	//云直播频道详情
	private static final String YUN_LIVING_PROGRAM_LIST_DETAIL = APP_URL+"/android/liveclouddetail";
	//直播添加收藏
	private static final String LIVING_ADD_COLLECT = APP_URL+"/android/addlive";
	//直播删除收藏
	private static final String LIVING_DELETE_COLLECT = APP_URL+"/android/deletelive";
	//直播添加节目提醒
	private static final String LIVING_ADD_REMIND = APP_URL+"/android/addliveremind";
	//直播删除节目提醒
	private static final String LIVING_DELETE_REMIND = APP_URL+"/android/deleteliveremind";
	//直播我的
	private static final String LIVING_MYLIVES = APP_URL+"/android/mylives";
	//我的 提醒
	private static final String MY_LIVES = APP_URL + "/android/mylives";
	//发表评论接口
	private static final String COMMENT_SEND_MESSAGE = APP_URL+"/android/sendcomment";
	//搜索热词
	private static final String SEARCH_HOTWORDS = APP_URL+"/android/hotvideo";
	//回复
	private static final String COMMENT_REPLY = APP_URL+"/android/sendcomment";
	//搜索
	private static final String SEARCH = APP_URL+"/android/search";
	//搜索提示
	private static final String SUGGESTVIDEO = APP_URL+"/android/suggestvideo";
	//评论
	private static final String TUCAO_LIST = APP_URL+"/android/comment";
	//第三方登陆
	private static final String THREE_LOGING_STRING = APP_URL+"/android/oauthlogin";
	//播放时长
	private static final String REPORT_PLAYED_TIMES = APP_URL+"/android/addhistory";
	//获取真实播放地址
	private static final String REALPLAYURL = APP_URL+"/android/videosecret";
	//records->删除records
	private static final String DEL_VIDEO_HISTORY = APP_URL+"/android/delhistory";
	//records->获取records
	private static final String VIDEO_HISTORY = APP_URL+"/android/videohistory";
	//点播——获取真实播放地址
	private static final String VOD_REAL_PLAY_URL = APP_URL+"/android/vodvideosecretapi";
	//电视墙
	private static final String TV_WALL = APP_URL+"/android/videowall";
	//VIP列表
	private static final String VIP_CHANNEL = APP_URL+"/android/vipchannel";
	//后台推荐的直播地址
	private static final String DEFAULT_LIVE = APP_URL+"/android/defaultplay";
	//上传头像
	private static final String EDITAVATAR = APP_URL+"/android/editavatar";
	//修改昵称
	private static final String EDITUSERNAME = APP_URL+"/android/editusername";
	//修改性别
	private static final String EDITUSERSEX = APP_URL+"/android/editusersex";
	//修改生日
	private static final String EDITUSERBIRTHDAY = APP_URL+"/android/edituserbirthday";
	//电视绑定手机号
	private static final String BIND_TEL = APP_URL+"/android/boundnub";
	//手机验证
	private static final String MOBILE_CHECK = APP_URL+"/android/checkresetpwdcode";
	
	/**
	 * Holds the same path as THREE_LOGING_STRING. The two are separate constants, so editing one
	 * does not change the other.
	 */
	private static final String OAUTHLOGIN = APP_URL+"/android/oauthlogin";
	
	/**
	 * Private, so instance() is the only way to obtain a connector.
	 */
	private ApiConnector() {
	}

	/**
	 * Returns the shared connector, creating it on the first call and returning that same object
	 * on every later call.
	 */
	public static ApiConnector instance() {
		if (mInstance == null) {
			mInstance = new ApiConnector();
		}
		
		return mInstance;
	}
	
	// async-http 1.4.4 reaches a handler only through a WeakReference, so a reply could be dropped by a
	// garbage collection before the main thread takes it: the latest handlers are held here.
	private static final java.util.LinkedList<AsyncHttpResponseHandler> HELD = new java.util.LinkedList<AsyncHttpResponseHandler>();

	/**
	 * Appends the handler, then drops the oldest entry once the list passes 64, so it keeps at
	 * most the 64 newest handlers. The 65th request evicts the 1st, whether or not the 1st has
	 * been answered, since nothing removes a handler when its reply arrives. The list is locked
	 * because the static post can be called from any thread.
	 */
	private static void hold(AsyncHttpResponseHandler responseHandler) {
		synchronized (HELD) {
			HELD.add(responseHandler);
			if (HELD.size() > 64) HELD.removeFirst();
		}
	}

	/**
	 * Issues an HTTP GET with no parameters and a 10-second timeout (10*1000 = 10000 ms). A fresh
	 * client is built for each call, so the timeout applies only to this request.
	 */
	private void get(String url, AsyncHttpResponseHandler responseHandler) {
		hold(responseHandler);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10*1000);
		client.get(url, null, responseHandler);
	}

	/**
	 * Every RequestParams-based endpoint method funnels here. The handler is put in HELD before
	 * the request starts, so it is already referenced when the reply comes back. A new client per
	 * call gets a 50-second timeout (50*1000 = 50000 ms). The params travel as the POST body, and
	 * the handler later receives success or failure.
	 */
	public static void post( String url, RequestParams params,AsyncHttpResponseHandler responseHandler) {
		hold(responseHandler);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(50*1000);
		client.post(url, params, responseHandler);
	}
	
	// Map-based requests are not sent
	public static void post( String url, Map<String, String> params, AsyncHttpResponseHandler responseHandler) {
	}
	
	/**
	 * Looks for avatar.png at the root of external storage and returns it only if it exists,
	 * otherwise null. The read and write checks only log; they never change the result, so a
	 * returned file may still be unreadable or unwritable.
	 */
	private static File getImageFile() {
		File file = new File(Environment.getExternalStorageDirectory(), "avatar.png");
		if(file.exists()){
			if(file.canRead()){
				Logger.d("TAG","可读");
			}  
			if(file.canWrite()){
				Logger.d("TAG","可写");
			}  
		} else {
			file = null;
		}
		
		return file;
	}
	
	public void LivingAddCollect(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// Each Living* and YunLiving* method below has the same shape: log the endpoint with the
		// params' string form appended after '?', then POST. The '?' exists only in the log text;
		// the request sends the params as a form body, not as a query string.
		Log.i(TAG, "直播->添加收藏 = " + LIVING_ADD_COLLECT+"?"+params);	
		post(LIVING_ADD_COLLECT,params, responseHandler);
	}
	
	public void LivingDeleteCollect(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "直播->删除收藏 = " + LIVING_DELETE_COLLECT+"?"+params);	
		post(LIVING_DELETE_COLLECT,params, responseHandler);
	}
	
	public void LivingAddRemind(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "直播->添加提醒 = " + LIVING_ADD_REMIND+"?"+params);	
		post(LIVING_ADD_REMIND,params, responseHandler);
	}
	
	public void LivingDeleteRemind(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "直播->删除提醒 = " + LIVING_DELETE_REMIND+"?"+params);	
		post(LIVING_DELETE_REMIND,params, responseHandler);
	}
	
	public void LivingMyLives(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// LIVING_MYLIVES and MY_LIVES share the path /android/mylives, so this reaches the same
		// endpoint as the branch of GetChanelDetailsInterInterface that runs without Catid.
		Log.i(TAG, "直播->我的 = " + LIVING_MYLIVES+"?"+params);	
		post(LIVING_MYLIVES,params, responseHandler);
	}
	
	public void LivingProgramInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// LIVING_PROGRAM_INFO and GET_CHANELID are both /android/livelist, so this and
		// GetChanelIdInterInterface hit one endpoint; only their log labels differ.
		Log.i(TAG, "直播->栏目列表 = " + LIVING_PROGRAM_INFO+"?"+params);	
		post(LIVING_PROGRAM_INFO,params, responseHandler);
	}
	
	public void LivingProgramChannelInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// LIVING_PROGRAM_CHANNEL_INFO and GET_CHANELDETAILS are both /android/livelistdetail, the
		// same endpoint as the Catid branch of GetChanelDetailsInterInterface.
		Log.i(TAG, "直播->栏目频道列表 = " + LIVING_PROGRAM_CHANNEL_INFO+"?"+params);	
		post(LIVING_PROGRAM_CHANNEL_INFO,params, responseHandler);
	}
	
	public void LivingEpgProgramDetailInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "直播->节目单详情= " + LIVING_EPG_PROGRAM_DETAIL_INFO+"?"+params);	
		post(LIVING_EPG_PROGRAM_DETAIL_INFO,params, responseHandler);
	}
	
	public void YunLivingProgramList(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "云直播->频道列表 = " + YUN_LIVING_PROGRAM_LIST+"?"+params);	
		post(YUN_LIVING_PROGRAM_LIST,params, responseHandler);
	}
	
	public void YunLivingProgramListDetail(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "云直播->频道节目单详情 = " + YUN_LIVING_PROGRAM_LIST_DETAIL+"?"+params);	
		post(YUN_LIVING_PROGRAM_LIST_DETAIL,params, responseHandler);
	}
	
	//登录接口
	public void LoginInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// Logs only a fixed label, with neither the URL nor the params, unlike most methods here.
		Log.i(TAG, "登录");	
		post(LOGIN,params, responseHandler);
	}
	
	//三方登录接口
	 public void ThreeLogin(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// The log names THREE_LOGING_STRING while the request goes to OAUTHLOGIN. Both hold
		// /android/oauthlogin, so the log matches the real target only while the two strings stay
		// equal.
		Log.i(TAG, "第三方登陆= " + THREE_LOGING_STRING);	
		post(OAUTHLOGIN,params,responseHandler);
	 }
	
	//注册
	public void RegistInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {		
		// Posts without any log entry, as do AdviceInterInterface, CheckVersionInterInterface and
		// ModifyPWDInterInterface.
		post(REGISTER,params, responseHandler);
	}
	
	//获取随机验证码接口
	public void GetCodeInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "注册->短信 = "+ GETCODE+"?"+params);	
		post(GETCODE,params, responseHandler);
	}
	
	//意见反馈
	public void AdviceInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		post(ADDSUGGEST,params, responseHandler);
	}
	
	//检测最新版本
	public void CheckVersionInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		post(CHECK_VERSION,params, responseHandler);
	}
	
	//获取密码
	public void GetPWDInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// Logs the reset URL only; the params are left out of this log line.
		Logger.d(TAG,"获取密码= "+ RESET_PWD);	
		post(RESET_PWD,params, responseHandler);
	}
	
	//获取找回密码验证码
	public void GetPWDCodeInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Logger.d(TAG,"获取验证码= "+ SENDPASSWORDCODE+"?"+params);	
		post(SENDPASSWORDCODE,params, responseHandler);
	}
	
	//修改密码
	public void ModifyPWDInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {		
		post(MODIFY_PWD,params, responseHandler);
	}

	//获取频道列表id
	public void GetChanelIdInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "看电视分类= "+ GET_CHANELID+"?"+params);	
		post(GET_CHANELID,params, responseHandler);
	}
	
	//获取三级分类
	public void GetChanelbyIdInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// Uses the same HOME_PAGE_COLUMN_LIST_3 endpoint as HomePageColumnList_3; only the log
		// label differs.
		Log.i(TAG, "三级分类= "+ HOME_PAGE_COLUMN_LIST_3+"?"+params);	
		post(HOME_PAGE_COLUMN_LIST_3,params, responseHandler);
	}
	
	//获取频道列表信息，不带Catid时取收藏的频道
	public void GetChanelDetailsInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {		
		// The endpoint is chosen by a case-sensitive substring test on the params' string form,
		// not by a key lookup. Any key or value containing "Catid" selects the channel-detail
		// endpoint. For example, params Catid=5 render as "Catid=5", which matches, so
		// GET_CHANELDETAILS is used. Params holding only a user id, or a lowercase "catid" key,
		// match nothing and go to MY_LIVES. Null params throw before any request is made.
		if(params.toString().contains("Catid")){
			// In both branches the POST is queued before the log line is written, the reverse of
			// the other methods, so the log entry follows the request start.
			post(GET_CHANELDETAILS,params, responseHandler);
			Log.i(TAG, "看电视详情= "+ GET_CHANELDETAILS+"?"+params);	
		} else {
			post(MY_LIVES,params, responseHandler);
			Log.i(TAG, "看电视收藏= "+ MY_LIVES+"?"+params);	
		}

	}
	
	//获取影片详情
	public void ProgramDetailInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "影片详情信息 = "+ HOME_PAGE_CONTENT_DETAIL+"?"+params);	
		// Same endpoint as HomePageContentDetail; both post to HOME_PAGE_CONTENT_DETAIL with
		// whatever params the caller built.
		post(HOME_PAGE_CONTENT_DETAIL,params, responseHandler);
	}
	
	//影片推荐信息
	public void ProgramRecommendInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "电影->影片推荐信息 = "+ YUN_LIVING_PROGRAM_LIST+"?"+params);	
		post(YUN_LIVING_PROGRAM_LIST,params, responseHandler);
	}
	
	//影片吐槽信息
	public void ProgramTuCaoInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "电影->影片评论信息 = "+ TUCAO_LIST+"?"+params);	
		post(TUCAO_LIST,params, responseHandler);
	}
	
	//首页栏目接口列表
	public void HomePageColumnList(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "首页->获取栏目列表 = "+ HOME_PAGE_COLUMN_LIST+"?"+params);	
		// GetChanelItemIdInterInterface posts to this same HOME_PAGE_COLUMN_LIST endpoint; the two
		// differ only in their logger and label.
		post(HOME_PAGE_COLUMN_LIST,params, responseHandler);
	}
	
	//首页栏目接口排序
	public void HomePageColumnListSort(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "首页->栏目列表排序 = "+ HOME_PAGE_COLUMN_LIST_SORT+"?"+params);	
		post(HOME_PAGE_COLUMN_LIST_SORT,params, responseHandler);
	}
	
	//首页栏目内容（一级二级页面）
	public void HomePageColumnContent_1_2(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "首页->栏目内容(一级二级页面) = "+ HOME_PAGE_COLUMN_CONTENT_1_2+"?"+params);	
		// GetMainpageInterInterface reaches this same first- and second-level content endpoint.
		post(HOME_PAGE_COLUMN_CONTENT_1_2,params, responseHandler);
	}
	
	//首页栏目接口列表（三级）
	public void HomePageColumnList_3(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "首页->栏目三级列表 = "+ HOME_PAGE_COLUMN_LIST_3+"?"+params);	
		// Shares its endpoint with GetChanelbyIdInterInterface.
		post(HOME_PAGE_COLUMN_LIST_3,params, responseHandler);
	}
	
	//首页栏目内容(三级页面)
	public void HomePageColumnContent_3(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "首页->栏目内容(三级页面)= "+ HOME_PAGE_COLUMN_CONTENT_3+"?"+params);	
		// GetChanelListDetailsInterInterface also posts to HOME_PAGE_COLUMN_CONTENT_3, so both
		// reach the third-level content endpoint.
		post(HOME_PAGE_COLUMN_CONTENT_3,params, responseHandler);
	}
	
	//首页栏目内容详情
	public void HomePageContentDetail(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "首页->内容详情= "+ HOME_PAGE_CONTENT_DETAIL+"?"+params);	
		post(HOME_PAGE_CONTENT_DETAIL,params, responseHandler);
	}
	
	
	
	//获取主页第一部分数据
	public void GetChanelItemIdInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// Identical request to HomePageColumnList; only the log text and the Logger call differ.
		Logger.i(TAG, "首页->分類數據= "+ HOME_PAGE_COLUMN_LIST+"?"+params);	
		post(HOME_PAGE_COLUMN_LIST,params, responseHandler);
	}
	
	//获取主页第二部分数据
	public void GetMainpageInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		// Identical request to HomePageColumnContent_1_2 apart from the log text.
		Logger.i(TAG, "首页->一二级数据= "+ HOME_PAGE_COLUMN_CONTENT_1_2 +"?"+params);	
		post(HOME_PAGE_COLUMN_CONTENT_1_2 ,params, responseHandler);
	}
	
	
	//请求搜索
	public void SearchAction(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "搜索= "+ SEARCH+"?"+params);	
		post(SEARCH,params, responseHandler);
	}
	
	//获取收藏数据
	public void GetDataFromMyCollection(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "获取我的收藏= "+MYCOLLECT+"?"+params);	
		post(MYCOLLECT,params, responseHandler);
	}
	
	//点播->添加收藏
	public void VodAddCollect(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "点播->添加收藏= "+VOD_ADD_COLLECT+"?"+params);	
		// Add and delete for on-demand favourites use their own paths, addcollect and delcollect,
		// while live favourites use addlive and deletelive.
		post(VOD_ADD_COLLECT,params, responseHandler);
	}
	
	//点播->删除收藏
	public void VodDelCollect(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "点播->删除收藏= "+VOD_DEL_COLLECT+"?"+params);	
		post(VOD_DEL_COLLECT,params, responseHandler);
	}
	
	//上传头像
	public void UploadAvatarInterface(Map<String, String> params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "上传头像= "+EDITAVATAR+"?"+params);	
		post(EDITAVATAR,params, responseHandler);
	}
	
	//修改昵称
	public void EditUserName(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "修改昵称= "+EDITUSERNAME+"?"+params);	
		// EditUserName, EditUserSex and EditUserBirthday each post to their own path and send only
		// the fields the caller puts in params.
		post(EDITUSERNAME,params, responseHandler);
	}
	
	//修改性别
	public void EditUserSex(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "修改性别= "+EDITUSERSEX+"?"+params);	
		post(EDITUSERSEX,params, responseHandler);
	}

	//修改生日
	public void EditUserBirthday(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "修改生日= "+EDITUSERBIRTHDAY+"?"+params);	
		post(EDITUSERBIRTHDAY,params, responseHandler);
	}
	
	//云直播->添加提醒
	public void YunLivingAddRemind(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "云直播->添加提醒 = " + LIVING_ADD_REMIND+"?"+params);	
		// Posts to the same LIVING_ADD_REMIND path as LivingAddRemind. A cloud-live reminder and a
		// live reminder differ only in the caller's params and the log label.
		post(LIVING_ADD_REMIND,params, responseHandler);
	}
	
	//云直播->删除提醒
	public void YunLivingDeleteRemind(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "云直播->删除提醒 = " + LIVING_DELETE_REMIND+"?"+params);	
		// Same endpoint as LivingDeleteRemind; only the log label marks the request as cloud-live.
		post(LIVING_DELETE_REMIND,params, responseHandler);
	}
	
	//发表评论接口
	public void CommentSendMessage(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "发表评论 = "+COMMENT_SEND_MESSAGE+"?"+params);	
		post(COMMENT_SEND_MESSAGE,params, responseHandler);
	}
	
	//评论->点赞接口
	public void CommentZan(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "评论->点赞 = "+ COMMENT_ZAN +"?"+params);	
		// Posts to /android/sendpraise, a path separate from the shared sendcomment endpoint used
		// by the other two comment methods.
		post(COMMENT_ZAN,params, responseHandler);
	}
	
	//评论->回复接口
	public void CommentReply(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "评论->回复= "+ COMMENT_REPLY +"?"+params);	
		// COMMENT_REPLY and COMMENT_SEND_MESSAGE are both /android/sendcomment, so a reply and a
		// new comment differ only in the params the caller supplies.
		post(COMMENT_REPLY,params, responseHandler);
	}
	
	//搜索->热词接口
	public void GetDataFromHotwords(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "搜索->热词= "+SEARCH_HOTWORDS+"?"+params);	
		post(SEARCH_HOTWORDS,params, responseHandler);
	}
	
	//推荐->三级
	public void GetChanelListDetailsInterInterface(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "推荐->三级= "+ HOME_PAGE_COLUMN_CONTENT_3 +"?"+params);	
		// Same request as HomePageColumnContent_3 under a different log label.
		post(HOME_PAGE_COLUMN_CONTENT_3,params, responseHandler);
	}

	//播放时长
	public void ReportPlayedTimes(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "播放时长= "+ REPORT_PLAYED_TIMES +"?"+params);	
		// Posts to /android/addhistory; the played-time values come entirely from the caller's
		// params.
		post(REPORT_PLAYED_TIMES,params, responseHandler);
	}
	
	//获取真实播放地址
	public void GetRealPlayUrl(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "真实播放地址= "+ REALPLAYURL +"?"+params);	
		// Posts to /android/videosecret. GetVodRealPlayUrl uses the separate vodvideosecretapi
		// path, so the two play-address lookups are not interchangeable.
		post(REALPLAYURL,params, responseHandler);
	}
	
	//records-删除records
	public void VodDelRecords(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "records->删除records= "+ DEL_VIDEO_HISTORY+"?"+params);	
		// Deleting history and fetching it (GetDataFromRecords) use the separate delhistory and
		// videohistory paths.
		post(DEL_VIDEO_HISTORY,params, responseHandler);
	}

	//records—获取records
	public void GetDataFromRecords(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "records->获取records= "+VIDEO_HISTORY+"?"+params);	
		post(VIDEO_HISTORY,params, responseHandler);
	}
	
	//搜索提示
	public void GetDataFromTip(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "搜索提示= "+SUGGESTVIDEO+"?"+params);	
		post(SUGGESTVIDEO,params, responseHandler);
	}

	//关于
	public void GetDataFromAbout(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		Log.i(TAG, "关于= "+ ABOUT+"?"+params);	
		post(ABOUT,params, responseHandler);
	}
	
	//点播——获取真实播放地址
	public void GetVodRealPlayUrl(RequestParams params, AsyncHttpResponseHandler responseHandler) {	
		Log.i(TAG, "点播真实播放地址= "+ VOD_REAL_PLAY_URL +"?"+params);	
		// The on-demand counterpart of GetRealPlayUrl, posting to its own path with the same
		// request shape.
		post(VOD_REAL_PLAY_URL,params, responseHandler);
	}

	//电视墙
	public void  GetTvWall(RequestParams params, AsyncHttpResponseHandler responseHandler){
		Logger.d(TAG,"电视墙= "+TV_WALL+"?"+params);
		post(TV_WALL,params, responseHandler);
	}
	//vip列表
	public void GetVIP_CHANNEL(RequestParams params,AsyncHttpResponseHandler responseHandler){
		Logger.d(TAG,"VIP列表= "+VIP_CHANNEL+"?"+params);
		post(VIP_CHANNEL,params, responseHandler);
	}
	
	//电视绑定手机
	public void BindTel(RequestParams params,AsyncHttpResponseHandler responseHandler){
		Logger.d(TAG,"手机验证= "+BIND_TEL+"?"+params);
		// Posts the params to the boundnub path.
		post(BIND_TEL,params, responseHandler);
	}
	
	//手机验证
	public void MobileCheck(RequestParams params,AsyncHttpResponseHandler responseHandler){
		// Logs the URL without the params, as ResetPassword also does.
		Logger.d(TAG,"手机验证= "+MOBILE_CHECK);
		post(MOBILE_CHECK,params, responseHandler);
	}
	
	//重置密码
	public void ResetPassword(RequestParams params,AsyncHttpResponseHandler responseHandler){
		Logger.d(TAG,"重置密码= "+RESET_PASSWORD);
		// RESET_PASSWORD (findpassword) is a different path from RESET_PWD (resetpassword), which
		// GetPWDInterInterface uses.
		post(RESET_PASSWORD,params, responseHandler);
	}
	
	//默认的直播接口
	public void GetDefaultLive(RequestParams params,AsyncHttpResponseHandler responseHandler){
		Logger.d(TAG,"默认看电视直播地址= "+DEFAULT_LIVE+"?"+params);
		// Like every method here, returns before the server answers; the recommended live address
		// reaches only the handler.
		post(DEFAULT_LIVE,params, responseHandler);
	}
}
