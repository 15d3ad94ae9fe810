/*
 * Blank means null or only whitespace, toMd5 hashes text to hex, and email tests an address
 * against one fixed pattern.
 */
package com.talnora.core.tools;

import java.security.MessageDigest;
import java.util.regex.Pattern;

public class EfunStringUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String s) {
		// trim makes a string of only spaces count as empty too.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** Hex MD5 of the UTF-8 bytes; upperCase picks the case of the hex digits. */
	public static String toMd5(String s, boolean upperCase) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so a byte of -1 prints as ff, not as
				// a negative number.
				sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure yields "" instead of an exception.
			return "";
		}
	}

	public static boolean email(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
