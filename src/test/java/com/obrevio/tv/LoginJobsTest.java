package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.obrevio.tv.app.AppApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J97–J98 and J106–J115: the me tab's log-in state, logging in, registering, a forgotten password. */
public class LoginJobsTest extends StandInTestBase {
	/**
	 * This counter is shared by all tests in the JVM and never reset, so each call yields a number
	 * not used before.
	 */
	private static int numbers;

	/** A phone number no test has used yet. */
	static String newMobile() {
		// The first call gives 13700001000. The result stays 11 digits while fewer than 9000
		// numbers have been taken.
		return "1370000" + (1000 + numbers++);
	}

	/** A new user registered on the stand-in (password secret1), not logged in here. */
	static String registered() {
		String mobile = newMobile();
		post("sendregistercode", "Mobile=" + mobile);
		// The code the server texted after sendregistercode is needed to register.
		post("register", "Mobile=" + mobile + "&Password=secret1&rePassword=secret1&Code=" + server.smsCode(mobile));
		return mobile;
	}

	/** MainActivity showing its me tab. */
	static ActivityController<MainActivity> openMe() {
		ActivityController<MainActivity> main = home();
		main.get().findViewById(R.id.main_tab_me).performClick();
		waitFor(() -> main.get().findViewById(R.id.relativeLaout_login_privateFragment).isShown());
		return main;
	}

	static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** The activity that `from` started last, started as the app would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// peek leaves the intent in place, so a later getNextStartedActivity still sees it.
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built from the intent actually started, so its extras arrive as they
		// would in the app.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks, then expects that toast at once (a check made before anything is sent). */
	static void clickToast(Activity a, int id, String toast) {
		click(a, id);
		// The toast is read without waiting. This only works for checks made before any request.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	static String loginStatus() {
		return AppApplication.getApp().GetLoginStatus();
	}

