package com.vellavik.usercentersdk.thirdparty;

import android.app.Activity;
import android.content.Intent;

public class FacebookLogin {
	private static FacebookLogin _instance = new FacebookLogin();
	private Activity mActivity;

	public static FacebookLogin getInstance() {
		return _instance;
	}

	public void init(Activity activity) {
		mActivity = activity;
	}

	public void login(String[] permissions) {
	}

	public void logout() {
	}

	public void share(String contentTitle, String contentDescription, String contentURL, String imgURL) {
	}

	public void invite(String appLinkUrl, String previewImageUrl) {
	}

	public void logPurchase(double purchaseAmount, String currency) {
	}

	public void logEvent(String eventName) {
	}

	public void loadBannerAd(String placementId) {
	}

	public void loadInterstitialAd(String placementId) {
	}

	public void loadNativeAd(String placementId) {
	}

	public void loadInstreamVideoAd(String placementId) {
	}

	public void hideAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
