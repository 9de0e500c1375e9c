/*
 * Tests the floating bar and user center that appear once a player is signed in. It also tests the
 * dialogs KZSdkPlatform.showDialog opens for types 1 to 3: the visitor prompt, binding and the
 * account switch. The bar is found by its tag in the main activity's window, so barShown() tells
 * whether it is attached there. Accounts are created with LoginTest.register. Results are read
 * from toasts, saved preferences and the Unity callbacks.
 */
package com.vellavik.usercentersdk;

import static com.drasavan.android.t1.Launcher.lastUnity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drasavan.android.t1.Launcher;
import com.drasavan.android.t1.MainActivity;
import com.vellavik.usercentersdk.listener.KZBindingListener;
import com.vellavik.usercentersdk.util.BaseHelper;
import com.vellavik.usercentersdk.widget.WrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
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

	private boolean barShown() {
		// True when a view tagged as the floating bar is in the activity's window.
		return activity.getWindow().getDecorView().findViewWithTag("kz_sdk_floating_bar") != null;
	}

	private void tapBar() throws Exception {
		// Needs the bar to be shown; otherwise findViewWithTag returns null and the click throws.
		activity.getWindow().getDecorView().findViewWithTag("kz_sdk_floating_bar").performClick();
		launcher.settle();
	}

	@Test
	public void floatingBarUserCenterModifyPasswordAndLogout() throws Exception {
		activity.showFloatingBar();
		// Before any login, showFloatingBar() adds nothing.
		assertFalse(barShown());
		LoginTest.register(launcher, activity, "alice", "old");
		// A completed registration shows the bar.
		assertTrue(barShown());
		activity.hideFloatingBar();
		assertFalse(barShown());
		activity.showFloatingBar();
		tapBar();
		assertTrue(launcher.top() instanceof WrapperActivity);
		// The user center opens in a WrapperActivity, and the bar is hidden while it is on top.
		assertFalse(barShown());
		assertEquals("alice", ((TextView) launcher.view("kz_sdk_account_info_account_text")).getText().toString());
		launcher.tap("kz_sdk_modifyPassword_button");
		launcher.type("kz_sdk_modify_old_password_edittext", "bad");
		launcher.type("kz_sdk_modify_new_password_edittext", "new");
		launcher.type("kz_sdk_modify_new_password_again_edittext", "new");
		launcher.tap("kz_sdk_modify_password_button");
		// A wrong old password is refused, so the change needs the current password.
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		launcher.type("kz_sdk_modify_old_password_edittext", "old");
		launcher.tap("kz_sdk_modify_password_button");
		assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
		launcher.tap("kz_sdk_close_btn");
		assertTrue(launcher.top() == activity);
		// Closing the user center returns to the game, and the bar comes back.
		assertTrue(barShown());

		// The saved login now uses the new password.
		String token = KZSdkPlatform.getInstance().getToken();
		activity.Login();
		launcher.settle();
		assertFalse(token.equals(KZSdkPlatform.getInstance().getToken()));
		tapBar();
		launcher.tap("kz_sdk_logout_button");
		// Logging out from the user center sends the same Logout callback as logout(), removes the
		// bar and sets the saved logout flag to true.
		assertTrue(lastUnity().endsWith("{\"callbackType\":\"Logout\",\"code\":1,\"data\":\"1\"}"));
		assertTrue(launcher.top() == activity);
		assertFalse(barShown());
		assertEquals("true", BaseHelper.getPreference(activity, "com.vellavik.logout"));
	}

	@Test
	public void visitorSwitchBindingAndAccountSwitch() throws Exception {
		// A one-element array, so the anonymous listener can append to it: each failure code and
		// each ok in the order they arrive.
		final String[] bound = {""};
		KZSdkPlatform.getInstance().setBindingListener(new KZBindingListener() {
			public void onSuccess(String msg) {
				bound[0] += "ok";
			}

			public void onFailed(int msg) {
				bound[0] += msg;
			}
		});
		activity.Login();
		launcher.settle();
		launcher.tap("kz_sdk_visitor_login_button");
		KZSdkPlatform.getInstance().showDialog(activity, "2");
		launcher.settle();
		launcher.tap("kz_sdk_vistor_prompt_login_button");
		// Opened from the visitor prompt, the login screen hides the visitor login button.
		assertEquals(View.GONE, launcher.view("kz_sdk_visitor_login_button").getVisibility());
		launcher.back();
		launcher.tap("kz_sdk_vistor_prompt_binding_button");
		launcher.tap("kz_sdk_binding_button");
		// Binding with empty fields is refused with this toast and reports onFailed(-1).
		assertEquals("account already exists", ShadowToast.getTextOfLatestToast());
		launcher.type("kz_sdk_binding_account_edittext", "bob");
		launcher.type("kz_sdk_binding_password_edittext", "pw");
		int messages = Launcher.unityMessages().size();
		launcher.tap("kz_sdk_binding_button");
		// -1 from the empty attempt, then ok from binding bob: the listener heard each attempt
		// once.
		assertEquals("-1ok", bound[0]);
		// Binding turns the visitor into a registered account named bob.
		assertEquals("2", BaseHelper.getPreference(activity, "userType"));
		assertEquals("bob", BaseHelper.getPreference(activity, "username"));
		assertTrue(launcher.top() == activity);

		KZSdkPlatform.getInstance().showDialog(activity, "1");
		launcher.settle();
		// Type 1 leaves the game on top.
		assertTrue(launcher.top() == activity);
		KZSdkPlatform.getInstance().showDialog(activity, "3");
		launcher.settle();
		// Type 3 opens the login screen with the visitor button shown.
		assertEquals(View.VISIBLE, launcher.view("kz_sdk_visitor_login_button").getVisibility());
		launcher.type("kz_sdk_login_dialog_userid_edittext", "bob");
		launcher.type("kz_sdk_login_dialog_password_edittext", "pw");
		launcher.tap("kz_sdk_login_dialog_login_button");
		// Only this login added a Unity message; the binding and the dialogs sent none.
		assertEquals(messages + 1, Launcher.unityMessages().size());
		assertTrue(lastUnity().contains(LoginTest.LOGGED_IN));
	}
}
