// Stand-in for the game SDK framework (the host that loads this plug-in): a server reply callback.
package com.game.Util;

public interface SdkHttpListener {
	void onResponse(String response);
	void onError();
}
