/*
 * PagerAdapter whose pages are the prebuilt ZoomImageViews of an ImageBrowser; each view is both
 * the page and its key. instantiateItem starts a Glide load of the full image URL only while the
 * view's tag_id_2 flag is true. destroyItem recycles the view's drawing cache before detaching it.
 * The activity is held through a SoftReference and read back at each load.
 */
package com.brimelix.app.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.event.GlideImageLoader;

import java.lang.ref.SoftReference;
import java.util.List;

class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    final ImageBrowser browser;
    private List views;
    private SoftReference activityRef;

    public ImagePagerAdapter(ImageBrowser browser, List views, Activity activity) {
        this.browser = browser;
        this.views = views;
        activityRef = new SoftReference(activity);
    }

    @Override
    public int getCount() {
        return this.views != null ? this.views.size() : 0;
    }

    @Override
    public int getItemPosition(Object arg0) {
        // The base PagerAdapter returns POSITION_UNCHANGED, so existing pages are kept in place on
        // a data change.
        return super.getItemPosition(arg0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int arg1) {
        ImageView img = (ImageView) this.views.get(arg1);
        // The flag check skips views already loaded once, and destroyItem leaves the flag alone,
        // so a recreated page is not reloaded here. The same drawable serves as both placeholder
        // and error image.
        if (img.getTag(R.id.tag_id_2) != null && (Boolean) img.getTag(R.id.tag_id_2)) {
            GlideImageLoader.loadImageWithListener((Activity) activityRef.get(), "" + img.getTag(R.id.tag_id_3), img,
                    R.drawable.touzi_img_picbg, R.drawable.touzi_img_picbg, new AdapterImageListener(this,img));
        }
        container.addView((View) this.views.get(arg1));
        // The view itself is returned as the page key, and isViewFromObject matches it by identity.
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int arg1, Object arg2) {
        // The list entry is cast to ZoomImageView, so the views list must hold only that type.
        ZoomImageView oldView = ImagePagerAdapter.this.views.get(arg1)!=null?(ZoomImageView)ImagePagerAdapter.this.views.get(arg1):null;
        if(oldView!=null){
            oldView.setDrawingCacheEnabled(true);
            Bitmap cache = oldView.getDrawingCache();
            if (null != cache)
            {
                if (!cache.isRecycled())
                {
                    cache.recycle();
                }
            }
            oldView.setDrawingCacheEnabled(false);
        }
        container.removeView(oldView);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
