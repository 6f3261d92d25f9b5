/*
 * Moves money into a fixed-period deposit. The product comes from the intent, or from appState
 * defaults when the intent has none, and loadInvestInfo derives the allowed amount range from
 * balances and remaining quota. The user picks an amount by typing or by dragging the seek bar;
 * both paths keep fundsAmount, currentAmount and the predicted income in step. Confirming checks
 * the range and opens payDialog, whose listener sends amount, period and encrypted password
 * through the TransferInRequest; handleInvestResult then shows the success layout and updates
 * appState. From that layout, changing the re-invest setting asks for the password again and sends
 * a RegularReInvestRequest.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.ResultListener;
import com.brimelix.app.activity.adapter.MissionAdapter;
import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.SurprisePrize;
import com.brimelix.app.api.request.RegularReInvestRequest;
import com.brimelix.app.api.request.TransferInRequest;
import com.brimelix.app.util.FingerprintUtils;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CircleOneClickButton;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.GuideDialog;
import com.brimelix.app.view.dialog.PayPwdDialog;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 零钱包定期存入
 */
public class PurseRegularTransferInActivity extends BaseActivity {
    private TextView rateText;  //年化利率
    private TextView riseRateText;  //加息利率
    private TextView periodText;    //锁定时间
    TextView predictIncomeText;  //预期收益
    TextView inputFundsText;
    TextView budgetMoneyText;  //可用金额
    private TextView awardText;
    RelativeLayout slideInputLayout;
    RelativeLayout sdInputLayout;
    EditText amountEdit;
    private LinearLayout reInvestLayout; //重新投资选择按钮
    private LinearLayout bottomHintLayout;
    ImageView reInvestImage; //重新投资按钮
    private CircleOneClickButton successConfirmButton;
    private TextView lookFixedText;
    private View projectEndLayout;
    private TextView transferInAmountText;
    private TextView productNameText;
    private TextView endTimeText;
    private TextView bottomHintText;
    OneClickButton rollInConfirmButton;
    private SeekBar gainSeekBar;
    private Button allInvestButton;  //全部投入按钮

    private int seekBarWidth; //滑动条的宽度
    private int seekBarHeight; //滑动条的高度

    TopBarController titleBar;
    CircleCorlorTextView inputTypeSelector; //输入方式选择tab --“手动输入金额”、“滑动选择收益”---按钮

    GuideDialog fingerPromptDialog; //指纹引导弹层
    PayPwdDialog passwordDialog;  //更改续投设置时验证支付密码的dialog
    PayPwdDialog payDialog; //验证支付密码dialog
    GuideDialog fingerPayDialog; //指纹支付弹层

    View successLayout; //成功界面View
    private Drawable progressDrawable = null;
    private Drawable backgroundDrawable = null;

    /**
     * When true the amount box is disabled; the input-type selector flips it and initInputSelector
     * applies it at start.
     */
    boolean inputLocked = false;
    String balanceLabel = "可用余额(元):";
    /**
     * fundsAmount follows the typed text and currentAmount follows the seek bar; the confirm check
     * and the pay request take currentAmount when rollInConfirmButton is selected, otherwise
     * fundsAmount.
     */
    double fundsAmount = 0;//输入的支付金额
    double seekBarRatio = -1.0;//滑动条的价值比例
    int periodDays = 1; //锁定期
    double annualRate = 12.88;//年化利率
    int transferMode = 1;
    boolean reInvest = false;//是否是重新投资
    private String investId = ""; //投资Id
    /**
     * Read from the "PaymentType" extra in onCreate; loadInvestInfo caps the amount at the pocket
     * balance for 2 and at the available balance for any other value.
     */
    int paymentType = 4; //支付类型
    Project investType; //定期投资类型
    int screenWidth = 0; //屏幕宽度
    /**
     * 17 density-independent pixels converted to pixels with the app density.
     */
    int seekBarPadding = (int) (17 * BrimelixApplication.getDensity());
    int tempCounter = 0;
    /**
     * Checked only after a successful payment: if it is set while fingerprint pay is open and
     * supported, it is cleared and an empty message goes to payListener.
     */
    boolean pendingPayFlag = false;
    TransferInRequest investResult;
    private SurprisePrize surprisePrize = null;

