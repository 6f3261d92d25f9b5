package com.brimelix.app.activity.main;

import com.brimelix.app.view.OnBoundsChangedListener;

/**
 * Pull-to-refresh of the ranking: pulled down past the offset it offers to refresh, and on
 * release it asks for the result again.
 */
class ScrollListener implements OnBoundsChangedListener {
	final RedPackageGameResultActivity owner;
	final float offset;
	private boolean pulled;

	ScrollListener(RedPackageGameResultActivity owner, float offset) {
		this.owner = owner;
		this.offset = offset;
	}

	@Override
	public void onBoundsChanged(int deltaX, int deltaY, int scrollX, int scrollY, int rangeX, int rangeY,
								int maxX, int maxY, boolean touch) {
		if (touch) {
			pulled = scrollY + deltaY < -offset;
			owner.rankFreshHintText.setText(pulled ? "松开刷新排行" : "下拉刷新排行");
		} else if (pulled) {
			pulled = false;
			owner.rankFreshHintText.setText("正在刷新…");
			owner.requestResult();
		}
	}
}
