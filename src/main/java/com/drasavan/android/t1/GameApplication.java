/*
 * Runs KZApplication's startup first, then initializes YvLoginInit with this application and a
 * fixed app id string.
 */
package com.drasavan.android.t1;

import com.vellavik.commonsdk.platform.KZApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class GameApplication extends KZApplication 
{
	@Override
	public void onCreate() 
	{
		super.onCreate();
		YvLoginInit.initApplicationOnCreate(this, "YOUR_YUNVA_APP_ID");

	}
}
