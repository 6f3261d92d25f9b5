/*
 * When the button's first shift segment ends, this starts buttonShiftB, the second segment.
 */
package com.brimelix.app.activity.main;

// 按钮第一段结束接第二段
class ForgetPwdButtonShiftAListener extends ForgetPwdShiftListener {

	ForgetPwdButtonShiftAListener(ForgetLoginPwdActivity activity) {
		super(activity, activity.buttonShiftB);
	}
}
