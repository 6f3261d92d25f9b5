/*
 * Part of the back-end stand-in (see BackendServer): the calls of the other versions' record,
 * income and message screens, on the same Store state as Api.
 */
package backend;

import java.util.Iterator;
import java.util.Map;

final class IncomeAndNotices {
	private IncomeAndNotices() {
	}

	/** Message/DeleteUserNotify (id): takes one of the user's notices away. */
	static Map<String, Object> deleteNotice(Store.User u, String id) {
		for (Iterator<Map<String, Object>> i = u.notices.iterator(); i.hasNext();) {
			if (String.valueOf(i.next().get("Id")).equals(id)) {
				i.remove();
				return Api.ok(null);
			}
		}
		return Api.fail("Failed", "消息不存在");
	}
}
