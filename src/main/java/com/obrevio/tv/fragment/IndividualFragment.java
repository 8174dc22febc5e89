/*
 * Builds the personal-center screen. onCreateView inflates the layout, prepares the avatar image
 * options, looks up every row and then attaches the click listeners, in that order because the
 * listeners are set on fields the lookup fills. Each time the fragment resumes, the header is
 * refreshed from the login status held by AppApplication. Status "0" shows the user's phone, name
 * and avatar; any other status shows a login prompt with the default avatar. The rows open their
 * screens with a right-to-left slide, and the login row picks the login or user-info screen from
 * the same status.
 */
package com.obrevio.tv.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonia.mobiledissector.MobileAppTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.DownLoadMainFragmentActivity;
import com.obrevio.tv.FavoriteActivity;
import com.obrevio.tv.LoginActivity;
import com.obrevio.tv.PlayRecordsActivity;
import com.obrevio.tv.R;
import com.obrevio.tv.SettingsActivity;
import com.obrevio.tv.TestSourceActivity;
import com.obrevio.tv.UserInfoActivity2;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.tool.logger.Logger;

import org.afinal.simplecache.ACache;

public class IndividualFragment extends Fragment implements OnClickListener {

    private ImageView mIMGAavtar;
    private TextView mTVTel;
    private TextView mTVNick;
    private RelativeLayout mLoginRelativeLayout;
    private RelativeLayout mOfflineRelativeLayout;
    private RelativeLayout mPlayRecordsRelativeLayout; // 播放记录
    private RelativeLayout mFavoriteRelativeLayout; // 我的收藏
    private RelativeLayout mSettingRelativeLayout; // 设置
    private RelativeLayout individual_member_manager,individual_order_manager;

    public static final String PLAY_RECORDS = "play_records";
    private final String TAG = "IndividualFragment";
    private ACache mAcache;
    private final String USER_AVATAR = "User_avatar";
    private ImageLoader loader;
    private DisplayImageOptions options;
    private AppApplication appApplication;
    private RelativeLayout mTestPlayerRelativeLayout; //测试源

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cache is scoped to the host activity; loginAction stores the default avatar
        // drawable in it under USER_AVATAR.
        mAcache = ACache.get(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(
                R.layout.individual_layout, container, false);

        // The default tx drawable stands in while loading, for an empty URI and on failure. Images
        // are kept on disc but not in memory, decoded as RGB_565 at two bytes per pixel, and
        // scaled down by a whole-number sample factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tx)
                .showImageForEmptyUri(R.drawable.tx)
                .showImageOnFail(R.drawable.tx).cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        appApplication = AppApplication.getApp();

        // InitView must run first, because InitListener calls setOnClickListener on the fields it
        // assigns and those fields are still null before it runs.
        InitView(settingLayout);
        InitListener();

        return settingLayout;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onResume() {
        super.onResume();

        // Defaults to "1", so if GetLoginStatus throws, the catch leaves this value in place and
        // the header falls back to the logged-out state.
        String mstring = "1";
        Logger.i(TAG, "onResume->login state=" + mstring);

        try {
            mstring = appApplication.GetLoginStatus();
            Log.i(TAG, "onResume->login state2=" + mstring);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "onResume->login state catch=" + mstring);
        }
        // Status "0" is the logged-in case; any other value, including the "1" default, shows the
        // login prompt.
        if (mstring.equals("0")) {
            UserBean userBean = appApplication.getUserinfo();
            String s = userBean.getUser_mobile();
            // A mobile number that is present but blank after trimming, such as "  ", is replaced
            // by the bind-phone prompt; a non-blank number is shown as it is.
            if (userBean.getUser_mobile() != null && userBean.getUser_mobile().trim().length() == 0)
                s = getString(R.string.please_bind_telephone);
            mTVTel.setText(s);
            mTVNick.setText(userBean.getUser_name());
            // Loads the avatar URL into the header image through the shared ImageLoader instance,
            // using the options built in onCreateView.
            ImageLoader.getInstance().displayImage(
                    appApplication.getUserinfo().getUser_avatar(),
                    mIMGAavtar, options);

        } else {
            // In the logged-out state the nickname is cleared and the avatar is reset to the
            // default drawable, so nothing from a logged-in state stays on screen.
            mTVTel.setText(getString(R.string.login_immediately));
            mTVNick.setText("");
            mIMGAavtar.setImageDrawable(getResources()
                    .getDrawable(R.drawable.tx));

        }
    }

