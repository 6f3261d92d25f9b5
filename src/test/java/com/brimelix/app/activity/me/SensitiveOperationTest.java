/*
 * Drives SensitiveOperationActivity under Robolectric against the Backend helper. A user with no
 * card sees the no-data text. A user with a bound card sees a two-row list whose second row slides
 * a detail panel in. The Backend starts once per class, and preferences are cleared around each
 * test so no login leaks. open builds the activity from an explicit intent, and text flattens a
 * view tree so the assertions compare what is shown.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The other version's list of the account's security operations, opened as ChangePasswordActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class SensitiveOperationTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Carries both annotations, so stored preferences are wiped on entry and again on exit.
	 */
	@Before
	@After
	public void clearPreferences() {
		Backend.clearPreferences();
	}

	@Test
	public void aBoundCardIsListedAndItsDetailSlidesIn() throws Exception {
		Backend.newUser("13800001201", "abc123");
		Backend.logIn("13800001201", "abc123");
		SensitiveOperationActivity empty = open();
		// The list loads asynchronously, so the test polls until the root's combined text holds
		// the no-data string instead of asserting right after setup.
		Backend.waitFor(() -> text(empty.findViewById(R.id.rl_root)).contains(empty.getString(R.string.net_ok_no_data)));

		String card = Backend.newUserWithCard("13800001202", "abc123", "123456");
		SensitiveOperationActivity a = open();
		RecyclerView list = a.findViewById(R.id.recycler);
		// Two items are expected: the header row checked at position 0 and the single card row at
		// position 1.
		Backend.waitFor(() -> a.adapter != null && a.adapter.getItemCount() == 2);
		// The list is measured and laid out by hand at 1080x1920 so that getChildAt has child
		// views to return.
		list.measure(1080, 1920);
		list.layout(0, 0, 1080, 1920);
		assertEquals("银行卡", text(list.getChildAt(0)));
		assertTrue(text(list.getChildAt(1)).startsWith("绑定储蓄卡"));
		list.getChildAt(1).performClick();
		// Advancing the main looper by one second lets the slide finish; a translationX of 0 means
		// the detail panel sits fully on screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, a.detailScroll.getTranslationX(), 0f);
		assertEquals("工商银行", text(a.findViewById(R.id.text_bankCardName)));
		assertEquals(card, text(a.findViewById(R.id.text_bankCardNo)));
		assertEquals("绑定的储蓄卡", text(a.findViewById(R.id.tv_bank1_status_text)));
		assertEquals("上海 上海", text(a.findViewById(R.id.tv_operation_area)));
		// Back first slides the panel out again, leaving translationX above 0, rather than
		// finishing the activity.
		a.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(a.detailScroll.getTranslationX() > 0);
		assertTrue(!a.isFinishing());
	}

	private static SensitiveOperationActivity open() {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.brimelix.app.activity.me.SensitiveOperationActivity");
		return Robolectric.buildActivity(SensitiveOperationActivity.class, intent).setup().get();
	}

	/** The text of a view and the views under it. */
	private static String text(android.view.View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		// The loop condition also guards the cast: a leaf that is neither a TextView nor a
		// ViewGroup yields an empty string.
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			all.append(text(((android.view.ViewGroup) v).getChildAt(i)));
		}
		return all.toString();
	}
}
