// Stand-in for the CCPlay sign-in and payment SDK: the pay dialog's result.
package com.lion.ccsdk;

public interface SdkPayListener {
	void onPayResult(int status, String tn, String money);
}
