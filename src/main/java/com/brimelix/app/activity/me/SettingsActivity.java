/*
 * Shows the settings screen and keeps its switches in step with stored preferences. onCreate
 * inflates the layout, finds the rows and attaches their click listeners in initViews, sets up the
 * top bar with a back handler, and then asks the upgrade-info presenter to load. initPresenter
 * builds that presenter, so it must have run before onCreate reaches the load call. onStart runs
 * on every return to the screen. It redraws the voice and shake switches from PreferenceCache, may
 * show the function red dot, and shows the fingerprint guide at most once.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.request.UpgradeInfoRequest;
import com.brimelix.app.util.FingerprintUtils;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.UnreadRedDotView;
import com.brimelix.app.view.dialog.GuideDialog;

/**
 * 我的-设置<br>
 */
public class SettingsActivity extends BaseActivity {

    /*************************************************************************
     * 成员变量区
     *************************************************************************/

    private RelativeLayout changePhoneLayout;

    private View exitLoginView;

    private RelativeLayout changePasswordLayout;

    private View notifyLayout;

    private View payLayout;

    private View functionLayout;

    View betaLayout;

    TextView betaVersionText;

    private TextView versionText;

    UnreadRedDotView betaRedDot;

    UnreadRedDotView functionRedDot;

    /**
     * Shows the on drawable when canShakeScreenshot is true.
     */
    ImageView shakeSwitch;

    /**
     * Shows the off drawable when isMute is true, so the image is the inverse of the flag.
     */
    ImageView voiceSwitch;

    /**
     * Built in a field initializer, so it already exists when initViews attaches it; the phone,
     * logout, password, pay and notify rows all share this one instance.
     */
    View.OnClickListener clickListener = new SettingsItemClickListener(SettingsActivity.this);

    /**
     * Stays null until initPresenter assigns it; onCreate dereferences it directly.
     */
    private UpgradeInfoRequest presenter;

    private GuideDialog fingerprintDialog;

    /**
     * Copy of the "isMute" preference, reloaded in every onStart.
     */
    boolean isMute = false;

    /**
     * Copy of the "isCanShakeScreenshot" preference; it counts as true when the key was never
     * written.
     */
    boolean canShakeScreenshot = false;

    /*************************************************************************
     * 抽象方法区(父类实现用)
     *************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_settings_layout);
        // Views have to be found before anything below uses them.
        initViews();

        // 设置title
        TopBarController tb = new TopBarController(this);
        tb.setup("", "\u8bbe\u7f6e", "", TopBarVisibility.ShowLeft);
        tb.setLeftClickListener(new SettingsBackListener(this));
        // Throws NullPointerException if initPresenter has not assigned presenter before this
        // point.
        presenter.load(null);
    }

    @Override
    protected void initPresenter() {
        // The request is given requestHandler and a callback that holds this activity, so load
        // results come back to this screen.
        presenter = new UpgradeInfoRequest(requestHandler, new SettingsPresenterCallback(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read here rather than in onCreate so a change made on another screen shows when the user
        // comes back.
        isMute = PreferenceCache.getBoolean("isMute", false);
        voiceSwitch.setImageResource(isMute ? R.drawable.common_btn_off : R.drawable.common_btn_on);

        // The key carries the version name, so each app version has its own flag; version name
        // "1.0" reads the flag "versionDes1.0". When the flag is false the dot is left as it was.
        if (PreferenceCache.readFlag("versionDes" + BrimelixApplication.getVersionName())) {
            functionRedDot.setShowMode(1, 0);
        }

        canShakeScreenshot = PreferenceCache.getBoolean("isCanShakeScreenshot", true);
        shakeSwitch.setImageResource(!canShakeScreenshot ? R.drawable.common_btn_off : R.drawable.common_btn_on);

        // 指纹引导只弹出一次
        if (FingerprintUtils.isAvailable() && PreferenceCache.getBoolean("FingerSetting", true)) {
            // Cleared before the dialog is shown, so the guide appears once per install on a
            // device where fingerprint is available, even if the dialog is dismissed at once.
            PreferenceCache.putBoolean("FingerSetting", false);
            fingerprintDialog = new GuideDialog(context);
            fingerprintDialog.show();
        }
    }

    /*************************************************************************
     * 成员方法区
     *************************************************************************/

    private void initViews() {
        betaVersionText = (TextView)findView(this, R.id.activity_me_about_beta_version);
        betaLayout = findView(this, R.id.activity_about_layout_beta);
        betaRedDot = (UnreadRedDotView)findView(this, R.id.activity_about_layout_beta_new);
        changePhoneLayout = (RelativeLayout) findViewById(R.id.rl_changeLoginPhoneNum);
        exitLoginView = findViewById(R.id.rl_exitLogin);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.rl_changePassword);
        shakeSwitch = (ImageView)findView(this, R.id.img_shakeSwitch);
        changePhoneLayout.setOnClickListener(clickListener);
        exitLoginView.setOnClickListener(clickListener);
        changePasswordLayout.setOnClickListener(clickListener);

        voiceSwitch = (ImageView) findView(this, R.id.iv_voiceSwitch);
        voiceSwitch.setOnClickListener(new VoiceSwitchListener(this));

        shakeSwitch.setOnClickListener(new ShakeSwitchListener(this));

        payLayout = findView(this, R.id.setting_pay_layout);
        notifyLayout = findView(this, R.id.setting_notify_layout);
        payLayout.setOnClickListener(clickListener);
        notifyLayout.setOnClickListener(clickListener);

        functionLayout = findView(this, R.id.activity_about_layout_function);
        functionRedDot = (UnreadRedDotView)findView(this, R.id.activity_about_layout_function_new);
        functionLayout.setOnClickListener(new FunctionItemClickListener(SettingsActivity.this));

        // 显示App版本
        versionText = (TextView)findView(this, R.id.activity_me_about_function_version);
        // Appends " beta" only when LogUtil.isBeta is set.
        versionText.setText(BrimelixApplication.getVersionName() + (LogUtil.isBeta ? " beta" : ""));
    }
}
