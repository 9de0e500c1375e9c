/*
 * Gives a game one static entry point to the user-center SDK: initialization, login routing,
 * logout, account dialogs, a floating bar and Facebook or Google extras. Most flows start
 * WrapperActivity with a function_code in the extras to pick the screen, or delegate to
 * FacebookLogin and GoogleLogin, instead of doing the work here. Session state lives in the
 * UserInforApplication singleton, including login and logout flags, user type and listeners, while
 * saved credentials come from the kz_sdk_configuration preferences. init() must run first, because
 * login() and logout() read the Activity it stores, and the host passes its lifecycle callbacks to
 * the on* methods.
 */
package com.vellavik.usercentersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vellavik.usercentersdk.listener.KZBindingListener;
import com.vellavik.usercentersdk.listener.KZInitListener;
import com.vellavik.usercentersdk.listener.KZLoginListener;
import com.vellavik.usercentersdk.listener.KZLogoutListener;
import com.vellavik.usercentersdk.listener.KZPayListener;
import com.vellavik.usercentersdk.platform.KZAppInfor;
import com.vellavik.usercentersdk.platform.UserBean;
import com.vellavik.usercentersdk.platform.floatingbar.KZFloatingBar;
import com.vellavik.usercentersdk.platform.floatingbar.function.VistorPromptDialog;
import com.vellavik.usercentersdk.thirdparty.FacebookLogin;
import com.vellavik.usercentersdk.thirdparty.GoogleLogin;
import com.vellavik.usercentersdk.util.BaseHelper;
import com.vellavik.usercentersdk.util.PublicToolUtil;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;
import com.vellavik.usercentersdk.widget.WrapperActivity;
import com.linekong.util.Base64;

import java.util.List;

public class KZSdkPlatform {
	private static final String SDK_VERSION = "1.0.0"; // sdk version
	// 定义常量
	private static final int GET_ACCOUNT_SUCCESS = 1;
	protected static final int INIT_FAIL = -1;
	protected static final int INIT_SUCCESS = 1;
	
	/**
	 * Eagerly created singleton; the private constructor leaves getInstance() as the only way to
	 * reach it.
	 */
	private static KZSdkPlatform _instance = new KZSdkPlatform();
	private Context mContext;
	private Activity mActivity;
	private String TAG = "kongzhongsdk";
	private List<UserBean> mHistoryList;
	/**
	 * Type parsed by the last showDialog call, 0 when its argument was empty.
	 */
	int mType;
	/**
	 * Last token handed out; getToken keeps returning it even when the current session has no
	 * callback data.
	 */
	String mToken = "";
	
	/** 屏幕设置 **/
	private static final int SCREEN_LANDSCAPE = 0; // 横向
	private static final int SCREEN_PORTRAIT = 1; // 纵向
	private KZFloatingBar mFloatingBar = null;

	/**
	 * return KZSdkPlatform Instance
	 */
	public static KZSdkPlatform getInstance() {
		return _instance;
	}

	private KZSdkPlatform() {
	}

	/** return Context **/
	public Context getContext() {
		return mContext;
	}
	
	/** return Activity **/
	public Activity getActivity() {
		return mActivity;
	}
	
	/** 获取sdk版本号 **/
	public String getVersion() {
		return SDK_VERSION;
	}
	
	/**
	 * 初始化
	 **/
	public void init(Activity context, KZInitListener listener) {
		mActivity = context;
		// Keeps the application context for toasts and network checks, so it outlives the
		// Activity.
		mContext = context.getApplicationContext();
		ResourceManager.init(context);
		KZAppInfor.getInstance().setmGameID(PublicToolUtil.getMeteDataByKey(context, "GameID"));
		KZAppInfor.getInstance().setmChannelID(PublicToolUtil.getMeteDataByKey(context, "ChannelID"));
		// Reduces the orientation value modulo 2: a non-negative odd value such as 3 becomes 1,
		// portrait, and an even one becomes 0, landscape.
		setScreenOrientation(PublicToolUtil.getScreenOritation(mActivity) % 2);
		// Position 0 places the bar at the left top; it only appears once showFloatingBar runs
		// with the show flag set.
		createFloatingBar(context, 0);
		if (listener != null) {
			// Init succeeds with "1" only when the GameID metadata is non-empty; otherwise
			// onFailed(INIT_FAIL) is called.
			if(!KZAppInfor.getInstance().getmGameID().equals("")) {			
			   listener.onSuccess("1");
			} else {
			   listener.onFailed(INIT_FAIL);
			}
		}
	}

