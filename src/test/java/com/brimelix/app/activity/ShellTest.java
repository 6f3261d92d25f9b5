package com.brimelix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.activity.main.LoginAgainActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.main.ServerErrorActivity;
import com.brimelix.app.activity.me.GestureEditActivity;
import com.brimelix.app.activity.me.GestureVerifyActivity;
import com.brimelix.app.activity.me.RealNameUploadActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start path, the menu's four tabs, the server status screen and the session expiry. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	private static final String PHONE = "13700000047";
	private static final String PASSWORD = "abc12345";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		Backend.newUser(PHONE, PASSWORD);
	}

	@Before
	@After
	public void freshInstall() {
		Backend.freshInstall(); // and leaves no login behind for the next test
	}

	/** The splash's choice after its 2 s. */
	private static Intent splash() {
		// setup runs the create, start and resume steps, so the splash's timed choice is queued.
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		// Advances two seconds of main-looper time, so the splash's delayed choice runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.get().isFinishing());
		// The Intent the splash started is the screen it chose.
		return shadowOf(splash.get()).getNextStartedActivity();
	}

	/** A cached phone without a token asks for the password again; logging in goes on to set a gesture. */
	@Test
	public void cachedPhoneWithoutTokenLogsInAgain() throws Exception {
		Backend.logIn(PHONE, PASSWORD);
		// Empties the token while the cached phone stays, which leads the splash to the
		// login-again screen.
		PreferenceCache.putString2("cache_name", "userToken", "");
		Intent next = splash();
		assertEquals(LoginAgainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("phoneNumber"));
		LoginAgainActivity again = Robolectric.buildActivity(LoginAgainActivity.class, next).setup().get();
		// The phone is masked as its first three digits, six stars, then the digits from index 9:
		// "13700000047" gives "137******47".
		assertEquals(PHONE.substring(0, 3) + "******" + PHONE.substring(9),
				((TextView) again.findViewById(R.id.tv_again_phone)).getText().toString());
		((EditText) again.findViewById(R.id.et_again_pwd)).setText(PASSWORD);
		// The login answer arrives on another thread; Backend.started below waits for the gesture
		// screen it opens.
		again.findViewById(R.id.btn_long).performClick();
		Intent gesture = Backend.started(GestureEditActivity.class);
		assertTrue(gesture.getBooleanExtra("isGoMenu", false));
		// A successful login stores a new, non-empty token.
		assertFalse(PreferenceCache.getString2("cache_name", "userToken", "").isEmpty());
	}

	/** With a token and a stored gesture password the menu first asks for the gesture. */
	@Test
	public void storedGestureIsCheckedFirst() throws Exception {
		Backend.logIn(PHONE, PASSWORD);
		// A value under gesturePwd in the shared_other file counts as a stored gesture.
		PreferenceCache.putString2("shared_other", "gesturePwd", "0124");
		Intent next = splash();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("needCheckGest", false));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		assertEquals(GestureVerifyActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The home fragment is not added while the gesture check is pending.
		assertNull(menu.getSupportFragmentManager().findFragmentByTag("fg1"));
	}

	/** The four tabs show their fragments with the back-end's data; a project link opens its details. */
	@Test
	public void menuTabsAndProjectLink() throws Exception {
		Backend.logIn(PHONE, PASSWORD);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		int[] tabs = { R.id.bottom_menu_main, R.id.bottom_menu_invest, R.id.bottom_menu_purse, R.id.bottom_menu_mine };
		// Tags line up with tabs by index: the purse tab shows "fg4" and the mine tab shows "fg3".
		String[] tags = { "fg1", "fg2", "fg4", "fg3" };
		// register bonus, a project of projects.tsv, the purse's lowest rate of the switch config, the phone
		String[] shown = { "888.00", "稳盈宝 A101", "年化收益8.0%起", PHONE.substring(0, 3) + "******" };
		for (int i = 0; i < tabs.length; i++) {
			menu.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment fragment = menu.getSupportFragmentManager().findFragmentByTag(tags[i]);
			assertNotNull(tags[i], fragment);
			assertFalse(fragment.isHidden());
			String text = shown[i];
			// Polls up to 150 rounds, each of 20 ms real time plus 100 ms of looper time, until
			// the fragment's visible text contains the expected value.
			for (int t = 0; t < 150 && !text(fragment.getView()).contains(text); t++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // amounts count up in an animation
			}
			assertTrue(tags[i] + " lacks " + text + ": " + text(fragment.getView()), text(fragment.getView()).contains(text));
		}
		// A deep link to the invest list with a projectId query should open that project's
		// details.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("brimelix:///investList?projectId=102"));
		Robolectric.buildActivity(MenuActivity.class, link).setup();
		Intent details = Backend.started(InvestDetailsActivity.class);
		// The id arrives as an int extra; the default 0 would fail the check if it were missing.
		assertEquals(102, details.getIntExtra("projectId", 0));
		// the purse link opens the purse tab on a cold start too
		MenuActivity cold = Robolectric.buildActivity(MenuActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("brimelix:///pocketMoney"))).setup().get();
		// The purse tab's selected state shows the link switched tabs during creation.
		assertTrue(cold.findViewById(R.id.bottom_menu_purse).isSelected());
	}

	/** Status 2 opens the upgrade notice; retrying goes back to the start once the status is 1 again. */
	@Test
	public void serverStatusOpensErrorScreenUntilBack() throws Exception {
		// The finally block puts the status back to 1, so later tests do not start under
		// maintenance.
		try {
			Backend.setServiceStatus(2);
			// The menu's status check receives 2 and starts the error screen.
			Robolectric.buildActivity(MenuActivity.class).setup();
			Intent error = Backend.started(ServerErrorActivity.class);
			ServerErrorActivity screen = Robolectric.buildActivity(ServerErrorActivity.class, error).setup().get();
			assertTrue(text(screen.getWindow().getDecorView()).contains("升级公告"));
			Backend.setServiceStatus(1);
			// Refresh asks for the status again, which is now 1, so the app returns to the start
			// screen.
			screen.findViewById(R.id.activity_server_maintain_refresh).performClick();
			Intent start = Backend.started(MainActivity.class);
			assertNotNull(start);
			assertTrue(screen.isFinishing());
		} finally {
			Backend.setServiceStatus(1);
		}
	}

	/** A login elsewhere expires this token; the next answer's auth code shows the dialog, which logs out. */
	@Test
	public void authErrorLogsOutToLoginAgain() throws Exception {
		Backend.logIn(PHONE, PASSWORD);
		Backend.post("/api/User/Login", null, "PhoneNumber", PHONE, "Password",
				com.brimelix.app.util.DesEncryptor.encrypt(PASSWORD));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The menu's first requests use the rejected token; the wait ends once the expiry dialog
		// is showing.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.prompt_dialog_btn_force_confirm).performClick();
		Intent again = Backend.started(LoginAgainActivity.class);
		assertNotNull(again);
		assertTrue(menu.isFinishing());
		// The default "x" makes this fail if the key were missing; the token must be stored as
		// empty.
		assertEquals("", PreferenceCache.getString2("cache_name", "userToken", "x"));
		assertTrue(BrimelixApplication.isLoggedIn()); // the phone stays for logging in again
	}

	/** A user the operator blacklisted is sent to the real-name check instead of setting a pay password. */
	@Test
	public void blacklistedUserGoesToRealNameCheck() throws Exception {
		// Uses its own phone, so the blacklist flag does not reach the class's shared user.
		String phone = "13800000170";
		Backend.newUser(phone, PASSWORD);
		Backend.post("/admin/Blacklist", null, "PhoneNumber", phone, "Malicious", "true");
		Backend.logIn(phone, PASSWORD);
		// Waits until the cached user config records the flag, which the menu reads when the
		// pay-password icon is tapped.
		Backend.waitFor(() -> PreferenceCache.getString2("cache_name", "userConfig", "").contains("\"IsMaliciousUser\":true"));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.iv_home_paypwd).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the dialog shows 100 ms later
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog.getWindow().getDecorView()).contains(menu.getString(R.string.maliciousUser_hint)));
		// Confirming sends the user to the real-name upload screen marked with isBlackList.
		dialog.findViewById(R.id.prompt_dialog_btn_confirm).performClick();
		Intent realName = Backend.started(RealNameUploadActivity.class);
		assertTrue(realName.getBooleanExtra("isBlackList", false));
	}

	/** The menu's update check finds no newer version; once the operator publishes one it is offered and downloaded. */
	@Test
	public void updateCheckOffersAPublishedVersion() throws Exception {
		// No login is needed; the update check runs on menu start.
		Robolectric.buildActivity(MenuActivity.class).setup();
		// The default true means the wait ends only once the check has stored false.
		Backend.waitFor(() -> !PreferenceCache.getBoolean2("default", "isNewVersion", true));
		try {
			Backend.post("/admin/Release", null, "AppVersion", "9.9", "Flag", "2", "Description", "修复若干问题");
			Robolectric.buildActivity(MenuActivity.class).setup();
			Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复若干问题"));
			assertTrue(PreferenceCache.getBoolean2("default", "isNewVersion", false));
			Dialog update = ShadowDialog.getLatestDialog();
			assertTrue(text(update.getWindow().getDecorView()).contains("9.9"));
			// The download writes to external storage, so that storage is reported as mounted
			// first.
			org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			// Clicking fast_find_id_4 starts the download; the wait below checks the saved file.
			update.findViewById(R.id.fast_find_id_4).performClick();
			java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "acmeDownload/acme.apk");
			Backend.waitFor(() -> apk.exists() && new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8")
					.equals("brimelix 9.9"));
		} finally {
			Backend.post("/admin/Release", null, "AppVersion", "1.0", "Flag", "0");
		}
	}

	/**
	 * Joins the visible TextView texts under a view depth-first, each followed by '|'; for two
	 * visible texts "a" and "b" the result is "a|b|".
	 */
	private static String text(View view) {
		StringBuilder b = new StringBuilder();
		collect(view, b);
		return b.toString();
	}

	private static void collect(View view, StringBuilder b) {
		// An invisible view hides its whole subtree, so hidden text never satisfies an assertion;
		// a null view adds nothing.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			b.append(((TextView) view).getText()).append('|');
		}
		// A view that is both a TextView and a ViewGroup gives its own text first, then its
		// children's.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), b);
			}
		}
	}
}
