/*
 * Orders details newest first by comparing b's time text with a's. This matches time order only
 * when every time text has the same fixed width.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.model.SecurityDetail;

import java.util.Comparator;

/**
 * 银行卡操作按时间排列, 最近的在前 (时间为 yyyy-MM-dd HH:mm:ss, 可按文字比较)
 */
class SecurityItemComparator implements Comparator<SecurityDetail> {

	SecurityItemComparator(SensitiveOperationActivity activity) {
	}

	@Override
	public int compare(SecurityDetail a, SecurityDetail b) {
		return String.valueOf(b.time).compareTo(String.valueOf(a.time));
	}
}
