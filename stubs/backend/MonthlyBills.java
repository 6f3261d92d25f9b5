/*
 * Part of the back-end stand-in (see BackendServer): the monthly bill of the other version's
 * MyMonthlyBillDetailActivity, computed from the user's own trade records and investments in Store.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class MonthlyBills {
	private MonthlyBills() {
	}

	/** "yyyy-MM" of a year and month. */
	private static String key(int year, int month) {
		return String.format("%04d-%02d", year, month);
	}

	/** The months from the user's first trade up to this one, newest first, as "yyyy-MM". */
	private static List<String> months(Store.User u) {
		List<String> months = new ArrayList<String>();
		String first = Store.now().substring(0, 7);
		for (Map<String, Object> t : u.trades) {
			String m = String.valueOf(t.get("CreateDate")).substring(0, 7);
			if (m.compareTo(first) < 0) {
				first = m;
			}
		}
		Calendar c = Calendar.getInstance();
		for (String m = key(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1); m.compareTo(first) >= 0;) {
			months.add(m);
			c.add(Calendar.MONTH, -1);
			m = key(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
		}
		return months;
	}

	/** The sum of the user's trades of these types in the month ("yyyy-MM"). */
	private static double sum(Store.User u, String month, int... types) {
		double sum = 0;
		for (Map<String, Object> t : u.trades) {
			if (String.valueOf(t.get("CreateDate")).startsWith(month)) {
				for (int type : types) {
					if (type == (Integer) t.get("TradingType")) {
						sum += (Double) t.get("TradingVolume");
					}
				}
			}
		}
		return Api.round(sum);
	}

	/**
	 * The month's project income: each day of the month up to today, the day's interest of the
	 * investments made by then (amount at the project's yearly rate over 365), as the daily income list counts it.
	 */
	private static double projectIncome(Store.User u, String month) {
		Calendar day = Calendar.getInstance();
		day.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)) - 1, 1);
		String today = Store.now().substring(0, 10);
		double income = 0;
		for (String d = Store.date(day.getTimeInMillis()).substring(0, 10); d.startsWith(month) && d.compareTo(today) <= 0;) {
			for (Store.Investment i : u.investments) {
				if (i.time.substring(0, 10).compareTo(d) <= 0) {
					income += i.amount * i.project.rate / 100 / 365;
				}
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
			d = Store.date(day.getTimeInMillis()).substring(0, 10);
		}
		return Api.round(income);
	}

	/** The month's whole income: its project income and the purse's nightly income on cash and experience money. */
	private static double income(Store.User u, String month) {
		return Api.round(projectIncome(u, month) + sum(u, month, 25, 26));
	}

	/** UserAsset/GetMonthBillList (page, rows): the user's months, newest first, with each one's income. */
	static Map<String, Object> monthList(Store.User u, Map<String, String> p) {
		List<Object> rows = new ArrayList<Object>();
		for (String m : months(u)) {
			rows.add(Api.map("Year", Integer.parseInt(m.substring(0, 4)), "Month", Integer.parseInt(m.substring(5)),
					"Income", income(u, m)));
		}
		int page = Math.max(1, parse(p.get("page"), 1));
		int size = Math.max(1, parse(p.get("rows"), 12));
		int from = Math.min(rows.size(), (page - 1) * size);
		return Api.ok(Api.map("total", rows.size(), "rows", new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
	}

	private static int parse(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/**
	 * UserAsset/GetMonthlyBill (year, month): the month's investments by project with the balance
	 * now available, the experience money received (with the five months up to it and its three
	 * largest records), the month's income by part with the share of other users it beats (sent only
	 * when there was income), and the income of all months up to it.
	 */
	static Map<String, Object> bill(Store store, Store.User u, Map<String, String> p) {
		int year = parse(p.get("year"), 0);
		int monthNo = parse(p.get("month"), 0);
		if (year <= 0 || monthNo < 1 || monthNo > 12) {
			return Api.fail("Failed", "月份不存在");
		}
		String month = key(year, monthNo);
		List<Object> parts = new ArrayList<Object>();
		double invested = 0;
		for (Store.Investment i : u.investments) {
			if (i.time.startsWith(month)) {
				invested += i.amount;
				parts.add(Api.map("Name", i.project.name, "Value", i.amount));
			}
		}
		Map<String, Object> bill = Api.map("Year", year, "Month", monthNo,
				"Invest", Api.map("Amount", Api.round(invested), "Available", u.available, "Parts", parts));

		List<Object> lastMonths = new ArrayList<Object>();
		Calendar c = Calendar.getInstance();
		c.set(year, monthNo - 1, 1);
		for (int back = 0; back < 5; back++) {
			lastMonths.add(Api.map("Month", c.get(Calendar.MONTH) + 1,
					"Value", sum(u, key(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), 7)));
			c.add(Calendar.MONTH, -1);
		}
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : u.trades) {
			if ((Integer) t.get("TradingType") == 7 && String.valueOf(t.get("CreateDate")).startsWith(month)) {
				int at = 0;
				while (at < records.size() && (Double) records.get(at).get("Amount") >= (Double) t.get("TradingVolume")) {
					at++;
				}
				records.add(at, Api.map("Name", t.get("Name"), "Amount", t.get("TradingVolume")));
			}
		}
		bill.put("Experience", Api.map("Amount", sum(u, month, 7), "Months", lastMonths,
				"Records", new ArrayList<Object>(records.subList(0, Math.min(3, records.size())))));

		double income = income(u, month);
		if (income > 0) {
			int others = 0;
			int beaten = 0;
			for (Store.User o : store.users.values()) {
				if (o != u) {
					others++;
					if (income(o, month) < income) {
						beaten++;
					}
				}
			}
			bill.put("MonthIncome", Api.map("Income", income, "Project", projectIncome(u, month), "Pocket", sum(u, month, 25),
					"Act", sum(u, month, 26), "DefeatPercent", others == 0 ? 0 : beaten * 100 / others));
		}
		double total = 0;
		for (String m : months(u)) {
			if (m.compareTo(month) <= 0) {
				total += income(u, m);
			}
		}
		bill.put("TotalIncome", Api.map("Amount", Api.round(total)));
		return Api.ok(bill);
	}
}
