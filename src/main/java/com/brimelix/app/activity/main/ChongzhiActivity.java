/*
 * Runs the recharge screen: the user picks one of up to four preset charge items or types an
 * amount, chooses whether the money goes to the available balance or the pocket purse, and submits
 * it through one of the configured paying ways. onCreate binds views through runStartupTasks,
 * fills the charge items through dismissDialogs and sends requests whose results reach
 * handleRechargeActivities, handleRechargeResult and handleRouterResult through the shared
 * callback handler. The submit button runs submitRecharge, which checks the purse upper limit
 * before startApiRequest sends the apply request. handleRechargeResult then opens the web,
 * startBaofooPay or SFT payment flow according to payingWay. onActivityResult reads the outcome
 * and either opens the success screen through showRechargeSuccess, which reads the amount and
 * balance fields set in submitRecharge, or shows a failure dialog.
 */
package com.brimelix.app.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiResponse;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.RechargeActivityRequest;
import com.brimelix.app.api.request.RechargeApplyRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.PayNavigator;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.ActivityItem;
import com.brimelix.app.model.ActivityList;
import com.brimelix.app.model.PayingWay;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.ApproveDialogs;
import com.brimelix.app.view.dialog.DialogController;
import com.brimelix.app.view.dialog.LoadingDialog;
import com.brimelix.app.view.dialog.PromptDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the four charge items and the submit button, while
 * the other listeners and callbacks are separate classes that receive this activity.
 */
public class ChongzhiActivity extends BaseActivity implements OnClickListener {
	/** 本次充值是否已成功 */
	private static volatile boolean recharging = false;
	private final int bindCode = 0xe0010;
	private int type = 0;

	/**
	 * msgFail and msgSuccess are the only message codes that onStart sends to handler3, and
	 * ChongzhiHandler reacts to them.
	 */
	private final int msgFail = 0xE030;
	private final int msgSuccess = 0xE050;

	/**
	 * Built in onCreate, then dismissed and cleared in onDestroy.
	 */
	private PromptDialog loadingDialog5;
	/**
	 * activeTag of the selected charge item, sent as "ActivityTag". It stays -1 when no item is
	 * selected, when the selected item is already activated or has no tag, or when activityHidden
	 * is set.
	 */
	int activityId = -1;
	/**
	 * Failure dialog built by createFailDialog. It is dismissed and rebuilt each time, so the
	 * latest error text is shown.
	 */
	private Dialog routerDialog = null;

	/** 支付通道 */
	int payingWay = 3;

	/** 发起充值时的账户可用余额*/
	private double oldAvailable = 0.0;
	/** 发起充值时的零钱包余额*/
	private double purseBalance = 0.0;

	/** 充值流入账户, 0->可用余额 1->零钱包 */
	int rechargeFlow = 0; // 默认充值到可用余额
	
	double lastAmount = 0;
	
	/**
	 * The PayingWay at cardIndex in userInfo.settings.payingWays. It stays null when that list is
	 * empty, and the submit button then only shows a toast.
	 */
	PayingWay rechargeChannel;

	/**
	 * Read from the intent extra in onCreate and passed on unchanged to the success screen.
	 */
	private boolean fromFundsInput = false;

	/**
	 * Amount text captured when the user submits. startApiRequest sends it and showRechargeSuccess
	 * reports it.
	 */
	String amountStr="";

	/**
	 * bindCardDialog is created in onCreate. Both dialogs are dismissed in onDestroy if they
	 * exist.
	 */
	Dialog bindCardDialog, tipDialog;
	/**
	 * Receives the two onStart messages, and after a requestCode 48 result it runs
	 * ChongzhiLoadRunnable one second later.
	 */
	Handler handler3 = new ChongzhiHandler(this);

	/**
	 * 显示金额的TextView
	 */
	TextView amountText;
	// last whole amount typed into the amount field, shown in amountText
	int mode;
	/**
	 * 左边的描述
	 */
	TextView leftText;
	/**
	 * Shows the destination label, for example "荷包\n(零钱包)" when rechargeFlow is 1.
	 */
	private TextView rightText;

	/**
	 * Bank icon, loaded from the cached card JSON or set to the default drawable.
	 */
	ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView leftIconRest;
	private ImageView rightIconRest;
	/**
	 * Purse upper limit from the switch config, set in submitRecharge and read again by
	 * showRechargeSuccess.
	 */
	private BigDecimal limitAmount;
	private TextView hintText;
	/**
	 * The four item views in order item1 to item4. The index returned by dismissDialogs addresses
	 * this list, so the add order must match the list positions 0 to 3.
	 */
	ArrayList chargeItems = new ArrayList();

	/**
	 * Recharge rate parsed in onCreate. It falls back to 0 when the config value cannot be parsed.
	 */
	private float ratio = 0;
	/**
	 * Position in payingWays used to pick rechargeChannel. A failure dialog that offers another
	 * channel appears only when payingWays has an entry after this index.
	 */
	int cardIndex = 0;

	/** 下一步Button */
	Button submitButton;

	TopBarController titleBar;
	/**
	 * Shown only when at least one activity item is not yet activated and activityHidden is false.
	 * topPadding is shown in its place otherwise.
	 */
	private View allLayout;
	private View topPadding;
	/**
	 * onBackPressed checks whether infoLayout is shown to decide if back switches to the
	 * description view or leaves the screen.
	 */
	View infoLayout, scrollView, allRechargeLayout;
	private View chargeItem1;
	private View chargeItem2;
	private View chargeItem3;
	private View chargeItem4;

	/**
	 * Shown only when the single-recharge limit is positive. The daily and monthly parts are
	 * appended only when those limits are positive too.
	 */
	private TextView xianeHint;
	private TextView item1Title;
	private TextView item2Title;
	private TextView item3Title;
	private TextView item4Title;
	private TextView item1Hint;
	private TextView item2Hint;
	private TextView item3Hint;
	private TextView item4Hint;
	/**
	 * After dismissDialogs, infoHint1 carries the item count, infoHint2 the amounts one per line
	 * and infoHint3 the gift amounts one per line.
	 */
	private TextView infoHint1;
	private TextView infoHint2;
	private TextView infoHint3;
	private TextView giftText;
	/**
	 * Set when the launch URI has query activityHidden equal to "true". It forces activityId to -1
	 * and hides the activity panel.
	 */
	private boolean activityHidden = false;

