/*
 * Binds search result beans into list rows and opens a detail or player screen when a row's play
 * button is pressed. convert fills each row through the chained CommonViewHolder setters and
 * attaches a new mOnclickListner that holds that row's bean. The listener picks the target
 * activity from the bean's video type and passes the bean along. mContext must be a
 * SearchResultActivity, because the click handler casts it to apply the slide transition.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrevio.tv.Local3DDetailActivity;
import com.obrevio.tv.LocalProgramDetailActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.SearchResultActivity;
import com.obrevio.tv.VRPlayerActivity;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.SearchResultBeanL;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;

import java.util.List;

/**
 * SearchResultListView适配器
 *
 */

public class SearchResultLViewAdapter extends CommonAdapter<SearchResultBeanL> {
    private final String TAG = "SearchResultLViewAdapter";

    /**
     * convert reads these ids by index (0 poster, 1 title, 2 cast, 3 type, 4 play button, 5
     * duration), so reordering the array changes which view receives which value.
     */
    private int[] VIEW_ID = {R.id.search_result_poster_imageview, R.id.search_result_maintitle_textview,
            R.id.search_result_actor_textview, R.id.search_result_type_textview, R.id.search_result_play_button,
    		R.id.search_result_duration_textView, R.id.search_result_source_textview};

//  视频类型
	private final String VIDEO_TYPE_ORDINARY = "1";
	private final String VIDEO_TYPE_VR = "2";
	private final String VIDEO_TYPE_3D = "3";

    public SearchResultLViewAdapter(Context context, List<SearchResultBeanL> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * 绑定数据的方法，布局中有哪些item，分别是什么类型，就在这里写
     */
    @Override
    public void convert(CommonViewHolder holder, SearchResultBeanL t) {
        // getActors and getShow_type must be non-null because length() is called on them. An empty
        // value is replaced by a fallback resource after the label, so an empty actor string shows
        // the cast label followed by the no-cast text.
        holder.setImageURI(VIEW_ID[0], t.getThumb_h())
                .setText(VIEW_ID[1], t.getTitle())
                .setText(VIEW_ID[2], mContext.getString(R.string.cast) + 
                		(t.getActors().length() == 0 ? mContext.getString(R.string.no_cast):t.getActors()))
                .setText(VIEW_ID[3], mContext.getString(R.string.type) + 
                		(t.getShow_type().length() == 0 ? mContext.getString(R.string.no_cast):t.getShow_type()));
        holder.setVisiblity(VIEW_ID[5], View.GONE);
        // Each bind installs a new listener, so a recycled row opens the bean it currently shows,
        // not the one it showed before.
        holder.getView(VIEW_ID[4]).setOnClickListener(new mOnclickListner(t));
    }

    
    private class mOnclickListner implements View.OnClickListener {

    	SearchResultBeanL searchResultBeanL;
		CrumbsEntity crumbsEntity = null;
		Intent intentLocal = new Intent(mContext, LocalProgramDetailActivity.class);

        public mOnclickListner(SearchResultBeanL msrtl) {
			super();
			this.searchResultBeanL = msrtl;
		}
        @Override
        public void onClick(View v) {
        	
        	// Video type "2" opens the VR player without crumbs. Type "3" opens the 3D detail
        	// screen and any other value opens the program detail screen, and both of these carry
        	// the crumbs built here.
        	crumbsEntity = new CrumbsEntity("搜索",searchResultBeanL.getShow_type(),searchResultBeanL.getContentid(),searchResultBeanL.getTitle());
        	if (searchResultBeanL.getVideotype().equals(VIDEO_TYPE_VR)) {
				intentLocal = new Intent(mContext, VRPlayerActivity.class);
			} else if (searchResultBeanL.getVideotype().equals(VIDEO_TYPE_3D)) {				
				intentLocal = new Intent(mContext, Local3DDetailActivity.class);
				intentLocal.putExtra("Crumbs",crumbsEntity);
			} else {					
				intentLocal = new Intent(mContext, LocalProgramDetailActivity.class);
				intentLocal.putExtra("Crumbs",crumbsEntity);
			}
        	  // Every target gets datatype "5" and the bean itself under "data".
        	  intentLocal.putExtra("datatype","5");
			  intentLocal.putExtra("data", searchResultBeanL);
        	  mContext.startActivity(intentLocal);
              ((SearchResultActivity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    }
    
    
}
