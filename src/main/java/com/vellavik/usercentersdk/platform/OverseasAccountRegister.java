/*
 * Registers and logs in from one dialog. onCreate wires three fields and the register button.
 * onClick compares the two passwords, posts the form, and on success passes the answer to
 * UserCenterClient.loginSuccess. The back key returns to the previous dialog instead of closing.
 */
package com.vellavik.usercentersdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vellavik.usercentersdk.util.CharsWatcher;
import com.vellavik.usercentersdk.util.DialogHelper;
import com.vellavik.usercentersdk.util.ResourceManager;

import org.json.JSONObject;

/**
 * Creates an account from a name and a password typed twice, and logs it in.
 */
public class OverseasAccountRegister extends Dialog implements View.OnClickListener {
	private Dialog mLastDialog;
	private Activity mActivity;
	private EditText mAccount;
	private EditText mPassword;
	private EditText mPasswordAgain;

	public OverseasAccountRegister(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = DialogHelper.setContent(this, ResourceManager.kz_sdk_register_dialog_xml,
				ResourceManager.kz_sdk_dialog_layout_width,
				ResourceManager.kz_sdk_hint_dialog_layout_width_orientation);
		mAccount = (EditText) view.findViewWithTag("kz_sdk_register_account_edittext");
		mAccount.addTextChangedListener(new CharsWatcher(mAccount));
		mPassword = (EditText) view.findViewWithTag("kz_sdk_register_password_edittext");
		mPassword.addTextChangedListener(new CharsWatcher(mPassword));
		mPasswordAgain = (EditText) view.findViewWithTag("kz_sdk_register_password_again_edittext");
		mPasswordAgain.addTextChangedListener(new CharsWatcher(mPasswordAgain));
		view.findViewWithTag("kz_sdk_register_button").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag().equals("kz_sdk_register_button")) {
			final String password = mPassword.getText().toString();
			// A mismatch stops here with a toast, and no request is sent.
			if (!password.equals(mPasswordAgain.getText().toString())) {
				Toast.makeText(mActivity, ResourceManager.getStringValue(mActivity, "kz_sdk_password_not_same"),
						Toast.LENGTH_SHORT).show();
				return;
			}
			UserCenterClient.post(mActivity, "register", new UserCenterClient.Callback() {
				@Override
				public void onAnswer(JSONObject answer) {
					if (!UserCenterClient.isSuccess(answer)) {
						Toast.makeText(mActivity, UserCenterClient.message(mActivity, answer), Toast.LENGTH_SHORT).show();
						return;
					}
					// On success both dialogs close rather than the last one reappearing, because
					// the flow is finished.
					dismiss();
					if (mLastDialog != null) {
						mLastDialog.dismiss();
					}
					// saveLogin reads token, cookie and username from the answer, and optString
					// turns any missing one into an empty string. userType "2" marks an account
					// login; the third-party type is empty.
					UserCenterClient.loginSuccess(mActivity, answer, "2", "", password);
					// Runs after loginSuccess, so the login listener already has the token when
					// the activity closes.
					mActivity.finish();
				}
			}, "username", mAccount.getText().toString(), "password", password);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 makes a held key act once, and returning true keeps the dialog from
		// closing on its own.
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
