/**
 * Detail screen for a local program that holds views for the program details, drama episode list,
 * recommendation list and comment list, plus a bottom popup for writing comments. A comment button
 * opens the popup, focuses its text field and shows the soft keyboard after a short delay. The
 * popup's send listener passes non-empty text with the current contentid to
 * AsyncLocalCommentSendMessage. The recommendation task builds and binds recommendation data for
 * programType in "normal" mode once it completes.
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
	private LocalProgramDetail localProgramDetail = null;
	private LocalDramaEntity localDramaEntity = null;//电视剧/综艺
	//剧集列表
	private List<LocalDramaDetailSeries> dramaDetailSeries = null;
	
	//吐槽
	private CommentEntity commentEntity;
	private CommentData commentData;
	
	/**
	 * 
	 * 本地视频评论发送,View.OnClickListener
	 *
	 */
	private class CommentPopupWindowSendMessage implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// An empty string shows the "please enter comments" toast and sends nothing;
			// whitespace-only text is not empty, so it is still sent.
			String sendMessage = commentPopupWindowEditText.getText().toString();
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
			// The popup and its EditText are used right after CommentPopupWindowGetInstance, so
			// that call must come first.
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//显示窗口
        	
			// The EditText is made focusable in touch mode before requestFocus, so the focus
			// request can succeed while the popup is open.
			commentPopupWindowEditText.setFocusable(true);
			commentPopupWindowEditText.setFocusableInTouchMode(true);
			commentPopupWindowEditText.requestFocus();

        	// The keyboard request waits 200 ms and runs on the Timer's own thread, not the UI
        	// thread. A new Timer is created on each click.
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
			// Nothing is loaded here, and the result is always true, so onPostExecute always
			// rebuilds the recommendations.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if (result) {
				Logger.i("Local3DDetailActivity", "影片推荐信息获取完成");
				// Recommendation data is initialised before the adapter is set, so the adapter is
				// built from the new data.
				InitRecommendData(programType, "normal");
				SetRecommendAdapter(programType, "normal");
			}
		}
	}
}
