/*
 * Base update listener for every shift segment; subclasses pass only their target view.
 */
package com.brimelix.app.activity.main;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 切换步骤时输入框和按钮的左右移动: 把动画的当前值设为视图的水平位移
 */
class ForgetPwdShiftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ForgetLoginPwdActivity activity;
	final View target;

	ForgetPwdShiftUpdateListener(ForgetLoginPwdActivity activity, View target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values; any other value type throws ClassCastException
		// here.
		target.setTranslationX((Float) animation.getAnimatedValue());
	}
}
