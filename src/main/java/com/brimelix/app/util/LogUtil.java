/*
 * A thin wrapper around Log. Every method writes only while the static logEnabled flag is true,
 * and "brimelix" is the default tag.
 */
package com.brimelix.app.util;

import android.util.Log;

/**
 * 日志工具：只在 logEnabled 打开时输出（调试指令 *#*#0322#*#* 切换）。
 */
public class LogUtil {
	private static final String TAG = "brimelix";

	public static boolean logEnabled = false;

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (logEnabled) {
			// Prepending "" turns a null message into the text "null", because Log needs non-null
			// message text.
			Log.i(tag, "" + msg);
		}
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (logEnabled) {
			Log.d(tag, "" + msg);
		}
	}

	public static void error(String tag, String msg) {
		if (logEnabled) {
			Log.e(tag, "" + msg);
		}
	}

	/** The name other versions' screens use: a test (logging) build. */
	public static boolean isBeta = logEnabled;
}
