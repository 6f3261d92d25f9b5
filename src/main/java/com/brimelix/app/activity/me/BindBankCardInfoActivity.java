package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.ResultCallback;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.SharedPrefsUtils;
import com.brimelix.app.helper.ImageLoader;
import com.brimelix.app.helper.ReceiverUtils;
import com.brimelix.app.net.task.BankCardInfoTask;
import com.brimelix.app.net.task.BindResult;
import com.brimelix.app.net.task.ChangeBranchTask;
import com.brimelix.app.util.StringUtils;
import com.brimelix.app.view.TitleBarView;
import com.brimelix.app.view.dialog.PasswordDialog;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the bound bank card: cached JSON first, then a fresh request. Lets the user change the
 * opening-bank address, branch, reserve phone or the card itself.
 */
public class BindBankCardInfoActivity extends BaseActivity {
    TitleBarView titleBar;

    RelativeLayout bankCardLayout;
    RelativeLayout reservePhoneLayout;
    private RelativeLayout openBankAddressLayout;
    private RelativeLayout branchBankAddressLayout;

    View verifyingLayout;
    TextView verifyingText;

    ImageView bankCardIcon;
    TextView bankCardNameText;
    TextView bankCardNoText;
    private TextView cardHolderText;
    TextView reservePhoneText;
    TextView openBankAddressText;
    TextView branchBankAddressText;
    private TextView tipText;
    private Button bottomButton;

    PasswordDialog passwordDialog;

    String branchName;
    String province, city;
    String reservePhone;

    /**
     * Only activity results carrying this code with RESULT_OK and data start the address update in
     * onActivityResult.
     */
    private final int requestCode = 32;

    private ResultCallback resultCallback = new BindBankCardInfoCallback(this, this);

