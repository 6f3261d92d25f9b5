/*
 * Checks the settlement notice screen and the screen that shows a notice's HTML. The settlement
 * test clears preferences first, so the explanation hint appears on the first visit only and a
 * second screen built afterwards shows the regular hint. The notice test passes HTML in the
 * "content" extra and checks that it is loaded unchanged and that the button closes the screen.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.view.NoticeWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settlement notice (started by the prize centre with no extras) and a notice's HTML page ("content"). */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettlementTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Builds a new settlement screen and returns its hint, to see what a later visit shows once
	 * the first screen has closed.
	 */
	private static String settlementHint() {
		SysSettlementActivity s = Robolectric.buildActivity(SysSettlementActivity.class, new Intent()).setup().get();
		return ((TextView) s.findViewById(R.id.text_settlement_hint)).getText().toString();
	}

	@Test
	public void settlementExplainsOnceThenShowsTheRegularHint() {
		// Cleared preferences make this the first visit, which is the only case that shows hint3.
		Backend.clearPreferences();
		SysSettlementActivity s = Robolectric.buildActivity(SysSettlementActivity.class, new Intent()).setup().get();
		assertEquals("系统结算中", ((TextView) s.findViewById(R.id.tv_naving_title)).getText().toString());
		assertEquals(s.getString(R.string.sys_settlement_hint3),
				((TextView) s.findViewById(R.id.text_settlement_hint)).getText().toString());
		// Closing through the back button records that the explanation was shown, so the next
		// screen falls back to the regular hint.
		s.findViewById(R.id.ll_naving_back).performClick();
		assertTrue(s.isFinishing());
		assertEquals(s.getString(R.string.sys_settlement_hint), settlementHint());
	}

	@Test
	public void noticeShowsItsHtmlAndClosesOnIKnow() {
		String html = "<p>系统升级通知</p>";
		NoticeWebDetailsActivity n = Robolectric.buildActivity(NoticeWebDetailsActivity.class,
				new Intent().putExtra("content", html)).setup().get();
		NoticeWebView web = n.findViewById(R.id.webview_noticeview);
		// The HTML is loaded as data exactly as passed, with no wrapping.
		assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
		n.findViewById(R.id.btn_Iknow).performClick();
		assertTrue(n.isFinishing());
	}
}
