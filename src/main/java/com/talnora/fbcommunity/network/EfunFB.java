/*
 * Declares four server calls for the Facebook invite feature, each taking request parameters and a
 * URL and returning the response text.
 */
package com.talnora.fbcommunity.network;

import java.util.Map;

public interface EfunFB {

	public String checkActivityisOpen(Map<String, String> parmasMap, String url);
	
	public String findAllGiftsAndfriends(Map<String, String> parmasMap, String url);

	public String writeFbfriends(Map<String, String> parmasMap, String url);

    public String receivedGiftPackage(Map<String, String> paramsMap, String url);
}
