/*
 * Shows the first VideoBeanL's list as a carousel of poster pages and routes a tap on a poster to
 * the player or detail screen for its video type. Page views are inflated up front into
 * mPageViewList and reused by position. instantiateItem attaches the cached view, loads the
 * thumbnail and installs the click handler. A click checks the network, picks the target activity,
 * records a tracking event with a name, type and tag, then starts the activity with the bean.
 * mContext must be a MainActivity, because the click handler casts it to apply the slide
 * transition.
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

import com.alnonia.mobiledissector.MobileAppTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrevio.tv.Local3DDetailActivity;
import com.obrevio.tv.LocalProgramDetailActivity;
import com.obrevio.tv.MainActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.VRPlayerActivity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.bean.VideoItem_statistics;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.Options;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TopViewPagerAdapterL extends PagerAdapter {

    /**
     * These are the video type codes compared with getVideotype(). Any code other than "2" or "3",
     * including "1", falls through to the ordinary detail screen.
     */
    private final String VIDEO_TYPE_ORDINARY = "1";
    private final String VIDEO_TYPE_VR = "2";
    private final String VIDEO_TYPE_3D = "3";

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context mContext;
    private List<VideoBeanL> videoBeanLList;
    private VideoBeanL videoBeanL;
    private List<ListBeanL> listBeanLList;    //轮播app列表
    private LayoutInflater mInflater;
    DisplayImageOptions options;

    /**
     * Holds one inflated header_item view per position, reused whenever the pager shows that page.
     */
    private ArrayList<View> mPageViewList; //循环列表

    public TopViewPagerAdapterL(Context context, List<VideoBeanL> list) {
        this.mContext = context;
        this.videoBeanLList = list;
        // Only the first VideoBeanL is shown. The list must not be empty, and its getList() must
        // be non-null for the loop below.
        this.videoBeanL = videoBeanLList.get(0);
        listBeanLList = videoBeanL.getList();
        this.mPageViewList = new ArrayList<View>();
        this.options = Options.getListOptions();
        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        for (int i = 0; i < listBeanLList.size(); i++) {
            View view = mInflater.inflate(R.layout.header_item, null);
            mPageViewList.add(view);
        }
    }

    public void refresh(List<VideoBeanL> list) {


        // The data list is replaced, and mPageViewList grows when the new list has more items.
        this.videoBeanLList = list;
        this.videoBeanL = list.get(0);
        this.listBeanLList = videoBeanL.getList();
        // The null check lets a bean without a list through: getCount then returns 0 and no views
        // are added.
        for (int i = mPageViewList.size(); listBeanLList != null && i < listBeanLList.size(); i++) {
            mPageViewList.add(mInflater.inflate(R.layout.header_item, null));
        }
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return listBeanLList != null ? listBeanLList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces the pager to destroy and recreate every page on
        // notifyDataSetChanged, so refreshed data reaches the images and click handlers.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {

        ((ViewPager) arg0).removeView(mPageViewList.get(arg1));
    }

    @Override
    public Object instantiateItem(View arg0, final int arg1) {
        /**
         * 这里避免上一个页面切换到其它页面时，crash java.lang.
         * IndexOutOfBoundsException: Invalid index 1, size is 1
         * 这是因为它控制刷新太快，可以通过设置viewpager的offscreenpageLimit变大来解决这个问题
         * 此处同时需要加上对mPageViewList.size()的判断
         */
        if (mPageViewList.size() > 0) {

            try {
                ((ViewPager) arg0).addView(mPageViewList.get(arg1));


                // listBean is final so the click handler below always uses the bean of this page.
                final ListBeanL listBean = listBeanLList.get(arg1);
                ImageView ImageV = (ImageView) mPageViewList.get(arg1)
                        .findViewById(R.id.image);

                imageLoader.displayImage(listBean.getThumb(), ImageV,
                        options);

                ImageV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (NetUtils.CheckNetwork(mContext)) {
                            String mTitle = listBean.getTitle();
                            Logger.d("========poster", listBean.toString());

                            Intent mIntent = null;
                            // Code "2" opens VRPlayerActivity, "3" opens Local3DDetailActivity,
                            // and any other value opens LocalProgramDetailActivity. A null video
                            // type would throw here.
                            if (listBean.getVideotype().equals(VIDEO_TYPE_VR)) {
                                mIntent = new Intent(mContext, VRPlayerActivity.class);
                            } else if (listBean.getVideotype().equals(VIDEO_TYPE_3D)) {
                                mIntent = new Intent(mContext, Local3DDetailActivity.class);
                            } else {
                                mIntent = new Intent(mContext, LocalProgramDetailActivity.class);
                            }

                            VideoItem_statistics mVideoItem_statistics = new VideoItem_statistics();
                            CrumbsEntity mCrumbs = null;
                            // Content id "854" labels the event and crumbs as a recommendation
                            // banner. Any other id uses videoBeanL's name instead, so a name
                            // "Movies" gives type "Movies_大图" and tag "点播_Movies".
                            if (listBean.getContentid().equals("854")) {
                                mVideoItem_statistics.setName(listBean.getTitle());
                                mVideoItem_statistics.setType("推荐_大图");
                                mVideoItem_statistics.setTag("推荐首页");
                                mCrumbs = new CrumbsEntity("推荐", "-", "大图推荐", listBean.getTitle());
                            } else {
                                mVideoItem_statistics.setName(listBean.getTitle());
                                mVideoItem_statistics.setType(videoBeanL.getName() + "_大图");
                                mVideoItem_statistics.setTag("点播_" + videoBeanL.getName());
                                mCrumbs = new CrumbsEntity("点播", videoBeanL.getName(), "大图推荐", listBean.getTitle());

                            }

                            // 统计
                            MobileAppTracker.trackEvent(mVideoItem_statistics.getName(), mVideoItem_statistics.getType(), mVideoItem_statistics.getTag(), 0, mContext);
                            // Every target gets datatype "1" and the bean itself under "data".
                            mIntent.putExtra("datatype", "1");
                            mIntent.putExtra("data", listBean);
                            mContext.startActivity(mIntent);
                            ((MainActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                        } else {
                            Toast.makeText(mContext, "网络无法连接，请查看网络!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // The returned view is the page key and is matched by identity in
                // isViewFromObject.
                return mPageViewList.get(arg1);
            } catch (IndexOutOfBoundsException e) {
                // If either list is shorter than arg1 + 1, the page is skipped by returning null.
                e.printStackTrace();
                return null;
            }
        } else
            return null;


    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is kept across saveState and restoreState; pages come only from the current
        // lists.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void finishUpdate(View arg0) {

    }
}
