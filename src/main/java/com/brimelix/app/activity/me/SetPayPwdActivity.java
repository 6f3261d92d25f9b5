/*
 * Sets or changes the pay password, typed on SecurityKeyboard into an EditText. Launch extras pick
 * the flow. fromAuthentic resets the password with a server request ID, isFromBindBank sets it
 * during card binding with a custom auth code, and otherwise the DES-encrypted value is sent as a
 * withdrawal password. dismissDialogs sends the chosen request through activityHandler.
 * onAuthResult, onSetPwdResult and onChangePwdResult handle the results: they update the cached
 * user settings on success and reset the input on failure. If a password already exists and the
 * page was opened from the main screen, a PayPwdDialog for the old password is prepared first.
 */
package com.brimelix.app.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.api.request.ResetPayPasswordRequest;
import com.brimelix.app.api.request.SetPayPasswordRequest;
import com.brimelix.app.api.request.SetWithdrawalPasswordRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.SecurityKeyboard;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.ApproveDialogs;
import com.brimelix.app.view.dialog.PayPwdDialog;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.HashMap;

public class SetPayPwdActivity extends BaseActivity {

    /**
     * Set at construction to this activity and used as the Context for the bind-card intent.
     */
    private Context context = this;
    private String phone = "";
    private int fromWhere;
    private TopBarController titleBar;
    private CircleCorlorTextView finishButton;
    ScrollView payScrollView;

    TextView hintText;
    EditText pwdEdit;

    private TextView phoneText;

    /**
     * After a failed request, inputLength and pwdInput are reset together with the EditText,
     * keeping all three in step.
     */
    int inputLength = 0;
    String pwdInput = "";
    private LinearLayout successLayout;
    private PromptDialog payPwdDialog;

    private boolean fromMain;
    private boolean fromAuthentic;
    boolean fromBindBank;
    PayPwdDialog securityDialog;

    /**
     * Both start empty, but onCreate and onNewIntent overwrite them with getStringExtra, which
     * yields null when the extra is absent.
     */
    private String requestId = "";
    private String customAuthCode = "";

    /**
     * Sent to uiHandler from onCreate and onStart when user info is missing or real-name auth is
     * not done.
     */
    private final int loadMsgWhat = 0xe030;
    /**
     * Built at construction so it exists before dismissDialogs sends any request.
     */
    WeakActivityHandler activityHandler = new SetPayPwdHandler(this, this);

    void onAuthResult(CheckWithdrawalPasswordRequest result) {
        // Skips all UI work once currentActivity is null, since the dialogs would belong to a
        // closed activity.
        if (null == currentActivity) {
            return;
        }

        loadingDialog.hide();
        if (result != null) {
            // A correct old password only hides the verify dialog; nothing else on the page
            // changes.
            if (result.success) {
                // pass
                securityDialog.hideDialog();
            } else {
                // pwd error
                if (payPwdDialog != null) {
                    // Any earlier prompt is dismissed and dropped, so only one error prompt exists
                    // at a time.
                    payPwdDialog.dismiss();
                    payPwdDialog = null;
                }
                payPwdDialog = new PromptDialog(currentActivity, "", false, true, false);
                payPwdDialog.setForceButtonMode(true);
                payPwdDialog.setOnCancelListener(new SetPayPwdCancelListener(SetPayPwdActivity.this));
                // If showPayPwdVerifyError returns true, the verify dialog is hidden and the
                // prompt reset. Otherwise the verify dialog stays open, shows the forget-password
                // option and shakes.
                if (payPwdDialog.showPayPwdVerifyError(result, securityDialog)) {
                    securityDialog.hideDialog();
                    payPwdDialog.reset();
                } else {
                    securityDialog.setForgetPasswordVisible(true);
                    securityDialog.shakeLayout();
                }
            }
        }
    }

