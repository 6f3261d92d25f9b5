/*
 * Screen for editing the opening branch and its province and city for the bound bank card.
 * onCreate first fills the card views from the JSON cached under "bank_card_info" and then sends a
 * BankCardInfoRequest. onCardInfoResult fills the same views from a BankCardInfoRequest, so a
 * later successful reply replaces the cached values. Province and city can also arrive as an
 * activity result under request code 32. The province and city fields always hold whichever of
 * these three sources wrote last. The address text and the branch field are both watched by the
 * same textWatcher.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改开户银行界面
 */
public class ChangeOpenAccountBankActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult; results with any other code go straight to super.
     */
    private final int requestCode = 32;
    TextView addressText;
    EditText bankNameEdit;
    Button submitButton;
    /**
     * Current province and city; overwritten by the cache, by a card info reply and by an activity
     * result, whichever comes last.
     */
    String province = "";
    String city = "";
    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView cardNumText;
    private TextView verifyStateText;
    private TextView realNameText;
    private TextView hintText;
    WeakActivityHandler callback = new ChangeOpenAccountBankHandler(this, this);
    private TextWatcher textWatcher = new ChangeOpenAccountBankTextWatcher(this);
    View.OnClickListener submitClickListener = new ChangeOpenAccountBankSubmitListener(this);
    private RelativeLayout addressLayout;

    /**
     * 修改开户行 回调
     */
    void onChangeResult(final UpdateOpenBankInfoRequest httpRequest) {
        loadingDialog.hide();
        if (httpRequest == null) {
            return;
        }
        if (httpRequest.success) {
            normalDialog.showMessage("开户银行信息修改成功", false);
            normalDialog.setConfirmText("好");
            normalDialog.setButtonsListener(new ChangeOpenAccountBankBindListener(
                    this));
            normalDialog.reset();
        } else {
            normalDialog.showError(httpRequest.errorInfo);
            normalDialog.reset();
        }
    }

    /**
     * 银行卡信息回调
     */
    void onCardInfoResult(final BankCardInfoRequest httpRequest) {
        loadingDialog.hide();
        if (httpRequest == null) {
            return;
        }
        if (httpRequest.success) {
            cardNumText.setText(httpRequest.cardNo);
            bankNameText.setText(httpRequest.bankName);
            // Concatenating with "" turns a null icon URL into the text "null", so loadImage is
            // never given null; both fallbacks are the default bank image.
            GlideImageLoader.loadImage("" + httpRequest.iconUrl, bankIcon, R.drawable.bank_img_default,
                    R.drawable.bank_img_default, 30);
            // Province and city are stored even when one is empty, but the address text changes
            // only when both are set; province "A" with an empty city leaves the earlier address
            // shown.
            province = httpRequest.province;
            city = httpRequest.city;
            if (!Utils.isEmpty(province) && !Utils.isEmpty(city)) {
                addressText.setText(province + " " + city);
            }
            if (!Utils.isEmpty(httpRequest.subbranchName)) {
                bankNameEdit.setText(httpRequest.subbranchName);
                bankNameEdit.postInvalidate();
                // After the branch name is filled in, the cursor is moved to the end of the text
                // so that further typing appends to it.
                CharSequence text = bankNameEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        }
    }

    private void runStartupTasks() {
        bankIcon = (ImageView) findViewById(R.id.bind_bank_mycard_icon);
        bankNameText = (TextView) findViewById(R.id.bind_bank_mycard_name);
        cardNumText = (TextView) findViewById(R.id.bind_bank_mycard_num);
        verifyStateText = (TextView) findViewById(R.id.bind_mycard_verify_state);
        realNameText = (TextView) findViewById(R.id.bind_mycard_realname);
        hintText = (TextView) findViewById(R.id.just_used_to_locate_12);
        addressLayout = (RelativeLayout) findViewById(R.id.bind_bank_card_item2);
        addressText = (TextView) findViewById(R.id.bind_bank_card_address);
        bankNameEdit = (EditText) findViewById(R.id.bind_bank_card_bankname);
        submitButton = (Button) findViewById(R.id.btn_long);

        hintText.setText(Html.fromHtml(getResources().getString(
                R.string.bindbankcard_change_openaccount_hint)));
        submitButton.setText("提交");
        // Submit starts disabled; the same textWatcher is attached to both the address text and
        // the branch field below.
        submitButton.setEnabled(false);
        addressLayout.setOnClickListener(new ChangeOpenAccountBankCityListener(
                this));
        addressText.addTextChangedListener(textWatcher);
        bankNameEdit.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(submitClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for this screen's code that carries data is used; province "A"
        // and city "B" make the address read "A B".
        if (requestCode == this.requestCode && resultCode == RESULT_OK
                && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            String divider = " ";
            if (!Utils.isEmpty(province) && !Utils.isEmpty(city)) {
                addressText.setText(province + divider + city);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcard_change_openaccount);
        runStartupTasks();

        TopBarController titleDialog = new TopBarController(this);
        titleDialog.setTextsAndVisibility("", "修改开户行信息", "", TopBarVisibility.ShowLeft);
        titleDialog.setBackClickListener(new ChangeOpenAccountBankBackListener(
                this));

        // Cached card details are shown first so the screen is filled before the network reply;
        // optString returns "" for a missing key, so absent fields leave empty text.
        String bankCardInfo = PreferenceCache.getString2(
                "cache_name",
                "bank_card_info", "");
        if (!Utils.isEmpty(bankCardInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(bankCardInfo);
                if (jsonObject != null) {
                    cardNumText.setText(jsonObject.optString("CardNo"));
                    bankNameText.setText(jsonObject.optString("BankName"));
                    GlideImageLoader.loadImage(jsonObject.optString("IconUrl"), bankIcon, R.drawable.bank_img_default,
                            R.drawable.bank_img_default, 30);
                    province = jsonObject.optString("Province");
                    city = jsonObject.optString("City");
                    if (!Utils.isEmpty(province) && !Utils.isEmpty(city)) {
                        addressText.setText(province + " " + city);
                    }
                    if (!Utils.isEmpty(jsonObject
                            .optString("SubbranchName"))) {
                        bankNameEdit.setText(jsonObject
                                .optString("SubbranchName"));
                        bankNameEdit.postInvalidate();
                        CharSequence text = bankNameEdit.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed cache JSON is only logged, and the views stay unfilled until a card
                // info reply arrives.
                e.printStackTrace();
            }
        }

        // The real name is shown only when both userInfo and its extInfo exist.
        userInfo = BrimelixApplication.getUserInfo();
        if (userInfo != null && userInfo.extInfo != null) {
            realNameText.setText(userInfo.extInfo.realName);
        }

        // Sent with null params after the cache has been shown, with callback and
        // ChangeOpenAccountBankSaveCallback as its handlers.
        BankCardInfoRequest request = new BankCardInfoRequest(callback,
                new ChangeOpenAccountBankSaveCallback(this));
        request.sendRequest(null);

    }

}
