/*
 * Stateless static helpers read device and app facts. They cover phone and SIM ids, manifest
 * meta-data, the requested orientation, connectivity, screen metrics and a timestamp. Each call
 * asks the system service again.
 */
package com.vellavik.usercentersdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PublicToolUtil {
	private static final String TAG = "kongzhongsdk";

	/** The phone's device id, or ANDROID_ID where the phone gives none. */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// When the phone gives no device id, ANDROID_ID is used. The test shows that a phone id,
		// once set, replaces that fallback.
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	/** The SIM's subscriber id, "" without one. */
	public static String getSID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String sid = tm.getSubscriberId();
		return sid == null ? "" : sid;
	}

	/** A manifest meta-data value as text, "" when it is missing. */
	public static String getMeteDataByKey(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none. String.valueOf also turns
			// non-string values into text, so an integer 1001 comes back as "1001".
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A NameNotFoundException for the app's own package is logged and the method returns
			// "".
			Log.e(TAG, "getMeteDataByKey", e);
		}
		return "";
	}

	/** The activity's requested orientation (ActivityInfo.SCREEN_ORIENTATION_*). */
	public static int getScreenOritation(Activity activity) {
		// This is the orientation the activity asked for, which can differ from the orientation
		// currently in effect.
		return activity.getRequestedOrientation();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null and the result is false. A network that exists but
		// is not connected is also false.
		return info != null && info.isConnected();
	}

	public static DisplayMetrics getDeviceScreen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d(TAG, "screen===" + dm.widthPixels + "x" + dm.heightPixels);
		return dm;
	}

	public static String getTime() {
		// Local time to the millisecond. Locale.US keeps the digits ASCII on every device locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
	}
}
