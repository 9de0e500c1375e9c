/*
 * Tests Facebook and Google sign-in through the login screen and the saved login afterwards. It
 * also tests the Facebook extras (sharing, invites, event logging and ads) before and after a
 * Facebook sign-in. The LoginManager and GoogleSignIn singletons, reset by Launcher, decide the
 * outcome; setAnswerCancel(true) makes Facebook sign-in cancel. Results are counted from the Unity
 * callbacks and read from the kz_sdk_configuration preferences. The Facebook extras are checked
 * through the lines logged under the Facebook tag.
 */
package com.vellavik.usercentersdk.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.drasavan.android.t1.Launcher;
import com.drasavan.android.t1.MainActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleSignIn;
import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.widget.WrapperActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
	private Launcher launcher;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		launcher = new Launcher();
		activity = (MainActivity) launcher.launch(null);
	}

	@After
	public void tearDown() {
		launcher.stop();
	}

	/**
	 * Counts Unity callbacks of a type and code; the comma after the code keeps code 1 from
	 * matching 10 or 12.
	 */
	private int unity(String type, int code) {
		int n = 0;
		for (String m : Launcher.unityMessages()) {
			n += m.contains("{\"callbackType\":\"" + type + "\",\"code\":" + code + ",") ? 1 : 0;
		}
		return n;
	}

	private String pref(String key) {
		// Returns null when the key was never saved.
		return activity.getSharedPreferences("kz_sdk_configuration", 0).getString(key, null);
	}

	@Test
	public void facebookLoginCancelAndSavedLogin() throws Exception {
		activity.Login();
		launcher.settle();
		LoginManager.getInstance().setAnswerCancel(true);
		launcher.tap("kz_sdk_login_facebook_button");
		// A cancelled Facebook sign-in sends no success.
		assertEquals(0, unity("LoginSuccess", 1));
		// view() throws when the tag is absent, so this checks the login screen is still open
		// after the cancel.
		launcher.view("kz_sdk_login_google_button");
		LoginManager.getInstance().setAnswerCancel(false);
		launcher.tap("kz_sdk_login_facebook_button");
		assertEquals(1, unity("LoginSuccess", 1));
		// Third-party login saves userType 4, the provider, and a username prefixed with the
		// provider.
		assertEquals("4", pref("userType"));
		assertEquals("facebook", pref("thirdPartyType"));
		assertEquals("facebook_" + LoginManager.getInstance().getUserId(), pref("username"));
		assertSame(activity, launcher.top());
		// Every public int field of the Facebook ResourceManager must hold a nonzero value, read
		// as a static field through getInt(null).
		for (Field f : com.facebook.ResourceManager.class.getFields()) {
			if (f.getType() == int.class) {
				assertNotEquals(f.getName(), 0, f.getInt(null));
			}
		}
		// saved login (65552) cancelled: the login screen opens, and signs in from there
		LoginManager.getInstance().setAnswerCancel(true);
		activity.Login();
		launcher.settle();
		assertTrue(launcher.top() instanceof WrapperActivity);
		LoginManager.getInstance().setAnswerCancel(false);
		launcher.tap("kz_sdk_login_facebook_button");
		// Signing in from the opened screen gives the second success; the next Login() signs in
		// from the saved account without a screen.
		assertEquals(2, unity("LoginSuccess", 1));
		activity.Login();
		launcher.settle();
		assertEquals(3, unity("LoginSuccess", 1));
		assertSame(activity, launcher.top());
	}

	@Test
	public void googleLoginLogoutAndLoginAgain() throws Exception {
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_login_google_button");
		assertEquals(1, unity("LoginSuccess", 1));
		assertEquals("google", pref("thirdPartyType"));
		String id = GoogleSignIn.getInstance().getUserId();
		assertEquals("google_" + id, pref("username"));
		activity.logout();
		launcher.settle();
		// logout() also signs out of Google, clearing its user id.
		assertNull(GoogleSignIn.getInstance().getUserId());
		assertEquals(1, unity("Logout", 1));
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_login_google_button");
		assertEquals(2, unity("LoginSuccess", 1));
		// Signing in again returns the same Google user.
		assertEquals(id, GoogleSignIn.getInstance().getUserId());
		assertEquals("4", pref("userType"));
		activity.Login();
		launcher.settle();
		assertEquals(3, unity("LoginSuccess", 1));
		assertSame(activity, launcher.top());
	}

	@Test
	public void facebookExtrasOnlyForTheSignedInFacebookUser() throws Exception {
		KZSdkPlatform p = KZSdkPlatform.getInstance();
		// Before any Facebook sign-in, share and the banner ad leave no line in the Facebook log,
		// while the instream video ad loads and shows.
		p.share("t0", "d0", "u0", "i0");
		p.loadBannerAd("b0");
		p.loadInstreamVideoAd("v1");
		TextView ad = (TextView) activity.getWindow().getDecorView().findViewWithTag("com_facebook_ad");
		assertEquals("instream video ad v1", ad.getText().toString());
		p.hideAd();
		// hideAd() sets the ad view to GONE.
		assertEquals(View.GONE, ad.getVisibility());
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_login_facebook_button");
		p.share("T", "D", "http://t1.example/s", "http://t1.example/i.png");
		p.invite("http://t1.example/app", "http://t1.example/p.png");
		p.logPurchase(4.99, "USD");
		p.logEvent("level_up");
		p.loadBannerAd("b1");
		p.loadInterstitialAd("i1");
		p.loadNativeAd("n1");
		// The ad view is looked up again and now shows the last loaded ad, the native one.
		ad = (TextView) activity.getWindow().getDecorView().findViewWithTag("com_facebook_ad");
		assertEquals("native ad n1", ad.getText().toString());
		assertTrue(ad.isShown());
		activity.logout();
		launcher.settle();
		assertNull(LoginManager.getInstance().getUserId());
		// Logged after sign-out, so this event must not reach the log.
		p.logEvent("after_logout");
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
			log.append(item.msg).append('\n');
		}
		// substring(9) drops the 9 characters of "facebook_" to leave the user id; before
		// comparing, the activateApp and deactivateApp lines are removed and the signOut line is
		// cut to its first word.
		assertEquals("load instream video ad placementId=v1\nsignIn [public_profile, user_friends]\n"
				+ "signed in " + pref("username").substring(9) + "\n"
				+ "share title=T description=D url=http://t1.example/s image=http://t1.example/i.png\n"
				+ "invite appLink=http://t1.example/app previewImage=http://t1.example/p.png\n"
				+ "logPurchase 4.99 USD\nlogEvent level_up\nload banner ad placementId=b1\n"
				+ "load interstitial ad placementId=i1\nload native ad placementId=n1\nsignOut",
				log.toString().replaceAll("(de)?activateApp\n", "").replaceAll("signOut .*", "signOut").trim());
	}
}
