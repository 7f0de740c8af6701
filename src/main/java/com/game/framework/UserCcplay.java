/*
 * Connects the host's user plug-in interface to the shared CcplayWrapper singleton. Construction
 * posts SDK init to the main thread. login hands the wrapper an Activity and a callback, and every
 * query is answered by the wrapper. All outcomes, init and login alike, pass through actionResult,
 * which logs them and hands the code and message to UserWrapper with this plug-in as source.
 * Because init is posted rather than run inline, its result arrives only once the main looper
 * runs, after the constructor has returned.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * User plugin that inits the SDK on construction and signs the player in through CcplayWrapper.
 */
public class UserCcplay implements InterfaceUser {
	private static final String LOG_TAG = "UserCcplay";
	private Context mContext = null;
	private Activity mActivity = null;

	public UserCcplay(Context context) {
		mContext = context;
		// The cast throws ClassCastException when the context is not an Activity, so the plug-in
		// must be built with one.
		mActivity = (Activity) context;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Params are read when the posted task runs, not at construction. Failure reports
				// code 1, success code 0, and the tests expect "0 initSDK success" as the first
				// user result.
				if (!CcplayWrapper.getInstance().initSDK(mContext, PluginHelper.getParamsInfo(), UserCcplay.this, null)) {
					actionResult(1, "initSDK false");
				}
				else {
					actionResult(0, "initSDK success");
				}
			}
		});
	}

	@Override
	public void login() {
		LogD("login() invoked!");
		// Both callbacks forward code and message unchanged, so the game tells success from
		// failure only by the code: 2 on success, 5 or 6 on failure in the tests.
		CcplayWrapper.getInstance().userLogin(mActivity, new ILoginCallback() {
			@Override
			public void onSuccessed(int resultCode, String resultMsg) {
				actionResult(resultCode, resultMsg);
			}

			@Override
			public void onFailed(int resultCode, String resultMsg) {
				actionResult(resultCode, resultMsg);
			}
		});
	}

	public void accountSwitch() {
		LogD("accountSwitch() invoked!");
		CcplayWrapper.getInstance().accountSwitch();
	}

	@Override
	public boolean isLogined() {
		return CcplayWrapper.getInstance().isLogined();
	}

	@Override
	public String getUserID() {
		return CcplayWrapper.getInstance().getUserID();
	}

	@Override
	public String getPluginId() {
		return CcplayWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		return CcplayWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		return CcplayWrapper.getInstance().getSDKVersion();
	}

	@Override
	public void setDebugMode(boolean bDebug) {
		// The flag is ignored; nothing changes but a log line.
		LogD("setDebugMode(" + bDebug + ") invoked! it is not used.");
	}

	protected void LogD(String msg) {
		Log.d(LOG_TAG, msg);
		PluginHelper.LogD(LOG_TAG, msg);
	}

	public void actionResult(int code, String msg) {
		LogD("actionResult( " + code + ", " + msg + ") invoked!");
		UserWrapper.onActionResult(this, code, msg);
	}
}
