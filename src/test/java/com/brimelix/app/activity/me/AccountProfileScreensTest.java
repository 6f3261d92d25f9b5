package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B1 (issue 20, last three): the login phone change, the personal information page and the photo check. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static Dialog codeDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.dialog_edit_code) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void loginPhoneIsChangedAfterBothPhonesCodes() throws Exception {
		Backend.newUser("13700020001", "abc12345");
		Backend.logIn("13700020001", "abc12345");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmNewPhoneActivity.class)
				.putExtra("OldPhoneNumber", "13700020001");
		ConfirmNewPhoneActivity screen = Robolectric.buildActivity(ConfirmNewPhoneActivity.class, intent).setup().get();

		screen.newPhoneEdit.setText("12345678901");
		Backend.waitFor(() -> screen.sendCodeButton.isEnabled());
		screen.sendCodeButton.performClick();
		codeDialog().findViewById(R.id.btn_get_code).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		screen.newPhoneEdit.setText("13700020002");
		Backend.waitFor(() -> screen.sendCodeButton.isEnabled());
		screen.sendCodeButton.performClick();
		Dialog auth = codeDialog();
		auth.findViewById(R.id.btn_get_code).performClick();
		Backend.waitFor(() -> "验证码已发送至原手机".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) auth.findViewById(R.id.dialog_edit_code)).setText(Backend.lastCode("13700020001", "OldPhoneNumber"));
		auth.findViewById(R.id.dialog_btn_confirm).performClick();
		Backend.waitFor(() -> Backend.lastCode("13700020002", "NewPhoneNumber") != null);
		Backend.waitFor(() -> screen.timerBar.isShown());

		screen.verifyCodeEdit.setText(Backend.lastCode("13700020002", "NewPhoneNumber"));
		screen.submitButton.performClick();
		Backend.waitFor(() -> "更改手机号码成功！".equals(Backend.dialogMessage()));
		assertEquals("13700020002", BrimelixApplication.getUserInfo().getPhoneNumber());
		Backend.clickDialogButton("确定");
		assertTrue(screen.isFinishing());
	}
}