    void onSetPwdResult(HttpRequest result) {
        if (currentActivity == null) {
            //Activity has been closed.
            return;
        }
        loadingDialog.hide();
        if (result != null) {

            if (result.success) {
                // send a broadcast to detail me page
                LocalBroadcastHelper.sendBroadcast(new Intent("load_userinfo_me"));

                // 更新配置字段
                BrimelixApplication.getUserInfo().settings.withdrawalPassword = true;
                // Setting the password during card binding also marks card binding and real-name
                // auth as done in the cached settings. The two sync requests are then sent with no
                // handler or callback.
                BrimelixApplication.getUserInfo().settings.bindBankCard = true;
                BrimelixApplication.getUserInfo().settings.realNameAuth = true;
                new UpdateUserInfoRequest(null, null).sendRequest(null);

                new UserConfigRequest(null, null).sendRequest(null);
                // On success this activity is replaced by BindBankCardActivity, with both success
                // extras set to true.
                Intent intent = new Intent(context, BindBankCardActivity.class);
                intent.putExtra("isBindOrChangeSuccess", true);
                intent.putExtra("isBindBankCardSuccess", true);
                startActivity(intent);
                finish();
            } else {
                // The field, its length counter, the stored value and the hint are reset together,
                // so the next attempt starts from an empty field.
                pwdEdit.getText().clear();
                inputLength = 0;
                hintText.setText(R.string.set_pay_password_hint1);
                pwdInput = "";
                normalDialog.showMessage(result.errorInfo.getMessage(), false);
                normalDialog.reset();
            }
        }
    }

    void onChangePwdResult(HttpRequest result) {
        if (currentActivity == null) {
            //Activity has been closed.
            return;
        }
        loadingDialog.hide();
        if (result != null) {

            if (result.success) {
                // On success the overlay layout is shown over the form and the back text in the
                // title bar is cleared.
                successLayout.setVisibility(View.VISIBLE);
                titleBar.setBackText("");
                titleBar.setTitle("支付密码设置成功");
                // send a broadcast to detail me page
                LocalBroadcastHelper.sendBroadcast(new Intent("load_userinfo_me"));

                // 更新配置字段
                BrimelixApplication.getUserInfo().settings.withdrawalPassword = true;
                // Both the global user info and this activity's userInfo field get the flag.
                userInfo.settings.withdrawalPassword = true;
                new UpdateUserInfoRequest(null, null).sendRequest(null);

                new UserConfigRequest(null, null).sendRequest(null);
            } else {
                pwdEdit.getText().clear();
                inputLength = 0;
                hintText.setText(R.string.set_pay_password_hint1);
                pwdInput = "";
                // Show error.
                if (result.httpSuccess) {
                    normalDialog.showMessage("设置支付密码失败", false);
                } else {
                    normalDialog.showError(result.errorInfo);
                }
                normalDialog.reset();
            }
        }
    }

    /**
     * Only finds and wires views. It runs in onCreate before the title bar is built and before the
     * launch flags are read, so it must not depend on them.
     */
    private void runStartupTasks() {
        successLayout = (LinearLayout) findViewById(R.id.activity_setpaypwd_success_layout);
        successLayout.setOnTouchListener(new SetPayPwdTouchBlocker(this));
        finishButton = (CircleCorlorTextView) findViewById(R.id.title_btn_long);
        finishButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
        finishButton.setText("完成");
        finishButton.setOnClickListener(new SetPayPwdBackClickListener(this));

        hintText = (TextView) findViewById(R.id.activity_setpaypwd_hint_tv);
        phoneText = (TextView) findViewById(R.id.tv_my_phone);
        // The account shown comes from the masked user token, not from the phone extra.
        phoneText.setText("你的账号：" + Utils.maskPhone(BrimelixApplication.getUserToken()));

        pwdEdit = (EditText) findViewById(R.id.et_brimelix_pwd);

        promptLayout = (LinearLayout) findViewById(R.id.prompt_dialog_password);

        SecurityKeyboard.attach((ViewGroup) findViewById(R.id.security_keyboard_root_layout), pwdEdit, null).setBackgroundRes(R.color.transparent);

        payScrollView = (ScrollView) findViewById(R.id.payEditScrollview);
        // addOnLayoutChangeListener only exists from API 11, hence the check for versions above
        // 10.
        if (BrimelixApplication.getSdkVersion() > 10) {
            payScrollView.addOnLayoutChangeListener(new SetPayPwdLayoutChangeListener(this));
        }
        pwdEdit.addTextChangedListener(new SetPayPwdTextWatcher(this));
    }

    LinearLayout promptLayout;

