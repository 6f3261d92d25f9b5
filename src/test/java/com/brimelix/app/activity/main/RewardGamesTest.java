/*
 * Drives three reward screens under Robolectric against a backend started once for the class: a
 * sign-in result built from a GrowthState extra, a red-packet rain result opened from a deep-link
 * URI, and the rain game itself. Two accounts are created up front. Each test starts from a fresh
 * install and logs in itself where it needs a session. Server-side results are read back through
 * Backend.post with the current login token. Asynchronous screens are awaited with Backend.waitFor
 * instead of fixed sleeps.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.GrowthState;
import com.brimelix.app.model.RedPacketView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;


/** The daily sign-in result and the red-packet rain with its result, opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class RewardGamesTest {
	/**
	 * Separate accounts for the result test and the game test, since both submit to rain 1 and
	 * each result must hold only its own user's grab.
	 */
	private static final String PHONE = "13912006006";
	private static final String PLAYER = "13912006007";

	/**
	 * Runs once before any test, so both accounts exist for every test in the class without being
	 * recreated.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		Backend.newUser(PHONE, "abc12345");
		Backend.newUser(PLAYER, "abc12345");
	}

	@Before
	public void freshInstall() {
		Backend.freshInstall(); // no login left from the test before
	}

	@Test
	public void daySignShowsItsRewardAndOpensTheDetail() {
		// Filled by hand and passed as the "daySignEntity" extra, so the screen needs no server
		// call for its figures.
		GrowthState sign = new GrowthState();
		sign.rank = 12;
		sign.amount = 8.8;
		sign.detailUrl = "http://127.0.0.1:18082/page/sign";
		DaySignActivity day = Robolectric.buildActivity(DaySignActivity.class,
				new Intent().putExtra("daySignEntity", sign)).setup().get();
		// The amount 8.8 is shown with two decimals as 8.80, and the rank 12 is placed inside the
		// hint text.
		assertEquals("8.80", ((TextView) day.findViewById(R.id.activity_day_sign_amount)).getText().toString());
		assertEquals("今天第12个签到", ((TextView) day.findViewById(R.id.activity_day_sign_hint1)).getText().toString());
		// Clicking this hint starts HtmlWebActivity, and the sign-in's detailUrl is handed over as
		// its "url" extra.
		day.findViewById(R.id.activity_day_sign_hint3).performClick();
		Intent web = shadowOf(day).getNextStartedActivity();
		assertEquals(HtmlWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(sign.detailUrl, web.getStringExtra("url"));
	}

	@Test
	public void rainResultShowsTheUsersGrabAndTheRanking() throws Exception {
		Backend.logIn(PHONE, "abc12345");
		// Submits a grab for rain 1 before the screen opens: RealAmount 30 plus two
		// experience-money packets at 5 each, as the game test also reckons, gives the +40.00
		// checked below.
		Backend.post("/api/RedPackage/Submit", BrimelixApplication.getLoginToken(), "RedPackageId", "1",
				"RealAmount", "30", "ExperienceMoneyPackageCount", "2", "ExpPackageCount", "1");
		RedPackageGameResultActivity result = Robolectric.buildActivity(RedPackageGameResultActivity.class,
				new Intent().setData(Uri.parse("brimelix:///redPackageRainResult?RedPackageId=1&RedPackageType=0")))
				.setup().get();
		// The result loads asynchronously, and the field stays null until the server has answered.
		Backend.waitFor(() -> result.result != null);
		assertEquals("午间红包雨进行中", ((TextView) result.findViewById(R.id.game_result_title)).getText().toString());
		assertEquals(View.VISIBLE, result.findViewById(R.id.game_red_gift_amount_layout_itemTwo).getVisibility());
		assertEquals("+40.00", ((TextView) result.findViewById(R.id.game_join_red_gift_amount)).getText().toString());
		assertEquals("手气最好TOP1", ((TextView) result.findViewById(R.id.game_result_rank_hint)).getText().toString());
		// Exactly one row in the ranking layout, matching the TOP1 hint.
		assertEquals(1, ((LinearLayout) result.findViewById(R.id.game_result_rank_layout)).getChildCount());
		// a rain the server doesn't know: its answer is shown
		Robolectric.buildActivity(RedPackageGameResultActivity.class,
				new Intent().setData(Uri.parse("brimelix:///redPackageRainResult?RedPackageId=99&RedPackageType=0"))).setup();
		// This second screen is not checked directly; the test passes once the server's error text
		// for rain 99 shows up as a dialog message.
		Backend.waitFor(() -> "红包雨不存在".equals(Backend.dialogMessage()));
	}

	@Test
	public void rainGrabsPacketsAndSubmitsThem() throws Exception {
		Backend.logIn(PLAYER, "abc12345");
		ShadowChoreographer.setPaused(true); // frames at the clock's pace, so the packets fall in time
		// The game is told which rain to play through an int extra, the same id 1 that the server
		// is asked about afterwards.
		RedPackageGameActivity game = Robolectric.buildActivity(RedPackageGameActivity.class,
				new Intent().putExtra("RedPackageId", 1)).setup().get();
		// 200 steps of 100 ms give 20 seconds of main-looper time in all, with every packet on
		// screen clicked after each step.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			// Walks the children from the end, so indexes still to be visited stay valid if a
			// click removes a view.
			for (int c = game.baseFrame.getChildCount() - 1; c >= 0; c--) {
				// Packet views are picked out by their RedPacketView tag, not by their class.
				if (game.baseFrame.getChildAt(c).getTag() instanceof RedPacketView) {
					// Back is pressed only while no confirm dialog exists, so it happens once and
					// the later clicks go on with the dialog up.
					if (game.confirmDialog == null) {
						game.onBackPressed(); // leaving mid-game asks first
					}
					game.baseFrame.getChildAt(c).performClick();
				}
			}
		}
		// Proves that leaving mid-game raised the confirm dialog.
		assertTrue(game.confirmDialog != null);
		int grabbed = game.realAmount;
		assertTrue(grabbed > 0);
		String token = BrimelixApplication.getLoginToken();
		// Polls until the server reports this user as joined in rain 1, which can only happen
		// after the game submitted its grab on its own.
		Backend.waitFor(() -> Backend.post("/api/RedPackage/GetResult", token, "id", "1").contains("\"Joined\":true"));
		// The server amount is the real grab plus 5 per experience-money packet; for example, 30
		// grabbed with 2 such packets gives 40.
		assertTrue(Backend.post("/api/RedPackage/GetResult", token, "id", "1").contains("\"Amount\":" + (grabbed + 5 * game.experienceMoneyCount) + ","));
	}
}
