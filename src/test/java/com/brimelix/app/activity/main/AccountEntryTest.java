/*
 * Runs the account screens end to end against Backend: registering with an SMS code, logging in
 * until lockout, logging in again with a cached phone number, and resetting a forgotten password.
 * Each test types into an activity's fields and clicks its buttons. It waits with Backend.waitFor
 * for answers that arrive asynchronously, reads the prompt dialog by its hint view, and builds
 * each next screen from the intent the current one recorded. The static helpers createUser, logIn
 * and draw are package-visible, and ForgetLoginPwdTest calls createUser and logIn.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.me.GestureEditActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Account jobs: register, log in, log in again, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {
	/**
	 * Backend runs for the whole class; each test uses its own phone number, so the users a test
	 * creates do not clash with those of another test.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}


	/**
	 * PreferenceCache keeps the first test's application for good, so its files outlive Robolectric's
	 * reset: each test starts and ends with no cached user, token or gesture.
	 */
	@Before
	@After
	public void clearPreferences() {
		Backend.clearPreferences();
	}
	@Test
	public void registerWithSmsCodeSetsPasswordAndGesture() throws Exception {
		String phone = "13800000501";
		Intent toRegister = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		// A seven-digit number is rejected on the device before any request is sent, so the dialog
		// can be read at once without waitFor.
		register.phoneEdit.setText("1380000");
		register.submitButton.performClick();
		assertEquals("请输入有效的手机号码", shownText());
		register.phoneEdit.setText(phone);
		register.submitButton.performClick();
		// Waits until both the loader exists and a prompt dialog is up; confirming that dialog
		// leads on to the SMS check screen.
		Backend.waitFor(() -> register.loader != null && shown() != null);
		click(R.id.prompt_dialog_btn_confirm);
		Intent toCheck = nextStarted(register);
		assertEquals(CheckSmsCodeActivity.class.getName(), toCheck.getComponent().getClassName());

		CheckSmsCodeActivity check = Robolectric.buildActivity(CheckSmsCodeActivity.class, toCheck).setup().get();
		// A wrong code comes first: its dialog is dismissed with force_confirm, and then the real
		// code Backend issued for the "Register" purpose is typed.
		check.authCodeInput.setText("000000");
		check.confirmButton.performClick();
		Backend.waitFor(() -> "验证码有误".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		check.authCodeInput.setText(Backend.lastCode(phone, "Register"));
		check.confirmButton.performClick();
		Intent toPwd = waitStarted(check);
		assertEquals(SetBrimelixPwdActivity.class.getName(), toPwd.getComponent().getClassName());

		SetBrimelixPwdActivity setPwd = Robolectric.buildActivity(SetBrimelixPwdActivity.class, toPwd).setup().get();
		// A repeat password that does not match is caught on the device, so again no wait is
		// needed.
		setText(setPwd, R.id.et_brimelix_pwd, "abc123");
		setText(setPwd, R.id.et_brimelix_repwd, "abc124");
		setPwd.findViewById(R.id.btn_long).performClick();
		assertEquals("两次输入密码不一致", shownText());
		setText(setPwd, R.id.et_brimelix_repwd, "abc123");
		setPwd.findViewById(R.id.btn_long).performClick();
		Intent toGesture = waitStarted(setPwd);
		assertEquals(GestureEditActivity.class.getName(), toGesture.getComponent().getClassName());
		// Setting the password logs the user in and stores the phone number in the user info.
		assertTrue(BrimelixApplication.isLoggedIn());
		assertEquals(phone, BrimelixApplication.getUserInfo().getPhoneNumber());

		GestureEditActivity gesture = Robolectric.buildActivity(GestureEditActivity.class, toGesture).setup().get();
		// The pattern is drawn once to enter it and once to confirm it; keys 1, 2, 3 and 6 are
		// stored as the string "1236".
		draw(gesture, 1, 2, 3, 6);
		draw(gesture, 1, 2, 3, 6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1236", PreferenceCache.getString2("shared_other", "gesturePwd", "none"));
		Intent toMenu = shadowOf(gesture).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), toMenu.getComponent().getClassName());
		assertTrue(gesture.isFinishing());
	}

	@Test
	public void wrongPasswordsCountDownToLockoutAndGoodPasswordLogsIn() throws Exception {
		String phone = "13800000601";
		createUser(phone, "abc123");
		// from the Me tab, with the menu stopped behind the login
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		menu.get().findViewById(R.id.bottom_menu_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		menu.get().findViewById(R.id.rl_header).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(menu.get())).setup().get();
		Backend.ownTaskInFront();
		menu.pause().stop();
		login.phoneInput.setText(phone);
		// Expected answers to five wrong passwords in a row: the first two are the same generic
		// error, the third and fourth count the tries left down from two to one, and the fifth
		// reports the lock.
		String[] expected = { "手机号或密码错误", "手机号或密码错误", "密码错误，还可尝试2次", "密码错误，还可尝试1次",
				"密码错误次数过多，账户已锁定，请3小时后再试或找回密码" };
		for (int i = 0; i < expected.length; i++) {
			login.pwdInput.setText("wrong" + i);
			login.loginButton.performClick();
			String want = expected[i];
			Backend.waitFor(() -> want.equals(shownText()));
			// For i = 0 and 1 the dialog is closed with force_confirm; for i = 2, 3 and 4 it is
			// closed with the cancel button, which these dialogs have.
			click(i < 2 ? R.id.prompt_dialog_btn_force_confirm : R.id.prompt_dialog_btn_cancel);
		}
		login.pwdInput.setText("abc123");
		login.loginButton.performClick();
		// Once the account is locked, even the right password gets the lock message; confirming
		// that dialog opens the forgotten-password screen for the same phone.
		Backend.waitFor(() -> expected[4].equals(shownText()));
		click(R.id.prompt_dialog_btn_confirm);
		Intent toForget = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPwdByLoginActivity.class.getName(), toForget.getComponent().getClassName());
		assertEquals(phone, toForget.getStringExtra("phoneNumber"));

		// A second number still logs in on the same screen, so the first number's lock does not
		// block it.
		String other = "13800000602";
		createUser(other, "abc123");
		login.phoneInput.setText(other);
		login.pwdInput.setText("abc123");
		login.loginButton.performClick();
		Intent next = waitStarted(login);
		assertEquals(GestureEditActivity.class.getName(), next.getComponent().getClassName());
		// isGoMenu is set because the menu sits behind this login screen.
		assertTrue(next.getBooleanExtra("isGoMenu", false));
		assertEquals(other, BrimelixApplication.getUserInfo().getPhoneNumber());
		// skipping the gesture sends the stopped menu to its home tab
		GestureEditActivity gesture = Robolectric.buildActivity(GestureEditActivity.class, next).setup().get();
		gesture.findViewById(R.id.ll_naving_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.get().findViewById(R.id.bottom_menu_main).isSelected());
	}

	@Test
	public void cachedPhoneWithoutTokenLogsInAgainWithPasswordOnly() throws Exception {
		String phone = "13800000701";
		createUser(phone, "abc123");
		// Logging in and then out leaves the phone number cached with no token.
		logIn(phone, "abc123");
		BrimelixApplication.getInstance().logoutAndShowLogin();
		// Clears the intent that the logout started, so that the next recorded intent is the
		// splash's own.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity splash = Robolectric.buildActivity(com.brimelix.app.activity.MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent toAgain = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginAgainActivity.class.getName(), toAgain.getComponent().getClassName());

		LoginAgainActivity again = Robolectric.buildActivity(LoginAgainActivity.class, toAgain).setup().get();
		again.passwordEdit.setText("wrong1");
		again.loginButton.performClick();
		Backend.waitFor(() -> "手机号或密码错误".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		// The change-account link opens the full login screen with changeAccountIsOpen set.
		again.findViewById(R.id.tv_change_account).performClick();
		Intent toLogin = shadowOf(again).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(toLogin.getBooleanExtra("changeAccountIsOpen", false));
		// The forgotten-password link asks for confirmation first, then opens the SMS check with
		// the cached phone and retrievePwd set.
		again.findViewById(R.id.tv_again_wangpwd).performClick();
		click(R.id.prompt_dialog_btn_confirm);
		Intent toCheck = waitStarted(again);
		assertEquals(CheckSmsCodeActivity.class.getName(), toCheck.getComponent().getClassName());
		assertEquals(phone, toCheck.getStringExtra("phone"));
		assertTrue(toCheck.getBooleanExtra("retrievePwd", false));

		// The same screen is still live, so the right password can be tried on it; a non-empty
		// token shows the login went through.
		again.passwordEdit.setText("abc123");
		again.loginButton.performClick();
		Intent next = waitStarted(again);
		assertEquals(GestureEditActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(false, BrimelixApplication.getLoginToken().isEmpty());
	}

	@Test
	public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
		String phone = "13800000801";
		createUser(phone, "abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		// An unregistered number is handed on to the forgotten-password screen in the intent; the
		// back end rejects it only after the confirm dialog.
		login.phoneInput.setText("13800000899");
		login.findViewById(R.id.tv_login_wangpwd).performClick();
		Intent toForget = shadowOf(login).getNextStartedActivity();
		ForgetPwdByLoginActivity forget = Robolectric.buildActivity(ForgetPwdByLoginActivity.class, toForget).setup().get();
		assertEquals("13800000899", forget.phoneInput.getText().toString());
		forget.nextButton.performClick();
		click(R.id.prompt_dialog_btn_confirm);
		Backend.waitFor(() -> "该手机号未注册".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		forget.phoneInput.setText(phone);
		forget.nextButton.performClick();
		click(R.id.prompt_dialog_btn_confirm);
		Intent toCheck = waitStarted(forget);
		assertTrue(toCheck.getBooleanExtra("retrievePwd", false));

		CheckSmsCodeActivity check = Robolectric.buildActivity(CheckSmsCodeActivity.class, toCheck).setup().get();
		// The reset code is looked up under the "RetrievePassword" purpose, not "Register".
		check.authCodeInput.setText(Backend.lastCode(phone, "RetrievePassword"));
		check.confirmButton.performClick();
		Intent toPwd = waitStarted(check);
		assertTrue(toPwd.getBooleanExtra("isUpdatePwd", false));
		SetBrimelixPwdActivity setPwd = Robolectric.buildActivity(SetBrimelixPwdActivity.class, toPwd).setup().get();
		setText(setPwd, R.id.et_brimelix_pwd, "new456");
		setText(setPwd, R.id.et_brimelix_repwd, "new456");
		setPwd.findViewById(R.id.btn_long).performClick();
		Backend.waitFor(() -> "重置密码成功, 请输入新密码重新登录".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		// After the success dialog only the password screen finishes; the original login screen is
		// still usable for the new password.
		assertTrue(setPwd.isFinishing());

		login.phoneInput.setText(phone);
		login.pwdInput.setText("new456");
		login.loginButton.performClick();
		assertEquals(GestureEditActivity.class.getName(), waitStarted(login).getComponent().getClassName());
	}

	// ---- helpers

	/** Logs in through the app's own request, as LoginActivity sends it. */
	static void logIn(String phone, String password) throws Exception {
		// Builds the same parameters the login screen sends, with the password DES-encrypted, and
		// sends them through LoginRequest with null arguments. The wait treats both an empty token
		// and the literal string "null" as no token yet.
		java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
		params.put("PhoneNumber", phone);
		params.put("Password", com.brimelix.app.util.DesEncryptor.encrypt(password));
		new com.brimelix.app.api.request.LoginRequest(null, null).sendRequest(params);
		Backend.waitFor(() -> !BrimelixApplication.getLoginToken().isEmpty()
				&& !"null".equals(BrimelixApplication.getLoginToken()));
	}

	/** A user the stand-in knows, made through its own SMS check and register calls. */
	static void createUser(String phone, String password) throws Exception {
		// The three calls have to run in this order: the code must be sent before it can be
		// checked, and checked before registering. The values are not URL-encoded, so they must
		// contain only plain characters.
		post("Sms/SendRegisterCode", "id=" + phone);
		post("Sms/CheckRegisterCode", "id=" + phone + "&code=" + Backend.lastCode(phone, "Register"));
		post("User/Register", "PhoneNumber=" + phone + "&Password=" + password);
	}

	/**
	 * The URL is api_base_url + api_suffix + "/" + path. The whole reply is read and must contain
	 * "Success":true, and the reply itself is the failure message. An HTTP error status makes
	 * getInputStream throw instead.
	 */
	private static void post(String path, String form) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				RuntimeEnvironment.getApplication().getString(R.string.api_base_url)
						+ RuntimeEnvironment.getApplication().getString(R.string.api_suffix) + "/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(answer, answer.contains("\"Success\":true"));
	}

	/**
	 * Idles 300 ms first so that a dialog already posted has time to show. It returns the last
	 * showing dialog in the list that has a prompt hint, or null if there is none.
	 */
	private static Dialog shown() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.prompt_dialog_hint) != null) {
				found = d;
			}
		}
		return found;
	}

	/**
	 * Returns null when no prompt is up, so the equals checks inside waitFor keep polling instead
	 * of failing.
	 */
	private static String shownText() {
		Dialog d = shown();
		return d == null ? null : ((TextView) d.findViewById(R.id.prompt_dialog_hint)).getText().toString();
	}

	/**
	 * Throws NullPointerException if no prompt dialog is showing.
	 */
	private static void click(int id) {
		shown().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Same as waitStarted; it also waits for intents that are started after a request.
	 */
	private static Intent nextStarted(Activity a) throws Exception {
		return waitStarted(a);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so the lambda stores that same result
	 * in the one-element array rather than calling it a second time.
	 */
	private static Intent waitStarted(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		Backend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Draws a pattern over the keys (1-9, row by row) of the gesture pad the screen holds. */
	static void draw(Activity a, int... keys) {
		// Keys are laid out in three columns of size = screen width / 3.4, truncated. Key k is
		// centred at x = ((k-1) % 3) * size + size/2 and y = ((k-1) / 3) * size + size/2. For a
		// 320-pixel-wide screen, size is 94 and key 6 lands at (235, 141). The events are DOWN on
		// the first key, MOVE on each later key and UP on the last, with times one millisecond
		// apart and coordinates relative to the pad.
		ViewGroup container = a.findViewById(R.id.gesture_container);
		View pad = container.getChildAt(0);
		int size = (int) (Utils.getScreenSize(a)[0] / 3.4);
		long t = 0;
		for (int i = 0; i < keys.length; i++) {
			float x = ((keys[i] - 1) % 3) * size + size / 2f;
			float y = ((keys[i] - 1) / 3) * size + size / 2f;
			pad.dispatchTouchEvent(MotionEvent.obtain(0, t++, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == keys.length - 1) {
				pad.dispatchTouchEvent(MotionEvent.obtain(0, t++, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
