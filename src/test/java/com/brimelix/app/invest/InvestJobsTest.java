package com.brimelix.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.detail.InvestListFragment;
import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.activity.main.MenuActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** J24: the invest tab lists the open projects with banners, pages on, and a row opens the project. */
	@Test
	public void projectListPagesAndOpensDetail() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
		menu.findViewById(R.id.bottom_menu_invest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		InvestListFragment list = (InvestListFragment) menu.getSupportFragmentManager().findFragmentByTag("fg2");
		ListView listView = (ListView) list.getView().findViewById(R.id.xListView);
		android.widget.BaseAdapter rows = (android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		InvestFixture.waitFor(() -> rows.getCount() == 10);
		// a pull at the bottom asks for the next page
		InvestFixture.listListener(listView).onLoadMore();
		InvestFixture.waitFor(() -> rows.getCount() == 13);
		// a project row opens its detail page
		View row = rows.getView(0, null, listView);
		row.performClick();
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertEquals(InvestDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("projectId", 0));
		assertTrue(((android.view.ViewGroup) listView.findViewById(R.id.layout)).getChildCount() > 0);
		System.out.println("banner children=" + ((android.view.ViewGroup) listView.findViewById(R.id.layout)).getChildCount());
	}

	private static Intent detailIntent(int projectId) throws Exception {
		org.json.JSONObject json = InvestFixture.api("Project/GetProjectDetail", null, "projectId", "" + projectId)
				.getJSONObject("Data").getJSONObject("ProjectModel");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InvestDetailsActivity.class);
		com.brimelix.app.model.Project project = new com.brimelix.app.model.Project(json);
		intent.putExtra("projectId", projectId);
		intent.putExtra("projectStatus", project.getStatus());
		intent.putExtra("project", project);
		return intent;
	}

	/** J25 and J26: the project page, then invest through the chooser, the amount and the pay password. */
	@Test
	public void investFromDetailPage() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 2000);
		InvestFixture.logIn(phone);
		System.out.println("T0 " + System.currentTimeMillis());
		InvestDetailsActivity detail = Robolectric.buildActivity(InvestDetailsActivity.class, detailIntent(101)).setup().get();
		InvestFixture.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_detail_ProjectName)).getText().length() > 0);
		System.out.println("name=" + ((TextView) detail.findViewById(R.id.tv_detail_ProjectName)).getText());
		detail.findViewById(R.id.btn_long_layout).performClick();
		System.out.println("payway vis=" + detail.findViewById(R.id.select_pay_way_layout).getVisibility());
		detail.findViewById(R.id.relayout_available_pay).performClick();
		Intent input = shadowOf(detail).getNextStartedActivity();
		System.out.println("input=" + input);
		com.brimelix.app.activity.invest.FundsInputActivity funds = Robolectric.buildActivity(
				com.brimelix.app.activity.invest.FundsInputActivity.class, input).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("input funds=" + ((TextView) funds.findViewById(R.id.tv_input_funds)).getText()
				+ " btn=" + ((TextView) funds.findViewById(R.id.btn_invest_confirm)).getText());
		funds.findViewById(R.id.inputType_Selector_view).performClick();
		((android.widget.EditText) funds.findViewById(R.id.et_input_funds)).setText("1000");
		shadowOf(Looper.getMainLooper()).idle();
		funds.findViewById(R.id.btn_invest_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		System.out.println("T " + System.currentTimeMillis());
		android.app.Dialog pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText(InvestFixture.PAY_PASSWORD);
		InvestFixture.waitFor(() -> InvestFixture.assets().getDouble("Available") < 2000);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		System.out.println("avail=" + InvestFixture.assets().getDouble("Available") + " next=" + shadowOf(funds).getNextStartedActivity());
	}
}
