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
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.InvestmentQueryRequest;
import com.brimelix.app.api.request.InvestmentRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.ExclusiveType;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.ProjectType;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.ApproveDialogs;
import com.brimelix.app.view.dialog.PayPwdDialog;

import java.math.BigDecimal;

/**
 * 投资页面
 */
public class FundsInputActivity extends BaseActivity {

	//View
	TextView predictIncomeText;//投资按钮上面的文本，可赚取收益的预期
	/**
	 * Container for the seek-bar input; which input is in use is read from its visibility when an
	 * investment succeeds, to pick the analytics tag.
	 */
	RelativeLayout slideInputLayout;//滑动条的布局
	RelativeLayout manualInputLayout;//手动输入的布局
	private TextView projectNameText;
	EditText fundsInput;//手动输入金额的地方
	private TextView insureGoalText;
	Button confirmButton;
	TextView budgetText;
	CircleCorlorTextView inputTypeSelector;
	private View dashedLineView;//虚线
	private BitmapDrawable dashedLineDrawable;//虚线的Drawable
	private Drawable progressFillDrawable = null;
	private Drawable progressTrackDrawable = null;//没用
	private TopBarController titleBar;
	TextView inputFundsText;//底下显示的数字
	Dialog progressDialog;
	private Button allInvestButton;//全投按钮
	
	/**
	 * Same object as the activity, kept as a field for the listener and handler classes that are
	 * built with this activity.
	 */
	Context context = this;//内部类调用当前context

	//Data
	boolean manualInputShown = false;//控制进度条和输入框的切换 默认为false
	public boolean isInitialized = true;//控制监听事件触发与否
	/**
	 * Set by refreshAmounts; while true the confirm button reads "我要充值", opens recharge instead of
	 * investing, and is enabled even with an empty input.
	 */
	boolean insufficientBalance = false;//button显示的问题
	/**
	 * Set by refreshAmounts when the project's remaining amount is below its minimum investment,
	 * so the minimum is lowered to that remainder; refreshAmounts does not clear it.
	 */
	boolean minimumAdjusted = false;//项目可投金额小于起投金额
	boolean autoFillAmount = false;
	boolean manualMode = false;
	private boolean fromCalculator = false;
	/**
	 * Replaced in onCreate by the "pay_Way" extra, which can make it null; refreshAmounts then
	 * leaves availableBalance unchanged.
	 */
	PayWay payWay = PayWay.AvailablePay;//投资的钱的来源
	String payWayLabel = "可用余额";
	/**
	 * Added to appState.totalRechargeAmount after each successful investment response.
	 */
	double investedAmount = 0.0;
	/**
	 * Server surplus stored after a failed investment; the next refreshAmounts writes it into the
	 * input box and resets it to 0 so it is used once.
	 */
	double pendingAmount = 0.0;
	double availableBalance = 0.0;//可用余额
	double minAmount = 0.0;
	double maxAmount = 0.0;//就是可投金额
	private int progressHeight;
	/**
	 * Stays -1 until refreshAmounts runs.
	 */
	double progressRatio = -1.0;
	/**
	 * Period times cycle days, passed with the rate and amount to Utils.formatInterest for the
	 * predicted income.
	 */
	int yieldMultiplier = 1;
	double yieldRate = 0.0;
	String projectSummary = "";
	String investAmountText = "";
	double canInvestAmount = 0.0;
	/**
	 * -1 means no override; any value above -1 replaces the remaining amount computed from the
	 * project in refreshAmounts.
	 */
	private double forcedCanInvestAmount = -1.0;
	boolean bidFlag = false;
	/**
	 * 17 density-independent pixels in physical pixels, e.g. density 2.0 gives 34.
	 */
	int sidePaddingPx = (int) (17 * BrimelixApplication.getDensity());
	int screenWidth = 0;//屏幕宽度
	private int progressWidth;//进度条宽度
	/**
	 * Title and url of the success item, kept for the listeners of the success dialog.
	 */
	String resultProjectId = "";
	String resultExtra = "";
	WeakActivityHandler dialogCallback = new FundsInputHandler2(this, this);
	Project project;
	PayPwdDialog payPasswordDialog;
	/**
	 * Kept as a field so refreshAmounts and dismissDialogs can put it back on the button after the
	 * recharge listener replaced it.
	 */
	View.OnClickListener confirmClickListener = new InvestConfirmClickListener(
			this);

