/*
 * Tells the user the purse has reached its upper limit. Both texts format upperLimitAmount from
 * the switch config into string resources, and the top bar's back button returns. The round check
 * button broadcasts show_invest through PursePacketCheckListener and closes the screen.
 */
package com.brimelix.app.activity.purse;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * @ClassName: PursePacketMaxActivity
 * @Description: 现金袋储蓄达到上限页面
 */
public class PursePacketMaxActivity extends BaseActivity {

	private TextView titleView;
	private TextView bottomTitleView;
	private CircleCorlorTextView checkView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pocket_full_layout);

		titleView = (TextView) findViewById(R.id.activity_purse_full_title);
		bottomTitleView = (TextView) findViewById(R.id.activity_purse_full_bottom_title);
		// Dividing by 10000.0 uses floating point, so 25000 becomes 2.5 rather than the integer 2.
		titleView.setText(getString(R.string.pocket_full_tip, Utils.formatNumber(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount / 10000.0, 0, 2)));
		// Unlike the title, this text goes through Html.fromHtml, so markup in the
		// pocket_full_bottom_tip resource is rendered.
		bottomTitleView.setText(Html.fromHtml(getString(R.string.pocket_full_bottom_tip, Utils.formatNumber(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount / 10000.0, 0, 2))));
		checkView = (CircleCorlorTextView) findViewById(R.id.activity_purse_full_check);

		TopBarController tipDialog = new TopBarController(this);
		tipDialog.setTextsAndVisibility("", "转入提示", "", TopBarVisibility.ShowLeft);
		tipDialog.setBackgroundRes(R.color.f45d21_red);
		tipDialog.setBackClickListener(new PursePacketBackListener(this));

		//设置圆按钮背景颜色
		checkView.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		checkView.setOnClickListener(new PursePacketCheckListener(this));
	}
}