    final void dismissDialogs() {
        String pwd = pwdEdit.getText().toString();
        // An empty field sends nothing and shows no loading dialog.
        if (Utils.isEmpty(pwd)) return;

        loadingDialog.showDelayed();
        HashMap<String, Object> keyValues;
        // fromAuthentic is checked first, so if both flags are true the reset request wins. Only
        // the last branch encrypts the password; the other two send it as typed.
        if (fromAuthentic) {
            keyValues = new HashMap<>();
            keyValues.put("RequestId", requestId);
            keyValues.put("Password", pwd);
            new ResetPayPasswordRequest(activityHandler, new SetPayPwdResultCallback(this)).sendRequest(keyValues);
        } else if (fromBindBank) {
            keyValues = new HashMap<>();
            keyValues.put("Password", pwd);
            keyValues.put("CustomAuthCode", "" + customAuthCode);
            new SetPayPasswordRequest(activityHandler, new SetPayPwdQueryCallback(this)).sendRequest(keyValues);
        } else {
            keyValues = new HashMap<>();
            keyValues.put("Value", DesEncryptor.encrypt(pwd));
            new SetWithdrawalPasswordRequest(activityHandler, new SetPayPwdCallback(this)).sendRequest(keyValues);
        }
    }

    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd_layout);

        progressDialog = ApproveDialogs.createBindDialog(this, R.string.approve_bindcard_hint4);
        // onNewIntent can later replace the extras read here, except phone, fromWhere and
        // fromMain.
        Intent intent = super.getIntent();
        phone = intent.getStringExtra("phone");
        fromWhere = intent.getIntExtra("isWhere", 0);
        customAuthCode = intent.getStringExtra("customAuthCode");
        runStartupTasks();

        titleBar = new TopBarController(this);
        titleBar.setTextsAndVisibility("", "设置支付密码", "", TopBarVisibility.ShowLeft);
        titleBar.setBackClickListener(new SetPayPwdCloseClickListener(this));

        fromMain = intent.getBooleanExtra("fromMain", false);
        fromAuthentic = intent.getBooleanExtra("fromAuthentic", false);
        fromBindBank = intent.getBooleanExtra("isFromBindBank", false);
        requestId = intent.getStringExtra("requestId");

        userInfo = BrimelixApplication.getUserInfo();
        if (null == userInfo || !userInfo.settings.realNameAuth) {
            uiHandler.sendEmptyMessage(loadMsgWhat);
        }
        if (userInfo != null && userInfo.settings.withdrawalPassword && fromMain) {
            // 已经设置过交易密码，展示安全密码框
            securityDialog = new PayPwdDialog(currentActivity, uiHandler, "", "输入原支付密码后即可修改", false, true);
            securityDialog.setOnCancelListener(new SetPayPwdDismissListener(this));
            securityDialog.setCloseListener(new SetPayPwdCancelClickListener(this));
            uiHandler.sendEmptyMessageDelayed(57344, 50);
        }

    }

    /**
     * A field initializer, so the handler exists before onCreate sends messages to it, even though
     * it is declared after onCreate.
     */
    final Handler uiHandler = new SetPayPwdUiHandler(this);

    @Override
    protected void onDestroy() {
        // Each dialog still held is released so none outlives the activity.
        if (securityDialog != null) {
            securityDialog.destroy();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (payPwdDialog != null) {
            payPwdDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the flow flags and IDs are refreshed; fromMain and the typed input keep their
        // values.
        fromAuthentic = intent.getBooleanExtra("fromAuthentic", false);
        fromBindBank = intent.getBooleanExtra("isFromBindBank", false);
        customAuthCode = intent.getStringExtra("customAuthCode");
        requestId = intent.getStringExtra("requestId");

        // Coming back from authentication hides the old-password dialog, and coming back from card
        // binding hides the bind progress dialog.
        if (fromAuthentic) {
            if (securityDialog != null) {
                securityDialog.hideDialog();
            }
        }

        if (fromBindBank) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        }
    }

    @Override
    protected void onStart() {
        userInfo = BrimelixApplication.getUserInfo();
        // Runs on every start, so returning from another screen re-checks real-name auth. The
        // bind-bank flow is exempt here, though the same check in onCreate does not exempt it.
        if ((null == userInfo || !userInfo.settings.realNameAuth) && !fromBindBank) {
            uiHandler.sendEmptyMessage(loadMsgWhat);
        }
        super.onStart();
    }
}
