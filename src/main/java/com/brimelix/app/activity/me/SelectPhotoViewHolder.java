/*
 * Caches the two image views of one avatar cell.
 */
package com.brimelix.app.activity.me;

import android.widget.ImageView;

final class SelectPhotoViewHolder {

    final SelectPhotoAdapter adapter;

    ImageView photoView;

    ImageView checkView;

    SelectPhotoViewHolder(SelectPhotoAdapter adapter) {
        this.adapter = adapter;
    }
}
