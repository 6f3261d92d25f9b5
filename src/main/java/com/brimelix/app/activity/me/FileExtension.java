package com.brimelix.app.activity.me;

import com.brimelix.app.application.BrimelixApplication;

/** The part other versions' screens add to a file name they make: the logged-in user's id, so users' files stay apart. */
final class FileExtension {

	private FileExtension() {
	}

	static String get() {
		return "_" + BrimelixApplication.getUserInfo().getUserId();
	}
}
