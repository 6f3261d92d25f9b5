/*
 * Drives the forgotten-login-password screen, where a single input field takes the phone number,
 * then the SMS code, and then either a new password or an ID number, depending on the activity's
 * step. One test resets the password by SMS and checks that the new password logs in through
 * AccountEntryTest.logIn. The other test enters wrong codes until the screen asks for the ID
 * number, which the back end then checks against the bound card. settle idles between steps so
 * that each slide animation finishes before the next input.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The other version's forgotten login password screen: phone, SMS code (or ID number after wrong codes), new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPwdTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	@After
	public void clearPreferences() {
		Backend.clearPreferences();
	}

	@Test
	public void passwordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
		String phone = "13800001101";
		AccountEntryTest.createUser(phone, "abc123");
		// A seven-digit number fails the check on the device, with no request sent.
		ForgetLoginPwdActivity a = open("1380000");
		a.confirmButton.performClick();
		assertEquals("请输入有效的手机号码", shownText());
		click(R.id.prompt_dialog_btn_force_confirm);

		a.phoneInput.setText(phone);
		a.confirmButton.performClick();
		// The progress view appearing shows that the code request has been sent; settle waits for
		// the step to move to code entry.
		Backend.waitFor(() -> a.progressView.getVisibility() == View.VISIBLE);
		settle();
		// The same field now takes the SMS code.
		a.phoneInput.setText(Backend.lastCode(phone, "RetrievePassword"));
		a.confirmButton.performClick();
		Backend.waitFor(() -> a.step == InputStep.InputPassword);
		settle();
		// "new" has three characters, which is below the allowed 6 to 25, so it is rejected on the
		// device.
		a.phoneInput.setText("new");
		a.confirmButton.performClick();
		assertEquals("请输入6-25位的荷包密码", shownText());
		click(R.id.prompt_dialog_btn_force_confirm);
		a.phoneInput.setText("new456");
		a.confirmButton.performClick();
		Backend.waitFor(() -> "重置密码成功, 请输入新密码重新登录".equals(shownText()));
		click(R.id.prompt_dialog_btn_force_confirm);
		assertTrue(a.isFinishing());
		AccountEntryTest.logIn(phone, "new456");
	}

	@Test
	public void afterThreeWrongCodesTheIdNumberOfTheBoundCardIsChecked() throws Exception {
		String phone = "13800001102";
		AccountEntryTest.createUser(phone, "abc123");
		ForgetLoginPwdActivity a = open(phone);
		a.confirmButton.performClick();
		Backend.waitFor(() -> a.progressView.getVisibility() == View.VISIBLE);
		// On tries 0 and 1 a wrong-code dialog appears and is dismissed; on the third try the step
		// changes to InputIdentity with no dialog, so nothing is clicked.
		for (int i = 0; i < 3; i++) {
			settle();
			a.phoneInput.setText("000000");
			a.confirmButton.performClick();
			int tries = i;
			Backend.waitFor(() -> tries == 2 ? a.step == InputStep.InputIdentity : "验证码错误".equals(shownText()));
			if (tries < 2) {
				click(R.id.prompt_dialog_btn_force_confirm);
			}
		}
		settle();
		// A ten-digit ID number is rejected on the device; the eighteen-digit one after it passes
		// and returns the step to code entry.
		a.phoneInput.setText("1101011990");
		a.confirmButton.performClick();
		assertEquals("请输入正确的身份证号码", shownText());
		click(R.id.prompt_dialog_btn_force_confirm);
		a.phoneInput.setText("110101199001011234");
		a.confirmButton.performClick();
		settle();
		assertEquals(InputStep.InputVerifyCode, a.step);
		a.sendCodeButton.performClick();
		Backend.waitFor(() -> "身份证号码与绑卡信息不符".equals(shownText()));
	}

	private static ForgetLoginPwdActivity open(String phone) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetLoginPwdActivity.class)
				.putExtra("PhoneNumber", phone);
		ForgetLoginPwdActivity a = Robolectric.buildActivity(ForgetLoginPwdActivity.class, intent).setup().get();
		assertEquals(phone, a.phoneInput.getText().toString());
		return a;
	}

	/** Lets the step change's slide animations finish. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * Unlike AccountEntryTest's version, this returns the first matching dialog.
	 */
	private static String shownText() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.prompt_dialog_hint) != null) {
				return ((TextView) d.findViewById(R.id.prompt_dialog_hint)).getText().toString();
			}
		}
		return null;
	}

	/**
	 * Clicks the button in every showing dialog that has it, and does nothing if there is none.
	 */
	private static void click(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				d.findViewById(id).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
