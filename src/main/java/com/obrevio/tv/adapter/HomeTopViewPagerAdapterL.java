/*
 * Shows a swipeable row of poster images for the entry at dataPos in a list of VideoBeanL groups,
 * one page per ListBeanL in that group. The constructor and refresh pick the group and make sure
 * there are enough inflated page views. instantiateItem then loads each page's thumbnail with
 * ImageLoader and attaches a click handler. On click, the handler checks the network, picks a VR,
 * 3D or ordinary detail activity from the item's video type, reports a tracking event and starts
 * that activity. The page views are kept in mPageViewList and reused across refreshes, while
 * getItemPosition forces every page to be rebuilt.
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

public class HomeTopViewPagerAdapterL extends PagerAdapter {
	
	/**
	 * These codes are compared with ListBeanL.getVideotype() in the click handler; any value other
	 * than "2" or "3" opens the ordinary program detail screen.
	 */
	private final String VIDEO_TYPE_ORDINARY = "1"; //普通视频
	private final String VIDEO_TYPE_VR = "2"; //VR视频  
	private final String VIDEO_TYPE_3D = "3"; //3D视频
	
	private List<VideoBeanL> videoBeanLList ;
	/**
	 * This is the group at dataPos; outside the special content id, its name builds the statistics
	 * type and tag labels.
	 */
	private VideoBeanL videoBeanL ;
	private List<ListBeanL> listBeanLList ;
	private Context mContext;
	
	private ArrayList<View> mPageViewList;
	DisplayImageOptions options ;//imageLoader配置
	
	private LayoutInflater mInflater;//用于填充每一个Item布局
	private int dataPos ;// viewpager显示的数据位置
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public HomeTopViewPagerAdapterL(Context context, List<VideoBeanL> list, int dataPos) {
		mContext = context ;
		videoBeanLList = list ;
		this.dataPos = dataPos;
		// dataPos must be a valid index and the group's list must be non-null, or construction
		// throws.
		videoBeanL = videoBeanLList.get(dataPos);
		listBeanLList = videoBeanL.getList();
		
		mPageViewList = new ArrayList<View>();
		options = Options.getListOptions();
		if (mInflater == null) {
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// One view per poster is inflated up front, so the page view list is sized from the first
		// data set; refresh only adds views when a longer list arrives.
		for (int i = 0; i < listBeanLList.size(); i++) {
			View view = mInflater.inflate(R.layout.header_item, null);
			mPageViewList.add(view);
		}
	}
	
	/**
	 * The poster list and the videoBeanL used for click statistics are swapped here; existing
	 * page views are reused and more are inflated when the new list is longer.
	 */
	public void refresh(List<VideoBeanL> list, int dataPos) {
		this.dataPos = dataPos;
		videoBeanLList = list;
		videoBeanL = list.get(dataPos);
		listBeanLList = videoBeanL.getList();
		while (mPageViewList.size() < listBeanLList.size()) {
			mPageViewList.add(mInflater.inflate(R.layout.header_item, null));
		}
		notifyDataSetChanged();
	}  
	
	@Override
	public int getCount() {
		// Page count follows the current data list, not mPageViewList, which can hold more views
		// after a refresh to a shorter list.
		return null != listBeanLList ? listBeanLList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager drop and re-instantiate every page after
		// notifyDataSetChanged, so refreshed thumbnails and click handlers get bound again.
		return POSITION_NONE;
	}
	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// An out-of-range position is printed and ignored instead of crashing the pager.
		try {
			((ViewPager)container).removeView(mPageViewList.get(position));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Views are inflated up front, so an empty view list means there is nothing to add and
		// null is returned.
		if (mPageViewList.size() > 0 ) {
			try {
				((ViewPager)container).addView(mPageViewList.get(position));
				final ListBeanL listBean = listBeanLList.get(position);
				ImageView ImageV = (ImageView) mPageViewList.get(position).findViewById(R.id.image);
				imageLoader.displayImage(listBean.getThumb(), ImageV, options);
				// The listener is set again each time the page is instantiated and captures this
				// position's ListBeanL, so a refreshed page opens the new item.
				ImageV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a network, only a toast is shown and no activity is started or
						// event tracked.
						if(NetUtils.CheckNetwork(mContext)) {
							String title = listBean.getTitle();
							Logger.d("========poster",listBean.toString());
							Intent mIntent;
							if (listBean.getVideotype().equals(VIDEO_TYPE_VR)) { //VR
								mIntent = new Intent(mContext, VRPlayerActivity.class);
							} else if(listBean.getVideotype().equals(VIDEO_TYPE_3D)) { //3D
						
							    mIntent = new Intent(mContext, Local3DDetailActivity.class);
							}else { //普通视频
	
							    mIntent = new Intent(mContext, LocalProgramDetailActivity.class);
							}
							VideoItem_statistics mVideoItem_statistics = new VideoItem_statistics();
							// Content id "854" gets fixed recommendation labels; every other item
							// is labelled from the group name, e.g. group "电影" gives type "电影_大图"
							// and tag "点播_电影".
							if (listBean.getContentid().equals("854")) { //推荐顶部的大图单独处理
								mVideoItem_statistics.setName(listBean.getTitle());
								mVideoItem_statistics.setType("推荐_大图");
								mVideoItem_statistics.setTag("推荐首页");
								CrumbsEntity conMaintop = new CrumbsEntity("推荐", "-", "大图推荐", listBean.getTitle());
							}else {
								mVideoItem_statistics.setName(listBean.getTitle());
								mVideoItem_statistics.setType(videoBeanL.getName() + "_大图");
								mVideoItem_statistics.setTag("点播_" + videoBeanL.getName());
								CrumbsEntity conMaintop = new CrumbsEntity("点播", videoBeanL.getName(), "大图推荐", listBean.getTitle());
							}
							// The event uses the statistics name, type and tag with a value of 0.
							MobileAppTracker.trackEvent( mVideoItem_statistics.getName(), mVideoItem_statistics.getType(), 
									mVideoItem_statistics.getTag(), 0, mContext);
							// Each target activity receives datatype "1" and the ListBeanL itself
							// under "data".
							mIntent.putExtra("datatype", "1");
							mIntent.putExtra("data",listBean);
							// The transition call below casts mContext to MainActivity, so this
							// adapter must be built with that activity as its context.
							mContext.startActivity(mIntent);
							((MainActivity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						} else {
							Toast.makeText(mContext, "网络无法连接，请查看网络!", Toast.LENGTH_LONG).show();
						}
					}
				});
				// The returned view is the key object that isViewFromObject compares by identity.
				return mPageViewList.get(position);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * No pager state is saved or restored; saveState returns null.
	 */
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {

	}

}
