/*
 * Steps the banner switcher through photoIds once per second and wraps to the first image; with
 * three photos rollingDot goes 0, 1, 2, then back to 0.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;

class ImageSwitchHandler extends Handler
{
	final MenuActivity owner;

	ImageSwitchHandler(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		// An index out of range ends the loop, since no further message is posted.
		if (owner.rollingDot >= owner.photoIds.length)
		{
			return;
		}
		owner.bannerSwitcher.setImageResource(owner.photoIds[owner.rollingDot]);
		owner.rollingDot = (1 + owner.rollingDot);
		if (owner.rollingDot == owner.photoIds.length)
		{
			owner.rollingDot = 0;
		}
		owner.uiHandler.sendEmptyMessageDelayed(0, 1000L);
	}
}
