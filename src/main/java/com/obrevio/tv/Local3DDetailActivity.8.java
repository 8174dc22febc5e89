package com.obrevio.tv;

import android.app.Service;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.tv.adapter.CommentAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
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

/**
 * Detail screen for a local program; programType selects film (31), drama (32) or variety (33)
 * handling throughout.
 */
public class Local3DDetailActivity extends BaseActivity{
	
	/************************ 基本控件  begin *********************************/
	// 视频->电影/电视剧/综艺
	private LinearLayout localContentDetailLayout;
	// 电视剧剧集
	private LinearLayout localDramaSeriesLayout;
	// 吐槽->LinearLayout
	private LinearLayout localContentTucaoLayout;
	/************************** 基本控件 end **********************************/
	
	/************************** 列表控件 begin ******************************/
	//本地视频推荐的List
	private ListView_xjnt recommendListview;
	//吐槽的List
	private ListView_xjnt tuCaoListView;
	//吐槽数量的TextView
	private TextView tucaoTitleNums;
	/************************* 列表控件  end ******************************/
	
	/************************ 评论用的控件 ***********************************/
	//评论的PopupWindow
	private PopupWindow commentPopupWindow;
	
	//评论的EditText
	private EditText commentPopupWindowEditText;
	
	//本地视频评论的Adapter
	private CommentAdapter commentAdapter;
	
	/************************ 评论用的控件 ***********************************/
	
	/************************ 基本变量 begin ***********************************/
	
	// 电视剧子版块 
	private LocalDramaSeriesAdapter dramaSeriesAdapter;
	
	// 本地节目的类型  本地视频源中取出的数据
	private String programType = null;
	
	// 本地节目的ContentID  本地视频源中取出的数据
	private String contentid = null;
	
	// 本地视频评论的List
	private List<CommentDetail> commentLists =  new ArrayList<CommentDetail>();
	
	// 评论-初始页
	private int commentCurPage = 1;
	
	// 评论-上/下页显示的个数
	private int COMMENT_LIMIT = 20;
	
	/************************ 基本变量 end *************************************/
	
	private SendMessageEntity sendMessageEntity;
	
	/****************************************************************************/
	
	private LocalProgramEntity localProgramEntity = null;//电影
	/**
	 * Only the pair matching programType is filled: film uses these two, drama and variety share
	 * the two below.
	 */
	private LocalProgramDetail localProgramDetail = null;
	private LocalDramaEntity localDramaEntity = null;//电视剧/综艺
	private LocalDramaDetail localDramaDetail = null;
	//剧集列表
	private List<LocalDramaDetailSeries> dramaDetailSeries = null;
	
	//吐槽
	private CommentEntity commentEntity;
	/**
	 * Set in onPostExecute from commentEntity, so it is only meaningful after a comment query
	 * returned 0.
	 */
	private CommentData commentData;
	
	/**
	 * 
	 * 本地视频评论发布,AsyncTask<Void, Void, Integer>
	 *
	 */
	private class AsyncTaskLocalCommentSendMessage extends AsyncTask<Void, Void, Integer> {
		
		private JSONObject jsonObject;
		
		String seqNo;
		
		String result;
		
		String message;
		
