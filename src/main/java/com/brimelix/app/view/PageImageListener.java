/*
 * Glide listener for loads started by PageChangeListener. On success it marks the current page's
 * image as loaded through tag_id_2 and gives the ZoomImageView the drawable's intrinsic size. Both
 * callbacks return false, so Glide itself displays the result or the error drawable.
 */
package com.brimelix.app.view;

import com.brimelix.app.R;

class PageImageListener implements com.bumptech.glide.request.RequestListener {
 final PageChangeListener pageListener;

 PageImageListener(PageChangeListener pageListener) {
     this.pageListener = pageListener;
 }

 public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
     // The view is read from PageChangeListener when the callback fires. instanceof is false for
     // null, so a missing view is skipped.
     if(pageListener.currentView instanceof ZoomImageView){
         pageListener.currentView.setTag(R.id.tag_id_2,false);
         pageListener.currentView.setImageSize(resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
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
     return onResourceReady((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
 }
}
