/*
 * Registration entry screen that collects a phone number, prefilled from DeviceInfo, and checks it
 * through CheckPhoneNumberRequest. runStartupTasks binds the views and the top bar, and
 * dismissDialogs then attaches this activity as the click listener, so the order in onCreate
 * matters. onClick sends the submit button to submitRegister, which validates locally before
 * sending the request with its result callback; the agreement text opens the agreement activity
 * and the blank area hides the keyboard.
 */
package com.brimelix.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.api.request.CheckPhoneNumberRequest;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.DeviceInfo;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
        Button submitButton;
        String phone;
        EditText phoneEdit;
        private TextView agreementText;
        private LinearLayout blankLayout;

        /**
         * Holds this activity itself as a Context.
         */
        protected Context context = this;

        private UserInfo currentUser = null;
        // 是否从投资界面进入注册界面：true，是；false，否(默认)
        boolean guideInvestOk = false;
        PromptDialog loader;
        /**
         * Handler passed to the phone-check request, paired with RegisterSendCodeCallback for the
         * result.
         */
        WeakActivityHandler callback = new RegisterHandler(this, this);

        private void runStartupTasks() {
                submitButton = (Button) findViewById(R.id.btn_long);
                submitButton.setText("提交");
                submitButton.setEnabled(false);
                phoneEdit = (EditText) findViewById(R.id.et_reg_phone);
                phoneEdit.setText(DeviceInfo.getPhoneNumber());
                // Submit starts enabled only if the prefilled number is non-empty; afterwards the
                // attached PhoneTextWatcher receives the field's changes.
                submitButton.setEnabled(phoneEdit.getText().length() > 0);
                agreementText = (TextView) findViewById(R.id.tv_xieyi);
                blankLayout = (LinearLayout) findViewById(R.id.ll_reg_kongbai);
                // Read from the launching Intent, false when the extra is absent.
                guideInvestOk = getIntent().getBooleanExtra("isGuideInvestOK",
                                false);
                TopBarController tc = new TopBarController(this);
                tc.setTextsAndVisibility("取消", "注册", "",
                                TopBarVisibility.HideAll);
                tc.setBackClickListener(new RegisterGiveUpListener(this));

                phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        }

        /**
         * Attaches the click listener to the submit button, the agreement text and the blank
         * layout; it needs the views bound by runStartupTasks.
         */
        private void dismissDialogs() {
                submitButton.setOnClickListener(this);
                agreementText.setOnClickListener(this);
                blankLayout.setOnClickListener(this);
        }

        /**
         * An empty number shows one message and returns, so the format check never runs on it. An
         * invalid number shows a second message, and only a valid one is sent, under the "id" key,
         * while the loading dialog is shown.
         */
        private void submitRegister() {
                phone = phoneEdit.getText().toString();
                if (Utils.isEmpty(phone)) {
                        normalDialog.showMessage("手机号码不能为空", false);
                        normalDialog.reset();
                        return;
                }
                if (!Utils.isPhoneNumber(phone)) {
                        normalDialog.showMessage("请输入有效的手机号码", false);
                        normalDialog.reset();
                } else {

                        HashMap<String, String> p = new HashMap<String, String>();
                        p.put("id", "" + phone);
                        loadingDialog.showDelayed();
                        new CheckPhoneNumberRequest(callback,
                                        new RegisterSendCodeCallback(this))
                                        .sendRequest(p);
                }
        }

        @Override
        public void finish() {
                // Focus is cleared and the keyboard hidden before finishing, so the keyboard does
                // not stay open over the next screen; the null check covers a finish before the
                // views are bound.
                if (phoneEdit != null) {
                        phoneEdit.clearFocus();
                }
                KeyboardUtil.hideKeyboard(this);
                super.finish();
        }

        @Override
        public void onClick(View v) {
                // cls is set only by the agreement case, so the submit and blank-area clicks never
                // start an activity below.
                Class cls = null;
                boolean isRegisterXieyi = false;
                switch (v.getId()) {
                case R.id.btn_long: {
                        submitRegister();
                        break;
                }
                case R.id.tv_xieyi: {
                        isRegisterXieyi = true;
                        cls = BrimelixXieyiActivity.class;
                        break;
                }
                case R.id.ll_reg_kongbai:
                        KeyboardUtil.hideKeyboard(this);
                        break;
                default:
                        break;
                }
                if (cls != null) {
                        Intent intent = new Intent(this, cls);
                        if (isRegisterXieyi) {
                                // Sets the agreement-activity flag and logs the analytics event
                                // only on this path.
                                intent.putExtra("isRegisterXieyi", true);
                                AnalyticsHelper.onEvent(this,
                                                "register_protocol");
                        }
                        startActivity(intent);
                }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_register);
                AnalyticsHelper.onEvent(this, "register_didClick");
                runStartupTasks();
                dismissDialogs();
        }

        @Override
        protected void onDestroy() {
                normalDialog.dismiss(); // 避免窗口泄露
                if (loader != null)
                        loader.dismiss();
                super.onDestroy();
        }

        @Override
        protected void onResume() {
                super.onResume();
                KeyboardUtil.showKeyboard(phoneEdit);
        }
}
