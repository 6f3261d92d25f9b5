package com.brimelix.app.activity.invest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.ExperienceRequest;
import com.brimelix.app.api.request.TransferInRequest;
import com.brimelix.app.api.request.TransferOutRequest;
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
 * Screen for moving money into or out of the purse. The "isFromRollIn" and "isFromRollOut" extras
 * select the mode, and needsLogin() switches on a guided walkthrough.
 */
public class FundsFlowActivity extends BaseActivity {
	private BitmapDrawable dashedDrawable;
	private int seekWidth;// seekbar宽度
	private int seekHeight;// seekbar高度
	private Drawable progressDrawable = null;
	private Drawable backgroundDrawable = null;
	private Context context = FundsFlowActivity.this;

	boolean isFromRollIn = false;// 从转入过来
	boolean isFromRollOut = false;// 从转出过来

	boolean canEditAmount = true;
	double amount = 0;//实际投资金额
	double minAmount = 0;//最少金额
	double maxAmount = 0;//最多金额
	double minValue = 0;
	double selectedAmount = 0;//滑动条选定金额

	double progressRatio = -1;//滑动条进度条百分比
	int days = 7;//天数默认
	double rate = 0;
	int rollTypeCode = 1;

	TransferSource rollType;// 转入类型

	// ui
	private TextView projectNameText;// 项目名称
	private TextView insureText;// 保险公司
	TextView incomeText;// 预计收益
	private TextView incomeTitleText;// 预计收益标题
	private TextView minFlowText;// 流转标的最小金额
	TextView budgetText;// 投资金额
	TextView balanceText;// 余额
	
	EditText amountInput;// 输入框
	private SeekBar seekBar;// 滑块进度条

	OneClickButton confirmButton;// 确认按钮
	ImageView inputTypeIcon;// 输入图标
	private View dashedLine;// 虚线

	private UserInfo accountInfo;

	private RelativeLayout headLayout;// 头部
	private RelativeLayout projectInfoLayout;// 项目信息
	private RelativeLayout calculateLayout;// 计算器
	RelativeLayout gainSeekbarLayout;// 滑块layout

	private TopBarController titleBar;// 标题栏

	private boolean isSubmitting = false;
	private final int requestCode = 0xe030;
	private View.OnTouchListener touchListener = new FundsFlowTouchConsumeListener(this);
	private Dialog loadingDialog2;

	WeakActivityHandler callback = new FundsFlowHandler(this, this);

	private void handleRollInResult(TransferInRequest response) {
		if (response != null) {
			loadingDialog.dismiss();
			if (response.success) {
				// The first-invest broadcast fires only for transfers from available balance while
				// the purse rate is still below firstInvestRate. It carries the pre-transfer rate
				// as "oldRate".
				if (TransferSource.FROM_AVAILABLE == rollType && BrimelixApplication.getAssetOverview().purse.rate < BrimelixApplication.getSwitchConfig().purseConfig.firstInvestRate) {
					Intent intent = new Intent("show_purse_first_invest");
					intent.putExtra("amount", amount);
					intent.putExtra("oldRate", BrimelixApplication.getAssetOverview().purse.rate);
					LocalBroadcastHelper.sendBroadcast(intent);
				}
				// 从体验金转入成功
				if (TransferSource.FROM_EXPERIENCE == rollType) {
					// Experience transfers adjust local state by the requested amount, while
					// available-balance transfers use the amount the server reports as successful.
					appState.experienceBalance -= amount;
					appState.purse.experienceAmount += amount;
				}

				// 从可用余额转入成功，更新可用余额
				if (TransferSource.FROM_AVAILABLE == rollType) {
					appState.availableBalance -= response.successfulAmount;
					appState.purse.amount += response.successfulAmount;
				}

				// These refresh requests run with null callbacks, so nothing waits on them. The
				// local balances above are already updated before finish().
				new UpdateUserInfoRequest(null, null).sendRequest(null);
				new AssetOverviewRequest(null, null).sendRequest(null);

				finish();
			} else {
				normalDialog.setButtonText("确定");
				normalDialog.setMessage(response.errorInfo);
				normalDialog.setButtonClickListener(new ShowDialogOnClickListener(this));
				normalDialog.show();
			}
		}
	}

