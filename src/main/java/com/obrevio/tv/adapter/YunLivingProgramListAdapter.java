/*
 * Binds YunLivingDetailProgram entries to the rows of the main program list, keyed by each entry's
 * play field. The row layout is inflated once per recycled view, and its child views plus the
 * original text colors of the time and name fields are kept in a ViewHolder set as the view's tag.
 * Play "1" paints the row in the highlight color and hides the viewer icon and status text. Play
 * "2" restores the saved colors, and only the row at position 1 shows the "即将播放" label. Start time
 * is formatted by DateTools.getStrTime_hm, and the detail text is always "暂无简介".
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class YunLivingProgramListAdapter extends BaseAdapter {
	private List<YunLivingDetailProgram> lists;
	private Context context;

	public YunLivingProgramListAdapter(Context context,
			List<YunLivingDetailProgram> lists) {
		this.lists = lists;
		this.context = context;
	}

	/**
	 * False makes the ListView check isEnabled for each row, which stays at BaseAdapter's default
	 * here.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public int getCount() {
		// A null list yields zero rows. getItem relies on the ListView never asking past getCount.
		return lists == null ? 0 : lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {

		// The position doubles as the row id, so ids shift when entries are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		YunLivingDetailProgram list = (YunLivingDetailProgram) getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yunliving_content_listview_item, null);
			holder = new ViewHolder();
			holder.post = (ImageView) convertView
					.findViewById(R.id.yunliving_programlist_post);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.yunliving_programlist_start_time_text);
			holder.programName = (TextView) convertView
					.findViewById(R.id.yunliving_programlist_program_name_text);
			holder.programDetail = (TextView) convertView
					.findViewById(R.id.yunliving_programlist_program_detail_text);
			holder.watchPerson=(ImageView)convertView
					.findViewById(R.id.yunliving_programlist_watch_persons_icon);
			holder.watchStatus=(TextView)convertView
					.findViewById(R.id.yunliving_programlist_watch_status);
			// The layout's own color lists are captured once, at inflation, so the "2" branch can
			// restore them on a recycled row that was last painted in the highlight color for a
			// playing entry.
			holder.startTimeColor = holder.startTime.getTextColors();
			holder.programNameColor = holder.programName.getTextColors();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String strStatus = list.getPlay();
		if ("1".equals(strStatus)) {
			// For the playing entry, the viewer icon and status text are made INVISIBLE, not GONE,
			// so they still take up their space in the row. The status text is filled even though
			// it is not shown.
			holder.post.setImageResource(R.drawable.yunzhibo_bg);
			holder.watchPerson.setVisibility(View.INVISIBLE);
			holder.watchStatus.setVisibility(View.INVISIBLE);
			holder.watchStatus.setText("5,784人正在观看");
			holder.startTime.setTextColor(context.getResources().getColor(
					R.color.layout_color_F95C3B));
			holder.programName.setTextColor(context.getResources().getColor(
					R.color.layout_color_F95C3B));
		} else if ("2".equals(strStatus)) {
			// The colors saved at inflation are restored here. Without this, a recycled row keeps
			// the highlight color from an earlier "1" entry.
			holder.startTime.setTextColor(holder.startTimeColor);
			holder.programName.setTextColor(holder.programNameColor);
			// The label depends on position, not on data. For example, with the current entry at 0
			// and upcoming entries at 1 and 2, row 1 shows "即将播放" and row 2 hides its status
			// entirely.
			if(1==position){
				holder.watchPerson.setVisibility(View.GONE);
				holder.watchStatus.setVisibility(View.VISIBLE);
				holder.post.setImageResource(R.drawable.yunzhibo_bg01);
				holder.watchStatus.setText("即将播放");
			}else{
				holder.watchPerson.setVisibility(View.GONE);//节目单不显示观看人数
				holder.watchStatus.setVisibility(View.GONE);
				holder.post.setImageResource(R.drawable.yunzhibo_bg01);
				// The text is cleared so a recycled row does not carry over the previous row's
				// label.
				holder.watchStatus.setText("");
			}
		}
		holder.startTime.setText(DateTools.getStrTime_hm(list
				.getBegintime()));
		holder.programName.setText(list.getName());
		holder.programDetail.setText("暂无简介");
		return convertView;
	}

	/**
	 * Caches the child views and the two original ColorStateLists so each row can be rebound
	 * without new lookups.
	 */
	public class ViewHolder {
		ImageView post;
		ImageView watchPerson;
		TextView startTime;
		TextView programName;
		TextView programDetail;
		TextView watchStatus;
		ColorStateList startTimeColor;
		ColorStateList programNameColor;
	}

}
