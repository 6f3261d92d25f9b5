/*
 * Builds the security settings screen from the cached UserInfo and the preference store. onCreate
 * shows the pay-password row only if a withdrawal password exists, and controls the red "new"
 * marker on the gesture-track row. onStart reads the stored gesture password each time the screen
 * returns, to set the gesture switch and the track row. handleLoginResult processes the password
 * check that turns gestures off: on success it deletes the gesture preferences, and on failure it
 * shows a lock warning, a remaining-attempts warning, or shakes the input.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.CheckLoginPasswordRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PayPwdDialog;

/**
 * @ClassName: SecurityManagementActivity
 * @Description: 安全管理
 * 
 */
public class SecurityManagementActivity extends BaseActivity {
	private RelativeLayout phoneNumLayout; // 手机号码
	private RelativeLayout loginPwdLayout; // 修改登陆密码
	private RelativeLayout payPwdLayout; // 设置支付密码
	RelativeLayout gestureTrackLayout; // 手势轨迹布局
	ImageView gestureSwitch; // 手势开关按钮
	ImageView gestureTrackSwitch; // 手势轨迹开关按钮
	ImageView gestureTrackNew; // 手势轨迹提示图标
	private View locateMarker; // 用来定位箭头图片
	private RelativeLayout exitLoginLayout; // 安全退出
	UserInfo userInfo;
	PayPwdDialog payPwdDialog;
	/**
	 * Mirrors whether a gesture password is stored, and is refreshed in onStart.
	 */
	boolean gestureOpen = false;
	/**
	 * Only read when gestures are on; it defaults to true if the preference has never been
	 * written.
	 */
	boolean showGestureTrack = true;
	Context context = this;

