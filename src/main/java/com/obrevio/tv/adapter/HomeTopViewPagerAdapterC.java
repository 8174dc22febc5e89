/*
 * Shows a banner ViewPager built from the items of the first VideoBeanC in the given list, with
 * one pre-inflated header_item view per item. instantiateItem attaches the stored view for a
 * position, loads the item's thumbnail into it and sets a click that opens
 * LocalProgramDetailActivity when the network is up. destroyItem only detaches the view, so the
 * same view objects are reused when a page comes back. refresh inflates new views for new data,
 * and because getItemPosition returns POSITION_NONE, the pager re-creates every page.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrevio.tv.LocalProgramDetailActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.ListBeanC;
import com.obrevio.tv.bean.VideoBeanC;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.Options;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeTopViewPagerAdapterC extends PagerAdapter {

    private Context mContext;
    private List<ListBeanC> listBeanCList;
    private ArrayList<View> mPageViewList;
    private List<VideoBeanC> VideoBeanCList;
    private VideoBeanC VideoBeanC;
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater mInflater;

    /**
     * The list must be non-empty, since only its first entry is read and the get(0) call needs it.
     */
    public HomeTopViewPagerAdapterC(Context context, List<VideoBeanC> VideoBeanCList) {
        this.mContext = context;
        this.VideoBeanCList = VideoBeanCList;
        VideoBeanC = VideoBeanCList.get(0);
        this.listBeanCList = VideoBeanCList.get(0).getList();
        mPageViewList = new ArrayList<View>();
        options = Options.getListOptions();
        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated without a parent; each view is attached to the pager only when its page is
        // instantiated.
        for (int i = 0; i < listBeanCList.size(); i++) {
            View view = mInflater.inflate(R.layout.header_item, null);
            mPageViewList.add(view);
        }
    }

    /**
     * Replaces the stored list, takes the items of its first entry and inflates a fresh page view
     * per item, so the count and the shown pages follow the new data.
     */
    public void refresh(List<VideoBeanC> VideoBeanCList) {
        this.VideoBeanCList = VideoBeanCList;
        VideoBeanC = VideoBeanCList.get(0);
        this.listBeanCList = VideoBeanC.getList();
        // Builds a new view list instead of clearing the old one, so no view still attached for
        // the old data is handed out for the new data.
        mPageViewList = new ArrayList<View>();
        for (int i = 0; i < listBeanCList.size(); i++) {
            mPageViewList.add(mInflater.inflate(R.layout.header_item, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listBeanCList != null ? listBeanCList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity check, since instantiateItem returns the page view itself as the page key.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be destroyed and instantiated again on notifyDataSetChanged, which
        // makes refresh take effect on pages already shown.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // The adapter saves and restores no state of its own; pages are always rebuilt from the
        // current list.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    /**
     * The support PagerAdapter's ViewGroup overloads delegate to these View-parameter versions, so
     * the pager reaches them. Removing the view leaves it in mPageViewList for reuse.
     */
    @Override
    public void destroyItem(View container, int position, Object arg2) {
        ((ViewPager) container).removeView((View) arg2);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // With no items there is no page to add, and null is returned.
        if (mPageViewList.size() > 0) {
            try {
                ((ViewPager) container).addView(mPageViewList.get(position));
                final ListBeanC listBean = listBeanCList.get(position);

                final ImageView ImageV = (ImageView) mPageViewList.get(position).findViewById(
                        R.id.image);
                // The thumbnail is requested again each time a page is instantiated, using the
                // shared list options from Options.
                imageLoader.displayImage(listBean.getThumb(), ImageV, options);

                ImageV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked at click time; when offline, only the toast is
                        // shown.
                        if (NetUtils.CheckNetwork(mContext)) {
                            Logger.d("========poster", listBean.toString());
                            Intent mIntent = new Intent(mContext, LocalProgramDetailActivity.class);
                            // Only the item is sent, with no datatype extra and no breadcrumbs,
                            // unlike the section grid's detail launch.
                            mIntent.putExtra("data", listBean);
                            mContext.startActivity(mIntent);
                        } else {
                            Toast.makeText(mContext, "网络无法连接，请查看网络!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                return mPageViewList.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

}
