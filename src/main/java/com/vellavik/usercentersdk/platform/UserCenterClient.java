package com.vellavik.usercentersdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.linekong.util.Base64;
import com.vellavik.commonsdk.utils.JSONHttpRequest;
import com.vellavik.commonsdk.utils.JSONHttpRequestListener;
import com.vellavik.commonsdk.utils.JSONHttpRequestStub;
import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.util.BaseHelper;
import com.vellavik.usercentersdk.util.UserInforApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Requests to the user-center server, and what every successful login does.
 */
public class UserCenterClient {
	private static final String TAG = "kongzhongsdk";

	/** The user-center server's address; each action is a form post to URL + action. */
	public static String URL = "http://usercenter.example/";

	public interface Callback {
		/** answer is the server's JSON, or null when no answer came. */
		public void onAnswer(JSONObject answer);
	}

	/** Posts the form (key, value, key, value...) and calls back on the main thread. */
	public static void post(Context context, String action, final Callback callback, String... keyValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		final JSONHttpRequest request = new JSONHttpRequest(context);
		request.request(URL + action, params, new JSONHttpRequestListener() {
			@Override
			public void OnJSONRequestDone(JSONHttpRequestStub stub) {
				request.close();
				callback.onAnswer(stub.mJSONObject);
			}

			@Override
			public void OnJSONRequestCancel(JSONHttpRequestStub stub) {
				request.close();
			}

			@Override
			public void OnJSONRequestError(JSONHttpRequestStub stub, int code) {
				Log.d(TAG, "user center error///" + code);
				request.close();
				callback.onAnswer(null);
			}
		}, null);
	}

	/**
	 * The sign-in of a logining screen (dialog): success closes last, does what every login does
	 * and closes the wrapper; a failure shows why and returns to last, or to a new login dialog.
	 */
	public static void signIn(final Activity activity, final Dialog dialog, final Dialog last, String action,
			final String userType, final String password, String... keyValues) {
		post(activity, action, new Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				dialog.dismiss();
				if (isSuccess(answer)) {
					if (last != null) {
						last.dismiss();
					}
					loginSuccess(activity, answer, userType, "", password);
					activity.finish();
					return;
				}
				Toast.makeText(activity, message(activity, answer), Toast.LENGTH_SHORT).show();
				if (last != null) {
					last.show();
				} else {
					new LoginDialog(activity).show();
				}
			}
		}, keyValues);
	}

	/** true when the answer is a success ({"code":0}). */
	public static boolean isSuccess(JSONObject answer) {
		return answer != null && answer.optInt("code", -1) == 0;
	}

	/** The answer's message, or the network hint when no answer came. */
	public static String message(Context context, JSONObject answer) {
		if (answer == null) {
			return context.getString(com.vellavik.usercentersdk.util.ResourceManager.kz_sdk_network_hint);
		}
		return answer.optString("msg");
	}

	/**
	 * What every successful login does: the user state, the saved login, the logout flag, the
	 * floating bar and the login listener, which gets the token.
	 */
	public static void loginSuccess(Activity activity, JSONObject answer, String userType,
			String thirdPartyType, String password) {
		saveLogin(activity, answer, userType, thirdPartyType, password);
		UserInforApplication user = UserInforApplication.getInstance();
		user.setShowFloatBar(true);
		KZSdkPlatform.getInstance().showFloatingBar();
		Log.d(TAG, "login success///userType=" + userType);
		if (user.getmLoginListener() != null) {
			user.getmLoginListener().onSuccess(answer.optString("token"));
		}
	}

	/**
	 * The user state, the saved login and the logout flag for the account in the answer; a
	 * binding keeps the session going under its new account this way.
	 */
	public static void saveLogin(Activity activity, JSONObject answer, String userType,
			String thirdPartyType, String password) {
		String token = answer.optString("token");
		String cookie = answer.optString("cookie");
		String username = answer.optString("username");
		UserInforApplication user = UserInforApplication.getInstance();
		user.setLogin(true);
		user.setLogout(false);
		user.setmCookie(cookie);
		user.setmUserType(userType);
		user.setmThirdPartyType(thirdPartyType);
		user.setmPassportName(username);
		user.setPassword(password);
		user.setmCallBackData(token);
		SharedPreferences.Editor editor = activity.getSharedPreferences("kz_sdk_configuration",
				Context.MODE_PRIVATE).edit();
		editor.putString("cookie", cookie);
		editor.putString("userType", userType);
		editor.putString("thirdPartyType", thirdPartyType);
		editor.putString("username", username);
		editor.putString("password", Base64.encodeObject(password));
		editor.commit();
		BaseHelper.setPreference(activity, "com.vellavik.logout", "false");
	}
}
