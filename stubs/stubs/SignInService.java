/*
 * Stand-in for the client side of an outside sign-in service (Facebook login, Google sign-in):
 * signIn starts the stand-in sign-in screen (SignInActivity) for a result; its answer is an
 * identity made from the device, or cancel when a test's own setAnswerCancel(true) asked for it.
 * signOut ends the session.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public class SignInService {
	public interface Callback {
		public void onSuccess(String userId);

		public void onCancel();
	}

	private final String mProvider;
	private final int mRequestCode;
	private boolean mAnswerCancel = false;
	private String mUserId = null;

	protected SignInService(String provider, int requestCode) {
		mProvider = provider;
		mRequestCode = requestCode;
	}

	public void setAnswerCancel(boolean answerCancel) {
		mAnswerCancel = answerCancel;
	}

	public void signIn(Activity activity, String... permissions) {
		Log.i(mProvider, "signIn " + Arrays.toString(permissions));
		Intent intent = new Intent(activity, SignInActivity.class);
		intent.putExtra("provider", mProvider);
		intent.putExtra("cancel", mAnswerCancel);
		activity.startActivityForResult(intent, mRequestCode);
	}

	/** Takes the sign-in screen's answer; false when the result is not this service's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
		if (requestCode != mRequestCode) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			mUserId = data.getStringExtra("id");
			Log.i(mProvider, "signed in " + mUserId);
			callback.onSuccess(mUserId);
		} else {
			Log.i(mProvider, "sign-in cancelled");
			callback.onCancel();
		}
		return true;
	}

	public void signOut() {
		Log.i(mProvider, "signOut " + mUserId);
		mUserId = null;
	}

	/** The signed-in identity, null when signed out. */
	public String getUserId() {
		return mUserId;
	}
}
