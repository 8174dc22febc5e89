/*
 * Lists one day's EPG programmes, showing start time, name, a poster and a status label. Each
 * row's styling comes only from the item's own play, selStatus and remind fields. Callers replace
 * the list with SetEpgList and redraw with notifyDataSetChanged or its position overload.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.LiveDetailDataEpgDate;
import com.obrevio.tv.tool.DateTools;

import java.util.List;

public class LiveDetailEpgDateAdapter extends BaseAdapter{

	private static final String TAG = "LiveDetailEpgDateAdapter";
	private Context context;	// 上下文对象
	private List<LiveDetailDataEpgDate> lists;
	/**
	 * Stored by the setter and the overload below, but getView takes row highlighting from each
	 * item's selStatus instead.
	 */
	private int itemSelected = -1;
	
	public LiveDetailEpgDateAdapter(Context context, List<LiveDetailDataEpgDate> list) {
		super();
		this.lists = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return ((lists == null) ? 0 : lists.size());
	}

	@Override
	public Object getItem(int position) {
		// A null list gives a count of 0, so the list view never calls getItem on it.
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void SetItemSelectPosition(int position){
		this.itemSelected = position;
	}
	
	/**
	 * Records the position, then triggers the ordinary redraw of every visible row.
	 */
	public void notifyDataSetChanged(int position){
		this.itemSelected = position;
		
		notifyDataSetChanged();
	}
	
	/**
	 * The list is swapped without notifying, so a notifyDataSetChanged call must follow for the
	 * view to change.
	 */
	public void SetEpgList(List<LiveDetailDataEpgDate> epgList){
		this.lists = epgList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		LiveDetailDataEpgDate list = (LiveDetailDataEpgDate) getItem(position);
		// A new row is inflated only when there is no recycled view; otherwise the cached holder
		// avoids repeated findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.living_content_listview_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.post = (ImageView) convertView.findViewById(R.id.living_programlist_post);
			viewHolder.startTime = (TextView) convertView.findViewById(R.id.living_programlist_start_time_text);
			viewHolder.programName = (TextView) convertView.findViewById(R.id.living_programlist_program_name_text);
			viewHolder.playStatus = (TextView) convertView.findViewById(R.id.living_programlist_play_status);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Begin time is formatted to hours and minutes by DateTools.
		viewHolder.startTime.setText(DateTools.getStrTime_hm(list.getBegintime()));
		viewHolder.programName.setText(list.getName());
		// The poster is reset on every bind so a recycled row from a live item does not keep the
		// live poster.
		viewHolder.post.setImageResource(R.drawable.jiemu_bg);
		
		String play = list.getPlay();
		String selstatus = list.getSelStatus();
		// Play "0" is catch-up ("回看"); a selStatus of "yes" marks the row as focused and selects
		// the status button.
		if ("0".equals(play)) {
			viewHolder.playStatus.setText("回看");
			viewHolder.playStatus.setTextAppearance(context, R.style.epg_play_status_huikan_normal);
			viewHolder.playStatus.setBackgroundResource(R.drawable.sl_epg_play_status_huikan);
			
			if ("yes".equals(selstatus)) {
				viewHolder.playStatus.setSelected(true);
				viewHolder.startTime.setTextAppearance(context, R.style.epg_program_info_huikan_focus);
				viewHolder.programName.setTextAppearance(context, R.style.epg_program_info_huikan_focus);
			} else {
				viewHolder.playStatus.setSelected(false);
				viewHolder.startTime.setTextAppearance(context, R.style.epg_program_info_huikan_normal);
				viewHolder.programName.setTextAppearance(context, R.style.epg_program_info_huikan_normal);
			}
		} else if ("1".equals(play)) {
			viewHolder.post.setImageResource(R.drawable.jiemu_bg_now);
			viewHolder.playStatus.setText("正在直播");
			viewHolder.playStatus.setBackgroundResource(R.color.transparent);
			viewHolder.playStatus.setTextAppearance(context, R.style.epg_play_status_living_focus);
			
			if ("yes".equals(selstatus)) {
				viewHolder.startTime.setTextAppearance(context, R.style.epg_program_info_living_focus);
				viewHolder.programName.setTextAppearance(context, R.style.epg_program_info_living_focus);
			} else {
				viewHolder.startTime.setTextAppearance(context, R.style.epg_program_info_living_normal);
				viewHolder.programName.setTextAppearance(context, R.style.epg_program_info_living_normal);
			}
		} else if ("2".equals(play)) {
			viewHolder.startTime.setTextAppearance(context, R.style.epg_program_info_tixing_normal);
			viewHolder.programName.setTextAppearance(context, R.style.epg_program_info_tixing_normal);
			viewHolder.playStatus.setBackgroundResource(R.drawable.sl_epg_play_status_tixing);
			
			if("1".equals(list.getRemind())) {
				viewHolder.playStatus.setSelected(true);
				viewHolder.playStatus.setText("已提醒");
				viewHolder.playStatus.setTextAppearance(context, R.style.epg_play_status_tixing_focus);
			} else {
				viewHolder.playStatus.setSelected(false);
				viewHolder.playStatus.setText("提醒");
				viewHolder.playStatus.setTextAppearance(context, R.style.epg_play_status_tixing_normal);
			}
			
			Log.i(TAG, "Selected = " + viewHolder.playStatus.isSelected());
		}
		
		return convertView;
	}
	
	/**
	 * Caches the four child views of a row layout.
	 */
	public class ViewHolder {
		ImageView post;
		TextView startTime;
		TextView programName;
		TextView playStatus;
	}

}
