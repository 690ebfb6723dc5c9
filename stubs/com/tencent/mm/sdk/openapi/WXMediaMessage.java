/* Stand-in for the WeChat SDK media message (not served by any registry): plain data holder. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
