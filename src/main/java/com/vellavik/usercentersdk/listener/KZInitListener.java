/*
 * Init result callback: a message on success, an int code on failure.
 */
package com.vellavik.usercentersdk.listener;

public interface KZInitListener {
	public void onSuccess(String msg);

	public void onFailed(int msg);
}
