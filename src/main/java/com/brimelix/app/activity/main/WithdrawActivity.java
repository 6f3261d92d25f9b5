/*
 * Runs a bank-withdrawal screen as a chain of asynchronous requests. The amount is checked on the
 * device, then an SMS code is requested and can be filled in from the inbox. A fee request returns
 * the charge, one or more dialogs confirm it, and the typed code is verified. After that, a
 * message with code 61488 on the activity's handler sends the final withdrawal with an encrypted
 * password. Each request object is built once in initRequests and reports to a handle…Result
 * method that opens the next step, while the requestParams map (user token plus the last typed
 * code) is reused by the code send, resend and check calls.
 */
package com.brimelix.app.activity.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.net.IResultListener;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.CheckWithdrawalCodeRequest;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.SendWithdrawalVoiceRequest;
import com.brimelix.app.api.request.SendWithdrawalCodeRequest;
import com.brimelix.app.api.request.WithdrawalFeeRequest;
import com.brimelix.app.api.request.WithdrawalApplyRequest;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.OnTitleBarClickListener;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.CodeInputDialog;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.PayPwdDialog;

import com.brimelix.app.activity.me.JiaoyiRecordActivity;
import com.brimelix.app.util.DesEncryptor;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Limits start at fallback values (minimum 1, fee rate 0.005, threshold 400); onCreate replaces
 * them from the switch configuration and onStart sets maxAmount from the account state.
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * Message code that makes the handler read the newest inbox SMS. Both smsObserver and
     * onRequestPermissionsResult send it.
     */
    private final int readSmsMessageWhat = 57360;
    /**
     * Used both to register smsObserver and to match the reported change URI, which must equal
     * this string exactly for a read to be queued.
     */
    private final String smsUri = "content://sms";
    /**
     * First entry of Utils.getScreenSize, set in onCreate. playShakeAnimation slides views by this
     * distance.
     */
    private int screenWidth = 0;
    TopBarController titleBar;
    ImageView balanceIcon;
    RelativeLayout headLayout, balanceLayout, changeLayout;
    TextView balanceText, amountText, balanceHintText, hintText;
    EditText amountInput, codeInput;
    LinearLayout inputAmountLayout, nextBtnLayout, authCodeLayout;
    View addCardLayout, freeHintLayout, recordLayout, completeLayout;
    CircleProgressBar timerProgressBar;
    /**
     * Its result carries withdrawalFee. submitWithdraw sends it, and handleApplyResult turns the
     * returned fee into the confirmation dialogs.
     */
    private WithdrawalFeeRequest applyRequest;
    CheckWithdrawalCodeRequest authCodeRequest;
    SendWithdrawalVoiceRequest smsRetryRequest;
    SendWithdrawalCodeRequest smsSendRequest;
    WithdrawalApplyRequest withdrawRequest;
    BankCard bankCardInfo;
    OneClickButton inputNextButton, withdrawNextButton, getCodeButton;
    TextView canWithdrawText;
    private TextView bankNameText;
    private TextView withdrawAmountText;
    private TextView applyTimeText;
    private TextView completeTimeText;
    /**
     * Password dialog built in onCreate with the activity's handler. It shows the arrival amount
     * after a successful code check, then the outcome of the withdrawal.
     */
    PayPwdDialog infoRow;
    TextView needRepaymentText, freeText;
    /**
     * Trimmed text of the amount field, re-read on each next or submit tap. The 61488 branch sends
     * it under the key "Amount".
     */
    String amountValue = "";
    /**
     * Holds either the typed code or the four characters taken from an SMS body.
     */
    String codeValue = "";
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView bankIcon;
    private ValueAnimator iconShiftA;
    ValueAnimator iconShiftB, iconShiftC, iconShiftD;
    ValueAnimator buttonShiftA, buttonShiftB, buttonShiftC, buttonShiftD;
    /**
     * Upper bound for an amount. It stays 0 until onStart sees a non-null userInfo, so until then
     * every amount of at least minAmount is rejected as too large.
     */
    private double maxAmount = 0;
    /**
     * Lower bound, raised to at least 1 in onCreate.
     */
    private double minAmount = 1;
    /**
     * Configured fee. It appears only in the free-withdrawal sub-message of showConfirmDialog; the
     * fee that is subtracted comes from the server's fee result.
     */
    double feeAmount = 0.0;
    /**
     * Configured rate, copied into feeRatePercent each time the fee request succeeds.
     */
    double feeRate = 0.005;
    private int freeLimit = 400;
    /**
     * Sent as "type": 2 when only the pocket-money balance is positive, otherwise 4. initViews
     * makes the choice.
     */
    int withdrawType = 4;
    CodeInputDialog popupMenu;
    /** The screen's message dialog (BaseActivity's normalDialog). */
    PromptDialog promptDialog;
    /**
     * Switches on three message codes: 4097 runs one countdown step, readSmsMessageWhat fills the
     * code from the inbox, and 61488 submits the withdrawal. It is created without a Looper
     * argument, so it is bound to the thread that constructs the activity, and smsObserver's
     * callbacks arrive through it too.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    // 验证码倒计时，每秒一次
                    if (countdownSeconds > 60)
                        countdownSeconds = 60;
                    countdownSeconds -= 0x01;
                    if (countdownSeconds > 0) {
                        getCodeButton.setText("" + countdownSeconds + "s");
                        // Integer progress is (60 - n) * 100 / 60: n = 59 gives 1, n = 30 gives
                        // 50, n = 1 gives 98.
                        timerProgressBar.setProgress(
                                (60 - countdownSeconds) * 100 / 60);
                        // Each tick schedules the next one, so removing message 4097 from the
                        // queue stops the chain. The send handlers do this before starting a fresh
                        // countdown.
                        sendEmptyMessageDelayed(4097, 1000);
                    } else {
                        timerProgressBar.setVisibility(View.GONE);
                        timerProgressBar.setProgress(0);
                        getCodeButton.setVisibility(View.VISIBLE);
                        getCodeButton.setText("点击获取");
                        getCodeButton.setOnClickListener(amountClickListener);
                    }
                    return;
                case readSmsMessageWhat: {
                    // 读取最新一条短信，填入验证码
                    Cursor smsInboxCursor = getContentResolver().query(Uri.parse("content://sms/inbox"), null,
                            null, null, "date desc");
                    if (smsInboxCursor == null)
                        return;
                    if (smsInboxCursor.moveToFirst()) {
                        String messageBody = smsInboxCursor.getString(smsInboxCursor.getColumnIndex("body"));
                        // The code is the four characters right after the five-character marker
                        // "验证码是:". For example, a body with the marker at index 10 yields
                        // substring(15, 19). The length check keeps substring from throwing when
                        // the body ends early.
                        int bodyIndex = messageBody == null ? -1 : messageBody.indexOf("验证码是:");
                        if (bodyIndex > 0 && messageBody.length() >= bodyIndex + 5 + 4) {
                            codeValue = messageBody.substring(bodyIndex + 5, bodyIndex + 5 + 4);
                            // The field is cleared before the code is set. callOnClick then runs
                            // submitWithdraw without a tap.
                            codeInput.getText().clear();
                            codeInput.setText(codeValue);
                            codeInput.requestFocus();
                            if (codeValue.length() == 4) {
                                withdrawNextButton.callOnClick();
                            }
                        }
                    }
                    // The cursor is closed whether or not a message or marker was found; only the
                    // null-cursor case returns early.
                    smsInboxCursor.close();
                    break;
                }
                // The pay password dialog's password: the withdrawal goes out with it.
                case 61488: {
                    // The key is "Amount" here, while submitWithdraw uses "amount". A null message
                    // object is encrypted as an empty string. The pay dialog shows its loading
                    // state until handleWithdrawResult reports back.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Amount", amountValue);
                    params.put("type", "" + withdrawType);
                    params.put("Value", DesEncryptor.encrypt(msg.obj == null ? "" : msg.obj.toString()));
                    infoRow.showLoading();
                    withdrawRequest.request(params);
                    break;
                }
            }
        }
    };

    int countdownSeconds = 60;
    /**
     * The title bar's right image only records an analytics leave event.
     */
    final OnClickListener rightClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            AnalyticsHelper.onLeave(context);
        }

    };
    /**
     * Copied from feeRate in handleApplyResult. showConfirmDialog prints it times 100, so 0.005
     * appears as 0.5 before formatting.
     */
    private double feeRatePercent = 0.00;
    /**
     * Amount minus fee, computed in showConfirmDialog and shown in the pay dialog once the code
     * check succeeds.
     */
    private double receiveAmount = 0.0;
    /**
     * Shared parameters of the code send, resend and check requests. submitWithdraw overwrites
     * "code" on each accepted submit.
     */
    HashMap<String, String> requestParams = new HashMap<String, String>();
    /**
     * Parsed amount kept from submitWithdraw, because handleApplyResult only runs after the fee
     * request returns.
     */
    double inputAmount = 0.0;

    public WithdrawActivity() {
        // The branch never runs, since Boolean.FALSE unboxes to false; the statement only makes
        // this class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // promptDialog must be assigned before anything that can open a dialog.
        promptDialog = normalDialog;
        // initRequests runs before initViews and bindListeners, so every request field is set
        // before any listener can fire.
        initRequests();

        // Each config value is turned into text and parsed.
        String freeWithdrawLimit = BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawalThreshold + "";
        String freeWithdraw = BrimelixApplication.getSwitchConfig().withdrawalConfig.minWithdrawAmount + "";
        String withdrawFeeBelowLimit = BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawFee + "";
        String withdrawFeeAboveLimit = BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawalRate + "";
        try {
            minAmount = Double.parseDouble(freeWithdraw);
            feeAmount = Double.parseDouble(withdrawFeeBelowLimit);
            feeRate = Double.parseDouble(withdrawFeeAboveLimit);
            freeLimit = Integer.parseInt(freeWithdrawLimit);
        } catch (Exception e) {
            e.printStackTrace();
            // If any one parse fails, all four limits fall back together to 1, 2.0, 0.005 and 400,
            // including those that had already parsed.
            minAmount = 1;
            feeAmount = 2.0;
            feeRate = 0.005;
            freeLimit = 400;
        }

        // A configured minimum below 1 is raised, so 0.5 becomes 1.
        if (minAmount < 1)
            minAmount = 1;

        // Must be set before playShakeAnimation runs, since the slide distances come from it.
        screenWidth = Utils.getScreenSize(this)[0];

        initViews();
        bindListeners();
        // The dialog gets the shared click listener, which reacts only to the get-code button's
        // id.
        popupMenu = new CodeInputDialog(this, amountClickListener);

        // The handler passed here is the one whose 61488 branch sends the withdrawal.
        infoRow = new PayPwdDialog(context, handler, "", "", false, true);

        titleBar = new TopBarController(this);
        titleBar.setTitles("", "提现", "", TopBarVisibility.ShowAll);
        titleBar.setBarColor(R.color.bar_red);
        titleBar.setRightImage(R.drawable.navig_img_question);
        titleBar.setRightClickListener(rightClickListener);
        titleBar.setOnTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onClickLeftButton(View v) {
                onBackPressed();
            }

            @Override
            public void onClickMiddleButton(View v) {

            }

            @Override
            public void onClickRightButton(View v) {

            }
        });

        // The account id is the parameter for the SMS send, retry and auth-code requests (the
        // auth-code check also gets the code typed, in submitWithdraw).
        requestParams.put("id", "" + BrimelixApplication.getUserToken());
        AnalyticsHelper.trackInput(amountInput);

        // Built with null arguments, so no result is handled here. handleWithdrawResult sends the
        // same request after a successful withdrawal.
        new AssetOverviewRequest(null, null).request(null);
    }

    @Override
    protected void initRequests() {
        // Each request gets a listener that forwards its result to one handle method. The same
        // objects are reused for every attempt on this screen.
        applyRequest = new WithdrawalFeeRequest(requestContext,
                new IResultListener<WithdrawalFeeRequest>() {
                    @Override
                    public void onResult(WithdrawalFeeRequest r) {
                        handleApplyResult(r);
                    }
                });
        authCodeRequest = new CheckWithdrawalCodeRequest(requestContext,
                new IResultListener<CheckWithdrawalCodeRequest>() {
                    @Override
                    public void onResult(CheckWithdrawalCodeRequest r) {
                        handleAuthCodeResult(r);
                    }
                });
        smsRetryRequest = new SendWithdrawalVoiceRequest(requestContext,
                new IResultListener<SendWithdrawalVoiceRequest>() {
                    @Override
                    public void onResult(SendWithdrawalVoiceRequest r) {
                        handleSmsRetryResult(r);
                    }
                });
        smsSendRequest = new SendWithdrawalCodeRequest(requestContext,
                new IResultListener<SendWithdrawalCodeRequest>() {

                    @Override
                    public void onResult(SendWithdrawalCodeRequest r) {
                        handleSmsSendResult(r);
                    }
                });
        withdrawRequest = new WithdrawalApplyRequest(requestContext,
                new IResultListener<WithdrawalApplyRequest>() {
                    @Override
                    public void onResult(WithdrawalApplyRequest r) {
                        handleWithdrawResult(r);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Records the analytics leave event before the default back handling closes the screen.
        AnalyticsHelper.onLeave(context);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the pay dialog and the SMS observer along with the activity.
        if (infoRow != null)
            infoRow.destroy();
        getContentResolver().unregisterContentObserver(smsObserver);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // maxAmount is the larger of withdrawAmount and the pocket-money balance, recomputed on
        // every start. For example, 120 and 35 give 120.
        if (userInfo != null)
            maxAmount = Math.max(appState.withdrawAmount, appState.pocketMoney.available);
        // The observer is registered only between onStart and onStop, so messages arriving while
        // the screen is stopped are not read. Descendant URIs also notify it, but onChange acts
        // only on the exact smsUri.
        getContentResolver().registerContentObserver(Uri.parse(smsUri), true, smsObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    private void initViews() {
        freeHintLayout = findView(this, R.id.withdrawFreeHintLayout);
        headLayout = (RelativeLayout) findView(this, R.id.withdrawHeadLayout);
        balanceLayout = (RelativeLayout) findView(this, R.id.balance_layout);
        changeLayout = (RelativeLayout) findView(this, R.id.changeLayout);

        leftIcon = (ImageView) findView(this, R.id.img_iconLeftRest);
        balanceIcon = (ImageView) findView(this, R.id.img_balanceIcon);
        rightIcon = (ImageView) findView(this, R.id.img_iconRightRest);
        bankIcon = (ImageView) findView(this, R.id.img_iconBank);
        balanceText = (TextView) findView(this, R.id.text_balance);
        bankNameText = (TextView) findView(this, R.id.text_bankName);
        amountText = (TextView) findView(this, R.id.text_amount);
        hintText = (TextView) findView(this, R.id.text_hint);
        needRepaymentText = (TextView) findView(this, R.id.needRepaymentText);
        amountText.setText("金额");
        balanceHintText = (TextView) findView(this, R.id.text_balanceHint);
        leftIcon.setVisibility(View.GONE);
        recordLayout = findViewById(R.id.recode_tixian_main);
        completeLayout = findViewById(R.id.complete_withdraw_layout);
        timerProgressBar = (CircleProgressBar) findViewById(R.id.cpb_timer);
        freeText = (TextView) findViewById(R.id.tixian_free_text);
        // Tapping the free-withdrawal text opens JiaoyiRecordActivity.
        freeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawActivity.this, JiaoyiRecordActivity.class));
            }
        });

        addCardLayout = findView(this, R.id.add_creditcard_layout);
        new BankCardInfoRequest(requestContext,
                new IResultListener<BankCardInfoRequest>() {
                    @Override
                    public void onResult(BankCardInfoRequest r) {
                    }
                }).request(null);

        amountInput = (EditText) findViewById(R.id.edit_withdrawAmount);
        codeInput = (EditText) findViewById(R.id.edit_authCode);
        getCodeButton = (OneClickButton) findViewById(R.id.btn_get_code);
        inputAmountLayout = (LinearLayout) findView(this, R.id.inputAmountLayout);
        nextBtnLayout = (LinearLayout) findView(this, R.id.nextBtnLayout);
        authCodeLayout = (LinearLayout) findView(this, R.id.authCodeLayout);
        canWithdrawText = (TextView) findView(this, R.id.text_canWithdrawAmount);
        inputNextButton = (OneClickButton) findView(this, R.id.btn_inputNext);
        withdrawNextButton = (OneClickButton) findView(this, R.id.btn_withdrawNext);
        inputNextButton.setEnabled(false);
        withdrawNextButton.setEnabled(false);
        // Next stays disabled until the text parses to at least minAmount. With a minimum of 1,
        // "0.5" disables it, and "." throws and disables it.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    inputNextButton.setEnabled((s != null && s.length() > 0 && Double.parseDouble(s.toString()) >= minAmount));
                } catch (Exception e) {
                    inputNextButton.setEnabled(false);
                }
            }
        });

        // Submit is enabled once the code has four or more characters and the amount parses to at
        // least minAmount. A parse failure leaves the button's previous state unchanged.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    withdrawNextButton.setEnabled((s != null && s.length() > 3 && Double.parseDouble(amountInput.getText().toString()) >= minAmount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        withdrawAmountText = (TextView) findViewById(R.id.text_withdrawAmount);
        applyTimeText = (TextView) findViewById(R.id.text_applyTime);
        completeTimeText = (TextView) findViewById(R.id.text_completeTime);

        // Pocket money is chosen only when the available balance is at most 0 and pocket money is
        // positive. Available 0 with pocket 8.5 gives type 2; both at 0 gives type 4 with the
        // balance label.
        if (appState.available <= 0 && appState.pocketMoney.available > 0) {
            withdrawType = 2;
            balanceIcon.setImageResource(R.drawable.common_img_coinpurse);
            balanceText.setText("零钱包");
            canWithdrawText.setText("零钱包：" + Utils.formatAmount(appState.pocketMoney.available) + "元");
        } else {
            withdrawType = 4;
            balanceIcon.setImageResource(R.drawable.common_img_balance);
            balanceText.setText("可用余额");
            canWithdrawText.setText("可用余额：" + Utils.formatAmount(appState.available) + "元");
        }

        // The card is cached as JSON. Bad JSON leaves bankCardInfo null, which falls through to
        // the server request below.
        String str = PreferenceCache.getString2("cache_name", "bank_card_info", "");
        if (!Utils.isEmpty(str)) {
            try {
                bankCardInfo = new BankCard(new JSONObject(str));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The server result is used only when successful with a non-empty card number. Otherwise
        // refreshBankCard isn't called and the card views keep their layout values.
        if (bankCardInfo == null) {
            new BankCardInfoRequest(requestContext,
                    new IResultListener<BankCardInfoRequest>() {
                        @Override
                        public void onResult(BankCardInfoRequest r) {
                            if (r != null && r.success && !Utils.isEmpty(r.cardNo)) {
                                bankCardInfo = r.getCard();
                                refreshBankCard();
                            }
                        }
                    }).request(null);
        } else
            refreshBankCard();
    }

    /**
     * 刷新银行卡状态
     */
    final void refreshBankCard() {
        // The name and last four digits are shown only for numbers longer than four characters:
        // "6222001234" shows "储蓄卡(1234)", while shorter numbers leave the text as it was. The icon
        // load falls back to the default drawable.
        if (bankCardInfo != null) {
            String cardNumberChar = bankCardInfo.cardNumber;
            if (!Utils.isEmpty(cardNumberChar)) {
                if (cardNumberChar.length() > 4)
                    bankNameText.setText(bankCardInfo.bankName + "\n"
                            + "储蓄卡(" + cardNumberChar.substring(cardNumberChar.length() - 4) + ")");
            }
            GlideImageLoader.loadImage(bankCardInfo.getIconUrl() + "", bankIcon,
                    R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
        } else {
            bankIcon.setImageResource(R.drawable.bank_img_default);
            bankNameText.setText("储蓄卡");
        }
    }

    private void checkWithdraw(double withdrawAmount, double fee) {
        // Picks which dialog comes before confirmation by comparing the amount with the fee and
        // with 20. NaN inputs are turned into 0 first so the comparisons hold. With a fee of 2:
        // amount 1.5 takes the first branch, 15 the second, and 50 the last.
        promptDialog.setTitleVisibility(8);
        if (Double.isNaN(withdrawAmount))
            withdrawAmount = 0f;
        if (Double.isNaN(fee))
            fee = 0f;
        final double amount = withdrawAmount;
        final double withdrawFee = fee;
        // When the amount does not exceed the fee, only a remaining free quota leads on to
        // confirmation. Otherwise an explanation dialog opens whose right button just closes it.
        if (withdrawAmount <= fee) {
            if (userInfo.settings.withdrawalConfig != null && userInfo.settings.withdrawalConfig.hasFreeQuota()) {
                showConfirmDialog(withdrawAmount, fee);
            } else {
                promptDialog.setDoubleButton(true);
                promptDialog.setCancelText("取消");
                promptDialog.setConfirmText("提现说明");
                promptDialog.setRightClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptDialog.setDoubleButton(false);
                        promptDialog.toggle();
                    }
                });
                promptDialog.setMessage(getString(R.string.withdraw_lack_hint));
                promptDialog.toggle();
            }
        } else if (withdrawAmount <= 20) {
            // Amounts above the fee and up to 20. With freeSingle set, a positive fee asks first
            // and a zero fee goes straight to confirmation.
            if (userInfo.settings.withdrawalConfig != null && userInfo.settings.withdrawalConfig.freeSingle) {
                if (fee > 0) {
                    String hintMessage = getString(R.string.withdraw_lack_twenty_hint3, Utils.formatAmount(fee));
                    // A new dialog is built on each call instead of reusing promptDialog. The
                    // listeners capture the final copies amount and withdrawFee.
                    final PromptDialog confirm = new PromptDialog(context, hintMessage, true, false, false);
                    confirm.setDoubleButton(true);
                    confirm.setLeftText("我要提现");
                    // The left button continues to confirmation; the right button only closes the
                    // dialog.
                    confirm.setLeftClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirm.setDoubleButton(false);
                            confirm.toggle();
                            showConfirmDialog(amount, withdrawFee);
                        }
                    });
                    confirm.setRightText("继续赚钱");
                    confirm.setRightClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirm.setDoubleButton(false);
                            confirm.toggle();
                        }
                    });
                    confirm.toggle();
                } else {
                    showConfirmDialog(withdrawAmount, fee);
                }
            } else {
                // Without freeSingle, the hint states the fee. The left button continues to
                // confirmation and the right button closes.
                String hintMessage = getString(R.string.withdraw_lack_twenty_hint2, Utils.formatAmount(fee));
                final PromptDialog confirm = new PromptDialog(context, hintMessage, true, false, false);
                confirm.setDoubleButton(true);
                confirm.setLeftText("继续提现");
                confirm.setLeftClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        confirm.setDoubleButton(false);
                        confirm.toggle();
                        showConfirmDialog(amount, withdrawFee);
                    }
                });
                confirm.setRightText("免费提现");
                confirm.setRightClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        confirm.setDoubleButton(false);
                        confirm.toggle();
                    }
                });
                confirm.toggle();
            }
        } else {
            // Amounts above 20 go straight to confirmation.
            showConfirmDialog(withdrawAmount, fee);
        }
    }

    /**
     * 显示确认对话框，可取消
     */
    final void showConfirmDialog(double amount, double fee) {
        // promptDialog is shared, so both listeners are cleared before this use sets its own
        // confirm action. NaN is treated as 0, as in checkWithdraw.
        if (Double.isNaN(amount))
            amount = 0f;
        if (Double.isNaN(fee))
            fee = 0f;
        promptDialog.setDoubleButton(true);
        promptDialog.setConfirmClickListener(null);
        promptDialog.setCancelClickListener(null);
        promptDialog.setConfirmText("确定");
        promptDialog.setCancelText("取消");

        // BigDecimal built from decimal strings keeps the subtraction exact in decimal. Doubles
        // give 0.3 - 0.1 = 0.19999999999999998, while this gives 0.2; amount 100 with fee 2 stores
        // 98.
        BigDecimal feeBig = new BigDecimal("" + fee);
        BigDecimal amountBig = new BigDecimal("" + amount);
        receiveAmount = amountBig.subtract(feeBig).doubleValue();
        // Without a withdrawal config no free withdrawals are counted. leftCount example:
        // freeCount 5 with usedFreeCount 2 gives 3.
        boolean hasConfig = userInfo.settings.withdrawalConfig != null;
        int totalCount = hasConfig ? userInfo.settings.withdrawalConfig.totalFreeSingleCount : 0;
        int leftCount = hasConfig ? totalCount - userInfo.settings.withdrawalConfig.usedFreeSingleCount : 0;
        String message;
        // Free-single branch. The message is formatted with leftCount and the amount, and the
        // sub-message shows the configured feeAmount rather than the server fee.
        if (totalCount > 0 && leftCount > 0 && userInfo.settings.withdrawalConfig.freeSingle) {
            message = "" + getString(R.string.withdraw_confirm_hint1,
                    leftCount + "", Utils.formatAmount(amount), Utils.formatAmount(amount));
            promptDialog.setMessage(message);
            promptDialog.setSubMessage("(荷包为本次提现垫付手续费" + Utils.formatAmount(feeAmount) + "元)");
        } else {
            // From the ninth withdrawal of the month on, the rate is spelled out. For example,
            // count 9, rate 0.005, amount 100 and fee 2 give arrival 98, the tenth withdrawal and
            // a rate of 0.5 before formatting.
            if (hasConfig && userInfo.settings.withdrawalConfig.monthWithdrawCount >= 9) {
                promptDialog.setConfirmText("确定");
                message = "本次提现" + Utils.formatAmount(amount) + "元，扣除手续费" + Utils.formatAmount(feeBig.doubleValue()) + "元," +
                        "到账金额为" + Utils.formatAmount(amountBig.subtract(feeBig).doubleValue()) + "元。(每月第" +
                        (userInfo.settings.withdrawalConfig.monthWithdrawCount + 1) + "次提现的费率为" + Utils.formatAmount(feeRatePercent * 100) + "%，最低2元)";

            } else {
                promptDialog.setConfirmText("确定");
                message = "" + getString(R.string.withdraw_confirm_hint2,
                        Utils.formatAmount(amount), Utils.formatAmount(amountBig.subtract(feeBig).doubleValue()), Utils.formatAmount(feeBig.doubleValue()));
            }

            promptDialog.setMessage(message);
            promptDialog.setSubMessage("(手续费由第三方支付公司收取)");
        }

        promptDialog.setDoubleButton(true);
        // Confirm closes the dialog and shows loading. Cancel has no listener, so it falls back to
        // the dialog's own behavior.
        promptDialog.setConfirmClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.setDoubleButton(false);
                promptDialog.toggle();
                loadingDialog.show();
                // Only the auth-code check is sent here, with requestParams carrying the account
                // id and the code. The amount that will arrive was already stored in receiveAmount above.
                authCodeRequest.request(requestParams);
            }
        });
        promptDialog.toggle();
    }

    /**
     * 处理提现申请结果
     */
    private void handleApplyResult(WithdrawalFeeRequest result) {
        // Results that arrive while context is null are dropped.
        if (context == null)
            return;

        // Prepares promptDialog in single-button mode. A null result hides the loading dialog and
        // opens nothing.
        loadingDialog.hide();
        promptDialog.setMessageGravity(17);
        promptDialog.setConfirmClickListener(null);
        promptDialog.setDoubleButton(false);
        promptDialog.setTitle("提示");
        promptDialog.setSingleButtonText("确定");
        if (result != null) {
            if (result.success) {
                // The rate shown later comes from config, while the fee is the server's.
                // inputAmount is the value parsed by the last submit.
                feeRatePercent = feeRate;
                checkWithdraw(inputAmount, result.withdrawalFee);
            } else {
                promptDialog.showError(result.error);
                promptDialog.toggle();
            }
        }
    }

    private void handleWithdrawResult(WithdrawalApplyRequest result) {
        // A null result is ignored, leaving the pay dialog in whatever state showLoading put it.
        if (context == null || result == null)
            return;
        if (result.success) {
            // Fills the completion fields, shows success in the pay dialog and asks for a fresh
            // asset overview.
            withdrawAmountText.setText("到账金额：" + Utils.formatAmount(result.arrivalAmount) + "元");
            applyTimeText.setText(Utils.formatDate(result.applyTime, "yyyy-MM-dd HH:mm:ss"));
            completeTimeText.setText(Utils.formatDate(result.completeTime, "yyyy-MM-dd HH:mm:ss"));
            infoRow.showResult(true);
            new AssetOverviewRequest(null, null).request(null);
        } else {
            // If handleError returns true, the password is cleared, the pay dialog is hidden and
            // the prompt opens. Otherwise the input is reset and the failure shows inside the pay
            // dialog.
            promptDialog.setConfirmClickListener(null);
            if (promptDialog.handleError(result, infoRow)) {
                infoRow.clearInput();
                infoRow.hide();
                promptDialog.toggle();
            } else {
                infoRow.resetInput();
                infoRow.showResult(false);
            }
        }
    }

    /**
     * 发送验证码结果
     */
    private void handleSmsSendResult(SendWithdrawalCodeRequest result) {
        // A failed send shows the server error. A successful send restarts the countdown.
        if (context == null)
            return;

        loadingDialog.hide();
        if (result != null) {
            if (!result.success) {
                promptDialog.setMessageGravity(17);
                promptDialog.setConfirmClickListener(null);
                promptDialog.setDoubleButton(false);
                promptDialog.setSingleButtonText("确定");
                promptDialog.showError(result.error);
                promptDialog.toggle();
            } else {
                // Pending ticks are removed first; if two chains ran together, the count would
                // fall two seconds per second. The first tick, 200 ms later, shows "59s", and the
                // button returns about 59.2 s after that.
                handler.removeMessages(4097);
                countdownSeconds = 60;
                getCodeButton.setVisibility(View.GONE);
                timerProgressBar.setVisibility(View.VISIBLE);
                handler.sendMessageDelayed(handler.obtainMessage(4097), 200);
            }
        }
    }

    /**
     * 重新发送验证码结果
     */
    private void handleSmsRetryResult(SendWithdrawalVoiceRequest result) {
        // Same handling as the first send, restarting the same countdown.
        if (context == null)
            return;

        loadingDialog.hide();
        if (result != null) {
            if (!result.success) {
                promptDialog.setMessageGravity(17);
                promptDialog.setConfirmClickListener(null);
                promptDialog.setDoubleButton(false);
                promptDialog.setSingleButtonText("确定");
                promptDialog.showError(result.error);
                promptDialog.toggle();
            } else {
                // Identical restart: the queue is cleared, the count reset to 60 and the first
                // tick posted after 200 ms.
                handler.removeMessages(4097);
                countdownSeconds = 60;

                getCodeButton.setVisibility(View.GONE);
                timerProgressBar.setVisibility(View.VISIBLE);
                handler.sendMessageDelayed(handler.obtainMessage(4097), 200);
            }
        }
    }

    /**
     * 验证码校验结果
     */
    private void handleAuthCodeResult(final CheckWithdrawalCodeRequest result) {
        // On success the code field is cleared and the count set to 0, so a tick still in the
        // queue ends the timer. The pay dialog then opens with receiveAmount.
        if (context == null)
            return;

        loadingDialog.hide();
        if (result != null) {
            if (result.success) {
                codeInput.getText().clear();
                countdownSeconds = 0;
                infoRow.setInfo("到账金额（元）", Utils.formatAmount(receiveAmount));
                infoRow.setInfoVisible(true);
                infoRow.show();
                getCodeButton.setText("点击获取");
                // The resend listener ignores taps while the count is exactly 60. It removes
                // itself after the first accepted tap, so each installed listener sends at most
                // one resend.
                getCodeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (countdownSeconds == 60)
                            return;
                        getCodeButton.setOnClickListener(null);
                        if (smsRetryRequest != null)
                            smsRetryRequest.request(requestParams);
                    }
                });
            } else {
                promptDialog.setMessageGravity(17);
                // For a wrong code, confirm closes the dialog and taps getCodeButton from code,
                // running whichever listener it holds at that moment. Any other error just closes
                // the dialog.
                promptDialog.setConfirmClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (result.error.code == ErrorCode.SMSCodeError) {
                            promptDialog.setDoubleButton(false);
                            promptDialog.toggle();
                            getCodeButton.callOnClick();
                        } else
                            promptDialog.toggle();
                    }
                });
                promptDialog.setDoubleButton(false);
                promptDialog.setSingleButtonText("确定");

                if (result.error.code == ErrorCode.SMSCodeError) {
                    promptDialog.setMessage(result.error.getMessage());
                    promptDialog.setSingleButtonText("重新输入");
                } else {
                    if (result.error.code == ErrorCode.NetServerError)
                        countdownSeconds = 0;

                    promptDialog.showError(result.error);
                }
                promptDialog.toggle();
            }
        }
    }

    private void bindListeners() {
        // amountInput shares this listener, but its id isn't matched in the switch, so its taps do
        // nothing there.
        amountInput.setOnClickListener(amountClickListener);
        getCodeButton.setOnClickListener(amountClickListener);

        balanceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when both balances are at most 0 does a tap open the insufficient-balance
                // message; otherwise it does nothing.
                if (appState.available <= 0 && appState.pocketMoney.available <= 0) {
                    promptDialog.setTitleVisibility(8);
                    promptDialog.setMessage("账户余额不足");
                    promptDialog.toggle();
                }
            }
        });

        inputNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountValue = amountInput.getEditableText().toString().trim();
                // Unparseable text leaves amount at 0, which then fails the minimum check. For
                // example, "abc" gets the minimum-amount message.
                double amount = 0;
                try {
                    amount = Double.parseDouble(amountValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                promptDialog.setTitle("提示");
                promptDialog.setTitleVisibility(8);
                promptDialog.setConfirmClickListener(null);
                promptDialog.setMessageGravity(17);
                promptDialog.setSingleButtonText("确定");
                promptDialog.setDoubleButton(false);
                // Checks run in this order: empty, above max, below min. With max 120 and min 1:
                // 150 is too large, 0.5 is below the minimum, and 50 moves on.
                if (amountValue.length() == 0) {
                    promptDialog.setMessage("请输入提现金额");
                    promptDialog.toggle();
                } else if (amount > maxAmount) {
                    promptDialog.setMessage("您输入的金额大于可提现金额");
                    promptDialog.toggle();
                } else if (amount < minAmount) {
                    promptDialog.setMessage("最低提现金额 " + Utils.formatAmount(minAmount) + " 元");
                    promptDialog.toggle();
                } else {
                    // On success the amount entry is swapped for code entry. The amount field
                    // keeps its text for submitWithdraw to read.
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText("提现金额：" + Utils.formatAmount(amount) + "元");
                    codeInput.getText().clear();
                    AnalyticsHelper.trackInput(codeInput);
                    inputAmountLayout.setVisibility(View.GONE);
                    nextBtnLayout.setVisibility(View.GONE);
                    authCodeLayout.setVisibility(View.VISIBLE);

                    // The repayment notice shows when the smaller of maxAmount and withdrawAmount
                    // is at most 20. Max 120 with withdrawAmount 15 gives 15, so it shows.
                    if (Math.min(maxAmount, appState.withdrawAmount) <= 20)
                        needRepaymentText.setVisibility(View.VISIBLE);
                    else
                        needRepaymentText.setVisibility(View.GONE);
                }
            }
        });

        withdrawNextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });
    }

    /**
     * 校验输入后提交提现申请
     */
    final void submitWithdraw() {
        // inputAmount changes only for non-empty text, and a parse failure sets it to 0. Empty
        // text keeps the old value, but the empty check below stops that case first.
        amountValue = amountInput.getEditableText().toString().trim();
        codeValue = codeInput.getEditableText().toString().trim();
        try {
            if (!TextUtils.isEmpty(amountValue))
                this.inputAmount = Double.valueOf(amountValue);
        } catch (Exception e) {
            this.inputAmount = 0;
        }
        promptDialog.setTitle("提示");
        promptDialog.setTitleVisibility(0);
        promptDialog.setConfirmClickListener(null);
        promptDialog.setMessageGravity(17);
        promptDialog.setSingleButtonText("确定");
        promptDialog.setDoubleButton(false);

        // Checks run in this order: empty amount, empty code, above max, below min. Only when all
        // pass is the fee request sent with amount and type, and the typed code written into
        // requestParams. Loading stays up until handleApplyResult hides it.
        if (amountValue.length() == 0) {
            promptDialog.setMessage("请输入提现金额");
            promptDialog.toggle();
        } else if (codeValue.length() == 0) {
            promptDialog.setMessage("请输入提现验证码");
            promptDialog.toggle();
        } else if (inputAmount > maxAmount) {
            promptDialog.setMessage("输入的金额大于可提现金额");
            promptDialog.toggle();
        } else if (inputAmount < minAmount) {
            promptDialog.setMessage("最低提现金额 " + Utils.formatAmount(minAmount) + " 元");
            promptDialog.toggle();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("amount", "" + amountValue);
            params.put("type", "" + withdrawType);
            // the code typed goes with the code check once the fee is confirmed
            requestParams.put("code", codeValue);
            loadingDialog.show();
            applyRequest.request(params);
        }
    }

    /**
     * Shared by getCodeButton, amountInput and popupMenu. Only the get-code button's id sends the
     * code request, using requestParams, which then hold the user token and any code from an
     * earlier submit.
     */
    private View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_code:
                    smsSendRequest.request(requestParams);
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Acts only for request code 0 when the first permission is READ_SMS and granted, and
            // then reads the inbox at once. An empty grantResults array would throw inside the try
            // and is caught.
            if (requestCode == 0 && permissions.length > 0) {
                if (permissions[0].equals(Manifest.permission.READ_SMS) && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                    if (handler != null)
                        handler.sendEmptyMessage(readSmsMessageWhat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructed with the handler, so onChange runs on the handler's thread and only queues the
     * read. A more specific URI such as one naming a single message does not match and is ignored.
     */
    private ContentObserver smsObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri != null && uri.toString().equals(smsUri)) {
                handler.sendEmptyMessage(readSmsMessageWhat);
            }
        }
    };

    /**
     * Eight animators form one chain, each started from the previous one's onAnimationEnd. buttonA
     * steps one padding out and slides off, buttonC slides in past its rest point and settles,
     * then buttonB and buttonD do the same. That is 1000 ms per pair and 2000 ms in all. Both
     * leading buttons are disabled at the start and only buttonA is enabled again at the end.
     */
    final void playShakeAnimation(final boolean show, final View buttonA, final View buttonB,
                                  final View buttonC, final View buttonD) {
        AnalyticsHelper.onLeave(context);

        buttonA.setEnabled(false);
        buttonB.setEnabled(false);
        int screenWidth = this.screenWidth;
        // Padding is 16 times the density: density 2 gives 32 px, and a 1080 px screen then gives
        // actualWidth 1016.
        float padding = 16.0f * BrimelixApplication.getDensity();
        float actualWidth = screenWidth - padding * 2;
        // When show is true the outgoing view leaves to the left: with the numbers above, 0 to 32
        // then to -1080. Otherwise it leaves to the right: 0 to -32 then to 1048.
        if (show) {
            iconShiftA = ValueAnimator.ofFloat(new float[]{0.0f, padding});
            iconShiftB = ValueAnimator.ofFloat(new float[]{padding, -screenWidth});
            iconShiftC = ValueAnimator.ofFloat(new float[]{screenWidth + padding, -padding});
            iconShiftD = ValueAnimator.ofFloat(new float[]{-padding, 0.0f});

            buttonShiftA = ValueAnimator.ofFloat(new float[]{0.0f, padding});
            buttonShiftB = ValueAnimator.ofFloat(new float[]{padding, -screenWidth});
            buttonShiftC = ValueAnimator.ofFloat(new float[]{screenWidth + padding, -padding});
            buttonShiftD = ValueAnimator.ofFloat(new float[]{-padding, 0.0f});
        } else {
            iconShiftA = ValueAnimator.ofFloat(new float[]{0.0f, -padding});
            iconShiftB = ValueAnimator.ofFloat(new float[]{-padding, actualWidth + padding});
            iconShiftC = ValueAnimator.ofFloat(new float[]{-(actualWidth + padding), padding});
            iconShiftD = ValueAnimator.ofFloat(new float[]{padding, 0.0f});

            buttonShiftA = ValueAnimator.ofFloat(new float[]{0.0f, -padding});
            buttonShiftB = ValueAnimator.ofFloat(new float[]{-padding, actualWidth + padding});
            buttonShiftC = ValueAnimator.ofFloat(new float[]{-(actualWidth + padding), padding});
            buttonShiftD = ValueAnimator.ofFloat(new float[]{padding, 0.0f});
        }

        // Movement comes from the update listeners writing translationX. Only this first animator
        // is started here.
        iconShiftA.setTarget(buttonA);
        iconShiftA.setDuration(100).start();
        iconShiftA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonA.setTranslationX(value);
            }
        });
        iconShiftA.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iconShiftB.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        iconShiftB.setTarget(buttonA);
        iconShiftB.setDuration(300);
        iconShiftB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonA.setTranslationX(value);
            }

        });
        iconShiftB.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // buttonC is reset to 0 before its entry animator starts; the first update then
                // moves it to the starting point off-screen.
                buttonC.setTranslationX(0.0f);
                iconShiftC.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });

        iconShiftC.setTarget(buttonA);
        iconShiftC.setDuration(300);
        iconShiftC.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonC.setTranslationX(value);
            }
        });
        iconShiftC.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iconShiftD.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });

        // This step also drives buttonC, bringing it from its overshoot back to 0.
        iconShiftD.setTarget(buttonA);
        iconShiftD.setDuration(300);
        iconShiftD.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonC.setTranslationX(value);
            }

        });
        iconShiftD.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonShiftA.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });

        buttonShiftA.setTarget(buttonB);
        buttonShiftA.setDuration(100);
        buttonShiftA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonB.setTranslationX(value);
            }
        });
        buttonShiftA.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonShiftB.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });

        buttonShiftB.setTarget(buttonB);
        buttonShiftB.setDuration(300);
        buttonShiftB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonB.setTranslationX(value);
            }

        });
        buttonShiftB.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // buttonD is reset to 0 before its entry animator starts, mirroring buttonC in the
                // first half.
                buttonD.setTranslationX(0.0f);
                buttonShiftC.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });

        buttonShiftC.setTarget(buttonB);
        buttonShiftC.setDuration(300);
        buttonShiftC.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonD.setTranslationX(value);
            }

        });
        buttonShiftC.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonShiftD.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });

        buttonShiftD.setTarget(buttonB);
        buttonShiftD.setDuration(300);
        buttonShiftD.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                buttonD.setTranslationX(value);
            }
        });
        buttonShiftD.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only buttonA is re-enabled when the whole chain ends.
                buttonA.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });
    }
}
