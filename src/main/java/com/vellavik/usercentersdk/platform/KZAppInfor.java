/*
 * A process-wide singleton holding the game id and channel id; both start empty and change only
 * through their setters.
 */
package com.vellavik.usercentersdk.platform;

/**
 * The game's ids from the manifest.
 */
public class KZAppInfor {
	private static KZAppInfor _instance = new KZAppInfor();
	private String mGameID = "";
	private String mChannelID = "";

	public static KZAppInfor getInstance() {
		return _instance;
	}

	private KZAppInfor() {
	}

	public String getmGameID() {
		return mGameID;
	}

	public void setmGameID(String mGameID) {
		this.mGameID = mGameID;
	}

	public String getmChannelID() {
		return mChannelID;
	}

	public void setmChannelID(String mChannelID) {
		this.mChannelID = mChannelID;
	}
}
