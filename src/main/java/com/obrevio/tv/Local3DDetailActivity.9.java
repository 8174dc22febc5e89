/**
 * Detail screen whose inner listener classes connect pull-to-refresh, two recommendation lists, an
 * episode list and a download grid to the activity's own methods and fields, such as programType,
 * contentid and the adapters. Clicking either recommendation list plays the item at that position.
 * It then passes that position to its own adapter and -1 to the other list's adapter.
 */
public class Local3DDetailActivity extends BaseActivity {

	private ReqMsg reqMsg;
	private CommentEntity commentMoreEntity;
	private CommentData commentMoreData;
	private List<DownloadPopupWindowInfo> downloadInfoLists;

	private class ScrollViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// The pull header's last-updated label shows the current time with an abbreviated
			// date, set before comments are reloaded for contentid.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			LoadMoreCommentInfo(contentid);
		}
	}

	private class RecommendSeeMoreListviewOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// programType is parsed as an integer on every click, so a non-numeric value throws
			// NumberFormatException. Only 33 plays anything; other types ignore the click.
			switch (Integer.parseInt(programType)) {

			case 33:
				PlayFilm(localDramaDetail, position);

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
				// The see-more adapter is only told -1 when recommendSeeMore is non-null.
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
			// The list is updated first and then handed to the adapter, so the redraw shows the
			// new state.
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
}
