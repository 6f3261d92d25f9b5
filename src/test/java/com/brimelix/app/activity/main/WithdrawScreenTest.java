/*
 * Exercises WithdrawActivity only through views that are on screen, against a backend started once
 * for the class. Each test makes its own user with a card, a pay password and 500 yuan, then loads
 * the switch config and asset overview before the screen is built. The first test walks amount,
 * SMS code, fee notice dialog, pay-password pad and the arrival text, then reads the new balance
 * from the server. The second checks the two amount messages.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** WithdrawActivity (the other versions' withdraw screen), used through the views a user sees. */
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
		// Both constructor arguments and the sendRequest argument are null; the test reads only
		// the request's success flag.
		SwitchConfigRequest config = new SwitchConfigRequest(null, null);
		config.sendRequest(null);
		Backend.waitFor(() -> config.success);
		available();
	}

	/**
	 * Asks the server afresh on every call, so after a withdrawal it returns the new figure, for
	 * example 400.0 after 100 out of 500.
	 */
	private static double available() throws Exception {
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);
		return overview.getItems().getAvailable();
	}

	/**
	 * Returns the first dialog that is still showing and holds the pay-password field, or null
	 * while none is up, which lets it serve as a waitFor condition.
	 */
	private static EditText payPasswordPad() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			EditText pad = d.findViewById(R.id.paypwd_dialog_edittext);
			if (d.isShowing() && pad != null) {
				return pad;
			}
		}
		return null;
	}

	/** The view, asserted to be on screen. */
	private static View shown(WithdrawActivity screen, int id) {
		View view = screen.findViewById(id);
		assertTrue(screen.getResources().getResourceEntryName(id), view.isShown());
		return view;
	}

	@Test
	public void withdrawWithCodeAndPayPassword() throws Exception {
		String phone = "13900002101";
		userWithBalance(phone);
		WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		// its own balance and card show, none of TixianActivity's views
		assertNull(screen.findViewById(R.id.et_price));
		assertEquals("可用余额：500.00元", ((TextView) shown(screen, R.id.text_canWithdrawAmount)).getText().toString());
		// The card's bank name is filled in asynchronously, so the test waits for it instead of
		// asserting at once.
		Backend.waitFor(() -> ((TextView) shown(screen, R.id.text_bankName)).getText().toString().startsWith("工商银行"));
		((EditText) shown(screen, R.id.edit_withdrawAmount)).setText("100");
		shown(screen, R.id.btn_inputNext).performClick();
		shown(screen, R.id.btn_get_code).performClick();
		// Hiding the button is the sign that the code request went out.
		Backend.waitFor(() -> screen.findViewById(R.id.btn_get_code).getVisibility() == View.GONE);
		((EditText) shown(screen, R.id.edit_authCode)).setText(Backend.lastCode(phone, "Withdrawal"));
		shown(screen, R.id.btn_withdrawNext).performClick();
		// the first withdrawals are free
		Backend.waitFor(() -> Backend.dialogMessage() != null && Backend.dialogMessage().contains("免费"));
		Backend.clickDialogButton("确定");
		Backend.waitFor(() -> payPasswordPad() != null);
		// Typing the six digits is the last user action; nothing else is clicked before the result
		// is awaited.
		payPasswordPad().setText("135790");
		// The arrival text is empty until the withdrawal completes, so its length is the condition
		// waited for.
		Backend.waitFor(() -> ((TextView) screen.findViewById(R.id.text_withdrawAmount)).length() > 0);
		assertEquals("到账金额：100.00元", ((TextView) shown(screen, R.id.text_withdrawAmount)).getText().toString());
		// 500 less the 100 withdrawn, read back from the server.
		assertEquals(400.0, available(), 0.001);
	}

	@Test
	public void emptyOrTooLargeAmount() throws Exception {
		userWithBalance("13900002102");
		WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		// With no amount typed, the click is refused with a dialog before anything is sent.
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
