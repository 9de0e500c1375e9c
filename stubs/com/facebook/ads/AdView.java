/*
 * Stand-in for the Facebook SDK's ads (banner, interstitial, native, instream video; no ad server
 * is reached): a loaded ad is a placeholder view, tagged "com_facebook_ad", naming its kind and
 * placement.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public static final String TAG = "Facebook";

	public AdView(Context context, String kind, String placementId) {
		super(context);
		Log.i(TAG, "load " + kind + " ad placementId=" + placementId);
		setTag("com_facebook_ad");
		setText(kind + " ad " + placementId);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
	}
}
