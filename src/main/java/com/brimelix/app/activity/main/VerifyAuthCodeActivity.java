/*
 * Runs the code-check step of the password flow. On creation it requests a code for the logged-in
 * user's phone, shows the masked number and registers an observer on the SMS content provider. A
 * successful SMS or voice send hides the get-code button and starts the countdown from 60 through
 * timerHandler. A check result either opens SecurityPwdAuthActivity with the returned request id
 * or shows an error. Every request is built with activityHandler and a callback that reports back
 * into one of the handle methods.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.SecurityPwdAuthActivity;
import com.brimelix.app.api.request.CheckChangeLoginPasswordRequest;
import com.brimelix.app.api.request.SendChangeLoginPasswordCodeRequest;
import com.brimelix.app.api.request.SendChangeLoginPasswordVoiceRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.RecodePopupWindow;

import java.util.HashMap;

/**
 * 忘记密码 验证授权码页面
 */
public class VerifyAuthCodeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Passed as the first argument of every request built here.
     */
    WeakActivityHandler activityHandler = new VerifyAuthCodeHandler(this, this);

    private final int smsRequestCode = 57361;
    private final String smsUriString = "content://sms";
    private Uri inboxUri = Uri.parse(smsUriString + "/inbox");

    /**
     * timerHandler must be created before smsObserver, which takes it as an argument; field
     * initializers run in the order written.
     */
    final Handler timerHandler = new VerifyAuthCodeCountdownHandler(this);
    private ContentObserver smsObserver = new VerifyAuthCodeSmsObserver(this, timerHandler);

    EditText authCodeInput;
    CircleProgressBar timerProgressBar;
    Button getCodeButton;
    Button confirmButton;
    RecodePopupWindow authCodeDialog;
    private TextView sendPhoneCodeView;


    /**
     * Set back to 60 on each successful send and set to 0 by any check reply.
     */
    int countdown = 60;
    /**
     * Null until onCreate reads it; each request path checks it first, so with no user nothing is
     * sent.
     */
    UserInfo user = null;
    String phoneNumber;

    @Override
    public void onClick(View v) {
        HashMap<String, String> params;
        switch (v.getId()) {
            case R.id.btn_get_code: {
                // The unmasked phone number is sent as id.
                if (user != null) {
                    params = new HashMap<String, String>();
                    params.put("id", user.getPhoneNumber());
                    loadingDialog.showDelayed();
                    new SendChangeLoginPasswordCodeRequest(activityHandler, new VerifyAuthCodeCallback(this)).sendRequest(params);
                }
                break;
            }
            case R.id.btn_cancer: {
                authCodeDialog.dismiss();
                break;
            }
            // The resend toast appears right after sending, before any reply, and the popup closes
            // even when there is no user.
            case R.id.btn_recode: {
                if (user != null) {
                    params = new HashMap<String, String>();
                    params.put("id", user.getPhoneNumber());
                    loadingDialog.showDelayed();
                    SendChangeLoginPasswordCodeRequest sendCodeRequest = new SendChangeLoginPasswordCodeRequest(activityHandler, new VerifyAuthCodeRetryCallback(this));
                    sendCodeRequest.sendRequest(params);
                    Toast.makeText(currentActivity, "已重新发送验证码", Toast.LENGTH_LONG).show();
                }
                authCodeDialog.dismiss();
                break;
            }
            case R.id.btn_listen: {
                if (user != null) {
                    Toast.makeText(currentActivity, "你将接到号码为400-000-0000的语音电话，请耐心等候。", Toast.LENGTH_LONG).show();
                    params = new HashMap<String, String>();
                    params.put("id", user.getPhoneNumber());
                    loadingDialog.showDelayed();
                    new SendChangeLoginPasswordVoiceRequest(activityHandler, new VerifyAuthCodeCheckCallback(this)).sendRequest(params);
                }
                authCodeDialog.dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_authcode);

        TopBarController topBar = new TopBarController(this);
        topBar.setTextsAndVisibility("", "填写验证码", "", TopBarVisibility.ShowLeft);
        topBar.setBackClickListener(new VerifyAuthCodeBackClickListener(this));

        // Must run before the user block, which writes to sendPhoneCodeView, a view looked up
        // there.
        runStartupTasks();

        user = BrimelixApplication.getUserInfo();
        if (user != null) {
            sendPhoneCodeView.setText(Utils.maskPhone(user.getPhoneNumber()));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", user.getPhoneNumber());
            loadingDialog.showDelayed();
            // The first code is requested automatically when the screen opens.
            new SendChangeLoginPasswordCodeRequest(activityHandler, new VerifyAuthCodeResultCallback(this)).sendRequest(params);
        }

        // notifyForDescendants is true, so changes under any sms sub-path, such as the inbox, also
        // reach smsObserver; it is unregistered in onDestroy.
        this.getContentResolver().registerContentObserver(Uri.parse(smsUriString), true, smsObserver);

        // Created last in onCreate; the onClick cases that call authCodeDialog rely on it existing
        // by then.
        authCodeDialog = new RecodePopupWindow(this, this);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the observer is removed and super.onDestroy runs, so it is
        // not left on a destroyed window.
        if (authCodeDialog != null) {
            authCodeDialog.dismiss();
        }
        this.getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }

    private void runStartupTasks() {
        sendPhoneCodeView = (TextView) this.findViewById(R.id.send_phone_code);

        authCodeInput = (EditText) this.findViewById(R.id.et_authcode);

        getCodeButton = (Button) this.findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);

        timerProgressBar = (CircleProgressBar) this.findViewById(R.id.cpb_timer);

        confirmButton = (Button) this.findViewById(R.id.btn_long);
        confirmButton.setText("确定");
        // Starts disabled, and no code in this class enables it again.
        confirmButton.setEnabled(false);
        authCodeInput.addTextChangedListener(new VerifyAuthTextWatcher(this));
        confirmButton.setOnClickListener(new VerifyAuthCodeSubmitClickListener(this));
    }

    void handleSendCodeResult(SendChangeLoginPasswordCodeRequest response) {
        if (response != null) {
            if (response.success) {
                countdown = 60;
                getCodeButton.setVisibility(View.GONE);
                timerProgressBar.setVisibility(View.VISIBLE);
                // 4097 启动倒计时
                Message msg1 = timerHandler.obtainMessage(4097);
                // 400 / 2 gives a 200 ms delay before the first countdown message.
                timerHandler.sendMessageDelayed(msg1, 400 / 2);
            } else {
                // After a failed send the get-code button stays visible, so the user can ask
                // again.
                normalDialog.showError(response.errorInfo);
                normalDialog.reset();
            }
        }
    }

    /**
     * Unlike handleSendCodeResult, a failed or null voice reply shows nothing.
     */
    void handleVoiceCodeResult(SendChangeLoginPasswordVoiceRequest response) {
        if (response != null && response.success) {
            countdown = 60;
            getCodeButton.setVisibility(View.GONE);
            timerProgressBar.setVisibility(View.VISIBLE);
            Message msg1 = timerHandler.obtainMessage(4097);
            timerHandler.sendMessageDelayed(msg1, 400 / 2);
        }
    }

    void handleCheckResult(CheckChangeLoginPasswordRequest response) {
        if (response != null) {
            countdown = 0;
            if (response.success) {
                Intent intent = new Intent(currentActivity, SecurityPwdAuthActivity.class);
                intent.putExtra("isDisplayResetPwd", true);
                // response.result is passed on as requestId for the next screen.
                intent.putExtra("requestId", response.result);
                startActivity(intent);
            } else {
                // A reply that arrived but reports failure is shown as a wrong code with a 重新输入
                // button; a failed call shows its errorInfo instead.
                if (response.httpSuccess) {
                    normalDialog.showMessage("验证码有误", false);
                    normalDialog.setConfirmText("重新输入");
                } else {
                    normalDialog.showError(response.errorInfo);
                }
                normalDialog.reset();
            }
        }
    }
}
