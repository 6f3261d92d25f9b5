/*
 * Starts the real-name verification upload only once a photo bitmap exists; without one, it shows
 * a prompt to take the photo first.
 */
package com.brimelix.app.activity.me;

import android.util.Log;
import android.view.View;

/**
 * 相机上传监听
 
 */

class PhotoClickListener implements View.OnClickListener{

	final RealNameUploadActivity activity;

	PhotoClickListener(RealNameUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.bitmap!=null){
			Log.i("onClick", "点点点");
			activity.uploadVerifyRecord();
		} else {
        	activity.normalDialog.showMessage("请点击上方拍照", false);
            activity.normalDialog.reset();
        }

	}

}
