/*
 * Checks the ads start-up path under Robolectric. efunAds on an activity starts a service, and the
 * test builds that service from the started intent. Each SDK hook is verified by counting the
 * messages it logged under its own tag. Install-time work must run once across two start commands,
 * while the per-start session hook runs on each of them. Task removal and destroy must each log
 * their stop hooks once. A second test resolves the install-referrer receiver through the package
 * manager, as the system would, and checks that its message reaches the InMobi log.
 */
package com.talnora.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.talnora.ads.service.EfunS2SService;
import com.talnora.pushnotification.util.PushSPUtil;
import com.talnora.us.entrance.EfunPlatform;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** The messages logged under the tag, one a line. */
	private static String logs(String tag) {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			b.append(item.msg).append('\n');
		}
		return b.toString();
	}

	private static int count(String text, String part) {
		// split with limit -1 keeps trailing empty strings, so the number of pieces minus one is
		// the number of matches even when text ends with part: "a\nb\n" split on "\n" gives three
		// pieces, so the count is 2. part is a regular expression.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void s2sServiceRunsInstallHooksOnceAndStartHooksEachStart() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Context app = RuntimeEnvironment.getApplication();
		EfunPlatform.getInstance().efunAds(activity);
		Intent started = shadowOf(activity).getNextStartedService();
		ServiceController<EfunS2SService> service = Robolectric.buildService(EfunS2SService.class, started).create();
		// Start ids 1 and 2 drive both the once-only install path and the every-start path.
		service.startCommand(0, 1).startCommand(0, 2);

		assertEquals(1, count(logs("Facebook"), "publishInstallAsync"));
		assertEquals(1, count(logs("AppsFlyer"), "sendTracking"));
		assertEquals(1, count(logs("InMobi"), "analytics session started"));
		// -1 is what comes back when nothing was stored, so any other value means the install time
		// was saved.
		assertNotEquals(-1L, PushSPUtil.takeInstallTime(app, -1L));
		assertEquals(app.getResources().getIdentifier("efun_tkfy_icon", "drawable", app.getPackageName()),
				PushSPUtil.takePullIcon(app, -1));
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		// startSession is logged on each of the two start commands, unlike the install hooks
		// counted above.
		assertEquals(2, count(logs("Chartboost"), "startSession"));

		service.get().onTaskRemoved(started);
		assertEquals(1, count(logs("Chartboost"), "onStop"));
		service.destroy();
		assertEquals(1, count(logs("Chartboost"), "onDestroy"));
		assertEquals(1, count(logs("InMobi"), "analytics session ended"));
	}

	@Test
	public void installReferrerReachesInMobiThroughGAAdvert() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
		// delivered as the system does: the receiver the manifest declares for the action
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(referrer, 0);
		assertEquals(1, receivers.size());
		// The receiver is loaded by the class name in its manifest entry and built with its
		// no-argument constructor, so this fails if that entry names a class that is not a
		// BroadcastReceiver.
		Class.forName(receivers.get(0).activityInfo.name).asSubclass(BroadcastReceiver.class).newInstance().onReceive(app, referrer);
		assertEquals("install referrer utm_source=test", ShadowLog.getLogsForTag("InMobi").get(0).msg);
	}
}
