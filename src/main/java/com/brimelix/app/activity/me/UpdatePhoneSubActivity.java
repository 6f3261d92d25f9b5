/*
 * Second step of changing the phone number: the user types the new number, which is validated
 * locally and then sent in a CheckPhoneNumberRequest. handleCheckPhone acts on that result and, on
 * success, sends a SendNewPhoneNumberCodeRequest with the same id parameter. handleSendCode acts
 * on the second result: on success it opens CheckSmsCodeActivity with the number and updatePhone
 * set, then finishes. Either failure shows the request's errorInfo and stays on this screen, so
 * the user can submit again. Both requests share requestHandler.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.main.CheckSmsCodeActivity;
import com.brimelix.app.api.request.CheckPhoneNumberRequest;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;

public class UpdatePhoneSubActivity extends BaseActivity implements View.OnClickListener {

    protected Context context = this;
    private Button submitButton;
    private EditText phoneInput;
    private TextView phoneHintView;
    /**
     * Captured in submitPhone. Both handlers reuse this value, so edits made after submitting do
     * not change what is sent.
     */
    private String phone;
    /**
     * Current number passed from UpdatePhoneActivity; it is only displayed.
     */
    private String phoneCode;
    private LinearLayout blankLayout;

    void handleSendCode(SendNewPhoneNumberCodeRequest request) {
        // Returns early if currentActivity is null; otherwise hides the loading dialog shown
        // before the request. A null request leaves the screen as it is.
        if (currentActivity == null) {
            return;
        }
        loadingDialog.hide();

        if (request != null) {
            if (request.success) {
                Intent intent = new Intent(this, CheckSmsCodeActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("updatePhone", true);
                this.startActivity(intent);
                // Finishing removes this step from the back stack, so Back from the code screen
                // does not return here.
                this.finish();
            } else {
                normalDialog.showError(request.errorInfo);
                normalDialog.reset();
            }
        }
    }

    void handleCheckPhone(CheckPhoneNumberRequest request) {
        if (currentActivity == null) {
            return;
        }
        loadingDialog.hide();
        HashMap<String, String> params;

        if (request != null) {
            if (request.success) {
                // Sends the same id as the check and shows the loading dialog again, until
                // handleSendCode hides it.
                params = new HashMap<String, String>();
                params.put("id", "" + phone);
                loadingDialog.showDelayed();
                SendNewPhoneNumberCodeRequest codeRequest = new SendNewPhoneNumberCodeRequest(requestHandler, new UpdatePhoneSubCallback(
                        this));
                codeRequest.sendRequest(params);
            } else {
                normalDialog.showError(request.errorInfo);
                normalDialog.reset();
            }
        }
    }

    /**
     * Shared by both requests. It is declared after the methods, but like any field it is
     * initialised at construction, so it is set before submitPhone runs.
     */
    private WeakActivityHandler requestHandler = new UpdatePhoneSubHandler(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account_updatephone_sub);

        // Null if the activity was started without the extra; the value goes to Utils.maskPhone as
        // it is.
        phoneCode = getIntent().getStringExtra("phoneCode");

        initViews();
        bindListeners();

        TopBarController controller = new TopBarController(this);
        controller.setTextsAndVisibility("", "更换手机号", "", TopBarVisibility.ShowLeft);
        controller.setBackClickListener(new UpdatePhoneSubBackClickListener(this));

        KeyboardUtil.showKeyboard(phoneInput);

    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.btn_long);
        submitButton.setText("提交");

        blankLayout = (LinearLayout) findViewById(R.id.ll_updatePhone_kongbai);
        phoneInput = (EditText) findViewById(R.id.et_update_phone);
        phoneHintView = (TextView) findViewById(R.id.tv_sub_phone);

        // Appends the masked number to the hint text from the layout. This runs once, from
        // onCreate, so the number is not appended twice.
        phoneHintView.setText(phoneHintView.getText() + Utils.maskPhone(phoneCode));
    }

    private void bindListeners() {

        submitButton.setOnClickListener(this);
        blankLayout.setOnClickListener(this);
    }

    private void submitPhone() {
        phone = phoneInput.getText().toString();
        // Empty input, or a number that fails Utils.isPhoneNumber, stops here with a toast, and
        // nothing is sent.
        if (Utils.isEmpty(phone)) {
            Toast.makeText(UpdatePhoneSubActivity.this, "请输入您的手机号码!", Toast.LENGTH_SHORT).show();
            return;
        } else if (Utils.isPhoneNumber(phone) == false) {

            Toast.makeText(UpdatePhoneSubActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();

            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + phone);
        loadingDialog.showDelayed();
        CheckPhoneNumberRequest r = new CheckPhoneNumberRequest(requestHandler, new UpdatePhoneSubCallback2(this));
        r.sendRequest(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_long:

                submitPhone();
                break;

            // Tapping the blank area hides the soft keyboard opened in onCreate.
            case R.id.ll_updatePhone_kongbai:
                KeyboardUtil.hideKeyboard(this);
                break;
        }

    }

}
