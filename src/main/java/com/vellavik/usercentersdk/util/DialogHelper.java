package com.vellavik.usercentersdk.util;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Sets up a user-center dialog as LoginDialog and AccountInfoDialog do theirs.
 */
public class DialogHelper {
	/**
	 * No title, not cancelled by a touch outside, and the layout at the width for the orientation
	 * kept in UserInforApplication; returns the layout's view.
	 */
	public static View setContent(Dialog dialog, int layout, int portraitWidth, int landscapeWidth) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		View view = dialog.getLayoutInflater().inflate(layout, null);
		int width = UserInforApplication.getInstance().getmScreenOrientation() == Configuration.ORIENTATION_PORTRAIT
				? portraitWidth : landscapeWidth;
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}
}
