/*
 * Encrypts and decrypts strings with AES in CBC mode, using the fixed key and IV bytes, and
 * represents ciphertext as Base64 without line breaks. Each call builds its own Cipher, so an
 * instance holds only the key and IV specs. Both byte arrays must stay 16 bytes long for AES-128
 * and a valid CBC IV.
 */
package com.dorlevel.tools.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密：AES/CBC/PKCS5Padding，应用内固定的 16 字节密钥与向量，密文以 Base64（无换行）表示。
 * 用于本地保存账号密码和语音验证码请求的签名。
 */
public class AesCryptUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final byte[] KEY = "hls365teacherkey".getBytes(UTF8);
	private static final byte[] IV = "hls365teacher-iv".getBytes(UTF8);

	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	/** 构造时检查本机支持该算法，不支持时抛出异常 */
	public AesCryptUtil() throws Exception {
		// The Cipher made here is thrown away. The call only makes an unsupported transformation
		// fail at construction time.
		Cipher.getInstance(TRANSFORMATION);
		keySpec = new SecretKeySpec(KEY, "AES");
		ivSpec = new IvParameterSpec(IV);
	}

	/** 明文 UTF-8 加密后转 Base64 */
	public String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		// PKCS5 padding rounds the output up to whole 16-byte blocks, e.g. 5 plaintext bytes give
		// 16 bytes, which become 24 Base64 characters.
		return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
	}

	/** Base64 密文解密为 UTF-8 文本；密文或密钥不符时抛出异常 */
	public String decrypt(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), UTF8);
	}
}