	private void runStartupTasks() {
		phoneNumLayout = (RelativeLayout) findViewById(R.id.rl_login_phonenum);
		loginPwdLayout = (RelativeLayout) findViewById(R.id.rl_login_pwd);
		payPwdLayout = (RelativeLayout) findViewById(R.id.rl_pay_pwd);
		gestureTrackLayout = (RelativeLayout) findViewById(R.id.rl_gesture_showtrack);
		gestureSwitch = (ImageView) findViewById(R.id.iv_gesture_isopen);
		gestureTrackSwitch = (ImageView) findViewById(R.id.iv_gesturetrack_isopen);
		exitLoginLayout = (RelativeLayout) findViewById(R.id.rl_exit_login);
		locateMarker = findViewById(R.id.just_used_to_locate_04);
		gestureTrackNew = (ImageView) findViewById(R.id.img_gesturetrack_new);
		// Field initializers run before onCreate, so clickListener is already set when these rows
		// receive it.
		phoneNumLayout.setOnClickListener(clickListener);
		loginPwdLayout.setOnClickListener(clickListener);
		payPwdLayout.setOnClickListener(clickListener);
		gestureSwitch.setOnClickListener(clickListener);
		exitLoginLayout.setOnClickListener(clickListener);
		gestureTrackSwitch
				.setOnClickListener(new GestureTrackToggleListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_security_management);
		userInfo = BrimelixApplication.getUserInfo();
		runStartupTasks();
		TopBarController titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "设置", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new FinishClickListener(this));
		// 判断是否已经设置交易密码
		if (userInfo != null && userInfo.settings.withdrawalPassword) {
			payPwdLayout.setVisibility(View.VISIBLE);
			locateMarker.setVisibility(View.VISIBLE);
		} else {
			payPwdLayout.setVisibility(View.GONE);
			locateMarker.setVisibility(View.GONE);
		}
		// 偏好中记录为true时隐藏手势轨迹提示图标，否则显示
		if (PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName
				+ "gesturetrack", false)) {
			gestureTrackNew.setVisibility(View.GONE);
		} else {
			gestureTrackNew.setVisibility(View.VISIBLE);
		}
	}

	// 销毁交易密码输入框
	@Override
	public void onDestroy() {
		if (payPwdDialog != null) {
			payPwdDialog.destroy();
		}
		super.onDestroy();
	}
	
	View.OnClickListener clickListener = new SecurityItemClickListener(this);

	// 取消手势密码的时候用
	void handleLoginResult(final CheckLoginPasswordRequest request) {
		// Hides the loading dialog first, whatever the outcome.
		loadingDialog.hide();
		if (currentActivity == null || request == null) {
			return;
		}
		if (request.success) {
			payPwdDialog.hideDialog();
			// Removing the gesture key makes the next onStart read "none" and show the switch as
			// off.
			PreferenceCache.removePref("shared_other", "gesturePwd");
			gestureSwitch.setImageResource(R.drawable.common_btn_off);
			gestureOpen = false;
			// The track setting is removed as well, so turning gestures back on starts again from
			// the default of true.
			PreferenceCache.removePref("shared_other", "isShowGestureTrack");
			gestureTrackLayout.setVisibility(View.GONE);
			return;
		}

		CharSequence msg = "密码错误,请重新输入";
		normalDialog.setTitle("取消手势密码");
		if (request.verifyInfo != null) {
			if (request.errorInfo.code == ErrorCode.UserAcLocked) {
				msg = getString(R.string.login_error_msg_locked,
						Utils.formatMinutes(request.verifyInfo.lockTimeLength));
				normalDialog.setForceButtonMode(true);
				normalDialog.setConfirmText("找回密码");
				normalDialog.setButtonsListener(new ForgetPwdLoginClickListener(this));
				normalDialog.setCancelText("取消");
				normalDialog.setCancelListener(new CloseDialogClickListener(this));
			} else if (request.verifyInfo.surplusErrorCount < request.verifyInfo.passwordCount
					- 3 + 1 || request.verifyInfo.passwordCount <= 3) {
				normalDialog.setForceButtonMode(true);
				msg = Html.fromHtml(getString(R.string.login_error_msg_count2,
						request.verifyInfo.surplusErrorCount));
				normalDialog.setConfirmText("找回密码");
				normalDialog.setButtonsListener(new ForgetPwdDialogClickListener(this));
				normalDialog.setCancelText("重新输入");
				normalDialog.setCancelListener(new CancelGestureClickListener(this));
			} else {
				// In the quiet case, the wrong entry is signalled by shaking the dialog, which
				// stays open; without a dialog, the default wrong-password message is shown
				// instead.
				if (payPwdDialog != null) {
					payPwdDialog.shakeInput();
					return;
				}
			}
			normalDialog.showLinkMessage(msg);
		} else {
			// With no verifyInfo, the server error is shown as a plain dialog.
			normalDialog.setForceButtonMode(false);
			normalDialog.setButtonsListener(new DismissClickListener(this));
			normalDialog.showError(request.errorInfo);
		}
		// Once a warning or an error has been shown, the pay-password dialog is closed under it.
		if (payPwdDialog != null) {
			payPwdDialog.hideDialog();
		}
		normalDialog.reset();
	}

	@Override
	protected void onStart() {
		// A stored value of "none" (the default) means no gesture password is set.
		if ("none".equals(PreferenceCache.getString2("shared_other",
				"gesturePwd", "none"))) {
			gestureSwitch.setImageResource(R.drawable.common_btn_off);
			gestureOpen = false;

		} else {
			gestureSwitch.setImageResource(R.drawable.common_btn_on);
			gestureOpen = true;
			// Once gestures are on, the hidden-dot flag is set, so the next onCreate hides the
			// "new" marker on the track row.
			PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName
					+ "gesturetrack", true);
		}
		gestureTrackLayout.setVisibility((gestureOpen) ? View.VISIBLE
				: View.GONE);
		if (gestureOpen) {
			showGestureTrack = PreferenceCache.getBoolean2("shared_other", "isShowGestureTrack",
					true);
			gestureTrackSwitch.setImageResource(showGestureTrack ? R.drawable.common_btn_on
					: R.drawable.common_btn_off);
		}
		super.onStart();
	}

	/**
	 * Delivers request results back to this activity's handlers, such as handleLoginResult.
	 */
	WeakActivityHandler resultListener = new SecurityManagementHandler(this, this);
}
