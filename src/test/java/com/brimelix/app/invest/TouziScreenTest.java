/*
 * Drives TouziActivity through Robolectric against the backend, which is started once for the
 * class and reset by Backend.freshInstall before each test. Each test registers and logs in its
 * own user, then builds the screen from an intent whose "project" extra is a Project made from the
 * server's GetProjectInfo data. It then clicks through the screen and checks the outcome twice: in
 * the app's dialog message, and by reading the project's AlreadyFinancing back from the server.
 */
package com.brimelix.app.invest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.invest.TouziActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.Project;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other-version invest input (twin of FundsInputActivity), started with the project it reads. */
@RunWith(RobolectricTestRunner.class)
public class TouziScreenTest {
	/**
	 * One phone per test, so no two tests register the same number.
	 */
	private static final String PHONE = "13955500424";
	private static final String OTHER_PHONE = "13955500425";
	private static final String AGREEMENT_PHONE = "13955500427";
	private static final String PHONE3 = "13955500426";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall();
	}

	/**
	 * Registration comes first because the log-in needs the account to exist; both use the same
	 * password.
	 */
	private static void newUser(String phone) throws Exception {
		Backend.newUser(phone, "abc12345");
		Backend.logIn(phone, "abc12345");
	}

	/**
	 * Posts with a null token and returns only the Data object. It is called both to build the
	 * screen's Project and, after investing, to read the server's current sold amount.
	 */
	private static JSONObject projectInfo(int id) throws Exception {
		return new JSONObject(Backend.post("/api/Project/GetProjectInfo", null, "projectId", "" + id)).getJSONObject("Data");
	}

	/**
	 * setup() runs the activity through create, start and resume, so the screen has already read
	 * its "project" extra when this returns.
	 */
	private static TouziActivity open(int projectId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TouziActivity.class)
				.putExtra("project", new Project(projectInfo(projectId)));
		return Robolectric.buildActivity(TouziActivity.class, intent).setup().get();
	}

	@Test
	public void experienceMoneyIsInvestedInTheExperienceProject() throws Exception {
		newUser(PHONE);
		// The assertion below expects the slider to begin at 888.00, the user's whole experience
		// balance, and the OK click invests that amount.
		TouziActivity screen = open(123);
		// the slider starts at the whole experience money the user has
		assertEquals("888.00元", ((android.widget.TextView) screen.findViewById(R.id.touzi_keyong_yue)).getText().toString());
		screen.findViewById(R.id.btn_touzi_ok).performClick();
		// The invest request answers asynchronously, so this polls until the dialog shows the
		// success text.
		Backend.waitFor(() -> "投资成功!".equals(Backend.dialogMessage()));
		// An absolute 888 works here only because nothing else has been invested in project 123
		// since freshInstall.
		assertEquals(888, projectInfo(123).getDouble("AlreadyFinancing"), 0.001);
	}

	@Test
	public void theAgreementPageGetsItsText() throws Exception {
		newUser(AGREEMENT_PHONE);
		TouziActivity screen = open(101);
		screen.findViewById(R.id.tv_touzi_right).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// takes it. The wait covers the time the agreement text takes to load before the page is
		// started.
		Backend.waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
		Intent agreement = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals("<p>借款协议</p>", agreement.getStringExtra("agreementStr"));
		// the agreement page shows it
		android.webkit.WebView page = Robolectric.buildActivity(com.brimelix.app.activity.me.BrimelixXieyiActivity.class,
				agreement).setup().get().findViewById(R.id.webview_xieyi);
		// The WebView was given exactly the HTML that came in the agreementStr extra.
		assertEquals("<p>借款协议</p>", org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void anEmptyAmountIsAskedFor() throws Exception {
		newUser(OTHER_PHONE);
		TouziActivity screen = open(123);
		screen.findViewById(R.id.btn_touzi_select).performClick();
		screen.findViewById(R.id.btn_touzi_ok).performClick();
		assertEquals("请选择或输入投资金额", Backend.dialogMessage());
		// The rejected attempt leaves the experience balance at its starting 888.
		assertEquals(888, BrimelixApplication.getUserInfo().getExperienceBalance(), 0.001);
	}

	@Test
	public void aTypedAmountIsInvestedWithThePayPassword() throws Exception {
		InvestFixture.newUser(PHONE3, 1000);
		Backend.logIn(PHONE3, InvestFixture.PASSWORD);
		// The sold amount is read before investing, so the final check compares the difference and
		// does not depend on earlier purchases of project 101.
		double sold = projectInfo(101).getDouble("AlreadyFinancing");
		TouziActivity screen = open(101);
		screen.findViewById(R.id.btn_touzi_select).performClick();
		android.widget.EditText money = screen.findViewById(R.id.et_touzi_money);
		money.setText("5");
		money.append(".");
		// A trailing point after a digit is kept as typed.
		assertEquals("5.", money.getText().toString());
		// A lone point counts as no amount and gets the same prompt as an empty field.
		money.setText(".");
		screen.findViewById(R.id.btn_touzi_ok).performClick();
		assertEquals("请选择或输入投资金额", Backend.dialogMessage());
		// The prompt is closed before the amount is typed again.
		Backend.clickDialogButton("确定");
		((android.widget.EditText) screen.findViewById(R.id.et_touzi_money)).setText("500");
		screen.findViewById(R.id.btn_touzi_ok).performClick();
		Backend.dialogMessage();
		// The newest shown dialog is taken as the pay-password prompt. Nothing is clicked after
		// the password is set, so typing it alone must send the payment.
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		((android.widget.EditText) shown.get(shown.size() - 1).findViewById(R.id.prompt_dialog_edittext))
				.setText(InvestFixture.PAY_PASSWORD);
		Backend.waitFor(() -> "投资成功!".equals(Backend.dialogMessage()));
		assertEquals(sold + 500, projectInfo(101).getDouble("AlreadyFinancing"), 0.001);
	}
}
