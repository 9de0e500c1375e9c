package com.drasavan.android.t1;

import android.content.Context;

import com.vellavik.usercentersdk.util.PublicToolUtil;

public class Utils {
	/** A manifest meta-data value as text. */
	public static String getMetaValue(Context context, String metaKey) {
		return PublicToolUtil.getMeteDataByKey(context, metaKey);
	}
}
