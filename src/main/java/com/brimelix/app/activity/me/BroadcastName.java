package com.brimelix.app.activity.me;

/** Broadcasts other versions' screens send. */
final class BroadcastName {
	/** The account's information changed (an avatar, a name): the "me" page reloads it. */
	static final String AUTHENTICATION_INFO_CHANGE = "load_userinfo_me";

	private BroadcastName() {
	}
}
