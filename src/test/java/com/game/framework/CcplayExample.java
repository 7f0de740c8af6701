/*
 * Walks the plug-ins through one session under Robolectric. It fills the host params, builds both
 * plug-ins on an Activity, signs in, buys a product and forwards two Activity events. After each
 * step it drains the main looper so posted work runs. ShadowLog.stream sends every Log line to
 * standard output, which is the only result.
 */
package com.game.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccsdk.SdkUser;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the framework's part (creates the plug-ins with the game's Activity, forwards its
 * events) and prints what happens. It asserts nothing. Run: mvn -q test -Dtest=CcplayExample
 */
@RunWith(RobolectricTestRunner.class)
public class CcplayExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// These must be in place before the first idle, when the posted init reads getParamsInfo.
		PluginHelper.getParamsInfo().put("CCPlayPayType", "固定金额");
		PluginHelper.getParamsInfo().put("CCPlayNewPayVersion", "true");

		UserCcplay user = new UserCcplay(activity);
		IAPOnlineCcplay iap = new IAPOnlineCcplay(activity);
		idle();

		SdkUser account = new SdkUser();
		account.uid = "10001";
		account.token = "token-10001";
		account.userName = "player";
		// This account is who the login dialog signs in; while it is null, login reports a cancel.
		CCPaySdk.getInstance().account = account;
		user.login();
		idle();

		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("Product_Id", "gold_100");
		product.put("Product_Name", "100 gold");
		product.put("Product_Price", "0.5");
		product.put("Product_Count", "2");
		iap.payForProduct(product);
		idle();

		PluginWrapper.getActivityCallback().onResume();
		PluginWrapper.getActivityCallback().onDestroy();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