	/**
	 * 用户登录
	 **/
	public void login(Context context, KZLoginListener listener) 
	{
		// Stored in UserInforApplication so the dialog activities and the offline branch below can
		// report back through it.
		getInstance().setLoginListener(listener);
		Log.d(TAG, "===login begin");
		String cookie;
		String userType;
		String thirdPartyType;
		String username;
		String password;
		String result = "";
		// Saved session fields come from this private preference file; each falls back to an empty
		// string when missing.
		SharedPreferences preferences = mActivity.getSharedPreferences( "kz_sdk_configuration", Context.MODE_PRIVATE);
		cookie = "";
		if (!preferences.getString("cookie", "").equals("")) 
		{
			cookie = preferences.getString("cookie", "");
		}
		// Cookie and password are logged only as *** or empty, so their values stay out of the
		// log.
		Log.d(TAG, "mCookie===" + (TextUtils.isEmpty(cookie) ? "" : "***"));
		userType = "";
		if (!preferences.getString("userType", "").equals("")) 
		{
			userType = preferences.getString("userType", "");
		}
		Log.d(TAG, "userType===" + userType);
		thirdPartyType = "";
		if (!preferences.getString("thirdPartyType", "").equals("")) 
		{
			thirdPartyType = preferences.getString("thirdPartyType", "");
		}
		Log.d(TAG, "thirdPartyType===" + thirdPartyType);
		username = "";
		if (!preferences.getString("username", "").equals("")) 
		{
			username = preferences.getString("username", "");
		}
		Log.d(TAG, "username===" + username);
		password = "";
		if (!preferences.getString("password", "").equals("")) 
		{
			password = preferences.getString("password", "");
			// The saved value is Base64 text passed to decodeToObject; the toString() of the
			// result is what gets kept as the password.
			result = Base64.decodeToObject(password).toString();
		}
		Log.d(TAG, "password===" + (TextUtils.isEmpty(result) ? "" : "***"));
		UserInforApplication.getInstance().setmCookie(cookie);
		UserInforApplication.getInstance().setmUserType(userType);
		UserInforApplication.getInstance().setmThirdPartyType(thirdPartyType);
		UserInforApplication.getInstance().setmPassportName(username);
		UserInforApplication.getInstance().setPassword(result);
		// Boolean.valueOf is true only for the text true in any case, so a missing preference
		// reads as false; logout writes true here.
		boolean hasLogoutBefore = Boolean.valueOf(BaseHelper.getPreference(
				mActivity, "com.vellavik.logout"));//登陆后退出过标示位
		VistorPromptDialog.LoginImmediately = false;
		// Routing: no cookie shows the login screen. A cookie with no logout in this session and
		// no logout flag resumes by user type. Anything else shows the login screen again.
		if (TextUtils.isEmpty(cookie)) 
		{ // 如果没登录过
			loginDialog(context);
		} 
		else 
		{ // 如果登录过
			if (!UserInforApplication.getInstance().isLogout()) {
				//如果登录后没有改过标示位则继续此账号
				if (!hasLogoutBefore) { 
					if (!TextUtils.isEmpty(userType)) 
					{
						// Type 2 with no active session and the device offline shows a network
						// toast and reports INIT_FAIL; otherwise the screen for the saved visitor
						// account opens.
						if (userType.equals("2")) 
						{ 
							//登录过的游客账号
							if (!UserInforApplication.getInstance().isLogin()&& 
									!PublicToolUtil.isNetworkAvailable(mContext)) {
							// 判断当前是否联网
								Toast.makeText(mContext, ResourceManager
												.getStringValue(context,
														"kz_sdk_network_hint"),
												Toast.LENGTH_SHORT).show();
								UserInforApplication.getInstance()
										.getmLoginListener().onFailed(INIT_FAIL);
							} else {
								loginingDialog(context);
							}
						} 
						else if (userType.equals("3"))
						{//普通账号
							// Type 3 opens screen 65545.
							VisitorLoginDialog(context);
						} 
						else 
						{ 
							//登录过的第三方账号
							if (thirdPartyType.equals("facebook"))
							{
								// Facebook resumes through screen 65552 and Google through 65553;
								// any other provider, or an empty userType above, opens nothing
								// and never calls the listener.
								thirdpartyLoginDialog(context,1);
							} 
							else if (thirdPartyType.equals("google"))
							{
								thirdpartyLoginDialog(context,2);
							}
						}
					}
				} 
				else 
				{
					//如果登录后改过标示位则跳转到登陆页面
					loginDialog(context);
				}
			} 
			else 
			{
				//退出游戏时跳转到登陆页面
				loginDialog(context);
			}
		}
	}
	
