/*
 * Wraps Glide requests that share one setup: a URL with placeholder and error drawables. Center
 * cropping, a listener or a rounding transformation is added before the image is loaded into the
 * view. RoundedTransformation rounds a bitmap's corners, or cuts its centered square into a
 * circle, depending on whether its radius is positive. The six-argument loadImage, display and
 * displayImage overloads all end in loadRoundedImage, so radius 0 gives a circle there.
 * loadImage(url, view, ..., radius) instead leaves the image unrounded at 0.
 */
package com.brimelix.app.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads images from URLs into ImageViews with Glide. placeholderRes shows while loading and errorRes
 * when the load fails; 0 means none.
 */
public class GlideImageLoader {

	/**
	 * Every public loader starts from this builder, so placeholder and error handling stay the
	 * same across all of them.
	 */
	private static DrawableRequestBuilder<String> request(Context context, String url, int placeholderRes, int errorRes) {
		return Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes);
	}

	public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
		request(context, url, placeholderRes, errorRes).into(imageView);
	}

	/**
	 * With the view's own context; a radius above 0 rounds the corners by that many pixels.
	 */
	public static void loadImage(String url, ImageView imageView, int placeholderRes, int errorRes, int radius) {
		Context context = imageView.getContext();
		DrawableRequestBuilder<String> builder = request(context, url, placeholderRes, errorRes);
		// Unlike loadRoundedImage, a radius of 0 or less here adds no transformation at all.
		if (radius > 0)
			builder = builder.transform(new RoundedTransformation(context, radius));
		builder.into(imageView);
	}

	/**
	 * Corners rounded by radius pixels; radius 0 crops the image to a circle (head images).
	 */
	public static void loadRoundedImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes, int radius) {
		request(context, url, placeholderRes, errorRes)
				.transform(new RoundedTransformation(context, radius))
				.into(imageView);
	}

	/**
	 * Scaled to fill the view, cropping what does not fit (banners).
	 */
	public static void loadScaledImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
		request(context, url, placeholderRes, errorRes).centerCrop().into(imageView);
	}

	public static void loadImageWithListener(Context context, String url, ImageView imageView, int placeholderRes, int errorRes, RequestListener listener) {
		request(context, url, placeholderRes, errorRes).listener(listener).into(imageView);
	}

	private static class RoundedTransformation extends BitmapTransformation {
		private final int radius;

		RoundedTransformation(Context context, int radius) {
			super(context);
			this.radius = radius;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
			int width = source.getWidth();
			int height = source.getHeight();
			int left = 0, top = 0;
			// For a 200x100 source this gives size 100, left 50 and top 0, and the output is
			// 100x100.
			if (radius <= 0) {
				// 圆形：取中间的正方形
				int size = Math.min(width, height);
				left = (width - size) / 2;
				top = (height - size) / 2;
				width = size;
				height = size;
			}
			// The output bitmap is sized from the source (or its square), not from outWidth and
			// outHeight. A pooled bitmap is reused when one is available; otherwise a new one is
			// created.
			Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
			if (result == null)
				result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			if (left != 0 || top != 0) {
				android.graphics.Matrix matrix = new android.graphics.Matrix();
				// Shifting the shader by the crop offset puts the square's top-left source pixel
				// at the canvas origin, so the centered part is drawn.
				matrix.setTranslate(-left, -top);
				shader.setLocalMatrix(matrix);
			}
			paint.setShader(shader);
			RectF rect = new RectF(0, 0, width, height);
			// At radius 0 the corner radius is half the square's side, 50 in the example, which
			// turns the rounded rectangle into a circle.
			float r = radius > 0 ? radius : width / 2f;
			canvas.drawRoundRect(rect, r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide keys cached transformed images by this id, so it includes the radius to keep
			// results for different radii apart.
			return "GlideImageLoader.RoundedTransformation(" + radius + ")";
		}
	}

	// The names other versions' screens use (ImageLoader).
	public static void display(Context context, String url, ImageView imageView, int placeholderRes, int errorRes, int radius) {
		loadRoundedImage(context, url, imageView, placeholderRes, errorRes, radius);
	}

	public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes, int radius) {
		loadRoundedImage(context, url, imageView, placeholderRes, errorRes, radius);
	}

	/** The name other versions' screens use (ImageLoader.displayImage). */
	public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes, int radius) {
		display(context, url, imageView, placeholderRes, errorRes, radius);
	}

	public static void display(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) { loadImage(context, url, imageView, placeholderRes, errorRes); }
}
