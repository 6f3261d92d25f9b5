package com.brimelix.app.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.MainActivity;
import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.activity.invest.FundsRollOutActivity;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.activity.purse.PurseCommonActivity;
import com.brimelix.app.activity.purse.PurseInvestDetailActivity;
import com.brimelix.app.activity.purse.PursePacketMaxActivity;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.util.DesEncryptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The purse jobs (J29-J32) from the app's start against the back-end stand-in, and the purse's rules. */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {
	private static int port;
	private String token;

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		Matcher m = Pattern.compile("name=\"api_suffix\"[^>]*>:(\\d+)").matcher(new String(
				Files.readAllBytes(Paths.get("src/main/res/values/config_api.xml")), StandardCharsets.UTF_8));
		m.find();
		port = Integer.parseInt(m.group(1));
	}

	// ---- J29 purse tab

	@Test
	public void purseTabShowsRateIncomeAndFaq() throws Exception {
		user(5000, 1200, 1);
		MenuActivity menu = purseTab();
		assertEquals("8.0", text(menu, R.id.fragment_purse_current_rate));
		assertEquals("年化收益8.0%起，每周涨0.5%，最高10.0%", text(menu, R.id.fragment_purse_ratehint));
		assertEquals("昨日收益(元)", text(menu, R.id.fragment_purse_income_yesteday_hint));
		assertEquals("0.26", text(menu, R.id.fragment_purse_income_yesteday_tv));
		assertEquals("1,200.26", text(menu, R.id.fragment_purse_total_asset));
		assertEquals("0.26", text(menu, R.id.fragment_purse_total_income));
		assertEquals("1", text(menu, R.id.fragment_purse_total_income_days));

		purse(menu, R.id.ll_naving_right).performClick();
		Intent faq = shadowOf(menu).getNextStartedActivity();
		assertEquals(HtmlWebActivity.class.getName(), faq.getComponent().getClassName());
		assertEquals(BrimelixApplication.getSwitchConfig().urlConfig.pocketMoneyFaqUrl, faq.getStringExtra("url"));
	}

	@Test
	public void noticeLinkOpensTransferIn() throws Exception {
		user(5000, 0, 0);
		MenuActivity menu = purseTab();
		View notice = purse(menu, R.id.fragment_purse_notify_layout);
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals("零钱包利率每周上涨0.5%", text(menu, R.id.fragment_purse_notify_title));

		notice.performClick();
		Intent link = shadowOf(menu).getNextStartedActivity();
		assertEquals(Uri.parse("brimelix:///pocketMoney?action=transfer"), link.getData());
		// the manifest hands the link to the running MenuActivity (singleTask): the roll-in choice opens
		menuController.newIntent(link);
		idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.selector_rollin_type_layout).getVisibility());
		Backend.waitFor(() -> !call("/api/MessageV22/GetAnnouncementInfo").contains("PocketMoney"));
		assertEquals(null, PopupNotice.homePopup);
	}

	// ---- J30 transfer into the purse

	@Test
	public void rollInFromBalance() throws Exception {
		user(5000, 0, 0);
		MenuActivity menu = purseTab();
		Intent next = chooseRollIn(menu, R.id.relayout_available_rollin);
		assertEquals(TransferSource.FROM_AVAILABLE, next.getSerializableExtra("rollInType"));
		FundsRollInActivity rollIn = Robolectric.buildActivity(FundsRollInActivity.class, next).setup().get();
		assertEquals("可用余额(元)：5,000.00", text(rollIn, R.id.tv_budget_money));
		EditText amount = rollIn.findViewById(R.id.et_input_funds);
		amount.setText("50");
		assertEquals("建议转入100元以上", text(rollIn, R.id.tv_budget_money));
		amount.setText("1200");
		assertEquals("7.89", text(rollIn, R.id.tv_predict_income));
		rollIn.findViewById(R.id.btn_invest_confirm).performClick();
		Backend.waitFor(rollIn::isFinishing);
		assertEquals(1200, BrimelixApplication.getAssetOverview().pocketMoney.available, 0);
		assertEquals(3800, BrimelixApplication.getAssetOverview().available, 0);
		String overview = call("/api/UserAsset/GetAssetOverview");
		assertTrue(overview, overview.startsWith("{\"Success\":true,\"ErrorCode\":\"\",\"ErrorMessage\":\"\",\"Data\":{\"Available\":3800"));
		assertTrue(overview, overview.contains("\"PocketMoney\":{\"IncomeRate\":8,\"Available\":1200"));
		assertTrue(call("/api/UserAsset/GetTradingRecordList").contains("\"TradingType\":21,\"TradingMode\":2,\"TradingVolume\":1200"));
	}

	@Test
	public void rollInFromExperienceMoney() throws Exception {
		user(0, 0, 0);
		MenuActivity menu = purseTab();
		Intent next = chooseRollIn(menu, R.id.relayout_experience_rollin);
		assertEquals(TransferSource.FROM_EXPERIENCE, next.getSerializableExtra("rollInType"));
		FundsRollInActivity rollIn = Robolectric.buildActivity(FundsRollInActivity.class, next).setup().get();
		EditText amount = rollIn.findViewById(R.id.et_input_funds);
		amount.setText("50");
		assertEquals("体验金最少投资100元", text(rollIn, R.id.tv_budget_money));
		assertFalse(rollIn.findViewById(R.id.btn_invest_confirm).isEnabled());
		amount.setText("500");
		rollIn.findViewById(R.id.btn_invest_confirm).performClick();
		Backend.waitFor(rollIn::isFinishing);
		assertEquals(500, BrimelixApplication.getAssetOverview().pocketMoney.experienceAmount, 0);
		String overview = call("/api/UserAsset/GetAssetOverview");
		assertTrue(overview, overview.contains("\"ExperienceAmount\":388"));
		assertTrue(overview, overview.contains("\"Available\":0,\"ExperienceAmount\":500"));
	}

	@Test
	public void firstTimeGuideTriesThePurse() throws Exception {
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		idleFor(2);
		menuController = Robolectric.buildActivity(MenuActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
		MenuActivity menu = menuController.get();
		assertTrue(BrimelixApplication.needsLogin());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.guide_main_popup_layout).getVisibility());
		menu.findViewById(R.id.guide_purse_click_view).performClick();
		idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.guide_purse_popup_layout).getVisibility());
		purse(menu, R.id.fragment_purse_in_layout).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(TransferSource.FROM_EXPERIENCE, next.getSerializableExtra("rollInType"));

		FundsRollInActivity rollIn = Robolectric.buildActivity(FundsRollInActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, rollIn.findViewById(R.id.guide_invest_purse).getVisibility());
		assertEquals("体验金余额(元)：5,000.00", text(rollIn, R.id.tv_budget_money));
		rollIn.findViewById(R.id.guide_btn_invest_confirm).performClick();
		Backend.waitFor(rollIn::isFinishing);
		idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.guide_roll_purse_success_layout).getVisibility());
	}

	@Test
	public void fullPurseShowsLimitPage() throws Exception {
		user(100000, 100000, 0);
		MenuActivity menu = purseTab();
		purse(menu, R.id.fragment_purse_in_layout).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(PursePacketMaxActivity.class.getName(), next.getComponent().getClassName());
		PursePacketMaxActivity full = Robolectric.buildActivity(PursePacketMaxActivity.class, next).setup().get();
		assertTrue(text(full, R.id.activity_purse_full_title).contains("10"));
		full.findViewById(R.id.activity_purse_full_check).performClick();
		idle();
		assertTrue(full.isFinishing());
		assertTrue(menu.findViewById(R.id.bottom_menu_invest).isSelected());
	}

	// ---- J31 transfer out of the purse

	@Test
	public void rollOutToBalance() throws Exception {
		user(5000, 1200, 0);
		MenuActivity menu = purseTab();
		purse(menu, R.id.fragment_purse_out_layout).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(FundsRollOutActivity.class.getName(), next.getComponent().getClassName());
		FundsRollOutActivity rollOut = Robolectric.buildActivity(FundsRollOutActivity.class, next).setup().get();
		assertEquals("可转出金额:1,200.00元", text(rollOut, R.id.tv_balance));
		EditText amount = rollOut.findViewById(R.id.et_input_funds);
		View confirm = rollOut.findViewById(R.id.btn_invest_confirm);
		amount.setText("2000");
		assertFalse(confirm.isEnabled());
		amount.setText("200");
		assertEquals("1.32", text(rollOut, R.id.tv_predict_income));
		confirm.performClick();
		Backend.waitFor(rollOut::isFinishing);
		assertEquals(1000, BrimelixApplication.getAssetOverview().pocketMoney.available, 0);
		String overview = call("/api/UserAsset/GetAssetOverview");
		assertTrue(overview, overview.contains("\"Data\":{\"Available\":4000"));
		assertTrue(overview, overview.contains("\"PocketMoney\":{\"IncomeRate\":8,\"Available\":1000"));
		assertTrue(call("/api/UserAsset/GetTradingRecordList").contains("\"TradingType\":24,\"TradingMode\":1,\"TradingVolume\":200"));
	}

	// ---- J32 purse investments and agreement

	@Test
	public void purseInvestmentsAndAgreement() throws Exception {
		user(5000, 1200, 0);
		MenuActivity menu = purseTab();
		purse(menu, R.id.fast_find_id_4).performClick();
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertTrue(detail.getBooleanExtra("fromPurse", false));
		PurseInvestDetailActivity investments = Robolectric.buildActivity(PurseInvestDetailActivity.class, detail).setup().get();
		android.widget.ListView list = investments.findViewById(R.id.purse_invest_listview);
		android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		Backend.waitFor(() -> rows.getCount() > 1);
		assertEquals("稳盈宝 A101", ((TextView) rows.getView(0, null, list).findViewById(R.id.pocket_invest_name)).getText().toString());

		purse(menu, R.id.fragment_purse_top_question).performClick();
		Intent common = shadowOf(menu).getNextStartedActivity();
		assertEquals(PurseCommonActivity.class.getName(), common.getComponent().getClassName());
		PurseCommonActivity faq = Robolectric.buildActivity(PurseCommonActivity.class, common).setup().get();
		faq.findViewById(R.id.purse_common_show_xieyi).performClick();
		Backend.waitFor(() -> shadowOf(faq).peekNextStartedActivity() != null);
		Intent agreement = shadowOf(faq).getNextStartedActivity();
		assertEquals(BrimelixXieyiActivity.class.getName(), agreement.getComponent().getClassName());
		assertTrue(agreement.getBooleanExtra("isPocketMoneyAgreement", false));
		assertEquals("<p>零钱包服务协议</p>", agreement.getStringExtra("agreementStr"));
		faq.findViewById(R.id.purse_common_show_invest).performClick();
		assertEquals(PurseInvestDetailActivity.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers

	/** A fresh install: nothing cached from another test. */
	@Before
	public void freshInstall() throws Exception {
		for (String prefs : new String[] { "cache_name", "shared_other", "default" }) {
			PreferenceCache.getPrefs(prefs).edit().clear().commit();
		}
		BrimelixApplication.setUserInfo(new UserInfo(new JSONObject()));
		BrimelixApplication.setAssetOverview(new AssetSummary(new JSONObject()));
		BrimelixApplication.setFirstRun(true);
		PopupNotice.homePopup = null;
		// the app's own task, which BaseActivity.onStop asks the system for
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(BrimelixApplication.getInstance(), MenuActivity.class);
		shadowOf(BrimelixApplication.getInstance().getSystemService(ActivityManager.class)).setTasks(java.util.Collections.singletonList(task));
	}

	@After
	public void closeMenu() {
		if (menuController != null) {
			menuController.pause().stop().destroy();
		}
	}

	private static View purse(MenuActivity menu, int id) {
		return menu.getSupportFragmentManager().findFragmentByTag("fg4").getView().findViewById(id);
	}

	private ActivityController<MenuActivity> menuController;

	/** From the start (splash, then the menu) to the purse tab, for the user logged in. */
	private MenuActivity purseTab() throws Exception {
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		idleFor(2);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		menuController = Robolectric.buildActivity(MenuActivity.class, next).setup();
		MenuActivity menu = menuController.get();
		Backend.waitFor(() -> PopupNotice.homePopup != null || call("/api/MessageV22/GetAnnouncementInfo").contains("{}"));
		menu.findViewById(R.id.bottom_menu_purse).performClick();
		idleFor(2);
		return menu;
	}

	private Intent chooseRollIn(MenuActivity menu, int row) {
		purse(menu, R.id.fragment_purse_in_layout).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.selector_rollin_type_layout).getVisibility());
		menu.findViewById(row).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(FundsRollInActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFromRollIn", false));
		return next;
	}

	/**
	 * A new user (888 experience money from registering) with a bound card, a top-up and purse
	 * money, after that many nightly settlements, logged in.
	 */
	private void user(int topUp, int purse, int nights) throws Exception {
		String phone = "137" + String.format("%08d", (int) (Math.random() * 1e8));
		token = null;
		call("/api/Sms/SendRegisterCode", "id", phone);
		call("/api/Sms/CheckRegisterCode", "id", phone, "code", code(phone, "Register"));
		token = field(call("/api/User/Register", "PhoneNumber", phone, "Password", "abc12345"), "Token");
		if (topUp > 0) {
			call("/api/Sms/SendBindingBankCardCode");
			call("/api/Sms/CheckBindingBankCardCode", "code", code(phone, "BindingBankCard"));
			call("/api/Auth/Post", "CardNo", "6222020000000000001", "RealName", "张三", "IDNumber", "110101199001011234",
					"BankCode", "ICBC", "BankName", "工商银行");
			String order = field(call("/api/Pay/RechargeApply", "Amount", "" + topUp), "SessionToken");
			call("/api/Pay/CheckRechargeApply", "SessionToken", order);
			call("/api/Pay/ConfirmRechargeApply", "SessionToken", order, "ValidateCode", code(phone, "Recharge"));
			call("/api/PocketMoney/TransferIn", "TransferInWay", "1", "Amount", "" + purse, "TransferInChannel", "1");
		}
		settle(nights);
		HashMap<String, String> login = new HashMap<String, String>();
		login.put("PhoneNumber", phone);
		login.put("Password", DesEncryptor.encrypt("abc12345"));
		new LoginRequest(null, null).sendRequest(login);
		Backend.waitFor(() -> BrimelixApplication.isLoggedInWithUserId());
		token = BrimelixApplication.getUserInfo().getToken();
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);
	}

	private static void settle(int days) throws Exception {
		for (int i = 0; i < days; i++) {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/admin/SettlePurse").openConnection();
			c.setRequestMethod("POST");
			assertEquals(200, c.getResponseCode());
			c.disconnect();
		}
	}

	private String call(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(form.length() > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (token != null) {
			c.setRequestProperty("Token", token);
		}
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
		assertTrue(json, m.find());
		return m.group(1);
	}

	private static String code(String phone, String purpose) throws Exception {
		for (int i = 0; i < 100; i++) {
			String code = Backend.lastCode(phone, purpose);
			if (code != null) {
				return code;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + purpose + " code for " + phone);
	}

	private static String text(android.app.Activity activity, int id) {
		TextView view = activity.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
