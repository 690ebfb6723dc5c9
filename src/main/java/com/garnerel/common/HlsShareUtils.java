package com.garnerel.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.a.a.b.a.f;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.garnerel.common.coupon.pojo.ShareCouponInfo;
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

/**
 * Wraps WeChat and QQ sharing. One instance holds one WeChat API object, chosen and registered in
 * the constructor.
 */
public class HlsShareUtils {

	private final String TAG = "ShareUtils";

	private final String WX_APP_ID = "YOUR_WX_PARENT_APP_ID";// 微信家长端
	
	private final String WX_APP_ID_TEA = "YOUR_WX_TEACHER_APP_ID";//微信老师端

	private final String QQ_APP_ID = "YOUR_QQ_APP_ID";// QQ
	
	private final int TIMELINE_SUPPORTED_VERSION = 0x21020001;  //判断微信是否支持分享到朋友圈要用到

	private IWXAPI api;
	private ShareInfo shareInfo;
	private ShareCouponInfo shareCouponInfo;
	private Bitmap bmp;

	/* 
	 * packageName 为家长端或老师端的包名，决定注册哪个微信appId
	 */
	public HlsShareUtils(Context context, String packageName) {
		// Only these two package names create the API. Any other value leaves api null, and the
		// shareToWx methods then report that WeChat is missing. packageName must not be null.
		if(packageName.equals("com.garnerel.parent")){
			// 通过WXAPIFactory工厂，获取IWXAPI的示例
			api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
			// 将应用的appId注册到微信
			api.registerApp(WX_APP_ID);
		}else if(packageName.equals("com.garnerel.teacher")){
			api = WXAPIFactory.createWXAPI(context, WX_APP_ID_TEA, true);
			api.registerApp(WX_APP_ID_TEA);
		}
	}
	
	/**
	 * This constructor always registers the parent-side WeChat app id.
	 */
	public HlsShareUtils(Context context) {
		// the wx api
		// 通过WXAPIFactory工厂，获取IWXAPI的示例
		api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
		// 将应用的appId注册到微信
		api.registerApp(WX_APP_ID);
	}
	 
	
	private HlsShareUtils(){};
	

	
	
	/**
	 * 从服务端加载图片
	 * @param url
	 */
	private void loadImageFromServer(String url,final WXMediaMessage msg,final int flag) {
		f imageSize = new f(100, 100);
		d_2 options = new e_2().a(true).b(true)
				.a(Bitmap.Config.RGB_565).b();
		// The message is sent only from onLoadingComplete, so this method returns before anything
		// is shared.
		f_2.a().a(url,
				imageSize, options, new a() {
					@Override
					public void onLoadingComplete(String imageUri, View view,final Bitmap bp) {
							// flag is passed through as the scene: 0 for a chat, 1 for the
							// timeline.
							sendWeixin(flag, msg, bp);
					}});
	}

