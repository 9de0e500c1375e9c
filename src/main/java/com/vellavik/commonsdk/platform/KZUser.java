/*
 * Carries a login's channel label, channel id, channel user id and token to the game; the
 * constructor sets all four and the class offers only getters afterwards.
 */
package com.vellavik.commonsdk.platform;

/**
 * The user that a platform login hands back to the game.
 */
public class KZUser {
	private String mChannelLabel;
	private String mChannelID;
	private String mChannelUserId;
	private String mToken;

	public KZUser(String channelLabel, String channelID, String channelUserId, String token) {
		mChannelLabel = channelLabel;
		mChannelID = channelID;
		mChannelUserId = channelUserId;
		mToken = token;
	}

	public String getChannelLabel() {
		return mChannelLabel;
	}

	public String getChannelID() {
		return mChannelID;
	}

	public String getChannelUserId() {
		return mChannelUserId;
	}

	public String getToken() {
		return mToken;
	}
}
