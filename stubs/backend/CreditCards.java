/*
 * Part of the back-end stand-in (see BackendServer): the credit card controller (/api/CreditCard/...).
 * Each user binds credit cards and repays them from the available balance, at once or on a
 * reserved day; a repayment takes the amount from the balance, as a withdrawal does (a reservation repaid at
 * once, named by ReserveId, is not taken again).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CreditCards {
	static final double REQUIRED_AMOUNT = 100;
	static final double MAX_AMOUNT = 50000;
	/** How many credit cards a user may bind (the switch config's MaxCardCount). */
	static final int MAX_CARDS = 5;

	private CreditCards() {
	}

	/** One call of the controller for a logged-in user; null for a name it doesn't serve. */
	static Map<String, Object> call(Api api, Store.User u, String name, Map<String, String> p) {
		Map<String, Object> answer;
		switch (name) {
		case "GetCreditCardList":
			answer = Api.ok(u.creditCards);
			break;
		case "BindCreditCard":
			answer = bind(u, p);
			break;
		case "Repay":
		case "Reserve":
			answer = repay(api, u, p, name.equals("Reserve"));
			break;
		case "GetRepaymentDetail":
			Map<String, Object> order = order(u, p.getOrDefault("Id", ""));
			answer = order == null ? Api.fail("Failed", "还款订单不存在") : Api.ok(order);
			break;
		case "GetRepaymentRecord":
			List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : u.repayments) {
				if (String.valueOf(o.get("CreditId")).equals(p.getOrDefault("cardId", ""))) {
					orders.add(o);
				}
			}
			answer = Api.ok(orders);
			break;
		default:
			return null;
		}
		answer.put("ServerDate", Store.now());
		return answer;
	}

	private static Map<String, Object> bind(Store.User u, Map<String, String> p) {
		String cardNo = p.getOrDefault("CardNo", "").replace(" ", "");
		int day = (int) number(p.get("RepaymentDay"));
		if (p.getOrDefault("BankCode", "").isEmpty()) {
			return Api.fail("Failed", "请选择银行");
		}
		if (!cardNo.matches("\\d{13,19}")) {
			return Api.fail("Failed", "信用卡卡号有误");
		}
		if (day < 1 || day > 31) {
			return Api.fail("Failed", "请选择每月还款日");
		}
		if (u.creditCards.size() >= MAX_CARDS) {
			return Api.fail("Failed", "绑定的信用卡已达上限");
		}
		if (card(u, cardNo) != null) {
			return Api.fail("Failed", "该信用卡已绑定");
		}
		Map<String, Object> card = new LinkedHashMap<String, Object>();
		card.put("CreditId", u.creditCards.size() + 1);
		card.put("BankCode", p.get("BankCode"));
		card.put("BankName", p.getOrDefault("BankName", ""));
		card.put("IconUrl", "");
		card.put("CardNo", cardNo);
		card.put("CardType", "信用卡");
		card.put("BankBranch", "");
		card.put("RepaymentDay", day);
		card.put("RepaymentDate", "");
		card.put("CardState", 1);
		u.creditCards.add(card);
		return Api.ok(card);
	}

	private static Map<String, Object> repay(Api api, Store.User u, Map<String, String> p, boolean reserve) {
		Map<String, Object> card = card(u, p.getOrDefault("CardNo", ""));
		double amount = number(p.get("Amount"));
		if (card == null) {
			return Api.fail("Failed", "信用卡不存在");
		}
		// a reservation repaid at once (ReserveId): its amount was taken when it was made
		Map<String, Object> reserved = reserve ? null : order(u, p.getOrDefault("ReserveId", ""));
		if (reserved != null && Integer.valueOf(1).equals(reserved.get("Status"))) {
			if (!api.checkPayPassword()) {
				return api.payPasswordFailure();
			}
			reserved.put("Status", 99);
			reserved.put("StatusText", "还款成功");
			return Api.ok(Api.map("Id", reserved.get("Id"), "SuccessAmount", reserved.get("Amount")));
		}
		if (amount < REQUIRED_AMOUNT) {
			return Api.fail("Failed", "还款金额不能少于" + (int) REQUIRED_AMOUNT + "元");
		}
		if (amount > MAX_AMOUNT) {
			return Api.fail("Failed", "还款金额不能超过" + (int) MAX_AMOUNT + "元");
		}
		if (amount > u.available) {
			return Api.fail("Failed", "可用余额不足");
		}
		String day = reserve ? p.getOrDefault("RepaymentDate", "") : new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (reserve && !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return Api.fail("Failed", "请选择还款日期");
		}
		if (!api.checkPayPassword()) {
			return api.payPasswordFailure();
		}
		u.available = Api.round(u.available - amount);
		u.totalWithdrawal = Api.round(u.totalWithdrawal + amount);
		u.trade(1, amount, reserve ? "信用卡预约还款" : "信用卡还款", 0);
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("Id", "R" + (u.repayments.size() + 1));
		order.put("CreditId", card.get("CreditId"));
		order.put("CardNo", card.get("CardNo"));
		order.put("BankName", card.get("BankName"));
		order.put("BankBranch", card.get("BankBranch"));
		order.put("LogoUrl", card.get("IconUrl"));
		order.put("Amount", amount);
		order.put("RepaymentDate", day);
		order.put("Status", reserve ? 1 : 99);
		order.put("StatusText", reserve ? "已预约" : "还款成功");
		order.put("Colors", "#FFF95C06,#FFFF8A3D");
		List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
		states.add(Api.map("Date", Store.now(), "Title", reserve ? "预约成功" : "扣款成功", "Description",
				"已从可用余额扣款" + amount + "元", "Status", reserve ? 1 : 6));
		states.add(Api.map("Date", reserve ? day + "T00:00:00" : Store.now(), "Title", "还款成功", "Description",
				"还款到信用卡尾号" + String.valueOf(card.get("CardNo")).substring(String.valueOf(card.get("CardNo")).length() - 4),
				"Status", 99));
		order.put("RepaymentStates", states);
		u.repayments.add(0, order);
		return Api.ok(Api.map("Id", order.get("Id"), "SuccessAmount", reserve ? 0 : amount));
	}

	private static Map<String, Object> card(Store.User u, String cardNo) {
		for (Map<String, Object> c : u.creditCards) {
			if (cardNo.replace(" ", "").equals(c.get("CardNo"))) {
				return c;
			}
		}
		return null;
	}

	private static Map<String, Object> order(Store.User u, String id) {
		for (Map<String, Object> o : u.repayments) {
			if (id.equals(o.get("Id"))) {
				return o;
			}
		}
		return null;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
