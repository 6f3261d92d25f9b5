/*
 * Opens the card-style message screen by intent and checks its cards, title count and unread hint
 * against the notices the server holds. Leaving on an unread front card should delete it on the
 * server and lower the local unread counter. A second test fills a later page through
 * loadNextPage. The count of server notices is read straight from the API, so each check does not
 * depend on the screen.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.me.Session;
import com.brimelix.app.model.UnreadCounter;
import com.brimelix.app.view.CardList;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The messages as cards (nothing starts the screen; it opens by intent); leaving on an unread card deletes it. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Asks the server directly for the first page of 20 notices and returns Data.total, which
	 * counts every notice, not just that page.
	 */
	private static int noticesOnServer() throws Exception {
		String answer = Backend.post("/api/Message/GetUserNotifyList", BrimelixApplication.getLoginToken(), "page", "1", "rows", "20");
		return new JSONObject(answer).getJSONObject("Data").getInt("total");
	}

	@Test
	public void cardsShowTheMessagesAndBackDeletesTheUnreadFrontOne() throws Exception {
		String phone = Session.login();
		Session.admin("Notify", "phone=" + phone + "&Title=n1&Content=c1");
		// Setting the counter for key 1 to 2 lets the test see it drop to 1 after the delete.
		UnreadCounter.setCount(1, 2);
		// Two notices: the one the new account already had plus the one just added.
		assertEquals(2, noticesOnServer());

		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, new Intent()).setup().get();
		CardList cards = list.findViewById(R.id.activity_message_cardList);
		Backend.waitFor(() -> cards.getChildCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("消息(2)", ((TextView) list.findViewById(R.id.tv_naving_title)).getText().toString());
		// The front card is the last child, because the stacked cards draw the top one last.
		View front = cards.getChildAt(cards.getChildCount() - 1);
		assertEquals("n1", ((TextView) front.findViewById(R.id.tv_msglist_title)).getText().toString());
		// another unread card lies behind the front one
		assertEquals("下则未读", ((TextView) list.findViewById(R.id.tv_refresh_card)).getText().toString());

		// Backing out while the front card is unread deletes it on the server and takes the
		// counter from 2 to 1.
		list.onBackPressed();
		assertTrue(list.isFinishing());
		Backend.waitFor(() -> noticesOnServer() == 1);
		assertEquals(1, UnreadCounter.getCount(1));
	}

	@Test
	public void aLaterPageAddsToTheCards() throws Exception {
		String phone = Session.login();
		// Starts from whatever the server already holds and adds notices until there are 28,
		// whatever earlier tests left behind.
		for (int i = noticesOnServer(); i < 28; i++) {
			Session.admin("Notify", "phone=" + phone + "&Title=n" + i + "&Content=c");
		}
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, new Intent()).setup().get();
		// The first page holds 20, so the next page must bring the remaining 8.
		Backend.waitFor(() -> list.adapter.getCount() == 20);
		list.loadNextPage();
		Backend.waitFor(() -> list.adapter.getCount() == 28);
	}
}
