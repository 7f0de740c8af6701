// Stand-in for the game SDK framework (the host that loads this plug-in): its user plug-in interface.
package com.game.framework;

public interface InterfaceUser {
	String getPluginId();
	String getPluginVersion();
	String getSDKVersion();
	void setDebugMode(boolean bDebug);
	void login();
	boolean isLogined();
	String getUserID();
}