	// J97, J98: logged out the me tab offers to log in and opens LoginActivity; logged in it shows the user and opens the profile.
	@Test
	public void j97_j98_meTabShowsLoginStateAndOpensLogInOrProfile() {
		ActivityController<MainActivity> main = openMe();
		assertEquals("立即登录", text(main.get(), R.id.textView_tel_privateFragment));
		click(main.get(), R.id.relativeLaout_login_privateFragment);
		assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		String mobile = logIn();
		// Pausing and resuming makes the me tab read the login state again.
		main.pause().resume();
		assertEquals(mobile, text(main.get(), R.id.textView_tel_privateFragment));
		assertEquals(AppApplication.getApp().getUserinfo().getUser_name(), text(main.get(), R.id.textView_nick_privateFragment));
		click(main.get(), R.id.relativeLaout_login_privateFragment);
		assertEquals(UserInfoActivity2.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	// J110, J111, J108, J106 (issue 8's end-to-end job): register with the code the server texted, come back logged in.
	@Test
	public void j110_j111_j108_registerWithSmsCodeThenLogIn() {
		ActivityController<MainActivity> main = openMe();
		click(main.get(), R.id.relativeLaout_login_privateFragment);
		LoginActivity login = next(main.get(), LoginActivity.class);
		click(login, R.id.titlebar_login_regist);
		RegistActivity regist = next(login, RegistActivity.class);
		String mobile = newMobile();
		type(regist, R.id.editText_phone_number_Regist, mobile);
		click(regist, R.id.button_regist_send_code);
		waitForToast("已发送");
		type(regist, R.id.editText_pwd_Regist, "secret1");
		type(regist, R.id.EditText_Rpwd_Regist, "secret1");
		type(regist, R.id.editText_verification_code_Regist, server.smsCode(mobile));
		click(regist, R.id.button_regist);
		waitFor(regist::isFinishing);
		// Registration's result is handed to LoginActivity by hand, and login then finishes logged
		// in.
		shadowOf(login).receiveResult(regist.getIntent(), shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		main.pause().resume();
		assertEquals(mobile, text(main.get(), R.id.textView_tel_privateFragment));
	}

	// J106 rules: both fields are needed, a phone not matching the pattern is cleared, a wrong password shows the server's Message.
	@Test
	public void j106_logInChecksAndWrongPassword() {
		LoginActivity login = start(LoginActivity.class);
		clickToast(login, R.id.login_button, "请输入正确的手机号");
		type(login, R.id.editText_phone_number, "12345678901");
		// A number that does not match the pattern is cleared from the field.
		assertEquals("", text(login, R.id.editText_phone_number));
		type(login, R.id.editText_phone_number, registered());
		type(login, R.id.editText_pwd, "wrong12");
		click(login, R.id.login_button);
		waitForToast("密码错误");
		assertFalse(login.isFinishing());
		// After the failed attempt, the login status still reads "1".
		assertEquals("1", loginStatus());
	}

	// J107, J126: QQ, WeChat and Weibo log in through /oauthlogin; a user without a phone is sent on to bind one, and may skip it.
	@Test
	public void j107_j126_thirdPartyLogInWithoutPhoneGoesToBindPhone() {
		int[] icons = {R.id.id_login_qq, R.id.id_login_wechat, R.id.id_login_sina};
		String[] types = {"QQ", "WeiXin", "WeiBo"};
		for (int i = 0; i < icons.length; i++) {
			LoginActivity login = start(LoginActivity.class);
			click(login, icons[i]);
			waitFor(login::isFinishing);
			// Each third-party user is named after its type followed by 用户.
			assertTrue(AppApplication.getApp().getUserinfo().getUser_name().startsWith(types[i] + "用户"));
			BindTelActivity bind = next(login, BindTelActivity.class);
			assertEquals(View.VISIBLE, bind.findViewById(R.id.id_titlebar_bind_tel_tv_jump_over).getVisibility());
			click(bind, R.id.id_titlebar_bind_tel_tv_jump_over);
			assertTrue(bind.isFinishing());
		}
	}

	// J110 rules: the phone must have 11 digits before a code is sent; a sent code locks the button for its countdown.
	@Test
	public void j110_codeRequestChecksAndCountdown() {
		RegistActivity regist = start(RegistActivity.class);
		type(regist, R.id.editText_phone_number_Regist, "1370000");
		clickToast(regist, R.id.button_regist_send_code, "请输入正确的手机号");
		// A number of 7 digits must never reach the server.
		assertNull(server.smsCode("1370000"));
		String mobile = newMobile();
		type(regist, R.id.editText_phone_number_Regist, mobile);
		click(regist, R.id.button_regist_send_code);
		// The button is disabled and shows its 90-second countdown right after the click, before
		// the server answers.
		assertFalse(regist.findViewById(R.id.button_regist_send_code).isEnabled());
		assertEquals("90秒后重新获取", text(regist, R.id.button_regist_send_code));
		waitForToast("已发送");
		assertTrue(server.smsCode(mobile) != null);
	}

	// J111 rules, in their order: code requested, code typed, password 6–16, passwords equal; then a wrong code is refused.
	@Test
	public void j111_registerChecksInOrderAndWrongCode() {
		RegistActivity regist = start(RegistActivity.class);
		clickToast(regist, R.id.button_regist, "请先获取验证码");
		String mobile = newMobile();
		type(regist, R.id.editText_phone_number_Regist, mobile);
		click(regist, R.id.button_regist_send_code);
		clickToast(regist, R.id.button_regist, "请输入验证码");
		// The code "0" passes the "code typed" check, so the password length is checked next.
		// Lengths of 5 and 17 both fail.
		type(regist, R.id.editText_verification_code_Regist, "0");
		type(regist, R.id.editText_pwd_Regist, "12345");
		clickToast(regist, R.id.button_regist, "密码长度为6-16位");
		type(regist, R.id.editText_pwd_Regist, "12345678901234567");
		clickToast(regist, R.id.button_regist, "密码长度为6-16位");
		type(regist, R.id.editText_pwd_Regist, "secret1");
		type(regist, R.id.EditText_Rpwd_Regist, "secret2");
		clickToast(regist, R.id.button_regist, "两次输入的密码不一致");
		type(regist, R.id.EditText_Rpwd_Regist, "secret1");
		// Waiting for the texted code makes sure "验证码错误" comes from the server's check rather than
		// from a code not yet requested.
		waitFor(() -> server.smsCode(mobile) != null);
		click(regist, R.id.button_regist);
		waitForToast("验证码错误");
		assertFalse(regist.isFinishing());
	}

	// J109, J112, J114, J115: forgot password from the log-in screen, the texted code verified, a new password set and logged in with it.
	@Test
	public void j109_j112_j114_j115_forgotPasswordResetThenLoggedIn() {
		String mobile = registered();
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.forget_password_textView);
		// Choosing "forgot password" closes the log-in screen.
		assertTrue(login.isFinishing());
		ForgetPWDActivity forget = next(login, ForgetPWDActivity.class);
		type(forget, R.id.editText_phone_ForgetPWDFragment, mobile);
		click(forget, R.id.button_get_verification_code_ForgetPWDFragment);
		waitForToast("验证码已发送");
		type(forget, R.id.editText_verfication_code_ForgetPWDFragment, server.smsCode(mobile));
		click(forget, R.id.button_forget_pwd_next);
		waitFor(forget::isFinishing);
		ResetPasswordActivity reset = next(forget, ResetPasswordActivity.class);
		type(reset, R.id.reset_password_input_edit_text, "newpass1");
		type(reset, R.id.reset_password_confirm_edit_text, "newpass1");
		click(reset, R.id.reset_password_confirm_btn);
		waitFor(reset::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(mobile, AppApplication.getApp().getUserinfo().getUser_mobile());
	}

	// J113: "send password" with the texted code: the server texts a new password, which then logs in; a wrong code fails.
	@Test
	public void j113_sendPasswordAndWrongCode() {
		String mobile = registered();
		ForgetPWDActivity forget = start(ForgetPWDActivity.class);
		clickToast(forget, R.id.button_send_pwd_ForgetPWDFragment, "请先获取验证码");
		type(forget, R.id.editText_phone_ForgetPWDFragment, mobile);
		click(forget, R.id.button_get_verification_code_ForgetPWDFragment);
		waitForToast("验证码已发送");
		String code = server.smsCode(mobile);
		clickToast(forget, R.id.button_send_pwd_ForgetPWDFragment, "请输入验证码");
		// Appending "1" gives a code the server refuses.
		type(forget, R.id.editText_verfication_code_ForgetPWDFragment, code + "1");
		click(forget, R.id.button_send_pwd_ForgetPWDFragment);
		waitForToast("发送失败，请重试");
		type(forget, R.id.editText_verfication_code_ForgetPWDFragment, code);
		click(forget, R.id.button_send_pwd_ForgetPWDFragment);
		waitForToast("验证码已发送");
		// The server texts the new password to the phone, and the last text is then used as the
		// password to log in.
		assertTrue(post("login", "Mobile=" + mobile + "&Password=" + server.smsCode(mobile)).contains("\"Result\":\"0\""));
	}

	// J112, J114, J115 rules: a phone before a code, both fields before the check, the new password twice alike.
	@Test
	public void j112_j114_j115_inputChecks() {
		ForgetPWDActivity forget = start(ForgetPWDActivity.class);
		clickToast(forget, R.id.button_get_verification_code_ForgetPWDFragment, "请输入手机号");
		// This message ends in "!", unlike the one before, which tells the two checks apart.
		clickToast(forget, R.id.button_forget_pwd_next, "请输入手机号!");
		type(forget, R.id.editText_phone_ForgetPWDFragment, newMobile());
		clickToast(forget, R.id.button_forget_pwd_next, "请输入验证码!");
		ResetPasswordActivity reset = start(ResetPasswordActivity.class);
		clickToast(reset, R.id.reset_password_confirm_btn, "请输入新密码!");
		type(reset, R.id.reset_password_input_edit_text, "newpass1");
		clickToast(reset, R.id.reset_password_confirm_btn, "请输入确认密码!");
		type(reset, R.id.reset_password_confirm_edit_text, "newpass2");
		clickToast(reset, R.id.reset_password_confirm_btn, "密码不一致!");
	}
}
