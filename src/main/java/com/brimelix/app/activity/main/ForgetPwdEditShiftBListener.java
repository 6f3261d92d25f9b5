/*
 * When the input's second shift segment ends, this starts editShiftC, the third segment.
 */
package com.brimelix.app.activity.main;

// 输入框移出后从另一侧移入
class ForgetPwdEditShiftBListener extends ForgetPwdShiftListener {

	ForgetPwdEditShiftBListener(ForgetLoginPwdActivity activity) {
		super(activity, activity.editShiftC);
	}
}
