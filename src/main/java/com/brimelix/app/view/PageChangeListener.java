/*
 * Page listener for ImageBrowser. On each selection it updates the one-based index text, stores
 * the selected ZoomImageView in currentView, resets its zoom, and starts a Glide load of its full
 * image URL. PageImageListener reads currentView when that load completes, so the two classes
 * share this field.
 */
package com.brimelix.app.view;

import android.app.Activity;

import com.brimelix.app.R;
import com.brimelix.app.event.GlideImageLoader;

import java.lang.ref.SoftReference;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ImageBrowser browser;
    final SoftReference activityRef;
    ZoomImageView currentView;

    PageChangeListener(ImageBrowser browser, SoftReference activityRef) {
        this.browser = browser;
        this.activityRef = activityRef;
    }

    @Override
    public void onPageSelected(int position) {
        if (browser.indexText != null) {
            browser.indexText.setText((position + 1) + "/" + browser.imageViews.size());
        }
        // The lookup is guarded because the list can be shorter than the pager index, for example
        // after recycleImages clears it. currentView is then null and no load starts.
        try {
            currentView = (ZoomImageView) browser.imageViews.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            currentView = null;
        }
        if (currentView != null) {
            currentView.resetZoom();
            GlideImageLoader.loadImageWithListener((Activity) activityRef.get(), "" + currentView.getTag(R.id.tag_id_3), currentView,
                    R.drawable.touzi_img_picbg, R.drawable.touzi_img_picbg, new PageImageListener(this));
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