	private void handleRollOutResult(TransferOutRequest response) {
		if (response != null) {
			loadingDialog.dismiss();
			if (response.success) {
				appState.purse.amount -= amount;
				appState.availableBalance += amount;

				new UpdateUserInfoRequest(null, null).sendRequest(null);
				new AssetOverviewRequest(null, null).sendRequest(null);
				LocalBroadcastHelper.sendBroadcast(new Intent("action_show_fragment_main"));
				finish();

			} else {
				normalDialog.setButtonText("确定");
				normalDialog.setMessage(response.errorInfo);
				normalDialog.setButtonClickListener(new ShowDialogClickListener(this));
				normalDialog.show();
			}
		}
	}

	private void handleGuideResult(ExperienceRequest response) {
		if (response != null) {
			loadingDialog.dismiss();
			if (response.success) {
				LocalBroadcastHelper.sendBroadcast(new Intent("action_show_guide_success"));
				// Fixed at 5000, the same figure onCreate seeds into the experience balance in
				// guide mode.
				appState.purse.experienceAmount = 5000;
				finish();
			} else {
				normalDialog.setButtonText("确定");
				normalDialog.setMessage(response.errorInfo);
				normalDialog.setButtonClickListener(new FundsFlowDialogClickListener(this));
				normalDialog.show();
			}
		}
	}

	ImageView guideIcon;
	Animation guideArrowAnim;

	View guideLayout;
	View confirmGuideLayout;
	View guideArrow;
	View confirmGuideArrow;

