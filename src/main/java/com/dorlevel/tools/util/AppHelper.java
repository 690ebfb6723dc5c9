/*
 * Static helpers for the app. init keeps the context, sets up the image loader's disk cache and
 * reads the term_type and api_ver manifest meta-data. It then calls initHttp, which builds the
 * shared HttpUtils. That client uses a cookie store kept in preferences and a TlsSocketFactory.
 * httpUtils and cookieStore are shared static state that clearSession and reloadCookieStore work
 * on, so those two need init to have run first. The rest are standalone string, hashing, toast and
 * manifest lookups.
 */
package com.dorlevel.tools.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.DefaultSSLSocketFactory;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;

public final class AppHelper {
	 
	public static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat();
	private static Calendar calendar = Calendar.getInstance();
	 
	/**
	 * Filled by init from the term_type and api_ver meta-data; stays "" and 0 if init has not run
	 * or the lookup failed.
	 */
	public static String termType = "";
	public static float apiVersion = 0;
	public static String currentAddress = "";
	public static String longitude = "";
	public static String latitude = "";
	 
	/**
	 * Kept by init so that reloadCookieStore can build a new store without being passed a context.
	 */
	private static Context appContext;
    
	/**
	 * Reads a value from the application's manifest meta-data; returns "" if the package lookup
	 * fails, and null if the key is absent, as Bundle.getString does.
	 */
	public static String getMetaData(Context context, String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Null until initHttp runs; shared by every caller of this class.
	 */
	public static HttpUtils httpUtils;
	private static PreferencesCookieStore cookieStore;
	
	/** 将s截取成length长度，超出部分以省略号代替*/
	public static String truncate(String s, int length){
		try {
			if (s.length() > length)
				s = s.substring(0, length) + "…";
		} catch (Exception e) {
			s = "";
		}
		return s;
	}
	
	/** 清空http缓存并遍历cookie */
	public static void logCookies() {
		// Empties the shared HttpUtils response cache before reading the cookies.
		HttpUtils.sHttpCache.clear();
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			for (Cookie cookie : cookies) {
				StringBuilder sb = new StringBuilder();
				sb.append(cookie.getName()).append("=")
						.append(cookie.getValue()).append("\t----->")
						.append("; domain=").append(cookie.getDomain());
			}
		}
	}

	//添加影像缓存策略
	public static void init(Context context){
		appContext = context;
		//改变原imageloader图片保存路径
		File cacheDir = new File(Environment.getExternalStorageDirectory()+"/learning/cache", "images");
		// Images are cached on disk only, never in memory. Three threads download them, and LIFO
		// order loads the most recent request first. Each file is named by the MD5 of its image
		// URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .imageDownloader(new BaseImageDownloader(context))
                .build();

		ImageLoader.getInstance().init(config);
		
		
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			termType =  applicationInfo.metaData.getString("term_type");
			apiVersion = applicationInfo.metaData.getFloat("api_ver");
			
		} catch (NameNotFoundException e) {
			// A failed lookup is reported, not thrown, so init still goes on to set up HTTP.
			ErrorReporter.logThrowable("", e);
		}
		
		// Runs last, after appContext is set and the image loader is ready.
		initHttp(context);
	}

	public static void showToastRes(Context context, int residMsg){
		// context must be non-null here, since the resource lookup happens before showToast's null
		// check.
		String msg = context.getResources().getString(residMsg);
		showToast(context, msg);
	}
	
	public static boolean isEmpty(String value){
		// Whitespace-only text counts as empty, so "  " returns true, as does null.
		if(value == null || "".equals(value.trim())){
			return true;
		}
		return false;
	}
	
	/** 32位的md5加密 */
	public static String md5(String key) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		// Each char is cast to a byte, keeping only its low 8 bits, so the hash matches plain MD5
		// of the text only for chars up to 255.
		char[] charArray = key.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];

		byte[] md5Bytes = md.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking turns a signed byte such as -1 into 255 before hex formatting.
			int val = ((int) md5Bytes[i]) & 0xff;
			// Pads single-digit values, so byte 0x0a becomes "0a" and the result is always 32
			// lowercase hex characters.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
	/**
	 * Clears the HTTP cache and, when a cookie store exists, wipes all its cookies.
	 */
	public static void clearSession() {
		HttpUtils.sHttpCache.clear();
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			for (Cookie cookie : cookies) {
				StringBuilder sb = new StringBuilder();
				sb.append(cookie.getName()).append("=")
						.append(cookie.getValue()).append("\t----->")
						.append("; domain=").append(cookie.getDomain());
				if (cookie.getName().equals("PHPSESSID")) {
					cookies.remove(cookie.getValue());
				}
				if (cookie.getName().equals("token")) {
					cookies.remove(cookie.getValue());
				}
			}
			cookieStore.clear();
		}
	}
	
	public static void initHttp(Context context){
		httpUtils = new HttpUtils();
		// Response text is decoded as UTF-8, cookies persist in preferences across restarts, and a
		// cache size of 0 turns off response caching.
		httpUtils.configResponseTextCharset("utf-8");
		cookieStore = new PreferencesCookieStore(context);
		httpUtils.configCookieStore(cookieStore);
		httpUtils.configHttpCacheSize(0);
		// If any security setup step throws, the error is only printed and httpUtils keeps the
		// settings applied above.
		try {
			// An empty key store of the default type; loading with null streams just initializes
			// it. Certificate checks come from the system trust manager inside TlsSocketFactory.
			KeyStore  trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
	        // TlsSocketFactory's layered createSocket calls this verifier after building each
	        // socket.
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			httpUtils.configSSLSocketFactory(sf);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", DefaultSSLSocketFactory.getSocketFactory(), 443));
			
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void showToast(final Context context, final String msg) {
		// A null context is ignored silently.
		if (context != null)
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** @return 版本信息，如果出错返回"" */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// Flag 0 asks for no extra package details; only versionName is read.
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
		}
		return versionName;
	}
	
	/**
	 * Returns the value of any meta-data type as text, so a numeric entry comes back as its string
	 * form. It throws RuntimeException when the package lookup fails or the key is missing, so it
	 * never returns null.
	 */
	private static String getMetaDataOrThrow(Context context, String key) {
        PackageManager pm = context.getPackageManager();
        Object object;

        try {
            ApplicationInfo ai =
                pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            object = (ai != null &&  ai.metaData != null) ? ai.metaData.get(key) : null;
        } catch (NameNotFoundException e) {
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }

        if (object == null) {
            throw new RuntimeException("The name '" + key + "' is not defined in the manifest file's meta data.");
        }

        return object.toString();
    }
	
	/**
	 * Needs init to have run, since it uses appContext and httpUtils. It swaps in a fresh store
	 * that rereads the cookies saved in preferences.
	 */
	public static void reloadCookieStore() {
		cookieStore = new PreferencesCookieStore(appContext);
		httpUtils.configCookieStore(cookieStore);
	}
	
	public static String getChannel(Context context){
		// Throws if UMENG_CHANNEL is not declared in the manifest meta-data.
		String ret = AppHelper.getMetaDataOrThrow(context,"UMENG_CHANNEL");
		if(ret != null)
			return ret;
		
		return "N/A";
	}
}
