/*
 * Splits the list of one VideoBeanL into pages of five items and serves one TopSecondViewFragment
 * per page to a ViewPager. initFragmentNo builds every fragment up front into
 * topSecondViewFragmentList. getItem and getCount then read only that list and ftNum.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.fragment.TopSecondViewFragment;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TopSecondViewPagerAdapter extends FragmentPagerAdapter {
	private final String TAG = "TopSecondViewPagerAdapter";

	private Context context;
	private FragmentManager fm;
	private List<VideoBeanL> videoBeanLList;
	private List<ListBeanL> advertList;
	private int ftNum;
	private int dataPos;
	private List<TopSecondViewFragment> topSecondViewFragmentList;

	public TopSecondViewPagerAdapter(Context con, FragmentManager fm,
			List<VideoBeanL> videoBeanLList, int dataPos) {
		super(fm);
		this.context = con;
		this.videoBeanLList = videoBeanLList;
		Logger.d("TopSecondViewPagerAdapterconstructor");
		topSecondViewFragmentList = new ArrayList<TopSecondViewFragment>();
		this.fm = fm;
		ftNum = 0;
		this.dataPos = dataPos;
		initFragmentNo();
	}

	private void initFragmentNo() {

		List<ListBeanL> tmpList;
		/**** 每页5条，计算页数，至少一页 ***/
		advertList = videoBeanLList.get(dataPos).getList();
		// The page count is size / 5 with a floor of one, so 4 items still give one page and an
		// empty list gives one empty page.
		ftNum = advertList.size() / 5;
		ftNum = ftNum > 1 ? ftNum : 1;
		Logger.d("TopSecondViewPagerAdapterftNum=" + ftNum);
		try {
			topSecondViewFragmentList.clear();
			for (int i = 0; i < ftNum; i++) {
				// Every page takes five items except the last, which also takes the remainder.
				// With 12 items, page 0 gets 0–5 and page 1 gets 5–12 (7 items), because 12 − 10 =
				// 2 is below 5.
				tmpList = advertList
						.subList(i * 5, advertList.size() - (i + 1) * 5 >= 5 ? (i + 1) * 5
								: advertList.size());
				TopSecondViewFragment topSecondViewFragment = new TopSecondViewFragment(
						context, fm, tmpList);
				topSecondViewFragmentList.add(i, topSecondViewFragment);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return ftNum;
	}

	/**
	 * Rebuilds all page fragments through initFragmentNo, which reloads advertList from
	 * videoBeanLList at dataPos, and then refreshes the pager.
	 */
	public void refresh(List<ListBeanL> list) {

		advertList = list;
		initFragmentNo();
		this.notifyDataSetChanged();
	}

	@Override
	public TopSecondViewFragment getItem(int postion) {
		Logger.d("TopSecondViewPagerAdaptergetItem->position=" + postion);
		return topSecondViewFragmentList != null ? topSecondViewFragmentList
				.get(postion) : null;
	}

}
