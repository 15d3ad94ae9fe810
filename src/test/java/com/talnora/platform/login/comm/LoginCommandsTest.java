/*
 * Runs single login commands through EfunCommandExecute against the local GameServer and parses
 * each reply into LoginParameters. The run helper sets a callback and starts the command
 * asynchronously. It then waits for the callback and converts the reported command's response, so
 * each test reads the server's answer in the same form the SDK uses.
 */
package com.talnora.platform.login.comm;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.us.util.EfunHelper;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login commands run through EfunCommandExecute against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private LoginParameters run(EfunCommand cmd) throws Exception {
		// A one-element array lets the lambda store the finished command where the waiting test
		// thread can see it.
		final EfunCommand[] done = new EfunCommand[1];
		cmd.setCallback(command -> done[0] = command);
		EfunCommandExecute.getInstance().asynExecute(activity, cmd);
		await(() -> done[0] != null);
		return EfunHelper.StrToLoginParameters(done[0].getResponse());
	}

	/**
	 * The same Facebook id twice: 1000 when the account is created, then 1006 with the same user
	 * id and the fbId echoed back.
	 */
	@Test
	public void thirdPartyIdIsCreatedThenFoundUnderTheSameUser() throws Exception {
		LoginParameters first = run(new EfunThirdPlatLoginOrRegCmd(activity, "fb-4242", "", "", "android", "fb"));
		LoginParameters second = run(new EfunThirdPlatLoginOrRegCmd(activity, "fb-4242", "", "", "android", "fb"));
		assertEquals("1000", first.getCode());
		assertEquals("1006", second.getCode());
		assertNotNull(first.getUserId());
		assertEquals(first.getUserId(), second.getUserId());
		assertEquals("fb-4242", second.getFbId());
	}

	@Test
	public void accountLoginWithWrongPasswordGetsTheServersFailure() throws Exception {
		assertEquals("1000", run(new EfunUserRegisterCmd(activity, "pilot01", "secret1", "p@tank.test", "", "", "android")).getCode());
		LoginParameters login = run(new EfunUserLoginCmd(activity, "pilot01", "wrong", "", ""));
		assertEquals("1004", login.getCode());
		assertEquals("wrong password", login.getMessage());
	}

	@Test
	public void deadPreferredUrlFallsBackToTheSpare() throws Exception {
		// Port 1 on localhost refuses connections. Getting back a server code rather than a
		// connection failure shows the request moved on to the spare address.
		EfunUserLoginCmd cmd = new EfunUserLoginCmd(activity, "nobody01", "secret1", "", "");
		cmd.setPreferredUrl("http://127.0.0.1:1/");
		LoginParameters login = run(cmd);
		assertEquals("1001", login.getCode());
	}
}
