package com.drasavan.android.t1;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (not a test): launches the app under Robolectric and takes Unity's part.
 * Arguments, in order: "activity=CLASS" (first, else the launcher activity), then calls:
 * "Method" or "Method=arg1,arg2" (the activity's public methods, string arguments),
 * "type=view,text", "tap=view", "back", "png=FILE" (the top window). A view is named by its tag
 * or its id's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {
	public static void main(String[] args) {
		// The test runs in Robolectric's own class loader: the arguments go over as a property.
		System.setProperty("start.args", String.join("\n", args));
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String joined = System.getProperty("start.args", "");
		String[] sArgs = joined.isEmpty() ? new String[0] : joined.split("\n");
		Launcher launcher = new Launcher();
		int first = 0;
		String activity = null;
		if (sArgs.length > 0 && sArgs[0].startsWith("activity=")) {
			activity = sArgs[0].substring("activity=".length());
			first = 1;
		}
		launcher.launch(activity);
		for (String arg : Arrays.copyOfRange(sArgs, first, sArgs.length)) {
			int eq = arg.indexOf('=');
			String name = eq < 0 ? arg : arg.substring(0, eq);
			String value = eq < 0 ? "" : arg.substring(eq + 1);
			System.out.println("=== " + arg);
			if (name.equals("type")) {
				launcher.type(value.substring(0, value.indexOf(',')), value.substring(value.indexOf(',') + 1));
			} else if (name.equals("tap")) {
				launcher.tap(value);
			} else if (name.equals("back")) {
				launcher.back();
			} else if (name.equals("png")) {
				png(launcher.window(), value);
			} else {
				call(launcher, launcher.top(), name, eq < 0 ? new String[0] : value.split(",", -1));
			}
		}
		launcher.stop();
	}

	private static void call(Launcher launcher, Activity activity, String name, String[] args) throws Exception {
		for (Method method : activity.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				Object answer = method.invoke(activity, (Object[]) args);
				launcher.settle();
				if (method.getReturnType() != void.class) {
					System.out.println(name + " returned " + answer);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no public method " + name + " with " + args.length + " arguments");
	}

	private static void png(View view, String file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}
}
