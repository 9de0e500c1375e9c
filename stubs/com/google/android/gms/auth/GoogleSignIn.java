/*
 * Stand-in for Google sign-in (no Google server is reached): the sign-in service stand-in
 * (stubs.SignInService) under the name "Google".
 */
package com.google.android.gms.auth;

import stubs.SignInService;

public class GoogleSignIn extends SignInService {
	private static GoogleSignIn _instance = new GoogleSignIn();

	public static GoogleSignIn getInstance() {
		return _instance;
	}

	private GoogleSignIn() {
		super("Google", 0x6001);
	}
}
