/*
 * Seeds a card user with a 500 top-up and a 100 withdrawal, then opens TradingRecordActivity in
 * balance mode. It checks the title, the 400.00 amount, and both records with the later withdrawal
 * first. Tapping the title opens the type panel, and choosing top-ups there starts a new screen
 * showing only the top-up. shown turns the adapter into one string of type names and amounts so
 * each poll compares a single value.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.model.TradeRecordType;
import com.brimelix.app.model.TradingRecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The other versions' record list, started with the mode and record code it starts itself with. */
@RunWith(RobolectricTestRunner.class)
public class TradingRecordTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static String shown(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		// Only TradingRecord items are collected, so any other adapter rows are skipped; each
		// becomes enum name plus volume, for example TIXIAN 100.0.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof TradingRecord) {
				TradingRecord r = (TradingRecord) adapter.getItem(i);
				names.add(r.tradingType.name() + " " + r.getTradingVolume());
			}
		}
		return names.toString();
	}

	@Test
	public void balanceRecordsAndTheTopUpsChosenInTheTypePanel() throws Exception {
		String phone = "13900005301";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, "500");
		Backend.withdraw(phone, "100");
		// The amount is asserted right after setup, so the asset overview is fetched and awaited
		// first; 500 minus 100 gives the expected 400.00.
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);

		Intent balance = new Intent().putExtra("Trading_Show_Mode", TradeRecordType.DEFAULT_MONEY_TRADING);
		TradingRecordActivity records = Robolectric.buildActivity(TradingRecordActivity.class, balance).setup().get();
		assertEquals("可用余额", ((TextView) records.findViewById(R.id.tv_naving_title)).getText().toString());
		assertEquals("400.00", ((TextView) records.findViewById(R.id.tv_amount)).getText().toString());
		ListView list = records.findViewById(R.id.xlv_record_layout);
		Backend.waitFor(() -> "[TIXIAN 100.0, CHONGZHI 500.0]".equals(shown(list)));

		records.findViewById(R.id.naving_title_layout).performClick();
		View panel = records.findViewById(R.id.tradeRecordTypeView);
		assertEquals(View.VISIBLE, panel.getVisibility());
		ArrayList<View> found = new ArrayList<View>();
		panel.findViewsWithText(found, "充值", View.FIND_VIEWS_WITH_TEXT);
		// Picking the top-up entry hides the panel and starts another TradingRecordActivity with
		// the same mode plus ParentType 1, instead of filtering in place.
		found.get(0).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		Intent topUps = Backend.started(TradingRecordActivity.class);
		assertEquals(TradeRecordType.DEFAULT_MONEY_TRADING, topUps.getSerializableExtra("Trading_Show_Mode"));
		assertEquals("1", topUps.getStringExtra("ParentType"));

		// Building the started intent shows the filter applied: only the single 500 top-up
		// remains.
		TradingRecordActivity charged = Robolectric.buildActivity(TradingRecordActivity.class, topUps).setup().get();
		ListView chargedList = charged.findViewById(R.id.xlv_record_layout);
		Backend.waitFor(() -> "[CHONGZHI 500.0]".equals(shown(chargedList)));
	}
}
