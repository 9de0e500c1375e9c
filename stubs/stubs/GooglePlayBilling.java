/*
 * Stand-in for Google Play billing (in-app purchases), which is not served here. A purchase opens
 * Google Play's purchase screen (GooglePlayBillingActivity) for result; its answer carries a
 * response code and, when purchased, the purchase as JSON. It answers unpaid (the user left the
 * screen): only a test's own call to setAnswerPurchased(true) makes it answer purchased. A purchase
 * stays owned until consumed, and an owned product cannot be bought again.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class GooglePlayBilling {
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int ITEM_ALREADY_OWNED = 7;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static GooglePlayBilling _instance = new GooglePlayBilling();
	private boolean mAnswerPurchased = false;
	/** Owned purchases by token, until consumed. */
	private final Map<String, JSONObject> mOwned = new HashMap<String, JSONObject>();

	public static GooglePlayBilling getInstance() {
		return _instance;
	}

	/** For tests only: the purchase screen answers purchased instead of unpaid. */
	public synchronized void setAnswerPurchased(boolean purchased) {
		mAnswerPurchased = purchased;
	}

	/** Opens the purchase screen; the answer comes to activity.onActivityResult(requestCode, ...). */
	public void launchPurchaseFlow(Activity activity, String productId, int requestCode, String developerPayload) {
		Intent intent = new Intent(activity, GooglePlayBillingActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("developerPayload", developerPayload);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The purchase screen's answer. */
	synchronized Intent answer(String packageName, String productId, String developerPayload) throws Exception {
		int code = mAnswerPurchased ? OK : USER_CANCELED;
		for (JSONObject owned : mOwned.values()) {
			if (code == OK && owned.getString("productId").equals(productId)) {
				code = ITEM_ALREADY_OWNED;
			}
		}
		Intent data = new Intent().putExtra(RESPONSE_CODE, code);
		if (code == OK) {
			String token = UUID.randomUUID().toString();
			JSONObject purchase = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
					.put("packageName", packageName).put("productId", productId)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", developerPayload).put("purchaseToken", token);
			mOwned.put(token, purchase);
			data.putExtra(PURCHASE_DATA, purchase.toString());
		}
		return data;
	}

	/** The owned purchase with this token, as Google Play would tell a server; null when none. */
	public synchronized JSONObject owned(String token) {
		return mOwned.get(token);
	}

	/** Consumes the purchase: it is no longer owned and the product can be bought again. */
	public synchronized boolean consume(String token) {
		return mOwned.remove(token) != null;
	}
}
