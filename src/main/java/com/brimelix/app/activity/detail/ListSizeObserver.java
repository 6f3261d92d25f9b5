/*
 * Observer on the feedback image adapter that runs after each data change. It disables the
 * send-image button once the adapter is full and resizes the image grid to one or two rows.
 */
package com.brimelix.app.activity.detail;

import android.database.DataSetObserver;
import android.widget.LinearLayout;

import com.brimelix.app.application.BrimelixApplication;

class ListSizeObserver extends DataSetObserver {
    final FeedbackEditFragment owner;

    ListSizeObserver(FeedbackEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged() {
        this.owner.sendImageButton.setEnabled(!this.owner.imageAdapter.isFull());
        int singleRowHeight = this.owner.itemWidth;
        // More than three images wrap the grid onto a second row
        int gridHeight = this.owner.imageAdapter.getCount() > 3 ? (int) (this.owner.itemWidth * 2 + (BrimelixApplication.getDensity() * 11.0f)) : singleRowHeight;
        // -1 is MATCH_PARENT. E.g. with itemWidth 200 at density 2 and five images, the height is
        // 200*2+22 = 422 with a 46px top margin.
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(-1, gridHeight);
        gridParams.topMargin = (int) (BrimelixApplication.getDensity() * 23.0f);
        this.owner.imageGrid.setLayoutParams(gridParams);
    }
}
