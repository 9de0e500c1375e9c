/*
 * Tests the user-center login flows a game starts through MainActivity.Login() and logout(). These
 * are registering, saved login, the login screen's checks, password retrieval, visitor login and
 * login after the app restarts. Each test gets a fresh Launcher with the SDK singletons reset and
 * local servers started, and taps views by tag. It then reads the toasts, the saved preferences
 * and the Unity callbacks to check the outcome. The register helper and LOGGED_IN are shared with
 * UserCenterTest.
 */
package com.vellavik.usercentersdk;

import static com.drasavan.android.t1.Launcher.lastUnity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.widget.EditText;

import com.drasavan.android.t1.Launcher;
import com.drasavan.android.t1.MainActivity;
import com.vellavik.usercentersdk.util.BaseHelper;
import com.vellavik.usercentersdk.widget.WrapperActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Launcher launcher;
	/**
	 * The launched main activity; visitorAndSavedLoginAfterRestart replaces it along with the
	 * launcher.
	 */
	private MainActivity activity;
	/**
	 * The active network as first seen, kept so offline(false) can put it back.
	 */
	private NetworkInfo network;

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
	 * Fragment of a successful login callback, matched with contains() because the data token
	 * varies.
	 */
	static final String LOGGED_IN = "\"callbackType\":\"LoginSuccess\",\"code\":1";

	static String text(Launcher launcher, String tag) {
		return ((EditText) launcher.view(tag)).getText().toString();
	}

	/** Unity's Login(), then the register screen: the account is created and logged in. */
	static void register(Launcher launcher, MainActivity activity, String name, String password) throws Exception {
		// Needs the login screen to open, so it is called on a fresh launch or after logout(); a
		// saved login would skip the screen, and view() would throw for the register button.
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_login_dialog_register_button");
		launcher.type("kz_sdk_register_account_edittext", name);
		launcher.type("kz_sdk_register_password_edittext", password);
		launcher.type("kz_sdk_register_password_again_edittext", password);
		launcher.tap("kz_sdk_register_button");
	}

	private void offline(boolean off) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the first call captures the network, so a later offline(false) restores the
		// original rather than null.
		if (network == null) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(off ? null : network);
	}

	@Test
	public void registerSavedLoginAndLogout() throws Exception {
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_login_dialog_register_button");
		launcher.type("kz_sdk_register_account_edittext", "al ice");
		// The account field drops the typed space.
		assertEquals("alice", text(launcher, "kz_sdk_register_account_edittext"));
		launcher.type("kz_sdk_register_password_edittext", "pw1");
		launcher.type("kz_sdk_register_password_again_edittext", "pw2");
		launcher.tap("kz_sdk_register_button");
		// Mismatched passwords are refused with a toast, and no account is created.
		assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
		launcher.type("kz_sdk_register_password_again_edittext", "pw1");
		launcher.tap("kz_sdk_register_button");
		String token = KZSdkPlatform.getInstance().getToken();
		// The register screen logs straight in: Unity gets LoginSuccess code 1 with the SDK's
		// current token as data.
		assertTrue(lastUnity().endsWith("{\"callbackType\":\"LoginSuccess\",\"code\":1,\"data\":\"" + token + "\"}"));
		assertFalse(token.isEmpty());
		assertTrue(launcher.top() == activity);
		assertEquals(1, activity.isLogin());
		// userType 2 marks a registered account; the logout flag reads false while signed in.
		assertEquals("2", BaseHelper.getPreference(activity, "userType"));
		assertEquals("alice", BaseHelper.getPreference(activity, "username"));
		assertEquals("false", BaseHelper.getPreference(activity, "com.vellavik.logout"));
		assertTrue(KZSdkPlatform.getInstance().floatingBarIsShowing());

		// The next Login() signs in again with the saved account, without the login screen.
		activity.Login();
		launcher.settle();
		assertTrue(launcher.top() == activity);
		assertTrue(lastUnity().contains(LOGGED_IN));
		// The saved login produced a fresh token rather than reusing the old one.
		assertFalse(token.equals(KZSdkPlatform.getInstance().getToken()));

		activity.logout();
		launcher.settle();
		// Logout reports code 1 with data "1" and hides the floating bar.
		assertTrue(lastUnity().endsWith("{\"callbackType\":\"Logout\",\"code\":1,\"data\":\"1\"}"));
		assertFalse(KZSdkPlatform.getInstance().floatingBarIsShowing());
		activity.Login();
		launcher.settle();
		// After logout the saved login is not used: the login screen opens with the saved name
		// filled in.
		assertTrue(launcher.top() instanceof WrapperActivity);
		assertEquals("alice", text(launcher, "kz_sdk_login_dialog_userid_edittext"));
		launcher.tap("kz_sdk_login_dialog_register_button");
		launcher.type("kz_sdk_register_account_edittext", "alice");
		launcher.type("kz_sdk_register_password_edittext", "x");
		launcher.type("kz_sdk_register_password_again_edittext", "x");
		launcher.tap("kz_sdk_register_button");
		// Registering a name that already exists is refused with this toast.
		assertEquals("account already exists", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginScreenRulesAndBack() throws Exception {
		activity.Login();
		launcher.settle();
		// Logging in with both fields empty is refused with a toast.
		launcher.tap("kz_sdk_login_dialog_login_button");
		assertEquals("Account and password must not be empty", ShadowToast.getTextOfLatestToast());
		launcher.type("kz_sdk_login_dialog_userid_edittext", "bob");
		launcher.type("kz_sdk_login_dialog_password_edittext", "nope");
		// The eye control switches the password field to visible text.
		launcher.tap("kz_sdk_password_control");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((EditText) launcher.view("kz_sdk_login_dialog_password_edittext")).getInputType());
		// With no active network, the login stops at a toast.
		offline(true);
		launcher.tap("kz_sdk_login_dialog_login_button");
		assertEquals("No network, please check your connection", ShadowToast.getTextOfLatestToast());
		offline(false);
		launcher.tap("kz_sdk_login_dialog_login_button");
		assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the typed password in place and sends nothing to Unity.
		assertEquals("nope", text(launcher, "kz_sdk_login_dialog_password_edittext"));
		assertEquals(0, Launcher.unityMessages().size());
		launcher.tap("kz_sdk_delete_content_text");
		// The delete control clears both fields at once.
		assertEquals("", text(launcher, "kz_sdk_login_dialog_userid_edittext") + text(launcher, "kz_sdk_login_dialog_password_edittext"));
		launcher.back();
		// Backing out of the login screen reports LoginSuccess with code 2 and data "-1", and
		// returns to the game.
		assertTrue(lastUnity().endsWith("{\"callbackType\":\"LoginSuccess\",\"code\":2,\"data\":\"-1\"}"));
		assertTrue(launcher.top() == activity);
	}

	@Test
	public void retrievePasswordThenLogIn() throws Exception {
		register(launcher, activity, "carol", "old");
		activity.logout();
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_login_dialog_retrievepassword_textview");
		// The retrieve screen is prefilled with the last account name.
		assertEquals("carol", text(launcher, "kz_sdk_verification_account_edittext"));
		launcher.tap("kz_sdk_verification_send_button");
		assertEquals("Verification code sent", ShadowToast.getTextOfLatestToast());
		// The first UserCenterServer log line ends with the six-character verification code that
		// was sent.
		String log = ShadowLog.getLogsForTag("UserCenterServer").get(0).msg;
		launcher.type("kz_sdk_verification_code_edittext", "x");
		launcher.type("kz_sdk_verification_password_edittext", "new");
		launcher.tap("kz_sdk_verification_reset_button");
		// A wrong code is refused.
		assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
		launcher.type("kz_sdk_verification_code_edittext", log.substring(log.length() - 6));
		launcher.tap("kz_sdk_verification_reset_button");
		// A successful reset returns to the login screen, where the new password now signs in.
		launcher.type("kz_sdk_login_dialog_password_edittext", "new");
		launcher.tap("kz_sdk_login_dialog_login_button");
		assertTrue(lastUnity().contains(LOGGED_IN));
		assertTrue(launcher.top() == activity);
	}

	@Test
	public void visitorAndSavedLoginAfterRestart() throws Exception {
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_visitor_login_button");
		assertTrue(lastUnity().contains(LOGGED_IN));
		// Visitor login saves userType 3 and a guest name built from the device id Launcher sets.
		assertEquals("3", BaseHelper.getPreference(activity, "userType"));
		assertEquals("guest_a1b2c3d4e5f60718", BaseHelper.getPreference(activity, "username"));
		activity.Login();
		launcher.settle();
		// The second Login() uses the saved visitor account: no screen opens and only one more
		// Unity message arrives, two in all.
		assertEquals(2, Launcher.unityMessages().size());
		assertTrue(launcher.top() == activity);
		activity.logout();

		// A saved account on a restarted app: offline it fails; online the stand-in, started
		// afresh, no longer knows it, so the login screen opens with the saved name.
		register(launcher, activity, "dave", "pw");
		activity.logout();
		// Registering two accounts makes erin the last saved account, which the login screen must
		// show rather than dave.
		register(launcher, activity, "erin", "pw");
		// A new Launcher resets the singletons and starts empty servers, while the app's saved
		// preferences stay; tearDown then stops this second launcher.
		launcher.stop();
		launcher = new Launcher();
		activity = (MainActivity) launcher.launch(null);
		offline(true);
		activity.Login();
		launcher.settle();
		assertEquals("No network, please check your connection", ShadowToast.getTextOfLatestToast());
		// Offline, the saved login gives up with the same code 2 and data "-1" that backing out
		// gives.
		assertTrue(lastUnity().endsWith("\"code\":2,\"data\":\"-1\"}"));
		offline(false);
		activity.Login();
		launcher.settle();
		assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
		// The fresh server rejects the saved account, and the login screen opens with its name.
		assertEquals("erin", text(launcher, "kz_sdk_login_dialog_userid_edittext"));
	}
}
