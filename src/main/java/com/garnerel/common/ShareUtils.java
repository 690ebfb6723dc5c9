/*
 * Shares the page description that a WebView's JavaScript supplies to WeChat chats, WeChat
 * Moments, QQ and Qzone. The page first calls setShareInfo through the JavaScript bridge. Each
 * share method then reads that stored ShareInfo, and each shows a toast and stops while it is
 * still null. The WeChat methods also need initData to have run first, because until then api is
 * null.
 */
package com.garnerel.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareUtils {
	private static final String		TAG					= null;
	private Activity				mAct;
	private WebView					mWebView;
	private Context					mContext			= null;
	private final String			WX_APP_ID			= "YOUR_WX_APP_ID";	// 微信APPID
	private final String			QQ_APP_ID			= "YOUR_QQ_APP_ID";	// QQ APPID
	private final int				TIMELINE_SUPPORTED_VERSION	= 0x21020001;			// 微信支持朋友圈的最小版本号
	private int						shareType			= 1;
	private IWXAPI					api;
	private ShareInfo				shareinfo			= null;

	public ShareUtils(Context ctx, Activity act, WebView webView) {
		mContext = ctx;
		mAct = act;
		mWebView = webView;
	}

	public ShareInfo getShareInfo() {
		// Returns null until the page has called setShareInfo.
		return shareinfo != null ? shareinfo : null;
	}

	public void initData() {
		// Until this runs, shareToWx and shareToWxZone see a null api and show the "not installed"
		// toast.
		api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);
	}

	/**
	 * Called from the page's JavaScript. Each call replaces any earlier share info.
	 */
	@JavascriptInterface
	public void setShareInfo(String json) {
		shareinfo = new Gson().fromJson(json, ShareInfo.class);
		ErrorReporter.logMessage(json);
	}

	/** 微信网页分享 */
	private void wxWebShare(int flag) {
		try {
			if (null == shareinfo) {
				AppHelper.showToast(mContext, "未获取有效分享信息");
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareinfo.url;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			msg.title = shareinfo.title;
			msg.description = shareinfo.summary;
			// loadImageSync blocks the calling thread until the picture is loaded or fails. If it
			// fails, the message is sent without a thumbnail.
			Bitmap thumb = ImageLoader.getInstance().loadImageSync(shareinfo.pic);
			if (thumb != null) {
				// The picture is scaled to 80x80 and written as PNG bytes. The full-size bitmap is
				// recycled once the scaled copy exists.
				Bitmap bmpCompressed = Bitmap.createScaledBitmap(thumb, 80, 80, true);
				thumb.recycle();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				bmpCompressed.compress(Bitmap.CompressFormat.PNG, 100, output);
				msg.thumbData = output.toByteArray();
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A timestamp suffix makes each request's transaction string distinct.
			req.transaction = "wxpyq" + System.currentTimeMillis();
			req.message = msg;
			req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
	}

	public void shareToWx() {
		if (api != null && api.isWXAppInstalled()) {
			wxWebShare(0);
		} else {
			AppHelper.showToast(mContext, "未安装微信");
		}
	}

	public void shareToWxZone() {
		if (api != null && api.isWXAppInstalled()) {
			// Moments sharing is offered only when the installed WeChat reports a supported API
			// level at or above TIMELINE_SUPPORTED_VERSION. Otherwise the user gets a toast.
			int wxSdkVersion = api.getWXAppSupportAPI();
			if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
				wxWebShare(1);
			} else {
				AppHelper.showToast(mContext, "当前微信版本不支持朋友圈");
			}
		} else {
			AppHelper.showToast(mContext, "未安装微信");
		}
	}

	public void shareToQQ() {
		if (null == shareinfo) {
			AppHelper.showToast(mContext, "未获取有效分享信息");
			return;
		}
		final Bundle params = new Bundle();
		// A new Tencent instance is created on each share. Its results go to qqshareListener,
		// which only logs them.
		final Tencent tenc = Tencent.createInstance(QQ_APP_ID, mContext);
		params.putInt("req_type", shareType);
		params.putString("title", shareinfo.title);
		params.putString("summary", shareinfo.summary);
		params.putString("targetUrl", shareinfo.url);
		params.putString("imageUrl", shareinfo.pic);
		tenc.shareToQQ(mAct, params, qqshareListener);
	}

	public void shareToQzone() {
		if (null == shareinfo) {
			AppHelper.showToast(mContext, "未获取有效分享信息");
			return;
		}
		final Bundle params = new Bundle();
		final Tencent tenc = Tencent.createInstance(QQ_APP_ID, mContext);
		params.putString("req_type", "SHARE_TO_QZONE_TYPE_IMAGE_TEXT");
		params.putString("title", shareinfo.title);
		params.putString("summary", shareinfo.summary);
		params.putString("targetUrl", shareinfo.url);
		ArrayList<String> list = new ArrayList<String>();
		list.add(shareinfo.pic);
		// Qzone takes its image as a list under "imageUrl", while shareToQQ passes a single
		// string.
		params.putStringArrayList("imageUrl", list);
		tenc.shareToQzone(mAct, params, qqshareListener);
	}

	IUiListener	qqshareListener	= new IUiListener() {

									@Override
									public void onCancel() {
										ErrorReporter.logMessage("QQ分享:cancel");
									}

									@Override
									public void onComplete(Object response) {
										ErrorReporter.logMessage("QQ分享:response:" + response.toString());
									}

									@Override
									public void onError(UiError e) {
										ErrorReporter.logMessage("QQ分享:error:" + e.toString());
									}
								};
}
