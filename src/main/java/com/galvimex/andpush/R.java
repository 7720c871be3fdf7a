package com.galvimex.andpush;

public final class R

{



    public static final class attr

    {

        public static final int circleCrop=0x7f010088;

        public static final int imageAspectRatio=0x7f010087;

        public static final int imageAspectRatioAdjust=0x7f010086;

    }



    public static final class bool

    {

        public static final int datadroid_enable_logs=0x7f0b000b;

        public static final int enable_check_version=0x7f0b0018;

    }



    public static final class color

    {

        public static final int common_action_bar_splitter=0x7f0d002e;

        public static final int common_signin_btn_dark_text_default=0x7f0d002f;

        public static final int common_signin_btn_dark_text_disabled=0x7f0d0030;

        public static final int common_signin_btn_dark_text_focused=0x7f0d0031;

        public static final int common_signin_btn_dark_text_pressed=0x7f0d0032;

        public static final int common_signin_btn_default_background=0x7f0d0033;

        public static final int common_signin_btn_light_text_default=0x7f0d0034;

        public static final int common_signin_btn_light_text_disabled=0x7f0d0035;

        public static final int common_signin_btn_light_text_focused=0x7f0d0036;

        public static final int common_signin_btn_light_text_pressed=0x7f0d0037;

        public static final int common_signin_btn_text_dark=0x7f0d0133;

        public static final int common_signin_btn_text_light=0x7f0d0134;

    }



    public static final class drawable

    {

        public static final int common_full_open_on_phone=0x7f020175;

        public static final int common_ic_googleplayservices=0x7f020176;

        public static final int common_signin_btn_icon_dark=0x7f020177;

        public static final int common_signin_btn_icon_disabled_dark=0x7f020178;

        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020179;

        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02017a;

        public static final int common_signin_btn_icon_disabled_light=0x7f02017b;

        public static final int common_signin_btn_icon_focus_dark=0x7f02017c;

        public static final int common_signin_btn_icon_focus_light=0x7f02017d;

        public static final int common_signin_btn_icon_light=0x7f02017e;

        public static final int common_signin_btn_icon_normal_dark=0x7f02017f;

        public static final int common_signin_btn_icon_normal_light=0x7f020180;

        public static final int common_signin_btn_icon_pressed_dark=0x7f020181;

        public static final int common_signin_btn_icon_pressed_light=0x7f020182;

        public static final int common_signin_btn_text_dark=0x7f020183;

        public static final int common_signin_btn_text_disabled_dark=0x7f020184;

        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020185;

        public static final int common_signin_btn_text_disabled_focus_light=0x7f020186;

        public static final int common_signin_btn_text_disabled_light=0x7f020187;

        public static final int common_signin_btn_text_focus_dark=0x7f020188;

        public static final int common_signin_btn_text_focus_light=0x7f020189;

        public static final int common_signin_btn_text_light=0x7f02018a;

        public static final int common_signin_btn_text_normal_dark=0x7f02018b;

        public static final int common_signin_btn_text_normal_light=0x7f02018c;

        public static final int common_signin_btn_text_pressed_dark=0x7f02018d;

        public static final int common_signin_btn_text_pressed_light=0x7f02018e;

        public static final int ic_plusone_medium_off_client=0x7f02028c;

        public static final int ic_plusone_small_off_client=0x7f02028d;

        public static final int ic_plusone_standard_off_client=0x7f02028e;

        public static final int ic_plusone_tall_off_client=0x7f02028f;

    }



    public static final class id

    {

        public static final int adjust_height=0x7f0f00a5;

        public static final int adjust_width=0x7f0f00a6;

        public static final int contener=0x7f0f0342;

        public static final int image=0x7f0f0015;

        public static final int layout=0x7f0f012a;

        public static final int loader_progress=0x7f0f014e;

        public static final int loader_text=0x7f0f0296;

        public static final int none=0x7f0f009a;

        public static final int text=0x7f0f012b;

        public static final int viewSwitcher=0x7f0f014d;

    }



    public static final class integer

    {

        public static final int check_version_period=0x7f0c0012;

        public static final int datadroid_connect_timeout=0x7f0c0013;

        public static final int datadroid_read_timeout=0x7f0c0014;

        public static final int google_play_services_version=0x7f0c002a;

    }



    public static final class layout

    {

        public static final int custom_notification=0x7f030030;

        public static final int layout_loader=0x7f030166;

        public static final int layout_notification=0x7f030173;

        public static final int view_switcher=0x7f0301c7;

    }



    public static final class string

    {

        public static final int app_name=0x7f0700f4;

