/*
 * A singleton starts Google sign-in with the "profile" scope for the activity given to init. The
 * host must forward onActivityResult so GoogleSignIn can report. Success goes to
 * FacebookLogin.signedIn with the type "google", and cancel goes to FacebookLogin.cancelled, so
 * both providers share one path. onResume and onPause do nothing.
 */
package com.vellavik.usercentersdk.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.GoogleSignIn;

/**
 * Google sign-in.
 */
public class GoogleLogin {
	private static GoogleLogin _instance = new GoogleLogin();
	private Activity mActivity;

	public static GoogleLogin getInstance() {
		return _instance;
	}

	public void init(Activity activity) {
		// This must be set before login or onActivityResult, which pass it on.
		mActivity = activity;
	}

	public void login() {
		GoogleSignIn.getInstance().signIn(mActivity, "profile");
	}

	public void logout() {
		GoogleSignIn.getInstance().signOut();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GoogleSignIn.getInstance().onActivityResult(requestCode, resultCode, data, new GoogleSignIn.Callback() {
			@Override
			public void onSuccess(String userId) {
				FacebookLogin.signedIn(mActivity, "google", userId);
			}

			@Override
			public void onCancel() {
				FacebookLogin.cancelled(mActivity);
			}
		});
	}
}
