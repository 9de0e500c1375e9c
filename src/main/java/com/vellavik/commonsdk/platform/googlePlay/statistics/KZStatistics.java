/*
 * Reports payment-flow tracking events to a remote statistics endpoint as URL-encoded form POSTs.
 * Callers get the shared instance from getInstance and call one of Statistics1 through
 * Statistics7. Each call copies its arguments into the shared fields, builds a six-field form
 * (orderid, uid, status, step, other, device) on the calling thread, then starts a new thread that
 * sends it. The worker turns the outcome into a success or failure message posted to a main-looper
 * handler, which only logs it. The seven methods differ only in the step label in their timing
 * logs, and no call returns a result or waits for the request.
 */
package com.vellavik.commonsdk.platform.googlePlay.statistics;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.vellavik.usercentersdk.util.PublicToolUtil;

/**
 * One eagerly created instance serves every caller, so all seven reporting methods write the same
 * parameter fields and post to the same handler.
 */
public class KZStatistics {
	/**
	 * Instance-level tag used by every log call, including the ones made on worker threads and in
	 * the handler.
	 */
	private String TAG = "KZStatistics";
	/**
	 * Message codes posted by the worker threads; the two values only need to differ so the
	 * handler's switch can tell success from failure.
	 */
	protected static final int GUI_PAY_STATISTICS_REQUEST_SUCCESS = 0x101;// 埋点请求成功
	protected static final int GUI_PAY_STATISTICS_REQUEST_FAILE = 0x102; // 埋点请求 失败
	/**
	 * Created when the class is initialised; getInstance hands back this same object on every
	 * call.
	 */
	private static KZStatistics _instance = new KZStatistics();
	private Handler handler;
	private HandlerThread handlerThread;
	private Activity mActivity;

	public static KZStatistics getInstance() {
		return _instance;
	}
	
	/**
	 * Parameter fields hold the values from the most recent reporting call; each method reads them
	 * only to log and to build its own form list, before its worker thread starts.
	 */
	private String mOrderid = "";
	private String mRoleid = "";
	private String mStatus = "";
	private String mStep = "";
	private String mOther = "";

