/*
 * Drives the purse tab's roll-in and roll-out flows end to end against the running back-end. Most
 * tests create a user with user(), open the purse tab with purseTab(), build the next screen from
 * the intent the menu started, type an amount and confirm. Each test then checks the app's cached
 * asset overview and also, through call(), the back-end's own overview and trading records, so
 * both sides must agree.
 */
package com.brimelix.app.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.MainActivity;
import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.activity.invest.FundsRollOutActivity;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.purse.PursePacketMaxActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.TransferSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Transfer into the purse (balance, experience money, first-time guide, bank card, full purse) and out of it. */
@RunWith(RobolectricTestRunner.class)
public class PurseTransferTest extends PurseTestBase {

	@Test
	public void rollInFromBalance() throws Exception {
		// 5000 is topped up and nothing is in the purse yet.
		user(5000, 0, 0);
		MenuActivity menu = purseTab();
		Intent next = chooseRollIn(menu, R.id.relayout_available_rollin);
		assertEquals(TransferSource.FROM_AVAILABLE, next.getSerializableExtra("rollInType"));
		FundsRollInActivity rollIn = Robolectric.buildActivity(FundsRollInActivity.class, next).setup().get();
		// Before any input, the hint line shows the balance.
		assertEquals("可用余额(元)：5,000.00", text(rollIn, R.id.tv_budget_money));
		EditText amount = rollIn.findViewById(R.id.et_input_funds);
		amount.setText("50");
		// Below 100, the same line shows a suggestion instead of the balance.
		assertEquals("建议转入100元以上", text(rollIn, R.id.tv_budget_money));
		amount.setText("1200");
		assertEquals("7.89", text(rollIn, R.id.tv_predict_income));
		rollIn.findViewById(R.id.btn_invest_confirm).performClick();
		Backend.waitFor(rollIn::isFinishing);
		// 5000 - 1200 leaves 3800 on the balance and puts 1200 in the purse.
		assertEquals(1200, BrimelixApplication.getAssetOverview().pocketMoney.available, 0);
		assertEquals(3800, BrimelixApplication.getAssetOverview().available, 0);
		String overview = call("/api/UserAsset/GetAssetOverview");
		assertTrue(overview, overview.startsWith("{\"Success\":true,\"ErrorCode\":\"\",\"ErrorMessage\":\"\",\"Data\":{\"Available\":3800"));
		assertTrue(overview, overview.contains("\"PocketMoney\":{\"IncomeRate\":8,\"Available\":1200"));
		// The back-end logs the move as a trading record, matched here by its type, mode and
		// volume fields as one run of text.
		assertTrue(call("/api/UserAsset/GetTradingRecordList").contains("\"TradingType\":21,\"TradingMode\":2,\"TradingVolume\":1200"));
	}

	@Test
	public void rollInFromExperienceMoney() throws Exception {
		// There is no top-up, so only the 888 experience money from registering is there.
		user(0, 0, 0);
		MenuActivity menu = purseTab();
		Intent next = chooseRollIn(menu, R.id.relayout_experience_rollin);
		assertEquals(TransferSource.FROM_EXPERIENCE, next.getSerializableExtra("rollInType"));
		FundsRollInActivity rollIn = Robolectric.buildActivity(FundsRollInActivity.class, next).setup().get();
		EditText amount = rollIn.findViewById(R.id.et_input_funds);
		amount.setText("50");
		// Under 100, the hint shows the experience-money minimum and confirm stays disabled.
		assertEquals("体验金最少投资100元", text(rollIn, R.id.tv_budget_money));
		assertFalse(rollIn.findViewById(R.id.btn_invest_confirm).isEnabled());
		amount.setText("500");
		rollIn.findViewById(R.id.btn_invest_confirm).performClick();
		Backend.waitFor(rollIn::isFinishing);
		assertEquals(500, BrimelixApplication.getAssetOverview().pocketMoney.experienceAmount, 0);
		String overview = call("/api/UserAsset/GetAssetOverview");
		// 888 - 500 leaves 388 of experience money outside the purse, while the purse holds 500 of
		// it and no balance money.
		assertTrue(overview, overview.contains("\"ExperienceAmount\":388"));
		assertTrue(overview, overview.contains("\"Available\":0,\"ExperienceAmount\":500"));
	}

