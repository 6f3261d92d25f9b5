/*
 * Drives FixedDepositEenOpActivity and FixedDepositListActivity against a backend reset before
 * each test. Each test sets up its data through the server API: a user with a bank card and pay
 * password, a top-up, and TransferIn deposits. It then builds the screen with Robolectric and
 * checks check-mark visibility or list rows. The saved outcome is confirmed by polling either the
 * server's regular list or the list's adapter. payPassword fills whichever pay-password dialog is
 * showing, and rows strips the header wrapper from the list adapter.
 */
package com.brimelix.app.purse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.purse.FixedDepositEenOpActivity;
import com.brimelix.app.activity.purse.FixedDepositListActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.Project;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fixed-deposit screens from other versions, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class FixedDepositScreensTest {
	private static final String PHONE = "13955500414";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall();
	}

	@Test
	public void endOfTermChoiceMovesTheCheckMark() throws Exception {
		// The third argument is the pay password, which payPassword("123456") later accepts.
		Backend.newUserWithCard("13955500415", "abc12345", "123456");
		Backend.topUp("13955500415", "5000");
		// Makes a 1000, 28-period deposit with reinvest on. The Id it returns names the deposit
		// the choice screen will change.
		String id = new JSONObject(Backend.post("/api/PocketMoney/TransferIn", BrimelixApplication.getLoginToken(),
				"Amount", "1000", "Period", "28", "IsReInvest", "1")).getJSONObject("Data").getString("Id");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixedDepositEenOpActivity.class)
				.putExtra("IsReInvest", true).putExtra("Id", id);
		FixedDepositEenOpActivity choice = Robolectric.buildActivity(FixedDepositEenOpActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, choice.findViewById(R.id.img_reInvest).getVisibility());
		assertEquals(View.GONE, choice.findViewById(R.id.img_backBlance).getVisibility());
		// The click moves the mark at once, before any password is given.
		choice.findViewById(R.id.rl_backBlance).performClick();
		assertEquals(View.GONE, choice.findViewById(R.id.img_reInvest).getVisibility());
		assertEquals(View.VISIBLE, choice.findViewById(R.id.img_backBlance).getVisibility());
		// a wrong pay password keeps the saved choice; the right one saves the change
		payPassword("000000");
		// The wrong password's reply shows a dialog message, and the mark then falls back to the
		// saved reinvest choice.
		Backend.waitFor(() -> Backend.dialogMessage() != null);
		assertEquals(View.VISIBLE, choice.findViewById(R.id.img_reInvest).getVisibility());
		// A second tap is needed to bring up the password dialog again for the right password.
		choice.findViewById(R.id.rl_backBlance).performClick();
		payPassword("123456");
		// The user has only this one deposit, so row 0 of the status-1 list is it. Polling stops
		// once its IsReInvest reads false.
		Backend.waitFor(() -> !new JSONObject(Backend.post("/api/PocketMoney/GetRegularList", BrimelixApplication.getLoginToken(),
				"status", "1")).getJSONObject("Data").getJSONArray("rows").getJSONObject(0).getBoolean("IsReInvest"));
	}

	/**
	 * Waits 300 ms for the dialog to appear, then types into every showing dialog that has the
	 * pay-password field. No button is pressed, so setting the text alone must submit.
	 */
	private static void payPassword(String digits) {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.paypwd_dialog_edittext) != null) {
				((android.widget.TextView) d.findViewById(R.id.paypwd_dialog_edittext)).setText(digits);
			}
		}
	}

	private static android.widget.ListAdapter rows(FixedDepositListActivity list) {
		android.widget.ListView view = list.findViewById(R.id.fixeddeposit_listView);
		// The cast assumes the list has a header or footer, which makes ListView wrap its adapter;
		// getWrappedAdapter leaves only the data rows.
		return ((android.widget.HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void listShowsTheDepositsOfEachTab() throws Exception {
		Backend.newUserWithCard(PHONE, "abc12345", "123456");
		Backend.topUp(PHONE, "5000");
		String token = BrimelixApplication.getLoginToken();
		Backend.post("/api/PocketMoney/TransferIn", token, "Amount", "1000", "Period", "28");
		Backend.post("/api/PocketMoney/TransferIn", token, "Amount", "2000", "Period", "91");
		// Settling 28 times brings the 28-period deposit to the end of its term. That leaves only
		// the 91-period one on the current tab, and one row on each tab.
		for (int night = 0; night < 28; night++) {
			Backend.post("/admin/SettlePurse", null);
		}
		FixedDepositListActivity list = Robolectric.buildActivity(FixedDepositListActivity.class).setup().get();
		Backend.waitFor(() -> {
			// The main looper is idled on each poll, because the list is filled there after the
			// response arrives.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			return rows(list).getCount() == 1;
		});
		assertEquals("91天定期", ((Project) rows(list).getItem(0)).getProjectName());
		// The top-right button opens the tab chooser. Picking "ended" closes it and reloads the
		// list with ended deposits.
		list.findViewById(R.id.ll_naving_right).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_fixeditem).getVisibility());
		list.findViewById(R.id.btn_ended).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.layout_fixeditem).getVisibility());
		Backend.waitFor(() -> {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			return rows(list).getCount() == 1 && ((Project) rows(list).getItem(0)).getProjectName().equals("28天定期");
		});
	}
}
