/*
 * Hosts the Unity player and connects it to the KZSdkPlatform account SDK, the GooglePlayPlatform
 * payment layer, Baidu push and several device and network queries. onCreate must run first: it
 * fills the static mContext and mActivity that later callbacks and runOnUiThread calls rely on,
 * starts push with a custom notification style, initializes both SDKs, registers a logout listener
 * and caches a device id in mImei. Bridge methods answer either through Unity3DCallback or through
 * UnitySendMessage to a GameObject named AndroidPlugins. mIsLogined tracks login state across the
 * login and logout callbacks, and lifecycle callbacks are passed on to both SDK singletons after
 * the superclass call.
 */
package com.drasavan.android.t1;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.vellavik.commonsdk.platform.KZConfig;
import com.vellavik.commonsdk.platform.PayCallBack;
import com.vellavik.commonsdk.platform.googlePlay.GooglePlayPlatform;
import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.listener.KZInitListener;
import com.vellavik.usercentersdk.listener.KZLoginListener;
import com.vellavik.usercentersdk.listener.KZLogoutListener;
import com.vellavik.usercentersdk.util.PublicToolUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Static so that anonymous listeners and static helpers can reach the live activity; every
	 * onCreate overwrites both fields, so after recreation they point at the newest instance.
	 */
	public static Context mContext =null;
	public static MainActivity mActivity=null;
	public static Handler   hd = new Handler();
	private String TAG = KZConfig.TAG;
	/**
	 * True after a successful login or a failed logout; false after onCreate, at the start of
	 * logout(), after a successful logout and after a failed login.
	 */
	boolean mIsLogined = false;
	/**
	 * Holds the telephony device id, or ANDROID_ID when that id is null; it stays null until
	 * GetImei's runnable has run.
	 */
	private String mImei;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		mContext=this;
		mActivity=this;
		mIsLogined = false;
		super.onCreate(savedInstanceState);
		Resources resource = this.getResources();
        String pkgName = this.getPackageName();

        // Push starts with whatever Utils.getMetaValue returns for the "api_key" name.
        PushManager.startWork(this.getApplicationContext(),
                0,
                Utils.getMetaValue(MainActivity.this, "api_key"));

        // Push: 设置自定义的通知样式，如果想使用系统默认的可以不加这段代码
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier(
                    "notification_custom_builder", "layout", pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));
        // The builder above resolves its layout and view ids by name through getIdentifier, which
        // yields 0 for a missing name, so those resources must exist in this package; the flags
        // make a notification clear when tapped and vibrate by default.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        // The status bar icon is the application's own icon from ApplicationInfo.
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(
                resource.getIdentifier(
                    "simple_notification_icon", "drawable", pkgName));
        
        // The sound is an entry under the internal audio media content URI, reached by appending a
        // fixed id segment; the finished builder is then registered with PushManager under builder
        // id 1.
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
        // 推送高级设置，通知栏样式设置为下面的ID
        PushManager.setNotificationBuilder(this, 1, cBuilder);

  	// The init outcome is only logged and passed to ShowDialog; nothing is sent to Unity here.
  	KZSdkPlatform.getInstance().init(this,new KZInitListener() {

			@Override
			public void onSuccess(String msg) {
				Log.d(TAG, "初始化成功;msg===" + msg);
				ShowDialog(mActivity, "初始化成功" + msg);
			}

			@Override
			public void onFailed(int msg) {
				Log.d(TAG, "初始化失败;msg===" + msg);
				ShowDialog(mActivity, "初始化失"+msg);
			}
		});//init

  		// Logouts reported to this listener follow the same protocol as logout(): code 1 with the
  		// message on success, and code 0 with the error number as text on failure, with mIsLogined
  		// restored to true.
  		KZSdkPlatform.getInstance().setLogoutListener(new KZLogoutListener() {
			
			@Override
			public void onSuccess(String msg) {
				Log.d(TAG, "悬浮窗登出成功;msg===" + msg);
				ShowDialog(mActivity, "悬浮窗登出成功" + msg);
				mIsLogined = false;
				Unity3DCallback.doLogoutCallback(1,msg);
			}
			
			@Override
			public void onFailed(int msg) {
				Log.d(TAG, "悬浮窗登出失败;msg===" + msg);
				ShowDialog(mActivity, "悬浮窗登出失败"+msg);
				mIsLogined = true;
				Unity3DCallback.doLogoutCallback(0,Integer.toString(msg));
			}
		});

  		// GooglePlayPlatform is initialized after the KZ SDK; the lifecycle overrides below keep
  		// forwarding to both.
  		GooglePlayPlatform.getInstance().init(this);

		// Called on the main thread, so runOnUiThread runs its body at once and mImei is already
		// set when onCreate returns.
		GetImei();

	}//oncreate
	/**
	 * The SDK login runs on the UI thread. Unity gets status 1 with the message on success, or
	 * status 2 with the error number as text on failure.
	 */
	public void Login()
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				
				KZSdkPlatform.getInstance().login(MainActivity.this,new KZLoginListener() {

					@Override
					public void onSuccess(String msg) {
						Log.d(TAG, "登录成功;msg===" + msg);
						Unity3DCallback.doLoginSuccessCallback(1, msg);
						ShowDialog(mActivity, "登录成功" + msg);
						mIsLogined = true;
					}

					@Override
					public void onFailed(int msg) {
						Log.d(TAG, "登录失败;msg===" + msg);
						Unity3DCallback.doLoginSuccessCallback(2, Integer.toString(msg));
						ShowDialog(mActivity, "登录失败"+msg);
						mIsLogined = false;
					}
				});
			}//run
		});
		

	}
	
	/**
	 * Passes the role and server details to GooglePlayPlatform unchanged; the argument order must
	 * match its setInfo.
	 */
	public void setInfo(String _id, String roleId, String roleName,
			String roleLevel, String serverId, String serverName,
			String balance, String vip, String parytName, String roleCTime)
	{
		
			GooglePlayPlatform.getInstance().setInfo(_id, roleId, roleName,
			roleLevel, serverId, serverName, balance, vip, parytName, roleCTime);
		
	}
	/**
	 * Starts a purchase through GooglePlayPlatform. The result reaches doPayCallback with 0 on
	 * success and 1 on failure, which is the reverse of the numbering the logout callbacks use.
	 */
	public void payPurchase(String productid,String name,String productDesc,String count,String price,String uid,String cburl,String userdata)
	{
		GooglePlayPlatform.getInstance().payPurchase(productid, name, productDesc, count, price, uid, cburl, userdata, new PayCallBack()
		{
			
			@Override
			public void onSuccess(String paramString) 
			{
				Log.d(TAG,"===pay onSuccess///"+paramString);
				Unity3DCallback.doPayCallback(0,paramString);
			}
			
			@Override
			public void onFail(String paramString)
			{
				Log.d(TAG,"===pay onFail///"+paramString);
				Unity3DCallback.doPayCallback(1, paramString);
				
			}
		});
	}

	public void showFloatingBar()
	{
		KZSdkPlatform.getInstance().showFloatingBar();
	}
	public void hideFloatingBar()
	{
		KZSdkPlatform.getInstance().hideFloatingBar();
	}

	public void logout()
	{
		// Cleared before the SDK answers, so isLogin reports 0 while the logout is pending; the
		// failure callback sets it back to true.
		mIsLogined = false;

		runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				KZSdkPlatform.getInstance().logout(mActivity,new KZLogoutListener() {
		
					@Override
					public void onSuccess(String msg) {
						Log.d(TAG, "登出成功;msg===" + msg);
						ShowDialog(mActivity, "登出成功" + msg);
						Unity3DCallback.doLogoutCallback(1,msg);
					}
		
					@Override
					public void onFailed(int msg) {
						Log.d(TAG, "登出失败;msg===" + msg);
						ShowDialog(mActivity, "登出失败"+msg);
						mIsLogined = true;
						Unity3DCallback.doLogoutCallback(0,Integer.toString(msg));
					}
				});
			}
	    });

	}
	/**
	 * Returns an int rather than a boolean: 1 when logged in, 0 otherwise.
	 */
	public int  isLogin()
	{
		Log.d(TAG,"===KZUnityActivity///isLogin///mIsLogined="+mIsLogined);
		return mIsLogined?1:0;
	}
		private void ShowDialog(final Context context,String text) {
	}
		
	//磁盘信息
	public void 
