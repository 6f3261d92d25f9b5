/*
 * Shows the user's bound bank card from a JSON string cached in PreferenceCache, then sends a
 * BankCardInfoRequest to refresh it. The screen also lets the user change the opening bank's
 * province and city, the branch and the reserve phone, or start a card change behind a payment
 * password dialog. onStart runs on every return to the screen and re-reads the cache each time, so
 * the card details and the under-review overlay follow the latest cached data. handleChangeResult
 * takes the address update's result, and handleBindResult takes a withdrawal password check's
 * result. Both local broadcast receivers and the password dialog are set up in onCreate and
 * released in onDestroy.
 */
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
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PayPwdDialog;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONObject;

public class BindBankCardInfoActivity extends BaseActivity {
    TopBarController titleBar;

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

    PayPwdDialog passwordDialog;

    String branchName;
    String province, city;
    String reservePhone;

    /**
     * Matched in onActivityResult; a result under this code that carries "province" and "city"
     * extras triggers the address update.
     */
    private final int requestCode = 32;

    /**
     * One handler is shared by both requests sent here and by the password dialog.
     */
    private WeakActivityHandler resultCallback = new BindBankCardInfoCallback(this, this);

    /**
     * Attached to the verifying overlay in initViews, so taps on the overlay go to this listener
     * rather than to the views beneath it.
     */
    private View.OnClickListener verifyClickListener = new BindBankCardVerifyingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcardinfo_layout);

        initViews();
        titleBar = new TopBarController(context);
        titleBar.setup("", "我的银行卡", "", TopBarVisibility.ShowAll);

        titleBar.setRightImage(R.drawable.navig_img_question);
        titleBar.setOnLeftClickListener(new BindBankCardBackClickListener(this));
        titleBar.setOnRightClickListener(new BindBankCardHelpClickListener(this));

        // Created once and reused for every attempt; handleBindResult changes its state and
        // onDestroy releases it.
        passwordDialog = new PayPwdDialog(context, resultCallback, "", "输入你的支付密码即可更换", false, true);

        // The receiver fields are declared further down, but instance initializers run at
        // construction, so they are already set here. Both receivers are unregistered in
        // onDestroy.
        LocalBroadcastHelper.registerReceiver(branchNameReceiver, new IntentFilter("action_refreshbranchName"));
        LocalBroadcastHelper.registerReceiver(reservePhoneReceiver, new IntentFilter("action_refresh_bankreservephone"));
    }

    @Override
    protected void onStart() {
        // Runs before loadBankCardInfo so the overlay and back button match the cached
        // ChangeStatus before the fresh request goes out.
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

    /**
     * Reads the status straight from the cache on every call, so a status stored since the last
     * start takes effect.
     */
    private void showVerifying() {
        // Only changeStatus 1 swaps the back listener and shows the overlay. Other values restore
        // the normal back listener and hide an overlay shown on an earlier onStart.
        if (bankCardChangeStatus() == 1) {
            titleBar.setOnLeftClickListener(new BindBankCardVerifyingBackClickListener(this));

            verifyingText.setText(getString(R.string.changebank_verifying_tip));
            verifyingLayout.setVisibility(View.VISIBLE);
        } else {
            titleBar.setOnLeftClickListener(new BindBankCardBackClickListener(this));
            verifyingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cached values are shown first so they appear before the request's result arrives. The
     * request is then sent every time, even when there is no cache or the cache fails to parse.
     */
    private void loadBankCardInfo() {
        String json = PreferenceCache.getString2("cache_name", "bank_card_info", "");
        // With no cached JSON, the views keep their layout defaults until the request's result
        // arrives.
        if (!Utils.isEmpty(json)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(json);
                if (object != null) {
                    bankCardNoText.setText(object.optString("CardNo"));
                    bankCardNameText.setText(object.optString("BankName"));
                    GlideImageLoader.display(this, "" + object.optString("IconUrl"), bankCardIcon, R.drawable.bank_img_indefault, R.drawable.bank_img_indefault, 30);

                    branchName = object.optString("SubbranchName");
                    province = object.optString("Province");
                    city = object.optString("City");
                    reservePhone = object.optString("BankReservePhoneNumber");

                    // The address is written only when both parts are present; otherwise the text
                    // keeps whatever it showed before.
                    if (!Utils.isEmpty(province) && !Utils.isEmpty(city)) {
                        openBankAddressText.setText(province + " " + city);
                    }

                    branchBankAddressText.setText(Utils.isEmpty(branchName) ? "" : branchName);
                    // The reserve phone row is shown only when the cache has a number, and hidden
                    // otherwise.
                    if (!Utils.isEmpty(reservePhone)) {
                        reservePhoneText.setText("" + Utils.formatPhone(reservePhone));
                        reservePhoneLayout.setVisibility(View.VISIBLE);
                    } else {
                        reservePhoneLayout.setVisibility(View.GONE);
                    }

                    // A missing key or a zero value leaves the card background as the layout
                    // defines it.
                    int color = object.optInt("BankCardColor", 0);
                    if (color != 0) {
                        // For example 0xFF3366CC gives "ff3366cc", parsed as ARGB "#ff3366cc". A
                        // value with no alpha byte, such as 0x0A3366, is padded to six digits and
                        // parsed as RGB "#0a3366".
                        String backColor = (color >>> 24) == 0 ? String.format("%06x", color) : Integer.toHexString(color);
                        if (!Utils.isEmpty(backColor)) {
                            // The cast relies on the layout giving this view a GradientDrawable
                            // background. Any other drawable throws here, and the catch below
                            // skips the colouring.
                            GradientDrawable background = (GradientDrawable) bankCardLayout.getBackground();
                            if (background != null) {
                                background.setColor(Color.parseColor("#" + backColor));
                                // The stroke is 1dp wide in the fill colour; for example, density
                                // 3.0 gives a 3px border.
                                background.setStroke((int) (1 * BrimelixApplication.getDensity()), Color.parseColor("#" + backColor));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or cast failure only stops the rest of the cached display; the request
                // below still runs.
                e.printStackTrace();
            }
        }

        // Sent with no parameters, and its result goes to BankCardInfoResultListener through
        // resultCallback.
        BankCardInfoRequest task = new BankCardInfoRequest(resultCallback, new BankCardInfoResultListener(this));
        task.sendRequest(null);

        // The holder name comes from the logged-in user's info, not from the cache; an empty name
        // leaves the text unchanged.
        if (!Utils.isEmpty(userInfo.extInfo.realName)) {
            cardHolderText.setText("持卡人：" + userInfo.extInfo.realName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled result or a missing intent skips the update, and all
        // results still reach super.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            // handleChangeResult writes these fields into the address text, so they must be set
            // before the request is sent.
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");

            HashMap<String, Object> params = new HashMap<String, Object>();
            // The branch name is sent unchanged from the last cache load, so the update always
            // carries all three fields.
            params.put("SubbranchName", "" + branchName);
            params.put("Province", "" + province);
            params.put("City", "" + city);

            // The loading indicator stays up until handleChangeResult hides it.
            loadingDialog.showLoading();
            UpdateOpenBankInfoRequest task = new UpdateOpenBankInfoRequest(resultCallback, new ChangeBranchResultListener(this));
            task.sendRequest(params);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private BroadcastReceiver branchNameReceiver = new BranchNameRefreshReceiver(this);

    private BroadcastReceiver reservePhoneReceiver = new ReservePhoneRefreshReceiver(this);

    /**
     * Hides the loading indicator before any check, so even a null result clears it. On success it
     * shows the province and city stored in onActivityResult. On failure it shows the server's
     * error in a dialog that can't be cancelled.
     */
    void handleChangeResult(UpdateOpenBankInfoRequest result) {
        loadingDialog.hideLoading();
        if (result != null) {
            if (result.success) {
                if (!Utils.isEmpty(province) && !Utils.isEmpty(city)) {
                    openBankAddressText.setText(province + " " + city);
                }
            } else {
                normalDialog.setCancelable(false);
                normalDialog.showError(result.errorInfo);
                normalDialog.reset();
            }
        }
    }

    /**
     * A null context or result does nothing. Success marks the password dialog as verified. On
     * failure the password dialog either gives way to a shared error dialog or stays open for
     * another try.
     */
    void handleBindResult(CheckWithdrawalPasswordRequest result) {
        if (context == null || result == null) {
            return;
        }

        if (result.success) {
            passwordDialog.setVerifyState(true);
        } else {
            normalDialog.setCancelable(true);

            // 弹出统一错误提示框
            boolean hasShown = normalDialog.showPayPwdVerifyError(result, passwordDialog);
            // When the shared error dialog is shown, the password is cleared and the password
            // dialog hidden so only the error remains. Otherwise the input is reset and the dialog
            // stays open in the failed state.
            if (hasShown) {
                passwordDialog.clearPassword();
                passwordDialog.hideDialog();
                normalDialog.reset();
            } else {
                passwordDialog.resetInput();
                passwordDialog.setVerifyState(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the two registrations in onCreate; without this the helper would keep references
        // to this activity.
        LocalBroadcastHelper.unregisterReceiver(branchNameReceiver);
        LocalBroadcastHelper.unregisterReceiver(reservePhoneReceiver);

        // Releasing the dialog here ends its use; it is never shown again.
        if (passwordDialog != null) {
            passwordDialog.release();
        }
        super.onDestroy();
    }

    /** The card change's state in the cached card (1: a change under review). */
    private int bankCardChangeStatus() {
        try {
            // With no cache the default "{}" parses to an empty object, so optInt gives 0;
            // malformed JSON is caught and also gives 0.
            return new JSONObject(PreferenceCache.getString2("cache_name", "bank_card_info", "{}")).optInt("ChangeStatus");
        } catch (Exception e) {
            return 0;
        }
    }
}
