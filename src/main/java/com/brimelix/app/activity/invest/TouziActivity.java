/*
 * Runs the investment screen for the Project passed in the launching Intent. The user picks an
 * amount with a seek bar or types it, then submits it. onCreate binds views and listeners and
 * calls setupGuideOrLoad. That either fills the screen with a fixed 5000 demo balance under a
 * new-user guide overlay (resetProjectInfo) or fills it from the cached account and requests
 * project info (refreshProjectInfo). Both set the shared fields minInvest, maxInvest and
 * maxSelectable, which the seek bar listener, the text watcher and submitInvest read to map, check
 * and cap the amount. Network replies and the password dialog report back through one Handler
 * keyed by message codes.
 */
package com.brimelix.app.activity.invest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.ExclusiveType;
import com.brimelix.app.api.request.InvestmentRequest;
import com.brimelix.app.api.request.ProjectInfoRequest;
import com.brimelix.app.api.request.LoanAgreementRequest;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.GuideMainCricleBottom;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.ApproveDialogs;
import com.brimelix.app.view.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class TouziActivity extends BaseActivity implements View.OnClickListener {
	Context context = this;
	boolean isReady = false;
	/**
	 * Cleared by refreshProjectInfo when the balance is below the minimum; while false,
	 * toggleInputMode and the text watcher leave the btn_endabled_red background in place instead
	 * of restoring btn_tab_red.
	 */
	private boolean btnRedEnabled = true;
	boolean isLoaded = false;
	/**
	 * While true, leaving through back or the back layout keeps the application's invest state;
	 * the project-info reply sets it to false again.
	 */
	boolean keepSession = false;
	// 投资金额
	double investAmount = 0.0;
	// 可用余额
	double availableMoney = 0.0;
	// 最少投资
	double minInvest = 0.0;
	/**
	 * Room left in the project, total minus sold.
	 */
	double maxInvest = 0.0;
	/**
	 * Whole-yuan part of the smaller of balance and room, used only to size the seek bar.
	 */
	private int maxIntAmount = 0;
	/**
	 * 0 while the seek bar is shown, 1 while the text field is shown; submitInvest reads it to
	 * decide where the amount comes from.
	 */
	private int inputMode = 0;
	/**
	 * Largest amount that may be submitted: the smaller of balance and room, keeping any fraction
	 * the seek bar range drops.
	 */
	double maxSelectable = 0.0;
	RequestTask investRequest = null;
	InvestmentRequest investTask = null;
	private final int requestFlag = 57392;
	UserInfo accountInfo = null;
	Project project;
	private LoadingDialog progressDialog;
	PromptDialog loadingDialog;
	PromptDialog payPwdDialog;
	Dialog bindCardDialog;

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 20484:
					String descText = "";
					String titleText = "提示";
					// A UserInfo payload means the investment went through; the account is stored
					// application-wide and the tip's confirm action closes the screen.
					if (msg.obj instanceof UserInfo) {
						// 投资成功后更新账户金额
						accountInfo = (UserInfo) msg.obj;
						BrimelixApplication.setAccount(accountInfo);
						tipDialog.setTipTitle(titleText);
						descText = "投资成功!";
						tipDialog.setOnConfirmListener(new OKListener());
						tipDialog.setMessage(descText);
					} else if (msg.obj instanceof Double) {
						descText = "投资失败";
						// A Double payload is the current balance, and the cap is recomputed from
						// it, e.g. room 10000 and balance 800 give maxSelectable 800.
						if (msg.obj != null) {
							availableMoney = (Double) msg.obj;
							if (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(availableMoney + "")) <= 0) {
								maxSelectable = maxInvest;
							} else {
								maxSelectable = availableMoney;
							}

							// A balance under the minimum also shows the dialog built by
							// ApproveDialogs.createBindDialog in onCreate.
							if (new BigDecimal(availableMoney + "").compareTo(new BigDecimal(minInvest + "")) < 0) {
								descText = descText + ": 余额不足，需要充值";
								bindCardDialog.show();
							} else {
								descText = descText + "，稍后重试";
							}
							tipDialog.setTipTitle(descText);
							tipDialog.showTip();
						}
					}
					break;

				case 12305:
					// Reply to the request sent from setupGuideOrLoad; account data is shown only
					// once the guide is completed, otherwise the demo values are reset.
					if (BrimelixApplication.isGuideCompleted()) {
						accountInfo = BrimelixApplication.getAccount();
						refreshProjectInfo();
					} else {
						resetProjectInfo();
					}
					keepSession = false;
					// While the guide is still running, a "failed" reply closes the screen.
					if (!BrimelixApplication.isGuideCompleted() && msg.obj instanceof String) {
						String res = (String) msg.obj;
						if ("failed".equals(res)) {
							finish();
						}
					}
					break;

				case 28673:
					// 显示协议内容
					if (msg.obj instanceof String) {
						String protocolText = "";
						protocolText = (String) msg.obj;
						Intent intent = new Intent();
						intent.putExtra("isInvestXieyi", true);
						intent.putExtra("closeDownload", true);
						intent.putExtra("agreementStr", protocolText);
						intent.setClass(context, BrimelixXieyiActivity.class);
						startActivity(intent);
					} else {
						tipDialog.setTipTitle("提示");
						descText = "协议内容加载失败: 稍后重试";
						tipDialog.setOnConfirmListener(new OKListener());
						tipDialog.setMessage(descText);
					}
					break;

				case 61488:
					// 支付密码输入完成: 带密码投资
					investTask = new InvestmentRequest(requestContext, new RequestTask(handler, 20484));
					investTask.sendRequest(RequestTask.params("ProjectId", project.getProjectId() + "",
							"Amount", investAmount + "", "Password", DesEncryptor.encrypt((String) msg.obj)));
					loadingHelper.showLoading();
					break;

				default:
					break;
			}
		}
	};

	GuideMainCricleBottom guideCircle;
	View guideTouziView, guideTouziBtnView;
	TranslateAnimation arrowTranslateAnim;
	Animation shakeAnimation;
	private Button btnGuide;

	/**
	 * Fills balance, room and rate, then sets the seek bar range, the starting amount and the
	 * expected earnings; it touches views directly, so it needs initViews to have run.
	 */
	final void refreshProjectInfo() {
		layoutBack.setVisibility(View.VISIBLE);
		// 项目信息
		if (project != null) {
			// 可用余额
			if (accountInfo != null) {
				availableMoney = accountInfo.getAvailableBalance();
				if (project.projectTypeEnum == ExclusiveType.EXPERIENCE) {
					availableMoney = accountInfo.getExperienceBalance();
				}
			}
			minInvest = project.getMinInvest();
			// BigDecimals built from strings avoid binary rounding, e.g. 100000.0 minus 99999.9
			// gives exactly 0.1.
			maxInvest = new BigDecimal(project.getTotalAmount() + "").subtract(
					new BigDecimal(project.getSoldAmount() + "")).doubleValue();
			// 利率
			tvRate.setText(Utils.formatRate(project.getRateText()));
		}
		tvAvailableBalance.setText(Utils.format(availableMoney) + "元");
		tvInvestableAmount.setText(Utils.format(maxInvest) + "元");
		if (new BigDecimal(availableMoney + "").compareTo(new BigDecimal(maxInvest + "")) < 0) {
			maxIntAmount = (int) availableMoney;
			maxSelectable = availableMoney;
		} else {
			maxIntAmount = (int) maxInvest;
			maxSelectable = maxInvest;
		}

		// When the room is no larger than the minimum, the slider is fixed and the minimum drops
		// to the room, so the whole remainder can still be bought.
		if (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(minInvest + "")) <= 0) {
			seekBarInvest.setMax((int) maxInvest);
			seekBarInvest.setEnabled(false);
			minInvest = maxInvest;
		} else {
			// Slider position p stands for p + minInvest, e.g. room 10000, balance 3500.5 and
			// minimum 100 give maxIntAmount 3500, maxSelectable 3500.5 and a range of 0 to 3400.
			seekBarInvest.setMax(new BigDecimal(maxIntAmount + "").subtract(new BigDecimal(minInvest + ""))
					.intValue());
		}

		if (new BigDecimal(availableMoney + "").compareTo(new BigDecimal(minInvest + "")) >= 0) {
			seekBarInvest.setProgress(seekBarInvest.getMax());
			tvMinInvest.setText("最多可投");
			if (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(minInvest + "")) < 0) {
				tvInvestMoney.setText(Utils.format(maxInvest));
			} else {
				tvInvestMoney.setText(Utils.format(maxSelectable));
			}
			if (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(minInvest + "")) <= 0) {
				seekBarInvest.setProgress(0);
				tvMinInvest.setText("最少投资");
				tvInvestMoney.setText(Utils.format(minInvest));
			}
		} else {
			// Balance below the minimum: the slider is locked at the minimum, the shortage notice
			// appears and confirm opens ChongzhiActivity.
			seekBarInvest.setProgress(0);
			tvMinInvest.setText("最少投资");
			showInvestAmount(minInvest);
			seekBarInvest.setEnabled(false);
			tvBalanceShortage.setVisibility(View.VISIBLE);
			btnRedEnabled = false;
			btnConfirm.setBackgroundResource(R.drawable.btn_endabled_red);
			btnConfirm.setOnClickListener(new OkClickListener());
		}
		if (project != null) {
			// Earnings are read back from the displayed text with commas stripped, as a daily
			// share of the annual rate, e.g. 3500.5 at 8 gives 3500.5 × 0.08 / 365 ≈ 0.77.
			String moneyText = tvInvestMoney.getText().toString();
			if (!Utils.isEmpty(moneyText)) {
				double investMoney = Double.valueOf(moneyText.replace(",", ""));
				if (availableMoney > 0) {
					showExpectedEarnings((investMoney * (project.getAnnualRate() * 0.01)) / 365.0D);
				} else {
					showExpectedEarnings(0.0D);
				}
			}
		}
	}

	private void resetProjectInfo() {
		// Demo fill used during the guide: no back button, a fixed 5000 balance and no account
		// data.
		layoutBack.setVisibility(View.INVISIBLE);
		availableMoney = 5000.0;
		if (project != null) {
			if (project.projectTypeEnum == ExclusiveType.EXPERIENCE) {
				tvRight.setVisibility(View.INVISIBLE);
			}
			minInvest = project.getMinInvest();
			maxInvest = new BigDecimal(project.getTotalAmount() + "").subtract(
					new BigDecimal(project.getSoldAmount() + "")).doubleValue();

			if (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(minInvest + "")) <= 0) {
				minInvest = maxInvest;
			}

			btnConfirm.setBackgroundResource(R.drawable.btn_endabled_red);
			// If the demo balance is below the room, confirm opens ChongzhiActivity; otherwise
			// confirm has no listener.
			if (new BigDecimal(availableMoney + "").compareTo(new BigDecimal(maxInvest + "")) < 0) {
				maxSelectable = availableMoney;
				btnConfirm.setOnClickListener(new ConfirmClickListener());
			} else {
				maxSelectable = maxInvest;
				btnConfirm.setOnClickListener(null);
			}

			// 利率
			tvRate.setText(Utils.formatRate(project.getRateText()));
		}
		tvAvailableBalance.setText(Utils.format(availableMoney) + "元");
		tvInvestableAmount.setText(Utils.format(maxInvest) + "元");
		// e.g. room 10000 and minimum 100 give a cap of 5000 and 4900 slider steps, starting at 0.
		seekBarInvest.setMax(new BigDecimal(maxSelectable + "").subtract(new BigDecimal(minInvest + "")).intValue());
		seekBarInvest.setProgress(0);
		tvMinInvest.setText("最少投资");
		showInvestAmount(minInvest);
	}

	/**
	 * Switches between slider and typed entry; each switch zeroes investAmount so an earlier value
	 * is not submitted.
	 */
	private void toggleInputMode() {
		if (layoutSlide.getVisibility() == View.VISIBLE) {
			// 手动输入
			inputMode = 1;
			investAmount = 0;
			btnConfirm.setBackgroundResource(R.drawable.btn_endabled_red);
			layoutMoney.setVisibility(View.INVISIBLE);
			etMoney.setHint("最少投资" + (int) minInvest + "元");
			layoutSlide.setVisibility(View.GONE);
			layoutInput.setVisibility(View.VISIBLE);
			btnSelectMode.setText("滑动输入");
			btnSelectMode.setBackgroundResource(R.drawable.touzi_btn_shoudong);
			KeyboardUtil.showKeyboard(etMoney);
			// When only the remainder can be bought, the field is pre-filled with it and locked.
			if (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(minInvest + "")) <= 0) {
				etMoney.setText(Utils.format(maxInvest));
				etMoney.setEnabled(false);
			}
		} else {
			// 滑动输入
			inputMode = 0;
			investAmount = 0.0;
			// Clearing the field runs MoneyTextWatcher with empty text, which zeroes the amount
			// and the earnings.
			etMoney.getText().clear();
			btnConfirm.setEnabled(true);
			// The red background and submit listener return only if the balance covered the
			// minimum; otherwise the ChongzhiActivity listener stays.
			if (btnRedEnabled) {
				btnConfirm.setBackgroundResource(R.drawable.btn_tab_red);
				btnConfirm.setOnClickListener(this);
			}
			layoutMoney.setVisibility(View.VISIBLE);
			KeyboardUtil.hideKeyboard(this);
			layoutSlide.setVisibility(View.VISIBLE);
			layoutInput.setVisibility(View.GONE);
			btnSelectMode.setText("手动输入");
			btnSelectMode.setBackgroundResource(R.drawable.touzi_btn_huadong);
		}
	}

	/**
	 * Needs setContentView to have run; every other method relies on these fields being assigned.
	 */
	private void initViews() {
		guideTouziView = findViewById(R.id.guide_touzi);
		guideTouziBtnView = findViewById(R.id.guide_touzi_btn);
		guideBtnArrowImage = (ImageView) guideTouziBtnView.findViewById(R.id.guide_img_arrow);
		guideArrowImage = (ImageView) guideTouziView.findViewById(R.id.iv_guide_arrow);
		guideIconImage = (ImageView) findViewById(R.id.iv_guide_icon);
		guideTipArrowImage = (ImageView) findViewById(R.id.iv_guide_tishi_jiantou);
		// 选择输入方式
		btnSelectMode = (Button) findViewById(R.id.btn_touzi_select);
		// 滑动条
		layoutSlide = (LinearLayout) findViewById(R.id.layout_invest_slide);
		// 文本框
		layoutInput = (LinearLayout) findViewById(R.id.layout_invest_input);
		// 返回键
		layoutBack = (LinearLayout) findViewById(R.id.layout_touzi_back);
		// 金额显示
		layoutMoney = (RelativeLayout) findViewById(R.id.layout_touzi_money);
		etMoney = (EditText) findViewById(R.id.et_touzi_money);
		// 投资协议
		tvRight = (TextView) findViewById(R.id.tv_touzi_right);
		// 年化收益
		tvRate = (TextView) findViewById(R.id.tv_touzi_pro);
		// 可用余额
		tvAvailableBalance = (TextView) findViewById(R.id.touzi_keyong_yue);
		// 预计收益
		tvExpectedEarnings = (TextView) findViewById(R.id.touzi_yuji_shouyi);
		// 投资金额
		tvInvestMoney = (TextView) findViewById(R.id.tv_touzi_money);
		// 可投金额
		tvInvestableAmount = (TextView) findViewById(R.id.touzi_ketou_jine);
		// 最少投资
		tvMinInvest = (TextView) findViewById(R.id.tv_min_touzi);
		// 余额不足
		tvBalanceShortage = (TextView) findViewById(R.id.tv_yue_buzu);

		seekBarInvest = (SeekBar) findViewById(R.id.seekbar_invest);
		// 确认投资
		btnConfirm = (Button) findViewById(R.id.btn_touzi_ok);
		// 全投
		btnAllInvest = (Button) findViewById(R.id.btn_all_invest);

		tvAvailableText = (TextView) findViewById(R.id.tv_keyong_text);
	}

	/**
	 * Must follow initViews, since each listener is set on a field it assigns.
	 */
	private void bindListeners() {
		btnSelectMode.setOnClickListener(this);
		btnAllInvest.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		etMoney.addTextChangedListener(new MoneyTextWatcher());
		seekBarInvest.setOnSeekBarChangeListener(new SeekBarListener());
	}

	private TextView tvRight, tvRate, tvAvailableBalance, tvExpectedEarnings,
			tvInvestMoney, tvInvestableAmount, tvBalanceShortage, tvAvailableText;
	TextView tvMinInvest;
	SeekBar seekBarInvest;
	Button btnConfirm;
	private Button btnAllInvest;
	private LinearLayout layoutSlide, layoutInput, layoutBack;
	private RelativeLayout layoutMoney;
	EditText etMoney;
	Button btnSelectMode;
	View.OnClickListener guideClickListener;
	ImageView guideArrowImage, guideIconImage, guideTipArrowImage, guideBtnArrowImage;

	public TouziActivity() {
		guideClickListener = new GuideClickListener();
	}

	private double parseAmount(String text) {
		// Commas are stripped so grouped amounts parse; unparsable text yields 0, which
		// submitInvest reports as no amount chosen.
		try {
			return Double.valueOf(text.replace(",", ""));
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	private void showExpectedEarnings(double s) {
		// Two decimals plus the yuan sign, with only that last character shrunk to 14dp and
		// coloured white.
		String moneyText = String.format("%.2f", s) + "元";
		SpannableStringBuilder style = new SpannableStringBuilder(moneyText);
		style.setSpan(new AbsoluteSizeSpan(14, true), moneyText.length() - 1, moneyText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.WHITE), moneyText.length() - 1, moneyText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvExpectedEarnings.setText(style);
	}

	/**
	 * 投资金额
	 */
	final void showInvestAmount(double s) {
		// Font size follows text length so large amounts fit: up to 6 characters get 25dp, 7–8 get
		// 20, 9 gets 18, 10 gets 16, 11–12 get 14, longer ones 13; empty text keeps 16.
		String moneyText = Utils.format(s);
		int textSize = 16;
		if (!Utils.isEmpty(moneyText)) {
			if (moneyText.length() <= 6) {
				textSize = 25;
			} else if (moneyText.length() <= 8) {
				textSize = 20;
			} else if (moneyText.length() <= 9) {
				textSize = 18;
			} else if (moneyText.length() <= 10) {
				textSize = 16;
			} else if (moneyText.length() <= 12) {
				textSize = 14;
			} else {
				textSize = 13;
			}
		}
		tvInvestMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		tvInvestMoney.setText(moneyText + "");

	}

	/**
	 * Confirm action of the success tip: clears invest state and closes the screen.
	 */
	class OKListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			tipDialog.showTip();
			BrimelixApplication.setInvestState(false);
			finish();
		}
	}

	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			btnConfirm.setEnabled(true);
			layoutMoney.setVisibility(View.VISIBLE);
			// The top position shows maxSelectable rather than max + minInvest, so a fraction such
			// as the .5 in 3500.5 can be reached.
			if (progress == seekBar.getMax()) {
				showInvestAmount(maxSelectable);
			} else {
				showInvestAmount(progress + minInvest);
			}
			String moneyText = tvInvestMoney.getText().toString();
			if (!Utils.isEmpty(moneyText)) {
				double projectProfit = Double.valueOf(moneyText.replace(",", ""));
				if (project != null) {
					showExpectedEarnings((projectProfit * (project.getAnnualRate() * 0.01)) / 365.0D);
				}
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Repeats the mapping for the final position when the finger lifts.
			if (new BigDecimal(seekBar.getProgress() + "").compareTo(new BigDecimal(seekBar.getMax() + "")) == 0) {
				showInvestAmount(maxSelectable);
			} else {
				showInvestAmount(seekBar.getProgress() + minInvest);
			}
			String value = tvInvestMoney.getText().toString();
			if (!Utils.isEmpty(value)) {
				double d = Double.valueOf(value.replace(",", ""));
				if (project != null) {
					showExpectedEarnings((d * (project.getAnnualRate() * 0.01)) / 365.0D);
				}
			}

		}
	}

	/**
	 * Takes the amount from the slider or the text field, checks it, then asks for the payment
	 * password or sends the investment directly.
	 */
	private void submitInvest() {

		if (inputMode == 0) {
			if (new BigDecimal(seekBarInvest.getProgress() + "").compareTo(new BigDecimal(seekBarInvest
					.getMax() + "")) != 0) {
				investAmount = (seekBarInvest.getProgress() + minInvest);
			} else {
				investAmount = maxSelectable;
			}
		}
		if (inputMode == 1) {
			String text = etMoney.getText().toString();
			if (!Utils.isEmpty(text)) {
				investAmount = parseAmount(text);
			} else {
				investAmount = 0.0D;
			}
		}
		// Checks run in order: no amount, below the minimum (only while the room exceeds it),
		// above the cap.
		if (investAmount == 0.0D) {
			tipDialog.setOnConfirmListener(null);
			tipDialog.setMessage("请选择或输入投资金额");
			tipDialog.showTip();
		} else if ((new BigDecimal(investAmount + "").compareTo(new BigDecimal(minInvest + "")) < 0)
				&& (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(minInvest + "")) > 0)) {

			tipDialog.showTip();
			tipDialog.setOnConfirmListener(null);
			tipDialog.setMessage("该项目最少 " + minInvest + " (元)起投");
		} else if (new BigDecimal(investAmount + "").compareTo(new BigDecimal(maxSelectable + "")) > 0) {
			tipDialog.showTip();
			tipDialog.setOnConfirmListener(null);
			tipDialog.setMessage("你输入的金额已超过可投金额");
		} else if (project.projectTypeEnum != ExclusiveType.EXPERIENCE) {
			payPwdDialog.showDialog();
		} else {
			// EXPERIENCE projects are sent without a password; the reply is handled as case 20484.
			if (project != null) {
				investTask = new InvestmentRequest(requestContext, new RequestTask(handler, 20484));
				investTask.sendRequest(RequestTask.params("ProjectId", project.getProjectId() + "",
						"Amount", investAmount + ""));
				loadingHelper.showLoading();
			}
		}
	}

	/**
	 * New users who have not finished the guide get demo values and the guide overlay; everyone
	 * else gets account data.
	 */
	private void setupGuideOrLoad() {
		if (!BrimelixApplication.isGuideCompleted() && BrimelixApplication.isNewUser()) {
			resetProjectInfo();
			guideCircle = (GuideMainCricleBottom) guideTouziView
					.findViewById(R.id.just_used_to_locate_03);
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_arrow_shake);
			if (shakeAnimation != null) {
				guideArrowImage.startAnimation(shakeAnimation);
			}

			guideCircle.setStatus(17);
			guideTouziView.setVisibility(View.VISIBLE);
			// setImageAlpha is used above SDK 15, setAlpha otherwise.
			if (BrimelixApplication.getSdkVersion() > 15) {
				guideIconImage.setImageAlpha(100);
			} else {
				guideIconImage.setAlpha(100);
			}
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			float width = metric.widthPixels;
			// The tip arrow slides right by a fixed fraction of the screen width over 1500 ms,
			// starting 500 ms later, then is hidden when it ends.
			int targetTransX = (int) (width * 0.763888888888889);
			arrowTranslateAnim = new TranslateAnimation(0, targetTransX, 0, 0);
			arrowTranslateAnim.setDuration(1500);
			arrowTranslateAnim.setFillAfter(true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					guideTipArrowImage.startAnimation(arrowTranslateAnim);
				}
			}, 500);
			arrowTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					guideTipArrowImage.setVisibility(View.INVISIBLE);
				}
			});
			// Touching the overlay sets invest state and shows the guide button; returning false
			// leaves the touch unconsumed.
			guideTouziView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					BrimelixApplication.setInvestState(true);
					showGuide();
					return false;
				}
			});
		} else {
			// Shows cached account data at once if present, then asks for project info, answered
			// as case 12305; a missing project sends an empty id.
			accountInfo = BrimelixApplication.getAccount();
			if (accountInfo != null) {
				refreshProjectInfo();
			}
			ProjectInfoRequest task = new ProjectInfoRequest(requestContext, new RequestTask(handler, 12305));
			task.sendRequest(RequestTask.params("ProjectId", project == null ? "" : project.getProjectId() + ""));
		}
	}

	public void showGuide() {
		if(BrimelixApplication.isGuideCompleted()){
			return;
		}
		btnGuide = (Button) guideTouziBtnView.findViewById(R.id.guide_btn_touzi);
		guideTouziBtnView.setVisibility(View.VISIBLE);
		if (shakeAnimation != null) {
			guideBtnArrowImage.startAnimation(shakeAnimation);
		}
		btnGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes the guide button through whatever listener the confirm button holds at
				// that moment.
				btnConfirm.performClick();
			}
		});
		guideTouziBtnView.setOnClickListener(guideClickListener);
	}

	/**
	 * Asks whether to close the guide; both answers release the dialog, only OK sets invest state.
	 */
	class GuideClickListener implements View.OnClickListener {
		PromptDialog confirmDialog;

		@Override
		public void onClick(View v) {
			confirmDialog = new PromptDialog(context, "", false, false, false);
			confirmDialog.setButtons(1, null, "好的", "取消");
			confirmDialog.setOnOkListener(new MyOKListener());
			confirmDialog.setOnCancelListener(new CanceListener());

			confirmDialog.setContent("关闭新手指引吗？", "取消", "好的");
			confirmDialog.showDialog();
		}

		class MyOKListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				BrimelixApplication.setInvestState(true);
				confirmDialog.release();
			}
		}

		class CanceListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				confirmDialog.release();
			}
		}
	}

	/**
	 * Logs an analytics event and opens ChongzhiActivity; OkClickListener below does the same.
	 */
	class ConfirmClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AnalyticsHelper.onEvent(context, "invest_coming_invest");
			Intent intent = new Intent();
			intent.setClass(context, ChongzhiActivity.class);
			startActivity(intent);
		}
	}

	class OkClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AnalyticsHelper.onEvent(context, "invest_coming_invest");
			Intent intent = new Intent();
			intent.setClass(context, ChongzhiActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 输入框输入管理类
	 */
	class MoneyTextWatcher implements android.text.TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each setText below re-enters this method with the trimmed text, so every fix is
			// checked again on the shorter value.
			String valueStr = s.toString();

			if (TextUtils.isEmpty(valueStr)) {
				investAmount = 0.0;
				tvExpectedEarnings.setText("0.00元");
			} else if (!Utils.isEmpty(valueStr)) {
				investAmount = parseAmount(valueStr);
				if (project != null) {
					showExpectedEarnings((investAmount * (project.getAnnualRate() * 0.01)) / 365.0D);
				}
			}
			// Resets the amount display before validation; it is set again at the end.
			showInvestAmount(0);
			if (investAmount > maxInvest) {
				btnConfirm.setOnClickListener(null);
			}
			if (TextUtils.isEmpty(valueStr)) {
				return;
			}
			// 不能输入.0-9以外的字符
			int space = valueStr.indexOf('.');
			// The pattern accepts 0 or an integer without a leading zero, optionally followed by a
			// point and decimal digits. Failing text that does not start with '.' loses its last character.
			boolean matches = Pattern.matches("(?:[1-9]\\d*|0)(?:\\.\\d*)?", valueStr);
			// e.g. "12a" becomes "12".
			if (!matches && space != 0) {
				s = s.subSequence(0, valueStr.length() - 1);
				etMoney.setText(s);
				return;
			}
			//解决小数点后不能输入三位
			if (space >= 0 && valueStr.length() - space > 3) {
				// More than two characters after the point are cut to two, e.g. "1.234" to "1.23",
				// with the cursor moved to the end.
				valueStr = valueStr.substring(0, space + 3);
				etMoney.setText(valueStr.toString());
				etMoney.setSelection(valueStr.length());// 定位光标到最后
			}
			// 不能输入小数点后两位
			if (space >= 0 && valueStr.length() - space >= 3) {
				// Two or more characters after the point lose the last one, e.g. "1.23" becomes
				// "1.2".
				etMoney.setText(s.subSequence(0, s.length() - 1));
				CharSequence ct = etMoney.getText();
				if (ct instanceof Spannable) {
					Selection.setSelection((Spannable) ct, ct.length());
				}
				return;
			}

			// 限制第一个数字为0
			int firstIndex = 0;
			// firstIndex is the length of the integer part, or the whole text when there is no
			// point.
			if (valueStr.length() < space || space < 0) {
				firstIndex = valueStr.length();
			} else {
				firstIndex = space;
			}
			// An integer part of two or more digits, or a point at index 2, starting with "0"
			// loses its last character.
			if (firstIndex >= 2 || space == 2) {
				CharSequence first = s.subSequence(0, 1);
				if (first.equals("0")) {
					etMoney.setText(s.subSequence(0, s.length() - 1));
					CharSequence ct = etMoney.getText();
					if (ct instanceof Spannable) {
						Selection.setSelection((Spannable) ct, ct.length());
					}
					return;
				}
			}
			// 不能输入小数点后两位
			if (space >= 0 && count == 2) {
					// For two characters inserted at once after a point, the last is dropped when
					// the pair has a point but no 0, or a 0 but no point.
					if (!(s.toString().substring(s.length() - 2, s.length()).contains("0"))) {
						if (s.toString().substring(s.length() - 2, s.length()).contains(".")) {
							etMoney.setText(s.subSequence(0, s.length() - 1));
							CharSequence ct = etMoney.getText();
							if (ct instanceof Spannable) {
								Selection.setSelection((Spannable) ct, ct.length());
							}
							return;
						}
					} else if ((!(s.toString().substring(s.length() - 2, s.length() - 1).contains(".")))&&(!s.toString().substring(s.length() - 1, s.length()).contains("."))){
						etMoney.setText(s.subSequence(0, s.length() - 1));
						CharSequence ct = etMoney.getText();
						if (ct instanceof Spannable) {
							Selection.setSelection((Spannable) ct, ct.length());
						}
					}
			}
			// 输入的金额大于账户余额时，显示充值按钮
			if (!valueStr.equals("")) {
				// Above maxSelectable confirm opens ChongzhiActivity, otherwise it submits through
				// onClick; the red background returns only if btnRedEnabled.
				investAmount = parseAmount(valueStr);
				showInvestAmount(investAmount);

				if (new BigDecimal(investAmount + "").compareTo(new BigDecimal(maxInvest + "")) > 0) {
					btnConfirm.setEnabled(true);
					btnConfirm.setOnClickListener(null);
				}
				if (investAmount > maxSelectable) {
					btnConfirm.setEnabled(true);
					if (btnRedEnabled) {
						btnConfirm.setBackgroundResource(R.drawable.btn_tab_red);
					}
					btnConfirm.setOnClickListener(new ConfirmClickListener());
				} else {
					btnConfirm.setOnClickListener(TouziActivity.this);
					btnConfirm.setEnabled(true);
					if (btnRedEnabled) {
						btnConfirm.setBackgroundResource(R.drawable.btn_tab_red);
					}
				}
			} else {
				investAmount = 0.0D;
				tvExpectedEarnings.setText("0.00元");
				tvInvestMoney.setText("");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while a new user is still in the guide; otherwise invest state is
		// cleared unless keepSession is set.
		if (BrimelixApplication.isGuideCompleted() || !BrimelixApplication.isNewUser()) {
			if (!keepSession) {
				BrimelixApplication.setInvestState(false);
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回键
			case R.id.layout_touzi_back:
				if (!keepSession) {
					BrimelixApplication.setInvestState(false);
				}
				finish();
				break;

			// 投资协议
			case R.id.tv_touzi_right:
				AnalyticsHelper.onEvent(context, "invest_protocol");
				if (project != null) {
					// Agreement text is fetched per project and shown by case 28673.
					LoanAgreementRequest task = new LoanAgreementRequest(requestContext, new RequestTask(handler, 28673));
					task.sendRequest(RequestTask.params("ProjectId", project.getProjectId() + ""));
				}
				break;

			// 切换输入框
			case R.id.btn_touzi_select:
				toggleInputMode();
				break;

			// 全投
			case R.id.btn_all_invest:
				AnalyticsHelper.onEvent(context, "invest_totalMoney");
				// Fills the text field, which runs MoneyTextWatcher; when the room is below the
				// minimum the room is used and the field locked.
				if (new BigDecimal(maxInvest + "").compareTo(new BigDecimal(minInvest + "")) < 0) {
					etMoney.setText(Utils.format(maxInvest));
					etMoney.setEnabled(false);
				} else {
					etMoney.setText(Utils.format(maxSelectable));
				}
				etMoney.postInvalidate();
				CharSequence text = etMoney.getText();
				if (text instanceof Spannable) {
					Selection.setSelection((Spannable) text, text.length());
				}
				break;
			// 投资
			case R.id.btn_touzi_ok:
				AnalyticsHelper.onEvent(context, "invest_agreeProtocol");
				submitInvest();
				break;

			default:
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must precede initViews, and the project extra must be read before
		// setupGuideOrLoad uses it.
		setContentView(R.layout.activity_invest_touzi);
		bindCardDialog = ApproveDialogs.createBindDialog(this, R.string.approve_bindcard_hint1);
		// 项目对象
		project = (Project) this.getIntent().getSerializableExtra("project");
		// 初始化控件
		initViews();
		// 绑定监听器
		bindListeners();
		loadingDialog = new PromptDialog(this, "", true, true, false);
		payPwdDialog = new PromptDialog(this, "需验证支付密码才能投资", false, true, false);
		// Hands the password dialog this handler so the entered password comes back as a message.
		payPwdDialog.setPayHandler(true, true, handler, 0);

		progressDialog = new LoadingDialog(context, "TouziActivity", new ProgressDialogListener(this));
		if (project != null && project.projectTypeEnum == ExclusiveType.EXPERIENCE) {
			tvAvailableText.setText("当前可用体验金余额：");
		}
		setupGuideOrLoad();

	}

	@Override
	protected void onDestroy() {
		// Releases the two PromptDialogs built in onCreate.
		if (loadingDialog != null) {
			loadingDialog.release();
		}
		if (payPwdDialog != null) {
			payPwdDialog.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		UserInfo accountSession = BrimelixApplication.getAccountSession();
		if ((accountSession != null) && (project != null)) {
			// Only for non-EXPERIENCE projects with a session and no pending re-login is message
			// 57392, the requestFlag value, posted to the handler.
			if ((project.projectTypeEnum != ExclusiveType.EXPERIENCE) && (!BrimelixApplication.isLoginAgainPending())) {
				handler.sendEmptyMessage(57392);
			}
		}
	}
}
