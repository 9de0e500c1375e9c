/*
 * Demo screen that drives the Google Play platform singleton. onCreate binds five buttons and five
 * text views, registers itself as their click listener, and then initializes the platform. onClick
 * dispatches by view id to login, logout, payPurchase or setInfo, and the login listener fills or
 * clears the text views. Every lifecycle callback and onActivityResult calls super first and then
 * forwards the same arguments to the singleton, which keeps the platform in step with this
 * activity.
 */
package com.vellavik.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavan.android.t1.R;
import com.vellavik.commonsdk.platform.KZConfig;
import com.vellavik.commonsdk.platform.KZUser;
import com.vellavik.commonsdk.platform.KZUserListener;
import com.vellavik.commonsdk.platform.PayCallBack;
import com.vellavik.commonsdk.platform.googlePlay.GooglePlayPlatform;

public class MainActivity extends Activity implements View.OnClickListener {
	private String TAG = KZConfig.TAG;

	private Button loginButton;
	private Button logoutButton;
	private Button payButton;
	private Button setInfoButton;
	private Button exitButton;

	private TextView userName;
	private TextView uid;
	private TextView token;
	private TextView channel;
	private TextView channelLabel;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// View ids come from the demo resource class
		loginButton = (Button) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_activity_text_color);
		logoutButton = (Button) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_activity_background_color);
		payButton = (Button) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_dialog_text_color);
		setInfoButton = (Button) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_loginging_dialog_username_color);
		exitButton = (Button) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_color_grey);

		userName = (TextView) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_color_red);
		uid = (TextView) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_color_blue);
		token = (TextView) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_color_green_light);
		channel = (TextView) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_color_black_light);
		channelLabel = (TextView) findViewById(com.kongzhongsdk.demo.R.color.kz_sdk_color_black);

		// One listener serves all five buttons, so every click goes through the switch in onClick;
		// an id that matches no case label falls to default and is ignored.
		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		setInfoButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		// init runs only after the views and listeners are set up, and before any click can reach
		// the platform calls in onClick.
		GooglePlayPlatform.getInstance().init(this);
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		// The case labels are the same constants used in onCreate, so an id changed in one place
		// must be changed in the other, or clicks on that button reach default.
		switch (id) {
		case com.kongzhongsdk.demo.R.color.kz_sdk_activity_text_color:
			// On success the listener fills four views but never userName. On failure it only
			// logs, so any text from an earlier login stays on screen.
			GooglePlayPlatform.getInstance().login("QQ", new KZUserListener() {

				@Override
				public void onLoginFailed(final String error, final Object orginResponse) {
					Log.d(TAG, "===onLoginFailed");
				}

				@Override
				public void onLoginSuccess(final KZUser response, final Object orginResponse) {
					Log.d(TAG, "getChannelLabel===" + response.getChannelLabel() + ";getChannelID="
							+ response.getChannelID() + ";getChannelUserId=" + response.getChannelUserId()
							+ ";getToken=" + response.getToken());
					uid.setText("ChannelUserID=" + response.getChannelUserId());
					token.setText("Token=" + response.getToken());
					channel.setText("ChannelID=" + response.getChannelID());
					channelLabel.setText("ChannelLabel===" + response.getChannelLabel());
				}

				@Override
				public void onLogout(final String msg) {
					Log.d(TAG, "===onLogout");
					// Logout empties all five views, including userName, so the screen returns to
					// its state before login.
					userName.setText("");
					uid.setText("");
					token.setText("");
					channel.setText("");
					channelLabel.setText("");
				}
			});
			break;
		case com.kongzhongsdk.demo.R.color.kz_sdk_activity_background_color:
			GooglePlayPlatform.getInstance().logout();
			break;
		case com.kongzhongsdk.demo.R.color.kz_sdk_dialog_text_color:
			// android.test.purchased is Google Play's reserved static test product ID. The result
			// comes back through the callback, which logs it and shows a short toast on this
			// activity.
			GooglePlayPlatform.getInstance().payPurchase("android.test.purchased", "宝石", "商品描述", "1", "150",
					"12321144221", "http://textPay", "TWD", new PayCallBack() {

						@Override
						public void onSuccess(final String response) {
							Log.d(TAG, "===pay onSuccess///" + response);
							Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFail(final String error) {
							Log.d(TAG, "===pay onFail///" + error);
							Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					});
			break;
		case com.kongzhongsdk.demo.R.color.kz_sdk_loginging_dialog_username_color:
			// setInfo takes ten fixed strings and no callback, so nothing on screen reflects
			// whether it worked.
			GooglePlayPlatform.getInstance().setInfo("enterServer", "10086", "悟空", "10", "10000", "天宫", "100", "10",
					"parytName", "201606281235");
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		GooglePlayPlatform.getInstance().onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		GooglePlayPlatform.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		GooglePlayPlatform.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		GooglePlayPlatform.getInstance().onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		GooglePlayPlatform.getInstance().onRestart();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		GooglePlayPlatform.getInstance().onNewIntent(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GooglePlayPlatform.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request code, so the platform can pick out the
		// results of activities it started.
		GooglePlayPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
