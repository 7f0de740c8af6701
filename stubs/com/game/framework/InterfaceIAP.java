// Stand-in for the game SDK framework (the host that loads this plug-in): its IAP plug-in interface.
package com.game.framework;

import java.util.Hashtable;

public interface InterfaceIAP {
	String getOrderId();
	String getPluginId();
	String getPluginVersion();
	String getSDKVersion();
	void payForProduct(Hashtable<String, String> productInfo);
	void setDebugMode(boolean bDebug);
}
