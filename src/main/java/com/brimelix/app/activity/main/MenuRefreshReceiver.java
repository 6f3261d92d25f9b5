/*
 * Refreshes the me tab on broadcast: its label and icon follow the birthday setting, and the
 * unread badge follows three counters kept in preferences.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;

class MenuRefreshReceiver extends BroadcastReceiver
{
	final MenuActivity owner;

	MenuRefreshReceiver(MenuActivity paramMainMenuActivity)
	{
		owner = paramMainMenuActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		if (BrimelixApplication.getUserInfo().settings.birthday)
		{
			owner.mineTabText.setText("生日快乐");
			owner.mineTabIcon.setImageResource(R.drawable.tab_check_wo_birthday);
		}
		else
		{
			owner.mineTabText.setText("我");
			owner.mineTabIcon.setImageResource(R.drawable.tab_check_wo);
		}
		// Missing keys count as 0; for example 3 activity, 5 message and 0 feedback dots give 8.
		int i = PreferenceCache.getInt2("default", "huodongDot", 0) + PreferenceCache.getInt2("default", "msgDot", 0) + PreferenceCache.getInt2("default", "feedBackDot", 0);
		if (i < 1)
		{
			owner.newMsgCountView.setVisibility(View.GONE);
			// The dot is hidden only when the hiddenDot preference is also true.
			if ((owner.newMsgCountView.getVisibility() == View.GONE) && (PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName, false)))
				owner.newDotView.setVisibility(View.GONE);
		}
		else
		{
			owner.newMsgCountView.setVisibility(View.VISIBLE);
			// Totals above 99 show as "99+", so 150 appears as 99+ while 8 appears as 8.
			if (i > 99)
			{
				owner.newMsgCountView.setText("99+");
			}
			else
			{
				owner.newMsgCountView.setText(i + "");

			}
		}

	}
}
