/*
 * Encrypts and decrypts strings with fixed built-in keys and carries the ciphertext as single-line
 * Base64 text.
 */
package com.talnora.core.cipher;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the account data the SDK keeps on the device (Efun.db): encryptEfunData's output is
 * what decryptEfunData reads back. "" stays "".
 */
public class EfunCipher {

	private static final byte[] DATA_KEY = "efun.sdk.data.k1".getBytes();
	private static final byte[] DES_KEY = "efun.des".getBytes();

	/**
	 * One path serves both directions. Encryption gives Base64 of the cipher bytes of the UTF-8
	 * text, and decryption reverses it. Null or empty input and any failure, such as a wrong key
	 * or damaged text, all give "", so callers cannot tell an empty value from a failure.
	 */
	private static String crypt(String algorithm, byte[] key, int mode, String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, algorithm));
			if (mode == Cipher.ENCRYPT_MODE) {
				return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
			}
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String encryptEfunData(String value) {
		return crypt("AES", DATA_KEY, Cipher.ENCRYPT_MODE, value);
	}

	public static String decryptEfunData(String value) {
		return crypt("AES", DATA_KEY, Cipher.DECRYPT_MODE, value);
	}

	public static String encryptEfunDES(String value) {
		return crypt("DES", DES_KEY, Cipher.ENCRYPT_MODE, value);
	}
}
