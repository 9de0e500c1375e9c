/*
 * Stand-in for the Facebook SDK's share and app-invite dialogs (no Facebook server is reached):
 * the link shared or the invite sent is logged and told in a toast.
 */
package com.facebook.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class ShareDialog {
	public static final String TAG = "Facebook";

	public static void share(Activity activity, String title, String description, String url, String imageUrl) {
		Log.i(TAG, "share title=" + title + " description=" + description + " url=" + url + " image=" + imageUrl);
		Toast.makeText(activity, "Shared on Facebook: " + title, Toast.LENGTH_SHORT).show();
	}

	public static void invite(Activity activity, String appLinkUrl, String previewImageUrl) {
		Log.i(TAG, "invite appLink=" + appLinkUrl + " previewImage=" + previewImageUrl);
		Toast.makeText(activity, "Facebook invite sent: " + appLinkUrl, Toast.LENGTH_SHORT).show();
	}
}
