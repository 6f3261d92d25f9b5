/*
 * Opens the growth page on its mission tab and exercises taking a mission's reward, with a
 * separate user for each test. One test takes the daily-login reward and checks that the list
 * shrinks, that the level holds and that the server records the new experience. It then draws the
 * XP bar into a bitmap to check its colours. The other takes the reward through the API first, so
 * the tap gets the server's refusal as a toast.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.MissionItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The growth page (UserPersonalInformationActivity) opened on its mission tab, taking a mission's reward. */
@RunWith(RobolectricTestRunner.class)
public class GrowthPageTest {
	/**
	 * Two users, so the reward taken in one test cannot change what the other sees.
	 */
	private static final String PHONE = "13912006106";
	private static final String OTHER_PHONE = "13912006107";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
		Backend.newUser(PHONE, "abc12345");
		Backend.newUser(OTHER_PHONE, "abc12345");
	}

	/**
	 * Logs in and opens the page with isMission set, returning once the mission list holds at
	 * least one item.
	 */
	private static UserPersonalInformationActivity openMissions(String phone) throws Exception {
		Backend.logIn(phone, "abc12345");
		UserPersonalInformationActivity page = Robolectric.buildActivity(UserPersonalInformationActivity.class,
				new Intent().putExtra("isMission", true)).setup().get();
		ListView missions = (ListView) page.findViewById(R.id.missionListView);
		Backend.waitFor(() -> missions.getAdapter().getCount() > 0);
		return page;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the XP bar is drawn
	public void takingAReadyMissionsRewardGrowsTheUser() throws Exception {
		UserPersonalInformationActivity page = openMissions(PHONE);
		ListView missions = (ListView) page.findViewById(R.id.missionListView);
		assertEquals("Lv.1", ((TextView) page.findViewById(R.id.text_userLevel)).getText().toString());
		assertEquals(3, missions.getAdapter().getCount());
		MissionItem login = (MissionItem) missions.getAdapter().getItem(0);
		assertEquals("每日登录", login.title);
		assertEquals(2, login.type);
		// With a null view, performItemClick still fires the list's item listener for position 0.
		missions.performItemClick(null, 0, 0);
		// the reward is taken: the list comes back without it, and the user's level is at its new experience
		Backend.waitFor(() -> missions.getAdapter().getCount() == 2);
		assertEquals("绑定银行卡", ((MissionItem) missions.getAdapter().getItem(0)).title);
		assertEquals(1, BrimelixApplication.getUserInfo().level);
		// The server reports 60 experience after the reward, while the level stays 1.
		assertTrue(Backend.post("/api/Growth/GetUserInfo", BrimelixApplication.getLoginToken()).contains("\"CurrentXp\":60"));
		// the XP bar shows the user's part of the level filled, over its own background
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View bar = page.findViewById(R.id.xp_levelView);
		// Measured and laid out by hand at 400 by 60, so the drawing does not depend on the
		// window's layout pass.
		bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 400, 60);
		Bitmap shot = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(shot));
		// At x 100 the pixel must differ from the background colour; the message shows the actual
		// pixel in hex.
		assertNotEquals(Integer.toHexString(shot.getPixel(100, 30)), 0xFFDE9231, shot.getPixel(100, 30));
		// At x 397, near the right edge, the background colour shows, so the fill stops short of
		// the full width.
		assertEquals(0xFFDE9231, shot.getPixel(397, 30));
	}

	@Test
	public void aRewardTakenElsewhereShowsTheServersMessage() throws Exception {
		UserPersonalInformationActivity page = openMissions(OTHER_PHONE);
		ListView missions = (ListView) page.findViewById(R.id.missionListView);
		MissionItem first = (MissionItem) missions.getAdapter().getItem(0);
		// Taking the first mission's reward through the API before the tap makes the app's own
		// request for it fail.
		Backend.post("/api/Growth/ReceiveTaskReward", BrimelixApplication.getLoginToken(), "TaskId", String.valueOf(first.id));
		missions.performItemClick(null, 0, 0);
		// The toast carries the server's message, polled because the request answers later.
		Backend.waitFor(() -> "任务未完成或奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
	}
}
