/* Stand-in for the QQ SDK entry point (not served by any registry): keeps shared content in a static list and reports completion to the listener. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

	/** Every accepted share, QQ and Qzone, in share order. */
	public static final List<Bundle> SHARED = Collections.synchronizedList(new ArrayList<Bundle>());

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", activity, params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", activity, params, listener);
	}

	private void share(String target, Activity activity, Bundle params, IUiListener listener) {
		if (activity == null || params == null) {
			if (listener != null) {
				listener.onError(new UiError(-6, "activity or params is null", null));
			}
			return;
		}
		Bundle shared = new Bundle(params);
		shared.putString("shareTarget", target);
		shared.putString("appId", appId);
		SHARED.add(shared);
		if (listener != null) {
			listener.onComplete("{\"ret\":0}");
		}
	}
}
