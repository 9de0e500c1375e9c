package com.drasavan.android.t1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vellavik.commonsdk.platform.googlePlay.Constants;
import com.vellavik.commonsdk.platform.googlePlay.statistics.KZStatistics;
import com.vellavik.usercentersdk.platform.UserCenterClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubs.PayServer;
import stubs.StatisticsServer;
import stubs.UserCenterServer;

/**
 * Launches the app under Robolectric as Android would: the stand-in servers on 127.0.0.1, the
 * manifest's permissions granted, then the launcher activity (or the one named), and every
 * activity the app starts, paused and resumed in turn, with results handed back.
 */
public class Launcher {
	public final UserCenterServer userCenter;
	public final PayServer pay;
	public final StatisticsServer statistics;
	public final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
	private final List<Integer> mRequestCodes = new ArrayList<>();
	/** Threads alive before this launch (earlier tests' among them): not the app's requests. */
	private final Set<Thread> mThreadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
	private static final long REQUEST_BOUND_MS = 60000;
	private int mToastsLogged;
	private static final String[] SINGLETONS = {"com.vellavik.usercentersdk.KZSdkPlatform",
			"com.vellavik.usercentersdk.util.UserInforApplication", "com.vellavik.usercentersdk.platform.KZAppInfor",
			"com.vellavik.usercentersdk.thirdparty.FacebookLogin", "com.vellavik.usercentersdk.thirdparty.GoogleLogin",
			"com.vellavik.commonsdk.platform.googlePlay.GooglePlayPlatform", "com.facebook.login.LoginManager",
			"com.google.android.gms.auth.GoogleSignIn", "stubs.GooglePlayBilling"};

	public Launcher() throws Exception {
		// Robolectric keeps static state from test to test: the SDK's singletons start afresh.
		for (String name : SINGLETONS) {
			java.lang.reflect.Field field = Class.forName(name).getDeclaredField("_instance");
			java.lang.reflect.Constructor<?> constructor = field.getType().getDeclaredConstructor();
			constructor.setAccessible(true);
			field.setAccessible(true);
			field.set(null, constructor.newInstance());
		}
		com.vellavik.usercentersdk.platform.floatingbar.function.VistorPromptDialog.LoginImmediately = false;
		userCenter = (UserCenterServer) new UserCenterServer().start();
		pay = (PayServer) new PayServer().start();
		statistics = (StatisticsServer) new StatisticsServer().start();
		UserCenterClient.URL = userCenter.url();
		Constants.PayURL = pay.url() + "pay/googleyuanplay";
		KZStatistics.Constants.USER_PAY_STATISTICS = statistics.url() + "PayLog/pl.do";
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
	}

	public void stop() {
		userCenter.stop();
		pay.stop();
		statistics.stop();
	}