    private double riseRate; //加息利率

    /**
     * Receives the password typed into passwordDialog, the dialog used for changing the re-invest
     * setting from the success screen.
     */
    private ResultListener investListener = new ResultListener(this) {
        @Override
        public void onMessage(Message msg) {
            // A null or empty obj means no password came back, so nothing is sent.
            if (msg.obj == null || msg.obj.toString().isEmpty()) {
                return;
            }
            //当前界面不在前台则不处理（密码框是对话框，输入时界面本身没有窗口焦点）
            if (!PurseRegularTransferInActivity.this.isActivityResumed()) {
                return;
            }
            // The pay password entered goes with the change, whichever way it turns. Results with an
            // empty obj, or arriving while the screen is not in front, are dropped before the dialog
            // is reset.
            passwordDialog.resetInput();
            passwordDialog.showLoading();
            submitTransferIn(true, msg.obj.toString());
        }
    };

    /**
     * Receives the password typed into payDialog and sends the actual transfer-in request.
     */
    private ResultListener payListener = new ResultListener(this) {
        @Override
        public void onMessage(Message msg) {
            if (msg.obj == null || msg.obj.toString().isEmpty()) {
                return;
            }
            //当前界面不在前台则不处理（密码框是对话框，输入时界面本身没有窗口焦点）
            if (!PurseRegularTransferInActivity.this.isActivityResumed()) {
                return;
            }

            password = msg.obj.toString();
            // The same map is reused for every payment, so each send overwrites the same three
            // keys rather than adding new ones.
            requestParams.put("Amount", String.valueOf(rollInConfirmButton.isSelected() ? currentAmount : fundsAmount));
            requestParams.put("Period", String.valueOf(periodDays));
            // Only the DesEncryptor form of the password goes into the request.
            requestParams.put("Password", DesEncryptor.encrypt(password));
            investResult.send(requestParams);
        }
    };

    String password="";

    private double balanceMoney = 0.0; //余额
    private double fixedBalance = 0.0; //零钱包余额
    double minAmount = 0.0; // 最低投资金额
    double maxAmount = 0.0; // 最高投资金额
    double currentAmount = 0.0;
    double maxAvailable = 0.0;
    /**
     * Shared by every payment attempt made by payListener.
     */
    HashMap<String, String> requestParams = new HashMap<>(2);


