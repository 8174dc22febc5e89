/*
 * Customises the ShareSDK authorization page when it is created. It turns off the default pop-up
 * animation, attaches a 500 ms translate animation to the parent of the body view, hides the
 * ShareSDK logo, colours the title bar, and sets a centred title that names the platform being
 * authorized. Every other lifecycle callback passes straight to the superclass.
 */
package com.obrevio.tv.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.obrevio.tv.R;
import com.obrevio.tv.tool.DataTools;
import com.obrevio.tv.tool.logger.Logger;

/** 授权页面的回调 **/
public class MyAuthorizeAdapter extends AuthorizeAdapter {


	private static final String TAG = "MyAuthorizeAdapter";
	/**
	 * Holds the Platform looked up in onCreate from the current platform name.
	 */
	Platform plat;
	private Handler handler;

	@Override
	public String getPlatformName() {
		return super.getPlatformName();
	}
	@Override
	public void onCreate() {

		disablePopUpAnimation();//关闭动画

		// 拿到窗口的根布局
		View rv = (View) getBodyView().getParent();
		// 获取到StringRes中的配置好的平台名称
		String name = getPlatformName();
		Logger.d(TAG, "plat name = " + name);
		// All four deltas are zero, so the view does not move; the animation only occupies 500 ms
		// on the root.
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		ta.setDuration(500);// 入场的动画时常500ms
		rv.setAnimation(ta);// 对窗体的根布局加入动画

		hideShareSDKLogo();
		Logger.d("MyAuthorizeAdapter->hideLogo");
		// 是设置ActionBar的子布局
		TitleLayout llTitle = getTitleLayout();	
		// A failure while setting the background is printed, and the remaining title setup still
		// runs.
		try{
		llTitle.setBackgroundResource(R.color.authorize_title_bg);// 只能去加xml传递id了
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		Logger.d("MyAuthorizeAdapter->settitlebg");

		llTitle.getChildCount();
		// 绑定平台信息
		plat = ShareSDK.getPlatform(getActivity(), getPlatformName());
		Logger.d("MyAuthorizeAdapter->plat:" + plat.getName());
		// Any platform other than the three checked below keeps this generic title. The checks are
		// separate ifs, so when several match, the last one wins.
		String mStrTitle = "登陆";
		if(plat.getName().equals(QQ.NAME)){
			mStrTitle="QQ登陆";
			}
		if(plat.getName().equals(SinaWeibo.NAME)){
			mStrTitle="新浪微博登陆";
			}
		if(plat.getName().equals(Wechat.NAME)){
			mStrTitle="微信登陆";
			}
		llTitle.getTvTitle().setText(mStrTitle);
		llTitle.getTvTitle().setTextSize(DataTools.dip2px(getActivity(),7));
		llTitle.getTvTitle().setTypeface(Typeface.DEFAULT);
		llTitle.getTvTitle().setGravity(Gravity.CENTER);

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}
	@Override
	public boolean onFinish() {

		return super.onFinish();
	}

}
