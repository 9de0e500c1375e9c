/*
 * Stand-in for Baidu push's PushManager: no push server is reached; it logs the key it is started
 * with and the notification style it is given.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	public static final String TAG = "PushManager";

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i(TAG, "startWork loginType=" + loginType + " api_key=" + apiKey);
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		Log.i(TAG, "setNotificationBuilder id=" + id + " " + builder);
	}
}
