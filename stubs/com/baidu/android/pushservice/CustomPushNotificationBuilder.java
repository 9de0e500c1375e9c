/*
 * Stand-in for Baidu push's CustomPushNotificationBuilder: it keeps the notification style it is
 * given (layout and view ids, flags, icons, sound).
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
	private int mLayoutId;
	private int mIconId;
	private int mTitleId;
	private int mTextId;
	private int mFlags;
	private int mDefaults;
	private int mStatusbarIcon;
	private int mLayoutDrawable;
	private String mSound;

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		mLayoutId = layoutId;
		mIconId = iconId;
		mTitleId = titleId;
		mTextId = textId;
	}

	public void setNotificationFlags(int flags) {
		mFlags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		mDefaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		mStatusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		mLayoutDrawable = drawable;
	}

	public void setNotificationSound(String sound) {
		mSound = sound;
	}

	@Override
	public String toString() {
		return "layout=" + mLayoutId + " icon=" + mIconId + " title=" + mTitleId + " text=" + mTextId
				+ " flags=" + mFlags + " defaults=" + mDefaults + " statusbarIcon=" + mStatusbarIcon
				+ " layoutDrawable=" + mLayoutDrawable + " sound=" + mSound;
	}
}
