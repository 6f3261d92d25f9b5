/*
 * Reacts to bound changes of the expanded purse page's scroll view by showing or hiding the
 * guarantee section, noneView, and updating the drag hint. A touch change with positive t and oldt
 * equal to rY reveals the section, and a touch change with negative t hides it while its top lies
 * beyond pageState + oldt. While the section is visible during a touch, the hint text and arrow
 * flip when its distance from the viewport top crosses one fifth of pageState. A non-touch change
 * also hides it when it has settled out of view.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.view.OnBoundsChangedListener;

class ScrollChangeListener implements OnBoundsChangedListener {
    final PurseFragment owner;

    ScrollChangeListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBoundsChanged(int l, int t, int oldl, int oldt, int rX, int rY, int oldrX,
                                int oldrY, boolean touch) {

        if (!owner.expanded) {
            return;
        }

        owner.pageState = owner.scrollView.getHeight();
        // Captured before the updates below, so the later checks see the visibility from before
        // this event.
        boolean guaranteeHidden = owner.noneView.getVisibility() == View.GONE;

        if (touch && t > 0 && oldt == rY) {
            owner.noneView.setVisibility(View.VISIBLE);
        }

        if (touch && !guaranteeHidden && t < 0 && owner.pageState + oldt < owner.noneView.getTop()) {
            owner.noneView.setVisibility(View.GONE);
        }

        if (touch && owner.noneView.getVisibility() == View.VISIBLE && !guaranteeHidden) {

            int visibleHeight = owner.noneView.getTop() - owner.scrollView.getScrollY();

            // Example with pageState 1000: a section top 150 px below the viewport top is under
            // 200, so the arrow rotates up; dragHintShown keeps each animation from replaying on
            // every event.
            if (visibleHeight < owner.pageState / 5) {
                if (owner.dragHintShown) {
                    owner.rotateArrow.startAnimation(owner.rotateUp);
                    owner.dragHint.setText("继续拖动，回到上一页");
                    owner.dragHintShown = false;
                }
            }
            else
            {
                if (!owner.dragHintShown)
                {
                    owner.rotateArrow.startAnimation(owner.rotateDown);
                    owner.dragHint.setText("松开手指，回到上一页");
                    owner.dragHintShown = true;
                }
            }
        }

        // The section is treated as out of view when pageState is no more than 2 px beyond its
        // offset from oldt.
        if (!touch && t <= 0 && owner.noneView.getVisibility() == View.VISIBLE &&
            owner.pageState - (owner.noneView.getTop() - oldt) <= 2)
        {
            owner.noneView.setVisibility(View.GONE);
        }
    }
}
