/*
 * Serializable description of one gift: whether it is the default and whether it has been
 * received, plus its code, name, claim condition, contents and daily limit. All seven values are
 * Strings, so flags such as isDefault and received are tested by comparing text, not as booleans.
 */
package com.talnora.fbcommunity.bean;

import java.io.Serializable;

public class EfunGiftContent implements Serializable {
    
	/**
	 * Fixed at 1L. If fields are added without changing it, older serialized copies still load,
	 * and the new fields come back null.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 是否是默认礼包
	 */
	private String isDefault;

	/**
	 * 是否领取礼包
	 */
	private String received;

	/**
	 * 礼包类型
	 */
	private String rewardCode;

	/**
	 * 礼包名字
	 */
	private String rewardName;

	/**
	 * 礼包领取描述
	 */
	private String rewardCondition;

	/**
	 * 礼包内容
	 */
	private String rewardContent;

	/**
	 * 每日可以领取的数量
	 */
	private String rewardConCount;

	/**
	 * The daily limit is held as text. Parse it before doing arithmetic, and treat null as unset.
	 */
	public String getRewardConCount() {
		return rewardConCount;
	}

	public void setRewardConCount(String rewardConCount) {
		this.rewardConCount = rewardConCount;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getReceived() {
		return received;
	}

	public void setReceived(String received) {
		this.received = received;
	}

	public String getRewardCode() {
		return rewardCode;
	}

	public void setRewardCode(String rewardCode) {
		this.rewardCode = rewardCode;
	}

	public String getRewardName() {
		return rewardName;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	public String getRewardCondition() {
		return rewardCondition;
	}

	public void setRewardCondition(String rewardCondition) {
		this.rewardCondition = rewardCondition;
	}

	public String getRewardContent() {
		return rewardContent;
	}

	public void setRewardContent(String rewardContent) {
		this.rewardContent = rewardContent;
	}

	@Override
	public String toString() {
		// Prints all seven fields, so its output is a complete picture of the entry when logged.
		return "EfunGiftContent [isDefault=" + isDefault + ", received=" + received + ", rewardCode=" + rewardCode + ", rewardName=" + rewardName + ", rewardCondition=" + rewardCondition + ", rewardContent=" + rewardContent + ", rewardConCount=" + rewardConCount + "]";
	}
	
}