    private View.OnClickListener verifyClickListener = new BindBankCardVerifyingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcardinfo_layout);

        initViews();
        titleBar = new TitleBarView(context);
        titleBar.setup("", "我的银行卡", "", TitleBarView.ButtonMode.ShowAll);

        titleBar.setRightImage(R.drawable.navig_img_question);
        titleBar.setOnLeftClickListener(new BindBankCardBackClickListener(this));
        titleBar.setOnRightClickListener(new BindBankCardHelpClickListener(this));

        // Created once and reused for every password prompt; released in onDestroy.
        passwordDialog = new PasswordDialog(context, resultCallback, "", "输入你的支付密码即可更换", false, true);

        // Registered in onCreate and unregistered in onDestroy, so each receiver lives exactly as
        // long as the activity.
        ReceiverUtils.register(branchNameReceiver, new IntentFilter("action_refreshbranchName"));
        ReceiverUtils.register(reservePhoneReceiver, new IntentFilter("action_refresh_bankreservephone"));
    }

    @Override
    protected void onStart() {
        // onStart runs every time the screen becomes visible again, so the verifying check, cache
        // read and network request repeat on each return.
        showVerifying();

        loadBankCardInfo();
        super.onStart();
    }

    private void initViews() {
        bankCardLayout = (RelativeLayout) findViewById(R.id.rl_bankCardLayout);
        reservePhoneLayout = (RelativeLayout) findViewById(R.id.rl_reservePhoneNum);
        openBankAddressLayout = (RelativeLayout) findViewById(R.id.rl_openBankAddress);
        branchBankAddressLayout = (RelativeLayout) findViewById(R.id.rl_branchBankAddress);

        verifyingLayout = findViewById(R.id.changebankcard_verifying_layout);
        verifyingText = (TextView) findViewById(R.id.text_changebankcard_verifying);

        bankCardIcon = (ImageView) findViewById(R.id.img_bankCardIcon);
        bankCardNameText = (TextView) findViewById(R.id.text_bankCardName);
        bankCardNoText = (TextView) findViewById(R.id.text_bankCardNo);
        cardHolderText = (TextView) findViewById(R.id.text_CardHolder);

        reservePhoneText = (TextView) findViewById(R.id.text_reservePhoneNum);
        openBankAddressText = (TextView) findViewById(R.id.text_openBankAddress);
        branchBankAddressText = (TextView) findViewById(R.id.text_branchBankAddress);

        tipText = (TextView) findViewById(R.id.textTip);
        bottomButton = (Button) findViewById(R.id.btn_long);
        bottomButton.setText("更换银行卡");

        tipText.setText(Html.fromHtml(getString(R.string.bindbankcard_details_bottom_tip)));

        openBankAddressLayout.setOnClickListener(new OpenBankAddressClickListener(this));
        branchBankAddressLayout.setOnClickListener(new BranchBankAddressClickListener(this));
        reservePhoneLayout.setOnClickListener(new ReservePhoneClickListener(this));
        bottomButton.setOnClickListener(new ChangeBankCardClickListener(this));
        verifyingLayout.setOnClickListener(verifyClickListener);
    }

    private void showVerifying() {
        // Only changeStatus 1 swaps the back listener and shows the overlay. Other values change
        // neither, so an overlay shown on an earlier onStart stays visible.
        if (appData.bankCardState.changeStatus == 1) {
            titleBar.setOnLeftClickListener(new BindBankCardVerifyingBackClickListener(this));

            verifyingText.setText(getString(R.string.changebank_verifying_tip));
            verifyingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadBankCardInfo() {
        // The cached copy fills the screen before the network reply arrives. An empty cache skips
        // straight to the request, and a malformed one ends in the catch below.
        String json = SharedPrefsUtils.getString("cache_name", "bank_card_info", "");
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(json);
                if (object != null) {
                    bankCardNoText.setText(object.optString("CardNo"));
                    bankCardNameText.setText(object.optString("BankName"));
                    ImageLoader.display("" + object.optString("IconUrl"), bankCardIcon, R.drawable.bank_img_indefault, R.drawable.bank_img_indefault, 30);

                    branchName = object.optString("SubbranchName");
                    province = object.optString("Province");
                    city = object.optString("City");
                    reservePhone = object.optString("BankReservePhoneNumber");

                    // Needs both parts; otherwise the previous address text is left unchanged.
                    if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                        openBankAddressText.setText(province + " " + city);
                    }

                    branchBankAddressText.setText(StringUtils.isEmpty(branchName) ? "" : branchName);
                    // The reserve-phone row is hidden whenever no number is cached.
                    if (!StringUtils.isEmpty(reservePhone)) {
                        reservePhoneText.setText("" + StringUtils.formatPhone(reservePhone));
                        reservePhoneLayout.setVisibility(View.VISIBLE);
                    } else {
                        reservePhoneLayout.setVisibility(View.GONE);
                    }

                    // 0 is both the optInt default and "no colour", so a missing key and an
                    // explicit 0 both keep the layout's own background.
                    int color = object.optInt("BankCardColor", 0);
                    if (color != 0) {
                        // For example 0xFF3366CC gives "ff3366cc", parsed as ARGB "#ff3366cc". A
                        // short value such as 0xFF gives "#ff", which parseColor rejects with an
                        // exception absorbed by the catch.
                        String backColor = Integer.toHexString(color);
                        if (!StringUtils.isEmpty(backColor)) {
                            // Assumes the layout background is a GradientDrawable; any other
                            // drawable throws and lands in the catch.
                            GradientDrawable background = (GradientDrawable) bankCardLayout.getBackground();
                            if (background != null) {
                                background.setColor(Color.parseColor("#" + backColor));
                                // A 1dp stroke in pixels, e.g. density 3.0 gives 3px, drawn in the
                                // same colour as the fill.
                                background.setStroke((int) (1 * BrimelixApplication.getDensity()), Color.parseColor("#" + backColor));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sent whether or not the cache was usable, so the screen is always refreshed from the
        // server.
        BankCardInfoTask task = new BankCardInfoTask(callback, new BankCardInfoResultListener(this));
        task.request(null);

        if (!StringUtils.isEmpty(appData.userInfo.realName)) {
            cardHolderText.setText("持卡人：" + appData.userInfo.realName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            // Stored in the fields before the request so handleChangeResult can show them once the
            // change succeeds.
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");

            HashMap<String, Object> params = new HashMap<String, Object>();
            // The branch name is the one kept from the last load; only province and city come from
            // the picker.
            params.put("SubbranchName", "" + branchName);
            params.put("Province", "" + province);
            params.put("City", "" + city);

            // Hidden again in handleChangeResult, including when the result is null.
            loadingDialog.showLoading();
            ChangeBranchTask task = new ChangeBranchTask(callback, new ChangeBranchResultListener(this));
            task.request(params);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private BroadcastReceiver branchNameReceiver = new BranchNameRefreshReceiver(this);

    private BroadcastReceiver reservePhoneReceiver = new ReservePhoneRefreshReceiver(this);

    private void handleChangeResult(ChangeBranchTask result) {
        loadingDialog.hideLoading();
        if (result != null) {
            if (result.success) {
                if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                    openBankAddressText.setText(province + " " + city);
                }
            } else {
                // Failures show a non-cancelable dialog with the server message.
                progressDialog.setCancelMode(false);
                progressDialog.setContent(result.message);
                progressDialog.showDialog();
            }
        }
    }

    private void handleBindResult(BindResult result) {
        // A null context means the activity is gone, so the dialogs are not touched.
        if (context == null || result == null) {
            return;
        }

        if (result.success) {
            passwordDialog.setVerifyState(true);
        } else {
            progressDialog.setCancelMode(true);

            // 弹出统一错误提示框
            boolean hasShown = progressDialog.handleErrorCode(result.code, result.message, result.errorData, passwordDialog);
            // When the shared error dialog takes the error, the password dialog is cleared and
            // closed so only one dialog is on screen. Otherwise it stays open with its input reset
            // for another try.
            if (hasShown) {
                passwordDialog.clearPassword();
                passwordDialog.hideDialog();
                progressDialog.showDialog();
            } else {
                passwordDialog.resetInput();
                passwordDialog.setVerifyState(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onCreate.
        ReceiverUtils.unregister(branchNameReceiver);
        ReceiverUtils.unregister(reservePhoneReceiver);

        if (passwordDialog != null) {
            passwordDialog.release();
        }
        super.onDestroy();
    }
}
