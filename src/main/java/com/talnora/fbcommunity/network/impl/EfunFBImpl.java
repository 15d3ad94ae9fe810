/*
 * Implements the four invite calls the same way. Each one converts its parameter map to name-value
 * pairs with makeParams, posts them to the given URL through EfunHttpUtil.efunPostRequest, and
 * returns that call's response string. A null or empty map yields no pairs, so the method returns
 * null without making a request. Callers therefore cannot tell a skipped request from a null that
 * efunPostRequest itself returns.
 */
package com.talnora.fbcommunity.network.impl;

import com.talnora.core.http.EfunHttpUtil;
import com.talnora.fbcommunity.network.EfunFB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EfunFBImpl implements EfunFB {

	@Override
	public String checkActivityisOpen(Map<String, String> parmasMap,String url) {
		List<NameValuePair> params = makeParams(parmasMap);
        if (params == null || params.isEmpty()) {
            return null;
        }
        
        return EfunHttpUtil.efunPostRequest(url, params);
	
	}

    @Override
    public String writeFbfriends(Map<String, String> parmasMap,String url) {
        List<NameValuePair> params = makeParams(parmasMap);
        if (params == null || params.isEmpty()) {
            return null;
        }
        
        return EfunHttpUtil.efunPostRequest(url, params);
    }

	@Override
	public String findAllGiftsAndfriends(Map<String, String> parmasMap,String url) {
		List<NameValuePair> params = makeParams(parmasMap);
        if (params == null || params.isEmpty()) {
            return null;
        }
        
        return EfunHttpUtil.efunPostRequest(url, params);
	
	}

    @Override
    public String receivedGiftPackage(Map<String, String> parmasMap,String url) {
        List<NameValuePair> params = makeParams(parmasMap);
        if (params == null || params.isEmpty()) {
            return null;
        }
        
        return EfunHttpUtil.efunPostRequest(url, params);
    
    }

	/**
	 * Never returns null. A null or empty map gives an empty list; otherwise the list holds one
	 * pair per entry in the map's iteration order, and null values are passed through unchanged.
	 */
	private List<NameValuePair> makeParams(Map<String, String> parmasMap) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (parmasMap == null || parmasMap.isEmpty()) {
            return params;
        }
        
        Set<Entry<String, String>> entrySet = parmasMap.entrySet();
        for (Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            params.add(new BasicNameValuePair(key, value));
        }
		return params;
	}

}
