/*
 * Shows a carousel of poster pages for the first VideoBeanC in the list, one page per ListBeanC.
 * Page views are inflated ahead of time into mPageViewList and reused by position. instantiateItem
 * adds the cached view to the ViewPager, loads its thumbnail with ImageLoader and wires a click
 * that opens the program detail screen when the network is available. Because getItemPosition
 * returns POSITION_NONE, the pager rebuilds every page after refresh.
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

public class TopViewPagerAdapterC extends PagerAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext;
	private List<VideoBeanC> VideoBeanCList;
	private VideoBeanC VideoBeanC;
	private List<ListBeanC> listBeanCList; // 轮播app列表
	private LayoutInflater mInflater;
	DisplayImageOptions options;

	/**
	 * Holds one inflated header_item view per position; index i always serves page i.
	 */
	private ArrayList<View> mPageViewList;// 循环列表

	public TopViewPagerAdapterC(Context context, List<VideoBeanC> list) {
		this.mContext = context;
		this.VideoBeanCList = list;
		// Only the first entry of the list is used, so the constructor needs a non-empty list.
		this.VideoBeanC = VideoBeanCList.get(0);
		listBeanCList = VideoBeanCList.get(0).getList();
		this.mPageViewList = new ArrayList<View>();
		this.options = Options.getListOptions();
		if (mInflater == null) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		for (int i = 0; i < listBeanCList.size(); i++) {
			View view = mInflater.inflate(R.layout.header_item, null);
			mPageViewList.add(view);
		}
	}

	public void refresh(List<VideoBeanC> list) {

		this.VideoBeanCList = list;
		this.VideoBeanC = VideoBeanCList.get(0);
		listBeanCList = VideoBeanCList.get(0).getList();
		// Views are only added, never removed. After a refresh from 5 items to 3, all 5 views stay
		// cached but only 3 are within getCount.
		for (int i = mPageViewList.size(); i < listBeanCList.size(); i++) {
			mPageViewList.add(mInflater.inflate(R.layout.header_item, null));
		}
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return listBeanCList != null ? listBeanCList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as changed, so notifyDataSetChanged destroys and re-instantiates all
		// pages and they bind to the new beans.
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

			// An index beyond either list lands in the catch and yields null instead of a page.
			try {
				((ViewPager) arg0).addView(mPageViewList.get(arg1));

				final ListBeanC listBean = listBeanCList.get(arg1);
				ImageView ImageV = (ImageView) mPageViewList.get(arg1)
						.findViewById(R.id.image);

				imageLoader
						.displayImage(listBean.getThumb(), ImageV, options);

				ImageV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NetUtils.CheckNetwork(mContext)) {
							Logger.d("========poster", listBean.toString());
							Intent mIntent = new Intent(mContext,
									LocalProgramDetailActivity.class);
							mIntent.putExtra("data", listBean);
							mContext.startActivity(mIntent);
						} else {
							Toast.makeText(mContext, "网络无法连接，请查看网络!",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				// Returning the view itself lets isViewFromObject match the page to its key by
				// identity.
				return mPageViewList.get(arg1);
			} catch (IndexOutOfBoundsException e) {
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
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void finishUpdate(View arg0) {

	}
}
