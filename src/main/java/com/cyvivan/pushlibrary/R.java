package com.cyvivan.pushlibrary;

public final class R {
	public static final class anim {
		public static final int fade_in = 2131034137;
		public static final int fade_out = 2131034138;
		public static final int flip_in = 2131034139;
		public static final int flip_out = 2131034140;
		public static final int slide_down_in = 2131034147;
		public static final int slide_down_out = 2131034148;
		public static final int slide_left_in = 2131034149;
		public static final int slide_left_out = 2131034150;
		public static final int slide_right_in = 2131034151;
		public static final int slide_right_out = 2131034152;
		public static final int slide_up_in = 2131034153;
		public static final int slide_up_out = 2131034154;
	}
	public static final class animator {
		public static final int slide_down = 2131099652;
		public static final int slide_left_in = 2131099653;
		public static final int slide_right_in = 2131099654;
		public static final int slide_up = 2131099655;
	}
	public static final class attr {
		public static final int ambientEnabled = 2130772108;
		public static final int cameraBearing = 2130772093;
		public static final int cameraTargetLat = 2130772094;
		public static final int cameraTargetLng = 2130772095;
		public static final int cameraTilt = 2130772096;
		public static final int cameraZoom = 2130772097;
		public static final int circleCrop = 2130772091;
		public static final int imageAspectRatio = 2130772090;
		public static final int imageAspectRatioAdjust = 2130772089;
		public static final int liteMode = 2130772098;
		public static final int mapType = 2130772092;
		public static final int starColor = 2130772114;
		public static final int uiCompass = 2130772099;
		public static final int uiMapToolbar = 2130772107;
		public static final int uiRotateGestures = 2130772100;
		public static final int uiScrollGestures = 2130772101;
		public static final int uiTiltGestures = 2130772102;
		public static final int uiZoomControls = 2130772103;
		public static final int uiZoomGestures = 2130772104;
		public static final int useViewLifecycle = 2130772105;
		public static final int zOrderOnTop = 2130772106;
	}
	public static final class bool {
		public static final int isLand = 2131361795;
		public static final int isTablet = 2131361796;
	}
	public static final class color {
		public static final int common_action_bar_splitter = 2131689555;
		public static final int common_signin_btn_dark_text_default = 2131689556;
		public static final int common_signin_btn_dark_text_disabled = 2131689557;
		public static final int common_signin_btn_dark_text_focused = 2131689558;
		public static final int common_signin_btn_dark_text_pressed = 2131689559;
		public static final int common_signin_btn_default_background = 2131689560;
		public static final int common_signin_btn_light_text_default = 2131689561;
		public static final int common_signin_btn_light_text_disabled = 2131689562;
		public static final int common_signin_btn_light_text_focused = 2131689563;
		public static final int common_signin_btn_light_text_pressed = 2131689564;
		public static final int common_signin_btn_text_dark = 2131689652;
		public static final int common_signin_btn_text_light = 2131689653;
		public static final int primary_text_default_material_light = 2131689628;
		public static final int secondary_text_default_material_light = 2131689634;
	}
	public static final class dimen {
		public static final int horizontal_margin = 2131427361;
		public static final int notification_badge_size = 2131427562;
		public static final int notification_large_icon_circle_padding = 2131427563;
		public static final int notification_large_icon_height = 2131427564;
		public static final int notification_large_icon_width = 2131427565;
		public static final int notification_subtext_size = 2131427566;
		public static final int notification_text_size = 2131427567;
		public static final int notification_title_text_size = 2131427568;
		public static final int notification_top_pad = 2131427569;
		public static final int notification_top_pad_large_text = 2131427570;
		public static final int notification_top_pad_large_text_narrow = 2131427571;
		public static final int notification_top_pad_narrow = 2131427572;
		public static final int vertical_margin = 2131427602;
	}
	public static final class drawable {
		public static final int common_full_open_on_phone = 2130837666;
		public static final int common_ic_googleplayservices = 2130837667;
		public static final int common_signin_btn_icon_dark = 2130837668;
		public static final int common_signin_btn_icon_disabled_dark = 2130837669;
		public static final int common_signin_btn_icon_disabled_focus_dark = 2130837670;
		public static final int common_signin_btn_icon_disabled_focus_light = 2130837671;
		public static final int common_signin_btn_icon_disabled_light = 2130837672;
		public static final int common_signin_btn_icon_focus_dark = 2130837673;
		public static final int common_signin_btn_icon_focus_light = 2130837674;
		public static final int common_signin_btn_icon_light = 2130837675;
		public static final int common_signin_btn_icon_normal_dark = 2130837676;
		public static final int common_signin_btn_icon_normal_light = 2130837677;
		public static final int common_signin_btn_icon_pressed_dark = 2130837678;
		public static final int common_signin_btn_icon_pressed_light = 2130837679;
		public static final int common_signin_btn_text_dark = 2130837680;
		public static final int common_signin_btn_text_disabled_dark = 2130837681;
		public static final int common_signin_btn_text_disabled_focus_dark = 2130837682;
		public static final int common_signin_btn_text_disabled_focus_light = 2130837683;
		public static final int common_signin_btn_text_disabled_light = 2130837684;
		public static final int common_signin_btn_text_focus_dark = 2130837685;
		public static final int common_signin_btn_text_focus_light = 2130837686;
		public static final int common_signin_btn_text_light = 2130837687;
		public static final int common_signin_btn_text_normal_dark = 2130837688;
		public static final int common_signin_btn_text_normal_light = 2130837689;
		public static final int common_signin_btn_text_pressed_dark = 2130837690;
		public static final int common_signin_btn_text_pressed_light = 2130837691;
		public static final int ic_arrow_left = 2130837737;
		public static final int ic_arrow_right = 2130837738;
		public static final int moe_close = 2130837857;
		public static final int powered_by_google_dark = 2130837886;
		public static final int powered_by_google_light = 2130837887;
		public static final int title_bar_shadow = 2130837952;
	}
	public static final class id {
		public static final int MOEactionButton = 2131755503;
		public static final int MOEheaderText = 2131755501;
		public static final int MOEimage = 2131755505;
		public static final int MOEmessageText = 2131755502;
		public static final int MOEviewHolder = 2131755500;
		public static final int action1 = 2131755583;
		public static final int action2 = 2131755584;
		public static final int action3 = 2131755585;
		public static final int actions = 2131755582;
		public static final int adjust_height = 2131755081;
		public static final int adjust_width = 2131755082;
		public static final int base_layout = 2131755249;
		public static final int big_picture = 2131755245;
		public static final int flip_picture1 = 2131755607;
		public static final int flip_picture2 = 2131755608;
		public static final int flip_picture3 = 2131755609;
		public static final int flipper_layout = 2131755246;
		public static final int hybrid = 2131755083;
		public static final int icon = 2131755127;
		public static final int icon_group = 2131755590;
		public static final int line1 = 2131755592;
		public static final int line2 = 2131755600;
		public static final int line3 = 2131755596;
		public static final int moeCloseButton = 2131755504;
		public static final int moeDialogParent = 2131755377;
		public static final int next_btn = 2131755248;
		public static final int none = 2131755047;
		public static final int normal = 2131755043;
		public static final int notification_main_column = 2131755599;
		public static final int prev_btn = 2131755247;
		public static final int profile_badge_line2 = 2131755601;
		public static final int profile_badge_line3 = 2131755602;
		public static final int right_icon = 2131755591;
		public static final int satellite = 2131755084;
		public static final int status_bar_latest_event_content = 2131755244;
		public static final int terrain = 2131755085;
		public static final int text = 2131755597;
		public static final int text2 = 2131755595;
		public static final int time = 2131755593;
		public static final int title = 2131755128;
		public static final int viewFlipper = 2131755606;
		public static final int webViewInAppMessaging = 2131755378;
	}
	public static final class integer {
		public static final int google_play_services_version = 2131558413;
		public static final int notification_type_multiple = 2131558414;
		public static final int notification_type_single = 2131558415;
	}
	public static final class layout {
		public static final int carousel_custom = 2130968616;
		public static final int in_app_template = 2130968683;
		public static final int moe_header_message_button = 2130968725;
		public static final int moe_image_message_button = 2130968726;
		public static final int moe_message_button = 2130968729;
		public static final int notification_material_action_list_custom = 2130968748;
		public static final int notification_template_icon_group_custom = 2130968753;
		public static final int notification_template_material_base = 2130968755;
		public static final int notification_view_flipper = 2130968760;
	}
	public static final class string {
		public static final int app_name = 2131296350;
		public static final int auth_google_play_services_client_facebook_display_name = 2131296356;
		public static final int auth_google_play_services_client_google_display_name = 2131296357;
		public static final int common_android_wear_notification_needs_update_text = 2131296275;
		public static final int common_android_wear_update_text = 2131296276;
		public static final int common_android_wear_update_title = 2131296277;
		public static final int common_google_play_services_api_unavailable_text = 2131296278;
		public static final int common_google_play_services_enable_button = 2131296279;
		public static final int common_google_play_services_enable_text = 2131296280;
		public static final int common_google_play_services_enable_title = 2131296281;
		public static final int common_google_play_services_error_notification_requested_by_msg = 2131296282;
		public static final int common_google_play_services_install_button = 2131296283;
		public static final int common_google_play_services_install_text_phone = 2131296284;
		public static final int common_google_play_services_install_text_tablet = 2131296285;
		public static final int common_google_play_services_install_title = 2131296286;
		public static final int common_google_play_services_invalid_account_text = 2131296287;
		public static final int common_google_play_services_invalid_account_title = 2131296288;
		public static final int common_google_play_services_needs_enabling_title = 2131296289;
		public static final int common_google_play_services_network_error_text = 2131296290;
		public static final int common_google_play_services_network_error_title = 2131296291;
		public static final int common_google_play_services_notification_needs_update_title = 2131296292;
		public static final int common_google_play_services_notification_ticker = 2131296293;
		public static final int common_google_play_services_sign_in_failed_text = 2131296294;
		public static final int common_google_play_services_sign_in_failed_title = 2131296295;
		public static final int common_google_play_services_unknown_issue = 2131296296;
		public static final int common_google_play_services_unsupported_text = 2131296297;
		public static final int common_google_play_services_unsupported_title = 2131296298;
		public static final int common_google_play_services_update_button = 2131296299;
		public static final int common_google_play_services_update_text = 2131296300;
		public static final int common_google_play_services_update_title = 2131296301;
		public static final int common_google_play_services_updating_text = 2131296302;
		public static final int common_google_play_services_updating_title = 2131296303;
		public static final int common_open_on_phone = 2131296304;
		public static final int common_signin_button_text = 2131296405;
		public static final int common_signin_button_text_long = 2131296406;
		public static final int invalid_number = 2131296473;
		public static final int moe_inbox_name = 2131296493;
		public static final int moe_notification_center_empty = 2131296494;
		public static final int notification_work_profile_content_description = 2131296515;
	}
	public static final class style {
		public static final int ActionButton = 2131493000;
	}
	public static final class styleable {
		public static final int[] LoadingImageView = { 2130772089, 2130772090, 2130772091 };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int[] MapAttrs = { 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108 };
		public static final int MapAttrs_ambientEnabled = 16;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int[] MoERatingBar = { 2130772114 };
		public static final int MoERatingBar_starColor = 0;
	}
}
