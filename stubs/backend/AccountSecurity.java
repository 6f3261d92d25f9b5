/*
 * Part of the back-end stand-in (see BackendServer): the account-security calls of the other
 * versions' screens (pay verification orders, login devices, security operations), working on the
 * Store's users like Api does.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountSecurity {
	private AccountSecurity() {
	}

	/** One user's open pay verification orders (order number to amount) and the devices logged in from, by id. */
	static final class State {
		final Map<String, Double> payAuthOrders = new LinkedHashMap<String, Double>();
		final Map<String, Map<String, Object>> devices = new LinkedHashMap<String, Map<String, Object>>();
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

	/**
	 * After each call: a successful User/Login keeps the device it came from (the app's User-Agent
	 * "deviceid/..." and Model headers) among the user's devices, with the time of this login.
	 */
	static void seen(Store store, String path, Map<String, String> p, Map<String, Object> answer,
			com.sun.net.httpserver.Headers headers) {
		if (answer == null || !"/api/User/Login".equalsIgnoreCase(path) || !Boolean.TRUE.equals(answer.get("Success"))) {
			return;
		}
		Store.User u = store.users.get(p.containsKey("PhoneNumber") ? p.get("PhoneNumber").trim() : "");
		String agent = headers.getFirst("User-Agent");
		if (u == null || agent == null) {
			return;
		}
		String id = "";
		String platform = "";
		for (String part : agent.split(" ")) {
			if (part.startsWith("deviceid/")) {
				id = part.substring("deviceid/".length());
			} else if (part.startsWith("os/")) {
				platform = part.substring("os/".length());
			}
		}
		String model = headers.getFirst("Model") == null ? "" : java.net.URLDecoder.decode(headers.getFirst("Model"),
				java.nio.charset.StandardCharsets.UTF_8);
		Map<String, Object> device = of(u).devices.get(id);
		if (device == null) {
			device = Api.map("DeviceId", id, "DeviceName", "", "Platform", platform, "DeviceModel", model);
			of(u).devices.put(id, device);
		}
		device.put("LastLoginTime", Store.now());
	}

	/** User/GetDeviceList, User/RenameDevice (an empty name drops the given one), User/RemoveDevice. */
	static Map<String, Object> devices(Store.User u, String name, Map<String, String> p) {
		Map<String, Map<String, Object>> devices = of(u).devices;
		if (name.equalsIgnoreCase("GetDeviceList")) {
			List<Object> list = new ArrayList<Object>(devices.values());
			java.util.Collections.reverse(list); // the latest first
			return Api.ok(list);
		}
		String id = p.containsKey("DeviceId") ? p.get("DeviceId").trim() : "";
		if (!devices.containsKey(id)) {
			return Api.fail("Failed", "设备不存在");
		}
		if (name.equalsIgnoreCase("RemoveDevice")) {
			devices.remove(id);
		} else {
			devices.get(id).put("DeviceName", p.containsKey("DeviceName") ? p.get("DeviceName").trim() : "");
		}
		return Api.ok(id);
	}

	/**
	 * Auth/RealNameAuth: a name and an ID number of 18 characters make the user's real name at once;
	 * a user who has one already can't take another.
	 */
	static Map<String, Object> realNameAuth(Store.User u, Map<String, String> p) {
		String name = p.containsKey("RealName") ? p.get("RealName").trim() : "";
		String id = p.containsKey("IDNumber") ? p.get("IDNumber").trim() : "";
		if (!u.realName.isEmpty()) {
			return Api.fail("AuthenError3", "你已通过实名认证");
		}
		if (name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
			return Api.fail("AuthenError2", "姓名或身份证号不正确");
		}
		u.realName = name;
		u.idNumber = id.toUpperCase();
		u.verifyState = 2;
		return Api.ok(null);
	}
}
