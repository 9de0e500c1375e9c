/*
 * Binds the visitor account from a small dialog. onCreate wires the name and password fields and
 * the button. onClick posts them with the session cookie. Success switches the saved session to
 * the bound account through saveLogin and closes the activity. The binding listener registered in
 * UserInforApplication hears of both success and failure.
 */
package com.vellavik.usercentersdk.platform.floatingbar.function;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vellavik.usercentersdk.listener.KZBindingListener;
import com.vellavik.usercentersdk.platform.UserCenterClient;
import com.vellavik.usercentersdk.util.CharsWatcher;
import com.vellavik.usercentersdk.util.DialogHelper;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;

import org.json.JSONObject;

/**
 * Binds the visitor account to an account name and password: the visitor becomes that account,
 * saved as userType "2", and the binding listener hears of it.
 */
public class OverseasBinding extends Dialog implements View.OnClickListener {
	/**
	 * Needs a dialog to go back to: the back key shows it without a null check.
	 */
	private Dialog mLastDialog;
	private Activity mActivity;
	private EditText mAccount;
	private EditText mPassword;

	public OverseasBinding(Activity context, Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = DialogHelper.setContent(this, ResourceManager.kz_sdk_binding_dialog_xml,
				ResourceManager.kz_sdk_prompt_dialog_layout_width_portrait,
				ResourceManager.kz_sdk_prompt_dialog_layout_width_landscape);
		mAccount = (EditText) view.findViewWithTag("kz_sdk_binding_account_edittext");
		mAccount.addTextChangedListener(new CharsWatcher(mAccount));
		mPassword = (EditText) view.findViewWithTag("kz_sdk_binding_password_edittext");
		mPassword.addTextChangedListener(new CharsWatcher(mPassword));
		view.findViewWithTag("kz_sdk_binding_button").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag().equals("kz_sdk_binding_button")) {
			final String password = mPassword.getText().toString();
			UserCenterClient.post(mActivity, "bind", new UserCenterClient.Callback() {
				@Override
				public void onAnswer(JSONObject answer) {
					// Read when the answer arrives, so the listener that is registered then gets
					// the result.
					KZBindingListener listener = UserInforApplication.getInstance().getmBindingListener();
					if (!UserCenterClient.isSuccess(answer)) {
						Toast.makeText(mActivity, UserCenterClient.message(mActivity, answer), Toast.LENGTH_SHORT).show();
						if (listener != null) {
							// The failure code is always -1, whatever the server answered.
							listener.onFailed(-1);
						}
						return;
					}
					// saveLogin and not loginSuccess: the session changes to the bound account,
					// but neither the floating bar nor the login listener is touched.
					UserCenterClient.saveLogin(mActivity, answer, "2", "", password);
					dismiss();
					// The activity closes before the listener is told.
					mActivity.finish();
					if (listener != null) {
						// The listener gets the bound account's token from the answer, or an empty
						// string if it has none.
						listener.onSuccess(answer.optString("token"));
					}
				}
			}, "cookie", UserInforApplication.getInstance().getmCookie(), "username",
					mAccount.getText().toString(), "password", password);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 makes a held key act once, and returning true stops the dialog's own back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			mLastDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
