/*
 * Shows up to five list entries in a fixed header of five slots, each with a thumbnail, a title
 * and a styled score mark, and opens a detail activity when a slot's cover image is tapped.
 * Entries come from the constructor or, after the system recreates the fragment, from the
 * parcelable list saved in its arguments and restored in onCreate. onCreateView inflates once,
 * then initView binds the five slots by index from parallel id arrays and showData fills them.
 * onClick maps a cover's id back to its slot index and reads the same list.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrevio.tv.R;
import com.obrevio.tv.TvCinemaActivity;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoItem_statistics;
import com.obrevio.tv.tool.DataTools;
import com.obrevio.tv.tool.Options;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TopSecondViewFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "TopSecondViewFragment";

	/**
	 * Slot count; each of the five id arrays below must hold exactly this many ids, in the same
	 * slot order, because initView indexes them all with the same i.
	 */
	private final int VIEW_NUM = 5;

	private Context mContext;
	private FragmentManager fragmentManager;
	private View rootView;

	private List<ListBeanL> cinemaList = null;
	private ImageView[] mIMGArray;
	private ImageView[] mIMGCoverArray;
	private TextView[] mTVTitleArray;
	private TextView[] mTVMarkArray;
	private RelativeLayout[] mRLArray;

	private int[] mIntLayoutRid = new int[] { R.id.id_header_second_rl_1,
			R.id.id_header_second_rl_2, R.id.id_header_second_rl_3,
			R.id.id_header_second_rl_4, R.id.id_header_second_rl_5 };
	/**
	 * Cover views are the ones given the click listener; onClick maps each of these ids to its
	 * slot index 0 to 4.
	 */
	private int[] mIntIMGCoverRid = new int[] {
			R.id.id_header_second_img_1_cover,
			R.id.id_header_second_img_2_cover,
			R.id.id_header_second_img_3_cover,
			R.id.id_header_second_img_4_cover,
			R.id.id_header_second_img_5_cover };
	private int[] mIntIMGRid = new int[] { R.id.id_header_second_img_1,
			R.id.id_header_second_img_2, R.id.id_header_second_img_3,
			R.id.id_header_second_img_4, R.id.id_header_second_img_5 };
	private int[] mIntTVTitleRid = new int[] { R.id.id_header_second_tv_title_1,
			R.id.id_header_second_tv_title_2, R.id.id_header_second_tv_title_3,
			R.id.id_header_second_tv_title_4, R.id.id_header_second_tv_title_5 };
	private int[] mIntTVMarkRid = new int[] { R.id.id_header_second_tv_mark_1,
			R.id.id_header_second_tv_mark_2, R.id.id_header_second_tv_mark_3,
			R.id.id_header_second_tv_mark_4, R.id.id_header_second_tv_mark_5 };

	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * The list is also kept in the arguments, so a fragment the system recreates through the
	 * empty constructor shows the same entries.
	 */
	@SuppressLint("ValidFragment")
	public TopSecondViewFragment(Context context, FragmentManager fm,
			List<ListBeanL> advertList) {
		mContext = context;
		cinemaList = advertList;
		fragmentManager = fm;
		options = Options.getListOptions();
		Logger.d(TAG);
		Bundle args = new Bundle();
		args.putParcelableArrayList("list", new ArrayList<ListBeanL>(advertList));
		setArguments(args);
	}

	public TopSecondViewFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and filled only on the first call; when the fragment's view is
		// created again the cached tree is returned with its old contents.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.header_second_layout, null);
			Logger.d("TopSecondViewFragmentonCreateView");
			initView();
			showData();
		}
		// A view can have only one parent, so the cached tree is detached from its previous
		// container before being returned, otherwise adding it again would throw.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("TopSecondViewFragmentonCreate");
		// Only an instance made through the empty constructor reaches this with a null list; it
		// then takes its context from the host activity and the list from the arguments written by
		// the other constructor.
		if (cinemaList == null && getArguments() != null) {
			mContext = getActivity();
			cinemaList = getArguments().getParcelableArrayList("list");
		}
	}

	/**
	 * Putting data to its view.
	 */
	private void showData() {
		// viewNum is min(size, 5): 3 entries fill slots 0 to 2 and leave slots 3 and 4 with the
		// placeholder mark from initView. A null list throws here, the catch keeps viewNum at 0,
		// and nothing is filled.
		int viewNum = 0;
		try {
			if (cinemaList.size() > 5)
				viewNum = 5;
			else
				viewNum = cinemaList.size();

		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < viewNum; i++) {
			try {

				ListBeanL listBeanL = cinemaList.get(i);
				// A null entry ends the whole fill, so the slots after it stay unfilled as well.
				if (listBeanL == null)
					return;
				String title = listBeanL.getTitle();
				String mark = listBeanL.getFilmmark();
				ImageLoader.getInstance().displayImage(listBeanL.getThumb(),
						mIMGArray[i], options);
				Logger.d("TopSecondViewFragmentadvertList.get(i)="
						+ cinemaList.get(i));
				mTVTitleArray[i].setText(title);
				Logger.d("TopSecondViewFragmentadvertList.get(i).getTitle()="
						+ cinemaList.get(i).getTitle());

				// The mark's first character is drawn at 16dp, its third at 12dp, and the first
				// three in italics; for "8.5" the 8 is large and the 5 small. A null mark or one
				// shorter than three characters throws, and the catch leaves this slot's
				// placeholder mark while its title and image are already set.
				SpannableStringBuilder style = new SpannableStringBuilder(mark);
				// 设置字体大小
				style.setSpan(new AbsoluteSizeSpan(
						DataTools.dip2px(getActivity(), 16)), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new AbsoluteSizeSpan(
						DataTools.dip2px(getActivity(), 12)), 2, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// 设置字体为斜体
				style.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0,
						3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mTVMarkArray[i].setText(style);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private void initView() {
		mIMGArray = new ImageView[VIEW_NUM];
		mIMGCoverArray = new ImageView[VIEW_NUM];
		mTVTitleArray = new TextView[VIEW_NUM];
		mTVMarkArray = new TextView[VIEW_NUM];
		mRLArray = new RelativeLayout[VIEW_NUM];
		
		// Placeholder score shown before showData runs and kept in any slot it does not fill; one
		// styled instance is shared by all five mark views.
		String mark = "0.0";
		SpannableStringBuilder style = new SpannableStringBuilder(mark);
		// 设置字体大小
		style.setSpan(new AbsoluteSizeSpan(
				DataTools.dip2px(getActivity(), 16)), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan(
				DataTools.dip2px(getActivity(), 12)), 2, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 设置字体为斜体
		style.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0,
				3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		for (int i = 0; i < VIEW_NUM; i++) {
			mIMGArray[i] = (ImageView) rootView.findViewById(mIntIMGRid[i]);
			mIMGCoverArray[i] = (ImageView) rootView
					.findViewById(mIntIMGCoverRid[i]);
			mTVTitleArray[i] = (TextView) rootView
					.findViewById(mIntTVTitleRid[i]);
			mTVMarkArray[i] = (TextView) rootView.findViewById(mIntTVMarkRid[i]);
			mRLArray[i] = (RelativeLayout) rootView
					.findViewById(mIntLayoutRid[i]);
			// Only the cover image takes clicks, with this fragment as the listener.
			mIMGCoverArray[i].setOnClickListener(this);
			// 设置字体
			mTVMarkArray[i].setText(style);
		}
	}

	private ListBeanL getEntry(int index) {
		// Returns null for a slot index past the end of the list, which onClick treats as nothing
		// to open.
		return index < cinemaList.size() ? cinemaList.get(index) : null;
	}

	@Override
	public void onClick(View view) {
		// Tapping a slot with no entry (list shorter than the slot index, or a null entry) or an
		// unmatched id leaves listBeanL null, and the click is ignored.
		Intent mIntent = new Intent(getActivity(), TvCinemaActivity.class);
		ListBeanL listBeanL = null;
		switch (view.getId()) {
		case R.id.id_header_second_img_1_cover:
			listBeanL = getEntry(0);
			break;
		case R.id.id_header_second_img_2_cover:
			listBeanL = getEntry(1);
			break;
		case R.id.id_header_second_img_3_cover:
			listBeanL = getEntry(2);
			break;
		case R.id.id_header_second_img_4_cover:
			listBeanL = getEntry(3);
			break;
		case R.id.id_header_second_img_5_cover:
			listBeanL = getEntry(4);
			break;
		default:

			break;
		}
		if (listBeanL == null)
			return;

		// Records the tap with the entry's title as the event name, the title behind a fixed label
		// as its type, and a fixed tag.
		VideoItem_statistics mVideoItem_statistics = new VideoItem_statistics();
		mVideoItem_statistics.setName(listBeanL.getTitle());
		mVideoItem_statistics.setType("推荐_"
				+ listBeanL.getTitle());
		mVideoItem_statistics.setTag("推荐首页");
		CrumbsEntity crumbsEntity = new CrumbsEntity("推荐", "电视院线", "-",
				listBeanL.getTitle());
		MobileAppTracker.trackEvent(mVideoItem_statistics.getName(),
				mVideoItem_statistics.getType(),
				mVideoItem_statistics.getTag(), 0, mContext);
		// The detail activity receives a fixed data type flag, the tapped entry itself and a
		// crumbs entity built from fixed labels plus the title.
		mIntent.putExtra("datatype", "1");
		mIntent.putExtra("data", listBeanL);
		mIntent.putExtra("Crumbs", crumbsEntity);
		getActivity().startActivity(mIntent);
		getActivity().overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}
}
