/*
 * Login result: success gets the session token, failure an int code.
 */
package com.vellavik.usercentersdk.listener;

public interface KZLoginListener {
	public void onSuccess(String msg);

	public void onFailed(int msg);
}
