/*
 * Small helpers for turning JSON into text and checking a server reply.
 */
package com.talnora.core.tools;

import org.json.JSONObject;

public class EfunJSONUtil {

	/** The JSON text of an object; null gives "", the reply of a request that failed. */
	public static String efunTransformToJSONStr(JSONObject json) {
		return json == null ? "" : json.toString();
	}

	/** A server reply is usable when it carries a code. */
	public static boolean efunVerificationRequest(JSONObject json) {
		// Only the presence of "code" is checked, not its value.
		return json != null && json.has("code");
	}
}
