package com.brimelix.app;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the back-end stand-in (stubs/backend) as its own process on the port the app's setting names,
 * the way the README starts it, and reads the SMS codes it prints to its console (target/backend.log).
 */
public final class Backend {
	/** The port of the app's own setting (res/values/config_api.xml, api_suffix ":<port>/api"). */
	static final int PORT = settingPort();
	static final File LOG = new File("target/backend.log");
	private static Process process;

	private Backend() {
	}

	private static int settingPort() {
		try {
			String xml = new String(Files.readAllBytes(new File("src/main/res/values/config_api.xml").toPath()),
					StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("name=\"api_suffix\"[^>]*>:(\\d+)").matcher(xml);
			m.find();
			return Integer.parseInt(m.group(1));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void start() throws Exception {
		if (listening()) {
			return;
		}
		process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				"target/classes", "backend.BackendServer", String.valueOf(PORT)).redirectErrorStream(true)
				.redirectOutput(LOG).start();
		// The next test class (its own JVM) starts its own stand-in on the same port: wait until this one is gone.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			process.destroy();
			try {
				process.waitFor(10, java.util.concurrent.TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}));
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(50);
		}
		assertTrue("back-end stand-in did not start", listening());
	}

	private static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The code the stand-in last printed for this phone and purpose (e.g. "Register"). */
	public static String lastCode(String phone, String purpose) throws IOException {
		List<String> lines = Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
		Pattern p = Pattern.compile("code for " + Pattern.quote(phone) + " \\(" + purpose + "\\): (\\d+)");
		String code = null;
		for (String line : lines) {
			Matcher m = p.matcher(line);
			if (m.find()) {
				code = m.group(1);
			}
		}
		return code;
	}

