/*
 * When the button's second shift segment ends, this starts buttonShiftC, the third segment.
 */
package com.brimelix.app.activity.main;

// 按钮移出后从另一侧移入
class ForgetPwdButtonShiftBListener extends ForgetPwdShiftListener {

	ForgetPwdButtonShiftBListener(ForgetLoginPwdActivity activity) {
		super(activity, activity.buttonShiftC);
	}
}
