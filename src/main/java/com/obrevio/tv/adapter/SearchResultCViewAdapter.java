/*
 * Fills each search-result grid cell from a SearchResultBeanC through CommonAdapter's convert
 * hook: poster URI, title, actors, a type label, a hidden duration view and a play button. The
 * type label comes from matching the item's type code against typeID and reading mTypeStr at the
 * same index. Each bind attaches a new listener that holds that cell's item, so a recycled cell
 * acts on its current item. On click, the listener maps the type code to a program type and puts
 * it, with the content id, into an Intent for CollectProgramDetailActivity through setIntent. It
 * then shows a short toast.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obrevio.tv.CollectProgramDetailActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.SearchResultBeanC;
import com.obrevio.tv.tool.CommonAdapter;
import com.obrevio.tv.tool.CommonViewHolder;

import java.util.List;

/**
 * 搜索结果网格视图
 */
public class SearchResultCViewAdapter extends CommonAdapter<SearchResultBeanC> {
    private final String TAG = "SearchResultCViewAdapter";
    /**
     * Indices used below: 0 poster, 1 title, 2 actors, 3 type, 4 play button, 5 duration.
     */
    private int[] VIEW_ID = {R.id.search_result_poster_imageview,
            R.id.search_result_maintitle_textview,
            R.id.search_result_actor_textview,
            R.id.search_result_type_textview,
            R.id.search_result_play_button,
            R.id.search_result_duration_textView,
            R.id.search_result_source_textview,};
    /**
     * Program type codes for the ProgramType extra, chosen in onClick by the item's type code.
     */
    private String[] collectType = {"11","12","14"};
    private int typeID[] = {1,2,3,4,5,6,10,11,12,13,14};
    private String mTypeStr[] = {"电影","电视剧","动漫","综艺","娱乐","搞笑","体育","新闻","纪录片","音乐","短视频","未知"};
    private int tmpTypeId = 0;
    public SearchResultCViewAdapter(Context context, List<SearchResultBeanC> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, SearchResultBeanC t) {
        // Actors and type ID must be non-null here. Actors "A;B" are shown as the cast label
        // followed by "A/B".
        holder.setImageURI(VIEW_ID[0],t.getThumb_h())
                .setText(VIEW_ID[1], t.getTitle())
                .setText(VIEW_ID[2], mContext.getString(R.string.cast)+t.getActors().replaceAll(";","/"));
        String string = "";
        for(int i=0;i<this.typeID.length;i++){
            // The item's type code is looked up in typeID, and the display name at the same index
            // is shown. The label stays empty for an unknown code.
            if(t.getTypeID().equals(String.valueOf(typeID[i]))){
                // Type code "4" matches typeID[3], so the label is the type prefix followed by
                // mTypeStr[3].
                string = mContext.getString(R.string.type)+mTypeStr[i];
                break;
            }
        }
        holder.setText(VIEW_ID[3], string);
        holder.setVisiblity(VIEW_ID[5],View.GONE);
        holder.getView(VIEW_ID[4]).setOnClickListener(new mOnclickListner(t));
    }

    /***********************************
     * 播放按钮点击：准备详情界面参数
     * ****************************/
    private class mOnclickListner implements View.OnClickListener {

        Intent intentLocal ;
        String sourceTypeStr = null;
        String contentidStr = null;
        SearchResultBeanC mItem;
        String type = null;

        public mOnclickListner(SearchResultBeanC msrtl){
            mItem = msrtl;
        }
        @Override
        public void onClick(View v) {
            intentLocal= new Intent(mContext, CollectProgramDetailActivity.class);

            /*****************************************
             * 从当前的item中获取相关的参数传递给详情界面
             ******************************/
            sourceTypeStr = mItem.getTypeID();
            contentidStr = mItem.getContentid();
            Log.d(TAG,"sourceTypeStr="+sourceTypeStr+"contentidStr=" + contentidStr);
            if(sourceTypeStr!= null && contentidStr != null && !sourceTypeStr.equals("") && !contentidStr.equals("")){
                // The type code must be numeric, or parseInt throws out of onClick. Codes 1, 5,
                // 10, 11 and 12 map to "11", codes 2 and 3 to "12", and code 4 to "14"; any other
                // code leaves type null.
                switch (Integer.parseInt(sourceTypeStr))
                {
                    case 1: case 5: case 10: case 11: case 12:
                        type = collectType[0] ;
                        Log.d("EEEEEE",type+"==");
                        break;
                    case 2: case 3:
                        type =  collectType[1];
                        Log.d("FFFFFF",type+"==");
                        break;
                    case 4:
                        type = collectType[2] ;
                        Log.d("GGGGGG",type+"==");
                        break;
                    default:
                        break;
                }
                Log.d(TAG,"type="+type + "contentidStr=" + contentidStr);
                // The player value "2" goes into the Sourcetypes extra.
                setIntent(intentLocal,type,contentidStr,"2");
            }else{
                Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Only sets the three extras on the given Intent and shows the R.string.building toast.
     */
    private void setIntent(Intent i, String type, String contentidStr ,String player){
        i.putExtra("ProgramType", type);
        i.putExtra("Contentid", contentidStr);
        i.putExtra("Sourcetypes", player);
        Toast.makeText(mContext, mContext.getString(R.string.building), Toast.LENGTH_SHORT).show();
    }
}
