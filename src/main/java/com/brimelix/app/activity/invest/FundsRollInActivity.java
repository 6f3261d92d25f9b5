/*
 * Moves money into the purse from either the experience money or the available balance, chosen by
 * the "rollInType" extra. onCreate reads the cached asset overview, seeds it and builds the guide
 * overlay when needsLogin() is true, then looks up views, builds the slider's dotted drawables and
 * reads the rate before showRollInView and updateSeekBar fill in the labels and slider range.
 * handleRollInResponse takes the transfer result: on success it adjusts the cached balances for
 * the chosen source, asks for fresh user and asset data and closes. On failure it shows the error
 * in normalDialog and the screen stays open.
 */
package com.brimelix.app.activity.invest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.TransferInRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.GuideMainCricleBottom;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.ApproveDialogs;

import java.math.BigDecimal;

/**
 * Screen for moving money into the purse, from the experience money or the available balance
 * ("rollInType"). The amount is picked on a slider or typed in, and needsLogin() switches on a
 * guided walkthrough.
 */
public class FundsRollInActivity extends BaseActivity {
	private BitmapDrawable dashedDrawable;
	private int seekWidth;// seekbar宽度
	private int seekHeight;// seekbar高度
	private Drawable progressDrawable = null;
	private Drawable backgroundDrawable = null;
	private Context context = FundsRollInActivity.this;

	double investAmount = 0;//实际投资金额
	double predictRate = 0;//滑动条选定后的金额，切回滑动输入时还原
	double balance = 0;//最多金额
	double minimumAmount = 0;//最少金额
	double selectedAmount = 0;//滑动条选定金额

	/**
	 * Stays -1 until updateSeekBar runs; it is set to 0 when the minimum and the balance are
	 * equal.
	 */
	double progressRatio = -1;//滑动条进度条百分比
	/**
	 * Overwritten by showRollInView: 7 days for experience money, 30 for available balance.
	 */
	int dayCount = 7;//天数默认
	double annualRate = 0;
	/**
	 * Set by showRollInView: 3 for experience money, 1 for available balance.
	 */
	int termMultiplier = 1;

	TransferSource rollInType;// 转入类型
	String balanceLabel = "";

	boolean inputDisabled = false;// 手动输入布局是否显示
	boolean showHint = true;
	boolean guideShown = false;// 最少金额等于最多金额，只有一个可选金额
	int screenWidth = 0;//屏幕宽度
	/**
	 * Seventeen density-independent pixels converted to pixels, so a density of 2 gives 34.
	 */
	int offsetPx = (int) (17 * BrimelixApplication.getDensity());

	// ui
	TextView predictIncomeText;// 预计收益
	private TextView incomeTitleText;// 预计收益标题
	private TextView minFlowText;// 流转标的最小金额
	TextView budgetText;// 余额
	TextView inputFundsText;// 滑块上显示的金额
	TextView inputTypeSelector;// 输入方式切换

	EditText amountInput;// 输入框
	SeekBar gainSeekBar;// 滑块进度条

	OneClickButton confirmButton;// 确认按钮
	private View dashedLine;// 虚线

	private UserInfo accountInfo;

	View slideInputLayout;// 滑块layout
	View sdInputLayout;// 手动输入layout

	private TopBarController titleBar;// 标题栏

	private View.OnTouchListener touchListener = new NoopTouchListener(this);
	private Dialog bindCardDialog;

	WeakActivityHandler responseListener = new FundsRollInHandler(this, this);

