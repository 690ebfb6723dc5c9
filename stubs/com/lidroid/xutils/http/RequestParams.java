/* Stand-in for xUtils 2's RequestParams (not served by any registry): the headers and body of a
 * request. */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class RequestParams {
	private final List<HeaderItem> headers = new ArrayList<HeaderItem>();
	private HttpEntity bodyEntity;

	public void addHeader(String name, String value) {
		headers.add(new HeaderItem(new BasicHeader(name, value)));
	}

	/**
	 * This stub returns plain Headers, while xUtils returns the HeaderItem list itself, each item
	 * carrying an overwrite flag.
	 */
	public List<Header> getHeaders() {
		List<Header> list = new ArrayList<Header>();
		for (HeaderItem item : headers)
			list.add(item.header);
		return list;
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getEntity() {
		return bodyEntity;
	}

	public class HeaderItem {
		public final Header header;

		public HeaderItem(Header header) {
			this.header = header;
		}
	}
}
