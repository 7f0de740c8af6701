// Stand-in for the game SDK framework (the host that loads this plug-in): hands user results to
// the game, and stands for the framework's sign-in verification server.
package com.game.framework;

import android.content.Context;
import android.util.Log;

import com.game.Util.SdkHttpListener;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class UserWrapper {

	/** Verifies a sign-in: a non-empty token is accepted, and the uid is channel_playId. */
	public static void getAccessToken(Context context, Hashtable<String, String> info, SdkHttpListener listener) {
		if (!PluginHelper.networkReachable(context)) {
			listener.onError();
			return;
		}
		String token = info.get("token");
		JSONObject reply = token != null && !token.isEmpty()
				? new JSONObject(Map.of("status", "ok", "common", Map.of("uid", info.get("channel") + "_" + info.get("playId"))))
				: new JSONObject(Map.of("status", "fail", "data", Map.of("error_no", "1", "error", "empty token")));
		listener.onResponse(reply.toString());
	}

	public static void onActionResult(InterfaceUser adapter, int code, String msg) {
		Log.d("UserWrapper", code + " " + msg);
	}
}
