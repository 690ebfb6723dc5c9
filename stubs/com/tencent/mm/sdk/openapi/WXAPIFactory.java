/* Stand-in for the WeChat SDK factory (not served by any registry): its API keeps every sent request in a static list. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	/** Every request accepted by sendReq, in send order. */
	public static final List<SendMessageToWX.Req> SENT_REQUESTS = Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

	/** API level reported by the stand-in WeChat; high enough for timeline sharing. */
	private static final int SUPPORT_API = 0x21020001;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(appId);
	}

	private static class StandInApi implements IWXAPI {
		private String appId;

		StandInApi(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return SUPPORT_API;
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			if (req == null || req.message == null) {
				return false;
			}
			SENT_REQUESTS.add(req);
			return true;
		}
	}
}