u3d_call_android_all_diskrom_info(String _info)
{
	
	// Builds four comma-separated, human-readable sizes in this order: SD total, SD free,
	// data-partition total, data-partition free.
	String str_disk_all_info="";
	str_disk_all_info=  getSDTotalSize() +"," ;
	str_disk_all_info+= getSDAvailableSize()+"," ;
	str_disk_all_info+= getRomTotalSize()+"," ;
	str_disk_all_info+= getRomAvailableSize();
	Log.d("com.zxlf.zwhx","TSDK u3d_call_android_all_diskrom_info: "+str_disk_all_info);
	android_call_u3d_all_distrom_info(str_disk_all_info);
	
}
public void 
android_call_u3d_all_distrom_info(String _all_disk_info)
{
	Log.d("com.zxlf.zwhx","TSDK android_call_u3d_all_distrom_info: "+_all_disk_info);
	// UnitySendMessage calls the method named by the second argument on the GameObject named
	// AndroidPlugins, passing one string.
	UnityPlayer.UnitySendMessage("AndroidPlugins", "android_call_u3d_all_distrom_info", _all_disk_info);
}
public void 
u3d_call_android_get_cid(String _info)
{
       // The channel code is read on the UI thread and returned through
       // android_callback_u3d_for_cid.
       mActivity.runOnUiThread(new Runnable(){
        @Override
        public void run() {
            String cid = KZSdkPlatform.getInstance().getChannelCode();
            android_callback_u3d_for_cid(cid);
        }});
	
}

