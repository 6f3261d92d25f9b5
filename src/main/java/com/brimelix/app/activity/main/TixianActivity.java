/*
 * Runs a bank-card withdrawal screen: the user enters an amount and an SMS or voice verification
 * code, the server quotes a fee, a confirmation dialog follows, then a pay-password check, and
 * finally the withdrawal is applied and a completion view is shown. Each request shares
 * requestCallback, and its result comes back into one of the handle...Result methods, which
 * reconfigure the shared normalDialog before showing it. onCreate loads the fee limits from the
 * switch config and sets userInfo before runStartupTasks binds the views. onStart reads the
 * available balance into maxAmount and registers the SMS observer, and onStop and onDestroy
 * unregister it.
 */
package com.brimelix.app.activity.main;

import android.app.Dialog;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.CheckWithdrawalCodeRequest;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.api.request.SendWithdrawalCodeRequest;
import com.brimelix.app.api.request.SendWithdrawalVoiceRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.api.request.WithdrawalApplyRequest;
import com.brimelix.app.api.request.WithdrawalFeeRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.ApproveDialogs;
import com.brimelix.app.view.dialog.PayPwdDialog;
import com.brimelix.app.view.dialog.RecodePopupWindow;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TixianActivity extends BaseActivity implements OnClickListener {
    private final int balanceMessageId = 57360;
    /**
     * Content URI watched by smsObserver. It is registered in onStart with notifyForDescendants
     * set to true, so changes under sub-paths of this URI are reported too.
     */
    private final String smsUri = "content://sms";
    /**
     * Shared by every request this screen sends, so each response is routed back through the same
     * handler object bound to this activity.
     */
    WeakActivityHandler requestCallback;
    /**
     * Holds only the "id" user token put in onCreate, and is reused for every send of the SMS code
     * from both the get-code and re-send buttons.
     */
    HashMap requestParams;
    Dialog bindCardDialog;
    /**
     * Assigned in onCreate, so the code-sending click cases in onClick depend on onCreate having
     * finished.
     */
    SendWithdrawalCodeRequest sendCodeRequest;
    WithdrawalApplyRequest withdrawRequest;
    TopBarController titleBar;
    ImageView rightNavIcon;
    RelativeLayout noticeLayout;
    TextView amountText;
    EditText amountInput;
    private TextView hintText;
    TextView bankCardText;
    ImageView bankIconView;
    private ImageView leftIconView;
    View recodeMainView;
    RecodePopupWindow actionDialog;
    private final int refreshMessageId = 57392;
    private View completeView;
    private TextView completeBankNameText;
    private TextView completeAmountText;
    private TextView tixianTipText;
    private TextView wenxinTipText;
    private boolean freeWithdrawFlag = false;
    Handler uiHandler;
    private PayPwdDialog payPasswordDialog;
    Button getCodeButton;
    private TextView freeFeeText;
    private ContentObserver smsObserver;
    private ViewGroup keyboardRootLayout;
    EditText codeInput;
    Button nextButton;
    View investActLayout;
    private View investActLocateLayout;
    private TextView activityTitleText;
    private TextView activityHintText;
    /**
     * Trimmed amount text captured when the next button is pressed. The string itself, not the
     * parsed double, is sent as "Amount" in the apply request and shown in the completion view.
     */
    private String inputAmount = "";
    String inputCode = "";
    /**
     * Stays 0 until onStart finds an asset overview; while it is 0, any positive amount fails the
     * upper-bound check in onClick.
     */
    private double maxAmount = 0d;
    /**
     * These fee defaults are overwritten in onCreate from the switch config. If parsing fails,
     * they are reset to fallbacks, and feeAmount's fallback there is 2 rather than the 0 declared
     * here.
     */
    private double minAmount = 1d;
    private double feeAmount = 0d;
    private double feeRate = 0.005d;
    private int limitCount = 400;
    /**
     * Seconds left on the code timer. It is set to 60 when a code or voice call is sent
     * successfully and forced to 0 once a code check returns.
     */
    int countdown = 60;
    final OnClickListener backListener;
    final OnClickListener clickListener;
    PopupNotice announcement;
    /**
     * Parsed from inputAmount in onClick and set to 0 if parsing fails, so non-numeric input is
     * then rejected by the minimum-amount check (minAmount is at least 1).
     */
    double withdrawAmount;
    CircleProgressBar timerProgressBar;

    /**
     * Builds the helper objects before onCreate runs. smsObserver posts to uiHandler, and
     * announcement is read once here from the static sidebarPopup, so later changes to it are not
     * seen by this instance.
     */
    public TixianActivity() {
        requestCallback = new TixianHandler(this,this);
        withdrawRequest = new WithdrawalApplyRequest(requestCallback,
                new TixianAccountRefreshCallback(this));
        requestParams = new HashMap();
        uiHandler = new TixianUiHandler(this);
        announcement = PopupNotice.sidebarPopup;
        backListener = new TixianExplainListener(this);
        clickListener = new TixianShowAllListener(this);
        withdrawAmount = 0d;
        smsObserver = new TixianBalanceObserver(this,uiHandler);
    }

    /**
     * Chooses among three outcomes after the fee quote. If the amount is at most the fee, a
     * blocking dialog appears. If the amount is 20 or less with a non-zero fee and the
     * free-withdrawal flag is not set, a warning appears. Otherwise it goes straight to
     * showWithdrawConfirm. Examples: amount 2 with fee 2 takes the first branch, 15 with fee 2 the
     * second, and 50 with fee 2 the third. NaN inputs are treated as 0, which falls into the first
     * branch.
     */
    private void checkWithdrawAmount(double withdrawAmount, double withdrawFee) {
        if (Double.isNaN(withdrawAmount)) {
            withdrawAmount = 0;
        }
        if (Double.isNaN(withdrawFee)) {
            withdrawFee = 0;
        }
        BigDecimal bigWithdrawAmount = new BigDecimal("" + withdrawAmount);
        BigDecimal bigWithdrawFee = new BigDecimal("" + withdrawAmount);
        double w = bigWithdrawAmount.subtract(bigWithdrawFee).doubleValue();
        if (withdrawAmount <= withdrawFee) {
            // Without the per-withdrawal free option, the user only gets a single non-cancelable
            // button whose listener leaves this flow. With the option, the dialog offers recharge
            // and an instructions link instead.
            if (!userInfo.settings.withdrawalConfig.freeSingle) {
                normalDialog.setCancelable(false);
                normalDialog.setForceConfirmText("努力挣钱");
                normalDialog.setForceButtonMode(false);
                normalDialog.setForceConfirmListener(new TixianCloseClickListener(TixianActivity.this));
                normalDialog.showMessage(TixianActivity.this.getString(R.string.withdraw_lack_freeSingle_hint, Utils.formatMoney(withdrawFee)), false);
            } else {
                normalDialog.setDoubleButtonVisible(true);
                normalDialog.setForceConfirmText("我要充值");
                normalDialog.setForceConfirmListener(new RechargeClickListener(TixianActivity.this));
                normalDialog.setConfirmText("取消");
                normalDialog.setCancelText("提现说明");
                normalDialog.setCancelListener(new WithdrawInstructionClickListener(TixianActivity.this));
                // The shortfall w is floored at 0 for display. The second value is the globally
                // configured fee, formatted with between 0 and 2 decimals.
                String txt = TixianActivity.this.getString(R.string.withdraw_lack_hint, w < 0 ? 0d : w, Utils.formatNumber(BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawFee, 0, 2));
                normalDialog.showMessage(txt, false);
            }
            normalDialog.reset();
        } else if (withdrawAmount <= 20d &&
                withdrawFee > 0d &&
                !freeWithdrawFlag) {
            normalDialog.setCancelable(true);
            normalDialog.showMessage("亲，因每笔提现第三方支付公司需要扣取" + Utils.formatMoney(withdrawFee) + "元手续费，我们建议您多赚一点再提现。", false);
            normalDialog.setForceButtonMode(true);
            normalDialog.setConfirmText("我要提现");
            normalDialog.setConfirmListener(new WithdrawConfirmClickListener(TixianActivity.this, withdrawAmount, withdrawFee));
            normalDialog.setCancelText("继续赚钱");
            normalDialog.setCancelListener(new TixianMenuListener(TixianActivity.this));
            String txt;
            // Both sub-branches reuse the dialog already set up above. In the free-option case,
            // the later setters replace the button labels and both listeners, so the confirm
            // action becomes TixianAmountClickListener instead of WithdrawConfirmClickListener.
            if (!userInfo.settings.withdrawalConfig.freeSingle) {
                txt = TixianActivity.this.getString(R.string.withdraw_lack_twenty_hint1, Utils.formatMoney(withdrawFee));
            } else {
                normalDialog.setCancelable(true);
                normalDialog.setConfirmText("继续提现");
                normalDialog.setConfirmListener(new TixianAmountClickListener(TixianActivity.this, withdrawAmount, withdrawFee));
                normalDialog.setCancelText("免费提现");
                normalDialog.setCancelListener(new TixianInstructionListener(TixianActivity.this));
                txt = TixianActivity.this.getString(R.string.withdraw_lack_twenty_hint2, Utils.formatMoney(withdrawFee), Utils.formatNumber(BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawFee, 0, 2));
            }
            // Shows the dialog again with the branch-specific text, which replaces the generic fee
            // warning shown at the top of this branch.
            normalDialog.showMessage(txt, false);
            normalDialog.reset();
        } else {
            showWithdrawConfirm(withdrawAmount, withdrawFee);
        }
    }

    /**
     * Receives the fee-quote response. The dialog is first reset to a single-button,
     * non-cancelable "提示" prompt so that the error path and checkWithdrawAmount start from known
     * settings. If the activity is gone or the result is null, only the loading dialog is
     * affected.
     */
    void handleWithdrawResult(WithdrawalFeeRequest withdrawalFeeRequest) {
        if (currentActivity != null) {
            loadingDialog.hide();
            normalDialog.setHintGravity(Gravity.CENTER);
            normalDialog.setCancelListener(null);
            normalDialog.setCancelable(false);
            normalDialog.setTitle("提示");
            normalDialog.setForceConfirmText("确定");
            normalDialog.setForceButtonMode(false);
            normalDialog.setForceConfirmListener(null);
            if (withdrawalFeeRequest != null) {
                if (withdrawalFeeRequest.success) {
                    // Uses the amount parsed in onClick, not a value from the response, together
                    // with the fee the server quoted.
                    checkWithdrawAmount(withdrawAmount, withdrawalFeeRequest.withdrawalFee);
                } else {
                    normalDialog.showError(withdrawalFeeRequest.errorInfo);
                    normalDialog.reset();
                }
            }
        }
    }

    /**
     * On success, restarts the countdown at 60, swaps the get-code button for the circular timer,
     * and posts message 4097 to uiHandler after 200 ms. On failure, shows the server error in a
     * single-button dialog.
     */
    void handleCodeResult(SendWithdrawalCodeRequest resultData){
        if (currentActivity != null) {
            loadingDialog.hide();
            if (resultData != null) {
                if (!resultData.success) {
                    normalDialog.setHintGravity(Gravity.CENTER);
                    normalDialog.setCancelListener(null);
                    normalDialog.setCancelable(false);
                    normalDialog.setForceConfirmText("确定");
                    normalDialog.setForceButtonMode(false);
                    normalDialog.setForceConfirmListener(null);
                    normalDialog.showError(resultData.errorInfo);
                    normalDialog.reset();
                } else {
                    countdown = 60;
                    getCodeButton.setVisibility(View.GONE);
                    timerProgressBar.setVisibility(View.VISIBLE);
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(4097), 200);
                }
            }
        }
    }

    /**
     * Mirrors handleCodeResult for the voice-call path, so both delivery methods share the same
     * countdown state and timer view.
     */
    void handleVoiceCallResult(SendWithdrawalVoiceRequest resultData){
        if (currentActivity != null) {
            loadingDialog.hide();
            if (resultData != null) {
                if (!resultData.success) {
                    normalDialog.setHintGravity(Gravity.CENTER);
                    normalDialog.setCancelListener(null);
                    normalDialog.setCancelable(false);
                    normalDialog.setForceConfirmText("确定");
                    normalDialog.setForceButtonMode(false);
                    normalDialog.setForceConfirmListener(null);
                    normalDialog.showError(resultData.errorInfo);
                    normalDialog.reset();
                } else {
                    countdown = 60;
                    getCodeButton.setVisibility(View.GONE);
                    timerProgressBar.setVisibility(View.VISIBLE);
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(4097), 200);
                }
            }
        }
    }

    /**
     * On a successful apply, fills the completion view, lowers the locally cached available
     * balance, swaps the form for the completion view, and fires refresh requests for user info,
     * config and asset overview without callbacks. The title bar then hides all its buttons.
     */
    void handleWithdrawComplete(WithdrawalApplyRequest resultData){
        if (currentActivity != null) {
            loadingDialog.hide();
            if (resultData != null) {
                loadingDialog.hide();
                if (resultData.success == true) {
                	// Falls back to an empty bank name when userInfo is null or its bank name is
                	// empty; the last digits of the card come from the response.
                	String tmpBankName = userInfo == null ? "" : userInfo.settings.bankName;
                	tmpBankName = Utils.isEmpty(tmpBankName) ? "" : tmpBankName;
                    completeBankNameText.setText(tmpBankName + " 尾号" + resultData.cardNo);
                    completeAmountText.setText(inputAmount + "元");
                    // Adjusts the cached balance right away so other screens see the reduced
                    // amount before the asset refresh returns. For example, 100 available minus
                    // 120 gives -20, which is clamped to 0.
                    BrimelixApplication.getUserInfo().asset.available -= withdrawAmount;
                    if (BrimelixApplication.getUserInfo().asset.available <= 0) {
                        BrimelixApplication.getUserInfo().asset.available = 0d;
                    }
                    recodeMainView.setVisibility(View.GONE);
                    completeView.setVisibility(View.VISIBLE);

                    // The two tip views are shown or hidden together, and only when the server
                    // returned a withdrawal message.
                    if (!Utils.isEmpty(resultData.withdrawalMessage)) {
                        wenxinTipText.setVisibility(View.VISIBLE);
                        tixianTipText.setVisibility(View.VISIBLE);
                        tixianTipText.setText("" + resultData.withdrawalMessage);
                    } else {
                        wenxinTipText.setVisibility(View.GONE);
                        tixianTipText.setVisibility(View.GONE);
                    }

                    new UpdateUserInfoRequest(null, null).sendRequest(null);
                    new UserConfigRequest(null, null).sendRequest(null);
                    new AssetOverviewRequest(null, null).sendRequest(null);
                    titleBar.setTextsAndVisibility("", "提现", "", TopBarVisibility.HideAll);
                } else {
                    normalDialog.setHintGravity(Gravity.CENTER);
                    normalDialog.setCancelListener(null);
                    normalDialog.setCancelable(false);
                    normalDialog.setForceConfirmText("确定");
                    normalDialog.setForceButtonMode(false);
                    normalDialog.setForceConfirmListener(null);
                    normalDialog.showError(resultData.errorInfo);
                    normalDialog.reset();
                }
            }
        }
    }

    /**
     * Receives the pay-password check. On success, it closes the password dialog and sends the
     * actual withdrawal with key "Amount" (the fee quote used "amount"). On failure,
     * showPayPwdVerifyError decides the outcome: true closes the password dialog, false keeps it
     * open, shows the forgot-password entry and shakes it so the user can retry.
     */
    void handlePasswordResult(CheckWithdrawalPasswordRequest checkWithdrawalPasswordRequest){
        if (currentActivity != null) {
            loadingDialog.hide();
            if (checkWithdrawalPasswordRequest != null) {
                if (checkWithdrawalPasswordRequest.success) {
                    payPasswordDialog.hideDialog();
                    HashMap params = new HashMap();
                    params.put("Amount", inputAmount);
                    loadingDialog.showDelayed();
                    new WithdrawalApplyRequest(requestCallback,
                            new TixianAccountCallback(this)).sendRequest(params);
                } else {
                    normalDialog.setCancelable(true);
                    normalDialog.setCancelListener(null);
                    if (normalDialog.showPayPwdVerifyError(checkWithdrawalPasswordRequest, payPasswordDialog)) {
                        payPasswordDialog.hideDialog();
                        normalDialog.reset();
                    } else {
                        payPasswordDialog.setForgetPasswordVisible(true);
                        payPasswordDialog.shakeLayout();
                    }
                }
            }
        }
    }

    /**
     * Receives the code check. The code field is cleared and countdown is set to 0 whatever the
     * outcome. On success, the pay-password dialog opens with the formatted amount, and the
     * get-code button is relabeled and given TixianSubmitListener in place of this activity's
     * onClick.
     */
    void handleVerifyCodeResult(CheckWithdrawalCodeRequest resultData){
        if (currentActivity != null) {
            loadingDialog.hide();
            codeInput.getText().clear();
            countdown = 0;
            if (resultData != null) {
                if (resultData.success == true) {
                    payPasswordDialog.setHint("提现金额：" + Utils.formatMoney(withdrawAmount) + "元");
                    payPasswordDialog.resetAndShow();
                    getCodeButton.setText("点击获取");
                    getCodeButton.setOnClickListener(new TixianSubmitListener(TixianActivity.this));
                } else {
                    normalDialog.setHintGravity(Gravity.CENTER);
                    normalDialog.setCancelListener(null);
                    normalDialog.setCancelable(false);
                    normalDialog.setForceConfirmText("确定");
                    normalDialog.setForceButtonMode(false);
                    normalDialog.setForceConfirmListener(null);
                    // When the HTTP call itself succeeded, the failure means the code was
                    // rejected, so a fixed message is shown; otherwise the transport error info is
                    // shown.
                    if (resultData.httpSuccess) {
                        normalDialog.showMessage("验证码有误", false);
                    } else {
                        normalDialog.showError(resultData.errorInfo);
                    }
                    normalDialog.reset();
                }
            }
        }
    }

    /**
     * Builds the final confirmation. The cancel slot carries the proceed action: it is labeled
     * "确定" and gets TixianPhoneVerifyListener at the end, while the confirm slot is labeled "取消"
     * with no listener. Amounts go through BigDecimal built from strings so the subtraction avoids
     * binary rounding, for example 100 minus 2 shows 98.0.
     */
    final void showWithdrawConfirm(double withdrawAmount, double withdrawFee) {
        if (Double.isNaN(withdrawAmount)) {
            withdrawAmount = 0d;
        }
        if (Double.isNaN(withdrawFee)) {
            withdrawFee = 0d;
        }

        normalDialog.setCancelListener(null);
        normalDialog.setForceButtonMode(true);
        normalDialog.setConfirmListener(null);
        normalDialog.setCancelText("确定");
        normalDialog.setConfirmText("取消");
        BigDecimal bigWithdrawFee = new BigDecimal("" + withdrawFee);
        BigDecimal bBigWithdrawAmount = new BigDecimal("" + withdrawAmount);
        BigDecimal totalFreeWithdraw = new BigDecimal("" + userInfo.settings.withdrawalConfig.totalFreeSingleCount);
        BigDecimal usedCount = new BigDecimal("" + userInfo.settings.withdrawalConfig.usedFreeSingleCount);
        String text;
        // A free withdrawal applies when the total free count is positive and the used count is
        // below it. For example, a total of 3 with 1 used shows 2 remaining, and the bottom hint
        // names feeAmount as the fee covered by the platform.
        if (totalFreeWithdraw.doubleValue() > 0 &&
                usedCount.subtract(totalFreeWithdraw).intValue() < 0) {
            text = "" + TixianActivity.this.getString(R.string.withdraw_confirm_hint1, totalFreeWithdraw.subtract(usedCount).intValue(), Utils.formatMoney(withdrawAmount), Utils.formatMoney(withdrawAmount));
            normalDialog.showMessage(text, false);
            normalDialog.setBottomHint("(示例平台为本次提现垫付手续费" + Utils.formatMoney(feeAmount) + "元)");
        } else {
            // The paid path shows the gross amount, the net after the fee, and the fee itself.
            text = "" + TixianActivity.this.getString(R.string.withdraw_confirm_hint2, withdrawAmount, bBigWithdrawAmount.subtract(bigWithdrawFee).doubleValue(), bigWithdrawFee.doubleValue());
            normalDialog.showMessage(text, false);
            normalDialog.setBottomHint("(手续费由第三方支付公司收取)");
        }
        normalDialog.setCancelable(true);
        normalDialog.setCancelListener(new TixianPhoneVerifyListener(TixianActivity.this));
        normalDialog.reset();
    }

    /**
     * Binds the form views, builds the fee description text, fills the bank-card row from the
     * cached JSON, and then asks the server for fresh card info. It reads userInfo.settings
     * without a null check on userInfo, so userInfo must be set first.
     */
    private void runStartupTasks() {
        this.rightNavIcon = (ImageView) this.findViewById(R.id
                .iv_naving_right);
        this.rightNavIcon.setImageResource(R.drawable.navig_img_question);
        this.noticeLayout = (RelativeLayout) this.findViewById(R.id.layout_tixian_notice);
        this.amountText = (TextView) this.findViewById(R.id.txt_amount);
        this.hintText = (TextView) this.findViewById(R.id.txt_hint);
        this.bankCardText = (TextView) this.findViewById(R.id
                .txt_right);
        this.bankIconView = (ImageView) this.findViewById(R.id
                .img_icon_right);
        this.leftIconView = (ImageView) this.findViewById(R.id.img_icon_left_rest);
        this.leftIconView.setVisibility(View.GONE);
        this.recodeMainView = this.findViewById(R.id.recode_tixian_main);
        this.completeView = this.findViewById(R.id.tixian_complete_view);
        this.tixianTipText = (TextView) this.findViewById(R.id.tv_tixian_tip);
        this.wenxinTipText = (TextView) this.findViewById(R.id.tv_wenxin_tip);

        this.timerProgressBar = (CircleProgressBar) this.findViewById(R.id.cpb_timer);
        this.freeFeeText = (TextView) this.findViewById(R.id.tixian_free_text);

        this.freeFeeText.setOnClickListener(new TixianInstructionAltListener(this));
        String desc;
        // Free when the config exists, the total free count is positive and fewer have been used.
        // Setting freeWithdrawFlag here suppresses the small-amount warning in
        // checkWithdrawAmount.
        if (userInfo.settings.withdrawalConfig != null
                && userInfo.settings.withdrawalConfig.totalFreeSingleCount > 0
                && userInfo.settings.withdrawalConfig.usedFreeSingleCount < userInfo.settings.withdrawalConfig.totalFreeSingleCount) {
            freeFeeText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            freeWithdrawFlag = true;
            desc = "本次提现免收手续费";
        } else {
            freeFeeText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);

            // Fee text cases: no fixed fee and no rate gives "no fee"; rate 0 gives the fixed fee
            // only; otherwise the rate is shown as a percent, so 0.005 times 100 gives 0.5%. When
            // the fixed fee is 0, the sentence keeps only the rate part.
            if (feeAmount == 0 && feeRate == 0) {

                freeFeeText.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                desc = "提现暂不收取手续费";
            } else if (feeRate == 0) {
                desc = "提现手续费：" + Utils.formatMoney(feeAmount) + "元";
            } else {
                desc = "提现手续费：" + Utils.formatMoney(feeAmount) + "元\n(未投资就提现的部分需支付" + new BigDecimal("" + feeRate).multiply(new BigDecimal(100)).doubleValue() + "%的手续费，手续费由第三方支付公司收取)";
                if (feeAmount == 0) {
                    desc = "未投资就提现的部分需支付" + new BigDecimal("" + feeRate).multiply(new BigDecimal(100)).doubleValue() + "%的手续费，手续费由第三方支付公司收取";
                }
            }
        }

        // Runs after the branch above, so without the per-withdrawal free option the free-fee link
        // stays hidden even where the paid branch had shown it.
        if (userInfo.settings.withdrawalConfig != null && !userInfo.settings.withdrawalConfig.freeSingle) {
            freeFeeText.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tixian_hint_text)).setText(desc + "。");
        ((TextView) findViewById(R.id.tixian_shuoming_tv1)).setText("1." + desc + "；");



        this.amountInput = (EditText) this.findViewById(R.id.et_price);
        this.codeInput = (EditText) this.findViewById(R.id.et_code);
        this.getCodeButton = (Button) this.findViewById(R.id.btn_get_code);
        this.nextButton = (Button) this.findViewById(R.id.btn_long);
        nextButton.setText("下一步");
        // The next button starts disabled; text watchers are attached to both inputs just below.
        nextButton.setEnabled(false);

        amountInput.addTextChangedListener(new TixianAmountTextWatcher(TixianActivity.this));
        codeInput.addTextChangedListener(new TixianCodeTextWatcher(TixianActivity.this));

        this.completeBankNameText = (TextView) this.findViewById(R.id
                .tixian_complete_bankname);
        this.completeAmountText = (TextView) this.findViewById(R.id
                .tixian_complete_amount);
        this.findViewById(R.id.tixian_complete_btn).setOnClickListener(new TixianFinishListener(this));
        keyboardRootLayout = (ViewGroup) findViewById(R.id.security_keyboard_root_layout);
        // Shows the bank name and the last four digits only when the cached card number is longer
        // than 4 characters, for example a number ending 1234 shows "(1234)". The icon loads with
        // the default image as both placeholder and error image. An empty cache or unparsable JSON
        // falls back to the default icon and a generic label.
        String json = PreferenceCache.getString2("cache_name", "bank_card_info", "");
        if (!Utils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj != null) {
                    String bankcardNo = obj.optString("CardNo");
                    if (!Utils.isEmpty(bankcardNo) && bankcardNo.length() > 4) {
                        bankCardText.setText(obj.optString("BankName") + "\n储蓄卡("
                                + bankcardNo.substring(bankcardNo.length() - 4) + ")");
                    }
                    GlideImageLoader.loadImage("" + obj.optString("IconUrl"), bankIconView,
                            R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bankIconView.setImageResource(R.drawable.bank_img_default);
                bankCardText.setText("银行卡");
            }
        } else {
            bankIconView.setImageResource(R.drawable.bank_img_default);
            bankCardText.setText("银行卡");
        }

        // Refreshes the card info from the server after the cached values are shown; the response
        // goes to TixianBankCardCallback.
        new BankCardInfoRequest(requestCallback, new TixianBankCardCallback(this)).sendRequest(null);
    }

    /**
     * Routes clicks on the amount field, next button and get-code button to onClick. It must run
     * after runStartupTasks, which assigns these views.
     */
    private void dismissDialogs() {
        this.amountInput.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
    }

    /**
     * While the notice layout is open, back closes it and restores the form, right icon and title
     * bar listener instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.noticeLayout.getVisibility() == View.VISIBLE) {
            titleBar.setTextsAndVisibility("", "提现", "", TopBarVisibility.ShowAll);
            titleBar.setRightClickListener(backListener);
            this.recodeMainView.setVisibility(View.VISIBLE);
            this.noticeLayout.setVisibility(View.GONE);
            this.rightNavIcon.setVisibility(View.VISIBLE);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the code-sending buttons, the next button and the resend popup's actions. The
     * get-code and resend cases both clear the old code and resend using requestParams.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                codeInput.getText().clear();
                loadingDialog.showDelayed();
                sendCodeRequest.sendRequest(requestParams);
                break;
            case R.id.btn_long:
                inputAmount = amountInput.getEditableText().toString().trim();
                inputCode = codeInput.getEditableText().toString().trim();

                try {
                    withdrawAmount = Double.valueOf(inputAmount);
                } catch (Exception e) {
                    withdrawAmount = 0d;
                }
                normalDialog.setTitle("提示");
                normalDialog.setCancelListener(null);
                normalDialog.setHintGravity(Gravity.CENTER);
                normalDialog.setForceConfirmText("确定");
                normalDialog.setForceButtonMode(false);
                normalDialog.setForceConfirmListener(null);
                normalDialog.setCancelable(false);
                // Checks run in order: empty amount, empty code, above maxAmount, below minAmount,
                // and only then a fee quote is requested. With maxAmount 50, an input of "60"
                // fails the maximum check and "0.5" fails the minimum check.
                if (inputAmount.length() == 0) {
                    normalDialog.showMessage("请输入提现金额", false);
                    normalDialog.reset();
                } else if (inputCode.length() == 0) {
                    normalDialog.showMessage("请输入提现验证码", false);
                    normalDialog.reset();
                } else if (withdrawAmount > maxAmount) {
                    normalDialog.showMessage("输入的金额大于可提现金额", false);
                    normalDialog.reset();
                } else if (withdrawAmount < minAmount) {
                    normalDialog.showMessage("最低提现金额 " + Utils.formatMoney(minAmount) + " 元", false);
                    normalDialog.reset();
                } else {
                    String text = "" + inputAmount;
                    HashMap param = new HashMap();
                    param.put("amount", "" + text);
                    loadingDialog.showDelayed();
                    new WithdrawalFeeRequest(requestCallback, new TixianRecordCallback(TixianActivity.this)).sendRequest(param);
                }
                break;
            case R.id.btn_cancer:
                actionDialog.dismiss();
                break;
            case R.id.btn_recode:
                codeInput.getText().clear();
                actionDialog.dismiss();
                loadingDialog.showDelayed();
                sendCodeRequest.sendRequest(requestParams);
                break;
            // Requests a voice call carrying the code instead of an SMS, keyed by the same user
            // token, and closes the popup.
            case R.id.btn_listen:
                codeInput.getText().clear();
                Toast.makeText(this, "你将接到号码为400-000-0000的语音电话，请耐心等候。", Toast.LENGTH_LONG).show();
                HashMap params = new HashMap();
                params.put("id", "" + BrimelixApplication.getUserToken());
                loadingDialog.showDelayed();
                new SendWithdrawalVoiceRequest(requestCallback, new TixianStatusCallback(this)).sendRequest(params);
                actionDialog.dismiss();
                break;
        }
    }

    /**
     * Order matters here. The withdrawal limits are parsed first, userInfo is set before
     * runStartupTasks reads it, and click routing, dialogs, the title bar and the code request are
     * wired afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_tixian);
        bindCardDialog = ApproveDialogs.createBindDialog(this, R.string.approve_bindcard_tx_hint);
        String free_count = "" + BrimelixApplication.getSwitchConfig().withdrawalConfig.minWithdrawAmount;
        String free = "" + BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawFee;
        String rate = "" + BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawalRate;
        String limit = "" + BrimelixApplication.getSwitchConfig().withdrawalConfig.withdrawalThreshold;
        // If any one of the four values fails to parse, all four are reset to the fallbacks, not
        // just the bad one.
        try {
            minAmount = Double.parseDouble(free_count);
            feeAmount = Double.parseDouble(free);
            feeRate = Double.parseDouble(rate);
            limitCount = Integer.parseInt(limit);
        } catch (Exception e) {
            e.printStackTrace();
            minAmount = 1d;
            feeAmount = 2d;
            feeRate = 0.005;
            limitCount = 400;
        }
        // Enforces a floor of 1, so a configured minimum of 0.5 becomes 1.
        if (minAmount < 1d) {
            minAmount = 1d;
        }
        // userInfo must be set before runStartupTasks, which reads userInfo.settings.withdrawalConfig straight
        // away.
        userInfo = BrimelixApplication.getUserInfo();
        this.runStartupTasks();
        // Any exception while filling the activity section is only printed, so the rest of
        // onCreate still runs.
        try {
            investActLayout = this.findViewById
                    (R.id.fragment_invest_act_layout);
            activityTitleText = (TextView)
                    investActLayout.findViewById(R.id.fragment_invest_act_title);
            activityHintText = (TextView) investActLayout.findViewById
                    (R.id.just_used_to_locate_04);
            investActLocateLayout = investActLayout.findViewById(R.id.just_used_to_locate_03);
            // announcement is taken from PopupNotice.sidebarPopup in the constructor. When it is
            // null, the whole activity section is hidden.
            if (announcement != null) {
                activityTitleText.setText(Utils.isEmpty(announcement.title) ? "" : announcement.title);
                activityHintText.setText(Utils.isEmpty(announcement.operateName) ? "" : announcement.operateName);
                investActLocateLayout.setVisibility(Utils.isEmpty(announcement.url) ? View.GONE : View.VISIBLE);
            } else {
                investActLayout.setVisibility(View.GONE);
            }
            // The click listener is attached even when the section has been hidden.
            investActLayout.setOnClickListener(new TixianAnnouncementListener(TixianActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dismissDialogs();
        actionDialog = new RecodePopupWindow(this, this);
        // Built after runStartupTasks. handleVerifyCodeResult and handlePasswordResult use it, so
        // it must exist before any code check returns.
        payPasswordDialog = new PayPwdDialog(currentActivity, uiHandler, "请输入支付密码", "", false, true);
        titleBar = new TopBarController(this);
        titleBar.setTextsAndVisibility("", "提现", "", TopBarVisibility.ShowAll);
        titleBar.setBackgroundRes(R.color.f45d21_red);
        titleBar.setRightClickListener(backListener);
        titleBar.setBackClickListener(new TixianCloseListener(TixianActivity.this));

        // The token put here is what every SMS code send carries; the asset overview refresh has
        // no callback of its own.
        requestParams.put("id", "" + BrimelixApplication.getUserToken());
        sendCodeRequest = new SendWithdrawalCodeRequest(requestCallback, new TixianBalanceCallback(TixianActivity.this));
        new AssetOverviewRequest(null, null).sendRequest(null);
    }

    /**
     * Unregisters the observer here as well as in onStop, so the observer is released on both
     * paths.
     */
    @Override
    protected void onDestroy() {
        if (payPasswordDialog != null) {
            payPasswordDialog.destroy();
        }
        if (bindCardDialog != null) {
            bindCardDialog.dismiss();
        }
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }

    /**
     * Runs on every return to the screen, so userInfo and the balance limit are reloaded each
     * time.
     */
    @Override
    protected void onStart() {
        userInfo = BrimelixApplication.getUserInfo();
        // Missing or not-yet-loaded withdraw info triggers a refresh message to uiHandler.
        if (userInfo == null || userInfo.settings.withdrawalConfig == null) {
            uiHandler.sendEmptyMessage(refreshMessageId);
        }
        // If no asset overview is cached, maxAmount keeps its previous value, which is 0 on the
        // first start.
        appState = BrimelixApplication.getAssetOverview();
        if (appState != null) {
            maxAmount = appState.getAvailable();
            ((TextView) findViewById(R.id.tixian_can_usemoney))
                    .setText(getString(R.string.tixian_text_hint1, Utils.formatMoney(maxAmount)));
            amountInput.setHint("可提现金额: " +
                    Utils.formatMoney(maxAmount) + "元");
        }
        // Watches incoming SMS so the verification code can be picked up
        getContentResolver().registerContentObserver(Uri.parse(smsUri), true, smsObserver);
        super.onStart();
    }

    @Override
    protected void onStop() {
        getContentResolver().unregisterContentObserver(smsObserver);
        // Paired with the registration in onStart, so SMS changes are watched only while the
        // screen is started.
        super.onStop();
    }
}
