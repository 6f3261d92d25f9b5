package com.brimelix.app.activity.me;

import android.widget.Toast;

import com.brimelix.app.view.XPUpdateListener;

/**
 * The experience bar's run: each level passed shows the new level with the upgrade light; at the
 * end a growth event is shown (an advert's page, or the reward it gave).
 */
class UpgradeXPListener implements XPUpdateListener {
	private final UserPersonalInformationActivity activity;

	UpgradeXPListener(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLevelUp(int level) {
		activity.levelText.setText("Lv." + level);
		activity.upgradeLightAnimator.start();
		activity.upgradeScaleAnimator.start();
	}

	@Override
	public void onXPUpdateFinish() {
		if (!activity.isGrowthEvent)
			return;
		activity.isGrowthEvent = false;
		if (activity.growthState.type == 1) {
			activity.gotoActivityMiscWeb(activity.growthState.adUrl, "");
		} else if (activity.growthState.type == 2) {
			Toast.makeText(activity, "体验金+" + activity.growthState.rewardExp + "，成长值+" + activity.growthState.rewardGrowth, Toast.LENGTH_SHORT).show();
		}
	}
}