public void 
u3d_call_android_get_DeviceId(String _info)
{
	mActivity.runOnUiThread(new Runnable(){
        @Override
        public void run() {
            // Sends the cached mImei, which is null if GetImei has not run yet.
            android_callback_u3d_for_deviceId(mImei);
        }});
}
public void GetImei()
	{
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	String deviceId;
		        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		        deviceId = tm.getDeviceId();
		        // A null telephony id falls back to the ANDROID_ID secure setting.
		        if (deviceId == null)
		        {
		            deviceId = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
		        }
				SetImei(deviceId);
            }});
	}
	protected void SetImei(String deviceId)
	{
		mImei=deviceId;
	}

public void 
android_callback_u3d_for_deviceId(String deviceId)
{
		Log.d("com.zxlf.zwhx","TSDK u3d_call_android_get_deviceId : "+deviceId);
		UnityPlayer.UnitySendMessage("AndroidPlugins", "android_callback_u3d_for_DeviceId", deviceId);

}

public void 
android_callback_u3d_for_Token(String __token)
{
		Log.d("com.zxlf.zwhx","TSDK u3d_call_android_get_token");
		UnityPlayer.UnitySendMessage("AndroidPlugins", "android_callback_u3d_for_Token", __token);

}
public void 
u3d_call_android_get_token(String _info)
{
		mActivity.runOnUiThread(new Runnable(){
        @Override
        public void run() {
            // The token is read on the UI thread and handed to android_callback_u3d_for_Token.
            String token = KZSdkPlatform.getInstance().getToken();
            android_callback_u3d_for_Token(token);
        }});

}


public void 
android_callback_u3d_for_cid(String __cid)
{
		Log.d("com.zxlf.zwhx","TSDK u3d_call_android_get_cid : "+__cid);
		UnityPlayer.UnitySendMessage("AndroidPlugins", "android_callback_u3d_for_cid", __cid);

}

/**
 * Returns "mac,ip" for the current Wi-Fi connection; intToIp converts the integer address from
 * WifiInfo into dotted text.
 */
