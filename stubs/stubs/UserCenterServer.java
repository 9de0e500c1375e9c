/*
 * Stand-in for the user-center (sign-in) server: accounts, guests and third-party identities kept
 * in memory. Each action is a form post answered {"code":0,...} or {"code":1,"msg":...}.
 */
package stubs;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class UserCenterServer extends StubServer {
	public static final String TAG = "UserCenterServer";
	private final Map<String, String> mPasswords = new HashMap<String, String>();
	private final Map<String, String> mSessions = new HashMap<String, String>();
	private final Map<String, String> mCodes = new HashMap<String, String>();
	private final SecureRandom mRandom = new SecureRandom();

	@Override
	protected synchronized JSONObject answer(String action, Map<String, String> form) throws Exception {
		String username = form.get("username");
		String password = form.get("password");
		String session = mSessions.get(String.valueOf(form.get("cookie")));
		switch (action) {
		case "login":
			if (username == null || password == null || !password.equals(mPasswords.get(username))) {
				return error("wrong account or password");
			}
			return signIn(username);
		case "register":
			if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
				return error("account and password are required");
			}
			if (mPasswords.containsKey(username)) {
				return error("account already exists");
			}
			mPasswords.put(username, password);
			return signIn(username);
		case "visitor":
		case "thirdparty":
			String id = action.equals("visitor") ? "guest_" + form.get("device")
					: form.get("type") + "_" + form.get("id");
			if (!mPasswords.containsKey(id)) {
				mPasswords.put(id, UUID.randomUUID().toString());
			}
			return signIn(id);
		case "sendcode":
			if (username == null || !mPasswords.containsKey(username)) {
				return error("unknown account");
			}
			String code = String.format("%06d", mRandom.nextInt(1000000));
			mCodes.put(username, code);
			Log.i(TAG, "verification code for " + username + ": " + code);
			return new JSONObject().put("code", 0);
		case "resetpassword":
			String sent = mCodes.get(String.valueOf(username));
			if (sent == null || !sent.equals(form.get("verifycode"))) {
				return error("wrong verification code");
			}
			mCodes.remove(username);
			mPasswords.put(username, password);
			return new JSONObject().put("code", 0);
		case "modifypassword":
			if (session == null || !mPasswords.get(session).equals(form.get("oldpassword"))) {
				return error("wrong password");
			}
			mPasswords.put(session, password);
			return new JSONObject().put("code", 0);
		case "bind":
			if (session == null || !session.startsWith("guest_")) {
				return error("not a visitor account");
			}
			if (username == null || username.isEmpty() || password == null || password.isEmpty()
					|| mPasswords.containsKey(username)) {
				return error("account already exists");
			}
			mPasswords.remove(session);
			mPasswords.put(username, password);
			return signIn(username);
		default:
			return error("unknown action " + action);
		}
	}

	private JSONObject signIn(String username) throws Exception {
		String cookie = UUID.randomUUID().toString();
		mSessions.put(cookie, username);
		return new JSONObject().put("code", 0).put("username", username)
				.put("token", UUID.randomUUID().toString()).put("cookie", cookie);
	}
}
