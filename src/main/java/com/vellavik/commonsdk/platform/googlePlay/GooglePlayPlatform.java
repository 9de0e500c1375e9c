/*
 * A process-wide singleton drives the Google Play channel, and its calls depend on each other
 * through shared fields. init must run first, because login, logout and purchases all use the
 * activity it stores. setInfo should come before payPurchase, because the role and server ids it
 * keeps go into every order. payPurchase keeps one pending order in fields, namely the order id,
 * its parameters and the callback. onActivityResult reads those fields when the host forwards the
 * billing result, so a new payPurchase replaces the order that was waiting.
 */
package com.vellavik.commonsdk.platform.googlePlay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.vellavik.commonsdk.platform.KZConfig;
import com.vellavik.commonsdk.platform.KZUser;
import com.vellavik.commonsdk.platform.KZUserListener;
import com.vellavik.commonsdk.platform.PayCallBack;
import com.vellavik.commonsdk.platform.googlePlay.statistics.KZStatistics;
import com.vellavik.commonsdk.utils.JSONHttpRequest;
import com.vellavik.commonsdk.utils.JSONHttpRequestListener;
import com.vellavik.commonsdk.utils.JSONHttpRequestStub;
import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.listener.KZLoginListener;
import com.vellavik.usercentersdk.listener.KZLogoutListener;
import com.vellavik.usercentersdk.util.UserInforApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import stubs.GooglePlayBilling;

/**
 * The Google Play channel: login through the user center, handed back as a KZUser; the role info;
 * purchases through Google Play billing, checked by the pay server at Constants.PayURL, each step
 * reported with KZStatistics (step 1 order, 2 billing answer, 3 pay server request, 4 its answer,
 * 5 consume, 6 success, 7 failure; status "0" ok, "1" failed).
 */
public class GooglePlayPlatform {
	private static final String CHANNEL_LABEL = "GooglePlay";
	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static GooglePlayPlatform _instance = new GooglePlayPlatform();
	private String TAG = KZConfig.TAG;
	private Activity mActivity;
	private KZUserListener mUserListener;
	/**
	 * Empty until setInfo runs, and sent that way in orders and statistics.
	 */
	private String mRoleId = "";
	private String mServerId = "";
	private String mOrderId = "";
	/**
	 * The form of the current order, built by payPurchase and read again when its billing result
	 * arrives.
	 */
	private List<NameValuePair> mOrder;
	private PayCallBack mPayCallBack;

	public static GooglePlayPlatform getInstance() {
		return _instance;
	}

	public void init(Activity activity) {
		mActivity = activity;
		// The user center's login reads the activity its init kept: a screen that has not run
		// that init itself (the demo) runs it here.
		if (KZSdkPlatform.getInstance().getActivity() != activity) {
			KZSdkPlatform.getInstance().init(activity, null);
		}
	}

	public void login(String type, final KZUserListener listener) {
		Log.d(TAG, "GooglePlayPlatform///login type=" + type);
		// Kept so that logout can report onLogout; a logout before any login reports nothing.
		mUserListener = listener;
		KZSdkPlatform.getInstance().login(mActivity, new KZLoginListener() {
			@Override
			public void onSuccess(String token) {
				// The channel user id is the passport name the user center saved at login, and the
				// token is passed both inside the KZUser and as the original response.
				listener.onLoginSuccess(new KZUser(CHANNEL_LABEL, KZSdkPlatform.getInstance().getChannelCode(),
						UserInforApplication.getInstance().getmPassportName(), token), token);
			}

			@Override
			public void onFailed(int code) {
				// The failure code reaches the game twice: as text and as the original response.
				listener.onLoginFailed(String.valueOf(code), code);
			}
		});
	}

	/**
	 * A failed logout is only logged; the game's listener hears nothing.
	 */
	public void logout() {
		KZSdkPlatform.getInstance().logout(mActivity, new KZLogoutListener() {
			@Override
			public void onSuccess(String msg) {
				if (mUserListener != null) {
					mUserListener.onLogout(msg);
				}
			}

			@Override
			public void onFailed(int code) {
				Log.d(TAG, "GooglePlayPlatform///logout failed=" + code);
			}
		});
	}

	public void setInfo(String _id, String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String balance, String vip, String parytName, String roleCTime) {
		Log.d(TAG, "GooglePlayPlatform///setInfo " + _id + " roleId=" + roleId + " serverId=" + serverId);
		mRoleId = roleId;
		mServerId = serverId;
	}

	public void payPurchase(String productid, String name, String productDesc, String count, String price,
			String uid, String cburl, String userdata, PayCallBack callBack) {
		Log.d(TAG, "GooglePlayPlatform///payPurchase " + productid + " " + name + " " + count + "x" + price);
		mPayCallBack = callBack;
		// 32 hex characters, because the UUID's four dashes are removed from its 36 characters.
		mOrderId = UUID.randomUUID().toString().replace("-", "");
		mOrder = new ArrayList<NameValuePair>();
		// Keys and values alternate, so the loop below steps by two: 18 entries become 9 pairs.
		String[] order = {"orderid", mOrderId, "productid", productid, "price", price, "count", count, "uid", uid,
				"cburl", cburl, "userdata", userdata, "roleid", mRoleId, "serverid", mServerId};
		for (int i = 0; i < order.length; i += 2) {
			mOrder.add(new BasicNameValuePair(order[i], order[i + 1]));
		}
		// Step 1 is recorded before billing opens, so even an abandoned purchase leaves an order
		// record.
		KZStatistics.getInstance().Statistics1(mActivity, mOrderId, mRoleId, "0", "1", productid);
		// The billing result comes back only through onActivityResult, which the host activity has
		// to forward.
		GooglePlayBilling.getInstance().launchPurchaseFlow(mActivity, productid, Constants.RC_REQUEST, mOrderId);
	}

