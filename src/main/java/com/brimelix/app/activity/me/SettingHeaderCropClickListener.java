/*
 * Crops the avatar from the crop view's drawing cache. It replaces the activity's resourceBitmap
 * and uploads it as bytes, or reports a read failure.
 */
package com.brimelix.app.activity.me;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brimelix.app.util.FileUtils;

class SettingHeaderCropClickListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderCropClickListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.cropImageView.setDrawingCacheEnabled(true);
			// 取得裁剪后的图片
			Bitmap bmapFinally = activity.cropImageView.getDrawingCache();
			// A null drawing cache skips the crop and keeps the crop layer visible. The cache is
			// still disabled afterwards.
			if (bmapFinally != null) {
				if (activity.resourceBitmap != null && !activity.resourceBitmap.isRecycled()) {
					activity.resourceBitmap.recycle();
				}
				// Takes a square whose side is the crop frame's width, starting at the frame's
				// left and top. The previous resourceBitmap is recycled first.
				activity.resourceBitmap = Bitmap.createBitmap(bmapFinally, activity.cropFrame.getLeft(), activity.cropFrame.getTop(),
				        activity.cropFrame.getWidth(), activity.cropFrame.getWidth());
				byte[] datas = FileUtils.bitmapToBytes(activity.resourceBitmap);
				// Null or empty bytes mean nothing is uploaded. The loading dialog is hidden here
				// and a failure toast is shown.
				if (datas != null && datas.length > 0) {
					activity.uploadAvatar(datas);
				} else {
					activity.loadingDialog.hide();
					Toast.makeText(activity.context, "读取图片失败", Toast.LENGTH_LONG).show();
				}
				activity.cropLayer.setVisibility(View.INVISIBLE);
			}
			activity.cropImageView.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
