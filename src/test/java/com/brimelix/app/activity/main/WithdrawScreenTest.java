package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B2: WithdrawActivity (the other versions' withdraw screen on TixianActivity's layout). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawScreenTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** A user with a card and 500 yuan, the switch config and asset overview loaded. */
	private static void userWithBalance(String phone) throws Exception {
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, "500");
		Backend.refreshUser();
		SwitchConfigRequest config = new SwitchConfigRequest(null, null);
		config.sendRequest(null);
		Backend.waitFor(() -> config.success);
		available();
	}

	private static double available() throws Exception {
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);
		return overview.getItems().getAvailable();
	}

	private static EditText payPasswordPad() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			EditText pad = d.findViewById(R.id.paypwd_dialog_edittext);
			if (d.isShowing() && pad != null) {
				return pad;
			}
		}
		return null;
	}

	@Test
	public void withdrawWithCodeAndPayPassword() throws Exception {
		String phone = "13900002101";
		userWithBalance(phone);
		WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.edit_withdrawAmount)).setText("100");
		screen.findViewById(R.id.btn_inputNext).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.authCodeLayout).getVisibility());
		screen.findViewById(R.id.btn_get_code).performClick();
		Backend.waitFor(() -> screen.findViewById(R.id.btn_get_code).getVisibility() == View.GONE);
		((EditText) screen.findViewById(R.id.edit_authCode)).setText(Backend.lastCode(phone, "Withdrawal"));
		screen.findViewById(R.id.btn_withdrawNext).performClick();
		// the first withdrawals are free
		Backend.waitFor(() -> Backend.dialogMessage() != null && Backend.dialogMessage().contains("免费"));
		Backend.clickDialogButton("确定");
		Backend.waitFor(() -> payPasswordPad() != null);
		payPasswordPad().setText("135790");
		Backend.waitFor(() -> ((TextView) screen.findViewById(R.id.text_withdrawAmount)).length() > 0);
		assertEquals("到账金额：100.00元", ((TextView) screen.findViewById(R.id.text_withdrawAmount)).getText().toString());
		assertEquals(400.0, available(), 0.001);
	}

	@Test
	public void emptyOrTooLargeAmount() throws Exception {
		userWithBalance("13900002102");
		WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		screen.findViewById(R.id.btn_inputNext).performClick();
		assertEquals("请输入提现金额", Backend.dialogMessage());
		Backend.clickDialogButton("确定");
		// the next button takes one click a second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		((EditText) screen.findViewById(R.id.edit_withdrawAmount)).setText("600");
		screen.findViewById(R.id.btn_inputNext).performClick();
		assertEquals("您输入的金额大于可提现金额", Backend.dialogMessage());
	}
}
