/*
 * Drives the invest screens through their real clicks against Backend, the way a user reaches
 * them: the invest tab's project list, the project detail pages, the funds input with its
 * pay-password dialog, the result screen, the ended projects and My Investments. Users come from
 * InvestFixture.newUser under fresh phones, and InvestFixture.logIn makes one of them the app's
 * user. Investments made through InvestFixture.api act as other users or devices. Backend.start
 * runs once, and nothing here resets data between tests, so project amounts carry over from test
 * to test. Assertions read such figures at run time or match only their form. Network answers
 * arrive asynchronously, so each check waits through InvestFixture.waitFor, which idles the main
 * looper while it polls.
 */
package com.brimelix.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.detail.InvestListFragment;
import com.brimelix.app.activity.invest.FinishedInvestActivity;
import com.brimelix.app.activity.invest.FundsInputActivity;
import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.activity.invest.InvestResultActivity;
import com.brimelix.app.activity.invest.MyInvestActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.Project;
import com.brimelix.app.view.vertical.VerticalViewPager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The invest jobs, each from the screen its route reaches, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Reads the project's current figures from GetProjectDetail's "ProjectModel" on each call, so
	 * two calls can see different amounts if investments land in between.
	 */
	private static Project project(int projectId) throws Exception {
		return new Project(InvestFixture.api("Project/GetProjectDetail", null, "projectId", "" + projectId)
				.getJSONObject("Data").getJSONObject("ProjectModel"));
	}

	/** The intent a project row of the invest list builds (adapter.InvestDetailClickListener). */
	private static Intent detailIntent(int projectId) throws Exception {
		Project project = project(projectId);
		// The projectId, projectStatus and project extras match what a row click in the invest
		// list starts, so the detail screen starts as it would from that list.
		return new Intent(RuntimeEnvironment.getApplication(), InvestDetailsActivity.class).putExtra("projectId", projectId)
				.putExtra("projectStatus", project.getStatus()).putExtra("project", project);
	}

	private static InvestDetailsActivity openDetail(int projectId, int nameId) throws Exception {
		InvestDetailsActivity detail = Robolectric.buildActivity(InvestDetailsActivity.class, detailIntent(projectId)).setup().get();
		// setup() returns before the detail answer arrives; the wait on the name view makes sure
		// the screen is filled before callers click anything.
		InvestFixture.waitFor(() -> ((TextView) detail.findViewById(nameId)).getText().length() > 0);
		return detail;
	}

	/** Types the amount by hand, confirms, and gives the pay password in the dialog that opens. */
	private static void investByHand(FundsInputActivity funds, String amount) {
		// The manual-entry layout is hidden when the screen opens in slider mode; one click on the
		// selector switches to typing, and skipping it would leave the typed amount unused.
		if (funds.findViewById(R.id.relayout_sd_input).getVisibility() != View.VISIBLE) {
			funds.findViewById(R.id.inputType_Selector_view).performClick();
		}
		((EditText) funds.findViewById(R.id.et_input_funds)).setText(amount);
		funds.findViewById(R.id.btn_invest_confirm).performClick();
		// Moves the looper clock 300 ms so delayed posts can open the password dialog;
		// getLatestDialog would otherwise return an older dialog or null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog pwd = ShadowDialog.getLatestDialog();
		((EditText) pwd.findViewById(R.id.paypwd_dialog_edittext)).setText(InvestFixture.PAY_PASSWORD);
	}

	/** The invest tab lists the open projects under the banners, reloads on a pull, and a row opens the project. */
	@Test
	public void projectListPagesAndOpensDetail() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
		menu.findViewById(R.id.bottom_menu_invest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		InvestListFragment list = (InvestListFragment) menu.getSupportFragmentManager().findFragmentByTag("fg2");
		ListView listView = (ListView) list.getView().findViewById(R.id.xListView);
		// The first page holds 10 rows; the state callable adds the row count actually reached to
		// the timeout message.
		InvestFixture.waitFor(() -> InvestFixture.rows(listView) == 10, () -> "rows " + InvestFixture.rows(listView));
		// Also waits for children under R.id.layout inside the list, so both first loads have
		// answered before the pull below, which would otherwise race them.
		InvestFixture.waitFor(() -> ((ViewGroup) listView.findViewById(R.id.layout)).getChildCount() > 0);
		// someone invests meanwhile; a pull down reloads the first page with it (paging itself: InvestRulesTest)
		android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		// Read at run time because other tests in this class also invest in project 102, so its
		// raised amount is not fixed.
		double raised = ((Project) rows.getItem(1)).getAlreadyFinancing();
		assertTrue(InvestFixture.invest(InvestFixture.newUser(InvestFixture.newPhone(), 100), 102, 100).getBoolean("Success"));
		// Calls the pull listener found by reflection directly, which takes the place of a
		// pull-down gesture.
		InvestFixture.listListener(listView).onRefresh();
		InvestFixture.waitFor(() -> ((Project) rows.getItem(1)).getAlreadyFinancing() == raised + 100);

		// Builds row 0's view from the adapter and clicks it; the assertions expect that row to be
		// project 101.
		rows.getView(0, null, listView).performClick();
		// The shadow records the started intent without launching the activity, so only the
		// intent's class and extras are checked.
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertEquals(InvestDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("projectId", 0));
	}

	/** A project's two vertical pages, its tabs, the borrower's pictures and the investor ranking. */
	@Test
	public void projectDetailPagesAndTabs() throws Exception {
		String phone = InvestFixture.newPhone();
		String token = InvestFixture.newUser(phone, 1000);
		// The 800 investment gives the ranking at least one investor before the page opens.
		assertTrue(InvestFixture.invest(token, 102, 800).getBoolean("Success"));
		InvestDetailsActivity detail = openDetail(102, R.id.tv_detail_ProjectName);
		assertEquals("稳盈宝 A102", ((TextView) detail.findViewById(R.id.tv_detail_ProjectName)).getText().toString());

		VerticalViewPager pages = (VerticalViewPager) detail.findViewById(R.id.activity_invest_details_verticalpager);
		assertEquals(2, pages.getAdapter().getCount());
		pages.setCurrentItem(1);
		detail.findViewById(R.id.tab_label3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The third tab label selects page index 2 of the centre pager.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.invest_center_viewpager)).getCurrentItem());

		ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.invest_detail_imglayout);
		InvestFixture.waitFor(() -> pictures.getChildCount() > 0);
		((ViewGroup) pictures.getChildAt(pictures.getChildCount() - 1)).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imgpre_layout).getVisibility());

		ListView ranking = (ListView) detail.findViewById(R.id.lv_invest_list);
		InvestFixture.waitFor(() -> InvestFixture.rows(ranking) > 0);
		// the top investor heads the ranking, phone masked
		String top = ((TextView) detail.findViewById(R.id.invest_detail_ranking_first_title)).getText().toString();
		// Other tests may have invested more in 102, so only the mask's form is checked: three
		// digits, four asterisks, four digits, for example 137****0012.
		assertTrue(top, top.matches("\\d{3}\\*{4}\\d{4}"));
	}

	/** A collection project's sub-pages (security guarantee, repayment plan, sub-projects, records) and a creditor package's pictures. */
	@Test
	public void collectionProjectSubPages() throws Exception {
		InvestDetailsActivity detail = openDetail(104, R.id.invest_detail_collection_projectName);
		assertEquals("安全保障", label(detail, R.id.invest_detail_collection_projectItem_1));
		assertEquals("项目列表", label(detail, R.id.invest_detail_collection_projectItem_3));
		Fragment security = subPage(detail, R.id.invest_detail_collection_projectItem_1);
		android.webkit.WebView web = (android.webkit.WebView) find(security.getView(), android.webkit.WebView.class);
		// The WebView's content is set through loadDataWithBaseURL, which the shadow records; the
		// wait passes only once the recorded data contains the expected text.
		InvestFixture.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
				&& shadowOf(web).getLastLoadDataWithBaseURL().data.contains("担保"));
		Fragment plan = subPage(detail, R.id.invest_detail_collection_projectItem_2);
		InvestFixture.waitFor(() -> ((TextView) plan.getView().findViewById(R.id.tv_Repayments)).getText().toString().contains("利息"));
		Fragment children = subPage(detail, R.id.invest_detail_collection_projectItem_3);
		InvestFixture.waitFor(() -> InvestFixture.rows((ListView) find(children.getView(), ListView.class)) == 2);
		Fragment records = subPage(detail, R.id.invest_detail_collection_projectItem_4);
		assertEquals("InvestRecordFragment", records.getClass().getSimpleName());

		InvestDetailsActivity creditor = openDetail(121, R.id.invest_detail_collection_projectName);
		// A creditor package (project 121) labels its third item differently, and that page shows
		// a picture grid in place of a project list.
		assertEquals("项目资料", label(creditor, R.id.invest_detail_collection_projectItem_3));
		Fragment material = subPage(creditor, R.id.invest_detail_collection_projectItem_3);
		android.widget.GridView grid = (android.widget.GridView) material.getView().findViewById(R.id.fragment_feedback_preview_grid);
		InvestFixture.waitFor(() -> grid.getAdapter().getCount() == 2);
	}

	private static Fragment subPage(InvestDetailsActivity detail, int item) throws Exception {
		// Pops the previous sub-page first; without this, findFragmentById would return the stale
		// fragment and the wait would pass at once. On the first call nothing is popped.
		detail.getSupportFragmentManager().popBackStackImmediate();
		detail.findViewById(item).performClick();
		InvestFixture.waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.activity_invest_details_frame) != null);
		return detail.getSupportFragmentManager().findFragmentById(R.id.activity_invest_details_frame);
	}

	private static String label(InvestDetailsActivity detail, int item) {
		// Gives the text of the first TextView inside the item; a missing one leaves find
		// returning null, and this throws NullPointerException.
		return ((TextView) find(detail.findViewById(item), TextView.class)).getText().toString();
	}

	/**
	 * Depth-first, in child order, checking v itself before its children; returns the first view
	 * of the given type, or null when none exists.
	 */
	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Invest button -> pay-way chooser -> FundsInputActivity -> pay password -> InvestResultActivity; the
	 * balance and the project's remaining amount fall.
	 */
	@Test
	public void investFromDetailPage() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 2000);
		InvestFixture.logIn(phone);
		// Two separate requests, both made before any investment by this test, so the remaining
		// amount is taken before this user invests.
		double remaining = project(101).getFinancingAmount() - project(101).getAlreadyFinancing();
		// from the invest tab, with the menu stopped behind the detail page
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		menu.get().findViewById(R.id.bottom_menu_invest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Calls Backend.ownTaskInFront before the menu is paused and stopped, so the later return
		// from the result screen finds the menu stopped behind the detail page.
		Backend.ownTaskInFront();
		menu.pause().stop();
		InvestDetailsActivity detail = openDetail(101, R.id.tv_detail_ProjectName);
		detail.findViewById(R.id.btn_long_layout).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.select_pay_way_layout).getVisibility());
		detail.findViewById(R.id.relayout_available_pay).performClick();
		Intent input = shadowOf(detail).getNextStartedActivity();
		assertEquals(FundsInputActivity.class.getName(), input.getComponent().getClassName());

		FundsInputActivity funds = Robolectric.buildActivity(FundsInputActivity.class, input).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// the slider starts at the most the balance allows
		assertEquals("2,000.00", ((TextView) funds.findViewById(R.id.tv_input_funds)).getText().toString());
		investByHand(funds, "1000");
		// The balance falls from 2000 to 1000; the wait covers the time between the password entry
		// and the back end booking the investment.
		InvestFixture.waitFor(() -> InvestFixture.assets().getDouble("Available") == 1000);
		InvestFixture.waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null);
		Intent result = shadowOf(funds).getNextStartedActivity();
		assertEquals(InvestResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("investResult", false));
		assertEquals(remaining - 1000, project(101).getFinancingAmount() - project(101).getAlreadyFinancing(), 0.001);
		// The amount extra has two decimals and no grouping, unlike the slider text above.
		assertEquals("1000.00", result.getStringExtra("investAmount"));
		// 查看我的投资 sends the stopped menu to its home tab
		Robolectric.buildActivity(InvestResultActivity.class, result).setup().get().findViewById(R.id.btn_invest_result_left).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing the result screen's left button has to select the stopped menu's home tab.
		assertTrue(menu.get().findViewById(R.id.bottom_menu_main).isSelected());
	}

	/** Paying from the purse: the chooser's purse row, and the purse falls while the balance stays. */
	@Test
	public void investFromPurse() throws Exception {
		String phone = InvestFixture.newPhone();
		String token = InvestFixture.newUser(phone, 1000);
		// Moves 800 of the 1000 into the purse, leaving 200 as balance; the 500 investment then
		// brings the purse to 300 while the balance stays at 200.
		InvestFixture.api("PocketMoney/TransferIn", token, "TransferInWay", "1", "Amount", "800", "TransferInChannel", "1");
		InvestFixture.logIn(phone);
		InvestDetailsActivity detail = openDetail(103, R.id.tv_detail_ProjectName);
		detail.findViewById(R.id.btn_long_layout).performClick();
		detail.findViewById(R.id.relayout_pocketMoney_pay).performClick();
		Intent input = shadowOf(detail).getNextStartedActivity();
		// The purse row is told apart from the balance row only by the pay_Way extra, which
		// FundsInputActivity reads.
		assertEquals(com.brimelix.app.activity.invest.PayWay.PocketMoneyPay, input.getSerializableExtra("pay_Way"));
		FundsInputActivity funds = Robolectric.buildActivity(FundsInputActivity.class, input).setup().get();
		investByHand(funds, "500");
		InvestFixture.waitFor(() -> InvestFixture.assets().getJSONObject("PocketMoney").getDouble("Available") == 300);
		assertEquals(200, InvestFixture.assets().getDouble("Available"), 0.001);
		InvestFixture.waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null);
		assertTrue(shadowOf(funds).getNextStartedActivity().getBooleanExtra("investResult", false));
	}

	/** More than the project has left, then a full project: the result screen gives the code's message. */
	@Test
	public void investTooMuchThenFinishedBid() throws Exception {
		String other = InvestFixture.newUser(InvestFixture.newPhone(), 1000);
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 1000);
		InvestFixture.logIn(phone);
		// Built by hand with the extras the detail page sends: isFromCalculator false and
		// AvailablePay.
		Intent input = new Intent(RuntimeEnvironment.getApplication(), FundsInputActivity.class).putExtra("project", project(122))
				.putExtra("isFromCalculator", false).putExtra("pay_Way", com.brimelix.app.activity.invest.PayWay.AvailablePay);
		FundsInputActivity funds = Robolectric.buildActivity(FundsInputActivity.class, input).setup().get();
		// someone else takes 200 of the 300 left while this screen is open
		assertTrue(InvestFixture.invest(other, 122, 200).getBoolean("Success"));
		// After the other user's 200, 100 of the 300 is left, so typing 300 must fail with
		// TooLagerAmount and a hint showing 100.0 left, while the balance stays 1000.
		investByHand(funds, "300");
		InvestFixture.waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null);
		Intent failed = shadowOf(funds).getNextStartedActivity();
		assertEquals(ErrorCode.TooLagerAmount, failed.getSerializableExtra("errorType"));
		InvestResultActivity result = Robolectric.buildActivity(InvestResultActivity.class, failed).setup().get();
		assertEquals("投资金额超过项目剩余可投金额\n项目剩余可投金额：100.0元",
				((TextView) result.findViewById(R.id.tv_invest_result_hint)).getText().toString());
		assertEquals(1000, InvestFixture.assets().getDouble("Available"), 0.001);

		// the rest goes too; "重新投资" back to the amount, which now holds what was left
		assertTrue(InvestFixture.invest(other, 122, 100).getBoolean("Success"));
		// The right button finishes only the result screen, so the same funds screen, still open,
		// takes the retry.
		result.findViewById(R.id.btn_invest_result_right).performClick();
		assertTrue(result.isFinishing());
		// The other user has taken the last 100, so even 100 now hits a full project, and the hint
		// shows the full-project message.
		investByHand(funds, "100");
		InvestFixture.waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null);
		failed = shadowOf(funds).getNextStartedActivity();
		result = Robolectric.buildActivity(InvestResultActivity.class, failed).setup().get();
		assertEquals("该项目已满标", ((TextView) result.findViewById(R.id.tv_invest_result_hint)).getText().toString());
	}

	/** Ended projects, all of them (the invest list footer's screen) and the user's own. */
	@Test
	public void finishedProjectsAllAndMine() throws Exception {
		FinishedInvestActivity all = Robolectric.buildActivity(FinishedInvestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FinishedInvestActivity.class)).setup().get();
		ListView allList = (ListView) all.findViewById(R.id.brimelixListView);
		int ended = InvestFixture.api("Project/GetFinishProjectList", null, "page", "1", "rows", "10").getJSONObject("Data")
				.getInt("total");
		assertTrue(ended > 0);
		// The list loads pages of 10, so it shows min(10, total) rows: a total of 3 gives 3 rows,
		// a total of 25 gives 10.
		InvestFixture.waitFor(() -> InvestFixture.rows(allList) == Math.min(10, ended));

		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 1000);
		InvestFixture.logIn(phone);
		// the user takes the last 500 of a project, which ends its bidding
		assertTrue(InvestFixture.invest(109, 500).getBoolean("Success"));
		FinishedInvestActivity mine = Robolectric.buildActivity(FinishedInvestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FinishedInvestActivity.class).putExtra("isUserList", true))
				.setup().get();
		ListView mineList = (ListView) mine.findViewById(R.id.brimelixListView);
		InvestFixture.waitFor(() -> InvestFixture.rows(mineList) == 1);
	}

	/** My investments: estimated income and frozen amount, the projects held, the way to the ended ones. */
	@Test
	public void myInvestmentsSummaryAndList() throws Exception {
		String phone = InvestFixture.newPhone();
		InvestFixture.newUser(phone, 3000);
		InvestFixture.logIn(phone);
		InvestFixture.invest(101, 1000);
		InvestFixture.invest(102, 500);
		// logIn already stored an overview taken before the two investments; this request fetches
		// a new one, and the wait below passes only once the application holds an overview that
		// shows estimated income.
		new AssetOverviewRequest(null, null).sendRequest(null);
		InvestFixture.waitFor(() -> BrimelixApplication.getAssetOverview().estimateIncome > 0);
		// The back end's own overview gives the expected income, formatted with the app's
		// Utils.formatMoney the way the screen formats it.
		JSONObject assets = InvestFixture.assets();

		MyInvestActivity my = Robolectric.buildActivity(MyInvestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyInvestActivity.class)).setup().get();
		ListView list = (ListView) my.findViewById(R.id.activity_myInvest_listview);
		InvestFixture.waitFor(() -> InvestFixture.rows(list) == 2, () -> "rows " + InvestFixture.rows(list));
		assertEquals(com.brimelix.app.util.Utils.formatMoney(assets.getDouble("EstimateIncome")),
				((TextView) my.findViewById(R.id.activity_myInvest_income)).getText().toString());
		// Nothing this user holds has ended, so the ended count is zero.
		assertEquals("0笔", ((TextView) my.findViewById(R.id.activity_myInvest_end_count)).getText().toString());
		my.findViewById(R.id.activity_myInvest_end_layout).performClick();
		Intent ended = shadowOf(my).getNextStartedActivity();
		assertEquals(FinishedInvestActivity.class.getName(), ended.getComponent().getClassName());
		assertTrue(ended.getBooleanExtra("isUserList", false));
	}
}
