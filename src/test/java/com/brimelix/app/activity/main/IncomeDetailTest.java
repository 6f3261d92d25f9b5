/*
 * Creates a user whose purse holds both cash and experience money, settles one night on the
 * Backend, then opens the daily income screen by intent. It checks the income for each part and
 * which sections are shown. All server setup goes through Backend.post with the login token, so
 * the screen only reads data that already exists.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The daily income (nothing starts the screen; it opens by intent) after a night of purse income. */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Reads the text of the view with the given id; the cast throws if that id is not a TextView.
	 */
	private static String text(IncomeDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void latestDayShowsThePurseIncomeByPart() throws Exception {
		String phone = "13900005201";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, "3650");
		String token = BrimelixApplication.getLoginToken();
		// TransferInWay 1 and 3 put the 3650 and the 365 into the purse as the two kinds the
		// assertions split; SettlePurse then accrues one night on both.
		Backend.post("/api/PocketMoney/TransferIn", token, "TransferInWay", "1", "Amount", "3650", "TransferInChannel", "1");
		Backend.post("/api/PocketMoney/TransferIn", token, "TransferInWay", "3", "Amount", "365", "TransferInChannel", "1");
		Backend.post("/admin/SettlePurse", null);

		IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class, new Intent()).setup().get();
		assertEquals("每日收益", text(income, R.id.tv_naving_title));
		RecyclerView days = income.findViewById(R.id.activity_incomeDetail_incomeList);
		// Visibility shows the list request has answered; idling the main looper afterwards lets
		// posted layout and adapter tasks finish before the rows are counted.
		Backend.waitFor(() -> days.getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(7, days.getAdapter().getItemCount());
		// 3650 and 365 at the purse's 8% a year: 0.80 a night on the cash, 0.08 on the experience money
		assertEquals("0.80", text(income, R.id.activity_incomeDetail_pocketIncome));
		assertEquals("0.08", text(income, R.id.activity_incomeDetail_actIncome));
		assertEquals("0.00", text(income, R.id.activity_incomeDetail_projectIncome));
		// The day total is the sum of its parts: 0.80 + 0.08 + 0.00 = 0.88.
		assertEquals("0.88", text(income, R.id.activity_incomeDetail_dayIncome));
		assertEquals(View.VISIBLE, income.findViewById(R.id.activity_funds_layout).getVisibility());
		assertEquals(View.GONE, income.findViewById(R.id.tv_pocketRegular_layout).getVisibility());
	}
}
