/*
 * Binds a list of VideoBeanL items to RecyclerView rows that each show a title and a thumbnail,
 * with thumbnails loaded asynchronously through the shared ImageLoader using one fixed set of
 * display options. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, which
 * also wires the click handler. refresh swaps the backing list and redraws everything. Clicks are
 * reported through an AdapterView.OnItemClickListener, so the listener must be registered before
 * rows are bound to take effect.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.VideoBeanL;

import java.util.ArrayList;
import java.util.List;

public class VRClazzAdapter extends RecyclerView.Adapter<VRClazzAdapter.ViewHolder>{
    private static final String TAG = "VRClazzAdapter";

    private List<VideoBeanL> mListBeanLList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private Context context;
    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;
    private int itemSelected = -1;

    public VRClazzAdapter(List<VideoBeanL> list, Context context){
        mListBeanLList = list;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // One placeholder drawable covers loading, an empty URL and failure. Images are cached on
        // disk only and decoded as RGB_565 with power-of-two subsampling, which keeps each decoded
        // bitmap small at the cost of colour depth.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren)
                .showImageForEmptyUri(R.drawable.moren)
                .showImageOnFail(R.drawable.moren)
                .cacheInMemory(false).cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public VRClazzAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vrclazz_item, parent, false);

        return new ViewHolder(v);
    }

    public void onBindViewHolder(final VRClazzAdapter.ViewHolder holder, final int position) {
        VideoBeanL videoBeenL = mListBeanLList.get(position);
        holder.setTitle(videoBeenL.getName());
        holder.setImg(videoBeenL.getThumb());
        // Runs on every bind, so when a listener is set each row's previous click handler is
        // replaced.
        setUpEvent(holder);
    }



    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return (mListBeanLList == null) ? 0 : mListBeanLList.size();
    }
    /**
     * Every row shares view type 0, so any recycled view can host any position.
     */
    public int getItemViewType(int position) {return 0;}

    public void refresh(ArrayList<VideoBeanL> list) {
        // The old list object is emptied in place before the reference is replaced, so anything
        // else holding that same list object sees it empty afterwards.
        mListBeanLList.clear();
        mListBeanLList = list;
        notifyDataSetChanged();
    }

    public void setUpEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items move. The parent argument is null and the id is
                    // always 0.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(null, holder.itemView, pos, 0);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextview;
        private RelativeLayout mLinearLayout;
        private ImageView mImgeview;

        public ViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (RelativeLayout) itemView.findViewById(R.id.id_vr_clazz_rl);
            mImgeview = (ImageView) itemView.findViewById(R.id.id_vr_clazz_img_icon);
            mTextview = (TextView) itemView.findViewById(R.id.id_vr_clazz_tv_title);

        }

        public void setImg(String imgUrl) {
            if (mImgeview != null) {
                imageLoader.displayImage(imgUrl, mImgeview, options);
            }
        }

        public void setTitle(String title) {
            if (mTextview != null) {
                mTextview.setText(title);
            }
        }
    }
}
