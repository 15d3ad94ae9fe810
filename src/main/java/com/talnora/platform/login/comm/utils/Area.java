/*
 * The regions callers pass to EfunLoginHelper.verifyAccount and to Controls.setVerifyArea.
 */
package com.talnora.platform.login.comm.utils;

/** The region whose rules an account name is checked against. */
public enum Area {
	NorthAmerica, Japan
}
