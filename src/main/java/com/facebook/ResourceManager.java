/*
 * Looks up resources whose names begin with com_facebook_ in the host app's package at run time,
 * by name. It stores their IDs, or their pixel sizes for dimensions, in public static fields that
 * other classes read. Every int field reads 0 until init runs with a Context. A field also stays 0
 * when getIdentifier finds no resource of that name. The nested styleable class holds fixed
 * attribute arrays and the position of each attribute within them, and init does not touch it.
 */
package com.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class ResourceManager {
	/**
	 * Log tag for the init message; it is public and not final, so any class can reassign it.
	 */
	public static String TAG = "ResouceManage";
	
	/**
	 * Private flag that only init's first line reads; while it is false, init performs every
	 * lookup.
	 */
	private static boolean kz_sdk_res_inited = false;

	/**
	 * Fields filled by getIdentifier hold resource IDs for layouts, ids, styles, strings,
	 * drawables and colors. A value of 0 means either the name was not found or init has not run,
	 * and Resources getters throw Resources.NotFoundException when given 0.
	 */
	public static int com_facebook_activity_layout = 0;
	public static int com_facebook_fragment_container = 0;
	public static int com_facebook_button = 0;
	/**
	 * Holds the resource ID of the color, not the color value; a caller still has to resolve it
	 * through Resources to get an ARGB int.
	 */
	public static int com_facebook_blue = 0;
	public static int com_facebook_image_download_unknown_error = 0;
	public static int com_facebook_close = 0;
	/**
	 * Unlike the ID fields, this holds a size already converted to pixels by
	 * getDimensionPixelSize, so its value depends on the display metrics of the Context passed to
	 * init.
	 */
	public static int com_facebook_profilepictureview_preset_size_small = 0;
	public static int com_facebook_loading = 0;
	public static int com_facebook_internet_permission_error_title = 0;
	public static int com_facebook_internet_permission_error_message = 0;
	public static int com_facebook_login_fragment = 0;
	public static int com_facebook_login_activity_progress_bar = 0;
	public static int com_facebook_tooltip_default = 0;
	public static int com_facebook_loginview_default_style = 0;
	public static int com_facebook_loginview_log_out_action = 0;
	public static int com_facebook_loginview_cancel_action = 0;
	public static int com_facebook_loginview_logged_in_as = 0;
	public static int com_facebook_loginview_logged_in_using_facebook = 0;
	public static int com_facebook_loginview_log_in_button_long = 0;
	public static int com_facebook_loginview_log_in_button = 0;
	public static int com_facebook_loginview_log_out_button = 0;
	public static int com_facebook_profilepictureview_preset_size_normal = 0;
	public static int com_facebook_profilepictureview_preset_size_large = 0;
	public static int com_facebook_profile_picture_blank_square = 0;
	public static int com_facebook_profile_picture_blank_portrait = 0;
	public static int com_facebook_tooltip_bubble = 0;
	public static int com_facebook_tooltip_bubble_view_top_pointer = 0;
	public static int com_facebook_tooltip_bubble_view_bottom_pointer = 0;
	public static int com_facebook_body_frame = 0;
	public static int com_facebook_button_xout = 0;
	public static int com_facebook_tooltip_bubble_view_text_body = 0;
	public static int com_facebook_tooltip_blue_background = 0;
	public static int com_facebook_tooltip_blue_bottomnub = 0;
	public static int com_facebook_tooltip_blue_topnub = 0;
	public static int com_facebook_tooltip_blue_xout = 0;
	public static int com_facebook_tooltip_black_background = 0;
	public static int com_facebook_tooltip_black_bottomnub = 0;
	public static int com_facebook_tooltip_black_topnub = 0;
	public static int com_facebook_tooltip_black_xout = 0;
	/**
	 * The likeboxcountview fields are pixel sizes, except border_color and text_color below, which
	 * are color resource IDs.
	 */
	public static int com_facebook_likeboxcountview_caret_height = 0;
	public static int com_facebook_likeboxcountview_caret_width = 0;
	public static int com_facebook_likeboxcountview_border_radius = 0;
	public static int com_facebook_likeboxcountview_border_color = 0;
	public static int com_facebook_likeboxcountview_border_width = 0;
	public static int com_facebook_likeboxcountview_text_size = 0;
	public static int com_facebook_likeboxcountview_text_color = 0;
	public static int com_facebook_likeboxcountview_text_padding = 0;
	public static int com_facebook_button_like = 0;
	public static int com_facebook_button_like_icon_selected = 0;
	public static int com_facebook_like_button_liked = 0;
	public static int com_facebook_button_icon = 0;
	public static int com_facebook_like_button_not_liked = 0;
	public static int com_facebook_likeview_edge_padding = 0;
	public static int com_facebook_likeview_internal_padding = 0;
	public static int com_facebook_likeview_text_color = 0;
	public static int com_facebook_likeview_text_size = 0;
	public static int com_facebook_button_send = 0;
	/**
	 * It has no initializer, but as a static int it still starts at 0 like the fields above it.
	 */
	public static int com_facebook_button_share;
	
	/**
	 * Each int field here is an index into the attribute array just above it, so its value must
	 * stay below that array's length.
	 */
	public static final class styleable {
		
		// LoginView
		public static final int[] com_facebook_login_view =  {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		/**
		 * Positions 0 to 3 cover all four entries of com_facebook_login_view; tooltip_mode is 3,
		 * the last entry.
		 */
		public static int com_facebook_login_view_com_facebook_confirm_logout = 0;
		public static int com_facebook_login_view_com_facebook_login_text = 1;
		public static int com_facebook_login_view_com_facebook_logout_text = 2;
		public static int com_facebook_login_view_com_facebook_tooltip_mode = 3;

		// ProfilePictureView
		public static final int[] com_facebook_profile_picture_view = {
			0x7f010004, 0x7f010005
		};

		/**
		 * The two positions in com_facebook_profile_picture_view: preset_size is entry 0 and
		 * is_cropped is entry 1.
		 */
		public static int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
		public static int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;

		// LikeView
		public static final int[] com_facebook_like_view = {
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
			0x7f01000b
		};

		/**
		 * Positions 0 to 5 follow the six entries of com_facebook_like_view in order, from
		 * foreground_color to horizontal_alignment.
		 */
		public static int com_facebook_like_view_com_facebook_foreground_color = 0;
		public static int com_facebook_like_view_com_facebook_object_id = 1;
		public static int com_facebook_like_view_com_facebook_object_type = 2;
		public static int com_facebook_like_view_com_facebook_style = 3;
		public static int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
		public static int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
	}
	
	/**
	 * Fills each top-level field from the Context's resources, looking each name up in the app's
	 * own package. The resources must therefore exist there under exactly these names and types.
	 * Until this method has run, readers of the fields see 0.
	 */
	public static void init(Context context) {
		if (kz_sdk_res_inited) return;
		
		// Dimensions are converted with these Resources' display metrics, so Contexts with
		// different configurations can yield different pixel sizes.
		Resources res = context.getResources();
		// getIdentifier searches only this package for each name, so every lookup depends on the
		// resources being packaged under the app's own package name.
		String packageName = context.getPackageName();
		
		// Logs an initialization message at info level, followed by the package name, which shows
		// which package the lookups search.
		Log.i(TAG, "--------------初始化resourcemanager" + packageName);
		
		// getIdentifier takes the bare name, a resource type such as layout or id, and the
		// package, and it returns 0 instead of throwing when nothing matches.
		com_facebook_activity_layout = res.getIdentifier("com_facebook_activity_layout", "layout", packageName);
		com_facebook_fragment_container = res.getIdentifier("com_facebook_fragment_container", "id", packageName);
		com_facebook_button = res.getIdentifier("com_facebook_button", "style", packageName);
		com_facebook_blue = res.getIdentifier("com_facebook_blue", "color", packageName);
		com_facebook_image_download_unknown_error = res.getIdentifier("com_facebook_image_download_unknown_error", "string", packageName);
		com_facebook_close = res.getIdentifier("com_facebook_close", "drawable", packageName);
		// getDimensionPixelSize rounds the dimension to whole pixels and turns any nonzero size
		// into at least 1; for example, 50dp at density 1.5 gives 75. If the dimen is missing,
		// getIdentifier returns 0 and this call throws Resources.NotFoundException. init then
		// stops partway, with the fields before this line set and the ones after it still 0.
		com_facebook_profilepictureview_preset_size_small = res.getDimensionPixelSize(res.getIdentifier("com_facebook_profilepictureview_preset_size_small", "dimen", packageName));
		com_facebook_loading = res.getIdentifier("com_facebook_loading", "string", packageName);
		com_facebook_internet_permission_error_title = res.getIdentifier("com_facebook_internet_permission_error_title", "string", packageName);
		com_facebook_internet_permission_error_message = res.getIdentifier("com_facebook_internet_permission_error_message", "string", packageName);
		com_facebook_login_fragment = res.getIdentifier("com_facebook_login_fragment", "layout", packageName);
		com_facebook_login_activity_progress_bar = res.getIdentifier("com_facebook_login_activity_progress_bar", "id", packageName);
		com_facebook_tooltip_default = res.getIdentifier("com_facebook_tooltip_default", "string", packageName);
		com_facebook_loginview_default_style = res.getIdentifier("com_facebook_loginview_default_style", "style", packageName);
		com_facebook_loginview_log_out_action = res.getIdentifier("com_facebook_loginview_log_out_action", "string", packageName);
		com_facebook_loginview_cancel_action = res.getIdentifier("com_facebook_loginview_cancel_action", "string", packageName);
		com_facebook_loginview_logged_in_as = res.getIdentifier("com_facebook_loginview_logged_in_as", "string", packageName);
		com_facebook_loginview_logged_in_using_facebook = res.getIdentifier("com_facebook_loginview_logged_in_using_facebook", "string", packageName);
		com_facebook_loginview_log_in_button_long = res.getIdentifier("com_facebook_loginview_log_in_button_long", "string", packageName);
		com_facebook_loginview_log_in_button = res.getIdentifier("com_facebook_loginview_log_in_button", "string", packageName);
		com_facebook_loginview_log_out_button = res.getIdentifier("com_facebook_loginview_log_out_button", "string", packageName);
		com_facebook_profilepictureview_preset_size_normal = res.getDimensionPixelSize(res.getIdentifier("com_facebook_profilepictureview_preset_size_normal", "dimen", packageName));
		com_facebook_profilepictureview_preset_size_large = res.getDimensionPixelSize(res.getIdentifier("com_facebook_profilepictureview_preset_size_large", "dimen", packageName));
		com_facebook_profile_picture_blank_square = res.getIdentifier("com_facebook_profile_picture_blank_square", "drawable", packageName);
		com_facebook_profile_picture_blank_portrait = res.getIdentifier("com_facebook_profile_picture_blank_portrait", "drawable", packageName);
		com_facebook_tooltip_bubble = res.getIdentifier("com_facebook_tooltip_bubble", "layout", packageName);
		com_facebook_tooltip_bubble_view_top_pointer = res.getIdentifier("com_facebook_tooltip_bubble_view_top_pointer", "id", packageName);
		com_facebook_tooltip_bubble_view_bottom_pointer = res.getIdentifier("com_facebook_tooltip_bubble_view_bottom_pointer", "id", packageName);
		com_facebook_body_frame = res.getIdentifier("com_facebook_body_frame", "id", packageName);
		com_facebook_button_xout = res.getIdentifier("com_facebook_button_xout", "id", packageName);
		com_facebook_tooltip_bubble_view_text_body = res.getIdentifier("com_facebook_tooltip_bubble_view_text_body", "id", packageName);
		// The blue and black tooltip groups each resolve four drawables with matching names:
		// background, bottomnub, topnub and xout.
		com_facebook_tooltip_blue_background = res.getIdentifier("com_facebook_tooltip_blue_background", "drawable", packageName);
		com_facebook_tooltip_blue_bottomnub = res.getIdentifier("com_facebook_tooltip_blue_bottomnub", "drawable", packageName);
		com_facebook_tooltip_blue_topnub = res.getIdentifier("com_facebook_tooltip_blue_topnub", "drawable", packageName);
		com_facebook_tooltip_blue_xout = res.getIdentifier("com_facebook_tooltip_blue_xout", "drawable", packageName);
		com_facebook_tooltip_black_background = res.getIdentifier("com_facebook_tooltip_black_background", "drawable", packageName);
		com_facebook_tooltip_black_bottomnub = res.getIdentifier("com_facebook_tooltip_black_bottomnub", "drawable", packageName);
		com_facebook_tooltip_black_topnub = res.getIdentifier("com_facebook_tooltip_black_topnub", "drawable", packageName);
		com_facebook_tooltip_black_xout = res.getIdentifier("com_facebook_tooltip_black_xout", "drawable", packageName);
		com_facebook_likeboxcountview_caret_height = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeboxcountview_caret_height", "dimen", packageName));
		com_facebook_likeboxcountview_caret_width = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeboxcountview_caret_width", "dimen", packageName));
		com_facebook_likeboxcountview_border_radius = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeboxcountview_border_radius", "dimen", packageName));
		// Type "color" returns the color's resource ID, not its value, even though the
		// neighbouring likeboxcountview fields hold pixel sizes.
		com_facebook_likeboxcountview_border_color = res.getIdentifier("com_facebook_likeboxcountview_border_color", "color", packageName);
		com_facebook_likeboxcountview_border_width = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeboxcountview_border_width", "dimen", packageName));
		com_facebook_likeboxcountview_text_size = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeboxcountview_text_size", "dimen", packageName));
		com_facebook_likeboxcountview_text_color = res.getIdentifier("com_facebook_likeboxcountview_text_color", "color", packageName);
		com_facebook_likeboxcountview_text_padding = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeboxcountview_text_padding", "dimen", packageName));
		// Style IDs such as this one and com_facebook_button are fetched with type "style", so
		// each stays 0 if the app declares no style of that name.
		com_facebook_button_like = res.getIdentifier("com_facebook_button_like", "style", packageName);
		com_facebook_button_like_icon_selected = res.getIdentifier("com_facebook_button_like_icon_selected", "drawable", packageName);
		com_facebook_like_button_liked = res.getIdentifier("com_facebook_like_button_liked", "string", packageName);
		com_facebook_button_icon = res.getIdentifier("com_facebook_button_icon", "drawable", packageName);
		com_facebook_like_button_not_liked = res.getIdentifier("com_facebook_like_button_not_liked", "string", packageName);
		com_facebook_likeview_edge_padding = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeview_edge_padding", "dimen", packageName));
		com_facebook_likeview_internal_padding = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeview_internal_padding", "dimen", packageName));
		com_facebook_likeview_text_color = res.getIdentifier("com_facebook_likeview_text_color", "color", packageName);
		com_facebook_likeview_text_size = res.getDimensionPixelSize(res.getIdentifier("com_facebook_likeview_text_size", "dimen", packageName));
		com_facebook_button_send = res.getIdentifier("com_facebook_button_send", "style", packageName);
		// This is the last assignment; com_facebook_button_share gets a nonzero value only here,
		// and only if the style exists.
		com_facebook_button_share = res.getIdentifier("com_facebook_button_share", "style", packageName);
	}
}