    /**
     * Checks the chosen amount against the range computed in loadInvestInfo before any password is
     * asked for. For example, with minAmount 100, an amount of 50 shows the minimum-amount toast,
     * 0 shows the "empty" toast, and 150 with maxAmount 1000 opens payDialog.
     */
    final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            double inputAmount = fundsAmount;
            if (rollInConfirmButton.isSelected()) {
                inputAmount = currentAmount;
            }
            if (inputAmount < minAmount) {
                // BigDecimal(double) keeps the exact binary value, so anything below 0.01,
                // including 0, counts as empty.
                if (new BigDecimal(inputAmount).compareTo(new BigDecimal
                        ("0.01")) < 0) {
                    Toast.makeText(PurseRegularTransferInActivity.this, "投资金额不能为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PurseRegularTransferInActivity.this, "最低投资金额" + Utils.formatAmount
                            (minAmount, 0, 2) + "元", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (inputAmount > maxAmount) {
                Toast.makeText(PurseRegularTransferInActivity.this, "投资金额超出最大限额",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            payDialog.show();
        }
    };
    /**
     * Sends the re-invest change built in submitTransferIn; its reply decides what the success
     * screen shows next.
     */
    private RegularReInvestRequest transferInRequest =
            new RegularReInvestRequest(requestContext, new DataReceiver() {
                @Override
                public void onReceive(Object result) {
                    // The submit flag and the progress display are cleared whatever the result
                    // holds. A saved setting becomes the one shown and the next change's toggle.
                    isSubmitting = false;
                    progressHelper.dismiss();
                    RegularReInvestRequest request = (RegularReInvestRequest) result;
                    if (request.success) {
                        // The server's value replaces the local one, so the next submitTransferIn
                        // asks for the opposite of what was just saved.
                        reInvest = request.reInvest;
                        reInvestImage.setSelected(reInvest);
                        passwordDialog.showResult(true);
                    } else {
                        // On failure the password dialog is hidden first, then the error is shown
                        // in normalDialog and that dialog is reset.
                        passwordDialog.hideDialog();
                        normalDialog.showError(request.errorInfo);
                        normalDialog.reset();
                    }
                }
            });

    /**
     * Cleared when the re-invest reply arrives.
     */
    boolean isSubmitting = false;
    //修改续投设置
    View.OnClickListener successClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            passwordDialog.show();
        }
    };

    /**
     * Attached to the success layout: a tap anywhere on it closes the screen, except when the
     * reported view is the project-end area.
     */
    View.OnClickListener successLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rl_projectEnd_layout) {
                return;
            }
            PurseRegularTransferInActivity.this.finish();
        }
    };

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and the body only refers to Hack's
     * class.
     */
    public PurseRegularTransferInActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puseregular_transferin_layout);

        // The left button routes through onBackPressed, so it is blocked the same way while the
        // success layout is showing.
        titleBar = new TopBarController(context);
        titleBar.setBackgroundRes(R.color.common_yellow_m);
        titleBar.setTitles("", "转入金额", "协议", TopBarVisibility.ShowLeft);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //“协议”按钮
            }
        });

        // Both fingerprint dialogs are built only on devices with fingerprint support. The pay
        // dialog is built only when the "FingerSettingPay" preference is false, and the prompt
        // dialog's button destroys it.
        if (FingerprintUtils.isSupported()) {
            if (!PreferenceCache.getBoolean("FingerSettingPay", false)) {
                fingerPayDialog = new GuideDialog(this);
            }
            fingerPromptDialog = new GuideDialog(this);
            fingerPromptDialog.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerPromptDialog.destroy();
                }
            });
            fingerPromptDialog.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerPromptDialog.destroy();
                }
            });
        }

        // Views must exist before the product is read, because the next steps write into
        // awardText, rateText, periodText and riseRateText.
        initViews();
        investType = (Project) getIntent().getSerializableExtra
                ("InvestType");
        if (investType != null) {
            periodDays = investType.period;
            annualRate = investType.getIncomeRate();
            riseRate = investType.riseRate;
            if (!Utils.isEmpty(investType.award)) {
                awardText.setText(investType.award);
                awardText.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an "InvestType" extra the period is 28 days and the rate comes from
            // appState; riseRate stays 0, so the rise label stays hidden.
            periodDays = 28;
            annualRate = appState.pocketRegular.annualRate;
        }
        rateText.setText(String.format("%s%%", Utils.format(annualRate)));
        periodText.setText(String.format("%s天", periodDays));
        if (riseRate > 0) {
            riseRateText.setText(String.format("+%s%%", Utils.format(riseRate)));
            riseRateText.setVisibility(View.VISIBLE);
        }

        paymentType = getIntent().getIntExtra("PaymentType", 4);

        // payDialog reports to payListener. paymentType is read just above because loadInvestInfo
        // uses it to choose the balance that caps the amount.
        payDialog = new PayPwdDialog(context, payListener, "", "", false, true);
        payDialog.setSuccessText("支付成功");
        initInputSelector();
        loadInvestInfo();

        // Creates successLayout and passwordDialog, which onBackPressed and investListener use
        // later.
        initSuccessView();
    }

    @Override
    public void onBackPressed() {
        // While the success screen is visible, back is ignored; the screen closes through that
        // layout's own buttons or taps.
        if (successLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initPresenter() {
        // The receiver ignores its argument and passes this same request object, which holds the
        // reply fields, to handleInvestResult.
        investResult = new TransferInRequest(requestContext, new DataReceiver() {
            @Override
            public void onReceive(Object result) {
                handleInvestResult(investResult);
            }
        });
    }

    private void initViews() {
        rateText = (TextView) findView(this, R.id.purse_regular_transInRate); //预期年化利率
        riseRateText = (TextView) findView(this, R.id.purse_regular_transInRiseRate); //加息利息
        periodText = (TextView) findView(this, R.id.purse_regular_transInPeriod); //锁定时间
        predictIncomeText = (TextView) findViewById(R.id.tv_predictIncome);
        //预期收益
        inputFundsText = (TextView) findViewById(R.id.tv_input_funds);
        budgetMoneyText = (TextView) findViewById(R.id.tv_budget_money);
        slideInputLayout = (RelativeLayout) findViewById(R.id
                .relayout_slide_input);
        sdInputLayout = (RelativeLayout) findViewById(R.id
                .relayout_sd_input);
        awardText = (TextView) findViewById(R.id.tv_award);
        amountEdit = (EditText) findViewById(R.id.et_input_funds); //投资金额输入框
        rollInConfirmButton = (OneClickButton) findViewById(R.id
                .btn_rollin_confirm);  //确定按钮
        gainSeekBar = (SeekBar) findViewById(R.id.seekbar_gain);
        allInvestButton = (Button) findViewById(R.id.btn_all_invest);

        inputTypeSelector = (CircleCorlorTextView) findViewById(R.id
                .inputType_Selector_view);

        // Measuring with UNSPECIFIED specs gives the seek bar's natural height before layout, so
        // the rounded bitmaps can be sized to it.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        gainSeekBar.measure(w, h);

        screenWidth = Utils.getScreenSize(this)[0];
        seekBarHeight = gainSeekBar.getMeasuredHeight();
        // Bar width is the screen width minus 40 density-independent pixels.
        seekBarWidth = (int) (screenWidth - 40 * BrimelixApplication.getDensity());

        // The orange rounded bitmap becomes the bar's progress drawable.
        progressDrawable = new BitmapDrawable(Utils.createRoundBitmap(seekBarWidth, seekBarHeight, Color
                .parseColor("#f66424"), 5, true, true));
        backgroundDrawable = new BitmapDrawable(Utils.createRoundBitmap
                (seekBarWidth, seekBarHeight, Color
                        .parseColor("#dddddd"), 5, true, true));
        if (progressDrawable != null) {
            gainSeekBar.setProgressDrawable(progressDrawable);
        }
        rollInConfirmButton.setOnClickListener(confirmClickListener);
        // Puts the cursor after any existing text.
        amountEdit.setSelection(amountEdit.length());
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int
                    before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // valueString is taken before the deletions below, so both checks look at the text
                // as typed. Example: "12.345" has its dot at index 2, and 5 − 2 = 3 digits follow,
                // so the character at index 5 is removed, leaving "12.34".
                String valueString = s.toString();
                int positionIndex = valueString.indexOf(".");
                if (positionIndex != -1 && (valueString.length() - 1) - positionIndex > 2) {
                    //如果.后面的数字大于2位，不能输入
                    s.delete(positionIndex + 3, positionIndex + 4);
                }

                // Only the exact text "0" is removed, so a leading zero cannot stand alone, while
                // "0.5" is still allowed.
                if (valueString.equals("0")) {
                    //判断输入的是否是：0
                    s.delete(0, 1);
                }
                // Clearing the text resets the bar, currentAmount and fundsAmount to 0.
                if (s.length() == 0) {
                    currentAmount = 0;
                    fundsAmount = 0;
                    gainSeekBar.setProgress(0);
                    predictIncomeText.setText(Utils.calcIncome
                            (annualRate / 100.0, fundsAmount, periodDays));
                    return;
                }

                // Text that does not parse, such as a lone ".", leaves both amounts and the bar
                // unchanged.
                try {
                    fundsAmount = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                currentAmount = fundsAmount;
                // The bar position is the typed amount's share of the range. Example: min 100, max
                // 1100, typed 600 gives 500 × 100 / (1000 × 100) × 100000 = 50000. The ×100
                // factors cancel. Changing the progress also runs onProgressChanged, which
                // recomputes currentAmount from the bar.
                double rawValue = fundsAmount - minAmount;
                // Within 1 of the maximum, the bar is pinned to its end and the amount is recorded
                // in maxAvailable.
                if (maxAmount - fundsAmount < 1.0) {
                    maxAvailable = fundsAmount;
                    gainSeekBar.setProgress(gainSeekBar.getMax());
                } else {
                    gainSeekBar.setProgress((int) (rawValue * 100 / ((maxAmount - minAmount) * 100) *
                            gainSeekBar.getMax()));
                }
                predictIncomeText.setText(Utils.calcIncome
                        (annualRate / 100.0, fundsAmount, periodDays));
            }
        });
        gainSeekBar.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            //定义进度条的拖动事件
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//停止拖动时执行
                // Writing the formatted amount into the box runs afterTextChanged again, which
                // parses it back into fundsAmount and repositions the bar.
                fundsAmount = currentAmount;
                amountEdit.setText(Utils.formatAmount(fundsAmount, 0, 2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean
                    fromUser) {//当进度改变时执行
                // Each progress step is 0.01 because loadInvestInfo sets the bar maximum to (max −
                // min) × 100. Example: min 100 and progress 2550 give (10000 + 2550) / 100 =
                // 125.50. When max ≤ min, progress is ignored and the amount stays at min.
                double raw = minAmount * 100 + (maxAmount > minAmount ? progress : 0);
                currentAmount = raw / 100.0;
                if (maxAmount - currentAmount < 1.0) {
                    maxAvailable = currentAmount;
                }
                predictIncomeText.setText(Utils.calcIncome
                        (annualRate / 100.0, currentAmount, periodDays));
            }
        });
        allInvestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text runs the watcher first; fundsAmount and the bar are then forced
                // to the maximum.
                amountEdit.setText(Utils.formatAmount(maxAmount, 0, 2));
                fundsAmount = maxAmount;
                allInvestButton.clearFocus();
                gainSeekBar.setProgress(gainSeekBar.getMax());
            }
        });

        // Tapping the blank area takes focus away from the amount box.
        findViewById(R.id.rl_kongbai_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.clearFocus();
            }
        });
    }

    /**
     * The tab starts in manual mode, with the label "手动输入金额" and the box enabled.
     */
    private void initInputSelector() {
        amountEdit.setEnabled(!inputLocked);
        inputTypeSelector.setText("手动输入金额");
        inputTypeSelector.setTextColor(getResources().getColor(R.color.common_orange_m));
        inputTypeSelector.setBothStrokeAndFill(false);
        inputTypeSelector.updateStyle();
        inputTypeSelector.setBackgroundColor(BrimelixApplication.getAppColor(R.color.common_orange_m));
        inputTypeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换输入方式
                inputLocked = !inputLocked;
                amountEdit.setEnabled(!inputLocked);
                gainSeekBar.setProgress(gainSeekBar.getMax());
                predictIncomeText.setText(Utils.calcIncome(annualRate / 100.0, maxAmount, periodDays));
                fundsAmount = maxAmount;
                currentAmount = maxAmount;
                if (inputLocked) {
                    inputTypeSelector.setText("滑动选择收益");
                } else {
                    inputTypeSelector.setText("手动输入金额");
                    amountEdit.setText(Utils.formatAmount(maxAmount, 0, 2));
                }
            }
        });
    }

    /**
     * Must run after paymentType is read and after initViews, since it writes into the views and
     * sets the bar's maximum.
     */
    private void loadInvestInfo() {
        balanceMoney = appState.available;
        fixedBalance = appState.pocketMoney.available;
        minAmount = BrimelixApplication.getSwitchConfig().fixedDepositConfig.minAmount;
        double overplus = appState.pocketRegular.totalQuota - appState.pocketRegular.usedQuota;
        // A positive remaining quota below the configured minimum becomes the minimum. Example:
        // config 100 and remaining 50 give minAmount 50; a remaining quota of 0 or less is left to
        // the check below.
        if (overplus < minAmount && overplus > 0) {
            minAmount = overplus;
        }
        if (paymentType == 4) {
            maxAmount = balanceMoney;
            balanceLabel = "可用余额(元):";
        } else if (paymentType == 2) {
            maxAmount = fixedBalance;
            balanceLabel = "零钱包余额(元):";
        } else {
            maxAmount = balanceMoney;
            balanceLabel = "可用余额(元):";
        }
        // The label shows the chosen balance, which is also the starting amount.
        currentAmount = maxAmount;
        budgetMoneyText.setText(balanceLabel + Utils.format(currentAmount));
        // Decimal strings avoid binary rounding in this comparison. It takes effect when the
        // remaining quota is 0 or negative: for example, total 1000 and used 1000 give min and max
        // of 0.
        BigDecimal bd0 = new BigDecimal("" + appState.pocketRegular.usedQuota);
        BigDecimal bd1 = new BigDecimal("" + minAmount);
        BigDecimal bd2 = new BigDecimal("" + appState.pocketRegular.totalQuota).subtract(bd0);
        if (bd2.compareTo(bd1) < 0) {
            minAmount = Math.max(0, bd2.doubleValue());
            maxAmount = Math.max(0, bd2.doubleValue());
        }
        amountEdit.setHint("最少投资" + Utils.formatAmount(minAmount, 0, 2) + "元");
        // For a non-empty range this ratio is always 0.01; an empty range makes it 0/0, which is
        // then replaced by 0.
        seekBarRatio = Double.valueOf(maxAmount - minAmount) / Double.valueOf((maxAmount - minAmount) * 100);
        BigDecimal max = new BigDecimal(maxAmount);
        BigDecimal min = new BigDecimal(minAmount);
        // With no range to slide over, the bar is fixed at full on a 100-step scale and income is
        // shown for the minimum.
        if (max.compareTo(min) <= 0) {
            seekBarRatio = 0;
            gainSeekBar.setMax(100);
            gainSeekBar.setProgress(gainSeekBar.getMax());
            predictIncomeText.setText(Utils.calcIncome
                    (annualRate / 100.0, minAmount, periodDays));
        } else {
            // One step per cent of the range. Example: min 100 and max 1100.50 give 100050 steps.
            // A double above Integer.MAX_VALUE saturates at that value when cast.
            gainSeekBar.setMax((int) (Double.valueOf(maxAmount - minAmount) * 100));
            gainSeekBar.setProgress(gainSeekBar.getMax());
            predictIncomeText.setText(Utils.calcIncome(annualRate / 100.0, maxAmount, periodDays));
            // When these two application flags call for it, the bar starts empty and the income
            // shown is for the minimum instead of the maximum.
            if (BrimelixApplication.isMinimumDefault() && (!BrimelixApplication.isMaximumDefault())) {
                gainSeekBar.setProgress(0);
                predictIncomeText.setText(Utils.calcIncome
                        (annualRate / 100.0, minAmount, periodDays));
            }
        }

        // getX and the scale and pivot setters need API 11. Posting waits for layout, and an x of
        // 0 is taken to mean the box is not placed yet.
        if (BrimelixApplication.getSdkVersion() >= 11) {
            inputFundsText.post(new Runnable() {
                @Override
                public void run() {
                    if (inputFundsText == null || amountEdit.getX() == 0) {
                        return;
                    }
                    // The label goes 20 density-independent pixels right of the amount box. It is
                    // capped at the screen width minus 84, with the pivot at 42 so the label
                    // shrinks toward that side.
                    int x = (int) (amountEdit.getX() + amountEdit.getLayoutParams().width
                            + 20 * BrimelixApplication.getDensity());
                    if (x > screenWidth - 42 * 2 * BrimelixApplication.getDensity()) {
                        x = (int) (screenWidth - 42 * 2 * BrimelixApplication.getDensity());
                        inputFundsText.setPivotX(42 * BrimelixApplication.getDensity());
                    }
                    inputFundsText.setPivotY(inputFundsText.getHeight() / 2f);
                    int scale = 100;
                    if(minAmount==0){
                        scale = 70;
                    }else{
                        // Scale follows the length of Double.toString(minAmount). Example: 100.0 →
                        // "100.0" (5 chars) gives 100%, and 1000.0 → "1000.0" (6) gives 85%.
                        // Values from 10^7 upward print in exponent form, such as "1.0E7", which
                        // is short again.
                        String s = minAmount + "";
                        int length = s.length();
                        if (length < 6) {
                            scale = 100;
                        } else if (length < 8) {
                            scale = 85;
                        } else {
                            scale = 70;
                        }
                    }
                    if(maxAmount <= minAmount) {
                        scale = 70;
                    }
                    inputFundsText.setScaleX(scale  / 100f);
                    inputFundsText.setScaleY(scale  / 100f);
                    inputFundsText.setX(x);
                }
            });
        }
    }

    /**
     * On success, the prize is kept for onDestroy, the details screen is closed, the success
     * layout is filled, and the pocket totals are raised by the paid amount and marked updated. On
     * failure, normalDialog.handleError decides between closing payDialog and resetting it for
     * another try.
     */
    private void handleInvestResult(TransferInRequest investResult) {
        if (investResult != null) {
            progressHelper.dismiss();
            if (investResult.success) {
                surprisePrize = investResult.surprisePrize;
                payDialog.setPayResult(true);
                if (pendingPayFlag) {
                    if (PreferenceCache.getBoolean("FingerPayOpen", false) && FingerprintUtils.isSupported()) {
                        pendingPayFlag = false;
                        payListener.sendEmptyMessage(61489);
                    }
                }
                LocalBroadcastHelper.finishActivity(InvestDetailsActivity.class);
                showSuccessInfo(investResult);
                appState.pocketRegular.totalAmount += investResult.amount;
                appState.pocketRegular.regularAmount += investResult.amount;
                appState.pocketRegular.updated = true;
                onRequestSuccess();
                LocalBroadcastHelper.sendBroadcast(new Intent("share_hongbao_receiver_action"));
            } else {
                // The error dialog is cleared, made non-cancelable and stripped of its cancel
                // handler before handleError configures it.
                normalDialog.setMessage("");
                normalDialog.setCancelable(false);
                normalDialog.setOnCancelClickListener(null);
                if (normalDialog.handleError(investResult.errorCode, investResult.errorMessage,
                        investResult.errorData, payDialog)) {
                    payDialog.clearPassword();
                    payDialog.dismissDialog();
                    normalDialog.dismiss();
                } else {
                    // The password is cleared but the dialog stays open, so the user can enter it
                    // again.
                    payDialog.resetInput();
                    payDialog.setPayResult(false);
                }
            }
        }
    }

    /**
     * passwordDialog reports to investListener and cannot be closed or use forget-password.
     * Tapping the re-invest row opens it; tapping elsewhere on the layout closes the screen.
     */
    private void initSuccessView() {
        successLayout = findViewById(R.id.include_transferInSuc_layout); //定期类支付成功View
        transferInAmountText = (TextView) successLayout.findViewById(R.id
                .tv_transferInAmount);  //转入金额
        productNameText = (TextView) successLayout.findViewById(R.id.tv_productName); //产品名称
        endTimeText = (TextView) successLayout.findViewById(R.id.tv_endTime); //计息到期时间
        bottomHintText = (TextView) successLayout.findViewById(R.id.tv_bottomHint); //底部提示
        reInvestImage = (ImageView) findViewIn(successLayout, R.id.img_reInvestment);
        reInvestLayout = (LinearLayout) findViewIn(successLayout, R.id.reInvestment_layout);
        bottomHintLayout = (LinearLayout) findViewIn(successLayout, R.id.bottomHintLayout);
        successConfirmButton = (CircleOneClickButton) findViewIn(successLayout, R.id.btn_sucConfirm);
        //前往奖励
        lookFixedText = (TextView) findViewIn(successLayout, R.id.lookMyFixedText);
        projectEndLayout = findViewIn(successLayout, R.id.rl_projectEnd_layout);

        successConfirmButton.setBackground(getResources().getColorStateList(R.color
                .btn_yellow_bgc));

        passwordDialog = new PayPwdDialog(context, investListener, "请输入支付密码，以验证身份", "",
                true, true);
        passwordDialog.setCloseEnabled(false);
        passwordDialog.setForgetEnabled(false);
        passwordDialog.setSuccessText("更改成功");

        reInvestImage.setSelected(reInvest);
        successLayout.setOnClickListener(successLayoutClickListener);
        reInvestLayout.setOnClickListener(successClickListener);
    }
    /**
     * 显示定期投资成功信息
     */
    private void showSuccessInfo(TransferInRequest investResult) {
        LocalBroadcastHelper.finishActivity(FixedDepositDetailsActivity.class);
        LocalBroadcastHelper.finishActivity(FixedDepositListActivity.class);
        successLayout.setVisibility(View.VISIBLE);
        transferInAmountText.setText(Utils.format(investResult.amount));
        productNameText.setText(String.valueOf(investResult.productName));
        endTimeText.setText(Utils.formatDate(investResult.endTime,
                "yyyy-MM-dd"));

        // Only a reply with an investId offers the re-invest switch. Its id and current setting
        // are saved so submitTransferIn can target this investment.
        if (!Utils.isEmpty(investResult.investId)) {
            projectEndLayout.setVisibility(View.VISIBLE);
            reInvestImage.setSelected(investResult.reInvest);
            investId = investResult.investId;
            reInvest = investResult.reInvest;
        } else {
            projectEndLayout.setVisibility(View.GONE);
        }
        // The limit hint and its row appear only when the reply is marked limited.
        bottomHintText.setText(investResult.limited ? getString(R.string.regular_limit_hint) : "");
        bottomHintLayout.setVisibility(investResult.limited ? View.VISIBLE : View.GONE);
        // While the shared mission flag is set, the reward button replaces the other links and
        // clears that flag once the screen is finished.
        if (MissionAdapter.missionPending) {
            lookFixedText.setVisibility(View.GONE);
            bottomHintLayout.setVisibility(View.GONE);
            successConfirmButton.setVisibility(View.VISIBLE);
            successConfirmButton.setText("去领奖");
            successConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successLayout.setVisibility(View.GONE);
                    finish();
                    MissionAdapter.missionPending = false;
                }
            });
        } else {
            successConfirmButton.setVisibility(View.GONE);
            lookFixedText.setVisibility(View.VISIBLE);
            lookFixedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successLayout.setVisibility(View.GONE);
                    finish();
                }
            });
        }
    }

    /**
     * 提交续投设置
     */
    private void submitTransferIn(boolean isMobilePay, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!Utils.isEmpty(investId)) {
            params.put("Id", investId);
        }
        // Asks for the opposite of the current setting. Example: reInvest false sends "1", and
        // reInvest true sends "0".
        params.put("IsReInvest", !reInvest ? "1" : "0");
        if (isMobilePay) {
            params.put("Password", DesEncryptor.encrypt(password));
        }
        // "0" goes with the password path and "1" without it. Id is left out when no investId was
        // saved.
        params.put("ReInvestChanel", isMobilePay ? "0" : "1");
        if (transferInRequest != null) {
            progressHelper.show();
            transferInRequest.send(params);
        }
    }

    /**
     * Releases both pay dialogs and the re-invest listener, and destroys the fingerprint prompt.
     * If the payment reply carried a surprise prize, it is broadcast as an extra before the base
     * class finishes tearing down.
     */
    @Override
    protected void onDestroy() {
        if (payDialog != null) {
            payDialog.release();
        }
        if (passwordDialog != null) {
            passwordDialog.release();
        }
        investListener = releaseListener(investListener);
        if (fingerPromptDialog != null) {
            fingerPromptDialog.destroy();
            fingerPromptDialog = null;
        }

        if (surprisePrize != null) {
            Intent intent = new Intent("showFestivalGift_act");
            intent.putExtra("SurprisePrize", surprisePrize);
            LocalBroadcastHelper.sendBroadcast(intent);
        }
        super.onDestroy();
    }
}
