/*
 * Contract for a handler that turns one Request into one Response.
 */
package com.talnora.game.interfaces;

import com.talnora.game.http.request.Request;
import com.talnora.game.http.response.Response;

public interface IPlatformInterface {
	/**请求处理：传入一个Request,返回一个Response*/
	public Response request(Request r);
}
