package com.brimelix.app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.MainActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.application.BrimelixApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;

/** A registered user logged in through the app's own LoginRequest (for the screens that need one). */
public final class Session {
	private static int next = (int) (System.nanoTime() % 100000);

	private Session() {
	}

	/** Registers a new phone with the stand-in (SMS code, check, register) and logs the app in with it. */
	public static String login() throws Exception {
		String phone = String.format("139%08d", (next++ % 100000) * 997 + (int) (System.currentTimeMillis() % 997));
		post("Sms/SendRegisterCode", "id=" + phone, "");
		post("Sms/CheckRegisterCode", "id=" + phone + "&code=" + Backend.lastCode(phone, "Register"), "");
		post("User/Register", "PhoneNumber=" + phone + "&Password=" + URLEncoder.encode("abc12345", "UTF-8"), "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PhoneNumber", phone);
		params.put("Password", "abc12345");
		new LoginRequest(null, null).sendRequest(params);
		Backend.waitFor(() -> BrimelixApplication.isLoggedIn()
				&& phone.equals(BrimelixApplication.getUserInfo().getPhoneNumber()));
		return phone;
	}

	/** The app from its start: splash, then the menu with the Me tab shown, the switch config loaded. */
	public static MenuActivity menu() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		menu.findViewById(R.id.bottom_menu_mine).performClick();
		Backend.waitFor(() -> BrimelixApplication.getSwitchConfig() != null
				&& BrimelixApplication.getSwitchConfig().urlConfig.commonProblemUrl.startsWith(ApiConfig.baseUrl));
		return menu;
	}

	/** The screen the menu's row opens, built from the intent it started. */
	public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** The text of the prompt dialog on screen (the app's normalDialog and the like), or null. */
	public static String dialogText() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			android.widget.TextView hint = d.findViewById(R.id.prompt_dialog_hint);
			if (d.isShowing() && hint != null) {
				return hint.getText().toString();
			}
		}
		return null;
	}

	/** A fresh install's state: no user (the app keeps it in a static field that outlives a test). */
	public static void loggedOut() throws Exception {
		java.lang.reflect.Field f = BrimelixApplication.class.getDeclaredField("userInfo");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Posts to the stand-in as the logged-in user (for reading its state back). */
	public static String post(String path, String form) throws IOException {
		return post(path, form, BrimelixApplication.getLoginToken());
	}

	/** An operator action on the stand-in (/admin/...). */
	public static void admin(String action, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.baseUrl + ApiConfig.suffix.replace("/api", "")
				+ "/admin/" + action + "?" + form).openConnection();
		c.setRequestMethod("POST");
		assertEquals(action, 200, c.getResponseCode());
		c.disconnect();
	}

	private static String post(String path, String form, String token) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.baseUrl + ApiConfig.suffix + "/" + path)
				.openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Token", token);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(path, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
