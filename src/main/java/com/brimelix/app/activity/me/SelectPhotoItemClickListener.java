/*
 * Selects the tapped avatar. It clears other selections, shows a message with the position,
 * redraws the grid, stores the choice, and enables the confirm button.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.model.BorrowerImage;

final class SelectPhotoItemClickListener implements View.OnClickListener {

    final SelectPhotoAdapter adapter;

    final int position;

    final BorrowerImage photo;

    SelectPhotoItemClickListener(SelectPhotoAdapter photoAdapter, int pos, BorrowerImage borrowerImage) {
        this.adapter = photoAdapter;
        this.position = pos;
        this.photo = borrowerImage;
    }

    @Override
    public void onClick(View view) {
        // Clearing all photos first keeps only one selected at a time.
        this.adapter.clearSelection();

        // The number shown is 1-based, so position 0 is shown as "1".
        this.adapter.activity.showMessage("me_setAvatar_brimelix_num", position + 1 + "");

        this.photo.setSelected(true);
        this.adapter.notifyDataSetChanged();

        // The sequence, not the grid position, is what confirm returns.
        this.adapter.activity.selectedPosition = this.photo.sequence;
        this.adapter.activity.confirmButton.setEnabled(true);
        // The confirm button gets the enabled-style color list as its background.
        this.adapter.activity.confirmButton.setBackground(this.adapter.activity.getResources().getColorStateList(R.color.color_ffba00_fbad04_select));
    }
}
