package com.brimelix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brimelix.app.Backend;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Every screen the manifest registers opens for a logged-in user and reaches onResume. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private static final String PHONE = "13900000039";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		// Registers the user once for the class through the SMS send, code check and register
		// calls; each test then logs in again because freshInstall clears the cached login.
		Backend.newUser(PHONE, "abc12345");
	}

	@Before
	@After
	public void freshInstall() {
		// Because the method carries both @Before and @After, it runs on both sides of each test.
		Backend.freshInstall(); // and leaves no login behind for the next test
	}

	@Test
	public void everyRegisteredScreenOpens() throws Exception {
		// logIn waits until the app reports being logged in with this phone, then waits for the
		// user config reload.
		Backend.logIn(PHONE, "abc12345");
		// On a device the app's own task is the running one (BaseActivity.onStop asks for it).
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		task.numActivities = 1;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// Guards the loop: a short or empty activity list would otherwise pass with no failures.
		assertTrue(screens.length > 50);
		List<String> failures = new ArrayList<String>();
		for (ActivityInfo info : screens) {
			// Each screen gets a fresh Intent aimed at its own class, plus any extras it cannot
			// open without.
			Intent intent = extras(new Intent(RuntimeEnvironment.getApplication(), Class.forName(info.name)), info.name);
			try {
				@SuppressWarnings("unchecked")
				ActivityController<Activity> screen = Robolectric.buildActivity(
						(Class<Activity>) Class.forName(info.name), intent).setup();
				// Gives delayed posts 500 ms of looper time while the screen is live, so failures
				// in them count against this screen.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				// Runs the rest of the lifecycle, so crashes in pause, stop or destroy are caught
				// too, and the screen is gone before the next one opens.
				screen.pause().stop().destroy();
			} catch (Throwable e) {
				StringWriter trace = new StringWriter();
				e.printStackTrace(new PrintWriter(trace));
				// Keeps only the part of the trace before the first Robolectric frame. For
				// example, "X\n\tat app.A\n\tat org.robolectric.B" becomes "X\n\tat app.A".
				failures.add(info.name + ": " + trace.toString().split("\n\tat org.robolectric")[0]);
			}
		}
		for (String failure : failures) {
			System.out.println(failure);
		}
		// The message lists every failing screen, so a red run names all of them at once.
		assertEquals(failures.toString(), 0, failures.size());
		// Opening and closing all screens must not have logged the user out.
		assertTrue(BrimelixApplication.isLoggedIn());
	}

	/** The extras a screen's callers always give it. */
	private static Intent extras(Intent intent, String screen) {
		// Matches on the class-name suffix; any screen not listed here gets the bare Intent.
		if (screen.endsWith(".FirstRechargeBySFTActivity")) {
			// ChongzhiActivity's pay-way 5 answer
			intent.putExtra("SessionToken", "s").putExtra("PrePhoneNum", PHONE).putExtra("PayOrderNo", "1")
					.putExtra("From", "0").putExtra("Amount", "100");
		} else if (screen.endsWith(".SetBrimelixPwdActivity")) {
			intent.putExtra("phone", PHONE); // CheckSmsCodeActivity
		} else if (screen.endsWith(".FixedDepositDetailsActivity")) {
			// Built from an empty JSON object, so the details screen opens with no real deposit
			// fields.
			intent.putExtra("fixedDeposit", new com.brimelix.app.model.FixedDeposit(new org.json.JSONObject())); // a row of the deposit list
		}
		return intent;
	}
}
