/*
 * Feeds a grid of borrower image thumbnails to the preview activity. The constructor copies the
 * given list into its own, and getView reuses cells through an ImageViewHolder kept as the view
 * tag. Each cell with a thumbnail URL loads it through GlideImageLoader and gets an
 * ImageClickListener that opens the preview at that position.
 */
package com.brimelix.app.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;

/**
 * grid adapter
 
 */
class ImageGridAdapter extends BaseAdapter
{

    LayoutInflater inflater;

    /**
     * The grid keeps its own list, so later adds or removes on the caller's list do not reach it.
     */
    private ArrayList items = new ArrayList(6);

    final PreviewImageActivity activity;

    public ImageGridAdapter(PreviewImageActivity activity, LayoutInflater inflater, ArrayList list)
    {
        this.activity = activity;
        this.inflater = inflater;
        // A null list leaves the grid empty, so getCount returns 0.
        if (list != null)
        {
            items.addAll(list);
        }
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageViewHolder holder;
        BorrowerImage image;
        if (convertView == null)
        {
            // The cell is inflated with a null parent and then given explicit square layout params
            // of itemWidth by itemWidth.
            convertView = inflater.inflate(R.layout.adapter_feedback_addimage_layout, null);
            holder = new ImageViewHolder(this);
            holder.firstImage = (ImageView) convertView.findViewById(R.id.fast_find_id_1);

			/* 照片展示 */
            holder.picture = (ImageView) convertView.findViewById(R.id.fast_find_id_2);
            holder.thirdImage = (ImageView) convertView.findViewById(R.id.fast_find_id_3);
            // Only the middle ImageView shows a picture. The other two are hidden once, when the
            // cell is created, and stay hidden when it is reused.
            holder.firstImage.setVisibility(View.GONE);
            holder.thirdImage.setVisibility(View.GONE);

            AbsListView.LayoutParams pa = new AbsListView.LayoutParams(activity.itemWidth, activity.itemWidth);
            convertView.setLayoutParams(pa);
            convertView.setTag(holder);
        } else
        {
            holder = (ImageViewHolder) convertView.getTag();
        }

        image = (BorrowerImage) items.get(position);

        // A null item, or one with an empty thumbnail URL, shows the placeholder. It also drops
        // any listener left from a recycled cell, so tapping it opens nothing.
        if (image != null && !Utils.isEmpty(image.thumbnailUrl))
        {
            GlideImageLoader.loadImage(activity.currentActivity, image.thumbnailUrl, holder.picture, R.drawable.touzi_img_picbg, R.drawable.touzi_img_picbg);
            holder.picture.setOnClickListener(new ImageClickListener(this, position));
        } else
        {
            holder.picture.setImageResource(R.drawable.touzi_img_picbg);
            holder.picture.setOnClickListener(null);
        }
        return convertView;
    }
}
