/*
 * Reads device and network identifiers, each in its own call with nothing cached.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's identifiers; each is null when the device won't tell it. */
public class EfunLocalUtil {

	public static String getLocalMacAddress(Context context) {
		try {
			// Goes through the application context, so the Wi-Fi service holds no reference to an
			// activity.
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getLocalAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@SuppressWarnings("deprecation")
	public static String getLocalImeiAddress(Context context) {
		try {
			// Without the phone-state permission, getDeviceId throws a SecurityException, which is
			// caught here and gives null.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getLocalIpAddress(Context context) {
		try {
			// Answers the first non-loopback IPv4 address in interface order, so a device with
			// only IPv6 addresses gets null.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			EfunLogUtil.logW("ip: " + e);
		}
		return null;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}
}
