package com.obrevio.tv;

import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.obrevio.tv.bean.SendMessageEntity;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.List;

public class Local3DDetailActivity extends BaseActivity {
	private AppApplication appApplication;

	private ListView_xjnt tuCaoListView;
	private PullToRefreshScrollView pullRefreshScrollView;

	private RecommendAdapterB recommendAdapterB;
	private RecommendAdapterB recommendSeeMoreAdapterB;
	private LocalDramaSeriesAdapter dramaSeriesAdapter;
	private DownloadGridViewAdapter downloadGridViewAdapter;
	private CommentAdapter commentAdapter;

	private PopupWindow tuCaoPopupWindow;
	private PopupWindow commentReplyPopupWindow;
	private ImageButton tucaoPopupWindowZanIcon = null;
	private ImageButton tucaoPopupWindowReplyIcon = null;
	private int tuCaoPopupWindowWidth;
	private int tuCaoPopupWindowHeight;

	private ReqMsg reqMsg;
	private SendMessageEntity sendMessageEntity;
	private String programType = null;
	private String contentid = null;
	private CommentEntity commentMoreEntity;
	private CommentData commentMoreData;
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
	private LocalDramaDetail localDramaDetail = null;
	private List<LocalDramaDetailSeries> dramaDetailSeries = null;
	private List<DownloadPopupWindowInfo> downloadInfoLists;
	private PopupWindow recommendSeeMore;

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
			// The JSON is parsed here on the background thread, but the result lands in the shared
			// reqMsg field, so concurrent tasks overwrite each other's value.
			Integer iResult = 0;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null) {
				iResult = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				// Only "1" maps to 1; "0", null and any other result map to 0, so onPostExecute
				// logs completion unless parsing returned null (-1).
				if ("0".equals(result)) {
					iResult = 0;
				} else if ("1".equals(result)) {
					iResult = 1;
				} else {
					iResult = 0;
				}
			}

			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.d("Local3DDetailActivity", "影片(本地)播放记录上报完成!");
				break;
			default:
				break;
			}
		}
	}

	private class AsyncTaskLocalProgramMoreTuCaoInfo extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;

		public AsyncTaskLocalProgramMoreTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer iResult = 0;
			// No status check is done here: the task always returns 0, so onPostExecute takes the
			// success branch and branch 1 is never reached from this method.
			commentMoreEntity = JSON.toJavaObject(jsonObject, CommentEntity.class);
			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Both result branches end with onRefreshComplete so the pull-to-refresh header stops
			// spinning even when the entity or its data is null.
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片(更多)评论更多息获取完成");
				if (null != commentMoreEntity) {
					commentMoreData = commentMoreEntity.getData();
					if (null != commentMoreData) {

						// 加载更多评论列表
						LoadMoreCommentData(commentMoreData);

						// 显示更多评论列表
						commentAdapter = new CommentAdapter(commentLists, Local3DDetailActivity.this);
						tuCaoListView.setAdapter(commentAdapter);
						// Passing 0 marks the first item as the selected one after the list is
						// rebuilt.
						commentAdapter.notifyDataSetChanged(0);
					} else {
						Logger.e("Local3DDetailActivity", "评论 -> commentMoreData 数据为 Null!");
					}
				} else {
					Logger.e("Local3DDetailActivity", "评论 -> commentMoreInfo 数据为 Null!");
				}

				pullRefreshScrollView.onRefreshComplete();
				break;

			case 1:
				pullRefreshScrollView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	}

	private class ScrollViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// The last-updated label shows date and time in abbreviated form, set before the
			// request starts so it reflects when the refresh was pulled.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			LoadMoreCommentInfo(contentid);
		}
	}

	private class RecommendSeeMoreListviewOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// programType must hold a decimal integer string; a null or non-numeric value makes
			// Integer.parseInt throw. Only type 33 reacts to clicks.
			switch (Integer.parseInt(programType)) {

			case 33:
				PlayFilm(localDramaDetail, position);

				// Selecting in one recommend list clears the selection in the other by passing -1,
				// so at most one item is highlighted across both lists.
				recommendSeeMoreAdapterB.notifyDataSetChanged(position);
				recommendAdapterB.notifyDataSetChanged(-1);
				break;
			default:
				break;

			}
		}
	}

	private class RecommendListviewOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (Integer.parseInt(programType)) {

			case 33:
				PlayFilm(localDramaDetail, position);
				recommendAdapterB.notifyDataSetChanged(position);
				// The see-more adapter is only touched when its popup exists, since that adapter
				// is created together with the popup.
				if (null != recommendSeeMore) {
					recommendSeeMoreAdapterB.notifyDataSetChanged(-1);
				}

				break;

			default:
				break;
			}
		}
	}

	private class DramaSeriesOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 将点击项设为选中状态
			dramaSeriesAdapter.notifyDataSetChanged(position);
			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
		}
	}

	private class DownloadPopupWindowOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The download list is updated first and then handed back to the adapter, so the grid
			// redraws with the new state.
			UpdateDownloadInfo(position);
			downloadGridViewAdapter.updateDownloadList(downloadInfoLists);
			downloadGridViewAdapter.notifyDataSetChanged();
		}
	}

	private class DownloadOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	private class TuCaoListviewOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Marks the clicked comment as selected; the zan and reply handlers later read this
			// position through getItemSelected.
			commentAdapter.notifyDataSetChanged(position);

			// 获取点击项的坐标
			LinearLayout tucaoReplyLinearLayout = (LinearLayout) view.findViewById(R.id.tucao_item_user_reply);
			int centerLeft = view.getLeft();
			int centerRight = view.getRight();
			int centerTop = view.getTop();
			int centerBottom = view.getBottom();
			int replyTop = tucaoReplyLinearLayout.getTop();
			int replyBottom = tucaoReplyLinearLayout.getBottom();

			// 获取弹出菜单的长和宽

			TuCaoPopupWindowGetInstance();

			int xoff, yoff;
			// Centers the popup horizontally over the row. Example: row 720 wide, popup 300 wide
			// gives xoff = (720 - 300) / 2 = 210.
			xoff = ((centerRight - centerLeft) - tuCaoPopupWindowWidth) / 2;
			// Half the row height plus half the reply area plus half the popup height; it is
			// passed negated so the popup is lifted up over the row. Example: (200 + 60 + 100) / 2
			// = 180, shown at -180.
			yoff = ((centerBottom - centerTop) + (replyBottom - replyTop) + tuCaoPopupWindowHeight) / 2;

			// 设置popupWindow显示的位置，参照对象，x轴的偏移量，y轴的偏移量
			tuCaoPopupWindow.showAsDropDown(view, xoff, -yoff);
		}
	}

	private class ZanOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			tucaoPopupWindowZanIcon.setPressed(true);
			if (null != tuCaoPopupWindow) {
				// The popup is dismissed before the login check so it closes on every tap,
				// whatever the outcome.
				tuCaoPopupWindow.dismiss();
			}

			int position = commentAdapter.getItemSelected();
			String loginstatus = appApplication.GetLoginStatus();
			// A login status of "0" counts as logged in; any other value asks the user to log in
			// first.
			if ("0".equals(loginstatus)) {
				String userId = ((CommentDetail) commentLists.get(position)).getUser_id();
				// A comment whose user id is "0" cannot be liked or replied to.
				if ("0".equals(userId)) {
					Toast.makeText(Local3DDetailActivity.this, getString(R.string.anonymous_users_cannot_zan),
							Toast.LENGTH_SHORT).show();
				} else {
					String commentId = ((CommentDetail) commentLists.get(position)).getComment_id();
					AsyncLocalCommentZan(commentId);
				}
			} else {
				Toast.makeText(Local3DDetailActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT)
						.show();
			}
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
			Integer iResult = 0;

			reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
			if (reqMsg == null) {
				iResult = -1;
			} else {
				seqNo = reqMsg.getSeqNo();
				result = reqMsg.getResult();
				message = reqMsg.getMessage();
				if ("0".equals(result)) {
					iResult = 0;
				} else if ("1".equals(result)) {
					iResult = 1;
				} else {
					iResult = 0;
				}
			}

			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片(本地)评论->点赞完成");

				Toast.makeText(Local3DDetailActivity.this, getString(R.string.comment_zan_complete), Toast.LENGTH_SHORT)
						.show();
				// The position is read again at completion time, so a different comment selected
				// while the request ran receives the update.
				int position = commentAdapter.getItemSelected();
				// 1000 selects the zan update in UpdateCommentList; the reply task uses 1001 for
				// the same list.
				UpdateCommentList(1000, position);
				commentAdapter.notifyDataSetChanged(position);
				break;

			default:
				break;
			}
		}
	}

	private class ReplyOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			tucaoPopupWindowReplyIcon.setPressed(true);
			int position = commentAdapter.getItemSelected();
			String loginstatus = appApplication.GetLoginStatus();
			if ("0".equals(loginstatus)) {
				String userId = ((CommentDetail) commentLists.get(position)).getUser_id();
				if ("0".equals(userId)) {
					Toast.makeText(Local3DDetailActivity.this, getString(R.string.anonymous_users_cannot_reply),
							Toast.LENGTH_SHORT).show();
				} else {
					CommentReplyPopupWindowGetInstance();
					commentReplyPopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
				}
			} else {
				Toast.makeText(Local3DDetailActivity.this, getString(R.string.please_log_in_first), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private class AsyncTaskLocalCommentReply extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		String seqNo;
		String result;
		String message;

		public AsyncTaskLocalCommentReply(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer iResult = 0;

			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {
				iResult = -1;
			} else {
				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();
				if ("0".equals(result)) {
					iResult = 0;
				} else if ("1".equals(result)) {
					iResult = 1;
				} else {
					iResult = 0;
				}
			}

			return iResult;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片评论->回复完成");

				Toast.makeText(Local3DDetailActivity.this, getString(R.string.comment_reply_complete),
						Toast.LENGTH_SHORT).show();
				// The reply popup is closed on both success and result 1, but stays open when
				// parsing returned null (-1).
				if (null != commentReplyPopupWindow) {
					commentReplyPopupWindow.dismiss();
				}
				int position = commentAdapter.getItemSelected();
				UpdateCommentList(1001, position);
				commentAdapter.notifyDataSetChanged(position);
				break;

			case 1:
				if (null != commentReplyPopupWindow) {
					commentReplyPopupWindow.dismiss();
				}
				break;

			default:
				break;
			}
		}
	}
}
