/*
 * Binds VideoItem entries through CommonAdapter with a layout id chosen by the caller; convert is
 * empty, so it writes nothing into the holder.
 */
package com.obrevio.tv.adapter;

import android.content.Context;

import com.obrevio.tv.bean.VideoItem;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;

import java.util.List;

public class MainPageVedioAapter extends CommonAdapter<VideoItem>{

	public MainPageVedioAapter(Context context, List<VideoItem> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, VideoItem t) {
		
	}

}