public static String getLocalMacAddressFromWifiInfo(Context context){  
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
    WifiInfo info = wifi.getConnectionInfo();  
    String macAdress = info.getMacAddress();
	int i_ip_address = info.getIpAddress();
	String str_ip_address =intToIp(i_ip_address);

    Log.d("com.zxlf.zwhx","TSDK getLocalMacAddressFromWifiInfo: "+macAdress+","+str_ip_address);
    return macAdress+","+str_ip_address;  
}    

public static String intToIp(int i) {   
       
         return (i & 0xFF ) + "." +   
       ((i >> 8 ) & 0xFF) + "." +   
       ((i >> 16 ) & 0xFF) + "." +   
       ( i >> 24 & 0xFF) ;  
  }   

/**
 * External storage size is block size times block count. Both values are held as long, so the
 * product does not overflow an int: 4096 bytes times 2,000,000 blocks is 8,192,000,000 bytes.
 * Formatter.formatFileSize then turns the byte count into a localized text size.
 */
public final String getSDTotalSize() {
	File path = Environment.getExternalStorageDirectory();
	StatFs stat = new StatFs(path.getPath());
	long blockSize = stat.getBlockSize();
	long totalBlocks = stat.getBlockCount();
	return Formatter.formatFileSize(this, blockSize * totalBlocks);
	}

/**
 * Same calculation as getSDTotalSize, but it counts only the blocks available to the app.
 */
public final String getSDAvailableSize() {
	File path = Environment.getExternalStorageDirectory();
	StatFs stat = new StatFs(path.getPath());
	long blockSize = stat.getBlockSize();
	long availableBlocks = stat.getAvailableBlocks();
	return Formatter.formatFileSize(this, blockSize * availableBlocks);
	}

/**
 * Same calculation for the partition behind the data directory instead of external storage.
 */
public final String getRomTotalSize() {
	File path = Environment.getDataDirectory();
	StatFs stat = new StatFs(path.getPath());
	long blockSize = stat.getBlockSize();
	long totalBlocks = stat.getBlockCount();
	return Formatter.formatFileSize(this, blockSize * totalBlocks);
	}

public final String getRomAvailableSize() {
	File path = Environment.getDataDirectory();
	StatFs stat = new StatFs(path.getPath());
	long blockSize = stat.getBlockSize();
	long availableBlocks = stat.getAvailableBlocks();
	return Formatter.formatFileSize(this, blockSize * availableBlocks);
}

public final void 
u3d_call_android_getMobileInfo(String _info)
{
		// Five comma-separated fields: model, SDK level as a string, release name,
		// PublicToolUtil.getDeviceId and PublicToolUtil.getSID.
		String str_mobile_info ="" ;
		str_mobile_info += Build.MODEL +",";
		str_mobile_info +=Build.VERSION.SDK+",";
		str_mobile_info +=Build.VERSION.RELEASE+",";
		str_mobile_info +=PublicToolUtil.getDeviceId(mActivity)+",";
		str_mobile_info +=PublicToolUtil.getSID(mActivity);
		Log.d("com.zxlf.zwhx","TSDK android_call_u3d_callback_mobile_info : "+str_mobile_info);
		UnityPlayer.UnitySendMessage("AndroidPlugins", "android_call_u3d_callback_mobile_info", str_mobile_info);
}
public void 
u3d_call_android_ext_download_install_apk(String _str_apk_url)
{	
	Log.d("com.zxlf.zwhx","TSDK u3d_call_android_ext_download_install_apk url : "+_str_apk_url);
		// ACTION_VIEW hands the URL to whatever app handles that URI, so the download is done
		// outside this activity; startActivity throws ActivityNotFoundException when no app
		// matches.
		Uri uri = Uri.parse(_str_apk_url);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);

}

