/*
 * Turns a string into single-line Base64 of its UTF-8 bytes.
 */
package com.cyverex.android3kwan;

import android.util.Base64;

/**
 * Encodes the 3K app key into the client secret of a charge.
 */
public class DataEnCoderUtil {

	/** The UTF-8 bytes of data in Base64 without line breaks; null for null. */
	public static String encode(String data) {
		if (data == null) {
			return null;
		}
		try {
			return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch does not run in practice.
			return null;
		}
	}
}
