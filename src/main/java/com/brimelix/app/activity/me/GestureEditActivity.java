/*
 * Screen for drawing a new gesture pattern. runStartupTasks creates a PasswordKeypadView inside
 * the gesture container with GestureEditPatternListener, and the reset text clears the indicator
 * and asks for a pattern again. When the screen is opened with fromMain and a gesture is already
 * stored, onCreate replaces normalDialog with a login-password prompt tied to handler9.
 * onVerifyResult hides that prompt when the password check succeeds. The isGoMenu extra decides
 * whether the top bar shows a skip button or a back arrow, and whether pressing back also brings
 * the menu screen forward.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.api.request.CheckLoginPasswordRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.view.LockIndicator;
import com.brimelix.app.view.PasswordKeypadView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

public class GestureEditActivity extends BaseActivity implements
        View.OnClickListener {

    Animation shakeAnimation;
    WeakActivityHandler callback = new GestureEditActivityHandler(
            this, this);
    Handler handler9 = new GestureEditHandler(GestureEditActivity.this);
    TextView resetText, tipText;
    ImageView successIcon;
    /**
     * 是否需要提示用户输入密码
     */
    boolean needsPattern = true;
    /**
     * 上次的密码
     */
    String lastPattern = null;
    PasswordKeypadView gestureView;
    private TextView titleText;
    private final int messageWhat = 917520;
    private LockIndicator lockIndicator;
    private String pattern = null;
    private FrameLayout gestureContainer;
    /**
     * 是否从首页跳转的
     */
    private boolean fromMain = false;
    /**
     * 返回时是否跳转到菜单页
     */
    boolean isGoMenu = false;
    private boolean inputLocked = false;
    private String tempPattern = null;
    /**
     * 是否是忘记手势密码
     */
    private boolean isForgetGesturePwd = false;
    private boolean isVerifying = false;

    /**
     * Result of the login password check: success hides the password prompt, while failure opens a
     * separate "密码错误" dialog and leaves the prompt showing.
     */
    void onVerifyResult(final CheckLoginPasswordRequest httpRequest) {
        loadingDialog.hide();
        if (httpRequest == null) {
            return;
        }
        //校验成功
        if (httpRequest.success) {
            normalDialog.hide();
        } else {
            //校验失败
            new PromptDialog(this, "密码错误",
                    false, true, true).reset();
        }
    }


    /**
     * Passes the cell string to the indicator; the empty string is used elsewhere in this class to
     * show no path.
     */
    final void setPattern(String cells) {
        lockIndicator.setPath(cells);
    }

    /**
     * A pattern needs at least four cells: "0125" passes, while "012", "" and null fail.
     */
    final boolean isValidPattern(String cells) {
        return !TextUtils.isEmpty(cells) && cells.length() >= 4;
    }

    private void runStartupTasks() {
        titleText = (TextView) findViewById(R.id.text_title);
        resetText = (TextView) findViewById(R.id.text_reset);
        // setOnClickListener in dismissDialogs makes the view clickable again, so the order of
        // these two calls decides its final state.
        resetText.setClickable(false);
        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        tipText = (TextView) findViewById(R.id.text_tip);
        successIcon = (ImageView) findViewById(R.id.iv_suc);
        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        gestureView = new PasswordKeypadView(this, false,
                true, "", new GestureEditPatternListener(
                GestureEditActivity.this));
        gestureView.setParentView(gestureContainer);

        // The indicator starts with no path drawn.
        setPattern("");
    }

    private void dismissDialogs() {
        resetText.setOnClickListener(this);

    }

    /**
     * Runs GestureEditFinishRunnable on handler9 after 500 ms.
     */
    final void resetAfterDelay() {
        handler9.postDelayed(new GestureEditFinishRunnable(
                GestureEditActivity.this), 500);
    }

    @Override
    public void onBackPressed() {
        // With isGoMenu, the main fragment is requested by broadcast and MenuActivity is brought
        // forward with REORDER_TO_FRONT, reusing an existing instance, before super finishes this
        // screen.
        if (isGoMenu) {
            LocalBroadcastHelper.sendBroadcast(new Intent(
                    "action_show_fragment_main"));
            Intent in = new Intent(GestureEditActivity.this,
                    MenuActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(in);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_reset:
                // Resetting hides the success icon, marks that a pattern is needed again, clears
                // the indicator and restores the prompt text.
                successIcon.setVisibility(View.GONE);
                needsPattern = true;
                setPattern("");
                tipText.setText(getString(R.string.set_gesture_pattern));
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上版本，状态栏设为黑色
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.setStatusBarColor(Color.BLACK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4版本，取消半透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_gesture_edit);
        shakeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.shake);
        runStartupTasks();
        dismissDialogs();
        TopBarController titleDialog = new TopBarController(this);
        titleDialog.setBackgroundRes(R.color.white);
        titleDialog.setTitleTextColor(getResources().getColor(R.color.black));
        titleDialog.setRightTextColor(getResources().getColor(R.color.black));
        isGoMenu = getIntent().getBooleanExtra("isGoMenu", false);
        if (isGoMenu) {
            titleDialog.setTextsAndVisibility("",
                    "设置手势密码", "跳过", TopBarVisibility.HideAll);
            titleDialog
                    .setRightClickListener(new GestureEditSkipListener(
                            this));
        } else {
            titleDialog.setBackImageResource(R.drawable.navig_img_back_black);
            titleDialog
                    .setTextsAndVisibility("", "设置手势密码", "", TopBarVisibility.ShowLeft);
            titleDialog.setBackClickListener(new GestureEditBackListener(
                    this));
        }
        // 50 dp is converted to pixels, so at density 3.0 the bar is 150 px high.
        titleDialog.setTopBarHeight((int) (50 * BrimelixApplication.getDensity()));
        //是否是忘记手势密码
        isForgetGesturePwd = getIntent().getBooleanExtra("isForgetGesturePwd",
                false);
        fromMain = getIntent().getBooleanExtra("fromMain", false);
        // "none" is the default when no gesture is stored, so any other value means one has
        // already been set.
        String gesturePwd = PreferenceCache.getString2(
                "shared_other", "gesturePwd", "none");
        //从首页过来的
        if (fromMain) {
            //用户已经设置过手势密码，需要输入登录密码才能修改
            if (!"none".equals(gesturePwd)) {
                // The old dialog is dismissed before the field is replaced by the password prompt,
                // so it is not left on screen once nothing refers to it.
                normalDialog.dismiss();
                normalDialog = new PromptDialog(this,
                        "输入你的登录密码后即可修改", true, true, false);
                normalDialog.showPasswordInput(true, false, handler9,
                        3);
                normalDialog
                        .setButtonsListener(new GestureEditSaveListener(
                                GestureEditActivity.this));
                normalDialog
                        .setCancelListener(new GestureEditCloseListener(
                                GestureEditActivity.this));
                normalDialog
                        .setOnCancelListener(new GestureEditCancelListener(this));
                // Message 917520 reaches handler9 50 ms later, after the prompt and its listeners
                // are set up.
                handler9.sendEmptyMessageDelayed(messageWhat, 50);

            }
        }
    }
}
