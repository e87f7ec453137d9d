// Stand-in for the channel SDK's signed-in user: not the channel's own code.
package com.t.common;

public class SdkUser {
	private final String userid;
	private final String token;

	public SdkUser(String userid, String token) {
		this.userid = userid;
		this.token = token;
	}

	public String getUserid() {
		return userid;
	}

	public String getToken() {
		return token;
	}
}
