/*
 * Base of every response bean: it holds the outcome code and the raw reply text, and offers two
 * parse entry points. The text one turns the reply into a JSONObject and hands it to the object
 * one, which subclasses override to read their own keys.
 */
package com.talnora.game.http.response.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * What every response bean carries: the outcome of the request (efunCode: SUCCESS, ERROR or
 * TIMEOUNT, as IPlatformDao sets it) and the raw reply kept for the cache.
 */
public class BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String efunCode;
	private String responseJson2String;

	public String getEfunCode() {
		return efunCode;
	}

	public void setEfunCode(String efunCode) {
		this.efunCode = efunCode;
	}

	public String getResponseJson2String() {
		return responseJson2String;
	}

	public void setResponseJson2String(String responseJson2String) {
		this.responseJson2String = responseJson2String;
	}

	/** Fills the bean from a reply kept as text; text that is no JSON object leaves it as it is. */
	public void parseJsonString2Bean(String json) {
		try {
			// Because this funnels through the JSONObject overload, a subclass overrides only that
			// method and both entry points fill it.
			parseJsonString2Bean(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Fills the bean from the reply; each bean reads its own keys. */
	public void parseJsonString2Bean(JSONObject json) {
	}
}
