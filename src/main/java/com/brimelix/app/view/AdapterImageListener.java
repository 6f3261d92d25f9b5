/*
 * Glide request listener for pages built by ImagePagerAdapter. When a full image arrives for a
 * ZoomImageView page, it clears that view's tag_id_2 flag so instantiateItem does not request the
 * image again. It also hands the drawable's intrinsic width and height to the view. Both callbacks
 * return false, which leaves display of the image or the error drawable to Glide's normal target
 * handling.
 */
package com.brimelix.app.view;

import android.widget.ImageView;

import com.brimelix.app.R;

class AdapterImageListener implements com.bumptech.glide.request.RequestListener {
    final ImagePagerAdapter adapter;
    final ImageView imageView;

    AdapterImageListener(ImagePagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (imageView instanceof ZoomImageView) {
            imageView.setTag(R.id.tag_id_2, false);
            ((ZoomImageView) imageView).setImageSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
        }
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        return onLoadFailed(e, (String) model, target, isFirstResource);
    }

    public boolean onLoadFailed(Exception e, String model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Untyped entry point that Glide calls. The casts assume the load was started with a
        // String model and produced a GlideDrawable.
        return onResourceReady((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}
