/*
 * Checks the purse fragment of MenuActivity and the screens it opens, using helpers from
 * PurseTestBase: user seeds the account and purseTab shows the tab. The figures follow a base rate
 * of 8.0% that rises 0.5 for each week held, up to 10.0. Income is amount × rate / 365, and only
 * amounts of 100 or more count. Each test asserts the text and visibility of the tab's views and
 * then follows its links, checking the intents they start and building the target screens from
 * those intents.
 */
package com.brimelix.app.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.activity.purse.PurseCommonActivity;
import com.brimelix.app.activity.purse.PurseInvestDetailActivity;
import com.brimelix.app.model.PopupNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The purse tab (rate, income, FAQ, notice and its link) and the purse's investments and agreement. */
@RunWith(RobolectricTestRunner.class)
public class PurseTabTest extends PurseTestBase {

	@Test
	public void purseTabShowsRateIncomeAndFaq() throws Exception {
		// 1200 × 8.0% / 365 = 0.263, shown as 0.26. The total is 1200 + 0.26, formatted with a
		// grouping comma as "1,200.26".
		user(5000, 1200, 1);
		MenuActivity menu = purseTab();
		assertEquals("8.0", text(menu, R.id.fragment_purse_current_rate));
		assertEquals("年化收益8.0%起，每周涨0.5%，最高10.0%", text(menu, R.id.fragment_purse_ratehint));
		assertEquals("昨日收益(元)", text(menu, R.id.fragment_purse_income_yesteday_hint));
		assertEquals("0.26", text(menu, R.id.fragment_purse_income_yesteday_tv));
		assertEquals("1,200.26", text(menu, R.id.fragment_purse_total_asset));
		assertEquals("0.26", text(menu, R.id.fragment_purse_total_income));
		assertEquals("1", text(menu, R.id.fragment_purse_total_income_days));

		purse(menu, R.id.ll_naving_right).performClick();
		Intent faq = shadowOf(menu).getNextStartedActivity();
		assertEquals(HtmlWebActivity.class.getName(), faq.getComponent().getClassName());
		// The FAQ URL is built on Backend.port(), so the expected value follows whichever port the
		// backend took.
		assertEquals("http://127.0.0.1:" + Backend.port() + "/page/pursefaq", faq.getStringExtra("url"));
	}

	@Test
	public void noticeLinkOpensTransferIn() throws Exception {
		user(5000, 0, 0);
		MenuActivity menu = purseTab();
		View notice = purse(menu, R.id.fragment_purse_notify_layout);
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals("零钱包利率每周上涨0.5%", text(menu, R.id.fragment_purse_notify_title));

		notice.performClick();
		// The notice starts an intent that carries only a custom-scheme link, so the test checks
		// its data, not a class name.
		Intent link = shadowOf(menu).getNextStartedActivity();
		assertEquals(Uri.parse("brimelix:///pocketMoney?action=transfer"), link.getData());
		// the manifest hands the link to the running MenuActivity (singleTask): the roll-in choice opens
		menuController.newIntent(link);
		// Idling lets the menu handle the new intent before its views are checked.
		idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.selector_rollin_type_layout).getVisibility());
		// Once the home popup is cleared, the server's announcement info reads back as an empty
		// Data object.
		Backend.waitFor(() -> PopupNotice.homePopup == null);
		assertTrue(call("/api/MessageV22/GetAnnouncementInfo").contains("\"Data\":{}"));
	}

	/** Without yesterday's income the tab estimates tomorrow's, counting only amounts of 100 or more. */
	@Test
	public void incomeEstimateCountsFromOneHundred() throws Exception {
		// With no yesterday's income the hint switches to an estimate, and the figure stays 1200 ×
		// 8.0% / 365 = 0.26.
		user(5000, 1200, 0);
		MenuActivity menu = purseTab();
		assertEquals("预计明日收益(元)", text(menu, R.id.fragment_purse_income_yesteday_hint));
		assertEquals("0.26", text(menu, R.id.fragment_purse_income_yesteday_tv));
		// Closes this menu so that the second half of the test builds its own.
		closeMenu();

		// 99 is below the 100 threshold, so nothing earns: the income figure is hidden and the
		// no-income text appears.
		user(5000, 99, 3);
		menu = purseTab();
		assertEquals(View.GONE, purse(menu, R.id.fragment_purse_income_yesteday_tv).getVisibility());
		assertEquals(View.VISIBLE, purse(menu, R.id.fragment_purse_noincome_tv).getVisibility());
	}

	/** Each week held at 100 or more raises the rate 0.5 up to the maximum, and the tab says so. */
	@Test
	public void rateRisesWeeklyToTheMaximum() throws Exception {
		// 7 days is one whole week, so 8.0 + 0.5 = 8.5. That is under the maximum, so the max mark
		// stays hidden.
		user(5000, 1200, 7);
		MenuActivity menu = purseTab();
		assertEquals("8.5", text(menu, R.id.fragment_purse_current_rate));
		assertEquals(View.GONE, purse(menu, R.id.fragment_purse_ratemax).getVisibility());
		closeMenu();

		// 35 days is five weeks, so 8.0 + 2.5 = 10.5, capped at 10.0. The max mark shows, and the
		// rate hint is replaced.
		user(5000, 1200, 35);
		menu = purseTab();
		assertEquals("10.0", text(menu, R.id.fragment_purse_current_rate));
		assertEquals(View.VISIBLE, purse(menu, R.id.fragment_purse_ratemax).getVisibility());
		assertEquals("每一次加息，只因为你的信任!", text(menu, R.id.fragment_purse_ratehint));
	}

	@Test
	public void purseInvestmentsAndAgreement() throws Exception {
		user(5000, 1200, 0);
		MenuActivity menu = purseTab();
		purse(menu, R.id.fast_find_id_4).performClick();
		Intent detail = shadowOf(menu).getNextStartedActivity();
		// The investment list is opened with fromPurse set, and the detail screen is built from
		// that same intent.
		assertTrue(detail.getBooleanExtra("fromPurse", false));
		PurseInvestDetailActivity investments = Robolectric.buildActivity(PurseInvestDetailActivity.class, detail).setup().get();
		ListView list = investments.findViewById(R.id.purse_invest_listview);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The rows load asynchronously, so the test waits for more than one before reading the
		// first row's name.
		Backend.waitFor(() -> rows.getCount() > 1);
		assertEquals("稳盈宝 A101", ((TextView) rows.getView(0, null, list).findViewById(R.id.pocket_invest_name)).getText().toString());

		purse(menu, R.id.fragment_purse_top_question).performClick();
		Intent common = shadowOf(menu).getNextStartedActivity();
		assertEquals(PurseCommonActivity.class.getName(), common.getComponent().getClassName());
		PurseCommonActivity faq = Robolectric.buildActivity(PurseCommonActivity.class, common).setup().get();
		faq.findViewById(R.id.purse_common_show_xieyi).performClick();
		// The agreement screen starts only after its text has arrived, so the test waits for the
		// intent.
		Backend.waitFor(() -> shadowOf(faq).peekNextStartedActivity() != null);
		Intent agreement = shadowOf(faq).getNextStartedActivity();
		assertEquals(BrimelixXieyiActivity.class.getName(), agreement.getComponent().getClassName());
		assertTrue(agreement.getBooleanExtra("isPocketMoneyAgreement", false));
		assertEquals("<p>零钱包服务协议</p>", agreement.getStringExtra("agreementStr"));
		// The common-questions page also leads back to the purse's investment list.
		faq.findViewById(R.id.purse_common_show_invest).performClick();
		assertEquals(PurseInvestDetailActivity.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
	}
}
