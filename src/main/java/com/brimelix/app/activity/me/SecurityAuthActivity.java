/*
 * Offers two ways to confirm the user's identity, a password or an SMS code, each one a row whose
 * click is handled by its own listener class.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * @ClassName: SecurityAuthActivity
 * @Description: 安全验证
 * 
 */
public class SecurityAuthActivity extends BaseActivity{
	private RelativeLayout pwdAuthLayout; // 直接密码验证
	private RelativeLayout smsAuthLayout; // 短信验证
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_security_auth);
		TopBarController titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "安全验证", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new BackClickListener(this));
		runStartupTasks();
	}

	/**初始化控件**/
	private void runStartupTasks() {
		pwdAuthLayout = (RelativeLayout) findViewById(R.id.rl_auth_bypwd);
		smsAuthLayout = (RelativeLayout) findViewById(R.id.rl_auth_bysms);
		// The password row is handled by OpenPwdAuthClickListener and the SMS row by
		// OpenVerifyAuthCodeClickListener; the back button uses BackClickListener.
		pwdAuthLayout.setOnClickListener(new OpenPwdAuthClickListener(this));
		smsAuthLayout.setOnClickListener(new OpenVerifyAuthCodeClickListener(this));
	}
}