	/**
	 * Sent to messageHandler from onStart when the user has not bound a bank card.
	 */
	private final int refreshMessage = 0xe030;

	/**
	 * Static entry points; Java picks the private overload from the argument's static type, so
	 * submit and query responses reach different handlers.
	 */
	static void handleInvestResult(FundsInputActivity activity, InvestmentRequest investRequest) {
		activity.onInvestResult(investRequest);
	}

	static void handleInvestQueryResult(FundsInputActivity activity, InvestmentQueryRequest investQueryRequest) {
		activity.onInvestResult(investQueryRequest);
	}

	/**
	 * A null response is ignored; otherwise the shared dialog is first made non-cancelable and
	 * non-forced, and the success path then turns forced mode back on.
	 */
	private void onInvestResult(InvestmentRequest investRequest) {
		if (investRequest == null) {
			return;
		}
		normalDialog.setCancelable(false);
		normalDialog.setForceButtonMode(false);
		if (investRequest.success) {
			
			// 标识信封标
			bidFlag = investRequest.isEnvelope;

			// The tag depends on which input layout is visible when the response arrives, not when
			// the request was sent.
			AnalyticsHelper
					.onEvent(context,
							slideInputLayout.getVisibility() == View.VISIBLE ? "invest_slider"
									: "invest_manual");
			normalDialog.setForceButtonMode(true);
			normalDialog.setTitleVisibility(View.VISIBLE);
			// With a success item the result goes to the normal dialog with a lottery option;
			// without one, only the password dialog shows success.
			if (investRequest.item != null) {
				normalDialog.setTitle("投资成功");
				normalDialog.showMessage(investRequest.item.content, false);
				normalDialog.setConfirmText("去抽奖");
				normalDialog.setCancelText("好的");
				resultProjectId = investRequest.item.title;
				resultExtra = investRequest.item.url;
				normalDialog.setConfirmListener(new InvestSuccessWebClickListener(
						FundsInputActivity.this));
				normalDialog.setCancelListener(new InvestSuccessMenuClickListener(
						FundsInputActivity.this));
				normalDialog.reset();
			} else {
				payPasswordDialog.showResult(true);
			}
			// Refreshes the asset overview and adds this amount to the cached total.
			new AssetOverviewRequest(null, null).sendRequest(null);
			appState.totalRechargeAmount += investedAmount;
		} else if (investRequest.errorInfo != null) {

			final Intent intent = new Intent(currentActivity,
					InvestResultActivity.class);
			intent.putExtra("projectName", project.getProjectName());
			intent.putExtra("investAmount", investAmountText);
			intent.putExtra("investResult", false);

			final ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
					currentActivity, R.anim.fade_in,
					R.anim.translate_out_from_right);

			// For these two codes the server's remaining amount is written to three fields: e.g. a
			// surplus of 1500 sets canInvestAmount, forcedCanInvestAmount and pendingAmount to
			// 1500, so when this activity starts again refreshAmounts caps the project at 1500 and
			// pre-fills "1500".
			if (investRequest.errorInfo.code == ErrorCode.TooLagerAmount
					|| investRequest.errorInfo.code == ErrorCode.BidHasFinished) {
				intent.putExtra("errorType", investRequest.errorInfo.code);
				canInvestAmount = investRequest.investSurplusAmount;
				forcedCanInvestAmount = investRequest.investSurplusAmount;
				pendingAmount = investRequest.investSurplusAmount;
				// the server's surplus, known only now
				intent.putExtra("canInvestAmount", BigDecimal.valueOf(canInvestAmount).toPlainString());
				ActivityCompat.startActivity(currentActivity, intent, options.toBundle());
				if (payPasswordDialog != null) {
					payPasswordDialog.hideDialog();
				}
				return;
			}
			// Any earlier cancel listener is cleared so dismissing the error dialog runs no
			// success action.
			normalDialog
					.setCancelListener(null);

			// When the normal dialog takes the error, the password dialog is cleared and hidden;
			// otherwise the failure is shown inside the password dialog itself.
			if (normalDialog.showPayPwdResultError(investRequest, payPasswordDialog)) {
				payPasswordDialog.clearPassword();
				payPasswordDialog.hideDialog();
				normalDialog.reset();
			} else {
				payPasswordDialog.hideLoading();
				payPasswordDialog.showResult(false);
			}

		}
	}

	/**
	 * 投资
	 */
	private void onInvestResult(InvestmentQueryRequest investQueryRequest) {
		// Same flow as the submit handler, but for the query response: no analytics event,
		// different success listeners, InvestMin in place of TooLagerAmount, and
		// showPayPwdCheckError for other errors.
		if (investQueryRequest == null) {
			return;
		}
		normalDialog.setForceButtonMode(false);
		normalDialog.setCancelable(false);
		if (investQueryRequest.success) {
			normalDialog.setForceButtonMode(true);

			normalDialog.setTitleVisibility(View.VISIBLE);
			if (investQueryRequest.item != null) {
				normalDialog.setTitle("投资成功");
				normalDialog.showMessage(investQueryRequest.item.content, false);
				normalDialog.setConfirmText("去抽奖");
				normalDialog.setCancelText("好的");
				resultProjectId = investQueryRequest.item.title;
				resultExtra = investQueryRequest.item.url;
				normalDialog.setConfirmListener(new HtmlOpenClickListener(
						FundsInputActivity.this));
				normalDialog.setCancelListener(new InvestSuccessMainClickListener(
						FundsInputActivity.this));
				normalDialog.reset();
			} else {
				payPasswordDialog.showResult(true);
			}
			new AssetOverviewRequest(null, null).sendRequest(null);
			appState.totalRechargeAmount += investedAmount;
		} else if (investQueryRequest.errorInfo != null) {

			final Intent intent = new Intent(currentActivity,
					InvestResultActivity.class);
			intent.putExtra("projectName", project.getProjectName());
			intent.putExtra("investAmount", investAmountText);
			intent.putExtra("investResult", false);

			final ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
					currentActivity, R.anim.fade_in,
					R.anim.translate_out_from_right);

			if (investQueryRequest.errorInfo.code == ErrorCode.InvestMin
					|| investQueryRequest.errorInfo.code == ErrorCode.BidHasFinished) {
				intent.putExtra("errorType", investQueryRequest.errorInfo.code);
				canInvestAmount = investQueryRequest.investSurplusAmount;
				// Copies the surplus already stored in canInvestAmount, so the input is pre-filled
				// with it on the next refreshAmounts.
				pendingAmount = canInvestAmount;
				forcedCanInvestAmount = investQueryRequest.investSurplusAmount;
				intent.putExtra("canInvestAmount", BigDecimal.valueOf(canInvestAmount).toPlainString());
				ActivityCompat.startActivity(currentActivity, intent, options.toBundle());
				if (payPasswordDialog != null) {
					payPasswordDialog.hideDialog();
				}
				return;
			}
			normalDialog
					.setCancelListener(null);

			if (normalDialog.showPayPwdCheckError(investQueryRequest, payPasswordDialog)) {
				payPasswordDialog.clearPassword();
				payPasswordDialog.hideDialog();
				normalDialog.reset();
			} else {
				payPasswordDialog.hideLoading();
				payPasswordDialog.showResult(false);
			}

		}
	}

	private void runStartupTasks() {
		// The dashed-line bitmap is tiled in both directions so it fills the view at any width.
		dashedLineDrawable = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.touzi_img_xuxian);
		dashedLineDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		// Binds every view that refreshAmounts and onCreate use, so it must run after
		// setContentView and before either of them touches the views.
		slideInputLayout = (RelativeLayout) findViewById(R.id.relayout_slide_input);// 滑动条的布局
		manualInputLayout = (RelativeLayout) findViewById(R.id.relayout_sd_input);// 手动输入的布局
		fundsInput = (EditText) findViewById(R.id.et_input_funds);// 手动输入金额的地方
		dashedLineView = findViewById(R.id.view_dashed_line);// 虚线
		dashedLineView.setBackgroundDrawable(dashedLineDrawable);
		predictIncomeText = (TextView) findViewById(R.id.tv_invest_predict_income);// 投资按钮上面的文本
		inputFundsText = (TextView) findViewById(R.id.tv_input_funds);// 底下显示的数字
		budgetText = (TextView) findViewById(R.id.tv_budget_money);
		projectNameText = (TextView) findViewById(R.id.tv_ProjectName);
		insureGoalText = (TextView) findViewById(R.id.tv_insure_goal);
		confirmButton = (Button) findViewById(R.id.btn_invest_confirm);// 立即投资button
		gainSeekBar = (SeekBar) findViewById(R.id.seekbar_gain);// 进度条
		allInvestButton = (Button) findViewById(R.id.btn_all_invest); // 全部投资
		inputTypeSelector = (CircleCorlorTextView) findViewById(R.id.inputType_Selector_view);

		// Puts the cursor at the end of whatever text the field holds.
		fundsInput.setSelection(fundsInput.length());// 光标移到末尾
		fundsInput.addTextChangedListener(new AmountTextWatcher(
				this));
		gainSeekBar
				.setOnSeekBarChangeListener(new AmountSeekBarListener(
						this));
		allInvestButton
				.setOnClickListener(new MaxAmountClickListener(
						this));
		
		// A tap on the blank area closes the soft keyboard through its listener.
		findViewById(R.id.rl_kongbai_layout).setOnClickListener(new KeyboardHideClickListener(this));
		
	}

	/**
	 * Assigned in runStartupTasks; onCreate measures it to size the dotted progress bitmap.
	 */
	SeekBar gainSeekBar;

	/**
	 * 设置余额显示、输入方式切换和立即投标按钮
	 */
	private void dismissDialogs() {

		// Writes the label and balance, e.g. "可用余额(元)：" followed by the formatted balance; the
		// confirm listener set below is replaced by refreshAmounts when the balance is too low.
		if (appState != null) {
			budgetText.setText(payWayLabel + "(元)："
					+ Utils.formatMoney(availableBalance));
		}

		// The selector text names the mode the user can switch to: calculator entry starts in
		// manual mode, so it offers sliding.
		if (fromCalculator) {
			inputTypeSelector.setText("滑动输入金额");
		} else {
			inputTypeSelector.setText("手动输入金额");
		}
		inputTypeSelector
				.setTextColor(getResources().getColor(R.color.ff973a_orange));
		inputTypeSelector.setBothStrokeAndFill(false);
		inputTypeSelector.enableStroke();
		inputTypeSelector.setBackgroundColor(Color.parseColor("#ff973a"));
		inputTypeSelector
				.setOnClickListener(new InputModeToggleListener(this));
		confirmButton.setOnClickListener(confirmClickListener);
	}

	/**
	 * 获取可用余额，设置了默认的可投总额，可投最小金额，可投最大金额，进度条，手动输入区分为可投很大和小的两种类型   
	 * 
	 */
	private void refreshAmounts() {

		// Picks the balance source from the payment way and labels the password dialog to match;
		// payPasswordDialog must exist, so this needs onCreate to have run.
		if (payWay != null) {
			if (payWay == PayWay.AvailablePay) {
				AnalyticsHelper.onEvent(currentActivity, "available_invest");
				availableBalance = appState.getAvailable();
				payPasswordDialog.setRestsHint("从可用余额投资(元)");
			}
			if (payWay == PayWay.PocketMoneyPay) {
				AnalyticsHelper.onEvent(currentActivity, "pocket_invest");
				availableBalance = appState.pocketMoney.available;
				payPasswordDialog.setRestsHint("从零钱包投资(元)");
			}
		}

		// Without a project, no amounts are computed and only the auto-fill and pending-amount
		// steps below run.
		if (project != null) {
			minAmount = project.getMinimumInvestment();// 可投最小金额
			// The subtraction goes through decimal strings so money keeps exact cents, e.g. 100000
			// minus 99999.9 gives 0.1, where plain doubles give 0.10000000000582077.
			canInvestAmount = new BigDecimal(
					project.getFinancingAmount() + "")//立即投资可投金额
					.subtract(new BigDecimal(project.getAlreadyFinancing() + "")).doubleValue();//立即投资已投总金额

			if (forcedCanInvestAmount > -1.0) {
				canInvestAmount = forcedCanInvestAmount;
			}

			// Example: minimum 100 with 50 left lowers the minimum to 50 and marks it adjusted.
			if (canInvestAmount < minAmount) {
				minAmount = canInvestAmount;
				minimumAdjusted = true;
			}
			// The balance caps the maximum only when it is positive and below the remainder:
			// balance 3000 with 10000 left gives max 3000; balance 0 gives max 10000.
			if (new BigDecimal(availableBalance + "")
					.compareTo(new BigDecimal(canInvestAmount + "")) < 0
					&& availableBalance > 0) {
				maxAmount = availableBalance;// 可投最大金额
			} else {
				maxAmount = canInvestAmount;
			}
			// With a balance under the minimum, the maximum falls back to the remaining amount,
			// the largest amount the project still takes.
			if (new BigDecimal(availableBalance)
					.compareTo(new BigDecimal(minAmount)) < 0) {
				maxAmount = canInvestAmount;
			}

			// Runs first so that the recharge branch below can override the confirm listener it
			// sets.
			dismissDialogs();
			// Example: balance 50 with minimum 100 switches the button to recharge, as does a zero
			// balance with a zero minimum.
			if (new BigDecimal(availableBalance)
					.compareTo(new BigDecimal(minAmount)) < 0
					|| (availableBalance == 0 && minAmount == 0)) {//获取可用余额小于可投最小金额或者余额为0都充值
				insufficientBalance = true;
				budgetText.setText(payWayLabel + "不足 ("
						+ Utils.formatAmountToString(minAmount) + "元起投)");
				confirmButton.setText("我要充值");
				confirmButton
						.setOnClickListener(new RechargeClickListener(
								this));
			} else {
				insufficientBalance = false;
				confirmButton.setText(getString(R.string.invest_btn_text));
				confirmButton.setOnClickListener(confirmClickListener);
			}

			// When the bounds are equal or the minimum was lowered, the bar gets a fixed 100
			// steps; otherwise it gets one step per cent of the range.
			if (minimumAdjusted
					|| new BigDecimal(maxAmount)
							.compareTo(new BigDecimal(minAmount)) == 0) {//可投最小等于可投最大
				progressRatio = 0;//设置进度条

				gainSeekBar.setMax(100);
				fundsInput.setText(Utils.formatMoney(maxAmount));//设置默认手动输入框文本
				inputFundsText.setText(Utils.formatMoney(maxAmount));//设置底下默认显示文本
				fundsInput.setSelection(fundsInput.length());
				predictIncomeText.setText(Utils.formatInterest(yieldRate
						/ 100.0, maxAmount, yieldMultiplier));
			} else {
				// The expression is x divided by 100x, so it is always 0.01 when the bounds
				// differ.
				progressRatio = Double.valueOf((maxAmount - minAmount))
						/ (Double.valueOf((maxAmount - minAmount)) * 100);//默认进度条进度百分比
				// Example: min 100 and max 3000 give (3000 - 100) * 100 = 290000 steps.
				gainSeekBar.setMax((int) (Double.valueOf((maxAmount - minAmount)) * 100));
				fundsInput.setText(Utils.formatMoney(maxAmount));
				inputFundsText.setText(Utils.formatMoney(maxAmount));
				fundsInput.setSelection(fundsInput.length());
				predictIncomeText.setText(Utils.formatInterest(yieldRate
						/ 100.0, maxAmount, yieldMultiplier));
			}
			// Starting at the end of the bar makes the default amount the maximum, matching the
			// text put in the input.
			gainSeekBar.setProgress(gainSeekBar.getMax());

			projectNameText.setText(project.getProjectName() + "");//项目标题

			insureGoalText.setText("项目可投金额:"
					+ Utils.formatMoney(canInvestAmount) + "元");//底下的蓝色保障
			insureGoalText.setText(Html.fromHtml(getString(
					R.string.invest_insure_goal_text,
					Utils.formatMoney(canInvestAmount),
					Utils.formatWan(project.getFinancingAmount(), true))));

			/*
			 * 3.0及以后适用
			 */
			if (BrimelixApplication.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {//3.0及以后执行
				inputFundsText.post(new FundsInputPositionUpdater(
						this));
			}

			fundsInput.setHint("最少投资:" + Utils.formatMoney(minAmount) + "元");//输入默认的提醒值

			// Calculator entry switches straight to manual mode with an empty input and the
			// keyboard up; after the clear, the button is enabled only when the balance is
			// insufficient.
			if (fromCalculator) {
				manualMode = true;
				budgetText.setGravity(Gravity.LEFT);
				fundsInput.requestFocus();
				KeyboardUtil.showKeyboard(fundsInput);//弹出软键盘
				slideInputLayout.setVisibility(View.GONE);//滑动布局不显示
				manualInputLayout.setVisibility(View.VISIBLE);//手动输入布局显示
				manualInputShown = true;
				fundsInput.getEditableText().clear();
				confirmButton.setEnabled((fundsInput.getEditableText().length() > 0) || insufficientBalance);
			}

		}

		// The button is enabled when the balance lies between min and max, the project has room
		// left, or the recharge mode is active.
		if (autoFillAmount) {
			fundsInput.getEditableText().clear();
			confirmButton
					.setEnabled(((availableBalance >= minAmount && availableBalance <= maxAmount)
							&& (canInvestAmount > 0) && (new BigDecimal(
							availableBalance)
							.compareTo(new BigDecimal(minAmount)) >= 0))
							|| insufficientBalance ? true : false);
		}
		// Runs after the defaults above so the server's surplus replaces the pre-filled maximum.
		if (pendingAmount > 0.0) {//投资出错要在再次进入时间刷新本次投资过的可投金额
			fundsInput.setText(BigDecimal.valueOf(pendingAmount).toPlainString());
			fundsInput.setSelection(fundsInput.length());
			pendingAmount = 0.0;
		}
		
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the exit animation that matches the one used when the result screen is opened.
		overridePendingTransition(R.anim.fade_in,
				R.anim.translate_out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_input);
		loadingDialog.setCancelable(false);
		userInfo = BrimelixApplication.getUserInfo();
		appState = BrimelixApplication.getAssetOverview();
		Intent intent = getIntent();
		// Calculator entry starts in manual mode; refreshAmounts reads this on every start.
		fromCalculator = intent.getBooleanExtra("isFromCalculator", false);
		payWay = (PayWay) intent.getSerializableExtra("pay_Way");
		if (payWay != null) {
			payWayLabel = payWay.getLabel();
		}
		project = (Project) intent.getSerializableExtra("project");
		if (project != null) {
			yieldRate = project.getIncomeRate();
			// Example: period 3 with 30 cycle days gives 90.
			yieldMultiplier = project.period * project.getCycleDays();
		}

		runStartupTasks();// 加载组件

		// messageHandler is a field initializer, so it already exists here; refreshAmounts, called
		// from onStart, needs this dialog.
		payPasswordDialog = new PayPwdDialog(currentActivity,
				messageHandler, "请输入支付密码", "", true, true);

		progressDialog = ApproveDialogs.createBindDialog(this,
				R.string.approve_bindcard_tz_hint);

		// Measuring with UNSPECIFIED gives the seek bar's natural height before any layout pass.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		gainSeekBar.measure(width, height);

		screenWidth = Utils.getScreenSize(this)[0];//获取屏幕宽度
		progressHeight = gainSeekBar.getMeasuredHeight();//进度条高度
		// Screen width minus 40 dp, e.g. 1080 px at density 3 gives 960 px.
		progressWidth = (int) (screenWidth - 40 * BrimelixApplication.getDensity());//进度条宽度
		progressFillDrawable = new BitmapDrawable(
				Utils.createDotLineBitmap(progressWidth,
						progressHeight, Color.parseColor("#f66424"),//前面一条进度条画笔颜色
						5, true, true));
		progressTrackDrawable = new BitmapDrawable(
				Utils.createDotLineBitmap(progressWidth,
						progressHeight, Color.parseColor("#dddddd"),//没用
						5, true, true));
		if (progressFillDrawable != null) {
			gainSeekBar.setProgressDrawable(this.progressFillDrawable);
		}
		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "投资金额", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new BackPressClickListener(
				this));
		// The protocol link appears for every project subtype except PackProject.
		if (project != null
				&& project.projectSubType != ProjectType.PackProject) {
			titleBar.setRightText("协议");
			titleBar.setRightClickListener(new InvestProtocolClickListener(
					this));
		}
	}

	@Override
	protected void onDestroy() {
		// The password dialog is released and the progress dialog dismissed before the window goes
		// away.
		if (payPasswordDialog != null) {
			payPasswordDialog.destroy();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Asset and user data are reloaded on every start so that a balance changed elsewhere is
		// picked up by refreshAmounts.
		appState = BrimelixApplication.getAssetOverview();
		userInfo = BrimelixApplication.getUserInfo();
		// Experience projects skip the bank-card check; other projects send refreshMessage when no
		// card is bound.
		if (userInfo != null && project != null
				&& project.projectTypeEnum != ExclusiveType.EXPERIENCE
				&& !userInfo.settings.bindBankCard) {
			messageHandler.sendEmptyMessage(refreshMessage);
		}
		// Recomputes all limits each time the activity starts, which also applies a surplus stored
		// after a failed investment.
		refreshAmounts();
	}

	/**
	 * Created at construction, before onCreate hands it to the password dialog.
	 */
	final Handler messageHandler = new FundsInputHandler(this);
}
