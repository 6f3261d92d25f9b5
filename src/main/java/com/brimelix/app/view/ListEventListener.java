package com.brimelix.app.view;

/**
 * 刷新及加载回调
 */
public interface ListEventListener {

	/**
	 * 刷新回调
	 */
	void onRefresh();

	/**
	 * 加载回调
	 */
	void onLoadMore();

}
