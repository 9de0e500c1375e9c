package com.vellavik.usercentersdk.platform;

/**
 * An account in the login history.
 */
public class UserBean {
}
