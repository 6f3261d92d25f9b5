/*
 * Drives one screen that either binds a first savings card or replaces the bound one, chosen by
 * the "IsChangeBankCard" extra that onNewIntent reads. Text watchers regroup card numbers into
 * blocks of four and enable the confirm button only while isInputValid passes. The confirm click
 * checks the fields, then sends either an AppAuthRequest or a ChangeAuthRequest; their listeners
 * route into onBindAuthResult or onChangeAuthResult. Those methods open the pay-password or
 * photo-upload screens, show dialogs, or turn the error panel into a result view through
 * showBindResult and showAuthError. onStart may also query the auth status and jump to
 * BindBankCardInfoActivity, finishing this screen.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ActionMode.Callback;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.adapter.MissionAdapter;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.request.SwitchConfigRequest;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.net.request.BankCardRequest;
import com.brimelix.app.net.request.BindAuthResult;
import com.brimelix.app.net.request.ChangeAuthResult;
import com.brimelix.app.net.request.ClearAuthRequest;
import com.brimelix.app.net.request.QueryAuthStatusRequest;
import com.brimelix.app.net.request.*;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CityBean;
import com.brimelix.app.view.CityPickerConstant;
import com.brimelix.app.view.CitySelectView;
import com.brimelix.app.view.OnPickCityListener;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.SecurityKeyboard;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定/更换储蓄卡界面
 */
public class BoundBankCardActivity extends BaseActivity {
	/**
	 * Request code for SelectBankActivity; onActivityResult reads the "bank" extra only when this
	 * code comes back with RESULT_OK and data.
	 */
	private final int REQUEST_SELECT_BANK = 16;
	private final int maxNameLength = 32; // 限制持卡人姓名的最大长度
	
	private TopBarController titleBar;
	private TextView topTipText; // 只在绑定/更换储蓄卡时显示的提示文本
	TextView bankCardNameText;
	TextView addressText; // 开户行指行地址
	TextView cardholderText; // 更换储蓄卡界面中的持卡人姓名固定不可编辑
	private TextView bottomTipText; // 绑定/更换提醒文本
	EditText boundCardNoEdit; // 绑定储蓄卡时的卡号
	EditText changeCardNoEdit; // 更换储蓄卡时的卡号
	EditText cardholderEdit;
	EditText idNumEdit;
	ImageView bankIcon;
	OneClickButton confirmButton;
	private RelativeLayout selectBankLayout;
	private RelativeLayout selectCityLayout;
	RelativeLayout bankNoLayout;
	RelativeLayout identityLayout;
	LinearLayout changeBankNoLayout;
	View errorLayout;
	private TextView errorText;

	SecurityKeyboard keyboard;
	CitySelectView cityPicker;
	private ViewGroup keyboardRoot;

	// 内部数据
	String authCode = ""; // 传给设置交易密码界面的认证码
	/**
	 * Read from the "isBindOrChangeSuccess" extra; when true, onStart shows the result panel
	 * instead of querying the auth status.
	 */
	private boolean bindSuccess = false;
	/**
	 * Read from "isBindBankCardSuccess" and passed to showBindResult to pick the bind or change
	 * wording and image.
	 */
	private boolean bindBankCardSuccess = false; // true:绑定成功；
														 // false:更换成功
	boolean backFromBindBank = false;
	boolean isChangeBankCard = false; // true:更换储蓄卡； false:绑定储蓄卡
	/**
	 * Set to true just before each auth request is sent; AppAuthReponseListener sets it back to
	 * false when the bind reply arrives.
	 */
	boolean submitting = false;
	private String placeholder = "";
	/**
	 * Cleared when the bind flow rejects the card number and again before each replacement
	 * request.
	 */
	String bankNameValue = "";
	/**
	 * Sent as the last AppAuthRequestParam argument in both request branches; this class only ever
	 * clears it, so it goes out as "".
	 */
	String bankCodeValue = "";
	/**
	 * Set from the SelectBankActivity result; the same BankCard is also kept as the tag of
	 * bankCardNameText.
	 */
	BankCard selectedBank = null;
	
	private boolean firstRun = true;
	private boolean pendingQuery = true;
	private boolean needsAutoQuery = true; // 从选择银行界面返回时，不再自动查询鉴权状态
	
