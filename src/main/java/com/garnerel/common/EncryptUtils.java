/*
 * Wraps a shared AesCryptUtil for AES string encryption and for storing encrypted values in
 * PrefsStore. Failures are logged and become null results rather than exceptions, and non-null
 * results are trimmed.
 */
package com.garnerel.common;

import com.dorlevel.tools.util.AesCryptUtil;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;

/** 
 * Encrypt & Decrypt Utility
 * @category 加密解密工具类
 */
public class EncryptUtils {
	
	private static final String TAG = "EncryptUtils";
	
	private static AesCryptUtil aesCryptUtil;

	private static EncryptUtils instance = new EncryptUtils();
	
	/**
	 * Each call builds a new cipher helper into the shared static field, so getInstance must run
	 * before any encrypt or decrypt call. If construction fails, the previous helper stays.
	 */
	public static EncryptUtils getInstance(){
		try {
			aesCryptUtil = new AesCryptUtil();
		} catch(Exception e){ ErrorReporter.logThrowable("", e); }
		return instance;
	}
	
	public String getAESDecryptCode(String code){
		String text = null;
		try {
			text = aesCryptUtil.decrypt(code);
		} catch (Exception e) { ErrorReporter.logThrowable("", e); }
		return text == null ? null : text.trim();
	}
	
	public String getAESEncryptCode(String code){
		String text = null;
		try {
			text = aesCryptUtil.encrypt(code);
		} catch (Exception e) { ErrorReporter.logThrowable("", e); }
		return text == null ? null : text.trim();
	}
	
	/**
	 * A missing or empty preference returns "" without decrypting, and a failed decryption returns
	 * null.
	 */
	public String getDecryptCode(String key){
		String text = PrefsStore.getStringOrDefault(key, "");
		if (text.equals(""))
			return "";
		String decoded = null;
		try {
			decoded = getAESDecryptCode(text);
		} catch (Exception e) { ErrorReporter.logThrowable("", e); }
		return decoded;
	}
	
	/**
	 * Stores the encrypted form of code under item; if encryption fails, null is stored.
	 */
	public void saveEncryptCode(String item, String code){
		String text = null;
		try {
			text = getAESEncryptCode(code);
		} catch (Exception e) { ErrorReporter.logThrowable("", e); }
		
		PrefsStore.putString(item, text);
	}

}
