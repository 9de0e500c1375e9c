package com.vellavik.usercentersdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellavik.usercentersdk.util.PublicToolUtil;
import com.vellavik.usercentersdk.util.DialogHelper;
import com.vellavik.usercentersdk.util.ResourceManager;

/**
 * Signs in as this device's guest account; a failure returns to the last dialog, or to a new
 * login dialog when it opened for the saved visitor.
 */
public class VisitorLoginingDialog extends Dialog {
	private Dialog mLastDialog;
	private Activity mActivity;

	public VisitorLoginingDialog(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = DialogHelper.setContent(this, ResourceManager.kz_sdk_logining_dialog_xml,
				ResourceManager.kz_sdk_dialog_layout_width,
				ResourceManager.kz_sdk_hint_dialog_layout_width_orientation);
		((TextView) view.findViewWithTag("kz_sdk_logining_dialog_username")).setText(
				ResourceManager.getStringValue(mActivity, "kz_sdk_visitor_logining"));
		UserCenterClient.signIn(mActivity, this, mLastDialog, "visitor", "3", "", "device",
				PublicToolUtil.getDeviceId(mActivity));
	}
}
