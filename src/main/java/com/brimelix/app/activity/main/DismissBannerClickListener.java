/*
 * Hides the select-photo guide and clears every pending message on uiHandler, which also drops the
 * delayed message that keeps ImageSwitchHandler's image loop going.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class DismissBannerClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	DismissBannerClickListener(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.guideSelectPhotoLayout.setVisibility(View.GONE);
		owner.uiHandler.removeCallbacksAndMessages(null);
	}
}
