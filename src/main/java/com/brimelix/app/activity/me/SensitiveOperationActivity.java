/*
 * Shows the user's list of sensitive account operations and a detail panel that slides in over the
 * list for the chosen entry. loadData sends the request through the presenter made in
 * initPresenter, and its callback comes back to onOperationsLoaded, which either shows an
 * EmptyDataView page or groups the entries through showSecurityList. openDetail slides the panel
 * in, and fillDetailPanel picks a renderer by detail.type. The panel and the modify-password
 * button both start one screen offset to the right, and a translationX of 0 is the sign that they
 * are on screen. The back key and onNewIntent both depend on that sign.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.SecurityDetail;
import com.brimelix.app.model.SecurityOperationList;
import com.brimelix.app.api.request.SensitiveOperationListRequest;
import com.brimelix.app.util.DrawableUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.Collections;

public final class SensitiveOperationActivity extends BaseActivity {
	TopBarController titleBar;
	SecurityOperationAdapter adapter;
	TextView modifyPswButton;
	PromptDialog callServiceDialog;
	ScrollView detailScroll;
	/**
	 * Set true in onCreate and false in onDestroy, and readable from any thread without a lock
	 * since it is static and volatile.
	 */
	public static volatile boolean isAlive;

	private SensitiveOperationListRequest presenter;
	private EmptyDataView verifyPopup;
	private RelativeLayout rootLayout;
	private RecyclerView recyclerView;
	private LinearLayout bankDetailLayout;
	private RelativeLayout phoneDetailLayout;
	private TextView nameText;
	private TextView timeText1;
	private TextView timeText2;
	private TextView areaText;
	private View areaLayout;
	private View areaDivider;
	private View normalLine;
	private View dashLine;
	private ModifyPasswordClickListener modifyClickListener;
	/**
	 * Set by showPasswordChange: true for password type 1, false for type 2, and left unchanged
	 * for any other type.
	 */
	boolean loginPasswordMode;
	private boolean bindingBank;

	public SensitiveOperationActivity() {
		// Boolean.FALSE unboxes to false, so this branch never runs; it only makes the class refer
		// to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAlive = true;
		setContentView(R.layout.activity_sensitive_operation);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (callServiceDialog != null) {
			callServiceDialog.dismiss();
		}
		isAlive = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Slides the panel and the modify button off screen, then reloads with the loading dialog,
		// so a reused activity starts from the list.
		slideDetail(false, null);
		animateModifyButton(false);
		loadData(true);
	}

	private void initViews() {
		rootLayout = ViewFinder.find(this, R.id.rl_root);
		recyclerView = ViewFinder.find(rootLayout, R.id.recycler);
		detailScroll = ViewFinder.find(rootLayout, R.id.scroll_operation_detail);
		// Parks the detail panel one screen offset to the right; slideDetail and onBackPressed
		// treat translationX 0 as "visible".
		detailScroll.setTranslationX(Utils.getScreenOffsets(context)[0]);
		nameText = ViewFinder.find(detailScroll, R.id.tv_operation_name);
		timeText1 = ViewFinder.find(detailScroll, R.id.tv_operation_time1);
		timeText2 = ViewFinder.find(detailScroll, R.id.tv_operation_time2);
		areaText = ViewFinder.find(detailScroll, R.id.tv_operation_area);
		areaLayout = ViewFinder.find(detailScroll, R.id.rl_operation_area);
		areaDivider = ViewFinder.find(detailScroll, R.id.v_divider_area);
		normalLine = ViewFinder.find(detailScroll, R.id.v_normal_line);
		dashLine = ViewFinder.find(detailScroll, R.id.v_dash_line);
		titleBar = new TopBarController(context);
		titleBar.setup("", "敏感操作", "", TopBarVisibility.ShowLeft);
		titleBar.setLeftListener(new TitleBarBackListener(this));
		modifyClickListener = new ModifyPasswordClickListener(this);
		modifyPswButton = ViewFinder.find(this, R.id.btn_modify_login_psw);
		// The modify button starts off screen in the same way and only slides in for a password
		// detail.
		modifyPswButton.setTranslationX(Utils.getScreenOffsets(context)[0]);
		Drawable bg = DrawableUtil.createButtonDrawable(this, 5.0F, getResources()
				.getColor(R.color.btn_yellow_normal), getResources()
				.getColor(R.color.btn_yellow_press));
		modifyPswButton.setBackgroundDrawable(bg);

		modifyPswButton.setOnClickListener(modifyClickListener);
		// Must run after detailScroll is found, because the service text lives inside it.
		setupServiceText();
		bankDetailLayout = ViewFinder.find(detailScroll,
				R.id.ll_change_bank_detail);
		phoneDetailLayout = ViewFinder.find(detailScroll,
				R.id.rl_change_phone_detail);
		// Comes last so that every view the callback fills already exists.
		loadData(true);
	}

	private void setupServiceText() {
		TextView callServiceText = ViewFinder.find(detailScroll,
				R.id.tv_call_service);
		SpannableString spannableString = new SpannableString(
				callServiceText.getText());
		int color = getResources().getColor(R.color.text_orange_w);
		// Colors the text from character index 9 to its end; the text must be at least 9
		// characters long or setSpan throws.
		spannableString.setSpan(new ForegroundColorSpan(color), 9,
				callServiceText.getText().length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		callServiceText.setText(spannableString);
		callServiceText.setOnClickListener(new CallServiceClickListener(this));
	}

	final void showCallDialog() {
		// The dialog is built once, so its message keeps the serviceTel read on the first call,
		// even if the user info changes later.
		if (callServiceDialog == null) {
			callServiceDialog = new PromptDialog(context, "", true, true, false);
			callServiceDialog.setTitle("是否确定呼叫");
			callServiceDialog.setMessage(getString(R.string.kefu,
					BrimelixApplication.getUserInfo().serviceTel), true);
			callServiceDialog.setConfirmListener(new CallConfirmListener(this));
		}
		callServiceDialog.show();
	}

	private void showSecurityList(SecurityOperationList operationList) {
		// A null list changes nothing. The adapter is made once and reused, and its items are
		// cleared before each rebuild so that entries are not added twice.
		if (operationList != null) {
			if (adapter == null) {
				adapter = new SecurityOperationAdapter(this);
			}
			adapter.items.clear();
			// 密码
			if (operationList.passwords != null
					&& operationList.passwords.size() != 0) {
				adapter.items.add(new SectionHeaderItem(this, "密码", 2));
				adapter.items.addAll(operationList.passwords);
			}
			// 银行卡
			if ((operationList.singleItem != null)
					|| (operationList.bankCards != null && operationList.bankCards
							.size() != 0)
					|| (operationList.storedCards != null && operationList.storedCards
							.size() != 0)) {
				adapter.items.add(new SectionHeaderItem(this, "银行卡", 5));
			}
			// Bound and stored cards are merged before sorting, so the comparator orders them as
			// one list. For example, 2 passwords, 1 bound card and 1 stored card give 6 rows: a
			// header, 2 passwords, a header and 2 sorted cards.
			ArrayList<SecurityDetail> combinedBank = new ArrayList<SecurityDetail>();
			if (operationList.bankCards != null
					&& operationList.bankCards.size() != 0) {
				combinedBank.addAll(operationList.bankCards);
			}
			if (operationList.storedCards != null
					&& operationList.storedCards.size() > 0) {
				combinedBank.addAll(operationList.storedCards);
			}
			if (combinedBank.size() > 0) {
				Collections.sort(combinedBank,
						new SecurityItemComparator(this));
				adapter.items.addAll(combinedBank);
			}
			// singleItem always follows the sorted cards, whatever the comparator does.
			if (operationList.singleItem != null) {
				adapter.items.add(operationList.singleItem);
			}

			// 其它
			if (operationList.others != null
					&& operationList.others.size() != 0) {
				adapter.items.add(new SectionHeaderItem(this, "其它", 6));
				adapter.items.addAll(operationList.others);
			}
			// The first load attaches the layout manager and adapter. Later loads only notify,
			// since the same adapter instance is kept.
			if (recyclerView.getLayoutManager() == null) {
				LinearLayoutManager layoutManager = new LinearLayoutManager(
						this, LinearLayoutManager.VERTICAL, false);
				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows exactly one of the two separators: dashed for bank and phone details, plain for
	 * password details.
	 */
	private void setLineVisible(boolean dashLineVisible) {
		dashLine.setVisibility(dashLineVisible ? View.VISIBLE : View.GONE);
		normalLine.setVisibility(dashLineVisible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// A translationX of 0 means the detail panel is showing, so Back closes it instead of
		// leaving the screen.
		if (detailScroll.getTranslationX() == 0) {
			slideDetail(false, null);
			animateModifyButton(false);
			return;
		}
		super.onBackPressed();
	}

	private void toggleVerifyPopup(boolean show, int type) {
		// Hiding dismisses the popup, removes its view and drops the reference, so the next show
		// builds and attaches a new one.
		if (!show && verifyPopup != null) {
			verifyPopup.dismiss();
			rootLayout.removeView(verifyPopup.getView());
			verifyPopup = null;
		} else if (show) {
			if (verifyPopup == null) {
				verifyPopup = new EmptyDataView(this);
				View popupView = verifyPopup.getView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// Added as the last child so that it draws above the list, and placed below the
				// locator view.
				params.addRule(RelativeLayout.BELOW, R.id.just_used_to_locate_01);
				rootLayout.addView(popupView, rootLayout.getChildCount(), params);
				verifyPopup.setListener(new VerifyPopupListener(this));
			}
			// The type is set on every show, so one popup switches between the empty and failed
			// states without being rebuilt.
			verifyPopup.setType(type);
		}
	}

	private String formatDate(SecurityDetail detail, boolean completeDate) {
		// An empty time gives "". Otherwise it gives the date ("yyyy-MM-dd") or the clock time
		// ("HH:mm:ss"), so two calls fill the two time lines.
		if (Utils.isEmpty(detail.time)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder();
			if (completeDate) {
				builder.append(Utils.formatDate(detail.time,
						"yyyy-MM-dd"));
			} else {
				builder.append(Utils.formatDate(detail.time, "HH:mm:ss"));
			}
			return builder.toString();
		}
	}

	private void showBankCard(SecurityDetail detail) {
		BankCard bankCard = null;
		// Only types 2, 3 and 5 yield a card. Any other type leaves bankCard null, and the panel
		// keeps its previous contents.
		switch (detail.type) {
		case 2:
			bindingBank = true;
			logEvent("setting_accountSec_operation_bindBankCard");
			bankCard = detail.bindBank;
			break;
		case 3:
			bindingBank = false;
			logEvent("setting_accountSec_operation_changeBankCard");
			bankCard = detail.changeBank;
			break;
		case 5:
			bankCard = detail.cardInfo;
			break;
		}
		if (bankCard != null) {
			setLineVisible(true);
			fillDetail(detail);
			bankDetailLayout.setVisibility(View.VISIBLE);
			phoneDetailLayout.setVisibility(View.GONE);
			// Hides the parts that only a change of card uses; showPreBank shows them again after
			// this call returns.
			TextView statusText = ViewFinder.find(bankDetailLayout,
					R.id.tv_pre_status_text);
			statusText.setVisibility(View.GONE);
			View prebankLayout = ViewFinder.find(bankDetailLayout,
					R.id.rl_pre_bank);
			prebankLayout.setVisibility(View.GONE);
			View bankStatusView = ViewFinder.find(bankDetailLayout,
					R.id.tv_status);
			bankStatusView.setVisibility(View.GONE);
			RelativeLayout bankCardLayout = ViewFinder.find(bankDetailLayout,
					R.id.rl_bankCardLayout_1);
			bankCardLayout.setVisibility(View.VISIBLE);
			CircleCorlorTextView textType = ViewFinder.find(bankCardLayout,
					R.id.tv_bankCard_type_text);
			textType.setBackgroundColor(Color.parseColor("#19000000"));
			TextView textName = ViewFinder.find(bankDetailLayout,
					R.id.text_CardHolder);
			TextView bank1StatusText = ViewFinder.find(bankDetailLayout,
					R.id.tv_bank1_status_text);
			if (bankCard.creditCard) {
				textType.setText("信用卡");
				if (detail.bindStatus == 0) {
					bank1StatusText.setText("绑定的信用卡");
				} else {
					bank1StatusText.setText("删除的信用卡");
				}
				// A repay day of 0 or less leaves the line blank; 15 gives "每月15日还款".
				if (bankCard.repayDay <= 0) {
					textName.setText("");
				} else {
					textName.setText("每月" + bankCard.repayDay + "日还款");
				}
			} else {
				textType.setText("储蓄卡");
				textName.setText("持卡人："
						+ (Utils.isEmpty(userInfo.extInfo.realName) ? ""
								: userInfo.extInfo.realName));
				bank1StatusText.setText("绑定的储蓄卡");
			}
			ImageView bankImg = ViewFinder.find(bankDetailLayout,
					R.id.img_bankCardIcon);
			TextView textBankName = ViewFinder.find(bankDetailLayout,
					R.id.text_bankCardName);
			textBankName.setText(Utils.isEmpty(bankCard.bankName) ? ""
					: bankCard.bankName);
			TextView textCardNo = ViewFinder.find(bankDetailLayout,
					R.id.text_bankCardNo);
			textCardNo.setText(Utils.isEmpty(bankCard.cardNo) ? ""
					: bankCard.cardNo);
			setBankCardBackground(ViewFinder.find(bankDetailLayout,
					R.id.bgView1), ViewFinder.find(bankDetailLayout,
					R.id.bgView2), bankCard.bgColor);
			GlideImageLoader.display(context, bankCard.logoUrl, bankImg,
					R.drawable.bank_img_indefault, R.drawable.bank_img_indefault);
		}
	}

	private void fillDetail(SecurityDetail detail) {
		nameText.setText(Utils.isEmpty(detail.name) ? "" : detail.name);
		timeText1.setText(formatDate(detail, true));
		timeText2.setText(formatDate(detail, false));
		// The area row is hidden only when both province and city are empty. Province "A" with
		// city "B" gives "A B", and city alone gives " B".
		if (Utils.isEmpty(detail.province)
				&& Utils.isEmpty(detail.city)) {
			areaLayout.setVisibility(View.GONE);
			areaDivider.setVisibility(View.GONE);
		} else {
			areaLayout.setVisibility(View.VISIBLE);
			areaDivider.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder();
			if (!Utils.isEmpty(detail.province)) {
				builder.append(detail.province);
			}
			if (!Utils.isEmpty(detail.city)) {
				builder.append(" ").append(detail.city);
			}
			areaText.setText(builder);
		}
	}

	private void showPhoneChange(SecurityDetail detail) {
		logEvent("setting_accountSec_operation_changeLoginPhone");
		setLineVisible(true);
		fillDetail(detail);
		phoneDetailLayout.setVisibility(View.VISIBLE);
		bankDetailLayout.setVisibility(View.GONE);
		TextView prePhoneText = ViewFinder.find(phoneDetailLayout,
				R.id.tv_pre_phone);
		TextView afterPhoneText = ViewFinder.find(phoneDetailLayout,
				R.id.tv_after_phone);
		TextView afterPhoneStatusText = ViewFinder.find(phoneDetailLayout,
				R.id.tv_after_phone_text);
		// Status 2 and 3 have their own labels; 4 and any other value get the same text.
		if (detail.phoneStatus == 2) {
			afterPhoneStatusText.setText("审核中");
		} else if (detail.phoneStatus == 3) {
			afterPhoneStatusText.setText("更换成功");
		} else if (detail.phoneStatus == 4) {
			afterPhoneStatusText.setText("更换失败");
		} else {
			afterPhoneStatusText.setText("更换失败");
		}
		prePhoneText.setText(Utils.isEmpty(detail.prePhone) ? ""
				: detail.prePhone);
		afterPhoneText.setText(Utils.isEmpty(detail.afterPhone) ? ""
				: detail.afterPhone);
	}

	private void showPreBank(SecurityDetail detail) {
		// showBankCard runs first and hides the old-card views, and this method then shows them
		// again. Reversing the order would leave them hidden.
		showBankCard(detail);
		TextView statusTitle = ViewFinder.find(bankDetailLayout,
				R.id.tv_pre_status_text);
		statusTitle.setVisibility(View.VISIBLE);
		View preBankLayout = ViewFinder.find(bankDetailLayout, R.id.rl_pre_bank);
		preBankLayout.setVisibility(View.VISIBLE);
		TextView bankStatusText2 = ViewFinder.find(bankDetailLayout,
				R.id.tv_bank1_status_text);
		TextView bankStatusText1 = ViewFinder.find(bankDetailLayout,
				R.id.tv_status);
		bankStatusText1.setVisibility(View.VISIBLE);
		String text = "";
		if (detail.status == 3) {
			text = "更换成功";
			bankStatusText1.setText("(" + text + ")");
			bankStatusText2.setText("更换后的储蓄卡");
		} else if (detail.status == 4) {
			text = "更换失败";
			bankStatusText1.setText("(" + text + ")");
			bankStatusText2.setText("更换失败的储蓄卡");
		} else {
			text = "审核中";
			bankStatusText1.setText("(" + text + ")");
			bankStatusText2.setText("更换中的储蓄卡");
		}

		if (detail.preBank != null) {
			TextView preBankText = ViewFinder.find(bankDetailLayout,
					R.id.tv_pre_status_text);
			preBankText.setVisibility(View.VISIBLE);
			RelativeLayout layout = ViewFinder.find(bankDetailLayout,
					R.id.rl_pre_bank);
			layout.setVisibility(View.VISIBLE);
			ImageView bankImg = ViewFinder.find(layout, R.id.iv_pre_bank_logo);
			TextView bankName = ViewFinder.find(layout,
					R.id.tv_pre_bankCardName);
			bankName.setText(Utils.isEmpty(detail.preBank.bankName) ? ""
					: detail.preBank.bankName);
			TextView cardNo = ViewFinder.find(layout, R.id.tv_pre_bank_tail_num);
			// Only numbers longer than 4 characters show a tail. A 16-character number gives index
			// 12, so its last 4 characters follow "尾号". Four characters or fewer give a blank.
			if (!Utils.isEmpty(detail.preBank.cardNo)
					&& detail.preBank.cardNo.length() > 4) {
				int index = detail.preBank.cardNo.length() - 4;
				cardNo.setText("尾号"
						+ detail.preBank.cardNo.substring(index));
			} else {
				cardNo.setText("");
			}
			setBankCardBackground(ViewFinder.find(layout, R.id.bgView3),
					ViewFinder.find(layout, R.id.bgView4),
					detail.preBank.bgColor);
			GlideImageLoader.display(context, detail.preBank.logoUrl, bankImg,
					R.drawable.bank_img_indefault, R.drawable.bank_img_indefault);
		}
	}

	private void setBankCardBackground(View view1, View view2, String bgColor) {
		// An empty color string leaves both backgrounds unchanged. Otherwise element 0 of the
		// parsed pair goes to view1 and element 1 to view2, and a null element is skipped.
		if (!Utils.isEmpty(bgColor)) {
			GradientDrawable lGradient = Utils.parseGradient(bgColor,
					true)[0];
			GradientDrawable rGradient = Utils.parseGradient(bgColor,
					true)[1];
			if (lGradient != null) {
				view1.setBackgroundDrawable(lGradient);
			}
			if (rGradient != null) {
				view2.setBackgroundDrawable(rGradient);
			}
		}
	}

	private void slideDetail(final boolean slideIn, SecurityDetail detail) {
		// sliding out only happens while the detail is on screen
		if (!slideIn) {
			if (detailScroll.getTranslationX() > 0) {
				return;
			}
		}
		detailScroll
				.animate()
				.translationX(
						slideIn ? 0 : (Utils.getScreenOffsets(this)[0]))
				.setDuration(200).setListener(
						new SlideDetailListener(this, slideIn, detail));
	}

	private void animateModifyButton(boolean animateIn) {
		// Each direction returns early when the button is already there: at 0 when sliding in, and
		// to the right when sliding out.
		if (animateIn) {
			if (modifyPswButton.getTranslationX() == 0) {
				return;
			}
		} else {
			if (modifyPswButton.getTranslationX() > 0) {
				return;
			}
		}
		modifyPswButton.animate().translationX(
				animateIn ? 0 : (Utils.getScreenOffsets(this)[0]))
				.setDuration(200).setListener(
						new ModifyButtonAnimListener(this, animateIn));
	}

	final void showPasswordChange(SecurityDetail detail) {
		// The password type is stored as a String tag on the button, and the type also picks the
		// label. A type other than 1 or 2 keeps the previous label.
		modifyPswButton.setTag(String.valueOf(detail.passwordType));
		if (1 == detail.passwordType) {
			loginPasswordMode = true;
			logEvent("setting_accountSec_operation_changeLoginPW");
			modifyPswButton.setText("修改登录密码");
		} else if (2 == detail.passwordType) {
			loginPasswordMode = false;
			logEvent("setting_accountSec_operation_changePayPW");
			modifyPswButton.setText("修改支付密码");
		}
		setLineVisible(false);
		// Only the bank layout is hidden here; fillDetailPanel hides the phone layout before
		// calling this.
		bankDetailLayout.setVisibility(View.GONE);
		fillDetail(detail);
	}

	private void loadData(boolean showLoading) {
		if (showLoading) {
			// loadingDialog is shown here and hidden in onOperationsLoaded, whether the load
			// succeeded or failed.
			loadingDialog.show();
		}
		// presenter is created in initPresenter, which must have run before this call or the call
		// fails on null.
		presenter.load(null);
	}

	@Override
	protected void initPresenter() {
		super.initPresenter();
		presenter = new SensitiveOperationListRequest(host,
				new SensitivePresenterCallback(this));
	}

	private boolean isEmptyList(SecurityOperationList newList) {
		boolean empty = true;
		// A null list counts as empty. Otherwise the list is empty only when all five groups are
		// null or have no entries.
		if (newList != null) {
			boolean emptyPasswords = newList.passwords == null
					|| newList.passwords.size() == 0;
			boolean isEmptySpecialCard = newList.singleItem == null;
			boolean emptyBankCards = newList.bankCards == null
					|| newList.bankCards.size() == 0;
			boolean emptyOthers = newList.others == null
					|| newList.others.size() == 0;
			boolean emptyStoreCards = newList.storedCards == null
					|| newList.storedCards.size() == 0;
			empty = emptyPasswords && isEmptySpecialCard && emptyBankCards
					&& emptyOthers && emptyStoreCards;
		}
		return empty;
	}

	final String formatDetail(SecurityDetail detail) {
		if (detail == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// Builds a short line, for example "03-05 14:20 A B". Each part is skipped when its field
		// is empty, and the date and province parts keep their trailing space.
		if (!Utils.isEmpty(detail.time)) {
			builder.append(Utils.formatDate(detail.time, "MM-dd"))
					.append(" ")
					.append(Utils.formatDate(detail.time, "HH:mm"))
					.append(" ");
		}
		if (!Utils.isEmpty(detail.province)) {
			builder.append(detail.province).append(" ");
		}
		if (!Utils.isEmpty(detail.city)) {
			builder.append(detail.city);
		}
		return builder.toString();
	}

	/** The list's answer: its groups, or the empty page (retry on a failed load) when there is nothing to show. */
	final void onOperationsLoaded(SecurityOperationList list, boolean loaded) {
		loadingDialog.hide();
		// Popup type 2 is the empty result and type 1 the failed load. Returning early leaves the
		// old list in place behind the popup.
		if (!loaded || isEmptyList(list)) {
			toggleVerifyPopup(true, loaded ? 2 : 1);
			return;
		}
		toggleVerifyPopup(false, 0);
		showSecurityList(list);
	}

	final void reload() {
		// The popup is removed before the reload so that the loading dialog shows over the list
		// area.
		toggleVerifyPopup(false, 0);
		loadData(true);
	}

	final void openDetail(SecurityDetail detail) {
		slideDetail(true, detail);
	}

	/** Fills the detail panel for the operation's type; a password change also brings in its modify button. */
	final void fillDetailPanel(SecurityDetail detail) {
		switch (detail.type) {
		case 1:
			phoneDetailLayout.setVisibility(View.GONE);
			showPasswordChange(detail);
			animateModifyButton(true);
			break;
		case 3:
			showPreBank(detail);
			break;
		case 4:
			showPhoneChange(detail);
			break;
		// Covers types 2 and 5 and any unknown type; showBankCard does nothing for types other
		// than 2, 3 and 5.
		default:
			showBankCard(detail);
			break;
		}
	}
}
