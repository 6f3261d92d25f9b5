/*
 * Converts bitmaps to and from bytes for the share code: PNG bytes or Base64 text out, and a
 * Base64 string back into a bitmap that is scaled down. decodeBase64Bitmap reads the image size
 * first, picks a sample size from it, then decodes for real; any failure yields null.
 */
package com.brimelix.app.event;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.brimelix.app.util.LogUtil;

import java.io.ByteArrayOutputStream;

public class BitmapCodec {

	/**
	 * Compresses to lossless PNG and then recycles the input, so the caller must not draw or reuse
	 * the bitmap afterwards.
	 */
	public static String encodeBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		String data = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		bitmap.recycle();
		return data;
	}

	/**
	 * The recycle flag lets callers keep the bitmap; the bytes are copied out before the stream is
	 * closed.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, s);
		if (recycle)
			bitmap.recycle();
		byte[] raw = s.toByteArray();
		try {
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return raw;
	}
	
	/**
	 * Returns null when the string is not valid Base64 or the bytes are not a decodable image.
	 */
	static Bitmap decodeBase64Bitmap(String encode){
		Bitmap bitmap = null;
		try{
			byte[] bytes = Base64.decode(encode, Base64.DEFAULT);
			// 只解码边界，获取图片实际的宽度和高度
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			LogUtil.d("msg", "bitmap---w-h->"+options.outWidth +"[]"+options.outHeight);
			int iwd = options.outWidth;
			int iht = options.outHeight;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// The sample size is the average of width/64 and height/64, e.g. 640x480 gives
			// (10+7)/2 = 8; 50x50 gives 0, which the check below raises to 1.
			options.inSampleSize = (iwd / 64 + iht / 64) / 2;
			if (options.inSampleSize < 1) {
				options.inSampleSize = 1;
			}
			LogUtil.d("msg", "bitmap---inSampleSize->"+options.inSampleSize);
			// Switched back off so the second decode returns pixels rather than only bounds.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return bitmap;
		
	}
}
