// Stand-in for the CCPlay sign-in and payment SDK: the sign-in dialog's result.
package com.lion.ccsdk;

public interface SdkLoginListener {
	void onLoginSuccess(SdkUser user);
	void onLoginFail(String message);
	void onLoginCancel();
}
