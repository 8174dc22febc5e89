/*
 * Fills a GridView with live TV channels, one cell per WatchTVBean, showing the channel's
 * thumbnail and the start time and name of the current and next programme. Tapping the thumbnail
 * cover plays the channel's stream through PlayLiving and turns that cell's programme text red.
 * Tapping the programme area opens LivingActivity with the channel's details. The highlight is
 * tracked by selectPos (the selected index, -1 for none), mViewHolderOld (the holder last painted
 * red) and oldListHolder (holders bound while selected); setSelector and resetSelector change
 * these from outside. Because holders are recycled, each bind repaints the colours from selectPos.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.LivingActivity;
import com.obrevio.tv.MainActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.ChannelBeanWatchTV;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.EpgBeanWatchTV;
import com.obrevio.tv.bean.WatchTVBean;
import com.obrevio.tv.fragment.WatchTVPageFragment;
import com.obrevio.tv.minterface.PlayLiving;
import com.obrevio.tv.minterface.ResetState;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WatchTVPageGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<WatchTVBean> watchTVBeanList;
    private View CView;
    private ViewGroup VGView;
    /**
     * Static, so one counter is shared by every instance of this adapter. It lets getView record
     * mViewHolderOld only once per reset.
     */
    private static int setNum=0;
    public int selectPos=-1;
    public ListViewHolder mViewHolderOld ;
    private LayoutInflater mLayoutInflater;
    private PlayLiving mPlayLiving;
    private ResetState mResetState;
    /**
     * Holders that were bound at the selected position; clearSelectState paints all of them gray
     * before a new cell is highlighted. Entries are never removed, and a holder rebound at the
     * selected position is added again.
     */
    private List<ListViewHolder> oldListHolder=new ArrayList<ListViewHolder>();


    private ImageLoader imageLoader = null;
    private DisplayImageOptions options;
    private WatchTVPageFragment mWatchTVPageFragment;


    private final int VIEW_TYPE_TEXTVIEW = 1;
    private final int VIEW_TYPE_IMAGEVIEW = 2;
    public WatchTVPageGridViewAdapter(Context context, ArrayList<WatchTVBean> watchTVBeanList, ChannelBeanWatchTV channelBeanWatchTV) {
        this.mContext = context;
        this.watchTVBeanList = watchTVBeanList;
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Same display options as the four-argument constructor: one placeholder for loading, an
        // empty URL and failure, disk-only caching, and RGB_565 bitmaps subsampled by powers of
        // two.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_v)
                .showImageForEmptyUri(R.drawable.moren_v)
                .showImageOnFail(R.drawable.moren_v)
                .cacheInMemory(false).cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }
    /**
     * Keeps the owning fragment so setSelector can clear its flag. The other constructor leaves it
     * null, and setSelector then skips that step.
     */
    public WatchTVPageGridViewAdapter(Context context, ArrayList<WatchTVBean> watchTVBeanList, ChannelBeanWatchTV channelBeanWatchTV,WatchTVPageFragment mWPF) {
        this.mContext = context;
        this.mWatchTVPageFragment = mWPF;
        this.watchTVBeanList = watchTVBeanList;
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_v)
                .showImageForEmptyUri(R.drawable.moren_v)
                .showImageOnFail(R.drawable.moren_v)
                .cacheInMemory(false).cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }
    public void setmPlayLiving(PlayLiving mPlayLiving){
        this.mPlayLiving = mPlayLiving;
    }

    public void setResetState(ResetState resetState){
        mResetState = resetState;
    }

    public void refresh(ArrayList<WatchTVBean> list){
        // Only the reference is swapped. selectPos is left as it is, so it may now point at a
        // different channel or past the end of the new list.
        watchTVBeanList=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return (watchTVBeanList != null) ? watchTVBeanList.size() : 0;
    }

    public WatchTVBean getItem(int i) {
        return (watchTVBeanList != null) ? watchTVBeanList.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void resetSelector(boolean b) {
        if (b) {
            if (mViewHolderOld != null) {
            }else{

            }
            // Clearing mViewHolderOld and zeroing setNum lets getView record the highlighted
            // holder afresh the next time the selected position is drawn. A false argument does
            // nothing.
            mViewHolderOld = null;
            selectPos = -1;
            setNum = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Selects the first channel whose liveid equals id and returns false when one is found. It
     * returns true, with selectPos reset to -1, when b is false, id is null, the list is null or
     * no liveid matches. It does not redraw the grid itself.
     */
    public boolean setSelector(boolean b, String id){
        if (b&&id!=null) {
            if(watchTVBeanList!=null){
                for(int i=0;i<watchTVBeanList.size();i++){
                    WatchTVBean watchTVBean =watchTVBeanList.get(i);
                    if(watchTVBean!=null&&id.equals(watchTVBean.getLiveid())){
                        selectPos = i;
                        if(mWatchTVPageFragment!=null&&mWatchTVPageFragment.isSetflag()){
                            mWatchTVPageFragment.setSetflag(false);
                        }
                        return false;
                    }
                }
            }
        }
        selectPos=-1;
        return true;
    }

    /**
     * Caches the views of one cell. It is stored as the cell view's tag, so recycled cells skip
     * findViewById.
     */
    public class ListViewHolder {
        public ImageView item_img;
        public ImageView item_img_cover;
        public ImageView item_img_hd;
        public TextView item_epg00;
        public TextView item_epg01;
        public RelativeLayout item_rl_epg;


    }

    private ListViewHolder getListViewHolder(View convertView) {
        ListViewHolder mListViewHolder = new ListViewHolder();
        mListViewHolder.item_img = (ImageView) convertView.findViewById(R.id.zb_gd_item_img);
        mListViewHolder.item_img_cover = (ImageView) convertView.findViewById(R.id.zb_gd_item_img_cover);
        mListViewHolder.item_img_hd = (ImageView) convertView.findViewById(R.id.id_zhibo_img_hd);
        mListViewHolder.item_epg00 = (TextView) convertView.findViewById(R.id.id_live_item_cchanl_name);
        mListViewHolder.item_epg01 = (TextView) convertView.findViewById(R.id.id_live_item_nchanl_name);
        mListViewHolder.item_rl_epg=(RelativeLayout)convertView.findViewById(R.id.id_zhibo_item_rl_epg);

        return mListViewHolder;
    }

    /**
     * Click handler carrying the bean, holder and position captured at bind time; mViewtype 1
     * opens the detail page and 2 plays the stream. A new instance is made on each bind, so a
     * recycled cell acts on the channel it currently shows.
     */
    class EnterDetailPage implements View.OnClickListener{
        int mViewtype;
        int position;
        WatchTVBean mwatchTVBean;
        final ListViewHolder listViewHolder;

        public EnterDetailPage(int viewtype,WatchTVBean watchTVBean,ListViewHolder listViewHolder,int position){
            this.mViewtype = viewtype;
            this.position =position;
            this.mwatchTVBean = watchTVBean;
            this.listViewHolder = listViewHolder;
        }
        /**
         * Moves the red highlight to this holder. It records the new selectPos, grays every holder
         * in oldListHolder, and grays the previous mViewHolderOld when that is a different holder.
         * It then signals mResetState, if one is set.
         */
        public void changeState(ListViewHolder listViewHolder) {
            WatchTVPageGridViewAdapter.this.selectPos = position;
            clearSelectState(listViewHolder);
            // Red is painted before the previous holder is grayed. The identity check below keeps
            // a repeat tap on the same cell from graying it back.
            listViewHolder.item_epg00.setTextColor(mContext.getResources().getColor(R.color.red));
            listViewHolder.item_epg01.setTextColor(mContext.getResources().getColor(R.color.red));
            if (mViewHolderOld != null) {
                if(mViewHolderOld==listViewHolder){
                }else{
                    mViewHolderOld.item_epg00.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv));
                    mViewHolderOld.item_epg01.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv2));
                }
            }
            mViewHolderOld = listViewHolder;
            if(mResetState!=null){
                mResetState.resetSelector(true);
            }
        }

        @Override
        public void onClick(View v) {
            switch (mViewtype){
                case 1:
                    if(mwatchTVBean !=null){
                        setEnterDetailData(mwatchTVBean);
                    }else{
                        Toast.makeText(mContext, mContext.getString(R.string.no_epg), Toast.LENGTH_SHORT).show();
                    }
                    ;break;
                case 2:
                    if(mwatchTVBean !=null){
                        if(mwatchTVBean.getAndroid_addr()!=null){
                            // mPlayLiving must have been set through setmPlayLiving before a cover
                            // is tapped, because it is called without a null check. The highlight
                            // moves only when a stream address exists. A null bean does nothing
                            // here, whereas case 1 shows a toast.
                            mPlayLiving.palyLiving(mwatchTVBean.getAndroid_addr());
                            changeState(listViewHolder);

                        }else{
                            Toast.makeText(mContext, mContext.getString(R.string.error_play), Toast.LENGTH_SHORT).show();
                        }
                    }
                    ;break;
                default:
                    break;
            }
        }
    }

    private void setContentView(final ListViewHolder listViewHolder, final int position) {
        Logger.e("----setContentView-----:position:" + position);
        // Each bind re-reads the bean by position and replaces both click listeners, so a recycled
        // cell never acts on its previous channel.
        ImageLoader.getInstance().displayImage(getItem(position).getThumb(), listViewHolder.item_img, options);
        listViewHolder.item_img_cover.setOnClickListener(new EnterDetailPage(2,getItem(position),listViewHolder, position));
        // The HD badge is hidden on every bind, and nothing here shows it.
        listViewHolder.item_img_hd.setVisibility(View.INVISIBLE);
        EpgBeanWatchTV mCurrentLive = getItem(position).getCurrentlive();
        EpgBeanWatchTV mNextLive = getItem(position).getNextlive();

        if(mCurrentLive!=null){
            // Characters 11 to 15 of begintime are taken as the start time. For a value shaped
            // like yyyy-MM-dd HH:mm:ss the cell reads HH:mm followed directly by the programme
            // name. A begintime shorter than 16 characters throws StringIndexOutOfBoundsException.
            listViewHolder.item_epg00.setText(mCurrentLive.getBegintime().substring(11, 16) + mCurrentLive.getName());
        }else{
            listViewHolder.item_epg00.setText(mContext.getString(R.string.no_epg));
        }
        if(mNextLive!=null){
            listViewHolder.item_epg01.setText(mNextLive.getBegintime().substring(11,16)+mNextLive.getName());
        }else{
            listViewHolder.item_epg01.setText(mContext.getString(R.string.no_epg));
        }

        listViewHolder.item_rl_epg.setOnClickListener(new EnterDetailPage(1,getItem(position),listViewHolder, position));

        // Colours are set on every bind because the holder may have been red for another position.
        // The selected position turns red and is remembered in oldListHolder; all other positions,
        // and the no-selection case, get the two gray shades.
        if(selectPos>=0){
            if(selectPos==position){
                oldListHolder.add(listViewHolder);
                listViewHolder.item_epg00.setTextColor(mContext.getResources().getColor(R.color.red));
                listViewHolder.item_epg01.setTextColor(mContext.getResources().getColor(R.color.red));
            }else{
                listViewHolder.item_epg00.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv));
                listViewHolder.item_epg01.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv2));
            }
        }else{
            listViewHolder.item_epg00.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv));
            listViewHolder.item_epg01.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv2));
        }

    }

    /**
     * Paints every holder remembered in oldListHolder gray, restoring the unselected colours on
     * cells that were highlighted earlier.
     */
    private void clearSelectState(ListViewHolder lvh) {
        for(ListViewHolder viewHolder:oldListHolder){
            viewHolder.item_epg00.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv));
            viewHolder.item_epg01.setTextColor(mContext.getResources().getColor(R.color.gray_watch_tv_tv2));
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ListViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.zhibo_gridview_item, null);
            viewHolder = getListViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        Logger.e("selectPos\uff1a\uff1a--\uff1a" + selectPos + "----position:" + position);
        setContentView(viewHolder, position);
        // The first time the selected position is drawn after a reset, with no holder tracked yet,
        // that holder becomes mViewHolderOld so changeState can gray it later. setNum stops this
        // from repeating until resetSelector sets it back to 0. For example, after setSelector
        // picks index 3 and the grid redraws, the holder bound to index 3 is recorded once.
        if (selectPos == position && setNum == 0 && mViewHolderOld == null) {
            mViewHolderOld = viewHolder;
            setNum++;
            Logger.e("selectPos\uff1a\uff1a--\uff1a\u8282\u76ee\u540d\u79f0\uff1a\uff1a--\uff1a" + getItem(position).getName());
        }
        return convertView;
    }


    /**
     * Launches LivingActivity for a channel, passing its liveid, name, stream address and
     * thumbnail. It also passes a CrumbsEntity built from a fixed first label, the channel name
     * and the current programme name. Null names fall back to R.string.default_name.
     */
    public void setEnterDetailData(WatchTVBean watchTVBean) {
        Intent mIntentCrumbs = new Intent(mContext, LivingActivity.class);
        CrumbsEntity crumbsEntity = new CrumbsEntity("看电视", "", watchTVBean.getName() == null ? mContext.getString(R.string.default_name) : watchTVBean.getName(), watchTVBean.getCurrentlive() == null ? mContext.getString(R.string.default_name) : watchTVBean.getCurrentlive().getName());
        mIntentCrumbs.putExtra("LiveId", watchTVBean.getLiveid());
        mIntentCrumbs.putExtra("Name", watchTVBean.getName() == null ?  mContext.getString(R.string.default_name) : watchTVBean.getName());
        mIntentCrumbs.putExtra("Android_addr", watchTVBean.getAndroid_addr());
        mIntentCrumbs.putExtra("thumb", watchTVBean.getThumb());
        // The tracking event, keyed by the channel name, is recorded before the network check. It
        // is therefore recorded even when there is no network and the page does not open.
        MobileAppTracker.trackEvent(watchTVBean.getName() == null ? mContext.getString(R.string.default_name) : watchTVBean.getName(), "", mContext.getString(R.string.live), 0, mContext);
        mIntentCrumbs.putExtra("Crumbs", crumbsEntity);
        // The cast to MainActivity comes after startActivity inside the try. With any other
        // Context the activity still starts and only the slide transition is skipped, because the
        // ClassCastException is caught and printed.
        if(NetUtils.CheckNetwork(mContext)){
            try{
                mContext.startActivity(mIntentCrumbs);
                ((MainActivity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            Toast.makeText(mContext, mContext.getString(R.string.disconected_net_and_check), Toast.LENGTH_SHORT).show();
        }



    }

}
