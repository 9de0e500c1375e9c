/*
 * Stand-in for the Facebook SDK's app events (no Facebook server is reached): each event is logged.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static final String TAG = "Facebook";

	public static void activateApp(Context context) {
		Log.i(TAG, "activateApp");
	}

	public static void deactivateApp(Context context) {
		Log.i(TAG, "deactivateApp");
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logPurchase(double amount, String currency) {
		Log.i(TAG, "logPurchase " + amount + " " + currency);
	}

	public void logEvent(String eventName) {
		Log.i(TAG, "logEvent " + eventName);
	}
}
