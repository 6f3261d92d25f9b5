/*
 * Part of the back-end stand-in (see BackendServer): the birthday wishes' share (Share/BirthdayShare,
 * ActivityType). The first share of a birthday activity gives the user its gift of experience money;
 * the answer is what the app shares.
 */
package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Birthdays {
	/** The birthday gift, in experience money. */
	static final double GIFT = 88;
	/** "userId/activity" of the gifts given. */
	static final Set<String> given = new HashSet<String>();

	private Birthdays() {
	}

	static Map<String, Object> share(Store store, Store.User u, Map<String, String> p) {
		String activity = p.get("ActivityType") == null ? "" : p.get("ActivityType").trim();
		if (activity.isEmpty()) {
			return Api.fail("Failed", "生日活动不存在");
		}
		if (!given.add(u.id + "/" + activity)) {
			return Api.fail("Failed", "生日礼物已经领取过了");
		}
		u.experience += GIFT;
		Map<String, Object> share = new HashMap<String, Object>();
		share.put("Title", u.nickName + "过生日啦");
		share.put("Content", "收到了" + (int) GIFT + "元祝福体验金，一起来祝福吧");
		share.put("PicFileData", "");
		share.put("LinkAddress", store.base + "page/birthday");
		share.put("RewardAmount", GIFT);
		return Api.ok(share);
	}
}
