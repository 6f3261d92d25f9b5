/*
 * Feeds push messages into the app through MiPushClient.deliver and checks which screen, if any,
 * the app starts for each one. A second test checks that the app's push id is sent to the back-end
 * only once a user is logged in, by reading the back-end's log file.
 */
package com.brimelix.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brimelix.app.Backend;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static void deliver(String content, int passThrough) {
		// passThrough 1 is a message handed to the app; 0 is a notification-bar message, which the
		// first test expects to open nothing.
		MiPushClient.deliver(RuntimeEnvironment.getApplication(), "message",
				new MiPushMessage(content, passThrough, null, null));
		// Runs the work the delivery posted to the main looper, so any started activity is
		// recorded before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void passThroughMessageOpensTheScreenItNames() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(menu);
		// Drains whatever the menu started during setup, so each later read sees only what a push
		// started.
		shadow.getNextStartedActivity();

		// A url with a title opens the web screen, flagged to start the main screen.
		deliver("{\"url\":\"http://127.0.0.1/notice.html\",\"title\":\"活动\"}", 1);
		Intent web = shadow.getNextStartedActivity();
		assertEquals(HtmlWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/notice.html", web.getStringExtra("url"));
		assertEquals("活动", web.getStringExtra("title"));
		assertTrue(web.getBooleanExtra("msg_need_start_main", false));

		// A notifyId opens the notice screen with that id as msgId.
		deliver("{\"notifyId\":\"12\"}", 1);
		Intent notice = shadow.getNextStartedActivity();
		assertEquals(BrimelixXieyiActivity.class.getName(), notice.getComponent().getClassName());
		assertTrue(notice.getBooleanExtra("isMsgFromNotify", false));
		assertEquals("12", notice.getStringExtra("msgId"));

		// a link to a screen resolves to that one screen
		deliver("{\"url\":\"brimelix:///messageList\"}", 1);
		java.util.List<android.content.pm.ResolveInfo> screens = menu.getPackageManager().queryIntentActivities(shadow.getNextStartedActivity(), 0);
		assertEquals(1, screens.size());
		assertEquals(com.brimelix.app.activity.main.MessageActivity.class.getName(), screens.get(0).activityInfo.name);

		// a notification-bar message (pass-through 0) and a message naming no screen open nothing
		deliver("{\"notifyId\":\"12\"}", 0);
		deliver("{\"text\":\"hello\"}", 1);
		// Neither of the two deliveries above left a started activity.
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void pushIdReachesBackendOnceLoggedIn() throws Exception {
		loggedOut();
		Robolectric.buildActivity(MenuActivity.class).setup();
		// Once the menu is set up, the app holds a non-empty push id.
		String pushId = PushHelper.getPushId();
		assertFalse(pushId.isEmpty());

		// logged out: the check finds no user, sends nothing and posts itself again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Gives any request sent during the idle time a chance to reach the back-end's log.
		Thread.sleep(300);
		assertFalse(backendLog().contains(": " + pushId));

		// 10000000 + nextInt(89999999) falls in 10000000..99999998, always eight digits, so the
		// phone has eleven.
		String phone = "139" + (10000000 + new Random().nextInt(89999999));
		Backend.newUser(phone, "abc12345");
		Backend.logIn(phone, "abc12345");
		// Ten more seconds on the clock let the re-posted check run again, now with a user logged
		// in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// The expected log line names both the phone and the push id.
		Backend.waitFor(() -> backendLog().contains("push id for " + phone + ": " + pushId));
	}

	private static String backendLog() throws Exception {
		// Read afresh on each call, so a waitFor poll sees lines written since the last one.
		return new String(Files.readAllBytes(Paths.get("target/backend.log")), StandardCharsets.UTF_8);
	}

	/** Starts logged out, as a fresh install (PreferenceCache keeps the first test's application). */
	private static void loggedOut() {
		BrimelixApplication.setUserInfo(new UserInfo(new JSONObject()));
	}
}