	/**
	 * Activity list from getAppConfig, whose items carry amount, giveAmount, activated and
	 * activeTag. handleRechargeActivities and markChargeItemSelected reload it.
	 */
	private ActivityList bankCards;
	/**
	 * prePhoneNum and sessionToken are copied from a successful apply response.
	 */
	private String prePhoneNum;
	private String sessionToken;
	/**
	 * Starts as PopupNotice.accountPopup and fills the announcement strip in onCreate.
	 */
	PopupNotice activityInfo = PopupNotice.accountPopup;

	View activityLayout;
	private TextView activityTitle, activityDesc;

	/**
	 * Visible only when activityInfo has a non-empty url.
	 */
	private View activityHintView;
	private DialogController popupView;
	private LoadingDialog pendingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_chongzhi);
		userInfo = BrimelixApplication.getUserInfo();

		bindCardDialog = ApproveDialogs.createBindDialog(this, R.string.approve_bindcard_cz_hint);
		bankCards = BrimelixApplication.getAppConfig();

		loadingDialog5 = new PromptDialog(this, "", true, true, false);

		// The rate is turned into a string and then parsed, so "0.5" gives 0.5f. Any unparsable
		// text leaves ratio at 0 and setup continues.
		final String reString = "" + BrimelixApplication.getSwitchConfig().payConfig.rechargeRate;
		try {
			ratio = Float.parseFloat(reString);
		} catch (NumberFormatException e) {
			ratio = 0;
			e.printStackTrace();
		}
		titleBar = new TopBarController(this);
		titleBar.setBackgroundRes(R.color.f45d21_red);
		titleBar.setTextsAndVisibility("", "充值", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new ChongzhiBackListener(this));
		titleBar.setRightClickListener(new ChongzhiToggleListener(this));
		// Any exception while finding or filling the announcement views is only printed, so the
		// rest of onCreate still runs.
		try {
			activityLayout = findViewById(R.id.fragment_invest_act_layout);

			activityTitle = (TextView) activityLayout.findViewById(R.id.fragment_invest_act_title);
			activityDesc = (TextView) activityLayout.findViewById(R.id.just_used_to_locate_04);
			activityHintView = activityLayout.findViewById(R.id.just_used_to_locate_03);

			// With no notice, the whole strip is hidden, though the click listener is still
			// attached below.
			if (activityInfo != null) {
				activityTitle.setText(Utils.isEmpty(activityInfo.title) ? "" : activityInfo.title);
				activityDesc.setText(Utils.isEmpty(activityInfo.operateName) ? "" : activityInfo.operateName);
				activityHintView.setVisibility(Utils.isEmpty(activityInfo.url) ? View.GONE : View.VISIBLE);
			} else {
				activityLayout.setVisibility(View.GONE);
			}

			activityLayout.setOnClickListener(new ChongzhiAnnouncementListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Binds most views, loads the cached card and prefills the amount. It also calls
		// dismissDialogs with the config list read earlier in onCreate.
		runStartupTasks();

		fromFundsInput = getIntent().getBooleanExtra("isToCZFromFundsInputActivity", false);
		//如果是从绑卡成功刚跳回的充值，充值流向为到零钱包
		if(getIntent().getBooleanExtra("isFromRollInByBindCard", false)){
			rechargeFlow = 1;
		}

		// The activity list request. Its callback object is ChongzhiPurseCallback.
		new RechargeActivityRequest(callback, new ChongzhiPurseCallback(this)).sendRequest(null);

		// 支付网关
		if (userInfo.settings.payingWays.size() > 0) {
			// Picks the channel at cardIndex. With an empty list the field stays null, and the
			// submit path guards against that.
			rechargeChannel = (PayingWay) userInfo.settings.payingWays.get(cardIndex);
		}

		// Example: rechargeFlow 0 shows "荷包\n(可用余额)" with the balance icon, and rechargeFlow 1
		// shows 零钱包 with the coin purse icon.
		rightText.setText("荷包\n(" + (rechargeFlow == 1 ? "零钱包" : "可用余额") + ")");
		rightIcon.setImageResource(rechargeFlow == 1 ? R.drawable.common_img_coinpurse : R.drawable.common_img_balance);
	}

	/**
	 * Runs each time the screen becomes visible, so settings changed on another screen, such as
	 * after binding a card, are read again here.
	 */
	@Override
	protected void onStart() {
		userInfo = BrimelixApplication.getUserInfo();

		 // A bound card whose bank supports a pay channel sends neither message.
		 if (userInfo == null || !userInfo.settings.realNameAuth) {
			// Sent when there is no user or real-name auth is missing.
			handler3.sendEmptyMessage(msgFail);
		} else {
			if (!userInfo.settings.canYeePay && !userInfo.settings.canBaoPay) { // 已绑卡, 但银行卡不支持任何支付通道
				// Sent only for a verified user whose settings allow neither canYeePay nor
				// canBaoPay.
				handler3.sendEmptyMessage(msgSuccess);
			}
		}
		
		if (userInfo != null) {
			// Novice users see "活动说明" on the right. dismissDialogs also writes this text, so
			// whichever runs last decides it.
			titleBar.setRightText(userInfo.settings.novice ? "活动说明" : "");

			// 支付网关
			if (userInfo.settings.payingWays.size() > 0) {
				// Re-picks the channel so it follows any change to payingWays.
				rechargeChannel = (PayingWay) userInfo.settings.payingWays.get(cardIndex);
			}
		}
		
		super.onStart();
	}

	/**
	 * Binds views, restores the cached bank card display, requests fresh bank info, sets up the
	 * charge items and prefills the amount from the launch URI or extra.
	 */
	private void runStartupTasks() {
		amountText = (TextView) findViewById(R.id.txt_amount);
		
		hintText = (TextView) findViewById(R.id.txt_hint);
		leftText = (TextView) findViewById(R.id.txt_left);
		rightText = (TextView) findViewById(R.id.txt_right);

		leftIcon = (ImageView) findViewById(R.id.img_icon_left);
		rightIcon = (ImageView) findViewById(R.id.img_icon_right);
		leftIconRest = (ImageView) findViewById(R.id.img_icon_left_rest);
		rightIconRest = (ImageView) findViewById(R.id.img_icon_right_rest);

		hintText.setText("实时到账");
		rightIcon.setImageResource(R.drawable.common_img_coinpurse);
		rightIconRest.setVisibility(View.GONE);

		// Cached card JSON under "bank_card_info". When it is empty, the default icon and the
		// label "银行卡" are used.
		String bankCardsCache = PreferenceCache.getString2("cache_name", "bank_card_info", "");
		if (!Utils.isEmpty(bankCardsCache)) {
			try {
				JSONObject json = new JSONObject(bankCardsCache);
				if (json != null) {
					String debitCardNo = json.optString("CardNo");
					// The card number is shown only when it is longer than 4 characters. For a
					// ten-digit number, only its last four digits appear after "储蓄卡(".
					if (!Utils.isEmpty(debitCardNo) && debitCardNo.length() > 4) {
						leftText.setText(json.optString("BankName") + "\n储蓄卡(" + debitCardNo.substring(debitCardNo.length() - 4) + ")");
					}
					// optString returns "" for a missing key, so a missing IconUrl still passes a
					// string. The default drawable is used both as placeholder and on error.
					GlideImageLoader.loadImage("" + json.optString("IconUrl"), leftIcon, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				leftIcon.setImageResource(R.drawable.bank_img_default);
				leftText.setText("银行卡");
			}
		} else {
			leftIcon.setImageResource(R.drawable.bank_img_default);
			leftText.setText("银行卡");
		}

		// 付款银行信息
		BankCardInfoRequest request1 = new BankCardInfoRequest(callback, new ChongzhiBankCallback(this));
		request1.sendRequest(null);

		// Tiles the dotted-line bitmap in both directions to draw the divider.
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.touzi_img_xuxian);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		findViewById(R.id.dotted_split_line_view).setBackgroundDrawable(bd);
		submitButton = (Button) findViewById(R.id.btn_long);
		submitButton.setText("下一步");
		// Starts disabled, and this class never enables it itself.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);

		giftText = (TextView) findViewById(R.id.chongzhi_gift_tv);
		amountInput = (EditText) findViewById(R.id.et_chongzhi_price);
		// Watches typing in the amount field through ChongzhiAmountWatcher.
		amountInput.addTextChangedListener(new ChongzhiAmountWatcher(this));

		topPadding = findViewById(R.id.activity_chongzhi_top_pading);
		
		scrollView = findViewById(R.id.activity_recharge_scrollv);
		infoLayout = findViewById(R.id.recharge_info_layout);
		allLayout = findViewById(R.id.activity_recharge_all_layout);
		allRechargeLayout = findViewById(R.id.all_recharge_layout);

		// Each item's parent holds the selection marker fast_find_id_1 and the background image
		// fast_find_id_3 used below.
		chargeItem1 = findViewById(R.id.activity_charge_itme1);
		chargeItem2 = findViewById(R.id.activity_charge_itme2);
		chargeItem3 = findViewById(R.id.activity_charge_itme3);
		chargeItem4 = findViewById(R.id.activity_charge_itme4);
		chargeItems.add(chargeItem1);
		chargeItems.add(chargeItem2);
		chargeItems.add(chargeItem3);
		chargeItems.add(chargeItem4);

		chargeItem1.setOnClickListener(this);
		chargeItem2.setOnClickListener(this);
		chargeItem3.setOnClickListener(this);
		chargeItem4.setOnClickListener(this);

		item1Title = (TextView) findViewById(R.id.activity_charge_itme1_tv_title);
		item2Title = (TextView) findViewById(R.id.activity_charge_itme2_tv_title);
		item3Title = (TextView) findViewById(R.id.activity_charge_itme3_tv_title);
		item4Title = (TextView) findViewById(R.id.activity_charge_itme4_tv_title);

		item1Hint = (TextView) findViewById(R.id.activity_charge_itme1_tv_hint);
		item2Hint = (TextView) findViewById(R.id.activity_charge_itme2_tv_hint);
		item3Hint = (TextView) findViewById(R.id.activity_charge_itme3_tv_hint);
		item4Hint = (TextView) findViewById(R.id.activity_charge_itme4_tv_hint);

		infoHint1 = (TextView) findViewById(R.id.chongzhi_info_hint_tv1);
		infoHint2 = (TextView) findViewById(R.id.chongzhi_info_hint2);
		infoHint3 = (TextView) findViewById(R.id.chongzhi_info_hint3);
		
		xianeHint = (TextView) findViewById(R.id.chongzhi_xiane_hint);
		// Example: an each-limit of 50000 with daily and monthly limits of 0 gives only the
		// single-recharge part followed by ";".
		if(userInfo!=null&&userInfo.settings.experienceEachLimit>0){	
			StringBuilder limitSB = new StringBuilder("充值限额：单笔" + Utils.formatAmountShort(userInfo.settings.experienceEachLimit));
			if(userInfo.settings.experienceDailyLimit>0){
				limitSB.append("，单日" + Utils.formatAmountShort(userInfo.settings.experienceDailyLimit));
			}
			if(userInfo.settings.experienceMonthlyLimit>0){
				limitSB.append("，单月" + Utils.formatAmountShort(userInfo.settings.experienceMonthlyLimit));
			}
			limitSB.append(";");
			xianeHint.setText(limitSB);
			xianeHint.setVisibility(View.VISIBLE);
		}

		String amount = "";
		// An "amount" query parameter on the launch URI wins over the "amount" string extra, which
		// is read only when the URI gave none.
		if (getIntent().getData() != null) {
			amount = getIntent().getData().getQueryParameter("amount");
			if (!Utils.isEmpty(amount)) {
				amountInput.setText(amount);
				amountInput.setFocusable(true);
				amountInput.setFocusableInTouchMode(true);
				amountInput.requestFocus();
			}
			String isActivationHidden = getIntent().getData().getQueryParameter("activityHidden");
			if ("true".equals(isActivationHidden))
				activityHidden = true;
		}

		// Fallback to the plain intent extra when the URI had no amount.
		if (Utils.isEmpty(amount)) {
			amount = getIntent().getStringExtra("amount");
			if (!Utils.isEmpty(amount)) {
				amountInput.setText(amount);
				amountInput.setFocusable(true);
				amountInput.setFocusableInTouchMode(true);
				amountInput.requestFocus();
			}
		}
		
		
		// With no amount given, the item returned by dismissDialogs is selected. Its amount is
		// prefilled only if that item is not yet activated, and otherwise the field is set to "".
		if (Utils.isEmpty(amount)) {
			int index = dismissDialogs();
			// Clears all selection first so only one item ends up selected.
			for (View v : (ArrayList<View>) chargeItems) {
				v.setSelected(false);
			}

			// The index may be -1 for an empty list or point past the four views, and the range
			// check then skips selection.
			if (index >= 0 && index < chargeItems.size()) {
				View item = (View) chargeItems.get(index);
				if (item != null) {
					// tag_id_1 holds the activated flag and tag_id_2 the amount. Adding "" turns
					// the chosen value into a String for setText.
					amountInput.setText((item.getTag(R.id.tag_id_2) != null && item.getTag(R.id.tag_id_1) != null && (Boolean) item.getTag(R.id.tag_id_1) == false ? item.getTag(R.id.tag_id_2) : "") + "");
					item.setSelected(true);
					// setAlpha needs API 11. A selected item is dimmed to 0.6.
					if (BrimelixApplication.getSdkVersion() >= 11) {
						item.setAlpha(0.6f);
					}
					if (item.getParent() != null) {
						((View) item.getParent()).findViewById(R.id.fast_find_id_1).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
					}

				}
			}

		}
		// Non-novice users get focus, the keyboard, and the cursor at the end of any prefilled
		// amount.
		if (!BrimelixApplication.getUserInfo().settings.novice) {
			amountInput.requestFocus();
			KeyboardUtil.showKeyboard(amountInput);
			amountInput.setSelection(amountInput.length());
		}

	}

	/**
	 * Writes each of the first four items in bankCards into the matching charge view and returns
	 * the index to preselect. It fills titles, hints, background images, tags and the summary
	 * texts. The index is the last item not yet activated, otherwise size minus 1, or 0 when
	 * bankCards is null. Example: activated flags [true, false, false, true] return 2 and show the
	 * activity panel. If all four are activated, it returns 3 and hides the panel.
	 */
	private int dismissDialogs() {
		int index = 0;
		if (bankCards != null) {
			List<ActivityItem> list = bankCards.getItems();
			StringBuilder sbuilder1 = new StringBuilder("");
			StringBuilder sbuilder2 = new StringBuilder("");
			String count = "";

			int size = list.size();
			// An empty list gives -1, which the callers' range checks ignore.
			index = size - 1;
			int j = 0;
			boolean isLast;
			for (int i = 0; i < size; i++) {
				ActivityItem item = list.get(i);
				// Each unactivated item overwrites index, so the last one wins. j records that at
				// least one exists.
				if (!item.activated) {
					j = 1;
					index = i;
				}
				switch (i) {
				case 0:
					// isLast simply holds the item's activated flag. An activated item has its
					// parent hidden and gets the large "充值" amount layout.
					isLast = item.activated;
					sbuilder1.append(item.amount + "元");
					sbuilder2.append(item.giveAmount + "元");

					// Tag layout shared by all cases: tag_id_1 is activated, tag_id_2 is amount,
					// tag_id_3 is giveAmount and tag_id_4 is activeTag. onClick, submitRecharge
					// and the selection code read these.
					chargeItem1.setTag(R.id.tag_id_1, item.activated);
					chargeItem1.setTag(R.id.tag_id_2, item.amount);
					chargeItem1.setTag(R.id.tag_id_3, item.giveAmount);
					chargeItem1.setTag(R.id.tag_id_4, item.activeTag);
					ImageView bg1 = (ImageView) ((View) chargeItem1.getParent()).findViewById(R.id.fast_find_id_3);
					bg1.setImageResource(chargeIconFor(item.activeTag));
					((View) chargeItem1.getParent()).setVisibility(isLast ? View.GONE : View.VISIBLE);
					if (isLast) {
						item1Title.setText("充值");// 充值金额展示
						item1Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
						SpannableStringBuilder cSpannableStringBuilder = new SpannableStringBuilder(item.amount + "元");
						// The span covers only the last character, "元". For "100元" that is the
						// range 3 to 4, drawn at 16dp while the digits stay at 30dp.
						cSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), cSpannableStringBuilder.length() - 1,
								cSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						item1Hint.setText(cSpannableStringBuilder);
					} else {
						item1Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						item1Title.setText(getString(R.string.chongzhi_item_title, item.amount));
						item1Hint.setText(getString(R.string.chongzhi_item_hint, item.giveAmount));
					}
					// count records the highest position handled, "1" to "4", and is used in
					// infoHint1.
					count = "1";
					break;

				// Same as case 0 for the second view, except that the tags are written after the
				// texts.
				case 1:

					ImageView bg2 = (ImageView) ((View) chargeItem2.getParent()).findViewById(R.id.fast_find_id_3);
					bg2.setImageResource(chargeIconFor(item.activeTag));
					((View) chargeItem2.getParent()).setVisibility(item.activated ? View.GONE : View.VISIBLE);
					count = "2";
					sbuilder1.append("\n" + item.amount + "元");
					sbuilder2.append("\n" + item.giveAmount + "元");

					isLast = item.activated;
					if (isLast) {
						item2Title.setText("充值");// 充值金额展示
						item2Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
						SpannableStringBuilder cSpannableStringBuilder = new SpannableStringBuilder(item.amount + "元");
						cSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), cSpannableStringBuilder.length() - 1,
								cSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						item2Hint.setText(cSpannableStringBuilder);

					} else {
						item2Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						item2Title.setText(getString(R.string.chongzhi_item_title, item.amount));
						item2Hint.setText(getString(R.string.chongzhi_item_hint, item.giveAmount));
					}

					chargeItem2.setTag(R.id.tag_id_1, isLast);
					chargeItem2.setTag(R.id.tag_id_2, item.amount);
					chargeItem2.setTag(R.id.tag_id_3, item.giveAmount);
					chargeItem2.setTag(R.id.tag_id_4, item.activeTag);
					break;
				case 2:
					ImageView bg3 = (ImageView) ((View) chargeItem3.getParent()).findViewById(R.id.fast_find_id_3);
					bg3.setImageResource(chargeIconFor(item.activeTag));
					((View) chargeItem3.getParent()).setVisibility(item.activated ? View.GONE : View.VISIBLE);
					count = "3";
					sbuilder1.append("\n" + item.amount + "元");
					sbuilder2.append("\n" + item.giveAmount + "元");

					isLast = item.activated;
					if (isLast) {

						item3Title.setText("充值");// 充值金额展示
						item3Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
						SpannableStringBuilder cSpannableStringBuilder = new SpannableStringBuilder(item.amount + "元");
						cSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), cSpannableStringBuilder.length() - 1,
								cSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						item3Hint.setText(cSpannableStringBuilder);
					} else {
						item3Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						item3Title.setText(getString(R.string.chongzhi_item_title, item.amount));
						item3Hint.setText(getString(R.string.chongzhi_item_hint, item.giveAmount));
					}

					chargeItem3.setTag(R.id.tag_id_1, isLast);
					chargeItem3.setTag(R.id.tag_id_2, item.amount);
					chargeItem3.setTag(R.id.tag_id_3, item.giveAmount);
					chargeItem3.setTag(R.id.tag_id_4, item.activeTag);
					break;

				case 3:
					ImageView bg4 = (ImageView) ((View) chargeItem4.getParent()).findViewById(R.id.fast_find_id_3);
					bg4.setImageResource(chargeIconFor(item.activeTag));
					((View) chargeItem4.getParent()).setVisibility(item.activated ? View.GONE : View.VISIBLE);
					count = "4";
					sbuilder1.append("\n" + item.amount + "元");
					sbuilder2.append("\n" + item.giveAmount + "元");

					isLast = item.activated;
					if (isLast) {

						item4Title.setText("充值");// 充值金额展示
						item4Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
						SpannableStringBuilder cSpannableStringBuilder = new SpannableStringBuilder(item.amount + "元");
						cSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), cSpannableStringBuilder.length() - 1,
								cSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						item4Hint.setText(cSpannableStringBuilder);
					} else {
						item4Hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						item4Title.setText(getString(R.string.chongzhi_item_title, item.amount));
						item4Hint.setText(getString(R.string.chongzhi_item_hint, item.giveAmount));
					}

					chargeItem4.setTag(R.id.tag_id_1, isLast);
					chargeItem4.setTag(R.id.tag_id_2, item.amount);
					chargeItem4.setTag(R.id.tag_id_3, item.giveAmount);
					chargeItem4.setTag(R.id.tag_id_4, item.activeTag);
					break;
				// Items past the fourth still count toward index and j, but they get no view, no
				// summary line and no change to count.
				default:
					break;
				}
			}

			infoHint1.setText(getString(R.string.chongzhi_info_hint1, count));
			infoHint2.setText(sbuilder1);
			infoHint3.setText(sbuilder2);

			// Hidden when every item is activated (j stays 0) or when the launch link asked to
			// hide activities.
			if (j == 0 || activityHidden) {
				titleBar.setRightText("");
				allLayout.setVisibility(View.GONE);
				topPadding.setVisibility(View.VISIBLE);
			} else {
				titleBar.setRightText("活动说明");
				allLayout.setVisibility(View.VISIBLE);
				topPadding.setVisibility(View.GONE);
			}
		}
		return index;
	}


	/**
	 * Picks the background for an activeTag. Tags 2, 4 and 8 map to their own drawables, and any
	 * other value, including 0 or -1, uses the hundred drawable.
	 */
	private int chargeIconFor(int activeTag) {
		int id = R.drawable.charge_img_hundred;
		switch (activeTag) {
		case 2:
			id = R.drawable.charge_img_thousand;
			break;
		case 4:
			id = R.drawable.charge_img_5k;
			break;
		case 8:
			id = R.drawable.charge_img_10k;
			break;

		default:
			break;
		}
		return id;
	}
	
	/**
	 * Bound in runStartupTasks. Every method that reads it runs after that.
	 */
	EditText amountInput;
	
	/**
	 * Shows the full activity description layout in place of the info layout, with the right title
	 * text set to "活动说明". onBackPressed calls it while infoLayout is shown.
	 */
	final void showActivityDescription() {
		titleBar.setTextsAndVisibility("", "充值", "活动说明", TopBarVisibility.ShowLeft);
		allRechargeLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.GONE);
		scrollView.setBackgroundResource(R.color.gray_bg);
	}

	// 点击充值的活动主要代码
	private void submitRecharge() {

		// Captured once here. startApiRequest and showRechargeSuccess reuse this value rather than
		// re-reading the field.
		amountStr = amountInput.getText().toString();

		if (Utils.isEmpty(amountStr)) {
			Toast.makeText(this, "请输入您要充值的金额", Toast.LENGTH_SHORT).show();
			return;
		}

		activityId = -1;

		// Only the first selected item counts. An unactivated item with a tag gives its activeTag,
		// and anything else gives -1.
		for (View item : (ArrayList<View>) chargeItems) {
			if (!item.isSelected())
				continue;

			if (item.getTag(R.id.tag_id_1) != null && (Boolean) item.getTag(R.id.tag_id_1) == false)
				activityId = (item.getTag(R.id.tag_id_4) != null ? (Integer) item.getTag(R.id.tag_id_4) : -1);
			else
				activityId = -1;
			break;
		}

		
		if (activityHidden)
			activityId = -1;

		// rechargeChannel is non-null here because onClick returns early when it is null.
		payingWay = rechargeChannel.payId;
		
		// 判断是否超限
		balance = new BigDecimal(appState.pocketMoney.available);
		// balance is the purse available amount at submit time, for either flow, so the limit
		// check below is always against the purse.
		inputAmount = new BigDecimal(amountStr);
		// 限额
		limitAmount = new BigDecimal(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount);
		boolean isOver = false;
		// Example with a limit of 10000 and a purse of 9000: an input of 1000 reaches the limit
		// exactly but is sent without a warning, while 2500 exceeds it.
		if (balance.add(inputAmount).compareTo(limitAmount) >= 0) {
			isOver = true;// 输入金额之后超限
		}
		
		if(rechargeFlow == 1){
			//零钱包转入
			if(isOver){
				// Example with a limit of 10000, a balance of 9000 and an input of 2500: the
				// dialog says 1000 goes to the purse and the rest to the available balance. The
				// purse share is limit minus balance, floored at 0.
				if(balance.add(inputAmount).compareTo(limitAmount) > 0){
					normalDialog.setTitle("转入超限");
					
					// The upper limit is divided by 10000 to express it in 万 units.
					String transForMsg = "亲，因零钱包最高可转入" + Utils.formatNumber(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount / 10000.0, 0, 2) + "万元，本次将实际转入" + Utils.formatMoney(Math.max(0, limitAmount.subtract(balance).doubleValue())) + "元，其余资金加入可用余额中。是否继续转入？";
					normalDialog.showMessage(transForMsg, false);
					
					normalDialog.setConfirmText("继续转入");
					// Forced button mode together with the two listeners means the user must
					// choose. Continuing is left to ChongzhiTransferListener.
					normalDialog.setForceButtonMode(true);
					normalDialog.setConfirmListener(new ChongzhiTransferListener(this));
					normalDialog.setCancelListener(new ChongzhiCancelListener(this));
					normalDialog.reset();
					// Returns without sending anything. The request is sent only if the user
					// confirms in the dialog.
					return;
				}else{
					//零钱包转入未超限，提交
					startApiRequest();
				}
			}else{
				//零钱包转入未超限，提交
				startApiRequest();
			}
		}else{
			//充到可用余额，提交
			startApiRequest();
		}
	}
	
	/**
	 * balance and inputAmount are set in submitRecharge and read again in showRechargeSuccess
	 * after payment.
	 */
	private BigDecimal balance;
	private BigDecimal inputAmount;
	/**
	 * Sends the apply request with every value as a String, and ActivityTag is "-1" when no
	 * activity applies. The loading dialog shown here is hidden in handleRechargeResult.
	 */
	private void startApiRequest() {
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("Amount", amountStr);
		request.put("PayingWay", payingWay + "");
		request.put("ActivityTag", activityId + "");
		request.put("RechargeFlow", rechargeFlow + "");
		loadingDialog.showDelayed();
		new RechargeApplyRequest(callback, new ChongzhiBalanceCallback(this)).sendRequest(request);
	}

	/**
	 * Clears focus from the amount field and hides the keyboard before handling the tap, so typing
	 * stops once an item is chosen.
	 */
	@Override
	public void onClick(View item) {
		int id = item.getId();
		amountInput.clearFocus();
		item.requestFocus();
		KeyboardUtil.hideKeyboard(this);
		switch (id) {
		case R.id.activity_charge_itme1:
		case R.id.activity_charge_itme2:
		case R.id.activity_charge_itme3:
		case R.id.activity_charge_itme4:
			// Single selection: only the tapped view is selected, dimmed and given a visible
			// marker, and all others are reset.
			for (View v : (ArrayList<View>) chargeItems) {
				v.setSelected(v.getId() == id);
				if (BrimelixApplication.getSdkVersion() >= 11) {
					if (v.isSelected()) {
						v.setAlpha(0.6f);
					} else {
						v.setAlpha(1f);
					}

				}
				if (v.getParent() != null) {
					((View) v.getParent()).findViewById(R.id.fast_find_id_1).setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
				}
			}
			// Unlike the prefill paths, a tap fills in the item's amount even if that item is
			// already activated.
			amountInput.setText((item.getTag(R.id.tag_id_2) != null ? item.getTag(R.id.tag_id_2) : "") + "");
			break;
		case R.id.btn_long:
			// With no paying way configured, submission stops at a toast.
			if (rechargeChannel == null) {
				Toast.makeText(currentActivity, "暂无可用充值通道", Toast.LENGTH_SHORT).show();
				return;
			}
			submitRecharge();
			break;
		}
	}

	/**
	 * Dismisses every dialog the screen may still show, so none outlives the activity's window.
	 */
	@Override
	protected void onDestroy() {
		if (bindCardDialog != null) {
			bindCardDialog.dismiss();
		}
		if (tipDialog != null) {
			tipDialog.dismiss();
		}
		if (loadingDialog5 != null) {
			loadingDialog5.dismiss();
			loadingDialog5 = null;
		}
		if (routerDialog != null) {
			routerDialog.dismiss();
		}
		if (pendingDialog != null) {
			pendingDialog.dismiss();
			pendingDialog = null;
		}
		if (popupView != null) {
			popupView.dismiss();
			popupView = null;
		}
		super.onDestroy();
	}

	/**
	 * One handler serves as the first argument of every request. It is created as a field
	 * initializer so it exists before onCreate sends the first request.
	 */
	WeakActivityHandler callback = new ChongzhiCallbackHandler(this, this);

	/**
	 * While infoLayout is visible, back switches to the description view instead of closing the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if (infoLayout.isShown()) {
			showActivityDescription();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Three request codes are handled: 100 reads PAY_RESULT and PAY_MESSAGE, 48 reads
	 * YeePay_RechargeSuccess, and 49 is the result of FirstRechargeBySFTActivity started in
	 * handleRechargeResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			String dataStr = "";
			// On success, the success screen is opened, which also finishes this activity. The
			// used item is marked and user info, config and asset overview are refreshed.
			if (data != null && data.getExtras() != null && "1".equals(data.getExtras().getString("PAY_RESULT"))) {
				showRechargeSuccess();
				markChargeItemSelected();
				new UpdateUserInfoRequest(null, null).sendRequest(null);
				new UserConfigRequest(null, null).sendRequest(null);
				new AssetOverviewRequest(callback, new ChongzhiUserCallback(this)).sendRequest(null);
				return;
			} else if (data != null && data.getExtras() != null) {
				dataStr = data.getExtras().getString("PAY_MESSAGE");
			} else {
				// No data at all is reported as a cancelled payment.
				dataStr = "支付已被取消";
			}
			// The result message is shown in a plain dialog with no listeners.
			normalDialog.setForceButtonMode(false);
			normalDialog.setButtonsListener(null);
			normalDialog.showMessage(dataStr + "", false);
			normalDialog.setConfirmText("确定");
			normalDialog.setTitle("提示");
			normalDialog.reset();
		} else if (requestCode == 48) { // 易宝
			if (data != null && data.getBooleanExtra("YeePay_RechargeSuccess", false)) {
				showRechargeSuccess();
				markChargeItemSelected();
			} else {
				loadingDialog.showDelayed();
			}
			handler3.postDelayed(new ChongzhiLoadRunnable(this), 1000);
		} else if (requestCode == 49 && data != null) {
			if (data.getBooleanExtra("isPaySuccess", false)) {
				showRechargeSuccess();
				markChargeItemSelected();
				new UserConfigRequest(null, null).sendRequest(null);
				new UpdateUserInfoRequest(null, null).sendRequest(null);
				new AssetOverviewRequest(callback, new ChongzhiInfoCallback(this)).sendRequest(null);
			} else {
				// When a later paying way exists, a failure dialog with the error text and code is
				// offered, for example "(错误码:E1)" for errorCode "E1". Otherwise a plain error
				// dialog is shown.
				if (userInfo.settings.payingWays.size() > cardIndex + 1) {
					if (routerDialog != null) {
						routerDialog.dismiss();
						// The old dialog is dropped so the new one carries this result's error
						// text.
						routerDialog = null;
					}
					String errCode = data.getStringExtra("errorCode");
					String errAerrorMsg = data.getStringExtra("errorMsg");
					if (Utils.isEmpty(errAerrorMsg)) {
						errAerrorMsg = "";
					}
					if (routerDialog == null) {
						routerDialog = createFailDialog(currentActivity, true, errAerrorMsg, "(错误码:" + errCode + ")");
					}
					routerDialog.show();
					showToast("recharge_router_comeOut");
				} else {
					normalDialog.setConfirmText("确定");
					normalDialog.setTitle("提示");
					normalDialog.setButtonsListener(null);
					normalDialog.setForceButtonMode(false);

					// The failure detail comes as a serializable ApiResponse. Without it, a
					// generic failure message is used.
					ApiResponse response = (ApiResponse) data.getSerializableExtra("errorEntity");
					if (response == null) {
						normalDialog.showMessage("支付失败，请稍后再试", false);
					} else {
						normalDialog.showError(response);
					}
					normalDialog.reset();
				}
			}

		}
	}

	/**
	 * Builds a full-screen failure dialog. A tap on the background closes it through
	 * ChongzhiDialogCloseListener, and item2 and item3 lead to contact and other-channel actions.
	 */
	private Dialog createFailDialog(Context currentActivity2, boolean showErrorLayout, String errAerrorMsg, String errCode) {
		Dialog dialog = new Dialog(currentActivity2, R.style.BrimelixBaseDialog);
		View layout = this.getLayoutInflater().inflate(R.layout.recharge_fial_dialog_layout, null);
		layout.setOnClickListener(new ChongzhiDialogCloseListener(this, dialog));
		// Setting a null listener still makes the middle panel clickable, so taps inside it are
		// consumed and do not reach the background close listener.
		layout.findViewById(R.id.rl_middle_layout).setOnClickListener(null);
		layout.findViewById(R.id.recharge_fail_close).setOnClickListener(new ChongzhiDialogHideListener(this, dialog));
		layout.findViewById(R.id.recharge_fail_item1).setOnClickListener(new ChongzhiJustLookListener(this, dialog));
		// The error path from onActivityResult passes true, which hides item1 and shows the
		// message and code. The router path passes false and keeps item1.
		if (showErrorLayout) {
			layout.findViewById(R.id.recharge_fail_item1).setVisibility(View.GONE);
			((TextView) layout.findViewById(R.id.just_used_to_locate_02)).setText("" + errAerrorMsg);
			((TextView) layout.findViewById(R.id.just_used_to_locate_03)).setText("" + errCode);
			layout.findViewById(R.id.just_used_to_locate_03).setVisibility(View.VISIBLE);
		}
		layout.findViewById(R.id.recharge_fail_item2).setOnClickListener(new ChongzhiContactUsListener(this, dialog));
		layout.findViewById(R.id.recharge_fail_item3).setOnClickListener(new ChongzhiOtherChannelListener(this, dialog));
		dialog.setContentView(layout);
		// Width and height are set to MATCH_PARENT so the dialog covers the screen and the
		// background tap area works.
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		return dialog;
	}

	/**
	 * 支付成功后充值流向可用或者零钱包
	 */
	private void showRechargeSuccess() {
		// Any exception, including one from reading fields that submitRecharge has not set in this
		// instance, is printed and logged, and the success screen is not opened.
		try {
			// Marks the recharge done, so a later handleRouterResult will not offer another
			// channel.
			recharging = true;

			boolean isOver = false; // 1为满，0为未满
			// Same at-or-above-limit rule as submitRecharge, using the amounts captured at submit.
			if (balance.add(inputAmount).compareTo(limitAmount) >= 0) {
				isOver = true;
			}
			String msg = "成功充值" + amountStr + "元";
			if (rechargeFlow == 1 && !isOver) {
				msg = "成功转入" + amountStr + "元";
			}

			if (rechargeFlow == 1) {//零钱包转入后，更新本地的零钱包余额
				if (!Utils.isEmpty(amountStr)) {
					// For the purse flow, the local purse balance is raised by the amount, so
					// "200" adds 200.0.
					BrimelixApplication.getAssetOverview().pocketMoney.available += new BigDecimal((amountStr + "")).doubleValue();
				}
				// The purse broadcast goes out only while the current income rate is below the
				// configured maximum.
				final double latestRate = BrimelixApplication.getAssetOverview().pocketMoney.incomeRate;
				if (latestRate < BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate) {
					Intent localIntent = new Intent("show_purse_first_invest");
					localIntent.putExtra("amount", new BigDecimal((amountStr + "")).doubleValue());
					localIntent.putExtra("oldRate", latestRate);
					LocalBroadcastHelper.sendBroadcast(localIntent);
				}
			} else if (rechargeFlow == 0) {
				// For the balance flow, "full" depends only on the purse balance at submit time.
				isOver = balance.compareTo(limitAmount) >= 0 ? true : false;
				// oldAvailable goes up by the amount here, and the "oldAvailable" extra then
				// subtracts it again. With 500 and an amount of 200, it becomes 700 and 500 is
				// passed. For the purse flow, "0" is subtracted.
				oldAvailable = new BigDecimal(oldAvailable + "").add(new BigDecimal(amountStr + "")).doubleValue();
				appState.available = new BigDecimal(appState.available + "").add(new BigDecimal(amountStr + "")).doubleValue();
			}

			Intent intent = new Intent(currentActivity, RechargeSuccessActivity.class);

			// 充值流向
			intent.putExtra("from", rechargeFlow);
			// 充值前的可用余额————原始的可用
			intent.putExtra("oldAvailable", Utils.formatMoney(new BigDecimal(oldAvailable + "").subtract(new BigDecimal((rechargeFlow == 0 ? amountStr : "0") + "")).doubleValue()) + "");
			// 充值的金额
			intent.putExtra("price", amountStr);
			// 是否满
			intent.putExtra("isfull", isOver ? true : false);
			// isfulling is true only when the limit is exceeded, not exactly reached.
			if (isOver && balance.add(inputAmount).compareTo(limitAmount) != 0) {
				intent.putExtra("isfulling", true);
			}
			// Example with a limit of 10000, a balance of 9000 and an input of 2500: rollPurse is
			// 1000 and rollAvai is 1500. Both are computed whatever the flow.
			intent.putExtra("rollPurse", Utils.formatMoney(limitAmount.subtract(balance).doubleValue()) + "");
			intent.putExtra("rollAvai", Utils.formatMoney(inputAmount.subtract(limitAmount.subtract(balance)).doubleValue()) + "");
			
			intent.putExtra("isToCZFromFundsInputActivity", fromFundsInput);

			startActivity(intent);
			// Finishing here means the steps after this call in onActivityResult run on a
			// finishing activity.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			logError(e, "ChongzhiActivity.showYeePaySuccessDialog()");
		}
	}
	
	/**
	 * Marks the first config item whose activeTag equals activityId as activated, then redraws the
	 * items through dismissDialogs and reselects the returned index. With activityId -1, only an
	 * item tagged -1 would match. Any exception is only printed.
	 */
	private void markChargeItemSelected() {
		try {
			int index=0;
			bankCards = BrimelixApplication.getAppConfig();
			if (bankCards != null) {
				for(ActivityItem item:(List<ActivityItem>) bankCards.getItems()){
					if (item.activeTag == activityId) {
						item.activated = true;
						break;
					}
				}
			}
			index = dismissDialogs();
			for (View v : (ArrayList<View>) chargeItems) {
				v.setSelected(false);
			}

			if (index >= 0 && index < chargeItems.size()) {

				View item = (View) chargeItems.get(index);

				if (item != null) {
					amountInput.setText((item.getTag(R.id.tag_id_2) != null && item.getTag(R.id.tag_id_1) != null && (Boolean) item.getTag(R.id.tag_id_1) == false ? item.getTag(R.id.tag_id_2) : "") + "");
					item.setSelected(true);
					if (BrimelixApplication.getSdkVersion() >= 11) {
						item.setAlpha(0.6f);
					}
					if (item.getParent() != null) {
						((View) item.getParent()).findViewById(R.id.fast_find_id_1).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 充值活动加载后刷新充值项及其选中状态
	 */
	void handleRechargeActivities(RechargeActivityRequest request) {
		// Only a successful activity request reloads the config list and redraws the items.
		if (request != null && request.success) {
			bankCards = BrimelixApplication.getAppConfig();
			int index = dismissDialogs();
			String amount = amountInput.getText().toString();
			// An empty field gets the default selection and prefill from dismissDialogs. Otherwise
			// the typed text is kept and only the items are reselected.
			if (Utils.isEmpty(amount)) {
				for (View v : (ArrayList<View>) chargeItems) {
					v.setSelected(false);
					if (BrimelixApplication.getSdkVersion() >= 11) {
						v.setAlpha(1f);
					}
					if (v.getParent() != null) {
						((View) v.getParent()).findViewById(R.id.fast_find_id_1).setVisibility(View.GONE);
					}
				}

				if (index >= 0 && index < chargeItems.size()) {
					View item = (View) chargeItems.get(index);
					if (item != null) {
						amountInput.setText((item.getTag(R.id.tag_id_2) != null && item.getTag(R.id.tag_id_1) != null && (Boolean) item.getTag(R.id.tag_id_1) == false ? item.getTag(R.id.tag_id_2) : "") + "");
						item.setSelected(true);
						if (BrimelixApplication.getSdkVersion() >= 11) {
							item.setAlpha(0.6f);
						}
						if (item.getParent() != null) {
							((View) item.getParent()).findViewById(R.id.fast_find_id_1).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
						}
					}
				}
			} else {
				// 已输入金额时，选中金额相同的充值项
				for (View v : (ArrayList<View>) chargeItems) {
					// The match is on the String form of the amount tag, so "100" matches an
					// amount that prints as "100" but "100.00" does not. Every equal item is
					// selected.
					boolean matched = amount.equals((v.getTag(R.id.tag_id_2) != null ? v.getTag(R.id.tag_id_2) : "") + "");
					v.setSelected(matched);
					if (BrimelixApplication.getSdkVersion() >= 11) {
						v.setAlpha(matched ? 0.6f : 1f);
					}
					if (v.getParent() != null) {
						((View) v.getParent()).findViewById(R.id.fast_find_id_1).setVisibility(matched ? View.VISIBLE : View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 进行路由判定
	 */
	void handleRouterResult(AssetOverviewRequest request) {
		// Hides the loading dialog for any non-null result. A failed request stops there.
		if(request == null){
			return;
		}else{
			loadingDialog.hide();
			if (!request.success) {
				return;
			}
			// 余额未增加时，提示切换到下一个充值渠道
			if (payingWay == 3 && !recharging
					&& (rechargeFlow != 0 || new BigDecimal((request.getItems().getAvailable() + "")).compareTo(new BigDecimal(oldAvailable + "")) <= 0)
					&& (rechargeFlow != 1 || new BigDecimal((request.getItems().pocketMoney.available + "")).compareTo(new BigDecimal(purseBalance + "")) <= 0)) {
				// Reached only for payingWay 3 with no recorded success and no growth in the
				// balance for the chosen flow. Example: flow 0 with oldAvailable 500 and a fresh
				// available of 500. The dialog needs a later paying way to exist.
				if (userInfo.settings.payingWays.size() > cardIndex + 1) {
					if (routerDialog != null) {
						routerDialog.dismiss();
						routerDialog = null;
					}
					if (routerDialog == null) {
						routerDialog = createFailDialog(currentActivity, false, "", "");
					}
					routerDialog.show();
					showToast("recharge_router_comeOut");
				}
			}
		}
		

	}

	/**
	 * 处理充值支付结果
	 */

	void handleRechargeResult(RechargeApplyRequest request) {
		// Hides the loading dialog and either launches the payment for the chosen way or shows the
		// server error.
		if(request == null){
			return;
		}else{
			loadingDialog.hide();
			
			if (request.success) {
				// Snapshots the available and purse balances before leaving for payment, so
				// handleRouterResult can tell whether either grew.
				oldAvailable = BrimelixApplication.getAssetOverview().getAvailable();
				purseBalance = BrimelixApplication.getAssetOverview().pocketMoney.available;
				
				prePhoneNum = request.prePhoneNumber;
				sessionToken = request.sessionToken;
				// The paying way decides the flow: 3 opens the payment web view with the post URL
				// and params, 2 calls startBaofooPay with the trade number, and 5 starts
				// FirstRechargeBySFTActivity for request code 49. Any other value launches
				// nothing.
				if (payingWay == 3) {
					PayNavigator.startPayWebView(this, request.getPostUrl(), request.getPostParams());
				} else if (payingWay == 2) {
					PayNavigator.startBaofooPay(this, request.getTradeNo());
				} else if (payingWay == 5) {
					Intent intent = new Intent(currentActivity, FirstRechargeBySFTActivity.class);
					intent.putExtra("SessionToken", request.sessionToken);
					intent.putExtra("PrePhoneNum", request.prePhoneNumber);
					intent.putExtra("PayOrderNo", request.payOrderNo);
					intent.putExtra("From", rechargeFlow + "");
					intent.putExtra("Amount", amountStr);
					startActivityForResult(intent, 49);
				}
				// Clears the success flag for this new attempt, so the router check applies to it.
				recharging = false;
			} else {
				// A failed apply shows the server's errorInfo in a plain dialog with no listeners.
				normalDialog.setConfirmText("确定");
				normalDialog.setTitle("提示");
				normalDialog.setButtonsListener(null);
				normalDialog.setForceButtonMode(false);
				normalDialog.showError(request.errorInfo);
				normalDialog.reset();
			}
		}
	
	}

}
