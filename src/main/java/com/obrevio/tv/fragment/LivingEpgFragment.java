/*
 * Shows one day's program guide for a live channel in a list and reports the entry the user taps.
 * The owner passes data through setEpgList, which needs onCreateView to have run because it uses
 * the list view. The first call creates the adapter and the item listener; later calls swap the
 * list in. When the fragment becomes visible, the list scrolls to the entry marked selected or,
 * failing that, to the one now playing. Taps send a broadcast carrying the position, plus a
 * reminder flag for play value "2", through the context given to the two-argument constructor.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.tv.R;
import com.obrevio.tv.adapter.LiveDetailEpgDateAdapter;
import com.obrevio.tv.bean.LiveDetailDataEpg;
import com.obrevio.tv.bean.LiveDetailDataEpgDate;

import java.util.ArrayList;
import java.util.List;


@SuppressLint("ValidFragment")
public class LivingEpgFragment extends Fragment {

    private ListView epgListView;
    public LiveDetailEpgDateAdapter liveDetailEpgDateAdapter;
    private boolean isInit;
    private boolean isCreate = false;
    private View rootView;

    private static final String TAG = "LivingEpgFragment";
    private static final String ITEM_POSITION = "ItemPosition";
    private static final String REMIND_STATUS = "RemindStatus";
    // rows kept below the selected item when scrolling the list to it
    private static final int SB_ROW_SIZE = 6;
    
    /**
     * This action is set on every item-click broadcast.
     */
    private static String LIVING_PLAYER_SEND = "com.obrevio.tv.living.player";
    
    private FragmentManager fragmentManager;
    private Context context; 
    /**
     * Starts empty and is replaced by the list from the latest setEpgList call that passes the
     * count checks; the click listener reads entries from it by position.
     */
    private List<LiveDetailDataEpgDate> epgList = new ArrayList<LiveDetailDataEpgDate>();
    
    private LiveDetailDataEpg liveDetail = null;
    
    /**
     * Leaves fragmentManager and context null; only the two-argument constructor sets the context
     * used for the adapter and the broadcasts.
     */
    public LivingEpgFragment() {
    }
    public LivingEpgFragment(FragmentManager fragmentManager,Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public void setEpgList(LiveDetailDataEpg liveDetail,int today){
    	if(liveDetail == null){
    		Log.i(TAG, "liveDetail is null !");
    		return;
    	}
    	
    	// liveDetail is stored before the count checks. A null or non-positive count keeps the new
    	// data for the visibility scroll but leaves the shown list and the adapter unchanged.
    	this.liveDetail = liveDetail;
    	String mCount = liveDetail.getCount();
		if(mCount == null){
			return;
		}
		
		// The count arrives as text and is parsed here.
		int count = Integer.parseInt(mCount);
		
		if(count <= 0){
			Log.i(TAG, " count <= 0 !");
			return;
		}
    	epgList = liveDetail.getList().getList();
    	// The first call builds the adapter and its item listener; later calls reuse the adapter
    	// and only swap the list and notify.
    	if(liveDetailEpgDateAdapter == null){
    		liveDetailEpgDateAdapter = new LiveDetailEpgDateAdapter(this.context,epgList);
    		epgListView.setAdapter(liveDetailEpgDateAdapter);
    		epgListView.setOnItemClickListener(new ListViewOnItemClickListener(liveDetailEpgDateAdapter));
    	}else{
    		liveDetailEpgDateAdapter.SetEpgList(epgList);
    		liveDetailEpgDateAdapter.notifyDataSetChanged();;
    	}
    	
    	// Only today == 1 scrolls to the program now playing; any other value keeps the current
    	// scroll.
    	switch(today){
           case 1:
        	   // scroll to the program currently playing
        	   int size = epgList.size();
        	   // i stops at the first entry whose play value is "1", or reaches size when there is
        	   // none.
        	   int i = 0;
        	   while(i < size && !"1".equals(epgList.get(i).getPlay())){
        		   i++;
        	   }
        	   int position;
        	   // Places the playing entry two rows from the top, or pins the last six rows when it
        	   // is near the end. With size 20, playing at 10 leaves 20-10=10 rows, so the
        	   // position is 8; playing at 17 leaves 3, so the position is 14.
        	   if(i == 0){
        		   position = 0;
        	   }else if((size - i) < SB_ROW_SIZE){
        		   position = size - SB_ROW_SIZE;
        	   }else{
        		   position = i - 2;
        	   }
        	   epgListView.setSelection(position);
           break;
           
           default:
        	   break;
    	}
    }
    
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The inflated view is kept across calls, so a later request reuses it and the list keeps
        // its adapter. It is detached from any old parent first, because a view that has a parent
        // cannot be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.living_epg_fragment, null);
            epgListView = (ListView) rootView.findViewById(R.id.living_epg_fragment_listview);
            isCreate = true;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    public void onResume() {
        super.onResume();
        // A fragment refreshes on resume only when it is visible to the user.
        if (getUserVisibleHint()) {
            showData();
        }

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The scroll is tried only once setEpgList has created the adapter. A selected entry takes
        // precedence over the playing one, and a -1 result leaves the scroll as it is.
        if (isVisibleToUser) {
            showData();
            if(liveDetailEpgDateAdapter != null){
            	boolean b = getEpgListSelStatus(liveDetail);
            	Log.i(TAG, "b = " + b);
            	if(b){
                    int position = getListViewSelection(liveDetail);
                    Log.i(TAG, "position = " + position);
                    if(position >= 0){
                    	epgListView.setSelection(position);
                    }
            	}else{
                    int position = getListViewOn(liveDetail);
                    Log.i(TAG, "position = " + position);
                    if(position >= 0){
                    	epgListView.setSelection(position);
                    }
            	}
            	
            }
        }
    
    }

    /**
     * Clears isInit once onCreate and onCreateView have both run; nothing else happens here.
     */
    private void showData() {
        if (isInit && isCreate) {
            isInit = false;
        }

    }
    
    /**
     * Returns true as soon as an entry with selStatus "yes" is found, and false for a null or
     * empty list.
     */
    private boolean getEpgListSelStatus(LiveDetailDataEpg liveDetail)
    {
    	boolean ret = false;
    	String selStatus = null;
    	List<LiveDetailDataEpgDate> lists = new ArrayList<LiveDetailDataEpgDate>();

    	lists = liveDetail.getList().getList();
    	if(lists == null || lists.isEmpty()){
    		return false;
    	}
    	
    	for(int i = 0;i < lists.size();i++){
        	ret = false;
    		selStatus = epgList.get(i).getSelStatus();
    		if("yes".equals(selStatus)){
    			ret = true;
    			break;
    		}
    	}
    	
		return ret;
    	
    }


    /**
     * Uses the same positioning rule as setEpgList, applied to the first entry with selStatus
     * "yes". It returns -1 for missing data, an empty list or no such entry.
     */
    private int getListViewSelection(LiveDetailDataEpg liveDetail)
    {
    	int position = -1;
    	int size = 0;
    	String selStatus = null;
    	
    	if(liveDetail == null){
    		return -1;
    	}
    	List<LiveDetailDataEpgDate> lists = liveDetail.getList().getList();
    	if(lists == null){
    		return -1;
    	}
    	size = lists.size();
    	if(size <= 0){
    		return -1;
    	}
    	for(int i = 0;i < size;i++){
    		selStatus = lists.get(i).getSelStatus();
    		if("yes".equals(selStatus)){
    			if(i == 0){
    				position = 0;
    			}else{
    				if((size - i) < SB_ROW_SIZE){
    					position = size-SB_ROW_SIZE;
    				}else{
        				position = i - 2;
    				}
    			}
    			
    			break;
    		}
    	}
    	return position;
    }
    
    private int getListViewOn(LiveDetailDataEpg liveDetail)
    {
    	int position = -1;
    	int size = 0;
    	String programOn = null;
    	
    	/*判断节目状态*/
    	if(liveDetail == null){
    		return -1;
    	}
    	// The list-level on flag must be exactly "YES", in upper case, before any playing entry is
    	// looked for.
    	programOn = liveDetail.getList().getOn();
    	if(!("YES".equals(programOn))){
    		return -1;
    	}
    	
    	List<LiveDetailDataEpgDate> lists = liveDetail.getList().getList();
    	if(lists == null){
    		return -1;
    	}
    	size = lists.size();
    	if(size <= 0){
    		return -1;
    	}
    	for(int i = 0;i < size;i++){
    		// The first entry with play "1" is positioned by the same rule. With size 8 and i 4,
    		// only 4 rows remain, which is below six, so the position is 8-6=2.
    		programOn = epgList.get(i).getPlay();
    		if("1".equals(programOn)){
    			if(i == 0){
    				position = 0;
    			}else{
    				if((size - i) < SB_ROW_SIZE){
    					position = size-SB_ROW_SIZE;
    				}else{
        				position = i - 2;
    				}
    			}
    			
    			break;
    		}
    	}
    	return position;
    }
    
    
    
    private TextView epgPlayStatus;

    /**
     * Handles row taps using the play value of the tapped entry: "0" and "1" broadcast only the
     * position, "2" also sends the reminder state, and any other value sends nothing.
     */
    private class ListViewOnItemClickListener implements OnItemClickListener{

    	LiveDetailEpgDateAdapter adapter = null;
        String play = null;
    	public ListViewOnItemClickListener(LiveDetailEpgDateAdapter adapter){
    		this.adapter = adapter;
    	}
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i(TAG,"position = " + position);
			// Returns early for taps made before any list has been set.
			if(epgList == null || epgList.isEmpty()){
				Log.e(TAG, "epgList is null or is empty !");
				return;
			}
			play = epgList.get(position).getPlay();
			Intent updateIntent = new Intent();
			
			if("0".equals(play)){
				Log.i(TAG,"回看");
				updateIntent.putExtra(ITEM_POSITION, position);
				updateIntent.setAction(LIVING_PLAYER_SEND);
				context.sendBroadcast(updateIntent);
			}else if("1".equals(play)){
				Log.i(TAG,"直播");
				updateIntent.putExtra(ITEM_POSITION, position);
				updateIntent.setAction(LIVING_PLAYER_SEND);
				context.sendBroadcast(updateIntent);
			}else if("2".equals(play)){
				Log.i(TAG,"提醒");
				
				// epgPlayStatus is the status view in the tapped row; its current selected state
				// is sent as it is and is not toggled here.
				epgPlayStatus = (TextView) view.findViewById(R.id.living_programlist_play_status);
				
			    updateIntent.putExtra(ITEM_POSITION, position);
				updateIntent.putExtra(REMIND_STATUS, epgPlayStatus.isSelected());
			    updateIntent.setAction(LIVING_PLAYER_SEND);
			    context.sendBroadcast(updateIntent);
			}
		}
    }

 
}
