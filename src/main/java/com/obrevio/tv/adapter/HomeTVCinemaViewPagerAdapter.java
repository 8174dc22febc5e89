/*
 * Pages one section's items across a ViewPager, five per page, with each page being a
 * HomeTVCinemaViewFragment that holds a sublist of the items. The constructor picks the section at
 * dataPos, and initFragmentNo slices that section's list into the fragment list that getItem
 * serves. refresh re-slices a new list. getItemPosition and the generation-tagged getItemId then
 * make the pager drop its old fragments and create new ones, rather than reusing those that
 * FragmentPagerAdapter has already cached.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.fragment.HomeTVCinemaViewFragment;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeTVCinemaViewPagerAdapter extends FragmentPagerAdapter {
    private final String TAG = "HomeTVCinemaViewPagerAdapter";
    private List<VideoBeanL> videoBeanLList;
    private List<HomeTVCinemaViewFragment> homeTVCinemaViewFragmentList;
    private Context context;
    private FragmentManager fm;
    /**
     * Page count; it is at least 1 after every initFragmentNo call, even for an empty list.
     */
    private int ftNum;
    private int dataPos;
    private List<ListBeanL> advertList;
    /**
     * Incremented by each refresh and placed into item ids, so each data set gets ids of its own.
     */
    private int generation;

    public HomeTVCinemaViewPagerAdapter(Context con, FragmentManager fm, List<VideoBeanL> videoBeanLList, int dataPos) {
        super(fm);
        this.context = con;
        this.videoBeanLList = videoBeanLList;
        Logger.d("HomeTVCinemaViewPagerAdapterconstructor");
        this.homeTVCinemaViewFragmentList = new ArrayList<HomeTVCinemaViewFragment>();
        this.fm = fm;
        ftNum = 0;
        this.dataPos = dataPos;
        advertList = videoBeanLList.get(dataPos).getList();
        initFragmentNo(advertList);
    }

    // 每页 5 项，至少一页；最后一页包含剩余的全部项
    private void initFragmentNo(List<ListBeanL> list) {
        // Example: 12 items give 12 / 5 = 2 pages, [0,5) and [5,12); 4 items give one page [0,4);
        // an empty list gives one empty page.
        ftNum = list.size() / 5;
        ftNum = ftNum > 1 ? ftNum : 1;
        Logger.d("HomeTVCinemaViewPagerAdapterftNum=" + ftNum);
        try {
            homeTVCinemaViewFragmentList.clear();
            for (int i = 0; i < ftNum; i++) {
                // The end index stays at (i+1)*5 only while at least five more items remain after
                // this page; otherwise it becomes size, so the remainder joins the last page. With
                // 10 items, i=1 gives 10-10=0 and the end is 10.
                List<ListBeanL> tmpList = list.subList(i * 5, (list.size() - (i + 1) * 5) >= 5 ? (i + 1) * 5 : list.size());
                // Each page receives a subList view backed by the section's list, not a separate
                // list.
                HomeTVCinemaViewFragment homeTVCinemaViewFragment = new HomeTVCinemaViewFragment(context, fm, tmpList);
                homeTVCinemaViewFragmentList.add(i, homeTVCinemaViewFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return ftNum;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged after refresh makes the ViewPager
        // remove all pages and ask for them again.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and find fragments in the FragmentManager, so a
        // new generation forces new fragments from getItem. Example: generation 1, position 2
        // gives 4294967296 + 2 = 4294967298.
        return ((long) generation << 32) | position;
    }

    public void refresh(List<ListBeanL> list) {
        this.advertList = list;
        // The generation is bumped before re-slicing and notifying, so the pager sees the new ids
        // when it re-queries its pages.
        generation++;
        initFragmentNo(advertList);
        notifyDataSetChanged();
    }

    @Override
    public HomeTVCinemaViewFragment getItem(int position) {
        Logger.d("HomeTVCinemaViewPagerAdaptergetItem->position=" + position);
        return homeTVCinemaViewFragmentList != null ? homeTVCinemaViewFragmentList.get(position) : null;
    }
}