    private void loginAction() {
        Intent loginIntent = new Intent(getActivity(),
                LoginActivity.class);
        // Both login and user info are started with request code 3. This class has no result
        // handler; the header is refreshed by onResume when the fragment returns to the front.
        startActivityForResult(loginIntent, 3);
        getActivity()
                .overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);

        // Stores the default avatar drawable in the cache under USER_AVATAR after the login screen
        // has been launched.
        mAcache.put(USER_AVATAR,
                getResources().getDrawable(R.drawable.tx));
    }

    private void userinfoAction() {
        Intent userInfoIntent = new Intent(getActivity(), UserInfoActivity2.class);
        startActivityForResult(userInfoIntent, 3);
        getActivity()
                .overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
    }

    private void InitView(View view) {

        mIMGAavtar = (ImageView) view.findViewById(R.id.tx_imageView);
        mTVTel = (TextView) view
                .findViewById(R.id.textView_tel_privateFragment);
        mTVNick = (TextView) view
                .findViewById(R.id.textView_nick_privateFragment);
        mLoginRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.relativeLaout_login_privateFragment);
        mOfflineRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.individual_offline_RelativeLayout); // 离线缓存
        mPlayRecordsRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.individual_play_records_RelativeLayout); // 播放记录
        mFavoriteRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.individual_favorite_RelativeLayout); // 我的收藏
        mSettingRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.individual_setting_RelativeLayout); // 设置
        mTestPlayerRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.individual_test_video_RelativeLayout); //测试源
        individual_member_manager =(RelativeLayout) view.findViewById(R.id.individual_member_manager); //会员管理
        individual_order_manager =(RelativeLayout)view.findViewById(R.id.individual_order_manager);//订单管理

    }

    private void InitListener() {

        // 离线缓存
        mOfflineRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records this row's event label with the tracker before opening the
                // offline-download screen.
                MobileAppTracker.trackEvent("离线缓存","","个人",0,"","",IndividualFragment.this.getActivity());
                Intent intent = new Intent(getActivity(),
                        DownLoadMainFragmentActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // 播放记录
        mPlayRecordsRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                MobileAppTracker.trackEvent("播放记录","","个人",0,"","",IndividualFragment.this.getActivity());

                // Any exception from starting the play-records screen or its transition is printed
                // and swallowed, so a failure leaves the user on this screen.
                try {
                    Intent intent = new Intent(getActivity(),
                            PlayRecordsActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(
                            R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // 我的收藏
        mFavoriteRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobileAppTracker.trackEvent("收藏","","个人",0,"","",IndividualFragment.this.getActivity());
                Intent favoriteIntent = new Intent(getActivity(),
                        FavoriteActivity.class);
                startActivity(favoriteIntent);
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        //会员管理
        individual_member_manager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Member management has no screen to open; it only shows a toast and records the
                // event.
                Toast.makeText(getActivity(),"正在建设中",Toast.LENGTH_SHORT).show();
                MobileAppTracker.trackEvent("会员管理","","个人",0,"","",IndividualFragment.this.getActivity());
            }
        });
        // 设置
        mSettingRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other rows, the intent is built before the tracker event is recorded;
                // the order has no effect on what is started.
                Intent settingIntent = new Intent(getActivity(),
                        SettingsActivity.class);
                MobileAppTracker.trackEvent("设置","","个人",0,"","",IndividualFragment.this.getActivity());
                startActivity(settingIntent);
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        //订单管理
        individual_order_manager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order management, like member management, only shows a toast and records the
                // event.
                Toast.makeText(getActivity(),"正在建设中",Toast.LENGTH_SHORT).show();
                MobileAppTracker.trackEvent("订单管理","","个人",0,"","",IndividualFragment.this.getActivity());
            }
        });

        // 马上登录
        mLoginRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobileAppTracker.trackEvent("马上登录","","个人",0,"","",IndividualFragment.this.getActivity());
                // Status is read again on each click: empty or "1" opens login, "0" opens user
                // info, and any other value does nothing.
                String mstring = appApplication.GetLoginStatus();
                if (mstring.length() == 0 || mstring.equals("1")) {
                    loginAction();
                } else if (mstring.equals("0")){
                    userinfoAction();
                }
            }
        });

        //测试视源
        mTestPlayerRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test-source row opens its screen without recording a tracker event.
                Intent testPlayerIntent = new Intent(getActivity(),
                        TestSourceActivity.class);
                startActivity(testPlayerIntent);
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Maps the login row's id to loginAction; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.relativeLaout_login_privateFragment:
                loginAction();
                break;
            default:
                break;
        }

    }

    private void getDataFromRecords() {

    }

    private void getDataFromOfflineVideo() {

    }
}
