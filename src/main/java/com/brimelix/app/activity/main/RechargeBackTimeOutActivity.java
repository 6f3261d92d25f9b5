/*
 * Shows the recharge timeout screen: onCreate inflates its layout, gives the top bar a red color
 * with the title "充值" and every bar item hidden, and wires a circular button with a yellow color
 * state list to a BackMainClickListener built with this activity.
 */
package com.brimelix.app.activity.main;

import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class RechargeBackTimeOutActivity extends BaseActivity {

	public RechargeBackTimeOutActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so the button lookup below has views to search.
		setContentView(R.layout.recharge_backtimeout_layout);
		
		TopBarController titleBar = new TopBarController(this);
		titleBar.setBarColor(R.color.bar_red);
		titleBar.configure("", "充值", "", TopBarVisibility.HideAll);
		
		CircleCorlorTextView backMain = (CircleCorlorTextView) findView(this, R.id.cirbtn_backMain);
		backMain.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		backMain.setOnClickListener(new BackMainClickListener(this));
	}

}
