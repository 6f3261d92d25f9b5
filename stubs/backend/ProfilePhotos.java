/*
 * Part of the back-end stand-in (see BackendServer): the other versions' profile picture calls, working on the
 * Store's users like Api does.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class ProfilePhotos {
	/** The platform's own avatars a user may pick (User/SetAvatar's avatarId). */
	static final int PRESET_AVATARS = 12;

	private ProfilePhotos() {
	}

	/** User/SetAvatar: one of the platform's own avatars becomes the user's. */
	static Map<String, Object> setAvatar(Store.User u, String avatarId) {
		int id;
		try {
			id = Integer.parseInt(avatarId);
		} catch (NumberFormatException e) {
			id = 0;
		}
		if (id < 1 || id > PRESET_AVATARS) {
			return Api.fail("Failed", "头像不存在");
		}
		u.avatar = "files/avatar/preset-" + id + ".png";
		return Api.ok(u.avatar);
	}

	/** A check's pictures as they arrive (place to stored file); once all came it is under review (state 1). */
	static final class Check {
		final String type;
		final int count;
		final Map<Integer, String> pictures = new TreeMap<Integer, String>();
		int state;

		Check(String type, int count) {
			this.type = type;
			this.count = count;
		}
	}

	static Map<String, Check> checks(Store.User u) {
		if (u.photoChecks == null) {
			u.photoChecks = new LinkedHashMap<String, Check>();
		}
		return u.photoChecks;
	}

	/** VerifyRecord/UploadCheckPic: one picture (Index of Count) of the check Id (of Type); the last one puts it under review. */
	static Map<String, Object> checkPicture(Store store, Store.User u, Map<String, String> p, Map<String, byte[]> files) {
		if (files.isEmpty()) {
			return Api.fail("Failed", "没有收到图片");
		}
		String id = p.containsKey("Id") ? p.get("Id").trim() : "";
		int count = number(p.get("Count"));
		int index = number(p.get("Index"));
		if (id.isEmpty() || count < 1) {
			return Api.fail("Failed", "资料不存在");
		}
		Check check = checks(u).get(id);
		if (check == null) {
			check = new Check(p.containsKey("Type") ? p.get("Type").trim() : "", count);
			checks(u).put(id, check);
		}
		if (check.state == 1) {
			return Api.fail("Failed", "资料已在审核中");
		}
		if (index < 0 || index >= check.count) {
			return Api.fail("Failed", "照片序号不对");
		}
		String url = store.saveFile(null, files.values().iterator().next());
		check.pictures.put(index, url);
		if (check.pictures.size() == check.count) {
			check.state = 1;
		}
		return Api.ok(url);
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
