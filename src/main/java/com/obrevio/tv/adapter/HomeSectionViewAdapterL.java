/*
 * Feeds a home-screen list where each row shows one section (a VideoBeanL) with a header title, a
 * "more" link and up to four video thumbnails taken from that section's list. The constructor and
 * refresh both pass the incoming list through doSettleList, which drops the poster-style entry,
 * before getView binds any rows. getView reuses row views through a ListViewHolder kept as the
 * view's tag, and setContentView fills that holder, wiring JumpTabListener to the header link and
 * MyItemClickListener to each thumbnail cover. A thumbnail click checks the network, sends a
 * tracking event, picks a screen by video type, stops any registered StopUtoPlayer and then starts
 * that screen.
 */
package com.obrevio.tv.adapter;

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
import com.obrevio.tv.TestVRPlayer;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.bean.VideoItem_statistics;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * After the poster entry is removed, adapter rows map one-to-one to the remaining sections, and
 * getItemId simply returns the row position.
 */
public class HomeSectionViewAdapterL extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<VideoBeanL> videoBeanLList;
	MainActivity activity;
	private String mStrCatid,mStrCatname;
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 获取它的实例
	DisplayImageOptions options;
	private ImageLoader loader;
	private final String TAG = "HomeSectionViewAdapterL";
	/**
	 * These video type codes are compared with ListBeanL.getVideotype() in MyItemClickListener;
	 * any code that is neither the VR nor the 3D value opens the ordinary detail screen.
	 */
	private final String VIDEO_TYPE_ORDINARY = "1";
	private final String VIDEO_TYPE_3D = "3";
	private final String VIDEO_TYPE_VR = "2";
	/**
	 * A section whose catid equals this value gets the recommendation labels for tracking and
	 * breadcrumbs instead of the catid-based labels.
	 */
	private final String CATID_RECOMMONDATION = "854";
	public HomeSectionViewAdapterL(MainActivity activity ,final ArrayList<VideoBeanL> videoBeanLList ,final String  catid,final String  catname) {
		this.activity = activity;
		// doSettleList removes from the passed ArrayList itself and returns that same reference,
		// so the caller's list also loses its poster entry.
		this.videoBeanLList = doSettleList(videoBeanLList); 
		mStrCatid = catid;
		mStrCatname = catname;
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		}

		// setContentView and clearSlot share these options, so a slot cleared with a null URI
		// falls back to the poster_default placeholder.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.poster_default)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.poster_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.poster_default)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();// 构建完成
	}
	/**
	 * The callback starts out null, so nothing is stopped until one is set; when set, it runs just
	 * before a thumbnail click starts a new screen.
	 */
	public void setStopUtPlayer(StopUtoPlayer sup){
		this.stopUtPlayer = sup;
	}
	public interface StopUtoPlayer{
		void StopUtPlayer();
	}
	private StopUtoPlayer stopUtPlayer;
	/**
	 * Same in-place poster removal as the constructor, followed by a redraw of every visible row.
	 */
	public void refresh(final ArrayList<VideoBeanL> videoBeanLList) {
		this.videoBeanLList = doSettleList(videoBeanLList);
		this.notifyDataSetChanged();
	}
	/**
	 * 删除海报的数据项
	 */
	private ArrayList<VideoBeanL> doSettleList(
			ArrayList<VideoBeanL> videoBeanLList2) {
		// Only the first entry with the poster view style is removed: [poster, A, B] becomes [A,
		// B], while a second poster entry would stay. The list must not be null, because its size
		// is read directly.
		int i_poster_pos = doFindDataPos(videoBeanLList2,R.string.view_style_poster);
		if (-1 != i_poster_pos) {
			videoBeanLList2.remove(i_poster_pos);
		}
		return videoBeanLList2;
	}
	
	private int doFindDataPos(ArrayList<VideoBeanL> arrList ,int datatype){
		int data_pos ;
		for( data_pos = 0;data_pos<arrList.size();data_pos++){
			// The style is resolved from the resource id through the activity on every pass; an
			// entry with a null view style would throw here.
			if(arrList.get(data_pos).getViewstyle().equals(activity.getString(datatype))){
				return  data_pos;
			}
		}
		return  -1;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return videoBeanLList != null ? videoBeanLList.size() : 0;
	}

	@Override
	public VideoBeanL getItem(int position) {
		// Null is returned only when there is no list at all; a position outside the list still
		// throws.
		return videoBeanLList != null ? videoBeanLList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ListViewHolder viewHolder;
		// A new row is inflated and its views are looked up once, then the holder rides on the
		// view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			view = mLayoutInflater.inflate(R.layout.tuijian_listview_item_layout, null);
			
			viewHolder = getListViewHolder(view);
			 
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ListViewHolder) view.getTag();
		}
		// 设置数据
		setContentView(viewHolder, position);
		return view;
	}

	/**
	 * Binds one section into a row. A slot is filled only when the section has that many entries.
	 * All slots are cleared first, so unfilled slots show nothing and launch nothing from the
	 * section the row showed before.
	 */
	private void setContentView(ListViewHolder viewHolder, int position) {
		List<ListBeanL> listbeanList = null;

		ListBeanL listBean0 = null;
		ListBeanL listBean1 = null;
		ListBeanL listBean2 = null;
		ListBeanL listBean3 = null;
		Logger.d("HomeSectionViewAdapterLlisbean"+position);
		viewHolder.item_header_title.setText("");
		viewHolder.moreText.setOnClickListener(null);
		clearSlot(viewHolder.item1_text1, viewHolder.item1_text2, viewHolder.item1_img, viewHolder.item1_cover);
		clearSlot(viewHolder.item2_text1, viewHolder.item2_text2, viewHolder.item2_img, viewHolder.item2_cover);
		clearSlot(viewHolder.item3_text1, viewHolder.item3_text2, viewHolder.item3_img, viewHolder.item3_cover);
		clearSlot(viewHolder.item4_text1, viewHolder.item4_text2, viewHolder.item4_img, viewHolder.item4_cover);
		// If the section's list is null or empty, the row keeps the blank state set above: no
		// title, no "more" action and no clickable slots.
		listbeanList = videoBeanLList.get(position).getList();
		Logger.d("HomeSectionViewAdapterLlisbean"+listbeanList);
		//有数据时才进行绑定数据	
		if (listbeanList != null && listbeanList.size()>0) {

			viewHolder.item_header_title.setText(videoBeanLList.get(position).getName());
			// onClick ignores the position; only the captured section is sent on.
			viewHolder.moreText.setOnClickListener(new  JumpTabListener(videoBeanLList.get(position),position));
			
			if(listbeanList.size()>0){
				listBean0 = listbeanList.get(0);
				Logger.d("HomeSectionViewAdapterLlistBean0->"+listBean0.toString());
			
				viewHolder.item1_text1.setText(listBean0.getTitle());
				viewHolder.item1_text2.setText(listBean0.getDescription());
				
				viewHolder.item1_img.setTag(position);
				viewHolder.item1_cover.setTag(position);
				
				ImageLoader.getInstance().displayImage(listBean0.getThumb(), viewHolder.item1_img, options);
				// The listener stores the section and slot index 0, and reads the item from the
				// section's list only at click time.
				viewHolder.item1_cover.setOnClickListener(
						new MyItemClickListener(videoBeanLList.get(position), 0)
						);
			}
			//当数据个数大于1时才进行第二个视频的绑定
			if(listbeanList.size()>1){
				listBean1 = listbeanList.get(1);
				Logger.d("HomeSectionViewAdapterLlistBean1->"+listBean1.toString());
				
				viewHolder.item2_text1.setText(listBean1.getTitle());
				viewHolder.item2_text2.setText(listBean1.getDescription());
				viewHolder.item2_img.setTag(position);
				viewHolder.item2_cover.setTag(position);
				
				ImageLoader.getInstance().displayImage(listBean1.getThumb(), viewHolder.item2_img, options);
				viewHolder.item2_cover.setOnClickListener(
						new MyItemClickListener(videoBeanLList.get(position), 1)
						);
			}
			//当数据个数大于2时才进行第三个视频的绑定
			if(listbeanList.size()>2){
				listBean2 = listbeanList.get(2);
				Logger.d("HomeSectionViewAdapterLlistBean2->"+listBean2.toString());
				
				viewHolder.item3_text1.setText(listBean2.getTitle());
				viewHolder.item3_text2.setText(listBean2.getDescription());
				viewHolder.item3_img.setTag(position);
				viewHolder.item3_cover.setTag(position);
				
				ImageLoader.getInstance().displayImage(listBean2.getThumb(), viewHolder.item3_img, options);
				viewHolder.item3_cover.setOnClickListener(
						new MyItemClickListener(videoBeanLList.get(position), 2)
						);
			}
			//当数据个数大于3时才进行第四个视频的绑定
			if(listbeanList.size() >= 4){
				listBean3 = listbeanList.get(3);
				Logger.d("HomeSectionViewAdapterLlistBean3->"+listBean3.toString());
				
				viewHolder.item4_text1.setText(listBean3.getTitle());
				viewHolder.item4_text2.setText(listBean3.getDescription());
				
				viewHolder.item4_img.setTag(position);
				viewHolder.item4_img.setTag(position);
				
				ImageLoader.getInstance().displayImage(listBean3.getThumb(), viewHolder.item4_img, options);
				viewHolder.item4_cover.setOnClickListener(
						new MyItemClickListener(videoBeanLList.get(position),3)
						);
			}
		}
	}

	/**
	 * A null URI makes the image loader show the empty-URI placeholder from options, and removing
	 * the cover listener stops taps from opening the row's previous content.
	 */
	private void clearSlot(TextView text1, TextView text2, ImageView img, ImageView cover) {
		text1.setText("");
		text2.setText("");
		ImageLoader.getInstance().displayImage(null, img, options);
		cover.setOnClickListener(null);
	}

	/**
	 * Opens the list of all videos in a section, passing the section as "data", datatype "2" and
	 * this adapter's catname rather than the section's own name. Any exception while starting the
	 * screen is printed and swallowed.
	 */
	public class JumpTabListener implements View.OnClickListener{
		VideoBeanL mVideoBeanL;
		int mPosition;
		public JumpTabListener(VideoBeanL videoBeanL ,int mIntPostion) {
			mVideoBeanL = videoBeanL;
			mPosition = mIntPostion;
		}
		@Override
		public void onClick(View v) {
			try {
				Intent intentMore = new Intent(activity,MoreVideosActivity.class);
				intentMore.putExtra("data", mVideoBeanL);
				intentMore.putExtra("datatype", "2");
				intentMore.putExtra("catname", mStrCatname);
				activity.startActivity(intentMore);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * The int kept here is the slot index within the section's list (0 to 3), not the row
	 * position, and onClick uses it to pick the tapped item.
	 */
	public class MyItemClickListener implements View.OnClickListener {
		VideoBeanL mVideoBeanL;
		VideoItem_statistics mVideoItem_statistics;
		int mIntSectionPosition;
		public MyItemClickListener(VideoBeanL videoBeanL ,int sectionPosition) {
			mVideoBeanL = videoBeanL;
			mVideoItem_statistics = new VideoItem_statistics();
			mIntSectionPosition = sectionPosition;
		}

		@Override
		public void onClick(View v) {
			// Without a network connection only a long toast is shown; nothing is tracked and no
			// screen opens.
			if (NetUtils.CheckNetwork(activity)) {
				ListBeanL listBean = mVideoBeanL.getList().get(mIntSectionPosition);
				Intent intent = null;
				CrumbsEntity crumbsEntity;
				mVideoItem_statistics = new VideoItem_statistics();
				// Example: a recommendation section named "Hot" gives type "推荐_Hot" and tag
				// "推荐首页", while catid "12" named "Movies" gives type "12_Movies" and tag "点播_12".
				// Both cases build a four-part breadcrumb.
				if (mVideoBeanL.getCatid().equals(CATID_RECOMMONDATION)) {
					mVideoItem_statistics.setName(listBean.getTitle());
					mVideoItem_statistics.setType("推荐_"+ mVideoBeanL.getName());
					mVideoItem_statistics.setTag("推荐首页");
					crumbsEntity = new CrumbsEntity("推荐", mVideoBeanL.getName(),"-", listBean.getTitle());
				
				}else {
					mVideoItem_statistics.setName(listBean.getTitle());
					mVideoItem_statistics.setType(mVideoBeanL.getCatid() + "_" + mVideoBeanL.getName());
					mVideoItem_statistics.setTag("点播_" + mVideoBeanL.getCatid());
					
					crumbsEntity = new CrumbsEntity("点播", mVideoBeanL.getCatid(), mVideoBeanL.getName(),
							listBean.getTitle());
					
				}
				// The event is sent with value 0 before the target screen is chosen, so every tap
				// with a network connection is counted.
				MobileAppTracker.trackEvent(mVideoItem_statistics.getName(),
						mVideoItem_statistics.getType(),
						mVideoItem_statistics.getTag(), 0, activity);
				Logger.d(TAG+"视频类型:"+listBean.getVideotype());
				
				// The VR player receives no Crumbs extra; only the 3D and ordinary detail screens
				// are given the breadcrumb.
				if(listBean.getVideotype().equals(VIDEO_TYPE_VR)){//VR视频
					if (activity != null) {
						intent = new Intent(activity, TestVRPlayer.class);
					}else{
						Logger.e("activity is null");
					}
				}else if(listBean.getVideotype().equals(VIDEO_TYPE_3D)){//3d视频
					intent = new Intent(activity, Local3DDetailActivity.class);
					intent.putExtra("Crumbs", crumbsEntity);
				}else{
					intent = new Intent(activity, LocalProgramDetailActivity.class);
					intent.putExtra("Crumbs", crumbsEntity);
				}
				// Every target receives datatype "1" and the tapped ListBeanL as "data", which
				// sets these apart from the "2" used by the more-videos screen.
				intent.putExtra("datatype", "1");
				intent.putExtra("data", listBean);
				// Any playback the host registered is stopped before the next screen starts.
				if (stopUtPlayer != null) {
					stopUtPlayer.StopUtPlayer();
				}
				
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.disconected_net_and_check),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Holds one row's views: a header title and "more" link, then four slots that each have an
	 * image, a clickable cover over that image and two text lines.
	 */
	public class ListViewHolder {
		/**
		 * listview_item
		 */
		public ImageView item1_img;
		public ImageView item2_img;
		public ImageView item3_img;
		public ImageView item4_img;

		public ImageView item1_cover;
		public ImageView item2_cover;
		public ImageView item3_cover;
		public ImageView item4_cover;
		
		public TextView item_header_title;
		public TextView moreText;

		public TextView item1_text1;
		public TextView item2_text1;
		public TextView item3_text1;
		public TextView item4_text1;

		public TextView item1_text2;
		public TextView item2_text2;
		public TextView item3_text2;
		public TextView item4_text2;

		public LinearLayout item_lin1;
		public LinearLayout item_lin2;
	}
	/**
	 * Cover views come from the item*_img_cover ids and the "more" link from item_header_more; the
	 * holder needs the row layout inflated in getView.
	 */
	private ListViewHolder getListViewHolder(final View convertView) {
		ListViewHolder holder = new ListViewHolder();
		// listview_item 控件
		holder.item1_img = (ImageView) convertView.findViewById(R.id.item1_img);
		holder.item2_img = (ImageView) convertView.findViewById(R.id.item2_img);
		holder.item3_img = (ImageView) convertView.findViewById(R.id.item3_img);
		holder.item4_img = (ImageView) convertView.findViewById(R.id.item4_img);

		holder.item1_cover = (ImageView) convertView.findViewById(R.id.item1_img_cover);
		holder.item2_cover = (ImageView) convertView.findViewById(R.id.item2_img_cover);
		holder.item3_cover = (ImageView) convertView.findViewById(R.id.item3_img_cover);
		holder.item4_cover = (ImageView) convertView.findViewById(R.id.item4_img_cover);
		
		holder.item_header_title = (TextView) convertView.findViewById(R.id.item_header_title);
		holder.moreText = (TextView) convertView.findViewById(R.id.item_header_more);
		
		holder.item1_text1 = (TextView) convertView.findViewById(R.id.item1_text1);
		holder.item2_text1 = (TextView) convertView.findViewById(R.id.item2_text1);
		holder.item3_text1 = (TextView) convertView.findViewById(R.id.item3_text1);
		holder.item4_text1 = (TextView) convertView.findViewById(R.id.item4_text1);

		holder.item1_text2 = (TextView) convertView.findViewById(R.id.item1_text2);
		holder.item2_text2 = (TextView) convertView.findViewById(R.id.item2_text2);
		holder.item3_text2 = (TextView) convertView.findViewById(R.id.item3_text2);
		holder.item4_text2 = (TextView) convertView.findViewById(R.id.item4_text2);
		
		holder.item_lin1 = (LinearLayout) convertView.findViewById(R.id.lin1);
		holder.item_lin2 = (LinearLayout) convertView.findViewById(R.id.lin2);
		return holder;
	}
}
