/*
 * Told of a binding: success gets the new token, failure gets -1.
 */
package com.vellavik.usercentersdk.listener;

public interface KZBindingListener {
	public void onSuccess(String msg);

	public void onFailed(int msg);
}
