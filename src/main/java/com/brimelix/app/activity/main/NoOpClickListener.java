/*
 * Click listener whose onClick does nothing, so a view using it takes clicks without any action.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	NoOpClickListener(MenuActivity paramMainMenuActivity)
	{
		owner = paramMainMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
	}
}
