/*
 * Lists live programmes, each row holding a poster, start time, name and a status label. The
 * status text is shown as is. It also picks the poster and colours: "正在直播" (live) uses the live
 * poster and orange text, "回看" (catch-up) and "提醒" (reminder) each use their own button
 * background, and the row text is grey. The adapter reads only the list it was given at
 * construction.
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
import com.obrevio.tv.bean.LivingProgramListInfo;

import java.util.List;

public class LivingProgramListAdapter extends BaseAdapter {

	private List<LivingProgramListInfo> programLists;
	/**
	 * This is held as a field, but getView reassigns it for every row before use.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * Holds the status of the row bound most recently; it is only read inside the same getView
	 * call.
	 */
	private String playStatus;
	private Context context;

	public LivingProgramListAdapter(List<LivingProgramListInfo> infos, Context context) {
		this.programLists = infos;
		this.context = context;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return ((programLists == null) ? 0 : programLists.size());
	}

	@Override
	public Object getItem(int position) {
		return programLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LivingProgramListInfo list = (LivingProgramListInfo) getItem(position);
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
		
		// The status string chooses both the poster and the colour scheme below.
		playStatus = list.getPlayStatus();
		if ("正在直播".equals(playStatus)) {
			viewHolder.post.setImageResource(R.drawable.jiemu_bg_now);
		} else {
			viewHolder.post.setImageResource(R.drawable.jiemu_bg);
		}
		
		viewHolder.startTime.setText(list.getStartTime());
		viewHolder.programName.setText(list.getProgramName());
		
		Log.i("test", "playStatus = " + playStatus);
		viewHolder.playStatus.setText(playStatus);
		// Catch-up rows use white label text on the catch-up button and dark grey programme text.
		if ("回看".equals(playStatus)) {
			viewHolder.playStatus.setBackgroundResource(R.drawable.huikan_btn);
			viewHolder.playStatus.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.startTime.setTextColor(context.getResources().getColor(R.color.layout_color_464646));
			viewHolder.programName.setTextColor(context.getResources().getColor(R.color.layout_color_464646));
		} else if ("正在直播".equals(playStatus)) {
			viewHolder.playStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_comment_epg_programlist));
			viewHolder.playStatus.setTextColor(context.getResources().getColor(R.color.layout_color_F95C3B));
			viewHolder.startTime.setTextColor(context.getResources().getColor(R.color.layout_color_F95C3B));
			viewHolder.programName.setTextColor(context.getResources().getColor(R.color.layout_color_F95C3B));
		} else if ("提醒".equals(playStatus)) {
			viewHolder.playStatus.setBackgroundResource(R.drawable.tixing_btn);
			viewHolder.playStatus.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.startTime.setTextColor(context.getResources().getColor(R.color.layout_color_888888));
			viewHolder.programName.setTextColor(context.getResources().getColor(R.color.layout_color_888888));
		}
		return convertView;
	}
	
	public class ViewHolder {
		ImageView post;
		TextView startTime;
		TextView programName;
		TextView playStatus;
	}
}
