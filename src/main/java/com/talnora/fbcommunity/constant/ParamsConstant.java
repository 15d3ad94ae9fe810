package com.talnora.fbcommunity.constant;

/**
 * Keys for the request parameter map; each field's value is its own name.
 */
public interface ParamsConstant {
	
	/** facebook access token */
	String accessToken = "accessToken";
	
	String signature = "signature";
	/**
	 * 时间戳
	 */
	String timestamp = "timestamp";
	/** gameCode */
	String gameCode = "gameCode";
	/**游戏服务器*/
	String serverCode = "serverCode";
	/**生成的随机码*/
	String uniqueCode = "uniqueCode";
	/**活动类型*/
	String activityCode = "activityCode";
	/**礼包标识*/
	String rewardCode = "rewardCode";
	/**用户ID*/
	String userid = "userid";
	/**游戏内角色ID*/
	String roleid = "roleid";
	/**Facebook好友列表*/
	String friendfbids = "friendfbids";
	/**受邀请人的Facebook ID*/
	String invitefbid = "invitefbid";

	
	
}
