/*
 * Gives tests a polling wait: Robolectric keeps the main looper paused, so the loop sleeps and
 * drains posted work until the condition turns true.
 */
package com.talnora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The tests' wait for background work: runs the paused main looper until a condition holds. */
public final class TestLooper {

	private TestLooper() {
	}

	/** Idles the main looper every 20 ms until done holds, for at most ten seconds. */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// done is checked again after the loop, so a condition met on the last idle passes and a
		// missed deadline fails.
		assertTrue("timed out", done.call());
	}
}
