/*
 * Fills each grid cell from a VodItemC through the shared CommonAdapter, setting the title text
 * and the thumbnail image on the two view ids held in VIEW_ID.
 */
package com.obrevio.tv.adapter;

import android.content.Context;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.VodItemC;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;

import java.util.List;

public class MoreVideosCGridViewAdapter extends CommonAdapter<VodItemC>
{
	private int[] VIEW_ID = new int[] { R.id.id_moreVideos_gd_item_img, R.id.id_moreVideos_item_cchanl_name };

	public MoreVideosCGridViewAdapter(Context context, List<VodItemC> datas, int layoutId)
	{
		super(context, datas, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, VodItemC t)
	{

		try {
			// An empty title skips setText, and a null title throws a NullPointerException that is
			// caught and printed, so the thumbnail below is still loaded.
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
