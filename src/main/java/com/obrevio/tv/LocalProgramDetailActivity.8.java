/**
 * Shows a local program's details through inner helpers that use outer fields: an episode click
 * refreshes both episode adapters at that position and then plays that episode, a background task
 * then loads "normal" recommendations for programType, and a send click posts comment text for
 * contentid.
 */
public class LocalProgramDetailActivity extends BaseActivity {
	/**
	 * 自定义界面控件
	 */
	private RotateLoading rotateloading;

	/**
	 * 自定义变量
	 */
	private CommentAdapter commentAdapter;

	private int COMMENT_LIMIT = 20;

	private SendMessageEntity sendMessageEntity;

	private class DramaSeriesPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
			dramaSeriesAdapter.notifyDataSetChanged(position);

			// The one clicked position drives both adapters, the series selection and playback, so
			// all four refer to the same episode.
			SetLocalDramSeriesByPosition(dramaDetailSeries, position);
			PlayFilm(localDramaDetail, position);
		}

	}

	private class AsyncTaskLocalProgramRecommendInfo extends AsyncTask<Void, Void, Boolean> {
		private JSONObject jsonObject;
		public AsyncTaskLocalProgramRecommendInfo(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}


		@Override
		protected Boolean doInBackground(Void... params) {

			// Always returns true, so onPostExecute always builds and binds recommendations.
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

	private class CommentPopupWindowSendMessage implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			String sendMessage = commentPopupWindowEditText.getText().toString();
			// Only empty text is rejected with a toast; whitespace-only input is still sent.
			if (sendMessage == null || "".equals(sendMessage)) {

				Toast.makeText(LocalProgramDetailActivity.this, getString(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
			} else {
				AsyncLocalCommentSendMessage(contentid, sendMessage);
			}
		}

	}
}