	/**
	 * A null response returns at once and leaves the loading dialog showing. Experience transfers
	 * move the locally entered investAmount, while available-balance transfers move the server's
	 * successfulAmount. For example, available 1000 with successfulAmount 200 leaves 800, and the
	 * purse's available grows by 200.
	 */
	void handleRollInResponse(TransferInRequest response) {
		if (response != null) {
			loadingDialog.hide();
			if (response.success) {
				// The first-invest broadcast fires only for transfers from available balance while
				// the purse rate is still below the maximum purse rate. It carries the pre-transfer
				// rate as "oldRate".
				if (TransferSource.FROM_AVAILABLE == rollInType && appState.pocketMoney.incomeRate < BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate) {
					Intent intent = new Intent("show_purse_first_invest");
					intent.putExtra("amount", investAmount);
					intent.putExtra("oldRate", appState.pocketMoney.incomeRate);
					LocalBroadcastHelper.sendBroadcast(intent);
				}
				// 从体验金转入成功
				if (TransferSource.FROM_EXPERIENCE == rollInType) {
					appState.experienceAmount -= investAmount;
					appState.pocketMoney.experienceAmount += investAmount;
				}

				// 从可用余额转入成功，更新可用余额
				if (TransferSource.FROM_AVAILABLE == rollInType) {
					appState.available -= response.successfulAmount;
					appState.pocketMoney.available += response.successfulAmount;
				}

				// Both refreshes are sent with null handlers, so nothing on this screen waits for
				// their answers before finish().
				new UpdateUserInfoRequest(null, null).sendRequest(null);
				new AssetOverviewRequest(null, null).sendRequest(null);

				finish();
			} else {
				// The error dialog gets a single "确定" confirm text and
				// FundsRollInPopupClickListener as its button listener.
				normalDialog.setForceConfirmText("确定");
				normalDialog.showError(response.errorInfo);
				normalDialog.setButtonsListener(new FundsRollInPopupClickListener(this));
				normalDialog.reset();
			}
		}
	}

	ImageView guideIconView;
	Animation arrowShakeAnimation;

	View guideInvestPurseView;
	View guideConfirmView;
	View guideArrowView;
	View guideConfirmArrowView;

	/**
	 * Runs only in guide mode, from onCreate before the views are wired. It shows the guide
	 * overlay, attaches touchListener to parts of it, and starts the shaking arrow. It also gives
	 * the guide's confirm button FundsRollInSubmitClickListener.
	 */
	private void runStartupTasks() {
		guideInvestPurseView = findViewById(R.id.guide_invest_purse);
		guideInvestPurseView.findViewById(R.id.just_used_to_locate_02).setOnTouchListener(touchListener);
		guideInvestPurseView.findViewById(R.id.just_used_to_locate_04).setOnTouchListener(touchListener);
		((GuideMainCricleBottom) guideInvestPurseView.findViewById(R.id.just_used_to_locate_03)).setStatus(17);
		guideArrowView = guideInvestPurseView.findViewById(R.id.iv_guide_arrow);
		guideConfirmView = findViewById(R.id.guide_invest_purse_comfirm);
		guideConfirmView.setOnTouchListener(touchListener);
		guideConfirmArrowView = guideConfirmView.findViewById(R.id.iv_guide_arrow);
		guideConfirmView.findViewById(R.id.guide_btn_invest_confirm).setOnClickListener(new FundsRollInSubmitClickListener(this));

		arrowShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_arrow_shake);

		guideInvestPurseView.setVisibility(View.VISIBLE);
		guideArrowView.startAnimation(arrowShakeAnimation);

