/*
 * Checks the Me tab of MenuActivity, each time reached from the splash screen through
 * Session.menu. The helper opened clicks a row, takes the intent that the menu started and fails
 * if there is none; screen reduces that intent to its class name. The logged-out test clears the
 * stored user before building the menu. The logged-in test registers through Session.login, has
 * the backend post a feedback reply, and then checks the masked phone, both unread badges and the
 * screen behind every row.
 */
package com.brimelix.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.MainActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.main.MessageActivity;
import com.brimelix.app.activity.me.BindBankCardActivity;
import com.brimelix.app.activity.me.BrimelixServiceActivity;
import com.brimelix.app.activity.me.BrimelixShareActivity;
import com.brimelix.app.activity.me.SecurityManagementActivity;
import com.brimelix.app.activity.me.SettingHeaderActivity;
import com.brimelix.app.activity.me.ZijinGuanliActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The Me tab, from the app's start; each row opens its screen (Login when logged out), the unread badges. */
@RunWith(RobolectricTestRunner.class)
public class MeHubTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Each call starts a new run of the app from the splash screen.
	 */
	private static MenuActivity menu() throws Exception {
		return Session.menu();
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so each call sees only
	 * the screen its own click started.
	 */
	private static Intent opened(MenuActivity menu, int row) {
		menu.findViewById(row).performClick();
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	private static String screen(MenuActivity menu, int row) {
		return opened(menu, row).getComponent().getClassName();
	}

	@Test
	public void loggedOutRowsOpenLoginExceptShare() throws Exception {
		// This must come before menu(), so that the tab is built with no user.
		Session.loggedOut();
		MenuActivity menu = menu();
		// The top-right entry to security settings is hidden while logged out.
		assertEquals(View.GONE, menu.findViewById(R.id.rl_naving_right).getVisibility());
		assertEquals(LoginActivity.class.getName(), screen(menu, R.id.ll_message));
		assertEquals(LoginActivity.class.getName(), screen(menu, R.id.ll_brimelix_service));
		// Of the three rows checked, only share works without a log-in.
		assertEquals(BrimelixShareActivity.class.getName(), screen(menu, R.id.ll_brimelix_share));
	}

	@Test
	public void loggedInRowsOpenTheirScreensAndBadgeCountsUnread() throws Exception {
		String phone = Session.login();
		// Posts a feedback reply to this phone, which the feedback badge below counts as one
		// unread item. The text is URL-encoded because the form travels in the query string.
		Session.admin("FeedbackReply", "phone=" + phone + "&text=" + java.net.URLEncoder.encode("您好", "UTF-8"));
		MenuActivity menu = menu();
		// Masking keeps the first three and last two digits of the 11-digit number: 139 + ****** +
		// the digits from index 9.
		assertEquals(phone.substring(0, 3) + "******" + phone.substring(9),
				((TextView) menu.findViewById(R.id.tv_me_phoneNumber)).getText().toString());
		// back to Home and to Me again: Home's notify-status request brings the stand-in's unread welcome notice
		menu.findViewById(R.id.bottom_menu_main).performClick();
		menu.findViewById(R.id.bottom_menu_mine).performClick();
		TextView badge = menu.findViewById(R.id.common_img_newmsg);
		// The badge is filled in after an asynchronous request, so the test polls for it.
		Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
		TextView feedbackBadge = menu.findViewById(R.id.feedback_img_newmsg);
		assertEquals(View.VISIBLE, feedbackBadge.getVisibility());
		assertEquals("1", feedbackBadge.getText().toString());
		// INVISIBLE rather than GONE: the feedback title keeps its space while the badge shows.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.tv_fankui_title).getVisibility());

		Intent messages = opened(menu, R.id.ll_message);
		assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
		// Messages and activities open the same MessageActivity; only the isMessage extra, true
		// here, tells them apart.
		assertTrue(messages.getBooleanExtra("isMessage", false));
		Intent activities = opened(menu, R.id.ll_activity);
		assertEquals(MessageActivity.class.getName(), activities.getComponent().getClassName());
		assertTrue(!activities.getBooleanExtra("isMessage", false));
		assertEquals(BrimelixServiceActivity.class.getName(), screen(menu, R.id.ll_brimelix_service));
		assertEquals(ZijinGuanliActivity.class.getName(), screen(menu, R.id.ll_myasset));
		assertEquals(BindBankCardActivity.class.getName(), screen(menu, R.id.fragment_me_bindcard));
		assertEquals(SettingHeaderActivity.class.getName(), screen(menu, R.id.rl_header));
		assertEquals(BrimelixShareActivity.class.getName(), screen(menu, R.id.ll_brimelix_share));
		// This top-right entry, hidden while logged out, now opens security settings.
		assertEquals(SecurityManagementActivity.class.getName(), screen(menu, R.id.rl_naving_right));
		// the settings mark, once tapped, stays hidden
		assertEquals(View.GONE, menu.findViewById(R.id.img_setting_new).getVisibility());
	}
}
