package com.brimelix.app.view;

import android.widget.ImageView;

import com.brimelix.app.R;

class AdapterImageListener implements com.d.a.h.e {
    final ImagePagerAdapter adapter;
    final ImageView imageView;

    AdapterImageListener(ImagePagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    public boolean onResourceReady(com.d.a.d.d.b.b resource, String model, com.d.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Only ZoomImageView instances get the loaded mark and their image size.
        if (imageView instanceof ZoomImageView) {
            // Marks the view as loaded so that it is not requested again when the page is
            // recreated.
            imageView.setTag(R.id.tag_id_2, false);
            ((ZoomImageView) imageView).setImageSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
        }
        return false;
    }

    @Override
    public boolean a(Exception e, Object model, com.d.a.h.b.k target, boolean isFirstResource) {
        // model must be a String, or this cast throws.
        return onLoadFailed(e, (String) model, target, isFirstResource);
    }

    public boolean onLoadFailed(Exception e, String model, com.d.a.h.b.k target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, com.d.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady((com.d.a.d.d.b.b) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}
