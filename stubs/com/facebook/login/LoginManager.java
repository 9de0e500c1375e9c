/*
 * Stand-in for the Facebook SDK's login (no Facebook server is reached): the sign-in service
 * stand-in (stubs.SignInService) under the name "Facebook".
 */
package com.facebook.login;

import stubs.SignInService;

public class LoginManager extends SignInService {
	private static LoginManager _instance = new LoginManager();

	public static LoginManager getInstance() {
		return _instance;
	}

	private LoginManager() {
		super("Facebook", 0xfb01);
	}
}
