/*
 * Shows a prompt to bind a bank card. A tap on the festivalParent area logs an analytics event
 * and, if at least a second has passed since the last accepted tap, opens BindBankCardActivity. A
 * rewardType extra of 2 switches on the doubled-reward text and the extra image.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class NotBoundBankCardRemindActivity extends BaseActivity {

	private RelativeLayout festivalParent;
	/** The first-bind reward kind the caller passes ("rewardType"); 2 is the doubled reward. */
	private int rewardType;
	private long lastClickTime;

	public NotBoundBankCardRemindActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unboundbankcard_remind_layout);
		// A missing extra yields 0, which leaves the default layout unchanged.
		rewardType = getIntent().getIntExtra("rewardType", 0);
		
		TopBarController titleBar = new TopBarController(this);
		titleBar.setup("", "绑定储蓄卡", "", TopBarVisibility.ShowLeft);
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ImageView titleImageView = (ImageView) findView(this, R.id.fast_find_id_1);
		ImageView bgImageView = (ImageView) findView(this, R.id.fast_find_id_2);
		festivalParent = (RelativeLayout) findView(this, R.id.festivalParentClick);
		
		CircleCorlorTextView actionButton = (CircleCorlorTextView) findView(this, R.id.btn_boundBankCard);
		CircleCorlorTextView textView = (CircleCorlorTextView) findView(this, R.id.fast_find_id_3);
		
		actionButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		festivalParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event is logged before the debounce check, so taps that canClick refuses are
				// still counted.
				AnalyticsHelper.onEvent(getApplicationContext(), "bind_cards");
				
				if (!canClick()) return;
				
				startActivity(new Intent(NotBoundBankCardRemindActivity.this, BindBankCardActivity.class));
			}
		});
		
		actionButton.setParentView(festivalParent);
		
		if(2 == rewardType){
			actionButton.setText("\t\t\t首次绑卡奖励加倍");
			textView.setText("\t\t\t首次绑卡奖励加倍");
			textView.setVisibility(View.VISIBLE);
			bgImageView.setVisibility(View.VISIBLE);
		}
	}

	/** One tap a second gets through, so a quick second tap doesn't open the bind screen twice. */
	private boolean canClick() {
		long now = System.currentTimeMillis();
		// lastClickTime starts at 0, so the first tap always passes. A tap at 1500 ms after one at
		// 1000 ms is refused because 500 < 1000, while one at 2000 ms passes and becomes the new
		// reference.
		if (now - lastClickTime < 1000) {
			return false;
		}
		lastClickTime = now;
		return true;
	}
}
