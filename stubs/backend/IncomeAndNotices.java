/*
 * Part of the back-end stand-in (see BackendServer): the calls of the other versions' record,
 * income and message screens, on the same Store state as Api.
 */
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class IncomeAndNotices {
	private IncomeAndNotices() {
	}

	/** Message/DeleteUserNotify (id): takes one of the user's notices away. */
	static Map<String, Object> deleteNotice(Store.User u, String id) {
		for (Iterator<Map<String, Object>> i = u.notices.iterator(); i.hasNext();) {
			if (String.valueOf(i.next().get("Id")).equals(id)) {
				i.remove();
				return Api.ok(null);
			}
		}
		return Api.fail("Failed", "消息不存在");
	}

	/**
	 * UserAsset/GetDailyIncomeList: the last seven days' income, oldest first. A day's project
	 * income is the day's interest of the investments made by then (amount at the project's yearly
	 * rate over 365); its purse income and its activity income (the purse's experience money) are
	 * the nightly settlement's records of that day.
	 */
	static Map<String, Object> dailyIncomes(Store.User u) {
		List<Object> days = new ArrayList<Object>();
		for (int back = 6; back >= 0; back--) {
			String day = Store.date(System.currentTimeMillis() - back * 86_400_000L).substring(0, 10);
			double project = 0;
			for (Store.Investment i : u.investments) {
				if (i.time.substring(0, 10).compareTo(day) <= 0) {
					project += i.amount * i.project.rate / 100 / 365;
				}
			}
			double pocket = 0;
			double act = 0;
			for (Map<String, Object> t : u.trades) {
				if (String.valueOf(t.get("CreateDate")).startsWith(day)) {
					int type = (Integer) t.get("TradingType");
					if (type == 25) {
						pocket += (Double) t.get("TradingVolume");
					} else if (type == 26) {
						act += (Double) t.get("TradingVolume");
					}
				}
			}
			project = Api.round(project);
			days.add(Api.map("Date", day, "ProjectIncome", project, "PocketIncome", Api.round(pocket),
					"PocketRegularIncome", 0, "ActIncome", Api.round(act), "DayIncome", Api.round(project + pocket + act)));
		}
		return Api.ok(days);
	}
}
