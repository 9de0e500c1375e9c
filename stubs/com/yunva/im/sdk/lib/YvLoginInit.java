/*
 * Stand-in for Yunva voice's YvLoginInit: the voice service is not reached; it logs the app id.
 */
package com.yunva.im.sdk.lib;

import android.app.Application;
import android.util.Log;

public class YvLoginInit {
	public static void initApplicationOnCreate(Application application, String appId) {
		Log.i("YvLoginInit", "initApplicationOnCreate appId=" + appId);
	}
}
