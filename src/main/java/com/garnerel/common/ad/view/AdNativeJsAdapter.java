/*
 * Exposes native navigation and share actions to the ad screen's page script. Every method first
 * asks the activity whether the current page shares scheme, host and port with the ad link, and
 * returns doing nothing if not. Most open another app screen by class name through the activity's
 * context and then finish the ad screen. setShareInfo instead stores decoded share fields on the
 * activity, where its share buttons read them.
 */
package com.garnerel.common.ad.view;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.common.ad.pojo.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 调用native函数的接口类
 * 
 */

public class AdNativeJsAdapter {

	final AdWebActivity activity;
	final public static String TAG = "AdNativeJsAdapter";

	public AdNativeJsAdapter(AdWebActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Script reaches these methods through the object the activity registers under the name hls;
	 * only methods with this annotation are visible to it.
	 */
	@JavascriptInterface
	public void openCouponListPage() {

		if (!activity.isAdHostPage()) {
			return;
		}
		activity.checkIsLogin();
		Intent intent = new Intent();
		intent.setClassName(activity.mContext,
				"com.garnerel.parent.coupon.view.CouponListActivity");
		activity.mContext.startActivity(intent);
		activity.closeActivity();

	}

	@JavascriptInterface
	public void openRegisterPage() {

		if (!activity.isAdHostPage()) {
			return;
		}
		// A non-empty stored user id counts as logged in, so only a toast is shown; in both
		// branches the ad screen stays open.
		if (!AppHelper.isEmpty(activity.getLoginUserId())) {
			AppHelper.showToast(activity.mContext, "您已经登录,无需注册");
		} else {
			Intent intent = new Intent();
			intent.setClassName(activity.mContext,
					"com.garnerel.parent.user.view.RegisterActivity");
			activity.mContext.startActivity(intent);
		}

	}

	@JavascriptInterface
	public void openTeacherListPage() {

		if (!activity.isAdHostPage()) {
			return;
		}
		// Opens the teacher list only when no user id is stored; a logged-in user gets no action
		// and the ad screen stays open.
		if (AppHelper.isEmpty(activity.getLoginUserId())) {
			Intent intent = new Intent();
			intent.setClassName(activity.mContext,
					"com.garnerel.parent.index.view.TeacherFilterWraperActivity");
			activity.mContext.startActivity(intent);
			activity.closeActivity();
		}

	}

	/**
	 * Expects JSON shaped as reqmeta holding gradeName, gradeValue, subjectName and subjectValue;
	 * a missing key throws before any preference is written or screen started.
	 */
	@JavascriptInterface
	public void openTeacherListPage(String params) {

		if (!activity.isAdHostPage()) {
			return;
		}
		activity.checkIsLogin();

		// Null or empty params does nothing, not even closing the screen.
		if (!AppHelper.isEmpty(params)) {
			try {

				JSONObject jsonobject = new JSONObject(params);
				JSONObject jsonReqmeta = jsonobject.getJSONObject("reqmeta");
				String gradeName = jsonReqmeta.getString("gradeName");
				String gradeValue = jsonReqmeta.getString("gradeValue");
				String subjectName = jsonReqmeta.getString("subjectName");
				String subjectValue = jsonReqmeta.getString("subjectValue");

				StringBuilder sb = null;
				sb = new StringBuilder();
				sb.append("gradeName:").append(gradeName).append(",gradeValue:")
						.append(gradeValue);

				sb = new StringBuilder();
				sb.append("subjectName:").append(subjectName)
						.append(",subjectValue:").append(subjectValue);

				Intent intent = new Intent();
				intent.setClassName(activity.mContext,
						"com.garnerel.parent.index.view.TeacherFilterWraperActivity");

				// The four filter values are passed through preferences under these keys, not as
				// intent extras.
				PrefsStore.putString("gradeName", gradeName);
				PrefsStore.putString("gradeValue", gradeValue);
				PrefsStore.putString("subjectName", subjectName);
				PrefsStore.putString("subjectValue", subjectValue);
				activity.mContext.startActivity(intent);

			} catch (JSONException e) {
				ErrorReporter.logThrowable("", e);
			}

			// Reached after success and after a logged JSON failure alike, so a malformed payload
			// still closes the ad screen.
			activity.closeActivity();

		}

	}

	@JavascriptInterface
	public void openTeacherHomePage(String teacherId) {

		if (!activity.isAdHostPage()) {
			return;
		}
		if (!AppHelper.isEmpty(teacherId)) {
			Intent intent = new Intent();
			intent.setClassName(activity.mContext,
					"com.garnerel.parent.index.view.HomePagerActivity");
			// The id travels as the teacher_id extra; an empty id does nothing.
			intent.putExtra("teacher_id", teacherId);
			activity.mContext.startActivity(intent);
			activity.closeActivity();
		}

	}

	@JavascriptInterface
	public void openNeedOrderPage() {

		if (!activity.isAdHostPage()) {
			return;
		}
		activity.checkIsLogin();
		Intent intent = new Intent();
		intent.setClassName(activity.mContext,
				"com.garnerel.parent.needorder.view.CreateNeedOrderActivity");
		activity.mContext.startActivity(intent);
		activity.closeActivity();

	}

	@JavascriptInterface
	public void setShareInfo(String params) {

		if (!activity.isAdHostPage()) {
			return;
		}
		try {

			// Expects sharedata holding URL-encoded title, summary, url and pic; a missing key
			// throws before shareInfo is replaced, so any earlier value stays.
			JSONObject jsonobject = new JSONObject(params);

			JSONObject jsonObject = jsonobject.getJSONObject("sharedata");

			String title = jsonObject.getString("title");
			title = activity.toURLDecoded(title);
			String summary = jsonObject.getString("summary");
			summary = activity.toURLDecoded(summary);
			String url = jsonObject.getString("url");
			url = activity.toURLDecoded(url);
			String pic = jsonObject.getString("pic");
			pic = activity.toURLDecoded(pic);

			StringBuilder sb = new StringBuilder();
			sb.append("title:").append(title).append(",url:").append(url);

			sb = new StringBuilder();
			sb.append("summary:").append(summary).append(",pic:").append(pic);

			// The share buttons use these values only when pic is non-empty; toURLDecoded gives ""
			// on bad input, which makes them fall back to built-in text.
			activity.shareInfo = new ShareInfo();
			activity.shareInfo.pic = pic;
			activity.shareInfo.summary = summary;
			activity.shareInfo.url = url;
			activity.shareInfo.title = title;

		} catch (JSONException e) {
			ErrorReporter.logThrowable("", e);
		}

	}

}
