package com.vellavik.usercentersdk.thirdparty;

import android.app.Activity;
import android.content.Intent;

public class GoogleLogin {
	private static GoogleLogin _instance = new GoogleLogin();
	private Activity mActivity;

	public static GoogleLogin getInstance() {
		return _instance;
	}

	public void init(Activity activity) {
		mActivity = activity;
	}

	public void login() {
	}

	public void logout() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
