/*
 * Tests the ad web page under Robolectric against the test backend. openAd starts AdWebActivity
 * with an AddInfo extra. load fetches the real page HTML and replays the load callbacks a web
 * engine would fire; if the app then asks for share info, load answers through the "hls"
 * JavaScript interface with fields scraped from that HTML. share taps the share button and picks a
 * row from the newest AlertDialog. The tests read what reached the sharing libraries from the
 * static lists Tencent.SHARED and WXAPIFactory.SENT_REQUESTS, which clearShares empties before
 * each test.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.view.AdNativeJsAdapter;
import com.garnerel.common.ad.view.AdWebActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(BackendTestRunner.class)
public class AdPageTest {
	/**
	 * Must equal the url of one banner the backend serves for the signed-in teacher, or the first
	 * test taps nothing and its cast to AdWebActivity fails.
	 */
	static final String PAGE = "https://www.learning.example/ad/1";
	private static final Pattern SHARE = Pattern.compile("(title|summary|url|pic): encodeURIComponent\\(\"([^\"]*)\"\\)");
	private final Device device = new Device();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void clearShares() {
		// Both lists are static and outlive a test, so emptying them here lets every test read its
		// shares from index 0.
		Tencent.SHARED.clear();
		WXAPIFactory.SENT_REQUESTS.clear();
	}

	/** Opens the ad page as a banner tap does. */
	static AdWebActivity openAd(Device device, String url, int position) throws Exception {
		AddInfo info = new AddInfo();
		info.url = url;
		info.position = position;
		// The activity reads the AddInfo from the "addInfo" extra, the same key BannerTest reads
		// back, and the cast relies on device.start returning the activity it started.
		return (AdWebActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), AdWebActivity.class).putExtra("addInfo", info));
	}

	/**
	 * Plays the web engine, which Robolectric lacks: fetches the page, reports the load to the app's
	 * client, and answers the app's getShareInfo() as the page's script does.
	 */
	static String load(WebView view, String url) throws Exception {
		String html;
		// The page is read over the network from its own URL, so the backend must serve that host;
		// the whole body is decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		ShadowWebView web = shadowOf(view);
		// Pushing the URL into the shadow's history is what lets getUrl and back navigation see
		// this page later, which the back-button steps depend on.
		web.pushEntryToHistory(url);
		// The two callbacks are replayed in the order a real engine fires them, with no favicon.
		web.getWebViewClient().onPageStarted(view, url, null);
		web.getWebViewClient().onPageFinished(view, url);
		// Idling runs whatever the client posted, so the last loaded URL reflects any request it
		// made for share info.
		shadowOf(Looper.getMainLooper()).idle();
		// The page answers only when the app asked by loading this javascript: URL; if it did not
		// ask, nothing is sent to the bridge.
		if ("javascript:getShareInfo();".equals(web.getLastLoadedUrl())) {
			JSONObject data = new JSONObject();
			// Each value is URL-encoded as the page's encodeURIComponent would encode it, though
			// URLEncoder turns a space into a plus, so "A B" is sent as "A+B"; the pairs go inside
			// a "sharedata" object.
			for (Matcher m = SHARE.matcher(html); m.find();)
				data.put(m.group(1), URLEncoder.encode(m.group(2), "UTF-8"));
			((AdNativeJsAdapter) web.getJavascriptInterface("hls")).setShareInfo(new JSONObject().put("sharedata", data).toString());
		}
		// Returned so that callers can check the content or search it for links.
		return html;
	}

	/** Taps share and picks a platform from the panel; returns the panel's entries. */
	private List<String> share(AdWebActivity ad, int platform) {
		// Each tap opens a new panel, so getLatestAlertDialog returns the one this tap made.
		ad.findViewById(R.id.btn_title_menu_share).performClick();
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < panel.getListView().getAdapter().getCount(); i++)
			names.add(String.valueOf(panel.getListView().getAdapter().getItem(i)));
		// platform is the row index in the panel; the first test shows the order of the four rows.
		shadowOf(panel).clickOnItem(platform);
		// Idling lets the share work posted by the click run before the caller checks the lists.
		shadowOf(Looper.getMainLooper()).idle();
		return names;
	}

	@Test
	public void aBannersPageLoadsSharesToFourPlatformsAndBackStepsThroughItsHistory() throws Exception {
		// Signing in and placing the device in the teacher's city make the home ask for the city's
		// banners, among them the one linking to PAGE.
		MainDrawerTest.signIn("13800000001", "123456");
		BannerTest.inBeijing();
		device.start(new Intent(app, MainActivity.class));
		ViewPager banners = (ViewPager) device.run(Duration.ofSeconds(2)).findViewById(com.garnerel.teacher.R.id.adviewPager);
		// Every banner picture carries its AddInfo as its tag, so the picture whose url is PAGE is
		// the one tapped.
		for (int i = 0; i < banners.getChildCount(); i++) {
			View picture = banners.getChildAt(i).findViewById(com.garnerel.teacher.R.id.content_image);
			if (PAGE.equals(((AddInfo) picture.getTag()).url))
				picture.performClick();
		}
		AdWebActivity ad = (AdWebActivity) device.run(Duration.ofMillis(500));
		WebView view = (WebView) ad.findViewById(R.id.poster_webview);
		// The activity loads PAGE into the view itself; load below only plays what the engine
		// would do next.
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
		assertTrue(load(view, PAGE).contains("<h1>寒假辅导招募</h1>"));

		assertEquals(Arrays.asList("QQ好友", "QQ空间", "微信好友", "微信朋友圈"), share(ad, 0));
		share(ad, 1);
		share(ad, 2);
		// WeChat requests arrive asynchronously, so the test waits for the first one before
		// opening the panel again.
		BackendTestRunner.await(() -> WXAPIFactory.SENT_REQUESTS.size() == 1);
		share(ad, 3);
		// Index 0 holds the QQ friend share and index 1 the qzone share, in the order the rows
		// were picked.
		Bundle qq = Tencent.SHARED.get(0);
		assertEquals("qq", qq.getString("shareTarget"));
		assertEquals("寒假辅导招募", qq.getString("title"));
		assertEquals("寒假一对一上门辅导，好老师正在招募", qq.getString("summary"));
		assertEquals(PAGE, qq.getString("targetUrl"));
		assertEquals("https://www.learning.example/img/ad1.png", qq.getString("imageUrl"));
		assertEquals("qzone", Tencent.SHARED.get(1).getString("shareTarget"));
		// For qzone, the image is passed as a list of URLs rather than a single string.
		assertEquals(Arrays.asList("https://www.learning.example/img/ad1.png"), Tencent.SHARED.get(1).getStringArrayList("imageUrl"));
		BackendTestRunner.await(() -> WXAPIFactory.SENT_REQUESTS.size() == 2);
		int[] scenes = new int[2];
		for (SendMessageToWX.Req req : WXAPIFactory.SENT_REQUESTS) {
			// scene is 0 or 1 for the two WeChat targets; marking each slot proves that there is
			// one request per scene, whatever order they arrived in.
			scenes[req.scene] = 1;
			assertEquals("寒假辅导招募", req.message.title);
			assertEquals(PAGE, req.message.mediaObject.webpageUrl);
			assertNotNull(req.message.thumbData);
		}
		assertArrayEquals(new int[] { 1, 1 }, scenes);

		// a link in the page opens in the same view; back steps back, then closes the page
		String next = "https://www.learning.example/ad/2";
		// Returning true means the client has taken the link and loads it into the same view, as
		// the next assertion shows.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next));
		assertEquals(next, shadowOf(view).getLastLoadedUrl());
		// Loading the second page puts it into the history, so back has a page to return to.
		load(view, next);
		ad.findViewById(R.id.btn_title_menu_back).performClick();
		assertEquals(PAGE, view.getUrl());
		assertFalse(ad.isFinishing());
		// With no earlier page left, back closes the activity instead of stepping back.
		ad.findViewById(R.id.btn_title_menu_back).performClick();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void onlyPagesOfTheAdsOwnSiteReachTheBridge() throws Exception {
		// The page is opened directly, with nobody signed in yet.
		AdWebActivity ad = openAd(device, PAGE, 0);
		WebView view = (WebView) ad.findViewById(R.id.poster_webview);
		// The bridge is the object the app registered on the view under "hls".
		AdNativeJsAdapter bridge = (AdNativeJsAdapter) shadowOf(view).getJavascriptInterface("hls");

		// another site's page: its share info is refused, so the fixed invitation is shared
		load(view, "https://staging.learning.example/ad/1");
		// On the other site's page, openRegisterPage shows no toast.
		bridge.openRegisterPage();
		assertNull(ShadowToast.getTextOfLatestToast());
		share(ad, 0);
		assertEquals("公益活动邀请流程", Tencent.SHARED.get(0).getString("title"));
		assertEquals("http://portal.example/zhuanjieshao", Tencent.SHARED.get(0).getString("targetUrl"));
		share(ad, 2);
		BackendTestRunner.await(() -> WXAPIFactory.SENT_REQUESTS.size() == 1);
		assertEquals("公益活动邀请流程", WXAPIFactory.SENT_REQUESTS.get(0).message.title);

		// the ad's own page: a signed-in teacher is told that no registration is needed
		PrefsStore.putString("user_id", "1001");
		load(view, PAGE);
		bridge.openRegisterPage();
		assertEquals("您已经登录,无需注册", ShadowToast.getTextOfLatestToast());
		// Only the toast appears; no registration screen is started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
