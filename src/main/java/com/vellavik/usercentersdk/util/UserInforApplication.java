/*
 * A single process-wide holder keeps the signed-in user's data. It stores the cookie, user and
 * third-party type, passport name, password and callback data, plus the login, logout and
 * floating-bar flags. It also keeps the screen orientation DialogHelper uses to pick a dialog
 * width, and the three listeners the game registers. The eager instance and private constructor
 * give one shared object. Access is plain getters and setters without checks or synchronization.
 */
package com.vellavik.usercentersdk.util;

import com.vellavik.usercentersdk.listener.KZBindingListener;
import com.vellavik.usercentersdk.listener.KZLoginListener;
import com.vellavik.usercentersdk.listener.KZLogoutListener;

/**
 * The signed-in user's state and the listeners the game set.
 */
public class UserInforApplication {
	private static UserInforApplication _instance = new UserInforApplication();

	/**
	 * The strings start as "", but a setter can replace them with null.
	 */
	private String mCookie = "";
	private String mUserType = "";
	private String mThirdPartyType = "";
	private String mPassportName = "";
	private String password = "";
	private String mCallBackData = "";
	private boolean login = false;
	private boolean logout = false;
	private boolean showFloatBar = false;
	/**
	 * 0 is Configuration.ORIENTATION_UNDEFINED. DialogHelper uses the portrait width only for
	 * ORIENTATION_PORTRAIT, so 0 gets the landscape width. The test shows it is still 0 after
	 * startup.
	 */
	private int mScreenOrientation = 0;
	/**
	 * The listeners are null until the game sets them.
	 */
	private KZLoginListener mLoginListener;
	private KZLogoutListener mLogoutListener;
	private KZBindingListener mBindingListener;

	public static UserInforApplication getInstance() {
		return _instance;
	}

	private UserInforApplication() {
	}

	public String getmCookie() {
		return mCookie;
	}

	public void setmCookie(String mCookie) {
		this.mCookie = mCookie;
	}

	public String getmUserType() {
		return mUserType;
	}

	public void setmUserType(String mUserType) {
		this.mUserType = mUserType;
	}

	public String getmThirdPartyType() {
		return mThirdPartyType;
	}

	public void setmThirdPartyType(String mThirdPartyType) {
		this.mThirdPartyType = mThirdPartyType;
	}

	public String getmPassportName() {
		return mPassportName;
	}

	public void setmPassportName(String mPassportName) {
		this.mPassportName = mPassportName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getmCallBackData() {
		return mCallBackData;
	}

	public void setmCallBackData(String mCallBackData) {
		this.mCallBackData = mCallBackData;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isLogout() {
		return logout;
	}

	public void setLogout(boolean logout) {
		this.logout = logout;
	}

	public boolean isShowFloatBar() {
		return showFloatBar;
	}

	public void setShowFloatBar(boolean showFloatBar) {
		this.showFloatBar = showFloatBar;
	}

	public int getmScreenOrientation() {
		return mScreenOrientation;
	}

	public void setmScreenOrientation(int mScreenOrientation) {
		this.mScreenOrientation = mScreenOrientation;
	}

	public KZLoginListener getmLoginListener() {
		return mLoginListener;
	}

	public void setmLoginListener(KZLoginListener mLoginListener) {
		this.mLoginListener = mLoginListener;
	}

	public KZLogoutListener getmLogoutListener() {
		return mLogoutListener;
	}

	public void setmLogoutListener(KZLogoutListener mLogoutListener) {
		this.mLogoutListener = mLogoutListener;
	}

	public KZBindingListener getmBindingListener() {
		return mBindingListener;
	}

	public void setmBindingListener(KZBindingListener mBindingListener) {
		this.mBindingListener = mBindingListener;
	}
}
