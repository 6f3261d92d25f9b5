package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

/** The monthly bill (nothing starts the screen; it opens by intent with year and month) from the user's own records. */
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

	/** The view drawn in its own bounds, as its page shows it. */
	private static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The white (text) pixels drawn in columns x0 to x1 and rows y0 to y1 (ends excluded). */
	private static int white(Bitmap bitmap, float x0, float x1, float y0, float y1) {
		int count = 0;
		for (int x = Math.max(0, (int) x0); x < Math.min(bitmap.getWidth(), x1); x++) {
			for (int y = Math.max(0, (int) y0); y < Math.min(bitmap.getHeight(), y1); y++) {
				count += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		return count;
	}

	/**
	 * The ring shows its parts (its first part, clockwise from the top, is not under the dark
	 * highlight) and both labels whole: A.65% out right past its outer circle (112.5dp), B.35% left.
	 */
	private static void assertRingUncovered(View ring, float dp) {
		Bitmap bitmap = drawn(ring);
		float x = ring.getWidth() / 2f, y = ring.getHeight() / 2f;
		int part = bitmap.getPixel((int) (x + 69 * dp), (int) (y - 69 * dp));
		assertTrue(Integer.toHexString(part), Color.red(part) + Color.blue(part) > 150);
		assertTrue(white(bitmap, x + 113 * dp, x + 200 * dp, 0, bitmap.getHeight()) > 0);
		assertTrue(white(bitmap, 0, x, 0, bitmap.getHeight()) > 0);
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
		Backend.topUp(phone, "3000");
		String token = BrimelixApplication.getLoginToken();
		Backend.post("/api/Project/Investment", token, "ProjectId", "101", "Amount", "800", "Password", "135790");
		Backend.post("/api/Project/Investment", token, "ProjectId", "102", "Amount", "1500", "Password", "135790");
		Backend.post("/api/PocketMoney/TransferIn", token, "TransferInWay", "1", "Amount", "600", "TransferInChannel", "1");
		Backend.post("/admin/SettlePurse", null);
		Calendar now = Calendar.getInstance();
		String year = "" + now.get(Calendar.YEAR);
		String month = "" + (now.get(Calendar.MONTH) + 1);

		MyMonthlyBillDetailActivity bill = Robolectric.buildActivity(MyMonthlyBillDetailActivity.class,
				new Intent().putExtra("year", year).putExtra("month", month)).setup().get();
		// the first visit opens on the month list: this month, with today's interest of 1,500 at 9.2 % and 800 at
		// 8.5 % a year (0.56) and the purse's night on 600 at 8 % (0.13)
		ListView months = bill.monthlyView.findViewById(R.id.lv_months);
		Backend.waitFor(() -> months.getAdapter().getCount() > 0);
		assertEquals(year + "年" + month + "月    收益 0.69元", months.getAdapter().getItem(0));
		months.performItemClick(months.getAdapter().getView(0, null, months), 0, 0);
		Backend.waitFor(() -> bill.billData != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, bill.monthlyView.getVisibility());
		assertEquals(5, bill.pagerAdapter.getCount());

		View invest = next(bill);
		assertEquals("你的投资", bill.titleText.getText().toString());
		assertEquals("2,300.00", text(invest, R.id.tv_all_invest_amount));
		assertEquals("稳盈宝 A102  1,500.00元\n稳盈宝 A101  800.00元", text(invest, R.id.tv_invest_list));
		assertEquals("可用余额 100.00元", text(invest, R.id.tv_available_amount));
		View ring = invest.findViewById(R.id.v_ring);
		assertRingUncovered(ring, bill.density);

		View experience = next(bill);
		assertEquals("888.00", text(experience, R.id.tv_all_invest_amount));
		assertEquals("注册赠送体验金  +888.00元", ((TextView) ((android.view.ViewGroup) experience.findViewById(R.id.ll_user1)).getChildAt(0)).getText().toString());
		assertEquals(View.GONE, experience.findViewById(R.id.ll_user2).getVisibility());

		// back on the investments, the ring redraws its parts
		bill.pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertRingUncovered(ring, bill.density);
		bill.pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		View income = next(bill);
		assertEquals(month + "月收益", bill.titleText.getText().toString());
		assertEquals("0.69", text(income, R.id.tv_all_income));
		// each part's bar shows its capsule whole, the text in its lower half too (10dp down, 38dp high)
		for (int bar : new int[] { R.id.v_pb1, R.id.v_pb2 }) {
			Bitmap drawn = drawn(income.findViewById(bar));
			assertTrue(white(drawn, 0, drawn.getWidth(), 29 * bill.density, 48 * bill.density) > 0);
		}

		View total = next(bill);
		assertEquals("累计收益", bill.titleText.getText().toString());
		assertEquals("0.69", text(total, R.id.tv_all_income));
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
