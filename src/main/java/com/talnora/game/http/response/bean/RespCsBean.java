/*
 * Reads the server's code and message out of a customer-service reply.
 */
package com.talnora.game.http.response.bean;

import org.json.JSONObject;

/** The reply to a customer-service question (request type 6): the server's code and message. */
public class RespCsBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String code;
	private String message;

	@Override
	public void parseJsonString2Bean(JSONObject json) {
		// optString gives "" for a missing key, so after parsing neither field is null; before
		// parsing both are.
		code = json.optString("code");
		message = json.optString("message");
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
