/*
 * Places a tap target over the game. create takes a Context but needs an Activity. show builds the
 * button on its first call and attaches it to the window's decor view; later calls only make it
 * visible. hide detaches and drops the button, so the next show builds a new one. A tap opens
 * KZSdkPlatform's user center.
 */
package com.vellavik.usercentersdk.platform.floatingbar;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.vellavik.usercentersdk.KZSdkPlatform;
import com.vellavik.usercentersdk.util.ResourceManager;

/**
 * A small button over the game activity's window; a tap opens the user center.
 */
public class KZFloatingBar implements View.OnClickListener {
	public enum POSITION {
		LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
	}

	private static final String TAG = "kongzhongsdk";
	private Activity mActivity;
	private ImageButton mButton;
	private POSITION mPosition;

	private KZFloatingBar(Activity activity, POSITION position) {
		mActivity = activity;
		mPosition = position;
	}

	public static KZFloatingBar create(Context context, POSITION position) {
		// The cast throws ClassCastException for a context that is not an Activity.
		return new KZFloatingBar((Activity) context, position);
	}

	public void show() {
		if (mButton == null) {
			// 48 dp in pixels: at density 2.0 the button is 96 by 96.
			int size = (int) (48 * mActivity.getResources().getDisplayMetrics().density);
			int gravity;
			switch (mPosition) {
			case LEFT_TOP:
				gravity = Gravity.LEFT | Gravity.TOP;
				break;
			case RIGHT_TOP:
				gravity = Gravity.RIGHT | Gravity.TOP;
				break;
			case RIGHT_BOTTOM:
				gravity = Gravity.RIGHT | Gravity.BOTTOM;
				break;
			// LEFT_BOTTOM is handled here with any other value.
			default:
				gravity = Gravity.LEFT | Gravity.BOTTOM;
				break;
			}
			mButton = new ImageButton(mActivity);
			mButton.setTag("kz_sdk_floating_bar");
			mButton.setImageResource(ResourceManager.kz_sdk_floating_bar);
			mButton.setBackground(null);
			mButton.setOnClickListener(this);
			((ViewGroup) mActivity.getWindow().getDecorView()).addView(mButton,
					new FrameLayout.LayoutParams(size, size, gravity));
		}
		mButton.setVisibility(View.VISIBLE);
		Log.d(TAG, "KZFloatingBar///show");
	}

	public void hide() {
		if (mButton != null) {
			((ViewGroup) mButton.getParent()).removeView(mButton);
			// Cleared so that isShowing is false and the next show rebuilds and re-adds the
			// button.
			mButton = null;
			Log.d(TAG, "KZFloatingBar///hide");
		}
	}

	public boolean isShowing() {
		return mButton != null && mButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		KZSdkPlatform.getInstance().userCenter(mActivity);
	}
}
