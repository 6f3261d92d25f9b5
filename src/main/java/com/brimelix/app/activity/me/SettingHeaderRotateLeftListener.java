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
		Bitmap rotatedBitmap = Bitmap.createBitmap(activity.sourceBitmap, 0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(),
		        matrix, true);
		activity.cropView.beforeImageChange();
		activity.cropView.setImageBitmap(rotatedBitmap);
		activity.cropView.postInvalidate();
		activity.cropView.afterImageChange();
		activity.sourceBitmap.recycle();
		activity.sourceBitmap = rotatedBitmap;
	}
}
