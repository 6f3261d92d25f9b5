/*
 * Drives the credit-card repayment screens under Robolectric against a backend started once for
 * the class. The tests cover binding a card through the form, opening the repayment screen for a
 * card due today, confirming a repayment paid from the balance, and reading an order's details and
 * a card's record list. Each test first creates its own user with a distinct phone and 500 in the
 * balance. It then binds the same card number, either through the UI or straight through the card
 * API. Balance checks re-query the asset overview, so each amount asserted follows from that 500.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.CreditSimple;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Bind a credit card, repay it from the balance, and see the order and the card's records. */
@RunWith(RobolectricTestRunner.class)
public class CreditRepaymentTest {
	/**
	 * Sixteen digits, so the bind form shows it as four groups of four, and the repayment screen
	 * labels the card with its last four, 5678.
	 */
	private static final String CARD = "6225880212345678";

	/**
	 * Runs once before any test, so all tests share one backend; the distinct phones keep their
	 * users apart.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** A user with a bank card, pay password 135790 and 500 in the balance; config and assets loaded. */
	private static void userWithBalance(String phone) throws Exception {
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, "500");
		Backend.refreshUser();
		// The switch config is sent with null arguments and polled through its success flag until
		// it has loaded, before any screen opens.
		SwitchConfigRequest config = new SwitchConfigRequest(null, null);
		config.sendRequest(null);
		Backend.waitFor(() -> config.success);
		// The result is dropped; the call only ensures one asset overview has completed before the
		// test starts.
		available();
	}

	/**
	 * Sends a fresh overview request each time and blocks on its success flag, so the value
	 * reflects the backend at the moment of the call; callers compare it with a tolerance because
	 * it is a double.
	 */
	private static double available() throws Exception {
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);
		return overview.getItems().getAvailable();
	}

	/**
	 * Posts as the logged-in user, with the varargs read as alternating keys and values; the
	 * response body comes back as text that tests search with contains.
	 */
	private static String api(String path, String... keyValues) throws Exception {
		return Backend.post("/api/CreditCard/" + path, BrimelixApplication.getLoginToken(), keyValues);
	}

	/** The credit card bound through the stand-in, due on this day of the month. */
	private static void bindCard(int day) throws Exception {
		// The day goes as text; bindCard(10) makes the card due on the 10th, while passing today's
		// day of month makes it due today.
		api("BindCreditCard", "BankCode", "CMB", "BankName", "招商银行", "CardNo", CARD, "RepaymentDay", "" + day);
	}

	/**
	 * Scans every dialog shown so far, skips closed ones and returns the first that holds the
	 * pay-password field; it stays null until the pad opens, which is what the waitFor calls poll.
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

	@Test
	public void bindCreditCard() throws Exception {
		userWithBalance("13900003301");
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are clicked.
		BindCreditCardActivity bind = Robolectric.buildActivity(BindCreditCardActivity.class).setup().get();
		bind.findViewById(R.id.selectbank_layout).performClick();
		Intent bank = new Intent().putExtra("bank", new BankCard(new JSONObject("{\"BankCode\":\"CMB\",\"BankName\":\"招商银行\"}")));
		// The bank is delivered as the result of the picker the click just started, as if the user
		// had chosen it.
		shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK, bank);
		((EditText) bind.findViewById(R.id.creditCard_No_edit)).setText("1234 5678");
		bind.findViewById(R.id.monthRepaymentDayLayout).performClick();
		// Item 9 is the tenth entry of the day list, so the label must read day 10.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
		assertEquals("10日", ((TextView) bind.findViewById(R.id.repaymentDayText)).getText().toString());
		bind.findViewById(R.id.btnConfirm).performClick();
		// An eight-digit number is refused with a dialog before anything is sent.
		assertEquals("请输入正确的信用卡卡号", Backend.dialogMessage());
		((EditText) bind.findViewById(R.id.creditCard_No_edit)).setText(CARD);
		// The field inserts a space after every fourth digit, so 16 digits show as four groups.
		assertEquals("6225 8802 1234 5678", ((EditText) bind.findViewById(R.id.creditCard_No_edit)).getText().toString());
		// the button takes one click a second
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		// This click submits; the card list fetched afterwards must hold the number without spaces
		// and the repayment day 10.
		bind.findViewById(R.id.btnConfirm).performClick();
		Backend.waitFor(() -> bind.findViewById(R.id.bindSuccessLayout).getVisibility() == View.VISIBLE);
		String cards = api("GetCreditCardList");
		assertTrue(cards, cards.contains(CARD) && cards.contains("\"RepaymentDay\":10"));
	}

	@Test
	public void repaymentDueTodayGoesToConfirm() throws Exception {
		userWithBalance("13900003302");
		// Today's day of month makes the card due today, which both the date label and the
		// IsTodayRepayment extra are checked against.
		bindCard(Calendar.getInstance().get(Calendar.DATE));
		CreditRepaymentActivity screen = Robolectric.buildActivity(CreditRepaymentActivity.class).setup().get();
		// The screen fills its views after a request, so the label is polled instead of read at
		// once.
		Backend.waitFor(() -> "今日还款".equals(((TextView) screen.findViewById(R.id.repaymentDateText)).getText().toString()));
		assertEquals("招商银行\n信用卡(5678)", ((TextView) screen.findViewById(R.id.creditName)).getText().toString());
		// the purse is empty, so the repayment comes from the available balance
		assertEquals("可用余额(500.00元)", ((TextView) screen.findViewById(R.id.repaymentSourceText)).getText().toString());
		assertTrue(screen.findViewById(R.id.nextStepButton).isEnabled());
		screen.findViewById(R.id.nextStepButton).performClick();
		Intent confirm = Backend.started(CreditRepaymentConfirmActivity.class);
		// Source type 4 is the same value the confirm test below passes in for a repayment from
		// the balance.
		assertEquals(4, confirm.getIntExtra("RepaymentSourceType", 0));
		assertTrue(confirm.getBooleanExtra("IsTodayRepayment", false));
		assertEquals(CARD, ((CreditSimple) confirm.getSerializableExtra("CreditSimpleEntity")).cardNo);
	}

	@Test
	public void confirmRepaysFromTheBalance() throws Exception {
		userWithBalance("13900003303");
		bindCard(10);
		// The confirm screen is opened directly with the extras the repayment screen sends,
		// including a hand-built card whose id 1 matches CreditCardId.
		CreditSimple card = new CreditSimple();
		card.cardNo = CARD;
		card.bankName = "招商银行";
		card.creditId = "1";
		Intent intent = new Intent().putExtra("RepaymentSourceType", 4).putExtra("IsTodayRepayment", true)
				.putExtra("RepaymentDate", "2026-12-16").putExtra("BetweenDays", 0).putExtra("CreditCardId", 1)
				.putExtra("CreditSimpleEntity", card);
		// setClass changes the intent itself, so the copy made for the reserve case below keeps
		// the component.
		CreditRepaymentConfirmActivity confirm = Robolectric.buildActivity(CreditRepaymentConfirmActivity.class,
				intent.setClass(BrimelixApplication.getInstance(), CreditRepaymentConfirmActivity.class)).setup().get();
		EditText amount = confirm.findViewById(R.id.inputAmount_edit);
		TextView button = confirm.findViewById(R.id.btnConfirm);
		// A lone dot is not an amount, so the button stays disabled.
		amount.setText(".");
		assertFalse(button.isEnabled());
		// 50 is under the 100 minimum, so the button shows the shortfall text and stays disabled.
		amount.setText("50");
		assertEquals("还款金额不足100", button.getText().toString());
		assertFalse(button.isEnabled());
		// 60000 is over the 50000 cap, which raises a dialog instead of changing the button.
		amount.setText("60000");
		assertEquals("还款金额不能超过50000", Backend.dialogMessage());
		// 200 is within 100 to 50000, so the button returns to its normal label.
		amount.setText("200");
		assertEquals("立即还款", button.getText().toString());
		button.performClick();
		Backend.waitFor(() -> payPasswordPad() != null);
		// Setting the full password is enough to submit; the details screen is expected without
		// another click.
		payPasswordPad().setText("135790");
		Intent details = Backend.started(CreditRepaymentDetailsActivity.class);
		// The first order is R1, and the balance falls from 500 to 300.
		assertEquals("R1", details.getStringExtra("Id"));
		assertEquals(300.0, available(), 0.001);

		// a reservation repaid at once instead is taken from the balance only once
		api("Reserve", "CardNo", CARD, "Amount", "100", "RepaymentDate", "2026-12-30", "Password", "135790");
		assertEquals(200.0, available(), 0.001);
		// The copy keeps every earlier extra and adds the reserve id and amount, turning the
		// screen into paying that reservation now.
		CreditRepaymentConfirmActivity toNow = Robolectric.buildActivity(CreditRepaymentConfirmActivity.class,
				new Intent(intent).putExtra("IsReserveToNow", true).putExtra("CreditReserveId", "R2").putExtra("Amount", 100.0))
				.setup().get();
		toNow.findViewById(R.id.btnConfirm).performClick();
		Backend.waitFor(() -> payPasswordPad() != null);
		payPasswordPad().setText("135790");
		assertEquals("R2", Backend.started(CreditRepaymentDetailsActivity.class).getStringExtra("Id"));
		// Still 200: paying the reservation now takes nothing more, because the reservation
		// already took its 100.
		assertEquals(200.0, available(), 0.001);
	}

	@Test
	public void detailsShowTheOrderAndItsSteps() throws Exception {
		userWithBalance("13900003304");
		bindCard(10);
		// The repayment goes straight through the API, so the details screen has an order R1 to
		// load.
		api("Repay", "CardNo", CARD, "Amount", "200", "Password", "135790");
		CreditRepaymentDetailsActivity details = Robolectric.buildActivity(CreditRepaymentDetailsActivity.class,
				new Intent(BrimelixApplication.getInstance(), CreditRepaymentDetailsActivity.class).putExtra("Id", "R1"))
				.setup().get();
		Backend.waitFor(() -> "200.00".equals(((TextView) details.findViewById(R.id.details_repaymentAmount_text)).getText().toString()));
		assertEquals("还款成功", ((TextView) details.findViewById(R.id.painFailureText)).getText().toString());
		assertEquals("立即还款(元)", ((TextView) details.findViewById(R.id.details_tips_text)).getText().toString());
		// Two child views in the state layout, one for each step of the order.
		assertEquals(2, ((android.view.ViewGroup) details.findViewById(R.id.repaymentStateLayout)).getChildCount());
	}

	@Test
	public void recordListsTheCardsRepayments() throws Exception {
		userWithBalance("13900003305");
		bindCard(10);
		api("Repay", "CardNo", CARD, "Amount", "150", "Password", "135790");
		// Card id 1 is the id of the card bound above, as the confirm test also assumes.
		CreditRepaymentRecordActivity record = Robolectric.buildActivity(CreditRepaymentRecordActivity.class,
				new Intent(BrimelixApplication.getInstance(), CreditRepaymentRecordActivity.class).putExtra("CreditId", 1))
				.setup().get();
		// One repayment gives one adapter holding one row; waiting on both counts avoids reading
		// an adapter that is still empty.
		Backend.waitFor(() -> record.recordAdapters.size() == 1 && record.recordAdapters.get(0).getCount() == 1);
		assertEquals(150.0, record.recordAdapters.get(0).getItem(0).amount, 0.001);
		// The no-data layout is hidden once a record exists.
		assertEquals(View.GONE, record.findViewById(R.id.noDataLayout).getVisibility());
	}
}
