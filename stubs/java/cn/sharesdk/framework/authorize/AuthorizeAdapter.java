// Plain stand-in for ShareSDK (cn.sharesdk.framework.authorize): the hook an app gives to style the SDK's
// authorising page. The stand-in authorises without a page, so no adapter is ever attached: its page parts stay
// null and its lifecycle methods do nothing.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
	public Activity getActivity() {
		return null;
	}

	public String getPlatformName() {
		return null;
	}

	public TitleLayout getTitleLayout() {
		return null;
	}

	public View getBodyView() {
		return null;
	}

	public void disablePopUpAnimation() {
	}

	public void hideShareSDKLogo() {
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public boolean onFinish() {
		return false;
	}
}
