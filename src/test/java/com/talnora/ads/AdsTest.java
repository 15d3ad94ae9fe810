package com.talnora.ads;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void installReferrerReachesInMobiThroughGAAdvert() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
		// delivered as the system does: the receiver the manifest declares for the action
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(referrer, 0);
		assertEquals(1, receivers.size());
		Class.forName(receivers.get(0).activityInfo.name).asSubclass(BroadcastReceiver.class).newInstance().onReceive(app, referrer);
		assertEquals("install referrer utm_source=test", ShadowLog.getLogsForTag("InMobi").get(0).msg);
	}
}
