/*
 * Drives a launched Tank by hand: the engine hook prints every response, each line of the calls
 * file goes to GameAPI.apiCall in order, and settle runs after launch, after every call and after
 * close, so posted work and started activities are printed before the next step.
 */
package com.cyverex.android.tank;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyverex.gameapi.GameAPI;

import gameserver.GameServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * README's run command (not a test: surefire runs it only when named, -Dtest=TankRun):
 * the game-server stand-in, Tank launched, then the engine's part: each call of the file
 * -Dcalls names ("code {json}" a line, # comments) fed to GameAPI.apiCall, and each response
 * to the engine and each activity started printed. At the end the game closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TankRun {

	@Test
	public void run() throws Exception {
		GameServer.start();
		// Set before the activity is built so responses sent during launch are printed too.
		GameAPI.engine = new GameAPI.Engine() {
			public void response(String kind, int type, String data) {
				System.out.println("  engine: " + kind + " " + type + " " + data);
			}
		};
		System.out.println("launch Tank");
		ActivityController<Tank> tank = Robolectric.buildActivity(Tank.class).setup();
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			// Splits at the first whitespace run only, so "19 {"a": 1}" gives code 19 and the JSON
			// with its spaces intact; a bare code gets an empty argument, and a non-numeric code
			// ends the run with NumberFormatException.
			String[] call = line.split("\\s+", 2);
			System.out.println("call " + line);
			String answer = GameAPI.apiCall(Integer.parseInt(call[0]), call.length > 1 ? call[1] : "", null);
			if (!answer.isEmpty()) {
				System.out.println("  answer: " + answer);
			}
			settle();
		}
		System.out.println("close Tank");
		// Runs the close lifecycle in order, saving state between pause and stop as a stopping
		// activity would.
		tank.pause().saveInstanceState(new Bundle()).stop().destroy();
		settle();
	}

	/** Runs what the calls posted and left to background threads, printing each activity started. */
	static void settle() throws InterruptedException {
		// Twenty-five rounds with 20 ms sleeps give background threads at least half a second to
		// post results; each round runs them on the main looper and drains the started-activity
		// queue.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				System.out.println("  activity: " + describe(started));
			}
			Thread.sleep(20);
		}
	}

	static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(intent.getComponent() != null
				? intent.getComponent().getClassName() : intent.getAction());
		if (intent.getData() != null) {
			s.append(' ').append(intent.getData());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				// Strings, numbers, booleans and null print as values; anything else, such as a
				// serializable bean, prints only its simple class name.
				s.append(' ').append(key).append('=').append(value instanceof String || value instanceof Number
						|| value == null || value instanceof Boolean ? value : value.getClass().getSimpleName());
			}
		}
		return s.toString();
	}
}
