/*
 * Shares a web page link to WeChat chats or the WeChat timeline, and to QQ or Qzone, through
 * direct per-platform calls or through a share panel. Content is stored either with setShareInfo,
 * which every platform uses, or with setShareInfoCompat for one destination, which takes
 * precedence. The panel comes from setUMengSettings or getController; its openShare calls share,
 * which maps the chosen platform to a Share_Type, looks up that type's content and routes it.
 * WeChat shares go through wxWebShare, which loads the picture and sends from the loader callback,
 * or straight to sendWeixin with a local icon as the thumbnail. The api field is set only by the
 * public constructors, and every WeChat entry point treats a null api as WeChat not being
 * installed.
 */
package com.garnerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.garnerel.common.coupon.pojo.ShareCouponInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HlsShareUtils {

	private final String TAG = "ShareUtils";

	private final String WX_APP_ID = "YOUR_WX_PARENT_APP_ID";// 微信家长端
	
	private final String WX_APP_ID_TEA = "YOUR_WX_TEACHER_APP_ID";//微信老师端

	private final String QQ_APP_ID = "YOUR_QQ_APP_ID";// QQ
	
	/**
	 * Compared with the API level that the installed WeChat reports; below it, timeline shares get
	 * a toast instead of being sent.
	 */
	private final int TIMELINE_SUPPORTED_VERSION = 0x21020001;  //判断微信是否支持分享到朋友圈要用到

	/**
	 * Created and registered in the constructor; stays null when the package name matches neither
	 * app.
	 */
	private IWXAPI api;
	/**
	 * Last content passed to wxWebShare, overwritten on each call.
	 */
	private ShareInfo shareInfo;
	private ShareCouponInfo shareCouponInfo;
	private Bitmap bmp;

	/* 
	 * packageName 为家长端或老师端的包名，决定注册哪个微信appId
	 */
	public HlsShareUtils(Context context, String packageName) {
		// String.equals is called on the argument, so a null packageName throws here; any other
		// unknown name leaves api null.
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
	 * Always registers the parent-side WeChat app id, whatever the calling app is.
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
		// Asks the loader for a picture near 100 by 100, cached in memory and on disk, decoded as
		// RGB_565 at two bytes per pixel instead of four for ARGB_8888.
		ImageSize imageSize = new ImageSize(100, 100);
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The message is sent from the listener, without a thumbnail when the picture fails to
		// load, so this method returns before anything is shared.
		ImageLoader.getInstance().loadImage(url,
				imageSize, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,final Bitmap bp) {
							sendWeixin(flag, msg, bp);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						sendWeixin(flag, msg, null);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// Cancellation is handled like failure, so a share is still sent.
						sendWeixin(flag, msg, null);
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
		// The thumbnail is scaled to 80 by 80 and PNG-encoded into msg.thumbData (PNG ignores the
		// quality value of 100); the source bitmap is recycled right after scaling, so callers
		// must not use it afterwards.
		if (bmp != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
			bmp.recycle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			msg.thumbData = baos.toByteArray();
		}
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current millisecond count keeps ids distinct between requests, giving
		// "wxpyq" followed by the number.
		req.transaction = "wxpyq" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// Any scene other than 0 goes to the timeline, e.g. scene 1 gives WXSceneTimeline.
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
		// Accepts a ShareInfo or a ShareCouponInfo; an object of any other type builds and sends
		// nothing. The catch only covers building the message, because the actual send happens
		// later in the image loader callback.
		try {
			if(shareInfo ==null){
				AppHelper.showToast(context, "未获取有效分享信息");
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			WXMediaMessage msg = new WXMediaMessage();
			
			if(shareInfo instanceof ShareInfo){
				this.shareInfo = (ShareInfo)shareInfo;
				webpage.webpageUrl = this.shareInfo.url;
				msg.mediaObject = webpage;
				msg.title = this.shareInfo.title;
				msg.description = this.shareInfo.summary;
				loadImageFromServer(this.shareInfo.pic, msg, scene);
			}if(shareInfo instanceof ShareCouponInfo){
				this.shareCouponInfo = (ShareCouponInfo)shareInfo;
				webpage.webpageUrl = this.shareCouponInfo.forword_url;
				msg.mediaObject = webpage;
				msg.title = this.shareCouponInfo.subject;
				msg.description = this.shareCouponInfo.content;
				loadImageFromServer(this.shareCouponInfo.pic_url, msg, scene);
			}
			

		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
		
	}

	/**
	 * QQ 分享出去
	 */
	public void shareToQQ(ShareInfo shareInfo,Context context) {
		// A new Tencent instance is created on every call, and context is cast to Activity, so a
		// non-Activity context throws ClassCastException.
		if(shareInfo ==null){
			AppHelper.showToast(context, "未获取有效分享信息");
			return;
		}
		final Bundle params = new Bundle();
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, context);
		
		params.putString("title", shareInfo.title);
		params.putString("summary", shareInfo.summary);

		params.putString("targetUrl", shareInfo.url);
		// A friend share takes the single picture address as a plain string.
		params.putString("imageUrl", shareInfo.pic);

		mTencent.shareToQQ((Activity) context, params, qqshareListener);
	}

	/**
	 * All three callbacks are empty, so QQ and Qzone share results are ignored.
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

		// Qzone expects imageUrl as a string list, here holding only the one picture address.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(shareInfo.pic);
		params.putStringArrayList("imageUrl", imageUrls);

		mTencent.shareToQzone((Activity) context, params, qqshareListener);
		
	}

	public void shareToWx(ShareInfo shareInfo, Context context) {
		// A null api and an uninstalled app get the same toast, checked before the missing-content
		// check inside wxWebShare.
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
		// Only the timeline needs this version check; chat shares skip it.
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

	/**
	 * 一份分享内容：图片取 pic 地址，或（usePicUrl 为 false 时）取本地图标 iconRes
	 */
	private static class ShareContent {
		ShareInfo info;
		int iconRes;
		boolean usePicUrl;
	}

	/** setShareInfo 设置的内容，各平台共用 */
	private ShareContent defaultContent;
	/** setShareInfoCompat 按分享去向设置的内容，优先于 defaultContent */
	private Map<Share_Type, ShareContent> typeContents = new HashMap<Share_Type, ShareContent>();
	/**
	 * Reused by setUMengSettings while the descriptor stays the same.
	 */
	private ShareController controller;

	/**
	 * Each call builds a new ShareInfo, so content stored earlier is never changed by later calls.
	 */
	private ShareContent buildContent(String title, String summary, String url, int iconRes, String pic,
			boolean usePicUrl) {
		ShareContent content = new ShareContent();
		content.info = new ShareInfo();
		content.info.title = title;
		content.info.summary = summary;
		content.info.url = url;
		// Without the picture address the platforms show the local icon instead.
		content.info.pic = usePicUrl ? pic : null;
		content.iconRes = iconRes;
		content.usePicUrl = usePicUrl;
		return content;
	}

	/**
	 * 设置分享面板：可选平台 platforms，各平台在面板上的图标 icons（-1 为不显示图标），
	 * descriptor 为分享服务的标识，同一标识沿用同一个面板
	 */
	public void setUMengSettings(SHARE_MEDIA[] platforms, int[] icons, String descriptor) {
		// A different descriptor replaces the controller, so a ShareController a caller already
		// holds keeps its old platforms; the same descriptor keeps the instance and only swaps its
		// arrays.
		if (controller == null || !controller.descriptor.equals(descriptor)) {
			controller = new ShareController(descriptor);
		}
		controller.platforms = platforms;
		controller.icons = icons;
	}

	/**
	 * 设置各平台共用的分享内容。pic 为空时使用本地图标 iconRes
	 */
	public void setShareInfo(String title, String summary, String url, int iconRes, String pic) {
		// A pic that AppHelper.isEmpty treats as empty turns usePicUrl off, so the share uses the
		// local icon.
		defaultContent = buildContent(title, summary, url, iconRes, pic, !AppHelper.isEmpty(pic));
	}

	/**
	 * 为一个分享去向单独设置内容。usePicUrl 为 true 时图片取 pic 地址，为 false 时取本地图标 iconRes
	 */
	public void setShareInfoCompat(String title, String summary, String url, int iconRes, String pic,
			boolean usePicUrl, Share_Type type) {
		// A second call for the same type replaces the earlier content.
		typeContents.put(type, buildContent(title, summary, url, iconRes, pic, usePicUrl));
	}

	/** 分享面板；未调用 setUMengSettings 时是一个没有平台的面板 */
	public ShareController getController() {
		if (controller == null) {
			controller = new ShareController("");
		}
		return controller;
	}

	/** 分享去向对应的内容：先取单独设置的，再取共用的，都没有时为 null */
	private ShareContent contentFor(Share_Type type) {
		ShareContent content = typeContents.get(type);
		return content != null ? content : defaultContent;
	}

	/** 把对应内容分享到一个平台 */
	final void share(Activity activity, SHARE_MEDIA media) {
		Share_Type type;
		// Every media other than QQ, QZONE and WEIXIN is sent as a WeChat timeline share.
		switch (media) {
		case QQ:
			type = Share_Type.QQ;
			break;
		case QZONE:
			type = Share_Type.QQ_ZONE;
			break;
		case WEIXIN:
			type = Share_Type.WECHAT;
			break;
		default:
			type = Share_Type.WECHAT_ZONE;
			break;
		}
		ShareContent content = contentFor(type);
		ShareInfo info = content == null ? null : content.info;
		// QQ and Qzone always use the picture address; usePicUrl only matters for WeChat.
		if (type == Share_Type.QQ) {
			shareToQQ(info, activity);
		} else if (type == Share_Type.QQ_ZONE) {
			shareToQzone(info, activity);
		} else if (content == null || content.usePicUrl) {
			if (type == Share_Type.WECHAT) {
				shareToWx(info, activity);
			} else {
				shareToWxZone(info, activity);
			}
		} else {
			// The local icon is the thumbnail, so nothing is loaded from the network.
			if (api == null || !api.isWXAppInstalled()) {
				AppHelper.showToast(activity, "未安装微信");
				return;
			}
			// Same timeline version rule as shareToWxZone, repeated because this branch bypasses
			// it.
			if (type == Share_Type.WECHAT_ZONE && api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
				AppHelper.showToast(activity, "当前微信版本不支持朋友圈");
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = info.url;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			msg.title = info.title;
			msg.description = info.summary;
			// The icon bitmap is decoded here only so that sendWeixin can scale it to the 80 by 80
			// thumbnail and then recycle it.
			sendWeixin(type == Share_Type.WECHAT ? 0 : 1, msg,
					BitmapFactory.decodeResource(activity.getResources(), content.iconRes));
		}
	}

	/**
	 * 分享面板（对应友盟的分享服务）
	 */
	public class ShareController {
		final String descriptor;
		/**
		 * Empty arrays until setUMengSettings fills them, so openShare on a fresh controller
		 * returns without showing anything.
		 */
		SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
		int[] icons = new int[0];

		ShareController(String descriptor) {
			this.descriptor = descriptor;
		}

		/**
		 * 只有一个平台或 direct 为 true 时直接分享到第一个平台，否则弹出面板由用户选择平台
		 */
		public void openShare(final Activity activity, boolean direct) {
			// Captured once so the click handler and row icons stay tied to this call even if
			// setUMengSettings swaps the arrays while the dialog is open.
			final SHARE_MEDIA[] medias = platforms;
			if (medias.length == 0) {
				return;
			}
			if (direct || medias.length == 1) {
				share(activity, medias[0]);
				return;
			}
			String[] names = new String[medias.length];
			for (int i = 0; i < medias.length; i++) {
				names[i] = platformName(medias[i]);
			}
			final int[] panelIcons = icons;
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					android.R.layout.simple_list_item_1, names) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView view = (TextView) super.getView(position, convertView, parent);
					// Icons are matched by position; a short array or -1 leaves a row without an
					// icon, e.g. two icons with the second -1 and three platforms give an icon on
					// the first row only.
					int icon = position < panelIcons.length ? panelIcons[position] : -1;
					view.setCompoundDrawablesWithIntrinsicBounds(icon == -1 ? 0 : icon, 0, 0, 0);
					return view;
				}
			};
			new AlertDialog.Builder(activity).setTitle("分享到")
					.setAdapter(adapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The tapped row index matches medias, because names were built in the
							// same order.
							share(activity, medias[which]);
						}
					}).show();
		}
	}

	/**
	 * Labels mirror the mapping in share: a platform not listed is shown as the WeChat timeline,
	 * which is also where share sends it.
	 */
	private static String platformName(SHARE_MEDIA media) {
		switch (media) {
		case QQ:
			return "QQ好友";
		case QZONE:
			return "QQ空间";
		case WEIXIN:
			return "微信好友";
		default:
			return "微信朋友圈";
		}
	}
	
}
