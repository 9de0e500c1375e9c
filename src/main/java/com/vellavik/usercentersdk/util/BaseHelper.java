/*
 * Static helpers store string values in the private preferences file kz_sdk_configuration. A key
 * that was never set reads as "".
 */
package com.vellavik.usercentersdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the SDK's flags in the kz_sdk_configuration preferences.
 */
public class BaseHelper {
	private static final String PREFERENCES_NAME = "kz_sdk_configuration";

	public static String getPreference(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	public static void setPreference(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, so a read right after sees the value. Its boolean result is
		// not checked.
		preferences.edit().putString(key, value).commit();
	}
}
