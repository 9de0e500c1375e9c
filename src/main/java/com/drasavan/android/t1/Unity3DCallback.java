/*
 * Packages SDK results as JSON strings and delivers them to Unity through
 * UnityPlayer.UnitySendMessage, addressed to the AndroidPlugins object's OnKzwSdkCallback method.
 * Each do* helper pairs one CALLBACKTYPE_ constant with a code and a payload, then hands them to
 * one of the two callback overloads, which build and send the JSON. A single payload value is
 * stored under the key "data", and several values under "data0", "data1" and so on. The Unity
 * receiver therefore has to parse each message according to its callback type. Errors while
 * building or sending are caught, printed and logged rather than thrown to the caller.
 */
package com.drasavan.android.t1;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Unity3DCallback {
	
	/**
	 * Each CALLBACKTYPE_ value is written verbatim as the callbackType field of the JSON, so the
	 * Unity side matches on these exact strings and renaming one changes the message format.
	 */
	public static final String CALLBACKTYPE_LeavePlatform = "LeavePlatform";
	
	public static final String CALLBACKTYPE_InitSDK = "InitSDK";
	
	public static final String CALLBACKTYPE_DebugInfo = "DebugInfo";

	public static final String CALLBACKTYPE_GameUserAuthentication = "GameUserAuthentication";
	
	public static final String CALLBACKTYPE_Login = "Login";
	public static final String CALLBACKTYPE_LoginSuccess = "LoginSuccess";
	public static final String CALLBACKTYPE_ReLogin = "ReLogin";
	public static final String CALLBACKTYPE_Logout = "Logout";
	public static final String CALLBACKTYPE_AntiAddictionQuery = "AntiAddictionQuery";
	public static final String CALLBACKTYPE_RealNameRegister = "RealNameRegister";
	
	
	public static final String CALLBACKTYPE_Pay = "Pay";

	public static final String CALLBACKTYPE_UPointCharge = "UPointCharge";
	public static final String CALLBACKTYPE_EnterUI = "EnterUI";
	public static final String CALLBACKTYPE_FloatMenu = "FloatMenu";
	public static final String CALLBACKTYPE_UserCenter = "UserCenter";
	public static final String CALLBACKTYPE_ExitSDK = "ExitSDK";
	public static final String CALLBACKTYPE_IsUCVip = "IsUCVip";
	public static final String CALLBACKTYPE_GetUCVipInfo = "GetUCVipInfo";
	
	private static final String TAG = "Unity3DCallback";
	
	public static void unity3dSendMessage(String message) {
		UnityPlayer.UnitySendMessage("AndroidPlugins", "OnKzwSdkCallback", message);
	}
	
	/**
	 * Java picks this overload for any call with exactly one payload argument, even a boxed
	 * boolean, because overload resolution tries non-varargs methods before varargs ones. The
	 * result looks like {"callbackType":"Pay","code":0,"data":"..."}.
	 */
	public static void callback(String callbackType, int code, Object data) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("callbackType", callbackType);
			jobj.put("code", code);
			jobj.put("data", data);
			unity3dSendMessage(jobj.toString());
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * Reached by calls that pass zero payload values, or two or more. Each value is keyed by its
	 * position, so doLoginResultCallback yields data0 uid, data1 sid and data2 tokenSecret.
	 */
	public static void callback(String callbackType, int code, Object... data) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("callbackType", callbackType);
			jobj.put("code", code);
			for (int i=0; i<data.length; i++) {
				jobj.put("data"+i, data[i]);
			}
			unity3dSendMessage(jobj.toString());
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	public static void doInitResultCallback(int code, String msg) {
		callback(CALLBACKTYPE_InitSDK, code, msg);
	}
	
	public static void doLoginSuccessCallback(int code, String tokenSecret) {
		callback(CALLBACKTYPE_LoginSuccess, code, tokenSecret);
	}
	
	public static void doLoginResultCallback(int code, String uid, String sid, String tokenSecret) {
		callback(CALLBACKTYPE_Login, code, uid, sid, tokenSecret);
	}
	
	public static void doLogoutCallback(int code, String msg) {
		callback(CALLBACKTYPE_Logout, code, msg);
	}
	
	public static void doPayCallback(int code, String msg) {
		callback(CALLBACKTYPE_Pay, code, msg);
	}
	
	public static void doUPoingChargeCallback(int code, String msg) {
		callback(CALLBACKTYPE_UPointCharge, code, msg);
	}
	
	public static void doFloatMenuCallback(int code, String msg) {
		callback(CALLBACKTYPE_FloatMenu, code, msg);
	}
	
	public static void doUserCenterCallback(int code, String msg) {
		callback(CALLBACKTYPE_UserCenter, code, msg);
	}
	
	public static void doEnterUICallback(int code, String msg) {
		callback(CALLBACKTYPE_EnterUI, code, msg);
	}
	
	/**
	 * The boolean is boxed and stored under "data" as a JSON true or false, not as a string.
	 */
	public static void doIsUCVipCallback(int code, boolean isUCVip) {
		callback(CALLBACKTYPE_IsUCVip, code, isUCVip);
	}
	
	/**
	 * The JSONObject is nested under "data" as an object rather than being quoted as a string.
	 */
	public static void doGetUCVipInfoCallback(int code, JSONObject jsonUCVipInfo) {
		try {
			callback(CALLBACKTYPE_GetUCVipInfo, code, jsonUCVipInfo);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	public static void doExitSDKCallback(int code, String msg) {
		callback(CALLBACKTYPE_ExitSDK, code, msg);
	}
	
	public static void doDebugInfoCallback(int code, String msg) {
		callback(CALLBACKTYPE_DebugInfo, code, msg);
	}
	
	public static void doLeavePlatform(int code, String msg) {
		callback(CALLBACKTYPE_LeavePlatform, code, msg);
	}
	
	public static void doRealNameRegister(int code, String msg) {
		callback(CALLBACKTYPE_RealNameRegister, code, msg);
	}
	
	/**
	 * The anti-addiction error code fills the code field, while status travels as data0 and msg as
	 * data1.
	 */
	public static void doAntiAddictionQuery(int errcode, int status, String msg) {
		callback(CALLBACKTYPE_AntiAddictionQuery, errcode, status, msg);
	}

	public static void doForceReLogin(int code, String msg) {
		callback(CALLBACKTYPE_ReLogin, code, msg);
	}
	
}
