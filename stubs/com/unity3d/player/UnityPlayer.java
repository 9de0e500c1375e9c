/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): UnitySendMessage
 * only logs the object, method and message that would go to the game's scripts.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
