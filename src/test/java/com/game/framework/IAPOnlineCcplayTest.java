/*
 * Drives IAPOnlineCcplay through payments against the CCPaySdk singleton, whose account and
 * payStatus fields decide what the sign-in and pay dialogs answer. Results are read from two log
 * tags: IAPWrapper lines hold the code and message given to the game, and CCPaySdk lines hold each
 * SDK call with its arguments. Both singletons keep their state from test to test, so setUp resets
 * the account, the status, the signed-in flag and the pay version every time.
 */
package com.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccsdk.SdkUser;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPOnlineCcplayTest {
	private final CCPaySdk sdk = CCPaySdk.getInstance();
	private Activity activity;
	private IAPOnlineCcplay iap;

	/**
	 * Messages logged under one tag, in order.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Throws IndexOutOfBoundsException when nothing was logged under the tag.
	 */
	static String last(String tag) {
		List<String> logs = logs(tag);
		return logs.get(logs.size() - 1);
	}

	/**
	 * Runs every task waiting on the main looper, such as the init posted through runOnMainThread.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SdkUser account(String token) {
		SdkUser user = new SdkUser();
		user.uid = "10001";
		user.token = token;
		user.userName = "player";
		return user;
	}

	/**
	 * A null count leaves Product_Count out entirely, which amountRules expects to fail.
	 */
	private static Hashtable<String, String> product(String price, String count) {
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("Product_Id", "gold_100");
		product.put("Product_Name", "100 gold");
		product.put("Product_Price", price);
		if (count != null)
			product.put("Product_Count", count);
		return product;
	}

	private String pay(Hashtable<String, String> product) {
		iap.payForProduct(product);
		idle();
		return last("IAPWrapper");
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		iap = new IAPOnlineCcplay(activity);
		// Lets the posted init finish, so "5 initSDK success" is already logged when each test
		// starts.
		idle();
		sdk.account = account("token-10001");
		sdk.payStatus = 201;
		CcplayWrapper.getInstance().setLogined(false);
		CcplayWrapper.getInstance().setNewPayVersion(true);
	}

	@Test
	public void signedOutPlayerPaysPriceTimesCount() {
		assertEquals(Arrays.asList("5 initSDK success"), logs("IAPWrapper"));
		sdk.payStatus = 200;
		// 0.10 × 3 is charged as 0.3. The player starts signed out, so the pay has to sign in
		// first, and the isLogined check confirms it did.
		assertEquals("0 pay success", pay(product("0.10", "3")));
		assertTrue(CcplayWrapper.getInstance().isLogined());
		String orderId = iap.getOrderId();
		// The order id appears twice: once as the order and once as the ext argument.
		assertEquals("pay " + orderId + " 100 gold 0.3 " + orderId, last("CCPaySdk"));
	}

	@Test
	public void payRoutesFollowPayVersionAndPayType() {
		pay(product("1", "1"));
		assertTrue(last("CCPaySdk").startsWith("pay "));
		CcplayWrapper.getInstance().setNewPayVersion(false);
		// With the old pay version, 固定金额 routes to payOld15, which takes no amount, and any other
		// type routes to payOld15Custom.
		CcplayWrapper.getInstance().setPayType("固定金额");
		pay(product("1", "1"));
		assertEquals("payOld15 " + iap.getOrderId() + " gold_100 " + iap.getOrderId(), last("CCPaySdk"));
		CcplayWrapper.getInstance().setPayType("custom");
		pay(product("1", "1"));
		assertTrue(last("CCPaySdk").startsWith("payOld15Custom "));
		Hashtable<String, String> fixed = product("1", "1");
		// A Pay_Type in the product overrides the custom type set on the wrapper just before.
		fixed.put("Pay_Type", "固定金额");
		pay(fixed);
		assertTrue(last("CCPaySdk").startsWith("payOld15 "));
	}

	@Test
	public void sdkStatusesMapToPayCodes() {
		// Four statuses give only three results after the init line, so one of the first three is
		// not reported. Only 500 comes back with its status appended.
		for (int status : new int[] { 201, 203, 202, 500 })
			iap.payListener.onPayResult(status, "tn", "1.0");
		assertEquals(Arrays.asList("5 initSDK success", "1 pay fail", "2 pay cancel", "1 pay fail;status:500"), logs("IAPWrapper"));
	}

	@Test
	public void amountRules() {
		// A count of 0 is expected to charge the price once (2 gives 2.0), and 0.001 is expected
		// to be raised to 0.01.
		pay(product("2", "0"));
		assertTrue(last("CCPaySdk").contains(" 2.0 "));
		pay(product("0.001", "1"));
		assertTrue(last("CCPaySdk").contains(" 0.01 "));
		assertEquals("1 payInSDK error", pay(product("2", null)));
	}

	@Test
	public void errorPaths() {
		Hashtable<String, String> noId = product("1", "1");
		noId.remove("Product_Id");
		// getOrderInfo returns null when Product_Id is missing, which surfaces as code 4.
		assertEquals("4 something is null", pay(noId));
		CcplayWrapper.getInstance().setLogined(false);
		sdk.account = null;
		assertEquals("1 login fail,msg:login cancel", pay(product("1", "1")));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// The network error is expected even though the account is still null and the player
		// signed out, so the cancelled sign-in is never reported.
		assertEquals("3 Network not available!", pay(product("1", "1")));
	}

	@Test
	public void forwardedActivityEventsReachTheSdk() {
		PluginWrapper.getActivityCallback().onResume();
		PluginWrapper.getActivityCallback().onDestroy();
		List<String> calls = logs("CCPaySdk");
		// Only the last four calls are compared, since setUp has already logged others. onDestroy
		// is expected to reach the SDK as three calls.
		assertEquals(Arrays.asList("onResume", "onDestroy", "dismissFloating", "killApp"), calls.subList(calls.size() - 4, calls.size()));
	}
}
