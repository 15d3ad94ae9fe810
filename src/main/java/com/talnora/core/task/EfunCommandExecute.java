/*
 * Runs each EfunCommand on its own new background thread. The command's result goes to its
 * callback on the main thread.
 */
package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

/**
 * Runs a command off the UI thread behind a progress dialog with the command's message; then
 * the dialog closes and the callback runs on the UI thread, also when execute() threw.
 */
public class EfunCommandExecute {

	private static final EfunCommandExecute INSTANCE = new EfunCommandExecute();

	public static EfunCommandExecute getInstance() {
		return INSTANCE;
	}

	/**
	 * Call this on the UI thread with a live activity, because the dialog is shown before the work
	 * starts.
	 */
	public void asynExecute(Activity activity, final EfunCommand command) {
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(command.getCommandMsg());
		// Not cancelable, so the user waits until the command finishes.
		dialog.setCancelable(false);
		dialog.show();
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					command.execute();
				} catch (Exception e) {
					// Failures are only logged. The callback still runs and has to judge the
					// command's response itself.
					EfunLogUtil.logW(command.getClass().getSimpleName() + " failed: " + e);
				}
				ui.post(new Runnable() {
					@Override
					public void run() {
						// The dialog may already be gone, for example when its window was closed
						// meanwhile.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						if (command.getCallback() != null) {
							command.getCallback().cmdCallBack(command);
						}
					}
				});
			}
		}).start();
	}
}