		guideIconView = (ImageView) findViewById(R.id.iv_guide_icon);
		// Moves the icon horizontally from its place to 0.8 of the parent's width, with no
		// vertical movement. It starts after a 500 ms delay and runs for 1500 ms, and
		// FundsRollInAnimationListener receives its events.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.8f,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		translateAnimation.setDuration(1500);
		translateAnimation.setStartOffset(500);
		guideIconView.setAlpha(100);
		guideIconView.setAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new FundsRollInAnimationListener(this));
		guideIconView.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up the screen's views, tiles the dashed bitmap in both directions as the divider's
	 * background, and attaches the click, text and slider listeners. It must run before
	 * showRollInView and updateSeekBar, which write to these views.
	 */
	private void dismissDialogs() {
		dashedDrawable = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.touzi_img_xuxian));
		dashedDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		slideInputLayout = findViewById(R.id.relayout_slide_input);
		sdInputLayout = findViewById(R.id.relayout_sd_input);
		amountInput = (EditText) findViewById(R.id.et_input_funds);
		inputTypeSelector = (TextView) findViewById(R.id.inputType_Selector_view);
		dashedLine = findViewById(R.id.view_dashed_line);
		dashedLine.setBackgroundDrawable(dashedDrawable);
		budgetText = (TextView) findViewById(R.id.tv_budget_money);
		predictIncomeText = (TextView) findViewById(R.id.tv_predict_income);
		incomeTitleText = (TextView) findViewById(R.id.tv_predict_income_title);
		minFlowText = (TextView) findViewById(R.id.tv_min_flow_amount);
		inputFundsText = (TextView) findViewById(R.id.tv_input_funds);
		gainSeekBar = (SeekBar) findViewById(R.id.seekbar_gain);
		confirmButton = (OneClickButton) findViewById(R.id.btn_invest_confirm);

		confirmButton.setOnClickListener(clickListener);
		inputTypeSelector.setOnClickListener(new RollInInputModeToggleListener(this));
		findViewById(R.id.btn_all_invest).setOnClickListener(new FundsRollInMaxAmountClickListener(this));
		findViewById(R.id.rl_kongbai_layout).setOnClickListener(new FundsRollInTipClickListener(this));

		// Puts the cursor after any existing text.
		amountInput.setSelection(amountInput.length());
		amountInput.addTextChangedListener(new FundsRollInAmountWatcher(this));
		gainSeekBar.setOnSeekBarChangeListener(new FundsRollInSeekBarListener(this));
	}

	/**
	 * Sets dayCount and balanceLabel for the chosen source, so it has to run before updateSeekBar,
	 * which uses dayCount for the income figure. With available balance the income title reads
	 * "30天预计收益(元)". When rollInType is neither source, the defaults stay as they are.
	 */
	private void showRollInView() {
		titleBar.setBackgroundColor(Color.parseColor("#f45d21"));
		if (rollInType != null) titleBar.setTitle(rollInType.getLabel());
		confirmButton.setText("确认转入");
		inputTypeSelector.setText("手动输入金额");
		if (TransferSource.FROM_EXPERIENCE == rollInType) {
			dayCount = 7;
			termMultiplier = 3;
			balanceLabel = "体验金余额(元)：";
			if (appState != null) budgetText.setText(balanceLabel + Utils.formatMoney(appState.getExperienceBalance()));
		}
		if (TransferSource.FROM_AVAILABLE == rollInType) {
			dayCount = 30;
			termMultiplier = 1;
			balanceLabel = "可用余额(元)：";
			if (appState != null) budgetText.setText(balanceLabel + Utils.formatMoney(appState.getAvailable()));
		}
		incomeTitleText.setText(dayCount + "天预计收益(元)");
	}

	// 滑块方法
	private void updateSeekBar() {
		if (appState != null) {
			if (TransferSource.FROM_EXPERIENCE == rollInType) {
				balance = appState.getExperienceBalance();
				minimumAmount = BrimelixApplication.getSwitchConfig().pocketMoneyConfig.minInvestAmount;
			}
			if (TransferSource.FROM_AVAILABLE == rollInType) {
				balance = appState.getAvailable();
				minimumAmount = 0.01;
			}
			// 根据最小最大金额计算百分比
			progressRatio = Double.valueOf(balance - minimumAmount) / (Double.valueOf(balance - minimumAmount) * 100);
			// The amounts are compared as BigDecimal values built from the doubles. The slider is
			// usable only when the balance reaches the minimum and the two are not both zero.
			if (new BigDecimal(balance).compareTo(new BigDecimal(minimumAmount)) >= 0 && (minimumAmount > 0 || balance > 0)) {

				// With only one possible amount, the slider is fixed full on a 0–100 scale and
				// guideShown is set.
				if (new BigDecimal(balance).compareTo(new BigDecimal(minimumAmount)) == 0) {
					progressRatio = 0;
					guideShown = true;
					gainSeekBar.setMax(100);
					selectedAmount = balance;
					gainSeekBar.setProgress(gainSeekBar.getMax());
					amountInput.setText(Utils.formatMoney(selectedAmount));
					amountInput.setSelection(amountInput.length());
					predictIncomeText.setText(Utils.formatInterest(annualRate / 100, selectedAmount, dayCount));
				} else {
					gainSeekBar.setMax((int) (Double.valueOf(balance - minimumAmount) * 100));
					selectedAmount = balance;
					gainSeekBar.setProgress(gainSeekBar.getMax());
					amountInput.setText(Utils.formatMoney(selectedAmount));
					amountInput.setSelection(amountInput.length());
					predictIncomeText.setText(Utils.formatInterest(annualRate / 100, selectedAmount, dayCount));
					// In guide mode the slider starts empty and the income shown is for the
					// minimum, while selectedAmount and the input field still hold the full
					// balance.
					if (BrimelixApplication.needsLogin()) {
						gainSeekBar.setProgress(0);
						predictIncomeText.setText(Utils.formatInterest(annualRate / 100, minimumAmount, dayCount));
					}
				}
				// Keeps the slider's amount so switching back from typed input can restore it.
				predictRate = selectedAmount;
				inputFundsText.setText(Utils.formatMoney(selectedAmount));
				if (BrimelixApplication.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
					// Posted so the label is placed after layout, when the view has real sizes.
					inputFundsText.post(new RollInPositionUpdater(this));
				}
			} else {// 体验金小于最小投资金额提示
				// Reached when the balance is below the minimum, for example experience money of
				// 50 against a minimum of 100. The slider, confirm button and input are switched
				// off, and the required minimum is shown.
				gainSeekBar.setEnabled(false);
				if (backgroundDrawable != null) gainSeekBar.setProgressDrawable(backgroundDrawable);
				// A maximum of 0 leaves the disabled slider with no range.
				gainSeekBar.setMax(0);
				confirmButton.setEnabled(false);
				minFlowText.setVisibility(View.VISIBLE);
				minFlowText.setText("最少投资金额" + Utils.formatMoney(minimumAmount) + "元");
				// The input is cleared and hidden so no typed amount remains.
				amountInput.getEditableText().clear();
				amountInput.setVisibility(View.INVISIBLE);
				inputTypeSelector.setVisibility(View.GONE);
				// This branch shows the balance of the chosen transfer source.
				if (TransferSource.FROM_AVAILABLE == rollInType) budgetText.setText(balanceLabel + Utils.formatMoney(balance));
				else budgetText.setText("体验金余额：" + Utils.formatMoney(appState.getExperienceBalance()) + "元");
			}
		}
	}

	final View.OnClickListener clickListener = new TransferInClickListener(this);

	/**
	 * Every close, including the one after a successful transfer, plays the fade-in and
	 * slide-out-to-right transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
	}

	/**
	 * In guide mode the system back key does nothing, so the walkthrough cannot be left this way.
	 */
	@Override
	public void onBackPressed() {
		if (BrimelixApplication.needsLogin()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_flow);
		accountInfo = BrimelixApplication.getUserInfo();
		appState = BrimelixApplication.getAssetOverview();
		// Guide mode seeds a 5000 experience balance and the base purse rate. This must happen
		// before the intent handling below, which copies the purse rate into annualRate.
		if (BrimelixApplication.needsLogin()) {
			appState.setExperienceAmount(5000);
			appState.pocketMoney.incomeRate = BrimelixApplication.getSwitchConfig().pocketMoneyConfig.minIncomeRate;
			runStartupTasks();
		}
		dismissDialogs();

		bindCardDialog = ApproveDialogs.createBindDialog(this, R.string.approve_bindcard_hint1);

		// The slider is measured with unspecified specs so its height is known before layout. Its
		// width is the screen width minus 40 dp, so a 1080 px screen at density 3 gives 960.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		gainSeekBar.measure(w, h);

		screenWidth = Utils.getScreenSize(this)[0];
		seekHeight = gainSeekBar.getMeasuredHeight();
		seekWidth = (int) (screenWidth - 40 * BrimelixApplication.getDensity());
		// The orange bitmap is the slider's normal progress drawable. The grey one is swapped in
		// by updateSeekBar when the slider is disabled.
		progressDrawable = new BitmapDrawable(Utils.createDotLineBitmap(seekWidth, seekHeight, Color.parseColor("#f66424"), 5, true, true));
		backgroundDrawable = new BitmapDrawable(Utils.createDotLineBitmap(seekWidth, seekHeight, Color.parseColor("#dddddd"), 5, true, true));

		if (progressDrawable != null) gainSeekBar.setProgressDrawable(progressDrawable);

		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "---", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new FundsRollInBackClickListener(this));

		// Every caller sends "rollInType"; the purse tab also sends isFromRollIn, which this
		// roll-in-only screen does not need.
		rollInType = (TransferSource) getIntent().getSerializableExtra("rollInType");
		// Read after the guide-mode seeding above, so in guide mode the rate is the configured
		// minimum purse rate.
		if (appState != null) annualRate = appState.pocketMoney.incomeRate;
		showRollInView();
		updateSeekBar();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the bind-card dialog here keeps its window from outliving the activity.
		if (bindCardDialog != null) {// 绑卡弹窗
			bindCardDialog.dismiss();
		}
		super.onDestroy();
	}

}
