/*
 * Sends share requests to Weibo, QQ or Qzone, WeChat and SMS from static methods. Each share
 * re-creates its SDK client first, builds that SDK's message from a title, text, link and an
 * optional image given as Base64 text, and catches and logs any exception so a failed share never
 * throws to the caller. When the image is missing or cannot be decoded, the app icon is used
 * instead. QQ shares write the image to a temporary file whose location is the static thumbFile,
 * which QqShareListener deletes when QQ reports back.
 */
package com.brimelix.app.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class ShareLibProxy {
	/**
	 * Replaced on every share call by the register and create methods below, so each holds only
	 * the most recent client.
	 */
	private static IWXAPI wxApi;
	private static IWeiboShareAPI weiboApi;
	private static Tencent tencent;
	private static String thumbPath;

	// 缩略图临时文件，优先放在外部缓存目录
	static File thumbFile;
	static {
		// The internal cache path is set first so a path exists even when external storage is not
		// mounted.
		thumbPath = BrimelixApplication.getInstance().getCacheDir()
				.getAbsolutePath() + File.separator + "thumb.jpg";
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {
				// getExternalCacheDir can return null, making getAbsolutePath throw; the catch
				// then falls back to the internal cache directory.
				thumbPath = BrimelixApplication.getInstance().getExternalCacheDir()
						.getAbsolutePath() + File.separator + "thumb.jpg";
			} catch (Exception e) {
				e.printStackTrace();
				thumbPath = BrimelixApplication.getInstance().getCacheDir()
						.getAbsolutePath() + File.separator + "thumb.jpg";
				Utils.logException(e, "ShareLibProxy.static");
			}
		}
		thumbFile = new File(thumbPath);
	}

	/**
	 * Registers again on every call, so the returned client is always freshly created.
	 */
	public static IWXAPI getWxApi() {
		registerWxApi();
		return wxApi;
	}

	/**
	 * Appends the current time in milliseconds, e.g. "webpage" becomes "webpage" followed by that
	 * number; null text yields the number alone.
	 */
	private static String appendTimestamp(String text) {
		if (text == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return text + System.currentTimeMillis();
	}

	/**
	 * The Base64 image is decoded here without a null check, unlike the QQ and WeChat paths.
	 */
	public static void sinaShare(final Activity host,
			final WeiboAuthListener listener, final String title,
			String content, final String iconUrl, final String url) {
		try {
			registerWeiboApi();
			// 1. 初始化微博的分享消息
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			TextObject textObject = new TextObject();
			textObject.title = title;
			// Weibo gets the link inside the body text, after a line break.
			textObject.text = content + "\n" + url;
			weiboMessage.textObject = textObject;

			ImageObject imageObject = new ImageObject();
			if(!Utils.isEmpty(iconUrl)){
				imageObject.setImageObject(BitmapCodec.decodeBase64Bitmap(iconUrl));
				weiboMessage.imageObject = imageObject;
			}else{
				imageObject.setImageObject(BitmapFactory.decodeResource(BrimelixApplication
						.getInstance().getResources(), R.drawable.appicon));
				weiboMessage.imageObject = imageObject;
			}

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The current time in milliseconds serves as the transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;

			AuthInfo info = new AuthInfo(BrimelixApplication.getInstance(),
					"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

			// Without a saved token the request is sent with an empty token string.
			Oauth2AccessToken token = WeiboTokenStore.readToken(BrimelixApplication.getInstance());

			String accessTokenString = "";
			if(token != null){
				accessTokenString = token.getToken();
			}
			// Only whether a token exists is logged, masked as "***", never the token itself.
			LogUtil.d("ShareLibProxy", "sina token="
					+ (accessTokenString == null || accessTokenString.isEmpty() ? "" : "***"));

			// Without a caller listener, SinaAuthListener is used so a token returned by this
			// request is still saved.
			weiboApi.sendRequest(host, request, info, accessTokenString,
					listener == null ? new SinaAuthListener() : listener);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "ShareLibProxy.sinaShare");
		}
	}

	public static void qqShare(final Activity host,
			final IUiListener listener, final String title,
			final String message, final String iconUrl, final String url,
			final boolean zone) {
		try {
			createTencent();
			Bundle bundle = new Bundle();
			// With an image, a fresh file named by a random UUID is created in the same directory
			// as the previous thumbFile, so thumbFile and thumbPath point at the new PNG before
			// QqShareListener later deletes it.
			if (iconUrl != null) {
				Bitmap bitmap = null;
				try {
					bitmap = BitmapCodec.decodeBase64Bitmap(iconUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(BrimelixApplication
							.getInstance().getResources(), R.drawable.appicon);
				}
				thumbFile = new File(thumbFile.getParent(), UUID.randomUUID()
						+ ".png");
				thumbPath = thumbFile.getAbsolutePath();
				FileUtils.saveBitmap(bitmap, thumbPath);
			}

			QqShareListener listenerWrap = new QqShareListener(listener);
			// The req_type value depends only on whether an image was saved; the QQ branch always
			// uses 1.
			if (zone) { // 分享到空间
				if (iconUrl != null) {
					bundle.putInt("req_type", 1);
				} else {
					bundle.putInt("req_type", 0);
				}
				bundle.putString("title", title);
				bundle.putString("summary", message);
				bundle.putString("targetUrl", url);

				// Left empty when there is no image, but still put into the bundle.
				ArrayList<String> imgs = new ArrayList<String>();
				if (iconUrl != null) {
					imgs.add(thumbPath);
				}
				bundle.putStringArrayList("imageUrl", imgs);
				// The wrapper lets the temporary PNG be removed whatever the outcome.
				tencent.shareToQzone(host, bundle, listenerWrap);
			} else { // 分享到QQ
				bundle.putInt("req_type", 1);
				bundle.putString("title", title);
				bundle.putString("summary", message);
				bundle.putString("targetUrl", url);
				bundle.putString("appName", BrimelixApplication
						.getInstance().getString(R.string.app_name));
				if (iconUrl != null) {
					bundle.putString("imageUrl", thumbPath);
				}
				tencent.shareToQQ(host, bundle, listenerWrap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "ShareLibProxy.qqShare");
		}
	}

	/**
	 * An empty "smsto:" address lets the user pick recipients; the body is the content, a line
	 * break, then the link.
	 */
	public static void smsShare(Activity host, String title, String content,
			byte[] imageData, String url) {
		try {
			Intent i = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"));
			i.putExtra("sms_body", content + "\n" + url);
			host.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "ShareLibProxy.smsShare");
		}
	}

	public static void weixinShare(String title, String content,
			String imageUrl, String url, boolean timeline) {
		try {
			registerWxApi();

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			if (imageUrl != null) {
				Bitmap bmp = null;
				try {
					bmp = BitmapCodec.decodeBase64Bitmap(imageUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bmp == null) {
					bmp = BitmapFactory.decodeResource(BrimelixApplication
							.getInstance().getResources(), R.drawable.appicon);
				}
				// WeChat receives a 64x64 PNG thumbnail; PNG conversion recycles it, and the
				// source bitmap is recycled after.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 64, 64, true);
				msg.thumbData = BitmapCodec.toPngBytes(thumbBmp, true);
				bmp.recycle();
			}
			msg.title = title;
			msg.description = content;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction is "webpage" followed by the current milliseconds.
			req.transaction = appendTimestamp("webpage");
			req.message = msg;
			// timeline picks the Moments scene, otherwise a chat session.
			req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "ShareLibProxy.weixinShare");
		}
	}

	public static IWeiboShareAPI getWeiboShareApi() {
		registerWeiboApi();
		return weiboApi;
	}

	private static void registerWxApi() {
		wxApi = WXAPIFactory.createWXAPI(BrimelixApplication.getInstance(),
				"YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private static void registerWeiboApi() {
		weiboApi = WeiboShareSDK
				.createWeiboAPI(BrimelixApplication.getInstance(), "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();
	}

	private static void createTencent() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BrimelixApplication.getInstance());
	}
}
