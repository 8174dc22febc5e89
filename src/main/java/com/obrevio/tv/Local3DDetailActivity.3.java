package com.obrevio.tv;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.adapter.DownloadGridViewAdapter;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.bean.DownloadPopupWindowInfo;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Local3DDetailActivity extends BaseActivity {

	private String programType = null;
	private String contentid = null;

	private RelativeLayout mLayout;
	private PullToRefreshScrollView pullRefreshScrollView;
	private PopupWindow sharePopupWindow;
	private DownloadManager downloadManager;
	private PopupWindow downloadInfoPopupWindow;
	private PopupWindow recommendSeeMore;
	private PopupWindow tuCaoPopupWindow;
	private PopupWindow commentReplyPopupWindow;
	private RecommendAdapterB recommendAdapterB;
	private RecommendAdapterB recommendSeeMoreAdapterB;
	private GridView downloadInfoPopupWindowGridView;
	private ImageButton downloadInfoPopupWindowClose;
	private ListView recommendSeeMoreListView;
	private ImageButton recommendSeeMoreClose;
	private Button download;

	private TextView localBriefIntroduction;
	private TextView bfSeeMoreText;
	private ImageView bfSeeMoreIcon;

	private List<DownloadPopupWindowInfo> downloadInfoLists;

	private DownloadGridViewAdapter downloadGridViewAdapter;

	private ImageButton tucaoPopupWindowZanIcon;
	private TextView tucaoPopupWindowZanText;
	private LinearLayout tucaoPopupWindowZan;
	private LinearLayout tucaoPopupWindowReply;
	private TextView tucaoPopupWindowReplyText;
	private ImageButton tucaoPopupWindowReplyIcon;

	private AppApplication appApplication;

	private int tuCaoPopupWindowWidth;
	private int tuCaoPopupWindowHeight;

	private int mScreenWidth;
	private int mScreenHeight;

	private boolean bfSeeMoreStatus = false;// false 收起,true 查看更多

	private List<CommentDetail> commentLists = new ArrayList<CommentDetail>();// 评论

	private boolean collectStatus = false;// true 已收藏
	
	private LocalProgramDetail localProgramDetail = null;
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;
	
	/**
	 * 分享
	 * @param view
	 */
	public void LocalShareOnClick(View view) {

		SharePopupWindowGetInstance();

		sharePopupWindow.showAtLocation(mLayout, Gravity.TOP, 0, 0);

	}

	private int GetRecommendPosition() {

		// recommendAdapterB must be set before this is called. The second adapter is read only
		// once the see-more popup exists, and a negative selection means nothing is selected.
		int position1 = recommendAdapterB.getItemSelected();
		int position2;
		if (null != recommendSeeMore) {
			position2 = recommendSeeMoreAdapterB.getItemSelected();
		} else {
			position2 = -1;
		}

		int position = -1;

		if ((position1 < 0) && (position2 < 0)) {
			position = -1;
		} else {
			// The larger of the two selections wins. With 3 in the inline list and 5 in the popup,
			// the result is 5; with both at -1, the result is -1.
			if (position2 > position1) {
				position = position2;
			} else {
				position = position1;
			}
		}

		return position;
	}

	public void LocalCollectOnClick(View view) {

		if (collectStatus) {
			// Removing a favourite does not depend on programType. Adding one maps 31, 32 and 33
			// to "1", "2" and "3", and other types are ignored with no log.
			if ((null != contentid) && !"".equals(contentid)) {

				AsyncLocalVodDelCollect(contentid);
			} else {
				Logger.d("Local3DDetailActivity", "[lovcaldelcollect]source id is null or empty!");
			}

		} else {
			if ((null != contentid) && !"".equals(contentid)) {
				// Unlike the remove branch, this parse runs only when contentid is non-empty. A
				// null programType still throws here.
				switch (Integer.parseInt(programType)) {
				case 31:
					AsyncLocalVodAddCollect(contentid, "1");
					break;
				case 32:
					AsyncLocalVodAddCollect(contentid, "2");
					break;
				case 33:
					AsyncLocalVodAddCollect(contentid, "3");
					break;
				default:
					break;
				}
			} else {
				Logger.d("Local3DDetailActivity", "[lovcaladdcollect]source id is null or empty!");
			}
		}
	}

	/**
	 * 下载，非wifi网络时先弹框确认
	 * @param view
	 * @throws DbException 
	 */
	public void ThreeDDownloadOnClick(View view) throws DbException {
		if (NetUtils.isWifi(Local3DDetailActivity.this)) {// 判断是否是wifi
			DownLoadProgram();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Local3DDetailActivity.this);
			builder.setIcon(R.drawable.moren);
			builder.setTitle(getString(R.string.down_load_dialog_title));
			builder.setMessage(getString(R.string.down_load_dialog_message));
			// DbException cannot leave a dialog listener, so a confirmed download that fails on
			// the database is only printed and the user sees nothing.
			builder.setPositiveButton(getString(R.string.down_load_dialog_positive_button_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							try {
								DownLoadProgram();
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton(getString(R.string.down_load_dialog_positive_button_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
						}
					});
			builder.show();
		}
	}

	private void DownLoadProgram() throws DbException {
		String url = null,filename = null,target = null,postpath = null;
		// programType must hold a decimal integer; a null or non-numeric value makes parseInt
		// throw before any branch runs.
		switch (Integer.parseInt(programType)) {
		case 31:
			// 电影经典作品
			if(null != localProgramDetail){
				url = localProgramDetail.getDownloadurl();
				// The suffix runs from the last "." to the end, so "a/b/movie.mp4" gives ".mp4". A
				// download URL with no "." makes lastIndexOf return -1, and subSequence then
				// throws.
				String fileSuffix = url.subSequence(url.lastIndexOf("."), url.length()).toString();
				filename = localProgramDetail.getTitle() + fileSuffix;
				// Target always starts out null, so for type 31 the saved path is "null/" followed
				// by the filename; CreateDownload therefore never sees a null target from this
				// case.
				target = target + "/" + filename;
				postpath = localProgramDetail.getThumb();
			}
			// 自动恢复下载文件，不自动重命名
			int dlRet = CreateDownload(url,filename,target,postpath,true,false,null);
			if (dlRet < 0) {
				Toast.makeText(Local3DDetailActivity.this,
						getString(R.string.down_load_error), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 32:
			// 电视剧经典作品
		case 33:
			// 综艺经典作品
			DwnloadPopupWindowGetInstance();
			downloadInfoPopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	private void DwnloadPopupWindowGetInstance() {
		// An existing popup is dismissed but kept. The caller then shows the same instance again,
		// so the grid keeps the selections made earlier.
		if (null != downloadInfoPopupWindow) {
			downloadInfoPopupWindow.dismiss();
		} else {
			InitDownloadPopuptWindow();
		}
	}

	private void InitDownloadPopuptWindow() {
		
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.download_popupwindow_layout,null);
	                    
		// getWidth and getHeight on the display return the current orientation's size in pixels.
		// The popup is built once, so it keeps that size after a rotation.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// 通过view来找到对应的控件
		downloadInfoPopupWindowGridView = (GridView) popupWindow.findViewById(R.id.popupwindow_download_gridview);
		downloadInfoPopupWindowClose = (ImageButton) popupWindow.findViewById(R.id.popupwindow_download_seemore_title_close);
		download = (Button) popupWindow.findViewById(R.id.popupwindow_download_bottom);
		// 设置监听
		downloadInfoPopupWindowGridView.setOnItemClickListener(new DownloadPopupWindowOnItemClickListener());
		// 设置监听
		download.setOnClickListener(new DownloadOnClickListener());

		// An empty or null list leaves the grid without an adapter. A later item click would then
		// fail on downloadGridViewAdapter, but with no adapter there are no items to click.
		if ((null != downloadInfoLists)&& !downloadInfoLists.isEmpty()) {
			downloadGridViewAdapter = new DownloadGridViewAdapter(downloadInfoLists,Local3DDetailActivity.this);
			downloadInfoPopupWindowGridView.setAdapter(downloadGridViewAdapter);
		} else {
			Logger.e("Local3DDetailActivity", "本地->电视剧下载列表为空!");
		}

		int statusBarHeight = 0;
		// The Rect is never filled, so rect.bottom is 0 and the popup height equals the full
		// display height.
		Rect rect = new Rect();
		statusBarHeight = rect.bottom;

		// 通过view 和宽高，定义PopUpWindow
		downloadInfoPopupWindow = new PopupWindow(popupWindow, mScreenWidth,mScreenHeight - statusBarHeight);
		downloadInfoPopupWindow.setAnimationStyle(R.style.popupwindow_anim);// 设置动画
		downloadInfoPopupWindow.setOutsideTouchable(true);// 设置外部可触摸
		downloadInfoPopupWindow.setFocusable(true);// 获取焦点
		downloadInfoPopupWindow.setTouchable(true); // 设置PopupWindow可触摸
		// Setting a background drawable lets outside touches and the back key dismiss the popup.
		// Without one, setOutsideTouchable has no effect on older platforms.
		downloadInfoPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 背景
		downloadInfoPopupWindow.update();

		downloadInfoPopupWindowClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						downloadInfoPopupWindow.dismiss();
					}
				});
	}

	private class DownloadOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	private class DownloadPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position is taken as an index into downloadInfoLists, so the grid adapter must show
			// that same list in the same order.
			UpdateDownloadInfo(position);
			downloadGridViewAdapter.updateDownloadList(downloadInfoLists);
			downloadGridViewAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 切换下载项的选中状态（0/1），状态 2、3 保持不变
	 * 
	 * @param position
	 */
	private void UpdateDownloadInfo(int position) {
		// Status codes are strings. "2" and "3" mark items that are finished or already listed, so
		// a tap leaves them unchanged. Any unknown value resets to "0", which means not selected.
		String downloadStatus = downloadInfoLists.get(position).getStatus();
		if ("0".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("1");
		} else if ("1".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("0");
		} else if ("2".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("2");
		} else if ("3".equals(downloadStatus)) {
			downloadInfoLists.get(position).setStatus("3");
		} else {
			downloadInfoLists.get(position).setStatus("0");
		}
	}

	/**
	 * 电影获取下载状态
	 * 
	 * @param filmName
	 * @return 0 未下载，2 下载完成，3 已在下载列表中但未完成，-1 文件名为空
	 */
	private int GetFilmDownloadStatus(String filmName) {
		DownloadInfo downloadInfo = null;
		int downloadStatus = 0;
		if ((null != filmName) && (!"".equals(filmName))) {
			try {
				// If the lookup throws, downloadInfo stays null and the film reports 0, as if it
				// had never been downloaded.
				downloadInfo = downloadManager.FileDownLoadStatus(filmName);
			} catch (DbException e) {
				e.printStackTrace();
			}

			if (null == downloadInfo) {
				downloadStatus = 0;// 未下载状态
			} else {
				HttpHandler.State state = downloadInfo.getState();
				// Every unfinished state, failed and cancelled included, maps to 3. The caller can
				// only tell "done" (2) from "listed but not done" (3).
				switch (state) {
				case WAITING:
					downloadStatus = 3;
					break;
				case STARTED:
					downloadStatus = 3;
					break;
				case LOADING:
					downloadStatus = 3;
					break;
				case FAILURE:
					downloadStatus = 3;
					break;
				case CANCELLED:
					downloadStatus = 3;
					break;
				case SUCCESS:
					downloadStatus = 2;
					break;
				default:
					downloadStatus = 0;
					break;
				}
			}
		} else {
			downloadStatus = -1;
		}
		return downloadStatus;
	}

	/**
	 * 创建下载任务
	 * @param url：下载地址
	 * @param filename：下载文件名
	 * @param target：文件保存路径
	 * @param postpath：下载封面地址
	 * @param autoResume：自动恢复下载文件
	 * @param autoRename：自动重命名下载文件 
	 * @param callback：回调
	 * @return result:0 成功（该文件状态不在下载列表中，新建下载任务）
	 * 	              1 该文件已在下载列表中（失败或取消的任务会继续下载）
	 * 				 -1 失败（参数为空，或无法继续下载）
	 * 				 -2 失败（没有要下载的项目）
	 * @throws DbException
	 */
	private int CreateDownload(String url,String filename,String target,
			String postpath,final boolean autoResume,final boolean autoRename,
			final RequestCallBack<File> callback) throws DbException {
		// The checks run in a fixed order. Any null argument gives -1 before the empty-string
		// check can give -2, and postpath is never checked.
		int result;
		//校验数据合法性
		if(null != url && null != filename && null != target ){
			if ((!"".equals(url)) && (!"".equals(filename))&& (!"".equals(target))) {
				DownloadInfo downloadInfo = downloadManager
						.FileDownLoadStatus(filename);

				// The filename is the key into the download list, so two different URLs saved
				// under the same filename count as the same task.
				if (null == downloadInfo) {//不存在下载列表中
					result = 0;
					downloadManager.addNewDownload(url, filename, target,
							postpath, autoResume, autoRename, callback);
					Toast.makeText(Local3DDetailActivity.this,getResources().getString(R.string.down_load_start) + filename, Toast.LENGTH_SHORT).show();
				} else {
					// The result stays 1 for WAITING, STARTED, LOADING and SUCCESS, so the caller
					// treats every existing task, including one that already finished, as a
					// non-error.
					result = 1;
					// If the task is in the list but has no position, a failed or cancelled
					// download cannot be resumed, so the result falls back to -1.
					int position = downloadManager.getPositionOfList(downloadInfo);
					HttpHandler.State state = downloadInfo.getState();
					switch (state) {
					case WAITING:
						Logger.i("Local3DDetailActivity", "download is  WAITING ");
						Toast.makeText(
								Local3DDetailActivity.this,
								getResources().getString(R.string.down_load_waiting),
								Toast.LENGTH_SHORT).show();
						break;
					case STARTED:
						Logger.i("Local3DDetailActivity", "download is  STARTED ");
						break;
					case LOADING:
						Logger.i("Local3DDetailActivity", "download is  LOADING ");
						Toast.makeText(
								Local3DDetailActivity.this,
								getResources().getString(R.string.down_load_loading) + filename,
								Toast.LENGTH_SHORT).show();
						break;
					case FAILURE:
						Logger.i("Local3DDetailActivity", "download is  FAILURE ");
						if (position >= 0) {
							Toast.makeText(Local3DDetailActivity.this,getResources().getString(R.string.down_load_error_continue) + filename, Toast.LENGTH_SHORT).show();
							downloadManager.resumeDownload(position, null);
						} else {
							result = -1;
						}

						break;
					case CANCELLED:
						Logger.i("Local3DDetailActivity", "download is  CANCELLED ");
						if (position >= 0) {
							Toast.makeText(Local3DDetailActivity.this,getResources().getString(R.string.down_load_break_continue)+ filename, Toast.LENGTH_SHORT).show();
							downloadManager.resumeDownload(position, null);
						} else {
							result = -1;
						}
						break;
					case SUCCESS:
						Logger.i("Local3DDetailActivity", "download is  SUCCESS ");
						break;
					default:
						break;
					}
				}
			} else {
				result = -2;
			}
		}else{
			result = -1;
		}
		return result;
	}
	

	/**
	 * 简介查看更多展开/收起按钮
	 * 
	 * @param view
	 */
	public void LocalBriefIntroductionSeeMore(View view) {

		if (!bfSeeMoreStatus) {
			Logger.i("Local3DDetailActivity", "简介->查看更多");
			bfSeeMoreStatus = true;
			bfSeeMoreText
					.setText(getResources().getString(R.string.content_detail_info_shouqi));
			localBriefIntroduction.setLines(localBriefIntroduction.getLineCount());
			bfSeeMoreIcon.setBackgroundResource(R.drawable.bf_shouqi_icon);
		} else {
			Logger.i("Local3DDetailActivity", "简介->收起");
			bfSeeMoreStatus = false;
			bfSeeMoreText.setText(getResources().getString(
					R.string.content_detail_info_see_more));
			bfSeeMoreIcon.setBackgroundResource(R.drawable.bf_zhankai_icon);
			localBriefIntroduction.setLines(2);
		}
	}

	/**
	 * 查看更多相关推荐
	 * 
	 * @param view
	 */
	public void LocalRecommendSeeMore(View view) {
		RecommendPopupWindowGetInstance();
		recommendSeeMore.showAtLocation(pullRefreshScrollView,Gravity.BOTTOM, 0, 0);
	}

	private void RecommendPopupWindowGetInstance() {
		if (null != recommendSeeMore) {
			recommendSeeMore.dismiss();
		} else {
			InitRecommendPopuptWindow();
		}
	}

	private void InitRecommendPopuptWindow() {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.recommend_popupwindow_layout,null);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// 通过view来找到对应的控件
		recommendSeeMoreListView = (ListView) popupWindow
				.findViewById(R.id.popupwindow_recommend_seemore_listview);
		recommendSeeMoreClose = (ImageButton) popupWindow
				.findViewById(R.id.popupwindow_recommend_seemore_title_close);

		// Only type 33 fills the see-more list. For 31 and 32 the list view gets no adapter and
		// the popup opens empty.
		switch (Integer.parseInt(programType)) {
		case 31:
			// 电影经典作品
			break;
		case 32:
			// 电视剧经典作品
			break;
		case 33:
			// 综艺经典作品
			VarietyInitRecommendData(dramaDetailSeries, "seemore");
			SetRecommendAdapter(programType, "seemore");	
			break;
		default:
			break;
		}

		int statusBarHeight = 0;
		Rect rect = new Rect();
		statusBarHeight = rect.bottom;

		recommendSeeMore = new PopupWindow(popupWindow, mScreenWidth, mScreenHeight - statusBarHeight);
		recommendSeeMore.setAnimationStyle(R.style.popupwindow_anim);// 设置动画
		recommendSeeMore.setOutsideTouchable(true);// 设置外部可触摸
		recommendSeeMore.setFocusable(true);// 获取焦点
		recommendSeeMore.setBackgroundDrawable(new BitmapDrawable());// 背景

		recommendSeeMoreClose
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						recommendSeeMore.dismiss();
					}
				});

		recommendSeeMoreListView.setOnItemClickListener(new RecommendSeeMoreListviewOnItemClickListener());
	}

	private class RecommendSeeMoreListviewOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {

			switch (Integer.parseInt(programType)) {
			case 31:
				// 电影经典作品
				break;
			case 32:
				// 电视剧经典作品
				break;
			case 33:
				// 综艺经典作品
				PlayFilm(localDramaDetail, position);
				recommendSeeMoreAdapterB
						.notifyDataSetChanged(position);
				recommendAdapterB.notifyDataSetChanged(-1);
				break;
			default:
				break;
			}
		}
	}

	private void TuCaoPopupWindowGetInstance() {
		if (null != tuCaoPopupWindow) {
			tuCaoPopupWindow.dismiss();
		} else {
			TuCaoInitPopuptWindow();
		}
	}

	private void TuCaoInitPopuptWindow() {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.tucao_popupwindow_layout,null);
		// Measuring with unspecified specs sets the content's natural size, which is read back at
		// the end of this method. The PopupWindow's WRAP_CONTENT size does not provide it.
		popupWindow.measure(0, 0);

		tucaoPopupWindowZan = (LinearLayout) popupWindow
				.findViewById(R.id.tucao_popupwindow_zan);
		tucaoPopupWindowZanIcon = (ImageButton) popupWindow
				.findViewById(R.id.tucao_popupwindow_zan_icon);
		tucaoPopupWindowZanText = (TextView) popupWindow
				.findViewById(R.id.tucao_popupwindow_zan_text);
		tucaoPopupWindowReply = (LinearLayout) popupWindow
				.findViewById(R.id.tucao_popupwindow_reply);
		tucaoPopupWindowReplyIcon = (ImageButton) popupWindow
				.findViewById(R.id.tucao_popupwindow_reply_icon);
		tucaoPopupWindowReplyText = (TextView) popupWindow
				.findViewById(R.id.tucao_popupwindow_reply_text);

		// 置为false
		tucaoPopupWindowZanIcon.setPressed(false);
		tucaoPopupWindowZanIcon.setSelected(false);
		tucaoPopupWindowReplyIcon.setPressed(false);
		tucaoPopupWindowReplyIcon.setSelected(false);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		tuCaoPopupWindow = new PopupWindow(popupWindow,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tuCaoPopupWindow.setOutsideTouchable(true);// 设置外部可触摸
		tuCaoPopupWindow.setFocusable(true);// 获取焦点
		tuCaoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		tucaoPopupWindowZan.setOnClickListener(new ZanOnClickListener());
		tucaoPopupWindowReply.setOnClickListener(new ReplyOnClickListener());

		tuCaoPopupWindowWidth = tuCaoPopupWindow.getContentView().getMeasuredWidth();
		tuCaoPopupWindowHeight = tuCaoPopupWindow.getContentView().getMeasuredHeight();
	}

	private void AsyncLocalCommentZan(String commentid) {

		String loginStatus = appApplication.GetLoginStatus();

		if (null != tuCaoPopupWindow) {
			tuCaoPopupWindow.dismiss();
		}

		// A login status of "0" means logged in. Any other value, null included, shows the login
		// prompt. The popup is dismissed before this check, so it closes in both cases.
		if (!"0".equals(loginStatus)) {
			Toast.makeText(Local3DDetailActivity.this,
					getString(R.string.please_log_in_first), Toast.LENGTH_SHORT)
					.show();
		} else {

			HashMap<String,String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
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
							// The response is parsed on the callback thread, and the result is
							// handed to an AsyncTask for further handling.
							JSONObject jsonObject = JSON.parseObject(content);
							new AsyncTaskLocalCommentZan(jsonObject).execute();
						}

					});
		}
	}

	private void CommentReplyPopupWindowGetInstance() {
		if (null != commentReplyPopupWindow) {
			commentReplyPopupWindow.dismiss();
		} else {
			// The comment popup is only dismissed when the reply popup is first built. On later
			// calls just the reply popup is dismissed.
			if (null != tuCaoPopupWindow) {
				tuCaoPopupWindow.dismiss();
			}

			InitCommentReplyPopuptWindow();
		}
	}
	//更新评论列表的点赞(1000)或者回复(1001)数
	public void UpdateCommentList(int itemViewType, int position) {
		// Any view type other than 1000 (like) or 1001 (reply) leaves the list unchanged.
		switch (itemViewType) {
		case 1000:
			// Counts are stored as decimal strings. A null or non-numeric count makes parseInt
			// throw, and a position outside commentLists throws IndexOutOfBoundsException.
			int zan = Integer.parseInt(commentLists.get(position)
					.getZan()) + 1;
			commentLists.get(position).setZan(Integer.toString(zan));
			break;
		case 1001:
			int replay = Integer.parseInt(commentLists
					.get(position).getComment_count()) + 1;
			commentLists.get(position).setComment_count(
					Integer.toString(replay));
			break;
		default:
			break;
		}
	}

}
