/*
 * Checks the request layer's shared rules through real request classes against the Backend helper.
 * Volley errors map to ErrorCode values. Login-expiry codes become a local reset broadcast, but
 * only while logged in. needLogin requests get an MD5 Sign, and GET parameters are URL-encoded.
 * broadcasts wraps a step in a temporary local receiver and waits for a count. failed pushes an
 * error through ErrorCallback into an unsent UserConfigRequest.
 */
package com.brimelix.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.brimelix.app.Backend;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.RequestHelper;
import com.brimelix.app.api.request.CheckPhoneNumberRequest;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.api.request.UserConfigRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** The HTTP layer's rules: error mapping, signing of needLogin endpoints, GET query encoding. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
	private static final String PHONE = "13600000047";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		Backend.newUser(PHONE, "abc12345");
	}

	@Before
	@After
	public void freshInstall() {
		Backend.freshInstall(); // and leaves no login behind for the next test
	}

	/**
	 * Lets the lambda bodies throw checked exceptions, which Runnable would not allow.
	 */
	private interface Step {
		void run() throws Exception;
	}

	/** Broadcasts of this action sent while the body runs (waiting for the expected number). */
	private static List<Intent> broadcasts(String action, int expected, Step body) throws Exception {
		// Synchronized because waitFor polls the list while the receiver adds to it.
		List<Intent> got = Collections.synchronizedList(new ArrayList<Intent>());
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		};
		LocalBroadcastHelper.registerReceiver(receiver, new IntentFilter(action));
		try {
			body.run();
			// Local broadcasts are delivered through the main looper, so it is idled before
			// counting; with expected 0 this idle is the only chance for a stray broadcast to
			// arrive, which makes an empty result meaningful.
			shadowOf(Looper.getMainLooper()).idle();
			if (expected > 0) {
				Backend.waitFor(() -> got.size() >= expected);
			}
		} finally {
			// Unregistering in finally keeps a failing step from leaving the receiver attached for
			// later tests.
			LocalBroadcastHelper.unregisterReceiver(receiver);
		}
		return got;
	}

	private static HttpRequest failed(com.android.volley.VolleyError error) {
		// The request is never sent; it only gives ErrorCallback a target whose errorInfo and
		// httpCode can be read.
		HttpRequest request = new UserConfigRequest(null, null);
		new ErrorCallback(request).onErrorResponse(error);
		return request;
	}

	@Test
	public void failuresMapToTheAppsCodes() throws Exception {
		// refused connection with the network up; the same with the network down
		assertEquals(ErrorCode.NETERRORBYHTTP, failed(new NoConnectionError()).errorInfo.code);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the same NoConnectionError maps to NETERROR instead. The network
		// is then restored as connected Wi-Fi so the later mappings see it up.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(ErrorCode.NETERROR, failed(new NoConnectionError()).errorInfo.code);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
		HttpRequest timeout = failed(new TimeoutError());
		assertEquals(ErrorCode.NETTIMEOUT, timeout.errorInfo.code);
		// A timeout also records httpCode -3.
		assertEquals(-3, timeout.httpCode);
		// a 5xx asks the status service, whose stopped state opens the error screen
		try {
			// Status 3 is the stopped state that must trigger the start_serverErrorAct broadcast;
			// the finally sets it back to 1 so later tests see a running service.
			Backend.setServiceStatus(3);
			List<Intent> serverError = broadcasts("start_serverErrorAct", 1, () -> {
				HttpRequest busy = failed(new ServerError(new NetworkResponse(503, new byte[0],
						Collections.<String, String>emptyMap(), false)));
				assertEquals(ErrorCode.NetServerError, busy.errorInfo.code);
				// The code string joins a -1 prefix with the HTTP status, giving -1/503.
				assertEquals("-1/503", busy.errorInfo.getCodeString());
			});
			assertEquals(1, serverError.size());
		} finally {
			Backend.setServiceStatus(1);
		}
	}

	@Test
	public void authCodesResetTheLoginOnlyWhileLoggedIn() throws Exception {
		String expired = "{\"Success\":false,\"ErrorCode\":\"1002\",\"ErrorMessage\":\"登录已失效\"}";
		// Logged out, a 1002 response broadcasts nothing, even after the looper has been idled.
		assertTrue(broadcasts("loging_info_need_reset", 0,
				() -> new UserConfigRequest(null, null).onHttpResponse(expired, true)).isEmpty());
		Backend.logIn(PHONE, "abc12345");
		List<Intent> reset = broadcasts("loging_info_need_reset", 1,
				() -> new UserConfigRequest(null, null).onHttpResponse(expired, true));
		assertEquals(1, reset.size());
		// The server's ErrorMessage is passed on unchanged in the msg extra.
		assertEquals("登录已失效", reset.get(0).getStringExtra("msg"));
		// a login on another device names that device
		String elsewhere = "{\"Success\":false,\"ErrorCode\":\"1005\",\"Data\":{\"DeviceModel\":\"Mi 5\","
				+ "\"LastLoginTime\":\"2026-12-16 10:30:00\"}}";
		List<Intent> device = broadcasts("loging_info_need_reset", 1,
				() -> new UserConfigRequest(null, null).onHttpResponse(elsewhere, true));
		assertEquals(1, device.size());
		// The reset message includes the DeviceModel value from the response's Data.
		assertTrue(device.get(0).getStringExtra("msg"), device.get(0).getStringExtra("msg").contains("Mi 5"));
		// any other code is no reason to log out
		assertTrue(broadcasts("loging_info_need_reset", 0, () -> new UserConfigRequest(null, null)
				.onHttpResponse("{\"Success\":false,\"ErrorCode\":\"3001\"}", true)).isEmpty());
	}

	@Test
	public void needLoginEndpointsAreSigned() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PhoneNumber", PHONE);
		params.put("Password", com.brimelix.app.util.DesEncryptor.encrypt("abc12345"));
		LoginRequest login = new LoginRequest(null, null);
		login.sendRequest(params);
		// The signed map carries Sign, while the caller's params map stays without it, as asserted
		// below.
		HashMap signed = login.getParams();
		// The expected signature joins the pairs as Password then PhoneNumber with = and &, hashes
		// the UTF-8 bytes with MD5, and prints 32 lowercase hex digits; %032x keeps leading zeros.
		String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
				("Password=" + params.get("Password") + "&PhoneNumber=" + PHONE).getBytes("UTF-8"))));
		assertEquals(expected, signed.get("Sign"));
		assertFalse(params.containsKey("Sign"));
		// the back-end checks the signature: the login goes through
		Backend.waitFor(() -> login.success);
		CheckPhoneNumberRequest check = new CheckPhoneNumberRequest(null, null);
		check.sendRequest(new HashMap<String, String>(Collections.singletonMap("phoneNumber", PHONE)));
		// CheckPhoneNumberRequest needs no login, so no Sign is added.
		assertNull(check.getParams().get("Sign"));
	}

	@Test
	public void getParametersGoEncodedIntoTheQuery() throws Exception {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("a b", "1 2");
		params.put("名", "值&=?");
		// Spaces become + and the characters &, = and ? are percent-escaped; the LinkedHashMap's
		// insertion order fixes the pair order in the string.
		assertEquals("a+b=1+2&%E5%90%8D=%E5%80%BC%26%3D%3F", RequestHelper.encodeParams(params));
		// An empty map gives an empty query, with no stray separator.
		assertEquals("", RequestHelper.encodeParams(new HashMap()));
		// a registered phone sent in a GET query is known to the back-end
		CheckPhoneNumberRequest known = new CheckPhoneNumberRequest(null, null);
		known.sendRequest(new HashMap<String, String>(Collections.singletonMap("phoneNumber", PHONE)));
		Backend.waitFor(() -> known.httpSuccess);
		// The HTTP call succeeds but the result is a failure because the phone was registered in
		// setup, which shows the query parameter reached the server.
		assertFalse(known.success);
		assertEquals("该手机号已注册", known.errorInfo.getMessage());
	}
}
