/*
 * Part of the back-end stand-in (see BackendServer): the purse's fixed-term deposits (the "regular"
 * purse). Each deposit is kept beside the purse with its term and rate. A transfer in with a Period
 * takes from the available balance as the purse's own transfer in does. Each nightly settlement
 * adds a day's income; at the end of its term a deposit either starts a new term (re-invest) or is
 * transferred out: applied that night (status 2, "ended"), paid back to the balance the next night
 * (status 3, "rolled out"). It also gives the regular purse's page (totals, the deposit nearest its end,
 * the terms), a deposit's detail, the regular purse's part of the assets and its switch config.
 */
package backend;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Regular {
	/** The terms offered, in days, with their annual rates (%). */
	static final Map<Integer, Double> TERMS = new LinkedHashMap<Integer, Double>();
	static {
		TERMS.put(28, 7.0);
		TERMS.put(91, 8.0);
		TERMS.put(182, 9.0);
	}

	static final class Deposit {
		int id;
		String name;
		double amount;
		double rate;
		int days;
		int daysRun;
		double income;
		boolean reInvest;
		/** 1 investing, 2 ended (transfer out applied), 3 rolled out (paid back). */
		int status = 1;
		String investTime;
		String applyTime = "";
		String handleTime = "";
	}

	private static final Map<Store.User, List<Deposit>> DEPOSITS = new IdentityHashMap<Store.User, List<Deposit>>();

	static List<Deposit> of(Store.User u) {
		List<Deposit> list = DEPOSITS.get(u);
		if (list == null) {
			list = new ArrayList<Deposit>();
			DEPOSITS.put(u, list);
		}
		return list;
	}

	static Deposit find(Store.User u, String id) {
		for (Deposit d : of(u)) {
			if (String.valueOf(d.id).equals(id)) {
				return d;
			}
		}
		return null;
	}

	static Map<String, Object> transferIn(Store store, Store.User u, Map<String, String> p) {
		double amount = number(p.get("Amount"));
		Double rate = TERMS.get((int) number(p.get("Period")));
		if (rate == null) {
			return Api.fail("Failed", "没有这个期限的定期");
		}
		if (amount < 100) {
			return Api.fail("Failed", "定期最少转入100元");
		}
		if (amount > u.available) {
			return Api.fail("Failed", "账户余额不足");
		}
		Deposit d = new Deposit();
		d.id = store.nextId();
		d.days = (int) number(p.get("Period"));
		d.name = d.days + "天定期";
		d.rate = rate;
		d.amount = amount;
		d.reInvest = "1".equals(p.get("IsReInvest"));
		d.investTime = Store.now();
		of(u).add(0, d);
		u.available = Api.round(u.available - amount);
		u.trade(21, amount, "余额转入" + d.name, 0);
		return Api.ok(Api.map("Available", u.available, "SuccessfulAmount", amount, "Id", "" + d.id,
				"ProductName", d.name, "EndTime", Store.date(System.currentTimeMillis() + d.days * 86_400_000L),
				"IsReInvest", d.reInvest));
	}

	/** The deposits of one tab (status 1, 2 or 3), a page at a time. */
	static Map<String, Object> list(Store.User u, Map<String, String> p) {
		List<Object> rows = new ArrayList<Object>();
		for (Deposit d : of(u)) {
			if (String.valueOf(d.status).equals(p.get("status"))) {
				rows.add(row(d));
			}
		}
		int page = Math.max(1, (int) number(p.get("page")));
		int size = number(p.get("rows")) > 0 ? (int) number(p.get("rows")) : 10;
		List<Object> shown = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
		return Api.ok(Api.map("CurrentPage", page, "total", rows.size(), "rows", new ArrayList<Object>(shown)));
	}

	static Map<String, Object> row(Deposit d) {
		return Api.map("Id", d.id, "ProjectId", d.id, "ProjectName", d.name, "IncomeRate", d.rate, "Period", d.days,
				"ClearingForm", 1, "InvestAmount", d.amount, "EarnedIncome", d.income,
				"EstimateIncome", Api.round(d.amount * d.rate / 100 * d.days / 365), "SurplusDay", d.days - d.daysRun,
				"AllDays", d.days, "ProjectStatus", d.status == 1 ? 3 : 4, "Investmented", true, "IsReInvest", d.reInvest, "Status", d.status);
	}

	static Map<String, Object> transferOutDetail(Store.User u, Map<String, String> p) {
		Deposit d = find(u, p.get("id"));
		if (d == null) {
			return Api.fail("Failed", "定期不存在");
		}
		return Api.ok(Api.map("ProjectName", d.name, "Amount", Api.round(d.amount + d.income), "InvestTime", d.investTime,
				"ApplyTime", d.applyTime, "HandleTime", d.handleTime, "Status", d.status - 1));
	}

	/** What happens at the end of the term: re-invest, or back to the balance. */
	static Map<String, Object> setReInvest(Store.User u, Map<String, String> p) {
		Deposit d = find(u, p.get("Id"));
		if (d == null || d.status != 1) {
			return Api.fail("Failed", "定期不存在或已到期");
		}
		d.reInvest = "1".equals(p.get("IsReInvest"));
		return Api.ok(Api.map("IsReInvest", d.reInvest));
	}

	static void settle(Store store) {
		for (Map.Entry<Store.User, List<Deposit>> e : DEPOSITS.entrySet()) {
			Store.User u = e.getKey();
			for (Deposit d : e.getValue()) {
				if (d.status == 2) {
					d.status = 3;
					d.handleTime = Store.now();
					u.available = Api.round(u.available + d.amount + d.income);
					u.trade(24, Api.round(d.amount + d.income), d.name + "转出到余额", 0);
				} else if (d.status == 1) {
					double income = Api.round(d.amount * d.rate / 100 / 365);
					d.income = Api.round(d.income + income);
					u.totalIncome = Api.round(u.totalIncome + income);
					if (++d.daysRun >= d.days) {
						if (d.reInvest) {
							d.amount = Api.round(d.amount + d.income);
							d.income = 0;
							d.daysRun = 0;
						} else {
							d.status = 2;
							d.applyTime = Store.now();
						}
					}
				}
			}
		}
	}

	/** Each user's quota for the regular purse (the sum of the deposits in their term). */
	static final double QUOTA = 1000000;
	static final double MIN_AMOUNT = 100;

	/** The regular purse's settings in the switch config. */
	static Map<String, Object> config() {
		return Api.map("MinAmount", MIN_AMOUNT, "MaxRate", maxRate(), "PeriodDays", 28, "ArrivalHint", "预计次日到账",
				"MinTransferAmount", MIN_AMOUNT, "DefaultToMinimum", false);
	}

	private static double maxRate() {
		double max = 0;
		for (double rate : TERMS.values()) {
			max = Math.max(max, rate);
		}
		return max;
	}

	private static double dayIncome(Deposit d) {
		return Api.round(d.amount * d.rate / 100 / 365);
	}

	private static double estimate(Deposit d) {
		return Api.round(d.amount * d.rate / 100 * d.days / 365);
	}

	/** The regular purse's part of the user's assets: the deposits in their term. */
	static Map<String, Object> summary(Store.User u) {
		double amount = 0;
		double income = 0;
		double yesterday = 0;
		for (Deposit d : of(u)) {
			if (d.status == 1) {
				amount += d.amount;
				income += d.income;
				yesterday += d.daysRun > 0 ? dayIncome(d) : 0;
			}
		}
		return Api.map("Amount", Api.round(amount), "Income", Api.round(income), "YesterdayIncome", Api.round(yesterday),
				"Enabled", true, "Opened", !of(u).isEmpty(), "Locked", false, "AnnualRate", TERMS.get(28), "TotalQuota", QUOTA,
				"UsedQuota", Api.round(amount));
	}

	/** The regular purse's page: the totals, the deposit nearest its end, and the terms offered. */
	static Map<String, Object> page(Store.User u) {
		double total = 0;
		double income = 0;
		double estimate = 0;
		double yesterday = 0;
		double tomorrow = 0;
		Deposit next = null;
		for (Deposit d : of(u)) {
			income += d.income;
			if (d.status == 1) {
				total += d.amount;
				estimate += estimate(d);
				yesterday += d.daysRun > 0 ? dayIncome(d) : 0;
				tomorrow += dayIncome(d);
				if (next == null || d.days - d.daysRun < next.days - next.daysRun) {
					next = d;
				}
			}
		}
		List<Object> terms = new ArrayList<Object>();
		for (Map.Entry<Integer, Double> t : TERMS.entrySet()) {
			terms.add(Api.map("ProjectName", t.getKey() + "天定期", "Period", t.getKey(), "IncomeRate", t.getValue(),
					"RiseRate", 0, "Award", ""));
		}
		return Api.ok(Api.map("TotalAmount", Api.round(total), "TotalIncome", Api.round(income), "EstimateIncome",
				Api.round(estimate), "YesterdayIncome", Api.round(yesterday), "TomorrowIncome", Api.round(tomorrow),
				"AnnualRate", maxRate(), "RemainDays", next == null ? -1 : next.days - next.daysRun, "TotalDays",
				next == null ? 0 : next.days, "RiseRate", 0, "RiseState", 0, "RewardText", "", "LatestRepay",
				next == null ? null : Api.map("RepayTime", end(next)), "Projects", terms));
	}

	private static String end(Deposit d) {
		return Store.date(System.currentTimeMillis() + (d.days - d.daysRun) * 86_400_000L);
	}

	/**
	 * One deposit's detail. Operation 1: in its term (more can be transferred in; out at its end), 3: its
	 * income is being settled (the transfer out applied).
	 */
	static Map<String, Object> detail(Store.User u, Map<String, String> p) {
		Deposit d = find(u, p.get("id"));
		if (d == null) {
			return Api.fail("Failed", "定期不存在");
		}
		List<Object> records = new ArrayList<Object>();
		records.add(Api.map("Amount", d.amount, "Time", d.investTime, "Remark", "转入" + d.name));
		return Api.ok(Api.map("Operation", d.status == 1 ? 1 : 3, "YesterdayIncome", d.daysRun > 0 ? dayIncome(d) : 0,
				"EarnedIncome", d.income, "EstimateIncome", estimate(d), "InvestAmount", d.amount, "TransInTime",
				d.investTime, "TransOutTime", end(d), "IsReInvest", d.reInvest, "RiseRate", 0, "RiseFlag", 0,
				"TransOutDays", d.days - d.daysRun, "MaturityDays", d.days - d.daysRun, "InvestRecords", records,
				"RiseRateRecords", new ArrayList<Object>()));
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
