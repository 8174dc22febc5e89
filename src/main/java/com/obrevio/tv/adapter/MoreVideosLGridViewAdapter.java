/*
 * Fills each grid cell from a ListBeanM through the shared CommonAdapter, putting the title in the
 * text view and the thumbnail in the image view named in VIEW_ID.
 */
package com.obrevio.tv.adapter;

import android.content.Context;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.ListBeanM;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;

import java.util.List;

public class MoreVideosLGridViewAdapter extends CommonAdapter<ListBeanM> {
	private int[] VIEW_ID = new int[] { R.id.id_moreVideos_gd_item_img, R.id.id_moreVideos_item_cchanl_name };

	public MoreVideosLGridViewAdapter(Context context, List<ListBeanM> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, ListBeanM t) {
		try {
			// An empty title is skipped, and a null one throws inside the try and is only printed,
			// so the image call below still runs for every item.
			if (!t.getTitle().equals("")) {
				holder.setText(VIEW_ID[1], t.getTitle());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 加载图片
		holder.setImageURI(VIEW_ID[0], t.getThumb_h());
	}

}
