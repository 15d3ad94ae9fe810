package com.talnora.us.util;

/**
 * Names ten SKU strings, payone to payten. BillingActivity.SKUS sells only the first six, so the
 * last four have no price or gold text there.
 */
public class PayItem {

	// 将每个支付项在这里进行一次声明
	public static final String SKU_PAY_ONE = "payone";
	public static final String SKU_PAY_TWO = "paytwo";
	public static final String SKU_PAY_THREE = "paythree";
	public static final String SKU_PAY_FOUR = "payfour";
	public static final String SKU_PAY_FIVE = "payfive";
	public static final String SKU_PAY_SIX = "paysix";
	public static final String SKU_PAY_SEVEN = "payseven";
	public static final String SKU_PAY_EIGHT = "payeight";
	public static final String SKU_PAY_NINE = "paynine";
	public static final String SKU_PAY_TEN = "payten";


}
