package com.vellavik.commonsdk.utils;

public interface JSONHttpRequestListener {
	public void OnJSONRequestDone(JSONHttpRequestStub stub);

	public void OnJSONRequestCancel(JSONHttpRequestStub stub);

	/**
	 * code is 0 for an answer other than 200 and -1 for an exception.
	 */
	public void OnJSONRequestError(JSONHttpRequestStub stub, int code);
}
