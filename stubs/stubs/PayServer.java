/*
 * Stand-in for the game's pay server. Action googleyuanplay: a Google Play purchase and its order
 * (orderid, productid, price, count, uid, cburl, userdata, roleid, serverid). It checks the purchase
 * with Google Play (the billing stand-in: owned, not consumed) against the order, and the order
 * itself; it credits each purchase once. Answers {"code":0,"orderid"} or {"code":1,"msg"}.
 */
package stubs;

import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PayServer extends StubServer {
	public static final String TAG = "PayServer";
	private final Set<String> mCredited = new HashSet<String>();

	@Override
	protected synchronized JSONObject answer(String action, Map<String, String> form) throws Exception {
		if (!action.equals("googleyuanplay")) {
			return error("unknown action " + action);
		}
		JSONObject purchase = new JSONObject(String.valueOf(form.get("purchase")));
		String token = purchase.optString("purchaseToken");
		JSONObject owned = GooglePlayBilling.getInstance().owned(token);
		if (owned == null || owned.optInt("purchaseState", -1) != 0 || mCredited.contains(token)) {
			return error("purchase not found");
		}
		String orderid = String.valueOf(form.get("orderid"));
		if (!owned.optString("productId").equals(form.get("productid"))
				|| !owned.optString("developerPayload").equals(orderid)) {
			return error("purchase does not match the order");
		}
		String uid = form.get("uid");
		if (!String.valueOf(form.get("count")).matches("[1-9][0-9]*")
				|| !String.valueOf(form.get("price")).matches("[0-9]+(\\.[0-9]+)?") || uid == null || uid.isEmpty()) {
			return error("bad order");
		}
		mCredited.add(token);
		Log.i(TAG, "credited order " + orderid + " to uid " + uid + " role " + form.get("roleid"));
		return new JSONObject().put("code", 0).put("orderid", orderid);
	}
}
