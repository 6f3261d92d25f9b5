/*
 * Opens the security and settings screens directly, each as its caller starts it, with users made
 * per test against a backend started once for the class. Stored preferences are wiped before and
 * after every test, so switches such as FingerPayOpen and isMute start false and leave nothing
 * behind. Fingerprint cases use Robolectric's fingerprint manager with hardware present and one
 * finger enrolled. Pay-password dialogs are found among shown dialogs by their input field.
 * Results are read from PreferenceCache, the next started activity, dialog and toast text, or
 * fields of the screen itself.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/** The other versions' account, security and settings screens, each started as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Clearing on both sides keeps switches from one test out of the next test and out of other
	 * classes.
	 */
	@Before
	@After
	public void clearPreferences() {
		Backend.clearPreferences();
	}

	/** A device with a fingerprint reader and one finger enrolled (Robolectric's fingerprint manager). */
	static FingerprintManager fingerprintReader() {
		FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.FINGERPRINT_SERVICE);
		ShadowFingerprintManager reader = Shadow.extract(manager);
		reader.setIsHardwareDetected(true);
		reader.setDefaultFingerprints(1);
		return manager;
	}

	/**
	 * Idles 300 ms so the dialog can appear, then keeps the last matching dialog, which is the
	 * most recently shown one when earlier dialogs are still listed.
	 */
	private static Dialog payPwdDialog() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.paypwd_dialog_edittext) != null) {
				found = d;
			}
		}
		return found;
	}

	@Test
	public void reviewPageGoesBack() {
		AuthVerifyPageActivity page = Robolectric.buildActivity(AuthVerifyPageActivity.class).setup().get();
		page.findViewById(R.id.ll_naving_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void fingerprintPayOpensOnlyAfterTheRightPayPassword() throws Exception {
		Backend.newUserWithCard("13700010001", "abc12345", "123456");
		fingerprintReader();
		SettingWithPayActivity settings = Robolectric.buildActivity(SettingWithPayActivity.class).setup().get();
		// With the reader set up, this view is shown.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.fast_find_id_3).getVisibility());
		settings.fingerSwitch.performClick();
		Dialog pwd = payPwdDialog();
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("654321");
		TextView error = pwd.findViewById(R.id.tv_pwderror);
		Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("支付密码错误", error.getText().toString());
		// A wrong password leaves fingerprint pay off.
		assertFalse(PreferenceCache.getBoolean("FingerPayOpen", false));

		settings.fingerSwitch.performClick();
		((TextView) payPwdDialog().findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		Backend.waitFor(() -> PreferenceCache.getBoolean("FingerPayOpen", false));
		// Turning the switch off needs no password, so the preference is asserted at once.
		settings.fingerSwitch.performClick();
		assertFalse(PreferenceCache.getBoolean("FingerPayOpen", false));
	}

	@Test
	public void fingerprintPayAsksAUserWithoutAPayPasswordToSetOne() throws Exception {
		Backend.newUser("13700010003", "abc12345");
		Backend.logIn("13700010003", "abc12345");
		fingerprintReader();
		SettingWithPayActivity settings = Robolectric.buildActivity(SettingWithPayActivity.class).setup().get();
		settings.fingerSwitch.performClick();
		((TextView) payPwdDialog().findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		// The user has no pay password yet, so the server answers with a prompt to set one and the
		// switch stays off.
		Backend.waitFor(() -> "请先设置支付密码".equals(Backend.dialogMessage()));
		assertFalse(PreferenceCache.getBoolean("FingerPayOpen", false));
	}

	@Test
	public void securityOperationsOpenOnlyAfterTheRightPayPassword() throws Exception {
		Backend.newUserWithCard("13700010002", "abc12345", "123456");
		com.brimelix.app.api.request.SwitchConfigRequest config = new com.brimelix.app.api.request.SwitchConfigRequest(null, null);
		config.sendRequest(null);
		// Waits until the loaded config enables sensitive operations, so the row has something to
		// open.
		Backend.waitFor(() -> BrimelixApplication.getSwitchConfig() != null && BrimelixApplication.getSwitchConfig().sensitiveOperationEnabled);
		ChangePasswordActivity security = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		security.findViewById(R.id.rl_sensitive_operation).performClick();
		Dialog pwd = payPwdDialog();
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("654321");
		Backend.waitFor(() -> pwd.findViewById(R.id.tv_pwderror).getVisibility() == View.VISIBLE);
		// A wrong password starts no activity.
		assertNull(shadowOf(security).getNextStartedActivity());

		security.findViewById(R.id.rl_sensitive_operation).performClick();
		((TextView) payPwdDialog().findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		// The next activity is started only after the server accepts the password, so it is polled
		// for.
		Backend.waitFor(() -> {
			android.content.Intent next = shadowOf(security).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().endsWith(".me.SensitiveOperationActivity");
		});
	}

	@Test
	public void settingsShowANewerReleaseAndKeepTheSwitches() throws Exception {
		// Publishes 9.9.9 as a release, so the settings screen sees a newer version.
		Backend.post("/admin/Release", null, "AppVersion", "9.9.9", "Flag", "1", "Description", "新版本");
		fingerprintReader();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Backend.waitFor(() -> settings.betaLayout.getVisibility() == View.VISIBLE);
		assertEquals("9.9.9", settings.betaVersionText.getText().toString());
		Dialog guide = guide();
		guide.findViewById(R.id.guide_btn_single).performClick(); // the fingerprint guide shows once
		settings.voiceSwitch.performClick();
		assertTrue(PreferenceCache.getBoolean("isMute", false));
		settings.findViewById(R.id.setting_pay_layout).performClick();
		assertEquals(SettingWithPayActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// A second settings screen must not show the fingerprint guide again.
		Robolectric.buildActivity(SettingsActivity.class).setup();
		assertNull(guide());
	}

	private static Dialog guide() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.guide_btn_single) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void securityScoreCountsTheItemsSetAndLogsOut() throws Exception {
		Backend.newUserWithCard("13700010003", "abc12345", "123456");
		// A stored gesture password counts as one of the security items set.
		PreferenceCache.putString2("shared_other", "gesturePwd", "1236");
		// on a device the app's own task is the running one (BaseActivity.onStop asks for it)
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class);
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
		org.robolectric.android.controller.ActivityController<AccountSecurityActivity> screen =
				Robolectric.buildActivity(AccountSecurityActivity.class).setup();
		screen.pause().stop().restart().start().resume(); // back on the screen: the status is asked again
		TextView score = screen.get().findViewById(R.id.tv_account_num);
		// The score arrives asynchronously after the resume.
		Backend.waitFor(() -> "75".equals(score.getText().toString()));
		assertEquals("立即设置", ((TextView) screen.get().findViewById(R.id.tv_set_header_set)).getText().toString());

		screen.get().findViewById(R.id.btn_long).performClick();
		assertEquals("确定退出当前账号吗？", Backend.dialogMessage());
		Backend.clickDialogButton("确定");
		// Confirming logout leaves the stored token empty.
		assertEquals("", BrimelixApplication.getUserInfo().getToken());
	}

	@Test
	public void fingerprintIsTurnedOnFromAccountSecurityByAFinger() throws Exception {
		Backend.newUser("13700010004", "abc12345");
		Backend.logIn("13700010004", "abc12345");
		ShadowFingerprintManager reader = Shadow.extract(fingerprintReader());
		ChangePasswordActivity security = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// Tapping the switch sends the user to FingerprintActivity with the "Setting" flag, which
		// is started here by hand.
		security.findViewById(R.id.img_touchIdSwitch).performClick();
		android.content.Intent toFinger = shadowOf(security).getNextStartedActivity();
		assertTrue(toFinger.getBooleanExtra("Setting", false));
		com.brimelix.app.activity.main.FingerprintActivity finger = Robolectric.buildActivity(
				com.brimelix.app.activity.main.FingerprintActivity.class, toFinger).setup().get();
		TextView top = finger.findViewById(R.id.finger_top_tv);
		// A failed read updates the prompt text at once; the success that follows turns on
		// FingerOpen.
		reader.authenticationFails();
		assertEquals("指纹验证失败，请重新验证", top.getText().toString());
		reader.authenticationSucceeds();
		assertEquals("指纹密码开启成功", top.getText().toString());
		assertTrue(PreferenceCache.getBoolean("FingerOpen", false));
		// After one second of looper time, the fingerprint screen has finished on its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(finger.isFinishing());
	}

	@Test
	public void devicesLoggedInFromAreRenamedAndRemoved() throws Exception {
		Backend.newUser("13700010005", "abc12345");
		Backend.logIn("13700010005", "abc12345");
		DeviceManagementActivity devices = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
		// The login above registered the one device listed.
		Backend.waitFor(() -> devices.deviceList != null && devices.deviceList.size() == 1);
		android.support.v7.widget.RecyclerView list = devices.findViewById(R.id.just_used_to_locate_02);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// Clicking a device opens an action sheet, and its first action starts the rename.
		list.getChildAt(0).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.action_sheet_first).performClick();
		TextView name = devices.findViewById(R.id.et_device_name);
		name.setText("我的手机");
		// The done action on the keyboard submits the new name.
		name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
		Backend.waitFor(() -> "我的手机".equals(devices.deviceList.get(0).name));

		// a wrong device id is the stand-in's own check
		devices.selectedDevice = new com.brimelix.app.model.DeviceInfo();
		devices.selectedDevice.deviceId = "none";
		// Called directly with an id the server does not know; its error shows as a toast.
		devices.removeDevice();
		Backend.waitFor(() -> "设备不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

		devices.selectedDevice = devices.deviceList.get(0);
		devices.showDeleteDialog();
		// The confirmation text contains a line break.
		assertEquals("删除后，再次登录该设备将\n需要重新验证。", Backend.dialogMessage());
		Backend.clickDialogButton("确认删除");
		Backend.waitFor(() -> devices.deviceList.isEmpty());
	}

	@Test
	public void realNameIsCheckedThenConfirmedAndPassed() throws Exception {
		Backend.newUser("13700010006", "abc12345");
		Backend.logIn("13700010006", "abc12345");
		RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
		View submit = auth.findViewById(R.id.btn_long);
		// An empty name is refused first.
		submit.performClick();
		assertEquals("请输入您的姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		auth.nameInput.setText("王五");
		// The name passes, but this ID number fails the screen's check.
		auth.idInput.setText("110105194912310021");
		submit.performClick();
		assertEquals("身份证输入不合法", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// Differs only in the last character, which the check accepts.
		auth.idInput.setText("11010519491231002X");
		submit.performClick();
		Backend.dialogMessage();
		// The submission is confirmed in a dialog before the server passes it.
		Backend.clickDialogButton("确认");
		Backend.waitFor(() -> "认证成功！".equals(auth.statusText.getText().toString()));
		// After passing, the name field is locked.
		assertFalse(auth.nameInput.isEnabled());
	}
}
