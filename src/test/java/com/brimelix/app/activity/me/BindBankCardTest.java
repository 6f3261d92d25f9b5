/*
 * Covers binding a first card and changing a bound card, both confirmed with an SMS code read back
 * from the backend. It also covers two refusals: an ID number unlike the verified one, and a
 * change while the balance is at least 100. pickBankAndPlace fills bank and place, and submit
 * types card number and branch and presses bind. Each test then follows the started intents from
 * screen to screen. Success is checked both on screens and through fresh requests.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Bind or change a bank card (bank from SelectBank, place from the city picker) and confirm it by SMS. */
@RunWith(RobolectricTestRunner.class)
public class BindBankCardTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** The bank, picked in SelectBank (建设银行), and the opening place in the city picker over assets/loclist.xml. */
	private static void pickBankAndPlace(BindBankCardActivity bind) throws Exception {
		// The bank picker is started for a result, so it is built from that pending intent and its
		// result is handed back by hand with receiveResult.
		bind.findViewById(R.id.bind_bank_card_item1).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
		assertEquals(SelectBankActivity.class.getName(), pick.intent.getComponent().getClassName());
		SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick.intent).setup().get();
		ListView list = banks.findViewById(R.id.bank_list);
		Backend.waitFor(() -> list.getAdapter().getCount() > 1); // one row is the loading view until the banks come
		// With the loading row gone, row 1 is the bank later asserted on the form and read back as
		// the card's bank name.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
		shadowOf(bind).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		assertEquals("建设银行", ((TextView) bind.findViewById(R.id.bind_bank_card_name)).getText().toString());

		// the opening place, in the city picker over assets/loclist.xml
		bind.findViewById(R.id.bind_bank_card_item2).performClick();
		// Here the city picker sits inside the bind screen's own layout, unlike the
		// SelectCityActivity route, so no result passing is needed; the first province and the
		// first city are taken.
		ListView provinces = bind.findViewById(R.id.activity_selectcoty_list);
		provinces.getAdapter().getView(0, null, provinces).performClick();
		ListView cities = bind.findViewById(R.id.activity_select_citys_listview);
		cities.getAdapter().getView(0, null, cities).performClick();
		String place = ((TextView) bind.findViewById(R.id.bind_bank_card_address)).getText().toString();
		// The field holds "province city", so only the joining space is asserted, which leaves the
		// picker's list order free.
		assertTrue(place, place.contains(" "));
	}

	private static void submit(BindBankCardActivity bind, String cardNo) {
		((EditText) bind.findViewById(R.id.bind_bank_card_number)).setText(cardNo);
		((EditText) bind.findViewById(R.id.bind_bank_card_bankname)).setText("朝阳支行");
		// The bind button must already be enabled once every field is filled, so a missing field
		// fails here and not as a click that does nothing.
		assertTrue(bind.findViewById(R.id.bind_bank_card_bindsub).isEnabled());
		bind.findViewById(R.id.bind_bank_card_bindsub).performClick();
	}

	@Test
	public void bindCardConfirmedBySmsShowsAsBound() throws Exception {
		String phone = "13900001601";
		Backend.newUser(phone, "abc12345");
		Backend.passRealName(phone, "张三", "110101199001011234");
		Backend.logIn(phone, "abc12345");

		// Me page, "bind bank card" row
		Intent open = new Intent().putExtra("isBackBindBank", true);
		BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, open).setup().get();
		// For a user with no card, the screen opens on the entry form.
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_bank_card_scrollview).getVisibility());

		pickBankAndPlace(bind);
		((EditText) bind.findViewById(R.id.bind_bank_card_username)).setText("张三");
		((EditText) bind.findViewById(R.id.bind_bank_card_user_id)).setText("110101199001011234");
		submit(bind, "6217000010001234567");
		Intent sms = Backend.started(BindBankCheckSMSActivity.class);

		// the SMS code the bind sent
		BindBankCheckSMSActivity check = Robolectric.buildActivity(BindBankCheckSMSActivity.class, sms).setup().get();
		// The bind sends the code asynchronously, so the test waits until the backend holds one
		// under the purpose "BindingBankCard".
		Backend.waitFor(() -> Backend.lastCode(phone, "BindingBankCard") != null);
		((EditText) check.findViewById(R.id.et_authcode)).setText(Backend.lastCode(phone, "BindingBankCard"));
		check.findViewById(R.id.btn_long).performClick();
		Intent next = Backend.started(SetPayPwdActivity.class);
		// A passed SMS check moves on to setting the pay password and flags that it came from
		// binding.
		assertTrue(next.getBooleanExtra("isFromBindBank", false));

		// the card shows as bound
		new com.brimelix.app.api.request.UserConfigRequest(null, null).sendRequest(null);
		Backend.waitFor(() -> BrimelixApplication.getUserInfo().settings.bindBankCard);
		// the Me tab shows the bank's icon, not 未绑定
		com.brimelix.app.activity.main.MenuActivity menu = Robolectric.buildActivity(com.brimelix.app.activity.main.MenuActivity.class).setup().get();
		menu.findViewById(R.id.bottom_menu_mine).performClick();
		Backend.waitFor(() -> menu.findViewById(R.id.iv_bank_icon).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, menu.findViewById(R.id.tv_nonebindbank).getVisibility());
		BindBankCardActivity mine = Robolectric.buildActivity(BindBankCardActivity.class, open).setup().get();
		TextView number = mine.findViewById(R.id.bind_bank_mycard_num);
		// Only the last four digits are matched, so any display form of the number that ends with
		// them passes.
		Backend.waitFor(() -> number.getText().toString().endsWith("4567"));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.bind_bank_mycard).getVisibility());
		assertEquals("建设银行", ((TextView) mine.findViewById(R.id.bind_bank_mycard_name)).getText().toString());
	}

	@Test
	public void idNumberOtherThanTheVerifiedOneIsRefused() throws Exception {
		String phone = "13900001602";
		Backend.newUser(phone, "abc12345");
		Backend.passRealName(phone, "张三", "110101199001011234");
		Backend.logIn(phone, "abc12345");
		BindBankCardActivity bind = Robolectric
				.buildActivity(BindBankCardActivity.class, new Intent().putExtra("isBackBindBank", true)).setup().get();
		pickBankAndPlace(bind);
		((EditText) bind.findViewById(R.id.bind_bank_card_username)).setText("张三");
		((EditText) bind.findViewById(R.id.bind_bank_card_user_id)).setText("110101199001019999");
		submit(bind, "6217000010001234567");
		// The refusal comes after the server answers, and it shows in the screen's error block
		// with the identity-check message.
		Backend.waitFor(() -> bind.findViewById(R.id.bind_bank_error).getVisibility() == View.VISIBLE);
		assertEquals("您的身份信息验证未通过\n请联系客服处理",
				((TextView) bind.findViewById(R.id.bind_bank_card_error_tv)).getText().toString());
	}

	@Test
	public void changeCardConfirmedBySms() throws Exception {
		String phone = "13900001603";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		// The overview is loaded first so that the details screen has a balance to check, here
		// zero, before allowing a change.
		Backend.waitFor(() -> overview.success);
		// card details (opened from my card, as in BankCardDetailsTest): change the card
		BankCardDetailsActivity details = Robolectric.buildActivity(BankCardDetailsActivity.class).setup().get();
		details.findViewById(R.id.btn_long).performClick();
		Intent change = Backend.started(BindBankCardActivity.class);
		// The change opens the bind screen with "changeBankCard", which prefills the holder's name
		// and locks it.
		assertTrue(change.getBooleanExtra("changeBankCard", false));
		BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, change).setup().get();
		EditText name = bind.findViewById(R.id.bind_bank_card_username);
		assertEquals("李四", name.getText().toString());
		assertTrue(!name.isEnabled());
		pickBankAndPlace(bind);
		submit(bind, "6217000010007654321");

		Intent sms = Backend.started(BindBankCheckSMSActivity.class);
		// A change is flagged "isChangeBank", and its code is stored under the purpose
		// "ChangeBankCard" instead of the binding one.
		assertTrue(sms.getBooleanExtra("isChangeBank", false));
		BindBankCheckSMSActivity check = Robolectric.buildActivity(BindBankCheckSMSActivity.class, sms).setup().get();
		Backend.waitFor(() -> Backend.lastCode(phone, "ChangeBankCard") != null);
		((EditText) check.findViewById(R.id.et_authcode)).setText(Backend.lastCode(phone, "ChangeBankCard"));
		check.findViewById(R.id.btn_long).performClick();
		Intent done = Backend.started(BindBankCardActivity.class);
		// After the change, the bind screen reopens in its success state, which shows the finish
		// button.
		assertTrue(done.getBooleanExtra("isBindOrChangeSuccess", false));
		BindBankCardActivity success = Robolectric.buildActivity(BindBankCardActivity.class, done).setup().get();
		assertEquals(View.VISIBLE, success.findViewById(R.id.title_btn_finish).getVisibility());

		BankCardInfoRequest info = new BankCardInfoRequest(null, null);
		info.sendRequest(null);
		Backend.waitFor(() -> info.success);
		assertEquals("6217000010007654321", info.cardNo);
		assertEquals("建设银行", info.bankName);
	}

	@Test
	public void noCardChangeWithBalanceOfHundredOrMore() throws Exception {
		String phone = "13900001604";
		Backend.newUserWithCard(phone, "abc12345", "135790");
		// Exactly 100 is the edge case: the message refuses a change when the balance is not below
		// 100, so 100 must already block it.
		Backend.topUp(phone, "100");
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);
		BankCardDetailsActivity details = Robolectric.buildActivity(BankCardDetailsActivity.class).setup().get();
		details.findViewById(R.id.btn_long).performClick();
		assertEquals("账户可用余额不低于100元时不能更换银行卡，请先提现", Backend.dialogMessage());
		// No screen may be started once the change is refused.
		assertEquals(null, shadowOf(details).getNextStartedActivity());
	}
}
