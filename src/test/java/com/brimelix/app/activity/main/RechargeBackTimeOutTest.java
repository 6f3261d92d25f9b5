package com.brimelix.app.activity.main;

import static org.junit.Assert.assertTrue;

import com.brimelix.app.Backend;
import com.brimelix.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B2: the top-up time-out notice and the pay channel screen (other versions' screens, started by intent). */
@RunWith(RobolectricTestRunner.class)
public class RechargeBackTimeOutTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void backToMainOpensTheTabs() throws Exception {
		RechargeBackTimeOutActivity notice = Robolectric.buildActivity(RechargeBackTimeOutActivity.class).setup().get();
		notice.findViewById(R.id.cirbtn_backMain).performClick();
		Backend.started(MenuActivity.class);
		assertTrue(notice.isFinishing());
	}
}
