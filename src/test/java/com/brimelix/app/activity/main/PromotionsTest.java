/*
 * Opens two promotion screens by intent. The recharge bonus screen loads its tiers from the
 * server, and the slider position picks the amount and experience money shown; its button starts
 * top-up and finishes the screen. The experience money screen shows its title and closes from the
 * title bar.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.me.WhatExperienceActivity;
import com.brimelix.app.me.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two promotion screens nothing in the app starts, opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void rechargeBonusLeadsToTopUp() throws Exception {
		Session.login();
		GiveCZHBActivity czhb = Robolectric.buildActivity(GiveCZHBActivity.class, new Intent()).setup().get();
		Backend.waitFor(() -> czhb.hbInfo != null); // the stand-in's three tiers; the slider's second stop is the first
		// At progress 0 the amount is 0.00; progress 50 is the second stop and shows the first
		// tier's 1,000.00 with 10.00 experience money.
		czhb.gainSeekBar.setProgress(0);
		assertTrue(((TextView) czhb.findViewById(R.id.czhb_title)).getText().toString().startsWith("充值0.00元并投资，30天"));
		czhb.gainSeekBar.setProgress(50);
		assertTrue(((TextView) czhb.findViewById(R.id.czhb_title)).getText().toString().startsWith("充值1,000.00元"));
		assertEquals("10.00", ((TextView) czhb.findViewById(R.id.tv_experience)).getText().toString());
		// The button starts the top-up screen and finishes this one.
		czhb.findViewById(R.id.btn_long).performClick();
		assertEquals(ChongzhiActivity.class.getName(), shadowOf(czhb).getNextStartedActivity().getComponent().getClassName());
		assertTrue(czhb.isFinishing());
	}

	@Test
	public void whatIsExperienceMoneyCloses() {
		WhatExperienceActivity what = Robolectric.buildActivity(WhatExperienceActivity.class, new Intent()).setup().get();
		assertEquals("什么是体验金", ((TextView) what.findViewById(R.id.tv_naving_title)).getText().toString());
		// The title bar's right text acts as the close button.
		what.findViewById(R.id.tv_naving_right).performClick();
		assertTrue(what.isFinishing());
	}
}
