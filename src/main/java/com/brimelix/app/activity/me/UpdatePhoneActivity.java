/*
 * First step of changing the phone number: it shows the current number masked and asks for the
 * payment password through PayPwdDialog, which reports through payHandler. handleCheckPassword
 * acts on the CheckWithdrawalPasswordRequest result: on success it opens UpdatePhoneSubActivity
 * with the current number in the phoneCode extra, otherwise it shows an error. noPwdDialog is a
 * confirm prompt whose buttons go to UpdatePhoneNextClickListener. onDestroy tears down all three
 * dialogs.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PayPwdDialog;
import com.brimelix.app.view.dialog.PromptDialog;

public class UpdatePhoneActivity extends BaseActivity {

    private TextView currentPhoneView;
    private CircleCorlorTextView submitButton;
    private String phoneNumber;
    /**
     * Read from the payTag intent extra; -1 when the extra is absent.
     */
    private int payTag = -1;

    private Context context = this;
    private PromptDialog payPwdErrorDialog;

    UserInfo user;
    PayPwdDialog payPwdDialog;
    PromptDialog noPwdDialog;

    WeakActivityHandler activityHandler = new UpdatePhoneHandler(this, this);

    /**
     * Passed to PayPwdDialog in onCreate as the channel for its result.
     */
    final Handler payHandler = new UpdatePhoneRequestHandler(this);

    void handleCheckPassword(CheckWithdrawalPasswordRequest request) {
        // Returns early if currentActivity is null. A null request only hides the loading dialog.
        if (currentActivity == null) {
            return;
        }
        loadingDialog.hide();

        if (request != null) {
            if (request.success) {
                payPwdDialog.hideDialog();
                Intent intent = new Intent(this, UpdatePhoneSubActivity.class);
                // UpdatePhoneSubActivity reads this as its phoneCode extra and shows it masked.
                intent.putExtra("phoneCode", phoneNumber);
                startActivity(intent);
            } else {

                normalDialog.setAutoDismiss(true);

                // showPayPwdVerifyError returns whether it took over the error display. If it did,
                // the password dialog closes, and normalDialog is reset only while the activity is
                // not finishing and its window is shown. If it did not, the password dialog stays
                // open, shows its forgot-password link and shakes, ready for another try.
                boolean processed = normalDialog.showPayPwdVerifyError(request, payPwdDialog);
                if (processed) {
                    payPwdDialog.hideDialog();
                    if(!isFinishing() && getWindow().getDecorView().isShown()){
                        normalDialog.reset();
                    }
                } else {
                    payPwdDialog.setForgetPasswordVisible(true);
                    payPwdDialog.shakeLayout();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account_updatephone);

        user = BrimelixApplication.getUserInfo();

        // phoneNumber stays null when logged out, and initViews masks whatever value it holds.
        if (BrimelixApplication.isLoggedIn()) {
            phoneNumber = user.getPhoneNumber();
        }
        payTag = getIntent().getIntExtra("payTag", -1);
        initViews();
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTextsAndVisibility("", "更换手机号", "", TopBarVisibility.ShowLeft);
        topBarController.setBackClickListener(new UpdatePhoneBackClickListener(this));

        // Created after initViews; it holds payHandler, through which the check result reaches
        // this activity.
        payPwdDialog = new PayPwdDialog(currentActivity, payHandler, "", "输入你的支付密码即可更换", false, true);
        payPwdErrorDialog = new PromptDialog(this, "支付密码错误", false, true, true);

        noPwdDialog = new PromptDialog(this, "你还没有设置支付密码，设置支付密码才可以修改手机号，现在去设置？", true, true, false);
        noPwdDialog.setConfirmText("去设置");
        noPwdDialog.setButtonsListener(new UpdatePhoneNextClickListener(this));
    }

    @Override
    protected void onDestroy() {

        // Both prompts are dismissed and the password dialog destroyed before super.onDestroy.
        if (noPwdDialog != null) {
            noPwdDialog.dismiss();
        }
        if (payPwdErrorDialog != null) {
            payPwdErrorDialog.dismiss();
        }
        if (payPwdDialog != null) {
            payPwdDialog.destroy();
        }

        super.onDestroy();
    }

    private void initViews() {
        submitButton = (CircleCorlorTextView) findViewById(R.id.title_btn_long);
        submitButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
        submitButton.setText("更换手机号码");

        currentPhoneView = (TextView) findViewById(R.id.tv_cur_phone);
        currentPhoneView.setText(Utils.maskPhone(phoneNumber));

        submitButton.setOnClickListener(new UpdatePhoneChangeClickListener(this));
    }

    @Override
    protected void onStart() {
        String phone = BrimelixApplication.getUserToken();
        currentPhoneView.setText(Utils.maskPhone(phone));
        super.onStart();
    }

}
