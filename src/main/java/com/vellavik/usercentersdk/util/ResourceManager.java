/*
 * The user center's style, layouts, drawable, strings and dimens are resolved by name with
 * Resources.getIdentifier against the host package, so they come from the app's own resources.
 * init must run before any dialog reads these static fields, which stay 0 until then. The four
 * dimens are stored already converted to pixels. getStringValue instead looks a string up at each
 * call.
 */
package com.vellavik.usercentersdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

/**
 * The user center's resource ids, looked up by name at run time, and pixel sizes for its dimens.
 */
public class ResourceManager {
	public static String TAG = "ResourceManager";

	/**
	 * 0 means not yet resolved. getIdentifier also returns 0 for a name the package lacks.
	 */
	public static int kz_sdk_dialog_style = 0;
	public static int kz_sdk_login_dialog_xml = 0;
	public static int kz_sdk_logining_dialog_xml = 0;
	public static int kz_sdk_register_dialog_xml = 0;
	public static int kz_sdk_verification_code_dialog_xml = 0;
	public static int kz_sdk_account_info_dialog_xml = 0;
	public static int kz_sdk_modify_password_dialog_xml = 0;
	public static int kz_sdk_binding_dialog_xml = 0;
	public static int kz_sdk_vistor_prompt_dialog_xml = 0;
	public static int kz_sdk_floating_bar = 0;
	public static int kz_sdk_network_hint = 0;
	public static int kz_sdk_account_password_no_null = 0;
	public static int kz_sdk_dialog_layout_width = 0;
	public static int kz_sdk_hint_dialog_layout_width_orientation = 0;
	public static int kz_sdk_prompt_dialog_layout_width_portrait = 0;
	public static int kz_sdk_prompt_dialog_layout_width_landscape = 0;

	public static void init(Context context) {
		Resources res = context.getResources();
		String packageName = context.getPackageName();
		Log.i(TAG, "init///" + packageName);
		kz_sdk_dialog_style = res.getIdentifier("kz_sdk_dialog_style", "style", packageName);
		// Fields ending in _xml hold layout ids; the names looked up have no suffix.
		kz_sdk_login_dialog_xml = res.getIdentifier("kz_sdk_login_dialog", "layout", packageName);
		kz_sdk_logining_dialog_xml = res.getIdentifier("kz_sdk_logining_dialog", "layout", packageName);
		kz_sdk_register_dialog_xml = res.getIdentifier("kz_sdk_register_dialog", "layout", packageName);
		kz_sdk_verification_code_dialog_xml = res.getIdentifier("kz_sdk_verification_code_dialog", "layout", packageName);
		kz_sdk_account_info_dialog_xml = res.getIdentifier("kz_sdk_account_info_dialog", "layout", packageName);
		kz_sdk_modify_password_dialog_xml = res.getIdentifier("kz_sdk_modify_password_dialog", "layout", packageName);
		kz_sdk_binding_dialog_xml = res.getIdentifier("kz_sdk_binding_dialog", "layout", packageName);
		kz_sdk_vistor_prompt_dialog_xml = res.getIdentifier("kz_sdk_vistor_prompt_dialog", "layout", packageName);
		kz_sdk_floating_bar = res.getIdentifier("kz_sdk_floating_bar", "drawable", packageName);
		kz_sdk_network_hint = res.getIdentifier("kz_sdk_network_hint", "string", packageName);
		kz_sdk_account_password_no_null = res.getIdentifier("kz_sdk_account_password_no_null", "string", packageName);
		// If a dimen is missing, its id is 0, getDimensionPixelSize throws NotFoundException, and
		// init stops there with the fields above already set. A 300dp dimen at density 2.0 is
		// stored as 600.
		kz_sdk_dialog_layout_width = res.getDimensionPixelSize(res.getIdentifier("kz_sdk_dialog_layout_width", "dimen", packageName));
		kz_sdk_hint_dialog_layout_width_orientation = res.getDimensionPixelSize(res.getIdentifier("kz_sdk_hint_dialog_layout_width_orientation", "dimen", packageName));
		kz_sdk_prompt_dialog_layout_width_portrait = res.getDimensionPixelSize(res.getIdentifier("kz_sdk_prompt_dialog_layout_width_portrait", "dimen", packageName));
		kz_sdk_prompt_dialog_layout_width_landscape = res.getDimensionPixelSize(res.getIdentifier("kz_sdk_prompt_dialog_layout_width_landscape", "dimen", packageName));
	}

	/** The text of the string resource with this name. */
	public static String getStringValue(Context context, String name) {
		Resources res = context.getResources();
		// An unknown name gives id 0, and getString then throws NotFoundException.
		return res.getString(res.getIdentifier(name, "string", context.getPackageName()));
	}
}
