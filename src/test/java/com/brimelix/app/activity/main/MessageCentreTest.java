/*
 * Exercises the message centre in its notice and activity modes, the reminder switch screen, and
 * the viewer that shows notices and agreements. Each test logs in through Session and builds the
 * screens with Robolectric. The tests seed the server through Session.admin, read results back
 * from the server, preferences, toasts and dialogs, and poll asynchronous loads with
 * Backend.waitFor. Row helpers look only at laid-out children that hold a message title, so header
 * and footer views are skipped.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.me.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** The message centre (notices, activities), the reminder switches, the notice and agreement viewer. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Counts only children that are laid out and carry a title, so the result can be lower than
	 * the adapter's count, which also includes headers and footers.
	 */
	private static int rows(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.tv_msglist_title) != null) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Returns null until the list has laid out a message row, which is the condition the tests
	 * poll on.
	 */
	private static View firstRow(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.tv_msglist_title) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static String dialogText() {
		return Session.dialogText();
	}

	@Test
	public void noticeOpensInDetailScreenAndLowersBadge() throws Exception {
		Session.login();
		// Setting the badge to 1 beforehand lets the test see the click reset it to 0.
		PreferenceCache.putInt2("default", "msgDot", 1);
		MessageActivity msg = Robolectric.buildActivity(MessageActivity.class,
				new Intent().putExtra("isMessage", true)).setup().get();
		ListView list = msg.findViewById(R.id.lv_msg_list);
		Backend.waitFor(() -> firstRow(list) != null);
		assertEquals("欢迎注册", ((TextView) firstRow(list).findViewById(R.id.tv_msglist_title)).getText().toString());
		firstRow(list).performClick();
		// The default of -1 tells a missing key apart from a value reset to 0.
		assertEquals(0, PreferenceCache.getInt2("default", "msgDot", -1));
		Intent detail = shadowOf(msg).getNextStartedActivity();
		assertEquals(BrimelixXieyiActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent is built into a real activity to show that the notice body is loaded
		// as HTML data.
		WebView web = Robolectric.buildActivity(BrimelixXieyiActivity.class, detail).setup().get()
				.findViewById(R.id.webview_xieyi);
		Backend.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadDataWithBaseURL().data).contains("888元体验金"));

		// a notice the server does not hold: its own message in the dialog
		Robolectric.buildActivity(BrimelixXieyiActivity.class,
				new Intent().putExtra("isMsgDetailsMode", true).putExtra("msgId", "999")).setup();
		Backend.waitFor(() -> "消息不存在".equals(dialogText()));
	}

	@Test
	public void noticesPageByTenAndRefreshToFirstPage() throws Exception {
		String phone = Session.login();
		// Eleven notices plus the welcome notice make 12, so a page size of ten leaves exactly 2
		// for the second page.
		for (int i = 1; i <= 11; i++) {
			Session.admin("Notify", "phone=" + phone + "&Title=n" + i + "&Content=c" + i);
		}
		MessageActivity msg = Robolectric.buildActivity(MessageActivity.class,
				new Intent().putExtra("isMessage", true)).setup().get();
		ListView list = msg.findViewById(R.id.lv_msg_list);
		Backend.waitFor(() -> list.getAdapter().getCount() >= 10);
		// The first page's count is recorded rather than assumed, because the adapter count may
		// include more than the ten rows.
		int firstPage = list.getAdapter().getCount();
		msg.runStartupTasks(); // the list's load-more
		Backend.waitFor(() -> list.getAdapter().getCount() > firstPage);
		// 12 notices minus the 10 on page one gives 2 on page two.
		assertEquals(2, list.getAdapter().getCount() - firstPage);
		msg.runStartupTasks(); // all 12 shown: nothing more is asked for
		// Half a second of idle gives any extra request time to land before the count is checked,
		// so an unchanged count means none was sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(firstPage + 2, list.getAdapter().getCount());
		msg.dismissDialogs(); // pull to refresh: page 1 again, in place of the list
		// Waiting for the count to fall back to the first page shows that a refresh replaces the
		// list instead of appending to it.
		Backend.waitFor(() -> list.getAdapter().getCount() == firstPage);
	}

	@Test
	public void activitiesListAndReminderSwitchSaved() throws Exception {
		Session.login();
		MessageActivity act = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = act.findViewById(R.id.lv_msg_list);
		Backend.waitFor(() -> list.getAdapter().getCount() > 3); // the stand-in's two activities, header and footers
		// populateItems lays out the rows so the child views exist for the click loop below.
		shadowOf(list).populateItems();
		for (int k = 0; k < list.getChildCount(); k++) {
			// Activity rows are the ones with an image view; the loop clicks only the first it
			// finds.
			if (list.getChildAt(k).findViewById(R.id.web_activity_img) != null) {
				list.getChildAt(k).performClick();
				break;
			}
		}
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(HtmlWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("新手福利", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("page/activity1"));
		act.findViewById(R.id.ll_naving_right).performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(MsgRemindActivity.class.getName(), i.getComponent().getClassName());
		MsgRemindActivity r = Robolectric.buildActivity(MsgRemindActivity.class, i).setup().get();

		// The tag is set once the switch state has loaded from the server; a click before that
		// would act on the default state.
		Backend.waitFor(() -> r.findViewById(R.id.iv_remind_robbid_isopen).getTag() != null);
		assertFalse(r.robBidRemind);
		r.findViewById(R.id.iv_remind_robbid_isopen).performClick();
		// The server's switch list is polled to show the click was saved remotely, and the
		// per-user preference key to show it was also cached locally.
		Backend.waitFor(() -> Session.post("Config/GetMessageRemindSwitchList", "")
				.contains("\"SwitchId\":3,\"Title\":\"抢标提醒\",\"Enabled\":true"));
		Backend.waitFor(() -> PreferenceCache.getBoolean2("cache_name",
				"remindRobBid" + com.brimelix.app.application.BrimelixApplication.getUserInfo().getUserId(), false));

		// a change the server refuses (the session has ended) leaves the switch on, as the server has it
		Session.post("User/Logout", "");
		r.findViewById(R.id.iv_remind_robbid_isopen).performClick();
		Backend.waitFor(() -> Session.dialogText() != null);
		// robBidRemind is still true, so the refused request did not flip the field.
		assertTrue(r.robBidRemind);
	}

	@Test
	public void loanAgreementPictureDownloads() throws Exception {
		Session.login();
		// Mounted external storage lets the download reach the step that saves the picture.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Intent agreement = new Intent().putExtra("isInvestXieyi", true).putExtra("agreementStr", "<p>借款协议</p>");
		// Without an agreementId the download fails at once with a toast.
		BrimelixXieyiActivity noId = Robolectric.buildActivity(BrimelixXieyiActivity.class, agreement).setup().get();
		noId.findViewById(R.id.ll_naving_right).performClick();
		assertEquals("下载失败，请检查网络后再试", ShadowToast.getTextOfLatestToast());

		// putExtra changes the same intent and returns it, so this screen gets the agreement HTML
		// plus id 101.
		BrimelixXieyiActivity x = Robolectric.buildActivity(BrimelixXieyiActivity.class,
				agreement.putExtra("agreementId", "101")).setup().get();
		x.findViewById(R.id.ll_naving_right).performClick();
		Backend.waitFor(() -> "协议已保存至系统相册".equals(ShadowToast.getTextOfLatestToast()));
	}
}
