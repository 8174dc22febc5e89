package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.DownloadGridViewAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CommentEntity;
import com.obrevio.tv.bean.DownloadPopupWindowInfo;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.List;

public class LocalProgramDetailActivity extends BaseActivity {

	private String programType = "";
	private String contentid = "";

	private PullToRefreshScrollView pullRefreshScrollView;
	private ListView_xjnt tuCaoListView;
	private RecommendAdapterB recommendAdapterB;
	private LocalDramaSeriesAdapter dramaSeriesAdapter;
	private CommentAdapter commentAdapter;
	private List<CommentDetail> commentLists = new ArrayList<>();
	private DownloadGridViewAdapter downloadGridViewAdapter;

	private PopupWindow tuCaoPopupWindow;
	private int tuCaoPopupWindowWidth;
	private int tuCaoPopupWindowHeight;
	private PopupWindow recommendSeeMore;
	private RecommendAdapterB recommendSeeMoreAdapterB;
	private ImageButton tucaoPopupWindowReplyIcon;
	private ImageButton tucaoPopupWindowZanIcon;
	private PopupWindow commentReplyPopupWindow;
	private PopupWindow downloadInfoPopupWindow;

	/**
	 * 电影详情
	 */
	private LocalDramaDetail localDramaDetail = null;
	/**
	 * 电视剧剧集
	 */
	private List<LocalDramaDetailSeries> dramaDetailSeries = null;

	@SuppressLint("HandlerLeak")
	Handler mUIHandler;

