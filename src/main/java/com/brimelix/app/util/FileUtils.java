/*
 * Reads and writes images. It resolves a gallery or file Uri to a path and decodes a picture
 * downsampled by a power of two to fit a bounding box. The result is written as JPEG or PNG, or
 * returned as JPEG bytes in memory. compressImage, readScaledImageBytes and compress all decode
 * through decodeScaled, and the cache paths come from FileNameUtils.cacheDir.
 */
package com.brimelix.app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件读写：相册路径、按尺寸压缩、保存
 */
public class FileUtils {

	/**
	 * 本地头像缓存文件：外部缓存目录（没有时用内部缓存目录）下的 header.jpg
	 */
	public static final String defaultPath = new File(FileNameUtils.cacheDir(), "header.jpg").getAbsolutePath();

	/**
	 * 相册或文件Uri对应的本地路径，取不到时为null
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri carries its path directly. Any other scheme is looked up in the content
		// resolver's DATA column.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws when the provider has no DATA column, and the catch
				// turns that into a null result.
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 读取图片，缩小到不超过 maxWidth × maxHeight（按2的幂采样）
	 */
	private static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This pass fills only outWidth and outHeight and decodes no pixels. For an unreadable
		// file both are -1, so the loop below does not run and the second decode returns null.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample until both sides fit. A 4000x3000 image in a 1000x1000 box goes 1, 2,
		// 4 and stops at 4, which gives 1000x750.
		while (opts.outWidth / sample > maxWidth || opts.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 把 srcPath 的图片缩小后存到 distPath，成功返回true
	 */
	public static boolean compressImage(String srcPath, String distPath, int maxWidth, int maxHeight) {
		try {
			Bitmap bitmap = decodeScaled(srcPath, maxWidth, maxHeight);
			// The short-circuit keeps saveBitmap from ever getting a null bitmap.
			return bitmap != null && saveBitmap(bitmap, distPath);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 缩小后的图片字节（JPEG），读不到时为null
	 */
	public static byte[] readScaledImageBytes(String path, int maxWidth, int maxHeight) {
		Bitmap bitmap = decodeScaled(path, maxWidth, maxHeight);
		return bitmap == null ? null : bitmapToBytes(bitmap);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 JPEG. Any alpha channel is dropped in this format.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * 保存图片：.png 存为PNG，其余存为JPEG
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			// The extension check ignores case, so photo.PNG is saved as PNG. The quality value
			// does not affect PNG output.
			Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			return bitmap.compress(format, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** A file of this name in the app's cache folder (the camera's picture), as the twin screens keep it. */
	public static String getStoragePath(String name) { return new File(FileNameUtils.cacheDir(), name).getAbsolutePath(); }

	/** A path of this name in the app's cache folder, its folders made. */
	public static String getCacheFilePath(String name) {
		File file = new File(FileNameUtils.cacheDir(), name);
		// The file is built under cacheDir, so it has a parent. mkdirs also creates any subfolders
		// given in name, such as a/b.jpg.
		file.getParentFile().mkdirs();
		return file.getAbsolutePath();
	}

	/** The picture at srcPath scaled to fit maxWidth x maxHeight, saved to distPath in this format; false when it can't be read or written. */
	public static boolean compress(String srcPath, String distPath, int maxWidth, int maxHeight, Bitmap.CompressFormat format) {
		// The output stream is opened before decoding, so distPath is created or truncated even
		// when srcPath cannot be read.
		try (FileOutputStream out = new FileOutputStream(distPath)) {
			Bitmap bitmap = decodeScaled(srcPath, maxWidth, maxHeight);
			return bitmap != null && bitmap.compress(format, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
