package com.brimelix.app.view;

/**
 * 刷新回调
 */
public interface RefreshListener {
	/**
	 * 刷新回调
	 */
	void onHeaderRefresh();
}
