/*
 * Checks the funds overview and the trade-record list after a user tops up 500 and withdraws 100.
 * The overview shows 400 and links to top-up, withdrawal and the full record list. The list opened
 * in ALL_TRADING mode holds three records, while DEFAULT_MONEY_TRADING mode holds two and narrows
 * to one type per tab. Records are read from the list's adapter as their type name and amount.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.TixianActivity;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;
import com.brimelix.app.model.TradingFilter;
import com.brimelix.app.model.TradingRecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The funds overview and the trade records, all and filtered, after a top-up and a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class FundsRecordTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Turns each TradingRecord in the adapter into its type name and amount and skips items of any
	 * other class, so only records are counted.
	 */
	private static List<String> shownRecords(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof TradingRecord) {
				TradingRecord r = (TradingRecord) adapter.getItem(i);
				names.add(r.tradingType.name() + " " + r.getTradingVolume());
			}
		}
		return names;
	}

	/**
	 * Returns the first Button among the views found by text; views of other classes are skipped,
	 * and if none is a Button the test fails naming the label.
	 */
	private static Button tab(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button) {
				return (Button) v;
			}
		}
		throw new AssertionError("no tab " + label);
	}

	@Test
	public void overviewAndRecordsShowTopUpAndWithdrawal() throws Exception {
		String phone = "13900002001";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, "500");
		Backend.withdraw(phone, "100");
		SwitchConfigRequest config = new SwitchConfigRequest(null, null);
		config.sendRequest(null);
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		// Config and overview are both awaited before the screen opens, so it starts from loaded
		// data.
		Backend.waitFor(() -> config.success && overview.success);

		// Me page, "my assets"
		ZijinGuanliActivity funds = Robolectric.buildActivity(ZijinGuanliActivity.class).setup().get();
		TextView available = funds.findViewById(R.id.tv_Available);
		// 500 in and 100 out leave 400 available and 400 in total, while the investment figure
		// shows the 500 topped up.
		Backend.waitFor(() -> "400.00".equals(available.getText().toString()));
		assertEquals("400.00", ((TextView) funds.findViewById(R.id.tv_TotalAsset)).getText().toString());
		assertEquals("500.00", ((TextView) funds.findViewById(R.id.tv_TotalInvestment)).getText().toString());
		funds.findViewById(R.id.btn_zijin_chongzhi).performClick();
		Backend.started(ChongzhiActivity.class);
		funds.findViewById(R.id.btn_zijin_tixian).performClick();
		Backend.started(TixianActivity.class);

		funds.findViewById(R.id.activity_me_zijin_top_right).performClick();
		// The intent the click started is reused to build the record screen, so it opens with the
		// filter the overview chose.
		Intent all = Backend.started(JiaoyiRecordActivity.class);
		assertEquals(TradingFilter.ALL_TRADING, all.getSerializableExtra("Trading_Show_Mode"));
		JiaoyiRecordActivity records = Robolectric.buildActivity(JiaoyiRecordActivity.class, all).setup().get();
		ListView list = records.findViewById(R.id.xlv_record_layout);
		Backend.waitFor(() -> shownRecords(list).size() == 3);
		// Three records in this order: the withdrawal, the top-up and an 888 experience-money
		// record the test did not create.
		assertEquals("[TIXIAN 100.0, CHONGZHI 500.0, GET_TIYANJIN 888.0]", shownRecords(list).toString());

		// home page, "available balance": the balance's records, filtered by the tabs
		Intent balance = new Intent().putExtra("Trading_Show_Mode", TradingFilter.DEFAULT_MONEY_TRADING);
		JiaoyiRecordActivity money = Robolectric.buildActivity(JiaoyiRecordActivity.class, balance).setup().get();
		ListView moneyList = money.findViewById(R.id.xlv_record_layout);
		// In balance mode the experience-money record is left out, leaving two.
		Backend.waitFor(() -> shownRecords(moneyList).size() == 2);
		// Tapping the title opens the tab strip.
		money.findViewById(R.id.naving_title_layout).performClick();
		View tabs = money.findViewById(R.id.traderecord_item_layout);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		tab(tabs, "充值").performClick();
		Backend.waitFor(() -> shownRecords(moneyList).size() == 1);
		assertEquals("[CHONGZHI 500.0]", shownRecords(moneyList).toString());
		// Choosing a tab hides the strip again.
		assertEquals(View.GONE, tabs.getVisibility());
		// performClick works on the hidden tab, so the next filter is chosen without reopening the
		// strip.
		tab(tabs, "提现").performClick();
		Backend.waitFor(() -> "[TIXIAN 100.0]".equals(shownRecords(moneyList).toString()));

		// what experience money is (nothing in the app starts it; it opens by intent)
		WhatExperienceActivity what = Robolectric.buildActivity(WhatExperienceActivity.class).setup().get();
		what.findViewById(R.id.tv_naving_right).performClick();
		// The right-hand title button finishes the page.
		assertTrue(what.isFinishing());
	}
}
