/*
 * Opens the regular purse screens directly, each with the extras it reads. The back-end is set up
 * through Backend's helpers instead of the purse base class. Each test registers a user with its
 * own fixed phone, makes or reads deposits with Backend.post, and loads the switch config and
 * asset overview into the application as at start-up. It then builds the screen and compares its
 * texts. The waits both poll Backend.waitFor and move the main looper's clock, since the screens
 * fill in from answers and delayed posts.
 */
package com.brimelix.app.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.purse.FixedDepositDetailsActivity;
import com.brimelix.app.activity.purse.PurseRegularActivity;
import com.brimelix.app.activity.purse.PurseRegularTransferInActivity;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.FixedDeposit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The regular purse screens from other versions (the page, its transfer in, a deposit's detail), each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class RegularPurseScreensTest {

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall();
	}

	/** A user with a card and 5000 on the balance; the app has the switch config and the assets, as at its start. */
	private static String userWithBalance(String phone) throws Exception {
		// 123456 is the same value typed into the pay-password dialog later.
		Backend.newUserWithCard(phone, "abc12345", "123456");
		Backend.topUp(phone, "5000");
		// The tests send the returned token with Backend.post.
		return BrimelixApplication.getLoginToken();
	}

	private static void loadConfigAndAssets() throws Exception {
		new SwitchConfigRequest(null, null).sendRequest(null);
		// A minimum above zero shows that the switch config, with its fixed-deposit settings, has
		// arrived.
		Backend.waitFor(() -> BrimelixApplication.getSwitchConfig().fixedDepositConfig.minAmount > 0);
		AssetOverviewRequest assets = new AssetOverviewRequest(null, null);
		assets.sendRequest(null);
		// A total quota above zero shows that the regular-purse part of the overview is filled,
		// which the screens read.
		Backend.waitFor(() -> assets.success && BrimelixApplication.getAssetOverview().pocketRegular.totalQuota > 0);
	}

	private static String text(android.app.Activity screen, int id) {
		// Moves the clock 1.5 s before each read. Used inside waitFor, this means every poll also
		// lets the screen's delayed updates run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void regularPurseShowsTheUsersDeposits() throws Exception {
		String token = userWithBalance("13955500431");
		// Makes a 28-day deposit of 1000 out of the 5000 balance.
		Backend.post("/api/PocketMoney/TransferIn", token, "Amount", "1000", "Period", "28");
		// One nightly settlement, so the page shows days left and a yesterday's income.
		Backend.post("/admin/SettlePurse", null);
		loadConfigAndAssets();
		PurseRegularActivity page = Robolectric.buildActivity(PurseRegularActivity.class).setup().get();
		Backend.waitFor(() -> text(page, R.id.tv_totalAmount).equals("1,000.00"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.purse_regular_income_layout).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_expire_days).getVisibility());
		// 28 days less the one settled night.
		assertEquals("27天", text(page, R.id.tv_expire_days));
		assertEquals("昨日收益(元)", text(page, R.id.tv_income_yesteday));
		assertEquals("0.19", text(page, R.id.purse_regular_income_yesteday_tv));
	}

	@Test
	public void transferInMakesADepositFromTheBalance() throws Exception {
		userWithBalance("13955500432");
		loadConfigAndAssets();
		// as the regular purse page's transfer in button starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurseRegularTransferInActivity.class).putExtra("PaymentType", 4);
		PurseRegularTransferInActivity in = Robolectric.buildActivity(PurseRegularTransferInActivity.class, intent).setup().get();
		assertEquals("28天", text(in, R.id.purse_regular_transInPeriod));
		assertEquals("可用余额(元):5,000.00", text(in, R.id.tv_budget_money));
		// Fills the field with the whole balance, shown as 5,000.
		in.findViewById(R.id.btn_all_invest).performClick();
		assertEquals("5,000", text(in, R.id.et_input_funds));

		((TextView) in.findViewById(R.id.et_input_funds)).setText("50");
		in.findViewById(R.id.btn_rollin_confirm).performClick();
		// Below the 100 minimum, a toast appears and no payment starts.
		assertEquals("最低投资金额100元", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the confirm button takes one click a second
		((TextView) in.findViewById(R.id.et_input_funds)).setText("1000");
		in.findViewById(R.id.btn_rollin_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog pwd = null;
		// Takes the last shown dialog that is still open and has the pay-password field.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.paypwd_dialog_edittext) != null) {
				pwd = d;
			}
		}
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		View success = in.findViewById(R.id.include_transferInSuc_layout);
		// Idles inside the wait so that the answer's callbacks reach the screen.
		Backend.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return success.getVisibility() == View.VISIBLE;
		});
		assertEquals("1,000.00", text(in, R.id.tv_transferInAmount));
		assertEquals("28天定期", text(in, R.id.tv_productName));
		JSONObject list = new JSONObject(Backend.post("/api/PocketMoney/GetRegularList", BrimelixApplication.getLoginToken(), "status", "1"));
		assertEquals(1, list.getJSONObject("Data").getInt("total"));
		JSONObject assets = new JSONObject(Backend.post("/api/UserAsset/GetAssetOverview", BrimelixApplication.getLoginToken()));
		// 5000 - 1000 leaves 4000 on the balance, and exactly one deposit is listed under status
		// 1.
		assertEquals(4000, assets.getJSONObject("Data").getDouble("Available"), 0.001);

		// re-investing at the end of the term, set with the pay password, shows as set
		assertFalse(in.findViewById(R.id.img_reInvestment).isSelected());
		// Tapping the row brings up the pay-password dialog before re-investment turns on.
		in.findViewById(R.id.reInvestment_layout).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.paypwd_dialog_edittext) != null) {
				pwd = d;
			}
		}
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("123456");
		Backend.waitFor(() -> in.findViewById(R.id.img_reInvestment).isSelected());
		// switching it off again takes the right pay password too
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		in.findViewById(R.id.reInvestment_layout).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		((TextView) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("000000");
		// Waits for a dialog message; the switch must still be selected afterwards.
		Backend.waitFor(() -> Backend.dialogMessage() != null);
		assertTrue(in.findViewById(R.id.img_reInvestment).isSelected());
	}

	@Test
	public void detailShowsADepositAndItsTransferOut() throws Exception {
		String token = userWithBalance("13955500433");
		Backend.post("/api/PocketMoney/TransferIn", token, "Amount", "1000", "Period", "28");
		loadConfigAndAssets();
		JSONObject row = new JSONObject(Backend.post("/api/PocketMoney/GetRegularList", token, "status", "1"))
				.getJSONObject("Data").getJSONArray("rows").getJSONObject(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixedDepositDetailsActivity.class)
				.putExtra("fixedDeposit", new FixedDeposit(row));
		FixedDepositDetailsActivity detail = Robolectric.buildActivity(FixedDepositDetailsActivity.class, intent).setup().get();
		// During its term, the left button shows when transfer out becomes possible and the right
		// one offers more transfer in.
		Backend.waitFor(() -> text(detail, R.id.btn_left_confirm).equals("28天后可转出"));
		assertEquals("1,000", text(detail, R.id.tv_investAmount));
		assertEquals("继续转入", text(detail, R.id.btn_right_confirm));
		assertEquals("锁定期28天", text(detail, R.id.purse_regular_ratehint));

		// 28 settlements run the deposit through its 28-day period.
		for (int night = 0; night < 28; night++) {
			Backend.post("/admin/SettlePurse", null);
		}
		// The deposit is now read from the status-2 list.
		row = new JSONObject(Backend.post("/api/PocketMoney/GetRegularList", token, "status", "2"))
				.getJSONObject("Data").getJSONArray("rows").getJSONObject(0);
		// Same intent with the extra replaced, so the new screen gets the deposit as it stands
		// after the 28 nights.
		intent.putExtra("fixedDeposit", new FixedDeposit(row));
		FixedDepositDetailsActivity out = Robolectric.buildActivity(FixedDepositDetailsActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, out.findViewById(R.id.layout_rollout_details).getVisibility());
		Backend.waitFor(() -> out.findViewById(R.id.layout_rollout_result).getVisibility() == View.VISIBLE);
		assertEquals("转出中", text(out, R.id.tv_fixed_state));
		assertEquals("预计次日到账", text(out, R.id.tv_rolloutRes));
		// Only the leading digits are compared; the amount is above the 1,000 put in.
		assertTrue(text(out, R.id.tv_rolloutAmount).startsWith("1,005.3"));
	}
}
