package com.brimelix.app.me;

import static org.junit.Assert.assertEquals;

import com.brimelix.app.Backend;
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
import java.util.HashMap;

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
