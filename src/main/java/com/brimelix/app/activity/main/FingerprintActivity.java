/*
 * Runs fingerprint checks in two modes, chosen by the "Setting" intent extra. In settings mode, a
 * successful match toggles the stored "FingerOpen" flag; in unlock mode, a match verifies the user
 * on a screen that shows their avatar and name. onNewIntent reads the mode flags, onStart starts
 * FingerprintUtils listening together with a looping scan animation, and onStop stops both. The
 * three onAuthentication methods turn each result into icon and text changes, and a success ends
 * by posting FinishAuthRunnable on handler.
 */
package com.brimelix.app.activity.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.util.FingerprintUtils;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class FingerprintActivity extends BaseActivity {
    ValueAnimator scanAnimator;
    TopBarController titleBar;
    /**
     * Read once when the activity is built and may be null, which initViews and onNewIntent check
     * before use.
     */
    UserInfo userSession = BrimelixApplication.getUserInfo();
    PromptDialog alertDialog;
    /**
     * A no-argument Handler binds to the looper of the thread that builds it, which for an
     * activity is the main thread, so FinishAuthRunnable runs there.
     */
    final android.os.Handler handler = new android.os.Handler();
    boolean gestureEdit = false;
    boolean settingMode = false;
    boolean needCheckGest = false;
    boolean goMenu = false;
    /**
     * Holds the flag as it was before this check and is reread in onNewIntent. In settings mode it
     * decides both the new stored value and which success text is shown.
     */
    boolean fingerOpen = PreferenceCache.getBoolean("FingerOpen", false);
    ImageView topIcon;
    ImageView authIcon;
    TextView topText;
    TextView bottomText;
    View scannerView;
    View firstView;
    private ImageView userLogo;
    private TextView phoneText;
    private ImageView festivalIcon;
    TextView tipText;
    private Animation shakeAnimation;
    private View userHeadLayout;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_layout);
        titleBar = new TopBarController(this);
        alertDialog = new PromptDialog(this, "", true, true, false);
        titleBar.setBarColor(-1);
        initViews();
        // Passing the launch intent through onNewIntent lets the first launch and later relaunches
        // set up the mode the same way.
        onNewIntent(getIntent());
    }

    private void initViews() {

        topIcon = (ImageView) findView(this, R.id.finger_top_iv);
        authIcon = (ImageView) findView(this, R.id.finger_auth_iv);
        scannerView = findView(this, R.id.finger_auth_iv_scanner);
        topText = (TextView) findView(this, R.id.finger_top_tv);
        firstView = findView(this, R.id.fast_find_id_1);
        userLogo = (ImageView) findView(this, R.id.user_logo);
        phoneText = (TextView) findView(this, R.id.text_phone_number);
        userHeadLayout = findView(this, R.id.fragment_main_user_head_layout);

        // The pivot sits 42*scaleFactor from the left at the top edge, so the 0.75 scale in the
        // result handlers shrinks the header toward that point; with scaleFactor 2 the pivot is 84
        // px in.
        userHeadLayout.setPivotX(42 * scaleFactor);
        userHeadLayout.setPivotY(0);
        festivalIcon = (ImageView) findView(this, R.id.fragment_main_user_festival);
        if (userSession != null) {
            if (Utils.isEmpty(userSession.getNickName()))
                phoneText.setText(Utils.formatPhone(userSession.getMaskedPhone()));
            else
                phoneText.setText("" + userSession.getNickName());
            // The placeholder and error image are both the default user picture, so a missing
            // avatar still shows it.
            GlideImageLoader.displayImage(context, ApiConfig.avatarUrl + userSession.extInfo.avatar, userLogo,
                    R.drawable.common_img_user, R.drawable.common_img_user, 0);
        }

        tipText = (TextView) findView(this, R.id.text_tip);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        bottomText = (TextView) findView(this, R.id.finger_bottom_tv);
        bottomText.setOnClickListener(new FingerprintBottomClickListener(this));

        // Scanner line sweeps over the fingerprint icon until authentication ends
        scanAnimator = ValueAnimator.ofFloat(0, 150 * scaleFactor);
        // Each sweep animates from 0 to 150*scaleFactor over 2000 ms after a 1000 ms delay, and it
        // repeats until cancel is called.
        scanAnimator.setDuration(2000);
        scanAnimator.setStartDelay(1000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.addUpdateListener(new ScanUpdateListener(this));
        scanAnimator.addListener(new ScanAnimatorListener(this));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Every flag defaults to false, so an intent without extras opens unlock mode.
        settingMode = intent.getBooleanExtra("Setting", false);
        needCheckGest = intent.getBooleanExtra("needCheckGest", false);
        gestureEdit = intent.getBooleanExtra("GestureEdit", false);
        goMenu = intent.getBooleanExtra("isGoMenu", false);
        fingerOpen = PreferenceCache.getBoolean("FingerOpen", false);
        if (settingMode) {
            titleBar.setTexts("", "指纹密码", "", TopBarVisibility.ShowLeft);
            titleBar.setTitleColor(Color.BLACK);
            titleBar.setLeftIcon(R.drawable.navig_img_back_black);
            firstView.setVisibility(View.GONE);
            bottomText.setVisibility(View.GONE);
            titleBar.setLeftClickListener(new FingerprintBackListener(this));
        } else {
            trackEvent("touchid_loginVerify_show");
            titleBar.setTexts("", "", "", TopBarVisibility.HideAll);
            if (userSession != null && userSession.settings.birthday)
                findViewById(R.id.fragment_main_user_birth).setVisibility(View.VISIBLE);
            else {
                // Reached only when the birthday flag is off: a festivalType above 0 shows the
                // icon, and a value of 2 also swaps its image.
                festivalIcon.setVisibility(festivalType > 0 ? View.VISIBLE : View.GONE);
                if (festivalType == 2)
                    festivalIcon.setImageResource(R.drawable.spring_img_wb);
            }
            firstView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without fingerprint support, neither listening nor the scan starts, but unlock mode
        // still reports onUnlockStart and onUnlockShow below.
        if (FingerprintUtils.isSupported()) {
            FingerprintUtils.startListening(new FingerprintAuthCallback(this));
            startScan();
        }
        if (!settingMode) {
            BrimelixApplication.onUnlockStart();
            BrimelixApplication.onUnlockShow();
        }
    }

    /**
     * The single shared alertDialog is reconfigured on each call. Settings mode gets one button,
     * while unlock mode gets two, one of which leads to login-password verification through
     * PasswordVerifyListener. Unlike onAuthenticationFailed, this method does not restart the
     * scan.
     */
    final void onAuthenticationError() {
        LogUtil.log("onAuthenticationError");

        alertDialog.setTitle("指纹密码已锁定");
        if (settingMode) {
            alertDialog.setMessage("指纹密码多次验证失败，请稍后再试");
            alertDialog.setDoubleButton(false);
            alertDialog.setSingleButtonListener(new FingerprintLockedListener(this));
        } else {
            alertDialog.setMessage("指纹密码多次验证失败，可以尝试登录密码验证");
            alertDialog.setDoubleButton(true);
            alertDialog.setButtonText("验证登录密码");
            alertDialog.setDoubleButtonListener(new PasswordVerifyListener(this));
        }
        alertDialog.show();
        scanAnimator.cancel();
    }

    final void onAuthenticationSucceeded() {
        LogUtil.log("onAuthenticationSucceeded");
        scanAnimator.cancel();
        authIcon.setImageResource(R.drawable.safe_img_check_right);
        if (settingMode) {
            // Stores the opposite of the flag read in onNewIntent. The texts and event below use
            // the old value, so fingerOpen being true means the flag was just turned off. Turning
            // it on also removes "gesturePwd" from "shared_other".
            PreferenceCache.putBoolean("FingerOpen", !fingerOpen);
            topIcon.setImageResource(R.drawable.safe_img_fingerp_right);
            topText.setText(fingerOpen ? "指纹密码关闭成功" : "指纹密码开启成功");
            topText.setTextColor(getColor(R.color.text_green_w));
            trackEvent(fingerOpen ? "me_accountsafety_fingerprintPW_close" : "me_accountsafety_fingerprintPW_open");
            if (!fingerOpen)
                PreferenceCache.remove("shared_other", "gesturePwd");
        } else {
            trackEvent("touchid_loginVerify_succed");
            // Shrinks the header to 0.75 around its pivot and lifts it by 23*scaleFactor, and
            // lifts the tip and phone text by 41*scaleFactor. The failure path sets the same
            // absolute values, so repeated results do not add up.
            phoneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            userHeadLayout.setScaleX(0.75f);
            userHeadLayout.setScaleY(0.75f);
            userHeadLayout.setTranslationY(-23 * scaleFactor);
            tipText.setTranslationY(-41 * scaleFactor);
            phoneText.setTranslationY(-41 * scaleFactor);

            tipText.setTextColor(getColor(R.color.text_green_w));
            tipText.setText("指纹解锁成功");
            tipText.setVisibility(View.VISIBLE);
        }
        // With needCheckGest the runnable is posted with no delay; otherwise it waits 500 ms,
        // which leaves the success state on screen first.
        handler.postDelayed(new FinishAuthRunnable(this), needCheckGest ? 0 : 500);
    }

    final void onAuthenticationFailed() {
        LogUtil.log("onAuthenticationFailed");
        scanAnimator.cancel();
        authIcon.setImageResource(R.drawable.safe_img_check_wrong);
        if (settingMode) {
            topIcon.setImageResource(R.drawable.safe_img_fingerp_wrong);
            topText.setText("指纹验证失败，请重新验证");
            topText.setTextColor(getColor(R.color.text_red_w));
        } else {
            tipText.setTextColor(getColor(R.color.text_red_w));
            tipText.setText("指纹验证失败，请重新验证");
            tipText.setVisibility(View.VISIBLE);
            if (shakeAnimation != null)
                tipText.startAnimation(shakeAnimation);
            phoneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            userHeadLayout.setScaleX(0.75f);
            userHeadLayout.setScaleY(0.75f);
            userHeadLayout.setTranslationY(-23 * scaleFactor);
            tipText.setTranslationY(-41 * scaleFactor);
            phoneText.setTranslationY(-41 * scaleFactor);
        }

        // Restarts the scan animation for the next attempt.
        startScan();
    }

    /**
     * Starts the animator only when it is not already running.
     */
    private void startScan() {
        if (!scanAnimator.isRunning())
            scanAnimator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart, so listening and the scan run only between onStart and onStop.
        if (FingerprintUtils.isSupported())
            FingerprintUtils.stopListening();
        scanAnimator.cancel();
    }

    @Override
    public void onBackPressed() {
        if (settingMode) {
            // When goMenu is set, this sends "action_show_fragment_main" as a local broadcast,
            // opens MenuActivity and finishes, instead of the default back behaviour.
            if (goMenu) {
                LocalBroadcastHelper.send(new Intent("action_show_fragment_main"));
                Intent intent = new Intent(context, MenuActivity.class);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            // A second back press within two seconds exits the app
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(this,
                        "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                BrimelixApplication.getInstance().exitApp();
            }
        }
    }

}
