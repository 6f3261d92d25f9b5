/*
 * Receives the page index that BannerTask posts under what 1 and, on this handler's looper thread,
 * moves both the dot indicator and the banner pager to that page.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final BannerView banner;

    BannerHandler(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int page = (Integer) msg.obj;
                banner.selectDot(page);
                banner.pager.setCurrentItem(page);
            default:
                break;
        }
    }
}
