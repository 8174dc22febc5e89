package com.obrevio.tv;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesGridViewAdapter;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentData;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.CommentEntity;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalDramaEntity;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.LocalProgramEntity;
import com.obrevio.tv.bean.SendMessageEntity;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocalProgramDetailActivity extends BaseActivity {
	/**
	 * 自定义界面控件
	 */
	private RotateLoading rotateloading;
	private PullToRefreshScrollView pullRefreshScrollView;
	private ListView_xjnt recommendListview;
	private TextView tucaoTitleNums;
	private ListView_xjnt tuCaoListView;

	/**
	 * 自定义变量
	 */
	private CommentAdapter commentAdapter;
	private PopupWindow  commentPopupWindow;
	private EditText commentPopupWindowEditText;
	private PopupWindow commentReplyPopupWindow;

	private LocalDramaSeriesAdapter dramaSeriesAdapter;

	private String programType = "";
	private String contentid = "";
	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();
	private int commentCurPage = 1;

	/**
	 * Page size sent with every comment request.
	 */
	private int COMMENT_LIMIT = 20;

	private LocalProgramEntity localProgramEntity = null;
	private LocalProgramDetail localProgramDetail = null;
	private LocalDramaEntity localDramaEntity = null;
	private LocalDramaDetail localDramaDetail = null;
	private List<LocalDramaDetailSeries> dramaDetailSeries = null;

	private SendMessageEntity sendMessageEntity;
	private CommentEntity commentEntity;
	private CommentData commentData;

	private LocalDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter;

	private class DramaSeriesPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The grid popup and the series list are both moved to the same position so their
			// highlights stay in step before the episode is switched and played.
			dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
			dramaSeriesAdapter.notifyDataSetChanged(position);

			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
			PlayFilm(localDramaDetail, position);
		}

	}

	private class AsyncTaskLocalProgramRecommendInfo extends AsyncTask<Void, Void, Boolean> {
		private JSONObject jsonObject;
		public AsyncTaskLocalProgramRecommendInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}


		/**
		 * No background work is done here; the result is always true and the recommend list is
		 * built on the UI thread in onPostExecute.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Log.i("LocalProgramDetailActivity", "影片推荐信息获取完成");

				InitRecommendData(programType, "normal");
				SetRecommendAdapter(programType, "normal");
			}
		}

	}

	private class AsyncTaskLocalProgramDetailInfo extends AsyncTask<String, Void, Boolean> {
		private JSONObject jsonObject;
		public AsyncTaskLocalProgramDetailInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// An empty or null program type stops here with false, so no detail, playback or
			// comments are loaded.
			if (params[0] == null || "".equals(params[0])) {
				Logger.e("LocalProgramDetailActivity", "AsyncTask 本地视频源出错!");

				return false;
			} else {
				// 11: 电影, 12: 电视剧, 13: 综艺
				switch (Integer.parseInt(params[0])) {
				case 11:
					localProgramEntity = JSON.toJavaObject(jsonObject, LocalProgramEntity.class);
					if (localProgramEntity == null) {

						Logger.e("LocalProgramDetailActivity", "电影Json解析出错！");
						return false;
					}
					break;
				case 12:
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {

						Logger.e("LocalProgramDetailActivity", "电视剧Json解析出错！");
						return false;
					}
					break;
				case 13:
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {

						Logger.e("LocalProgramDetailActivity", "综艺Json解析出错！");
						return false;
					}
					break;
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Logger.i("LocalProgramDetailActivity", "本地详细信息获取完成");
				switch (Integer.parseInt(programType)) {
				case 11:
					localProgramDetail = localProgramEntity.getData();
					if (localProgramDetail == null) {

						Logger.e("LocalProgramDetailActivity", "本地->电影信息为空 !");
					} else {
						SetNormalMovieDetail(localProgramDetail);
					}
					break;
				case 12:
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {

						Logger.e("LocalProgramDetailActivity", "本地->电视剧信息为空 !");
					} else {
						// Dramas need a non-empty series list before the series adapter, detail
						// and download info are set up.
						dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
						if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {

							Logger.e("LocalProgramDetailActivity", "本地->电视剧无剧集信息 !");
						} else {
							SetDramaSeriesAdapter(dramaDetailSeries);
							SetNormalSeriesDetail(localDramaDetail);

							InitDownloadInfo(dramaDetailSeries);
						}
					}
					break;
				case 13:
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {

						Logger.e("LocalProgramDetailActivity", "本地->综艺信息为空 !");
					} else {
						// For variety shows the detail is shown before the episode check, so the
						// header appears even when the list is empty; the episodes then feed the
						// recommend list instead of a series adapter.
						SetNormalVarietyDetail(localDramaDetail);

						dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
						if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {

							Logger.e("LocalProgramDetailActivity", "本地->综艺无列表信息 !");
						} else {
							VarietyInitRecommendData(dramaDetailSeries, "normal");
							SetRecommendAdapter(programType, "normal");

							InitDownloadInfo(dramaDetailSeries);
						}
					}
					break;
				}

				// This second switch runs after the detail switch, so PlayFilm is called for each
				// known type even when that type's detail or series list was found empty above.
				switch (Integer.parseInt(programType)) {
				case 11:
					PlayFilm(localProgramDetail);
					break;
				case 12:
					int position = GetDramaSeriesPosition(localDramaDetail);
					// Any index outside the series list falls back to episode 0, so playback
					// always starts and the highlight matches what plays.
					if (position < 0 || position > dramaDetailSeries.size()) {
						dramaSeriesAdapter.notifyDataSetChanged(0);
						PlayFilm(localDramaDetail, 0);
					} else {
						dramaSeriesAdapter.notifyDataSetChanged(position);
						PlayFilm(localDramaDetail, position);
					}

					break;
				case 13:
					// Variety shows pass -1 rather than a series index, and unlike dramas they get
					// no highlighted item in a series adapter.
					PlayFilm(localDramaDetail, -1);
					break;
				}

				recommendListview.setFocusable(false);

				// Comments always restart from page 1 whenever the detail finishes loading.
				commentCurPage = 1;
				AsyncLocalProgramTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			}
		}

	}

	private class AsyncTaskLocalProgramTuCaoInfo extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		public AsyncTaskLocalProgramTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The parsed entity is stored in the activity field so onPostExecute can read its data
			// after this returns.
			commentEntity = JSON.toJavaObject(jsonObject, CommentEntity.class);
			if (commentEntity == null) {
				return -1;
			} else {

				commentEntity.getSeqNo();
				String result = commentEntity.getResult();
				String message = commentEntity.getMessage();

				// Only "1" counts as a failure; "0" and any other result code are treated as
				// success. A null entity returns -1, which neither switch case handles.
				if ("0".equals(result)) {

					return 0;
				} else if ("1".equals(result)) {

					Logger.e("LocalProgramDetailActivity", "点播(本地)->吐槽->Message = " + message);
					return 1;
				} else {

					return 0;
				}

			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("LocalProgramDetailActivity", "影片评论(本地)信息获取完成");
				commentData = commentEntity.getData();
				if (commentData != null) {

					InitCommentData(commentData);
					// A new adapter is built on each successful load, bound to the shared
					// commentLists that InitCommentData fills.
					commentAdapter = new CommentAdapter(commentLists, LocalProgramDetailActivity.this);
					tuCaoListView.setAdapter(commentAdapter);
				} else {

					Logger.e("LocalProgramDetailActivity", "评论 -> commentData 数据为 Null!");

					// With no comment data the title still shows a count of 0 instead of keeping
					// its old text.
					tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				}
				break;
			case 1:
				tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				break;
			}

			// The spinner is hidden and the content shown for every outcome, including -1, so a
			// failed comment load still reveals the page.
			rotateloading.setVisibility(View.GONE);
			pullRefreshScrollView.setVisibility(View.VISIBLE);
		}

	}

	private class CommentOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			CommentPopupWindowGetInstance();
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			// Focus must be enabled on the edit box before requestFocus, or the request has no
			// effect inside the popup.
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();

            // 延迟弹出软键盘
            Timer timer = new Timer();
            // The keyboard is requested 200 ms later so the popup is showing and the edit box
            // holds focus first. The task runs on the Timer's background thread, not the UI
            // thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) commentPopupWindowEditText.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentPopupWindowEditText, 0);
                }
            }, 200);
		}

	}

	private class CommentPopupWindowSendMessage implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			String sendMessage = commentPopupWindowEditText.getText().toString();
			// Empty input only shows a hint toast; no request is sent.
			if (sendMessage == null || "".equals(sendMessage)) {

				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
			} else {
				AsyncLocalCommentSendMessage(contentid, sendMessage);
			}
		}

	}

	private class AsyncTaskLocalCommentSendMessage extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		public AsyncTaskLocalCommentSendMessage(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		String seqNo, result, message;

		@Override
		protected Integer doInBackground(Void... params) {
			// The send and reply tasks share this field, so the latest finished request overwrites
			// it.
			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {

				return -1;
			} else {

				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();
				if ("0".equals(result)) {

					return 0;
				} else if ("1".equals(result)) {

					return 1;
				} else {

					return 0;
				}

			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("LocalProgramDetailActivity", "影片(本地)评论完成");

				// On success the popup closes and the box is cleared. On result 1 the popup stays
				// open with the text kept so the user can retry.
				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.comment_complete_waiting_checked), Toast.LENGTH_SHORT).show();

				if (commentPopupWindow != null) {
					commentPopupWindow.dismiss();
				}

				commentPopupWindowEditText.setText("");
				break;
			case 1:
				break;
			default:
				break;
			}
		}

	}

	private class AsyncTaskLocalCommentReply extends AsyncTask<Void, Void, Integer> {
		private JSONObject jsonObject;
		public AsyncTaskLocalCommentReply(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		String seqNo, result, message;

		@Override
		protected Integer doInBackground(Void... params) {
			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {

				return -1;
			} else {

				seqNo = sendMessageEntity.getSeqNo();
				result = sendMessageEntity.getResult();
				message = sendMessageEntity.getMessage();
				if ("0".equals(result)) {

					return 0;
				} else if ("1".equals(result)) {

					return 1;
				} else {

					return 0;
				}

			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 0:
				Logger.i("LocalProgramDetailActivity", "影片评论->回复完成");

				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.comment_reply_complete), Toast.LENGTH_SHORT).show();
				if (commentReplyPopupWindow != null) {
					commentReplyPopupWindow.dismiss();
				}

				// The reply goes to the item the adapter last marked selected; that same position
				// is updated in the list and refreshed.
				int position = commentAdapter.getItemSelected();
				UpdateCommentList(1001, position);
				commentAdapter.notifyDataSetChanged(position);
				break;
			case 1:
				// A rejected reply still closes the reply popup, unlike a rejected comment.
				if (commentReplyPopupWindow != null) {
					commentReplyPopupWindow.dismiss();
				}
				break;
			default:
				break;
			}
		}

	}
}
