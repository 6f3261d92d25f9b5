/*
 * Part of the back-end stand-in (see BackendServer): the red-packet rain (RedPackage/...). A round
 * has its packets (money amounts, experience-money and exp packets), a start and an end; each user
 * plays it once and submits what was grabbed, which credits the experience money, and the result
 * ranks the players by amount.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RedPackages {
	/** Experience money of one experience-money packet. */
	static final int EXPERIENCE_PACKET = 5;
	/** Rounds a user may really play a day; past it the rain is a demo (PlayStatus 2). */
	static final int DAILY_PLAYS = 2;

	static final class Round {
		int id;
		String name;
		double totalAmount;
		int packageCount, amountPackageCount, experiencePackageCount, expPackageCount, duration;
		long start, end;
		final Map<Integer, Play> plays = new LinkedHashMap<Integer, Play>();
	}

	static final class Play {
		Store.User user;
		int amount, experienceCount, expCount;
		long time;
	}

	static final Map<Integer, Round> rounds = new LinkedHashMap<Integer, Round>();
	/** Users who were told they reached the day's limit (RedPackage/Limit). */
	static final Map<Integer, Boolean> limitNoticed = new HashMap<Integer, Boolean>();

	static {
		long now = System.currentTimeMillis();
		// 1 is raining now, 2 starts in an hour, 3 is over
		round(1, "午间红包雨", 1000, 20, 10, 5, 3, 10, now - 60000L, now + 24 * 3600000L);
		round(2, "晚间红包雨", 2000, 30, 15, 10, 5, 10, now + 3600000L, now + 25 * 3600000L);
		round(3, "早间红包雨", 500, 10, 5, 3, 2, 10, now - 7200000L, now - 3600000L);
	}

	private static void round(int id, String name, double total, int count, int amountCount, int experienceCount,
			int expCount, int duration, long start, long end) {
		Round r = new Round();
		r.id = id;
		r.name = name;
		r.totalAmount = total;
		r.packageCount = count;
		r.amountPackageCount = amountCount;
		r.experiencePackageCount = experienceCount;
		r.expPackageCount = expCount;
		r.duration = duration;
		r.start = start;
		r.end = end;
		rounds.put(id, r);
	}

	private RedPackages() {
	}

	static Map<String, Object> call(Store.User u, String name, Map<String, String> p) {
		Round r = rounds.get(toInt(p.containsKey("id") ? p.get("id") : p.get("RedPackageId")));
		if (name.equalsIgnoreCase("Limit")) {
			limitNoticed.put(u.id, true);
			return Api.ok(null);
		}
		if (r == null) {
			return Api.fail("Failed", "红包雨不存在");
		}
		switch (name.toLowerCase()) {
		case "getdetail":
			return Api.ok(detail(r, u));
		case "submit":
			return submit(r, u, p);
		case "getresult":
			return Api.ok(result(r, u));
		default:
			return null;
		}
	}

	/** 0 before the start (RemainingSeconds), 1 raining, 2 over. */
	static int state(Round r) {
		long now = System.currentTimeMillis();
		return now < r.start ? 0 : now < r.end ? 1 : 2;
	}

	static int playsToday(Store.User u) {
		int n = 0;
		long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % 86400000L;
		for (Round r : rounds.values()) {
			Play play = r.plays.get(u.id);
			n += play != null && play.time >= dayStart ? 1 : 0;
		}
		return n;
	}

	static Map<String, Object> detail(Round r, Store.User u) {
		boolean played = r.plays.containsKey(u.id);
		return Api.map("Id", r.id, "PackageId", r.id, "Name", r.name, "AvatarUrl", "", "Amount", r.totalAmount,
				"TotalAmount", r.totalAmount - taken(r), "PackageCount", r.packageCount,
				"AmountPackageCount", r.amountPackageCount, "ExperiencePackageCount", r.experiencePackageCount,
				"ExpPackageCount", r.expPackageCount, "Duration", r.duration, "State", state(r),
				"RemainingSeconds", Math.max(0, (r.start - System.currentTimeMillis()) / 1000),
				"PlayStatus", !played && playsToday(u) >= DAILY_PLAYS ? 2 : 1, "Played", played,
				"LimitIgnored", Boolean.TRUE.equals(limitNoticed.get(u.id)), "ExtraInfo", new HashMap<String, Object>());
	}

	static int taken(Round r) {
		int sum = 0;
		for (Play play : r.plays.values()) {
			sum += play.amount;
		}
		return sum;
	}

	static Map<String, Object> submit(Round r, Store.User u, Map<String, String> p) {
		int amount = toInt(p.get("RealAmount"));
		int experienceCount = toInt(p.get("ExperienceMoneyPackageCount"));
		int expCount = toInt(p.get("ExpPackageCount"));
		if (state(r) != 1) {
			return Api.fail("Failed", state(r) == 0 ? "红包雨还没开始" : "本场红包雨已结束");
		}
		if (r.plays.containsKey(u.id)) {
			return Api.fail("Failed", "本场红包雨你已经抢过了");
		}
		if (playsToday(u) >= DAILY_PLAYS) {
			return Api.fail("Failed", "今天的红包雨次数已用完");
		}
		if (amount < 0 || experienceCount < 0 || expCount < 0 || experienceCount > r.experiencePackageCount
				|| expCount > r.expPackageCount + r.packageCount) {
			return Api.fail("Failed", "红包数量不对");
		}
		Play play = new Play();
		play.user = u;
		play.amount = (int) Math.min(amount, r.totalAmount - taken(r));
		play.experienceCount = experienceCount;
		play.expCount = expCount;
		play.time = System.currentTimeMillis();
		r.plays.put(u.id, play);
		u.experience += play.amount + experienceCount * EXPERIENCE_PACKET;
		return Api.ok(result(r, u));
	}

	static Map<String, Object> result(Round r, Store.User u) {
		List<Play> ranked = new ArrayList<Play>(r.plays.values());
		ranked.sort((a, b) -> b.amount - a.amount);
		List<Object> rankList = new ArrayList<Object>();
		for (Play play : ranked.subList(0, Math.min(10, ranked.size()))) {
			rankList.add(Api.map("HeadUrl", play.user.avatar, "NickName", play.user.nickName, "Time", play.time,
					"Amount", play.amount, "Exp", play.expCount));
		}
		Play mine = r.plays.get(u.id);
		Play rich = ranked.isEmpty() ? null : ranked.get(0);
		int state = state(r) == 2 ? 2 : 1;
		return Api.map("Id", r.id, "Title", r.name + (state == 2 ? "已结束" : "进行中"), "HeadUrl", u.avatar,
				"Joined", mine != null, "Amount", mine == null ? 0 : mine.amount + mine.experienceCount * EXPERIENCE_PACKET,
				"Exp", mine == null ? 0 : mine.expCount, "State", state, "AmountTitle", "手气最佳",
				"RewardAmount", rich == null ? 0 : rich.amount,
				"Description", "抢到的体验金已放入你的账户", "TotalAmount", r.totalAmount, "Count", r.plays.size(),
				"RichName", rich == null ? "" : rich.user.nickName, "RankList", rankList);
	}

	static int toInt(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
