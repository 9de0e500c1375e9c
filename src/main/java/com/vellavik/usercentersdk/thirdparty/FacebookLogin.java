/*
 * A process-wide singleton connects the user center to the Facebook wrappers. init stores the
 * wrapper activity that sign-in and its result handling use, while share, invite, app events and
 * ads target the game activity held by KZSdkPlatform. The host must forward onActivityResult here
 * so LoginManager can report. On success, signedIn posts the id to the user center; on cancel,
 * cancelled restores the login screen. GoogleLogin reuses both static methods. At most one ad view
 * is kept, and each load removes the previous one first.
 */
package com.vellavik.usercentersdk.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.ResourceManager;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareDialog;
import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.platform.LoginDialog;
import com.vellavik.usercentersdk.platform.UserCenterClient;

import org.json.JSONObject;

/**
 * Facebook sign-in, share, invite, app events and ads.
 */
public class FacebookLogin {
	private static final String TAG = "kongzhongsdk";
	private static FacebookLogin _instance = new FacebookLogin();
	private Activity mActivity;
	private View mAdView;

	public static FacebookLogin getInstance() {
		return _instance;
	}

	public void init(Activity activity) {
		// This must run before login or onActivityResult, which read mActivity. The
		// ResourceManager called here is the com.facebook one imported above, not the user
		// center's own class.
		mActivity = activity;
		ResourceManager.init(activity);
	}

	public void login(String[] permissions) {
		LoginManager.getInstance().signIn(mActivity, permissions);
	}

	public void logout() {
		LoginManager.getInstance().signOut();
	}

	public void share(String contentTitle, String contentDescription, String contentURL, String imgURL) {
		ShareDialog.share(KZSdkPlatform.getInstance().getActivity(), contentTitle, contentDescription, contentURL, imgURL);
	}

	public void invite(String appLinkUrl, String previewImageUrl) {
		ShareDialog.invite(KZSdkPlatform.getInstance().getActivity(), appLinkUrl, previewImageUrl);
	}

	public void logPurchase(double purchaseAmount, String currency) {
		AppEventsLogger.newLogger(KZSdkPlatform.getInstance().getActivity()).logPurchase(purchaseAmount, currency);
	}

	public void logEvent(String eventName) {
		AppEventsLogger.newLogger(KZSdkPlatform.getInstance().getActivity()).logEvent(eventName);
	}

	public void loadBannerAd(String placementId) {
		// The four loaders differ only in kind, gravity and height: a banner is 50dp at the
		// bottom, a native ad is 250dp centred, and interstitial and in-stream video fill the
		// screen.
		showAd("banner", placementId, Gravity.BOTTOM, 50);
	}

	public void loadInterstitialAd(String placementId) {
		showAd("interstitial", placementId, Gravity.CENTER, 0);
	}

	public void loadNativeAd(String placementId) {
		showAd("native", placementId, Gravity.CENTER, 250);
	}

	public void loadInstreamVideoAd(String placementId) {
		showAd("instream video", placementId, Gravity.CENTER, 0);
	}

	public void hideAd() {
		// The view is only hidden. It stays attached to the decor view until the next showAd
		// removes it.
		if (mAdView != null) {
			mAdView.setVisibility(View.GONE);
		}
	}

	// The ad placeholder goes over the game activity, heightDp tall (0: the whole screen).
	private void showAd(String kind, String placementId, int gravity, int heightDp) {
		Activity game = KZSdkPlatform.getInstance().getActivity();
		// Removing the previous view from its parent keeps at most one ad attached. Its parent is
		// the decor view it was added to below.
		if (mAdView != null) {
			((ViewGroup) mAdView.getParent()).removeView(mAdView);
		}
		// For example, 50dp at density 2.0 gives 100 px. A height of 0 gives MATCH_PARENT.
		int height = heightDp == 0 ? ViewGroup.LayoutParams.MATCH_PARENT
				: (int) (heightDp * game.getResources().getDisplayMetrics().density);
		mAdView = new AdView(game, kind, placementId);
		((ViewGroup) game.getWindow().getDecorView()).addView(mAdView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
	}

	public void onResume() {
		AppEventsLogger.activateApp(KZSdkPlatform.getInstance().getActivity());
	}

	public void onPause() {
		AppEventsLogger.deactivateApp(KZSdkPlatform.getInstance().getActivity());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// LoginManager sends the outcome to one of two callbacks. Both use the wrapper activity
		// stored by init.
		LoginManager.getInstance().onActivityResult(requestCode, resultCode, data, new LoginManager.Callback() {
			@Override
			public void onSuccess(String userId) {
				signedIn(mActivity, "facebook", userId);
			}

			@Override
			public void onCancel() {
				cancelled(mActivity);
			}
		});
	}

	/** Signs the identity in on the user center as a third-party account (Facebook or Google). */
	static void signedIn(final Activity activity, final String type, String userId) {
		// The call posts to the "thirdparty" endpoint with the parameters type (facebook or
		// google) and id.
		UserCenterClient.post(activity, "thirdparty", new UserCenterClient.Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				if (UserCenterClient.isSuccess(answer)) {
					// After the session is recorded, the wrapper activity finishes, closing the
					// sign-in flow.
					UserCenterClient.loginSuccess(activity, answer, "4", type, "");
					activity.finish();
				} else {
					// The server's message is shown, then the user gets the same fallback as a
					// cancel.
					Toast.makeText(activity, UserCenterClient.message(activity, answer), Toast.LENGTH_SHORT).show();
					cancelled(activity);
				}
			}
		}, "type", type, "id", userId);
	}

	/**
	 * Back to the login screen: the login dialog is still shown, except after a saved third-party
	 * login (65552, 65553), which shows none; then the wrapper shows the login screen.
	 */
	static void cancelled(Activity activity) {
		// This reads the extra that WrapperActivity was started with; a missing extra gives 0.
		int code = activity.getIntent().getIntExtra("function_code", 0);
		Log.d(TAG, "third-party login not done///function_code=" + code);
		if (code == 65552 || code == 65553) {
			// Rewriting the extra to 65537 means a later cancel from the LoginDialog opened here
			// no longer matches 65552 or 65553. So a second dialog is not opened.
			activity.getIntent().putExtra("function_code", 65537);
			new LoginDialog(activity).show();
		}
	}
}
