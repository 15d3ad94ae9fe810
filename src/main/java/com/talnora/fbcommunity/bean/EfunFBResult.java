/*
 * Plain holder for one reply of the invite and gift service, with no logic beyond getters, setters
 * and toString. Every scalar value, counts included, is kept as a String, so callers must parse
 * numbers themselves and expect null for any field never set. The gift list holds EfunGiftContent
 * entries, one per gift.
 */
package com.talnora.fbcommunity.bean;

import java.util.ArrayList;

public class EfunFBResult {

	private String code;
	private String message;
	private String repeatFbids;//重复邀请过的Fbids
	private String invitedFbids;//正确邀请的Fbids
	/**
	 * Stored as text rather than a number, so compare todayCount and cycleTimes against it only
	 * after parsing, and check for null first.
	 */
	private String invitedCount;//已邀请的好友数量
	private String accessServer;
	private String todayCount;// 今天已邀请好友的数量
	private String cycleTimes;// 每天可以邀請好友數量
	private String requestMessage;

	public String getRequestMessage() {
		return requestMessage;
	}

	public void setRequestMessage(String requestMessage) {
		this.requestMessage = requestMessage;
	}

	public ArrayList<EfunGiftContent> getGift() {
		return gift;
	}

	
	public String getAccessServer() {
		return accessServer;
	}

	public void setAccessServer(String accessServer) {
		this.accessServer = accessServer;
	}

	public void setGift(ArrayList<EfunGiftContent> gift) {
		this.gift = gift;
	}

	/**
	 * Declared after its accessors but behaves like the other fields. getGift hands back this same
	 * list instance, so a caller that edits it changes this object too, and it stays null until
	 * setGift is called.
	 */
	private ArrayList<EfunGiftContent> gift;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRepeatFbids() {
		return repeatFbids;
	}

	public void setRepeatFbids(String repeatFbids) {
		this.repeatFbids = repeatFbids;
	}

	public String getInvitedFbids() {
		return invitedFbids;
	}

	public void setInvitedFbids(String invitedFbids) {
		this.invitedFbids = invitedFbids;
	}

	public String getInvitedCount() {
		return invitedCount;
	}

	public void setInvitedCount(String invitedCount) {
		this.invitedCount = invitedCount;
	}

	public String getTodayCount() {
		return todayCount;
	}

	public void setTodayCount(String todayCount) {
		this.todayCount = todayCount;
	}

	public String getCycleTimes() {
		return cycleTimes;
	}

	public void setCycleTimes(String cycleTimes) {
		this.cycleTimes = cycleTimes;
	}

	@Override
	public String toString() {
		// Prints every field except requestMessage. The gift list is printed through ArrayList's
		// toString, which calls each EfunGiftContent's own toString.
		return "EfunFBResult [code=" + code + ", message=" + message + ", repeatFbids=" + repeatFbids + ", invitedFbids=" + invitedFbids + ", invitedCount=" + invitedCount + ", accessServer=" + accessServer + ", todayCount=" + todayCount + ", cycleTimes=" + cycleTimes + ", gift=" + gift + "]";
	}


}
