/*
 * Forwards each QQ share outcome to the caller's listener when one was given, and only after that
 * deletes whatever file ShareLibProxy.thumbFile names at that moment.
 */
package com.brimelix.app.event;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

// 转发QQ分享回调，并在结束后删除临时缩略图
final class QqShareListener implements IUiListener {
	/**
	 * May be null; each callback then only deletes the file.
	 */
	final IUiListener listener;

	QqShareListener(IUiListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel() {
		if (listener != null)
			listener.onCancel();
		ShareLibProxy.thumbFile.delete();
	}

	@Override
	public void onComplete(Object values) {
		if (listener != null)
			listener.onComplete(values);
		ShareLibProxy.thumbFile.delete();
	}

	@Override
	public void onError(UiError error) {
		if (listener != null)
			listener.onError(error);
		ShareLibProxy.thumbFile.delete();
	}
}
