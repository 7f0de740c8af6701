// Stand-in for the CCPlay sign-in and payment SDK. It shows no UI: each call logs its name and its
// String arguments under the tag CCPaySdk, and what a player does in its dialogs is set on it.
package com.lion.ccpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.lion.ccsdk.SdkLoginListener;
import com.lion.ccsdk.SdkLogoutListener;
import com.lion.ccsdk.SdkPayListener;
import com.lion.ccsdk.SdkUser;

public class CCPaySdk {
	private static final CCPaySdk sInstance = new CCPaySdk();
	/** Who signs in through the login dialog; null cancels it. */
	public SdkUser account = null;
	/** What the pay dialogs answer: 201, unpaid, unless a test sets another. */
	public int payStatus = 201;
	private SdkLogoutListener mLogoutListener = null;

	public static CCPaySdk getInstance() {
		return sInstance;
	}

	private void log(String name, String... args) {
		Log.d("CCPaySdk", (name + " " + String.join(" ", args)).trim());
	}

	public void initApplication(Application application) { log("initApplication"); }
	public void onCreate(Activity activity) { log("onCreate"); }
	public void onStart(Activity activity) { log("onStart"); }
	public void onResume(Activity activity) { log("onResume"); }
	public void onRestart(Activity activity) { log("onRestart"); }
	public void onPause(Activity activity) { log("onPause"); }
	public void onDestroy(Activity activity) { log("onDestroy"); }
	public void handleIntent(Activity activity, Intent intent) { log("handleIntent"); }
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult"); }
	public void showFloating(Activity activity) { log("showFloating"); }
	public void dismissFloating(Activity activity) { log("dismissFloating"); }
	public void killApp(Activity activity) { log("killApp"); }

	public void setOnLoginOutListener(SdkLogoutListener listener) {
		log("setOnLoginOutListener");
		mLogoutListener = listener;
	}

	/** The log-out button of the floating view. */
	public void logout() {
		log("logout");
		mLogoutListener.onLoginOut();
	}

	public void login(Activity activity, boolean auto, SdkLoginListener listener) {
		log("login");
		if (account == null)
			listener.onLoginCancel();
		else
			listener.onLoginSuccess(account);
	}

	public void pay(Activity activity, String orderId, String productName, String money, String ext, SdkPayListener listener) {
		log("pay", orderId, productName, money, ext);
		listener.onPayResult(payStatus, orderId, money);
	}

	public void payOld15(Activity activity, String orderId, String productId, String ext, SdkPayListener listener) {
		log("payOld15", orderId, productId, ext);
		listener.onPayResult(payStatus, orderId, null);
	}

	public void payOld15Custom(Activity activity, String orderId, String productId, String money, String ext, SdkPayListener listener) {
		log("payOld15Custom", orderId, productId, money, ext);
		listener.onPayResult(payStatus, orderId, money);
	}
}
