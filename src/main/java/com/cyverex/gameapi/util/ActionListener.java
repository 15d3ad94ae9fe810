/*
 * Declares the single callback through which platform results reach the game code.
 */
package com.cyverex.gameapi.util;

import org.json.JSONObject;

/**
 * Receives a result the platform service sends to the game: the response type (19 init, 13 login,
 * ...) and its data, which may be null.
 */
public interface ActionListener {
	void callback(int type, JSONObject data);
}
