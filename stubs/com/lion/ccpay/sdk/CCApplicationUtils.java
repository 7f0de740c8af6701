// Stand-in for the CCPlay sign-in and payment SDK: its application setup, which only logs.
package com.lion.ccpay.sdk;

import android.content.Context;
import android.util.Log;

public class CCApplicationUtils {
	private static final CCApplicationUtils sInstance = new CCApplicationUtils();

	public static CCApplicationUtils getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		Log.d("CCApplicationUtils", "init");
	}

	public void setRPath(Context context, String packageName) {
		Log.d("CCApplicationUtils", "setRPath " + packageName);
	}
}
