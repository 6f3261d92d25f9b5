/*
 * Opens three invest screens directly with the intent extras they read, then checks the text they
 * show. The income calculator and the sub-project list get a Project fetched from Backend. The
 * transfer-out details screen gets a Project built by hand around a deposit the test creates and
 * settles first. Backend.start runs once for the class and Backend.freshInstall runs before every
 * test. The list and details tests poll with the main looper idled, because their figures arrive
 * from network answers after setup() has returned.
 */
package com.brimelix.app.invest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.invest.IncomeCalculatorActivity;
import com.brimelix.app.activity.invest.MyInvestTransferOutDetailsActivity;
import com.brimelix.app.activity.invest.SubProjectAgreeActivity;
import com.brimelix.app.model.Project;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invest screens from other versions, each started as its caller in the tree starts it. */
@RunWith(RobolectricTestRunner.class)
public class InvestInputScreensTest {
	private static final String PHONE = "13955500404";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall();
	}

	/**
	 * Wraps the "Data" object of a raw GetProjectInfo answer in a Project, the same object a
	 * calling screen passes as the "project" extra; a missing "Data" key throws JSONException.
	 */
	private static Project project(int id) throws Exception {
		return new Project(new JSONObject(Backend.post("/api/Project/GetProjectInfo", null, "projectId", "" + id))
				.getJSONObject("Data"));
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void calculatorShowsTheIncomeOfTheAmount() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeCalculatorActivity.class)
				.putExtra("project", project(101));
		IncomeCalculatorActivity calculator = Robolectric.buildActivity(IncomeCalculatorActivity.class, intent).setup().get();
		assertEquals("8.5%", text(calculator, R.id.tv_incomeRate));
		// The expected income values match simple interest over a 365-day year: 10000 × 0.085 × 90
		// / 365 = 209.589, shown as 209.59, and 2000 × 0.085 × 90 / 365 = 41.918, shown as 41.92.
		assertEquals("90天", text(calculator, R.id.tv_days));
		// 10000 at 8.5% over 90 days
		assertEquals("209.59", text(calculator, R.id.tv_income));
		((EditText) calculator.findViewById(R.id.et_input_funds)).setText("2000");
		assertEquals("41.92", text(calculator, R.id.tv_income));
		assertEquals("起投金额100元，递增金额0.01元", text(calculator, R.id.tv_investscope));
	}

	@Test
	public void subProjectListShowsTheSetsProjects() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubProjectAgreeActivity.class)
				.putExtra("project", project(104));
		SubProjectAgreeActivity list = Robolectric.buildActivity(SubProjectAgreeActivity.class, intent).setup().get();
		android.widget.ListView rows = list.findViewById(R.id.fast_find_id_1);
		// The condition idles the main looper on every poll, so answers posted to the main thread
		// are handled before the count label is read again.
		Backend.waitFor(() -> {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			return text(list, R.id.subProjectListCount).equals("2");
		});
		// The cast needs the list to carry a header or footer wrapper; the wrapped adapter's count
		// leaves those rows out.
		android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("企业贷 E104-1", ((Project) adapter.getItem(0)).getProjectName());
	}

	@Test
	public void transferOutDetailsFollowTheDepositsTransferOut() throws Exception {
		Backend.newUserWithCard(PHONE, "abc12345", "123456");
		Backend.topUp(PHONE, "3000");
		// The token is read from the application's login state, so the two setup calls above must
		// leave PHONE logged in for the transfer to be made as that user.
		String token = com.brimelix.app.application.BrimelixApplication.getLoginToken();
		String id = new JSONObject(Backend.post("/api/PocketMoney/TransferIn", token, "Amount", "1000", "Period", "28"))
				.getJSONObject("Data").getString("Id");
		// One settlement run per night, so the loop count matches the Period of 28 sent with the
		// transfer.
		for (int night = 0; night < 28; night++) {
			Backend.post("/admin/SettlePurse", null);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInvestTransferOutDetailsActivity.class)
				.putExtra("Project", new Project(new JSONObject().put("ProjectId", Integer.parseInt(id)).put("ProjectName", "28天定期")));
		MyInvestTransferOutDetailsActivity details = Robolectric.buildActivity(MyInvestTransferOutDetailsActivity.class, intent).setup().get();
		Backend.waitFor(() -> {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			return text(details, R.id.tv_project_state).length() > 0;
		});
		assertEquals("转出中", text(details, R.id.tv_project_state));
		// 1000 at 7%: 0.19 a night for 28 nights
		assertEquals("1,005.32", text(details, R.id.tv_rolloutAmount));
		assertEquals("预计12小时内到账", text(details, R.id.tv_rolloutRes));
	}
}
