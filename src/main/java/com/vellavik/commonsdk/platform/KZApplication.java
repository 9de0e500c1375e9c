package com.vellavik.commonsdk.platform;

import android.app.Application;
import android.util.Log;

/**
 * Base application of a game that uses the common SDK.
 */
public class KZApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(KZConfig.TAG, "KZApplication///onCreate");
	}
}
