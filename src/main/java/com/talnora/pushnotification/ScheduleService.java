/*
 * Service that, on each start, rebuilds the push parameters and then runs one push task with its
 * start id.
 */
package com.talnora.pushnotification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnora.pushnotification.task.EfunPushManager;

/** Started by the push alarm (EfunPushManager.initPullTimer): asks the server for a push. */
public class ScheduleService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The alarm may start a new process, where the manager has no parameters yet; building them
		// here also takes the latest login time.
		EfunPushManager.getInstance().initPushParams(this);
		EfunPushManager.getInstance().executePushTask(this, startId);
		// If the process is killed, the system does not recreate the service until another start
		// arrives.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
}
