/*
 * Animates an InvestItemImageView. Each message 16 raises wavePhase by 0.02 and redraws, then
 * reposts itself after 70 ms until the phase passes percentage. Non-bidding statuses redraw once.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.model.LoanStatus;

class InvestItemHandler extends Handler {
	final InvestItemImageView view;

	InvestItemHandler(InvestItemImageView investItemImageView) {
		this.view = investItemImageView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 16
				&& view.status != null)
			if (this.view.status == LoanStatus.BIDDING) {
				// countDown makes the phase jump past percentage, so the loop ends after one
				// redraw.
				if (view.countDown) {
					view.wavePhase = view.percentage;
				}
				view.wavePhase += 0.02;
				if (view.wavePhase <= view.percentage) {
					view.invalidate();
					this.view.handler.sendEmptyMessageDelayed(
							16, 70L);
				} else {
					// 最终的百分比显示
					view.invalidate();
				}
			} else {
				view.invalidate();
			}
	}
}
