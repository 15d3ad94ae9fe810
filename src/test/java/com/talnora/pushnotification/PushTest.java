/*
 * Checks the daily push timer. setPushTimer or initPullTimer arms an alarm whose pending intent
 * targets ScheduleService. fireAlarm then plays the system's part: it builds that service from the
 * saved intent and waits for notification 3. The tests read the title and text that the service
 * built from the server's push reply. They also check that arming a second time on the same day
 * schedules nothing, and that a saved last login time appears, formatted, in the text.
 */
package com.talnora.pushnotification;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talnora.pushnotification.task.EfunPushManager;
import com.talnora.pushnotification.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		gameserver.GameServer.start();
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// the notification opens the app's launcher activity, which must exist
		ComponentName launcher = new ComponentName(app, "com.cyverex.android.tank.Tank");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher,
				new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
	}

	/** Fires the armed alarm: starts the service it names, as the system does, and waits for the notification. */
	private Notification fireAlarm() throws Exception {
		// If nothing was armed this is null, and the next line throws NullPointerException.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(ScheduleService.class.getName(), intent.getComponent().getClassName());
		// startCommand takes flags 0 and start id 3; the notification is looked up under 3 as
		// well.
		Robolectric.buildService(ScheduleService.class, intent).create().startCommand(0, 3);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts the notification after its own request, so the test polls until it
		// appears.
		await(() -> shadowOf(nm).getNotification(3) != null);
		return shadowOf(nm).getNotification(3);
	}

	@Test
	public void alarmPullsPushFromServerOnceADay() throws Exception {
		EfunPushManager.getInstance().setPushTimer(app);
		Notification n = fireAlarm();
		assertEquals("hd news", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Come back to hd!"));

		// armed today already: a second start on the same day leaves the timer alone
		alarms.getScheduledAlarms().clear();
		EfunPushManager.getInstance().setPushTimer(app);
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void lastLoginTimeGoesWithNextPushRequest() throws Exception {
		// A fixed epoch time in milliseconds; DateUtil.getTime formats it the same way for the
		// expected text.
		long login = 1_700_000_000_000L;
		// Here initPullTimer arms the alarm that fireAlarm needs, in place of setPushTimer.
		EfunPushManager.getInstance().initPullTimer(app);
		// as EventListener.initPush does on login and register
		EfunPushManager.getInstance().saveLastLoginTime(app, login);
		Notification n = fireAlarm();
		assertEquals("Come back to hd! Last login " + DateUtil.getTime(login),
				n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
