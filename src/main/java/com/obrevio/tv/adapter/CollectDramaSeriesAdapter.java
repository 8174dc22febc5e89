/*
 * Adapts a list of CollectDramaSeriesSourceDetail items to rows of a given layout through
 * CommonAdapter. It keeps a selected position that notifyDataSetChanged(int) stores before it asks
 * the list to redraw.
 */
package com.obrevio.tv.adapter;

import android.content.Context;

import com.obrevio.tv.bean.CollectDramaSeriesSourceDetail;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;

import java.util.List;

public class CollectDramaSeriesAdapter extends
        CommonAdapter<CollectDramaSeriesSourceDetail> {

    private int itemSelected = -1;
    private Context context;

    public CollectDramaSeriesAdapter(Context context,
                                     List<CollectDramaSeriesSourceDetail> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    // 改变选中的item
    public void notifyDataSetChanged(int id) {
        // The index is stored before the refresh call, so it is already in place when the rows are
        // redrawn.
        itemSelected = id;
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder,
                        CollectDramaSeriesSourceDetail t) {
    }
}
