/*
 * Lists activity banners in a ListView as images with an "ended" marker, and opens the banner's
 * page on tap. An empty or missing list is reported as one row and drawn with a shared white
 * EmptyDataView placeholder that fills the list. getCount sets the empty flag that getView reads.
 * Image views from freshly inflated rows are collected so that recycleImages can release their
 * drawing-cache bitmaps.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.ActivityBanner;
import com.brimelix.app.view.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

public class WebActivityAdapter extends BaseAdapter {

	Context context;
	private List items = null;
	public boolean empty = true;
	private EmptyDataView placeholder;
	/**
	 * Only image views from rows inflated for a null convertView are added here; rows rebuilt
	 * because their tag was missing are not tracked.
	 */
	private ArrayList imageViews = new ArrayList();

	public WebActivityAdapter(Context context, List items) {
		super();
		this.context = context;
		if (items != null) {
			this.items = new ArrayList(items);
		}
		placeholder = new EmptyDataView(context);
		placeholder.setViewVisibility(4);
		placeholder.setBgColor(Color.WHITE);
	}

	/**
	 * Walks every tracked image view, recycles any drawing-cache bitmap that is still live, skips
	 * null entries, and finally empties the list.
	 */
	public void recycleImages() {
		if (this.imageViews != null) {
			java.util.Iterator iterator = imageViews.iterator();
			while (true) {
				ImageView imageView;
				if (!iterator.hasNext()) {
					imageViews.clear();
					return;
				}

				imageView = (ImageView) iterator.next();
				if (imageView == null) {
					continue;
				}

				// The drawing cache is switched on so that getDrawingCache can return a bitmap,
				// and switched off again after recycling.
				imageView.setDrawingCacheEnabled(true);
				Bitmap bitmap = imageView.getDrawingCache();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

				imageView.setDrawingCacheEnabled(false);
			}
		}
	}

	public void setPlaceholderHeight(int height) {
		placeholder.setViewVisibility(0);
		placeholder.setErrorType(height);
	}

	public void setPlaceholderClickListener(View.OnClickListener listener) {
		placeholder.setRetryListener(listener);
	}

	public void setItems(List items) {
		if (items != null) {
			this.items = new ArrayList(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Requires items to be non-null, that is, a list must have been given to the constructor or to
	 * setItems beforehand.
	 */
	public void addItems(List items) {
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list also counts as empty, so a single placeholder row is still reported.
		if (this.items == null || this.items.size() == 0) {
			this.empty = true;
		} else {
			this.empty = false;
		}
		return this.empty ? 1 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View itemView, ViewGroup parent) {
		WebActivityViewHolder viewHolder = null;
		if (itemView == null) {
			itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_web_activity_item_layout, null);

			viewHolder = new WebActivityViewHolder(this);

			viewHolder.imageView = (ImageView) itemView.findViewById(R.id.web_activity_img);
			viewHolder.endImageView = itemView.findViewById(R.id.web_activity_end_img);
			imageViews.add(viewHolder.imageView);

			itemView.setTag((Object) viewHolder);
		} else {
			viewHolder = (WebActivityViewHolder) itemView.getTag();
			if (viewHolder == null) {
				itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_web_activity_item_layout, null);

				viewHolder = new WebActivityViewHolder(this);

				viewHolder.imageView = (ImageView) itemView.findViewById(R.id.web_activity_img);
				viewHolder.endImageView = itemView.findViewById(R.id.web_activity_end_img);

				itemView.setTag((Object) viewHolder);
			}
		}

		// 没有数据
		if (this.empty) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, parent.getHeight());
			placeholder.getRootView().setLayoutParams(params);
			// In the empty state the inflated or recycled row is discarded and the placeholder's
			// root view is returned in its place.
			itemView = placeholder.getRootView();
		}
		// 显示数据
		else {
			if (this.items == null) {
				return itemView;
			}

			final ActivityBanner item = (ActivityBanner) this.items.get(index);
			if (item != null) {
				GlideImageLoader.loadImage(item.imageUrl, viewHolder.imageView, R.drawable.webimg_loading,
						R.drawable.load_img_fail, 0);
				// Because rows are reused, the end marker is set explicitly each time: shown for
				// closed banners and hidden otherwise.
				viewHolder.endImageView.setVisibility(item.closed ? View.VISIBLE : View.GONE);
				itemView.setOnClickListener(new WebActivityClickListener(this, item));
			} else {
				// A null item clears any listener left over from the row's previous use.
				itemView.setOnClickListener(null);
			}
		}
		return itemView;
	}
}
