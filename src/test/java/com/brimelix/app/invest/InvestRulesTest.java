package com.brimelix.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.invest.FinishedInvestActivity;
import com.brimelix.app.activity.invest.FundsInputActivity;
import com.brimelix.app.activity.invest.PayWay;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.model.Project;
import com.brimelix.app.view.BrimelixListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the invest jobs rest on: the amount limits, the expected income, paging. */
@RunWith(RobolectricTestRunner.class)
public class InvestRulesTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** The amount screen as the pay-way chooser opens it (PayWayClickListener's intent). */
	private static FundsInputActivity amountScreen(int projectId) throws Exception {
		Project project = new Project(InvestFixture.api("Project/GetProjectDetail", null, "projectId", "" + projectId)
				.getJSONObject("Data").getJSONObject("ProjectModel"));
		Intent input = new Intent(RuntimeEnvironment.getApplication(), FundsInputActivity.class).putExtra("project", project)
				.putExtra("isFromCalculator", false).putExtra("pay_Way", PayWay.AvailablePay);
		FundsInputActivity funds = Robolectric.buildActivity(FundsInputActivity.class, input).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		funds.findViewById(R.id.inputType_Selector_view).performClick();
		return funds;
	}

	private static void type(FundsInputActivity funds, String amount) {
		((EditText) funds.findViewById(R.id.et_input_funds)).setText(amount);
	}

	/**
	 * The typed amount must lie between the project's minimum and what both the balance and the
	 * project allow; the expected income follows rate x amount x term days / 365.
	 */
	@Test
	public void amountLimitsAndExpectedIncome() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 2000);
		InvestFixture.logIn(phone);
		FundsInputActivity funds = amountScreen(101); // 8.5 %, 90 days, from 100
		type(funds, "99.99");
		assertFalse(funds.findViewById(R.id.btn_invest_confirm).isEnabled());
		type(funds, "2000.01");
		assertFalse(funds.findViewById(R.id.btn_invest_confirm).isEnabled());
		type(funds, "100");
		assertTrue(funds.findViewById(R.id.btn_invest_confirm).isEnabled());
		type(funds, "2000");
		assertTrue(funds.findViewById(R.id.btn_invest_confirm).isEnabled());
		// 2000 x 8.5 % x 90 / 365 = 41.92
		assertEquals("41.92", ((TextView) funds.findViewById(R.id.tv_invest_predict_income)).getText().toString());
		type(funds, "1000");
		assertEquals("20.96", ((TextView) funds.findViewById(R.id.tv_invest_predict_income)).getText().toString());
		// the input keeps at most two decimals
		type(funds, "12.345");
		assertEquals("12.34", ((EditText) funds.findViewById(R.id.et_input_funds)).getText().toString());
	}

	/** A balance below the project's minimum turns the button into top-up, which opens the top-up screen. */
	@Test
	public void balanceBelowMinimumOffersTopUp() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 50);
		InvestFixture.logIn(phone);
		FundsInputActivity funds = amountScreen(101);
		assertEquals("我要充值", ((TextView) funds.findViewById(R.id.btn_invest_confirm)).getText().toString());
		assertTrue(((TextView) funds.findViewById(R.id.tv_budget_money)).getText().toString().contains("不足 (100元起投)"));
		funds.findViewById(R.id.btn_invest_confirm).performClick();
		Intent topUp = shadowOf(funds).getNextStartedActivity();
		assertEquals(ChongzhiActivity.class.getName(), topUp.getComponent().getClassName());
		assertTrue(topUp.getBooleanExtra("isToCZFromFundsInputActivity", false));
	}

	/** A wrong pay password: nothing is invested, and the password dialog says so, offering another try. */
	@Test
	public void wrongPayPasswordStaysInDialog() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 500);
		InvestFixture.logIn(phone);
		FundsInputActivity funds = amountScreen(101);
		type(funds, "300");
		funds.findViewById(R.id.btn_invest_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		android.app.Dialog pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText("000000");
		TextView error = (TextView) pwd.findViewById(R.id.tv_pwderror);
		InvestFixture.waitFor(() -> error.getVisibility() == android.view.View.VISIBLE && "支付密码错误".equals(error.getText().toString()));
		assertTrue(pwd.isShowing());
		assertEquals(500, InvestFixture.assets().getDouble("Available"), 0.001);
	}

	/**
	 * Paging: 10 rows a page; loading more stays on while fewer rows are in than the server's
	 * total, and the way to the ended projects (the list's footer) opens only once all are in.
	 */
	@Test
	public void pagingStopsAtTotal() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
		menu.findViewById(R.id.bottom_menu_invest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.support.v4.app.Fragment fragment = menu.getSupportFragmentManager().findFragmentByTag("fg2");
		BrimelixListView list = (BrimelixListView) fragment.getView().findViewById(R.id.xListView);
		java.lang.reflect.Field f = fragment.getClass().getDeclaredField("footerView");
		f.setAccessible(true);
		android.view.View footerView = (android.view.View) f.get(fragment);
		android.view.View footer = footerView.findViewById(R.id.fast_find_id_1);
		int total = InvestFixture.api("Project/GetProjectList", null, "page", "1", "rows", "10").getJSONObject("Data")
				.getInt("total");
		InvestFixture.waitFor(() -> InvestFixture.rows(list) == 10);
		assertTrue(loadEnabled(list));
		assertEquals(0, footer.getLayoutParams().height);
		InvestFixture.listListener(list).onLoadMore();
		InvestFixture.waitFor(() -> InvestFixture.rows(list) == total);
		assertFalse(loadEnabled(list));
		assertTrue(footer.getLayoutParams().height > 0);
		footerView.performClick();
		assertEquals(FinishedInvestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	private static boolean loadEnabled(ListView list) throws Exception {
		java.lang.reflect.Field f = BrimelixListView.class.getDeclaredField("loadEnabled");
		f.setAccessible(true);
		return f.getBoolean(list);
	}
}
