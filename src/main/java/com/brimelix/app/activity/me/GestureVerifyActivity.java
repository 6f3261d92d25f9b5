/*
 * Screen that shows the user's name and avatar above a PasswordKeypadView given the stored gesture
 * password. onCreate builds the avatar layout params and then calls three methods in order.
 * runStartupTasks reads the phone number and intent code extras. dismissDialogs finds the views,
 * fills the name and avatar and creates the keypad view with GestureVerifyPatternListener.
 * bindListeners wires the three text links, and it must come last because it uses views found in
 * dismissDialogs. Pressing back once shows a toast, and a second press within two seconds closes
 * every activity.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.PasswordKeypadView;

public class GestureVerifyActivity extends BaseActivity implements
        View.OnClickListener {

    ImageView userLogo;
    TextView phoneNumberText, tipText;
    private long startTime = 0;
    int minDotCount = 4;
    /**
     * 是否需要显示手势轨迹
     */
    boolean showTrack = true;
    Animation shakeAnimation;
    LinearLayout.LayoutParams iconParams;
    PasswordKeypadView gestureView;
    private String phoneNumber;
    private RelativeLayout topLayout;
    private TextView titleText, cancelText;
    private FrameLayout gestureContainer;
    private TextView forgetGestureText, otherAccountText;
    private int intentCode;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;

    private void runStartupTasks() {
        phoneNumber = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
        intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", 0);
    }

    private void dismissDialogs() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        titleText = (TextView) findViewById(R.id.text_title);
        cancelText = (TextView) findViewById(R.id.text_cancel);
        userLogo = (ImageView) findViewById(R.id.user_logo);
        phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
        tipText = (TextView) findViewById(R.id.text_tip);
        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
        otherAccountText = (TextView) findViewById(R.id.text_other_account);
        // "none" is the fallback when no gesture is stored, and it is passed to the keypad view
        // unchanged.
        String gesturePwd = PreferenceCache.getString2(
                "shared_other", "gesturePwd", "none");
        UserInfo userInfo = BrimelixApplication.getUserInfo();
        // Name and avatar are filled only when the user is logged in; an empty nickname falls back
        // to the masked phone number.
        if (BrimelixApplication.isLoggedIn()) {
            if (Utils.isEmpty(userInfo.getNickName())) {
                phoneNumberText
                        .setText("" + Utils.maskPhone(userInfo.getPhoneNumber()));
            } else {
                phoneNumberText.setText("" + userInfo.getNickName());
            }
            if (userInfo.extInfo != null) {
                // The avatar path is appended to ApiConfig.avatarUrl; when extInfo is null loading
                // is skipped and the layout image stays.
                GlideImageLoader.loadImage(
                        ApiConfig.avatarUrl + userInfo.extInfo.avatar,
                        userLogo, R.drawable.common_img_user,
                        R.drawable.common_img_user, 0);
            }
        }

        // Showing the drawn track defaults to true when the preference is unset.
        showTrack = PreferenceCache.getBoolean2("shared_other",
                "isShowGestureTrack",
                true);
        gestureView = new PasswordKeypadView(this, true,
                showTrack, gesturePwd, new GestureVerifyPatternListener(
                this));
        gestureView.setParentView(gestureContainer);
    }

    private void bindListeners() {
        cancelText.setOnClickListener(GestureVerifyActivity.this);
        forgetGestureText.setOnClickListener(GestureVerifyActivity.this);
        otherAccountText.setOnClickListener(GestureVerifyActivity.this);

    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms: a first press at 10000 ms shows the toast, a
        // second at 11500 ms (1500 apart) closes all activities, and one at 12500 ms only shows
        // the toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, "再按一次返回键退出应用",
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            BrimelixApplication.getInstance().finishAllActivities();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_forget_gesture:
                normalDialog.showMessage("请重新登录并重置手势密码", false);
                normalDialog.setCancelable(true);
                // The forgot-gesture dialog can be cancelled, and its "重新登录" button runs
                // GestureClearClickListener.
                normalDialog.setForceButtonMode(false);
                normalDialog.setForceConfirmText("重新登录");
                normalDialog.setButtonsListener(new GestureClearClickListener(
                        this));
                normalDialog.reset();
                break;
            case R.id.text_other_account:
                // Opens login with changeAccountIsOpen set; this screen is not finished here.
                startActivity(new Intent(this, LoginActivity.class).putExtra("changeAccountIsOpen", true));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        shakeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.shake);
        // Avatar icon params are a 56 dp square with a 42 dp top margin and a 2 dp bottom margin,
        // so at density 2.0 the square is 112 px.
        iconParams = new LinearLayout.LayoutParams(
                (int) (56 * BrimelixApplication.getDensity()),
                (int) (56 * BrimelixApplication.getDensity()));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.topMargin = (int) (42 * BrimelixApplication.getDensity());
        iconParams.bottomMargin = (int) (2 * BrimelixApplication.getDensity());
        // Extras are read first, then views are found, then listeners are bound to those views.
        runStartupTasks();

        dismissDialogs();
        bindListeners();
    }
}
