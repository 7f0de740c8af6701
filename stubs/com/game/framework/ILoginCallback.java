// Stand-in for the game SDK framework (the host that loads this plug-in): a result callback.
package com.game.framework;

public interface ILoginCallback {
	void onSuccessed(int code, String msg);
	void onFailed(int code, String msg);
}
