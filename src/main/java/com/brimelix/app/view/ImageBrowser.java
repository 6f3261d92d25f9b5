/*
 * Image viewer built on a ViewPager. The constructor creates one ZoomImageView per BorrowerImage
 * and tags each with its thumbnail URL, a needs-loading flag and its full image URL. It hands the
 * list to ImagePagerAdapter, which loads pages as they are created. PageChangeListener updates the
 * index text and reloads the selected image. showPage jumps to a page, and recycleImages frees the
 * views' drawing caches and empties the list.
 */
package com.brimelix.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.util.Utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 *
 */
public class ImageBrowser {
    
    ViewPager pager;
    TextView indexText;
    
    List imageViews;
    private List images;

    /**
     * ctx is cast to Activity in several places, so it must be an Activity. A null imgs list
     * yields an empty pager.
     */
    private ImageBrowser(Context ctx,View view,List imgs){
        pager = (ViewPager)view.findViewById(R.id.imglist_viewpager);
        indexText = (TextView) view.findViewById(R.id.imglist_text);
        imageViews = new ArrayList();
        images = imgs;
        Utils.getScreenSize((Activity)ctx);
        if(imgs != null) {
            for(BorrowerImage model : (List<BorrowerImage>)imgs){
                ZoomImageView imageView = new ZoomImageView(this,ctx);
                imageView.setTag(R.id.tag_id_1,model.thumbnailUrl);
                // true marks the full image as not yet loaded; the Glide listeners set it to false
                // after the first successful load.
                imageView.setTag(R.id.tag_id_2,true);
                imageView.setTag(R.id.tag_id_3,model.imgUrl);
                imageViews.add(imageView);
            }

        }
        SoftReference sfRf = new SoftReference((Activity)ctx);
        pager.setAdapter(new ImagePagerAdapter(this,imageViews,(Activity)ctx));
        pager.setOnPageChangeListener(new PageChangeListener(this,sfRf));
    }
    
    public static ImageBrowser create(Context ctx,View view, List imgs){
        return new ImageBrowser(ctx,view,imgs);
    }
    
    public void recycleImages(){
        if(imageViews != null){
            for(ZoomImageView imageView : (List<ZoomImageView>)imageViews){
                if(imageView != null){
                    imageView.setDrawingCacheEnabled(true);
                    Bitmap cache = imageView.getDrawingCache();
                    if (null != cache)
                    {
                        if (!cache.isRecycled())
                        {
                            cache.recycle();
                        }
                    }
                    imageView.setDrawingCacheEnabled(false);
                }
            }
            // ImagePagerAdapter keeps this same list object, so after clearing its page count is
            // zero as well.
            imageViews.clear();
        }
    }

    public void showPage(int page){
        if(pager != null){
            pager.setCurrentItem(page,false);
            // The index text is one-based: page 0 of five images reads 1/5, and a null image list
            // shows a total of 0.
            indexText.setText((page + 1) + "/" + (images == null ? 0 : images.size()));
        }
    }
}
