/*
 * Binds a list of RecommendInfoB items to recycled row views, each showing a poster, a name, an
 * update time and poster info. The constructor takes the ImageLoader singleton and builds one set
 * of display options that every row reuses. getView inflates a row only when no recycled view is
 * offered, and keeps its child views in a ViewHolder stored as the view's tag. It then either
 * hands the poster URL to the loader or falls back to the default drawable. A selected position is
 * kept apart from the data and is read and written through getItemSelected and
 * notifyDataSetChanged(int).
 */
package com.obrevio.tv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.RecommendInfoB;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class RecommendAdapterB extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount treats null as empty, but getItem and getView expect
     * a non-null list.
     */
    private List<RecommendInfoB> recommendLists;
    private Context context;

    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;

    public class ViewHolder {
        ImageView post;
        TextView name;
        TextView updatetime;
        TextView postinfo;
    }

    /**
     * -1 means no row has been marked as selected.
     */
    private int itemSelected = -1;

    public RecommendAdapterB(List<RecommendInfoB> recommendLists,
                             Context context) {
        super();

        this.recommendLists = recommendLists;
        this.context = context;

        imageLoader = ImageLoader.getInstance();
        // Shows the default drawable while loading, for an empty URI and on failure. Images are
        // cached on disk but not in memory, decoded as RGB_565 and subsampled by an integer
        // factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.moren) // defaultImg
                .showImageForEmptyUri(R.drawable.moren).showImageOnFail(R.drawable.moren).cacheInMemory(false)
                .cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public int getCount() {
        return recommendLists == null ? 0 : recommendLists.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that not all items are enabled. isEnabled is not overridden, so BaseAdapter's
        // default still treats each position as enabled.
        return false;
    }

    @Override
    public Object getItem(int position) {
        return recommendLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id only matches its item while the list order
        // stays the same.
        return position;
    }

    /**
     * Only records the position. Unlike the no-argument notifyDataSetChanged, it does not ask the
     * list to redraw.
     */
    public void notifyDataSetChanged(int position) {
        itemSelected = position;
    }

    public int getItemSelected() {
        return itemSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        RecommendInfoB list = (RecommendInfoB) this.getItem(position);

        // Inflation and findViewById run once per row view. Recycled views reuse the holder saved
        // in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_content_b_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.post = (ImageView) convertView.findViewById(R.id.recommend_b_item_post);
            viewHolder.name = (TextView) convertView.findViewById(R.id.recommend_b_item_name);
            viewHolder.updatetime = (TextView) convertView.findViewById(R.id.recommend_b_item_updatetime);
            viewHolder.postinfo = (TextView) convertView.findViewById(R.id.recommend_b_item_post_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String postUrl = list.getPost();
        // A null or empty URL skips the loader, clears any previous image and sets the default
        // drawable as the background instead of the image.
        if (null != postUrl && !"".equals(postUrl)) {
            imageLoader.displayImage(list.getPost(), viewHolder.post, options);
        } else {
            imageLoader.cancelDisplayTask(viewHolder.post);
            viewHolder.post.setImageDrawable(null);
            viewHolder.post.setBackgroundResource(R.drawable.moren);
        }

        viewHolder.name.setText(list.getName());
        viewHolder.updatetime.setText(list.getUpdatetime());
        viewHolder.postinfo.setText(list.getPostinfo());

        return convertView;
    }

}
