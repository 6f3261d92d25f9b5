/*
 * Every platform gets the same fixed title and text, plus the web site url from the switch config,
 * and the tapped view's id picks the share call.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.ShareLibProxy;

/**
 * The share menu's platforms share the screenshot page's title with the app's web site, as the
 * web screen's share does; any item closes the menu.
 */
class ShareMenuListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	ShareMenuListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String title = "我要反馈";
		String content = "摇一摇截图，一起来反馈";
		// Without a switch config, the url is the empty string.
		String url = BrimelixApplication.getSwitchConfig() == null ? ""
				: BrimelixApplication.getSwitchConfig().urlConfig.webSiteUrl;
		switch (v.getId()) {
			case R.id.share_img_wechat:
				// The two WeChat cases differ only in their last flag, and so do the two QQ cases.
				ShareLibProxy.weixinShare(title, content, null, url, false);
				break;
			case R.id.share_img_pyq:
				ShareLibProxy.weixinShare(title, content, null, url, true);
				break;
			case R.id.share_img_qq:
				ShareLibProxy.qqShare(owner, null, title, content, null, url, false);
				break;
			case R.id.share_img_qzone:
				ShareLibProxy.qqShare(owner, null, title, content, null, url, true);
				break;
			case R.id.share_img_sina:
				// Sina gets the title and the text joined by a newline as its text.
				ShareLibProxy.sinaShare(owner, null, title, title + "\n" + content, null, url);
				break;
			default:
				break;
		}
		// The menu is dismissed for any id, including ids not listed above.
		owner.shareMenu.dismiss();
	}
}