	//返回token给调用者
	public String getToken() 
	{
		// Example: logged in with callback data abc returns abc and caches it; after logout
		// isLogin() is false, so the cached abc is still returned. Before any login it returns an
		// empty string.
		if (UserInforApplication.getInstance().isLogin()) 
		{
			if (!UserInforApplication.getInstance().getmCallBackData().equals("")) 
			{
				mToken = UserInforApplication.getInstance().getmCallBackData();
			}
		}
		return mToken;
	}
	
	//返回给调用者 渠道id
	public String getChannelCode() 
	{	
		Log.d(TAG, "===getChannelCode///ChannelID()="+KZAppInfor.getInstance().getmChannelID());
		return KZAppInfor.getInstance().getmChannelID();
	}
	

	/**
	 * 退出登录
	 **/
	public void logout(Context ctx,KZLogoutListener listener) {
		// 点击登出后 认为是没有登录的 其他入口再次登陆时需要重新登陆啊
		if((UserInforApplication.getInstance().isLogin()) && (UserInforApplication.getInstance()
				.getmUserType().equals("4"))){
			// Only type 4 sessions are signed out of the provider SDK; other types only clear
			// local state.
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("google")){
				GoogleLogin.getInstance().logout();
			}else if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook")){
				FacebookLogin.getInstance().logout();
			}
		}	
		// Clears login, marks logout and turns off the floating bar, so neither onResume nor
		// showFloatingBar will show it again.
		UserInforApplication.getInstance().setLogin(false);
		UserInforApplication.getInstance().setLogout(true);
		UserInforApplication.getInstance().setShowFloatBar(false);
		hideFloatingBar();
		//点击登出后 以后在登录时调用登陆界面
		 BaseHelper.setPreference(mActivity,"com.vellavik.logout","true");
		// Success is reported in every case; the listener is not stored anywhere.
		if (listener != null) {
				listener.onSuccess("1");
				Log.d(TAG, "===登出成功");
		}
	}

	/**
	 * 调用用户中心接口
	 **/
	public void userCenter(Context context) {
		Intent intent = new Intent(context, WrapperActivity.class);
		Bundle bundle = new Bundle();
		// function_code tells WrapperActivity which screen to show; 65539 is the user center.
		bundle.putInt("function_code", 65539);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 调用支付接口
	 **/
	public void pay(Context context, String productId, String productName,
			String productDesc, String count, String price,
			String uid, String cburl, String userdata, KZPayListener listener) {
	}

	/**
	 * facebook分享图文链接
	 */
	public void share(String contentTitle, String contentDescription ,String contentURL,String imgURL) {
		// Share and the similar calls below only run for a logged-in Facebook session; otherwise
		// they return silently.
		if(UserInforApplication.getInstance().isLogin())
		{
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook"))
			{
				FacebookLogin.getInstance().share(contentTitle,contentDescription,contentURL,imgURL);
			}
		}
	}
	/**
	 * facebook邀请好友安装app
	 */
	public void invite(String appLinkUrl, String previewImageUrl) {
		if(UserInforApplication.getInstance().isLogin())
		{
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook"))
			{
				FacebookLogin.getInstance().invite(appLinkUrl,previewImageUrl);
			}
		}
	}
	/**
	 * facebook购买追踪
	 */
	public void logPurchase(double purchaseAmount, String currency) {
		if(UserInforApplication.getInstance().isLogin())
		{
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook"))
			{
				FacebookLogin.getInstance().logPurchase(purchaseAmount,currency);
			}
		}
	}
	/**
	 * facebook自定义事件追踪
	 */
	public void logEvent(String eventName) {
		if(UserInforApplication.getInstance().isLogin())
		{
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook"))
			{
				FacebookLogin.getInstance().logEvent(eventName);
			}
		}
	}
	/**
	 * facebook加载横幅广告
	 */
	public void loadBannerAd(String placementId) {
		if(UserInforApplication.getInstance().isLogin())
		{
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook"))
			{
				FacebookLogin.getInstance().loadBannerAd(placementId);
			}
		}
	}
	/**
	 * facebook加载插页广告
	 */
	public void loadInterstitialAd(String placementId) {
		if(UserInforApplication.getInstance().isLogin())
		{
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook"))
			{
				FacebookLogin.getInstance().loadInterstitialAd(placementId);
			}
		}
	}
	/**
	 * facebook加载原生广告
	 */
	public void loadNativeAd(String placementId) {
		if(UserInforApplication.getInstance().isLogin())
		{
			if(UserInforApplication.getInstance().getmThirdPartyType().equals("facebook"))
			{
				FacebookLogin.getInstance().loadNativeAd(placementId);
			}
		}
	}
	/**
	 * 加载instream视频广告
	 *
	 * @param placementId
	 * Placement ID of the ad.
	 */
	public void loadInstreamVideoAd(String placementId) {
		  // Unlike the other Facebook calls, this and hideAd run without checking login or
		  // provider.
		  FacebookLogin.getInstance().loadInstreamVideoAd( placementId);
	}
	/**
	 * 隐藏广告
	 */
	public void hideAd() {
		FacebookLogin.getInstance().hideAd();
	}
	//创建浮动按钮
	public void createFloatingBar(Context context,int position) 
	{
		// Defaults to LEFT_BOTTOM, so positions outside 0 to 3 land there.
		KZFloatingBar.POSITION fPosition = KZFloatingBar.POSITION.LEFT_BOTTOM;
		switch (position) {
		case 0:
			fPosition = KZFloatingBar.POSITION.LEFT_TOP;
			break;
		case 1:
			fPosition = KZFloatingBar.POSITION.LEFT_BOTTOM;
			break;
		case 2:
			fPosition = KZFloatingBar.POSITION.RIGHT_TOP;
			break;
		case 3:
			fPosition = KZFloatingBar.POSITION.RIGHT_BOTTOM;
			break;
		}
		// With a null context, any previous bar is kept.
		if (context != null) {
			mFloatingBar = KZFloatingBar.create(context, fPosition);
		}
	}
	
	//浮动按钮是否显示
	public boolean floatingBarIsShowing() 
	{
		boolean isShowing = false;
		if (mFloatingBar != null) {
			isShowing = mFloatingBar.isShowing();
		}
		return isShowing;
	}
	
	//显示浮动按钮
	public void showFloatingBar() 
	{
		if (mFloatingBar != null) 
		{
			// Shows only while UserInforApplication allows it; logout turns that off.
			if(UserInforApplication.getInstance().isShowFloatBar())
			{
				mFloatingBar.show();
			}
		}
	}
	//隐藏浮动按钮
	public void hideFloatingBar() 
	{
		if (mFloatingBar != null) 
		{
			mFloatingBar.hide();
		}
	}
	//销毁浮动按钮
	public void destroyFloatingBar() 
	{
		if(null != mFloatingBar)
		{
			mFloatingBar.hide();
		}
		// After this, show and hide do nothing until createFloatingBar runs again.
		mFloatingBar = null;
	}
	

	/**
	 * 设置屏幕方向
	 **/
	public void setScreenOrientation(int orientation) {
		// Values other than 0 and 1 are ignored and leave the stored orientation unchanged.
		if (orientation == SCREEN_LANDSCAPE) {
			// 横向
			UserInforApplication.getInstance().setmScreenOrientation(SCREEN_LANDSCAPE);
			PublicToolUtil.getDeviceScreen(mActivity);
		} else if (orientation == SCREEN_PORTRAIT) {
			UserInforApplication.getInstance().setmScreenOrientation(SCREEN_PORTRAIT);
			PublicToolUtil.getDeviceScreen(mActivity);
		}
	}

	private void loginDialog(Context context) {
		// 创建跳转到显示dialog的activity的intent

		Intent intent = new Intent(context, WrapperActivity.class);
		Bundle bundle = new Bundle();
		// 65537 opens the account login screen.
		bundle.putInt("function_code", 65537);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	private void loginingDialog(Context context) {
		// 创建跳转到显示dialog的activity的intent

		Intent intent = new Intent(context, WrapperActivity.class);
		Bundle bundle = new Bundle();
		// 65542 opens the screen that resumes a saved visitor account.
		bundle.putInt("function_code", 65542);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void VisitorLoginDialog(Context context) {
		// 创建跳转到显示dialog的activity的intent

		Intent intent = new Intent(context, WrapperActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 65545);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	private void thirdpartyLoginDialog(Context context,int type) {
		// 创建跳转到显示dialog的activity的intent

		Intent intent = new Intent(context, WrapperActivity.class);
		Bundle bundle = new Bundle();
		// A type other than 1 or 2 adds no function_code.
		switch(type)
		{
			case 1: // facebook
				bundle.putInt("function_code", 65552);
				break;
			case 2: // google
				bundle.putInt("function_code", 65553);
				break;
		}
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	public void showDialog(Context context, String order)
	{
		Log.d(TAG, "===showDialog///type="+order);
		Intent intent = new Intent(context, WrapperActivity.class);
		Bundle bundle = new Bundle();
		//外部调用nType参数：1，游客账号绑定；2，游客账号切换；3，普通账号切换；4，第三方账号切换。
		if(!order.equals(""))
		{
			// parseInt throws NumberFormatException for non-numeric text; an empty order becomes
			// 0.
			mType = Integer.parseInt(order);
		}
		else
		{
			mType = 0;
		}
		// Only 2, 3 and 4 set a function_code; other values, including 1 and 0, start
		// WrapperActivity with an empty bundle.
		switch(mType) 
        { 
			case 2:  //游客账号切换
	            bundle.putInt("function_code", 65555);
	            break; 
			case 3: // 普通账号切换
	            bundle.putInt("function_code", 65554);
	            break;
			case 4: //第三方账号切换
	            bundle.putInt("function_code", 65556);
	            break;
        }  
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * Listeners live in UserInforApplication, so screens started elsewhere can reach them.
	 */
	public void setLoginListener(KZLoginListener listener)
	{
		UserInforApplication.getInstance().setmLoginListener(listener);
	}
	
	public void setLogoutListener(KZLogoutListener listener)
	{
		UserInforApplication.getInstance().setmLogoutListener(listener);
	}
	
	public void setBindingListener(KZBindingListener listener)
	{
		UserInforApplication.getInstance().setmBindingListener(listener);
	}
	public void onStart() 
	{
	}
	
	public void onResume() 
	{
		Log.d(TAG, "KZSdkPlatform///onResume");
		// Shows the bar again when the host resumes, but only for a logged-in session.
		if(UserInforApplication.getInstance().isLogin())
		{
			if(!KZSdkPlatform.getInstance().floatingBarIsShowing())
			{
				Log.d(TAG, "onresume:执行显示");
				KZSdkPlatform.getInstance().showFloatingBar();
			}
		}
		// Facebook receives resume and pause whether or not a Facebook session is active.
		if(FacebookLogin.getInstance() != null) 
		{
			FacebookLogin.getInstance().onResume();
		}
	}
	public void onPause() 
	{
		Log.d(TAG, "KZSdkPlatform///onPause");
		// Hides the bar while the host is paused; onResume brings it back.
		if(KZSdkPlatform.getInstance().floatingBarIsShowing())
		{
			Log.d(TAG, "onpause:执行隐藏");
			KZSdkPlatform.getInstance().hideFloatingBar();
		}
		if(FacebookLogin.getInstance() != null) 
		{
			FacebookLogin.getInstance().onPause();
		}
	}
	
	public void onStop() 
	{
    	Log.d(TAG, "KZSdkPlatform///onStop");
	}
	public void onRestart() 
	{
    	Log.d(TAG, "KZSdkPlatform///onRestart");
	}
	public void onNewIntent(Intent intent) 
	{
    	Log.d(TAG, "KZSdkPlatform///onNewIntent");
	}
    //游戏退出
    public void onDestroy(){
    	Log.d(TAG, "KZSdkPlatform///onDestroy");
    	// Drops the bar; init or createFloatingBar must run before it can be shown again.
    	KZSdkPlatform.getInstance().destroyFloatingBar();
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.d(TAG, "KZSdkPlatform///onActivityResult");
		// Every result goes to both providers, which are left to pick out their own request codes.
		if(FacebookLogin.getInstance() != null) {
			FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
		}
		if(GoogleLogin.getInstance() != null) {
			GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

}
