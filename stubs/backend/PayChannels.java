/*
 * Part of the back-end stand-in (see BackendServer): the top-up channel a user picks among the
 * paying ways the operator offers (Store.payingWays). The picked one comes first in the user's
 * PayingWayList (GetUserConfig), which is the order the app's top-up screen tries them in.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PayChannels {
	private PayChannels() {
	}

	static String name(int payId) {
		switch (payId) {
		case 2: return "宝付支付";
		case 3: return "网银支付";
		case 5: return "盛付通快捷支付";
		default: return "充值通道" + payId;
		}
	}

	/** The paying ways offered, the user's picked one first (when it is still offered). */
	static int[] order(Store store, Store.User u) {
		int[] ways = store.payingWays.clone();
		for (int i = 0; i < ways.length; i++) {
			if (ways[i] == u.payChannel) {
				System.arraycopy(ways, 0, ways, 1, i);
				ways[0] = u.payChannel;
			}
		}
		return ways;
	}

	/** GetPayChannel: the card's bank and the channels, the one in use marked Selected. */
	static Map<String, Object> query(Store store, Store.User u) {
		if (u.card == null) {
			return Api.fail("Failed", "未绑定银行卡");
		}
		int[] ways = order(store, u);
		List<Object> list = new ArrayList<Object>();
		for (int payId : ways) {
			list.add(Api.map("PayId", payId, "PayName", name(payId), "Selected", payId == ways[0]));
		}
		return Api.ok(Api.map("BankName", u.card.get("BankName"), "PayChannelList", list));
	}

	/** UpdatePayChannel: the user picks one of the channels offered. */
	static Map<String, Object> update(Store store, Store.User u, String payId) {
		int id;
		try {
			id = Integer.parseInt(payId);
		} catch (NumberFormatException e) {
			id = 0;
		}
		if (id == 0) {
			return Api.fail("Failed", "请选择充值通道");
		}
		for (int way : store.payingWays) {
			if (way == id) {
				u.payChannel = id;
				return Api.ok(null);
			}
		}
		return Api.fail("Failed", "该充值通道暂不可用");
	}
}
