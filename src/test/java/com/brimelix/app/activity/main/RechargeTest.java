/*
 * Tops up through each paying way against the local Backend and checks the balance shown on the
 * success screen and on the server. userWithCard sets the order of paying ways, creates a user
 * with a card and loads the switch config and asset overview the screen relies on. enterAmount
 * presses confirm, and each test then drives the payment screen that was started. It feeds that
 * screen's result back to onActivityResult by hand, then reads the success screen and a fresh
 * asset overview. An @After step puts the paying ways and the SDK payment back to their defaults.
 */
package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baofoo.sdk.vip.BaofooPayActivity;
import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;
import com.brimelix.app.model.AssetSummary;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Top up through each paying way the code offers, ending on RechargeSuccessActivity with the money in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@After
	public void defaultPayingWays() throws Exception {
		Backend.post("/admin/PayingWays", null, "Ways", "3,2,5");
		BaofooPayActivity.setPaid(null);
	}

	/** A user with a card, the app's switch config and asset overview loaded as the main screen loads them. */
	private static void userWithCard(String phone, String ways) throws Exception {
		// The order given here decides which payment screen the top-up starts: 3 first opens the
		// web page, 2 first the SDK activity, 5 first the SMS code screen.
		Backend.post("/admin/PayingWays", null, "Ways", ways);
		Backend.newUserWithCard(phone, "abc12345", "135790");
		SwitchConfigRequest config = new SwitchConfigRequest(null, null);
		config.sendRequest(null);
		Backend.waitFor(() -> config.success);
		overview();
	}

	/**
	 * Sends a new request each call, so the result is the balance at that moment.
	 */
	private static AssetSummary overview() throws Exception {
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);
		return overview.getItems();
	}

	/**
	 * Builds the top-up screen, types the amount and presses confirm; the screen is returned so
	 * later steps can feed results into it.
	 */
	private static ChongzhiActivity enterAmount(Intent open, String amount) {
		ChongzhiActivity top = Robolectric.buildActivity(ChongzhiActivity.class, open).setup().get();
		((EditText) top.findViewById(R.id.et_chongzhi_price)).setText(amount);
		top.findViewById(R.id.btn_long).performClick();
		return top;
	}

	private static ShadowActivity.IntentForResult waitForStartedForResult(Activity activity) throws Exception {
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// getNextStartedActivityForResult removes the intent it returns, so the lambda stores it
		// the moment it is non-null.
		Backend.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		return started[0];
	}

	/** What the web view's browser does on the payment page: posts the order, presses pay, gets sent on. */
	private static String payOnPage(String url, byte[] form) throws Exception {
		String page = request(url, form, null);
		assertTrue(page, page.contains("确认支付"));
		// The order number is read from the page's hidden form field.
		Matcher order = Pattern.compile("name=\"OrderNo\" value=\"([^\"]+)\"").matcher(page);
		assertTrue(order.find());
		String[] location = new String[1];
		// /pay/Confirm is resolved against the page URL so it reaches the same host and port, and
		// the Location header of the redirect is kept.
		request(new URL(new URL(url), "/pay/Confirm").toString(), ("OrderNo=" + order.group(1)).getBytes(), location);
		return location[0];
	}

	private static String request(String url, byte[] form, String[] redirect) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed so the Location header stays readable.
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(form);
		if (redirect != null) {
			redirect[0] = c.getHeaderField("Location");
		}
		// A body is read only on a 200 response, and any other status returns an empty string.
		try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : null) {
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void payWebPageRaisesBalance() throws Exception {
		userWithCard("13900001801", "3,2,5");
		ChongzhiActivity top = enterAmount(new Intent(), "200");

		ShadowActivity.IntentForResult pay = waitForStartedForResult(top);
		assertEquals(BrimelixXieyiActivity.class.getName(), pay.intent.getComponent().getClassName());
		// 48 is the request code the screen starts the web page with; it is handed back to
		// onActivityResult below.
		assertEquals(48, pay.requestCode);
		BrimelixXieyiActivity web = Robolectric.buildActivity(BrimelixXieyiActivity.class, pay.intent).setup().get();
		WebView view = web.findViewById(R.id.webview_xieyi);
		String back = payOnPage(pay.intent.getStringExtra("url"), pay.intent.getByteArrayExtra("postParama"));
		assertTrue(back, back.contains("YeePay_RechargeSuccess"));
		// Handing the redirect URL to the client does what the web view would do, and the screen
		// then finishes with its result.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
		assertTrue(web.isFinishing());

		// The result is passed in by hand because the test builds each activity separately.
		top.onActivityResult(48, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		RechargeSuccessActivity done = Robolectric
				.buildActivity(RechargeSuccessActivity.class, Backend.started(RechargeSuccessActivity.class)).setup().get();
		assertEquals("0.00", ((TextView) done.findViewById(R.id.recharge_blance_before)).getText().toString());
		assertEquals("200.00", ((TextView) done.findViewById(R.id.recharge_blance_after)).getText().toString());
		assertEquals(200.0, overview().available, 0.001);
	}

	@Test
	public void baofooSdkPaysIntoPurseOnlyWhenPaid() throws Exception {
		userWithCard("13900001802", "2,3,5");
		// the purse tab's "roll in from bank card"
		ChongzhiActivity top = enterAmount(new Intent().putExtra("isFromRollInByBindCard", true), "300");

		ShadowActivity.IntentForResult pay = waitForStartedForResult(top);
		assertEquals("com.baofoo.sdk.vip.BaofooPayActivity", pay.intent.getComponent().getClassName());
		BaofooPayActivity sdk = Robolectric.buildActivity(BaofooPayActivity.class, pay.intent).setup().get();
		// With no paid URL set, the SDK returns PAY_RESULT "0", the screen reports the payment as
		// unfinished, and the purse stays at 0.
		assertEquals("0", shadowOf(sdk).getResultIntent().getStringExtra("PAY_RESULT"));
		top.onActivityResult(100, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
		assertEquals("支付未完成", Backend.dialogMessage());
		assertEquals(0.0, overview().pocketMoney.available, 0.001);

		// setPaid points the SDK at the backend's recharge notify URL so that it reports the
		// payment to the server.
		BaofooPayActivity.setPaid("http://127.0.0.1:" + Backend.port() + "/api/Pay/RechargeNotify");
		// Pressing confirm again on the same screen starts a second payment attempt.
		top.findViewById(R.id.btn_long).performClick();
		pay = waitForStartedForResult(top);
		BaofooPayActivity paid = Robolectric.buildActivity(BaofooPayActivity.class, pay.intent).setup().get();
		Backend.waitFor(() -> paid.isFinishing());
		assertEquals("1", shadowOf(paid).getResultIntent().getStringExtra("PAY_RESULT"));
		top.onActivityResult(100, shadowOf(paid).getResultCode(), shadowOf(paid).getResultIntent());
		RechargeSuccessActivity done = Robolectric
				.buildActivity(RechargeSuccessActivity.class, Backend.started(RechargeSuccessActivity.class)).setup().get();
		// isFromRollInByBindCard sends the money into the purse, so the success screen shows a
		// roll-in amount instead of balances.
		assertEquals("转入零钱包300.00元", ((TextView) done.findViewById(R.id.tv_rollin_amount)).getText().toString());
		assertEquals(300.0, overview().pocketMoney.available, 0.001);
	}

	@Test
	public void sftSmsCodeConfirmsTopUp() throws Exception {
		userWithCard("13900001803", "5,3,2");
		ChongzhiActivity top = enterAmount(new Intent(), "100");

		ShadowActivity.IntentForResult pay = waitForStartedForResult(top);
		assertEquals(FirstRechargeBySFTActivity.class.getName(), pay.intent.getComponent().getClassName());
		FirstRechargeBySFTActivity sft = Robolectric.buildActivity(FirstRechargeBySFTActivity.class, pay.intent).setup().get();
		sft.findViewById(R.id.btn_get_code).performClick();
		assertEquals("13900001803", sft.prePhoneNum);
		Backend.waitFor(() -> Backend.lastCode("13900001803", "Recharge") != null);
		EditText code = sft.findViewById(R.id.et_smscode);

		// Picks a code sure to differ from the one sent: 111111 if the real code is 000000,
		// otherwise 000000.
		code.setText("000000".equals(Backend.lastCode("13900001803", "Recharge")) ? "111111" : "000000");
		sft.findViewById(R.id.btn_pay_confirm).performClick();
		Backend.waitFor(() -> "短信验证码错误".equals(Backend.dialogMessage()));
		assertTrue(!sft.isFinishing());

		code.setText(Backend.lastCode("13900001803", "Recharge"));
		sft.findViewById(R.id.btn_pay_confirm).performClick();
		Backend.waitFor(() -> sft.isFinishing());
		top.onActivityResult(49, shadowOf(sft).getResultCode(), shadowOf(sft).getResultIntent());
		RechargeSuccessActivity done = Robolectric
				.buildActivity(RechargeSuccessActivity.class, Backend.started(RechargeSuccessActivity.class)).setup().get();
		assertEquals("100.00", ((TextView) done.findViewById(R.id.recharge_blance_after)).getText().toString());
		assertEquals(100.0, overview().available, 0.001);
	}

	@Test
	public void amountOverCardLimitIsRefused() throws Exception {
		userWithCard("13900001804", "3,2,5");
		ChongzhiActivity top = enterAmount(new Intent(), "60000");
		Backend.waitFor(() -> "单笔充值金额不能超过50000元".equals(Backend.dialogMessage()));
		// the field takes whole yuan, which its watcher reads: typing 320.50 gets no decimal point
		EditText amount = top.findViewById(R.id.et_chongzhi_price);
		amount.setText("");
		// Real key events go through the field's watcher, which setText would skip, so typing
		// "320.50" leaves "32050".
		for (android.view.KeyEvent key : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("320.50".toCharArray())) {
			amount.dispatchKeyEvent(key);
		}
		assertEquals("32050", amount.getText().toString());
		assertEquals(0.0, overview().available, 0.001);
	}

	@Test
	public void purseTopUpOverPurseLimitAsksFirst() throws Exception {
		userWithCard("13900001805", "3,2,5");
		ChongzhiActivity top = enterAmount(new Intent().putExtra("isFromRollInByBindCard", true), "120000");
		String message = Backend.dialogMessage();
		assertNotNull(message);
		// 120000 is more than the purse's limit, so the screen first asks about transferring
		// 100,000.00, and no payment screen is started.
		assertTrue(message, message.startsWith("亲，因零钱包最高可转入10万元，本次将实际转入100,000.00元"));
		assertEquals(null, shadowOf(top).getNextStartedActivityForResult());
	}
}
