// Stand-in for the CCPlay sign-in and payment SDK: the floating view's log-out.
package com.lion.ccsdk;

public interface SdkLogoutListener {
	void onLoginOut();
}
