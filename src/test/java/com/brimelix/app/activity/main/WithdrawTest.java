/*
 * Runs TixianActivity's withdraw flow end to end: SMS code, free-or-fee notice, pay password and
 * completion view, then the balance and trading record on the server. Each test uses its own phone
 * number, so balances and withdrawal counts don't carry between tests. amountAndCode is the shared
 * entry point: it builds a fresh screen, types amount and code and presses the long button,
 * leaving any dialog that follows to the caller. The fee case first uses up withdrawals through
 * Backend.withdraw and reloads the user, so the screen sees a fee.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Withdraw with SMS code, fee and pay password; the balance falls and a record appears. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** A user with a card and this balance, the app's switch config and asset overview loaded. */
	private static void userWithBalance(String phone, String amount) throws Exception {
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, amount);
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

	/** The withdraw screen with the amount typed and the SMS code asked for (and typed, unless code is null). */
	private static TixianActivity amountAndCode(String phone, String amount, String code) throws Exception {
		TixianActivity tixian = Robolectric.buildActivity(TixianActivity.class).setup().get();
		((EditText) tixian.findViewById(R.id.et_price)).setText(amount);
		tixian.findViewById(R.id.btn_get_code).performClick();
		// the code is sent once the button gives way to the countdown
		Backend.waitFor(() -> tixian.findViewById(R.id.btn_get_code).getVisibility() == View.GONE);
		((EditText) tixian.findViewById(R.id.et_code)).setText(code != null ? code : Backend.lastCode(phone, "Withdrawal"));
		// Amount errors appear straight after this click, while the server-backed notices are
		// awaited by the callers.
		tixian.findViewById(R.id.btn_long).performClick();
		return tixian;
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
		String phone = "13900001901";
		userWithBalance(phone, "500");
		TixianActivity tixian = amountAndCode(phone, "100", null);
		// the first withdrawals are free
		Backend.waitFor(() -> Backend.dialogMessage() != null && Backend.dialogMessage().contains("免费"));
		Backend.clickDialogButton("确定");
		Backend.waitFor(() -> payPasswordPad() != null);
		payPasswordPad().setText("135790");
		Backend.waitFor(() -> tixian.findViewById(R.id.tixian_complete_view).getVisibility() == View.VISIBLE);
		// The expected tail is "01901123".substring(4), which is "1123", after the bank name and a
		// space.
		assertEquals("工商银行 尾号" + "01901123".substring(4),
				((TextView) tixian.findViewById(R.id.tixian_complete_bankname)).getText().toString());
		assertEquals("100元", ((TextView) tixian.findViewById(R.id.tixian_complete_amount)).getText().toString());
		assertEquals(400.0, available(), 0.001);
		// The first page of up to ten trading records must contain an entry remarked as a
		// withdrawal.
		String records = Backend.post("/api/UserAsset/GetUserTradingRecordList", 
				com.brimelix.app.application.BrimelixApplication.getLoginToken(), "page", "1", "rows", "10");
		assertTrue(records, records.contains("\"Remark\":\"提现\""));
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		String phone = "13900001902";
		userWithBalance(phone, "500");
		// Chooses a six-digit code that differs from the last one known for this phone, so the
		// server must reject it.
		amountAndCode(phone, "100", "000000".equals(Backend.lastCode(phone, "Withdrawal")) ? "111111" : "000000");
		Backend.waitFor(() -> Backend.dialogMessage() != null && Backend.dialogMessage().contains("免费"));
		Backend.clickDialogButton("确定");
		Backend.waitFor(() -> "验证码有误".equals(Backend.dialogMessage()));
		// The rejected code leaves the 500 untouched.
		assertEquals(500.0, available(), 0.001);
	}

	@Test
	public void amountLimits() throws Exception {
		String phone = "13900001903";
		userWithBalance(phone, "500");
		amountAndCode(phone, "600", null);
		// Asserted without waiting, since the over-balance check answers on the click itself; 600
		// is above 500.
		assertEquals("输入的金额大于可提现金额", Backend.dialogMessage());
		amountAndCode(phone, "0.5", null);
		// 0.5 is below the 1.00 minimum.
		assertEquals("最低提现金额 1.00 元", Backend.dialogMessage());
		// a digit typed after a lone zero takes its place
		EditText price = Robolectric.buildActivity(TixianActivity.class).setup().get().findViewById(R.id.et_price);
		price.setText("0");
		price.append("5");
		assertEquals("5", price.getText().toString());
	}

	@Test
	public void feeOnceFreeWithdrawalsAreUsed() throws Exception {
		String phone = "13900001904";
		userWithBalance(phone, "500");
		// Three withdrawals of 10 made directly on the server use up the free ones, and the reload
		// below lets the app see the new count.
		for (int i = 0; i < 3; i++) {
			Backend.withdraw(phone, "10");
		}
		Backend.refreshUser();
		available();
		// a small amount: the fee is worth a warning
		amountAndCode(phone, "15", null);
		Backend.waitFor(() -> "每笔提现需扣取2.00元手续费，建议您多赚一点再提现".equals(Backend.dialogMessage()));
		// no more than the fee: refused
		amountAndCode(phone, "2", null);
		Backend.waitFor(() -> "提现金额需大于手续费2.00元".equals(Backend.dialogMessage()));
		// otherwise the fee comes out of the amount
		amountAndCode(phone, "100", null);
		// The notice shows 98, which is 100 less the 2.00 fee.
		Backend.waitFor(() -> Backend.dialogMessage() != null && Backend.dialogMessage().contains("98"));
		Backend.clickDialogButton("确定");
		Backend.waitFor(() -> payPasswordPad() != null);
		payPasswordPad().setText("135790");
		// 500 less 3 × 10 less 100 gives 370; the fee comes out of the 100, so the balance falls
		// by 100 only.
		Backend.waitFor(() -> available() == 370.0);
	}
}
