/*
 * Part of the back-end stand-in (see BackendServer): the user's growth (Growth/...). Each user has
 * a level (1 to TOP) and experience towards the next; missions turn ready as the account does
 * them (logged in, a bank card bound, a first investment) and give experience and experience money
 * once taken; each level reached unlocks a privilege whose gift can be taken once.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Growth {
	static final int TOP = 5;

	static final class Profile {
		int level = 1;
		int xp;
		int growth;
		final Set<Integer> tasksTaken = new HashSet<Integer>();
		final Set<Integer> giftsTaken = new HashSet<Integer>();
	}

	static final Map<Integer, Profile> profiles = new HashMap<Integer, Profile>();

	/** The missions: id, title, experience, experience money. */
	private static final Object[][] MISSIONS = { { 1, "每日登录", 60, 5 }, { 2, "绑定银行卡", 80, 10 },
			{ 3, "完成首次投资", 150, 20 } };

	private Growth() {
	}

	static Map<String, Object> call(Store.User u, String name, Map<String, String> p) {
		Profile g = profile(u);
		switch (name.toLowerCase()) {
		case "getuserinfo":
			return Api.ok(info(u, g));
		case "receivetaskreward":
			return takeTask(u, g, toInt(p.get("TaskId")));
		case "getbenefit": {
			int grade = toInt(p.get("Grade"));
			return grade < 1 || grade > TOP ? Api.fail("Failed", "没有这个等级") : Api.ok(benefit(g, grade));
		}
		case "receivebenefit":
			return takeGift(u, g, toInt(p.get("Grade")));
		default:
			return null;
		}
	}

	static Profile profile(Store.User u) {
		Profile g = profiles.get(u.id);
		if (g == null) {
			g = new Profile();
			profiles.put(u.id, g);
		}
		return g;
	}

	static int maxXp(int level) {
		return level * 100;
	}

	/** Whether the account has done mission id (1 logged in, 2 a card bound, 3 an investment). */
	static boolean done(Store.User u, int id) {
		return id == 1 || (id == 2 && u.card != null) || (id == 3 && !u.investments.isEmpty());
	}

	static Map<String, Object> info(Store.User u, Profile g) {
		List<Object> missions = new ArrayList<Object>();
		for (Object[] m : MISSIONS) {
			int id = (Integer) m[0];
			if (!g.tasksTaken.contains(id)) {
				missions.add(Api.map("Id", id, "Type", done(u, id) ? 2 : 1, "Title", m[1], "Reward",
						"经验+" + m[2] + " 体验金+" + m[3], "Url", id == 2 ? "brimelix:///bindBankCard" : "brimelix:///investList"));
			}
		}
		return Api.map("Level", g.level, "CurrentXp", g.xp, "MaxXp", maxXp(g.level), "Missions", missions,
				"Benefits", benefits(g));
	}

	static List<Object> benefits(Profile g) {
		List<Object> list = new ArrayList<Object>();
		for (int grade = 1; grade <= TOP; grade++) {
			list.add(benefit(g, grade));
		}
		return list;
	}

	static Map<String, Object> benefit(Profile g, int grade) {
		boolean unlocked = grade <= g.level;
		boolean open = unlocked && !g.giftsTaken.contains(grade);
		return Api.map("Grade", grade, "Name", "Lv." + grade + "礼包", "Description", "体验金" + gift(grade) + "元",
				"Status", !unlocked ? 0 : grade == TOP ? 3 : 2, "HasRedDot", open, "CanReceive", open);
	}

	static int gift(int grade) {
		return grade * 5;
	}

	static Map<String, Object> takeTask(Store.User u, Profile g, int id) {
		for (Object[] m : MISSIONS) {
			if ((Integer) m[0] == id && done(u, id) && !g.tasksTaken.contains(id)) {
				g.tasksTaken.add(id);
				return Api.ok(grow(u, g, (Integer) m[2], (Integer) m[3]));
			}
		}
		return Api.fail("Failed", "任务未完成或奖励已领取");
	}

	static Map<String, Object> takeGift(Store.User u, Profile g, int grade) {
		if (grade < 1 || grade > g.level) {
			return Api.fail("Failed", "等级不足，还不能领取");
		}
		if (!g.giftsTaken.add(grade)) {
			return Api.fail("Failed", "礼包已领取");
		}
		return Api.ok(grow(u, g, 20, gift(grade)));
	}

	/** Adds experience (levels up past each level's maximum) and experience money; the growth answer. */
	static Map<String, Object> grow(Store.User u, Profile g, int xp, int experience) {
		Map<String, Object> before = Api.map("Level", g.level, "Xp", g.xp, "MaxXp", maxXp(g.level));
		g.xp += xp;
		g.growth += xp;
		while (g.level < TOP && g.xp >= maxXp(g.level)) {
			g.xp -= maxXp(g.level);
			g.level++;
		}
		u.experience += experience;
		return Api.map("Before", before, "After", Api.map("Level", g.level, "Xp", g.xp, "MaxXp", maxXp(g.level)),
				"EventType", 2, "RewardExp", experience, "RewardGrowth", xp, "Benefits", benefits(g));
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
