package com.obrevio.tv;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.DownloadPopupWindowInfo;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.tool.FileUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalProgramDetailActivity extends BaseActivity {

	private PopupWindow commentReplyPopupWindow;
	private PopupWindow tuCaoPopupWindow;

	private PullToRefreshScrollView pullRefreshScrollView;
	private RotateLoading rotateloading;

	private LocalDramaSeriesAdapter dramaSeriesAdapter;



	private String programType = "";
	private String sourcetypes = "";
	private String contentid = "";
	private AppApplication appApplication;
	private boolean collectStatus = false;
	private CommentAdapter commentAdapter;

	private List<LocalDramaDetailSeries> dramaDetailSeries = null;
	// 需要初始化的数据
	private TextView localName;
	private TextView localType;
	private TextView localShow;
	private TextView localArea;
	private TextView localActor;
	private ImageView localPost;
	private TextView localBriefIntroduction;
	private ImageView localCollectIcon;
	private TextView locaCcollectContent;
	private TextView dramaSeriesUpdateInfo;
	private TextView tucaoTitleNums;
	private HorizontalListView dramaSeriesListView;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();

	// 下载数据
	private List<DownloadPopupWindowInfo> downloadInfoLists;

	private Button commentReplyCancel;
	private Button commentReplySend;
	private EditText commentReplyEditText;

	// 推荐影片数据
	private List<RecommendInfoB> recommendListsB = new ArrayList<RecommendInfoB>();
	private List<RecommendInfoB> recommendSeeMorelistsB;

	// 评论列表数据信息
	private int commentCurPage = 1;
	private int commentTotalPage = 0;
	private int commentCurCount = 0;
	private int commentTotalCount = 0;

	// 评论数量信息
	private int commentTitleNums = 0;

	// 屏幕的高度和宽度
	private int mScreenHeight;
	private int mScreenWidth;

	// RelativeLayout主布局
	private RelativeLayout mLayout;


	/*
	 * 影片推荐信息获取完成后 初始化并显示推荐列表
	 */
	private class AsyncTaskLocalProgramRecommendInfo extends AsyncTask<Void, Void, Boolean> {

		private JSONObject jsonObject = null;

		public AsyncTaskLocalProgramRecommendInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// No work is done in the background; the task only moves the list rebuild into
			// onPostExecute on the UI thread.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Log.i("LocalProgramDetailActivity", "影片推荐信息获取完成");

				// The parsed response in jsonObject is not read. The recommendation list is
				// rebuilt from data the activity already holds, always in "normal" mode.
				InitRecommendData(programType, "normal");
				SetRecommendAdapter(programType, "normal");
			}
		}
	}

