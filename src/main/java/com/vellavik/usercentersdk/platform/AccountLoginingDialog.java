package com.vellavik.usercentersdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellavik.usercentersdk.util.DialogHelper;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;

/**
 * Signs in with the account name and password in UserInforApplication; a failure returns to the
 * last dialog, or to a new login dialog when it opened for the saved account.
 */
public class AccountLoginingDialog extends Dialog {
	private Dialog mLastDialog;
	private Activity mActivity;

	public AccountLoginingDialog(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = DialogHelper.setContent(this, ResourceManager.kz_sdk_logining_dialog_xml,
				ResourceManager.kz_sdk_dialog_layout_width,
				ResourceManager.kz_sdk_hint_dialog_layout_width_orientation);
		String username = UserInforApplication.getInstance().getmPassportName();
		String password = UserInforApplication.getInstance().getPassword();
		((TextView) view.findViewWithTag("kz_sdk_logining_dialog_username")).setText(String.format(
				ResourceManager.getStringValue(mActivity, "kz_sdk_logining"), username));
		UserCenterClient.signIn(mActivity, this, mLastDialog, "login", "2", password, "username", username,
				"password", password);
	}
}
