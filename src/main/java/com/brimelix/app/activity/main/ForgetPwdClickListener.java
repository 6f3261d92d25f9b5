package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

import java.util.HashMap;
import java.util.Map;

class ForgetPwdClickListener implements View.OnClickListener {
    final ForgetPwdByLoginActivity activity;

    ForgetPwdClickListener(ForgetPwdByLoginActivity forgetPwdByLoginActivity) {
        this.activity = forgetPwdByLoginActivity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap();
        params.put("id", "" + this.activity.phoneNumber);
        new SendRetrievePasswordCodeRequest(this.activity.netCallback, new ForgetPwdResultCallback(this)).sendRequest((Map) params);
        this.activity.loadingDialog.showLoading();
        this.activity.verifyDialog.closeDialog();
    }
}
