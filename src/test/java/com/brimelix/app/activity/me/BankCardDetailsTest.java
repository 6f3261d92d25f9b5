/*
 * Walks one card holder from the bound-card screen into card details and then into changing the
 * opening branch. The place is switched through SelectCityActivity and a new branch name is typed
 * and saved. A fresh BankCardInfoRequest must then read back the new province, city and branch.
 * Each screen is built from the intent that Backend.started or the pending for-result request
 * returns. The picker's result is handed back by hand with Robolectric's shadow methods.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.BankCardInfoRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/** Card details and a new opening branch, its place picked in SelectCity. */
@RunWith(RobolectricTestRunner.class)
public class BankCardDetailsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void newOpeningBranchIsSaved() throws Exception {
		String card = Backend.newUserWithCard("13900001701", "abc12345", "135790");
		Intent open = new Intent().putExtra("isBackBindBank", true);
		BindBankCardActivity mine = Robolectric.buildActivity(BindBankCardActivity.class, open).setup().get();
		TextView number = mine.findViewById(R.id.bind_bank_mycard_num);
		// The card number loads asynchronously, and matching it shows that the screen holds this
		// user's data before its card row is clicked.
		Backend.waitFor(() -> number.getText().toString().equals(card));

		mine.findViewById(R.id.layout_bankcard_info).performClick();
		BankCardDetailsActivity details = Robolectric
				.buildActivity(BankCardDetailsActivity.class, Backend.started(BankCardDetailsActivity.class)).setup().get();
		assertEquals(card, ((TextView) details.findViewById(R.id.bind_bank_mycard_num)).getText().toString());
		assertEquals("李四", ((TextView) details.findViewById(R.id.bind_card_cardholder)).getText().toString());

		details.findViewById(R.id.btn_update_long).performClick();
		ChangeOpenAccountBankActivity change = Robolectric.buildActivity(ChangeOpenAccountBankActivity.class,
				Backend.started(ChangeOpenAccountBankActivity.class)).setup().get();
		TextView place = change.findViewById(R.id.bind_bank_card_address);
		// The change screen starts with the place set when the card was created, as province and
		// city joined by one space.
		Backend.waitFor(() -> place.getText().toString().equals("上海 上海"));

		change.findViewById(R.id.bind_bank_card_item2).performClick();
		// The picker is started for a result, so the test takes that pending request and builds
		// SelectCityActivity from the same intent.
		ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick.intent).setup().get();
		ListView provinces = select.findViewById(R.id.activity_selectcoty_list);
		provinces.getAdapter().getView(3, null, provinces).performClick(); // 浙江
		ListView cities = select.findViewById(R.id.activity_select_citys_listview);
		cities.getAdapter().getView(0, null, cities).performClick(); // 杭州
		// Robolectric does not route the picker's result back by itself, and receiveResult passes
		// its code and intent so the place field shows "province city".
		shadowOf(change).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("浙江 杭州", place.getText().toString());

		((EditText) change.findViewById(R.id.bind_bank_card_bankname)).setText("西湖支行");
		change.findViewById(R.id.btn_long).performClick();
		Backend.waitFor(() -> "开户银行信息修改成功".equals(Backend.dialogMessage()));
		// Confirming the success dialog must return to the bound-card screen and finish the change
		// screen.
		Backend.clickDialogButton("确定");
		Backend.started(BindBankCardActivity.class);
		assertTrue(change.isFinishing());

		// Built with null arguments and sent with null, then polled on its success field, so the
		// saved values come from the server and not from any screen.
		BankCardInfoRequest info = new BankCardInfoRequest(null, null);
		info.sendRequest(null);
		Backend.waitFor(() -> info.success);
		assertEquals("浙江", info.province);
		assertEquals("杭州", info.city);
		assertEquals("西湖支行", info.subbranchName);
	}
}
