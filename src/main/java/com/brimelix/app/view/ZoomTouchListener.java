/*
 * Turns touches on a ZoomImageView into matrix changes: one finger drags (mode 1), a second finger
 * pinches (mode 2), and lifting any finger ends the gesture. Each move restarts from savedMatrix,
 * so offsets and scales are measured from the gesture's start. It also tells the host pager
 * whether to intercept, handing swipes over when the image cannot pan further.
 */
package com.brimelix.app.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class ZoomTouchListener implements View.OnTouchListener {
	ZoomTouchListener(ZoomImageView zoomImageView) {
		this.zoomView = zoomImageView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (BrimelixApplication.getSdkVersion() < 11)
			return false;
		// Masking drops the pointer index, so pointer down and up match for any finger.
		switch (event.getAction() & 0xFF) {

		case MotionEvent.ACTION_DOWN:
			this.zoomView.savedMatrix.set(this.zoomView.matrix);
			this.zoomView.startPoint.set(event.getX(), event.getY());
			this.zoomView.mode = 1;

			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			this.zoomView.oldDist = this.zoomView.spacing(event);
			// Fingers under 10 px apart do not start a pinch, which also keeps oldDist away from
			// tiny divisors.
			if (this.zoomView.oldDist > 10.0F) {
				this.zoomView.savedMatrix.set(this.zoomView.matrix);
				this.zoomView.computeMidPoint(this.zoomView.midPoint, event);
				this.zoomView.mode = 2;
			}
			break;

		case MotionEvent.ACTION_UP:

		case MotionEvent.ACTION_POINTER_UP:
			this.zoomView.mode = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (this.zoomView.mode == 1) {
				this.zoomView.matrix.set(this.zoomView.savedMatrix);
				RectF localRectF = this.zoomView.getDisplayRect();
				this.zoomView.host.pager.requestDisallowInterceptTouchEvent(true);
				// At minimum zoom nothing pans; returning false lets the pager take the swipe.
				if (this.zoomView.currentScale > this.zoomView.minScale) {

					float xTrans = event.getX() - this.zoomView.startPoint.x;
					float yTrans = event.getY() - this.zoomView.startPoint.y;

					// Clamps so the top stays at or above 0 and the bottom at or below the view
					// height. For example, top −100 with a 150 px drag down becomes a 100 px move.
					if (localRectF.top + yTrans >= 0.0F) {
						yTrans = 0.0F - localRectF.top;
					} else {
						if (localRectF.bottom + yTrans <= this.zoomView
								.getHeight())
							yTrans = this.zoomView.getHeight()
									- localRectF.bottom;
					}

					if (localRectF.top >= 0.0F
							&& localRectF.bottom <= this.zoomView.getHeight()) {
						yTrans = 0;
					}

					if (localRectF.left + xTrans >= 0.0F) {
						xTrans = 0.0F - localRectF.left;
					} else {
						if (localRectF.right + xTrans <= this.zoomView
								.getWidth())
							xTrans = this.zoomView.getWidth()
									- localRectF.right;
					}

					if (localRectF.left >= 0.0F
							&& localRectF.right <= this.zoomView.getWidth()) {
						xTrans = 0;
					}

					this.zoomView.matrix.postTranslate(xTrans, yTrans);

					this.zoomView.setImageMatrix(this.zoomView.matrix);
					RectF localRectF2 = this.zoomView.getDisplayRect();
					// Once either side edge is visible, the pager may intercept again.
					if (localRectF2.left >= 0.0F
							|| localRectF2.right <= this.zoomView.getWidth()) {
						this.zoomView.host.pager
								.requestDisallowInterceptTouchEvent(false);
						return false;
					}
					return true;
				}
				this.zoomView.host.pager
						.requestDisallowInterceptTouchEvent(false);
				return false;
			}
			if (this.zoomView.mode == 2) {
				float newDist = this.zoomView.spacing(event);
				if (newDist > 10.0F) {
					this.zoomView.matrix.set(this.zoomView.savedMatrix);
					// A pinch from 100 px to 200 px apart gives scale 2 around the start midpoint.
					float scale = newDist / this.zoomView.oldDist;
					this.zoomView.matrix.postScale(scale, scale,
							this.zoomView.midPoint.x, this.zoomView.midPoint.y);
				}
			}
			break;

		default:

			break;
		}
		this.zoomView.setImageMatrix(this.zoomView.matrix);
		this.zoomView.clampScale();
		return true;
	}

	final ZoomImageView zoomView;
}
