/*
 * Builds the rows of a home screen list, where each row is one category section with a header and
 * up to four video tiles. The constructor and refresh first drop poster-styled and cinema-styled
 * sections through doSettleList and doFindDataPos, then store the list that getCount, getItem and
 * getView read. getView reuses row views through ListViewHolder, and setContentView fills the
 * tiles, loading thumbnails with Universal Image Loader and blanking the slots a section has no
 * entry for. Tile taps go to MyItemClickListener, which logs a tracking event and opens a detail
 * or player screen. Header taps go to JumpTabListener, which needs the JumpTab given to
 * setMyJumpTab.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class HomeSectionViewAdapterR extends BaseAdapter{
    private final String TAG = "HomeSectionViewAdapterL";
    /**
     * Holds the sections after filtering; it is the same list object the caller passed in, already
     * shortened in place.
     */
    private List<VideoBeanL> videoBeanLList;
    private final String VIDEO_TYPE_ORDINARY = "1";
    private final String VIDEO_TYPE_3D = "3";
    private final String VIDEO_TYPE_VR = "2";
    /**
     * Category id compared in MyItemClickListener to choose the recommendation labels and
     * breadcrumb instead of the on-demand ones.
     */
    private final String CATID_RECOMMONDATION = "854";
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String mStrCatid;
    private String mStrCatname;
    private ImageLoader loader;
    /**
     * Every tile shows poster_default while loading, for an empty address and on failure. Images
     * are cached on disk but not in memory. RGB_565 uses 2 bytes per pixel instead of 4 for
     * ARGB_8888, and IN_SAMPLE_INT downsamples by a whole-number factor.
     */
    DisplayImageOptions options;
    /**
     * Used by JumpTabListener; if it was never set, the header tap throws inside that listener's
     * try block and nothing opens.
     */
    private JumpTab myJumpTab;

    public void setMyJumpTab(JumpTab myJumpTab) {
        this.myJumpTab = myJumpTab;
    }

    /**
     * The list is filtered in place before it is stored, so the caller's ArrayList loses its
     * poster and cinema sections too. A null list fails inside doFindDataPos.
     */
    public HomeSectionViewAdapterR(Context context, ArrayList<VideoBeanL> videoBeanLList, String catid, String catname){
        this.mContext = context;
        this.videoBeanLList = doSettleList(videoBeanLList);
        this.mStrCatid = catid;
        this.mStrCatname = catname;

        if(mLayoutInflater == null) {
            this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.poster_default)//加载默认图片
                .showImageForEmptyUri(R.drawable.poster_default)//空地址默认图片
                .showImageOnFail(R.drawable.poster_default)
                .cacheInMemory(false)//是否在内存中缓存
                .cacheOnDisc(true)//是否硬盘中缓存
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * Applies the same in-place filtering as the constructor, then redraws the list so visible
     * rows rebind through getView.
     */
    public void refresh(ArrayList<VideoBeanL> refreshLists) {
        this.videoBeanLList = doSettleList(refreshLists);
        notifyDataSetChanged();
    }

    // 去掉海报和影院样式的栏目
    private ArrayList<VideoBeanL> doSettleList(ArrayList<VideoBeanL> arrData){
        // Only the first section of each style is removed. For example, styles [poster, normal,
        // cinema, normal] lose index 0 and become [normal, cinema, normal]; the cinema section is
        // then found at index 1, leaving [normal, normal]. A second poster section would stay.
        int iPosterpos, iCinemapos;
        iPosterpos = doFindDataPos(arrData, R.string.view_style_poster);
        if(iPosterpos != -1){
            arrData.remove(iPosterpos);
        }
        // The cinema search runs after the poster removal, so it sees indices already shifted by
        // that removal.
        iCinemapos = doFindDataPos(arrData, R.string.view_style_cinema);
        if(iCinemapos != -1){
            arrData.remove(iCinemapos);
        }
        return arrData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return  videoBeanLList!=null?videoBeanLList.size():0;
    }

    @Override
    public VideoBeanL getItem(int position) {
        return videoBeanLList!=null?videoBeanLList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and looks up the views only for a new row; a recycled row gets its holder back
        // from the tag, so findViewById runs once per row view.
        ListViewHolder mViewHolder;
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.tuijian_listview_item_layout, null);
            mViewHolder = getListViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ListViewHolder)convertView.getTag();
        }
        setContentView(mViewHolder, position);
        return convertView;
    }

    /**
     * Fills one row from the section at position. If that section's list is null or empty, nothing
     * is set, and a recycled row keeps what it last showed.
     */
    private void setContentView(ListViewHolder viewHolder, int position){
        Logger.d("HomeSectionViewAdapterLlisbean"+ position);
        List<ListBeanL> listbeanList = videoBeanLList.get(position).getList();
        Logger.d("HomeSectionViewAdapterLlisbean"+ listbeanList);
        if(listbeanList != null && listbeanList.size()>0) {
            viewHolder.item_header_title.setText(videoBeanLList.get(position).getName());
            // The listener captures the section object, so a later refresh does not change which
            // section this header opens.
            viewHolder.moreText.setOnClickListener(new JumpTabListener(videoBeanLList.get(position), position));

            if(listbeanList.size() > 0) {
                ListBeanL listBean0 = listbeanList.get(0);
                Logger.d("HomeSectionViewAdapterLlistBean0->" + listBean0.toString());
                viewHolder.item1_text1.setText(listBean0.getTitle());
                viewHolder.item1_text2.setText(listBean0.getDescription());
                viewHolder.item1_img.setTag(position);
                viewHolder.item1_cover.setTag(position);
                loader.getInstance().displayImage(listBean0.getThumb(), viewHolder.item1_img,options);
                // The index passed is the tile slot within the section's list, read again when the
                // tile is tapped.
                viewHolder.item1_cover.setOnClickListener(new MyItemClickListener(videoBeanLList.get(position), 0));
            }

            // Slots 2 to 4 are filled only when the list reaches that length; otherwise clearTile
            // blanks them, so a reused row never shows tiles from its previous section. For
            // example, a section with 2 entries fills tiles 1 and 2 and clears tiles 3 and 4.
            if(listbeanList.size() > 1) {
                ListBeanL listBean1 = listbeanList.get(1);
                Logger.d("HomeSectionViewAdapterLlistBean1->" + listBean1.toString());
                viewHolder.item2_text1.setText(listBean1.getTitle());
                viewHolder.item2_text2.setText(listBean1.getDescription());
                viewHolder.item2_img.setTag(position);
                viewHolder.item2_cover.setTag(position);
                loader.getInstance().displayImage(listBean1.getThumb(), viewHolder.item2_img,options);
                viewHolder.item2_cover.setOnClickListener((new MyItemClickListener(videoBeanLList.get(position), 1)));
            } else {
                clearTile(viewHolder.item2_text1, viewHolder.item2_text2, viewHolder.item2_img, viewHolder.item2_cover);
            }

            if(listbeanList.size() > 2) {
                ListBeanL listBean2 = listbeanList.get(2);
                Logger.d("HomeSectionViewAdapterLlistBean2->" + listBean2.toString());
                viewHolder.item3_text1.setText(listBean2.getTitle());
                viewHolder.item3_text2.setText(listBean2.getDescription());
                viewHolder.item3_cover.setTag(position);
                loader.getInstance().displayImage(listBean2.getThumb(), viewHolder.item3_img,options);
                viewHolder.item3_cover.setOnClickListener(new MyItemClickListener(videoBeanLList.get(position), 2));
            } else {
                clearTile(viewHolder.item3_text1, viewHolder.item3_text2, viewHolder.item3_img, viewHolder.item3_cover);
            }

            if(listbeanList.size() >= 4) {
                ListBeanL listBean3 = listbeanList.get(3);
                Logger.d("HomeSectionViewAdapterLlistBean3->" + listBean3.toString());
                viewHolder.item4_text1.setText(listBean3.getTitle());
                viewHolder.item4_text2.setText(listBean3.getDescription());
                viewHolder.item4_img.setTag(position);
                viewHolder.item4_cover.setTag(position);
                loader.getInstance().displayImage(listBean3.getThumb(), viewHolder.item4_img,options);
                viewHolder.item4_cover.setOnClickListener(new MyItemClickListener(videoBeanLList.get(position), 3));
            } else {
                clearTile(viewHolder.item4_text1, viewHolder.item4_text2, viewHolder.item4_img, viewHolder.item4_cover);
            }
        }
    }

    /**
     * Cancels any pending load for the image view first, so a download started for the row's
     * earlier section cannot land on the blank tile. Removing the click listener makes taps on the
     * empty tile do nothing.
     */
    private void clearTile(TextView text1, TextView text2, ImageView img, ImageView cover) {
        ImageLoader.getInstance().cancelDisplayTask(img);
        img.setImageResource(R.drawable.poster_default);
        text1.setText("");
        text2.setText("");
        cover.setOnClickListener(null);
    }

    /**
     * Caches the lookups for one row: four image, cover and text pairs plus the header title and
     * its more label.
     */
    public class ListViewHolder{
        public ImageView item1_img, item2_img, item3_img, item4_img, item1_cover, item2_cover, item3_cover, item4_cover;
        public TextView item1_text1, item2_text1, item3_text1, item4_text1, item1_text2,
                item2_text2, item3_text2, item4_text2, item_header_title, moreText;
        public LinearLayout item_lin1, item_lin2;

    }
    private ListViewHolder getListViewHolder(View convertView){
        ListViewHolder mViewHolder = new ListViewHolder();
        mViewHolder.item1_img = (ImageView)convertView.findViewById(R.id.item1_img);
        mViewHolder.item2_img = (ImageView)convertView.findViewById(R.id.item2_img);
        mViewHolder.item3_img = (ImageView)convertView.findViewById(R.id.item3_img);
        mViewHolder.item4_img = (ImageView)convertView.findViewById(R.id.item4_img);
        mViewHolder.item1_cover = (ImageView)convertView.findViewById(R.id.item1_img_cover);
        mViewHolder.item2_cover = (ImageView)convertView.findViewById(R.id.item2_img_cover);
        mViewHolder.item3_cover = (ImageView)convertView.findViewById(R.id.item3_img_cover);
        mViewHolder.item4_cover = (ImageView)convertView.findViewById(R.id.item4_img_cover);

        mViewHolder.item_header_title = (TextView)convertView.findViewById(R.id.item_header_title);
        mViewHolder.moreText = (TextView)convertView.findViewById(R.id.item_header_more);
        mViewHolder.item1_text1 = (TextView) convertView.findViewById(R.id.item1_text1);
        mViewHolder.item2_text1 = (TextView) convertView.findViewById(R.id.item2_text1);
        mViewHolder.item3_text1 = (TextView) convertView.findViewById(R.id.item3_text1);
        mViewHolder.item4_text1 = (TextView) convertView.findViewById(R.id.item4_text1);
        mViewHolder.item1_text2 = (TextView) convertView.findViewById(R.id.item1_text2);
        mViewHolder.item2_text2 = (TextView) convertView.findViewById(R.id.item2_text2);
        mViewHolder.item3_text2 = (TextView) convertView.findViewById(R.id.item3_text2);
        mViewHolder.item4_text2 = (TextView) convertView.findViewById(R.id.item4_text2);
        mViewHolder.item_lin1 = (LinearLayout) convertView.findViewById(R.id.lin1);
        mViewHolder.item_lin2 = (LinearLayout) convertView.findViewById(R.id.lin2);
        return mViewHolder;
    }

    /**
     * The int given to the constructor is the tile index inside the section's list, not the row
     * position.
     */
    public class MyItemClickListener implements View.OnClickListener {
        VideoBeanL mVideoBeanL;
        int mIntSectionPosition;
        VideoItem_statistics mVideoItem_statistics;
        public  MyItemClickListener(VideoBeanL videoBeanL, int sectionPosition) {
            this.mVideoBeanL = videoBeanL;
            this.mVideoItem_statistics = new VideoItem_statistics();
            this.mIntSectionPosition = sectionPosition;
        }
        @Override
        public void onClick(final View v) {
            // Without a network connection, only a long toast is shown and no event is tracked.
            if(NetUtils.CheckNetwork(mContext) ){
                ListBeanL listBean =mVideoBeanL.getList().get(mIntSectionPosition);
                // A fresh statistics object is built on each tap, replacing the one from the
                // constructor, so fields from an earlier tap do not carry over.
                mVideoItem_statistics = new VideoItem_statistics();
                CrumbsEntity crumbs;
                // For the recommendation category, the event and breadcrumb use the section name.
                // Other categories use the category id joined with the name, for example type
                // "12_Movies" and tag "点播_12".
                if(mVideoBeanL.getCatid().equals(CATID_RECOMMONDATION)) {
                    mVideoItem_statistics.setName(listBean.getTitle());
                    mVideoItem_statistics.setType("推荐_"+mVideoBeanL.getName());
                    mVideoItem_statistics.setTag("推荐首页");
                    crumbs = new CrumbsEntity("推荐", mVideoBeanL.getName(), "-", listBean.getTitle());
                }  else {
					mVideoItem_statistics.setName(listBean.getTitle());
                    mVideoItem_statistics.setType(mVideoBeanL.getCatid() + "_" + mVideoBeanL.getName());
                    mVideoItem_statistics.setTag("点播_"+mVideoBeanL.getCatid());
                    crumbs = new CrumbsEntity("点播", mVideoBeanL.getCatid(), mVideoBeanL.getName(), listBean.getTitle());
                }
                MobileAppTracker.trackEvent(mVideoItem_statistics.getName(), mVideoItem_statistics.getType(), mVideoItem_statistics.getTag(), 0, mContext);
                Intent intent;
                Logger.d("HomeSectionViewAdapterL视频类型:"+listBean.getVideotype());
                // Videotype must be non-null here. VR opens the player without a breadcrumb, 3D
                // opens the 3D detail screen, and any other value falls through to the ordinary
                // program detail screen.
                if(listBean.getVideotype().equals(VIDEO_TYPE_VR)) {
                    intent = new Intent(mContext, VRPlayerActivity.class);
                } else if(listBean.getVideotype().equals(VIDEO_TYPE_3D)){
                    intent = new Intent(mContext, Local3DDetailActivity.class);
                    intent.putExtra("Crumbs", crumbs);
                } else{//普通节目
                    intent = new Intent(mContext, LocalProgramDetailActivity.class);
                    intent.putExtra("Crumbs", crumbs);
                }
                // datatype "1" marks a single item; JumpTabListener sends "2" with a whole
                // section.
                intent.putExtra("datatype", "1");
                intent.putExtra("data", listBean);
                mContext.startActivity(intent);
                ((MainActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.disconected_net_and_check), Toast.LENGTH_LONG).show();
            }
        }
    }
    public class JumpTabListener implements View.OnClickListener {
        VideoBeanL mVideoBeanL;
        int mPosition;
        public JumpTabListener(VideoBeanL videoBeanL, int mIntPostion){
            this.mVideoBeanL = videoBeanL;
            this.mPosition = mIntPostion;
        }
        @Override
        public void onClick(View v) {
            try {
                Logger.d("HomeSectionViewAdapterLCatid:"+mVideoBeanL.getCatid()+"-Name:"+mVideoBeanL.getName());
                // The JumpTab decides from the section's jump id whether it switched to an
                // existing tab. Only when it returns false does the more-videos screen open with
                // the whole section and its name.
                boolean jumpFlag = myJumpTab.jumpTab(mVideoBeanL.getJumpid());
                if(!jumpFlag) {
                    Intent intentMore = new Intent(mContext, MoreVideosActivity.class);
                    intentMore.putExtra("datatype", "2");
                    intentMore.putExtra("data", mVideoBeanL);
                    intentMore.putExtra("catname", mVideoBeanL.getName());
                    mContext.startActivity(intentMore);
                    ((MainActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Resolves the style string from the resource id on each comparison and returns the first
     * matching index, or -1 when none matches or the list is empty. A section with a null view
     * style throws here.
     */
    private int doFindDataPos(ArrayList<VideoBeanL> arrList, int datatype) {
        int data_pos;
        for (data_pos = 0; data_pos < arrList.size(); data_pos++) {
            if (arrList.get(data_pos).getViewstyle().equals(mContext.getString(datatype))) {
                return data_pos;
            }
        }
        return -1;
    }
}
