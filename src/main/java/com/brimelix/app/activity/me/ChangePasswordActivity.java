/*
 * Shows account security settings: login password, gesture password and its track display,
 * fingerprint unlock, device management and an optional sensitive-operation row. onCreate builds
 * the views and click listeners, a PrizeRecord request task and a PayPwdDialog driven by handler.
 * Only on fingerprint-capable devices does it also build a GuideDialog. Each onStart re-reads
 * PreferenceCache so the switch images match the stored gesture and fingerprint settings whenever
 * the screen becomes visible. onDestroy releases the pay-password dialog and dismisses the guide
 * dialog.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.AppConfig;
import com.brimelix.app.api.request.PrizeRecord;
import com.brimelix.app.util.FingerprintUtils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.GuideDialog;
import com.brimelix.app.view.dialog.PayPwdDialog;

/**
 * 账户安全页面
 */
public class ChangePasswordActivity extends BaseActivity {

	PayPwdDialog passwordDialog;//支付密码输入框
	GuideDialog securityDialog;
	
	PrizeRecord queryTask;

	private ImageView touchIdSwitch; //TouchID开关
	
	private RelativeLayout loginPwdRow; //登陆密码
	private RelativeLayout gesturePwdRow;//手势密码
	private RelativeLayout gestureTrackRow;//手势轨迹 
	private RelativeLayout touchIdRow; //TouchID


	ImageView gestureSwitch; //手势开关
	ImageView gestureTrackSwitch; //手势轨迹开关

	// 是否启用手势密码
	boolean gestureEnabled = false;
	// 是否启用手势轨迹
	boolean trackEnabled = true;

	public ChangePasswordActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_change_password_layout);
		initViews();
		initRequestTask();
		TopBarController titleBar = new TopBarController(context);
		titleBar.setTitle("", "账户安全", "", TopBarVisibility.ShowLeft);
		titleBar.setOnLeftClickListener(new AccountTitleBarListener(this));
		
		// handler is a field initializer, so it exists here even though it is declared below the
		// methods.
		passwordDialog = new PayPwdDialog(context, handler, "", "输入你的支付密码即可查看", false, true);
		passwordDialog.setSuccessText("验证成功");

		// securityDialog stays null on unsupported devices, which is why onDestroy null-checks it.
		if(FingerprintUtils.isSupported()) {
			securityDialog = new GuideDialog(ChangePasswordActivity.this);
			securityDialog.setOnConfirmListener(new SecurityDialogConfirmListener(this));
			securityDialog.setOnCancelListener(new SecurityDialogCancelListener(this));
		}
	}
	
	protected void initRequestTask() {
		queryTask = new PrizeRecord(taskContext, new PrizeRecordCallback(this));
	}

	/**
	 * 初始化所有Views
	 */
	private void initViews() {
		loginPwdRow = (RelativeLayout) findViewById(R.id.rl_loginPwd);
		
		//手势开关
		gesturePwdRow = (RelativeLayout) findViewById(R.id.rl_gesturePwd);
		gestureTrackRow = (RelativeLayout) findViewById(R.id.rl_gesture_showtrack);
		touchIdRow = (RelativeLayout) findView(this, R.id.rl_touchid);
		touchIdSwitch = (ImageView) findView(this, R.id.img_touchIdSwitch);

		//添加监听,点击事件响应
		gestureSwitch = (ImageView) findViewById(R.id.img_gestureSwitch);
		gestureTrackSwitch = (ImageView) findViewById(R.id.img_gesturetrackSwitch);

		loginPwdRow.setOnClickListener(new LoginPwdClickListener(this));
		gestureSwitch.setOnClickListener(new GesturePwdClickListener(this));
		gestureTrackSwitch.setOnClickListener(new GestureTrackClickListener(this));

		// 指纹开关
		if(FingerprintUtils.isSupported()) {
			touchIdRow.setVisibility(View.VISIBLE);
			touchIdSwitch.setOnClickListener(new TouchIdClickListener(this));
		} else {
			// On unsupported devices FingerOpen is forced to false, so an earlier true value
			// cannot stay stored.
			PreferenceCache.putBoolean("FingerOpen", false);
		}

		//设备管理
		ViewFinder.find(this, R.id.rl_device_management).setOnClickListener(new DeviceManagementClickListener(this));

		//敏感操作
		if (fileExtension != null && fileExtension.config != null && fileExtension.config.sensitiveOperationEnabled) {
			View sensitiveOperation = ViewFinder.find(this, R.id.rl_sensitive_operation);
			ViewFinder.find(this, R.id.v_divider_sensitive).setVisibility(View.VISIBLE);
			sensitiveOperation.setVisibility(View.VISIBLE);
			sensitiveOperation.setOnClickListener(new SensitiveOperationClickListener(this));
		}
	}	
	
	final Handler handler = new PasswordHandler(this);
	AppConfig fileExtension = BrimelixApplication.getSwitchConfig();
	
	
	@Override
	protected void onStart() {
		super.onStart();
        // gesturePwd in "shared_other" defaults to "none"; any other stored value counts as a
        // gesture password being set.
        String str = PreferenceCache.getString("shared_other", "gesturePwd", "none"); //提取本地存储数据
        if (!"none".equals(str)) {//手势密码决定是否显示轨迹
        	gestureSwitch.setImageResource(R.drawable.common_btn_on);
        	gestureEnabled = true;
        	// While a gesture password exists, every onStart also writes true under the prefixed
        	// "gesturetrack" key in the "default" store.
        	PreferenceCache.putBoolean("default", PreferenceCache.keyPrefix + "gesturetrack", true);
        } else {
        	gestureSwitch.setImageResource(R.drawable.common_btn_off);
        	gestureEnabled = false;
		}
		
		// With no gesture password the track row is hidden entirely.
		gestureTrackRow.setVisibility(gestureEnabled ? View.VISIBLE : View.GONE); //设置手势轨迹界面是否显示由手势设置决定
		if(gestureEnabled) { //手势密码决定是否显示轨迹
			// trackEnabled is reread only while gestures are on; otherwise it keeps its last
			// value, which is true on first start.
			trackEnabled = PreferenceCache.getBoolean("shared_other","isShowGestureTrack", true);
			gestureTrackSwitch.setImageResource(trackEnabled ? R.drawable.common_btn_on : R.drawable.common_btn_off);						
		}

		if(FingerprintUtils.isSupported()) {//是否显示TouchID
			boolean isFingerOpened = PreferenceCache.getBoolean("FingerOpen", false);
			touchIdSwitch.setImageResource(isFingerOpened ? R.drawable.common_btn_on : R.drawable.common_btn_off);
		}
	}
	
	@Override
	public void onDestroy() {
		if (passwordDialog != null) {
			// Released and nulled so the dialog is not touched again after teardown.
			passwordDialog.release();
			passwordDialog = null;
		}

		if(securityDialog != null) {
			securityDialog.dismiss();
			securityDialog = null;
		}
		
		super.onDestroy();
	}

}
