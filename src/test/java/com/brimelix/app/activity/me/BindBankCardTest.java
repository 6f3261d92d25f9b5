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
import com.brimelix.app.application.BrimelixApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J16: bind a bank card (bank from SelectBank, place from the city picker) and confirm it by SMS. */
@RunWith(RobolectricTestRunner.class)
public class BindBankCardTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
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
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_bank_card_scrollview).getVisibility());

		// the bank, picked in SelectBank
		bind.findViewById(R.id.bind_bank_card_item1).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
		assertEquals(SelectBankActivity.class.getName(), pick.intent.getComponent().getClassName());
		SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick.intent).setup().get();
		ListView list = banks.findViewById(R.id.bank_list);
		Backend.waitFor(() -> list.getAdapter().getCount() > 0);
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
		shadowOf(bind).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		assertEquals("建设银行", ((TextView) bind.findViewById(R.id.bind_bank_card_name)).getText().toString());

		// the opening place, in the city picker over assets/loclist.xml
		bind.findViewById(R.id.bind_bank_card_item2).performClick();
		ListView provinces = bind.findViewById(R.id.activity_selectcoty_list);
		provinces.getAdapter().getView(0, null, provinces).performClick();
		ListView cities = bind.findViewById(R.id.activity_select_citys_listview);
		cities.getAdapter().getView(0, null, cities).performClick();
		String place = ((TextView) bind.findViewById(R.id.bind_bank_card_address)).getText().toString();
		assertTrue(place, place.contains(" "));

		((EditText) bind.findViewById(R.id.bind_bank_card_username)).setText("张三");
		((EditText) bind.findViewById(R.id.bind_bank_card_user_id)).setText("110101199001011234");
		((EditText) bind.findViewById(R.id.bind_bank_card_number)).setText("6217000010001234567");
		((EditText) bind.findViewById(R.id.bind_bank_card_bankname)).setText("朝阳支行");
		assertTrue(bind.findViewById(R.id.bind_bank_card_bindsub).isEnabled());
		bind.findViewById(R.id.bind_bank_card_bindsub).performClick();
		Intent sms = Backend.started(BindBankCheckSMSActivity.class);

		// the SMS code the bind sent
		BindBankCheckSMSActivity check = Robolectric.buildActivity(BindBankCheckSMSActivity.class, sms).setup().get();
		Backend.waitFor(() -> Backend.lastCode(phone, "BindingBankCard") != null);
		((EditText) check.findViewById(R.id.et_authcode)).setText(Backend.lastCode(phone, "BindingBankCard"));
		check.findViewById(R.id.btn_long).performClick();
		Intent next = Backend.started(SetPayPwdActivity.class);
		assertTrue(next.getBooleanExtra("isFromBindBank", false));

		// the card shows as bound
		new com.brimelix.app.api.request.UserConfigRequest(null, null).sendRequest(null);
		Backend.waitFor(() -> BrimelixApplication.getUserInfo().settings.bindBankCard);
		BindBankCardActivity mine = Robolectric.buildActivity(BindBankCardActivity.class, open).setup().get();
		TextView number = mine.findViewById(R.id.bind_bank_mycard_num);
		Backend.waitFor(() -> number.getText().toString().endsWith("4567"));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.bind_bank_mycard).getVisibility());
		assertEquals("建设银行", ((TextView) mine.findViewById(R.id.bind_bank_mycard_name)).getText().toString());
	}
}
