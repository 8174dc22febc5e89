/*
 * Backs a home-screen list in which each row is one video section: a header showing the section
 * name and a GridView of that section's items, fed by HomeSectionGridViewAdapter. Every incoming
 * list first goes through doSettleList, which uses doFindDataPos to drop the poster-style and
 * cinema-style entries, both at construction and in refresh. Each bound row gets a JumpTabListener
 * on its header and a MyItemClickListener on its grid. A header click first asks the JumpTab set
 * through setMyJumpTab to switch tabs and otherwise opens MoreVideosActivity. A grid click logs a
 * tracking event and opens a player or detail screen chosen by the item's video type.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.Local3DDetailActivity;
import com.obrevio.tv.LocalProgramDetailActivity;
import com.obrevio.tv.MainActivity;
import com.obrevio.tv.MoreVideosActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.VRPlayerActivity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.bean.VideoItem_statistics;
import com.obrevio.tv.minterface.JumpTab;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionViewAdapterR2 extends BaseAdapter {
    private final String TAG="HomeSectionViewAdapterL";
    /**
     * Video-type codes are compared with ListBeanL.getVideotype() in onItemClick to pick the
     * target screen; any value other than the VR and 3D codes, "1" included, goes to
     * LocalProgramDetailActivity.
     */
    private final String VIDEO_TYPE_ORDINARY="1";
    private final String VIDEO_TYPE_3D="3";
    private final String VIDEO_TYPE_VR="2";
    /**
     * Section catid that makes onItemClick build recommendation-style statistics and breadcrumbs
     * instead of the on-demand ones.
     */
    private final String CATID_RECOMMONDATION="854";
    private Context mContext;
    private List<VideoBeanL> videoBeanLList;
    private LayoutInflater inflater;
    private ImageLoader loader;
    private JumpTab myJumpTab;
    private String mStrCatid;
    private String mStrCatname;
    DisplayImageOptions options;
    public HomeSectionViewAdapterR2(Context mContext, ArrayList<VideoBeanL> videoBeanLList, String catid,
                                    String catname) {
        this.mContext = mContext;
        // The list is settled in place and the same reference is kept, so the caller's own list
        // also loses its poster and cinema entries.
        this.videoBeanLList = doSettleList(videoBeanLList);
        mStrCatid=catid;
        mStrCatname=catname;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.poster_default)
                .showImageForEmptyUri(R.drawable.poster_default)
                .showImageOnFail(R.drawable.poster_default)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }
    /**
     * Must be set before any section header is clicked, because JumpTabListener calls it without a
     * check; without it the call throws, the catch prints the exception and the click does
     * nothing.
     */
    public void setMyJumpTab(JumpTab jumpTab){
        this.myJumpTab=jumpTab;
    }
    /**
     * Settles the new list the same way as the constructor, then triggers a rebind, which gives
     * every visible row a fresh grid adapter and fresh listeners.
     */
    public void refresh(ArrayList<VideoBeanL> videoBeanLList) {
        this.videoBeanLList = doSettleList(videoBeanLList);
        notifyDataSetChanged();
    }
    /**
     * Removes at most one entry per style, searching again after the first removal because indices
     * shift. Example: styles [poster, grid, cinema, grid] lose index 0, the cinema entry is then
     * found at index 1, and [grid, grid] remains.
     */
    private ArrayList<VideoBeanL> doSettleList(ArrayList<VideoBeanL> videoBeanLList){
        int iPosterpos=doFindDataPos(videoBeanLList,R.string.view_style_poster);
        if(iPosterpos!=-1){
            videoBeanLList.remove(iPosterpos);//视频海报的数据不需要数据
        }
        int iCinemapos=doFindDataPos(videoBeanLList,R.string.view_style_cinema);
        if(iCinemapos!=-1){
            videoBeanLList.remove(iCinemapos);//播放广告的数据不需要数据
        }
        return videoBeanLList;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return videoBeanLList != null ? videoBeanLList.size() : 0;
    }

    @Override
    public VideoBeanL getItem(int position) {
        return videoBeanLList != null ? videoBeanLList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder pattern: a new row is inflated and its views are looked up once, then the holder is
     * stored in the view's tag so that recycled rows skip findViewById; binding runs in both
     * cases.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_section_view_layout, null);
            holder = getListViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ListViewHolder) convertView.getTag();
        }

        setContentView(holder, position);

        return convertView;
    }

    /*添加数据到模板*/
    private void setContentView(ListViewHolder holder, int position) {
        VideoBeanL videoBeanL = videoBeanLList.get(position);
        List<ListBeanL> listBeanLList = videoBeanL.getList();
        HomeSectionGridViewAdapter mGVAdapter=null;
        // A new grid adapter is built on every bind, so a recycled row never keeps the previous
        // section's items.
        mGVAdapter = new HomeSectionGridViewAdapter(mContext, listBeanLList,videoBeanLList.get(position));

        holder.section_title.setText(videoBeanL.getName());
        // Both listeners capture the section object bound here, so a click acts on the data the
        // row was last drawn with, not on a lookup done at click time.
        holder.section_ll.setOnClickListener(new JumpTabListener(videoBeanL,position));
        holder.section_gridView.setAdapter(mGVAdapter);
        //GridView点击监听事件
        holder.section_gridView.setOnItemClickListener(new MyItemClickListener(videoBeanL,position));
    }
    /**
     * Caches the row's views. section_more is looked up but never bound in setContentView.
     */
    public class ListViewHolder{
        private GridView section_gridView;
        public TextView section_title;
        public TextView section_more;
        public LinearLayout section_ll;
    }
    public class JumpTabListener implements View.OnClickListener{
        int mPosition;
        VideoBeanL mVideoBeanL;
        public JumpTabListener(VideoBeanL mVideoBeanL1,int mIntPostion){
            mVideoBeanL=mVideoBeanL1;
            mPosition=mIntPostion;
        }
        @Override
        public void onClick(View v) {
            try{
                Logger.d("HomeSectionViewAdapterLCatid:"+mVideoBeanL.getCatid()+"-Name:"+mVideoBeanL.getName());
                boolean jumpFlag=false;
                // jumpTab reports whether a tab switch happened; only a false result leads to the
                // view-all screen below.
                jumpFlag=myJumpTab.jumpTab(mVideoBeanL.getJumpid());//跳转到指定TAB
                if(jumpFlag==false){//没有跳转到指定TAB,跳转到全部查看
                    // The view-all screen gets datatype "2" and the whole section object, while
                    // grid clicks send "1" and a single item. The Context must be a MainActivity
                    // for the transition cast that follows.
                    Intent intentMore=new Intent(mContext, MoreVideosActivity.class);
                    intentMore.putExtra("datatype", "2");
                    intentMore.putExtra("data", mVideoBeanL);
                    intentMore.putExtra("catname",mVideoBeanL.getName());
                    mContext.startActivity(intentMore);
                    ((MainActivity)mContext).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            }catch (Exception e){
                // Every exception in the handler ends here, including a missing JumpTab or a
                // failed cast, so the click has no visible effect.
                e.printStackTrace();
            }
        }
    }

    /*初始化ListView的holder*/
    private ListViewHolder getListViewHolder(View convertView) {
        ListViewHolder holder = new ListViewHolder();
        holder.section_gridView = (GridView) convertView.findViewById(R.id.gridview);
        holder.section_title = (TextView) convertView.findViewById(R.id.item_header_title);
        holder.section_more = (TextView) convertView.findViewById(R.id.item_header_more);
        holder.section_ll=(LinearLayout) convertView.findViewById(R.id.item_header_layout);
        return holder;
    }

    // 处理GridView的点击监听事件
    public class MyItemClickListener implements AdapterView.OnItemClickListener{
        VideoBeanL mVideoBeanL;
        /**
         * Replaced with a new instance on every click, so fields from an earlier click never carry
         * over.
         */
        VideoItem_statistics mVideoItem_statistics;
        public MyItemClickListener(VideoBeanL mVideoBeanL1,int index){
            mVideoBeanL=mVideoBeanL1;
            mVideoItem_statistics=new VideoItem_statistics();
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When offline, nothing is tracked or opened; only the toast in the else branch is
            // shown.
            if (NetUtils.CheckNetwork(mContext)){
            // The grid position indexes the same list that setContentView passed to the grid
            // adapter, so item and cell line up.
            ListBeanL listBean = mVideoBeanL.getList().get(position);
            CrumbsEntity crumbsEntity;
            mVideoItem_statistics=new VideoItem_statistics();
            // Example: catid "12", name "Movies", title "X" gives type "12_Movies", tag "点播_12"
            // and crumbs ("点播", "12", "Movies", "X"). With catid "854" the result is type
            // "推荐_Movies", tag "推荐首页" and crumbs ("推荐", "Movies", "-", "X").
            if(mVideoBeanL.getCatid().equals(CATID_RECOMMONDATION)){
                mVideoItem_statistics.setName(listBean.getTitle());
                mVideoItem_statistics.setType("推荐_"+mVideoBeanL.getName());
                mVideoItem_statistics.setTag("推荐首页");
                crumbsEntity=new CrumbsEntity("推荐",mVideoBeanL.getName(),"-",listBean.getTitle());
            }else{
                mVideoItem_statistics.setName(listBean.getTitle());
                mVideoItem_statistics.setType(mVideoBeanL.getCatid()+"_"+mVideoBeanL.getName());
                mVideoItem_statistics.setTag("点播_" +mVideoBeanL.getCatid());
                crumbsEntity=new CrumbsEntity("点播",mVideoBeanL.getCatid(),mVideoBeanL.getName(),listBean.getTitle());
            }
            // Records one tracking event per click, with name, type and tag as built above and a
            // value of 0.
            MobileAppTracker.trackEvent(mVideoItem_statistics.getName(), mVideoItem_statistics.getType(), mVideoItem_statistics.getTag(),0,mContext);
            Logger.d(TAG+"视频类型:"+listBean.getVideotype());
            Intent intent;
            // VR items open the player directly and get no breadcrumbs; 3D items and all other
            // types open a detail screen that receives the crumbs.
            if(listBean.getVideotype().equals(VIDEO_TYPE_VR)) {//VR视频
                intent = new Intent(mContext, VRPlayerActivity.class);
            }else if(listBean.getVideotype().equals(VIDEO_TYPE_3D)) {//3D视频
                intent = new Intent(mContext, Local3DDetailActivity.class);
                intent.putExtra("Crumbs", crumbsEntity);
            }else{
                intent = new Intent(mContext, LocalProgramDetailActivity.class);
                intent.putExtra("Crumbs", crumbsEntity);
            }
            // Every target screen gets datatype "1" and the clicked item. The Context is cast to
            // MainActivity for the slide animation.
            intent.putExtra("datatype", "1");
            intent.putExtra("data", listBean);
            mContext.startActivity(intent);
            ((MainActivity)mContext).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }else{
                Toast.makeText(mContext, mContext.getString(R.string.disconected_net_and_check), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Linear scan that returns the first index whose view style equals the string resource named
     * by datatype, or -1 if there is none. An empty list returns -1, and the resource string is
     * resolved again on each iteration.
     */
    private int doFindDataPos(ArrayList<VideoBeanL> arrList,int datatype){
        int data_pos=-1;
        for(int i=0;i<arrList.size();i++){
            if(arrList.get(i).getViewstyle().equals(mContext.getString(datatype))){
                return i;
            }
        }
        return data_pos;
    }
}
