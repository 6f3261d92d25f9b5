/*
 * Rotates the photo being cropped 90 degrees counter-clockwise. The rotated copy is shown in the
 * crop view, which is reset so it lays out the new image.
 */
package com.brimelix.app.activity.me;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.View.OnClickListener;

class SettingHeaderRotateLeftListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderRotateLeftListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.setRotate(-90);
		// A 400x300 photo becomes 300x400. Filtering is on.
		Bitmap rotatedBitmap = Bitmap.createBitmap(activity.photoBitmap, 0, 0, activity.photoBitmap.getWidth(), activity.photoBitmap.getHeight(),
		        matrix, true);
		activity.cropImageView.reset();
		activity.cropImageView.setImageBitmap(rotatedBitmap);
		activity.cropImageView.postInvalidate();
		activity.cropImageView.onImageLoaded();
		// The old bitmap is recycled only after the crop view holds the new one. photoBitmap then
		// points at the rotated copy.
		activity.photoBitmap.recycle();
		activity.photoBitmap = rotatedBitmap;
	}
}
