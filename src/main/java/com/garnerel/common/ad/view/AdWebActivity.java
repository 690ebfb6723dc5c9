/*
 * Shows an ad link in a WebView, using the AddInfo extra it was started with, and loads it on
 * every resume with AdNativeJsAdapter exposed to page script. PosterWebViewClient reports the
 * current page URL, which isAdHostPage compares with the ad link to gate every script call. When a
 * page finishes, the client dismisses the loading dialog and asks the page for share data, which
 * the bridge stores in shareInfo. The share button and popup handlers use that data when it has a
 * picture and fixed text otherwise. Page analytics run on resume and pause except for the entry at
 * position 3.
 */
package com.garnerel.common.ad.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsShareUtils;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.Share_Type;
import com.garnerel.common.TalkingDataEvent;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLDecoder;

/**
 * 展示广告链接界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdWebActivity extends Activity {

	final private String TAG = "AdWebActivity";
	final private String GOTO_URL = "http://portal.example/zhuanjieshao";
	final private String SHOW_URL = "http://portal.example/activity/app_zjs?teacher_id=";
	final private String ADD = "ad_";
	final private String PAGE = "page";
	/**
	 * Context that the bridge and web client use to start other screens.
	 */
	Context mContext = this;
	private TextView titleView;
	/** 广告链接地址 */
	private volatile String url;
	/** webView当前页面地址 */
	private volatile String pageUrl;
	private AddInfo addInfo;
	WebView webView;
	LoadingDialog dialog;
	private Button back;
	private Button share;
	View popupWindow_share;
	PopWindowUtil popWindow;
	/**
	 * Created at the end of onCreate; the click handlers that use it run only after onCreate
	 * returns.
	 */
	HlsShareUtils shareUtil = null;
	/**
	 * Filled by the bridge's setShareInfo; while it stays null, each finished page asks for share
	 * data again.
	 */
	ShareInfo shareInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster);
		// 显示等待动画
		dialog = new LoadingDialog(this);
		// Dismissed by the web client when a page finishes loading.
		dialog.show();
		webView = (WebView) findViewById(R.id.poster_webview);
		// The extra is required: onResume and onPause read its url and position with no null
		// check.
		addInfo =(AddInfo) getIntent().getSerializableExtra("addInfo");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.poster_webview);
		back = (Button) findViewById(R.id.btn_title_menu_back);
		share = (Button) findViewById(R.id.btn_title_menu_share);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(mContext,
						TalkingDataEvent.EVENT_UM_SHARE_WEB);
				// Every tap rebuilds the share configuration for four targets before choosing
				// content.
				shareUtil
						.setUMengSettings(new SHARE_MEDIA[] {
								SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
								SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.WEIXIN_CIRCLE, },
								new int[] { -1, -1, -1, -1 }, "quanzhan666");

				// Page-supplied share data wins only with a non-empty picture; otherwise a fixed
				// title and summary with GOTO_URL and a fixed icon image are shared.
				if (shareInfo != null && !AppHelper.isEmpty(shareInfo.pic)) {

					shareUtil.setShareInfo(shareInfo.title, shareInfo.summary,
							shareInfo.url, R.drawable.app_icon, shareInfo.pic);

				} else {

					shareUtil.setShareInfo(
							"公益活动邀请流程",
							"分享流程",
							GOTO_URL,
							R.drawable.app_icon,
							"http://portal.example/images/app_icon@2x.png");

				}

				shareUtil.getController().openShare(AdWebActivity.this, false);
				
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back walks the WebView history first and finishes the screen only when none is
				// left.
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
			}
		});
		// Wires each button of the inflated share popup layout; each target button closes the
		// popup through popWindow after opening the share panel.
		initPopupWindow();
		/** 友盟社会化分享设置 */
		shareUtil = new HlsShareUtils(AdWebActivity.this, getPackageName());
	}

	/**
	 * 获取webView的js分享信息
	 * 
	 */

	final void getJsShareInfo() {

		// Runs the page's getShareInfo function through a javascript: URL; any result comes back
		// through the bridge's setShareInfo. Posting defers the call to mHandler's thread.
		if (shareInfo == null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl("javascript:getShareInfo();");
				}

			});

		}

	}

	/**
	 * 检查用户是否登录
	 * 
	 */

	final void checkIsLogin() {

		if (AppHelper.isEmpty(getLoginUserId())) {

		}

	}

	/**
	 * 获取用户id信息
	 */

	final String getLoginUserId() {

		// An absent user_id preference yields "", which callers treat as logged out.
		return PrefsStore.getStringOrDefault("user_id", "");

	}

	final void closeActivity() {

		// Called by the bridge right after it starts another screen.
		finish();

	}

	final void setPageUrl(String pageUrl) {

		// Written by the web client on page start and finish; the field is volatile because the
		// bridge reads it from the script thread.
		this.pageUrl = pageUrl;

	}

	/**
	 * 当前页面是否与广告链接同源
	 */

	final boolean isAdHostPage() {

		// Each volatile field is read once so the check works on one consistent pair.
		String page = pageUrl;
		String ad = url;
		// Before the first page starts, or before onResume sets url, every bridge call is refused.
		if (page == null || ad == null) {
			return false;
		}
		Uri pageUri = Uri.parse(page);
		Uri adUri = Uri.parse(ad);
		String pageHost = pageUri.getHost();
		String pageScheme = pageUri.getScheme();
		// Scheme and host compare case-insensitively and getPort gives -1 when no port is written,
		// so a link with an explicit 443 differs from the same link without a port (443 vs -1).
		return pageHost != null && pageScheme != null
				&& pageHost.equalsIgnoreCase(adUri.getHost())
				&& pageScheme.equalsIgnoreCase(adUri.getScheme())
				&& pageUri.getPort() == adUri.getPort();

	}

	private void initPopupWindow() {

		popupWindow_share = View.inflate(AdWebActivity.this,
				R.layout.popup_window_share, null);

		((RelativeLayout) popupWindow_share.findViewById(R.id.share_qq))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						MobclickAgent.onEvent(mContext,
								TalkingDataEvent.EVENT_UM_SHARE_WEB_QQ);

						// Two payloads are set in turn: a fixed invitation under the first share
						// type, then page data or fallback text under the second.
						shareUtil.setUMengSettings(
								new SHARE_MEDIA[] { SHARE_MEDIA.QQ, },
								new int[] { -1 }, "");
						shareUtil.setShareInfoCompat("快来加入我们，成为光荣的名师吧", "注册即可获得50元现金红包！",
								"http://portal.example/teacher/index.html",
								R.drawable.app_icon,
								"http://portal.example/images/app_icon@2x.png",
								false, Share_Type.QQ);

						if (shareInfo != null
								&& !AppHelper.isEmpty(shareInfo.pic)) {

							shareUtil.setShareInfoCompat(shareInfo.title,
									shareInfo.summary, shareInfo.url,
									R.drawable.app_icon, shareInfo.pic, true,
									Share_Type.QQ_ZONE);

						} else {

							shareUtil.setShareInfoCompat(
									"拯救中国农村儿童",
									"真好",
									GOTO_URL,
									R.drawable.app_icon,
									"http://portal.example/images/app_icon@2x.png",
									true, Share_Type.QQ_ZONE);

						}

						shareUtil.getController().openShare(
								AdWebActivity.this, false);

						popWindow.closePopupWindow();

					}
				});

		((RelativeLayout) popupWindow_share.findViewById(R.id.share_qq_zone))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						MobclickAgent.onEvent(mContext,
								TalkingDataEvent.EVENT_UM_SHARE_WEB_QZONE);

						// Same content choice as the handler above; only the analytics event and
						// single target differ.
						shareUtil.setUMengSettings(
								new SHARE_MEDIA[] { SHARE_MEDIA.QZONE, },
								new int[] { -1 }, "");
						shareUtil.setShareInfoCompat("快来加入我们，成为光荣的名师吧", "注册即可获得50元现金红包！",
								"http://portal.example/teacher/index.html",
								R.drawable.app_icon,
								"http://portal.example/images/app_icon@2x.png",
								false, Share_Type.QQ);

						if (shareInfo != null
								&& !AppHelper.isEmpty(shareInfo.pic)) {

							shareUtil.setShareInfoCompat(shareInfo.title,
									shareInfo.summary, shareInfo.url,
									R.drawable.app_icon, shareInfo.pic, true,
									Share_Type.QQ_ZONE);

						} else {

							shareUtil.setShareInfoCompat(
									"拯救中国农村儿童",
									"真好",
									GOTO_URL,
									R.drawable.app_icon,
									"http://portal.example/images/app_icon@2x.png",
									true, Share_Type.QQ_ZONE);

						}

						shareUtil.getController().openShare(
								AdWebActivity.this, false);

						popWindow.closePopupWindow();

					}
				});

		((RelativeLayout) popupWindow_share.findViewById(R.id.share_wx))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						MobclickAgent.onEvent(mContext,
								TalkingDataEvent.EVENT_UM_SHARE_WEB_WEIXIN);

						// Same pattern as the two handlers above, but with the chat share types
						// for both payloads.
						shareUtil.setUMengSettings(
								new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, },
								new int[] { -1 }, "");

						shareUtil.setShareInfoCompat("快来加入我们，成为光荣的名师吧", "注册即可获得50元现金红包！",
								"http://portal.example/teacher/index.html",
								R.drawable.app_icon,
								"http://portal.example/images/app_icon@2x.png",
								false, Share_Type.WECHAT);

						if (shareInfo != null
								&& !AppHelper.isEmpty(shareInfo.pic)) {

							shareUtil.setShareInfoCompat(shareInfo.title,
									shareInfo.summary, shareInfo.url,
									R.drawable.app_icon, shareInfo.pic, true,
									Share_Type.WECHAT_ZONE);

						} else {

							shareUtil.setShareInfoCompat(
									"拯救中国农村儿童",
									"真好",
									GOTO_URL,
									R.drawable.app_icon,
									"http://portal.example/images/app_icon@2x.png",
									true, Share_Type.WECHAT_ZONE);

						}

						shareUtil.getController().openShare(
								AdWebActivity.this, false);

						popWindow.closePopupWindow();

					}
				});

		((RelativeLayout) popupWindow_share.findViewById(R.id.share_wx_zone))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						MobclickAgent.onEvent(mContext,
								TalkingDataEvent.EVENT_UM_SHARE_WEB_WX_ZONE);

						// Matches the previous handler except for the analytics event and target.
						shareUtil.setUMengSettings(
								new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN_CIRCLE },
								new int[] { -1 }, "");

						shareUtil.setShareInfoCompat("快来加入我们，成为光荣的名师吧", "注册即可获得50元现金红包！",
								"http://portal.example/teacher/index.html",
								R.drawable.app_icon,
								"http://portal.example/images/app_icon@2x.png",
								false, Share_Type.WECHAT);

						if (shareInfo != null
								&& !AppHelper.isEmpty(shareInfo.pic)) {

							shareUtil.setShareInfoCompat(shareInfo.title,
									shareInfo.summary, shareInfo.url,
									R.drawable.app_icon, shareInfo.pic, true,
									Share_Type.WECHAT_ZONE);

						} else {

							shareUtil.setShareInfoCompat(
									"拯救中国农村儿童",
									"真好",
									GOTO_URL,
									R.drawable.app_icon,
									"http://portal.example/images/app_icon@2x.png",
									true, Share_Type.WECHAT_ZONE);

						}

						shareUtil.getController().openShare(
								AdWebActivity.this, false);

						popWindow.closePopupWindow();

					}
				});

		((ImageView) popupWindow_share.findViewById(R.id.btn_register_concle))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The cancel icon only closes the popup.
						popWindow.closePopupWindow();

					}
				});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Position 3 skips analytics here as it does in onResume, so page start and end calls stay
		// paired.
		if(addInfo.position!=3){
		MobclickAgent.onPageEnd(ADD+url+PAGE);
		MobclickAgent.onPause(this);
		}
		// Closes an open share popup when the screen pauses.
		if (popWindow != null && popWindow.isShowPopWindow()) {
			popWindow.closePopupWindow();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
     // url is refreshed from the extra before loading, so isAdHostPage compares pages against it.
     url = addInfo.url;
		// Each resume installs a new client and bridge and reloads the ad link, so returning to
		// this screen restarts at the ad page rather than the page last viewed.
		webView.setWebViewClient(new PosterWebViewClient(this));
		// 设置WebView支持Js
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AdNativeJsAdapter(this), "hls");
		webView.loadUrl(url);
		if(addInfo.position!=3){
		titleView.setText("");
		// The page name is ADD, then the link, then PAGE, the same string onPause ends.
		MobclickAgent.onPageStart(ADD+url+PAGE); // 统计页面
		MobclickAgent.onResume(this);
		}else{
			titleView.setText("邀请学生活动");
		}

	}

	/**
	 * Returns "" for null, empty or undecodable input; otherwise %XX escapes become UTF-8
	 * characters and + becomes a space, so "a%20b+c" gives "a b c".
	 */
	final String toURLDecoded(String sourceStr) {

		String targetStr = "";

		if (sourceStr == null || sourceStr.equals(""))
			return targetStr;

		try {

			targetStr = URLDecoder.decode(new String(sourceStr.getBytes(),
					"UTF-8"), "UTF-8");

		} catch (Exception e) {
			ErrorReporter.logThrowable(
					"toURLDecoded error:" + sourceStr, e);
		}

		return targetStr;

	}

	/**
	 * Created during activity construction on the main thread, so runnables posted by
	 * getJsShareInfo run there.
	 */
	private Handler mHandler = new Handler();
}
