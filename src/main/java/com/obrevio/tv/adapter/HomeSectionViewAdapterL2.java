/*
 * Feeds home-page sections to a list view, where each row shows a section title header above a
 * nested grid of that section's items. The constructor and refresh pass the incoming list through
 * doSettleList, which removes the first section whose view style equals the poster style string,
 * changing the caller's own list. Each bound row gets two listeners. Clicking the header opens the
 * more-videos screen for the whole section. Clicking a grid item records a tracking event, builds
 * breadcrumbs and opens a screen chosen by the item's video type, after calling the optional stop
 * callback.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.obrevio.tv.Local3DDetailActivity;
import com.obrevio.tv.LocalProgramDetailActivity;
import com.obrevio.tv.MainActivity;
import com.obrevio.tv.MoreVideosActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.VRPlayerActivity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.bean.VideoItem_statistics;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionViewAdapterL2 extends BaseAdapter {

	private final String TAG = "HomeSectionViewAdapterL2";

	private Context mContext;
	private ArrayList<VideoBeanL> videoBeanLList;

	private String catname;
	private String catid;
	private LayoutInflater inflater;
	/**
	 * Video type codes compared with the item's video type in onItemClick; any value other than
	 * the VR or 3D code opens the ordinary program detail screen.
	 */
	private final String VIDEO_TYPE_ORDINARY = "1";
	private final String VIDEO_TYPE_3D = "3";
	private final String VIDEO_TYPE_VR = "2";
	/**
	 * Section catid that selects recommendation-style breadcrumbs and tracking tags instead of
	 * category ones.
	 */
	private final String CATID_RECOMMONDATION = "854";

	/**
	 * 停止播放通知接口
	 */
	public interface StopUtoPlayer {
		void StopUtPlayer();
	}

	/**
	 * Optional and may stay null; onItemClick calls it just before starting the item screen.
	 */
	private StopUtoPlayer stopUtPlayer;


	/**
	 * 设置停止播放通知回调接口
	 *
	 * @param sup 通知回调类
	 */
	public void setStopUtPlayer(StopUtoPlayer sup) {
		stopUtPlayer = sup;
	}

	/**
	 * The given list is modified in place by doSettleList, so the caller's list also loses its
	 * poster section; a null list throws in doFindDataPos.
	 */
	public HomeSectionViewAdapterL2(Context context, ArrayList<VideoBeanL> list,
									String cid, String cname) {
		this.mContext = context;
		this.videoBeanLList = doSettleList(list);
		catname = cname;
		catid = cid;
	}

	@Override
	public int getCount() {
		return videoBeanLList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoBeanLList.get(position);

	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Applies the same poster removal as the constructor before asking the list view to redraw.
	 */
	public void refresh(ArrayList<VideoBeanL> vlist) {
		videoBeanLList = doSettleList(vlist);
		notifyDataSetChanged();
	}

	public class ListViewHolder {

		private GridView section_gridView;

		public LinearLayout section_ll;
		public TextView section_more;
		public TextView section_title;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder mViewHolder = null;

		// A holder is built only when a row is inflated and stored as the view tag, so recycled
		// rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_section_view_layout, null);
			mViewHolder = getListViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ListViewHolder) convertView.getTag();
		}

		// Runs for new and recycled rows alike, because a recycled view still shows the section it
		// last displayed.
		setContentView(mViewHolder, position);

		return convertView;
	}

	private void setContentView(ListViewHolder mViewHolder, int position) {

		VideoBeanL videoBeanL = videoBeanLList.get(position);
		// 获取相应位置数据
		List<ListBeanL> listBeanLList = videoBeanL.getList();

		// A fresh grid adapter and fresh listeners are created on every bind, so each row always
		// points at the current section.
		HomeSectionGridViewAdapter mGVAdapter = new HomeSectionGridViewAdapter(
				mContext, listBeanLList, videoBeanLList.get(position));
		mViewHolder.section_title.setText(videoBeanL.getName());
		mViewHolder.section_ll.setOnClickListener(new JumpTabListener(
				videoBeanL, position));
		mViewHolder.section_gridView.setAdapter(mGVAdapter);
		mViewHolder.section_gridView
				.setOnItemClickListener(new MyItemClickListener(videoBeanL,
						position));
	}

	/**
	 * 获取ListView Holder View
	 */
	private ListViewHolder getListViewHolder(View convertView) {
		ListViewHolder holder = new ListViewHolder();
		holder.section_gridView = (GridView) convertView
				.findViewById(R.id.gridview);
		holder.section_title = (TextView) convertView
				.findViewById(R.id.item_header_title);
		holder.section_more = (TextView) convertView
				.findViewById(R.id.item_header_more);
		holder.section_ll = (LinearLayout) convertView
				.findViewById(R.id.item_header_layout);
		return holder;
	}


	/**
	 * Example: sections styled [poster, grid, grid] return as [grid, grid]; if no section matches,
	 * the list is returned unchanged.
	 */
	private ArrayList<VideoBeanL> doSettleList(ArrayList<VideoBeanL> list) {
		// poster Section 从listView中移除
		int iPosterpos = doFindDataPos(list, R.string.view_style_poster);
		if (iPosterpos != -1) {
			list.remove(iPosterpos);
		}
		return list;
	}

	/**
	 * Linear scan that returns the index of the first section whose view style equals the resource
	 * string, or -1 when none match.
	 */
	private int doFindDataPos(ArrayList<VideoBeanL> arrList, int datatype) {
		int data_pos = 0;
		for (; data_pos < arrList.size(); data_pos++) {
			if (arrList.get(data_pos).getViewstyle().equals(mContext.getString(datatype))) {
				return data_pos;
			}
		}
		data_pos = -1;
		return data_pos;
	}

	public class JumpTabListener implements View.OnClickListener {


		int mPosition;
		VideoBeanL mVideoBeanL;

		public JumpTabListener(VideoBeanL videoBeanL, int mIntPostion) {
			this.mVideoBeanL = videoBeanL;
			this.mPosition = mIntPostion;
		}

		@Override
		public void onClick(View v) {
			try {
				Intent intentMore = new Intent(mContext, MoreVideosActivity.class);
				intentMore.putExtra("data", mVideoBeanL);
				// The "2" marks a whole section as the payload, while item clicks send "1" with a
				// single item.
				intentMore.putExtra("datatype", "2");
				intentMore.putExtra("catname", catname);
				// The activity starts before the cast; if the context is not a MainActivity, the
				// cast throws, the catch swallows it, and the transition animation is skipped.
				mContext.startActivity(intentMore);
				((MainActivity) mContext).overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public class MyItemClickListener implements AdapterView.OnItemClickListener {


		VideoBeanL mVideoBeanL;
		VideoItem_statistics mVideoItem_statistics;


		public MyItemClickListener(VideoBeanL videoBeanL, int sectionPosition) {
			this.mVideoBeanL = videoBeanL;
			mVideoItem_statistics = new VideoItem_statistics();
		}


		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

			// When offline, only a toast is shown: no tracking event is sent and no screen opens.
			if (NetUtils.CheckNetwork(mContext)) {

				// The grid position indexes the same section list the grid adapter was built from.
				ListBeanL listBean = mVideoBeanL.getList().get(position);
				Intent intent = null;


				//需要根据catid来判断，是分类点播还是推荐点播
				//假如catid=854，是推荐点播，tag字段值设为"推荐首页"
				//否则，tag字段值设为"点播_"+catid
				CrumbsEntity crumbsEntity;
				mVideoItem_statistics = new VideoItem_statistics();
				// Example: for catid "854" and section name "Hot", the type is "推荐_Hot" and the
				// tag is "推荐首页"; for catid "12", the type is "12_Hot" and the tag is "点播_12".
				if (mVideoBeanL.getCatid().equals(CATID_RECOMMONDATION)) {
					//推荐页的面包屑
					mVideoItem_statistics.setName(listBean.getTitle());
					mVideoItem_statistics.setType("推荐_" + mVideoBeanL.getName());
					mVideoItem_statistics.setTag("推荐首页");
					crumbsEntity = new CrumbsEntity("推荐", mVideoBeanL.getName(), "-", listBean.getTitle());
				} else {
					//分类点播的面包屑
					mVideoItem_statistics.setName(listBean.getTitle());
					mVideoItem_statistics.setType(mVideoBeanL.getCatid() + "_" + mVideoBeanL.getName());
					mVideoItem_statistics.setTag("点播_" + mVideoBeanL.getCatid());
					crumbsEntity = new CrumbsEntity("点播", mVideoBeanL.getCatid(), mVideoBeanL.getName(), listBean.getTitle());
				}
				MobileAppTracker.trackEvent(mVideoItem_statistics.getName(), mVideoItem_statistics.getType(), mVideoItem_statistics.getTag(), 0, mContext);
				Logger.d("HomeSectionViewAdapterL2" + "视频类型:" + listBean.getVideotype());
				// The VR player intent gets no breadcrumbs; only the 3D and ordinary detail
				// screens receive the "Crumbs" extra.
				if (listBean.getVideotype().equals(VIDEO_TYPE_VR)) {
					if (mContext != null) {
						intent = new Intent(mContext, VRPlayerActivity.class);
					} else {
						Logger.e("mContext is null");
					}
				} else if (listBean.getVideotype().equals(VIDEO_TYPE_3D)) {
					intent = new Intent(mContext, Local3DDetailActivity.class);
					intent.putExtra("Crumbs", crumbsEntity);
				} else {
					intent = new Intent(mContext,
							LocalProgramDetailActivity.class);
					intent.putExtra("Crumbs", crumbsEntity);
				}
				intent.putExtra("datatype", "1");
				intent.putExtra("data", listBean);

				// Lets the host stop whatever is currently playing before the new screen takes
				// over.
				if (stopUtPlayer != null) {
					stopUtPlayer.StopUtPlayer();
				}
				mContext.startActivity(intent);


			} else {
				Toast.makeText(mContext,
						mContext.getString(R.string.disconected_net_and_check),
						Toast.LENGTH_LONG).show();
			}

		}

	}
}
