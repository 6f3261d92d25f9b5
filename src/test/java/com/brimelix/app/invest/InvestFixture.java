package com.brimelix.app.invest;

import static org.junit.Assert.assertTrue;

import com.brimelix.app.Backend;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.DesEncryptor;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

/**
 * The invest tests' world: a user the back-end stand-in holds (registered, card bound, pay password
 * set, money topped up, each through the platform's own API calls), then logged in through the
 * app's LoginRequest.
 */
final class InvestFixture {
	static final String PASSWORD = "abc12345";
	static final String PAY_PASSWORD = "123456";
	private static int serial = (int) (System.currentTimeMillis() % 100000);

	private InvestFixture() {
	}

	static String newPhone() {
		return String.format("1372%07d", ++serial);
	}

	/** POSTs one API call to the stand-in the way the app sends it; returns the answer's envelope. */
	static JSONObject api(String path, String token, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/api/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (token != null) {
			c.setRequestProperty("Token", token);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}

	private static int port() throws Exception {
		java.lang.reflect.Field f = Backend.class.getDeclaredField("PORT");
		f.setAccessible(true);
		return f.getInt(null);
	}

	/** A registered user with a bound card and pay password; topUp > 0 puts that much in the balance. */
	static String newUser(String phone, double topUp) throws Exception {
		api("Sms/SendRegisterCode", null, "id", phone);
		api("Sms/CheckRegisterCode", null, "id", phone, "code", Backend.lastCode(phone, "Register"));
		String token = api("User/Register", null, "PhoneNumber", phone, "Password", PASSWORD).getJSONObject("Data")
				.getJSONObject("UserModel").getString("Token");
		api("Sms/SendBindingBankCardCode", token);
		String auth = api("Auth/Post", token, "CardNo", "6222020200112233445", "RealName", "张三", "IDNumber",
				"110101199001011234", "BankCode", "ICBC", "BankName", "工商银行").getJSONObject("Data")
				.getString("CustomAuthCode");
		api("Auth/CheckBindingBankCardCode", token, "code", Backend.lastCode(phone, "BindingBankCard"), "customAuthCode",
				auth);
		api("Auth/SetPayPassword", token, "CustomAuthCode", auth, "Password", PAY_PASSWORD);
		// a card takes at most 50000 a top-up
		for (double left = topUp; left > 0; left = Math.round((left - 50000) * 100) / 100.0) {
			String order = api("Pay/RechargeApply", token, "Amount", String.valueOf(Math.min(left, 50000)))
					.getJSONObject("Data").getString("SessionToken");
			api("Pay/CheckRechargeApply", token, "SessionToken", order);
			api("Pay/ConfirmRechargeApply", token, "SessionToken", order, "ValidateCode",
					Backend.lastCode(phone, "Recharge"));
		}
		return token;
	}

	/**
	 * Logs the phone in through the app's own request and waits for its user config, then fetches
	 * the asset overview the way the home page does (the screens read it from the application).
	 */
	static void logIn(String phone) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PhoneNumber", phone);
		params.put("Password", DesEncryptor.encrypt(PASSWORD));
		new LoginRequest(null, null).sendRequest(params);
		waitFor(() -> BrimelixApplication.isLoggedIn() && phone.equals(BrimelixApplication.getUserInfo().getPhoneNumber())
				&& BrimelixApplication.getUserInfo().settings != null
				&& BrimelixApplication.getUserInfo().settings.bindBankCard);
		refreshAssets();
	}

	/** Fetches the asset overview again through the app's request and waits for this very answer. */
	static void refreshAssets() throws Exception {
		com.brimelix.app.api.request.AssetOverviewRequest request = new com.brimelix.app.api.request.AssetOverviewRequest(null, null);
		request.sendRequest(null);
		waitFor(() -> request.getItems() != null);
		BrimelixApplication.setAssetOverview(request.getItems());
	}

	/** An investment the logged-in user makes through the platform's API (as from another device). */
	static JSONObject invest(int projectId, double amount) throws Exception {
		return invest(BrimelixApplication.getLoginToken(), projectId, amount);
	}

	static JSONObject invest(String token, int projectId, double amount) throws Exception {
		return api("Project/Investment", token, "ProjectId", "" + projectId, "Amount", "" + amount, "Password",
				PAY_PASSWORD);
	}

	/** The rows of a list screen's adapter, without its headers and footers. */
	static int rows(android.widget.ListView list) {
		android.widget.ListAdapter a = list.getAdapter();
		if (a instanceof android.widget.HeaderViewListAdapter) {
			a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a == null ? 0 : a.getCount();
	}

	/** The list's pull listener, which a pull down (refresh) or a pull up at the bottom (next page) calls. */
	static com.brimelix.app.view.ListEventListener listListener(android.view.View list) throws Exception {
		java.lang.reflect.Field f = com.brimelix.app.view.BrimelixListView.class.getDeclaredField("freshOrLoadListener");
		f.setAccessible(true);
		return (com.brimelix.app.view.ListEventListener) f.get(list);
	}

	/** The logged-in user's asset overview as the stand-in holds it now. */
	static JSONObject assets() throws Exception {
		return api("UserAsset/GetAssetOverview", BrimelixApplication.getLoginToken()).getJSONObject("Data");
	}

	/**
	 * Like Backend.waitFor, but the main looper's clock moves on with the wall clock, so delayed
	 * posts (number animations, pulls) run while the network answers come in, as on a device.
	 */
	static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		waitFor(condition, () -> "");
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> condition, java.util.concurrent.Callable<String> state) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("condition not reached in time " + state.call(), condition.call());
	}
}