		public AsyncTaskLocalCommentSendMessage(JSONObject jsonObject) {
			this.jsonObject= jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// Runs on a worker thread; AsyncTask makes the fields written here visible to
			// onPostExecute on the UI thread.
			sendMessageEntity = JSON.toJavaObject(jsonObject, SendMessageEntity.class);
			if (sendMessageEntity == null) {
				return -1;
			}
				
			seqNo = sendMessageEntity.getSeqNo();
			result = sendMessageEntity.getResult();
			message = sendMessageEntity.getMessage();
			// Result "0" is success and "1" is failure; any other non-null result falls through to
			// 0 and counts as success.
			if ("0".equals(result)) {
				//成功
				return 0;
			} else if ("1".equals(result)) {
				//失败
				return 1;
			}
			
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片(本地)评论完成");
				Toast.makeText(Local3DDetailActivity.this, getString(R.string.comment_complete_waiting_checked), Toast.LENGTH_SHORT).show();
				//关闭评论窗口
				if (commentPopupWindow != null) {
					commentPopupWindow.dismiss();
				}
				// Cleared only on success, so a failed send keeps the typed text for another try.
				commentPopupWindowEditText.setText("");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 
	 * 本地视频评论发送,View.OnClickListener
	 *
	 */
	private class CommentPopupWindowSendMessage implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			String sendMessage = commentPopupWindowEditText.getText().toString();
			// Only the empty string is rejected; a whitespace-only comment is still sent.
			if (sendMessage == null || "".equals(sendMessage)) {
				Toast.makeText(Local3DDetailActivity.this, getString(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
			} else {
				AsyncLocalCommentSendMessage(contentid, sendMessage);
			}
		}
	}
	
	/**
	 * 
	 * 评论，OnClickListener
	 *
	 */
	private class CommentOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			
			// 显示评论窗口
			CommentPopupWindowGetInstance();
			// Must run after CommentPopupWindowGetInstance, which supplies the window and the
			// EditText used below.
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//显示窗口
        	
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();

        	// The keyboard is requested 200 ms later, after the popup is shown and the field has
        	// focus; run() executes on the Timer thread, not the UI thread.
        	Timer timer = new Timer();
        	timer.schedule(new TimerTask() {
        	    @Override
        	    public void run() {
        	    	InputMethodManager inputManager =(InputMethodManager)commentPopupWindowEditText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);  
        	    	inputManager.showSoftInput(commentPopupWindowEditText, 0);
        	    }
        	}, 200);
		}
		
	}
	
	/**
	 * 
	 * 本地吐槽信息查询,AsyncTask<Void, Void, Integer>
	 *
	 */
	private class AsyncTaskLocalProgramTuCaoInfo extends AsyncTask<Void, Void, Integer> {
		
		private JSONObject jsonObject;
		
		public AsyncTaskLocalProgramTuCaoInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// A null parse returns -1, which onPostExecute ignores except for showing the comment
			// area.
			commentEntity = JSON.toJavaObject(jsonObject, CommentEntity.class);
			if (commentEntity == null) {
				return -1;
			}
				
			commentEntity.getSeqNo();
			String result = commentEntity.getResult();
			String message = commentEntity.getMessage();
			if ("0".equals(result)) {
				//成功
				return 0;
			} else if ("1".equals(result)) {
				Logger.e("Local3DDetailActivity", "点播(本地)->吐槽->Message = " + message);
				return 1;
			}
			
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			switch (result) {
			case 0:
				Logger.i("Local3DDetailActivity", "影片评论(本地)信息获取完成");
				// commentEntity is non-null here, because the parse-failure path returns -1
				// instead of 0.
				commentData = commentEntity.getData();
				if (commentData != null) {
					//评论列表
					InitCommentData(commentData);
					// A new adapter is built over commentLists on every successful query.
					commentAdapter = new CommentAdapter(commentLists, Local3DDetailActivity.this);
					tuCaoListView.setAdapter(commentAdapter);
				} else {
					//评论列表数据为空
					Logger.e("Local3DDetailActivity", "评论 -> commentData 数据为 Null!");
					// Null data is shown as a count of 0, the same as an explicit failure result.
					tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				}
				break;
			case 1:
				//数据为空
				tucaoTitleNums.setText(String.format(getResources().getString(R.string.tucao_title_nums), Integer.toString(0)));
				break;
			default:
				break;
			}
			
			// 吐槽
			localContentTucaoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * 本地推荐信息,AsyncTask<Void, Void, Boolean>
	 *
	 */
	private class AsyncTaskLocalProgramRecommendInfo extends AsyncTask<Void, Void, Boolean> {
		
		private JSONObject jsonObject;
		
		public AsyncTaskLocalProgramRecommendInfo (JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// The recommendation list is built in onPostExecute, on the UI thread; nothing runs in
			// the background.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if (result) {
				Logger.i("Local3DDetailActivity", "影片推荐信息获取完成");
				InitRecommendData(programType, "normal");
				SetRecommendAdapter(programType, "normal");
			}
		}
	}
	
	/**
	 * 
	 * 本地视频详细信息,AsyncTask<String, Void, Boolean>
	 *
	 */
	private class AsyncTaskLocalProgramDetailInfo extends AsyncTask<String, Void, Boolean> {
		
		private JSONObject jsonObject;
		
		public AsyncTaskLocalProgramDetailInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			
			if (params[0] == null || "".equals(params[0])) {
				//本地视频source出错
				Logger.e("Local3DDetailActivity", "AsyncTask " + "本地视频源出错!");
				return false;
			} else {
				// params[0] must be a numeric string; parseInt throws NumberFormatException
				// otherwise. Unknown codes parse nothing but still report success.
				switch (Integer.parseInt(params[0])) {
				case 31:
					//电影
					localProgramEntity = JSON.toJavaObject(jsonObject, LocalProgramEntity.class);
					if (localProgramEntity == null) {
						Logger.e("Local3DDetailActivity", "电影Json解析出错！");
						return false;
					}
					break;
				case 32:
					//电视剧
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "电视剧Json解析出错！");
						return false;
					}
					break;
				case 33:
					//综艺
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "综艺Json解析出错！");
						return false;
					}
					break;
				default:
					break;
				}
			}
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// 显示详细信息区域
			switch (Integer.parseInt(programType)) {
			case 31:
				//电影
				localContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case 32:
				//电视剧
				localDramaSeriesLayout.setVisibility(View.VISIBLE);
				localContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			case 33:
				//综艺
				localContentDetailLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			
			if (result) {
				Logger.i("Local3DDetailActivity", "本地详细信息获取完成");
				// On success the entity for this type is non-null, because doInBackground returned
				// false on a null parse.
				switch (Integer.parseInt(programType)) {
				case 31:
					//电影
					localProgramDetail = localProgramEntity.getData();
					if (localProgramDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->电影信息为空 !");
						break;
					}
					//电影详细信息
					SetNormalMovieDetail(localProgramDetail);
					break;
				case 32:
					//电视剧
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->电视剧信息为空 !");
						break;
					}
					// Drama needs a non-empty series list; without one, the adapter, detail and
					// download info are skipped, but playback below still runs.
					dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
					if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {
						Logger.e("Local3DDetailActivity", "本地->电视剧无剧集信息 !");
						break;
					}
					//电视剧剧集信息
					SetDramaSeriesAdapter(dramaDetailSeries);
					//电视剧详细信息
					SetNormalSeriesDetail(localDramaDetail);
					InitDownloadInfo(dramaDetailSeries);
					break;
				case 33:
					//综艺
					localDramaDetail = localDramaEntity.getData();
					if (localDramaDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->综艺信息为空 !");
						break;
					}
					//综艺详细信息
					SetNormalVarietyDetail(localDramaDetail);
					dramaDetailSeries = GetLocalDramaDetailSeries(localDramaDetail);
					if (dramaDetailSeries == null || dramaDetailSeries.isEmpty()) {
						Logger.e("Local3DDetailActivity", "本地->综艺无列表信息 !");
						break;
					}
					//综艺推荐信息
					VarietyInitRecommendData(dramaDetailSeries, "normal");
					SetRecommendAdapter(programType, "normal");
					InitDownloadInfo(dramaDetailSeries);
					break;			
				default:
					break;
				}
				
				// 开始播放
				switch (Integer.parseInt(programType)) {
				case 31:
					//电影
					PlayFilm(localProgramDetail);
					break;
				case 32:
					//电视剧
					int position = GetDramaSeriesPosition(localDramaDetail);
					if (position < 0 || position > dramaDetailSeries.size()) {
						//未找到节目，则从第0集播放
						dramaSeriesAdapter.notifyDataSetChanged(0);
						PlayFilm(localDramaDetail, 0);
					} else {
						//存在本条节目的剧集，则显示
						dramaSeriesAdapter.notifyDataSetChanged(position);
						PlayFilm(localDramaDetail, position);
					}
					break;
				case 33:
					//综艺
					PlayFilm(localDramaDetail, -1);
					break;
				default:
					break;
				}
				
				// The recommendation list is made non-focusable after detail setup.
				recommendListview.setFocusable(false);

				// 查询评论
				commentCurPage = 1;
				AsyncLocalProgramTuCaoInfo(contentid, commentCurPage, COMMENT_LIMIT);
			}
		}
	}
	
	/**
	 * 
	 * 本地3D视频详细信息,AsyncTask<String, Void, Boolean>
	 *
	 */
	private class AsyncTaskLocal3DDetailInfo extends AsyncTask<String, Void, Boolean> {
		
		private JSONObject jsonObject;
		
		public AsyncTaskLocal3DDetailInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			
			if (params[0] == null || "".equals(params[0])) {
				//本地视频source出错
				Logger.e("Local3DDetailActivity", "AsyncTask " + "本地视频源出错!");
				return false;
			} else {
				// Same type codes and parsing as AsyncTaskLocalProgramDetailInfo, but the result
				// only starts playback; no layouts, adapters or comments are set up.
				switch (Integer.parseInt(params[0])) {
				case 31:
					//电影
					localProgramEntity = JSON.toJavaObject(jsonObject, LocalProgramEntity.class);
					if (localProgramEntity == null) {
						Logger.e("Local3DDetailActivity", "电影Json解析出错！");
						return false;
					}
					break;
				case 32:
					//电视剧
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "电视剧Json解析出错！");
						return false;
					}
					break;
				case 33:
					//综艺
					localDramaEntity = JSON.toJavaObject(jsonObject, LocalDramaEntity.class);
					if (localDramaEntity == null) {
						Logger.e("Local3DDetailActivity", "综艺Json解析出错！");
						return false;
					}
					break;
				default:
					break;
				}
			}
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if (result) {
				Logger.i("Local3DDetailActivity", "本地详细信息获取完成");
				switch (Integer.parseInt(programType)) {
				case 31:
					//电影
					localProgramDetail = localProgramEntity.getData();
					if (localProgramDetail == null) {
						Logger.e("Local3DDetailActivity", "本地->电影信息为空 !");
						break;
					}
					PlayFilm(localProgramDetail);
					break;
				case 32:
					//电视剧
					int position = GetDramaSeriesPosition(localDramaDetail);
					if (position < 0 || position > dramaDetailSeries.size()) {
						//未找到节目，则从第0集播放
						dramaSeriesAdapter.notifyDataSetChanged(0);
						PlayFilm(localDramaDetail, 0);
					} else {
						//存在本条节目的剧集，则显示
						dramaSeriesAdapter.notifyDataSetChanged(position);
						PlayFilm(localDramaDetail, position);
					}
					break;
				case 33:
					//综艺
					PlayFilm(localDramaDetail, -1);
					break;
				default:
					break;
				}
				
			}
		}
	}
}
