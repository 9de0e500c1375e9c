/*
 * Purchase result: success gets the order id, failure the error text.
 */
package com.vellavik.commonsdk.platform;

public interface PayCallBack {
	public void onSuccess(String paramString);

	public void onFail(String paramString);
}
