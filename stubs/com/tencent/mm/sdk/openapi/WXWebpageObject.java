/* Stand-in for the WeChat SDK web page object (not served by any registry): plain data holder. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