        public static final int auth_google_play_services_client_facebook_display_name=0x7f0706c4;

        public static final int auth_google_play_services_client_google_display_name=0x7f0706c5;

        public static final int check_version_url_nsapi=0x7f070714;

        public static final int common_android_wear_notification_needs_update_text=0x7f07000d;

        public static final int common_android_wear_update_text=0x7f07000e;

        public static final int common_android_wear_update_title=0x7f07000f;

        public static final int common_google_play_services_api_unavailable_text=0x7f070010;

        public static final int common_google_play_services_enable_button=0x7f070011;

        public static final int common_google_play_services_enable_text=0x7f070012;

        public static final int common_google_play_services_enable_title=0x7f070013;

        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f070014;

        public static final int common_google_play_services_install_button=0x7f070015;

        public static final int common_google_play_services_install_text_phone=0x7f070016;

        public static final int common_google_play_services_install_text_tablet=0x7f070017;

        public static final int common_google_play_services_install_title=0x7f070018;

        public static final int common_google_play_services_invalid_account_text=0x7f070019;

        public static final int common_google_play_services_invalid_account_title=0x7f07001a;

        public static final int common_google_play_services_needs_enabling_title=0x7f07001b;

        public static final int common_google_play_services_network_error_text=0x7f07001c;

        public static final int common_google_play_services_network_error_title=0x7f07001d;

        public static final int common_google_play_services_notification_needs_update_title=0x7f07001e;

        public static final int common_google_play_services_notification_ticker=0x7f07001f;

        public static final int common_google_play_services_sign_in_failed_text=0x7f070020;

        public static final int common_google_play_services_sign_in_failed_title=0x7f070021;

        public static final int common_google_play_services_unknown_issue=0x7f070022;

        public static final int common_google_play_services_unsupported_text=0x7f070023;

        public static final int common_google_play_services_unsupported_title=0x7f070024;

        public static final int common_google_play_services_update_button=0x7f070025;

        public static final int common_google_play_services_update_text=0x7f070026;

        public static final int common_google_play_services_update_title=0x7f070027;

        public static final int common_google_play_services_updating_text=0x7f070028;

        public static final int common_google_play_services_updating_title=0x7f070029;

        public static final int common_open_on_phone=0x7f07002a;

        public static final int common_signin_button_text=0x7f07002b;

        public static final int common_signin_button_text_long=0x7f07002c;

        public static final int gcm_register_url_nsapi=0x7f0707a8;

        public static final int gcm_unregister_url_nsapi=0x7f0707aa;

        public static final int gcm_update_tags_nsapi=0x7f0707ab;

        public static final int nsapi_client_id=0x7f0707c1;

        public static final int nsapi_secret=0x7f0707c2;

        public static final int notif_format=0x7f070622;

        public static final int ok=0x7f070623;

        public static final int progress_loading=0x7f070624;

        public static final int progress_no_results=0x7f07036d;

        public static final int timeagohelper_day=0x7f070542;

        public static final int timeagohelper_days=0x7f070543;

        public static final int timeagohelper_hour=0x7f070544;

        public static final int timeagohelper_hours=0x7f070545;

        public static final int timeagohelper_minute=0x7f070546;

        public static final int timeagohelper_minutes=0x7f070547;

        public static final int timeagohelper_month=0x7f070548;

        public static final int timeagohelper_months=0x7f070549;

        public static final int timeagohelper_prefix_order=0x7f07054a;

        public static final int timeagohelper_seconds=0x7f07054b;

        public static final int timeagohelper_suffixAgo=0x7f07054c;

        public static final int timeagohelper_year=0x7f07054d;

        public static final int timeagohelper_years=0x7f07054e;

        public static final int user_agent_app_name=0x7f0707ec;

        public static final int version_can_update_dialog_message=0x7f07057f;

        public static final int version_dialog_cancel=0x7f070580;

        public static final int version_market_not_found=0x7f070581;

        public static final int version_must_update_dialog_message=0x7f070582;

        public static final int version_update_dialog_telecharger=0x7f070583;

        public static final int version_update_dialog_title=0x7f070584;

    }



    public static final class style

    {

        public static final int NotificationText=0x7f0a0075;

        public static final int NotificationTitle=0x7f0a0076;

        public static final int NotificationTitleColor=0x7f0a0077;

    }



    public static final class styleable

    {

        public static final int[] LoadingImageView={ 0x7f010086, 0x7f010087, 0x7f010088 };

        public static final int LoadingImageView_circleCrop=2;

        public static final int LoadingImageView_imageAspectRatio=1;

        public static final int LoadingImageView_imageAspectRatioAdjust=0;

    }

}
