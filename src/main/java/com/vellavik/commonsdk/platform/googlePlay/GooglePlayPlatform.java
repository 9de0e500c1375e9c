package com.vellavik.commonsdk.platform.googlePlay;

import android.app.Activity;
import android.content.Intent;

import com.vellavik.commonsdk.platform.KZUserListener;
import com.vellavik.commonsdk.platform.PayCallBack;

public class GooglePlayPlatform {
	private static GooglePlayPlatform _instance = new GooglePlayPlatform();
	private Activity mActivity;

	public static GooglePlayPlatform getInstance() {
		return _instance;
	}

	public void init(Activity activity) {
		mActivity = activity;
	}

	public void login(String type, KZUserListener listener) {
	}

	public void logout() {
	}

	public void setInfo(String _id, String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String balance, String vip, String parytName, String roleCTime) {
	}

	public void payPurchase(String productid, String name, String productDesc, String count, String price,
			String uid, String cburl, String userdata, PayCallBack callBack) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
