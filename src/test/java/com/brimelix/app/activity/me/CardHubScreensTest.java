package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B2: the cards hub (BankCardActivity) and the bind-or-change screen (BoundBankCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class CardHubScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static String cardText(RecyclerView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
	}

	@Test
	public void hubListsTheUsersCards() throws Exception {
		String card = Backend.newUserWithCard("13900002201", "abc12345", "135790");
		Backend.post("/api/CreditCard/BindCreditCard", BrimelixApplication.getLoginToken(), "BankCode", "CMB",
				"BankName", "招商银行", "CardNo", "6225880012345678", "RepaymentDay", "8");
		BankCardActivity hub = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		RecyclerView list = hub.findViewById(R.id.fast_find_id_1);
		Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
		// the debit card leads, then the credit card
		assertEquals("工商银行 储蓄卡(" + card.substring(card.length() - 4) + ")", cardText(list, 0));
		assertEquals("招商银行 信用卡(5678)", cardText(list, 1));
		assertEquals("新增信用卡", ((TextView) hub.findViewById(R.id.buttonRightClick)).getText().toString());
	}
}
