/*
 * Exercises UserCcplay's sign-in against the CCPaySdk singleton and reads each result from the
 * last UserWrapper line, written as "code message". setUp builds the plug-in, drains the main
 * looper so the posted init reports, and signs the dialog in as account 10001. Tests then set the
 * account to null for a cancelled dialog, or give it an empty token, which the verification in
 * UserWrapper rejects. The log, idle and account helpers come from IAPOnlineCcplayTest.
 */
package com.game.framework;

import static com.game.framework.IAPOnlineCcplayTest.account;
import static com.game.framework.IAPOnlineCcplayTest.idle;
import static com.game.framework.IAPOnlineCcplayTest.last;
import static com.game.framework.IAPOnlineCcplayTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lion.ccpay.sdk.CCPaySdk;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCcplayTest {
	private final CCPaySdk sdk = CCPaySdk.getInstance();
	private UserCcplay user;

	@Before
	public void setUp() {
		user = new UserCcplay(Robolectric.buildActivity(Activity.class).setup().get());
		idle();
		sdk.account = account("token-10001");
	}

	private String login() {
		user.login();
		idle();
		return last("UserWrapper");
	}

	@Test
	public void signInGivesTheServersUid() {
		assertEquals(Arrays.asList("0 initSDK success"), logs("UserWrapper"));
		// Success is code 2 with an empty message. The id is the uid from the verification reply,
		// which builds it as channel + "_" + playId.
		assertEquals("2 ", login());
		assertTrue(user.isLogined());
		assertEquals("ccplay_10001", user.getUserID());
	}

	@Test
	public void signInFailures() {
		sdk.account = null;
		// A cancelled dialog gives 6. A rejected token gives 5, with the reply's error_no and
		// error run together.
		assertEquals("6 login cancel", login());
		sdk.account = account("");
		assertEquals("5 error_no=1error=empty token", login());
		assertFalse(user.isLogined());
	}

	@Test
	public void accountSwitch() {
		user.accountSwitch();
		// A switch with an account gives 15, and a cancelled switch gives 16.
		assertEquals("15 ", last("UserWrapper"));
		sdk.account = null;
		user.accountSwitch();
		assertEquals("16 onLoginCancel", last("UserWrapper"));
	}

	@Test
	public void sdkLogoutSignsOut() {
		login();
		sdk.logout();
		// The SDK's log-out reaches the game as code 7 and clears the signed-in state.
		assertEquals("7 OnLoginOutAction", last("UserWrapper"));
		assertFalse(user.isLogined());
	}

	@Test
	public void pluginInfoOnBothPlugins() {
		InterfaceIAP iap = new IAPOnlineCcplay(Robolectric.buildActivity(Activity.class).setup().get());
		// Both plug-ins are expected to report the same id and versions, since both ask the shared
		// wrapper.
		for (String[] info : new String[][] { { user.getPluginId(), user.getPluginVersion(), user.getSDKVersion() },
				{ iap.getPluginId(), iap.getPluginVersion(), iap.getSDKVersion() } })
			assertEquals(Arrays.asList("195", "2.0.9_1.6.2", "1.6.2"), Arrays.asList(info));
	}
}
