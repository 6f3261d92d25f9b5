/*
 * Walks the service, About and share screens reached from the menu through Session helpers,
 * against a backend started once for the class. The service test dials the hotline through a
 * confirm dialog, follows two About links and checks the new-item dot is gone on a second visit.
 * The update test raises the offered version to 1.1 through an admin call, downloads the file to
 * external storage, and restores 1.0 in a finally block so later tests see no update. The share
 * test checks that the invite link carries the user's id and follows the SMS and callback intents.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.me.Session;
import com.brimelix.app.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** About and the update check with its download; inviting friends through the share stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndShareTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Idles the main looper for 200 ms first, then returns the showing dialog that has the version
	 * field, or null.
	 */
	private static Dialog updateDialog() {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // it shows 100 ms on
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.update_dialog_new_version) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void serviceDialsHotlineAndAboutPagesClearItsNewMark() throws Exception {
		Session.login();
		BrimelixServiceActivity service = Session.open(Session.menu(), R.id.ll_brimelix_service, BrimelixServiceActivity.class);
		// The dot is visible before the About pages have been visited.
		assertEquals(View.VISIBLE, service.newDot.getVisibility());
		service.findViewById(R.id.ll_hebaokefu).performClick();
		assertEquals(service.getString(R.string.kefu), Session.dialogText());
		// Confirms every showing prompt dialog; the dial intent is only started after that
		// confirmation.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.prompt_dialog_btn_confirm) != null) {
				d.findViewById(R.id.prompt_dialog_btn_confirm).performClick();
			}
		}
		Intent dial = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());

		AboutActivity about = Session.open(service, R.id.img_about, AboutActivity.class);
		about.findViewById(R.id.activity_about_layout_mouth).performClick();
		// The monthly report link comes from the loaded switch config's URL settings.
		assertEquals(BrimelixApplication.getSwitchConfig().urlConfig.monthlyOperationUrl,
				shadowOf(about).getNextStartedActivity().getStringExtra("url"));
		about.findViewById(R.id.activity_about_layout_company).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").endsWith("page/company"));
		// A second, separate instance no longer shows the dot, so the visit cleared a mark that
		// outlives the activity.
		BrimelixServiceActivity again = Robolectric.buildActivity(BrimelixServiceActivity.class).setup().get();
		assertEquals(View.GONE, again.newDot.getVisibility());
	}

	@Test
	public void aboutChecksForUpdateAndDownloadsIt() throws Exception {
		Session.login();
		// Marks external storage as mounted so the download has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BrimelixServiceActivity service = Session.open(Session.menu(), R.id.ll_brimelix_service, BrimelixServiceActivity.class);
		AboutActivity about = Session.open(service, R.id.img_about, AboutActivity.class);
		TextView state = about.findViewById(R.id.activity_me_about_newversion);
		View check = about.findViewById(R.id.activity_about_layout_check_update);

		check.performClick();
		// Before the admin change, the server reports no newer version.
		Backend.waitFor(() -> "已是最新版本".equals(state.getText().toString()));

		// The description is URL-encoded because it travels inside a form-style parameter string.
		Session.admin("Upgrade", "AppVersion=1.1&Description=" + java.net.URLEncoder.encode("修复若干问题", "UTF-8"));
		try {
			check.performClick();
			Backend.waitFor(() -> "有新版本".equals(state.getText().toString()) && updateDialog() != null);
			Dialog update = updateDialog();
			assertEquals("1.1", ((TextView) update.findViewById(R.id.update_dialog_new_version)).getText().toString());
			// Clicking this dialog button starts the download checked below.
			update.findViewById(R.id.fast_find_id_3).performClick();
			File apk = new File(Environment.getExternalStorageDirectory(), "acmeDownload/acme.apk");
			// Waits until the file exists with content and the update dialog has closed.
			Backend.waitFor(() -> apk.exists() && apk.length() > 0 && updateDialog() == null);
			assertEquals("PK apk 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		} finally {
			// Runs even when an assertion fails, so no later test meets version 1.1.
			Session.admin("Upgrade", "AppVersion=1.0");
		}
	}

	@Test
	public void inviteFriendsSharesTheInviterLink() throws Exception {
		Session.login();
		BrimelixShareActivity share = Session.open(Session.menu(), R.id.ll_brimelix_share, BrimelixShareActivity.class);
		// The share details load asynchronously into the application's secondary store.
		Backend.waitFor(() -> BrimelixApplication.secondaryStore != null && BrimelixApplication.secondaryStore.detail != null);
		String link = BrimelixApplication.secondaryStore.detail.linkAddress;
		assertTrue(link, link.endsWith("inviter=" + BrimelixApplication.getUserInfo().getUserId()));

		share.findViewById(R.id.share_img_message).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").endsWith(link));

		// WeChat (stand-in) answers by starting the app's WXEntryActivity, which relays the result
		share.findViewById(R.id.share_img_wechat).performClick();
		// This intent was started from the application rather than the share activity, so it is
		// read from the application's shadow.
		Intent wx = shadowOf(share.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
		// Starting the callback activity with that exact intent checks that it handles the reply
		// without failing.
		Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
	}
}
