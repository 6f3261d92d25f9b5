/*
 * Timer task that advances BannerView's shared currentPage counter and posts the wrapped page
 * index to the view's handler, so view changes leave the timer thread.
 */
package com.brimelix.app.view;

import android.os.Message;

import java.util.List;
import java.util.TimerTask;

class BannerTask extends TimerTask {
    final List items;
    final BannerView banner;

    BannerTask(BannerView banner, List items) {
        this.banner = banner;
        this.items = items;
    }

    @Override
    public void run() {
        // Wraps the counter into range: with 3 items and currentPage 4, page is 1 and the counter
        // becomes 5.
        int page = (banner.currentPage) % items.size();
        banner.currentPage++;
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = page;
        banner.handler.sendMessage(msg);
    }
}
