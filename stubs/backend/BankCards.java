/*
 * Part of the back-end stand-in (see BackendServer): the bound card's bank reserve phone (a new
 * number is checked and gets an SMS code; the code makes it the card's BankReservePhoneNumber),
 * and the card a bind or change gave, for the user to confirm before its SMS check.
 */
package backend;

import java.util.Map;

final class BankCards {
	private BankCards() {
	}

	/** CheckBankReservePhone: Id alone sends the code to the new phone; Id and Code change it. */
	static Map<String, Object> checkReservePhone(Store store, Store.User u, String phone, String code) {
		if (u.card == null) {
			return Api.fail("Failed", "未绑定银行卡");
		}
		if (!phone.matches("1\\d{10}")) {
			return Api.fail("Failed", "手机号码格式不正确");
		}
		if (phone.equals(u.card.get("BankReservePhoneNumber"))) {
			return Api.fail("Failed", "该预留手机号与原号码一致");
		}
		if (code.isEmpty()) {
			store.issueCode("BankReservePhone", phone, false);
			return Api.ok(null);
		}
		if (!store.checkCode("BankReservePhone", phone, code)) {
			return Api.fail("SMSCodeError", "验证码错误");
		}
		u.card.put("BankReservePhoneNumber", phone);
		return Api.ok(null);
	}

	/** GetPendingBankCard: the card a bind or change gave, waiting for its SMS check, and its key. */
	static Map<String, Object> pendingCard(Store.User u) {
		if (u.pendingCard == null) {
			return Api.fail("Failed", "请先填写银行卡信息");
		}
		return Api.ok(Api.map("CardNo", u.pendingCard.get("CardNo"), "BankName", u.pendingCard.get("BankName"),
				"IconUrl", u.pendingCard.get("IconUrl"), "RealName", u.realName, "CardKey", u.customAuthCode));
	}
}
