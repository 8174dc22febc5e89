/*
 * Binds a list of YunLivingDetailProgram entries to the rows of a program list shown in a popup
 * window. getView inflates the row layout only when no recycled view is offered, keeps its five
 * child views in a ViewHolder stored as the view's tag, then styles the row from the program's
 * play field. A value of "1" marks the entry that is playing now, and "2" marks an upcoming entry
 * whose status label follows the remind field. Start time comes from begintime through
 * DateTools.getStrTime_hm, and the detail text is always the fixed "暂无简介" string.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.YunLivingDetailProgram;
import com.obrevio.tv.tool.DateTools;

import java.util.List;

public class YunLivingPopupwindowAdapter extends BaseAdapter {
	private Context context;
	private List<YunLivingDetailProgram> lists;

	public YunLivingPopupwindowAdapter(Context context,
			List<YunLivingDetailProgram> lists) {
		this.context = context;
		this.lists = lists;
	}

	/**
	 * Returning false tells the hosting ListView not to assume every row is enabled, so it asks
	 * isEnabled for each row, which this class leaves at BaseAdapter's default.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public int getCount() {
		// A null list reports zero rows, so the adapter can be built before data arrives. getItem
		// has no such guard, but the ListView only asks for positions below getCount.
		return lists == null ? 0 : lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {

		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		YunLivingDetailProgram list = (YunLivingDetailProgram) getItem(position);
		ViewHolder holder = null;
		// The row is inflated with no parent, so the layout_* attributes on the item layout's root
		// are not applied.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yunliving_popupwindow_programlist_listview_item,
					null);
			holder = new ViewHolder();
			holder.post = (ImageView) convertView
					.findViewById(R.id.yunliving_popupwindow_programlist_post);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.yunliving_popupwindow_programlist_start_time_text);
			holder.programName = (TextView) convertView
					.findViewById(R.id.yunliving_popupwindow_programlist_program_name_text);
			holder.programDetail = (TextView) convertView
					.findViewById(R.id.yunliving_popupwindow_programlist_program_detail_text);
			holder.playStatus=(TextView)convertView
					.findViewById(R.id.yunliving_popupwindow_programlist_watch_status);

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups
			// above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String strStatus = list.getPlay();
		// Play "1" is the current program: time and name take the highlight color, the poster
		// switches to yunzhibo_bg, and the label reads "当前播放" on a transparent background.
		if ("1".equals(strStatus)) {
			holder.startTime.setTextColor(context.getResources().getColor(
					R.color.layout_color_F95C3B));
			holder.programName.setTextColor(context.getResources().getColor(
					R.color.layout_color_F95C3B));
			holder.post.setImageResource(R.drawable.yunzhibo_bg);
			holder.playStatus.setText("当前播放");
			holder.playStatus.setBackgroundResource(R.color.transparent);
			holder.playStatus.setTextAppearance(context, R.style.epg_play_status_living_focus);
		} else if ("2".equals(strStatus)) {
			holder.startTime.setTextColor(context.getResources().getColor(
					R.color.layout_color_333));
			holder.programName.setTextColor(context.getResources().getColor(
					R.color.layout_color_333));
			holder.post.setImageResource(R.drawable.yunzhibo_bg01);
			holder.playStatus.setBackgroundResource(R.drawable.sl_epg_play_status_tixing);
			
			// Remind "1" puts the label in the selected state with the "已提醒" text and focus style.
			// Any other value, including null, gives the unselected "提醒" label.
			if("1".equals(list.getRemind()))
			{
				holder.playStatus.setSelected(true);
				holder.playStatus.setText("已提醒");
				holder.playStatus.setTextAppearance(context, R.style.epg_play_status_tixing_focus);
				
			}else{
				holder.playStatus.setSelected(false);
				holder.playStatus.setText("提醒");
				holder.playStatus.setTextAppearance(context, R.style.epg_play_status_tixing_normal);
			}
		}
		holder.startTime.setText(DateTools.getStrTime_hm(list
				.getBegintime()));
		holder.programName.setText(list.getName());
		holder.programDetail.setText("暂无简介");
		return convertView;
	}

	/**
	 * Holds the child views found at inflation. The tag on each row view points to it, so views
	 * are reused without searching again.
	 */
	public class ViewHolder {
		ImageView post;
		TextView startTime;
		TextView programName;
		TextView programDetail;
		TextView playStatus;
	}

}
