/*
 * Static helpers for the login flow: reading the stored referrer and checking the format of an
 * account name.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunStringUtil;

public class EfunLoginHelper {

	/** The install referrer kept in Efun.db, or the given default when none is kept. */
	public static String takeReferrer(Context context, String defaultValue) {
		String referrer = EfunDatabase.getSimpleString(context, "Efun.db", "REFERRER");
		// Any value EfunStringUtil treats as empty selects the default, not only null.
		return EfunStringUtil.isEmpty(referrer) ? defaultValue : referrer;
	}

	/** An account name is 6 to 20 letters, digits or underscores, in every area. */
	public static boolean verifyAccount(String userName, Area area) {
		// The whole string must match. For example, "abc_123" passes, while "abc" and "abc-123"
		// fail.
		return userName != null && userName.matches("[A-Za-z0-9_]{6,20}");
	}
}
