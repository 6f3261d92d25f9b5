/*
 * Part of the back-end stand-in (see BackendServer): the account's security operations that the
 * other versions' SensitiveOperationActivity lists (User/GetSensitiveOperationList). Api records each
 * one when it happens: a login or pay password set or changed, a savings card bound or changed, the
 * login phone changed; the user's credit cards are listed as they stand.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SensitiveOperations {
	private SensitiveOperations() {
	}

	/** One user's recorded operations, oldest first. */
	static final class Log {
		final List<Map<String, Object>> passwords = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> bankCards = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
	}

	private static Log of(Store.User u) {
		if (u.sensitive == null) {
			u.sensitive = new Log();
		}
		return u.sensitive;
	}

	private static Map<String, Object> operation(int type, String name) {
		Map<String, Object> op = new LinkedHashMap<String, Object>();
		op.put("Type", type);
		op.put("Name", name);
		op.put("Time", Store.now());
		return op;
	}

	/** passwordType 1: the login password, 2: the pay password. */
	static void password(Store.User u, int passwordType) {
		Map<String, Object> op = operation(1, passwordType == 1 ? "修改登录密码" : "修改支付密码");
		op.put("PasswordType", passwordType);
		of(u).passwords.add(op);
	}

	/** A savings card bound (before is null) or changed for another. */
	static void card(Store.User u, Map<String, String> before, Map<String, String> after) {
		Map<String, Object> op = operation(before == null ? 2 : 3, before == null ? "绑定储蓄卡" : "更换储蓄卡");
		op.put(before == null ? "BindBank" : "ChangeBank", card(after, false));
		op.put("PreBank", before == null ? null : card(before, false));
		op.put("Status", 3);
		op.put("Province", after.get("Province"));
		op.put("City", after.get("City"));
		of(u).bankCards.add(op);
	}

	static void phone(Store.User u, String before, String after) {
		Map<String, Object> op = operation(4, "更换登录手机");
		op.put("PrePhone", before);
		op.put("AfterPhone", after);
		op.put("PhoneStatus", 3);
		of(u).others.add(op);
	}

	private static Map<String, Object> card(Map<String, ?> card, boolean credit) {
		return Api.map("BankName", card.get("BankName"), "CardNo", card.get("CardNo"), "IconUrl", card.get("IconUrl"),
				"IsCreditCard", credit, "RepayDay", credit ? card.get("RepaymentDay") : 0, "BgColor", "");
	}

	/** User/GetSensitiveOperationList: the groups the screen shows, each newest first. */
	static Map<String, Object> list(Store.User u) {
		List<Map<String, Object>> stored = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : u.creditCards) {
			Map<String, Object> op = Api.map("Type", 5, "Name", "绑定信用卡", "Time", "", "CardInfo", card(c, true),
					"BindStatus", Integer.valueOf(1).equals(c.get("CardState")) ? 0 : 1);
			stored.add(op);
		}
		return Api.map("Passwords", newestFirst(of(u).passwords), "BankCards", newestFirst(of(u).bankCards),
				"StoredCards", stored, "SingleItem", null, "Others", newestFirst(of(u).others));
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> ops) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(ops);
		java.util.Collections.reverse(list);
		return list;
	}
}