	@Test
	public void firstTimeGuideTriesThePurse() throws Exception {
		// Builds the splash itself instead of calling purseTab(). No user is logged in, and the
		// guide needs the first-run state that freshInstall() sets.
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		idleFor(2);
		menuController = Robolectric.buildActivity(MenuActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
		MenuActivity menu = menuController.get();
		assertTrue(BrimelixApplication.needsLogin());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.guide_main_popup_layout).getVisibility());
		menu.findViewById(R.id.guide_purse_click_view).performClick();
		idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.guide_purse_popup_layout).getVisibility());
		// During the guide, the purse's roll-in goes straight to experience money without the
		// chooser.
		purse(menu, R.id.fragment_purse_in_layout).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(TransferSource.FROM_EXPERIENCE, next.getSerializableExtra("rollInType"));

		FundsRollInActivity rollIn = Robolectric.buildActivity(FundsRollInActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, rollIn.findViewById(R.id.guide_invest_purse).getVisibility());
		// The guide's roll-in screen shows an experience balance of 5,000.00 even though no user
		// is logged in.
		assertEquals("体验金余额(元)：5,000.00", text(rollIn, R.id.tv_budget_money));
		// The guide has its own confirm button, separate from btn_invest_confirm.
		rollIn.findViewById(R.id.guide_btn_invest_confirm).performClick();
		Backend.waitFor(rollIn::isFinishing);
		idle();
		// Back in the menu, the guide moves on to its success step.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.guide_roll_purse_success_layout).getVisibility());
	}

	@Test
	public void rollInByBankCardTopsUpThePurse() throws Exception {
		user(5000, 0, 0);
		MenuActivity menu = purseTab();
		purse(menu, R.id.fragment_purse_in_layout).performClick();
		// The bank-card row opens the top-up screen instead of the roll-in screen and hides the
		// chooser again.
		menu.findViewById(R.id.relayout_bankcard_rollin).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(ChongzhiActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFromRollInByBindCard", false));
		assertEquals(View.GONE, menu.findViewById(R.id.selector_rollin_type_layout).getVisibility());
	}

	/** Past the purse's limit the app asks first and the back-end moves only what fits. */
	@Test
	public void rollInPastTheLimitMovesWhatFits() throws Exception {
		// 100500 is topped up in three parts and 99500 is put into the purse, leaving 1000 on the
		// balance.
		user(100500, 99500, 0);
		MenuActivity menu = purseTab();
		FundsRollInActivity rollIn = Robolectric.buildActivity(FundsRollInActivity.class,
				chooseRollIn(menu, R.id.relayout_available_rollin)).setup().get();
		((EditText) rollIn.findViewById(R.id.et_input_funds)).setText("1000");
		rollIn.findViewById(R.id.btn_invest_confirm).performClick();
		// Gives the limit dialog time to show before it is read.
		idleFor(1);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("转入超限", ((TextView) dialog.findViewById(R.id.prompt_dialog_title)).getText().toString());
		// The purse is capped at 100000 and already holds 99500, so only 500 of the 1000 fits.
		assertEquals("亲，因零钱包最高可转入10万元，\n本次将实际转入500.00元，是否继续?",
				((TextView) dialog.findViewById(R.id.prompt_dialog_hint)).getText().toString());
		dialog.findViewById(R.id.prompt_dialog_btn_confirm).performClick();
		Backend.waitFor(rollIn::isFinishing);
		// 1000 - 500 = 500 stays on the balance, and the purse ends at exactly 100000.
		assertEquals(500, BrimelixApplication.getAssetOverview().available, 0);
		String overview = call("/api/UserAsset/GetAssetOverview");
		assertTrue(overview, overview.contains("\"Data\":{\"Available\":500,"));
		assertTrue(overview, overview.contains("\"PocketMoney\":{\"IncomeRate\":8,\"Available\":100000,"));
	}

	@Test
	public void fullPurseShowsLimitPage() throws Exception {
		// The purse is already at its 100000 cap.
		user(100000, 100000, 0);
		MenuActivity menu = purseTab();
		// With the purse full, the roll-in button opens the limit page instead of the chooser.
		purse(menu, R.id.fragment_purse_in_layout).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(PursePacketMaxActivity.class.getName(), next.getComponent().getClassName());
		PursePacketMaxActivity full = Robolectric.buildActivity(PursePacketMaxActivity.class, next).setup().get();
		assertTrue(text(full, R.id.activity_purse_full_title).contains("10"));
		// The page's button closes it and selects the invest tab in the menu.
		full.findViewById(R.id.activity_purse_full_check).performClick();
		idle();
		assertTrue(full.isFinishing());
		assertTrue(menu.findViewById(R.id.bottom_menu_invest).isSelected());
	}

	@Test
	public void rollOutToBalance() throws Exception {
		// 3800 is on the balance and 1200 is in the purse.
		user(5000, 1200, 0);
		MenuActivity menu = purseTab();
		purse(menu, R.id.fragment_purse_out_layout).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(FundsRollOutActivity.class.getName(), next.getComponent().getClassName());
		FundsRollOutActivity rollOut = Robolectric.buildActivity(FundsRollOutActivity.class, next).setup().get();
		assertEquals("可转出金额:1,200.00元", text(rollOut, R.id.tv_balance));
		EditText amount = rollOut.findViewById(R.id.et_input_funds);
		View confirm = rollOut.findViewById(R.id.btn_invest_confirm);
		// 2000 is more than the 1200 that can leave the purse, so confirm is disabled.
		amount.setText("2000");
		assertFalse(confirm.isEnabled());
		amount.setText("200");
		assertEquals("1.32", text(rollOut, R.id.tv_predict_income));
		confirm.performClick();
		Backend.waitFor(rollOut::isFinishing);
		// 1200 - 200 = 1000 stays in the purse, and 3800 + 200 = 4000 is on the balance.
		assertEquals(1000, BrimelixApplication.getAssetOverview().pocketMoney.available, 0);
		String overview = call("/api/UserAsset/GetAssetOverview");
		assertTrue(overview, overview.contains("\"Data\":{\"Available\":4000"));
		assertTrue(overview, overview.contains("\"PocketMoney\":{\"IncomeRate\":8,\"Available\":1000"));
		// The move out is logged with a different type and mode from the record in
		// rollInFromBalance.
		assertTrue(call("/api/UserAsset/GetTradingRecordList").contains("\"TradingType\":24,\"TradingMode\":1,\"TradingVolume\":200"));
	}
}
