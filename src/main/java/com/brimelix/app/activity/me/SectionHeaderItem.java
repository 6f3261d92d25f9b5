/*
 * Holds the group title that SecurityOperationAdapter shows in a one-line header row.
 */
package com.brimelix.app.activity.me;

/**
 * 敏感操作列表里一组的标题(密码、银行卡、其它)
 */
class SectionHeaderItem {

	final String title;

	SectionHeaderItem(SensitiveOperationActivity activity, String title, int group) {
		this.title = title;
	}
}
