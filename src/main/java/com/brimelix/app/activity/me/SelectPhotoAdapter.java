/*
 * Grid adapter for choosing a preset avatar. Each cell is square, sized by the activity's
 * columnWidth, and shows the image whose resource id is the photo's sequence. A second image view
 * is visible only on the selected photo. Taps go to SelectPhotoItemClickListener, which uses
 * clearSelection to keep at most one photo selected.
 */
package com.brimelix.app.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.model.BorrowerImage;

import java.util.ArrayList;

final class SelectPhotoAdapter extends BaseAdapter {

    final SelectPhotoActivity activity;

    /**
     * The adapter's own copy of the photos. The 6 is only the initial capacity, not a limit.
     */
    private ArrayList photos = new ArrayList(6);

    LayoutInflater inflater;

    /**
     * A null photo list leaves the grid empty.
     */
    public SelectPhotoAdapter(SelectPhotoActivity photoActivity, LayoutInflater inflater, ArrayList photos) {
        this.activity = photoActivity;
        this.inflater = inflater;
        if (photos != null) {
            this.photos.addAll(photos);
        }
    }

    /**
     * Unselects every photo. Callers must refresh the grid afterwards for the change to show.
     */
    final void clearSelection() {
        for (Object photo : this.photos) {
            ((BorrowerImage) photo).setSelected(false);
        }
    }

    @Override
    public int getCount() {
        return this.photos.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.photos.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every cell reports an id of 0.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        SelectPhotoViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_select_photo_layout, null);
            viewHolder = new SelectPhotoViewHolder(this);
            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.fast_find_id_1);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.fast_find_id_2);
            viewHolder.photoView.setVisibility(View.GONE);
            // Each new cell is made square, with both sides set to the activity's columnWidth.
            convertView.setLayoutParams(new AbsListView.LayoutParams(this.activity.columnWidth, this.activity.columnWidth));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectPhotoViewHolder) convertView.getTag();
        }

        // A recycled cell may have shown a selected photo, so the marker is hidden before this
        // photo's state is applied.
        viewHolder.photoView.setVisibility(View.GONE);
        BorrowerImage photo = (BorrowerImage) this.photos.get(pos);
        if (photo != null) {
            // The photo's sequence is used as a drawable resource id.
            viewHolder.checkView.setImageResource(photo.sequence);
            if (photo.isSelected()) {
                viewHolder.photoView.setVisibility(View.VISIBLE);
            }
            // The tap listener is on the image view, not on the whole cell.
            viewHolder.checkView.setOnClickListener(new SelectPhotoItemClickListener(this, pos, photo));
        }

        return convertView;
    }
}