	/**
	 * All the lifecycle hooks in this class only write a log line.
	 */
	public void onStart() {
		Log.d(TAG, "GooglePlayPlatform///onStart");
	}

	public void onResume() {
		Log.d(TAG, "GooglePlayPlatform///onResume");
	}

	public void onPause() {
		Log.d(TAG, "GooglePlayPlatform///onPause");
	}

	public void onStop() {
		Log.d(TAG, "GooglePlayPlatform///onStop");
	}

	public void onRestart() {
		Log.d(TAG, "GooglePlayPlatform///onRestart");
	}

	public void onNewIntent(Intent intent) {
		Log.d(TAG, "GooglePlayPlatform///onNewIntent");
	}

	public void onDestroy() {
		Log.d(TAG, "GooglePlayPlatform///onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "GooglePlayPlatform///onActivityResult requestCode=" + requestCode);
		// Results for other request codes belong to the host and are left alone.
		if (requestCode != Constants.RC_REQUEST) {
			return;
		}
		// A missing intent or a missing response extra both count as -1.
		int code = data == null ? -1 : data.getIntExtra(GooglePlayBilling.RESPONSE_CODE, -1);
		// Both checks are needed: for example, if the user backs out, the result is not RESULT_OK
		// and the purchase fails whatever the code says.
		boolean paid = resultCode == Activity.RESULT_OK && code == GooglePlayBilling.OK;
		KZStatistics.getInstance().Statistics2(mActivity, mOrderId, mRoleId, paid ? "0" : "1", "2", "billing " + code);
		if (!paid) {
			payFailed("billing " + code);
			return;
		}
		String purchase = data.getStringExtra(GooglePlayBilling.PURCHASE_DATA);
		final String token;
		try {
			// Purchase data that is malformed or has no purchaseToken throws here and is reported
			// as a billing failure.
			token = new JSONObject(purchase).getString("purchaseToken");
		} catch (Exception e) {
			payFailed("billing purchase " + e.getMessage());
			return;
		}
		// A copy, so the order kept in mOrder gets no purchase entry.
		List<NameValuePair> params = new ArrayList<NameValuePair>(mOrder);
		params.add(new BasicNameValuePair("purchase", purchase));
		KZStatistics.getInstance().Statistics3(mActivity, mOrderId, mRoleId, "0", "3", Constants.PayURL);
		final JSONHttpRequest request = new JSONHttpRequest(mActivity);
		request.request(Constants.PayURL, params, new JSONHttpRequestListener() {
			@Override
			public void OnJSONRequestDone(JSONHttpRequestStub stub) {
				// The request is closed first on every path.
				request.close();
				JSONObject answer = stub.mJSONObject;
				// Only code 0 counts; an answer without a code defaults to -1 and is rejected.
				boolean accepted = answer != null && answer.optInt("code", -1) == 0;
				String msg = answer == null ? "no answer" : answer.optString("msg");
				KZStatistics.getInstance().Statistics4(mActivity, mOrderId, mRoleId, accepted ? "0" : "1", "4", msg);
				if (!accepted) {
					payFailed(msg);
					return;
				}
				// Consumed only after the pay server has accepted. A failed consume is only
				// recorded in step 5, and the purchase is still reported as a success.
				boolean consumed = GooglePlayBilling.getInstance().consume(token);
				KZStatistics.getInstance().Statistics5(mActivity, mOrderId, mRoleId, consumed ? "0" : "1", "5", "consume");
				KZStatistics.getInstance().Statistics6(mActivity, mOrderId, mRoleId, "0", "6", "success");
				mPayCallBack.onSuccess(mOrderId);
			}

			@Override
			public void OnJSONRequestCancel(JSONHttpRequestStub stub) {
				// A cancelled request closes without calling either side of the pay callback.
				request.close();
			}

			@Override
			public void OnJSONRequestError(JSONHttpRequestStub stub, int code) {
				request.close();
				// Per the listener, code 0 means an answer other than 200 and -1 means an
				// exception.
				KZStatistics.getInstance().Statistics4(mActivity, mOrderId, mRoleId, "1", "4", "error " + code);
				payFailed("pay server " + code);
			}
		}, null);
	}

	/**
	 * Used for every failure: it records step 7, then calls the callback saved by the last
	 * payPurchase.
	 */
	private void payFailed(String error) {
		KZStatistics.getInstance().Statistics7(mActivity, mOrderId, mRoleId, "1", "7", error);
		mPayCallBack.onFail(error);
	}
}
