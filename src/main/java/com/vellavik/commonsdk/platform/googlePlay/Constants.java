/*
 * Static, mutable values shared by the Google Play platform code.
 */
package com.vellavik.commonsdk.platform.googlePlay;

public class Constants {

	public static int RC_REQUEST = 900913;

	public static String PayURL = "http://pay.example/pay/googleyuanplay";
}
