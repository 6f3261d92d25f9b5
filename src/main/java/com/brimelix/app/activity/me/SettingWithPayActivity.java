/*
 * Payment-settings screen with rows for the payment password, the gesture password and, on devices
 * where FingerprintUtils reports support, a fingerprint-payment switch. The switch image follows
 * the "FingerPayOpen" preference, and a PayPwdDialog built at the same time reports to
 * verifyCallback. The presenter is a PrizeRecord request whose callback goes to
 * PrizeRecordCallback.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.api.request.PrizeRecord;
import com.brimelix.app.util.FingerprintUtils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PayPwdDialog;

public class SettingWithPayActivity extends BaseActivity {
    private TopBarController titleBar;
    private View payPwdRow;
    private View gesturePwdRow;
    private View fingerRow;
    PrizeRecord presenter;
    /**
     * Stays null when fingerprint is not supported, so code that uses it must check for that case.
     */
    PayPwdDialog verifyDialog;
    ImageView fingerSwitch;
    /**
     * Created as the object is built, so it exists before initViews hands it to the dialog.
     */
    private WeakActivityHandler verifyCallback = new VerifyCallbackImpl(this,this);

    public SettingWithPayActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_pay_layout);
        initViews();
    }

    private void initViews(){
        titleBar = new TopBarController(this);
        titleBar.setup("","支付设置","", TopBarVisibility.ShowLeft);
        titleBar.setLeftListener(new SettingTitleBarListener(this));
        payPwdRow = findView(this,R.id.fast_find_id_1);
        gesturePwdRow = findView(this,R.id.fast_find_id_2);
        fingerRow = findView(this,R.id.fast_find_id_3);
        fingerSwitch = findView(this,R.id.fast_find_id_4);
        payPwdRow.setOnClickListener(new PayPwdClickListener(this));
        gesturePwdRow.setOnClickListener(new GesturePwdClickListener(this));
        boolean isSupported = FingerprintUtils.isSupported();
        if(isSupported){
            verifyDialog = new PayPwdDialog(context,verifyCallback,"","输入支付密码后即可开启",false,true);
            verifyDialog.setSuccessMessage("验证成功");
            fingerRow.setVisibility(View.VISIBLE);
            // Defaults to off when the preference has never been written.
            boolean isOpen = PreferenceCache.getBoolean("FingerPayOpen", false);
            fingerSwitch.setImageResource(isOpen?R.drawable.common_btn_on:R.drawable.common_btn_off);
            fingerSwitch.setOnClickListener(new FingerSwitchClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field takes whatever unregister returns, so the handler is not kept after the
        // activity is destroyed.
        verifyCallback = unregister(verifyCallback);
    }

    @Override
    protected void initPresenter() {
        presenter = new PrizeRecord(host, new PrizeRecordCallback(this));
    }
}
