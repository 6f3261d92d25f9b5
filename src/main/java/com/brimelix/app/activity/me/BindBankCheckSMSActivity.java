/*
 * Screen where the user enters the SMS code sent when binding or changing a bank card. onCreate
 * reads the intent extras and builds the views. It starts watching the SMS content provider and
 * sends the code request that matches isChangeBank, using the shared params map that holds the
 * user token under "id". onSendCodeResult swaps the resend button for the countdown ring and
 * queues message 4097 on smsHandler. onBindResult sends a successful check either to the card
 * management screen (change) or to the pay password screen (bind). The observer registered in
 * onCreate is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.request.SendBindingBankCardCodeRequest;
import com.brimelix.app.api.request.SendChangeBankCardCodeRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.RecodePopupWindow;

import java.util.HashMap;

/**
 * 认证码验证界面
 * 绑定或修改银行卡时发送短信验证码
 */
public class BindBankCheckSMSActivity extends BaseActivity {
    /**
     * 是否是修改银行卡
     */
    boolean isChangeBank = false;
    Button getCodeButton;
    Button submitButton;
    /**
     * 传给设置支付密码界面的customAuthCode
     */
    String customAuthCode = "";
    EditText authCodeEdit;
    CircleProgressBar timerBar;
    RecodePopupWindow recodePopup;
    Handler smsHandler = new BindCheckSmsHandler(
            BindBankCheckSMSActivity.this);
    WeakActivityHandler callback = new BindCheckSmsActivityHandler(
            BindBankCheckSMSActivity.this, this);
    /**
     * Shared request body; onCreate puts the user token under "id" in it before either code
     * request is sent.
     */
    HashMap params = new HashMap();
    /**
     * Seconds left before a new code may be requested; set back to 60 on each successful send and
     * forced to 0 once the check result arrives.
     */
    int countdown = 60;
    private TextView sendPhoneCodeText;
    private View.OnClickListener clickListener = new BindCheckSmsClickListener(
            BindBankCheckSMSActivity.this);
    private TopBarController titleDialog;
    private final int requestCode = 57360;
    private final String smsUri = "content://sms";
    private ContentObserver smsObserver = new BindCheckSmsObserver(
            BindBankCheckSMSActivity.this, smsHandler);

    /**
     * Handles the reply to a send-code request; a null request only hides the loading dialog and
     * changes nothing else.
     */
    void onSendCodeResult(final HttpRequest httpRequest) {
        loadingDialog.hide();
        if (httpRequest == null) {
            return;
        }
        // normalDialog is shared by both result handlers, so its listener, button text and
        // cancelability are set again before each use.
        normalDialog.setButtonsListener(null);
        normalDialog.setForceConfirmText("确定");
        normalDialog.setCancelable(false);
        //请求成功
        if (httpRequest.success) {
            countdown = 60;
            getCodeButton.setVisibility(View.GONE);
            timerBar.setVisibility(View.VISIBLE);
            // Removing pending 4097 messages first keeps a repeated successful send from queueing
            // a second tick next to the first.
            smsHandler.removeMessages(4097);
            smsHandler.sendEmptyMessageDelayed(4097, 200);
        } else {
            normalDialog.showError(httpRequest.errorInfo);
            normalDialog.reset();
            // On failure the resend button comes back and the ring is hidden, so the user can ask
            // for a new code at once.
            getCodeButton.setVisibility(View.VISIBLE);
            timerBar.setVisibility(View.GONE);
        }
    }

