/*
 * Handles the two buttons of the first-recharge screen. The get-code button marks the flow as
 * started, clears any old SMS code and sends a CheckRechargeApplyRequest. The confirm button sends
 * the typed code in a ConfirmRechargeApplyRequest. Both read the phone number only while the phone
 * field is editable and otherwise reuse activity.prePhoneNum. Both show the loading dialog before
 * sending, and the callbacks hide it again.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.api.request.CheckRechargeApplyRequest;
import com.brimelix.app.api.request.ConfirmRechargeApplyRequest;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;

import java.util.HashMap;
import java.util.Map;

class FirstRechargeClickListener implements View.OnClickListener {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeClickListener(FirstRechargeBySFTActivity firstRechargeBySFTActivity) {
        this.activity = firstRechargeBySFTActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // FirstRechargeTextWatcher reads isRecharging, so the confirm button stays
                // disabled until a code has been requested at least once.
                this.activity.isRecharging = true;
                this.activity.smsCodeInput.getText().clear();
                KeyboardUtil.hideKeyboard(this.activity.currentActivity);
                // When the phone field is disabled, prePhoneNum keeps its earlier value and the
                // validity check below is skipped.
                if (this.activity.bankPhoneInput.isEnabled()) {
                    this.activity.prePhoneNum = this.activity.bankPhoneInput.getEditableText().toString().trim();
                }
                // The valid path returns early, so the error dialog below appears only for a
                // rejected number.
                if (!this.activity.bankPhoneInput.isEnabled() || Utils.isPhoneNumber(this.activity.prePhoneNum)) {
                    HashMap<String, String> checkParams = new HashMap();
                    checkParams.put("PrePhoneNumber", this.activity.prePhoneNum);
                    // PayingWay is the fixed value "5" in both requests.
                    checkParams.put("PayingWay", "5");
                    checkParams.put("SessionToken", this.activity.sessionToken);
                    this.activity.loadingDialog.showDelayed();
                    new CheckRechargeApplyRequest(this.activity.callbackHandler, new FirstRechargeCodeCallback(this)).sendRequest(checkParams);
                    return;
                }
                this.activity.normalDialog.setTitleVisibility(View.GONE);
                this.activity.normalDialog.showMessage("请输入有效的手机号码", false);
                this.activity.normalDialog.reset();
                break;
            case R.id.btn_pay_confirm:
                if (this.activity.bankPhoneInput.isEnabled()) {
                    this.activity.prePhoneNum = this.activity.bankPhoneInput.getEditableText().toString().trim();
                }
                // phoneCache holds the typed SMS code here, not a phone number, and is sent as
                // ValidateCode.
                this.activity.phoneCache = this.activity.smsCodeInput.getEditableText().toString().trim();
                // The confirm request does not carry the phone number, but an editable number that
                // fails Utils.isPhoneNumber still blocks confirmation.
                if (!this.activity.bankPhoneInput.isEnabled() || Utils.isPhoneNumber(this.activity.prePhoneNum)) {
                    HashMap<String, String> params = new HashMap();
                    params.put("ValidateCode", this.activity.phoneCache);
                    params.put("PayingWay", "5");
                    params.put("SessionToken", this.activity.sessionToken);
                    this.activity.loadingDialog.showDelayed();
                    new ConfirmRechargeApplyRequest(this.activity.callbackHandler, new FirstRechargeConfirmCallback(this)).sendRequest(params);
                    return;
                }
                this.activity.normalDialog.setTitleVisibility(View.GONE);
                this.activity.normalDialog.showMessage("请输入有效的手机号码", false);
                this.activity.normalDialog.reset();
                break;
            default:
        }
    }
}
