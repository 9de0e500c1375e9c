package com.vellavik.usercentersdk.platform.floatingbar.function;

import android.app.Activity;
import android.app.Dialog;

import com.vellavik.usercentersdk.util.ResourceManager;

public class OverseasBinding extends Dialog {
	private Dialog mLastDialog;
	private Activity mActivity;

	public OverseasBinding(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}
}