    /**
     * 校验验证码回调
     */
    void onBindResult(final HttpRequest httpRequest) {
        loadingDialog.hide();
        if (httpRequest == null) {
            return;
        }
        normalDialog.setButtonsListener(null);
        normalDialog.setForceConfirmText("确定");
        normalDialog.setCancelable(false);
        //结束更新倒计时数字
        countdown = 0;
        loadingDialog.hide();
        //请求成功
        if (httpRequest.success) {
            // currentActivity is checked first because both intents below use it as their context.
            if (null != currentActivity) {
                if (isChangeBank) {//修改银行卡
                    //重新获取用户信息
                    UpdateUserInfoRequest updateRequest = new UpdateUserInfoRequest(
                            null, null);
                    // User info and user config are both refreshed with no callback, so navigation
                    // below does not wait for either reply.
                    updateRequest.sendRequest(null);
                    //重新获取用户配置
                    UserConfigRequest request = new UserConfigRequest(
                            null, null);
                    request.sendRequest(null);

                    //修改银行卡，跳转银行卡管理界面
                    Intent intent = new Intent(currentActivity,
                            BindBankCardActivity.class);
                    intent.putExtra("isBindOrChangeSuccess", true);
                    // Inside this branch isChangeBank is true, so this extra is always false here.
                    intent.putExtra("isBindBankCardSuccess",
                            !isChangeBank ? true
                                    : false);
                    startActivity(intent);
                    finish();
                } else {//绑定银行卡
                    Intent intent = new Intent(currentActivity,
                            SetPayPwdActivity.class);
                    // customAuthCode comes from the launching intent and is handed on unchanged to
                    // the pay password step.
                    intent.putExtra("customAuthCode", customAuthCode);
                    intent.putExtra("isFromBindBank", true);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // httpSuccess without success means the server answered but rejected the code, so a
            // fixed message is shown; otherwise the request's own error text is shown.
            if (httpRequest.httpSuccess) {
                normalDialog.showMessage("验证码有误", false);
            } else {
                normalDialog.showError(httpRequest.errorInfo);
            }
            normalDialog.reset();
        }
    }

    /**
     * 初始化标题栏和视图
     */
    private void runStartupTasks() {
        titleDialog = new TopBarController(this);
        titleDialog.setTextsAndVisibility("", "填写验证码", "", TopBarVisibility.ShowLeft);
        titleDialog.setBackClickListener(new BindCheckSmsBackListener(
                this));
        sendPhoneCodeText = (TextView) findViewById(R.id.send_phone_code);
        recodePopup = new RecodePopupWindow(this,
                clickListener);
        timerBar = (CircleProgressBar) findViewById(R.id.cpb_timer);
        submitButton = (Button) findViewById(R.id.btn_long);
        submitButton.setText("提交");
        submitButton.setOnClickListener(clickListener);
        // Submit starts disabled; the only text listener on the code field is
        // BindCheckSmsTextWatcher, attached just below.
        submitButton.setEnabled(false);
        authCodeEdit = (EditText) findViewById(R.id.et_authcode);
        authCodeEdit.addTextChangedListener(new BindCheckSmsTextWatcher(
                this));
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(clickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_authcode);
        // String concatenation turns a missing token into the text "null", and the customAuthCode
        // line below does the same with a missing extra, so neither value is ever null.
        params.put("id", "" + BrimelixApplication.getUserToken());
        //获取customAuthCode
        customAuthCode = "" + getIntent().getStringExtra("customAuthCode");
        //是否是修改银行卡
        isChangeBank = getIntent().getBooleanExtra("isChangeBank", false);
        // runStartupTasks must run before the lines below, which use the views it finds.
        runStartupTasks();
        // The masked value shown is the user token, the same value sent as "id".
        sendPhoneCodeText.setText(Utils.maskPhone(BrimelixApplication.getUserToken()));
        authCodeEdit.setFocusable(true);
        authCodeEdit.setFocusableInTouchMode(true);
        authCodeEdit.requestFocus();

        // 短信监听
        getContentResolver().registerContentObserver(Uri.parse(smsUri),
                true, smsObserver);
        //修改银行卡，发送验证码
        if (isChangeBank) {
            // Each request gets the shared callback plus its own resend callback; only one of the
            // two requests is sent per creation.
            SendChangeBankCardCodeRequest sendChangeBankCardCodeRequest = new SendChangeBankCardCodeRequest(
                    callback, new BindCheckSmsResendCallback(this));
            sendChangeBankCardCodeRequest.sendRequest(params);
        } else {//绑定银行卡，发送验证码
            SendBindingBankCardCodeRequest request = new SendBindingBankCardCodeRequest(
                    callback, new BindCheckSmsAltResendCallback(
                    this));
            request.sendRequest(params);
        }
    }

    @Override
    protected void onDestroy() {
        if (recodePopup != null) {
            recodePopup.dismiss();
        }
        // Unregistering here matches the registration in onCreate, so the content observer does
        // not stay registered after the activity is destroyed.
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }
}
