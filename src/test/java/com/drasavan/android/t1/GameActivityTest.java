/*
 * Robolectric tests start the game's MainActivity through Launcher and check the SDK and its Unity
 * bridge. They cover startup init, init failure without GameID, and the device, disk and network
 * replies sent to Unity. They also cover the install intents, the JSON callback format and
 * lifecycle forwarding. Launcher.log(tag) returns what was logged under a tag. lastUnity() returns
 * the last message sent to Unity, which the assertions read as object, method and argument
 * separated by spaces. Each test gets its own Launcher, stopped in tearDown.
 */
package com.drasavan.android.t1;

import static com.drasavan.android.t1.Launcher.lastUnity;
import static com.drasavan.android.t1.Launcher.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;

import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.listener.KZInitListener;
import com.vellavik.usercentersdk.platform.KZAppInfor;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;

import java.net.InetAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private Launcher launcher;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		launcher = new Launcher();
		activity = (MainActivity) launcher.launch(null);
	}

	@After
	public void tearDown() {
		launcher.stop();
	}

	@Test
	public void startUpInitialisesPushSdkAndDevice() throws Exception {
		assertTrue(activity.getApplication() instanceof GameApplication);
		// The push service must be started with login type 0 and the configured API key, and given
		// the custom notification layout and its view ids.
		assertTrue(log("PushManager").contains("startWork loginType=0 api_key=push-api-key-t1"));
		assertTrue(log("PushManager").contains("layout=" + R.layout.notification_custom_builder + " icon="
				+ R.id.notification_icon + " title=" + R.id.notification_title + " text=" + R.id.notification_text));
		assertTrue(log("PushManager").contains("layoutDrawable=" + R.drawable.simple_notification_icon));
		assertEquals("1001", KZAppInfor.getInstance().getmGameID());
		assertEquals("2001", KZAppInfor.getInstance().getmChannelID());
		// A nonzero style and a positive width show that ResourceManager.init resolved the host
		// app's resources.
		assertTrue(ResourceManager.kz_sdk_dialog_style != 0 && ResourceManager.kz_sdk_dialog_layout_width > 0);
		// The orientation is still the initial 0, so DialogHelper would pick landscape widths.
		assertEquals(0, UserInforApplication.getInstance().getmScreenOrientation());
		assertTrue(log("kongzhongsdk").contains("初始化成功;msg===1"));
		assertTrue(UserInforApplication.getInstance().getmLogoutListener() != null);
		activity.u3d_call_android_get_DeviceId("");
		// No phone device id is set here, so this value is the one the reply carries. The next
		// test sets a phone id and sees it returned instead.
		assertEquals("AndroidPlugins android_callback_u3d_for_DeviceId a1b2c3d4e5f60718", lastUnity());
		// No one is signed in right after launch.
		assertEquals(0, activity.isLogin());
	}

	@Test
	public void initFailsWithoutGameIdAndPrefersThePhonesDeviceId() throws Exception {
		// Removing GameID from the package's meta-data makes the second init call fail.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("GameID");
		final int[] failed = {0};
		KZSdkPlatform.getInstance().init(activity, new KZInitListener() {
			public void onSuccess(String msg) {
			}

			public void onFailed(int msg) {
				failed[0] = msg;
			}
		});
		// onFailed must have been called with -1. If it were never called, the array would still
		// hold 0.
		assertEquals(-1, failed[0]);
		shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
		activity.GetImei();
		// settle runs before the query, so the id taken by GetImei is in place when it is read.
		launcher.settle();
		activity.u3d_call_android_get_DeviceId("");
		assertEquals("AndroidPlugins android_callback_u3d_for_DeviceId 356938035643809", lastUnity());
	}

	@Test
	public void diskChannelTokenAndMobileInfo() throws Exception {
		// Each stats entry is path, block count, free blocks, available blocks. The reply uses
		// total and available, so external storage reports 1000 and 300 blocks, data reports 2000
		// and 800, and the free counts 400 and 900 are not used.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 300);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000, 900, 800);
		activity.u3d_call_android_all_diskrom_info("");
		long block = ShadowStatFs.BLOCK_SIZE;
		assertEquals("AndroidPlugins android_call_u3d_all_distrom_info " + Formatter.formatFileSize(activity, 1000 * block)
				+ "," + Formatter.formatFileSize(activity, 300 * block) + "," + Formatter.formatFileSize(activity, 2000 * block)
				+ "," + Formatter.formatFileSize(activity, 800 * block), lastUnity());
		activity.u3d_call_android_get_cid("");
		assertEquals("AndroidPlugins android_callback_u3d_for_cid 2001", lastUnity());
		activity.u3d_call_android_get_token("");
		// With no token the argument is empty, so the message ends with the separating space.
		assertEquals("AndroidPlugins android_callback_u3d_for_Token ", lastUnity());
		shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setSubscriberId("460001234567890");
		activity.u3d_call_android_getMobileInfo("");
		// The mobile info is model, SDK, release, device id and subscriber id joined by commas.
		// The device id is the fallback value, because no phone id is set in this test.
		assertEquals("AndroidPlugins android_call_u3d_callback_mobile_info " + Build.MODEL + "," + Build.VERSION.SDK + ","
				+ Build.VERSION.RELEASE + ",a1b2c3d4e5f60718,460001234567890", lastUnity());
	}

	@Test
	public void wifiAndNetworkInfo() throws Exception {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
		shadowOf(wifi).setConnectionInfo(info);
		activity.u3d_call_android_all_device_info("");
		// The reply is the Wi-Fi MAC and the dotted IP address, joined by a comma.
		assertEquals("AndroidPlugins android_call_u3d_all_device_info aa:bb:cc:dd:ee:ff,192.168.1.20", lastUnity());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		String[] expected = {"TYPE_WIFI", "TYPE_MOBILE", "UnKnownType"};
		// Only Wi-Fi and mobile have names. Ethernet stands for any other type and must map to
		// UnKnownType.
		int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
		for (int i = 0; i < types.length; i++) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					types[i], 0, true, NetworkInfo.State.CONNECTED));
			activity.u3d_call_android_network_type("");
			assertEquals("AndroidPlugins android_call_u3d_callback_network_type ConnectivityManager." + expected[i], lastUnity());
		}
		activity.u3d_call_android_network_is_available("");
		assertEquals("AndroidPlugins android_call_u3d_callback_network_is_available true", lastUnity());
		// A network that is present but disconnected counts as unavailable.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		activity.u3d_call_android_network_is_available("");
		assertEquals("AndroidPlugins android_call_u3d_callback_network_is_available false", lastUnity());
		// With no active network, the type is NONE and availability is false.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.u3d_call_android_network_type("");
		assertEquals("AndroidPlugins android_call_u3d_callback_network_type ConnectivityManager.NONE", lastUnity());
		activity.u3d_call_android_network_is_available("");
		assertEquals("AndroidPlugins android_call_u3d_callback_network_is_available false", lastUnity());
	}

	@Test
	public void downloadAndInstallStartViewIntents() {
		// A URL opens a VIEW intent on that address.
		activity.u3d_call_android_ext_download_install_apk("http://download.example/t1.apk");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://download.example/t1.apk"), view.getData());
		activity.u3d_call_android_install_apk("/sdcard/t1.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/t1.apk", install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void unityCallbacksSendOneJsonMessage() throws Exception {
		Unity3DCallback.doLoginSuccessCallback(1, "tok");
		// Each callback message is the prefix followed by one JSON object. Stripping the prefix
		// leaves JSON to parse.
		JSONObject json = new JSONObject(lastUnity().substring("AndroidPlugins OnKzwSdkCallback ".length()));
		assertEquals("LoginSuccess", json.getString("callbackType"));
		assertEquals(1, json.getInt("code"));
		assertEquals("tok", json.getString("data"));
		Unity3DCallback.doLoginResultCallback(0, "u1", null, "t1");
		json = new JSONObject(lastUnity().substring("AndroidPlugins OnKzwSdkCallback ".length()));
		assertEquals("u1", json.getString("data0"));
		// A null data argument is left out of the JSON rather than written as null.
		assertFalse(json.has("data1"));
		assertEquals("t1", json.getString("data2"));
		Unity3DCallback.doAntiAddictionQuery(3, 2, "m");
		json = new JSONObject(lastUnity().substring("AndroidPlugins OnKzwSdkCallback ".length()));
		assertEquals(3, json.getInt("code"));
		assertEquals(2, json.getInt("data0"));
		assertEquals("m", json.getString("data1"));
		Unity3DCallback.doIsUCVipCallback(0, true);
		// Boolean data is written as a JSON true, and the keys appear in the order callbackType,
		// code, data.
		assertTrue(lastUnity().endsWith("{\"callbackType\":\"IsUCVip\",\"code\":0,\"data\":true}"));
	}

	@Test
	public void lifecycleReachesThePlatforms() throws Exception {
		org.robolectric.android.controller.ActivityController<MainActivity> controller =
				org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().stop().restart().start().resume().newIntent(new Intent());
		// onActivityResult is called directly, since no activity was started for a result.
		controller.get().onActivityResult(1, 0, null);
		controller.pause().stop().destroy();
		for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
				"onActivityResult", "onDestroy"}) {
			// KZSdkPlatform.onStart is empty and logs nothing.
			assertTrue(call, call.equals("onStart") || log("kongzhongsdk").contains("KZSdkPlatform///" + call));
			// GooglePlayPlatform must log every callback, onStart included.
			assertTrue(call, log("kongzhongsdk").contains("GooglePlayPlatform///" + call));
		}
		// After destroy, the floating bar must not be reported as showing.
		assertFalse(KZSdkPlatform.getInstance().floatingBarIsShowing());
	}
}
