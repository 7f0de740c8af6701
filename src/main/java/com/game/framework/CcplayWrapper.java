/*
 * Wraps the ccplay channel SDK as one shared singleton that holds init state, login state and the
 * player's identity for both the user plugin and the IAP plugin. initSDK records whichever adapter
 * calls it, but sets up the SDK only on its first call: it reads pay settings from cpInfo, hooks
 * host activity lifecycle events into the SDK and posts SDK setup to the main thread. A login runs
 * in two stages: the SDK login fills sUid, token and userName, then getAccessToken checks them
 * with the server and alone sets isLogined to true. userLogin reports to a caller's listener,
 * while accountSwitch and SDK logout report through mUserAdapter, so initSDK must have run before
 * either.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.Util.SdkHttpListener;
import com.lion.ccpay.sdk.CCApplicationUtils;
import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccsdk.SdkLoginListener;
import com.lion.ccsdk.SdkLogoutListener;
import com.lion.ccsdk.SdkUser;

import java.util.Hashtable;

import org.json.JSONObject;

public class CcplayWrapper {

	private static final String SDK_VERSION = "1.6.2";
	private static final String LOG_TAG = "CcplayWrapper";
	private static final String CHANNEL = "ccplay";
	private static final String PLUGIN_VERSION = "2.0.9"+"_"+SDK_VERSION;
	private static final String PLUGIN_ID = "195";
	/**
	 * Created lazily by getInstance; every caller of getInstance shares this one object and its
	 * login state.
	 */
	private static CcplayWrapper mInstance = null;
	/**
	 * Set by initSDK when the adapter is an InterfaceUser; logout and account-switch results are
	 * reported through it.
	 */
	private UserCcplay mUserAdapter = null;
	private InterfaceIAP mIAPAdapter = null;
	private boolean mDebug = false;
	private Context mContext = null;
	private Activity mActivity = null;
	/**
	 * Set true only after the server accepts the login in getAccessToken; set false on logout and
	 * on any login or check failure.
	 */
	private boolean isLogined = false;
	private boolean isInited = false;
	/**
	 * Holds the SDK uid after login, then is replaced by the server's common.uid once the check
	 * succeeds.
	 */
	private String sUid = "";
	private String token = "";
	private String userName = "";
	/**
	 * Default pay type from cpInfo key CCPlayPayType; a product's own Pay_Type takes priority over
	 * it at pay time.
	 */
	private String payType = "";
	private boolean newPayVersion = false;
	
	public static CcplayWrapper getInstance() {
		if (mInstance == null)
			mInstance = new CcplayWrapper();
		return mInstance;
	}
	
	
	/**
	 * The adapter is stored before the isInited check, so a second plugin calling later still
	 * registers its adapter; that call then returns true without setting up the SDK again. The
	 * listener argument is not read here.
	 */
	public boolean initSDK(Context context,Hashtable<String, String> cpInfo,Object adapter,ILoginCallback listener) {
		
		if (adapter instanceof InterfaceUser) 	
			mUserAdapter = (UserCcplay) adapter;
		else if (adapter instanceof InterfaceIAP)
			mIAPAdapter = (InterfaceIAP) adapter;
		if(isInited){
			return isInited;
		}
		isInited = true;
		mContext = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
		mDebug = PluginHelper.getDebugModeStatus();
		payType = cpInfo.get("CCPlayPayType");
		// Only the exact string "true" enables the new pay flow; a missing key, "TRUE" or "1" all
		// leave it false.
		setNewPayVersion("true".equals(cpInfo.get("CCPlayNewPayVersion")));
		setActivityCallback();
	
		// SDK setup is posted to the main thread, so initSDK returns true before that setup has
		// run.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				
				CCApplicationUtils.getInstance().init(mContext.getApplicationContext());
				CCApplicationUtils.getInstance().setRPath(mContext.getApplicationContext(), mContext.getPackageName());
				
				CCPaySdk.getInstance().initApplication(mActivity.getApplication());
				CCPaySdk.getInstance().onCreate(mActivity);
				CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
					
					@Override
					public void onLoginOut() {
						// An SDK-side logout clears the flag and reports code 7 to the user
						// adapter.
						isLogined = false;
						mUserAdapter.actionResult(7, "OnLoginOutAction");
					}
				});
			}
		});
		
		return isInited;
	}

	/**
	 * Replaces mActivity with act, then starts the SDK login on the main thread. On SDK success
	 * the listener's outcome is decided by getAccessToken; an SDK failure reports code 5 and a
	 * cancel reports code 6, and a cancel leaves isLogined as it was.
	 */
	public void userLogin(final Activity act,final ILoginCallback listener) {
		mActivity = act;
		PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				CCPaySdk.getInstance().login(mActivity, true, new SdkLoginListener() {
					
					@Override
					public void onLoginSuccess(SdkUser user) {
						
						LogD("登录成功" + "\nuid:" + user.uid + 
								"\nuserName:" + user.userName);
						sUid = user.uid;
						token = user.token;
						userName = user.userName;
						getAccessToken(listener);
						// The floating view is shown as soon as the server check starts, before
						// its result is known.
						CCPaySdk.getInstance().showFloating(mActivity);
					}
					
					@Override
					public void onLoginFail(String message) {
						LogD("initLogin" + "--------------onLoginFail:" + message);
						isLogined = false;
						listener.onFailed(5, "login fail");
					}
					
					@Override
					public void onLoginCancel() {
						LogD("initLogin" + "--------------onLoginCancel");
						listener.onFailed(6, "login cancel");
					}
				});
				
			}
		});
				
	}
	
	/**
	 * Sends the uid, name and token stored by the last SDK login to the server through
	 * UserWrapper. A status of "ok" sets isLogined, takes the server uid and passes ext with code
	 * 2. Any other status reports data.error_no and data.error with code 5. A parse error or
	 * transport error also reports code 5, and each failure path clears isLogined.
	 */
	public void getAccessToken(final ILoginCallback listener) {
		Hashtable<String, String> codeInfo = new Hashtable<String, String>();
		codeInfo.put("plugin_id", getPluginId());
		codeInfo.put("channel", CHANNEL);
		codeInfo.put("playId", sUid);
		codeInfo.put("playName", userName);
		codeInfo.put("token", token);
		// log the request parameters without the session token
		Hashtable<String, String> logInfo = new Hashtable<String, String>(codeInfo);
		logInfo.remove("token");
		LogD("getAccessTokenParams:" + logInfo.toString());
		
		UserWrapper.getAccessToken(mContext, codeInfo, new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				LogD("getAccessToken response:" + response);
				try {
					JSONObject jsonObj = new JSONObject(response);
					String status = jsonObj.optString("status");
					if (status != null && status.equals("ok")) {
						isLogined = true;
						// getJSONObject throws if "common" is missing; the catch below turns that
						// into a failed login.
						sUid = jsonObj.getJSONObject("common").optString("uid");	
						String ext = jsonObj.optString("ext");
						if(ext == null){
							ext = "";
						}
						listener.onSuccessed(2, ext);
					} else {
						isLogined = false;
						String errorCode = jsonObj.getJSONObject("data").optString("error_no");
						String error = jsonObj.getJSONObject("data").optString("error");
						listener.onFailed(5, "error_no="+errorCode+"error="+error);
					}
				} catch (Exception e) {
					LogE("getAccessToken response error", e);
					isLogined = false;
					listener.onFailed(5, "getAccessToken error");
				}
			}

			@Override
			public void onError() {
				isLogined = false;
				listener.onFailed(5, "getAccessToken onError");
			}
			
		});
	}
	
	
	/**
	 * Runs the SDK login with false as its second argument, on the caller's thread and with the
	 * last stored mActivity. Results go to mUserAdapter: code 15 on success, code 16 on SDK
	 * failure, cancel or a failed server check.
	 */
	public void accountSwitch() {
		CCPaySdk.getInstance().login(mActivity, false, new SdkLoginListener() {
			
			@Override
			public void onLoginSuccess(SdkUser user) {
				LogD("登录成功" + "\nuid:" + user.uid + 
						"\nuserName:" + user.userName);
				sUid = user.uid;
				token = user.token;
				userName = user.userName;
				getAccessToken(new ILoginCallback() {
					
					@Override
					public void onSuccessed(int code, String msg) {
						isLogined = true;
						mUserAdapter.actionResult(15, msg);
					}
					
					@Override
					public void onFailed(int code, String msg) {
						isLogined = false;
						mUserAdapter.actionResult(16, msg);
					}
				});
				CCPaySdk.getInstance().showFloating(mActivity);
			}
			
			@Override
			public void onLoginFail(String message) {
				LogD("initLogin" + "--------------onLoginFail");
				isLogined = false;
				mUserAdapter.actionResult(16, "onLoginFail");
			}
			
			@Override
			public void onLoginCancel() {
				LogD("initLogin" + "--------------onLoginCancel");
				mUserAdapter.actionResult(16, "onLoginCancel");
			}
		});
	}
	
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public String getSDKVersion() {
		return SDK_VERSION;
	}
	
	public String getPluginId() {
		return PLUGIN_ID;
	}
	
	public String getUserID() {
		return sUid;
	}
	
	public boolean isLogined() {
		return isLogined;
	}
	
	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}
	
	public boolean isInited() {
		return isInited;
	}


	/**
	 * Forwards host activity events to the SDK. mActivity is read when each event fires, so the
	 * activity set by the latest userLogin is the one used.
	 */
	protected void setActivityCallback() {
		PluginWrapper.setActivityCallback(new AActivityCallback() {
			
			@Override
			public void onStart() {	
				CCPaySdk.getInstance().onStart(mActivity);
			}
			
			@Override
			public void onSaveInstanceState(Bundle outState) {
			}
			
			@Override
			public void onResume() {
				CCPaySdk.getInstance().onResume(mActivity);
			}
			
			@Override
			public void onRestoreInstanceState(Bundle savedInState) {
			}
			
			@Override
			public void onRestart() {
				CCPaySdk.getInstance().onRestart(mActivity);
			}
			
			@Override
			public void onPause() {
				CCPaySdk.getInstance().onPause(mActivity);
			}
			
			@Override
			public void onNewIntent(Intent intent) {
				CCPaySdk.getInstance().handleIntent(mActivity, intent);
			}
			
			@Override
			public void onDestroy() {
				// On destroy the SDK is torn down, its floating view removed and killApp called,
				// in that order.
				CCPaySdk.getInstance().onDestroy(mActivity);
				CCPaySdk.getInstance().dismissFloating(mActivity);
				CCPaySdk.getInstance().killApp(mActivity);
			}
			
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}
			
			@Override
			public void onBackPressed() {
			}
			@Override
			public void onActivityResult(int requestCode, int resultCode, 
		  			Intent data) {
				CCPaySdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
		  	}

			@Override
			public void onRequestPermissionsResult(int requestCode,
					String[] permissions, int[] grantResults) {
				
			}  	
		});
	}
	
	/**
	 * With a null exception the message goes to both the Android log and PluginHelper; with an
	 * exception it goes only to PluginHelper.
	 */
	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
			PluginHelper.LogE(LOG_TAG, msg);
		} else {
			PluginHelper.LogE(LOG_TAG, msg, e);
		}
	}

	/**
	 * Writes to both the Android log and PluginHelper; if either throws, the error is passed to
	 * LogE rather than raised.
	 */
	protected void LogD(String msg) {
		try {
			Log.d(LOG_TAG, msg);
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error",e);
		}
	}


	public String getPayType() {
		return payType;
	}
	
	public void setPayType(String payType) {
		this.payType = payType;
	}


	public boolean isNewPayVersion() {
		return newPayVersion;
	}


	public void setNewPayVersion(boolean newPayVersion) {
		this.newPayVersion = newPayVersion;
	}

}
