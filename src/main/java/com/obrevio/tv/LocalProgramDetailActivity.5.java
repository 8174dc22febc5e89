package com.obrevio.tv;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.adapter.LocalDramaSeriesGridViewAdapter;
import com.obrevio.tv.adapter.RecommendAdapterA;
import com.obrevio.tv.adapter.RecommendAdapterB;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.MyCollectionData;
import com.obrevio.tv.bean.RecommendInfoA;
import com.obrevio.tv.bean.RecommendInfoB;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.HorizontalListView;
import com.obrevio.tv.view.ListView_xjnt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalProgramDetailActivity extends BaseActivity {
	private AppApplication appApplication;

	private HorizontalListView dramaSeriesListView;
	private LocalDramaSeriesAdapter dramaSeriesAdapter;
	private PopupWindow dramaSeriesSeeMorePopupWindow;
	private GridView dramaSeriesSeeMorePopupWindowGridView;
	private LocalDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter;
	private ImageButton dramaSeriesPopupWindowClose;

	private ListView_xjnt recommendListview;
	private RecommendAdapterA recommendAdapterA;
	private RecommendAdapterB recommendAdapterB;

	private ListView recommendSeeMoreListView;
	private RecommendAdapterA recommendSeeMoreAdapterA;
	private RecommendAdapterB recommendSeeMoreAdapterB;

	private PopupWindow commentPopupWindow;

	private EditText commentPopupWindowEditText;
	private ImageButton commentPopupWindowSend;

	private ImageView localCollectIcon;
	private TextView locaCcollectContent;

	private PullToRefreshScrollView pullRefreshScrollView;

	private int mScreenWidth;
	private int mScreenHeight;

	private RelativeLayout mLayout;

	private String programType = "";
	private boolean collectStatus = false;

	private List<RecommendInfoA> recommendListsA = new ArrayList<>();
	private List<RecommendInfoB> recommendListsB = new ArrayList<>();

	private LocalProgramDetail localProgramDetail = null;
	private LocalDramaDetail localDramaDetail = null;
	private List<LocalDramaDetailSeries> dramaDetailSeries = null;

	private List<RecommendInfoA> recommendSeeMorelistsA;
	private List<RecommendInfoB> recommendSeeMorelistsB;

	private class CommentPopupWindowSendMessage implements OnClickListener {
		@Override
		public void onClick(View v) {
			String sendMessage = commentPopupWindowEditText.getText().toString();
			// getText().toString() does not return null here, so in practice only an empty entry
			// is rejected; whitespace-only text is still sent.
			if(sendMessage == null || "".equals(sendMessage)) {
				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
				return;
			}
			AsyncLocalCommentSendMessage(contentid, sendMessage);
		}
	}

	/*剧集弹窗<GridView>点击事件*/
	private class DramaSeriesPopupWindowOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both adapters are told the same position so the popup grid and the horizontal strip
			// show the same selected episode.
			dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
			dramaSeriesAdapter.notifyDataSetChanged(position);

			// Selection is updated before playback starts; PlayFilm takes the clicked position as
			// an index into localDramaDetail's list, so that list and dramaDetailSeries must hold
			// the same episodes in the same order.
			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
			PlayFilm(localDramaDetail, position);
		}
	}

	/**
	 * programTypes must parse as an int or parseInt throws NumberFormatException. 11 and 12 use
	 * the A layout, 13 the B layout, and any other value or an unknown type leaves the adapters
	 * unchanged. The lists passed in must be filled first by InitRecommendData.
	 */
	public void SetRecommendAdapter(String programTypes, String type) {
		switch (Integer.parseInt(programTypes)) {
		case 11:
		case 12:
			if("normal".equals(type)) {
				recommendAdapterA = new RecommendAdapterA(recommendListsA, LocalProgramDetailActivity.this);
				recommendListview.setAdapter(recommendAdapterA);
			} else if("seemore".equals(type)) {
				recommendSeeMoreAdapterA = new RecommendAdapterA(recommendSeeMorelistsA, LocalProgramDetailActivity.this);
				recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterA);
			}
			break;
		case 13:
			if("normal".equals(type)) {
				recommendAdapterB = new RecommendAdapterB(recommendListsB, LocalProgramDetailActivity.this);
				recommendListview.setAdapter(recommendAdapterB);
			} else if("seemore".equals(type)) {
				recommendSeeMoreAdapterB = new RecommendAdapterB(recommendSeeMorelistsB, LocalProgramDetailActivity.this);
				recommendSeeMoreListView.setAdapter(recommendSeeMoreAdapterB);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the recommendation lists with fixed sample entries for each program type: 11, 12 and
	 * 13 as marked, others untouched.
	 */
	public void InitRecommendData(String programTypes, String type) {
		switch (Integer.parseInt(programTypes)) {
		case 11://电影
			if("normal".equals(type)) {
				InitDataRecommendA(
						R.drawable.test_post, 
						"\u5f53\u5e78\u798f\u6765\u6572\u95e8", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"01:11:20");
			} else if("seemore".equals(type)) {
				InitDataSeeMoreRecommendA(
						R.drawable.test_post, 
						"+\u7535\u5f71->\u67e5\u770b\u66f4\u591a \u63a8\u8350\u6837\u5f0f", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"01:11:20");
			}
			break;
		case 12://电视剧
			if("normal".equals(type)) {
				InitDataRecommendA(
						R.drawable.test_post, 
						"\u795e\u96d5\u4fa0\u4fa3", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"\u66f4\u65b0\u81f325\u96c6/\u517138\u96c6");
			} else if("seemore".equals(type)) {
				InitDataSeeMoreRecommendA(
						R.drawable.test_post, 
						"+\u7535\u89c6\u5267->\u67e5\u770b\u66f4\u591a  \u63a8\u8350\u6837\u5f0f", 
						"2015", 
						"\u5185\u5730/\u9ec4\u6653\u660e/\u5218\u4ea6\u83f2/\u90ed\u8299\u84c9", 
						"\u5317\u4eac\u77e5\u9752\u9648\u9635\u548c\u6768\u514b\u54cd\u5e94\u4e0a\u5c71\u4e0b\u4e61", 
						"\u66f4\u65b0\u81f325\u96c6/\u517138\u96c6");
			}
			break;
		case 13://综艺
			if("normal".equals(type)) {
				InitDataRecommendB(
						R.drawable.test_post, 
						"\u5954\u8dd1\u5427,\u5144\u5f1f\uff01", 
						"2015.04.01", 
						"01:20:10");
			} else if("seemore".equals(type)) {
				InitDataSeeMoreRecommendB(
						R.drawable.test_post, 
						"+\u7efc\u827a->\u67e5\u770b\u66f4\u591a  \u63a8\u8350\u6837\u5f0f", 
						"2015.04.01", 
						"01:20:10");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the list contents with three copies of one entry that differ only in their index.
	 */
	private void InitDataRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
		recommendListsA.clear();
		for(int i = 0; i < 3; i++) {
			RecommendInfoA list = new RecommendInfoA(i, post, name, year, type, detail, postInfo);
			recommendListsA.add(list);
		}
	}

	private void InitDataRecommendB(int post, String name, String updateTime, String postInfo) {
		recommendListsB.clear();
		for(int i = 0; i < 3; i++) {
			RecommendInfoB list = new RecommendInfoB(i, "", "", name, updateTime, postInfo);
			recommendListsB.add(list);
		}
	}

	/**
	 * Six entries whose names are prefixed with their index, for example "0" + name through "5" +
	 * name. recommendSeeMorelistsA is never assigned in this class, so it must be set before this
	 * runs or clear() throws.
	 */
	private void InitDataSeeMoreRecommendA(int post, String name, String year, String type, String detail, String postInfo) {
		recommendSeeMorelistsA.clear();
		for(int i = 0; i < 6; i++) {
			RecommendInfoA list = new RecommendInfoA(i, post, i + name, year, type, detail, postInfo);
			recommendSeeMorelistsA.add(list);
		}
	}

	/**
	 * Same as the A variant, and recommendSeeMorelistsB must likewise be non-null.
	 */
	private void InitDataSeeMoreRecommendB(int post, String name, String updateTime, String postInfo) {
		recommendSeeMorelistsB.clear();
		for(int i = 0; i < 6; i++) {
			RecommendInfoB list = new RecommendInfoB(i, "", "", i + name, updateTime, postInfo);
			recommendSeeMorelistsB.add(list);
		}
	}

	/**
	 * Builds the comment popup on first use; later calls only dismiss the existing window and
	 * never rebuild it.
	 */
	private void CommentPopupWindowGetInstance() {
       if(commentPopupWindow != null) {
    	   commentPopupWindow.dismiss();
       } else {
    	   InitCommentPopupWindow();
       }
	}

	private void InitCommentPopupWindow() {

		LayoutInflater layoutInflater = 
				(LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupWindow = layoutInflater.inflate(R.layout.comment_popupwindow_layout, null);
		mScreenWidth  = getWindowManager().getDefaultDisplay().getWidth();   
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		commentPopupWindowEditText = (EditText)popupWindow.findViewById(R.id.popupwindow_comment_edittext);
		commentPopupWindowSend = (ImageButton)popupWindow.findViewById(R.id.popupwindow_comment_send_message);
		/*评论窗口弹窗，发送评论按钮点击处理*/
		commentPopupWindowSend.setOnClickListener(new CommentPopupWindowSendMessage());

		Logger.i("LocalProgramDetailActivity", "(width,height) = " + mScreenWidth + "x" + mScreenHeight);

		commentPopupWindow = new PopupWindow(popupWindow, mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		commentPopupWindow.setOutsideTouchable(true);
		commentPopupWindow.setFocusable(true);
		// A non-null background drawable is set so that outside touches and the back key dismiss
		// the popup.
		commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/*发送评论*/
	private void AsyncLocalCommentSendMessage(String contentid, String comment) {

		String loginStatus = appApplication.GetLoginStatus();

		HashMap<String, String> requestParamsMap = null;
		// A login status of "0" requests the common parameters with true and any other value with
		// false; the comment is sent in both cases.
		if("0".equals(loginStatus)) {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
		} else {
			requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
		}

		requestParamsMap.put("Contentid", contentid);
		requestParamsMap.put("comment", comment);
		requestParamsMap.put("From", "1");

		RequestParams params = new RequestParams(requestParamsMap);
		ApiConnector.instance().CommentSendMessage(params, new AsyncHttpResponseHandler() {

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
				JSONObject jsonObject=JSON.parseObject(content);

				// The parsed response goes to an AsyncTask. Only onSuccess acts; failures are
				// passed to the superclass only.
				new AsyncTaskLocalCommentSendMessage(jsonObject).execute();
			}
		});
	}

	/*电视剧集合中的更多按钮点击事件*/
	public void DramaSeriesMoreOnClick(View v) {
		DramaSeriesPopupWindowGetInstance();
		// The popup is shown even when the get-instance call only dismissed an existing one, so
		// pressing "more" twice reopens the same window instead of building a new one.
		dramaSeriesSeeMorePopupWindow.showAtLocation(pullRefreshScrollView, Gravity.BOTTOM, 0, 0);
		// -1 is passed after the popup is shown; what the adapter does with it is decided in
		// LocalDramaSeriesGridViewAdapter.
		dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(-1);
	}

	/**
	 * Builds the episode popup once; later calls dismiss the existing window and keep it, along
	 * with its grid and adapter.
	 */
	private void DramaSeriesPopupWindowGetInstance() {
		if(dramaSeriesSeeMorePopupWindow != null) {
			dramaSeriesSeeMorePopupWindow.dismiss();
		} else {
			InitDramaSeriesPopupWindow();
		}
	}

	/*初始化更多剧集弹窗*/
	private void InitDramaSeriesPopupWindow() {
		LayoutInflater layoutInflater = 
				(LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupWindow = layoutInflater.inflate(R.layout.drama_series_popupwindow_layout, null);
		mScreenWidth  = getWindowManager().getDefaultDisplay().getWidth();   
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		dramaSeriesSeeMorePopupWindowGridView = (GridView)popupWindow.findViewById(R.id.popupwindow_dramaseries_gridview);
		dramaSeriesPopupWindowClose = (ImageButton)popupWindow.findViewById(R.id.popupwindow_drama_series_seemore_title_close);
		// With no episode list the grid gets no adapter and dramaSeriesSeeMoreGridViewAdapter
		// stays null, so later calls on it (more button, item click, close button) throw.
		if(dramaDetailSeries != null && !dramaDetailSeries.isEmpty()) {
			dramaSeriesSeeMoreGridViewAdapter = new LocalDramaSeriesGridViewAdapter(dramaDetailSeries, getApplicationContext());
			dramaSeriesSeeMorePopupWindowGridView.setAdapter(dramaSeriesSeeMoreGridViewAdapter);
		} else {
			Logger.e("LocalProgramDetailActivity", "本地->电视剧剧集信息为空!");
		}
		dramaSeriesSeeMorePopupWindowGridView.setOnItemClickListener(new DramaSeriesPopupWindowOnItemClickListener());


		Rect t = new Rect();
		mLayout.getGlobalVisibleRect(t);
		// The popup fills the space below mLayout: on a 1920-pixel-high screen with mLayout ending
		// at y=700 it is 1220 pixels tall. getGlobalVisibleRect gives an empty rect if the layout
		// is not laid out yet, which makes the popup full height.
		dramaSeriesSeeMorePopupWindow = new PopupWindow(popupWindow, mScreenWidth, (mScreenHeight - t.bottom));
		dramaSeriesSeeMorePopupWindow.setAnimationStyle(R.style.popupwindow_anim);
		dramaSeriesSeeMorePopupWindow.setOutsideTouchable(true);
		dramaSeriesSeeMorePopupWindow.setFocusable(true);
		dramaSeriesSeeMorePopupWindow.setTouchable(true);
		dramaSeriesSeeMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		dramaSeriesSeeMorePopupWindow.update();

		dramaSeriesPopupWindowClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dramaSeriesSeeMorePopupWindow.dismiss();
				// Reads the selection from the grid adapter so the horizontal episode strip
				// scrolls to the episode picked in the popup before it was closed.
				int pos = dramaSeriesSeeMoreGridViewAdapter.getItemSelected();
				dramaSeriesListView.setSelection(pos);
			}
		});
	}

	/*添加收藏*/
	private void AsyncLocalVodAddCollect(String sourceids, String types) {

		String loginStatus = appApplication.GetLoginStatus();

		// The local database and the collected icon are updated first, and only then the server
		// call is made when the status is "0". So a logged-out user still collects locally, and a
		// failed request leaves the local record in place.
		addCollectSaveToDB(sourceids, types);

		if("0".equals(loginStatus)) {
			HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
			requestParamsMap.put("Source_id", sourceids);
			requestParamsMap.put("Types", types);

			RequestParams params = new RequestParams(requestParamsMap);
			ApiConnector.instance().VodAddCollect(params, new AsyncHttpResponseHandler() {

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
					JSONObject jsonObject=JSON.parseObject(content);

					new AsyncTaskLocalVodAddCollect(jsonObject).execute();
				}
			});
		}
	}

	private void addCollectSaveToDB(String sourceids, String types) {
		String artist = null;
		String imageUrl = null;
		String title = null;

		// programType must hold a numeric string; the default "" makes parseInt throw. For type
		// 12, a selection below zero falls back to the first episode, so the list must not be
		// empty. For type 13 the fallback is the show itself.
		switch (Integer.parseInt(programType)) {
		case 11: //本地->电影
			artist = "";
			imageUrl = localProgramDetail.getThumb();
			title = localProgramDetail.getTitle();
			break;
		case 12://电视剧
			int selectPos = dramaSeriesAdapter.getSelectedPosition();
			if(selectPos < 0) {
				artist = "";
				imageUrl = ((LocalDramaDetailSeries) localDramaDetail.getList().get(0)).getThumb();
				title = ((LocalDramaDetailSeries) localDramaDetail.getList().get(0)).getTitle();
			} else {
				artist = "";
				imageUrl = ((LocalDramaDetailSeries) localDramaDetail.getList().get(selectPos)).getThumb();
				title = ((LocalDramaDetailSeries) localDramaDetail.getList().get(selectPos)).getTitle();
			}
			break;
		case 13: //综艺->节目
			int pos = GetRecommendPosition();
			if(pos < 0) {
				artist = "";
				imageUrl = localDramaDetail.getThumb();
				title = localDramaDetail.getTitle();
			} else {
				artist = "";
				imageUrl = ((LocalDramaDetailSeries) localDramaDetail.getList().get(pos)).getThumb();
				title = ((LocalDramaDetailSeries) localDramaDetail.getList().get(pos)).getTitle();
			}
			break;
		default:
			break;
		}
		// For program types other than 11 to 13 the artist, image and title are all passed as
		// null.
		MyCollectionData.saveDataToDB(sourceids, artist, imageUrl, title, types,  "1", 3);
		collectStatus = true;
		localCollectIcon.setSelected(true);
		locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
	}

	/*取消收藏*/
	private void AsyncLocalVodDelCollect(String sourceids) {

		String loginStatus = appApplication.GetLoginStatus();

		// As with adding, the local delete and the icon reset happen before and regardless of the
		// server request, which is made only when the status is "0".
		delCollectSaveToDB(sourceids);

		if("0".equals(loginStatus)) {

			HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(true);
			requestParamsMap.put("Source_ids", sourceids);

			RequestParams params = new RequestParams(requestParamsMap);
			ApiConnector.instance().VodDelCollect(params, new AsyncHttpResponseHandler() {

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
					JSONObject jsonObject=JSON.parseObject(content);

					new AsyncTaskLocalVodDelCollect(jsonObject).execute();
				}
			});
		}
	}

	private void delCollectSaveToDB(String sourceids) {
		MyCollectionData.deleteDataFromDB(sourceids);
		collectStatus = false;
		localCollectIcon.setSelected(collectStatus);
		locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_normal);
	}

	/*播放剧集, position 为 -1 时播放剧本身*/
	private void PlayFilm(LocalDramaDetail dramaSeries, int position) {
		GS_InitVideoInfo(dramaSeries, position);

		String userId = AppApplication.getApp().GetUserId();
		// A missing user id is sent as "0" when the play URL is requested.
		if(userId == null) {
			userId = "0";
		}

		String input;
		String movieId;
		String name;
		// A position of -1 plays the drama entry itself; any other value must be a valid index
		// into getList().
		if(-1 == position) {
			input = dramaSeries.getVideo();
			movieId = dramaSeries.getContentid();
			name = dramaSeries.getTitle();
		} else {
			input = ((LocalDramaDetailSeries) dramaSeries.getList().get(position)).getVideo();
			movieId = ((LocalDramaDetailSeries) dramaSeries.getList().get(position)).getContentid();
			name = ((LocalDramaDetailSeries) dramaSeries.getList().get(position)).getTitle();
		}
		getRealPlayUrl(input, userId, movieId, name);
	}

	private void PlayFilm(LocalProgramDetail programDetail) {
		String userId = AppApplication.getApp().GetUserId();
		if(userId == null) {
			userId = "0";
		}
		String movieId = programDetail.getContentid();

		GS_InitVideoInfo(programDetail);

		String input = programDetail.getVideo();
		getRealPlayUrl(input, userId, movieId, programDetail.getTitle());
	}

}
