package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.UserBean;
import java.net.URL;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obrevio.tv.LoginJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J116–J133: the profile screens, their edits, binding a phone, changing the password, logging out. */
public class ProfileJobsTest extends StandInTestBase {
	/**
	 * Static, so each oauthlogin uses a new Openid ("bind0", "bind1", …) and gets a fresh user
	 * without a phone across test instances.
	 */
	private static int openids;
	private ActivityController<MainActivity> main;
	/**
	 * The controllers are kept so that pause().resume() can make the screens re-read the user.
	 */
	private ActivityController<UserInfoActivity2> profileScreen;

	/** The profile, opened from the me tab of a logged-in user. */
	private UserInfoActivity2 openProfile() {
		main = openMe();
		click(main.get(), R.id.relativeLaout_login_privateFragment);
		// Built from the intent the me tab started.
		profileScreen = Robolectric.buildActivity(UserInfoActivity2.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		return profileScreen.get();
	}

	private static UserBean user() {
		return AppApplication.getApp().getUserinfo();
	}

	/** The user as the stand-in now has it (its log-in reply). */
	private static JSONObject stored(String mobile, String password) {
		// Logs in again to read the server's copy of the user. The password must be the current
		// one, so after a change it is "newpass1".
		return JSON.parseObject(post("login", "Mobile=" + mobile + "&Password=" + password)).getJSONObject("data");
	}

	/** A photo taken (or, from the gallery, picked) through SelectPicPopupWindow, handed back to the screen that opened it. */
	private static void pickPhoto(Activity profile, boolean gallery) throws Exception {
		SelectPicPopupWindow pick = next(profile, SelectPicPopupWindow.class);
		click(pick, gallery ? R.id.btn_pick_photo : R.id.btn_take_photo);
		// A camera result carries a 40×40 bitmap in the "data" extra.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		if (gallery) {
			Uri uri = Uri.parse("content://media/external/images/media/1");
			// The image comes from the test server. This assumes its base URL contains "/api/app".
			shadowOf(profile.getContentResolver()).registerInputStream(uri, new URL(server.baseUrl().replace("/api/app", "/img/photo.png")).openStream());
			photo = new Intent().setData(uri);
		}
		// Robolectric does not route results between activities. The picker gets its result, must
		// finish, and its own result is passed on to the profile by hand.
		shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, photo);
		assertTrue(pick.isFinishing());
		shadowOf(profile).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
	}

	private static void confirmDialog() {
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
	}

	// J116: the profile shows the logged-in user's nickname, gender, birthday and phone.
	@Test
	public void j116_profileShowsTheUser() {
		String mobile = logIn();
		UserInfoActivity2 profile = openProfile();
		assertEquals(user().getUser_name(), text(profile, R.id.id_userinfo_tv_nick));
		assertEquals("男", text(profile, R.id.id_userinfo_tv_gender));
		assertEquals(mobile, text(profile, R.id.id_userinfo_tv_bind_tel));
	}

	// J117: a photo picked through SelectPicPopupWindow is uploaded to editavatar and becomes the user's avatar.
	@Test
	public void j117_changeAvatar() throws Exception {
		String mobile = logIn();
		UserInfoActivity2 profile = openProfile();
		click(profile, R.id.id_userinfo_rl_avatar);
		pickPhoto(profile, false);
		waitForToast("头像修改成功");
		assertTrue(user().getUser_avatar().contains("/avatar/"));
		assertEquals(user().getUser_avatar(), stored(mobile, "secret1").getString("User_avatar"));
	}

	// J118, J128: the nickname row opens the one-field editor, which sends the new name and closes.
	@Test
	public void j118_changeNickname() {
		String mobile = logIn();
		UserInfoActivity2 profile = openProfile();
		click(profile, R.id.id_userinfo_rl_nick);
		ModifyUserInfoActivity edit = next(profile, ModifyUserInfoActivity.class);
		assertEquals("修改昵称", text(edit, R.id.titlebar_tv_title));
		type(edit, R.id.editText_advicement_advicementlayout, "小明");
		click(edit, R.id.id_modify_userinfo_btn_submit);
		waitFor(edit::isFinishing);
		assertEquals("小明", stored(mobile, "secret1").getString("User_name"));
		// Pausing and resuming makes the profile re-read the stored user.
		profileScreen.pause().resume();
		assertEquals("小明", text(profile, R.id.id_userinfo_tv_nick));
		// a rename the server does not get is not kept
		click(profile, R.id.id_userinfo_rl_nick);
		ModifyUserInfoActivity again = next(profile, ModifyUserInfoActivity.class);
		type(again, R.id.editText_advicement_advicementlayout, "小红");
		// Reset in finally, so a failed wait cannot leave the server down for later tests.
		server.down = true;
		try {
			click(again, R.id.id_modify_userinfo_btn_submit);
			waitForToast("出错了");
		} finally {
			server.down = false;
		}
		// The failed rename leaves the local name as it was.
		assertEquals("小明", user().getUser_name());
	}

	// J128 rules: blank input is refused; "phone binding" (2) accepts input and sends nothing; any other kind is an error.
	@Test
	public void j128_editorChecks() {
		logIn();
		// The "data" extra picks the kind: 1 is the nickname and 2 is phone binding. A screen
		// started without it takes the error path.
		ModifyUserInfoActivity nick = Robolectric.buildActivity(ModifyUserInfoActivity.class, new Intent().putExtra("data", 1)).setup().get();
		type(nick, R.id.editText_advicement_advicementlayout, "  ");
		clickToast(nick, R.id.id_modify_userinfo_btn_submit, "请先输入内容");
		ModifyUserInfoActivity phone = Robolectric.buildActivity(ModifyUserInfoActivity.class, new Intent().putExtra("data", 2)).setup().get();
		assertEquals("手机绑定", text(phone, R.id.titlebar_tv_title));
		type(phone, R.id.editText_advicement_advicementlayout, "13700009999");
		// Toasts are cleared so that a null latest toast proves the phone submit showed none.
		ShadowToast.reset();
		click(phone, R.id.id_modify_userinfo_btn_submit);
		assertNull(ShadowToast.getLatestToast());
		ModifyUserInfoActivity other = start(ModifyUserInfoActivity.class);
		type(other, R.id.editText_advicement_advicementlayout, "x");
		clickToast(other, R.id.id_modify_userinfo_btn_submit, "出错了");
	}

	// J119: the gender popup's choice is shown and sent.
	@Test
	public void j119_changeGender() {
		String mobile = logIn();
		UserInfoActivity2 profile = openProfile();
		click(profile, R.id.id_userinfo_rl_gender);
		((NumberPicker) ((ViewGroup) popup()).getChildAt(0)).setValue(1);
		popup().findViewById(R.id.id_popwindow_gender_btn_confirm).performClick();
		waitForToast("修改成功");
		assertEquals("女", text(profile, R.id.id_userinfo_tv_gender));
		assertEquals("2", stored(mobile, "secret1").getString("User_sex"));
	}

	// J120: the date widget's date is shown and sent.
	@Test
	public void j120_changeBirthday() {
		String mobile = logIn();
		UserInfoActivity2 profile = openProfile();
		click(profile, R.id.id_userinfo_rl_birthday);
		((NumberPicker) ((ViewGroup) ((ViewGroup) popup()).getChildAt(1)).getChildAt(0)).setValue(1990);
		popup().findViewById(R.id.id_date_select_submit).performClick();
		waitForToast("修改成功");
		String birthday = text(profile, R.id.id_userinfo_tv_birthday);
		assertTrue(birthday.startsWith("1990-"));
		assertEquals(birthday, stored(mobile, "secret1").getString("User_birthday"));
	}

	// J121, J124, J125: a user without a phone binds one from the profile with a texted code; the row is then shut.
	@Test
	public void j121_j124_j125_bindPhone() {
		// A QQ log-in with a new Openid yields a user with no phone bound.
		AppApplication.getApp().setLoginInfo(post("oauthlogin", "Type=QQ&Openid=bind" + openids++));
		UserInfoActivity2 profile = openProfile();
		assertEquals("请绑定手机号", text(main.get(), R.id.textView_tel_privateFragment)); // J97
		assertEquals("请绑定手机号", text(profile, R.id.id_userinfo_tv_bind_tel));
		click(profile, R.id.id_userinfo_rl_bind_tel);
		BindTelActivity bind = next(profile, BindTelActivity.class);
		assertEquals(View.GONE, bind.findViewById(R.id.id_titlebar_bind_tel_tv_jump_over).getVisibility());
		String mobile = newMobile();
		type(bind, R.id.id_bind_tel_et_tel, mobile);
		click(bind, R.id.id_bind_tel_tbtn);
		waitForToast("验证码已发送");
		type(bind, R.id.id_bind_tel_et_verifycode, server.smsCode(mobile));
		type(bind, R.id.id_bind_tel_et_pwd, "secret1");
		type(bind, R.id.id_bind_tel_et_rpwd, "secret1");
		click(bind, R.id.id_bind_tel_btn_submit);
		waitFor(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(mobile, user().getUser_mobile());
		profileScreen.pause().resume();
		assertEquals(mobile, text(profile, R.id.id_userinfo_tv_bind_tel));
		// performClick() returns false when the row has no click listener left.
		assertFalse(profile.findViewById(R.id.id_userinfo_rl_bind_tel).performClick());
	}

	// J124, J125 rules: a code first, then code, phone, password, confirmation, equal; a wrong code's reply leaves the screen open.
	@Test
	public void j124_j125_bindChecksAndWrongCode() {
		AppApplication.getApp().setLoginInfo(post("oauthlogin", "Type=QQ&Openid=bind" + openids++));
		BindTelActivity bind = start(BindTelActivity.class);
		// Each step fills one field and expects the toast for the next check, so the order of the
		// checks is fixed here.
		clickToast(bind, R.id.id_bind_tel_btn_submit, "请先获取验证码");
		type(bind, R.id.id_bind_tel_et_tel, "1370000");
		clickToast(bind, R.id.id_bind_tel_tbtn, "请输入正确的手机号");
		String mobile = newMobile();
		type(bind, R.id.id_bind_tel_et_tel, mobile);
		click(bind, R.id.id_bind_tel_tbtn);
		clickToast(bind, R.id.id_bind_tel_btn_submit, "请输入验证码");
		type(bind, R.id.id_bind_tel_et_verifycode, "0");
		type(bind, R.id.id_bind_tel_et_tel, "");
		clickToast(bind, R.id.id_bind_tel_btn_submit, "请输入原密码");
		type(bind, R.id.id_bind_tel_et_tel, mobile);
		clickToast(bind, R.id.id_bind_tel_btn_submit, "请输入新密码");
		type(bind, R.id.id_bind_tel_et_pwd, "secret1");
		clickToast(bind, R.id.id_bind_tel_btn_submit, "请再次输入新密码");
		type(bind, R.id.id_bind_tel_et_rpwd, "secret2");
		clickToast(bind, R.id.id_bind_tel_btn_submit, "两次输入的新密码不一致");
		type(bind, R.id.id_bind_tel_et_rpwd, "secret1");
		// Waits until the code request has reached the server, so that the code "0" is judged
		// wrong rather than missing.
		waitFor(() -> server.smsCode(mobile) != null);
		click(bind, R.id.id_bind_tel_btn_submit);
		waitForToast("验证码错误");
		assertFalse(bind.isFinishing());
		// The user's mobile stays empty after a wrong code.
		assertEquals("", user().getUser_mobile());
	}

	// J122, J127: the password is changed from the profile and the new one logs in.
	@Test
	public void j122_j127_changePassword() {
		String mobile = logIn();
		UserInfoActivity2 profile = openProfile();
		click(profile, R.id.id_userinfo_rl_modify_pwd);
		ModifyPWDActivity modify = next(profile, ModifyPWDActivity.class);
		type(modify, R.id.editText_phone_modify_pwdLayout, mobile);
		type(modify, R.id.editText_originalpwd_modify_pwdLayout, "secret1");
		type(modify, R.id.editText_newpwd_modify_pwdLayout, "newpass1");
		type(modify, R.id.editText_rnewpwd_modify_pwdLayout, "newpass1");
		click(modify, R.id.button_modify_pwdLayout);
		waitForToast("密码修改成功");
		assertEquals(mobile, stored(mobile, "newpass1").getString("User_mobile"));
	}

	// J127 rules: each field is needed, the new password twice alike; a wrong old password is refused.
	@Test
	public void j127_changePasswordChecksAndWrongPassword() {
		String mobile = logIn();
		ModifyPWDActivity modify = start(ModifyPWDActivity.class);
		clickToast(modify, R.id.button_modify_pwdLayout, "请输入手机号");
		type(modify, R.id.editText_phone_modify_pwdLayout, mobile);
		clickToast(modify, R.id.button_modify_pwdLayout, "请输入原密码");
		// A wrong old password passes every local check; only the server's reply refuses it.
		type(modify, R.id.editText_originalpwd_modify_pwdLayout, "wrong12");
		clickToast(modify, R.id.button_modify_pwdLayout, "请输入新密码");
		type(modify, R.id.editText_newpwd_modify_pwdLayout, "newpass1");
		clickToast(modify, R.id.button_modify_pwdLayout, "请再次输入新密码");
		type(modify, R.id.editText_rnewpwd_modify_pwdLayout, "newpass2");
		clickToast(modify, R.id.button_modify_pwdLayout, "两次输入的新密码不一致");
		type(modify, R.id.editText_rnewpwd_modify_pwdLayout, "newpass1");
		click(modify, R.id.button_modify_pwdLayout);
		waitForToast("原密码错误");
	}

	// J123: logging out (confirmed) clears the log-in state, and the me tab then offers to log in.
	@Test
	public void j123_logOut() {
		logIn();
		UserInfoActivity2 profile = openProfile();
		click(profile, R.id.button_quit_userinfo);
		confirmDialog();
		assertTrue(profile.isFinishing());
		// After log-out the login status reads "1".
		assertEquals("1", loginStatus());
		main.pause().resume();
		assertEquals("立即登录", text(main.get(), R.id.textView_tel_privateFragment));
	}

	// J129–J133: the older profile, started directly: the nickname, an avatar upload, the password and binding rows, log-out.
	@Test
	public void j129_to_j133_oldProfile() throws Exception {
		String mobile = logIn();
		UserInfoActivity old = start(UserInfoActivity.class);
		assertEquals(user().getUser_name(), text(old, R.id.textView_username_userinfo_bak));
		click(old, R.id.imageView_photo_userInfo);
		pickPhoto(old, true);
		waitForToast("头像修改成功");
		assertEquals(user().getUser_avatar(), stored(mobile, "secret1").getString("User_avatar"));
		click(old, R.id.relativeLayout_modifypwd_userinfoLayout);
		assertEquals(ModifyPWDActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
		click(old, R.id.individual_setting_rl_bindaccount);
		// Removing the QQ account first makes the bind button go through authorization again.
		ShareSDK.getPlatform(QQ.NAME).removeAccount();
		ThirdPlatformBIndActivity bindings = next(old, ThirdPlatformBIndActivity.class);
		click(bindings, R.id.bind_qq);
		waitForToast("授权成功");
		assertEquals("QQ账号    已绑定", text(bindings, R.id.bind_qq));
		click(old, R.id.button_quit_userinfo);
		confirmDialog();
		assertEquals("1", loginStatus());
	}
}
