package com.google.android.gms.ads;

public final class R {
	public static final class styleable {
		public static final int[] AdsAttrs = { 2130771999, 2130772000,
				2130772001 };
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] LoadingImageView = { 2130772089, 2130772090,
				2130772091 };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int[] MapAttrs = { 2130772092, 2130772093,
				2130772094, 2130772095, 2130772096, 2130772097, 2130772098,
				2130772099, 2130772100, 2130772101, 2130772102, 2130772103,
				2130772104, 2130772105, 2130772106, 2130772107, 2130772108 };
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
	}

	public static final class style {
		public static final int Theme_IAPTheme = 2131493142;
	}

	public static final class string {
		public static final int accept = 2131296327;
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
		public static final int create_calendar_message = 2131296413;
		public static final int create_calendar_title = 2131296414;
		public static final int decline = 2131296418;
		public static final int auth_google_play_services_client_facebook_display_name = 2131296356;
		public static final int auth_google_play_services_client_google_display_name = 2131296357;
		public static final int store_picture_message = 2131296629;
		public static final int store_picture_title = 2131296630;
	}

	public static final class raw {
		public static final int gtm_analytics = 2131230721;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131558413;
	}

	public static final class id {
		public static final int adjust_height = 2131755081;
		public static final int adjust_width = 2131755082;
		public static final int buyButton = 2131755617;
		public static final int hybrid = 2131755083;
		public static final int none = 2131755047;
		public static final int normal = 2131755043;
		public static final int satellite = 2131755084;
		public static final int terrain = 2131755085;
		public static final int wrap_content = 2131755093;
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
		public static final int ic_plusone_medium_off_client = 2130837750;
		public static final int ic_plusone_small_off_client = 2130837751;
		public static final int ic_plusone_standard_off_client = 2130837752;
		public static final int ic_plusone_tall_off_client = 2130837753;
		public static final int powered_by_google_dark = 2130837886;
		public static final int powered_by_google_light = 2130837887;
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
	}

	public static final class attr {
		public static final int adSize = 2130771999;
		public static final int adSizes = 2130772000;
		public static final int adUnitId = 2130772001;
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
}
