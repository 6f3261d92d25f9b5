package com.brimelix.app.activity.main;

import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.view.CircleColorTextView;
import com.brimelix.app.view.TitleBar;
import com.brimelix.app.view.TitleBarStyle;

public class RechargeBackTimeOutActivity extends BaseActivity {

	public RechargeBackTimeOutActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_backtimeout_layout);
		
		TitleBar titleBar = new TitleBar(this);
		titleBar.setBarColor(R.color.bar_red);
		titleBar.configure("", "充值", "", TitleBarStyle.HideAll);
		
		CircleColorTextView backMain = (CircleColorTextView) findView(this, R.id.cirbtn_backMain);
		backMain.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		backMain.setOnClickListener(new BackMainClickListener(this));
	}

}
