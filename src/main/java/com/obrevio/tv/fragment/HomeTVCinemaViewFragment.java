/*
 * Fills a five-slot recommendation header from a list passed to the constructor. Each slot gets a
 * thumbnail loaded by ImageLoader, a title and a styled rating mark, and tapping its cover opens
 * TvCinemaActivity for that entry. The root view is inflated and filled once, then reused on later
 * onCreateView calls after being detached from its old parent. A tap first records a tracking
 * event, then passes the entry and a breadcrumb object to the next screen. Only the three-argument
 * constructor sets the context, list and options; with the no-argument one they stay null.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrevio.tv.R;
import com.obrevio.tv.TvCinemaActivity;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.bean.CrumbsEntity;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.VideoItem_statistics;
import com.obrevio.tv.tool.DataTools;
import com.obrevio.tv.tool.Options;
import com.obrevio.tv.tool.logger.Logger;

import java.util.List;

/**
 * 院线推荐
 */
public class HomeTVCinemaViewFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HomeTVCinemaViewFragment";
    private View rootView;
    private FragmentManager fragmentManager;

    /**
     * Slot count. Each id array below holds exactly this many entries, and index i in every array
     * refers to slot i.
     */
    private final int VIEW_NUM = 5;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private List<ListBeanL> cinemaList;
    private Context mContext;

    // imageview
    private ImageView[] mIMGArray;
    private ImageView[] mIMGCoverArray;
    private TextView[] mTVTitleArray;
    private TextView[] mTVMarkArray;
    private RelativeLayout[] mRLArray;
    /**
     * Parallel id arrays. initView looks up view i in each one, so their order must match across
     * all five arrays.
     */
    private int[] mIntLayoutRid = new int[] {R.id.id_header_second_rl_1, R.id.id_header_second_rl_2,
        R.id.id_header_second_rl_3, R.id.id_header_second_rl_4, R.id.id_header_second_rl_5

    };
    private int[] mIntIMGCoverRid = new int[] {R.id.id_header_second_img_1_cover, R.id.id_header_second_img_2_cover,
        R.id.id_header_second_img_3_cover, R.id.id_header_second_img_4_cover, R.id.id_header_second_img_5_cover};

    private int[] mIntIMGRid = new int[] {R.id.id_header_second_img_1, R.id.id_header_second_img_2, R.id.id_header_second_img_3,
        R.id.id_header_second_img_4, R.id.id_header_second_img_5};

    private int[] mIntTVTitleRid = new int[] {R.id.id_header_second_tv_title_1, R.id.id_header_second_tv_title_2,
        R.id.id_header_second_tv_title_3, R.id.id_header_second_tv_title_4, R.id.id_header_second_tv_title_5};

    private int[] mIntTVMarkRid = new int[] {R.id.id_header_second_tv_mark_1, R.id.id_header_second_tv_mark_2,
        R.id.id_header_second_tv_mark_3, R.id.id_header_second_tv_mark_4, R.id.id_header_second_tv_mark_5};

    public HomeTVCinemaViewFragment() {

    }

    /**
     * Keeps the caller's references as they are; the list is read later in showData and onClick.
     */
    @SuppressLint("ValidFragment")
    public HomeTVCinemaViewFragment(Context context, FragmentManager fm, List<ListBeanL> advertList) {
        this.mContext = context;
        this.cinemaList = advertList;
        this.fragmentManager = fm;

        options = Options.getListOptions();
        Logger.d(TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only once, so changes to the list after that do not reach
        // the header.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.header_second_layout, null);
            Logger.d(TAG + "onCreateView");
            initView();
            showData();
        }
        // A view can have only one parent. Returning one still attached to an old container would
        // make adding it again throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG + "onCreate");

    }

    /**
     *
     * @Description 显示数据
     * @return void
     */
    private void showData() {
        // viewNum becomes the smaller of the list size and 5. A null list throws here, is caught
        // and leaves viewNum at 0, so nothing is filled. With 3 items, slots 0 to 2 are filled and
        // slots 3 and 4 keep the placeholder mark.
        int viewNum = 0;
        try {
            if (cinemaList.size() > VIEW_NUM) {
                viewNum = VIEW_NUM;
            } else {
                viewNum = cinemaList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < viewNum; i++) {
            try {
                ListBeanL listBeanL = cinemaList.get(i);
                // A null entry stops filling all remaining slots, not just this one.
                if (listBeanL == null) {
                    return;
                }
                String title = listBeanL.getTitle();

                String mark = listBeanL.getFilmmark();

                ImageLoader.getInstance().displayImage(listBeanL.getThumb(), mIMGArray[i], options);
                Logger.d(TAG + "advertList.get(i)=" + String.valueOf(cinemaList.get(i)));
                // 设置数据
                mTVTitleArray[i].setText(title);
                Logger.d(TAG + "advertList.get(i).getTitle()=" + cinemaList.get(i).getTitle());
                // 设置标记
                SpannableStringBuilder style = new SpannableStringBuilder(mark);
                style.setSpan(new AbsoluteSizeSpan(DataTools.dip2px(getActivity(), 16)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(DataTools.dip2px(getActivity(), 12)), 2, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTVMarkArray[i].setText(style);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     *
     * @Description 初始化相关控件
     * @return void
     */
    private void initView() {
        // The arrays are sized to VIEW_NUM, so every slot holds a view whatever the list size.
        mIMGArray = new ImageView[VIEW_NUM];
        mIMGCoverArray = new ImageView[VIEW_NUM];
        mTVTitleArray = new TextView[VIEW_NUM];
        mTVMarkArray = new TextView[VIEW_NUM];
        mRLArray = new RelativeLayout[VIEW_NUM];

        // Placeholder mark with the same spans as showData. One styled object is shared by every
        // slot until real data replaces it.
        SpannableStringBuilder style = new SpannableStringBuilder("0.0");
        style.setSpan(new AbsoluteSizeSpan(DataTools.dip2px(getActivity(), 16)), 0, 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(DataTools.dip2px(getActivity(), 12)), 2, 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (int i = 0; i < VIEW_NUM; i++) {
            mIMGArray[i] = (ImageView) rootView.findViewById(mIntIMGRid[i]);
            mIMGCoverArray[i] = (ImageView) rootView.findViewById(mIntIMGCoverRid[i]);
            mTVTitleArray[i] = (TextView) rootView.findViewById(mIntTVTitleRid[i]);
            mTVMarkArray[i] = (TextView) rootView.findViewById(mIntTVMarkRid[i]);
            mRLArray[i] = (RelativeLayout) rootView.findViewById(mIntLayoutRid[i]);

            // 设置监听器
            mIMGCoverArray[i].setOnClickListener(this);
            // 初始化图标
            mTVMarkArray[i].setText(style);
        }
    }

    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent(getActivity(), TvCinemaActivity.class);
        ListBeanL listBeanL = null;
        // Cover id picks the list index; a click on a slot beyond the list size is ignored.
        try {
        switch (view.getId()) {
        // 第一项
            case R.id.id_header_second_img_1_cover:
                listBeanL = cinemaList.get(0);
                break;
            // 第二项
            case R.id.id_header_second_img_2_cover:
                listBeanL = cinemaList.get(1);
                break;
            // 第三项
            case R.id.id_header_second_img_3_cover:
                listBeanL = cinemaList.get(2);
                break;
            // 第四项
            case R.id.id_header_second_img_4_cover:
                listBeanL = cinemaList.get(3);
                break;
            // 第五项
            case R.id.id_header_second_img_5_cover:
                listBeanL = cinemaList.get(4);
                break;

            default:
                break;

        }
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        // listBeanL stays null if an unlisted view or an empty slot is clicked; nothing opens then.
        if (listBeanL == null) {
            return;
        }
        // The statistics object only supplies the name, type and tag for trackEvent.
        VideoItem_statistics mVideoItem_statistics = new VideoItem_statistics();
        mVideoItem_statistics.setName(listBeanL.getTitle());
        mVideoItem_statistics.setType("推荐_" + listBeanL.getTitle());
        mVideoItem_statistics.setTag("推荐首页");

        // 行为路径
        CrumbsEntity crumbsEntity = new CrumbsEntity("推荐", "电视院线", "-", listBeanL.getTitle());
        // The event is recorded with the constructor's context and a value of 0 before the
        // activity starts.
        MobileAppTracker.trackEvent(mVideoItem_statistics.getName(), mVideoItem_statistics.getType(),
            mVideoItem_statistics.getTag(), 0, mContext);
        // datatype is passed as the string "1", and the entry itself travels as the data extra.
        mIntent.putExtra("datatype", "1");
        mIntent.putExtra("data", listBeanL);
        mIntent.putExtra("Crumbs", crumbsEntity);
        getActivity().startActivity(mIntent);
        // The slide transition is set right after startActivity, as overridePendingTransition
        // requires.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
