// Stand-in for the game SDK framework (the host that loads this plug-in): developer info, network
// state and logging.
package com.game.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Hashtable;

public class PluginHelper {
	private static final Hashtable<String, String> sParamsInfo = new Hashtable<String, String>();

	/** The developer info that the host fills before it creates the plug-ins. */
	public static Hashtable<String, String> getParamsInfo() {
		return sParamsInfo;
	}

	public static boolean getDebugModeStatus() {
		return false;
	}

	public static boolean networkReachable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void LogD(String tag, String msg) {
		if (getDebugModeStatus())
			Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
