/*
 * Builds a two-step password reset from one dialog. onCreate fills the account field with the
 * saved passport name and wires both buttons to onClick. onClick reads the account field at click
 * time and tells the two actions apart by the button tag. The send action only shows a toast. A
 * successful reset, like the back key, closes this dialog and shows the previous one again.
 */
package com.vellavik.usercentersdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vellavik.usercentersdk.util.DialogHelper;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;

import org.json.JSONObject;

/**
 * Retrieves a password: asks the server to send a verification code for the account, then resets
 * the password with that code.
 */
public class GetMessageVerificationCode extends Dialog implements View.OnClickListener {
	/**
	 * May be null; every use checks for it.
	 */
	private Dialog mLastDialog;
	private Activity mActivity;
	private EditText mAccount;
	private EditText mCode;
	private EditText mPassword;

	public GetMessageVerificationCode(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = DialogHelper.setContent(this, ResourceManager.kz_sdk_verification_code_dialog_xml,
				ResourceManager.kz_sdk_dialog_layout_width,
				ResourceManager.kz_sdk_hint_dialog_layout_width_orientation);
		mAccount = (EditText) view.findViewWithTag("kz_sdk_verification_account_edittext");
		// Prefilled but editable, so a reset can target another account.
		mAccount.setText(UserInforApplication.getInstance().getmPassportName());
		mCode = (EditText) view.findViewWithTag("kz_sdk_verification_code_edittext");
		mPassword = (EditText) view.findViewWithTag("kz_sdk_verification_password_edittext");
		view.findViewWithTag("kz_sdk_verification_send_button").setOnClickListener(this);
		view.findViewWithTag("kz_sdk_verification_reset_button").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on each click, so both actions use whatever account text is current.
		final String username = mAccount.getText().toString();
		if (v.getTag().equals("kz_sdk_verification_send_button")) {
			UserCenterClient.post(mActivity, "sendcode", new UserCenterClient.Callback() {
				@Override
				public void onAnswer(JSONObject answer) {
					// A null answer, meaning no reply came, shows the network hint through
					// message().
					Toast.makeText(mActivity, UserCenterClient.isSuccess(answer)
							? ResourceManager.getStringValue(mActivity, "kz_sdk_code_sent")
							: UserCenterClient.message(mActivity, answer), Toast.LENGTH_SHORT).show();
				}
			}, "username", username);
		}
		// The two tags differ, so at most one of these branches runs per click.
		if (v.getTag().equals("kz_sdk_verification_reset_button")) {
			UserCenterClient.post(mActivity, "resetpassword", new UserCenterClient.Callback() {
				@Override
				public void onAnswer(JSONObject answer) {
					if (!UserCenterClient.isSuccess(answer)) {
						Toast.makeText(mActivity, UserCenterClient.message(mActivity, answer), Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(mActivity, ResourceManager.getStringValue(mActivity, "kz_sdk_password_changed"),
							Toast.LENGTH_SHORT).show();
					// Dismissed before the last dialog reappears, so the two are never shown
					// together.
					dismiss();
					if (mLastDialog != null) {
						mLastDialog.show();
					}
				}
			}, "username", username, "verifycode", mCode.getText().toString(), "password",
					mPassword.getText().toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 makes a held key act once, and returning true stops the dialog's own back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			if (mLastDialog != null) {
				mLastDialog.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
