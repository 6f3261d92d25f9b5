/*
 * Backs a GridView of project images. It keeps its own copy of BorrowerImage items, which setItems
 * replaces wholesale, and builds each cell as a square ImageView sized from the fragment's
 * imageSize. Cells with a thumbnail load it through GlideImageLoader and open the preview on tap.
 * Cells without one show the placeholder drawable and get no click handler.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.content.Context;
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

class ImageGridAdapter extends BaseAdapter {
	final ProjectMaterialFragment fragment;

	/**
	 * The constructor and setItems copy entries into this list rather than keeping the caller's
	 * list.
	 */
	ArrayList items = new ArrayList(6);
	LayoutInflater inflater;

	public ImageGridAdapter(ProjectMaterialFragment fragment, LayoutInflater inflater, ArrayList items) {
		this.fragment = fragment;
		this.inflater = inflater;
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void setItems(ArrayList list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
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
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		View v = convertView;
		// Layout params are set only on newly made views; recycled convertViews keep the size they
		// got when first created.
		if (v == null) {
			v = new ImageView((Context) fragment.activityRef.get());
			v.setLayoutParams(new AbsListView.LayoutParams(fragment.imageSize, fragment.imageSize));
		}
		BorrowerImage entry = (BorrowerImage) items.get(position);

		if (entry != null && !Utils.isEmpty(entry.thumbnailUrl)) {
			GlideImageLoader.loadImage( ((Activity) fragment.activityRef.get()), entry.thumbnailUrl, (ImageView) v,
					R.drawable.touzi_img_picbg, R.drawable.touzi_img_picbg);
			v.setOnClickListener(new GridImageClickListener(this, position));
		} else {
			((ImageView) v).setImageResource(R.drawable.touzi_img_picbg);
			// Clearing the listener matters for recycled views, which may still carry a click
			// handler from an earlier position that had a thumbnail.
			v.setOnClickListener(null);
		}
		return v;
	}
}
