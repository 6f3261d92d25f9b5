package com.brimelix.app.view;

/**
 * 移动回调
 */
public interface MoveListener {
	/**
	 * 移动回调，重置头部视图状态想要用
	 */
	void onMove(int yOffset);
}
