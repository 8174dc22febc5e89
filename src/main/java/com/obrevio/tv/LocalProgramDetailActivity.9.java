/**
 * Holds the detail state of a local film or drama and reacts to the screen's clicks and refreshes.
 * Episode clicks highlight the chosen item, set the series entry and play it. Recommendation
 * clicks act only when programType parses to 13, and each clears the other list's highlight with
 * -1. Pull-to-refresh stamps the time and loads more comments. A download click closes the popup
 * if it is showing and posts message 112 to mUIHandler.
 */
public class LocalProgramDetailActivity extends BaseActivity {
	private List<CommentDetail> commentLists = new ArrayList<>();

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
			// The highlight is moved first, then SetLocalDramSeriesByPosition and PlayFilm use the
			// same position to index dramaDetailSeries and localDramaDetail.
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
			// programType is parsed on every click, so a non-numeric value throws
			// NumberFormatException, and any value other than 13 does nothing.
			switch (Integer.parseInt(programType)) {
				case 13 : {
					PlayFilm(localDramaDetail, position);
					recommendAdapterB.notifyDataSetChanged(position);
					if (null != recommendSeeMore) {
						// The see-more list is reset to -1 only when recommendSeeMore is non-null,
						// so only the clicked list keeps a highlight.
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
					recommendAdapterB.notifyDataSetChanged(-1);
				}
					break;
			}
		}

	}

	private ReqMsg reqMsg;
	private CommentEntity commentMoreEntity;
	private CommentData commentMoreData;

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
			// The label shows the current date and time in abbreviated form before more comments
			// for contentid are requested.
			LoadMoreCommentInfo(contentid);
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
			// The adapter is given the list after UpdateDownloadInfo has changed it, and only then
			// redraws.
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
			if (downloadInfoPopupWindow.isShowing()) {
				downloadInfoPopupWindow.dismiss();
			}
			mUIHandler.sendEmptyMessage(112);
		}

	}
}