	/**
	 * 剧集选取
	 */
	private class DramaSeriesOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The selected episode is highlighted first. The series entry is then set, and
			// playback starts for the same position.
			dramaSeriesAdapter.notifyDataSetChanged(position);
			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
			PlayFilm(localDramaDetail, position);
		}
	}

	private class RecommendListviewOnItemClickListener
			implements
				AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// programType must hold an integer string. The empty default, or any non-numeric text,
			// makes parseInt throw. Only type 13 reacts to a tap; other types do nothing.
			switch (Integer.parseInt(programType)) {
				case 13 : {
					PlayFilm(localDramaDetail, position);
					recommendAdapterB.notifyDataSetChanged(position);
					if (null != recommendSeeMore) {
						// Passing -1 clears the highlight in the "see more" list, so only the
						// tapped row in the main list stays marked.
						recommendSeeMoreAdapterB.notifyDataSetChanged(-1);
					}
				}
					break;
			}
		}
	}

	private class RecommendSeeMoreListviewOnItemClickListener
			implements
				AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (Integer.parseInt(programType)) {
				case 13 : {
					PlayFilm(localDramaDetail, position);
					recommendSeeMoreAdapterB.notifyDataSetChanged(position);
					// Clears the main list's highlight so the selection shows in one list only.
					recommendAdapterB.notifyDataSetChanged(-1);
				}
					break;
			}
		}

	}

	private class TuCaoListViewOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			commentAdapter.notifyDataSetChanged(position);
			LinearLayout tucaoReplyLinearLayout = (LinearLayout) view
					.findViewById(R.id.tucao_item_user_reply);
			int left = view.getLeft();
			int right = view.getRight();
			int top = view.getTop();
			int bottom = view.getBottom();
			int replyTop = tucaoReplyLinearLayout.getTop();
			int replyBottom = tucaoReplyLinearLayout.getBottom();
			// Must run before the offsets are computed, because it sets the popup width and height
			// used below.
			TuCaoPopupWindowGetInstance();
			// Centers the popup horizontally over the item. Example: a 600px wide item and a 200px
			// popup give x_off 200.
			int x_off = (right - left - tuCaoPopupWindowWidth) / 2;
			// The vertical offset is half of (item height + reply-row height + popup height),
			// applied upward through the negation below. Example: a 200px item, 40px reply row and
			// 80px popup give y_off 160, so the popup is drawn 160px above the dropdown anchor at
			// the item's bottom.
			int y_off = (bottom - top + replyBottom - replyTop + tuCaoPopupWindowHeight) / 2;
			tuCaoPopupWindow.showAsDropDown(view, x_off, y_off * -1);
		}
	}

	private class ZanOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			tucaoPopupWindowZanIcon.setPressed(true);
			if (null != tuCaoPopupWindow) {
				tuCaoPopupWindow.dismiss();
			}
			// The position comes from the row last tapped in the comment list. commentLists must
			// still hold that index, or get() throws.
			int position = commentAdapter.getItemSelected();
			String loginStatus = appApplication.GetLoginStatus();
			String commentId = "";
			String userId = "";
			// A login status of "0" counts as logged in here. Any other value asks the user to log
			// in first.
			if ("0".equals(loginStatus)) {
				userId = commentLists.get(position).getUser_id();
				// A comment user id of "0" marks an anonymous comment, which cannot be liked.
				if ("0".equals(userId)) {
					Toast.makeText(
							LocalProgramDetailActivity.this,
							getString(R.string.anonymous_users_cannot_zan),
							Toast.LENGTH_SHORT).show();
				} else {
					commentId = commentLists.get(position).getComment_id();
					AsyncLocalCommentZan(commentId);
				}
			} else {
				Toast.makeText(LocalProgramDetailActivity.this,
						getString(R.string.please_log_in_first),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class ReplyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			tucaoPopupWindowReplyIcon.setPressed(true);
			int position = commentAdapter.getItemSelected();
			String userId = "";
			String loginStatus = appApplication.GetLoginStatus();
			// Same login and anonymous checks as the like button, using the same status value "0".
			if ("0".equals(loginStatus)) {
				userId = commentLists.get(position).getUser_id();
				if ("0".equals(userId)) {
					Toast.makeText(
							LocalProgramDetailActivity.this,
							getString(R.string.anonymous_users_cannot_reply),
							Toast.LENGTH_SHORT).show();
				} else {
					CommentReplyPopupWindowGetInstance();
					commentReplyPopupWindow.showAtLocation(
							pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
				}

			} else {
				Toast.makeText(LocalProgramDetailActivity.this,
						getString(R.string.please_log_in_first),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private ReqMsg reqMsg;
	private AppApplication appApplication;
	private CommentEntity commentMoreEntity;
	private CommentData commentMoreData;

	/**
	 * 异步获取更多评论情况
	 * 
	 */
	private class AsyncTaskLocalProgramMoreTuCaoInfo
			extends
				AsyncTask<Void, Void, Integer> {

		private JSONObject jsonObject;

		public AsyncTaskLocalProgramMoreTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			commentMoreEntity = JSON.toJavaObject(jsonObject,
					CommentEntity.class);
			// Always returns 0, so the error branch (case 1) in onPostExecute is never reached by
			// this task.
			return Integer.valueOf(0);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
				case 1 :
					// 执行异常
					pullRefreshScrollView.onRefreshComplete();
					break;
				case 0 :
					// 执行完毕
					Logger.d("LocalProgramDetailActivity", "影片(更多)评论更多息获取完成");
					if (null != commentMoreEntity) {
						commentMoreData = commentMoreEntity.getData();
						if (null != commentMoreData) {
							LoadMoreCommentData(commentMoreData);
							// The adapter is rebuilt and set again, not just notified. Row 0 is
							// then marked as selected.
							commentAdapter = new CommentAdapter(commentLists,
									LocalProgramDetailActivity.this);
							tuCaoListView.setAdapter(commentAdapter);
							commentAdapter.notifyDataSetChanged(0);
						} else {
							Logger.e("LocalProgramDetailActivity", "评论 -> commentMoreData 数据为 Null!");
						}
					} else {
						Logger.e("LocalProgramDetailActivity", "评论 -> commentMoreInfo 数据为 Null!");
					}
					// Ends the pull-to-refresh spinner on every path through case 0, including
					// when the data is null.
					pullRefreshScrollView.onRefreshComplete();
					break;
			}
		}
	}

	/**
	 * 下拉刷新监听事件 刷新时加载更多评论
	 * 
	 */
	private class ScrollViewOnRefreshListener
			implements
				PullToRefreshBase.OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			LoadMoreCommentInfo(contentid);
		}
	}

	private class AsyncTaskLocalCommentZan extends AsyncTask<Void, Void, Integer> {

		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalCommentZan(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Results: -1 when the response does not parse, 1 when the server result is "1", and 0
			// otherwise. Only 0 is treated as a successful like.
			int resultNumber = 0;
			// Writes the shared reqMsg field of the activity. The play-record task writes it too.
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (null == reqMsg) {
				resultNumber = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				if ("1".equals(result)) {
					resultNumber = 1;
				}
			}
			return resultNumber;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
				case 0 :
					Logger.i("LocalProgramDetailActivity", "影片(本地)评论->已点赞");
					Toast.makeText(LocalProgramDetailActivity.this,
							getString(R.string.comment_zan_complete),
							Toast.LENGTH_SHORT).show();
					int position = commentAdapter.getItemSelected();
					// Updates the locally cached comment at the selected row, so the list changes
					// without reloading. The meaning of 1000 is defined in UpdateCommentList.
					UpdateCommentList(1000, position);
					commentAdapter.notifyDataSetChanged(position);
					break;
				case 1 :
					break;
			}
		}
	}

	/**
	 * 异步上报本地影片播放记录
	 * 
	 */
	private class AsyncTaskLocalPlayedTimes extends AsyncTask<Void, Void, Integer> {

		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalPlayedTimes(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Same result coding as the like task. Only 0 is logged as a completed upload.
			int resultNumber = 0;
			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (null == reqMsg) {
				resultNumber = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				if ("1".equals(result)) {
					resultNumber = 1;
				}
			}
			return resultNumber;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
				case 0 :
					Logger.d("LocalProgramDetailActivity", "影片(本地)播放记录上报完成!");
					break;
				case 1 :
					break;
			}
		}
	}

	/**
	 * 下载影片列表
	 */
	private List<DownloadPopupWindowInfo> downloadInfoLists;

	/**
	 * 影片下载列表点击事件
	 * 
	 */
	private class DownloadPopupWindowOnItemClickListener
			implements
				AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 更新下载选项状态信息
			UpdateDownloadInfo(position);
			downloadGridViewAdapter.updateDownloadList(downloadInfoLists);
			downloadGridViewAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 下载点击事件
	 * 
	 */
	private class DownloadOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Closes the download popup, if it is showing, before handing off to the UI handler.
			// This assumes downloadInfoPopupWindow has already been created.
			if (downloadInfoPopupWindow.isShowing()) {
				downloadInfoPopupWindow.dismiss();
			}
			// The actual download handling is done by mUIHandler for what 112 stands for.
			mUIHandler.sendEmptyMessage(112);
		}

	}
}