	/**
	 * Builds the guide overlays. Runs only in guide mode and before the views are bound.
	 */
	private void runStartupTasks() {
		guideLayout = findViewById(R.id.guide_invest_purse);
		guideLayout.findViewById(R.id.just_used_to_locate_02).setOnTouchListener(touchListener);
		guideLayout.findViewById(R.id.just_used_to_locate_04).setOnTouchListener(touchListener);
		((GuideMainCricleBottom) guideLayout.findViewById(R.id.just_used_to_locate_03)).setStatus(17);
		guideArrow = guideLayout.findViewById(R.id.iv_guide_arrow);
		confirmGuideLayout = findViewById(R.id.guide_invest_purse_comfirm);
		confirmGuideLayout.setOnTouchListener(touchListener);
		confirmGuideArrow = confirmGuideLayout.findViewById(R.id.iv_guide_arrow);
		confirmGuideLayout.findViewById(R.id.guide_btn_invest_confirm).setOnClickListener(new LoadAccountClickListener(this));

		guideArrowAnim = AnimationUtils.loadAnimation(this, R.anim.guide_arrow_shake);

		guideLayout.setVisibility(View.VISIBLE);
		guideArrow.startAnimation(guideArrowAnim);

		guideIcon = (ImageView) findViewById(R.id.iv_guide_icon);
		// Slides the guide icon across 80% of the parent width, starting after 0.5 s and lasting
		// 1.5 s.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.8f,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		translateAnimation.setDuration(1500);
		translateAnimation.setStartOffset(500);
		// ImageView.setAlpha(int) takes 0–255, so 100 is roughly 40% opaque.
		guideIcon.setAlpha(100);
		guideIcon.setAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new FadeOutAnimationListener(this));
		guideIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds views and listeners; every other view method depends on this having run.
	 */
	private void dismissDialogs() {
		dashedDrawable = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.touzi_img_xuxian));
		dashedDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		headLayout = (RelativeLayout) findViewById(R.id.layout_funds_flow_head);
		projectInfoLayout = (RelativeLayout) findViewById(R.id.relayout_projectinfo);
		calculateLayout = (RelativeLayout) findViewById(R.id.relayout_slide_calculate);
		gainSeekbarLayout = (RelativeLayout) findViewById(R.id.relayout_gain_seekbar);
		amountInput = (EditText) findViewById(R.id.et_input_funds);
		inputTypeIcon = (ImageView) findViewById(R.id.iv_btn_input_type);
		dashedLine = findViewById(R.id.view_dashed_line);
		dashedLine.setBackgroundDrawable(dashedDrawable);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		projectNameText = (TextView) findViewById(R.id.tv_detail_ProjectName);
		insureText = (TextView) findViewById(R.id.tv_detail_insure);
		budgetText = (TextView) findViewById(R.id.tv_budget_money);
		incomeText = (TextView) findViewById(R.id.tv_predict_income);
		incomeTitleText = (TextView) findViewById(R.id.tv_predict_income_title);
		minFlowText = (TextView) findViewById(R.id.tv_min_flow_amount);
		seekBar = (SeekBar) findViewById(R.id.seekbar_gain);
		confirmButton = (OneClickButton) findViewById(R.id.btn_invest_confirm);

		confirmButton.setOnClickListener(clickListener);

		amountInput.setSelection(amountInput.length());
		amountInput.addTextChangedListener(new AmountTextWatcher2(this));
		seekBar.setOnSeekBarChangeListener(new AmountSeekBarListener2(this));
	}

	private void showRollInView() {
		projectInfoLayout.setVisibility(View.GONE);
		budgetText.setVisibility(View.GONE);
		gainSeekbarLayout.setVisibility(View.VISIBLE);
		titleBar.setBackgroundColor(Color.parseColor("#f45d21"));
		if (rollType != null) titleBar.setTitle(rollType.getLabel());
		confirmButton.setText("确认转入");
		amountInput.setEnabled(!canEditAmount);
		inputTypeIcon.setOnClickListener(new FundsFlowToggleListener(this));
		if (TransferSource.FROM_EXPERIENCE == rollType) {
			// Experience money is shown with a 7-day income, type code 3. Available balance uses
			// 30 days, type code 1.
			days = 7;
			rollTypeCode = 3;
			if (appState != null) balanceText.setText("体验金余额:" + Utils.formatMoney(appState.getExperienceBalance()) + "元");
		}
		if (TransferSource.FROM_AVAILABLE == rollType) {
			days = 30;
			rollTypeCode = 1;
			if (appState != null) balanceText.setText("可用余额:" + Utils.formatMoney(appState.getAvailableBalance()) + "元");
		}
		incomeTitleText.setText(days + "天预计收益(元)");
	}

	private void showRollOutView() {
		amountInput.post(new FundsFlowFocusRunnable(this));
		days = 30;
		titleBar.setBackgroundColor(Color.parseColor("#f45d21"));
		titleBar.setTitle("转出");
		inputTypeIcon.setVisibility(View.GONE);
		projectInfoLayout.setVisibility(View.GONE);
		dashedLine.setVisibility(View.GONE);
		calculateLayout.setVisibility(View.GONE);
		if (appState != null) balanceText.setText("可转出金额:" + Utils.formatMoney(appState.purse.amount) + "元");
		confirmButton.setText("确认转出");
		confirmButton.setEnabled(false);

		String hint = "每30天预计少赚:" + Utils.formatInterest(rate / 100, amount, days) + "元";
		SpannableStringBuilder style = new SpannableStringBuilder(hint);
		// The prefix "每30天预计少赚:" is 9 characters. The span therefore starts at the amount and
		// stops before the trailing "元".
		if (hint.length() > 9) {
			style.setSpan(new AbsoluteSizeSpan(25, true), 9, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#f95c06")), 9, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		budgetText.setText(style);

	}

	// 滑块方法
	private void updateSeekBar() {
		if (appState != null) {
			if (TransferSource.FROM_EXPERIENCE == rollType) {
				maxAmount = appState.getExperienceBalance();
				minValue = BrimelixApplication.getSwitchConfig().purseConfig.minExperienceAmount;
			}
			if (TransferSource.FROM_AVAILABLE == rollType) {
				maxAmount = appState.getAvailableBalance();
				minValue = 0.01;
			}
			// 根据最小最大金额计算百分比
			progressRatio = Double.valueOf(maxAmount - minValue) / (Double.valueOf(maxAmount - minValue) * 100);
			// The slider is only usable when max ≥ min and at least one of them is positive.
			// Otherwise the else branch locks the form.
			if (new BigDecimal(maxAmount).compareTo(new BigDecimal(minValue)) >= 0 && (minValue > 0 || maxAmount > 0)) {

				if (new BigDecimal(maxAmount).compareTo(new BigDecimal(minValue)) == 0) {
					progressRatio = 0;
					seekBar.setMax(100);
					selectedAmount = maxAmount;
					seekBar.setProgress(seekBar.getMax());
					amountInput.setText(Utils.formatMoney(selectedAmount));
					amountInput.setSelection(amountInput.length());
					incomeText.setText(Utils.formatInterest(rate / 100, selectedAmount, days));
				} else {
					// One slider step per 0.01 yuan; e.g. max 50 and min 0.01 give (int)(49.99 ×
					// 100), about 4999 steps. The cast truncates any fraction.
					seekBar.setMax((int) (Double.valueOf(maxAmount - minValue) * 100));
					selectedAmount = maxAmount;
					seekBar.setProgress(seekBar.getMax());
					amountInput.setText(Utils.formatMoney(selectedAmount));
					amountInput.setSelection(amountInput.length());
					incomeText.setText(Utils.formatInterest(rate / 100, selectedAmount, days));
					// In guide mode the slider starts at 0 and shows the income for the minimum
					// amount, not the full balance.
					if (BrimelixApplication.needsLogin()) {
						seekBar.setProgress(0);
						incomeText.setText(Utils.formatInterest(rate / 100, minValue, days));
					}
				}
			} else {// 体验金小于最小投资金额提示
				seekBar.setEnabled(false);
				// Switches to the grey dotted drawable built in onCreate to mark the slider as
				// disabled.
				if (backgroundDrawable != null) seekBar.setProgressDrawable(backgroundDrawable);
				seekBar.setMax(0);
				confirmButton.setEnabled(false);
				minFlowText.setVisibility(View.VISIBLE);
				minFlowText.setText("最少投资金额" + Utils.formatMoney(minValue) + "元");
				amountInput.getEditableText().clear();
				amountInput.setVisibility(View.INVISIBLE);
				inputTypeIcon.setVisibility(View.GONE);
				// This branch always shows the experience balance, whatever the transfer source.
				balanceText.setText("体验金余额：" + Utils.formatMoney(appState.getExperienceBalance()) + "元");
			}
		}
	}

	final View.OnClickListener clickListener = new TransferInClickListener2(this);

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed during the guided walkthrough.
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
		// Guide mode seeds a 5000 experience balance and the guide rate. This must happen before
		// the intent handling below, which copies purse.rate into rate.
		if (BrimelixApplication.needsLogin()) {
			appState.setExperienceBalance(5000);
			appState.purse.rate = BrimelixApplication.getSwitchConfig().purseConfig.guideRate;
			runStartupTasks();
		}
		dismissDialogs();

		loadingDialog2 = ApproveDialogs.createBindDialog(this, R.string.approve_bindcard_hint1);

		// Measuring with UNSPECIFIED gives the seek bar's natural height before layout. The width
		// is the screen width minus 40dp.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		seekBar.measure(w, h);

		seekHeight = seekBar.getMeasuredHeight();
		seekWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() - 40 * BrimelixApplication.getDensity());
		progressDrawable = new BitmapDrawable(Utils.createDotLineBitmap(seekWidth, seekHeight, Color.parseColor("#f66424"), 5, true, true));
		backgroundDrawable = new BitmapDrawable(Utils.createDotLineBitmap(seekWidth, seekHeight, Color.parseColor("#dddddd"), 5, true, true));

		if (progressDrawable != null) seekBar.setProgressDrawable(progressDrawable);

		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "---", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new FundsFlowBackClickListener(this));

		Intent intent = getIntent();
		isFromRollIn = intent.getBooleanExtra("isFromRollIn", false);
		isFromRollOut = intent.getBooleanExtra("isFromRollOut", false);
		if (isFromRollIn) {
			rate = appState.purse.rate;
			rollType = (TransferSource) intent.getSerializableExtra("rollInType");
			showRollInView();
		}
		// Roll-out never runs updateSeekBar. Roll-in, or no mode flag at all, always does.
		if (isFromRollOut) {
			rate = appState.purse.rate;
			showRollOutView();
		} else {
			updateSeekBar();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity is torn down so the dialog's window does not outlive it.
		if (loadingDialog2 != null) {// 绑卡弹窗
			loadingDialog2.dismiss();
		}
		super.onDestroy();
	}

}
