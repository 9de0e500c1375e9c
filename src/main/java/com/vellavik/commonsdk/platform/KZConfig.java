/*
 * Holds the log tag that the common SDK's classes write their debug lines under.
 */
package com.vellavik.commonsdk.platform;

public class KZConfig {
	public static final String TAG = "kongzhongsdk";
}
