/*
 * Binds a list of ListBeanM items to grid cells that each show a thumbnail and a title. Thumbnails
 * load through the Universal Image Loader singleton, with one placeholder used while loading, for
 * an empty URI and on failure. getView inflates a cell only when no recycled view is passed in,
 * keeps the cell's two child views in a holder stored as the view's tag, and then fills it from
 * getItem(position). refresh swaps in a whole new list, while addLast appends to the list the
 * adapter already holds; both tell the attached view to redraw.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.ListBeanM;

import java.util.List;

public class MoreGridViewAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	private List<ListBeanM> listBeanMList;
	private String mStrCatid, mStrCatname;
	

	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public MoreGridViewAdapter(Context context, List<ListBeanM> videoBeanLList, String catid,String catname) {
		mContext = context;
		listBeanMList = videoBeanLList;
		mStrCatid = catid;
		mStrCatname = catname;

		if (mLayoutInflater == null) {
			// The inflater is looked up once from the context here and reused by every getView
			// call.
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_v).// 设置图片下载期间显示的图片
				showImageForEmptyUri(R.drawable.moren_v).// 设置图片Uri为空或是错误的时候显示的图片
				showImageOnFail(R.drawable.moren_v).// 设置图片加载或解码过程中发生错误显示的图片
				cacheInMemory(false).// 设置下载的图片是否缓存在内存中
				cacheOnDisc(true).// 设置下载的图片是否缓存在SD卡中
				considerExifParams(true).// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				bitmapConfig(Bitmap.Config.RGB_565).// 设置图片的解码类型//
				imageScaleType(ImageScaleType.IN_SAMPLE_INT).// 设置图片以如何的编码方式显示
				build();// 构建完成
	}

	public void refresh(List<ListBeanM> list) {
		listBeanMList = list;
		notifyDataSetChanged();
	}

	public void addLast(List<ListBeanM> list) {
		// Appends into the list object the adapter holds, which is the caller's own list, so it
		// must be non-null and support addAll; a fixed-size or unmodifiable list would throw here.
		listBeanMList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is reported as zero cells, so the grid shows nothing instead of failing.
		return listBeanMList != null ? listBeanMList.size() : 0;
	}

	@Override
	public ListBeanM getItem(int position) {
		// Only a null list yields null; a position outside the list throws from List.get.
		return listBeanMList != null ? listBeanMList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ListViewHolder {
		public ImageView item_img;
		public TextView item_title;
	}

	private ListViewHolder getListViewHolder(View convertView) {
		ListViewHolder holder = new ListViewHolder();
		holder.item_img = (ImageView) convertView.findViewById(R.id.id_moreVideos_gd_item_img);
		holder.item_title = (TextView) convertView.findViewById(R.id.id_moreVideos_item_cchanl_name);
		return holder;
	}

	private void setContentView(ListViewHolder viewHolder, int position) {
		ImageLoader.getInstance().displayImage(getItem(position).getThumb_h(), viewHolder.item_img,options);
		viewHolder.item_title.setText(getItem(position).getTitle());
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied from a parent.
			convertView = mLayoutInflater.inflate(R.layout.morevideos_gridview_item, null);
			viewHolder = getListViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		// Runs for new and recycled cells alike, because a recycled cell still shows the image and
		// title of the row it last displayed.
		setContentView(viewHolder, position);
		return convertView;
		
	}


	
}
