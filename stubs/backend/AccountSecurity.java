/*
 * Part of the back-end stand-in (see BackendServer): the account-security calls of the other
 * versions' screens (pay verification orders, login devices, security operations), working on the
 * Store's users like Api does.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountSecurity {
	private AccountSecurity() {
	}

	/** One user's open pay verification orders: order number to amount. */
	static final class State {
		final Map<String, Double> payAuthOrders = new LinkedHashMap<String, Double>();
	}

	static State of(Store.User u) {
		if (u.security == null) {
			u.security = new State();
		}
		return u.security;
	}

	/**
	 * User/GetPayAuthInfo: a user without a pay password can only use a password; otherwise a new
	 * verification order, signed with the app's SignUtil rule, that a fingerprint can confirm.
	 */
	static Map<String, Object> payAuth(Store.User u, Map<String, String> p) {
		if (u.payPassword == null) {
			return Api.ok(Api.map("PasswordOnly", true, "OrderNo", "", "Amount", 0, "SignData", ""));
		}
		String amountText = p.containsKey("Amount") ? p.get("Amount").trim() : "0";
		double amount = amountText.isEmpty() ? 0 : Double.parseDouble(amountText);
		String orderNo = "A" + u.id + "-" + (of(u).payAuthOrders.size() + 1);
		of(u).payAuthOrders.put(orderNo, amount);
		Map<String, String> signed = new LinkedHashMap<String, String>();
		signed.put("OrderNo", orderNo);
		signed.put("Amount", String.valueOf(amount));
		return Api.ok(Api.map("PasswordOnly", false, "OrderNo", orderNo, "Amount", amount, "SignData", Api.sign(signed)));
	}
}
