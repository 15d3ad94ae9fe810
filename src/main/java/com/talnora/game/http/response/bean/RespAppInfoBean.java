/*
 * Adds no fields or parsing of its own, so parsing a reply into it changes nothing.
 */
package com.talnora.game.http.response.bean;

/** The home data (request type 3); the screen keeps its raw reply (getResponseJson2String). */
public class RespAppInfoBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
}
