/*
 * Changes the password of the signed-in account. onCreate wires three fields and the button.
 * onClick checks that the two new passwords match, then posts them with the session cookie and the
 * old password. On success it stores the new password in memory and in preferences, then returns
 * to the previous dialog.
 */
package com.vellavik.usercentersdk.platform.floatingbar.function;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.linekong.util.Base64;
import com.vellavik.usercentersdk.platform.UserCenterClient;
import com.vellavik.usercentersdk.util.BaseHelper;
import com.vellavik.usercentersdk.util.DialogHelper;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;

import org.json.JSONObject;

/**
 * Changes the signed-in account's password: the old one, then the new one typed twice.
 */
public class ModifyPassword extends Dialog implements View.OnClickListener {
	/**
	 * Needs a dialog to go back to: it is shown without a null check after success and on back.
	 */
	private Dialog mLastDialog;
	private Activity mActivity;
	private EditText mOldPassword;
	private EditText mPassword;
	private EditText mPasswordAgain;

	public ModifyPassword(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = DialogHelper.setContent(this, ResourceManager.kz_sdk_modify_password_dialog_xml,
				ResourceManager.kz_sdk_prompt_dialog_layout_width_portrait,
				ResourceManager.kz_sdk_prompt_dialog_layout_width_landscape);
		mOldPassword = (EditText) view.findViewWithTag("kz_sdk_modify_old_password_edittext");
		mPassword = (EditText) view.findViewWithTag("kz_sdk_modify_new_password_edittext");
		mPasswordAgain = (EditText) view.findViewWithTag("kz_sdk_modify_new_password_again_edittext");
		view.findViewWithTag("kz_sdk_modify_password_button").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag().equals("kz_sdk_modify_password_button")) {
			final String password = mPassword.getText().toString();
			// Mismatched new passwords stop here with a toast, and no request is sent.
			if (!password.equals(mPasswordAgain.getText().toString())) {
				Toast.makeText(mActivity, ResourceManager.getStringValue(mActivity, "kz_sdk_password_not_same"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The cookie identifies the session, so this works only after a login has saved one.
			UserCenterClient.post(mActivity, "modifypassword", new UserCenterClient.Callback() {
				@Override
				public void onAnswer(JSONObject answer) {
					if (!UserCenterClient.isSuccess(answer)) {
						Toast.makeText(mActivity, UserCenterClient.message(mActivity, answer), Toast.LENGTH_SHORT).show();
						return;
					}
					// The saved login signs in with the new password from now on.
					UserInforApplication.getInstance().setPassword(password);
					// Stored Base64-encoded, the same way saveLogin stores the password.
					BaseHelper.setPreference(mActivity, "password", Base64.encodeObject(password));
					Toast.makeText(mActivity, ResourceManager.getStringValue(mActivity, "kz_sdk_password_changed"),
							Toast.LENGTH_SHORT).show();
					dismiss();
					mLastDialog.show();
				}
			}, "cookie", UserInforApplication.getInstance().getmCookie(), "oldpassword",
					mOldPassword.getText().toString(), "password", password);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 makes a held key act once, and returning true replaces the default close
		// with a return to the previous dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			mLastDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