public void 
u3d_call_android_all_device_info(String _info)
{
	// The "mac,ip" string is sent to Unity before it is logged.
	String _info_callback = getLocalMacAddressFromWifiInfo(mContext);
	android_call_u3d_all_device_info(_info_callback);
	Log.d("com.zxlf.zwhx","TSDK u3d_call_android_all_device_info : "+_info_callback);
}
public void 
android_call_u3d_all_device_info(String _info_callback)
{
	Log.d("com.zxlf.zwhx","TSDK android_call_u3d_all_device_info : "+_info_callback);
	UnityPlayer.UnitySendMessage("AndroidPlugins", "android_call_u3d_all_device_info", _info_callback);
}

public void
u3d_call_android_network_type(String _info)
{
	String str_network="";
	// Maps the active network to one of four fixed strings. No active network gives
	// "ConnectivityManager.NONE", and any type other than Wi-Fi or mobile gives
	// "ConnectivityManager.UnKnownType".
	ConnectivityManager connectMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo(); 
	if(null != networkInfo) 
	{
		if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI)
			str_network="ConnectivityManager.TYPE_WIFI";
		else if(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE)
			str_network="ConnectivityManager.TYPE_MOBILE";
		else
			str_network="ConnectivityManager.UnKnownType";
	}
	else
		str_network="ConnectivityManager.NONE";
	Log.d("com.zxlf.zwhx","TSDK u3d_call_android_network_type : "+str_network);
	UnityPlayer.UnitySendMessage("AndroidPlugins", "android_call_u3d_callback_network_type", str_network);
}
public void 
u3d_call_android_network_is_available(String _info)
{
	// Stays "false" when there is no active network; otherwise it mirrors isAvailable as the text
	// "true" or "false".
	String isNetWorkConnect="false";
	ConnectivityManager conManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
	if (networkInfo != null)
	{
		if(networkInfo.isAvailable())
		{
			isNetWorkConnect="true";		
		}
		else
		{
			isNetWorkConnect="false";
		}
	}
	Log.d("com.zxlf.zwhx","TSDK android_call_u3d_callback_network_is_available : "+isNetWorkConnect);
	UnityPlayer.UnitySendMessage("AndroidPlugins", "android_call_u3d_callback_network_is_available", isNetWorkConnect);
}

public void 
u3d_call_android_install_apk(String _str_install_apk_url)
{	
	Log.d("com.zxlf.zwhx","TSDK u3d_call_android_install_apk url : "+_str_install_apk_url);
		// The argument is used as a local file path, not a URL.
		File file = new File(_str_install_apk_url);
		openApk(file);

}

private void openApk(File file) 
{   
	Intent intent = new Intent();
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.setAction(android.content.Intent.ACTION_VIEW);
	intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	startActivity(intent);
}
	/**
	 * Each lifecycle override calls the superclass first and then forwards to KZSdkPlatform and
	 * GooglePlayPlatform, in that order.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		KZSdkPlatform.getInstance().onStart();
		GooglePlayPlatform.getInstance().onStart();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		KZSdkPlatform.getInstance().onDestroy();
		GooglePlayPlatform.getInstance().onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"MainActivity///onResume");
		KZSdkPlatform.getInstance().onResume();
		GooglePlayPlatform.getInstance().onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		KZSdkPlatform.getInstance().onStop();
		GooglePlayPlatform.getInstance().onStop();
	}
	
		@Override
		protected void onPause() {
			super.onPause();
			Log.d(TAG,"MainActivity///onPause");
			KZSdkPlatform.getInstance().onPause();
			GooglePlayPlatform.getInstance().onPause();
		}

	 @Override
	    protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);		
		KZSdkPlatform.getInstance().onNewIntent(intent);
		GooglePlayPlatform.getInstance().onNewIntent(intent);
	  }
	
	 @Override
	    protected void onRestart() {	    
	    	super.onRestart();
	    	KZSdkPlatform.getInstance().onRestart();
			GooglePlayPlatform.getInstance().onRestart();
	    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	    
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"MainActivity///onActivityResult");
		// Results go to both SDKs unchanged, whatever the request code.
		KZSdkPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
		GooglePlayPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}
 

}
