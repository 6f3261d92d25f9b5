/*
 * Tests the birthday gift page opened by intent with an experience amount, an activity id and a
 * type. The first pass leaves the microphone unasked, waits for the skip control, reveals the
 * gift, shares to receive it and checks that a second share is refused. The second pass grants the
 * microphone and feeds constant samples, so the page reaches the gift without a skip. One user is
 * created for the class; a fresh install before each test clears any login.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.me.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

/** The birthday gift and its share, opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class GrowthAndGiftsTest {
	private static final String PHONE = "13912006026";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		// Created once for the class and logged in again by each test after the fresh install.
		Backend.newUser(PHONE, "abc12345");
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall(); // no login left from the test before
	}

	@Test
	public void birthdayShareGivesTheGiftOnce() throws Exception {
		Backend.logIn(PHONE, "abc12345");
		BirthdayGiftActivity gift = Robolectric.buildActivity(BirthdayGiftActivity.class, new Intent()
				.putExtra("Exp", "88").putExtra("ActivityId", "2026").putExtra("Type", "1")).setup().get();
		// no microphone yet: the page explains why it wants one
		assertEquals(gift.getString(R.string.permissionMicHint1), Session.dialogText());
		// Hiding the explanation instead of answering it leaves the permission unrequested.
		gift.permissionDialog.hide();
		// Six seconds on the main looper let the skip control appear.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.VISIBLE, gift.findViewById(R.id.tv_skip).getVisibility());
		gift.findViewById(R.id.tv_skip).performClick();
		// One more second lets the gift view show after the skip.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, gift.giftView.getVisibility());
		gift.findViewById(R.id.fast_find_id_3).performClick();
		// The share is answered by the backend, so the experience page is awaited rather than
		// checked at once.
		Backend.waitFor(() -> gift.expPage.getVisibility() == View.VISIBLE);
		// The amount shown is the 88 passed in the Exp extra.
		assertEquals("88祝福体验金已到账", ((TextView) gift.findViewById(R.id.tv_exp_amount)).getText().toString());
		assertTrue(gift.shareInfo.content.contains("88"));

		gift.shareBirthday(); // a second share gives nothing more
		Backend.waitFor(() -> "生日礼物已经领取过了".equals(Session.dialogText()));

		// the microphone allowed from the page's question: blowing into it puts the candle out
		BirthdayGiftActivity candle = Robolectric.buildActivity(BirthdayGiftActivity.class, new Intent()
				.putExtra("Exp", "88").putExtra("ActivityId", "2026").putExtra("Type", "1")).setup().get();
		// Confirming the explanation makes the page request RECORD_AUDIO, which the next line
		// checks.
		Backend.clickDialogButton("确定");
		String mic = android.Manifest.permission.RECORD_AUDIO;
		assertEquals(mic, Shadows.shadowOf(candle).getLastRequestedPermission().requestedPermissions[0]);
		Shadows.shadowOf(candle.getApplication()).grantPermissions(mic);
		// Each read fills the requested range with a constant non-zero sample and reports the full
		// size as read.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
				java.util.Arrays.fill(audio, offset, offset + size, (short) 10000);
				return size;
			}
		});
		// The grant is delivered directly with request code 1, so the page starts reading the
		// microphone.
		candle.onRequestPermissionsResult(1, new String[] {mic}, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
		// Each poll advances the looper 100 ms, so the page's reads and timers run until the gift
		// view shows.
		Backend.waitFor(() -> {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return candle.giftView.getVisibility() == View.VISIBLE;
		});
	}
}
