/*
 * Adds no fields; the separate type marks an order meant for the web wallet.
 */
package com.talnora.googlepay.bean;

/**
 * The order that the web wallet page is opened for; it travels to EfunWebBillActivity in the intent.
 * It carries the same fields as a Google Play order.
 */
public class WebOrderBean extends GoogleOrderBean {
	private static final long serialVersionUID = 1L;
}
