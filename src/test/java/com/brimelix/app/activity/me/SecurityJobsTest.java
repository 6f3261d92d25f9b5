/*
 * Robolectric tests drive the account security screens from end to end against the server that
 * Backend starts once for the class. Preferences are cleared before and after each test. Each test
 * signs in a new user through signedIn, builds each screen with Robolectric, and follows the
 * intent the shadow reports as started into the next screen. It then checks prompt dialog texts,
 * view visibility, cached preferences and what the server accepts. Checks that depend on a server
 * answer go through Backend.waitFor, and work posted to the UI is flushed by idling the main
 * looper. The helpers at the end find shown dialogs, draw gesture patterns as touch events, press
 * the keyboard's complete key and post forms with the logged-in token.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.main.LoginAgainActivity;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.util.DesEncryptor;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

/** Account jobs: gesture password, security hub, passwords, phone number, avatar, real name. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {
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
	public void gestureIsSetFromTheHubAndAskedForAfterAMinuteAway() throws Exception {
		// The user is registered and logged in with the password abc123, which later checks reuse.
		signedIn("13800000901");
		// The controller is kept, not just the activity, because awayAndBack later pauses, stops,
		// restarts and resumes it.
		ActivityController<SecurityManagementActivity> hub = Robolectric.buildActivity(SecurityManagementActivity.class).setup();
		// The switch does not store a gesture itself; it starts GestureEditActivity, which is then
		// built from the captured intent.
		hub.get().gestureSwitch.performClick();
		Intent toEdit = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(GestureEditActivity.class.getName(), toEdit.getComponent().getClassName());
		GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, toEdit).setup().get();
		// Keys 1, 2 and 3 are only the top row, three points, so the pad rejects the pattern and
		// asks for at least four.
		draw(edit, 1, 2, 3);
		assertEquals("最少连接4个点, 请重新输入", edit.tipText.getText().toString());
		// The pattern is drawn twice, as the entry and then its confirmation; 1,2,3,6 is the top
		// row, then down to the right middle key.
		draw(edit, 1, 2, 3, 6);
		draw(edit, 1, 2, 3, 6);
		// The one-second idle lets the edit screen's delayed work run before checking that it
		// finishes and stored the keys in order as "1236".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(edit.isFinishing());
		assertEquals("1236", PreferenceCache.getString2("shared_other", "gesturePwd", "none"));

		// away for less than a minute: no gesture check; for more: GestureVerifyActivity
		assertNull(awayAndBack(hub, 59));
		// 59 seconds away starts nothing and 61 seconds starts the verify screen, so the limit
		// lies between the two.
		Intent toVerify = awayAndBack(hub, 61);
		assertEquals(GestureVerifyActivity.class.getName(), toVerify.getComponent().getClassName());
		GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, toVerify).setup().get();
		// A wrong pattern, 1235, leaves four chances, so five tries are allowed in all.
		draw(verify, 1, 2, 3, 5);
		assertEquals("密码错误,你还有4次解锁机会", verify.tipText.getText().toString());
		draw(verify, 1, 2, 3, 6);
		assertTrue(verify.isFinishing());
		hub.get().finish();
	}

	@Test
	public void fiveWrongGesturesLogOut() throws Exception {
		signedIn("13800000902");
		// The gesture is written straight into the preferences, so the verify screen has a pattern
		// to check without going through the edit screen.
		PreferenceCache.putString2("shared_other", "gesturePwd", "1236");
		GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
		// Only the started intent is checked here; the test stays on the verify screen for the
		// wrong tries.
		verify.findViewById(R.id.text_other_account).performClick();
		Intent toOtherAccount = shadowOf(verify).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toOtherAccount.getComponent().getClassName());
		assertTrue(toOtherAccount.getBooleanExtra("changeAccountIsOpen", false));
		// Four wrong tries count the remaining chances down from 4 to 1 in the tip text.
		for (int left = 4; left >= 1; left--) {
			draw(verify, 1, 2, 3, 5);
			assertEquals("密码错误,你还有" + left + "次解锁机会", verify.tipText.getText().toString());
		}
		// The fifth wrong try hits the limit: the gesture goes back to the default "none", and a
		// prompt asks the user to log in again.
		draw(verify, 1, 2, 3, 5);
		assertEquals("已超过错误次数限制", verify.tipText.getText().toString());
		assertEquals("none", PreferenceCache.getString2("shared_other", "gesturePwd", "none"));
		assertEquals("请重新登录荷包，登录后可在\"我\n-设置\"中管理手势密码。", shownText());
		// Confirming starts LoginAgainActivity; the token reads "" rather than the default "x", so
		// the key is written empty rather than removed.
		click(R.id.prompt_dialog_btn_force_confirm);
		Intent toLogin = shadowOf(verify).getNextStartedActivity();
		assertEquals(LoginAgainActivity.class.getName(), toLogin.getComponent().getClassName());
		assertEquals("", PreferenceCache.getString2("cache_name", "userToken", "x"));
	}

	@Test
	public void hubTurnsTrackAndGestureOffAndLogsOut() throws Exception {
		signedIn("13800001001");
		PreferenceCache.putString2("shared_other", "gesturePwd", "1236");
		SecurityManagementActivity hub = Robolectric.buildActivity(SecurityManagementActivity.class).setup().get();
		// The track row shows only while a gesture is stored, as its hiding after the gesture is
		// turned off shows below.
		assertEquals(View.VISIBLE, hub.gestureTrackLayout.getVisibility());
		// The default passed is true, so reading false proves the switch wrote false; the row
		// stays visible while its new marker is hidden.
		hub.gestureTrackSwitch.performClick();
		assertFalse(PreferenceCache.getBoolean2("shared_other", "isShowGestureTrack", true));
		assertEquals(View.VISIBLE, hub.gestureTrackLayout.getVisibility());
		assertEquals(View.GONE, hub.gestureTrackNew.getVisibility());

		// Turning the gesture off asks for the password in a dialog, which is sent with the
		// complete key of its security keyboard.
		hub.gestureSwitch.performClick();
		Dialog pwd = payPwdDialog();
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("abc123");
		complete(pwd.findViewById(R.id.security_softkeyboard_layout));
		// Once gestureOpen drops, the stored gesture is back to "none" and the track row is gone.
		Backend.waitFor(() -> !hub.gestureOpen);
		assertEquals("none", PreferenceCache.getString2("shared_other", "gesturePwd", "none"));
		assertEquals(View.GONE, hub.gestureTrackLayout.getVisibility());

		// Logging out starts LoginAgainActivity, finishes the hub and empties the cached user's
		// token.
		hub.findViewById(R.id.rl_exit_login).performClick();
		Intent toLogin = shadowOf(hub).getNextStartedActivity();
		assertEquals(LoginAgainActivity.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(hub.isFinishing());
		assertEquals("", BrimelixApplication.getUserInfo().getToken());
	}

	@Test
	public void loginPasswordIsChangedAfterTheOldOneOrAnSmsCode() throws Exception {
		String phone = "13800001101";
		signedIn(phone);
		SecurityManagementActivity hub = Robolectric.buildActivity(SecurityManagementActivity.class).setup().get();
		// The login password row leads to SecurityAuthActivity, which offers both ways: the old
		// password or an SMS code.
		hub.findViewById(R.id.rl_login_pwd).performClick();
		Intent toAuth = shadowOf(hub).getNextStartedActivity();
		SecurityAuthActivity auth = Robolectric.buildActivity(SecurityAuthActivity.class, toAuth).setup().get();
		auth.findViewById(R.id.rl_auth_bypwd).performClick();
		SecurityPwdAuthActivity byPwd = Robolectric.buildActivity(SecurityPwdAuthActivity.class,
				shadowOf(auth).getNextStartedActivity()).setup().get();
		// A wrong old password is refused by the server with an error dialog, which must be
		// dismissed before the next try.
		byPwd.pwdEdit.setText("wrong1");
		byPwd.confirmButton.performClick();
		Backend.waitFor(() -> "手机号或密码错误".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		// The right old password turns the same edit field into the new password field, as its
		// hint shows.
		byPwd.pwdEdit.setText("abc123");
		byPwd.confirmButton.performClick();
		Backend.waitFor(() -> "新登录密码".equals(String.valueOf(byPwd.pwdEdit.getHint())));
		// Five characters fail the length check of 6 to 25, and the dialog shows without a wait.
		byPwd.pwdEdit.setText("12345");
		byPwd.confirmButton.performClick();
		assertEquals("请输入6-25长度的密码", shownText());
		click(R.id.prompt_dialog_btn_force_confirm);
		// After the success dialog is confirmed, the screen starts SecurityManagementActivity, and
		// the new password logs in.
		byPwd.pwdEdit.setText("new789");
		byPwd.confirmButton.performClick();
		Backend.waitFor(() -> "重置密码成功，请重新登录".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		assertEquals(SecurityManagementActivity.class.getName(),
				shadowOf(byPwd).getNextStartedActivity().getComponent().getClassName());
		assertLogsIn(phone, "new789");

		// The SMS way goes from the same auth screen; the code screen asks for a
		// ChangeLoginPassword code on its own, so the test waits for one.
		auth.findViewById(R.id.rl_auth_bysms).performClick();
		Intent toSms = shadowOf(auth).getNextStartedActivity();
		assertEquals(com.brimelix.app.activity.main.VerifyAuthCodeActivity.class.getName(), toSms.getComponent().getClassName());
		Activity sms = Robolectric.buildActivity(com.brimelix.app.activity.main.VerifyAuthCodeActivity.class, toSms).setup().get();
		Backend.waitFor(() -> Backend.lastCode(phone, "ChangeLoginPassword") != null);
		((TextView) sms.findViewById(R.id.et_authcode)).setText("000000");
		sms.findViewById(R.id.btn_long).performClick();
		Backend.waitFor(() -> "验证码有误".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		((TextView) sms.findViewById(R.id.et_authcode)).setText(Backend.lastCode(phone, "ChangeLoginPassword"));
		sms.findViewById(R.id.btn_long).performClick();
		// With the right code, SecurityPwdAuthActivity opens with isDisplayResetPwd set and takes
		// the new password without the old one.
		Intent toReset = waitStarted(sms);
		assertTrue(toReset.getBooleanExtra("isDisplayResetPwd", false));
		SecurityPwdAuthActivity reset = Robolectric.buildActivity(SecurityPwdAuthActivity.class, toReset).setup().get();
		reset.pwdEdit.setText("sms789");
		reset.confirmButton.performClick();
		Backend.waitFor(() -> "重置密码成功，请重新登录".equals(shownText()));
		assertLogsIn(phone, "sms789");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the finish button is drawn
	public void payPasswordIsSetThenChangedAfterTheOldOne() throws Exception {
		signedIn("13800001201");
		// A bound card and real-name flag are set up before the pay password screen is used.
		bindCard();
		SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
		// Each typePayPwd call is one full entry, and two make an entry plus its confirmation;
		// after the mismatch dialog the test enters both again.
		typePayPwd(set, "123456");
		typePayPwd(set, "123457");
		assertEquals("两次输入不一致", shownText());
		click(R.id.prompt_dialog_btn_force_confirm);
		typePayPwd(set, "123456");
		typePayPwd(set, "123456");
		// Success shows once the reloaded user settings report a withdrawal password.
		Backend.waitFor(() -> BrimelixApplication.getUserInfo().settings.withdrawalPassword);
		assertEquals(View.VISIBLE, set.findViewById(R.id.activity_setpaypwd_success_layout).getVisibility());
		// its enabled 完成 button is drawn in its normal yellow, not the disabled grey
		View finish = set.findViewById(R.id.title_btn_long);
		// The button is measured and laid out at a fixed 400 by 60 px so that draw has bounds;
		// pixel (50, 30) lies inside its fill.
		finish.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		finish.layout(0, 0, 400, 60);
		android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(400, 60, android.graphics.Bitmap.Config.ARGB_8888);
		finish.draw(new android.graphics.Canvas(shot));
		int fill = shot.getPixel(50, 30);
		// A high red with a low blue matches yellow, while a grey would have red and blue close
		// together.
		assertTrue(Integer.toHexString(fill), android.graphics.Color.red(fill) > 0xE0 && android.graphics.Color.blue(fill) < 0x40);

		SecurityManagementActivity hub = Robolectric.buildActivity(SecurityManagementActivity.class).setup().get();
		hub.findViewById(R.id.rl_pay_pwd).performClick();
		Intent toUpdate = shadowOf(hub).getNextStartedActivity();
		assertEquals(SecurityUpdatePayPwdActivity.class.getName(), toUpdate.getComponent().getClassName());
		SecurityUpdatePayPwdActivity update = Robolectric.buildActivity(SecurityUpdatePayPwdActivity.class, toUpdate).setup().get();
		// Changing the password first opens the pay password dialog, which checks the old password
		// once the text is set.
		update.findViewById(R.id.rl_update_paypwd).performClick();
		TextView old = (TextView) payPwdDialog().findViewById(R.id.paypwd_dialog_edittext);
		// The wrong 000000 makes the forgot-password link visible; then the right 123456 starts
		// SetPayPwdActivity.
		old.setText("000000");
		Backend.waitFor(() -> payPwdDialog().findViewById(R.id.forget_password).getVisibility() == View.VISIBLE);
		old.setText("123456");
		Intent toSet = waitStarted(update);
		assertEquals(SetPayPwdActivity.class.getName(), toSet.getComponent().getClassName());
		SetPayPwdActivity change = Robolectric.buildActivity(SetPayPwdActivity.class, toSet).setup().get();
		typePayPwd(change, "654321");
		typePayPwd(change, "654321");
		Backend.waitFor(() -> change.findViewById(R.id.activity_setpaypwd_success_layout).getVisibility() == View.VISIBLE);
		// The server must accept the new digits; post fails the test otherwise.
		assertPayPassword("654321");
	}

	@Test
	public void forgottenPayPasswordIsResetByIdentityAndSms() throws Exception {
		String phone = "13800001202";
		signedIn(phone);
		bindCard();
		// The pay password is set through the API, so the forgot path has one to reset.
		post("User/SetWithdrawalPassword", "Value=123456");
		SecurityUpdatePayPwdActivity update = Robolectric.buildActivity(SecurityUpdatePayPwdActivity.class).setup().get();
		// The forgot row leads to AuthenticationActivity, whose code button asks for a
		// RetrievePayPassword code.
		update.findViewById(R.id.rl_forget_paypwd).performClick();
		Intent toAuth = shadowOf(update).getNextStartedActivity();
		AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, toAuth).setup().get();
		auth.smsCodeButton.performClick();
		Backend.waitFor(() -> Backend.lastCode(phone, "RetrievePayPassword") != null);
		// This name differs from the one bindCard sent, so the identity check is refused even with
		// the right code.
		auth.nameEdit.setText("张三");
		auth.idCodeEdit.setText("110101199001011234");
		auth.smsCodeEdit.setText(Backend.lastCode(phone, "RetrievePayPassword"));
		auth.nextButton.performClick();
		Backend.waitFor(() -> "姓名或身份证号与实名信息不符".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		// the answer ends the code's countdown: a new code is asked for under "收不到？"
		String first = Backend.lastCode(phone, "RetrievePayPassword");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("收不到？", auth.smsCodeButton.getText().toString());
		auth.smsCodeButton.performClick();
		// The popup's recode button asks for another code, and the wait ends when the server's
		// last code changes.
		auth.recodePopup.getContentView().findViewById(R.id.btn_recode).performClick();
		Backend.waitFor(() -> !first.equals(Backend.lastCode(phone, "RetrievePayPassword")));
		auth.smsCodeEdit.setText(Backend.lastCode(phone, "RetrievePayPassword"));
		// The name matches the bound card this time, so with the fresh code the screen starts
		// SetPayPwdActivity with fromAuthentic set.
		auth.nameEdit.setText("李四");
		auth.nextButton.performClick();
		Intent toSet = waitStarted(auth);
		assertTrue(toSet.getBooleanExtra("fromAuthentic", false));
		SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class, toSet).setup().get();
		typePayPwd(set, "778899");
		typePayPwd(set, "778899");
		Backend.waitFor(() -> set.findViewById(R.id.activity_setpaypwd_success_layout).getVisibility() == View.VISIBLE);
		assertPayPassword("778899");
	}

	@Test
	public void phoneNumberIsChangedWithBothCodesAndTheNewOneLogsIn() throws Exception {
		String phone = "13800001301";
		String taken = "13800001302";
		String fresh = "13800001303";
		// The number is registered first so that the server later refuses it as the new number.
		register(taken);
		signedIn(phone);
		// The user config reload makes the app see the pay password that UpdatePhoneActivity asks
		// for.
		post("User/SetWithdrawalPassword", "Value=123456");
		new com.brimelix.app.api.request.UserConfigRequest(null, null).sendRequest(null);
		Backend.waitFor(() -> BrimelixApplication.getUserInfo().settings.withdrawalPassword);
		SecurityManagementActivity hub = Robolectric.buildActivity(SecurityManagementActivity.class).setup().get();
		hub.findViewById(R.id.rl_login_phonenum).performClick();
		UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		// The title button opens the pay password dialog; the six digits start
		// UpdatePhoneSubActivity, which carries the current number as phoneCode.
		update.findViewById(R.id.title_btn_long).performClick();
		((TextView) payPwdDialog().findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		Intent toSub = waitStarted(update);
		assertEquals(phone, toSub.getStringExtra("phoneCode"));

		UpdatePhoneSubActivity sub = Robolectric.buildActivity(UpdatePhoneSubActivity.class, toSub).setup().get();
		((TextView) sub.findViewById(R.id.et_update_phone)).setText(taken);
		sub.findViewById(R.id.btn_long).performClick();
		Backend.waitFor(() -> "该手机号已注册".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		((TextView) sub.findViewById(R.id.et_update_phone)).setText(fresh);
		// A free number starts CheckSmsCodeActivity with updatePhone set.
		sub.findViewById(R.id.btn_long).performClick();
		Intent toCheck = waitStarted(sub);
		assertTrue(toCheck.getBooleanExtra("updatePhone", false));

		Activity check = Robolectric.buildActivity(com.brimelix.app.activity.main.CheckSmsCodeActivity.class, toCheck).setup().get();
		TextView code = check.findViewById(R.id.et_authcode);
		// The change takes two codes: first the NewPhoneNumber code for the new number, then,
		// after a dialog, the OldPhoneNumber code sent to the old one.
		code.setText(Backend.lastCode(fresh, "NewPhoneNumber"));
		check.findViewById(R.id.btn_long).performClick();
		Backend.waitFor(() -> "确认将继续验证原手机".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		Backend.waitFor(() -> Backend.lastCode(phone, "OldPhoneNumber") != null);
		code.setText(Backend.lastCode(phone, "OldPhoneNumber"));
		check.findViewById(R.id.btn_long).performClick();
		// On success the screen finishes, the cached number is the new one, and the new number
		// logs in with the old password.
		Backend.waitFor(() -> "更换号码成功".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		assertTrue(check.isFinishing());
		assertEquals(fresh, BrimelixApplication.getUserInfo().getPhoneNumber());
		assertLogsIn(fresh, "abc123");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the platform's avatars as a device does
	public void avatarIsChosenAndUploadedAndNicknameSetOnce() throws Exception {
		signedIn("13800001401");
		// The controller is kept so the screen can later be stopped and restarted to reload the
		// nickname.
		ActivityController<SettingHeaderActivity> controller = Robolectric.buildActivity(SettingHeaderActivity.class).setup();
		SettingHeaderActivity header = controller.get();
		header.findViewById(R.id.activity_me_account_changeHead).performClick();
		// The idle lets the choice dialog show before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_choicePhoto).performClick();
		Intent toSelect = shadowOf(header).getNextStartedActivityForResult().intent;
		assertEquals(SelectPhotoActivity.class.getName(), toSelect.getComponent().getClassName());
		SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, toSelect).setup().get();
		// The adapter's view at position 1 is made without a parent, and clicking its
		// fast_find_id_2 view selects that photo.
		select.photoAdapter.getView(1, null, null).findViewById(R.id.fast_find_id_2).performClick();
		select.confirmButton.performClick();
		assertTrue(select.isFinishing());
		Intent chosen = shadowOf(select).getResultIntent();
		// The select screen's result code and intent are handed to the header as onActivityResult
		// gets them; the upload then fills the avatar name.
		shadowOf(header).receiveResult(toSelect, shadowOf(select).getResultCode(), chosen);
		Backend.waitFor(() -> !Utils.isEmpty(BrimelixApplication.getUserInfo().extInfo.avatar));
		String avatar = BrimelixApplication.getUserInfo().extInfo.avatar;
		// A GET on the avatar URL must answer 200, so the uploaded file is served by the server.
		HttpURLConnection file = (HttpURLConnection) new URL(com.brimelix.app.api.ApiConfig.avatarUrl + avatar).openConnection();
		assertEquals(200, file.getResponseCode());

		header.findViewById(R.id.activity_me_account_setName).performClick();
		Intent toName = shadowOf(header).getNextStartedActivity();
		UpdateNickNameActivity name = Robolectric.buildActivity(UpdateNickNameActivity.class, toName).setup().get();
		name.et_nickname.setText("小明");
		name.findViewById(R.id.ll_naving_right).performClick();
		Backend.waitFor(name::isFinishing);
		// The front task is set to the app's own package, so this stop and restart is not a stay
		// away in another app; the restart shows the saved nickname.
		topTask(header.getPackageName());
		controller.pause().stop().restart().resume();
		assertEquals("小明", ((TextView) header.findViewById(R.id.tv_nickname)).getText().toString());

		// A second nickname screen starts filled with the current name, and a second change is
		// refused with the one-change-only message.
		UpdateNickNameActivity again = Robolectric.buildActivity(UpdateNickNameActivity.class, toName).setup().get();
		assertEquals("小明", again.et_nickname.getText().toString());
		again.et_nickname.setText("小红");
		again.findViewById(R.id.ll_naving_right).performClick();
		Backend.waitFor(() -> "昵称只能修改一次".equals(shownText()));
	}

	@Test
	public void realNamePhotoIsUploadedAndTheCheckIsUnderReview() throws Exception {
		signedIn("13800001501");
		// The screen is opened with isBlackList set, the way it is started for that case.
		Intent fromBlacklist = new Intent(RuntimeEnvironment.getApplication(), RealNameUploadActivity.class)
				.putExtra("isBlackList", true);
		RealNameUploadActivity upload = Robolectric.buildActivity(RealNameUploadActivity.class, fromBlacklist).setup().get();
		// Submitting with no photo asks the user to take one first.
		upload.nextButton.performClick();
		assertEquals("请点击上方拍照", shownText());
		click(R.id.prompt_dialog_btn_force_confirm);

		upload.findViewById(R.id.iv_realname_left).performClick();
		assertEquals(View.VISIBLE, upload.selectPhotoLayout.getVisibility());
		// Picking a photo sends ACTION_GET_CONTENT for a result, which the test answers with a
		// file of its own.
		upload.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A 40 by 30 PNG written to the cache dir is returned as the chosen photo, and that
		// enables the next button.
		java.io.File photo = new java.io.File(upload.getCacheDir(), "idcard.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
		assertTrue(upload.nextButton.isEnabled());
		upload.nextButton.performClick();
		Backend.waitFor(() -> upload.submitSuccessLayout.getVisibility() == View.VISIBLE);
		// The state is 1 both locally and after a server reload, and a new screen opens straight
		// on the submitted layout.
		assertEquals(1, BrimelixApplication.getUserInfo().settings.verifyState);
		com.brimelix.app.api.request.UserConfigRequest config = new com.brimelix.app.api.request.UserConfigRequest(null, null);
		config.sendRequest(null);
		Backend.waitFor(() -> config.httpSuccess);
		assertEquals(1, BrimelixApplication.getUserInfo().settings.verifyState);
		RealNameUploadActivity again = Robolectric.buildActivity(RealNameUploadActivity.class, fromBlacklist).setup().get();
		assertEquals(View.VISIBLE, again.submitSuccessLayout.getVisibility());
	}

	@Test
	public void meTabLeadsToTheSecurityHubAndTheAvatarScreen() throws Exception {
		signedIn("13800001601");
		Activity menu = Robolectric.buildActivity(com.brimelix.app.activity.main.MenuActivity.class).setup().get();
		// The mine tab shows the fragment tagged fg3; the started activities are cleared so the
		// next reads return only those from the clicks below.
		menu.findViewById(R.id.bottom_menu_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		View me = ((android.support.v4.app.FragmentActivity) menu).getSupportFragmentManager().findFragmentByTag("fg3").getView();
		me.findViewById(R.id.rl_naving_right).performClick();
		assertEquals(SecurityManagementActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		me.findViewById(R.id.rl_header).performClick();
		assertEquals(SettingHeaderActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers

	private static void register(String phone) throws Exception {
		// Sends a register code, checks it with the last code the server sent for Register, then
		// registers with the password abc123; each post asserts success.
		post("Sms/SendRegisterCode", "id=" + phone);
		post("Sms/CheckRegisterCode", "id=" + phone + "&code=" + Backend.lastCode(phone, "Register"));
		post("User/Register", "PhoneNumber=" + phone + "&Password=abc123");
	}

	/** Binds a card as 李四 through the stand-in (the bank card job's own calls), then reloads the user. */
	private static void bindCard() throws Exception {
		// The code is asked for with an empty id before the card is posted; the reload then waits
		// until the user shows real-name auth.
		post("Sms/SendBindingBankCardCode", "id=");
		post("Auth/Post", "CardNo=6222020000000001&RealName=%E6%9D%8E%E5%9B%9B&IDNumber=110101199001011234&BankCode=ICBC&BankName=ICBC");
		new com.brimelix.app.api.request.UserConfigRequest(null, null).sendRequest(null);
		Backend.waitFor(() -> BrimelixApplication.getUserInfo().settings.realNameAuth);
	}

	private static void typePayPwd(SetPayPwdActivity screen, String digits) {
		// Setting the whole text at once is one entry; the 50 ms idle lets the screen's posted
		// handling of it run.
		screen.pwdEdit.setText(digits);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void assertPayPassword(String digits) throws Exception {
		// Passes only if the server accepts the digits, since post asserts a success answer.
		post("User/CheckWithdrawalPassword", "Value=" + digits);
	}

	private static void assertLogsIn(String phone, String password) throws Exception {
		// The password is DES-encrypted as the app sends it; httpSuccess means answered, while
		// success means the login was accepted.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PhoneNumber", phone);
		params.put("Password", DesEncryptor.encrypt(password));
		LoginRequest login = new LoginRequest(null, null);
		login.sendRequest(params);
		Backend.waitFor(() -> login.httpSuccess);
		assertTrue(login.success);
	}

	private static Intent waitStarted(Activity a) throws Exception {
		// The one-slot array lets the lambda store the intent; each poll takes the next started
		// intent, so the one returned is consumed.
		Intent[] next = new Intent[1];
		Backend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static Dialog payPwdDialog() {
		// Scans every shown dialog after a 300 ms idle; the last match wins, and the result is
		// null when none shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.paypwd_dialog_edittext) != null) {
				found = d;
			}
		}
		return found;
	}

	/** Presses the "complete" key of the security keyboard under root. */
	private static void complete(View root) {
		// findViewsWithText matches the description ignoring case; the last visible key is taken.
		View key = null;
		java.util.ArrayList<View> keys = new java.util.ArrayList<View>();
		root.findViewsWithText(keys, "complete", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		for (View k : keys) {
			if (k.isShown()) {
				key = k;
			}
		}
		// Keys without a click listener get a touch down and up at (1, 1), inside their bounds.
		if (key.hasOnClickListeners()) {
			key.performClick();
		} else {
			key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new user, registered and logged in through the stand-in and the app's LoginRequest. */
	static void signedIn(String phone) throws Exception {
		// The wait needs this phone and a non-empty token, so user state from an earlier login
		// cannot meet it.
		register(phone);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PhoneNumber", phone);
		params.put("Password", DesEncryptor.encrypt("abc123"));
		new LoginRequest(null, null).sendRequest(params);
		Backend.waitFor(() -> BrimelixApplication.getUserInfo() != null
				&& phone.equals(BrimelixApplication.getUserInfo().getPhoneNumber())
				&& !Utils.isEmpty(BrimelixApplication.getUserInfo().getToken()));
	}

	private static void post(String path, String form) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The URL is the API base, then the suffix, then "/" and the path; the Token header
		// carries the current login token.
		HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.api_base_url)
				+ app.getString(R.string.api_suffix) + "/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("Token", BrimelixApplication.getLoginToken());
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			String answer = new String(in.readAllBytes(), "UTF-8");
			// An answer without "Success":true fails the test, with the answer as the message.
			assertTrue(answer, answer.contains("\"Success\":true"));
		}
	}

	/**
	 * Another app comes to the front for the given seconds, then the screen starts again. The
	 * wall clock BaseActivity reads is not Robolectric's, so its stop time is moved back instead.
	 */
	private static Intent awayAndBack(ActivityController<? extends Activity> screen, int seconds) throws Exception {
		// onStop sees another package in front, so the stop counts as leaving the app.
		topTask("com.example.other");
		screen.pause().stop();
		Field stopTime = BaseActivity.class.getDeclaredField("lastStopTime");
		stopTime.setAccessible(true);
		// lastStopTime is static, read with a null target; for 61 seconds it moves back 61,000 ms,
		// as if stopped that long ago.
		stopTime.setLong(null, stopTime.getLong(null) - seconds * 1000L);
		screen.restart().resume();
		// Returns the intent the screen started on resume, or null if it started none.
		return shadowOf(screen.get()).getNextStartedActivity();
	}

	/** The package of the task in front, which BaseActivity.onStop asks the system for. */
	private static void topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only the package of the top activity matters here; the class name is just built from it.
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	private static Dialog shown() {
		// Like payPwdDialog, but it finds prompt dialogs by their hint view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.prompt_dialog_hint) != null) {
				found = d;
			}
		}
		return found;
	}

	private static String shownText() {
		Dialog d = shown();
		// Returns null when no prompt shows, so waits compare against a literal with equals on the
		// literal.
		return d == null ? null : ((TextView) d.findViewById(R.id.prompt_dialog_hint)).getText().toString();
	}

	private static void click(int id) {
		// Clicks a button of the prompt showing now, then idles so its handler's posted work runs.
		shown().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws a pattern over the keys (1-9, row by row) of the gesture pad the screen holds. */
	private static void draw(Activity a, int... keys) {
		ViewGroup container = a.findViewById(R.id.gesture_container);
		View pad = container.getChildAt(0);
		// Each key cell is the first value from Utils.getScreenSize divided by 3.4; for 1080 that
		// is 317 px.
		int size = (int) (Utils.getScreenSize(a)[0] / 3.4);
		for (int i = 0; i < keys.length; i++) {
			// Key k sits in column (k-1)%3 and row (k-1)/3; key 6 with 317 px cells is at x = 634
			// + 158.5 = 792.5 and y = 317 + 158.5 = 475.5.
			float x = ((keys[i] - 1) % 3) * size + size / 2f;
			float y = ((keys[i] - 1) / 3) * size + size / 2f;
			// The first key gets DOWN and the rest MOVE, with the event time set to the key's
			// index.
			pad.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == keys.length - 1) {
				// The pattern ends with an UP on the last key, so a single key gets DOWN and then
				// UP.
				pad.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