	/**
	 * 发送到微信
	 * 
	 * @param scene
	 *            0 发送到微信，1 发送到微信朋友圈
	 * @param msg
	 * @param bmp
	 *            缩略图，可为空
	 */
	final void sendWeixin(int scene,WXMediaMessage msg,Bitmap bmp) {
		// A null bitmap sends the message without thumbData.
		if (bmp != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
			// The source bitmap is recycled here, so callers must not use it after this call.
			bmp.recycle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The thumbnail is always 80x80 PNG. PNG is lossless, so the quality value 100 has no
			// effect.
			thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			msg.thumbData = baos.toByteArray();
		}
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "wxpyq" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// Only 0 selects a chat. Every other value goes to the timeline.
		req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession	: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * 微信分享web的时候用这个函数
	 * 
	 * @param scene
	 *            0 发送分享到微信，1 发送分享到微信朋友圈
	 */
	private void wxWebShare(int scene,Object shareInfo,Context context ){
		try {
			// A null argument shows a toast and sends nothing.
			if(shareInfo ==null){
				AppHelper.showToast(context, "未获取有效分享信息");
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			WXMediaMessage msg = new WXMediaMessage();
			
			// Each branch copies the fields into msg and starts the image load; the send happens
			// later in the callback. An object of any other type does nothing.
			if(shareInfo instanceof ShareInfo){
				this.shareInfo = (ShareInfo)shareInfo;
				webpage.webpageUrl = this.shareInfo.url;
				msg.mediaObject = webpage;
				msg.title = this.shareInfo.title;
				msg.description = this.shareInfo.summary;
				loadImageFromServer(this.shareInfo.pic, msg, scene);
				new StringBuilder("广告页的分享信息，shareInfo.pic：").append(this.shareInfo.pic);
			}if(shareInfo instanceof ShareCouponInfo){
				this.shareCouponInfo = (ShareCouponInfo)shareInfo;
				webpage.webpageUrl = this.shareCouponInfo.forword_url;
				msg.mediaObject = webpage;
				msg.title = this.shareCouponInfo.subject;
				msg.description = this.shareCouponInfo.content;
				loadImageFromServer(this.shareCouponInfo.pic_url, msg, scene);
				new StringBuilder("分享券的分享信息，shareCouponInfo.pic_url：").append(this.shareCouponInfo.pic_url);
			}
			

		} catch (Exception e) {
			// Exceptions are only logged, so the caller gets no failure signal.
			ErrorReporter.logThrowable("", e);
		}
		
	}

	/**
	 * QQ 分享出去
	 */
	public void shareToQQ(ShareInfo shareInfo,Context context) {
		if(shareInfo ==null){
			AppHelper.showToast(context, "未获取有效分享信息");
			return;
		}
		final Bundle params = new Bundle();
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, context);
		
		params.putString("title", shareInfo.title);
		params.putString("summary", shareInfo.summary);

		params.putString("targetUrl", shareInfo.url);
		params.putString("imageUrl", shareInfo.pic);

		// context must be an Activity. The cast is outside any try, so other context types throw.
		mTencent.shareToQQ((Activity) context, params, qqshareListener);
	}

	/**
	 * Shared by QQ and Qzone. The result callbacks take no action.
	 */
	IUiListener qqshareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// 分享取消
		}

		@Override
		public void onComplete(Object object) {
			// 分享完成
		}

		@Override
		public void onError(UiError error) {
			// 分享出错
		}

	};

	/**
	 * QQ 分享到Zone
	 */
	public void shareToQzone(ShareInfo shareInfo,Context context) {
		if(shareInfo ==null){
			AppHelper.showToast(context, "未获取有效分享信息");
			return;
		}
		final Bundle params = new Bundle();
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, context);

		params.putString("title", shareInfo.title);
		params.putString("summary", shareInfo.summary);
		params.putString("targetUrl", shareInfo.url);

		// Qzone takes a list of image URLs under "imageUrl", while QQ takes a single string under
		// the same key.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(shareInfo.pic);
		params.putStringArrayList("imageUrl", imageUrls);

		mTencent.shareToQzone((Activity) context, params, qqshareListener);
		
	}

	public void shareToWx(ShareInfo shareInfo, Context context) {
		// The null check also covers the constructor case where no API was created.
		if (api == null || !api.isWXAppInstalled()) {
			AppHelper.showToast(context, "未安装微信");
			return;
		}
		wxWebShare(0, shareInfo, context);
	}
	
	public void shareToWx(ShareCouponInfo shareInfo, Context context) {
		if (api == null || !api.isWXAppInstalled()) {
			AppHelper.showToast(context, "未安装微信");
			return;
		}
		wxWebShare(0, shareInfo, context);
	}
	
	public void shareToWxZone(ShareInfo shareInfo, Context context) {
		if (api == null || !api.isWXAppInstalled()) {
			AppHelper.showToast(context, "未安装微信");
			return;
		}
		// The timeline is used only when the installed WeChat reports at least this API level.
		// Otherwise a toast is shown and nothing is sent.
		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
			wxWebShare(1, shareInfo, context);
		} else {
			AppHelper.showToast(context, "当前微信版本不支持朋友圈");
		}
	}
	
	public void shareToWxZone(ShareCouponInfo shareInfo, Context context) {
		if (api == null || !api.isWXAppInstalled()) {
			AppHelper.showToast(context, "未安装微信");
			return;
		}
		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
			wxWebShare(1, shareInfo, context);
		} else {
			AppHelper.showToast(context, "当前微信版本不支持朋友圈");
		}
	}
	
}
