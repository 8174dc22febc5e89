/*
 * Shows one numbered cell per CollectDramaSeriesSourceDetail item in a grid through CommonAdapter.
 * notifyDataSetChanged(int) stores the selected position and then redraws the grid. convert
 * compares each cell's position with that stored value and passes that cell one of two color
 * values.
 */
package com.obrevio.tv.adapter;

import android.content.Context;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.CollectDramaSeriesSourceDetail;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;

import java.util.List;

public class CollectDramaSeriesGridViewAdapter extends
        CommonAdapter<CollectDramaSeriesSourceDetail> {

    /**
     * Rows start at position 0, so the initial -1 matches no cell and nothing is marked until
     * notifyDataSetChanged(int) sets a position.
     */
    private int itemSelected = -1;
    private Context context;

    public CollectDramaSeriesGridViewAdapter(Context context,
                                             List<CollectDramaSeriesSourceDetail> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    // 改变选中的item
    public void notifyDataSetChanged(int id) {
        itemSelected = id;
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder,
                        CollectDramaSeriesSourceDetail t) {
        // Cells are labeled from 1, not 0, so the cell at position 0 shows "1" and the cell at
        // position 9 shows "10".
        holder.setText(R.id.drama_series_gridview_item,
                Integer.toString(holder.getmPositon() + 1));
        // Both branches write to the same view, so a recycled cell that was marked earlier gets
        // the normal value again when it no longer matches itemSelected.
        if (itemSelected == holder.getmPositon()) {
            holder.setText(R.id.drama_series_gridview_item, context
                    .getResources().getColor(R.color.layout_color_F85C3B));
        } else {
            holder.setText(R.id.drama_series_gridview_item, context
                    .getResources().getColor(R.color.layout_color_464646));
        }
    }
}
