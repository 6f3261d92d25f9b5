package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.model.GrowthState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B6: the daily sign-in result and the red-packet rain with its result, opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class RewardGamesTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void daySignShowsItsRewardAndOpensTheDetail() {
		GrowthState sign = new GrowthState();
		sign.rank = 12;
		sign.amount = 8.8;
		sign.detailUrl = "http://127.0.0.1:18082/page/sign";
		DaySignActivity day = Robolectric.buildActivity(DaySignActivity.class,
				new Intent().putExtra("daySignEntity", sign)).setup().get();
		assertEquals("8.80", ((TextView) day.findViewById(R.id.activity_day_sign_amount)).getText().toString());
		assertEquals("今天第12个签到", ((TextView) day.findViewById(R.id.activity_day_sign_hint1)).getText().toString());
		day.findViewById(R.id.activity_day_sign_hint3).performClick();
		Intent web = shadowOf(day).getNextStartedActivity();
		assertEquals(HtmlWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(sign.detailUrl, web.getStringExtra("url"));
	}
}
