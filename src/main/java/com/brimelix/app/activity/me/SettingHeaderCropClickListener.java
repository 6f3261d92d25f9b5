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
			activity.cropView.setDrawingCacheEnabled(true);
			// 取得裁剪后的图片
			Bitmap bmapFinally = activity.cropView.getDrawingCache();
			if (bmapFinally != null) {
				if (activity.croppedBitmap != null && !activity.croppedBitmap.isRecycled()) {
					activity.croppedBitmap.recycle();
				}
				activity.croppedBitmap = Bitmap.createBitmap(bmapFinally, activity.cropFrame.getLeft(), activity.cropFrame.getTop(),
				        activity.cropFrame.getWidth(), activity.cropFrame.getWidth());
				byte[] datas = FileUtils.bitmapToBytes(activity.croppedBitmap);
				if (datas != null && datas.length > 0) {
					activity.uploadAvatar(datas);
				} else {
					activity.loadingDialog.hideLoading();
					Toast.makeText(activity.context, "读取图片失败", Toast.LENGTH_LONG).show();
				}
				activity.cropLayout.setVisibility(View.INVISIBLE);
			}
			activity.cropView.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
