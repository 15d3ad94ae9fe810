/*
 * Sends URL-encoded form POSTs and returns the reply body as text. The list overload encodes
 * name-value pairs into a form body and passes it to the string overload, which does the network
 * work. efunPostRequest sits on top and turns a failure into an empty string via EfunJSONUtil.
 * Every method blocks the calling thread until the reply is read or a timeout passes.
 */
package com.talnora.core.http;

import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Form POSTs to the platform's servers; each blocks until the body is read. */
public class EfunHttpUtil {

	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	/** The reply's body, or efunTransformToJSONStr(null) when the request failed. */
	public static String efunPostRequest(String url, List<NameValuePair> params) {
		String body = efunExecutePostRequest(url, params);
		// efunTransformToJSONStr(null) is "", so callers cannot tell a failure from an empty
		// reply.
		return body == null ? EfunJSONUtil.efunTransformToJSONStr(null) : body;
	}

	/** The reply's body, or null when the request failed. */
	public static String efunExecutePostRequest(String url, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			if (params != null) {
				// Pairs (a, "x y") and (b, null) give "a=x+y&b="; a null value is sent as an empty
				// one.
				for (NameValuePair pair : params) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available, so this branch does not run in practice.
			return null;
		}
		return efunExecutePostRequest(url, form.toString());
	}

	/** Posts a form body that is already encoded; the reply's body, or null when the request failed. */
	public static String efunExecutePostRequest(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Any status other than 200, such as 201 or 204, counts as a failure and gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				EfunLogUtil.logW(url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			EfunLogUtil.logW(url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early returns, so the connection is always
				// released.
				conn.disconnect();
			}
		}
	}
}