	/** Sets the server status that GetServiceHost reports (1 normal, 2 maintenance, 3 stopped). */
	public static void setServiceStatus(int code) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT
				+ "/admin/ServiceStatus?StatusCode=" + code).openConnection();
		c.setRequestMethod("POST");
		assertTrue(c.getResponseCode() == 200);
		c.disconnect();
	}

	/** Runs the main looper until the condition holds: network answers arrive on other threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("condition not reached in time", condition.call());
	}

	/** Posts a form to the stand-in (path from its root, e.g. "/api/Sms/SendRegisterCode") with the token; its answer. */
	public static String post(String path, String token, String... keyValues) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			form.append(form.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(keyValues[i], "UTF-8"))
					.append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Token", token == null ? "" : token);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (java.io.InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			c.disconnect();
		}
	}

	/** Registers a new user through the stand-in's API, SMS code and all. */
	public static void newUser(String phone, String password) throws Exception {
		post("/api/Sms/SendRegisterCode", null, "phoneNumber", phone);
		post("/api/Sms/CheckRegisterCode", null, "phoneNumber", phone, "code", lastCode(phone, "Register"));
		post("/api/User/Register", null, "PhoneNumber", phone, "Password", password);
	}

	/** Logs the app in (its LoginRequest, which also loads the user's settings). */
	public static void logIn(String phone, String password) throws Exception {
		java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
		params.put("PhoneNumber", phone);
		params.put("Password", com.brimelix.app.util.DesEncryptor.encrypt(password));
		new com.brimelix.app.api.request.LoginRequest(null, null).sendRequest(params);
		waitFor(() -> com.brimelix.app.application.BrimelixApplication.isLoggedIn()
				&& phone.equals(com.brimelix.app.application.BrimelixApplication.getUserInfo().getPhoneNumber()));
		refreshUser();
	}

	/** Reloads the user's settings (GetUserConfig), as the app does after a change. */
	public static void refreshUser() throws Exception {
		com.brimelix.app.api.request.UserConfigRequest config = new com.brimelix.app.api.request.UserConfigRequest(null, null);
		config.sendRequest(null);
		waitFor(() -> config.success);
	}

	/**
	 * A new user, real name passed, card bound (by the API's own steps, SMS code and all) and pay password set,
	 * with the app logged in. Gives the card number.
	 */
	public static String newUserWithCard(String phone, String password, String payPassword) throws Exception {
		newUser(phone, password);
		passRealName(phone, "李四", "310101198805051234");
		logIn(phone, password);
		String token = com.brimelix.app.application.BrimelixApplication.getLoginToken();
		String card = "62220200" + phone.substring(phone.length() - 8) + "123";
		String answer = post("/api/Auth/Post", token, "RealName", "李四", "IDNumber", "310101198805051234",
				"BankName", "工商银行", "BankCode", "ICBC", "CardNo", card, "Province", "上海", "City", "上海",
				"SubbranchName", "徐汇支行");
		String auth = new org.json.JSONObject(answer).getJSONObject("Data").getString("CustomAuthCode");
		post("/api/Sms/SendBindingBankCardCode", token);
		post("/api/Auth/CheckBindingBankCardCode", token, "SMSCode", lastCode(phone, "BindingBankCard"),
				"customAuthCode", auth);
		post("/api/Auth/SetPayPassword", token, "Password", payPassword, "CustomAuthCode", auth);
		refreshUser();
		return card;
	}

	/** The operator passes the user's real-name review with the name and ID number of the papers. */
	public static void passRealName(String phone, String name, String idNumber) throws IOException {
		post("/admin/RealNameReview", null, "PhoneNumber", phone, "RealName", name, "IDNumber", idNumber);
	}

	/** Waits for the app to start a screen of this class (skipping others started before) and gives its intent. */
	public static android.content.Intent started(Class<?> screen) throws Exception {
		android.content.Intent[] found = new android.content.Intent[1];
		org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
		waitFor(() -> {
			android.content.Intent next;
			while ((next = app.getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/**
	 * The message of the app's prompt dialog showing last (PromptDialog's hint line), or null. Runs the main
	 * looper 100 ms on first: a PromptDialog shows that long after it is asked to.
	 */
	public static String dialogMessage() {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			android.widget.TextView hint = shown.get(i).isShowing()
					? shown.get(i).findViewById(com.brimelix.app.R.id.prompt_dialog_hint) : null;
			if (hint != null) {
				return hint.getText().toString();
			}
		}
		return null;
	}

	/** The stand-in's port (the app's setting). */
	public static int port() {
		return PORT;
	}

	/** Clicks the button with this text in the app's prompt dialog showing last. */
	public static void clickDialogButton(String text) {
		List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(com.brimelix.app.R.id.prompt_dialog_hint) != null) {
				java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
				shown.get(i).getWindow().getDecorView().findViewsWithText(found, text,
						android.view.View.FIND_VIEWS_WITH_TEXT);
				for (android.view.View v : found) {
					if (v.isShown() && v.hasOnClickListeners()) {
						v.performClick();
						return;
					}
				}
				throw new AssertionError("no button " + text + " in the dialog");
			}
		}
		throw new AssertionError("no dialog showing");
	}

	/** Tops up the logged-in user's balance through the API (the SFT way: order, SMS code, confirm). */
	public static void topUp(String phone, String amount) throws Exception {
		String token = com.brimelix.app.application.BrimelixApplication.getLoginToken();
		String order = new org.json.JSONObject(post("/api/Pay/RechargeApply", token, "Amount", amount, "PayingWay", "5",
				"RechargeFlow", "0")).getJSONObject("Data").getString("SessionToken");
		post("/api/Pay/CheckRechargeApply", token, "SessionToken", order);
		post("/api/Pay/ConfirmRechargeApply", token, "SessionToken", order, "ValidateCode", lastCode(phone, "Recharge"));
	}

	/** Withdraws from the logged-in user's balance through the API (SMS code, then the apply). */
	public static void withdraw(String phone, String amount) throws Exception {
		String token = com.brimelix.app.application.BrimelixApplication.getLoginToken();
		post("/api/Sms/SendWithdrawalCode", token);
		post("/api/Sms/CheckWithdrawalCode", token, "code", lastCode(phone, "Withdrawal"));
		post("/api/Pay/WithdrawalApply", token, "Amount", amount);
	}

	/**
	 * A fresh install's start: PreferenceCache keeps the application of the first test of the run, so
	 * its preferences are emptied and the application's start (cache loading) runs again.
	 */
	public static void freshInstall() {
		clearPreferences();
		org.robolectric.RuntimeEnvironment.getApplication().onCreate();
	}

	/** Empties the app's preference files: no cached user, token or gesture. */
	public static void clearPreferences() {
		for (String tag : new String[] { "cache_name", "default", "shared_other" }) {
			com.brimelix.app.application.PreferenceCache.getPrefs(tag).edit().clear().commit();
		}
	}

	/** The app's own task in front, which BaseActivity.onStop asks the system for when a screen stops. */
	public static void ownTaskInFront() {
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), "Menu");
		Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class))
				.setTasks(java.util.Collections.singletonList(task));
	}
}
