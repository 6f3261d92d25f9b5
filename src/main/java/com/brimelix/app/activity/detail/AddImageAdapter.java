/*
 * Holds up to six BorrowerImage entries for FeedbackEditFragment's image grid, where an entry with
 * an empty imgUrl acts as the trailing add slot. addItem inserts new images ahead of that slot and
 * trims the list to six entries, so once six real images exist the slot drops out and isFull
 * reports true. getView binds each cell: an entry with a thumbnail shows its preview and delete
 * views, and any other entry shows only the first image view, which carries the action listener.
 * deleteCachedImages deletes local files whose paths contain the thumbnail or origin markers.
 */
package com.brimelix.app.activity.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.util.FileNameUtils;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;

class AddImageAdapter extends BaseAdapter {

    LayoutInflater inflater;
    final FeedbackEditFragment owner;

    ArrayList<BorrowerImage> items = new ArrayList<BorrowerImage>(6);

    public AddImageAdapter(FeedbackEditFragment owner, final LayoutInflater inflater,
                           final ArrayList<BorrowerImage> items) {
        this.owner = owner;
        this.inflater = inflater;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    final void addItem(BorrowerImage item) {
        // an entry with an empty image url is the trailing "add" slot
        if (items.size() > 0
                && Utils.isEmpty(items.get(items.size() - 1).imgUrl)) {
            // Example: with [A, slot], the new item B goes to index 1, giving [A, B, slot].
            items.add(items.size() - 1, item);
        } else {
            // Empty list or no trailing slot: append the item and then a fresh empty slot, so []
            // becomes [B, slot].
            items.add(item);
            items.add(new BorrowerImage("", ""));
        }
        // Five real images plus the slot become seven entries after a sixth is added, and removing
        // index 6 drops the slot, leaving six real images.
        if (items.size() > 6) {
            items.remove(6);
        }
        notifyDataSetChanged();
    }

    final boolean isFull() {
        return items.size() >= 6 && !Utils.isEmpty(items.get(items.size() - 1).imgUrl);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void deleteCachedImages() {
        if (this.items != null) {
            for (BorrowerImage item : this.items) {
                if (item != null) {
                    // Concatenating with an empty string turns a null url into the text null, so
                    // contains is never called on null.
                    if (("" + item.thumbnailUrl).contains("_thumb")) {
                        FileNameUtils.deleteFile(item.thumbnailUrl);
                    }
                    if (("" + item.imgUrl).contains("_origin")) {
                        FileNameUtils.deleteFile(item.imgUrl);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_feedback_addimage_layout, null);
            holder = new ImageViewHolder(this);
            holder.firstImage = (ImageView) convertView.findViewById(R.id.fast_find_id_1);
            holder.secondImage = (ImageView) convertView.findViewById(R.id.fast_find_id_2);
            holder.thirdImage = (ImageView) convertView.findViewById(R.id.fast_find_id_3);

            // Attached once per inflated cell; the preview and delete listeners are set again on
            // every bind because they carry the position.
            holder.firstImage.setOnClickListener(new ActionClickListener(this));

            convertView.setLayoutParams(new AbsListView.LayoutParams(owner.itemWidth, owner.itemWidth));
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Reset first, because a recycled cell may have hidden this view for an earlier image.
        holder.firstImage.setVisibility(View.VISIBLE);
        BorrowerImage item = items.get(position);
        if (item != null && !Utils.isEmpty(item.thumbnailUrl)) {
            holder.firstImage.setVisibility(View.GONE);
            holder.secondImage.setVisibility(View.VISIBLE);
            holder.thirdImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImage(owner.hostActivity, item.thumbnailUrl, holder.secondImage, 0, 0);
            holder.secondImage.setOnClickListener(new ImagePreviewClickListener(this, position));
            holder.thirdImage.setOnClickListener(new ImageDeleteClickListener(this, position));
        } else {
            // Clearing the drawable keeps a recycled cell from showing an old thumbnail.
            holder.secondImage.setImageDrawable(null);
            holder.secondImage.setVisibility(View.GONE);
            holder.thirdImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
