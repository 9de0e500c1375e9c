package com.vellavik.commonsdk.utils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request of JSONHttpRequest and, once done, its JSON answer.
 */
public class JSONHttpRequestStub {
	public JSONHttpRequestListener mListener;
	public String mURL;
	public Object mUserData;
	public List<NameValuePair> mParams;
	public JSONObject mJSONObject;
	public JSONArray mJSONArray;
}
