/*
 * Stores true in preferences under the hidden-dot key plus "setheader_new", opens
 * SettingHeaderActivity and hides the select-photo guide.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.SettingHeaderActivity;
import com.brimelix.app.application.PreferenceCache;

class SettingHeaderClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	SettingHeaderClickListener(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "setheader_new", true);
		owner.startActivity(new Intent(owner.currentActivity, SettingHeaderActivity.class));
		owner.guideSelectPhotoLayout.setVisibility(View.GONE);
	}
}
