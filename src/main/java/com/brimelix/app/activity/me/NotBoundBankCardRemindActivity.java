package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.util.Analytics;
import com.brimelix.app.view.CircleColorTextView;
import com.brimelix.app.view.TitleBar;
import com.brimelix.app.view.TitleBarStyle;

/**
 * Prompts the user to bind a debit card; tapping the card area opens
 * BindBankCardAuthenticationActivity.
 */
public class NotBoundBankCardRemindActivity extends BaseActivity {

	private RelativeLayout festivalParent;

	public NotBoundBankCardRemindActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unboundbankcard_remind_layout);
		
		TitleBar titleBar = new TitleBar(this);
		titleBar.setup("", "绑定储蓄卡", "", TitleBarStyle.ShowLeft);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			
			@Override
			public void onClick() {
				finish();
			}
		});
		
		ImageView titleImageView = (ImageView) findView(this, R.id.fast_find_id_1);
		ImageView bgImageView = (ImageView) findView(this, R.id.fast_find_id_2);
		festivalParent = (RelativeLayout) findView(this, R.id.festivalParentClick);
		
		CircleColorTextView actionButton = (CircleColorTextView) findView(this, R.id.btn_boundBankCard);
		CircleColorTextView textView = (CircleColorTextView) findView(this, R.id.fast_find_id_3);
		
		actionButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		festivalParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event is logged before the canClick check, so taps that canClick rejects are
				// counted too.
				Analytics.onEvent(getApplicationContext(), "bind_cards");
				
				if (!canClick()) return;
				
				startActivity(new Intent(NotBoundBankCardRemindActivity.this, BindBankCardAuthenticationActivity.class));
			}
		});
		
		actionButton.setParentView(festivalParent);
		
		// Only when rewardType is 2 are the doubled-reward text, its label and the background
		// image changed. Otherwise they keep their layout state. The leading tabs indent the text.
		if(2 == rewardType){
			actionButton.setText("\t\t\t首次绑卡奖励加倍");
			textView.setText("\t\t\t首次绑卡奖励加倍");
			textView.setVisibility(View.VISIBLE);
			bgImageView.setVisibility(View.VISIBLE);
		}
	}
}
