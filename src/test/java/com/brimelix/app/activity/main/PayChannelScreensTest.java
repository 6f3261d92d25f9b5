/*
 * Opens the top-up time-out notice and the pay channel screen directly by intent. The notice's
 * button must start the main tabs and finish. The channel screen must refuse to save with nothing
 * picked, and then save a picked channel both on the server, which a fresh query confirms, and in
 * the screen's own user settings.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.QueryPayChannelRequest;
import com.brimelix.app.model.PayingWay;

import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The top-up time-out notice and the pay channel screen (other versions' screens, started by intent). */
@RunWith(RobolectricTestRunner.class)
public class PayChannelScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void backToMainOpensTheTabs() throws Exception {
		RechargeBackTimeOutActivity notice = Robolectric.buildActivity(RechargeBackTimeOutActivity.class).setup().get();
		notice.findViewById(R.id.cirbtn_backMain).performClick();
		// Backend.started checks that the tabbed main screen was started.
		Backend.started(MenuActivity.class);
		assertTrue(notice.isFinishing());
	}

	@Test
	public void pickedChannelIsSaved() throws Exception {
		Backend.newUserWithCard("13900002211", "abc12345", "135790");
		ChangePayChannelActivity change = Robolectric.buildActivity(ChangePayChannelActivity.class).setup().get();
		ListView list = change.findViewById(R.id.fast_find_id_2);
		// Waiting for three rows means the channel list has loaded from the server.
		Backend.waitFor(() -> list.getAdapter().getCount() == 3);
		// saving before a channel is picked
		change.findViewById(R.id.ll_naving_right).performClick();
		Backend.waitFor(() -> "请选择充值通道".equals(Backend.dialogMessage()));

		// getView builds the third row and clicks it; the assertions below show its payId is 5.
		list.getAdapter().getView(2, null, list).performClick();
		change.findViewById(R.id.ll_naving_right).performClick();
		Backend.waitFor(change::isFinishing);
		// A fresh request reads the saved channel from the server, independent of the screen.
		QueryPayChannelRequest query = new QueryPayChannelRequest(null, null);
		query.sendRequest(null);
		Backend.waitFor(() -> query.success);
		assertEquals(5, query.selectedPayId);
		// The screen also updates its own user info, so the first paying way becomes the picked
		// one.
		Backend.waitFor(() -> ((PayingWay) change.userInfo.settings.payingWays.get(0)).payId == 5);
	}
}
