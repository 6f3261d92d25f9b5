/*
 * Click handler for postponing an update: it logs the event, saves the current day of the year
 * under update_day (the same key the immediate-update path writes), then hides the dialog.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;

import java.util.Calendar;

class UpgradeWaitListener implements View.OnClickListener{

	final UpdateDialog dialog;
	
	
	UpgradeWaitListener(UpdateDialog dialog){
		this.dialog=dialog;
	}
	
	
	@Override
	public void onClick(View v) {
		
		AnalyticsHelper.onEvent(dialog.activity, "upgrade_wait");// 升级提示框中点击"暂不升级"的次数
		// 记录点击暂不升级的日期
		PreferenceCache.putInt2("default",
				"update_day",
				Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		
		
		dialog.hideDialog();
		
		
	}

}
