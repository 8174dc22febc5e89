// Plain stand-in for ShareSDK (cn.sharesdk.framework): the account a platform holds after authorising.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	String token;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
