// Stand-in for the game SDK framework (the host that loads this plug-in): runs plug-in work on
// the main thread and keeps the plug-in's Activity callback for the host.
package com.game.framework;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	private static AActivityCallback sActivityCallback = null;

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void setActivityCallback(AActivityCallback callback) {
		sActivityCallback = callback;
	}

	/** The host forwards its Activity's events to this callback. */
	public static AActivityCallback getActivityCallback() {
		return sActivityCallback;
	}
}
