// Stand-in for the CCPlay sign-in and payment SDK: a signed-in account.
package com.lion.ccsdk;

public class SdkUser {
	public String uid;
	public String token;
	public String userName;
}