//////////////////////TuCao Module////////////////////////////////////////////////////////////
	/*
	 * 函数名称: AsyncLocalCommentZan
	 * 功    能: 对评论点赞 (需先登录)
	 * 参    数: commentid 评论id
	 * 返 回 值: 空
	 */
	private void AsyncLocalCommentZan(String commentid) {

		String loginstatus = appApplication.GetLoginStatus();
		if(tuCaoPopupWindow != null) tuCaoPopupWindow.dismiss();
		// A login status of "0" is treated as logged in; every other value shows the log-in prompt
		// and sends nothing. Any open comment popup is dismissed first, in both cases.
		if (!"0".equals(loginstatus)) {
			Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);

			requestParamsMap.put("Commentid", commentid);

			ApiConnector.instance().CommentZan(new RequestParams(requestParamsMap),
					new AsyncHttpResponseHandler() {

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
							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalCommentZan(jsonObject).execute();
						}
					});
		}
	}

	/*
	 * 函数名称: CommentReplyPopupWindowGetInstance
	 * 功    能: 关闭已有的评论回复窗口, 否则初始化评论回复窗口
	 * 参    数: 空
	 * 返 回 值: 空
	 */
	private void CommentReplyPopupWindowGetInstance() {
		// This acts as a toggle once the window exists. Later calls only dismiss it and never
		// rebuild it, so the same window and its listeners are reused for the life of the
		// activity.
		if (commentReplyPopupWindow != null)
			commentReplyPopupWindow.dismiss();
		else{
			if ( tuCaoPopupWindow != null) tuCaoPopupWindow.dismiss();
			InitCommentReplyPopupWindow();
		}

	}

	/*
	 * 函数名称: UpdateCommentList
	 * 功    能: 点赞或评论回复成功后更新对应评论的计数
	 * 参    数: type 操作类型, position 评论位置
	 * 返 回 值: 空
	 */
	public void UpdateCommentList(int type, int position) {
		// Only the codes 1000 (like) and 1001 (reply) change anything; any other type leaves the
		// list untouched. The adapter is not notified here, so the caller must refresh the view.
		switch (type) {
		case 1000:		//点赞成功
			// Each counter is kept as a string, so it is parsed, incremented and written back. For
			// example, "7" becomes "8". A non-numeric value throws NumberFormatException, and a
			// position outside commentLists throws IndexOutOfBoundsException.
			int zan = Integer.parseInt(commentLists.get(position).getZan());
			commentLists.get(position).setZan(Integer.toString(zan+1));
			break;
		case 1001:		//评论回复
			int replay = Integer.parseInt(commentLists.get(position).getComment_count());
			commentLists.get(position).setComment_count(Integer.toString(replay + 1));
			break;
		}
	}

	/* 初始化评论回复PopupWindow
	*/
	private void InitCommentReplyPopupWindow() {
		View popupWindow = ((LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.comment_popupwindow_reply, null);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		commentReplyCancel = (Button) popupWindow.findViewById(R.id.comment_reply_cancel);
		commentReplySend = (Button) popupWindow.findViewById(R.id.comment_reply_send);
		commentReplyEditText = (EditText) popupWindow.findViewById(R.id.comment_reply_edittext);

		Logger.i("LocalProgramDetailActivity", "(width,height) = " + mScreenWidth + "x" + mScreenHeight);
		Rect t = new Rect();
		mLayout.getGlobalVisibleRect(t);

		// The popup fills the full screen width and the height below the main layout's visible
		// bottom edge. For example, on a 1920-pixel-high screen with t.bottom at 1700, the window
		// is 220 pixels high. mLayout must already be laid out, or t stays empty and the window
		// covers the whole height.
		commentReplyPopupWindow = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - t.bottom);
		commentReplyPopupWindow.setAnimationStyle(R.style.popupwindow_anim);

		commentReplyPopupWindow.setOutsideTouchable(true);
		commentReplyPopupWindow.setFocusable(true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup.
		commentReplyPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		commentReplyCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentReplyPopupWindow.dismiss();
			}
		});

		commentReplySend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回复评论操作
				int position = commentAdapter.getItemSelected();
				CommentDetail list = commentLists.get(position);
				String to_id = list.getComment_id();
				String to_user_id = list.getUser_id();
				String comment = commentReplyEditText.getText().toString();
				// From is always sent as "1" for replies, the same value the comment list request
				// uses.
				String from = "1";
				AsyncLocalCommentReply(contentid, comment, to_id, to_user_id, from);
			}
		});
	}



	/*
	 * 函数名称: AsyncLocalCommentReply
	 * 功    能: 回复评论请求
	 * 参    数: contentid 节目id, comment 回复内容, to_id 被回复评论id, to_user_id 被回复用户id, from 来源
	 * 返 回 值: 空
	 */
	private void AsyncLocalCommentReply(String contentid, String comment, String to_id, String to_user_id, String from) {
		HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);

		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("comment", comment);
		requestParamsMap.put("to_id", to_id);
		requestParamsMap.put("to_user_id", to_user_id);
		requestParamsMap.put("From", from);

		ApiConnector.instance().CommentReply(new RequestParams(requestParamsMap),
				new AsyncHttpResponseHandler() {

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
						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalCommentReply(jsonObject).execute();
					}
				});
	}


	/*
	 * 函数名称: AsyncLocalProgramDetailInfo
	 * 功    能: 获取节目详情信息
	 * 参    数: 空
	 * 返 回 值: 空
	 */
	private void AsyncLocalProgramDetailInfo() {
		String loginStatus = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap;
		// Signed-in requests use the common parameters built with true; anonymous requests use
		// false.
		if("0".equals(loginStatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}
		requestParamsMap.put("Sourcetypes", sourcetypes);
		requestParamsMap.put("Contentid", contentid);

		ApiConnector.instance().ProgramDetailInfo(new RequestParams(requestParamsMap),
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// On failure the spinner is hidden and the content shown, so the screen
						// does not stay stuck on loading.
						rotateloading.setVisibility(View.GONE);
						pullRefreshScrollView.setVisibility(View.VISIBLE);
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
						JSONObject jsonObject = JSON.parseObject(content);
						// programType is passed so the result task can choose how to parse the
						// detail for this kind of program.
						new AsyncTaskLocalProgramDetailInfo(jsonObject).execute(programType);
					}
				});
	}

	//初始化popupwindow获取下载数据
	public void InitDownloadInfo(List<LocalDramaDetailSeries> lists) {
		String o_url = null;
		String l_fileName = null;
		String l_targetPath = null;
		String l_postPath = null;
		String l_status = null;

		String path = FileUtils.CreateFolder(getApplicationContext(), "xjnt_tv");
		Logger.d("LocalProgramDetailActivity", "save folder = " + path);

		// The list is cleared before the null or empty check, so an empty input leaves no entries
		// from a previous call.
		downloadInfoLists.clear();
		if (lists == null || lists.isEmpty())
			return;
		else {
			for (int i = 0; i < lists.size(); i++) {
				DownloadPopupWindowInfo l_downloadinfo = null;
				// programType must parse as an integer, or NumberFormatException is thrown. Only
				// types 12 and 13 fill in download fields; for every other type each entry is
				// still added, but with whatever values the earlier iterations left behind, or
				// null.
				switch (Integer.parseInt(programType)) {
				case 12:
				case 13:
					o_url = lists.get(i).getDownloadurl();
					if (o_url != null) {
						// The extension is the text from the last "." to the end of the URL. For
						// example, ".../a.mp4" with the title "Ep1" gives "Ep1.mp4". A URL with no
						// "." makes lastIndexOf return -1 and subSequence throw.
						String l_tmp = o_url.subSequence(o_url.lastIndexOf("."), o_url.length()).toString();
						l_fileName = lists.get(i).getTitle() + l_tmp;
						l_targetPath = path + "/" + l_fileName;
						// The poster comes from dramaDetailSeries, not from lists, so both lists
						// must be index-aligned and dramaDetailSeries must be at least as long.
						l_postPath = dramaDetailSeries.get(i).getThumb();
					}

					// The locals are declared outside the loop, so when the URL is null, or the
					// status is -1 or 1, the values from the previous episode carry over into this
					// entry.
					switch (GetFilmDownloadStatus(l_fileName)) {
					case -1:
						break;
					case 0:
						l_status = "0";
						break;
					case 1:
						break;
					case 2:
						l_status = "2";
						break;
					case 3:
						l_status = "3";
						break;
					}
					break;
				}

				l_downloadinfo = new DownloadPopupWindowInfo(i, o_url, l_fileName, l_targetPath, l_postPath, l_status);
				// 添加数据到下载
				downloadInfoLists.add(l_downloadinfo);
			}
		}
	}

	/**
	 * 综艺剧集 为了兼容推荐影片数据
	 * @param detaillist
	 * @param type
	 */
	private void VarietyInitRecommendData(List<LocalDramaDetailSeries> detaillist, String type) {

		int lSize = detaillist.size();
		RecommendInfoB lrecommendinfo = null;
		int l_normalCount;

		// The normal list shows at most three entries. For example, 5 episodes give 3 and 2
		// episodes give 2. The "seemore" list takes every entry.
		if(lSize > 3) l_normalCount = 3;
		else l_normalCount = lSize;

		Logger.d("LocalProgramDetailActivity", "list size = " + lSize);
		Logger.d("LocalProgramDetailActivity", "normal count = " + l_normalCount);


		// Any type other than "normal" or "seemore" changes neither list. recommendSeeMorelistsB
		// is never assigned in this class, so it must be set before the "seemore" branch runs.
		if ("normal".equals(type)) {
			recommendListsB.clear();
			for (int i = 0; i < l_normalCount; i++) {
				LocalDramaDetailSeries l_dramaList = detaillist.get(i);
				lrecommendinfo = new RecommendInfoB(i, l_dramaList.getThumb(), l_dramaList.getVideo(), l_dramaList.getTitle(), DateTools.getStrTime_ymd(l_dramaList.getPublished()), "");

				recommendListsB.add(lrecommendinfo);
			}
		} else if ("seemore".equals(type)) {
			recommendSeeMorelistsB.clear();

			for (int i = 0; i < lSize; i++) {
				LocalDramaDetailSeries l_dramaList = detaillist.get(i);
				lrecommendinfo = new RecommendInfoB(i, l_dramaList.getThumb(), l_dramaList.getVideo(), l_dramaList.getTitle(), DateTools.getStrTime_ymd(l_dramaList.getPublished()), "");
				// 添加数据到查看更多
				recommendSeeMorelistsB.add(lrecommendinfo);
			}
		}

	}

	//初始化普通电影
	private void SetNormalMovieDetail(LocalProgramDetail program) {
		localName.setText(program.getTitle());
		imageLoader.displayImage(program.getThumb(), localPost, options);
		localType.setText(program.getShow_type());
		localShow.setText("");
		localBriefIntroduction.setText(program.getDescription());
		String collect = program.getCollect();
		// Only a collect value of "1" marks the item as collected. Other values do not reset
		// collectStatus or the icon, so an earlier true state stays in place.
		if ("1".equals(collect)) {
			collectStatus = true;
			localCollectIcon.setSelected(true);
			locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
		}
	}

	/**
	 * 初始化电视剧节目◆
	 * @param dramaDetail
	 */
	private void SetNormalSeriesDetail(LocalDramaDetail dramaDetail) {
		// 初始化电视剧节目◆
		String videoNum = dramaDetail.getVideonum();
		String allVideoNum = dramaDetail.getAllvideonum();
		// When the released count equals the total, only the total with the "all" suffix is shown.
		// Otherwise the update template receives both numbers. videoNum must not be null.
		if (videoNum.equals(allVideoNum)) {
			dramaSeriesUpdateInfo.setText(allVideoNum
					+ getString(R.string.drama_series_all));
		} else {
			dramaSeriesUpdateInfo.setText(String.format(getResources().getString(
					R.string.drama_series_title_update_info),
					videoNum, allVideoNum));
		}

		localName.setText(dramaDetail.getListname());
		imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
		localType.setText(dramaDetail.getShow_type());
		localActor.setText(dramaDetail.getActors());
		localBriefIntroduction.setText(dramaDetail.getDescription());

		String collect = dramaDetail.getCollect();
		if ("1".equals(collect)) {
			collectStatus = true;
			localCollectIcon.setSelected(true);
			locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
		}
	}

	/**
	 * 初始化综艺节目
	 * @param dramaDetail
	 */
	private void SetNormalVarietyDetail(LocalDramaDetail dramaDetail) {
		localName.setText(dramaDetail.getListname());
		imageLoader.displayImage(dramaDetail.getThumb(), localPost, options);
		// The area and show fields are cleared rather than filled, because this view has nothing
		// to put there.
		localArea.setText("");
		localType.setText(dramaDetail.getShow_type());
		localBriefIntroduction.setText(dramaDetail.getDescription());
		String collect = dramaDetail.getCollect();
		if ("1".equals(collect)) {
			collectStatus = true;
			localCollectIcon.setSelected(true);
			locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
		}
	}

	/*
	 * 函数名称: AsyncLocalProgramRecommendInfo
	 * 功    能: 获取电影推荐数据信息
	 * 参    数: 空
	 * 返 回 值: 空
	 */
	private void AsyncLocalProgramRecommendInfo() {
		// 1.获取电影推荐的数据信息
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap;
		if("0".equals(loginstatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		ApiConnector.instance().ProgramRecommendInfo(new RequestParams(requestParamsMap),
				new AsyncHttpResponseHandler() {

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
						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalProgramRecommendInfo(jsonObject).execute();
					}
				});
	}


	/*
	 * 函数名称: AsyncLocalProgramTuCaoInfo
	 * 功    能: 获取评论数据信息
	 * 参    数: contentid 节目id, curPager 页码, curCounts 每页条数
	 * 返 回 值: 空
	 */
	private void AsyncLocalProgramTuCaoInfo(String contentid, int curPager, int curCounts) {
		// 1.获取吐槽评论数据信息
		String loginstatus = appApplication.GetLoginStatus();
		HashMap<String, String> requestParamsMap;

		if("0".equals(loginstatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("Page", Integer.toString(curPager));
		requestParamsMap.put("Limit", Integer.toString(curCounts));
		requestParamsMap.put("From", "1");

		ApiConnector.instance().ProgramTuCaoInfo(new RequestParams(requestParamsMap),
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						rotateloading.setVisibility(View.GONE);
						pullRefreshScrollView.setVisibility(View.VISIBLE);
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
						JSONObject jsonObject = JSON.parseObject(content);
						new AsyncTaskLocalProgramTuCaoInfo(jsonObject).execute();
					}
				});
	}

	// 返回当前节目在剧集列表中的位置, 找不到时返回 -1
	private int GetDramaSeriesPosition(LocalDramaDetail dramaseries) {
		// Any missing piece returns -1: the detail itself, its content id, or the episode list. A
		// caller must check for -1 before using the result as an index.
		if (dramaseries == null)
			return -1;

		String contentId = dramaseries.getContentid();
		if (contentId == null)
			return -1;

		List<LocalDramaDetailSeries> lists = dramaseries.getList();
		if(lists == null || lists.isEmpty()) return -1;

		for(int i = 0; i < lists.size(); i++) {
			if(contentId.equals(lists.get(i).getContentid())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 函数名称: InitCommentData
	 * 功    能: 初始化评论列表数据
	 * 参    数: commentData 评论数据
	 * 返 回 值: 空
	 */
	private void InitCommentData(CommentData commentData) {
		// Clearing before the swap empties the old list object, which any adapter still holding
		// that reference will also see. The field is then replaced by the new page's list.
		commentLists.clear();
		SetCommentInfo(commentData);
		commentLists = commentData.getList();
	}

	/*
	 * 函数名称: SetCommentInfo
	 * 功    能: 设置评论列表的标题分页显示信息
	 * 参    数: commentData 评论数据
	 * 返 回 值: 空
	 */
	private void SetCommentInfo(CommentData commentData) {
		// Each field must be a numeric string. A null or non-numeric value throws
		// NumberFormatException before the title is updated.
		commentTotalPage = Integer.valueOf(commentData.getTotal());
		commentCurPage = Integer.valueOf(commentData.getPage());
		commentTotalCount = Integer.valueOf(commentData.getAllcount());
		commentCurCount = Integer.valueOf(commentData.getCount());
		// The title count adds each page's count on top of the running total rather than replacing
		// it. For example, pages of 10 and then 5 show 15.
		commentTitleNums = commentTitleNums + commentCurCount;
		tucaoTitleNums.setText(String.format(
				getResources().getString(R.string.tucao_title_nums),
				Integer.toString(commentTitleNums)));
	}


	public List<LocalDramaDetailSeries> GetLocalDramaDetailSeries(LocalDramaDetail program) {

		List<LocalDramaDetailSeries> lists = new ArrayList<LocalDramaDetailSeries>();
		lists.clear();

		// The new ArrayList is discarded as soon as program.getList() is assigned. Callers get
		// null, not an empty list, when there are no episodes.
		lists = program.getList();
		if (lists == null || lists.isEmpty()) {
			Logger.e("LocalProgramDetailActivity", "剧集为空！");
			return null;
		}
		return lists;
	}

	public void SetDramaSeriesAdapter(List<LocalDramaDetailSeries> lists) {
		dramaSeriesAdapter = new LocalDramaSeriesAdapter(getApplicationContext(), lists);
		dramaSeriesListView.setAdapter(dramaSeriesAdapter);
	}

	private void SetLocalDramSeriesByPosition(List<LocalDramaDetailSeries> programs, int position) {
		// position must be a valid index, so a -1 from GetDramaSeriesPosition must be filtered out
		// first. A null entry only logs an error and leaves the views unchanged.
		LocalDramaDetailSeries program = programs.get(position);
		if (program == null) {
            Logger.e("LocalProgramDetailActivity", "本地->电视剧节目信息获取失败!");
		} else {
			localName.setText(program.getTitle());
			imageLoader.displayImage(program.getThumb(), localPost, options);
			localType.setText(program.getShow_type());
			localActor.setText(program.getActors());
			localBriefIntroduction.setText(program.getDescription());
		}
	}

}
