/*
 * A host activity opens one user-center screen, chosen by the int extra function_code. A missing
 * or unknown code finishes it at once. Before choosing, it points both third-party singletons at
 * itself so their sign-in results and cancels act on this activity. Activity results are forwarded
 * to KZSdkPlatform.
 */
package com.vellavik.usercentersdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.platform.AccountLoginingDialog;
import com.vellavik.usercentersdk.platform.LoginDialog;
import com.vellavik.usercentersdk.platform.VisitorLoginingDialog;
import com.vellavik.usercentersdk.platform.floatingbar.function.AccountInfoDialog;
import com.vellavik.usercentersdk.platform.floatingbar.function.VistorPromptDialog;
import com.vellavik.usercentersdk.thirdparty.FacebookLogin;
import com.vellavik.usercentersdk.thirdparty.GoogleLogin;

/**
 * Holds the user center's dialogs; the intent extra function_code names the one to show.
 */
public class WrapperActivity extends Activity {
	private String TAG = "kongzhongsdk";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int code = getIntent().getIntExtra("function_code", 0);
		Log.d(TAG, "WrapperActivity///function_code=" + code);
		// These calls must come before the switch, because cases 65552 and 65553 sign in right
		// away using the stored activity.
		FacebookLogin.getInstance().init(this);
		GoogleLogin.getInstance().init(this);
		switch (code) {
		case 65537: // 登录
		case 65554: // 普通账号切换
		case 65556: // 第三方账号切换
			new LoginDialog(this).show();
			break;
		case 65539: // 用户中心
			new AccountInfoDialog(this).show();
			break;
		case 65542: // 已保存的账号
			// With null as the earlier dialog, Back from these screens has no dialog to return to.
			new AccountLoginingDialog(this, null).show();
			break;
		case 65545: // 已保存的游客
			new VisitorLoginingDialog(this, null).show();
			break;
		case 65552: // facebook
			// No dialog is shown for the two sign-in codes. FacebookLogin.cancelled checks for
			// these codes and shows LoginDialog itself when sign-in does not finish.
			FacebookLogin.getInstance().login(new String[] {"public_profile", "user_friends"});
			break;
		case 65553: // google
			GoogleLogin.getInstance().login();
			break;
		case 65555: // 游客账号切换
			new VistorPromptDialog(this, null).show();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Calling super first keeps the Activity behaviour before the SDK sees the result.
		KZSdkPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