	/** Launches the activity class, the launcher activity when null. */
	public Activity launch(String className) throws Exception {
		Intent intent = className == null
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, className);
		start(intent, -1);
		settle();
		return top();
	}

	public Activity top() {
		return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
	}

	/** The top window's root view: a shown dialog, else the top activity's decor view. */
	public View window() {
		Dialog dialog = shownDialog();
		if (dialog != null) {
			return dialog.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	/** The latest shown dialog; none when its activity is destroyed (Android removes its windows). */
	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		android.content.Context owner = dialog == null ? null : dialog.getContext();
		while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
			owner = ((android.content.ContextWrapper) owner).getBaseContext();
		}
		boolean gone = owner instanceof Activity && ((Activity) owner).isDestroyed();
		return dialog != null && dialog.isShowing() && !gone ? dialog : null;
	}

	/** A view of the top window by tag, or by id name (id or color resource). */
	public View view(String name) {
		View root = window();
		View v = root.findViewWithTag(name);
		for (String type : new String[] {"id", "color"}) {
			int id = app.getResources().getIdentifier(name, type, app.getPackageName());
			if (v == null && id != 0) {
				v = root.findViewById(id);
			}
		}
		if (v == null) {
			throw new IllegalArgumentException("no view " + name);
		}
		return v;
	}

	public void type(String name, String text) throws Exception {
		((TextView) view(name)).setText(text);
		settle();
	}

	public void tap(String name) throws Exception {
		view(name).performClick();
		settle();
	}

	public void back() throws Exception {
		Dialog dialog = shownDialog();
		if (dialog != null) {
			dialog.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
					new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		} else {
			top().onBackPressed();
		}
		settle();
	}

	/**
	 * Runs the main looper, launches what the app started and closes what it finished, until every
	 * request the app has made is answered and handled on the main looper, and nothing has happened
	 * for a while. A request still open after REQUEST_BOUND_MS is no longer waited for.
	 */
	public void settle() throws Exception {
		long begun = System.currentTimeMillis();
		long quietSince = begun;
		while (System.currentTimeMillis() - quietSince < 400) {
			boolean busy = System.currentTimeMillis() - begun < REQUEST_BOUND_MS && requestsOpen();
			busy |= !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			logToasts();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				busy = true;
				int requestCode = -1;
				for (ActivityController<? extends Activity> c : mStack) {
					ShadowActivity.IntentForResult forResult = shadowOf(c.get()).peekNextStartedActivityForResult();
					if (forResult != null && forResult.intent.filterEquals(next)) {
						shadowOf(c.get()).getNextStartedActivityForResult();
						requestCode = forResult.requestCode;
					}
				}
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
					start(next, requestCode);
				} else {
					Log.i("Launcher", "started outside the app: " + next);
				}
			}
			Activity top = top();
			if (top != null && top.isFinishing()) {
				busy = true;
				finishTop();
			}
			if (busy) {
				quietSince = System.currentTimeMillis();
			} else {
				Thread.sleep(20);
			}
		}
	}

	/** Logs each toast the app has shown (tag Toast), a line each: the screen's PNG has none. */
	private void logToasts() {
		List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
		for (; mToastsLogged < toasts.size(); mToastsLogged++) {
			Log.i("Toast", ReflectionHelpers.getField(shadowOf(toasts.get(mToastsLogged)), "text"));
		}
	}

	/**
	 * true while a thread that the app started is alive: its requests (a JSONHttpRequest worker,
	 * closed once its answer is handled, or a statistics report) are not yet answered and handled.
	 * A thread that has not yet begun to run shows no frames.
	 */
	private boolean requestsOpen() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (mThreadsBefore.contains(thread.getKey())) {
				continue;
			}
			boolean open = thread.getValue().length == 0
					&& thread.getKey().getThreadGroup() == Thread.currentThread().getThreadGroup();
			for (StackTraceElement frame : thread.getValue()) {
				open |= frame.getClassName().startsWith("com.vellavik.");
			}
			if (open) {
				return true;
			}
		}
		return false;
	}

	private void start(Intent intent, int requestCode) throws Exception {
		if (!mStack.isEmpty()) {
			mStack.get(mStack.size() - 1).pause();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		mStack.add(controller);
		mRequestCodes.add(requestCode);
		controller.setup();
	}

	private void finishTop() {
		ActivityController<? extends Activity> done = mStack.remove(mStack.size() - 1);
		int requestCode = mRequestCodes.remove(mRequestCodes.size() - 1);
		done.pause().stop().destroy();
		if (!mStack.isEmpty()) {
			ActivityController<? extends Activity> under = mStack.get(mStack.size() - 1);
			if (requestCode >= 0) {
				ShadowActivity finished = shadowOf(done.get());
				shadowOf(under.get()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
			}
			under.resume();
		}
	}

	/** Every line logged with this tag, a line each. */
	public static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/** The last message the Unity stand-in was given, "" before any. */
	public static String lastUnity() {
		List<String> messages = unityMessages();
		return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
	}

	/** Every message the Unity stand-in was given, in order, as "object method message". */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("UnityPlayer")) {
				messages.add(item.msg.substring("UnitySendMessage ".length()));
			}
		}
		return messages;
	}
}
