/*
 * Part of the back-end stand-in (see BackendServer): the other versions' profile picture calls, working on the
 * Store's users like Api does.
 */
package backend;

import java.util.Map;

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
}
