/*
 * Shows play-history strings kept in SharedPreferences as a list of titled rows. The constructor
 * reads the comma-joined "play_records" value into SearchHotWords objects, and the list then shows
 * that snapshot. savePlayRecords, clearPlayRecords and isPlayRecordsEmpity work on the stored
 * value directly and leave the displayed list unchanged. Each row's title carries its record as
 * the view tag and forwards clicks to the listener given at construction.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.bean.SearchHotWords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflineVedioAdapter extends BaseAdapter {

    private Context mContext;
    private int mMaxMatch = 30;
    private List<SearchHotWords> mObjects;
    private final Object mLock = new Object();
    private View.OnClickListener mOnClickListener;
    /**
     * Records read from preferences at construction; mObjects refers to this same list.
     */
    private ArrayList<SearchHotWords> mOriginalValues;

    public OfflineVedioAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
        super();
        this.mContext = context;
        this.mMaxMatch = maxMatch;
        this.mOnClickListener = onClickListener;
        // Must run before the assignment below, which shares the list this call builds.
        initPlayRecords();
        mObjects = mOriginalValues;
    }

    @Override
    public int getCount() {
        Log.i("wtl", "getCount");
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Object getItem(int arg0) {
        // With a null list this returns the boxed Integer 0 instead of a record.
        return mObjects == null ? 0 : mObjects.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    private class AutoHolder {
        ImageView poster;
        TextView mainTitle;
        TextView subTitle;
    }

    /**
     * Recycles rows through the AutoHolder tag. Only the title text is set, and the poster
     * receives the record as its tag but no image.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoHolder autoHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.offline_vedio_list_item, parent, false);
            autoHolder = new AutoHolder();
            autoHolder.poster = (ImageView) convertView.findViewById(R.id.offline_vedio_imageView);
            autoHolder.mainTitle = (TextView) convertView.findViewById(R.id.offline_vedio_mainTitle);
            autoHolder.subTitle = (TextView) convertView.findViewById(R.id.offline_vedio_subTitle);
            convertView.setTag(autoHolder);
        } else {
            autoHolder = (AutoHolder) convertView.getTag();
        }
        // The title shows the record; the listener gets the SearchHotWords object through the
        // view's tag.
        SearchHotWords data = mObjects.get(position);
        autoHolder.mainTitle.setText(data.getmHotwords());
        autoHolder.poster.setTag(data);
        autoHolder.mainTitle.setTag(data);
        // Set on every bind, so a recycled row's title always carries the current record.
        autoHolder.mainTitle.setOnClickListener(mOnClickListener);
        return convertView;
    }

    /**
     * String.split on an empty string returns a one-element array holding that empty string, so
     * the length alone cannot show an empty history, and the first element is checked as well.
     */
    public boolean isPlayRecordsEmpity() {
        SharedPreferences sp = mContext.getSharedPreferences("play_records", mContext.MODE_PRIVATE);
        String[] hisArrays = sp.getString("play_records", "").split(",");
        int mCount = hisArrays.length;
        if (mCount > 0 && hisArrays[0] != "") {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rebuilds mOriginalValues from storage. The loop runs 30 times, and indexes beyond the array
     * throw and are caught, so a stored history of 3 entries yields 3 records.
     */
    public void initPlayRecords() {

        SharedPreferences sp = mContext.getSharedPreferences("play_records", mContext.MODE_PRIVATE);
        String[] hisArrays = sp.getString("play_records", "").split(",");
        mOriginalValues = new ArrayList<SearchHotWords>();
        if (!(hisArrays.length == 1 && hisArrays[0] == "")) {
            for (int i = 0; i < 30; i++) {
                try {
                    // Each record wraps one history string, and the other two constructor
                    // arguments are fixed at 0.
                    mOriginalValues.add(new SearchHotWords(0, hisArrays[i], 0));
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Moves mString to the front of the stored history, drops its earlier copy, and writes the
     * list back with a comma after each entry. For example, stored "a,b,c," and mString "b" split
     * into [a,b,c], b is removed and reinserted at the front, and "b,a,c," is saved. An empty
     * mString is ignored.
     */
    public void savePlayRecords(String mString) {
        //判断字符串是否合法
        if(mString.length() < 1) return;
        SharedPreferences sp = mContext.getSharedPreferences("play_records", mContext.MODE_PRIVATE);
        String[] tmptips = sp.getString("play_records", "").split(",");
        ArrayList<String> tips = new ArrayList<String>(Arrays.asList(tmptips));
        if (tips.size() > 0) {
            // 判断是否储存过该记录项，有提到前面，无插入到首位
            for (int i = 0; i < tips.size(); i++) {
                if (mString.equals(tips.get(i))) {
                    tips.remove(i);
                    break;
                }
            }
            //将该项插入到首位
            tips.add(0, mString);
        }
        //判断数组是否有数据，若有则进行储存，若没有则插入该数据后进行储存
        if(tips.size() > 0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tips.size(); i++) {
                sb.append(tips.get(i)+",");
            }
            // commit writes synchronously on the calling thread before returning.
            sp.edit().putString("play_records", sb.toString()).commit();
        }else{
            sp.edit().putString("play_records", mString + ",").commit();
        }
    }

    /**
     * Clears every key in the "play_records" preferences file, not only the history key. The
     * displayed list keeps its entries until storage is read again.
     */
    public void clearPlayRecords() {
        SharedPreferences sp = mContext.getSharedPreferences("play_records", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
