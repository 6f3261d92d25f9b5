/*
 * Tests the cards hub (BankCardActivity) and the bind-or-change screen (BoundBankCardActivity).
 * The hub offers a change when only a debit card is bound, and it lists the debit card before a
 * credit card in a RecyclerView. The change screen refuses the same number and lets the old card
 * go at once when the balance is under 100. With a larger balance it sends the user to upload
 * papers, and the change then waits on an operator review posted to /admin/CardReview. The last
 * test binds a first card and sets the pay password. cardText lays the list out so that its row
 * views exist.
 */
package com.brimelix.app.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.ImgDirectory;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cards hub (BankCardActivity) and the bind-or-change screen (BoundBankCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class CardHubScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * A RecyclerView creates view holders only during layout, so the list is measured and laid out
	 * at 1080 by 1920 before a row is read; each row's item view is taken to be a TextView.
	 */
	private static String cardText(RecyclerView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
	}

	@Test
	public void hubListsTheUsersCards() throws Exception {
		String card = Backend.newUserWithCard("13900002201", "abc12345", "135790");
		// the debit card alone: it can be changed
		BankCardActivity debitOnly = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		// With the debit card alone, the hub's cardStatus reaches 1 once loaded, and a single
		// change button is shown.
		Backend.waitFor(() -> debitOnly.cardStatus == 1);
		TextView change = debitOnly.findViewById(R.id.oneButtonClick);
		assertTrue(change.isShown());
		assertEquals("更换储蓄卡", change.getText().toString());
		// A credit card is bound straight through the API, so the second hub, built afterwards,
		// lists two cards.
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

	@Test
	public void boundBankCardChangesTheCard() throws Exception {
		String card = Backend.newUserWithCard("13900002202", "abc12345", "135790");
		// the bound card as the app has it cached
		BankCardInfoRequest cardInfo = new BankCardInfoRequest(null, null);
		cardInfo.sendRequest(null);
		// The card info is loaded first so that the change screen has the current card to compare
		// the new number with.
		Backend.waitFor(() -> cardInfo.success);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoundBankCardActivity.class)
				.putExtra("IsChangeBankCard", true);
		BoundBankCardActivity screen = Robolectric.buildActivity(BoundBankCardActivity.class, intent).setup().get();
		// the same card again is refused
		((EditText) screen.findViewById(R.id.edit_changebankcardNo)).setText(card);
		((TextView) screen.findViewById(R.id.text_bankCardName)).setText("建设银行");
		((TextView) screen.findViewById(R.id.text_address)).setText("上海 上海");
		screen.findViewById(R.id.btn_confirm).performClick();
		Backend.waitFor(() -> "新卡号不能与原卡号相同".equals(Backend.dialogMessage()));
		Backend.clickDialogButton("确定");
		// Two seconds of main looper time let the closed dialog and any delayed work settle before
		// the second try.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// a user with less than 100 yuan changes at once: the old card is let go
		((EditText) screen.findViewById(R.id.edit_changebankcardNo)).setText("6227001234567890123");
		screen.findViewById(R.id.btn_confirm).performClick();
		Backend.waitFor(() -> screen.findViewById(R.id.bind_bank_error).getVisibility() == View.VISIBLE);
		// With no balance, the change drops the old card at once: the error block shows, the
		// cached flag turns false and the server reports no card bound.
		assertFalse(BrimelixApplication.getUserInfo().settings.bindBankCard);
		String info = Backend.post("/api/Pay/GetBankCardInfo", BrimelixApplication.getLoginToken());
		assertTrue(info, info.contains("未绑定银行卡"));
	}

	@Test
	public void changeWithAssetsWaitsForPapers() throws Exception {
		Backend.newUserWithCard("13900002203", "abc12345", "135790");
		// 200 is above the 100 limit, so the screen's button changes to asking for papers.
		Backend.topUp("13900002203", "200");
		AssetOverviewRequest overview = new AssetOverviewRequest(null, null);
		overview.sendRequest(null);
		Backend.waitFor(() -> overview.success);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoundBankCardActivity.class)
				.putExtra("IsChangeBankCard", true);
		BoundBankCardActivity screen = Robolectric.buildActivity(BoundBankCardActivity.class, intent).setup().get();
		assertEquals("下一步，提交证件资料", ((TextView) screen.findViewById(R.id.btn_confirm)).getText().toString());
		((EditText) screen.findViewById(R.id.edit_changebankcardNo)).setText("6227001234567890123");
		((TextView) screen.findViewById(R.id.text_bankCardName)).setText("建设银行");
		((TextView) screen.findViewById(R.id.text_address)).setText("上海 上海");
		screen.findViewById(R.id.btn_confirm).performClick();
		// the papers' pictures are asked for; the card stays, its change under review
		Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent upload = shadowOf(screen).getNextStartedActivity();
		assertEquals(UploadPhotoAuthActivity.class.getName(), upload.getComponent().getClassName());
		// The upload screen receives an ImgDirectory that asks for two pictures.
		assertEquals(2, ((ImgDirectory) upload.getSerializableExtra("ImgDirectory")).images.size());
		String info = Backend.post("/api/Pay/GetBankCardInfo", BrimelixApplication.getLoginToken());
		// Until review, the old card stays bound with ChangeStatus 1.
		assertTrue(info, info.contains("\"ChangeStatus\":1"));
		// the operator refuses the change: the card stays; a later change passed lets it go
		Backend.post("/admin/CardReview", null, "PhoneNumber", "13900002203", "Pass", "false");
		info = Backend.post("/api/Pay/GetBankCardInfo", BrimelixApplication.getLoginToken());
		assertTrue(info, info.contains("\"ChangeStatus\":0"));
		Backend.post("/api/Auth/ChangeAuth", BrimelixApplication.getLoginToken());
		Backend.post("/admin/CardReview", null, "PhoneNumber", "13900002203", "Pass", "true");
		info = Backend.post("/api/Pay/GetBankCardInfo", BrimelixApplication.getLoginToken());
		assertTrue(info, info.contains("未绑定银行卡"));
	}

	@Test
	public void boundBankCardBindsTheCardAndSetsThePayPassword() throws Exception {
		Backend.newUser("13900002204", "abc12345");
		Backend.logIn("13900002204", "abc12345");
		BoundBankCardActivity screen = Robolectric.buildActivity(BoundBankCardActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.edit_boundbankcardNo)).setText("6227001234567890123");
		((EditText) screen.findViewById(R.id.edit_boundbank_cardholder)).setText("王五");
		((EditText) screen.findViewById(R.id.edit_IDNum)).setText("110101199001011237");
		// the bank's name alone, as the screen sends it
		((TextView) screen.findViewById(R.id.text_bankCardName)).setText("建设银行");
		((TextView) screen.findViewById(R.id.text_address)).setText("上海 上海");
		screen.findViewById(R.id.btn_confirm).performClick();
		Intent toSet = Backend.started(SetPayPwdActivity.class);
		SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class, toSet).setup().get();
		// The same six digits are typed twice, with 50 ms of main looper time between entries, and
		// the screen finishing marks the end of setup.
		set.pwdEdit.setText("135790");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		set.pwdEdit.setText("135790");
		Backend.waitFor(set::isFinishing);
		// The backend check expects the password DES-encrypted through the app's own DesEncryptor,
		// and it must answer with Success true.
		assertTrue(Backend.post("/api/User/CheckWithdrawalPassword", BrimelixApplication.getLoginToken(), "Value",
				com.brimelix.app.util.DesEncryptor.encrypt("135790")).contains("\"Success\":true"));
		String info = Backend.post("/api/Pay/GetBankCardInfo", BrimelixApplication.getLoginToken());
		// Only the bank's name was sent, so a filled BankCode shows that the server derives the
		// code from the name.
		assertTrue(info, info.contains("\"CardNo\":\"6227001234567890123\"") && info.contains("\"BankCode\":\"CCB\""));
	}
}
