/*
 * A dialog offers a visitor two ways out. The binding button dismisses it and opens
 * OverseasBinding. The login button sets the static LoginImmediately flag and opens LoginDialog,
 * passing this dialog as the one to come back to. The first Back press (not a key repeat)
 * dismisses it. It then reshows the dialog that opened it or, when it was given none, finishes the
 * host activity.
 */
package com.vellavik.usercentersdk.platform.floatingbar.function;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.vellavik.usercentersdk.platform.LoginDialog;
import com.vellavik.usercentersdk.util.DialogHelper;
import com.vellavik.usercentersdk.util.ResourceManager;

/**
 * Warns a visitor who switches accounts that the visitor account is lost unless it is bound:
 * bind it, or log in with another account now.
 */
public class VistorPromptDialog extends Dialog implements View.OnClickListener {

	/**
	 * Static, so every instance and any other class share it. Only the login button sets it to
	 * true, and nothing here sets it back.
	 */
	public static boolean LoginImmediately = false;
	private Dialog mLastDialog;
	private Activity mActivity;

	public VistorPromptDialog(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = DialogHelper.setContent(this, ResourceManager.kz_sdk_vistor_prompt_dialog_xml,
				ResourceManager.kz_sdk_prompt_dialog_layout_width_portrait,
				ResourceManager.kz_sdk_prompt_dialog_layout_width_landscape);
		view.findViewWithTag("kz_sdk_vistor_prompt_binding_button").setOnClickListener(this);
		view.findViewWithTag("kz_sdk_vistor_prompt_login_button").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both tests run on every click, and only the two tagged buttons get this listener. Any
		// other view would do nothing.
		if (v.getTag().equals("kz_sdk_vistor_prompt_binding_button")) {
			dismiss();
			new OverseasBinding(mActivity, this).show();
		}
		if (v.getTag().equals("kz_sdk_vistor_prompt_login_button")) {
			LoginImmediately = true;
			// LoginDialog hides this prompt and shows it again on back.
			new LoginDialog(mActivity, this).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for repeat count 0 keeps a held Back key from dismissing and reopening more
		// than once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			// WrapperActivity passes null for function_code 65555. In that case there is no
			// earlier dialog, and Back closes the whole wrapper activity.
			if (mLastDialog != null) {
				mLastDialog.show();
			} else {
				mActivity.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
