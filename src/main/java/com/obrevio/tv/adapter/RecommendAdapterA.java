/*
 * Binds RecommendInfoA items into recycled rows made of a poster and five text fields. getView
 * first reads the item, then inflates or reuses a row through the ViewHolder tag and copies each
 * field across. The poster is set as a background resource, so getPost supplies a drawable
 * resource id.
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
import com.obrevio.tv.bean.RecommendInfoA;

import java.util.List;

public class RecommendAdapterA extends BaseAdapter {

	private List<RecommendInfoA> recommendLists;
	private Context context;

	public RecommendAdapterA(List<RecommendInfoA> RecommendLists, Context context) {
		this.recommendLists = RecommendLists;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (recommendLists == null) {
			return 0;
		} else {
			return recommendLists.size();
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false tells ListView that some rows may be disabled. isEnabled is not
		// overridden, so BaseAdapter still reports each row as enabled.
		return false;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check, but with a null list getCount returns 0, so
		// ListView never asks for an item.
		return recommendLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecommendInfoA list = (RecommendInfoA) getItem(position);
		ViewHolder holder = null;

		if (convertView == null) {
			// With a null parent, the root layout params of the item layout are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_content_a_listview_item, null);// 获取布局资源文件
			holder = new ViewHolder();
			holder.post = (ImageView) convertView.findViewById(R.id.recommend_popupwindow_a_listview_item_post);// 推荐影片海报图片
			holder.name = (TextView) convertView.findViewById(R.id.recommend_popupwindow_a_listview_item_name);// 推荐影片名
			holder.year = (TextView) convertView.findViewById(R.id.recommend_popupwindow_a_listview_item_year);// 影片上映年份
			holder.type = (TextView) convertView.findViewById(R.id.recommend_popupwindow_a_listview_item_type);// 影片的类型
			holder.detail = (TextView) convertView.findViewById(R.id.recommend_popupwindow_a_listview_item_detail);// 现在正在看的人
			holder.postinfo = (TextView) convertView.findViewById(R.id.recommend_popupwindow_a_listview_item_post_info);// 现在正在看的人提示信息
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setBackgroundResource draws the drawable behind the ImageView's own image content rather
		// than as that content.
		holder.post.setBackgroundResource(list.getPost());
		holder.name.setText(list.getName());
		holder.year.setText(list.getYear());
		holder.type.setText(list.getType());
		holder.detail.setText(list.getDeatil());
		holder.postinfo.setText(list.getPostinfo());

		return convertView;
	}
	
	/**
	 * Child views of one inflated row, found once and reused through the row's tag.
	 */
	public class ViewHolder{
		ImageView post; // 推荐影片海报图片
		TextView name; // 推荐影片名
		TextView type; // 影片的类型
		TextView year; // 影片上映年份
		TextView detail; // 现在正在看的人
		TextView postinfo; // 现在正在看的人提示信息
	}

}
