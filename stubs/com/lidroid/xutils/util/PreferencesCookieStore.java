/* Stand-in for xUtils 2's PreferencesCookieStore (not served by any registry): an Apache cookie
 * store kept in SharedPreferences, so cookies outlive the process. */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class PreferencesCookieStore implements CookieStore {
	private final SharedPreferences prefs;
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences("CookiePrefsFile", 0);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			String[] f = String.valueOf(entry.getValue()).split("\t", -1);
			BasicClientCookie cookie = new BasicClientCookie(f[0], f[1]);
			cookie.setDomain(f[2]);
			cookie.setPath(f[3]);
			if (!f[4].isEmpty())
				cookie.setExpiryDate(new Date(Long.parseLong(f[4])));
			cookies.add(cookie);
		}
	}

	private static String key(Cookie cookie) {
		return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		String key = key(cookie);
		for (int i = cookies.size() - 1; i >= 0; i--)
			if (key(cookies.get(i)).equals(key))
				cookies.remove(i);
		if (cookie.isExpired(new Date())) {
			prefs.edit().remove(key).commit();
			return;
		}
		cookies.add(cookie);
		Date expiry = cookie.getExpiryDate();
		// Only the name, value, domain, path and expiry are stored, so a cookie reloaded in a new
		// process loses its secure flag, version and comment, unlike xUtils, which keeps those
		// when it saves a cookie.
		prefs.edit().putString(key, cookie.getName() + "\t" + cookie.getValue() + "\t" + cookie.getDomain() + "\t"
				+ cookie.getPath() + "\t" + (expiry == null ? "" : String.valueOf(expiry.getTime()))).commit();
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies);
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean cleared = false;
		for (Cookie cookie : getCookies()) {
			if (cookie.isExpired(date)) {
				cookies.remove(cookie);
				prefs.edit().remove(key(cookie)).commit();
				cleared = true;
			}
		}
		return cleared;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		prefs.edit().clear().commit();
	}
}
