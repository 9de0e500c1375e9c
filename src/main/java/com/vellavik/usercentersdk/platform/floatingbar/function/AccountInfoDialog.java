/*
 * Shows the signed-in passport name in a dialog, with actions to bind the account, change the
 * password, log out or close. onCreate inflates the layout, sizes it by the stored screen
 * orientation and finds each control by its tag. onClick branches on the tag of the clicked view.
 * Binding and password change dismiss this dialog and open the next one with the same activity.
 * Logout, close and Back all dismiss the dialog and finish the host activity.
 */
package com.vellavik.usercentersdk.platform.floatingbar.function;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.util.BaseHelper;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;

public class AccountInfoDialog extends Dialog implements View.OnClickListener{
	
	private Button mBindingBtn;
	private Button mLogoutBtn;
	private ImageButton mCloseBtn;
	private TextView mAccount;
	private TextView mModifyPassword;
	
	/**
	 * Set only by the two-argument constructor; with the one-argument constructor it stays null.
	 */
	private Dialog mLastDialog;
	/**
	 * Host activity: logout, close and Back finish it, and it is passed as the context of each
	 * follow-up dialog.
	 */
	private Activity mActivity;
	
	public AccountInfoDialog(Activity context,Dialog lastDialog) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mLastDialog = lastDialog;
		this.mActivity = context;
	}

	public AccountInfoDialog(Activity context) {
		super(context, ResourceManager.kz_sdk_dialog_style);
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this must
		// precede setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = getLayoutInflater();
		View accountInfoView = inflater.inflate(ResourceManager.kz_sdk_account_info_dialog_xml, null);
		
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The width follows the orientation saved in UserInforApplication, not the current
		// configuration; the height wraps the content.
		if (UserInforApplication.getInstance().getmScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			this.setContentView(accountInfoView, new RelativeLayout.LayoutParams(ResourceManager.kz_sdk_prompt_dialog_layout_width_portrait, height));
		}
		else {
			this.setContentView(accountInfoView,new RelativeLayout.LayoutParams(ResourceManager.kz_sdk_prompt_dialog_layout_width_landscape, height));
		}
		
		// Controls are found by tag, and onClick compares against these same strings, so the
		// layout tags must match both places.
		mBindingBtn = (Button)accountInfoView.findViewWithTag("kz_sdk_account_binding_button");
		mLogoutBtn = (Button)accountInfoView.findViewWithTag("kz_sdk_logout_button");
		mCloseBtn = (ImageButton)accountInfoView.findViewWithTag("kz_sdk_close_btn");
		mAccount = (TextView)accountInfoView.findViewWithTag("kz_sdk_account_info_account_text");
		mModifyPassword = (TextView)accountInfoView.findViewWithTag("kz_sdk_modifyPassword_button");
		
		mBindingBtn.setOnClickListener(this);
		mLogoutBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAccount.setText(UserInforApplication.getInstance().getmPassportName());
		mModifyPassword.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getTag().equals("kz_sdk_account_binding_button")) {
			dismiss();
			// The new dialog receives this dialog as its second argument.
			Dialog authenticationDialog = new OverseasBinding(mActivity,this);
			authenticationDialog.show();
		}
		if(v.getTag().equals("kz_sdk_logout_button")) {
			dismiss();
			mActivity.finish();
			// Logout state is kept both in memory and as the persisted "com.vellavik.logout"
			// preference, so both must be cleared together when logging back in.
			UserInforApplication.getInstance().setLogin(false);
			UserInforApplication.getInstance().setLogout(true);
			UserInforApplication.getInstance().setShowFloatBar(false);
			KZSdkPlatform.getInstance().hideFloatingBar();
			
			// The persisted flag is stored as the string "true".
			BaseHelper.setPreference(mActivity, "com.vellavik.logout", "true");
			
			KZSdkPlatform.getInstance().hideFloatingBar();
			// The logout listener is optional; when one is registered it is told of success with
			// "1".
			if (UserInforApplication.getInstance().getmLogoutListener() != null) {
				UserInforApplication.getInstance().getmLogoutListener().onSuccess("1");
			}
			Log.d("kongzhongsdk","注销成功");
		}
		if (v.getTag().equals("kz_sdk_close_btn")) {
			dismiss();
			mActivity.finish();
		}
		if (v.getTag().equals("kz_sdk_modifyPassword_button")) {
			dismiss();
			Dialog modifyPassword = new ModifyPassword(mActivity, this);
			modifyPassword.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts, so holding Back does not repeat the finish. Unlike the close
		// button, Back also shows the floating bar again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			mActivity.finish();
			KZSdkPlatform.getInstance().showFloatingBar();
		}
		return super.onKeyDown(keyCode, event);
	}

}
