/*
 * Shared set-up for the purse tests. A class-level step starts the back-end and reads its port
 * from the app's config. Every test begins and ends by wiping cached preferences and the
 * application's static user, asset and popup state. user() builds an account over plain HTTP calls
 * to that port, then logs the app in through its own request classes so both hold the same token.
 * purseTab() walks from the splash to the purse tab, and chooseRollIn() opens the roll-in chooser;
 * each started screen comes back as an Intent that the test builds itself.
 */
package com.brimelix.app.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.MainActivity;
import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.DesEncryptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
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

/** Start, log-in and back-end steps shared by the purse tests. */
abstract class PurseTestBase {
	static int port;
	/**
	 * Sent as the Token header by call(). It is null while registering, then holds the register
	 * token, then the app's own token after login.
	 */
	String token;
	/**
	 * Kept so closeMenu() can take the menu through pause, stop and destroy; it stays null when a
	 * test never opens the menu.
	 */
	ActivityController<MenuActivity> menuController;

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		// Takes the digits after the colon in the api_suffix string, e.g. ":8080" gives 8080. If
		// there is no such entry, m.group(1) throws and the class's tests do not run.
		Matcher m = Pattern.compile("name=\"api_suffix\"[^>]*>:(\\d+)").matcher(new String(
				Files.readAllBytes(Paths.get("src/main/res/values/config_api.xml")), StandardCharsets.UTF_8));
		m.find();
		port = Integer.parseInt(m.group(1));
	}

	/** A fresh install: nothing cached from another test. */
	@Before
	public void freshInstall() throws Exception {
		// Clears each of the three preference files the app caches in, so one test's login or
		// flags cannot carry into the next.
		for (String prefs : new String[] { "cache_name", "shared_other", "default" }) {
			PreferenceCache.getPrefs(prefs).edit().clear().commit();
		}
		// Empty JSON objects leave no user and no assets cached.
		BrimelixApplication.setUserInfo(new UserInfo(new JSONObject()));
		BrimelixApplication.setAssetOverview(new AssetSummary(new JSONObject()));
		// Every test starts in the first-run state, in which firstTimeGuideTriesThePurse expects
		// the guide popups.
		BrimelixApplication.setFirstRun(true);
		// Cleared so that purseTab() waits for this test's menu to fill it again.
		PopupNotice.homePopup = null;
		// the app's own task, which BaseActivity.onStop asks the system for
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(BrimelixApplication.getInstance(), MenuActivity.class);
		shadowOf(BrimelixApplication.getInstance().getSystemService(ActivityManager.class)).setTasks(java.util.Collections.singletonList(task));
	}

	@After
	public void closeMenu() throws Exception {
		if (menuController != null) {
			menuController.pause().stop().destroy();
			menuController = null;
		}
		// answers still on their way (refreshes the screens send without waiting) land here, not in the next test
		Thread.sleep(300);
		// Runs what those answers posted to the main looper, then wipes the static state again,
		// since they may have written to it.
		idle();
		freshInstall();
	}

	static View purse(MenuActivity menu, int id) {
		// The purse tab's fragment is the one tagged fg4. findFragmentByTag returns null, and this
		// line throws, until the menu has added that fragment with a view.
		return menu.getSupportFragmentManager().findFragmentByTag("fg4").getView().findViewById(id);
	}

	/** From the start (splash, then the menu) to the purse tab, for the user logged in. */
	MenuActivity purseTab() throws Exception {
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		// Moves the clock on so the splash screen's delayed work runs and starts the menu.
		idleFor(2);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		menuController = Robolectric.buildActivity(MenuActivity.class, next).setup();
		MenuActivity menu = menuController.get();
		// Waits until the start-up popup has loaded, or the announcement API answers with an empty
		// object, before switching tabs.
		Backend.waitFor(() -> PopupNotice.homePopup != null || call("/api/MessageV22/GetAnnouncementInfo").contains("{}"));
		menu.findViewById(R.id.bottom_menu_purse).performClick();
		idleFor(2);
		return menu;
	}

	Intent chooseRollIn(MenuActivity menu, int row) {
		purse(menu, R.id.fragment_purse_in_layout).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.selector_rollin_type_layout).getVisibility());
		menu.findViewById(row).performClick();
		// Robolectric records a started activity instead of showing it, so the intent is returned
		// for the caller to build the roll-in screen.
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(FundsRollInActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFromRollIn", false));
		return next;
	}

	/**
	 * A new user (888 experience money from registering) with a bound card, a top-up and purse
	 * money, after that many nightly settlements, logged in.
	 */
	void user(int topUp, int purse, int nights) throws Exception {
		// Math.random()*1e8 truncates to 0..99999999 and %08d pads it, e.g. 1230000 becomes
		// 01230000. The phone always has 11 digits, so each test registers a new user.
		String phone = "137" + String.format("%08d", (int) (Math.random() * 1e8));
		// Register calls go out without a Token header.
		token = null;
		call("/api/Sms/SendRegisterCode", "id", phone);
		call("/api/Sms/CheckRegisterCode", "id", phone, "code", code(phone, "Register"));
		token = field(call("/api/User/Register", "PhoneNumber", phone, "Password", "abc12345"), "Token");
		if (topUp > 0) {
			String auth = field(call("/api/Auth/Post", "CardNo", "6222020000000000001", "RealName", "张三",
					"IDNumber", "110101199001011234", "BankCode", "ICBC", "BankName", "工商银行"), "CustomAuthCode");
			call("/api/Sms/SendBindingBankCardCode");
			call("/api/Auth/CheckBindingBankCardCode", "code", code(phone, "BindingBankCard"), "customAuthCode", auth);
			// a card takes at most 50000 a top-up
			for (int left = topUp; left > 0; left -= 50000) {
				String order = field(call("/api/Pay/RechargeApply", "Amount", "" + Math.min(left, 50000)), "SessionToken");
				call("/api/Pay/CheckRechargeApply", "SessionToken", order);
				call("/api/Pay/ConfirmRechargeApply", "SessionToken", order, "ValidateCode", code(phone, "Recharge"));
			}
			// The purse amount is moved from the balance just topped up; with topUp 0 no card is
			// bound and the purse argument is ignored.
			call("/api/PocketMoney/TransferIn", "TransferInWay", "1", "Amount", "" + purse, "TransferInChannel", "1");
		}
		// Settles before the app logs in, so its first asset overview already shows those nights.
		settle(nights);
		HashMap<String, String> login = new HashMap<String, String>();
		login.put("PhoneNumber", phone);
		// The login request is given the DES-encrypted password.
		login.put("Password", DesEncryptor.encrypt("abc12345"));
		new LoginRequest(null, null).sendRequest(login);
		Backend.waitFor(() -> BrimelixApplication.isLoggedInWithUserId() && phone.equals(BrimelixApplication.getUserInfo().getPhoneNumber()));
		// From here call() acts with the same token as the app.
		token = BrimelixApplication.getUserInfo().getToken();
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		// Leaves the app's cached AssetSummary matching the back-end, which the screens and the
		// assertions read.
		Backend.waitFor(() -> overview.success);
	}

	static void settle(int days) throws Exception {
		for (int i = 0; i < days; i++) {
			// One POST per night to the admin settlement. It carries no Token and must answer 200.
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/admin/SettlePurse").openConnection();
			c.setRequestMethod("POST");
			assertEquals(200, c.getResponseCode());
			c.disconnect();
		}
	}

	String call(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		// kv alternates names and values. Only the values are URL-encoded, and an odd count throws
		// ArrayIndexOutOfBoundsException.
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
		// A non-2xx answer makes getInputStream throw IOException, which fails the test at the
		// call.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String field(String json, String name) {
		// Matches only string values such as "name":"...", not numbers. The name goes into the
		// regex unquoted. On no match, the assertion message is the whole JSON.
		Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
		assertTrue(json, m.find());
		return m.group(1);
	}

	static String code(String phone, String purpose) throws Exception {
		// Polls for the last SMS code for this phone and purpose up to 100 times, 20 ms apart,
		// which is about two seconds in all.
		for (int i = 0; i < 100; i++) {
			String code = Backend.lastCode(phone, purpose);
			if (code != null) {
				return code;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + purpose + " code for " + phone);
	}

	static String text(android.app.Activity activity, int id) {
		TextView view = activity.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	static void idle() {
		// Runs every task due now on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(int seconds) {
		// Moves the main looper's clock forward and runs whatever falls due on the way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