	// 第一步
	public void Statistics1(Activity activity, String orderid, String roleid, String status, String step, String other){
		// Overwriting the shared fields first means a later call replaces these values, but this
		// call's request is unaffected because the form list below is filled before the thread
		// starts.
		mActivity = activity;
		mOrderid = orderid;
		mRoleid = roleid;
		mStatus = status;
		mStep = step;
		mOther = other;
		// Logs the raw arguments on the calling thread, before any network work.
		Log.d(TAG, "mOrderid===" + mOrderid + ";mRoleid=" + mRoleid + ";mStatus=" + mStatus + ";mStep=" + mStep + ";mOther=" + mOther);
		// Form body fields in send order; for orderid "A1", roleid "9", status "paid ok", step "2"
		// and other "x" the encoded body starts orderid=A1&uid=9&status=paid+ok&step=2&other=x,
		// followed by the device pair. The roleid argument is sent under the name uid.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderid", mOrderid));// 提交参数
		list.add(new BasicNameValuePair("uid", mRoleid));
		list.add(new BasicNameValuePair("status", mStatus));
		list.add(new BasicNameValuePair("step", mStep));
		list.add(new BasicNameValuePair("other", mOther));
		// The device value is read from the activity here, on the caller's thread, not inside the
		// worker.
		list.add(new BasicNameValuePair("device", PublicToolUtil.getDeviceId(mActivity)));
		// Each call starts its own thread and returns at once, so several reports can be in flight
		// together and may finish in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every failure inside this block is caught below and reported as a failure
				// message, so nothing propagates out of the worker thread.
				try {
					// 创建 HttpClient 对象
					HttpClient httpClient = new DefaultHttpClient();

					// 请求URL
					HttpPost httpRequest = new HttpPost(Constants.USER_PAY_STATISTICS);
					// Logs the form pairs exactly as they will be encoded.
					Log.d(TAG, "list===" + list);
					// Start timestamp for step 1; paired with the end log below, it lets the
					// request time be read from the log.
					Log.e(TAG, "step1;start///time===" + PublicToolUtil.getTime());

					// Encodes the pairs as application/x-www-form-urlencoded with UTF-8, so
					// non-ASCII values are percent-encoded byte by byte.
					HttpEntity e = new UrlEncodedFormEntity(list, "utf-8");// 进行编码
					httpRequest.setEntity(e);
					// 发送请求 并返回请求响应
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					// Status line and headers are logged for every response, before the success
					// check.
					Log.i(TAG, "===response code:" + httpResponse.getStatusLine().getStatusCode());
					Log.i(TAG, "===response getAllHeaders:" + httpResponse.getAllHeaders());
					Log.i(TAG, "===response.getStatusLine():" + httpResponse.getStatusLine());

					// 状态码为200 表示联网成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						// Only an exact 200 counts as success; a 201 or 204, for example, takes
						// the failure branch.
						Log.e(TAG, "step1;end///time===" + PublicToolUtil.getTime());
						// A new Message carrying only the what code; no payload is attached.
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_SUCCESS;
						// Posting hands the result to the main thread; the worker never touches UI
						// state itself.
						myMessageHandler.sendMessage(message);
					} else {
						// Any status other than 200, including redirects and server errors, is
						// reported the same way as an exception.
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
						myMessageHandler.sendMessage(message);
					}
					// Releases the client's connections once a response has been checked,
					// whichever branch ran.
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					// Covers failures from encoding, building the request or executing it, such as
					// a network error thrown by execute.
					Log.e(TAG, "Exception===" + e);
					// Same code as the non-200 branch, so the handler cannot tell a thrown error
					// from a bad status.
					Message message = new Message();
					message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
					myMessageHandler.sendMessage(message);
				}
			}
		}).start();
	}

	// 第二步
	public void Statistics2(Activity activity, String orderid, String roleid, String status, String step, String other){
		// Same sequence as Statistics1; only the step2 label in the start and end timing logs
		// differs. The step form field comes from the argument, so calling this with step "5"
		// posts step=5 while the logs still say step2.
		mActivity = activity;
		mOrderid = orderid;
		mRoleid = roleid;
		mStatus = status;
		mStep = step;
		mOther = other;
		Log.d(TAG, "mOrderid===" + mOrderid + ";mRoleid=" + mRoleid + ";mStatus=" + mStatus + ";mStep=" + mStep + ";mOther=" + mOther);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderid", mOrderid));// 提交参数
		list.add(new BasicNameValuePair("uid", mRoleid));
		list.add(new BasicNameValuePair("status", mStatus));
		list.add(new BasicNameValuePair("step", mStep));
		list.add(new BasicNameValuePair("other", mOther));
		list.add(new BasicNameValuePair("device", PublicToolUtil.getDeviceId(mActivity)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建 HttpClient 对象
					HttpClient httpClient = new DefaultHttpClient();

					// 请求URL
					HttpPost httpRequest = new HttpPost(Constants.USER_PAY_STATISTICS);
					Log.d(TAG, "list===" + list);
					// Start timestamp labelled step2; the matching end log is written only on a
					// 200 response.
					Log.e(TAG, "step2;start///time===" + PublicToolUtil.getTime());

					HttpEntity e = new UrlEncodedFormEntity(list, "utf-8");// 进行编码
					httpRequest.setEntity(e);
					// 发送请求 并返回请求响应
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					Log.i(TAG, "===response code:" + httpResponse.getStatusLine().getStatusCode());
					Log.i(TAG, "===response getAllHeaders:" + httpResponse.getAllHeaders());
					Log.i(TAG, "===response.getStatusLine():" + httpResponse.getStatusLine());

					// 状态码为200 表示联网成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.e(TAG, "step2;end///time===" + PublicToolUtil.getTime());
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_SUCCESS;
						myMessageHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
						myMessageHandler.sendMessage(message);
					}
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(TAG, "Exception===" + e);
					Message message = new Message();
					message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
					myMessageHandler.sendMessage(message);
				}
			}
		}).start();
	}

	// 第三步
	public void Statistics3(Activity activity, String orderid, String roleid, String status, String step, String other){
		// Same sequence as Statistics1, with step3 as the timing-log label; all parameters,
		// including step, are sent exactly as passed.
		mActivity = activity;
		mOrderid = orderid;
		mRoleid = roleid;
		mStatus = status;
		mStep = step;
		mOther = other;
		Log.d(TAG, "mOrderid===" + mOrderid + ";mRoleid=" + mRoleid + ";mStatus=" + mStatus + ";mStep=" + mStep + ";mOther=" + mOther);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderid", mOrderid));// 提交参数
		list.add(new BasicNameValuePair("uid", mRoleid));
		list.add(new BasicNameValuePair("status", mStatus));
		list.add(new BasicNameValuePair("step", mStep));
		list.add(new BasicNameValuePair("other", mOther));
		list.add(new BasicNameValuePair("device", PublicToolUtil.getDeviceId(mActivity)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建 HttpClient 对象
					HttpClient httpClient = new DefaultHttpClient();

					// 请求URL
					HttpPost httpRequest = new HttpPost(Constants.USER_PAY_STATISTICS);
					Log.d(TAG, "list===" + list);
					// Start timestamp labelled step3; the matching end log is written only on a
					// 200 response.
					Log.e(TAG, "step3;start///time===" + PublicToolUtil.getTime());

					HttpEntity e = new UrlEncodedFormEntity(list, "utf-8");// 进行编码
					httpRequest.setEntity(e);
					// 发送请求 并返回请求响应
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					Log.i(TAG, "===response code:" + httpResponse.getStatusLine().getStatusCode());
					Log.i(TAG, "===response getAllHeaders:" + httpResponse.getAllHeaders());
					Log.i(TAG, "===response.getStatusLine():" + httpResponse.getStatusLine());

					// 状态码为200 表示联网成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.e(TAG, "step3;end///time===" + PublicToolUtil.getTime());
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_SUCCESS;
						myMessageHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
						myMessageHandler.sendMessage(message);
					}
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(TAG, "Exception===" + e);
					Message message = new Message();
					message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
					myMessageHandler.sendMessage(message);
				}
			}
		}).start();
	}

	// 第四步
	public void Statistics4(Activity activity, String orderid, String roleid, String status, String step, String other){
		// Same sequence as Statistics1, with step4 as the timing-log label; the shared fields are
		// overwritten here just as in the other steps.
		mActivity = activity;
		mOrderid = orderid;
		mRoleid = roleid;
		mStatus = status;
		mStep = step;
		mOther = other;
		Log.d(TAG, "mOrderid===" + mOrderid + ";mRoleid=" + mRoleid + ";mStatus=" + mStatus + ";mStep=" + mStep + ";mOther=" + mOther);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderid", mOrderid));// 提交参数
		list.add(new BasicNameValuePair("uid", mRoleid));
		list.add(new BasicNameValuePair("status", mStatus));
		list.add(new BasicNameValuePair("step", mStep));
		list.add(new BasicNameValuePair("other", mOther));
		list.add(new BasicNameValuePair("device", PublicToolUtil.getDeviceId(mActivity)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建 HttpClient 对象
					HttpClient httpClient = new DefaultHttpClient();

					// 请求URL
					HttpPost httpRequest = new HttpPost(Constants.USER_PAY_STATISTICS);
					Log.d(TAG, "list===" + list);
					// Start timestamp labelled step4; the matching end log is written only on a
					// 200 response.
					Log.e(TAG, "step4;start///time===" + PublicToolUtil.getTime());

					HttpEntity e = new UrlEncodedFormEntity(list, "utf-8");// 进行编码
					httpRequest.setEntity(e);
					// 发送请求 并返回请求响应
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					Log.i(TAG, "===response code:" + httpResponse.getStatusLine().getStatusCode());
					Log.i(TAG, "===response getAllHeaders:" + httpResponse.getAllHeaders());
					Log.i(TAG, "===response.getStatusLine():" + httpResponse.getStatusLine());

					// 状态码为200 表示联网成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.e(TAG, "step4;end///time===" + PublicToolUtil.getTime());
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_SUCCESS;
						myMessageHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
						myMessageHandler.sendMessage(message);
					}
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(TAG, "Exception===" + e);
					Message message = new Message();
					message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
					myMessageHandler.sendMessage(message);
				}
			}
		}).start();
	}

	// 第五步
	public void Statistics5(Activity activity, String orderid, String roleid, String status, String step, String other){
		// Same sequence as Statistics1, with step5 as the timing-log label; it returns before the
		// request is sent.
		mActivity = activity;
		mOrderid = orderid;
		mRoleid = roleid;
		mStatus = status;
		mStep = step;
		mOther = other;
		Log.d(TAG, "mOrderid===" + mOrderid + ";mRoleid=" + mRoleid + ";mStatus=" + mStatus + ";mStep=" + mStep + ";mOther=" + mOther);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderid", mOrderid));// 提交参数
		list.add(new BasicNameValuePair("uid", mRoleid));
		list.add(new BasicNameValuePair("status", mStatus));
		list.add(new BasicNameValuePair("step", mStep));
		list.add(new BasicNameValuePair("other", mOther));
		list.add(new BasicNameValuePair("device", PublicToolUtil.getDeviceId(mActivity)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建 HttpClient 对象
					HttpClient httpClient = new DefaultHttpClient();

					// 请求URL
					HttpPost httpRequest = new HttpPost(Constants.USER_PAY_STATISTICS);
					Log.d(TAG, "list===" + list);
					// Start timestamp labelled step5; the matching end log is written only on a
					// 200 response.
					Log.e(TAG, "step5;start///time===" + PublicToolUtil.getTime());

					HttpEntity e = new UrlEncodedFormEntity(list, "utf-8");// 进行编码
					httpRequest.setEntity(e);
					// 发送请求 并返回请求响应
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					Log.i(TAG, "===response code:" + httpResponse.getStatusLine().getStatusCode());
					Log.i(TAG, "===response getAllHeaders:" + httpResponse.getAllHeaders());
					Log.i(TAG, "===response.getStatusLine():" + httpResponse.getStatusLine());

					// 状态码为200 表示联网成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.e(TAG, "step5;end///time===" + PublicToolUtil.getTime());
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_SUCCESS;
						myMessageHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
						myMessageHandler.sendMessage(message);
					}
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(TAG, "Exception===" + e);
					Message message = new Message();
					message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
					myMessageHandler.sendMessage(message);
				}
			}
		}).start();
	}

	// 第六步
	public void Statistics6(Activity activity, String orderid, String roleid, String status, String step, String other){
		// Same sequence as Statistics1, with step6 as the timing-log label; the outcome is only
		// logged through the handler.
		mActivity = activity;
		mOrderid = orderid;
		mRoleid = roleid;
		mStatus = status;
		mStep = step;
		mOther = other;
		Log.d(TAG, "mOrderid===" + mOrderid + ";mRoleid=" + mRoleid + ";mStatus=" + mStatus + ";mStep=" + mStep + ";mOther=" + mOther);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderid", mOrderid));// 提交参数
		list.add(new BasicNameValuePair("uid", mRoleid));
		list.add(new BasicNameValuePair("status", mStatus));
		list.add(new BasicNameValuePair("step", mStep));
		list.add(new BasicNameValuePair("other", mOther));
		list.add(new BasicNameValuePair("device", PublicToolUtil.getDeviceId(mActivity)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建 HttpClient 对象
					HttpClient httpClient = new DefaultHttpClient();

					// 请求URL
					HttpPost httpRequest = new HttpPost(Constants.USER_PAY_STATISTICS);
					Log.d(TAG, "list===" + list);
					// Start timestamp labelled step6; the matching end log is written only on a
					// 200 response.
					Log.e(TAG, "step6;start///time===" + PublicToolUtil.getTime());

					HttpEntity e = new UrlEncodedFormEntity(list, "utf-8");// 进行编码
					httpRequest.setEntity(e);
					// 发送请求 并返回请求响应
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					Log.i(TAG, "===response code:" + httpResponse.getStatusLine().getStatusCode());
					Log.i(TAG, "===response getAllHeaders:" + httpResponse.getAllHeaders());
					Log.i(TAG, "===response.getStatusLine():" + httpResponse.getStatusLine());

					// 状态码为200 表示联网成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.e(TAG, "step6;end///time===" + PublicToolUtil.getTime());
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_SUCCESS;
						myMessageHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
						myMessageHandler.sendMessage(message);
					}
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(TAG, "Exception===" + e);
					Message message = new Message();
					message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
					myMessageHandler.sendMessage(message);
				}
			}
		}).start();
	}

	// 第七步
	public void Statistics7(Activity activity, String orderid, String roleid, String status, String step, String other){
		// Same sequence as Statistics1, with step7 as the timing-log label; the seven methods post
		// to the same endpoint, and nothing enforces an order among them.
		mActivity = activity;
		mOrderid = orderid;
		mRoleid = roleid;
		mStatus = status;
		mStep = step;
		mOther = other;
		Log.d(TAG, "mOrderid===" + mOrderid + ";mRoleid=" + mRoleid + ";mStatus=" + mStatus + ";mStep=" + mStep + ";mOther=" + mOther);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderid", mOrderid));// 提交参数
		list.add(new BasicNameValuePair("uid", mRoleid));
		list.add(new BasicNameValuePair("status", mStatus));
		list.add(new BasicNameValuePair("step", mStep));
		list.add(new BasicNameValuePair("other", mOther));
		list.add(new BasicNameValuePair("device", PublicToolUtil.getDeviceId(mActivity)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建 HttpClient 对象
					HttpClient httpClient = new DefaultHttpClient();

					// 请求URL
					HttpPost httpRequest = new HttpPost(Constants.USER_PAY_STATISTICS);
					Log.d(TAG, "list===" + list);
					// Start timestamp labelled step7; the matching end log is written only on a
					// 200 response.
					Log.e(TAG, "step7;start///time===" + PublicToolUtil.getTime());

					HttpEntity e = new UrlEncodedFormEntity(list, "utf-8");// 进行编码
					httpRequest.setEntity(e);
					// 发送请求 并返回请求响应
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					Log.i(TAG, "===response code:" + httpResponse.getStatusLine().getStatusCode());
					Log.i(TAG, "===response getAllHeaders:" + httpResponse.getAllHeaders());
					Log.i(TAG, "===response.getStatusLine():" + httpResponse.getStatusLine());

					// 状态码为200 表示联网成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.e(TAG, "step7;end///time===" + PublicToolUtil.getTime());
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_SUCCESS;
						myMessageHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
						myMessageHandler.sendMessage(message);
					}
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(TAG, "Exception===" + e);
					Message message = new Message();
					message.what = GUI_PAY_STATISTICS_REQUEST_FAILE;
					myMessageHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * Holds the endpoint every reporting method posts to.
	 */
	public class Constants {
		/**
		 * Public and non-final, and read when each worker builds its HttpPost, so a change made
		 * before a worker reaches that line changes where that request goes.
		 */
		public static String USER_PAY_STATISTICS = "http://stats.example/PayLog/pl.do";// 付费埋点
	}

	/**
	 * Bound to the main looper, so handleMessage runs on the main thread whichever worker sent the
	 * message; it is created with the single instance.
	 */
	Handler myMessageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The base Handler implementation does nothing, so this call adds no behaviour before
			// the switch.
			super.handleMessage(msg);
			// Codes other than the two defined above fall through the switch and are ignored.
			switch (msg.what) {
				case GUI_PAY_STATISTICS_REQUEST_SUCCESS:
					Log.d(TAG, "===埋点请求成功");
					break;
				// Reached for both non-200 responses and caught exceptions; the detail was already
				// logged by the worker.
				case GUI_PAY_STATISTICS_REQUEST_FAILE:
					Log.d(TAG, "===埋点请求失败");
					break;
			}
		}
	};
}
