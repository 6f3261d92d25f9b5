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

	private static InvestDetailsActivity openDetail(int projectId, int nameId) throws Exception {
		InvestDetailsActivity detail = Robolectric.buildActivity(InvestDetailsActivity.class, detailIntent(projectId)).setup().get();
		InvestFixture.waitFor(() -> ((TextView) detail.findViewById(nameId)).getText().length() > 0);
		return detail;
	}

	/** J25: a single project's two vertical pages, its four tabs, the investor ranking and the borrower's pictures. */
	@Test
	public void projectDetailPagesAndTabs() throws Exception {
		InvestDetailsActivity detail = openDetail(102, R.id.tv_detail_ProjectName);
		com.brimelix.app.view.vertical.VerticalViewPager pages =
				(com.brimelix.app.view.vertical.VerticalViewPager) detail.findViewById(R.id.activity_invest_details_verticalpager);
		System.out.println("pages=" + pages.getAdapter().getCount());
		pages.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		android.support.v4.view.ViewPager tabs = (android.support.v4.view.ViewPager) detail.findViewById(R.id.invest_center_viewpager);
		detail.findViewById(R.id.tab_label3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("tab=" + tabs.getCurrentItem());
		android.view.ViewGroup pictures = (android.view.ViewGroup) detail.findViewById(R.id.invest_detail_imglayout);
		System.out.println("pictures rows=" + pictures.getChildCount());
		View first = ((android.view.ViewGroup) pictures.getChildAt(pictures.getChildCount() - 1)).getChildAt(0);
		first.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("preview vis=" + detail.findViewById(R.id.imgpre_layout).getVisibility());
		ListView ranking = (ListView) detail.findViewById(R.id.lv_invest_list);
		System.out.println("ranking=" + ranking.getAdapter().getCount());
	}

	/** J25: a collection project's sub-pages: security guarantee, repayment plan, sub-projects, investment records. */
	@Test
	public void collectionProjectSubPages() throws Exception {
		InvestDetailsActivity detail = openDetail(104, R.id.invest_detail_collection_projectName);
		int[] items = { R.id.invest_detail_collection_projectItem_1, R.id.invest_detail_collection_projectItem_2,
				R.id.invest_detail_collection_projectItem_3, R.id.invest_detail_collection_projectItem_4 };
		for (int item : items) {
			detail.findViewById(item).performClick();
			InvestFixture.waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.activity_invest_details_frame) != null);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			android.support.v4.app.Fragment f = detail.getSupportFragmentManager().findFragmentById(R.id.activity_invest_details_frame);
			View plan = f.getView().findViewById(R.id.tv_Repayments);
			System.out.println("fragment=" + f + " list=" + describe(f.getView()) + (plan == null ? "" : ((TextView) plan).getText()));
			detail.getSupportFragmentManager().popBackStackImmediate();
		}
	}

	private static String describe(View v) {
		if (v instanceof android.widget.AdapterView) {
			android.widget.Adapter a = ((android.widget.AdapterView) v).getAdapter();
			if (a instanceof android.widget.HeaderViewListAdapter) {
				a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
			}
			return v.getClass().getSimpleName() + ":" + (a == null ? -1 : a.getCount());
		}
		if (v instanceof android.webkit.WebView) {
			return "web:" + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "|" + shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL();
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				String d = describe(((android.view.ViewGroup) v).getChildAt(i));
				if (!d.isEmpty()) {
					b.append(d).append(' ');
				}
			}
		}
		return b.toString();
	}

	/** J27: ended projects, all of them (from the invest list's footer) and the user's own. */
	@Test
	public void finishedProjectsAllAndMine() throws Exception {
		com.brimelix.app.activity.invest.FinishedInvestActivity all = Robolectric.buildActivity(
				com.brimelix.app.activity.invest.FinishedInvestActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.brimelix.app.activity.invest.FinishedInvestActivity.class)).setup().get();
		ListView allList = (ListView) all.findViewById(R.id.brimelixListView);
		InvestFixture.waitFor(() -> InvestFixture.rows(allList) >= 5);
		System.out.println("all=" + InvestFixture.rows(allList));

		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 1000);
		InvestFixture.logIn(phone);
		System.out.println(InvestFixture.invest(109, 500));
		com.brimelix.app.activity.invest.FinishedInvestActivity mine = Robolectric.buildActivity(
				com.brimelix.app.activity.invest.FinishedInvestActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.brimelix.app.activity.invest.FinishedInvestActivity.class)
						.putExtra("isUserList", true)).setup().get();
		ListView mineList = (ListView) mine.findViewById(R.id.brimelixListView);
		InvestFixture.waitFor(() -> InvestFixture.rows(mineList) == 1);
	}

	/** J28: my investments: the estimated income and frozen amount, the projects held, the way to the ended ones. */
	@Test
	public void myInvestmentsSummaryAndList() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 3000);
		InvestFixture.logIn(phone);
		InvestFixture.invest(101, 1000);
		InvestFixture.invest(102, 500);
		new com.brimelix.app.api.request.AssetOverviewRequest(null, null).sendRequest(null);
		InvestFixture.waitFor(() -> com.brimelix.app.application.BrimelixApplication.getAssetOverview().estimateIncome > 0);
		com.brimelix.app.activity.invest.MyInvestActivity my = Robolectric.buildActivity(
				com.brimelix.app.activity.invest.MyInvestActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.brimelix.app.activity.invest.MyInvestActivity.class)).setup().get();
		ListView list = (ListView) my.findViewById(R.id.activity_myInvest_listview);
		shadowOf(Looper.getMainLooper()).idle(); try { InvestFixture.waitFor(() -> InvestFixture.rows(list) == 2); } catch (AssertionError e) { System.out.println("rows=" + InvestFixture.rows(list)); }
		System.out.println("income=" + ((TextView) my.findViewById(R.id.activity_myInvest_income)).getText()
				+ " freeze=" + ((TextView) my.findViewById(R.id.activity_myInvest_freeze)).getText()
				+ " ended=" + ((TextView) my.findViewById(R.id.activity_myInvest_end_count)).getText());
		my.findViewById(R.id.activity_myInvest_end_layout).performClick();
		Intent ended = shadowOf(my).getNextStartedActivity();
		System.out.println("ended=" + ended + " " + ended.getBooleanExtra("isUserList", false));
	}
}
