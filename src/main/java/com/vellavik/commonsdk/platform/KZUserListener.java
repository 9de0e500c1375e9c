/*
 * Callbacks a game gives for login success, login failure and logout.
 */
package com.vellavik.commonsdk.platform;

public interface KZUserListener {
	public void onLoginFailed(String error, Object orginResponse);

	public void onLoginSuccess(KZUser response, Object orginResponse);

	public void onLogout(String msg);
}
