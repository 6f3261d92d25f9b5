/*
 * On broadcast, picks the unjoined reward with the highest threshold the intent's amount reaches,
 * removes it from the user's list, raises the pocket-money income rate and shows the first-invest
 * popup with old rate, new rate and amount.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UnjoinedActivity;

import java.math.BigDecimal;

class PurseBroadcastReceiver extends BroadcastReceiver
{
	final MenuActivity owner;

	PurseBroadcastReceiver(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		try
		{
			double amount = paramIntent.getDoubleExtra("amount", 0.0D);
			double oldRate = paramIntent.getDoubleExtra("oldRate", 0.0D);
			UnjoinedActivity tempRewardItem = null;
			// Values are compared as BigDecimal built from their string form; nothing happens once
			// available pocket money is at or above upperLimitAmount.
			if (new BigDecimal(BaseActivity.appState.pocketMoney.available + "").compareTo(new BigDecimal(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount + "")) < 0)
			{
				if ((BaseActivity.userInfo.settings.unjoinedActivities != null) && (BaseActivity.userInfo.settings.unjoinedActivities.size() > 0))
				{
					int size = BaseActivity.userInfo.settings.unjoinedActivities.size();
					// With amount 500 and thresholds 100, 1000, 300 in that order, tempRewardItem
					// becomes 100, stays 100, then becomes 300; on equal thresholds the earlier
					// item is kept.
					for (int i = 0; i < size; i++)
					{
						UnjoinedActivity item = BaseActivity.userInfo.settings.unjoinedActivities.get(i);
						// keep the reward with the highest threshold the amount reaches
						if ((new BigDecimal(amount + "").compareTo(new BigDecimal(item.threshold + "")) < 0)
								|| ((tempRewardItem != null) && (new BigDecimal(tempRewardItem.threshold + "").compareTo(new BigDecimal(item.threshold + "")) >= 0)))
							item = tempRewardItem;
						tempRewardItem = item;
					}
					if (tempRewardItem != null)
					{
						BaseActivity.userInfo.settings.unjoinedActivities.remove(tempRewardItem);
						// The added rate is capped by the room left under maxIncomeRate: rate 2,
						// max 8 and old rate 7 give 1.
						double addedRate = Math.min(tempRewardItem.rate, BrimelixApplication.getSwitchConfig().pocketMoneyConfig.maxIncomeRate - oldRate);
						if (new BigDecimal(oldRate + "").compareTo(new BigDecimal(BrimelixApplication.getAssetOverview().pocketMoney.incomeRate + "")) == 0)
							BrimelixApplication.getAssetOverview().pocketMoney.incomeRate += addedRate;
						owner.showFirstInvestPopup(oldRate, addedRate + oldRate, amount);
					}

				}
			}
		}
		catch (Exception localException)
		{
			// Any exception, such as from a missing settings or config object, is printed and
			// logged under this key.
			localException.printStackTrace();
			owner.logError(localException, "MenuActivity.show_purse_first_broadcast");
		}
	}
}
