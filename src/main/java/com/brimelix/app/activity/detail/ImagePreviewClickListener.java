/*
 * Click handler that opens PreviewImageActivity with AddImageAdapter's images, leaving out null
 * entries and entries with an empty imgUrl such as the blank placeholder.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.PreviewImageActivity;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

class ImagePreviewClickListener implements View.OnClickListener{
		final AddImageAdapter owner;
		final int position;
		
		ImagePreviewClickListener(AddImageAdapter adapter, int position) {
			this.owner = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Filtering a copy leaves the adapter's own list, placeholder included, untouched.
			ArrayList<BorrowerImage> copy = new ArrayList<BorrowerImage>(owner.items);
			Iterator<BorrowerImage> iterator = copy.iterator();
			// Iterator.remove lets entries be dropped during the walk without a
			// ConcurrentModificationException.
			while (iterator.hasNext()) {
				BorrowerImage item = iterator.next();
				if (item == null || Utils.isEmpty(item.imgUrl)) {
					iterator.remove();
				}
			}
			Intent intent = new Intent(owner.owner.hostActivity, PreviewImageActivity.class);
			intent.putExtra("imageList", copy);
			intent.putExtra("position", position);
			owner.owner.hostActivity.startActivity(intent);
		}
	}
