package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;

/** B5: the monthly bill (nothing starts the screen; it opens by intent with year and month) from the user's own records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pages' pictures decode as on a device
public class MonthlyBillTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The next button turns the bill to its next page; the animations run to their end. */
	private static View next(MyMonthlyBillDetailActivity bill) {
		bill.findViewById(R.id.iv_next).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return bill.pager.getChildAt(bill.pager.getCurrentItem());
	}

	@Test
	public void firstVisitPicksTheMonthAndPagesThroughItsBill() throws Exception {
		String phone = "13900005301";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		Backend.topUp(phone, "1000");
		Backend.post("/api/Project/Investment", BrimelixApplication.getLoginToken(), "ProjectId", "101", "Amount", "600",
				"Password", "135790");
		Calendar now = Calendar.getInstance();
		String year = "" + now.get(Calendar.YEAR);
		String month = "" + (now.get(Calendar.MONTH) + 1);

		MyMonthlyBillDetailActivity bill = Robolectric.buildActivity(MyMonthlyBillDetailActivity.class,
				new Intent().putExtra("year", year).putExtra("month", month)).setup().get();
		// the first visit opens on the month list: this month, with today's interest of 600 at 8.5 % a year
		ListView months = bill.monthlyView.findViewById(R.id.lv_months);
		Backend.waitFor(() -> months.getAdapter().getCount() > 0);
		assertEquals(year + "年" + month + "月    收益 0.14元", months.getAdapter().getItem(0));
		months.performItemClick(months.getAdapter().getView(0, null, months), 0, 0);
		Backend.waitFor(() -> bill.billData != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, bill.monthlyView.getVisibility());
		assertEquals(5, bill.pagerAdapter.getCount());

		View invest = next(bill);
		assertEquals("你的投资", bill.titleText.getText().toString());
		assertEquals("600.00", text(invest, R.id.tv_all_invest_amount));
		assertEquals("稳盈宝 A101  600.00元", text(invest, R.id.tv_invest_list));
		assertEquals("可用余额 400.00元", text(invest, R.id.tv_available_amount));

		View experience = next(bill);
		assertEquals("888.00", text(experience, R.id.tv_all_invest_amount));
		assertEquals("注册赠送体验金  +888.00元", ((TextView) ((android.view.ViewGroup) experience.findViewById(R.id.ll_user1)).getChildAt(0)).getText().toString());
		assertEquals(View.GONE, experience.findViewById(R.id.ll_user2).getVisibility());

		View income = next(bill);
		assertEquals(month + "月收益", bill.titleText.getText().toString());
		assertEquals("0.14", text(income, R.id.tv_all_income));

		View total = next(bill);
		assertEquals("累计收益", bill.titleText.getText().toString());
		assertEquals("0.14", text(total, R.id.tv_all_income));
		assertEquals(View.INVISIBLE, bill.findViewById(R.id.iv_next).getVisibility());

		// the month list opens over the bill; back closes it and the bill shows again
		bill.findViewById(R.id.iv_all_month).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, bill.monthlyView.getVisibility());
		bill.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, bill.monthlyView.getVisibility());
		assertEquals(View.VISIBLE, bill.pager.getVisibility());
	}
}
