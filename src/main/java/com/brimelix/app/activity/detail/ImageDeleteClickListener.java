/*
 * Removes the image at the given position from AddImageAdapter's items and deletes its local
 * files, then keeps the trailing blank placeholder entry consistent before redrawing.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.util.FileNameUtils;
import com.brimelix.app.util.Utils;

class ImageDeleteClickListener implements View.OnClickListener {
	final AddImageAdapter owner;
	final int position;

	ImageDeleteClickListener(AddImageAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BorrowerImage item = owner.items.remove(position);
		if (item != null) {
			// Only paths containing _thumb or _origin are deleted from disk. Prefixing with ""
			// turns a null url into the text "null", so contains never throws.
			if (("" + item.thumbnailUrl).contains("_thumb")) {
				FileNameUtils.deleteFile(item.thumbnailUrl);
			}
			if (("" + item.imgUrl).contains("_origin")) {
				FileNameUtils.deleteFile(item.imgUrl);
			}
		}
		// Re-adds a blank placeholder when the list is non-empty, holds fewer than six entries,
		// and its last entry has an image. For example, deleting one of six real images leaves
		// five with no placeholder, so one is appended.
		if (owner.items.size() > 0 && owner.items.size() < 6
				&& !Utils.isEmpty(owner.items.get(owner.items.size() - 1).imgUrl)) {
			owner.items.add(new BorrowerImage("", ""));
		}
		// If the placeholder is the only entry left, it is removed too, so the list ends empty.
		if (owner.items.size() == 1 && Utils.isEmpty(owner.items.get(owner.items.size() - 1).imgUrl)) {
			owner.items.remove(0);
		}
		owner.notifyDataSetChanged();
	}
}
