package com.kunlun.platform.android;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the KunLun SDK's toast helper. */
public class KunlunToastUtil {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
