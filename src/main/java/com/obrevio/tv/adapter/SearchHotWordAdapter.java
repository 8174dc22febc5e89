/*
 * Shows a caller-supplied list of SearchHotWords as ranked rows, each with a numbered badge and
 * the word's title. The list is held by reference, so changes the caller makes to it appear after
 * notifyDataSetChanged. getView reuses recycled rows through a ViewHolder whose two fields
 * ButterKnife binds in its constructor. It picks the badge background from IDRANK by position.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.SearchHotWords;

import java.util.ArrayList;

/**
 *
 * 热词搜索页面ListAdapter
 *
 */
public class SearchHotWordAdapter extends BaseAdapter {

    /*********************** 适配器定义 ************************/
    private ArrayList<SearchHotWords> mOriginalValues;   //原始数据
    private Context mContext;
    /**
     * Badge backgrounds: the first three ranks each get their own drawable, and every later rank
     * shares the fourth.
     */
    private int[] IDRANK = {R.drawable.search_rank01,R.drawable.search_rank02,R.drawable.search_rank03,R.drawable.search_rank04};

    public SearchHotWordAdapter(Context context, ArrayList<SearchHotWords> originalValues){
        this.mContext = context;
        this.mOriginalValues = originalValues;
    }

    @Override
    public int getCount() {
        Log.i("wtl", "getCount") ;
        return mOriginalValues == null ? 0 : mOriginalValues.size() ;
    }

    @Override
    public Object getItem(int position) {
        return mOriginalValues == null ? 0 : mOriginalValues.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hotwords_search_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Log.w("position=",Integer.toString(position));
        SearchHotWords data = mOriginalValues.get(position);

        if (data != null) {
            try{
                // The badge text is the 1-based rank. Position 5 gets IDRANK[3] and the text "6".
                switch (position) {
                    case 0:
                        viewHolder.offlineVedioItemImageview.setBackgroundResource(IDRANK[0]);
                        viewHolder.offlineVedioItemImageview.setText(Integer.toString(position+1));
                        break;
                    case 1:
                        viewHolder.offlineVedioItemImageview.setBackgroundResource(IDRANK[1]);
                        viewHolder.offlineVedioItemImageview.setText(Integer.toString(position+1));
                        break;
                    case 2:
                        viewHolder.offlineVedioItemImageview.setBackgroundResource(IDRANK[2]);
                        viewHolder.offlineVedioItemImageview.setText(Integer.toString(position+1));
                        break;
                    default:
                        viewHolder.offlineVedioItemImageview.setBackgroundResource(IDRANK[3]);
                        viewHolder.offlineVedioItemImageview.setText(Integer.toString(position+1));
                        break;
                }

            }catch(Exception ex){
                ex.printStackTrace();
            }

            viewHolder.searchResultMaintitleTextview.setText(data.getTitle());
        }
        return convertView;
    }

    /**
     * The fields are package-private rather than private, so the ViewBinder in the same package
     * can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.offline_vedio_item_imageview)
        TextView offlineVedioItemImageview;
        @Bind(R.id.search_result_maintitle_textview)
        TextView searchResultMaintitleTextview;

        ViewHolder(View view) {
            // Looks up the ViewBinder for this holder class and assigns both fields from the given
            // row view.
            ButterKnife.bind(this, view);
        }

    }


}