	/**
	 * EditText监听事件
	 */
	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On gaining focus the input type is chosen by view id: the card-number and ID-number
			// fields get a signed-number type, and the holder, bank-name and address fields get a
			// person-name type. On API 11 and later, setRawInputType first sets a plain text
			// class.
			if (hasFocus) {
				switch (v.getId()) {
					case R.id.edit_changebankcardNo:
					case R.id.edit_boundbankcardNo:
						if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB && v instanceof EditText) {
							((EditText) v).setRawInputType(InputType.TYPE_CLASS_TEXT);
						}
						if (v instanceof TextView) {
							((TextView) v).setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
						}
						break;
					case R.id.edit_boundbank_cardholder:
					case R.id.edit_bankCardName_option:
					case R.id.edit_address_option:
						if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB && v instanceof EditText) {
							((EditText) v).setRawInputType(InputType.TYPE_CLASS_TEXT);
						}
						if (v instanceof TextView) {
							((TextView) v).setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
						}
						break;
					case R.id.edit_IDNum:
						if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB && v instanceof EditText) {
							((EditText) v).setRawInputType(InputType.TYPE_CLASS_TEXT);
							((TextView) v).setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
						}
						break;
					default:
						break;
				}// switch
			} else {
				// setFocusableInTouchMode(true) also makes the view focusable again, so this pair
				// turns focusability off and straight back on after focus is lost.
				v.setFocusable(false);
				v.setFocusableInTouchMode(true);
			}
		}
	};

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches by view id; the listener is attached to the bank row, the city row and
			// the confirm button in initViews.
			switch (v.getId()) {
				case R.id.selectbank_layout:
					// Hides the soft keyboard and opens the bank list for a result; the choice
					// comes back through onActivityResult.
					hideSoftKeyboard();
					trackEvent("bindBankCard_chooseBank");
					Intent intent = new Intent(BoundBankCardActivity.this, SelectBankActivity.class);
					startActivityForResult(intent, REQUEST_SELECT_BANK);
					overridePendingTransition(R.anim.push_right_in, 0);
					break;
				case R.id.selectcity_layout:
					trackEvent("bankCard_bind_citySelect");
					// Opens or closes the city picker; the chosen names reach addressText through
					// the OnPickCity listener.
					cityPicker.toggle();
					break;
				case R.id.btn_confirm:
					hideSoftKeyboard();
					trackEvent("bindBankCard_next");
					String idNumber, userName, bankCardName, bankCardNo, province, city;

					// Holds the cardholder name length. In the change flow the stored real name is
					// measured, because the holder text there is fixed; a null name counts as 0
					// and fails the limit check.
					int length = 0;
					if (isChangeBankCard) {
						bankCardNo = changeCardNoEdit.getText().toString().replace(" ", "");
						length = userInfo.extInfo.realName == null ? 0 : userInfo.extInfo.realName
								.length();
					} else {
						idNumber = idNumEdit.getText().toString();
						userName = cardholderEdit.getText().toString();
						bankCardName = bankCardNameText.getText().toString();
						bankCardNo = boundCardNoEdit.getText().toString()
								.replace(" ", "");
						province = "";
						city = "";
						// province and city concatenate the group of every selected entry with no
						// separator; a single selected entry gives just its group.
						for (CityBean ccb : cityPicker.getSelectedProvinces()) {
							province += ccb.group;
						}
						for (CityBean ccb : cityPicker.getSelectedCitys()) {
							city += ccb.group;
						}
						length = Utils.strLength(userName);

						// The bind flow checks, in order, the ID number, the card number, the name
						// length and the name characters. The first failure shows a dialog and
						// returns before loading starts and before submitting is set.
						if (!Utils.isIDNumValid(idNumber)) {
							IDCardNumErrorDialog dialog = new IDCardNumErrorDialog(BoundBankCardActivity.this, null);
							dialog.showContent(R.drawable.dialog_img_cry,
									getString(R.string.idnum_error_content),
									getString(R.string.idnum_error_button),
									getString(R.string.idnum_agree_btn));
							return;
						}

						if (!Utils.isBankNoValid(bankCardNo)) {
							showOrCloseDialog("", getString(R.string.banknum_error_content), false, false, null).showDialog();
							bankNameValue = "";
							bankCodeValue = "";
							return;
						}

						if (length < 1 || length > maxNameLength) {
							showOrCloseDialog("", String.format(getString(R.string.name_length_error_content), maxNameLength), false, false, null).showDialog();
							return;
						}

						if (!Utils.isNameValid(userName)) {
							showOrCloseDialog("", getString(R.string.name_error_content), false, false, null).showDialog();
							return;
						}

						// The ID type sent is always the first entry of Config.idList.
						IdTypeBean idTypeBean = Config.idList.get(0);
						submitting = true;
						progressHelper.showLoading();
						// Sends the full bind request with every field; the reply reaches
						// onBindAuthResult through AppAuthReponseListener.
						new AppAuthRequest(context, new AppAuthReponseListener()).start((Object[]) (new AppAuthRequestParam[] { new AppAuthRequestParam(
								AuthServiceType.Verify_AccountDrwal_Type,
								bankCardNo, userName, idNumber,
								idTypeBean, bankCardName, city, province,
								bankCodeValue) }));
						// Ends the bind flow, so the checks below run only when isChangeBankCard
						// is true.
						break;
					}
					// Same 1 to 32 limit as the bind flow, measured with String.length() here but
					// with Utils.strLength in the bind flow.
					if (length < 1 || length > maxNameLength) {
						showOrCloseDialog("", String.format(getString(R.string.name_length_error_content), maxNameLength), false, false, null).showDialog();
						return;
					}
					bankCardNo = changeCardNoEdit.getText().toString()
							.replace(" ", "");
					// Rejects a new number equal to the bound one that boundCardNo reads from the
					// cache; an empty cache gives "", which no valid input equals.
					if (bankCardNo.equals(boundCardNo())) {
						showOrCloseDialog("", getString(R.string.plz_input_diff_bankNo), false, false, null).showDialog();
						return;
					}
					// Accepts 16 to 21 digits once spaces are removed; a 19-digit number that the
					// watcher shows with four spaces passes, and a 15-digit one fails.
					if (bankCardNo.length() < 16 || bankCardNo.length() > 21) {
						showOrCloseDialog("", getString(R.string.bankcard_error_hint), false, false, null).showDialog();
						return;
					}
					bankNameValue = "";
					bankCodeValue = "";
					bankCardNo = changeCardNoEdit.getText().toString()
							.replace(" ", "");
					bankCardNo = bankCardNo.replace(" ", "");
					bankCardName = bankCardNameText.getText().toString();
					province = "";
					city = "";
					for (CityBean ccb : cityPicker.getSelectedProvinces()) {
						province += ccb.group;
					}
					for (CityBean ccb : cityPicker.getSelectedCitys()) {
						city += ccb.group;
					}
					submitting = true;
					progressHelper.showLoading();
					// Without the bound-card flag, the replacement goes through the same
					// verification request as binding, with an empty name and ID and a null ID
					// type; otherwise a ChangeAuthRequest is sent.
					if (!userInfo.settings.bindBankCard) {
						String accountType = AuthServiceType.Verify_AccountDrwal_Type;
						// With total assets of 100 or more, the bound-card flag is set here before
						// the request is sent.
						if (appState.totalAsset >= 100) {
							userInfo.settings.bindBankCard = true;
						}
						new AppAuthRequest(context, new AppAuthReponseListener()).start((Object[]) (new AppAuthRequestParam[] { new AppAuthRequestParam(
								accountType, bankCardNo, "", "",
								null, bankCardName, city, province,
								bankCodeValue) }));
					} else {
						// The reply goes to onChangeAuthResult; the listener also keeps the new
						// card number.
						new ChangeAuthRequest(context, new ChangeAuthReponseListener(bankCardNo)).start(null);
					}
					break;
			}
		}
	};
	private TextWatcher cardNoWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Formats the card-number field whose text changed, since both card-number fields
			// share this watcher. A null field is ignored by formatCardNumber.
			formatCardNumber(s == changeCardNoEdit.getText() ? changeCardNoEdit
					: (s == boundCardNoEdit.getText() ? boundCardNoEdit : null));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Recomputed on every edit, so the button tracks the current contents of all watched
			// fields.
			confirmButton.setEnabled(isInputValid());
		}
	};
	/**
	 * Shared by the holder, ID-number, address and bank-name fields; it only refreshes the confirm
	 * button state.
	 */
	private TextWatcher nameWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			confirmButton.setEnabled(isInputValid());
		}
	};

	public BoundBankCardActivity() {
		// Rocoo 补丁注入所需的类引用
		if (Boolean.FALSE) {
			// Boolean.FALSE unboxes to false, so this print never runs; only the reference to
			// Hack.class remains in the code.
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Clears submitting before delegating to onBindAuthResult.
	 */
	private class AppAuthReponseListener implements
			RocooFinishedListener<BindAuthResult> {

		@Override
		public void onTaskFinished(BindAuthResult result) {
			submitting = false;
			onBindAuthResult(result);
		}
	}

	/**
	 * Hides the loading indicator first, so it closes on every outcome, including a null reply,
	 * which is otherwise ignored.
	 */
	private void onBindAuthResult(BindAuthResult result) {
		progressHelper.hideLoading();
		if (result == null) {
			return;
		}
		if (result.isSuccess) {
			if (context != null) {
				BrimelixApplication.getUserInfo().settings.bindBankCard = true; // 标记已绑卡
				// Refreshes the card list with no listener, then opens the pay-password screen
				// with the reply's auth code and the isFromBindBank flag.
				new BankCardRequest(null, null).start(null);
				Intent intent = new Intent(context, SetPayPwdActivity.class);
				// the auth code of the card's answer, under the name the pay-password screen reads
				intent.putExtra("customAuthCode", result.customAuthCode);
				intent.putExtra("isFromBindBank", true);
				startActivity(intent);
			}
		} else {
			// The shared dialog takes the error first. AuthenError2 and AuthenError3 switch the
			// screen to the error panel with a contact-service button; any other code shows a
			// one-button dialog.
			dialog.setError(result.error);
			if (result.error.code == ErrorCode.AuthenError2
					|| result.error.code == ErrorCode.AuthenError3) {
				errorText.setText(R.string.bind_bank_card_error_hint2);
				showAuthError(result.error.code);
			} else {
				dialog.setTwoButtons(false);
				dialog.showDialog();
			}
		}
	}

	/**
	 * Handles the ChangeAuthRequest reply; like the bind handler, it hides loading first and
	 * ignores a null reply.
	 */
	private void onChangeAuthResult(final ChangeAuthResult changeResult) {
		progressHelper.hideLoading();
		if (changeResult == null) {
			return;
		}
		if (changeResult.isSuccess) {
			if (context != null) {
				// A successful reply that asks for photos leads to UploadPhotoAuthActivity. Below
				// 100 in total assets a two-button dialog asks first, and at 100 or more the
				// screen opens directly, matching the titles that onNewIntent chose.
				if (changeResult.needUpload) {
					if (appState.totalAsset < 100) {
						dialog.setTwoButtons(true);
						dialog.setCancelText("取消");
						dialog.setConfirmText("继续更换");
						dialog.setMessage(getString(R.string.changebank_dialog_tothree_tip));
						dialog.setCancelListener(new RocooOnCancelListener(null) {
							@Override
							public void onCancel() {
								super.onCancel();
								// The host is finished unless it is ZijinGuanliActivity or
								// BankCardDetailsActivity, which stay open under the dialog.
								if(context != null && !(context instanceof ZijinGuanliActivity)
										&& !(context instanceof BankCardDetailsActivity))
									((Activity) context).finish();
								dialog.dismissDialog();
							}
						});
						dialog.setConfirmListener(new RocooOnConfirmListener(null) {
							@Override
							public void onConfirm() {
								super.onConfirm();
								Intent intent = new Intent(
										context,
										UploadPhotoAuthActivity.class);
								intent.putExtra("IsChangeBankCard", true);
								// changeId goes out as a string through concatenation, so 42
								// becomes "42".
								intent.putExtra("ChangeID", "" + changeResult.changeId);
								intent.putExtra("ImgDirectory", changeResult.imgDirectory);
								startActivity(intent);
							}
						});
						dialog.showDialog();
					} else {
						Intent intent = new Intent(context,
								UploadPhotoAuthActivity.class);
						intent.putExtra("IsChangeBankCard", true);
						intent.putExtra("ChangeID", "" + changeResult.changeId);
						intent.putExtra("ImgDirectory", changeResult.imgDirectory);
						startActivity(intent);
					}
				} else {
					// Without an upload the change is complete: the bound-card flag and cached
					// auth are cleared, the card list is refreshed and the change-success panel
					// replaces the form.
					BrimelixApplication.getUserInfo().settings.bindBankCard = false; // 标记未绑卡
					new ClearAuthRequest(null, null).start(null);
					new BankCardRequest(null, null).start(null);
					backFromBindBank = true;
					showBindResult(false);
				}
			}
		} else {
			// An auth-count error is shown only as a short toast, leaving the form usable; other
			// errors use a dialog whose confirm may close the host.
			if (changeResult.error.code == ErrorCode.AuthenCountError) {
				Toast.makeText(context,
						ErrorCode.AuthenCountError.getMessage(),
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.setError(changeResult.error);
				dialog.setTwoButtons(false);
				dialog.setConfirmListener(new RocooOnConfirmListener(null) {
					@Override
					public void onConfirm() {
						super.onConfirm();
						if(context != null && !(context instanceof ZijinGuanliActivity)
								&& !(context instanceof BankCardDetailsActivity))
							((Activity) context).finish();
						dialog.dismissDialog();
					}
				});
				dialog.showDialog();
			}
		}
	}

	/**
	 * Forwards the change reply to onChangeAuthResult.
	 */
	private class ChangeAuthReponseListener implements RocooFinishedListener<ChangeAuthResult> {
		String bankCardNo;

		public ChangeAuthReponseListener(String bankCardNo) {
			this.bankCardNo = bankCardNo;
		}

		@Override
		public void onTaskFinished(ChangeAuthResult result) {
			onChangeAuthResult(result);
		}
	}// ChangeAuthReponseListener

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears translucent status and navigation flags that an inherited theme or base class may
		// have set.
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
						| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// On API 21 and later the window draws its own bar background, resets the system UI flags
		// to 0 and colours the status bar orange.
		if (VERSION.SDK_INT >= 21) {
			Window win = getWindow();
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			View decorView = win.getDecorView();
			decorView.setSystemUiVisibility(0);

			win.setStatusBarColor(BrimelixApplication.getColorValue(R.color.common_orange_m));
		}

		setContentView(R.layout.activity_boundbankcard_layout);

		titleBar = new TopBarController(this);
		// 50 dp converted to pixels; at a density of 3 the bar is 150 px high.
		titleBar.setBarHeight((int) (50 * BrimelixApplication.getDensity()));
		titleBar.setTitles("", "", "", TopBarVisibility.ShowLeft);
		titleBar.setOnBackListener(new RocooOnBackLisenter(this) {
			@Override
			public void back() {
				BoundBankCardActivity.this.onBackPressed();
			}
		});
		titleBar.setRightIcon(R.drawable.navig_img_question);
		// The help icon opens the change notice screen in change mode and the card FAQ web page in
		// bind mode.
		titleBar.setOnRightClickListener(new RocooOnClickListener(null) {
			@Override
			public void onClick(View arg0) {
				if (isChangeBankCard) {
					Intent intent = new Intent(BoundBankCardActivity.this,ChangeBankCardNoticeActivity.class);
					startActivity(intent);
					return;
				}
				gotoActivityMiscWeb(BrimelixApplication.getSwitchConfig().urlConfig.bankCardFaqUrl, "绑卡说明");
			}
		});

		// initViews must run before onNewIntent, which sets text and visibility on the views that
		// initViews looks up.
		initViews();
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads every mode flag on each delivered intent, so a relaunch can switch the screen
		// between bind and change modes.
		isChangeBankCard = intent.getBooleanExtra("IsChangeBankCard", false);
		authCode = intent.getStringExtra("CustomAuthCode");
		bindSuccess = intent.getBooleanExtra("isBindOrChangeSuccess", false);
		bindBankCardSuccess = intent.getBooleanExtra("isBindBankCardSuccess",
				false);
		backFromBindBank = intent.getBooleanExtra("isBackBindBank", false);

		// Starts disabled; the watchers enable the button once isInputValid passes.
		confirmButton.setEnabled(false);
		if (isChangeBankCard) {
			// In change mode the title and button text depend on the same 100 total-asset
			// threshold that decides the upload prompt in onChangeAuthResult.
			if (appState.totalAsset >= 100) {
				titleBar.setTitle("验证新卡信息");
				confirmButton.setText("下一步，提交证件资料");
			} else {
				titleBar.setTitle("更换储蓄卡");
				confirmButton.setText("确认提交");
			}
			topTipText.setText(getString(R.string.me_bind_bank_card_titlehint2));
			// Change mode hides the bottom tip, the bind card-number row and the identity rows,
			// and shows the fixed holder name with the new card-number row.
			bottomTipText.setVisibility(View.GONE);
			cardholderText.setText("" + userInfo.extInfo.realName);
			bankNoLayout.setVisibility(View.GONE);
			identityLayout.setVisibility(View.GONE);
			changeBankNoLayout.setVisibility(View.VISIBLE);
		} else {
			titleBar.setTitle("绑定储蓄卡");
			topTipText
					.setText(getString(R.string.me_bind_bank_card_titlehint));
			bottomTipText.setText(Html
					.fromHtml(getString(R.string.me_bind_bank_card_hint3)));
			bottomTipText.setVisibility(View.GONE);
			confirmButton.setText("提交");
			changeBankNoLayout.setVisibility(View.GONE);
			bankNoLayout.setVisibility(View.VISIBLE);
			identityLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// With a card bound but not yet verified, the bind fields and the bank and city rows are
		// locked.
		if (!userInfo.settings.bankCardVerified && userInfo.settings.bindBankCard) {
			lockInput();
		}
		changeCardNoEdit.setSelection(changeCardNoEdit.length());
		// Shows the result panel instead of querying when the intent reported success.
		if (bindSuccess) {// 绑卡/更卡成功
			showBindResult(bindBankCardSuccess);
		} else if (needsAutoQuery) {
			needsAutoQuery = true;
			queryAuthStatus();
		}
	}

	private void initViews() {
		topTipText = (TextView) findView(this, R.id.text_toptip);
		bankCardNameText = (TextView) findView(this, R.id.text_bankCardName);
		addressText = (TextView) findView(this, R.id.text_address);
		bottomTipText = (TextView) findView(this, R.id.text_bottomTip);
		boundCardNoEdit = (EditText) findView(this, R.id.edit_boundbankcardNo);
		cardholderText = (TextView) findView(this, R.id.text_changebank_cardholder);
		changeCardNoEdit = (EditText) findView(this, R.id.edit_changebankcardNo);
		cardholderEdit = (EditText) findView(this, R.id.edit_boundbank_cardholder);
		idNumEdit = (EditText) findView(this, R.id.edit_IDNum);
		// Blocking long clicks and returning false from onCreateActionMode keeps the copy and
		// paste menu off both card-number fields.
		boundCardNoEdit.setLongClickable(false);
		changeCardNoEdit.setLongClickable(false);
		Callback callback = new Callback() {
			@Override
			public boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem) {
				return false;
			}
			@Override
			public boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
				return false;
			}
			@Override
			public void onDestroyActionMode(ActionMode actionmode) {
			}
			@Override
			public boolean onPrepareActionMode(ActionMode actionmode, Menu menu) {
				return false;
			}
		};
		boundCardNoEdit.setCustomSelectionActionModeCallback(callback);
		changeCardNoEdit.setCustomSelectionActionModeCallback(callback);
		// A tap on the new card-number field moves the cursor to the end, which keeps
		// formatCardNumber's cursor handling at the tail.
		changeCardNoEdit.setOnClickListener(new RocooOnClickListener(null) {
			@Override
			public void onClick(View arg0) {
				changeCardNoEdit.setSelection(changeCardNoEdit.length());
			}
		});
		bankIcon = (ImageView) findView(this, R.id.img_bankCardIcon);
		confirmButton = (OneClickButton) findView(this, R.id.btn_confirm);
		selectBankLayout = (RelativeLayout) findView(this, R.id.selectbank_layout);
		selectCityLayout = (RelativeLayout) findView(this, R.id.selectcity_layout);
		bankNoLayout = (RelativeLayout) findView(this, R.id.boundbank_bankNo_layout);
		changeBankNoLayout = (LinearLayout) findView(this, R.id.changebank_bankNo_layout);
		identityLayout = (RelativeLayout) findView(this,
				R.id.boundbank_identity_layout);

		errorLayout = findView(this, R.id.bind_bank_error);
		errorText = (TextView) findViewById(R.id.bind_bank_card_error_tv);
		keyboardRoot = (ViewGroup) findViewById(R.id.security_keyboard_root_layout);
		// The secure keyboard types into idNumEdit only; it is shown from the focus listener set
		// at the end of initViews.
		keyboard = SecurityKeyboard.create(keyboardRoot, idNumEdit, null);
		keyboard.setKeyboardType(0);
		cityPicker = new CitySelectView(BoundBankCardActivity.this, findViewById(R.id.select_city_rootlayout));
		// Province mode writes the province and city; city mode adds the district. Each reads only
		// the first entry of each list.
		cityPicker.setOnPickCityListener(new OnPickCityListener() {
			@Override
			public void OnPickCity(int type, List<CityBean> c1sList,
								   List<CityBean> c2sList, List<CityBean> districtList) {
				switch (type) {
					case CityPickerConstant.TYPE_PROVINCE:
						addressText.setText(c1sList.get(0).group + " " + c2sList.get(0).group);
						break;
					case CityPickerConstant.TYPE_CITY:
						addressText.setText(c1sList.get(0).group + " " + c2sList.get(0).group + " " + districtList.get(0).group);
						break;
				}
			}
		});
		cityPicker.setHeaderHeight((int) (50 * BrimelixApplication.getDensity()));
		// A tap on empty space closes the city picker if it is open, otherwise the secure
		// keyboard, one per tap.
		findView(this, R.id.scrollView_clickLayout).setOnClickListener(
				new RocooOnClickListener(null) {
					@Override
					public void onClick(View arg0) {
						if (cityPicker.isShowing()) {
							cityPicker.toggle();
							return;
						}
						if (keyboard != null && keyboard.isVisible()) {
							keyboard.hide();
							return;
						}
					}
				});
		changeCardNoEdit.addTextChangedListener(cardNoWatcher);
		boundCardNoEdit.addTextChangedListener(cardNoWatcher);
		cardholderEdit.addTextChangedListener(nameWatcher);
		idNumEdit.addTextChangedListener(nameWatcher);
		addressText.addTextChangedListener(nameWatcher);
		bankCardNameText.addTextChangedListener(nameWatcher);

		// If the config update succeeds while the city picker is open, the picker is closed.
		new SwitchConfigRequest(requestContext, new UpdateConfigListener() {
			@Override
			public void onTaskFinished(Boolean result) {
				if (result != null && result && cityPicker.isShowing()) { // 若更新后城市列表界面正显示
					cityPicker.toggle();
				}
			}
		}).sendRequest(null);
		
		changeCardNoEdit.setOnFocusChangeListener(focusListener);
		boundCardNoEdit.setOnFocusChangeListener(focusListener);
		cardholderEdit.setOnFocusChangeListener(focusListener);
		idNumEdit.setOnFocusChangeListener(focusListener);
		addressText.setOnFocusChangeListener(focusListener);
		bankCardNameText.setOnFocusChangeListener(focusListener);

		selectBankLayout.setOnClickListener(clickListener);
		selectCityLayout.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		// A view holds one focus listener, so this one replaces focusListener on idNumEdit. It
		// shows the secure keyboard, then hides the system input 200 ms later.
		idNumEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View v, boolean hasFocus) {
				if (hasFocus) { // 避免键盘被系统键盘盖住
					if (keyboard != null && !keyboard.isVisible()) {
						keyboard.show(0);
						idNumEdit.postDelayed(new Runnable() {
							@Override
							public void run() {
								KeyboardUtil.hideSoftInput(v.getContext());
							}
						}, 200);
					}
				}
			}
		});
	}

	/**
	 * Removes all whitespace, adds a space after each run of four digits and trims the trailing
	 * space; "622212345" becomes "6222 1234 5". Other characters pass through ungrouped.
	 */
	private synchronized void formatCardNumber(EditText et) {
		if (et == null){
			return;
		}
		try {
			int index = et.getSelectionEnd();
			String str = et.getEditableText().toString();
			String newStr = str.replaceAll("\\s", "");
			Pattern p = Pattern.compile("[\\d]{4}");// 以4个数字一划分
			Matcher m = p.matcher(newStr);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(sb, m.group() + " ");
			}
			m.appendTail(sb);
			String result = sb.toString().trim();
			// setText below calls the watcher again. On that pass the text already equals its
			// formatted form, so nothing is rewritten and the recursion stops.
			if (!str.equals(result)) {
				// 30 characters hold six blocks of "dddd ", so at most 24 digits remain.
				if (result.length() > 30) { // 限制格式化后卡号的最大长度
					result = result.substring(0, 30);
				}
				if (index > result.length()) {
					index = result.length();
				}
				// After typing a fifth digit, str "12345" with index 5 becomes "1234 5"; charAt(4)
				// is the space, so index moves to 6, after the new digit.
				if (result.length() > str.length() // 文本在增加字符，且
						&& result.charAt(Math.max(0, index - 1)) == ' ') { // 光标在空格左边
					index++; // 光标向右移一位来跨过空格
					if (index > result.length()) {
						index = result.length(); // 防止长度溢出
					}
				}
				et.setText(result);
				et.setSelection(index > et.length() ? et.length() : index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reportError(e, "BoundBankCardActivity.formatNum()");
		}
	}

	/**
	 * 判断输入是否完整
	 */
	final boolean isInputValid() {
		boolean enabled = true;
		if (isChangeBankCard) {
			if (changeCardNoEdit.length() <= 0 || bankCardNameText.length() <= 0 || addressText.length() <= 0) {
				enabled = false;
			}
		} else {
			if (boundCardNoEdit.length() <= 0 || bankCardNameText.length() <= 0 || addressText.length() <= 0 || cardholderEdit.length() <= 0 || idNumEdit.length() != 18) {
				enabled = false;
			}
		}
		return enabled;
	}

	/**
	 * Locks only the bind-mode inputs and rows; the change card-number field stays editable.
	 */
	private void lockInput() { // 锁住输入
		boundCardNoEdit.setEnabled(false);
		cardholderEdit.setEnabled(false);
		idNumEdit.setEnabled(false);
		selectCityLayout.setClickable(false);
		selectBankLayout.setClickable(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Shows the chosen bank's name and icon and keeps the BankCard as the name view's tag.
		if(requestCode == REQUEST_SELECT_BANK && resultCode == RESULT_OK && data != null){
			BankCard bank = (BankCard)data.getSerializableExtra("bank");
			if(bank != null){
				selectedBank = bank;
				bankCardNameText.setText(bank.getBankName());
				GlideImageLoader.display(context, "" + bank.getIconUrl(), bankIcon, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
				bankCardNameText.setTag(bank);
			}
		}
		// Any returning result clears needsAutoQuery, including a cancelled bank choice.
		needsAutoQuery = false;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while the city picker is open, and first hides the secure keyboard if
		// it is shown.
		if (cityPicker.isShowing()) { // 若城市列表正显示
			return;
		}
		if (keyboard != null && keyboard.isVisible()) {
			keyboard.hide();
			return;
		}
		AnalyticsHelper.onPageBack(context);
		if (!isChangeBankCard) {
			trackEvent("bankCard_bind_verify_back");
		}
		super.onBackPressed();
	}

	/**
	 * Has an empty body; attaching it to the panel makes the panel clickable, so it consumes taps.
	 */
	OnClickListener errorClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};

	/**
	 * Reuses the error panel as a success view. Only the finish button shows, and the title bar
	 * hides its buttons.
	 */
	private void showBindResult(final boolean bindBankCardSuccess) {
		errorLayout.setOnClickListener(errorClickListener);
		CircleCorlorTextView btn_long, btn_finish;
		btn_long = (CircleCorlorTextView) errorLayout.findViewById(R.id.title_btn_long);
		btn_finish = (CircleCorlorTextView) errorLayout.findViewById(R.id.title_btn_finish);
		btn_finish.setVisibility(View.VISIBLE);
		btn_long.setVisibility(View.GONE);
		btn_finish.setBackground(getResources().getColorStateList(R.color.color_ffba00_fbad04_select));
		ImageView cardImageView = (ImageView) errorLayout.findViewById(R.id.iv_img_bindbank_error);
		cardImageView.setImageResource(R.drawable.card_img_yeah);
		errorLayout.setVisibility(View.VISIBLE);
		TextView errorHint = (TextView) errorLayout.findViewById(R.id.bind_bank_card_error_tv);
		titleBar.setTitles("", bindBankCardSuccess ? "绑定成功" : "更换成功", "", TopBarVisibility.HideAll);
		if (bindBankCardSuccess) {
			cardImageView.setImageResource(R.drawable.card_img_id);
			errorHint.setText(Html.fromHtml(getResources().getString(R.string.bindbankcard_success_hint)));
		} else {
			cardImageView.setImageResource(R.drawable.card_img_yeah);
			errorHint.setText(Html.fromHtml(getResources().getString(R.string.changebankcard_success_hint)));
		}
		if (btn_finish != null) {
			// Reads "去领奖" while a mission is pending, otherwise "完成".
			btn_finish.setText(MissionAdapter.missionPending?"去领奖":"完成");
			btn_finish.setOnClickListener(new RocooOnConfirmListener(null) {
				@Override
				public void onConfirm() {
					super.onConfirm();
					// After back(false), the loop walks the activity list from the top and
					// finishes each one until it reaches this screen. For a list ending in this
					// screen and then SetPayPwdActivity, only SetPayPwdActivity is finished. A
					// bind with a pending mission skips the walk.
					back(false);
					if(bindBankCardSuccess) {
						if (!MissionAdapter.missionPending)
							for (int i = BrimelixApplication.getInstance().getActivities().size() - 1; i >= 0; i--)
								if (!BrimelixApplication.getInstance().getActivities().get(i).equals(BoundBankCardActivity.this))
									BrimelixApplication.getInstance().getActivities().get(i).finish();
								else break;
					}else{
						for (int i = BrimelixApplication.getInstance().getActivities().size() - 1; i >= 0; i--)
							if (!BrimelixApplication.getInstance().getActivities().get(i).equals(BoundBankCardActivity.this))
								BrimelixApplication.getInstance().getActivities().get(i).finish();
							else break;
					}
				}
			});
		}
	}

	/**
	 * Shows the error panel with a contact-service button that opens BrimelixServiceActivity; the
	 * title bar shows all its buttons.
	 */
	private void showAuthError(ErrorCode errorCode) {
		titleBar.setTitles("", "我的储蓄卡", "", TopBarVisibility.ShowAll);
		errorLayout.setOnClickListener(errorClickListener);
		CircleCorlorTextView errorbtn;
		errorbtn = (CircleCorlorTextView) errorLayout.findViewById(R.id.title_btn_long);
		errorbtn.setBackground(getResources().getColorStateList(R.color.color_ffba00_fbad04_select));
		ImageView cardImageView = (ImageView) errorLayout.findViewById(R.id.iv_img_bindbank_error);
		if (cardImageView != null) {
			cardImageView.setImageResource(R.drawable.card_img_cerror);
		}
		TextView errorHint = (TextView) errorLayout.findViewById(R.id.bind_bank_card_error_tv);
		// Only AuthenError2 and AuthenError3 set the hint; any other code leaves the text already
		// in the view.
		if (errorCode == ErrorCode.AuthenError2) {
			errorHint.setText(Html.fromHtml(getResources().getString(R.string.bind_bank_card_idres_error_hint)));
		}
		if (errorCode == ErrorCode.AuthenError3) {
			errorHint.setText(Html.fromHtml(getResources().getString(R.string.bind_bank_card_res_error_hint)));
		}
		errorLayout.setVisibility(View.VISIBLE);
		if (errorbtn != null) {
			errorbtn.setText("联系客服");
			errorbtn.setOnClickListener(new RocooOnClickListener(null) {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, BrimelixServiceActivity.class);
					startActivity(intent);
				}
			});
		}
	}
	
	private void queryAuthStatus() {
		// Runs only while the bound-card flag is set.
		if(!userInfo.settings.bindBankCard) return;
		progressHelper.showLoading();
		new QueryAuthStatusRequest(requestContext, new RocooFinishedListener<QueryAuthCallBackParams>() {
			@Override
			public void onTaskFinished(final QueryAuthCallBackParams response) {
				progressHelper.hideLoading();
				if(response == null || !response.isSuccess){
					return;
				}
				AuthenType authenType = response.authenType;
				AuthenStatus authenStatus = response.authenStatus;
				// Withdrawal auth at the three-month status ends here, with no navigation.
				if (authenType == AuthenType.Authen_CardWithdrawal
						&& authenStatus == AuthenStatus.Verify_ThreeMonth) {
					return;
				}
				Intent intent = null;
				// Savings auth and one-month withdrawal open the info screen with the auth list
				// and NeedNextRequest. Two-month withdrawal opens it bare, and any other pair
				// leaves intent null and returns.
				if (authenType == AuthenType.Authen_CardSavings) {
					intent = new Intent(context,BindBankCardInfoActivity.class);
					intent.putExtra("AuthenList", (ArrayList<QueryAuthCallBackParams>) response.authenList);
					intent.putExtra("NeedNextRequest", true);
				}
				if (authenType == AuthenType.Authen_CardWithdrawal) {
					if (authenStatus == AuthenStatus.Verify_OneMonth) {
						intent = new Intent(context, BindBankCardInfoActivity.class);
						intent.putExtra("AuthenList",
								(ArrayList<QueryAuthCallBackParams>) response.authenList);
						intent.putExtra("NeedNextRequest", true);
					}
					if (authenStatus == AuthenStatus.Verify_TwoMonth) {
						intent = new Intent(context, BindBankCardInfoActivity.class);
					}
				}
				if (intent == null) {
					return;
				}
				final Intent detailIntent = intent;
				// While needsAutoQuery is still set and the status is the three-, four- or
				// five-month step, the card list is fetched before navigating.
				if(needsAutoQuery && (authenStatus == AuthenStatus.Verify_ThreeMonth
						|| authenStatus == AuthenStatus.Verify_FourMonth
						|| authenStatus == AuthenStatus.Verify_FiveMonth)){
					progressHelper.showLoading();
					new BankCardRequest(BoundBankCardActivity.this, new RocooFinishedListener<BankCardListResult>() {
						@Override
						public void onTaskFinished(BankCardListResult bankCardInfo) {
							progressHelper.hideLoading();
							// No usable first card number shows a status-changed dialog. An empty
							// card list while flagged as bound also clears the flag, the cached
							// auth and the bind card-number field.
							if (bankCardInfo == null || !bankCardInfo.isSuccess || bankCardInfo.cards == null ||
									bankCardInfo.cards.size() == 0 || Utils.isEmpty(bankCardInfo.cards.get(0).cardNo)) {
								//用户绑定银行卡后又解绑
								if(userInfo.settings.bindBankCard && bankCardInfo != null && bankCardInfo.cards != null && bankCardInfo.cards.size() == 0){
									userInfo.settings.bindBankCard = false;
									new ClearAuthRequest(null, null).start(null);
									boundCardNoEdit.setText("");
								}
								showOrCloseDialog("", getString(R.string.authen_status_changed_hint1),false, false, null).showDialog();
							}else{
								// IsChainType is true only for the default error code with exactly
								// one card; the other branch checks the error code alone.
								detailIntent.putExtra("IsChainType",
										ErrorCode.AuthenErrorDefault.equals(response.errorCode)
												&& bankCardInfo.cards.size() == 1);
								startActivity(detailIntent);
								finish();
							}
						}
					}).start(null);
				}else{
					detailIntent.putExtra("IsChainType",
							ErrorCode.AuthenErrorDefault.equals(response.errorCode));
					startActivity(detailIntent);
					finish();
				}
			}
		}).start(null);
	}

	/** The bound card's number, as the last card answer cached it ("" without one). */
	private String boundCardNo() {
		// Reads CardNo from the cached card JSON; optString gives "" when the key is absent, and
		// any exception also gives "".
		try {
			return new org.json.JSONObject(com.brimelix.app.application.PreferenceCache.getString2("cache_name", "bank_card_info", "{}")).optString("CardNo");
		} catch (Exception e) {
			return "";
		}
	}
}
