/*
 * Binds download records to list rows, showing each one's name, state text, downloaded/total size,
 * progress bar and state icon. Tapping a row pauses or resumes it, or, while check boxes are
 * shown, toggles the row's position in a selection. In convert, each running download's callback
 * gets a base callback plus a weak reference to the current row holder, so progress events redraw
 * whichever row shows that download now. Deleting goes through a confirm dialog, then a message to
 * the inner handler, which removes records through the download manager and keeps only unfinished
 * downloads. The selection holds positions, so it is cleared after every such change.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.obrevio.tv.DownLoadMainFragmentActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.DownloadState;
import com.obrevio.tv.download.DownloadInfo;
import com.obrevio.tv.download.DownloadManager;
import com.obrevio.tv.download.DownloadService;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.MyAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownLoadListAdapter extends CommonAdapter<DownloadInfo> {
	private static final String TAG = "DownLoadListAdapter";
	private MyAlertDialog alertDialog;
	private DownloadManager downloadManager;
	private DownLoadMainFragmentActivity downLoadMainFragmentActivity;
	/**
	 * Set by setCheckBoxVisibility; VISIBLE makes row clicks toggle selection instead of pausing
	 * or resuming.
	 */
	private int mVisible = View.GONE;
	/**
	 * True only while check boxes are visible; seletAll fills the selection only when this is set.
	 */
	private boolean mSetCheckedFlag = false;
	/**
	 * Adapter positions of checked rows, not record ids, so they go stale as soon as rows are
	 * removed or reordered.
	 */
	private List<Integer> mPosList = new ArrayList<Integer>();
	/**
	 * Other methods pick views by index here (2 progress bar, 6 poster, 7 state icon, 8 length, 9
	 * check box), so reordering the array changes which view each call touches.
	 */
	private final int VIEW_ID[] = new int[] { R.id.download_label, R.id.download_state, R.id.download_pb,
			R.id.download_stop_btn, R.id.download_remove_btn, R.id.id_download_item_rl, R.id.id_download_rl_img_poster,
			R.id.id_download_rl_img_state, R.id.download_length, R.id.id_download_cb, };
	/**
	 * Tags for MyClickListner that pick selection toggling or pause/resume.
	 */
	private final int SELECT = 10000;
	private final int CONTROL = 11000;

	public DownLoadListAdapter(Context context, List<DownloadInfo> mDatasAll, int layoutId) {
		super(context, mDatasAll, layoutId);
		// The context must be the download activity itself, or this cast throws.
		downLoadMainFragmentActivity = (DownLoadMainFragmentActivity) context;
		downloadManager = DownloadService.getDownloadManager(context);
	}

	@Override
	public void convert(CommonViewHolder h, DownloadInfo t) {
		// Downloads with no handler get no callback, so their row changes only when the list is
		// redrawn.
		HttpHandler<File> handler = t.getHandler();
		if (handler != null) {
			RequestCallBack<File> calBack = handler.getRequestCallBack();
			if (calBack instanceof DownloadManager.ManagerCallBack) {
				DownloadManager.ManagerCallBack hh = (DownloadManager.ManagerCallBack) calBack;
				// The base callback is attached only once per handler, so rebinding a recycled row
				// does not replace it.
				if (hh.getBaseCallBack() == null) {

					hh.setBaseCallBack(new DownloadRequestCallBack(h, t));
				}
			}
			// The tag is refreshed on every bind, so callbacks redraw the holder that most
			// recently showed this download; the weak reference lets a dropped holder be
			// collected.
			calBack.setUserTag(new WeakReference<CommonViewHolder>(h));
		}
		refresh(h, t);
		CheckBox cb = (CheckBox) h.getView(VIEW_ID[9]);
		cb.setChecked(false);

		// Views are recycled, so the check state is restored from the selection on every bind.
		if (mPosList.contains(h.getmPositon())) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

		// The old listener is cleared first, since the recycled view may carry one bound to
		// another record.
		h.getmConvertView().setOnClickListener(null);
		if (mVisible == View.VISIBLE) {
			h.getmConvertView().setOnClickListener(new MyClickListner(h, t, SELECT));
			cb.setOnClickListener(new MyClickListner(h, t, SELECT));
		} else {
			h.getmConvertView().setOnClickListener(new MyClickListner(h, t, CONTROL));
		}

	}

	public void resetSelectedItem() {
		if (mPosList != null) {
			mPosList.clear();
		}

		mSetCheckedFlag = false;

	}

	/**
	 * Runs list changes on the thread that created it. The message's what value picks the action:
	 * 0 removes every download, 1 removes only the selected positions and drops finished downloads
	 * from this list, 2 only drops finished downloads from this list. All clear the selection and
	 * redraw.
	 */
	class myHandler extends Handler {
		String name;
		int pos;

		/**
		 * Without a Looper argument the handler runs on the thread that created it, which here is
		 * the one calling deleteItems or refresh.
		 */
		public myHandler() {
			super();

		}

		public myHandler(int pos) {
			super();
			this.pos = pos;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					downloadManager.removeAllDownload();
				} catch (DbException e1) {
					e1.printStackTrace();
				}

				mDatasAll.clear();
				alertDialog.dismiss();

				break;
			case 1:
				try {
					// Positions are resolved to records before any row is removed, because
					// removing a row shifts the positions after it.
					List<DownloadInfo> dellist1 = new ArrayList<DownloadInfo>();
					for (Integer integer : mPosList) {
						dellist1.add(getItem(integer));
					}
					downloadManager.removeDownloadByList(dellist1);
				} catch (DbException e) {
					e.printStackTrace();
				}
				deleteItemsById(mPosList);
				// Keeps only rows equal to an entry in the manager's unfinished list, so completed
				// downloads leave this list.
				mDatasAll.retainAll(downloadManager.getUnCompleteList());

				if (mDatasAll.size() == 0) {
					// With no rows left, the activity's edit control is hidden.
					downLoadMainFragmentActivity.setEditText(View.GONE);
				}
				if (alertDialog != null)
					alertDialog.dismiss();
				break;
			case 2:
				mDatasAll.retainAll(downloadManager.getUnCompleteList());
				if (mDatasAll.size() == 0) {
					downLoadMainFragmentActivity.setEditText(View.GONE);
				}
				break;
			default:
				break;
			}
			if (mPosList != null) {
				mPosList.clear();
			}
			notifyDataSetChanged();
			super.handleMessage(msg);
		}

	}

	public void control() {
		for (DownloadInfo downloadInfo : mDatasAll) {
			controlItem(downloadInfo);
		}

	}

	/**
	 * Running downloads (WAITING, STARTED, LOADING) are stopped; CANCELLED or FAILURE ones resume
	 * with no extra callback; SUCCESS and other states are left alone. The list is redrawn either
	 * way.
	 */
	public void controlItem(DownloadInfo t) {
		HttpHandler.State state = t.getState();
		switch (state) {
		case WAITING:
		case STARTED:
		case LOADING:
			try {
				Log.i(TAG, "stop state   = " + t.getState());
				Log.i(TAG, "stop Handler = " + t.getHandler());
				downloadManager.stopDownload(t);

			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}

			break;
		case CANCELLED:
		case FAILURE:

			Log.i(TAG, "resume state   = " + t.getState());
			Log.i(TAG, "resume Handler = " + t.getHandler());
			try {
				downloadManager.resumeDownload(t, null);

			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}

			break;

		default:
			break;
		}

		notifyDataSetChanged();

	}

	public class MyClickListner implements View.OnClickListener {
		CommonViewHolder h;
		DownloadInfo d;
		int mType;

		public MyClickListner(CommonViewHolder h, DownloadInfo d, int type) {
			this.h = h;
			this.d = d;
			this.mType = type;
		}

		@Override
		public void onClick(View v) {
			Log.i(TAG, "mType   = " + mType);
			switch (mType) {
			case SELECT:
				Log.i(TAG, "SELECT");
				// Integer.valueOf makes this remove(Object), deleting the position value rather
				// than the entry at that index.
				if (mPosList.contains(h.getmPositon())) {
					mPosList.remove(Integer.valueOf(h.getmPositon()));
				} else {
					mPosList.add(h.getmPositon());

				}

				notifyDataSetChanged();

				break;
			case CONTROL:
				Log.i(TAG, "CONTROL");
				controlItem(d);
				break;

			default:
				break;
			}
		}

	}

	public void deleteItems() {

		// An empty selection only shows a toast; no dialog is built.
		if (mPosList.size() > 0) {
			alertDialog = new MyAlertDialog.Builder(mContext)
					.setMessage(mContext.getApplicationContext().getString(R.string.download_delete_tip_string))
					.setPositiveButton(
							mContext.getApplicationContext().getString(R.string.download_delete_tip_confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									int posSize = mPosList.size();

									// Example: with 3 rows, 2 selected sends message 1 (remove the
									// selection), 3 selected sends message 0 (remove everything).
									if (posSize != getCount()) {
										new myHandler(0).sendEmptyMessage(1);

									} else {
										myHandler mh = new myHandler(0);
										mh.sendEmptyMessage(0);
									}
								}

							})
					.setNegativeButton(
							mContext.getApplicationContext().getString(R.string.download_delete_tip_cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
			alertDialog.show();
		} else {
			Toast.makeText(mContext, mContext.getString(R.string.please_select_item), Toast.LENGTH_SHORT).show();
		}

	}

	public void refresh(CommonViewHolder h, DownloadInfo t) {
		String filename = t.getFileName();
		Logger.d(TAG + filename);
		try {
			// Keeps text before the first dot, so "movie.part1.mp4" shows as "movie"; with no dot
			// indexOf is -1, substring throws, and the full name is kept.
			filename = filename.substring(0, filename.indexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.d(TAG + filename);
		HttpHandler.State state = t.getState();
		Logger.d(TAG + state);
		t.getFileLength();
		String filelength = downloadManager.getFileSize(t);
		String downloadedLength = downloadManager.getDownLoadProcessSize(t);
		DownloadState downloadState = new DownloadState();
		downloadState.setState(state);
		// The length view ends up showing downloaded size, a slash, then total size.
		h.setImageURI(VIEW_ID[6], t.getPostPath()).setText(VIEW_ID[0], filename)
				.setText(VIEW_ID[1], downloadState.getStateZh()).setVisiblity(VIEW_ID[3], View.GONE)
				.setVisiblity(VIEW_ID[9], mVisible).setText(VIEW_ID[8], filelength)
				.setText(VIEW_ID[8], downloadedLength + "/" + filelength);
		// Percentage from bytes: progress 250 of length 1000 gives 25; a zero or unknown length
		// shows 0 instead of dividing by zero.
		if (t.getFileLength() > 0) {
			h.setProgressBar(VIEW_ID[2], (int) (t.getProgress() * 100 / t.getFileLength()));
		} else {
			h.setProgressBar(VIEW_ID[2], 0);
		}

		myHandler mh = new myHandler(h.getmPositon());
		ProgressBar view = (ProgressBar) h.getView(VIEW_ID[2]);

		// FAILURE and SUCCESS do not set the state icon, so it keeps whatever the recycled view
		// last showed.
		switch (state) {
		case WAITING:
		case STARTED:
		case LOADING:
			h.setImageResouce(VIEW_ID[7], R.drawable.xz).setVisiblity(VIEW_ID[7], View.VISIBLE);
			break;
		case CANCELLED:
			h.setImageResouce(VIEW_ID[7], R.drawable.zt1).setVisiblity(VIEW_ID[7], View.VISIBLE);
			break;
		case FAILURE:
			break;

		case SUCCESS:

			// A finished download posts message 2, which drops the finished row and redraws.
			mh.sendEmptyMessage(2);
			break;
		default:
			h.setImageResouce(VIEW_ID[7], R.drawable.zt1).setVisiblity(VIEW_ID[7], View.VISIBLE);
			break;

		}

	}

	private class DownloadRequestCallBack extends RequestCallBack<File> {
		CommonViewHolder mCvh;
		DownloadInfo mDi;

		public DownloadRequestCallBack(CommonViewHolder cvh, DownloadInfo di) {
			this.mCvh = cvh;
			this.mDi = di;
		}

		@SuppressWarnings("unchecked")
		private void refreshListItem() {
			// The tag is the weak holder reference set in convert; until then, events do nothing.
			if (userTag != null) {
				WeakReference<CommonViewHolder> tag = (WeakReference<CommonViewHolder>) userTag;
				CommonViewHolder holder = tag.get();

				if (holder != null) {
					refresh(holder, mDi);
				}
			}
		}

		@Override
		public void onStart() {

			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {

			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {

			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}

	}

	/**
	 * 全选处理结合
	 */
	public void seletAll() {
		// Acts as a toggle: if every row is selected it clears, otherwise it selects 0 to count-1,
		// e.g. 2 of 4 selected becomes [0, 1, 2, 3]. Outside selection mode it just clears.
		boolean isAll = mSetCheckedFlag;
		if (isAll) {
			try {
				int count = getCount();
				int selectCount = mPosList.size();

				if (selectCount == count) {

					mPosList.clear();
				} else {
					mPosList.clear();
					for (int i = 0; i < count; i++) {
						mPosList.add(i);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mPosList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; the check boxes change only once the caller redraws the list.
	 */
	public void setCheckBoxVisibility(int visible) {
		mVisible = visible;
		if (mVisible == View.VISIBLE) {
			mSetCheckedFlag = true;
		} else {

			mSetCheckedFlag = false;
			if (mPosList != null) {
				mPosList.clear();
			}
		}

	}

}
