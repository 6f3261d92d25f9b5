/*
 * Lets the user pick one of two options for a fixed deposit. The options are the rows rl_reInvest
 * and rl_backBlance, each with a check image, and the starting choice comes from the "IsReInvest"
 * intent extra. A tap moves the check and then asks for confirmation. Devices with fingerprint
 * support get a fingerprint-or-password chooser; others get the pay-password dialog. The
 * pay-password dialog and the RegularReInvestRequest share the one callback handler created at
 * construction, and onDestroy detaches that handler and tears down both dialogs.
 */
package com.brimelix.app.activity.purse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.RegularReInvestRequest;
import com.brimelix.app.util.FingerprintUtils;
import com.brimelix.app.view.dialog.GuideDialog;
import com.brimelix.app.view.dialog.PayPwdDialog;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * 设置定期到期操作
 */
public class FixedDepositEenOpActivity extends BaseActivity {

	private RelativeLayout reInvestLayout;
	private RelativeLayout backBalanceLayout;

	ImageView reInvestImage;
	ImageView backBalanceImage;
	PayPwdDialog payPasswordDialog; // 支付密码提示框
	GuideDialog optionMenu; // 选项菜单
	boolean isReInvest = false;

	String depositId = "";

	public FixedDepositEenOpActivity() {
		// Boolean.FALSE unboxes to false, so the body never runs; it only leaves a reference to
		// Hack in the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createRequest runs before any view exists. It can pass callback because field
		// initializers have already run during construction, before onCreate.
		createRequest();
		setContentView(R.layout.activity_fixedendop_layout);
		TopBarController titleBar = new TopBarController(context);
		titleBar.setTitleContent("", "到期后操作", "", TopBarVisibility.ShowLeft);
		titleBar.setBarBackground(R.color.common_yellow_m);
		titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra leaves the default false, so the back-to-balance row starts checked.
		isReInvest = getIntent().getBooleanExtra("IsReInvest", false);
		// If the intent carries no "Id", this sets depositId to null, replacing the "" default.
		depositId = getIntent().getStringExtra("Id");

		payPasswordDialog = new PayPwdDialog(context, callback, "请输入支付密码，以验证身份", "", true, true);
		payPasswordDialog.setCancelableOutside(false);
		payPasswordDialog.setShowClose(false);
		payPasswordDialog.setSuccessText("更改成功");

		// optionMenu stays null without fingerprint support, and the click listener relies on that
		// null to fall back to the pay-password dialog.
		if (FingerprintUtils.isSupported()) {
			optionMenu = new GuideDialog(FixedDepositEenOpActivity.this);
			optionMenu.setFingerprintListener(new FingerprintOptionListener(this));
			optionMenu.setPasswordListener(new PasswordOptionListener(this));
		}
		initViews();
	}

	protected void createRequest() {
		dataRequest = new RegularReInvestRequest(callback, new ReInvestRequestListener(this));
	}

	WeakActivityHandler callback = new PasswordResultListener(this, this);
	RegularReInvestRequest dataRequest;
	boolean isLoading = false;

	private void initViews() {
		reInvestLayout = (RelativeLayout) findViewById(R.id.rl_reInvest);
		backBalanceLayout = (RelativeLayout) findViewById(R.id.rl_backBlance);
		reInvestImage = (ImageView) findViewById(R.id.img_reInvest);
		backBalanceImage = (ImageView) findViewById(R.id.img_backBlance);

		reInvestLayout.setOnClickListener(clickListener);
		backBalanceLayout.setOnClickListener(clickListener);
		// Exactly one of the two check images is visible, matching isReInvest.
		reInvestImage.setVisibility(isReInvest ? View.VISIBLE : View.GONE);
		backBalanceImage.setVisibility(isReInvest ? View.GONE : View.VISIBLE);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A tap moves the check mark between the two rows, then asks how to confirm the change:
			// the fingerprint/password choice where there is one, else the pay password.
			if (v == reInvestLayout) {
				reInvestImage.setVisibility(View.VISIBLE);
				backBalanceImage.setVisibility(View.GONE);
			} else if (v == backBalanceLayout) {
				backBalanceImage.setVisibility(View.VISIBLE);
				reInvestImage.setVisibility(View.GONE);
			}
			if (optionMenu != null) {
				optionMenu.show();
			} else {
				payPasswordDialog.resetAndShow();
			}
		}
	};

	@Override
	protected void onDestroy() {
		callback = detachListener(callback);
		super.onDestroy();
		if (payPasswordDialog != null) {
			payPasswordDialog.close();
		}
		if (optionMenu != null) {
			optionMenu.destroy();
			// With optionMenu null, a late click goes to payPasswordDialog rather than the
			// destroyed menu.
			optionMenu = null;
		}
	}
}
