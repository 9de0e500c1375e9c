/*
 * Logout result: the Google Play channel passes the success message on as onLogout.
 */
package com.vellavik.usercentersdk.listener;

public interface KZLogoutListener {
	public void onSuccess(String msg);

	public void onFailed(int msg);
}
