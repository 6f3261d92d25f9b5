/*
 * Opens several bank card screens directly by intent, each with the extras it reads, and checks
 * one behaviour per test. The tests cover the reminder leading to binding, the notice returning
 * RESULT_OK, saving a branch name, and changing the reserve phone by SMS code. They also cover
 * confirming posted card data before the SMS check, and showing the card behind the pay password.
 * Saved state is read back through BankCardInfoRequest or raw Backend.post JSON rather than from
 * the screens. Two helpers scan Robolectric's shown dialogs for the pay password input.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.BankCardInfoRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other versions' bank card screens, each started by intent the way its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardScreensTest {

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void remindOpensCardBinding() throws Exception {
		// Needs no extras; clicking its one clickable area must start the binding screen.
		NotBoundBankCardRemindActivity remind = Robolectric.buildActivity(NotBoundBankCardRemindActivity.class).setup().get();
		remind.findViewById(R.id.festivalParentClick).performClick();
		Backend.started(BindBankCardActivity.class);
	}

	@Test
	public void changeCardNoticeConfirms() throws Exception {
		ChangeBankCardNoticeActivity notice = Robolectric.buildActivity(ChangeBankCardNoticeActivity.class).setup().get();
		notice.findViewById(R.id.btn_Confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
		assertTrue(notice.isFinishing());
	}

	@Test
	public void newBranchNameIsSaved() throws Exception {
		String card = Backend.newUserWithCard("13900002201", "abc12345", "135790");
		// The extras prefill the current branch and place, and only the branch name is edited.
		Intent open = new Intent().putExtra("subbranchName", "徐汇支行").putExtra("province", "上海").putExtra("city", "上海");
		ChangeBranchBankAddressActivity change = Robolectric.buildActivity(ChangeBranchBankAddressActivity.class, open)
				.setup().get();
		((EditText) change.findViewById(R.id.edit_branchBankAddress)).setText("静安支行");
		change.findViewById(R.id.ll_naving_right).performClick();
		// The screen finishes once the save is answered, so finishing marks the point at which the
		// server can be asked.
		Backend.waitFor(change::isFinishing);
		BankCardInfoRequest info = new BankCardInfoRequest(null, null);
		info.sendRequest(null);
		Backend.waitFor(() -> info.success);
		assertEquals("静安支行", info.subbranchName);
		// The card number coming back unchanged shows that the branch edit leaves the card alone.
		assertEquals(card, info.cardNo);
	}

	@Test
	public void reservePhoneIsChangedByItsCode() throws Exception {
		String phone = "13900002202";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		// The old number is passed in so that the screen can compare the typed number with it.
		Intent open = new Intent().putExtra("oldReservePhone", phone);
		ChangeBankReservePhoneActivity change = Robolectric.buildActivity(ChangeBankReservePhoneActivity.class, open)
				.setup().get();
		EditText number = change.findViewById(R.id.edit_reservePhoneNumber);
		number.setText(phone);
		change.findViewById(R.id.btn_sendCode).performClick();
		// Typing the same number as the old one is refused with a dialog before any code is sent,
		// and that dialog must be closed before the next try.
		assertEquals("该预留手机号与原号码一致", Backend.dialogMessage());
		Backend.clickDialogButton("好的");

		number.setText("13800002202");
		change.findViewById(R.id.btn_sendCode).performClick();
		// The countdown view appearing is the sign that the code request was accepted.
		Backend.waitFor(() -> change.findViewById(R.id.cpb_timer).getVisibility() == android.view.View.VISIBLE);
		((EditText) change.findViewById(R.id.edit_verifyCode)).setText(Backend.lastCode("13800002202", "BankReservePhone"));
		change.findViewById(R.id.btn_long).performClick();
		Backend.waitFor(() -> change.findViewById(R.id.layout_changeSuccess).getVisibility() == android.view.View.VISIBLE);
		// The raw JSON answer is read, and its Data.BankReservePhoneNumber must hold the new
		// number.
		String card = Backend.post("/api/Pay/GetBankCardInfo", com.brimelix.app.application.BrimelixApplication.getLoginToken());
		assertEquals("13800002202", new org.json.JSONObject(card).getJSONObject("Data").getString("BankReservePhoneNumber"));
	}

	@Test
	public void givenCardIsConfirmedForItsCheck() throws Exception {
		String phone = "13900002203";
		Backend.newUser(phone, "abc12345");
		Backend.passRealName(phone, "李四", "310101198805051234");
		Backend.logIn(phone, "abc12345");
		// With no card data posted yet, the screen asks for it in a dialog and keeps its confirm
		// button disabled.
		ConfirmBankCardInfoActivity none = Robolectric.buildActivity(ConfirmBankCardInfoActivity.class).setup().get();
		Backend.waitFor(() -> "请先填写银行卡信息".equals(Backend.dialogMessage()));
		assertTrue(!none.findViewById(R.id.btn_long).isEnabled());

		String token = com.brimelix.app.application.BrimelixApplication.getLoginToken();
		// Posting the auth data returns a CustomAuthCode, and confirming must forward that same
		// value as the "customAuthCode" extra to the SMS check screen.
		String answer = Backend.post("/api/Auth/Post", token, "RealName", "李四", "IDNumber", "310101198805051234",
				"BankName", "工商银行", "BankCode", "ICBC", "CardNo", "6222020000002203123");
		String auth = new org.json.JSONObject(answer).getJSONObject("Data").getString("CustomAuthCode");
		ConfirmBankCardInfoActivity confirm = Robolectric.buildActivity(ConfirmBankCardInfoActivity.class).setup().get();
		android.widget.TextView number = confirm.findViewById(R.id.bind_bank_mycard_num);
		Backend.waitFor(() -> number.getText().toString().equals("6222020000002203123"));
		assertEquals("李四", ((android.widget.TextView) confirm.findViewById(R.id.bind_mycard_realname)).getText().toString());
		confirm.findViewById(R.id.btn_long).performClick();
		assertEquals(auth, Backend.started(BindBankCheckSMSActivity.class).getStringExtra("customAuthCode"));
	}

	@Test
	public void cardIsShownAndChangedBehindThePayPassword() throws Exception {
		String card = Backend.newUserWithCard("13900002204", "abc12345", "135790");
		BindBankCardInfoActivity info = Robolectric.buildActivity(BindBankCardInfoActivity.class).setup().get();
		android.widget.TextView number = info.findViewById(R.id.text_bankCardNo);
		Backend.waitFor(() -> number.getText().toString().equals(card));
		assertEquals("上海 上海", ((android.widget.TextView) info.findViewById(R.id.text_openBankAddress)).getText().toString());

		info.findViewById(R.id.btn_long).performClick();
		// The pay password dialog appears asynchronously after the click, and payPasswordPad
		// returns null until then.
		Backend.waitFor(() -> payPasswordPad() != null);
		// A wrong six-digit entry leaves the dialog open with its error text shown, so the same
		// input is reused for the right password.
		payPasswordPad().setText("000000");
		Backend.waitFor(() -> "支付密码错误".equals(
				((android.widget.TextView) payPasswordDialog().findViewById(R.id.tv_pwderror)).getText().toString()));
		payPasswordPad().setText("135790");
		// the dialog's tick animation runs before the change screen opens
		Backend.waitFor(() -> {
			// Each poll advances the main looper by 100 ms so that the animation can end; peek
			// leaves the started intent in place for later reads.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Intent next = shadowOf(info).peekNextStartedActivity();
			return next != null && next.getBooleanExtra("changeBankCard", false);
		});
	}

	/**
	 * Returns the first shown dialog that is still showing and holds the pay password input, or
	 * null. The isShowing check skips dialogs that are no longer on screen.
	 */
	private static android.app.Dialog payPasswordDialog() {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.paypwd_dialog_edittext) != null) {
				return d;
			}
		}
		return null;
	}

	/**
	 * The same search as payPasswordDialog, but it returns the input itself, and a null result is
	 * what the waits above poll on.
	 */
	private static EditText payPasswordPad() {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			EditText pad = d.findViewById(R.id.paypwd_dialog_edittext);
			if (d.isShowing() && pad != null) {
				return pad;
			}
		}
		return null;
	}
}
