/*
 * Runs one Robolectric test against the backend started before the class. A user with a bound card
 * tops up 500 and withdraws 100. The assets screen, opened with an empty intent, must then show
 * 400.00 in all three amount fields. Its two buttons and its title-bar right button must open the
 * top-up, withdrawal and records screens.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.TixianActivity;
import com.brimelix.app.model.TradingFilter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My assets" (nothing starts it; it opens by intent) shows the stand-in's amounts and leads to top-up, withdrawal and the records. */
@RunWith(RobolectricTestRunner.class)
public class AssetInformationTest {
	@BeforeClass
	public static void backend() throws Exception {
		// Started once before the test, so every Backend call and request below runs against it.
		Backend.start();
	}

	@Test
	public void assetsShowTheToppedUpBalance() throws Exception {
		String phone = "13900005101";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, "500");
		Backend.withdraw(phone, "100");
		AssetInformationActivity assets = Robolectric.buildActivity(AssetInformationActivity.class, new Intent()).setup().get();
		TextView available = assets.findViewById(R.id.tv_Available);
		// The amounts load after setup, so the test waits on one field before reading the others:
		// 500 topped up minus 100 withdrawn gives 400.00.
		Backend.waitFor(() -> "400.00".equals(available.getText().toString()));
		assertEquals("400.00", ((TextView) assets.findViewById(R.id.tv_TotalAsset)).getText().toString());
		assertEquals("400.00", ((TextView) assets.findViewById(R.id.tv_withdrawAmount)).getText().toString());
		// The funds block becomes visible only once its data has loaded, while the regular-pocket
		// row is expected to stay hidden.
		Backend.waitFor(() -> assets.findViewById(R.id.activity_funds_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, assets.findViewById(R.id.tv_pocketRegular_layout).getVisibility());

		assets.findViewById(R.id.btn_zijin_chongzhi).performClick();
		Backend.started(ChongzhiActivity.class);
		assets.findViewById(R.id.btn_zijin_tixian).performClick();
		Backend.started(TixianActivity.class);
		assets.findViewById(R.id.ll_naving_right).performClick();
		// The records screen must receive the all-trading filter under the extra key
		// "Trading_Show_Mode".
		Intent records = Backend.started(JiaoyiRecordActivity.class);
		assertEquals(TradingFilter.ALL_TRADING, records.getSerializableExtra("Trading_Show_Mode"));
	}
}
