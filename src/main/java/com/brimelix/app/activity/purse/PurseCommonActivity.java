/*
 * Shows a list of question rows that expand and collapse on tap, plus entries for the user's
 * investments and the purse agreement. onCreate sets the layout and then runs runStartupTasks,
 * which sets up the top bar, builds the two rotation animations and attaches one shared listener
 * to every row. The listener reads and updates the package-visible expandedItem and animation
 * fields. PurseCommonProtocolListener uses the handler field when it sends its agreement request.
 */
package com.brimelix.app.activity.purse;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * @ClassName: PurseCommonActivity
 * @Description: 投资页面常见问题页面
 */
public class PurseCommonActivity extends BaseActivity {

	/**
	 * The row that is open right now, or null when no row is open; at most one row is open at a
	 * time.
	 */
	View expandedItem;
	Animation expandAnimation;
	Animation collapseAnimation;

	private LinearLayout rootLayout;
	private TopBarController tipDialog;

	WeakActivityHandler handler = new PurseCommonHandler(this, this);

	private View.OnClickListener itemClickListener = new PurseCommonItemClickListener(this);

	private void runStartupTasks() {
		tipDialog = new TopBarController(this);
		tipDialog.setTextsAndVisibility("", "常见问题", "关闭", TopBarVisibility.HideAll);
		tipDialog.setRightClickListener(new PurseCommonCloseListener(this));

		// create animations
		expandAnimation = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		expandAnimation.setDuration(200);
		expandAnimation.setFillAfter(true);
		collapseAnimation = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		collapseAnimation.setDuration(200);
		collapseAnimation.setFillAfter(true);

		rootLayout = (LinearLayout) findViewById(R.id.purse_common_root_layout);
		int count = rootLayout.getChildCount();
		// Every direct child of the root layout must contain a fast_find_id_1 view, or
		// setOnClickListener throws NullPointerException.
		for (int i = 0; i < count; i++) {
			View child = rootLayout.getChildAt(i);
			View fast_find_id_1 = child.findViewById(R.id.fast_find_id_1);
			fast_find_id_1.setOnClickListener(itemClickListener);
		}

		//注册点击事件
		findViewById(R.id.purse_common_show_invest).setOnClickListener(new PurseCommonInvestListener(this));
		findViewById(R.id.purse_common_show_xieyi).setOnClickListener(new PurseCommonProtocolListener(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pursr_common_layout);

		// Must come after setContentView, because it looks up views in the inflated layout.
		runStartupTasks();
	}

}
